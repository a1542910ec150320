/*
 * Adds GameScores.getScoreNc(targetName) to the player's savedKillCounts entry, capped at 999999,
 * while holding GameData.locationLock. Nothing changes when GameData.hasShield is true for the
 * name. The total from before the change is then passed to GameScores.checkPlayerLevelByName.
 */
package ru.obrevia.spaceball.utils.scores;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.GameScores;
import ru.obrevia.spaceball.utils.Ranks;

public class ScoreAddBlue {

	public ScoreAddBlue(String targetName) {
		  synchronized(GameData.locationLock){
			if (!GameData.hasShield(targetName)) {
		  		int oldPP = Ranks.getTotalScore(targetName);
		  		if (GameData.savedKillCounts.get(targetName) + GameScores.getScoreNc(targetName) <= 999999) {
		  			GameData.savedKillCounts.put(targetName, GameData.savedKillCounts.get(targetName) + GameScores.getScoreNc(targetName));
		  		}
		  		if (GameData.savedKillCounts.get(targetName) + GameScores.getScoreNc(targetName) > 999999) {
		  			GameData.savedKillCounts.put(targetName, 999999);
		  		}
		  		GameScores.checkPlayerLevelByName(targetName, oldPP);
		  	}
		  }
	}
}
