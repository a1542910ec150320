/*
 * Removes assistKills plus GameData.tripleRankOf(targetName) from a player under
 * GameData.locationLock. The amount is taken from savedBlueKills, then blueTeam, then rankA, and
 * each map is emptied before the remainder moves on. The total from before goes to
 * GameScores.checkPlayerLevelAgainByName.
 */
package ru.obrevia.spaceball.utils.scores;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.GameScores;
import ru.obrevia.spaceball.utils.Ranks;

public class ScoreDownRed {
	
	public ScoreDownRed(String targetName, int assistKills) {
		  synchronized(GameData.locationLock){
		  	int oldPP = Ranks.getTotalScore(targetName);
            int proceed = assistKills + GameData.tripleRankOf(targetName);
		  	if (GameData.savedBlueKills.containsKey(targetName)) {
			  	// With 4 stored and 6 to remove, 0 is stored and 2 carries on to blueTeam. With 9
			  	// stored, 3 is stored and nothing carries on.
			  	if (GameData.savedBlueKills.get(targetName)-proceed <= 0) {
			  		proceed-= GameData.savedBlueKills.get(targetName);
			  		if (proceed < 0) {
			  			proceed = 0;
			  		}
			  		GameData.savedBlueKills.put(targetName, 0);
			  	} else {
			  		GameData.savedBlueKills.put(targetName, GameData.savedBlueKills.get(targetName)-proceed);
			  		proceed = 0;
			  	}
		  	}
		  	if (GameData.blueTeam.containsKey(targetName)) {
			  	if (GameData.blueTeam.get(targetName)-proceed > 0) {
			  		GameData.blueTeam.put(targetName, GameData.blueTeam.get(targetName)-proceed);
			  		proceed = 0;
			  	}
			  	if (GameData.blueTeam.get(targetName)-proceed <= 0) {							  		
			  		proceed-= GameData.blueTeam.get(targetName);
			  		if (proceed < 0) {
			  			proceed = 0;
			  		}
			  		GameData.blueTeam.put(targetName, 0);
			  	}
			}
		  	// rankA is lowered only when positive and is floored at zero; any remainder is
		  	// dropped.
		  	if (GameData.rankA.containsKey(targetName)) {
		  		if (GameData.rankA.get(targetName) > 0) {
			  		GameData.rankA.put(targetName, GameData.rankA.get(targetName)-proceed);
			  		if (GameData.rankA.get(targetName) < 0) {
			  			GameData.rankA.put(targetName, 0);
			  		}
			    } 
			}
		  	proceed = 0;
		  	GameScores.checkPlayerLevelAgainByName(targetName, oldPP);
		  }
	}
}
