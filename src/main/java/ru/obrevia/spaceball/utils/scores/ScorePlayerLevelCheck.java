/*
 * Announces a rank change to an online player. It compares the rank level of the total passed in
 * with the level of the player's current total from Ranks.getTotalScore. A higher current level
 * queues Msg.RANK_UP with the LEVEL_UP sound, a lower one queues Msg.RANK_DOWN with GLASS, and
 * equal levels send nothing. Messages go out only when Locations.isPlayerInZone2 accepts the
 * player or the player is in GameData.getSpawnWorld().
 */
package ru.obrevia.spaceball.utils.scores;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.Messenger;
import ru.obrevia.spaceball.Msg;
import ru.obrevia.spaceball.utils.Locations;
import ru.obrevia.spaceball.utils.Ranks;

public class ScorePlayerLevelCheck {
    public ScorePlayerLevelCheck(String this_player, int total_score) {
        synchronized (GameData.locationLock) {
            if (Bukkit.getPlayer(this_player) != null) {
                Player p = Bukkit.getPlayer(this_player);
                if (p.getName() != null) {
                    if (Locations.isPlayerInZone2(p)
                            || p.getWorld().equals(GameData.getSpawnWorld())) {

                        if (Ranks.getRankLevel(total_score) < Ranks
                                .getRankLevel(Ranks.getTotalScore(this_player))) {
                            Messenger.messageCount = 0;
                            Messenger.queueChatMessage(p, Msg.RANK_UP, "!",
                                    Sound.LEVEL_UP, 20);
                        }
                        if (Ranks.getRankLevel(total_score) > Ranks
                                .getRankLevel(Ranks.getTotalScore(this_player))) {
                            Messenger.messageCount = 0;
                            Messenger.queueChatMessage(p, Msg.RANK_DOWN, "!",
                                    Sound.GLASS, 20);
                        }
                    }
                }
            }
        }
    }
}
