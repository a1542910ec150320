/*
 * Subtracts i from savedBlueDeaths under GameData.locationLock unless the player has a shield,
 * with no clamp at zero.
 */
package ru.obrevia.spaceball.utils.scores;

import ru.obrevia.spaceball.GameData;

public class ScoreMoneyDownRed {
    public ScoreMoneyDownRed(String p, int i) {
        synchronized (GameData.locationLock) {
            if (!GameData.hasShield(p)) {
                GameData.savedBlueDeaths.put(p,
                        GameData.savedBlueDeaths.get(p) - i);
            }

        }
    }
}
