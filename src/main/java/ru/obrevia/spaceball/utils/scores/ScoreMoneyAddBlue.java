/*
 * Adds i to the player's savedAssistCounts entry when GameData.isBlueInGame accepts the Player
 * looked up by name. Otherwise it adds i to statsC, but only if statsC already holds the player,
 * so no entry is created there.
 */
package ru.obrevia.spaceball.utils.scores;

import org.bukkit.Bukkit;

import ru.obrevia.spaceball.GameData;

public class ScoreMoneyAddBlue {
    public ScoreMoneyAddBlue(String p, int i) {
        synchronized (GameData.locationLock) {
            if (GameData.isBlueInGame(Bukkit.getPlayer(p))) {
                GameData.savedAssistCounts.put(p,
                        GameData.savedAssistCounts.get(p) + i);
            } else {
                if (GameData.statsC.containsKey(p)) {
                    GameData.statsC.put(p, GameData.statsC.get(p) + i);
                }
            }
        }
    }
}
