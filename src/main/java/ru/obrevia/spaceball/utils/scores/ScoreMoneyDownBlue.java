/*
 * Subtracts i from the player's savedAssistCounts entry unless GameData.hasShield(p) is true. No
 * floor is applied, so the entry can become negative.
 */
package ru.obrevia.spaceball.utils.scores;

import ru.obrevia.spaceball.GameData;

public class ScoreMoneyDownBlue {
    public ScoreMoneyDownBlue(String p, int i) {
        synchronized (GameData.locationLock) {
            if (!GameData.hasShield(p)) {
                GameData.savedAssistCounts.put(p,
                        GameData.savedAssistCounts.get(p) - i);
            }

        }
    }
}
