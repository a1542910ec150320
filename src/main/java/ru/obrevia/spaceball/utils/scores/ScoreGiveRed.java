/*
 * Adds points to a player's blueTeam entry under GameData.locationLock, starting the entry at the
 * given score when it is absent. The total read beforehand is passed to
 * GameScores.checkPlayerLevelByName.
 */
package ru.obrevia.spaceball.utils.scores;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.GameScores;
import ru.obrevia.spaceball.utils.Ranks;

public class ScoreGiveRed {
    public ScoreGiveRed(String p, int score) {
        synchronized (GameData.locationLock) {
            int rank = Ranks.getTotalScore(p);
            if (Ranks.getTotalScore(p) + score <= 999999) {
                if (GameData.blueTeam.containsKey(p)) {
                    GameData.blueTeam.put(p, GameData.blueTeam.get(p) + score);
                }
                if (!GameData.blueTeam.containsKey(p)) {
                    GameData.blueTeam.put(p, score);
                }
            }
            // Example: a total of 999990 and a score of 20 skips the addition above, because
            // 1000010 > 999999, and sets blueTeam to 999999 here.
            if (Ranks.getTotalScore(p) + score > 999999) {
                GameData.blueTeam.put(p, 999999);
            }
            GameScores.checkPlayerLevelByName(p, rank);
        }
    }
}
