/*
 * Flags a player standing in zone 6 as blocked in GameData and clears the flag 10 ticks later, so
 * the mark lasts about half a second.
 */
package ru.obrevia.spaceball;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import ru.obrevia.spaceball.utils.Locations;

public class GameShipRemoveBlueAttacker {

    public GameShipRemoveBlueAttacker(final Spaceball spaceball, final Player player) {

        if (Locations.isPlayerInZone6(player)) {
            GameData.addBlocked(player);
        }

        // Removal is scheduled either way; isBlocked ensures only a still-present entry is
        // removed.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(spaceball, new Runnable() {

            @Override
            public void run() {

                if (GameData.isBlocked(player)) {
                    GameData.removeBlocked(player);
                }
            }

        }, 10L);
    }
}
