/*
 * Lowers statsT by one unless GameData.hasShield(p) is true. The count is not clamped and can go
 * negative.
 */
package ru.obrevia.spaceball.utils.scores;

import ru.obrevia.spaceball.GameData;

public class ScoreShipDownRed {
    public ScoreShipDownRed(String p) {
        synchronized (GameData.locationLock) {
            if (!GameData.hasShield(p)) {
                GameData.statsT.put(p, GameData.statsT.get(p) - 1);
            }
        }
    }
}
