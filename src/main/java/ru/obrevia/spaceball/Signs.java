/*
 * Ranks the players in GameData.rankA and GameData.blueTeam by loading them into TreeMaps ordered
 * by comparators, then draining each TreeMap with pollFirstEntry so that the n-th entry removed
 * gets position n. Positions go into GameData maps: sortedStatsA and playerLevels, with the
 * previous ones first copied into playerLevels2 and playerCoins. updateSignsWithRanks also writes
 * the top three of each map onto pairs of marker signs and into labelsA. blueSorted, redSorted and
 * allSorted are shared static state. Every method except sortTeams locks GameData.locationLock;
 * sortTeams locks a private monitor instead.
 */
package ru.obrevia.spaceball;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.block.Sign;
import org.bukkit.entity.Player;

import ru.obrevia.spaceball.utils.GeneralValueComparatorAll;
import ru.obrevia.spaceball.utils.GeneralValueComparatorBlue;
import ru.obrevia.spaceball.utils.GeneralValueComparatorRed;
import ru.obrevia.spaceball.utils.LogDebug;
import ru.obrevia.spaceball.utils.PlayerBlueForRedComparator;
import ru.obrevia.spaceball.utils.PlayerRedForBlueComparator;

/**
 * All members are static, so callers use the class directly and share one copy of every map and
 * counter.
 */
public class Signs {
	
	/**
	 * Scratch handle for whichever sign is being written. It is reassigned before every use, so it
	 * carries nothing from one call to the next.
	 */
	private static Sign currentSign;
	
	/**
	 * Monitor used only by sortTeams. The other methods lock GameData.locationLock instead, so
	 * sortTeams does not exclude them.
	 */
	private static Object lock = new Object();
	
	/**
	 * Names that rebuildAllList strips from statsW after merging both maps.
	 */
	private static List<String> emptyNames = Arrays.asList("empty_1", "empty_2", "empty_3");
	
	private static LogDebug debugLog;
	
	/**
	 * The 1-based position most recently given to a rankA entry; it is rewritten on every loop
	 * pass.
	 */
	private static int blueRank;
	
	/**
	 * The 1-based position most recently given to a blueTeam entry; it is rewritten on every loop
	 * pass.
	 */
	private static int redRank;
	/**
	 * These sizes are captured before draining because pollFirstEntry shrinks the map. A loop that
	 * tested size() directly would stop about halfway: with 4 entries, i runs 0 and 1, the size
	 * drops to 2, and the test i<2 fails.
	 */
	private static int blueCount;
	private static int redCount;
	private static int spareCount;
	private static int blueForRedCount;
	private static int redForBlueCount;
	
	/**
	 * Each comparator receives the GameData map whose entries are later put into its TreeMap. A
	 * TreeMap treats two keys as one whenever its comparator returns 0, so these comparators
	 * decide both the rank order and which names can coexist.
	 */
	private static GeneralValueComparatorBlue blueComparator = new GeneralValueComparatorBlue(GameData.rankA);
	private static GeneralValueComparatorRed redComparator = new GeneralValueComparatorRed(GameData.blueTeam);
	private static GeneralValueComparatorAll allComparator = new GeneralValueComparatorAll(GameData.statsW);

	/**
	 * Rebuilt on every rankPlayerForBlue or rankPlayerForRed call, over the freshly merged map.
	 */
	private static PlayerBlueForRedComparator blueForRedComparator;
	private static PlayerRedForBlueComparator redForBlueComparator;
	
	/**
	 * Public and shared: sortTeams leaves filtered contents here, rebuildRanks and
	 * updateSignsWithRanks drain them, and clearTeams empties them.
	 */
	public static TreeMap<String, Integer> blueSorted = new TreeMap<String, Integer>(blueComparator);
	public static TreeMap<String, Integer> redSorted = new TreeMap<String, Integer>(redComparator);
	/**
	 * Refilled from statsW by rebuildAllList and emptied by clearAll.
	 */
	public static TreeMap<String, Integer> allSorted = new TreeMap<String, Integer>(allComparator);
	
