/*
 * Flags a player standing in zone 7 as protected in GameData and clears the flag 10 ticks later,
 * so the mark lasts about half a second.
 */
package ru.obrevia.spaceball;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import ru.obrevia.spaceball.utils.Locations;

public class GameShipRemoveRedAttacker {

    public GameShipRemoveRedAttacker(final Spaceball spaceball, final Player player) {

        if (Locations.isPlayerInZone7(player)) {
            GameData.addProtected(player);
        }

        // Removal is scheduled either way; isProtected ensures only a still-present entry is
        // removed.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(spaceball, new Runnable() {

            @Override
            public void run() {

                if (GameData.isProtected(player)) {
                    GameData.removeProtected(player);
                }
            }

        }, 10L);
    }
}
