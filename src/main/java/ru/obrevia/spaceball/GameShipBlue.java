/*
 * Resolves a shot at the blue team's ship. From the projectile's position it walks up to 50 blocks
 * along the shooter's facing direction and notes any shield block and either target block on that
 * line, then decides whether the shot counts. A counted hit by a player for which isRedInGame is
 * true advances the shared GameData hit counters, pays points, cracks the target through
 * sendBreakAnimation and, in the second phase, fires GameShipEvent blasts. The eleventh hit of a
 * phase destroys the current target with scheduled explosions. The first destruction makes the
 * blue target scorable; the second ends the round and starts the victory countdown.
 */
package ru.obrevia.spaceball;

import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_4_R1.Packet55BlockBreakAnimation;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_4_R1.CraftServer;
import org.bukkit.craftbukkit.v1_4_R1.CraftWorld;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.util.BlockIterator;
import org.bukkit.util.Vector;

public class GameShipBlue {

	// block ids that stop a shot before it reaches a target
	List<Integer> shieldBlockIds = Arrays.asList (89, 42);
	/**
	 * Once set, stays true for the rest of the walk, so target blocks that come after a shield
	 * block are ignored, while ones met before it still count.
	 */
	private boolean blocked;
	private boolean scored;
	BlockIterator iterator = null;
	/**
	 * The two target-block fields are only tested for null, acting as "this target lay on the
	 * shot's line" markers.
	 */
	Block redTargetBlock = null;
	Block blueTargetBlock = null;
	private boolean hitRedTarget;
	private boolean hitBlueTarget;
	private String winnerName;