	/**
	 * Working maps for the single-player rankings. Each ends up empty because its loop polls every
	 * entry.
	 */
	private static TreeMap<String, Integer> blueForRedSorted;
	private static TreeMap<String, Integer> redForBlueSorted;

	
	/**
	 * Merges blueTeam into statsX, adds plA with its rankA value, sorts the result and writes each
	 * name's 1-based position to sortedStatsG. statsX is not cleared here, so names from earlier
	 * calls stay in it and are ranked again.
	 */
	public static void rankPlayerForBlue(Player plA) {
		synchronized (GameData.locationLock) {
			
			GameData.statsX.putAll(GameData.blueTeam);
			// Putting plA after the merge means its rankA value replaces any blueTeam value stored
			// under the same name.
			GameData.statsX.put(plA.getName().toString(), GameData.rankA.get(plA.getName().toString()));
			
			// Built once statsX is complete, and the TreeMap is then filled from that same map.
			blueForRedComparator = new PlayerBlueForRedComparator(GameData.statsX);
			blueForRedSorted = new TreeMap<String, Integer>(blueForRedComparator);
			blueForRedSorted.putAll(GameData.statsX);
			
			// Fixed before the loop because each pollFirstEntry removes the entry it returns.
			blueForRedCount = blueForRedSorted.size();		
			
			for (int i = 0; i < blueForRedCount; i++) {
				
				// The lowest-ordered remaining name gets the next position: with three names
				// ordered a, b, c, the result is a=1, b=2, c=3.
				String pl = blueForRedSorted.pollFirstEntry().getKey();
				
				GameData.sortedStatsG.put(pl, i + 1);
				
			}

		}
		
	}
	
	/**
	 * Mirrors rankPlayerForBlue with the maps swapped: sortedStatsI gets rankA plus plD's blueTeam
	 * value, and positions go to sortedStatsH. sortedStatsI is not cleared first either, so
	 * earlier names are ranked again.
	 */
	public static void rankPlayerForRed(Player plD) {
		
		synchronized (GameData.locationLock) {
			
			GameData.sortedStatsI.putAll(GameData.rankA);
			GameData.sortedStatsI.put(plD.getName().toString(), GameData.blueTeam.get(plD.getName().toString()));
					
			redForBlueComparator = new PlayerRedForBlueComparator(GameData.sortedStatsI);
			redForBlueSorted = new TreeMap<String, Integer>(redForBlueComparator);
			redForBlueSorted.putAll(GameData.sortedStatsI);
			
			// Taken before the loop for the same reason as blueForRedCount: the bound must not
			// shrink while polling.
			redForBlueCount = redForBlueSorted.size();		
					
			for (int i = 0; i < redForBlueCount; i++) {
				
				String pl = redForBlueSorted.pollFirstEntry().getKey();
				
				GameData.sortedStatsH.put(pl, i + 1);
				
			}

		}
		
	}


	/**
	 * Recomputes positions for both maps without touching any sign. The previous positions are
	 * saved, then blueSorted is drained into sortedStatsA and redSorted into playerLevels. The
	 * sorted maps are added to without being cleared, so anything left in them, such as sortTeams'
	 * output, is ranked alongside.
	 */
	public static void rebuildRanks () {
		synchronized (GameData.locationLock) {

			blueSorted.putAll(GameData.rankA);
			redSorted.putAll(GameData.blueTeam);
			
			blueCount = blueSorted.size();
		    redCount = redSorted.size();
			
			// The old positions are copied before the clears below. Copying afterwards would leave
			// playerLevels2 and playerCoins empty.
			GameData.playerLevels2.clear();
			GameData.playerLevels2.putAll(GameData.sortedStatsA);
		    GameData.playerCoins.clear();
		    GameData.playerCoins.putAll(GameData.playerLevels);
		    		    	    
			GameData.sortedStatsA.clear();
		    GameData.playerLevels.clear();
		    
		    // Draining leaves blueSorted and redSorted empty for the next caller.
		    for (int i = 0; i < blueCount; i++) {
		    	
		    	String pl = blueSorted.pollFirstEntry().getKey();
				blueRank = i + 1;
				GameData.sortedStatsA.put(pl, blueRank);
				
		    }

		    for (int i = 0; i < redCount; i++) {
		    	
				String pl = redSorted.pollFirstEntry().getKey();
				redRank = i + 1;
				GameData.playerLevels.put(pl, redRank);
				
		    }
		    
		}
	    
	}
	
	
	/**
	 * Loads both sorted maps, then filters them. It drops from blueSorted every name that is also
	 * in blueTeam and has a savedKillCounts entry, and from redSorted every name also in rankA
	 * with a savedBlueKills entry. No positions are assigned; the filtered maps stay in the shared
	 * fields.
	 */
	public static void sortTeams() {
		synchronized (lock) {
			
				blueSorted.putAll(GameData.rankA);
				redSorted.putAll(GameData.blueTeam);
				
				
				// Removal goes through the key-set iterator, which deletes the entry from the
				// TreeMap. Calling blueSorted.remove inside this loop would throw
				// ConcurrentModificationException.
				Iterator<String> iteratorBlueSorted = blueSorted.keySet().iterator();
				while (iteratorBlueSorted.hasNext()) {
					
					String element = iteratorBlueSorted.next();

				    if (GameData.blueTeam.containsKey(element) && GameData.savedKillCounts.containsKey(element)) {
				       iteratorBlueSorted.remove();
				    }
				    	    
				}
				
				
				Iterator<String> iteratorRedSorted = redSorted.keySet().iterator();
				while (iteratorRedSorted.hasNext()) {
					
					String element = iteratorRedSorted.next();

				    if (GameData.rankA.containsKey(element) && GameData.savedBlueKills.containsKey(element)) {
				       iteratorRedSorted.remove();
				    }
				    	    
				}
			
		}
		
	}
	
