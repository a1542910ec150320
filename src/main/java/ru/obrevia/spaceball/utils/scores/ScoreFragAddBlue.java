/*
 * Unless GameData.hasShield is true for the name, adds bonus plus
 * Ranks.getRankIndexTotal(targetName) minus 1 to savedKillCounts, capping the stored value at
 * 999999. This runs under GameData.locationLock. The bonuses counter is then raised by one, and
 * the total from before goes to GameScores.checkPlayerLevelByName.
 */
package ru.obrevia.spaceball.utils.scores;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.GameScores;
import ru.obrevia.spaceball.utils.Ranks;

public class ScoreFragAddBlue {

	public ScoreFragAddBlue(String targetName, int bonus) {
		  synchronized(GameData.locationLock){
			if (!GameData.hasShield(targetName)) {
		  		int oldPP = Ranks.getTotalScore(targetName);
		  		if (GameData.savedKillCounts.get(targetName) + bonus + GameData.doubleRankOf(targetName) <= 999999) {
			  		GameData.savedKillCounts.put(targetName, GameData.savedKillCounts.get(targetName) + bonus + (Ranks.getRankIndexTotal(targetName)-1));
		  		}
		  		if (GameData.savedKillCounts.get(targetName) + bonus + GameData.doubleRankOf(targetName) > 999999) {
			  		GameData.savedKillCounts.put(targetName, 999999);
		  		}
		  		// bonuses is raised whether or not the score hit the cap.
		  		GameData.bonuses.put(targetName, GameData.bonuses.get(targetName)+1);
		  		GameScores.checkPlayerLevelByName(targetName, oldPP);
		  	}
		  }
	}
}
