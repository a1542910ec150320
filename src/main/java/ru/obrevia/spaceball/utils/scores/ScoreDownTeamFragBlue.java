/*
 * Under GameData.locationLock, takes from a player the part of their total above
 * Ranks.getRankThreshold for the level below their current one. That amount is recorded in
 * GameData.assists and removed from savedKillCounts, rankA and blueTeam in that order. A player at
 * rank level 1 or below has all three reset to zero. Unless instantTeamFrag is true, it also
 * adjusts bonuses and may lower saves and statsN. The total from before goes to
 * GameScores.checkPlayerLevelAgainByName.
 */
package ru.obrevia.spaceball.utils.scores;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.GameScores;
import ru.obrevia.spaceball.utils.Ranks;

public class ScoreDownTeamFragBlue {

	public ScoreDownTeamFragBlue(String targetName, Boolean instantTeamFrag) {
		  synchronized(GameData.locationLock){
			  	int oldPP = Ranks.getTotalScore(targetName);
			  	// For example, a total of 250 at level 3, with a threshold of 200 for level 2,
			  	// gives 50. At level 1 the whole total is used instead, both in assists and as the
			  	// amount.
			  	int reward = Ranks.getTotalScore(targetName) - Ranks.getRankThreshold(Ranks.getRankLevel(Ranks.getTotalScore(targetName))-1);
		  		GameData.assists.put(targetName, reward);
				if (Ranks.getRankLevel(Ranks.getTotalScore(targetName)) == 1) {
			  		GameData.assists.put(targetName, Ranks.getTotalScore(targetName));
			  		reward = Ranks.getTotalScore(targetName);
				}
				// savedKillCounts and rankA are drained in turn, each passing on what it could not
				// cover, and blueTeam takes the rest floored at zero.
				if (Ranks.getRankLevel(Ranks.getTotalScore(targetName)) >= 2) {
					if (GameData.savedKillCounts.containsKey(targetName)) {
					  	if (GameData.savedKillCounts.get(targetName)-reward > 0) {
					  		GameData.savedKillCounts.put(targetName, GameData.savedKillCounts.get(targetName)-reward);
					  		reward = 0;
					    } 
					  	if (GameData.savedKillCounts.get(targetName)-reward <= 0) {							  		
					  		reward-= GameData.savedKillCounts.get(targetName);
					  		if (reward < 0) {
					  			reward = 0;
					  		}
					  		GameData.savedKillCounts.put(targetName, 0);
					  	}
					}
					if (GameData.rankA.containsKey(targetName)) {
					  	if (GameData.rankA.get(targetName)-reward > 0) {
					  		GameData.rankA.put(targetName, GameData.rankA.get(targetName)-reward);
					  		reward = 0;
					    } 
					  	if (GameData.rankA.get(targetName)-reward <= 0) {							  		
					  		reward-= GameData.rankA.get(targetName);
					  		if (reward < 0) {
					  			reward = 0;
					  		}
					  		GameData.rankA.put(targetName, 0);
					  	}
					}
					if (GameData.blueTeam.containsKey(targetName)) {
						if (GameData.blueTeam.get(targetName) > 0) {
							GameData.blueTeam.put(targetName, GameData.blueTeam.get(targetName)-reward);
							if (GameData.blueTeam.get(targetName) < 0) {
								GameData.blueTeam.put(targetName, 0);
							}
						}
					}
				}
				// The level is computed again after the deductions above, so this reset also runs
				// if they brought it to 1 or below.
				if (Ranks.getRankLevel(Ranks.getTotalScore(targetName)) <= 1) {
						GameData.savedKillCounts.put(targetName, 0);
						if (GameData.rankA.containsKey(targetName)) {
							GameData.rankA.put(targetName, 0);
						}
						if (GameData.blueTeam.containsKey(targetName)) {
							GameData.blueTeam.put(targetName, 0);
						}
				}
				reward = 0;
	  			// Without a bonuses entry, one is created at 0 and nothing else changes. Otherwise
	  			// a positive count drops by one, while a count of 0 stays 0 and instead takes one
	  			// from saves and statsN where those are positive. In both of these cases statsB
	  			// rises by one.
	  			if (!instantTeamFrag) {
	  				if (!GameData.bonuses.containsKey(targetName)) {
	  					GameData.bonuses.put(targetName, 0);
	  				} else {
	  					if (GameData.bonuses.get(targetName) - 1 < 0) {
	  						GameData.bonuses.put(targetName, 0);
	  						if (GameData.saves.containsKey(targetName) && GameData.saves.get(targetName) > 0) {
	  	  						GameData.saves.put(targetName, GameData.saves.get(targetName)-1);
	  	  						if (GameData.saves.get(targetName) < 0) {
	  	  							GameData.saves.put(targetName, 0);
	  	  						}
	  						}
	  	  					if (GameData.statsN.containsKey(targetName) && GameData.statsN.get(targetName) > 0) {
		  	  					GameData.statsN.put(targetName, GameData.statsN.get(targetName)-1);
		  	  					if (GameData.statsN.get(targetName) < 0) {
		  	  						GameData.statsN.put(targetName, 0);
		  	  					}
	  	  					}
	  					} else GameData.bonuses.put(targetName, GameData.bonuses.get(targetName)-1);
	  	  					GameData.statsB.put(targetName, GameData.statsB.get(targetName)+1);
	  				}
	  			}
		  	GameScores.checkPlayerLevelAgainByName(targetName, oldPP);
		  }
	}
}
