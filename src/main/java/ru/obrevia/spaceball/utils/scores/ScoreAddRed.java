/*
 * Adds GameScores.getScoreNd(targetName) to the player's savedBlueKills entry, capped at 999999,
 * while holding GameData.locationLock. Nothing changes when GameData.hasShield is true for the
 * name. The total from before the change is then passed to GameScores.checkPlayerLevelByName.
 */
package ru.obrevia.spaceball.utils.scores;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.GameScores;
import ru.obrevia.spaceball.utils.Ranks;

public class ScoreAddRed {

	public ScoreAddRed(String targetName) {
		  synchronized(GameData.locationLock){
			if (!GameData.hasShield(targetName)) {
		  		int oldPP = Ranks.getTotalScore(targetName);
		  		if (GameData.savedBlueKills.get(targetName) + GameScores.getScoreNd(targetName) <= 999999) {
			  		GameData.savedBlueKills.put(targetName, GameData.savedBlueKills.get(targetName) + GameScores.getScoreNd(targetName));
		  		}
		  		if (GameData.savedBlueKills.get(targetName) + GameScores.getScoreNd(targetName) > 999999) {
			  		GameData.savedBlueKills.put(targetName, 999999);
		  		}
		  		GameScores.checkPlayerLevelByName(targetName, oldPP);
		  	}
		  }
	}
}
