/*
 * Decrements statsJ by one for an unshielded player under GameData.locationLock, with no floor at
 * zero.
 */
package ru.obrevia.spaceball.utils.scores;

import ru.obrevia.spaceball.GameData;

public class ScoreShipDownBlue {
    public ScoreShipDownBlue(String p) {
        synchronized (GameData.locationLock) {
            if (!GameData.hasShield(p)) {
                GameData.statsJ.put(p, GameData.statsJ.get(p) - 1);
            }
        }
    }
}
