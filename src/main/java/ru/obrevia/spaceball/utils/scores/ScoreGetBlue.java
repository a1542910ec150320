/*
 * Removes points from one player across three shared GameData maps under GameData.locationLock.
 * The points drain savedKillCounts first, then rankA, then blueTeam, and each map passes on only
 * the part it could not cover. No map is pushed below zero. The total read before any change is
 * passed to GameScores.checkPlayerLevelAgainByName.
 */
package ru.obrevia.spaceball.utils.scores;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.GameScores;
import ru.obrevia.spaceball.utils.Ranks;

public class ScoreGetBlue {
    public ScoreGetBlue(String p, int score) {
        synchronized (GameData.locationLock) {
            int rank = Ranks.getTotalScore(p);
            if (GameData.savedKillCounts.containsKey(p)) {
                // Example: savedKillCounts 30 and score 50 gives -20, so the entry becomes 0 and
                // 20 points carry on to rankA.
                if (GameData.savedKillCounts.get(p) - score <= 0) {
                    score -= GameData.savedKillCounts.get(p);
                    if (score < 0)
                        score = 0;
                    GameData.savedKillCounts.put(p, 0);
                } else {
                    GameData.savedKillCounts.put(p, GameData.savedKillCounts.get(p) - score);
                    score = 0;
                }
            }
            if (GameData.rankA.containsKey(p)) {
                if (GameData.rankA.get(p) - score > 0) {
                    GameData.rankA.put(p, GameData.rankA.get(p) - score);
                    score = 0;
                }
                // Re-reads rankA after the block above. An exact match, such as rankA 20 and score
                // 20, fails the > 0 test there and is emptied here.
                if (GameData.rankA.get(p) - score <= 0) {
                    score -= GameData.rankA.get(p);
                    if (score < 0)
                        score = 0;
                    GameData.rankA.put(p, 0);
                }
            }
            if (GameData.blueTeam.containsKey(p)) {
                if (GameData.blueTeam.get(p) > 0) {
                    GameData.blueTeam.put(p, GameData.blueTeam.get(p) - score);
                    if (GameData.blueTeam.get(p) < 0)
                        GameData.blueTeam.put(p, 0);
                }
            }
            score=0;
            GameScores.checkPlayerLevelAgainByName(p, rank);
        }

    }
}