	/**
	 * Empties both shared sorted maps under the same lock the ranking methods use.
	 */
	public static void clearTeams () {
		synchronized (GameData.locationLock) {
			
			blueSorted.clear();
		    redSorted.clear();
		    
		}
	}
	
	
/**
 * Rebuilds statsW as the union of blueTeam and rankA, then replaces allSorted with it. For a name
 * in both maps, the rankA value is written second and wins, unless that value is 0 and the name
 * has a savedKillCounts entry. For example, blueTeam 5 with rankA 0 and a saved kill count gives
 * 5, while blueTeam 5 with rankA 2 gives 2.
 */
public static void rebuildAllList() {
		
		synchronized (GameData.locationLock) {
			
			// Cleared first so that names which have left both maps do not survive.
			GameData.statsW.clear();
			
		        	// 1
		        	for (String s: GameData.blueTeam.keySet())
				     {
						// skip a zero entry of a player who is also in rankA and has a saved blue kill
						if (!(GameData.rankA.containsKey(s) && GameData.blueTeam.get(s).intValue() == 0 && GameData.savedBlueKills.containsKey(s))) {
							GameData.statsW.put(s, GameData.blueTeam.get(s));
						}
					 
					 }
	
		        // 2
			     for (String s: GameData.rankA.keySet())
			     {
			    	 // skip a zero entry of a player who is also in blueTeam and has a saved kill count
			    	 if (!(GameData.blueTeam.containsKey(s) && GameData.rankA.get(s).intValue() == 0 && GameData.savedKillCounts.containsKey(s))) {
			    		 GameData.statsW.put(s, GameData.rankA.get(s));
			    	 }
			        
				 }
			   
	      // Removes the emptyNames entries through the iterator, so the map is not changed under
	      // the loop.
	      Iterator<String> itS = GameData.statsW.keySet().iterator();
	      
	      while (itS.hasNext()) {
	       String nameOfEmpty = itS.next();
	       if (emptyNames.contains(nameOfEmpty)) {
	            itS.remove();
	       }
	    }
		     
		     // When statsW ends up empty, this block is skipped and allSorted keeps its earlier
		     // contents.
		     if (GameData.statsW.size() > 0) {
			     Iterator<String> it = GameData.statsW.keySet().iterator();
			      
			      while (it.hasNext()) {
			       String checkedName = it.next();
			       // Keeps only names present in blueTeam or rankA.
			       if (!GameData.blueTeam.containsKey(checkedName) && !GameData.rankA.containsKey(checkedName)) {
			            it.remove();
			       }
			         
			      }

			      // Cleared before the refill so that allSorted holds only the current statsW
			      // entries, in comparator order.
			      allSorted.clear();
			      allSorted.putAll(GameData.statsW);
		     
		     }
		     
		}
	      
	}

/**
 * Empties statsW and allSorted together under the shared lock.
 */
public static void clearAll () {
	
	synchronized (GameData.locationLock) {
		
		GameData.statsW.clear();
	    allSorted.clear();
	    
	}
    
}
	
	
	/**
	 * Full re-rank that also publishes the top three of each map. Both sorted maps are reloaded,
	 * previous positions are saved as in rebuildRanks, and each drained entry gets its position.
	 * Places 1 to 3 from rankA go to the sign pairs Eleven/Fourteen, Ten/Thirteen and
	 * Twelve/Fifteen and to labelsA keys 1 to 3. Places 1 to 3 from blueTeam go to
	 * Seventeen/Twenty, Eighteen/TwentyOne and Sixteen/Nineteen and to keys 51 to 53. With fewer
	 * than three entries, the remaining signs and labels keep their old values.
	 */
	public static void updateSignsWithRanks() {
		
		synchronized (GameData.locationLock) {
			
				// Cleared first, unlike in rebuildRanks, so leftovers from sortTeams are not
				// ranked.
				blueSorted.clear();
			    redSorted.clear();
			
			blueSorted.putAll(GameData.rankA);
			redSorted.putAll(GameData.blueTeam);
			
			blueCount = blueSorted.size();
		    redCount = redSorted.size();
	    
		    GameData.playerLevels2.clear();
		    GameData.playerLevels2.putAll(GameData.sortedStatsA);
		    GameData.playerCoins.clear();
		    GameData.playerCoins.putAll(GameData.playerLevels);
		    		    	    
			GameData.sortedStatsA.clear();
		    GameData.playerLevels.clear();
		    
		    
		    for (int i = 0; i < blueCount; i++) {
		    	
				Map.Entry<String, Integer> entry = blueSorted.pollFirstEntry();
				String pl = entry.getKey();
				// The sign shows the entry's map value as text; the position only chooses which
				// sign is written.
				String stat =  String.valueOf(entry.getValue());
				
				if (pl == null)
					pl = "nu2ll";
				if (stat == null)
					stat = "nu2ll";
				
				blueRank = i + 1;
				GameData.sortedStatsA.put(pl, blueRank);
				
				// 1	
				if (i == 0) {
				
				// The marker block must hold a sign, because the cast of its state fails
				// otherwise.
				currentSign = (Sign) GameData.getMarkerEleven().getBlock().getState();
				if (currentSign != null) {
					currentSign.setLine(0, "\u00a7f\u00a7l" + Msg.signFirstPlace);
					currentSign.setLine(1, "\u00a79\u00a7l" + pl);
					currentSign.setLine(2, "\u00a7f\u00a7l" + Msg.signStatLabel);
					currentSign.setLine(3, "\u00a79\u00a7l" + stat);
					// update() writes the edited lines back to the world block; setLine alone only
					// changes this snapshot.
					currentSign.update();
				}
				
				currentSign = (Sign) GameData.getMarkerFourteen().getBlock().getState();
				if (currentSign != null) {
					currentSign.setLine(0, "\u00a7f\u00a7l" + Msg.signFirstPlace);
					currentSign.setLine(1, "\u00a79\u00a7l" + pl);
					currentSign.setLine(2, "\u00a7f\u00a7l" + Msg.signStatLabel);
					currentSign.setLine(3, "\u00a79\u00a7l" + stat);
					currentSign.update();
				}
				
				// labelsA keys 1 to 3 hold the first three rankA-side names.
				GameData.labelsA.put(1, pl);
				
				}
				
				// 2
				if (i == 1) {
				
				currentSign = (Sign) GameData.getMarkerTen().getBlock().getState();
				if (currentSign != null) {
					currentSign.setLine(0, "\u00a7f\u00a7l" + Msg.signSecondPlace);
					currentSign.setLine(1, "\u00a79\u00a7l" + pl);
					currentSign.setLine(2, "\u00a7f\u00a7l" + Msg.signStatLabel);
					currentSign.setLine(3, "\u00a79\u00a7l" + stat);
					currentSign.update();
				}
				
				currentSign = (Sign) GameData.getMarkerThirteen().getBlock().getState();
				if (currentSign != null) {
					currentSign.setLine(0, "\u00a7f\u00a7l" + Msg.signSecondPlace);
					currentSign.setLine(1, "\u00a79\u00a7l" + pl);
					currentSign.setLine(2, "\u00a7f\u00a7l" + Msg.signStatLabel);
					currentSign.setLine(3, "\u00a79\u00a7l" + stat);
					currentSign.update();
				}	
					
					GameData.labelsA.put(2, pl);
				}
				
				// 3			
				if (i == 2) {
				
				currentSign = (Sign) GameData.getMarkerTwelve().getBlock().getState();
				if (currentSign != null) {
					currentSign.setLine(0, "\u00a7f\u00a7l" + Msg.signThirdPlace);
					currentSign.setLine(1, "\u00a79\u00a7l" + pl);
					currentSign.setLine(2, "\u00a7f\u00a7l" + Msg.signStatLabel);
					currentSign.setLine(3, "\u00a79\u00a7l" + stat);
					currentSign.update();
				}
				
				currentSign = (Sign) GameData.getMarkerFifteen().getBlock().getState();
				if (currentSign != null) {
					currentSign.setLine(0, "\u00a7f\u00a7l" + Msg.signThirdPlace);
					currentSign.setLine(1, "\u00a79\u00a7l" + pl);
					currentSign.setLine(2, "\u00a7f\u00a7l" + Msg.signStatLabel);
					currentSign.setLine(3, "\u00a79\u00a7l" + stat);
					currentSign.update();
				}
				
				GameData.labelsA.put(3, pl);
				}
				
		    }
	
		    // Same loop for blueTeam entries, using the other sign markers, a different prefix on
		    // the name and stat lines, and labelsA keys 51 to 53.
		    for (int i = 0; i < redCount; i++) {
		    	
				Map.Entry<String, Integer> entry = redSorted.pollFirstEntry();
				String pl = entry.getKey();
				String stat =	String.valueOf(entry.getValue());
				
				if (pl == null)
					pl = "nu1ll";
				if (stat == null)
					stat = "nu1ll";
				
				redRank = i + 1;
				GameData.playerLevels.put(pl, redRank);
				
				// 1	
				if (i == 0) {
				
				currentSign = (Sign) GameData.getMarkerSeventeen().getBlock().getState();
				if (currentSign != null) {
					currentSign.setLine(0, "\u00a7f\u00a7l" + Msg.signFirstPlace);
					currentSign.setLine(1, "\u00a7c\u00a7l" + pl);
					currentSign.setLine(2, "\u00a7f\u00a7l" + Msg.signStatLabel);
					currentSign.setLine(3, "\u00a7c\u00a7l" + stat);
					currentSign.update();
				}
				
				currentSign = (Sign) GameData.getMarkerTwenty().getBlock().getState();
				if (currentSign != null) {
					currentSign.setLine(0, "\u00a7f\u00a7l" + Msg.signFirstPlace);
					currentSign.setLine(1, "\u00a7c\u00a7l" + pl);
					currentSign.setLine(2, "\u00a7f\u00a7l" + Msg.signStatLabel);
					currentSign.setLine(3, "\u00a7c\u00a7l" + stat);
					currentSign.update();
				}
				
				GameData.labelsA.put(51, pl);
				}
				
				// 2
				if (i == 1) {
				
				currentSign = (Sign) GameData.getMarkerEighteen().getBlock().getState();
				if (currentSign != null) {
					currentSign.setLine(0, "\u00a7f\u00a7l" + Msg.signSecondPlace);
					currentSign.setLine(1, "\u00a7c\u00a7l" + pl);
					currentSign.setLine(2, "\u00a7f\u00a7l" + Msg.signStatLabel);
					currentSign.setLine(3, "\u00a7c\u00a7l" + stat);
					currentSign.update();
				}
				
				currentSign = (Sign) GameData.getMarkerTwentyOne().getBlock().getState();
				if (currentSign != null) {
					currentSign.setLine(0, "\u00a7f\u00a7l" + Msg.signSecondPlace);
					currentSign.setLine(1, "\u00a7c\u00a7l" + pl);
					currentSign.setLine(2, "\u00a7f\u00a7l" + Msg.signStatLabel);
					currentSign.setLine(3, "\u00a7c\u00a7l" + stat);
					currentSign.update();
				}	
					
					GameData.labelsA.put(52, pl);
				}
				
				// 3			
				if (i == 2) {
				
				currentSign = (Sign) GameData.getMarkerSixteen().getBlock().getState();
				if (currentSign != null) {
					currentSign.setLine(0, "\u00a7f\u00a7l" + Msg.signThirdPlace);
					currentSign.setLine(1, "\u00a7c\u00a7l" + pl);
					currentSign.setLine(2, "\u00a7f\u00a7l" + Msg.signStatLabel);
					currentSign.setLine(3, "\u00a7c\u00a7l" + stat);
					currentSign.update();
				}
				
				currentSign = (Sign) GameData.getMarkerNineteen().getBlock().getState();
				if (currentSign != null) {
					currentSign.setLine(0, "\u00a7f\u00a7l" + Msg.signThirdPlace);
					currentSign.setLine(1, "\u00a7c\u00a7l" + pl);
					currentSign.setLine(2, "\u00a7f\u00a7l" + Msg.signStatLabel);
					currentSign.setLine(3, "\u00a7c\u00a7l" + stat);
					currentSign.update();
				}
				
				GameData.labelsA.put(53, pl);
				}
				
		    }
		    
		    blueSorted.clear();
		    redSorted.clear();

		}
	}


