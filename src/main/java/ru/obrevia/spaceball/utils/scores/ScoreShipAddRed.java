/*
 * Adds one to statsT for the player under GameData.locationLock, and skips this when the player
 * has a shield.
 */
package ru.obrevia.spaceball.utils.scores;

import ru.obrevia.spaceball.GameData;

public class ScoreShipAddRed {
    public ScoreShipAddRed(String p) {
        synchronized (GameData.locationLock) {
            if (!GameData.hasShield(p)) {
                GameData.statsT.put(p, GameData.statsT.get(p) + 1);
            }
        }
    }
}
