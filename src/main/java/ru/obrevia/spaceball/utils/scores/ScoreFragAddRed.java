/*
 * Unless GameData.hasShield is true for the name, adds bonus plus
 * Ranks.getRankIndexTotal(targetName) minus 1 to savedBlueKills, capping the stored value at
 * 999999. This runs under GameData.locationLock. The savedRedKills counter is then raised by one,
 * and the total from before goes to GameScores.checkPlayerLevelByName.
 */
package ru.obrevia.spaceball.utils.scores;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.GameScores;
import ru.obrevia.spaceball.utils.Ranks;

public class ScoreFragAddRed {

	public ScoreFragAddRed(String targetName, int bonus) {
		  synchronized(GameData.locationLock){
			if (!GameData.hasShield(targetName)) {
		  		int oldPP = Ranks.getTotalScore(targetName);
		  		if (GameData.savedBlueKills.get(targetName) + bonus + GameData.doubleRankOf(targetName) <= 999999) {
			  		GameData.savedBlueKills.put(targetName, GameData.savedBlueKills.get(targetName) + bonus + (Ranks.getRankIndexTotal(targetName)-1));
		  		}
		  		if (GameData.savedBlueKills.get(targetName) + bonus + GameData.doubleRankOf(targetName) > 999999) {
			  		GameData.savedBlueKills.put(targetName, 999999);
		  		}
		  		// savedRedKills is raised whether or not the score hit the cap.
		  		GameData.savedRedKills.put(targetName, GameData.savedRedKills.get(targetName)+1);
		  		GameScores.checkPlayerLevelByName(targetName, oldPP);
		  	}
		  }
	}
}
