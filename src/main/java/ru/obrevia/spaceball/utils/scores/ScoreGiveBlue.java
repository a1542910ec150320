/*
 * Adds points to a player's rankA entry under GameData.locationLock, creating the entry when it is
 * absent. The total read beforehand from Ranks.getTotalScore is passed to
 * GameScores.checkPlayerLevelByName.
 */
package ru.obrevia.spaceball.utils.scores;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.GameScores;
import ru.obrevia.spaceball.utils.Ranks;

public class ScoreGiveBlue {
    public ScoreGiveBlue(String p, int score) {
        synchronized (GameData.locationLock) {
            int rank = Ranks.getTotalScore(p);
            if (Ranks.getTotalScore(p) + score <= 999999) {
                if (GameData.rankA.containsKey(p)) {
                    GameData.rankA.put(p, GameData.rankA.get(p) + score);
                }
                if (!GameData.rankA.containsKey(p)) {
                    GameData.rankA.put(p, score);
                }
            }
            // Calls getTotalScore again, after any addition above, and pins rankA at 999999 when
            // this sum passes the cap.
            if (Ranks.getTotalScore(p) + score > 999999) {
                GameData.rankA.put(p, 999999);
            }
            GameScores.checkPlayerLevelByName(p, rank);
        }
    }
}
