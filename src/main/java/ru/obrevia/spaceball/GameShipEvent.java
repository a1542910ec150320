/*
 * Runs the ship-destruction sequence of a two-team match on a Bukkit server, using only delayed
 * sync scheduler tasks. A player's snowball or fireball that lands inside the other team's ship is
 * handed to GameShipRed or GameShipBlue. The public static helpers here provide the rest:
 * self-rescheduling explosion loops, a one-second chat countdown, and a chain of random explosions
 * that ends by clearing the ship, paying out, updating the lobby sign and queuing the round end.
 * All state lives in static fields of GameData and of this class, and each repeating loop stores
 * the id of its pending task in a GameData field so that it can be cancelled later. The red and
 * blue halves mirror each other with separate counters, targets and task-id fields, and
 * resetRoundState re-arms them between rounds.
 */
package ru.obrevia.spaceball;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;

import ru.obrevia.spaceball.utils.DBase;
import ru.obrevia.spaceball.utils.Locations;
import ru.obrevia.spaceball.utils.LogDebug;

/**
 * Only the projectile handler needs an instance; every other member is static and shares the
 * plugin reference captured by the constructor.
 */
public class GameShipEvent implements Listener {
	@SuppressWarnings("unused")
	private static LogDebug logDebug;

	/**
	 * Owner of every scheduled task. It stays null until an instance is constructed, so that must
	 * happen before any static scheduling method is called.
	 */
	private static Spaceball plugin;

	/**
	 * Copied from GameData.greenLineString when the red finale runs, so the payout task queued 60
	 * ticks later reads the name fixed at that moment.
	 */
	private static String redPlayerName;

	/**
	 * Plays the same role for the blue finale and is copied from GameData.bannerSuffix.
	 */
	private static String bluePlayerName;

	/**
	 * Both ships start ready, not exploding and inactive. Only these six flags are set here;
	 * resetRoundState also rewinds the counters and blast targets.
	 */
	public GameShipEvent(Spaceball plugin) {
		GameShipEvent.plugin = plugin;
		GameData.setRedShipReady(true);
		GameData.setBlueShipReady(true);
		GameData.setBlueExploding(false);
		GameData.setRedExploding(false);
		GameData.setRedShipActive(false);
		GameData.setBlueShipActive(false);
	}

	/**
	 * Re-arms both ships for a new round. The two countdowns count their reach value down past
	 * zero, so without this reset a later countdown would show 0 once and never detonate. The
	 * offsets return to 0 so that each detonation chain can run its 24 steps again.
	 */
	public static void resetRoundState() {
		GameData.setRedShipReady(true);
		GameData.setBlueShipReady(true);
		GameData.setBlueExploding(false);
		GameData.setRedExploding(false);
		GameData.setRedShipActive(false);
		GameData.setBlueShipActive(false);
		GameData.pointDOffset = 0;
		GameData.pointDLimit = 0;
		// The red core and rapid loops aim at secondEndPoint, so this puts them back on red blast
		// point A.
		GameData.secondEndPoint = GameData.getRedBlastPointA();
		GameData.pointEOffset = 0;
		GameData.pointELimit = 0;
		// The blue core and rapid loops aim at teamTwoSpawn, which is reset here to blue blast
		// point A.
		GameData.teamTwoSpawn = GameData.getBlueBlastPointA();
		GameData.pointAOffset = 0;
		GameData.pointAReach = 10;
		GameData.pointBOffset = 0;
		GameData.pointBLimit = 0;
		GameData.pointCReach = 10;
		GameData.pointCOffset = 0;
	}

	/**
	 * With ignoreCancelled set, hits that another listener has already cancelled never reach this
	 * handler.
	 */
	@EventHandler(ignoreCancelled = true)
	private void onProjectileHit(ProjectileHitEvent event) {
		Projectile projectile = event.getEntity();
		Projectile hitProjectile = event.getEntity();

		// Only projectiles shot by a player inside the game world count; all other hits fall
		// through.
		if ((projectile.getShooter() instanceof Player) && (projectile.getWorld().equals(GameData.getGameWorld()))) {
			Player shooter = (Player) projectile.getShooter();

			// Hits are ignored while the game is paused or not running.
			if (!GameData.isGamePaused() && GameData.isGameRunning()) {
				if ((projectile instanceof Snowball || projectile instanceof Fireball)) {
					// The red and blue tests are independent, so a shooter on neither team is
					// checked against both ships.
					if (!GameData.isRedTeam(shooter)) {
						if (Locations.isInRedShip(hitProjectile)) {
							new GameShipRemoveRedAttacker(plugin, shooter);
							new GameShipRed(plugin, projectile, shooter);
						}
					}
					if (!GameData.isBlueTeam(shooter)) {
						if (Locations.isInBlueShip(hitProjectile)) {
							new GameShipRemoveBlueAttacker(plugin, shooter);
							new GameShipBlue(plugin, projectile, shooter);
						}
					}
				}
			}
		}
	}

