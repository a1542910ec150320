/*
 * Adds i to savedBlueDeaths when GameData.isRedInGame accepts the Player found by name. Otherwise
 * it adds i only to an existing statsQ entry. All of this runs under GameData.locationLock.
 */
package ru.obrevia.spaceball.utils.scores;

import org.bukkit.Bukkit;

import ru.obrevia.spaceball.GameData;

public class ScoreMoneyAddRed {
    public ScoreMoneyAddRed(String p, int i) {
        synchronized (GameData.locationLock) {
            if (GameData.isRedInGame(Bukkit.getPlayer(p))) {
                GameData.savedBlueDeaths.put(p,
                        GameData.savedBlueDeaths.get(p) + i);
            } else {
                if (GameData.statsQ.containsKey(p)) {
                    GameData.statsQ.put(p, GameData.statsQ.get(p) + i);
                }
            }
        }
    }
}
