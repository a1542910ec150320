/*
 * Raises a player's savedBlueKills entry by score under GameData.locationLock, adding
 * GameData.doubleRankOf(p) as well when ability is true, and clamps the entry at 999999. A
 * shielded player is skipped entirely, including the level check. The total read first is passed
 * to GameScores.checkPlayerLevelByName.
 */
package ru.obrevia.spaceball.utils.scores;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.GameScores;
import ru.obrevia.spaceball.utils.Ranks;

public class ScorePlusRed {
    public ScorePlusRed(String p, int score, boolean ability) {
        synchronized (GameData.locationLock) {
            if (!GameData.hasShield(p)) {
                int rank = Ranks.getTotalScore(p);
                if (ability) {
                    if (GameData.savedBlueKills.get(p) + score
                            + GameData.doubleRankOf(p) <= 999999) {
                        GameData.savedBlueKills.put(
                                p,
                                GameData.savedBlueKills.get(p) + score
                                        + GameData.doubleRankOf(p));
                    }
                    // Re-reads the entry after the possible write above. If the first test failed,
                    // for example an entry of 999994 with a score of 10, the entry is set to the
                    // cap here.
                    if (GameData.savedBlueKills.get(p) + score
                            + GameData.doubleRankOf(p) > 999999) {
                        GameData.savedBlueKills.put(p, 999999);
                    }
                } else {
                    if (GameData.savedBlueKills.get(p) + score <= 999999) {
                        GameData.savedBlueKills.put(
                                p,
                                GameData.savedBlueKills.get(p) + score);
                    }
                    if (GameData.savedBlueKills.get(p) + score > 999999) {
                        GameData.savedBlueKills.put(p, 999999);
                    }
                }
                GameScores.checkPlayerLevelByName(p, rank);
            }
        }
    }
}
