/*
 * Removes assistKills plus GameData.tripleRankOf(targetName) from a player under
 * GameData.locationLock. The amount is taken from savedKillCounts, then rankA, then blueTeam, and
 * only what an earlier map cannot cover moves on. The total from before goes to
 * GameScores.checkPlayerLevelAgainByName.
 */
package ru.obrevia.spaceball.utils.scores;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.GameScores;
import ru.obrevia.spaceball.utils.Ranks;

public class ScoreDownBlue {
	
	public ScoreDownBlue(String targetName, int assistKills) {
		  synchronized(GameData.locationLock){
		  	int oldPP = Ranks.getTotalScore(targetName);
            int proceed = assistKills + GameData.tripleRankOf(targetName);
			if (GameData.savedKillCounts.containsKey(targetName)) {
			  	// With 5 stored and 8 to remove, the first test fails; the second sets proceed to
			  	// 3 and stores 0. With 10 stored, the first test stores 2 and clears proceed, so
			  	// the second fails.
			  	if (GameData.savedKillCounts.get(targetName)-proceed > 0) {
			  		GameData.savedKillCounts.put(targetName, GameData.savedKillCounts.get(targetName)-proceed);
			  		proceed = 0;
			    } 
			  	if (GameData.savedKillCounts.get(targetName)-proceed <= 0) {							  		
			  		proceed-= GameData.savedKillCounts.get(targetName);
			  		if (proceed < 0) {
			  			proceed = 0;
			  		}
			  		GameData.savedKillCounts.put(targetName, 0);
			  	}
			}
			if (GameData.rankA.containsKey(targetName)) {
			  	if (GameData.rankA.get(targetName)-proceed > 0) {
			  		GameData.rankA.put(targetName, GameData.rankA.get(targetName)-proceed);
			  		proceed = 0;
			    } 
			  	if (GameData.rankA.get(targetName)-proceed <= 0) {							  		
			  		proceed-= GameData.rankA.get(targetName);
			  		if (proceed < 0) {
			  			proceed = 0;
			  		}
			  		GameData.rankA.put(targetName, 0);
			  	}
			}
			// The last map is lowered only when positive and is floored at zero; anything left
			// beyond it is dropped.
			if (GameData.blueTeam.containsKey(targetName)) {
				if (GameData.blueTeam.get(targetName) > 0) {
					GameData.blueTeam.put(targetName, GameData.blueTeam.get(targetName) - proceed);
					if (GameData.blueTeam.get(targetName) < 0) {
						GameData.blueTeam.put(targetName, 0);
					}
				}
			}
			proceed = 0;
		  	GameScores.checkPlayerLevelAgainByName(targetName, oldPP);
		  }
	}
}
