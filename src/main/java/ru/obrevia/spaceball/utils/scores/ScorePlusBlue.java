/*
 * Adds score to a player's savedKillCounts entry under GameData.locationLock, capped at 999999.
 * When ability is true the amount also includes GameData.doubleRankOf(p). If GameData.hasShield(p)
 * holds, nothing changes and no level check runs. The total read before the change goes to
 * GameScores.checkPlayerLevelByName.
 */
package ru.obrevia.spaceball.utils.scores;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.GameScores;
import ru.obrevia.spaceball.utils.Ranks;

public class ScorePlusBlue {
    public ScorePlusBlue(String p, int score, boolean ability) {
        synchronized (GameData.locationLock) {
            if (!GameData.hasShield(p)) {
                int rank = Ranks.getTotalScore(p);
                if (ability) {
                    if (GameData.savedKillCounts.get(p) + score
                            + GameData.doubleRankOf(p) <= 999999) {
                        GameData.savedKillCounts.put(
                                p,
                                GameData.savedKillCounts.get(p) + score
                                        + GameData.doubleRankOf(p));
                    }
                    if (GameData.savedKillCounts.get(p) + score
                            + GameData.doubleRankOf(p) > 999999) {
                        GameData.savedKillCounts.put(p, 999999);
                    }
                } else {
                    if (GameData.savedKillCounts.get(p) + score <= 999999) {
                        GameData.savedKillCounts.put(
                                p,
                                GameData.savedKillCounts.get(p) + score);
                    }
                    // Example: 999990 plus 20 fails the test above and is pinned to 999999 here.
                    // This test reads the entry again, so it sees any value just written.
                    if (GameData.savedKillCounts.get(p) + score > 999999) {
                        GameData.savedKillCounts.put(p, 999999);
                    }
                }
                GameScores.checkPlayerLevelByName(p, rank);
            }
        }
    }
}