	/**
	 * Blanks all four lines of all twelve marker signs, Ten through TwentyOne, with a single
	 * space. This happens only while GameData.effectA is true, and the flag is read before the
	 * lock is taken.
	 */
	public static void clearAllSigns() {
		
		if (GameData.effectA) {
			
			synchronized (GameData.locationLock) {
					
					// Each block here follows the same rule as in updateSignsWithRanks: the marker
					// must hold a sign, and update() makes the change visible.
					currentSign = (Sign) GameData.getMarkerTen().getBlock().getState();
					if (currentSign != null) {
						currentSign.setLine(0, " ");
						currentSign.setLine(1, " ");
						currentSign.setLine(2, " ");
						currentSign.setLine(3, " ");
						currentSign.update();
					}
					
					currentSign = (Sign) GameData.getMarkerEleven().getBlock().getState();
					if (currentSign != null) {
						currentSign.setLine(0, " ");
						currentSign.setLine(1, " ");
						currentSign.setLine(2, " ");
						currentSign.setLine(3, " ");
						currentSign.update();
					}
					
					currentSign = (Sign) GameData.getMarkerTwelve().getBlock().getState();
					if (currentSign != null) {
						currentSign.setLine(0, " ");
						currentSign.setLine(1, " ");
						currentSign.setLine(2, " ");
						currentSign.setLine(3, " ");
						currentSign.update();
					}
					
					currentSign = (Sign) GameData.getMarkerThirteen().getBlock().getState();
					if (currentSign != null) {
						currentSign.setLine(0, " ");
						currentSign.setLine(1, " ");
						currentSign.setLine(2, " ");
						currentSign.setLine(3, " ");
						currentSign.update();
					}	
					
					currentSign = (Sign) GameData.getMarkerFourteen().getBlock().getState();
					if (currentSign != null) {
						currentSign.setLine(0, " ");
						currentSign.setLine(1, " ");
						currentSign.setLine(2, " ");
						currentSign.setLine(3, " ");
						currentSign.update();
					}
					
					currentSign = (Sign) GameData.getMarkerFifteen().getBlock().getState();
					if (currentSign != null) {
						currentSign.setLine(0, " ");
						currentSign.setLine(1, " ");
						currentSign.setLine(2, " ");
						currentSign.setLine(3, " ");
						currentSign.update();
					}
					
					currentSign = (Sign) GameData.getMarkerSixteen().getBlock().getState();
					if (currentSign != null) {
						currentSign.setLine(0, " ");
						currentSign.setLine(1, " ");
						currentSign.setLine(2, " ");
						currentSign.setLine(3, " ");
						currentSign.update();
					}
					
					currentSign = (Sign) GameData.getMarkerSeventeen().getBlock().getState();
					if (currentSign != null) {
						currentSign.setLine(0, " ");
						currentSign.setLine(1, " ");
						currentSign.setLine(2, " ");
						currentSign.setLine(3, " ");
						currentSign.update();
					}
					
					currentSign = (Sign) GameData.getMarkerEighteen().getBlock().getState();
					if (currentSign != null) {
						currentSign.setLine(0, " ");
						currentSign.setLine(1, " ");
						currentSign.setLine(2, " ");
						currentSign.setLine(3, " ");
						currentSign.update();
					}
					
					currentSign = (Sign) GameData.getMarkerNineteen().getBlock().getState();
					if (currentSign != null) {
						currentSign.setLine(0, " ");
						currentSign.setLine(1, " ");
						currentSign.setLine(2, " ");
						currentSign.setLine(3, " ");
						currentSign.update();
					}	
					
					currentSign = (Sign) GameData.getMarkerTwenty().getBlock().getState();
					if (currentSign != null) {
						currentSign.setLine(0, " ");
						currentSign.setLine(1, " ");
						currentSign.setLine(2, " ");
						currentSign.setLine(3, " ");
						currentSign.update();
					}
					
					currentSign = (Sign) GameData.getMarkerTwentyOne().getBlock().getState();
					if (currentSign != null) {
						currentSign.setLine(0, " ");
						currentSign.setLine(1, " ");
						currentSign.setLine(2, " ");
						currentSign.setLine(3, " ");
						currentSign.update();
					}	

			}
			
		}
	}

}