	/**
	 * All of the work happens in the constructor; creating the object processes one shot.
	 * Deprecation is suppressed for the numeric block type id calls.
	 */
	@SuppressWarnings("deprecation")
	public GameShipBlue(Spaceball inst, Projectile Blueball, Player player) { 

		blocked = false;
		scored = false;
		hitRedTarget = false;
		hitBlueTarget = false;

		{ // scoring

			if (Blueball instanceof Snowball) {
				Snowball shot = (Snowball) Blueball;
				Vector p = shot.getLocation().toVector();
				Vector d = shot.getShooter().getLocation().getDirection();
				int range = 50;
				// The ray starts at the projectile but follows the shooter's current facing, not
				// the projectile's velocity. An iterator is built only for a Snowball or a
				// Fireball, and the loop below relies on one of them having set it.
				iterator = new BlockIterator(shot.getWorld(), p, d, 0, range);
			}

			if (Blueball instanceof Fireball) {
				Fireball shot = (Fireball) Blueball;
				Vector p = shot.getLocation().toVector();
				Vector d = shot.getShooter().getLocation().getDirection();
				int range = 50;
				iterator = new BlockIterator(shot.getWorld(), p, d, 0, range);
			}

			// The loop always runs the full 50-block range; finding a target does not stop it, so
			// both targets can be flagged by one shot.
			while (iterator.hasNext()) {
				Block block = iterator.next();

				{ // check for shield blocks
					if (shieldBlockIds.contains(block.getTypeId())) {
						blocked = true;
					}
				}

				// check for targets

				if (!blocked) {
					if (block.getLocation().equals(GameData.getRedTargetLocation())) {
						hitRedTarget = true;
						redTargetBlock = block;
					}
				}

				if (!blocked) {
					if (block.getLocation().equals(GameData.getBlueTargetLocation())) {
						hitBlueTarget = true;
						blueTargetBlock = block;
					}
				}
			}
		}

		if (hitRedTarget || hitBlueTarget) {

			// A snowball on the red target, while that block is not air (id 0), never scores. Red
			// players are told they need a fireball; blue players are told the target is not
			// theirs.
			if ((redTargetBlock != null) && (GameData.getRedTargetLocation().getBlock().getTypeId() != 0) && (Blueball instanceof Snowball)) {
				if (GameData.isRedInGame(player)) {
					Messenger.sendChatTell(player, GameData.getPlayerBoldPrefix(player) + Msg.NEEDS_FIREBALL + GameData.getDefaultColor() + "!");
				}
				if (GameData.isBlueInGame(player)) {
					Messenger.sendChatTell(player, ChatColor.RED + "" + "\u27a2" + GameData.getDefaultColor() + " " + Msg.NOT_YOUR_TARGET + " " + ChatColor.RED + "" + ChatColor.BOLD + Msg.RED_TEAM_NAME + GameData.getDefaultColor() + "!");
				}
				return;
			} else if (((redTargetBlock != null) && (GameData.getRedTargetLocation().getBlock().getTypeId() != 0) && (Blueball instanceof Fireball)) ||
					   ((blueTargetBlock != null) && (GameData.getRedTargetLocation().getBlock().getTypeId() == 0) && (Blueball instanceof Fireball)) || 
					   ((blueTargetBlock != null) && (GameData.getRedTargetLocation().getBlock().getTypeId() == 0) && (Blueball instanceof Snowball))) {

				// The shot scores if a fireball hits the standing red target, or if either
				// projectile hits the blue target after the red target block has become air. The
				// blue target therefore counts only once the first target is gone.
				scored = true;

			}
		}

		if (scored) {

			// Only a scoring player for whom isRedInGame is true changes game state; a scoring
			// blue player just gets the message near the end.
			if (GameData.isRedInGame(player)) {

				// pointELimit is the phase: 0 for the first target, 1 for the second, and 11 once
				// both are down. pointEOffset counts hits in the current phase. Once the phase
				// reaches 11, the counter stops moving, so later hits change nothing.
				if (GameData.pointELimit == 0 || GameData.pointELimit == 1) {
					GameData.pointEOffset++;
				}

				// first hit: announce it to everyone else in the game
				if (GameData.pointELimit == 0 && GameData.pointEOffset == 1) {
					GameData.players = GameData.getSpawnWorld().getPlayers();
					for (Player p: GameData.players) {
						if (!p.equals(player) && (GameData.savedKillCounts.containsKey(p.getName().toString()) || GameData.savedBlueKills.containsKey(p.getName().toString()) || GameData.isBlueSpectator(p) || GameData.isRedSpectator(p))) {
							Messenger.sendChatTell(p,  ChatColor.BLUE + "" + "\u27a2" + GameData.getDefaultColor() + " " + Msg.FIRST_HIT_BY + " " + ChatColor.BLUE + "" + ChatColor.BOLD + Msg.BLUE_TEAM_NAME + GameData.getDefaultColor() + "!");
							p.playSound(p.getEyeLocation(), Sound.NOTE_PIANO, 10F, 3.0F);
						}
					}
					if (!GameData.firstStrikePlayers.contains(player.getName().toString())) {
						GameData.firstStrikePlayers.add(player.getName().toString());
					}
				}

				// Hits 1 to 10 earn random points. For example, with pointELimit 0, a roll of 9
				// and doubleRankOf 2, the chat shows +11, while recordRedPlus receives 9.
				if ((GameData.pointELimit == 0) && (GameData.pointEOffset != 11)) {
					int randPoints = GameData.randomInclusive(7, 14);
					Messenger.sendOrbPickupChat(player, randPoints + GameData.doubleRankOf(player.getName().toString()), Msg.HIT_REWARD + " " + ChatColor.RED + ChatColor.BOLD + "+" + (randPoints + GameData.doubleRankOf(player.getName().toString())) + GameData.getDefaultColor() + " " + Msg.POINTS);
					GameScores.recordRedPlus(player, randPoints);
				}
				if ((GameData.pointELimit == 1) && (GameData.pointEOffset != 11)) {
					int randPoints = GameData.randomInclusive(9, 15);
					Messenger.sendOrbPickupChat(player, randPoints + GameData.doubleRankOf(player.getName().toString()), Msg.HIT_REWARD + " " + ChatColor.RED + ChatColor.BOLD + "+" + (randPoints + GameData.doubleRankOf(player.getName().toString())) + GameData.getDefaultColor() + " " + Msg.POINTS);
					GameScores.recordRedPlus(player, randPoints);
				}

				// bonus points for destroying a target

				if ((GameData.pointELimit == 0) && (GameData.pointEOffset == 11)) {
					{
						int randBonus = GameData.randomInclusive(60, 70) + GameData.doubleRankOf(player.getName().toString());	
						Messenger.sendChatWithSound(player, ChatColor.BLUE + "" + "\u27a2" + GameData.getDefaultColor() + " " + Msg.FIRST_TARGET_BONUS + " " + ChatColor.RED + ChatColor.BOLD + "+" + randBonus + GameData.getDefaultColor() + " " + Msg.POINTS, Sound.ORB_PICKUP);
						GameData.setSilverCount(player, randBonus);
					}
				}

				if ((GameData.pointELimit == 1) && (GameData.pointEOffset == 11)) {
					{
						int randBonus = GameData.randomInclusive(80, 150) + GameData.doubleRankOf(player.getName().toString());	
						Messenger.sendChatWithSound(player, ChatColor.BLUE + "" + "\u27a2" + GameData.getDefaultColor() + " " + Msg.FINAL_TARGET_BONUS + " " + ChatColor.RED + ChatColor.BOLD + "+" + randBonus + GameData.getDefaultColor() + " " + Msg.POINTS, Sound.ORB_PICKUP);
						GameData.setBronzeCount(player, randBonus);
						// winnerName must be set here because the phase-1 destruction block
						// further down reads it.
						GameData.setRoundActive(false);
						winnerName = player.getName().toString();
						GameData.bannerSuffix = player.getName().toString();
						Bukkit.getScheduler().cancelTask(GameData.roundTaskId);
					}
				}

				// crack the target block one stage further per hit
				for (Player p: Bukkit.getOnlinePlayers()) {
					// Hit n shows crack stage n−1 at teamTwoSpawn. The team and spectator check
					// applies only to stage 0; stages 1 to 9 are sent while looping over every
					// online player.
					if ((GameData.isBlueInGame(p) || GameData.isRedInGame(p) || GameData.isBlueSpectator(p) || GameData.isRedSpectator(p) || GameData.isShielded(p)) && (GameData.pointEOffset == 1)) {
						sendBreakAnimation(0, p);
					}
					if ((GameData.pointEOffset == 2)) {
						sendBreakAnimation(1, p);
					}
					if ((GameData.pointEOffset == 3)) {
						sendBreakAnimation(2, p);
					}
					if ((GameData.pointEOffset == 4)) {
						sendBreakAnimation(3, p);
					}
					if ((GameData.pointEOffset == 5)) {
						sendBreakAnimation(4, p);
					}
					if ((GameData.pointEOffset == 6)) {
						sendBreakAnimation(5, p);
					}
					if ((GameData.pointEOffset == 7)) {
						sendBreakAnimation(6, p);
					}
					if ((GameData.pointEOffset == 8)) {
						sendBreakAnimation(7, p);
					}
					if ((GameData.pointEOffset == 9)) {
						sendBreakAnimation(8, p);
					}
					if ((GameData.pointEOffset == 10)) {
						sendBreakAnimation(9, p);
					}
				}

				// In the second phase, the number of blasts per hit rises with the hit count: one
				// repeating blast on hit 1, two on hits 2–5, three on hits 6–7 and four on hits
				// 8–10.
				if (GameData.pointELimit == 1) {

					if (GameData.pointEOffset == 1) {

						GameShipEvent.repeatBlueCoreBlast();
					}

					if (GameData.pointEOffset == 2) {

						GameShipEvent.blastBlueTwice();
					}

					if (GameData.pointEOffset== 3) {

						GameShipEvent.blastBlueTwice();
					}

					if (GameData.pointEOffset == 4) {

						GameShipEvent.blastBlueTwice();
					}

					if (GameData.pointEOffset == 5) {

						GameShipEvent.blastBlueTwice();
					}

					if (GameData.pointEOffset == 6) {

						GameShipEvent.blastBlueThrice();
					}

					if (GameData.pointEOffset == 7) {

						GameShipEvent.blastBlueThrice();
					}

					if (GameData.pointEOffset == 8) {

						GameShipEvent.blastBlueFourTimes();
					}

					if (GameData.pointEOffset == 9) {

						GameShipEvent.blastBlueFourTimes();
					}

					if (GameData.pointEOffset == 10) {

						GameShipEvent.blastBlueFourTimes();
					}
				}

				// First target destroyed: the counter is reset to 0 and the phase moves to 1
				// before anything else, so the next shot starts phase 1 at hit 1.
				if (GameData.pointEOffset == 11 && GameData.pointELimit == 0) {

					GameData.pointEOffset = 0; // reset offset
					GameData.pointELimit++;

					for (Player p: Bukkit.getOnlinePlayers()) {
						if (GameData.isBlueInGame(p) || GameData.isRedInGame(p) || GameData.isBlueSpectator(p) || GameData.isRedSpectator(p) || GameData.isShielded(p)) {
							sendBreakAnimation(11, p);
						}
					}

					// Runs every 10 ticks starting at once. Each run explodes a random block
					// within one block of the red target. After four runs it resets pointBLimit
					// and cancels itself.
					GameData.blueGoals3 = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(inst, new Runnable() { 

						@Override
						public void run() {

							Location spawnLoc = new Location(GameData.getSpawnWorld(), GameData.randomInclusive(GameData.getRedTargetLocation().getBlockX() + 1, GameData.getRedTargetLocation().getBlockX() - 1), GameData.randomInclusive(GameData.getRedTargetLocation().getBlockY() + 1, GameData.getRedTargetLocation().getBlockY() - 1), GameData.randomInclusive(GameData.getRedTargetLocation().getBlockZ() + 1, GameData.getRedTargetLocation().getBlockZ() - 1));
							GameData.getSpawnWorld().createExplosion(spawnLoc.getBlockX() + 0.5, spawnLoc.getBlockY() + 0.5, spawnLoc.getBlockZ() + 0.5, 2, false, true);

							GameData.pointBLimit++;
							if (GameData.pointBLimit == 4) {
								GameData.pointBLimit = 0;
								Bukkit.getScheduler().cancelTask(GameData.blueGoals3);
							}
						}
					}, 0L, 10L);

					// The block at teamTwoSpawn is cleared synchronously. That air block is what
					// makes the blue target scorable. Moving teamTwoSpawn onto the blue target
					// then redirects later crack animations there.
					GameData.getSpawnWorld().getBlockAt(GameData.teamTwoSpawn).setTypeId(0);
					GameData.setFirstTargetDestroyed(true);
					GameData.teamTwoSpawn = GameData.getBlueTargetLocation();

				}

				if (GameData.pointEOffset == 11 && GameData.pointELimit == 1) {

					// Setting the phase to 11 leaves it outside 0 and 1, which stops all further
					// counting and rewards.
					GameData.pointELimit = GameData.pointELimit + 10;
					GameData.pointEOffset = 0;

					Player[] onlinePlayers = Bukkit.getOnlinePlayers();
					for (Player p: onlinePlayers) {

						sendBreakAnimation(13, p);

					}

					GameScores.recordRedShipAdd(Bukkit.getPlayerExact(winnerName));
					GameData.steals.put(winnerName, GameData.randomInclusive(100, 160) + GameData.doubleRankOf(player.getName().toString()));
					GameData.setFlagFA(true);

					Bukkit.getScheduler().cancelTask(GameData.frameIdTwo); 

					// Four explosions around the blue target, 10 ticks apart. On the fourth run it
					// cancels itself, clears teamTwoSpawn, starts the rapid blast, announces the
					// blue team's victory and starts the countdown.
					GameData.countdownSeconds = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(inst, new Runnable() { 

						@Override
						public void run() {

							Location spawnLoc = new Location(GameData.getSpawnWorld(), GameData.randomInclusive(GameData.getBlueTargetLocation().getBlockX() + 1, GameData.getBlueTargetLocation().getBlockX() - 1), GameData.randomInclusive(GameData.getBlueTargetLocation().getBlockY() + 1, GameData.getBlueTargetLocation().getBlockY() - 1), GameData.randomInclusive(GameData.getBlueTargetLocation().getBlockZ() + 1, GameData.getBlueTargetLocation().getBlockZ() - 1));
							GameData.getSpawnWorld().createExplosion(spawnLoc.getBlockX() + 0.5, spawnLoc.getBlockY() + 0.5, spawnLoc.getBlockZ() + 0.5, 2, false, true);

							GameData.pointBLimit++;
							if (GameData.pointBLimit == 4) {
								Bukkit.getScheduler().cancelTask(GameData.countdownSeconds);
								GameData.getSpawnWorld().getBlockAt(GameData.teamTwoSpawn).setTypeId(0);
								GameData.teamTwoSpawn = GameData.getBlueTargetLocation();

								GameShipEvent.repeatBlueRapidBlast();

								GameData.players = GameData.getSpawnWorld().getPlayers();
								for (Player p: GameData.players) {
									if (GameData.savedKillCounts.containsKey(p.getName().toString()) || GameData.savedBlueKills.containsKey(p.getName().toString()) || GameData.isBlueSpectator(p) || GameData.isRedSpectator(p)) {
										Messenger.sendChatTell(p, ChatColor.BLUE + "" + "\u27a2" + GameData.getDefaultColor() + " " + Msg.VICTORY + " " + ChatColor.BLUE + "" + ChatColor.BOLD + Msg.BLUE_TEAM_NAME + GameData.getDefaultColor() + "!");
										p.playSound(p.getEyeLocation(), Sound.NOTE_PIANO, 10F, 3.0F);
									}
								}

								GameShipEvent.startBlueCountdown();
							}
						}
					}, 0L, 10L);
				}

				// After a red player's scoring hit, the method ends here, so the message below
				// only reaches blue players.
				return;
			}

			if (GameData.isBlueInGame(player)) {
				Messenger.sendChatTell(player, ChatColor.RED + "" + "\u27a2" + GameData.getDefaultColor() + " " + Msg.NOT_YOUR_TARGET + " " + ChatColor.RED + "" + ChatColor.BOLD + Msg.RED_TEAM_NAME + GameData.getDefaultColor() + "!");

			}
		}
		scored = false;
	}

	/**
	 * Builds a block-break animation packet for the block at teamTwoSpawn with the given stage. It
	 * sends the packet through the server's player list to players within 120 blocks of that block
	 * in p's world dimension. Since the recipients depend only on p's dimension, calling this once
	 * per online player can repeat the packet for nearby players.
	 */
	private void sendBreakAnimation(int index, Player p) {
		Packet55BlockBreakAnimation pbba = new Packet55BlockBreakAnimation(0, GameData.teamTwoSpawn.getBlockX(), GameData.teamTwoSpawn.getBlockY(), GameData.teamTwoSpawn.getBlockZ(), index);
		int dimension = ((CraftWorld) p.getWorld()).getHandle().dimension;
		((CraftServer) p.getServer()).getHandle().sendPacketNearby(GameData.teamTwoSpawn.getBlockX(), GameData.teamTwoSpawn.getBlockY(), GameData.teamTwoSpawn.getBlockZ(), 120, dimension, pbba);
	}

}
