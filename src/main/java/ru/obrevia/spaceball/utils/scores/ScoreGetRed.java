/*
 * Removes points from one player across three shared GameData maps under GameData.locationLock.
 * The points drain savedBlueKills, then blueTeam, then rankA, the same steps as ScoreGetBlue in a
 * different map order. Each map passes on only the part it could not cover and none is pushed
 * below zero. The total read first is passed to GameScores.checkPlayerLevelAgainByName.
 */
package ru.obrevia.spaceball.utils.scores;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.GameScores;
import ru.obrevia.spaceball.utils.Ranks;

public class ScoreGetRed {
    public ScoreGetRed(String p, int score) {
        synchronized (GameData.locationLock) {
            int rank = Ranks.getTotalScore(p);
            if (GameData.savedBlueKills.containsKey(p)) {
                // Example: savedBlueKills 80 and score 50 takes the else branch, which leaves 30
                // and sets score to 0 for the later maps.
                if (GameData.savedBlueKills.get(p) - score <= 0) {
                    score -= GameData.savedBlueKills.get(p);
                    if (score < 0)
                        score = 0;
                    GameData.savedBlueKills.put(p, 0);
                } else {
                    GameData.savedBlueKills.put(p, GameData.savedBlueKills.get(p) - score);
                    score = 0;
                }
            }
            if (GameData.blueTeam.containsKey(p)) {
                if (GameData.blueTeam.get(p) - score > 0) {
                    GameData.blueTeam.put(p, GameData.blueTeam.get(p) - score);
                    score = 0;
                }
                if (GameData.blueTeam.get(p) - score <= 0) {
                    score -= GameData.blueTeam.get(p);
                    if (score < 0)
                        score = 0;
                    GameData.blueTeam.put(p, 0);
                }
            }
            if (GameData.rankA.containsKey(p)) {
                // Only a positive rankA entry is reduced, and a result below zero is clamped to 0.
                if (GameData.rankA.get(p) > 0) {
                    GameData.rankA.put(p, GameData.rankA.get(p) - score);
                    if (GameData.rankA.get(p) < 0)
                        GameData.rankA.put(p, 0);
                }
            }
            score=0;
            GameScores.checkPlayerLevelAgainByName(p, rank);
        }
    }
}
