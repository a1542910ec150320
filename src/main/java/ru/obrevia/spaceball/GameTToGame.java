/*
 * Moves one player from a ghost or disconnected state into an active match. run() only queues the
 * work on the Bukkit scheduler. The queued task puts a ghost player in the blue in-game set and a
 * disconnected player in the red in-game set. It gives each of that team's stat maps a 0 entry
 * under the player's name and picks one of 22 team spawns at random. It then clears hidden and
 * muted flags, records the teleport in three GameData lists, teleports the player and sends a
 * banner with their combined score. All state it touches lives in static GameData maps and sets
 * shared with the rest of the plugin.
 */
package ru.obrevia.spaceball;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Each instance serves the single player given at construction; as a Runnable it can be run
 * directly or handed to a scheduler.
 */
public class GameTToGame implements Runnable {
	
	/**
	 * Plugin instance passed to the scheduler as the owner of the queued task.
	 */
	private Spaceball plugin;
	private int pendingTicks = 0;
	private int pendingCount = 0;
	private Player player;
	private Location lastLocation = null;
	
	public GameTToGame (Spaceball plugin, Player player) {
		this.plugin = plugin;
		this.player = player;
	}
	 
	/**
	 * Does no game work itself: it queues the real task as a synchronous delayed task with a delay
	 * of 0, so the changes to the player and to GameData happen on the main server thread at the
	 * next tick.
	 */
	public void run() {
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable () {
			public void run() {
				// spawn stays null unless one of the two branches below assigns it; score and
				// count stay 0 when the player has no entry in the maps read near the end.
				Location spawn = null;
				int score = 0;
				int count = 0;
				
				// A ghost joins the blue side: its ghost, vote and backup markers are dropped
				// before it is added to the blue in-game set.
				if(GameData.isGhost(player)) {
					GameData.removeGhost(player);
					if(GameData.hasVoted(player)) {
						GameData.clearVote(player);
					}
					GameData.removeBackup(player);
					GameData.addBlueInGame(player);
					player.sendMessage(" ");
					if(GameData.blueTeam.containsKey(player.getName().toString())) {
						Signs.rankPlayerForRed(player);
					}
					// Each check below adds a 0 entry only when the name has none, so values kept
					// from an earlier stint in the match survive a rejoin; savedBlueKills is the
					// one entry removed instead.
					if(!GameData.savedKillCounts.containsKey(player.getName().toString())) {
						GameData.savedKillCounts.put(player.getName().toString(), 0);
					}
					if(GameData.savedBlueKills.containsKey(player.getName().toString())) {
						GameData.savedBlueKills.remove(player.getName().toString());
					}
					if(!GameData.bonuses.containsKey(player.getName().toString())) {
						GameData.bonuses.put(player.getName().toString(), 0);
					}
					// Only a newly added rankA entry triggers a rebuild of the rank signs; an
					// existing entry leaves them as they are.
					if(!GameData.rankA.containsKey(player.getName().toString())) {
						GameData.rankA.put(player.getName().toString(), 0);
						Signs.rebuildRanks();
					}
					if(!GameData.saves.containsKey(player.getName().toString())) {
						GameData.saves.put(player.getName().toString(), 0);
					}
					if(!GameData.penalties.containsKey(player.getName().toString())) {
						GameData.penalties.put(player.getName().toString(), 0);
					}
					if(!GameData.statsA.containsKey(player.getName().toString())) {
						GameData.statsA.put(player.getName().toString(), 0);
					}
					if(!GameData.statsB.containsKey(player.getName().toString())) {
						GameData.statsB.put(player.getName().toString(), 0);
					}
					if(!GameData.statsC.containsKey(player.getName().toString())) {
						GameData.statsC.put(player.getName().toString(), 0);
					}
					if(!GameData.scores.containsKey(player.getName().toString())) {
						GameData.scores.put(player.getName().toString(), 0);
					}
					if(!GameData.savedAssistCounts.containsKey(player.getName().toString())) {
						GameData.savedAssistCounts.put(player.getName().toString(), 0);
					}
					if(!GameData.statsF.containsKey(player.getName().toString())) {
						GameData.statsF.put(player.getName().toString(), 0);
					}
					if(!GameData.savedStreaks.containsKey(player.getName().toString())) {
						GameData.savedStreaks.put(player.getName().toString(), 0);
					}
						// pick one of the 22 spawn points of this team
						Random random = new Random();
						// nextInt(22) yields 0 to 21 and each value maps to exactly one getter,
						// e.g. 0 gives spawn 1 and 21 gives spawn 22, so every draw in this branch
						// assigns spawn.
						int rand = random.nextInt(22);
						if(rand == 0) {
							spawn = GameData.getFirstTeamSpawn1();
						}
						if(rand == 1) {
							spawn = GameData.getFirstTeamSpawn2();
						}
						if(rand == 2) {
							spawn = GameData.getFirstTeamSpawn3();
						}
						if(rand == 3) {
							spawn = GameData.getFirstTeamSpawn4();
						}
						if(rand == 4) {
							spawn = GameData.getFirstTeamSpawn5();
						}
						if(rand == 5) {
							spawn = GameData.getFirstTeamSpawn6();
						}
						if(rand == 6) {
							spawn = GameData.getFirstTeamSpawn7();
						}
						if(rand == 7) {
							spawn = GameData.getFirstTeamSpawn8();
						}
						if(rand == 8) {
							spawn = GameData.getFirstTeamSpawn9();
						}
						if(rand == 9) {
							spawn = GameData.getFirstTeamSpawn10();
						}
						if(rand == 10) {
							spawn = GameData.getFirstTeamSpawn11();
						}
						if(rand == 11) {
							spawn = GameData.getFirstTeamSpawn12();
						}
						if(rand == 12) {
							spawn = GameData.getFirstTeamSpawn13();
						}
						if(rand == 13) {
							spawn = GameData.getFirstTeamSpawn14();
						}
						if(rand == 14) {
							spawn = GameData.getFirstTeamSpawn15();
						}
						if(rand == 15) {
							spawn = GameData.getFirstTeamSpawn16();
						}
						if(rand == 16) {
							spawn = GameData.getFirstTeamSpawn17();
						}
						if(rand == 17) {
							spawn = GameData.getFirstTeamSpawn18();
						}
						if(rand == 18) {
							spawn = GameData.getFirstTeamSpawn19();
						}
						if(rand == 19) {
							spawn = GameData.getFirstTeamSpawn20();
						}
						if(rand == 20) {
							spawn = GameData.getFirstTeamSpawn21();
						}
						if(rand == 21) {
							spawn = GameData.getFirstTeamSpawn22();
						}
					}
						// This is a separate if, not an else. A player who is both ghost and
						// disconnected runs both branches and lands in the red set too. That
						// player gets a second-team spawn, because that assignment runs last.
						if(GameData.isDisconnected(player)) {
							GameData.removeDisconnected(player);
							if(GameData.isSpectating(player)) {
								GameData.removeSpectating(player);
							}
							GameData.removeBackup(player);
							GameData.addRedInGame(player);
							player.sendMessage(" ");
							if(GameData.rankA.containsKey(player.getName().toString())) {
								Signs.rankPlayerForBlue(player);
							}
							// Same add-if-absent pattern as in the first branch, here for the red
							// side's maps; savedKillCounts is the entry removed.
							if(!GameData.savedBlueKills.containsKey(player.getName().toString())) {
								GameData.savedBlueKills.put(player.getName().toString(), 0);
							}
							if(GameData.savedKillCounts.containsKey(player.getName().toString())) {
								GameData.savedKillCounts.remove(player.getName().toString());
							}
							if(!GameData.savedRedKills.containsKey(player.getName().toString())) {
								GameData.savedRedKills.put(player.getName().toString(), 0);
							}
							// As with rankA above, only a new blueTeam entry triggers a rebuild of
							// the rank signs.
							if(!GameData.blueTeam.containsKey(player.getName().toString())) {
								GameData.blueTeam.put(player.getName().toString(), 0);
								Signs.rebuildRanks();
							}
							if(!GameData.statsN.containsKey(player.getName().toString())) {
								GameData.statsN.put(player.getName().toString(), 0);
							}
							if(!GameData.statsJ.containsKey(player.getName().toString())) {
								GameData.statsJ.put(player.getName().toString(), 0);
							}
							if(!GameData.deaths3.containsKey(player.getName().toString())) {
								GameData.deaths3.put(player.getName().toString(), 0);
							}
							if(!GameData.statsP.containsKey(player.getName().toString())) {
								GameData.statsP.put(player.getName().toString(), 0);
							}
							if(!GameData.statsQ.containsKey(player.getName().toString())) {
								GameData.statsQ.put(player.getName().toString(), 0);
							}
							if(!GameData.statsS.containsKey(player.getName().toString())) {
								GameData.statsS.put(player.getName().toString(), 0);
							}
							if(!GameData.savedBlueDeaths.containsKey(player.getName().toString())) {
								GameData.savedBlueDeaths.put(player.getName().toString(), 0);
							}
							if(!GameData.statsT.containsKey(player.getName().toString())) {
								GameData.statsT.put(player.getName().toString(), 0);
							}
							if(!GameData.savedRedDeaths.containsKey(player.getName().toString())) {
								GameData.savedRedDeaths.put(player.getName().toString(), 0);
							}
								// pick one of the 22 spawn points of this team
								Random random = new Random();
								// Same mapping as the first branch, e.g. 0 gives second-team spawn
								// 1 and 21 gives second-team spawn 22.
								int rand = random.nextInt(22);
								if(rand == 0) {
									spawn = GameData.getSecondTeamSpawn1();
								}
								if(rand == 1) {
									spawn = GameData.getSecondTeamSpawn2();
								}
								if(rand == 2) {
									spawn = GameData.getSecondTeamSpawn3();
								}
								if(rand == 3) {
									spawn = GameData.getSecondTeamSpawn4();
								}
								if(rand == 4) {
									spawn = GameData.getSecondTeamSpawn5();
								}
								if(rand == 5) {
									spawn = GameData.getSecondTeamSpawn6();
								}
								if(rand == 6) {
									spawn = GameData.getSecondTeamSpawn7();
								}
								if(rand == 7) {
									spawn = GameData.getSecondTeamSpawn8();
								}
								if(rand == 8) {
									spawn = GameData.getSecondTeamSpawn9();
								}
								if(rand == 9) {
									spawn = GameData.getSecondTeamSpawn10();
								}
								if(rand == 10) {
									spawn = GameData.getSecondTeamSpawn11();
								}
								if(rand == 11) {
									spawn = GameData.getSecondTeamSpawn12();
								}
								if(rand == 12) {
									spawn = GameData.getSecondTeamSpawn13();
								}
								if(rand == 13) {
									spawn = GameData.getSecondTeamSpawn14();
								}
								if(rand == 14) {
									spawn = GameData.getSecondTeamSpawn15();
								}
								if(rand == 15) {
									spawn = GameData.getSecondTeamSpawn16();
								}
								if(rand == 16) {
									spawn = GameData.getSecondTeamSpawn17();
								}
								if(rand == 17) {
									spawn = GameData.getSecondTeamSpawn18();
								}
								if(rand == 18) {
									spawn = GameData.getSecondTeamSpawn19();
								}
								if(rand == 19) {
									spawn = GameData.getSecondTeamSpawn20();
								}
								if(rand == 20) {
									spawn = GameData.getSecondTeamSpawn21();
								}
								if(rand == 21) {
									spawn = GameData.getSecondTeamSpawn22();
								}
									}
									// From here on the steps run for every player, whichever
									// branch was taken.
									if(GameData.hasHidden(player)) {
										GameData.removeHidden(player);
									}
									if(GameData.muted.contains(player.getName().toString())) {
										GameData.muted.remove(player.getName().toString());
									}
									Location returnLoc = player.getLocation();
									// The three lists are appended in the same order, so one index
									// across returnLocations, teleportTargets and
									// teleportedPlayers describes one teleport: where the player
									// stood, where they were sent, and who was sent.
									GameData.returnLocations.add(returnLoc);
									GameData.teleportTargets.add(spawn);
									GameData.teleportedPlayers.add(player);
									// The pre-teleport location is read before this call, so
									// returnLocations holds where the player stood before the
									// move.
									player.teleport(spawn);
									player.sendMessage(GameData.getDefaultColor() + "                                                   ");
									player.sendMessage(GameData.getDefaultColor() + "      *                                   *        ");
									player.sendMessage(GameData.getDefaultColor() + "                 *                                 ");
									player.sendMessage(GameData.getDefaultColor() + "   *                 " + ChatColor.BLUE + ChatColor.BOLD +
											"Space" + ChatColor.RED + ChatColor.BOLD + "Ball" + GameData.getDefaultColor() + "                * ");
									player.sendMessage(GameData.getDefaultColor() + "                                                   ");
									// Score is rankA plus blueTeam for the name, or whichever one
									// has an entry, or 0 if neither does. The third check
									// overrides the first two when both exist: rankA 5 and
									// blueTeam 3 give 8, while rankA 5 alone gives 5.
									if(GameData.rankA.containsKey(player.getName().toString())) {
										score = GameData.rankA.get(player.getName().toString());
									}
									if(GameData.blueTeam.containsKey(player.getName().toString())) {
										score = GameData.blueTeam.get(player.getName().toString());
									}
									if((GameData.blueTeam.containsKey(player.getName().toString())) && (
											(GameData.rankA.containsKey(player.getName().toString())))) {
										score = GameData.blueTeam.get(player.getName().toString()) + GameData.rankA.get(player.getName().toString());
									}
									// count is built the same way from saves and statsN, e.g.
									// saves 2 and statsN 4 give 6, and saves 2 alone gives 2.
									if(GameData.saves.containsKey(player.getName().toString())) {
										count = GameData.saves.get(player.getName().toString());
									}
									if(GameData.statsN.containsKey(player.getName().toString())) {
										count = GameData.statsN.get(player.getName().toString());
									}
									if((GameData.saves.containsKey(player.getName().toString())) && (
											(GameData.statsN.containsKey(player.getName().toString())))) {
										count = GameData.saves.get(player.getName().toString()) + GameData.statsN.get(player.getName().toString());
									}
									// The greeting's colour follows in-game set membership, not
									// the branch taken; a player in both sets receives two lines,
									// one blue and one red.
									if(GameData.isBlueInGame(player)) {	
										player.sendMessage(GameData.getDefaultColor() + "   Ты на базе, " 
										+ ChatColor.BLUE + ChatColor.BOLD + player.getDisplayName().toString() + GameData.getDefaultColor() 
										+ "! Твой счет: " + ChatColor.BLUE + ChatColor.BOLD + GameData.padNumber(score));
									}
									if(GameData.isRedInGame(player)) {	
										player.sendMessage(GameData.getDefaultColor() + "   Ты на базе, " 
										+ ChatColor.RED + ChatColor.BOLD + player.getDisplayName().toString() + GameData.getDefaultColor() 
										+ "! Твой счет: " + ChatColor.RED + ChatColor.BOLD + GameData.padNumber(score));
									}
									player.sendMessage(GameData.getDefaultColor() + "   Необходимо защитить свой корабль и уничтожить соперника!");
									player.sendMessage(GameData.getDefaultColor() + "   Пополни боезапас на корабле! ");
									}
							}, 0L);
						}

					}