	/**
	 * Each run places a power 1.0 blast (no fire, breaks blocks) at secondEndPoint and then calls
	 * this method again. Because of that, GameData.frameIdOne always holds the id of the run still
	 * pending, which is the id that cancelShipTasks cancels. Each gap is drawn from
	 * randomBetween(20, 30) ticks, roughly one to one and a half seconds.
	 */
	public static void repeatRedCoreBlast() {
		GameData.frameIdOne = Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				// Adding 0.5 to each block coordinate centres the blast in the block instead of at
				// its corner.
				GameData.getGameWorld().createExplosion(GameData.secondEndPoint.getBlockX() + 0.5,
						GameData.secondEndPoint.getBlockY() + 0.5, GameData.secondEndPoint.getBlockZ() + 0.5,
						1.0F, false, true);
				repeatRedCoreBlast();
			}
		}, GameData.randomBetween(20, 30));
	}

	/**
	 * Queues two one-off power 1.0 blasts at secondEndPoint, 8 and 13 ticks after the call. Both
	 * delays count from the call, not from each other. The task ids are not kept, so nothing in
	 * this class can cancel these blasts.
	 */
	public static void blastRedTwice() {
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				GameData.getGameWorld().createExplosion(GameData.secondEndPoint.getBlockX() + 0.5,
						GameData.secondEndPoint.getBlockY() + 0.5, GameData.secondEndPoint.getBlockZ() + 0.5,
						1.0F, false, true);
			}
		}, 8L);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				GameData.getGameWorld().createExplosion(GameData.secondEndPoint.getBlockX() + 0.5,
						GameData.secondEndPoint.getBlockY() + 0.5, GameData.secondEndPoint.getBlockZ() + 0.5,
						1.0F, false, true);
			}
		}, 13L);
	}

	/**
	 * Works like blastRedTwice with a third blast at 17 ticks, so the gaps are 5 and 4 ticks.
	 */
	public static void blastRedThrice() {
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				GameData.getGameWorld().createExplosion(GameData.secondEndPoint.getBlockX() + 0.5,
						GameData.secondEndPoint.getBlockY() + 0.5, GameData.secondEndPoint.getBlockZ() + 0.5,
						1.0F, false, true);
			}
		}, 8L);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				GameData.getGameWorld().createExplosion(GameData.secondEndPoint.getBlockX() + 0.5,
						GameData.secondEndPoint.getBlockY() + 0.5, GameData.secondEndPoint.getBlockZ() + 0.5,
						1.0F, false, true);
			}
		}, 13L);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				GameData.getGameWorld().createExplosion(GameData.secondEndPoint.getBlockX() + 0.5,
						GameData.secondEndPoint.getBlockY() + 0.5, GameData.secondEndPoint.getBlockZ() + 0.5,
						1.0F, false, true);
			}
		}, 17L);
	}

	/**
	 * Fires blasts at 8, 13, 17 and 30 ticks after the call; the last one trails the third by 13
	 * ticks.
	 */
	public static void blastRedFourTimes() {
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				GameData.getGameWorld().createExplosion(GameData.secondEndPoint.getBlockX() + 0.5,
						GameData.secondEndPoint.getBlockY() + 0.5, GameData.secondEndPoint.getBlockZ() + 0.5,
						1.0F, false, true);
			}
		}, 8L);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				GameData.getGameWorld().createExplosion(GameData.secondEndPoint.getBlockX() + 0.5,
						GameData.secondEndPoint.getBlockY() + 0.5, GameData.secondEndPoint.getBlockZ() + 0.5,
						1.0F, false, true);
			}
		}, 13L);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				GameData.getGameWorld().createExplosion(GameData.secondEndPoint.getBlockX() + 0.5,
						GameData.secondEndPoint.getBlockY() + 0.5, GameData.secondEndPoint.getBlockZ() + 0.5,
						1.0F, false, true);
			}
		}, 17L);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				GameData.getGameWorld().createExplosion(GameData.secondEndPoint.getBlockX() + 0.5,
						GameData.secondEndPoint.getBlockY() + 0.5, GameData.secondEndPoint.getBlockZ() + 0.5,
						1.0F, false, true);
			}
		}, 30L);
	}

	/**
	 * A faster form of the core loop. It has the same target but a gap of randomBetween(1, 10)
	 * ticks, and it keeps its pending id in frameIdThree, which the red countdown cancels when it
	 * reaches 1.
	 */
	public static void repeatRedRapidBlast() {
		GameData.frameIdThree = Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				GameData.getGameWorld().createExplosion(GameData.secondEndPoint.getBlockX() + 0.5,
						GameData.secondEndPoint.getBlockY() + 0.5, GameData.secondEndPoint.getBlockZ() + 0.5,
						1.0F, false, true);
				repeatRedRapidBlast();
			}
		}, GameData.randomBetween(1, 10));
	}

	/**
	 * Each run blasts a random block inside the red ship box, inset 4 blocks from every face; for
	 * example, with minX 100 and maxX 130 the x is drawn from randomBetween(104, 126). The pending
	 * id is kept in frameRowCount, which the detonateRedShip finale cancels 100 ticks after it
	 * starts this loop.
	 */
	public static void repeatRedAreaBlast() {
		GameData.frameRowCount = Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				Location myLocation = new Location(GameData.getGameWorld(),
						GameData.randomBetween(GameData.getRedShipMinX() + 4, GameData.getRedShipMaxX() - 4),
						GameData.randomBetween(GameData.getRedShipMinY() + 4, GameData.getRedShipMaxY() - 4),
						GameData.randomBetween(GameData.getRedShipMinZ() + 4, GameData.getRedShipMaxZ() - 4));

				GameData.getGameWorld().createExplosion(myLocation.getBlockX() + 0.5, myLocation.getBlockY() + 0.5,
						myLocation.getBlockZ() + 0.5, 1.0F, false, true);
				repeatRedAreaBlast();
			}
		}, GameData.randomBetween(20, 30));
	}

	/**
	 * Runs every 20 ticks (one second). Starting from 10, players who pass isPlayerInZone11 see
	 * 10, 9 and so on down to 1. On the run that shows 1, the rapid loop and this countdown are
	 * cancelled, detonateRedShip is queued 20 to 40 ticks later, and pointAReach drops to 0.
	 */
	public static void startRedCountdown() {
		GameData.frameIdFiftyTwo = Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				for (Player p : Bukkit.getOnlinePlayers()) {
					if (Locations.isPlayerInZone11(p)) {
						Messenger.sendChatTell(p, Msg.shipCountdown + " " + ChatColor.RED + ChatColor.BOLD + GameData.pointAReach
								+ GameData.getDefaultColor() + " " + Msg.countdownSuffix);

						p.playSound(p.getEyeLocation(), Sound.NOTE_PIANO, 10.0F, 3.0F);
					}
				}
				// The reschedule must come before the check below. It stores the new pending id in
				// frameIdFiftyTwo, so the cancel removes the next tick rather than the run already
				// in progress.
				if (GameData.pointAReach > 0) {
					startRedCountdown();
				}
				if (GameData.pointAReach == 1) {
					// frameIdThree holds the pending run of repeatRedRapidBlast.
					Bukkit.getScheduler().cancelTask(GameData.frameIdThree);
					Bukkit.getScheduler().cancelTask(GameData.frameIdFiftyTwo);
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							detonateRedShip();
						}
					}, GameData.randomBetween(20, 40));
				}
				// The decrement comes last, so the message and both checks above see the value
				// from before this tick.
				GameData.pointAReach -= 1;
			}
		}, 20L);
	}

	/**
	 * Cleared by the 100-tick follow-up of whichever ship's finale runs first.
	 */
	private static boolean firstRun = true;

	// Blows up random spots inside the ship; on the 24th blast the whole ship region is cleared.
	public static void detonateRedShip() {
		// Each call queues one step after GameData.arenaWorldId ticks. Each step blasts a random
		// point inset 4 blocks inside the ship box with a power drawn from randomBetween(3, 7).
		// pointBOffset counts finished steps and must start at 0 for the gate and finale branches
		// to fire.
		GameData.setRedExploding(true);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				Location myLocation = new Location(GameData.getGameWorld(),
						GameData.randomBetween(GameData.getRedShipMinX() + 4, GameData.getRedShipMaxX() - 4),
						GameData.randomBetween(GameData.getRedShipMinY() + 4, GameData.getRedShipMaxY() - 4),
						GameData.randomBetween(GameData.getRedShipMinZ() + 4, GameData.getRedShipMaxZ() - 4));

				int myIntA = GameData.randomBetween(3, 7);

				GameData.getGameWorld().createExplosion(myLocation.getBlockX() + 0.5, myLocation.getBlockY() + 0.5,
						myLocation.getBlockZ() + 0.5, myIntA, false, true);

				// The flag is set false here, but while steps remain the recursive call below sets
				// it true again at once. So it is true whenever a step is pending and false after
				// the last one.
				GameData.setRedExploding(false);

				// While fewer than 24 steps are done and the game is running, a new delay from
				// randomBetween(4, 10) is stored before the recursive call reads it, and the
				// counter is bumped afterwards. Tasks run on the main thread, so the queued step
				// sees the bumped value. If the game stops, the counter freezes and the chain
				// ends.
				if (GameData.pointBOffset < 24) {
					if (GameData.isGameRunning()) {
						GameData.arenaWorldId = GameData.randomBetween(4, 10);
						detonateRedShip();
						GameData.pointBOffset += 1;
					}
				}
				// True only after the first step, when the counter goes from 0 to 1. The gate
				// block and the block above it become air, and the red gates are unregistered.
				if (GameData.pointBOffset == 1) {
					GameData.getGameWorld().getBlockAt(GameData.getRedGate()).setTypeId(0);
					GameData.getGameWorld().getBlockAt(GameData.getRedGate().add(0, 1, 0)).setTypeId(0);
					GameData.getGameWorld().getBlockAt(GameData.getRedGate().add(0, -1, 0));

					SpaceballRun.unregisterRedGates();
				}
				// Reached in the same run that moves the counter from 23 to 24. Setting it to 25
				// at once stops this branch and the reschedule from firing again, so the step
				// already queued makes one last random blast and ends.
				if (GameData.pointBOffset == 24) {
					GameData.pointBOffset += 1;

					// Five power 10 blasts hit the ship's fixed points: the ship location, the
					// gate and blast points A, B and C.
					GameData.getGameWorld().createExplosion(GameData.getRedShipLocation(), 10.0F);
					GameData.getGameWorld().createExplosion(GameData.getRedGate(), 10.0F);
					GameData.getGameWorld().createExplosion(GameData.getRedBlastPointA(), 10.0F);
					GameData.getGameWorld().createExplosion(GameData.getRedBlastPointB(), 10.0F);
					GameData.getGameWorld().createExplosion(GameData.getRedBlastPointC(), 10.0F);

					// Both bounds are inclusive, so the box holds
					// (maxX-minX+1)·(maxY-minY+1)·(maxZ-minZ+1) blocks, all set to type id 0
					// within one tick; for example, a 31×21×41 box is 26,691 blocks.
					for (int x = GameData.getRedShipMinX(); x <= GameData.getRedShipMaxX(); x++) {
						for (int y = GameData.getRedShipMinY(); y <= GameData.getRedShipMaxY(); y++) {
							for (int z = GameData.getRedShipMinZ(); z <= GameData.getRedShipMaxZ(); z++) {
								GameData.getGameWorld().getBlockAt(x, y, z).setTypeId(0);
							}
						}

					}
					// Runs 80 ticks after the finale. It marks the red ship inactive, calls
					// DBase.commitAndClose, announces the loss and starts the payout.
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							GameData.setRedShipActive(false);

							DBase.commitAndClose();

							GameData.players = GameData.getGameWorld().getPlayers();
							for (Player p : GameData.players) {
								// Only players found in either kill map, or marked as a spectator
								// of either team, get the announcement; other players in the game
								// world are skipped.
								if ((GameData.savedKillCounts.containsKey(p.getName().toString())) || (GameData.savedBlueKills.containsKey(p.getName().toString())) || (GameData.isBlueSpectator(p)) || (GameData.isRedSpectator(p))) {
									Messenger.sendChatTell(p, "" + ChatColor.RED + "➢" + GameData.getDefaultColor() + " " + Msg.shipDestroyed + " " + ChatColor.RED + ChatColor.BOLD + Msg.redTeam + GameData.getDefaultColor() + "!");
									p.playSound(p.getEyeLocation(), Sound.NOTE_PIANO, 10.0F, 3.0F);
								}
							}

							// The reward goes to the player named by greenLineString, and only if
							// that player is on the blue team or is a blue spectator at this
							// moment.
							redPlayerName = GameData.greenLineString;
							if ((GameData.isBlueInGame(Bukkit.getPlayer(redPlayerName))) || (GameData.isBlueSpectator(Bukkit.getPlayer(redPlayerName)))) {
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run() {
										// A missing fouls entry means no payment. The entry is
										// removed after payment, so the same amount cannot be
										// credited twice. The amount is shown as whole dollars
										// followed by ".00".
										if (GameData.fouls.containsKey(redPlayerName)) {
											int moneyToAdd = ((Integer) GameData.fouls.get(redPlayerName)).intValue();
											GameScores.recordBlueMoneyAdd(Bukkit.getPlayerExact(redPlayerName), moneyToAdd);

											Messenger.sendChatWithSound(Bukkit.getPlayerExact(redPlayerName), ChatColor.BLUE + "" + ChatColor.BOLD + " +" + moneyToAdd + ".00" + ChatColor.BLUE + "$",
													Sound.ORB_PICKUP);

											GameData.fouls.remove(redPlayerName);
										}
									}
								}, 60L);
							}
							// The lobby clock is held for 80 ticks while the sign shows the red
							// team crossed out.
							GameLobby.clockPaused = true;
							GameLobby.setSignLines("§c§l" + Msg.signHeader, "§c§l" + Msg.redTeam, "§c§l✕", null);

							GameData.getArenaWorld().playSound(GameData.getArenaCenter(), Sound.NOTE_PIANO, 10.0F, 3.0F);
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									GameLobby.clockPaused = false;
								}
							}, 80L);
						}
					}, 80L);

					// Starts the random area blasts straight away; they run until the task queued
					// 100 ticks below cancels them through frameRowCount.
					repeatRedAreaBlast();

					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							Bukkit.getScheduler().cancelTask(GameData.frameRowCount);

							if (firstRun) {
								firstRun = false;
							}
							// The round end is queued only when the blue ship is no longer active;
							// while blue is still active, nothing is scheduled here.
							if (GameData.isBlueShipActive()) {
							}
							else {
								Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, GameCCount.roundEndTask, 60L);
							}
						}
					}, 100L);

					String players = "";
					for (Player player: Bukkit.getOnlinePlayers()) {
						players = players + player.getName().toString() + " / ";
					}
				}
			}
		}, GameData.arenaWorldId);
	}

	/**
	 * Blue twin of repeatRedCoreBlast. It aims at teamTwoSpawn, waits randomBetween(20, 30) ticks
	 * between runs, and keeps its pending id in frameIdTwo for cancelShipTasks.
	 */
	public static void repeatBlueCoreBlast() {
		GameData.frameIdTwo = Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				GameData.getGameWorld().createExplosion(GameData.teamTwoSpawn.getBlockX() + 0.5,
						GameData.teamTwoSpawn.getBlockY() + 0.5, GameData.teamTwoSpawn.getBlockZ() + 0.5,
						1.0F, false, true);
				repeatBlueCoreBlast();
			}
		}, GameData.randomBetween(20, 30));
	}

	/**
	 * Queues two blasts at teamTwoSpawn, 8 and 13 ticks after the call, with no stored id through
	 * which they could be cancelled.
	 */
	public static void blastBlueTwice() {
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				GameData.getGameWorld().createExplosion(GameData.teamTwoSpawn.getBlockX() + 0.5,
						GameData.teamTwoSpawn.getBlockY() + 0.5, GameData.teamTwoSpawn.getBlockZ() + 0.5,
						1.0F, false, true);
			}
		}, 8L);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				GameData.getGameWorld().createExplosion(GameData.teamTwoSpawn.getBlockX() + 0.5,
						GameData.teamTwoSpawn.getBlockY() + 0.5, GameData.teamTwoSpawn.getBlockZ() + 0.5,
						1.0F, false, true);
			}
		}, 13L);
	}

	/**
	 * Queues three blasts at teamTwoSpawn, 8, 13 and 17 ticks after the call.
	 */
	public static void blastBlueThrice() {
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				GameData.getGameWorld().createExplosion(GameData.teamTwoSpawn.getBlockX() + 0.5,
						GameData.teamTwoSpawn.getBlockY() + 0.5, GameData.teamTwoSpawn.getBlockZ() + 0.5,
						1.0F, false, true);
			}
		}, 8L);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				GameData.getGameWorld().createExplosion(GameData.teamTwoSpawn.getBlockX() + 0.5,
						GameData.teamTwoSpawn.getBlockY() + 0.5, GameData.teamTwoSpawn.getBlockZ() + 0.5,
						1.0F, false, true);
			}
		}, 13L);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				GameData.getGameWorld().createExplosion(GameData.teamTwoSpawn.getBlockX() + 0.5,
						GameData.teamTwoSpawn.getBlockY() + 0.5, GameData.teamTwoSpawn.getBlockZ() + 0.5,
						1.0F, false, true);
			}
		}, 17L);
	}

	/**
	 * Queues four blasts at teamTwoSpawn, 8, 13, 17 and 30 ticks after the call.
	 */
	public static void blastBlueFourTimes() {
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				GameData.getGameWorld().createExplosion(GameData.teamTwoSpawn.getBlockX() + 0.5,
						GameData.teamTwoSpawn.getBlockY() + 0.5, GameData.teamTwoSpawn.getBlockZ() + 0.5,
						1.0F, false, true);
			}
		}, 8L);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				GameData.getGameWorld().createExplosion(GameData.teamTwoSpawn.getBlockX() + 0.5,
						GameData.teamTwoSpawn.getBlockY() + 0.5, GameData.teamTwoSpawn.getBlockZ() + 0.5,
						1.0F, false, true);
			}
		}, 13L);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				GameData.getGameWorld().createExplosion(GameData.teamTwoSpawn.getBlockX() + 0.5,
						GameData.teamTwoSpawn.getBlockY() + 0.5, GameData.teamTwoSpawn.getBlockZ() + 0.5,
						1.0F, false, true);
			}
		}, 17L);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				GameData.getGameWorld().createExplosion(GameData.teamTwoSpawn.getBlockX() + 0.5,
						GameData.teamTwoSpawn.getBlockY() + 0.5, GameData.teamTwoSpawn.getBlockZ() + 0.5,
						1.0F, false, true);
			}
		}, 30L);
	}

	/**
	 * Keeps its pending id in frameIdFiftyOne, which startBlueCountdown cancels when pointCReach
	 * reaches 1; the gap is randomBetween(1, 10) ticks.
	 */
	public static void repeatBlueRapidBlast() {
		GameData.frameIdFiftyOne = Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				GameData.getGameWorld().createExplosion(GameData.teamTwoSpawn.getBlockX() + 0.5,
						GameData.teamTwoSpawn.getBlockY() + 0.5, GameData.teamTwoSpawn.getBlockZ() + 0.5,
						1.0F, false, true);
				repeatBlueRapidBlast();
			}
		}, GameData.randomBetween(1, 10));
	}

	/**
	 * Random blasts inside the blue ship box, inset 4 blocks from every face. The pending id in
	 * arenaIndex is the one the detonateBlueShip finale cancels.
	 */
	public static void repeatBlueAreaBlast() {
		GameData.arenaIndex = Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				Location myLocation = new Location(GameData.getGameWorld(),
						GameData.randomBetween(GameData.getBlueShipMinX() + 4, GameData.getBlueShipMaxX() - 4),
						GameData.randomBetween(GameData.getBlueShipMinY() + 4, GameData.getBlueShipMaxY() - 4),
						GameData.randomBetween(GameData.getBlueShipMinZ() + 4, GameData.getBlueShipMaxZ() - 4));

				GameData.getGameWorld().createExplosion(myLocation.getBlockX() + 0.5, myLocation.getBlockY() + 0.5,
						myLocation.getBlockZ() + 0.5, 1.0F, false, true);
				repeatBlueAreaBlast();
			}
		}, GameData.randomBetween(20, 30));
	}

	/**
	 * The same one-second countdown as the red side, driven by pointCReach. On the run that shows
	 * 1, it cancels the blue rapid loop and itself and queues detonateBlueShip 20 to 40 ticks
	 * later.
	 */
	public static void startBlueCountdown() {
		GameData.frameIdFiftyThree = Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				for (Player p : Bukkit.getOnlinePlayers()) {
					if (Locations.isPlayerInZone11(p)) {
						Messenger.sendChatTell(p, Msg.shipCountdown + " " + ChatColor.BLUE + ChatColor.BOLD + GameData.pointCReach
								+ GameData.getDefaultColor() + " " + Msg.countdownSuffix);

						p.playSound(p.getEyeLocation(), Sound.NOTE_PIANO, 10.0F, 3.0F);
					}
				}
				// As on the red side, rescheduling first puts the new pending id into
				// frameIdFiftyThree before the cancel below reads it.
				if (GameData.pointCReach > 0) {
					startBlueCountdown();
				}
				if (GameData.pointCReach == 1) {
					Bukkit.getScheduler().cancelTask(GameData.frameIdFiftyOne);
					Bukkit.getScheduler().cancelTask(GameData.frameIdFiftyThree);
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							detonateBlueShip();
						}
					}, GameData.randomBetween(20, 40));
				}
				GameData.pointCReach -= 1;
			}
		}, 20L);
	}

	// Blows up random spots inside the ship; on the 24th blast the whole ship region is cleared.
	public static void detonateBlueShip() {
		// Blue chain: the delay is read from GameData.ballSpeed and the counter is pointCOffset;
		// otherwise the 24-step sequence matches detonateRedShip.
		GameData.setBlueExploding(true);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				Location myLocation = new Location(GameData.getGameWorld(),
						GameData.randomBetween(GameData.getBlueShipMinX() + 4, GameData.getBlueShipMaxX() - 4),
						GameData.randomBetween(GameData.getBlueShipMinY() + 4, GameData.getBlueShipMaxY() - 4),
						GameData.randomBetween(GameData.getBlueShipMinZ() + 4, GameData.getBlueShipMaxZ() - 4));

				int myIntA = GameData.randomBetween(3, 7);

				GameData.getGameWorld().createExplosion(myLocation.getBlockX() + 0.5, myLocation.getBlockY() + 0.5,
						myLocation.getBlockZ() + 0.5, myIntA, false, true);
				GameData.setBlueExploding(false);

				// The next delay is stored in ballSpeed before the recursive call reads it, and
				// the counter is bumped afterwards, so the queued step sees the new count.
				if (GameData.pointCOffset < 24) {
					if (GameData.isGameRunning()) {
						GameData.ballSpeed = GameData.randomBetween(4, 10);
						detonateBlueShip();
						GameData.pointCOffset += 1;
					}
				}
				// The first step removes the blue gate blocks and unregisters the blue gates.
				if (GameData.pointCOffset == 1) {
					GameData.getGameWorld().getBlockAt(GameData.getBlueGate()).setTypeId(0);
					GameData.getGameWorld().getBlockAt(GameData.getBlueGate().add(0, 1, 0)).setTypeId(0);
					GameData.getGameWorld().getBlockAt(GameData.getBlueGate().add(0, -1, 0));

					SpaceballRun.unregisterBlueGates();
				}
				// Moving the counter to 25 at once means the trailing queued step only makes a
				// random blast and does not repeat this finale.
				if (GameData.pointCOffset == 24) {
					GameData.pointCOffset += 1;

					GameData.getGameWorld().createExplosion(GameData.getBlueShipLocation(), 10.0F);
					GameData.getGameWorld().createExplosion(GameData.getBlueGate(), 10.0F);
					GameData.getGameWorld().createExplosion(GameData.getBlueBlastPointA(), 10.0F);
					GameData.getGameWorld().createExplosion(GameData.getBlueBlastPointB(), 10.0F);
					GameData.getGameWorld().createExplosion(GameData.getBlueBlastPointC(), 10.0F);

					// Clears the inclusive blue ship box in a single tick, in the same way as the
					// red side.
					for (int x = GameData.getBlueShipMinX(); x <= GameData.getBlueShipMaxX(); x++) {
						for (int y = GameData.getBlueShipMinY(); y <= GameData.getBlueShipMaxY(); y++) {
							for (int z = GameData.getBlueShipMinZ(); z <= GameData.getBlueShipMaxZ(); z++) {
								GameData.getGameWorld().getBlockAt(x, y, z).setTypeId(0);
							}
						}

					}
					// Runs 80 ticks after the finale. It marks the blue ship inactive, calls
					// DBase.commitAndClose, announces the loss and starts the payout.
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							GameData.setBlueShipActive(false);

							DBase.commitAndClose();

							GameData.players = GameData.getGameWorld().getPlayers();
							for (Player p : GameData.players) {
								if ((GameData.savedKillCounts.containsKey(p.getName().toString())) || (GameData.savedBlueKills.containsKey(p.getName().toString())) || (GameData.isBlueSpectator(p)) || (GameData.isRedSpectator(p))) {
									Messenger.sendChatTell(p, "" + ChatColor.BLUE + "➢" + GameData.getDefaultColor() + " " + Msg.shipDestroyed + " " + ChatColor.BLUE + ChatColor.BOLD + Msg.blueTeam + GameData.getDefaultColor() + "!");
									p.playSound(p.getEyeLocation(), Sound.NOTE_PIANO, 10.0F, 3.0F);
								}
							}

							// The payout goes to the player named by bannerSuffix, if that player
							// is on the red team or is a red spectator. It is taken from the
							// steals map 60 ticks later, and the entry is removed after payment.
							bluePlayerName = GameData.bannerSuffix;
							if ((GameData.isRedInGame(Bukkit.getPlayer(bluePlayerName))) || (GameData.isRedSpectator(Bukkit.getPlayer(bluePlayerName)))) {
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run() {
										if (GameData.steals.containsKey(bluePlayerName)) {
											int moneyToAdd = ((Integer) GameData.steals.get(bluePlayerName)).intValue();
											GameScores.recordRedMoneyAdd(Bukkit.getPlayerExact(bluePlayerName), moneyToAdd);

											Messenger.sendChatWithSound(Bukkit.getPlayerExact(bluePlayerName), ChatColor.RED + "" + ChatColor.BOLD + " +" + moneyToAdd + ".00" + ChatColor.RED + "$",
													Sound.ORB_PICKUP);

											GameData.steals.remove(bluePlayerName);
										}
									}
								}, 60L);
							}
							// The lobby clock is held for 80 ticks while the sign shows the blue
							// team crossed out.
							GameLobby.clockPaused = true;
							GameLobby.setSignLines("§9§l" + Msg.signHeader, "§9§l" + Msg.blueTeam, "§9§l✕", null);

							GameData.getArenaWorld().playSound(GameData.getArenaCenter(), Sound.NOTE_PIANO, 10.0F, 3.0F);
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									GameLobby.clockPaused = false;
								}
							}, 80L);
						}
					}, 80L);

					// The area blasts run until the task queued below cancels them through
					// arenaIndex 100 ticks later.
					repeatBlueAreaBlast();

					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							Bukkit.getScheduler().cancelTask(GameData.arenaIndex);

							if (firstRun) {
								firstRun = false;
							}
							// The round end is queued only when the red ship is no longer active.
							if (GameData.isRedShipActive()) {
							}
							else {
								Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, GameCCount.roundEndTask, 60L);
							}
						}
					}, 100L);

					String players = "";
					for (Player player: Bukkit.getOnlinePlayers()) {
						players = players + player.getName().toString() + " / ";
					}
				}
			}
		}, GameData.ballSpeed);
	}

	/**
	 * Stops only the three looping tasks whose ids are kept for each ship: the core loop, the
	 * rapid loop and the countdown. Each side is cancelled only when GameData reports that ship
	 * halted. The area loops, the detonation chains and the one-off blasts are not stopped here.
	 */
	public static void cancelShipTasks() {
		if (GameData.isBlueShipHalted()) {
			Bukkit.getScheduler().cancelTask(GameData.frameIdTwo);
			Bukkit.getScheduler().cancelTask(GameData.frameIdFiftyOne);
			Bukkit.getScheduler().cancelTask(GameData.frameIdFiftyThree);
		}
		if (GameData.isRedShipHalted()) {
			Bukkit.getScheduler().cancelTask(GameData.frameIdOne);
			Bukkit.getScheduler().cancelTask(GameData.frameIdThree);
			Bukkit.getScheduler().cancelTask(GameData.frameIdFiftyTwo);
		}
	}
}
