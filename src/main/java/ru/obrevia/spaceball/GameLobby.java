/*
 * Bukkit listener that runs the pre-match lobby of an arena world. Move events track which zone
 * each player stands in and record their side choice in GameData sets. A button press confirms the
 * choice. Once every counted player has confirmed, a countdown runs on scheduler ticks. When it
 * ends it either teleports the chosen players into the match or clears their choices. A sign at
 * GameData's centre location B shows player counts, the countdown and the match clock. State is
 * static and shared with GameData. The call chain is startCountdown, then countdownTick repeating
 * every 20 ticks, then prepareGame, teleportSelectedPlayers and resetClock.
 */
package ru.obrevia.spaceball;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.obrevia.spaceball.utils.ChatPlusStartInfo;
import ru.obrevia.spaceball.utils.DBase;
import ru.obrevia.spaceball.utils.Locations;
import ru.obrevia.spaceball.utils.LogDebug;
import ru.obrevia.spaceball.utils.Ranks;

/**
 * Lobby listener. Welcomes {@link Player}s, keeps the lobby {@link Sign}
 * up to date and runs the team selection and start countdown.
 */

public class GameLobby implements Listener {
	/**
	 * Names of players whose latest move ended inside zone 2, keyed and valued by the same name;
	 * onPlayerMove adds and removes entries and getLobbyPlayerCount counts them.
	 */
	private static HashMap<String, String> playersInLobby = new HashMap<String, String>();
	/**
	 * Counted together with playersInLobby by getLobbyPlayerCount.
	 */
	private static HashMap<String, String> queuedPlayers = new HashMap<String, String>();
	private static LogDebug debugLog;
	private static Spaceball plugin;
	/**
	 * The two team sizes are taken in prepareGame from the vote and spectating counts, and their
	 * sum can raise the stored maximum match size; countdownSeconds is set to 4 by startCountdown
	 * and lowered by one on each countdownTick run.
	 */
	static int firstTeamSize, secondTeamSize, countdownSeconds;
	/**
	 * Snapshots of the arena world's entities, and of the spawn world's, retaken by the cleanup
	 * task on every run before it walks them.
	 */
	private static volatile List<Entity> worldEntities;
	private static volatile List<Entity> secondWorldEntities;
	Messenger messenger;
	/**
	 * Sign state read from the world again on every update, so it always reflects the block as it
	 * is at that moment.
	 */
	private static Sign lobbySign;
	/**
	 * Match clock components, advanced once per second by the repeating task from startClock and
	 * zeroed by resetClock.
	 */
	static int seconds, minutes, hours, unusedCounter;
	/**
	 * Scheduler ids kept so showFinalTime and updateSignTimer can cancel the repeating clock and
	 * count tasks; startClock and startSignTimer overwrite them on each call.
	 */
	public static int clockTaskId, signTimerTaskId;
	/**
	 * Zero-padded clock text from the most recent clock run; showFinalTime reads it to print the
	 * last time shown.
	 */
	private static String secondsText, minutesText, hoursText;
	/**
	 * While true, the clock task keeps counting and keeps writing GameData.gameTime, but stops
	 * rewriting the sign.
	 */
	public static boolean clockPaused = false;
	/**
	 * Set when the repeating count task starts and cleared when it is cancelled, so
	 * updateSignTimer never starts a second copy.
	 */
	private static boolean signTimerRunning = false;
	/**
	 * Set as soon as the last counted player confirms a side and cleared when the countdown ends,
	 * either way; while it is set, button presses on the join button are cancelled.
	 */
	public static boolean startPending = false;
	/**
	 * Reset to false by every startCountdown; finalCountShown makes the start message go out only
	 * once per countdown.
	 */
	static boolean introShown, finalCountShown;
	boolean initialized = false;
	private int limit = 100000;
	
	/**
	 * Stores the plugin statically before anything else, because every scheduled task in this
	 * class needs it, then starts the repeating mob cleanup and queues the first sign text.
	 */
	public GameLobby(Spaceball p) {
		plugin = p;
		scheduleEntityCleanup();
		
		// finalPhaseActive picks the sign variant; both variants are written 60 ticks later
		// through scheduleSignUpdate.
		if (GameData.finalPhaseActive) showLobbySign();
		else showClosedSign();
	}
	
	/**
	 * Cancels block forming. Carries no {@link EventHandler} annotation.
	 * 
	 * @param event the {@link BlockFormEvent}
	 */
	public void onBlockForm(BlockFormEvent event) {
		event.getBlock();
		event.setCancelled(true);
	}
	
	/**
	 * Count shown in red on the lobby sign: players in game on red plus the disconnected set,
	 * which is the set that button confirmations in zone 5 fill.
	 */
	private static int getRedCount() {
		return GameData.inGameRedCount() + GameData.disconnectedCount();
	}
	
	/**
	 * Count shown in blue on the lobby sign: players in game on blue plus the ghost set, which is
	 * the set that button confirmations in zone 4 fill.
	 */
	private static int getBlueCount() {
		return GameData.inGameBlueCount() + GameData.ghostCount();
	}
	
	/**
	 * Does nothing until the constructor has stored the plugin. DBase.getOg picks the open text
	 * with live counts or the closed text. With 3 red and 2 blue the fourth line becomes "§c3
	 * §92", red digits, five spaces, blue digits.
	 */
	public static void showLobbySign() {
		if (plugin != null) {
			if (DBase.getOg()) scheduleSignUpdate("", "§a§l" + Msg.lobbySignOpen, "", "§c" + getRedCount() + "" + "     " + "§9" + getBlueCount());
			else scheduleSignUpdate("", "§7§l" + Msg.lobbySignClosed, "", "§c     §9");
		}
	}
	
	/**
	 * Writes the closed text with empty coloured count slots, 60 ticks later, once the plugin is
	 * set.
	 */
	public static void showClosedSign() {
		if (plugin != null) scheduleSignUpdate("", "§7§l" + Msg.lobbySignClosed, "", "§c     §9");
	}
	
	/**
	 * Writes the sign after a 60-tick delay, three seconds at the normal 20 ticks per second. A
	 * null line keeps the text already on the sign, while an empty string blanks that line. The
	 * block at centre location B must be a sign when the task runs, or the cast throws.
	 */
	public static void scheduleSignUpdate(final String line1, final String line2, final String line3, final String line4) {
		if (plugin != null) {
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run() {
					// Location.add changes and returns the same location, so adding zeros leaves
					// GameData's centre location as it is.
					lobbySign = (Sign) GameData.getArenaWorld().getBlockAt(GameData.getCenterLocationB().add(0, 0, 0)).getState();
					if (line1 != null) lobbySign.setLine(0, line1);
					if (line2 != null) lobbySign.setLine(1, line2);
					if (line3 != null) lobbySign.setLine(2, line3);
					if (line4 != null) lobbySign.setLine(3, line4);
					// Sign text changes reach players only after update() writes the state back to
					// the block.
					lobbySign.update();
				}
			}, 60L);
		}
	}
	
	/**
	 * Immediate variant used by the countdown, clock and count tasks. It acts only while
	 * GameData.soundD is true and is otherwise a silent no-op. Null lines are kept as they are, as
	 * in scheduleSignUpdate.
	 */
	public static void setSignLines(String line1, String line2, String line3, String line4) {
		if (GameData.soundD) {
			lobbySign = (Sign) GameData.getArenaWorld().getBlockAt(GameData.getCenterLocationB().add(0, 0, 0)).getState();
			if (line1 != null) lobbySign.setLine(0, line1);
			if (line2 != null) lobbySign.setLine(1, line2);
			if (line3 != null) lobbySign.setLine(2, line3);
			if (line4 != null) lobbySign.setLine(3, line4);
			lobbySign.update(); 
		}
	}
	
	/**
	 * Used to get the number of {@link Player}s welcomed into the area.
	 * 
	 * @return {@link Integer}
	 */
	public static int getLobbyPlayerCount() {
		// Players standing in zone 2 plus queued players, the two maps summed without checking for
		// names in both.
		return (playersInLobby.size() + queuedPlayers.size());
	}
	
	// Prevent anyone from dropping items within the game queue
	@EventHandler(priority=EventPriority.NORMAL)
	public void onPlayerDropItem(PlayerDropItemEvent event) {
		// Applies to anyone standing in zone 2, in any game state; the item stays in the inventory
		// because the event is cancelled, and a quiet fall sound marks the refusal.
		final Player h = event.getPlayer();
		if (Locations.isPlayerInZone2(h)) {
			Messenger.sendChatTell(h, Msg.dropBlocked);
			h.playSound(h.getEyeLocation(), Sound.FALL_SMALL, 0.4F, 1.0F);
			event.setCancelled(true);
		}
	}
	
	/**
	 * Blocks inventory clicks inside the lobby for players already in the game,
	 * and blocks moving restricted items in the listed worlds outside the lobby.
	 * 
	 * @param event the {@link InventoryClickEvent}
	 */
	@EventHandler(priority=EventPriority.HIGH)
	public void onInventoryClick(InventoryClickEvent event) {
		// Clicks from non-player entities are ignored, so the cast below is safe to make.
		if (!(event.getWhoClicked() instanceof Player)) return;
		final Player h = (Player) event.getWhoClicked();
		// The first check applies only in the arena world and only when a real slot item was
		// clicked.
		if (h.getWorld().equals(GameData.getArenaWorld())) {
			Location loc = h.getLocation();
			if (event.getCurrentItem() != null) {
				// Bounds are exclusive on both sides. With getStateG 10 and getStateH 20, block X
				// from 11 to 19 counts as inside, and Y and Z work the same with their own pairs.
				if (loc.getBlockX() > GameData.getStateG() && loc.getBlockX() < GameData.getStateH()) {
					if (loc.getBlockY() > GameData.getStateI() && loc.getBlockY() < GameData.getStateJ()) {
						if (loc.getBlockZ() > GameData.getStateK() && loc.getBlockZ() < GameData.getStateL()) {
							// Only players GameData marks as in game are blocked here; other
							// players in the same box may click freely.
							if (GameData.isInGame(h)) {
								event.setCancelled(true);	
								Messenger.sendChatTell(h, Msg.dropBlocked);
								h.playSound(h.getEyeLocation(), Sound.FALL_SMALL, 0.4F, 1.0F);
								// Resends the inventory so the client stops showing the item as
								// moved after the cancel.
								h.updateInventory();
							}
						}
					}
				}
			}
		}
		// The second check runs after the first, for worlds whose name is in
		// GameData.getPlayerList, but only for players outside zone 2.
		if (GameData.getPlayerList().contains(h.getLocation().getWorld().getName().toString())) {
			if (!Locations.isPlayerInZone2(h)) {
				ItemStack item = event.getCurrentItem();
				if (item != null) {
					// Type id 0 is air, so empty slots are skipped before their meta is read.
					if (item.getTypeId() != 0) {
						ItemMeta meta = item.getItemMeta();
						if (meta.getDisplayName() != null) {
							// An item is blocked when its custom display name is one of the names
							// in GameData.getTeamTwo; items without a custom name pass.
							if (GameData.getTeamTwo().contains(meta.getDisplayName().toString())) {
								event.setCancelled(true);
								h.updateInventory();
								h.playSound(h.getEyeLocation(), Sound.FALL_SMALL, 1.0F, 1.0F);
								// Creative players get the refusal sound but no chat message.
								if (!h.getGameMode().equals(GameMode.CREATIVE)) Messenger.sendChatTell(h, Msg.itemBlocked);	
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Handles right clicks on three kinds of block in order: the join button, the lobby sign post
	 * and the block at centre location B. It then lets staff toggle goal blocks by clicking one of
	 * seven glowstone markers. Each press branch uses a per-player cooldown.
	 */
	@EventHandler(priority=EventPriority.NORMAL)
	public void onPlayerInteract(PlayerInteractEvent event) {
		final Player h = event.getPlayer();
		
		// Only right clicks on a block reach here, so getClickedBlock is non-null for the code
		// below.
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Block clickedBlock = event.getClickedBlock();
			int targetX = event.getClickedBlock().getX();
			int targetY = event.getClickedBlock().getY();
			int targetZ = event.getClickedBlock().getZ();
			// Team counts are read on every right click, before knowing which block was hit, and
			// stay fixed for the rest of this event.
			int teamOneCount = GameData.countFirstTeamPlayers();
			int teamTwoCount = GameData.countSecondTeamPlayers();
			int totalCount = teamOneCount + teamTwoCount;
			
			// Only the button branch checks the world; the sign-post, centre and marker branches
			// below compare locations, and those include the world.
			if (event.getPlayer().getLocation().getWorld().equals(GameData.getArenaWorld())) {
				if (clickedBlock.getType() == Material.STONE_BUTTON) {
					// The clicked block must sit exactly at centre location A's block coordinates.
					if (targetX == GameData.getCenterLocationA().getBlockX() && targetY == GameData.getCenterLocationA().getBlockY() && targetZ == GameData.getCenterLocationA().getBlockZ()) {
						// Cooldown: the name is added now and removed GameData.timeoutSeconds
						// ticks later. The value is passed to the scheduler as a tick delay.
						// Presses inside that window do nothing at all.
						if (!GameData.pressCooldown.contains(h.getName())) {
							GameData.pressCooldown.add(h.getName());
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									GameData.pressCooldown.remove(h.getName());
								}
							}, GameData.timeoutSeconds);
							// Before a match flagC is false and the join logic runs.
							// teleportSelectedPlayers sets flagC to true, and from then on the
							// button only opens GameLobbySignTxt for players in zone 3.
							if (!GameData.flagC) {
								if (GameData.soundB && GameData.soundC && !GameData.teamTwoReady) {
									if (!Spaceball.locked) {
										// A player must first have walked into zone 4 (vote) or
										// zone 5 (spectating), both recorded by onPlayerMove;
										// anyone else only gets the prompt naming both teams.
										if (!GameData.isSpectating(h) && !GameData.hasVoted(h)) {
											// Not standing in either team zone
											messenger.sendChatTell(h, Msg.chooseTeam + " " + ChatColor.BLUE + "" + ChatColor.BOLD + Msg.blueTeam + GameData.getDefaultColor() + " " + Msg.chooseTeamOr + " " + ChatColor.RED + "" + ChatColor.BOLD + Msg.redTeam + GameData.getDefaultColor() + " " + Msg.redSuffix);
										} else {
											// Address-banned players are handed to the temporary
											// ban with null from and to locations, since a click
											// carries no movement, and nothing else happens for
											// them.
											if (GameData.isAddressBanned(h)) {
												GameData.banPlayerTemporarily(h, GameData.getMoveDirectionCode(h, null, null));
												return;
											}
											// Players already confirmed into the ghost or
											// disconnected set fall to the "already in" messages
											// instead.
											if (!GameData.isGhost(h) && !GameData.isDisconnected(h)) {
												// Once the countdown is pending, further presses are
												// cancelled so nobody can join or change side
												// mid-countdown.
												if (!startPending) {
													// Only the first team has players
													if (teamOneCount >= 1 && teamTwoCount == 0) {
														if (GameData.countActivePlayers() >= 1) Messenger.sendChatTell(h, Msg.waitingFor + " " + ChatColor.RED + "" + ChatColor.BOLD + Msg.redTeamWaiting + GameData.getDefaultColor() + " " + Msg.waitingSuffix);
														if (!GameData.isFlagEV()) {
															if (!GameData.pendingRejoinNames.contains(h.getName().toString())) {
																if (GameData.pendingRejoinNames.size() <= 1) {
																	GameData.pendingRejoinNames.add(h.getName().toString());
																	if (GameData.enabled) Messenger.broadcastToLobby(h.getDisplayName() + GameData.getDefaultColor() + " " + Msg.wantsToPlay);
																}		
															}
														}
													}
													
													// Only the second team has players
													if (teamOneCount == 0 && teamTwoCount >= 1) {
														if (GameData.countActivePlayers() >= 1) Messenger.sendChatTell(h, Msg.waitingFor + " " + ChatColor.BLUE + "" + ChatColor.BOLD + Msg.blueTeamWaiting + GameData.getDefaultColor() + " " + Msg.waitingSuffix);
														if (!GameData.isFlagEV()) {
															if (!GameData.pendingRejoinNames.contains(h.getName().toString())) {
																if (GameData.pendingRejoinNames.size() <= 1) {
																	GameData.pendingRejoinNames.add(h.getName().toString());
																	if (GameData.enabled) Messenger.broadcastToLobby(h.getDisplayName() + GameData.getDefaultColor() + " " + Msg.wantsToPlay);
																}
															}
														}
													}
													
													// Both teams have players: join the team of the zone the player stands in
													if (teamOneCount >= 1 && teamTwoCount >= 1) {
														// A spectating player (zone 5) who is not yet in the
														// disconnected set is confirmed there, which the
														// messages announce as joining red; the sign count
														// task starts if it was idle.
														if (GameData.isSpectating(h) && !GameData.isDisconnected(h)) {
															GameData.addDisconnected(h);
															updateSignTimer();
															// Active players not yet confirmed on either side.
															// With 4 active, 2 disconnected and 1 ghost it is 1,
															// so nothing starts; when the last player confirms
															// it reaches 0 and the countdown begins.
															int remCt = GameData.countActivePlayers() - (GameData.disconnectedCount() + GameData.ghostCount());
															Messenger.sendPrefixedToPlayer(h, GameData.getDefaultColor() + Msg.joinRedIntro + " " + ChatColor.RED + ChatColor.BOLD + Msg.joinRedTeam + GameData.getDefaultColor() + Msg.joinRedCount + " " + ChatColor.RED + ChatColor.BOLD + GameData.disconnectedCount() + GameData.getDefaultColor() + " " + Msg.joinRedAnd + " " + ChatColor.BLUE + ChatColor.BOLD + Msg.joinRedOther + GameData.getDefaultColor() + Msg.joinRedOtherCount + " " + ChatColor.BLUE + ChatColor.BOLD + GameData.ghostCount() + GameData.getDefaultColor() + " / " + GameData.getPlayerCountMessage());
															Messenger.sendToOthersInWorld(h, ""  + ChatColor.RED + h.getName().toString() + GameData.getDefaultColor() + " " + Msg.joinedRedIntro + " " + ChatColor.RED + ChatColor.BOLD + Msg.joinedRedTeam + GameData.getDefaultColor() + Msg.joinedRedCount + " " + ChatColor.RED + ChatColor.BOLD + GameData.disconnectedCount() + GameData.getDefaultColor() + " " + Msg.joinedRedAnd + " " + ChatColor.BLUE + ChatColor.BOLD + Msg.joinedRedOther + GameData.getDefaultColor() + Msg.joinedRedOtherCount + " " + ChatColor.BLUE + ChatColor.BOLD + GameData.ghostCount() + GameData.getDefaultColor() + " / " + GameData.getPlayerCountMessage());
															
															// The suit is given after the set change, and the
															// name is refreshed after it so the nametag can
															// reflect the new side.
															GameData.giveGSuit(h);
															h.updateInventory();

															GameName.refreshName(h);
														
															if (remCt == 0) {
																// The first countdown run comes at least 30 ticks
																// later, so startPending is already true by then
																// even though it is set after this call.
																startCountdown();
																startPending = true;
															}
														}
														// A voting player (zone 4) who is not yet a ghost is
														// confirmed into the ghost set and announced as
														// joining blue, with the same remaining-player check
														// and countdown start.
														if (GameData.hasVoted(h) && !GameData.isGhost(h)) {
															GameData.addGhost(h);
															updateSignTimer();
															int remCt = GameData.countActivePlayers() - (GameData.disconnectedCount() + GameData.ghostCount());
															Messenger.sendPrefixedToPlayer(h, GameData.getDefaultColor() + Msg.joinBlueIntro + " " + ChatColor.BLUE + ChatColor.BOLD + Msg.blueTeam + GameData.getDefaultColor() + Msg.joinBlueCount + " " + ChatColor.BLUE + ChatColor.BOLD + GameData.ghostCount() + GameData.getDefaultColor() + " " + Msg.joinBlueAnd + " " + ChatColor.RED + ChatColor.BOLD + Msg.redTeam + GameData.getDefaultColor() + Msg.joinBlueOtherCount + " " + ChatColor.RED + ChatColor.BOLD + GameData.disconnectedCount() + GameData.getDefaultColor() + " / " + GameData.getPlayerCountMessage());
															Messenger.sendToOthersInWorld(h, ""  + ChatColor.BLUE + h.getName().toString() + GameData.getDefaultColor() + " " + Msg.joinedBlueIntro + " " + ChatColor.BLUE + ChatColor.BOLD + Msg.joinedBlueTeam + GameData.getDefaultColor() + Msg.joinedBlueCount + " " + ChatColor.BLUE + ChatColor.BOLD + GameData.ghostCount() + GameData.getDefaultColor() + " " + Msg.joinedBlueAnd + " " + ChatColor.RED + ChatColor.BOLD + Msg.joinedBlueOther + GameData.getDefaultColor() + Msg.joinedBlueOtherCount + " " + ChatColor.RED + ChatColor.BOLD + GameData.disconnectedCount() + GameData.getDefaultColor() + " / " + GameData.getPlayerCountMessage());
														
															GameData.giveGSuit(h);
															h.updateInventory();

															GameName.refreshName(h);
															
															if (remCt == 0) {
																startCountdown();
																startPending = true;
															}
														}
													}
												} else {
													// Cancelling keeps the button press from taking
													// effect while the countdown is pending.
													event.setCancelled(true);
												}
											} else {
												// Tells an already confirmed player which side they
												// are on, blue for ghosts and red for disconnected.
												if (GameData.isGhost(h)) Messenger.sendChatTell(h, Msg.alreadyIn + " " + ChatColor.BLUE + "" + ChatColor.BOLD + Msg.teamWord + GameData.getDefaultColor() + "!");
												if (GameData.isDisconnected(h)) Messenger.sendChatTell(h, Msg.alreadyIn + " " + ChatColor.RED + "" + ChatColor.BOLD + Msg.teamWord + GameData.getDefaultColor() + "!");
											}
										}
									} else if (GameData.roundNumber > 0) {
										String name = h.getName();
										// Each name is recorded once in pressedNames, however many
										// times it presses.
										if (!GameData.pressedNames.contains(name)) GameData.pressedNames.add(name);
										
										int remaining = GameData.blueFlags.size();
										int total     = GameData.roundNumber;
										// Integer percentage of flags gone. With roundNumber 8 and
										// 3 blue flags left: 3 * 100 / 8 = 37, so 63%. If more
										// flags remain than rounds, the result goes negative and
										// is clamped to 0 below.
										int percent   = 100 - (remaining * 100 / total);
										if (percent < 0) percent = 0;
										
										// The two conditions are exact complements, so exactly one
										// of the two progress texts is sent.
										if (GameData.soundD && !GameData.overtime) h.sendMessage(GameData.getDefaultColor() + Messenger.getPrefix() + GameData.getDefaultColor() + Msg.progressMessage + " " + percent + "%");
										if (!GameData.soundD || GameData.overtime) h.sendMessage(GameData.getDefaultColor() + Messenger.getPrefix() + GameData.getDefaultColor() + Msg.progressMessageOvertime + " " + percent + "%");
									}
								} else if (GameData.roundNumber > 0) {
									// Same progress report as above, for when the soundB, soundC
									// and teamTwoReady gate fails rather than entry being locked.
									String name = h.getName();
									if (!GameData.pressedNames.contains(name)) GameData.pressedNames.add(name);
									
									int remaining = GameData.blueFlags.size();
									int total     = GameData.roundNumber;
									int percent   = 100 - (remaining * 100 / total);
									if (percent < 0) percent = 0;
									
									if (GameData.soundD && !GameData.overtime) h.sendMessage(GameData.getDefaultColor() + Messenger.getPrefix() + GameData.getDefaultColor() + Msg.progressMessage + " " + percent + "%");
									if (!GameData.soundD || GameData.overtime) h.sendMessage(GameData.getDefaultColor() + Messenger.getPrefix() + GameData.getDefaultColor() + Msg.progressMessageOvertime + " " + percent + "%");
								}
							} else if (Locations.isPlayerInZone3(h)) {
								// After the match has started (flagC set), the button opens the
								// sign text view for players standing in zone 3.
								new GameLobbySignTxt(plugin, h, false);
							}
						}
					}
				}
			}
				
			// Sign-post branch: only allowed players clicking the sign at GameData's lobby spawn
			// location get the response and the click sound.
			if (clickedBlock.getType() == Material.SIGN_POST) {
				if (GameData.isPlayerAllowed(h)) {
					// Location.equals also compares yaw and pitch, so the stored lobby spawn has
					// to match the block's whole coordinates with zero rotation.
					if (event.getClickedBlock().getLocation().equals(GameData.getLobbySpawn())) {
						if (!GameData.pressCooldown.contains(h.getName())) {
							GameData.pressCooldown.add(h.getName());
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									GameData.pressCooldown.remove(h.getName());
								}
							}, GameData.timeoutSeconds);
							if (!GameData.isPlayerAllowed(h)) Messenger.sendPrefixedToPlayer(h, h.getDisplayName() + GameData.getDefaultColor() + ", " + Msg.rankRequired + Ranks.formatRankByLevel(GameData.blueRankId) + GameData.getDefaultColor() + Msg.rankRequiredSuffix);
							if (GameData.isPlayerAllowed(h)) messenger.sendChatTell(h, h.getDisplayName() + GameData.getDefaultColor() + ", " + Msg.signClicked + " ");
							// Played to the world at the presser's location at volume 3, so nearby
							// players hear it too.
							h.getWorld().playSound(h.getLocation(), Sound.CLICK, 3.0F, 1.4F);
						}
					}
				}
			}
				
			// Any player, allowed or not, can open the sign text view by clicking the block at
			// centre location B, subject only to the shared cooldown.
			if (clickedBlock.getLocation().equals(GameData.getCenterLocationB())) {
				if (!GameData.pressCooldown.contains(h.getName())) {
					GameData.pressCooldown.add(h.getName());
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							GameData.pressCooldown.remove(h.getName());
						}
					}, GameData.timeoutSeconds);
					
					new GameLobbySignTxt(plugin, h, false);
				}
			}
			
			// Only allow moderators to adjust goal blocks.
			if (h.hasPermission("sb.moder") || h.hasPermission("sb.admin") || h.isOp()) {
				if (clickedBlock.getLocation().getBlock().getType().equals(Material.GLOWSTONE)) {
					// Only these seven marker locations toggle the goal blocks; glowstone
					// elsewhere is ignored.
					if (clickedBlock.getLocation().equals(GameData.getFrontMarker()) || clickedBlock.getLocation().equals(GameData.getLowerMarker()) || clickedBlock.getLocation().equals(GameData.getLowerMarkerFar()) || clickedBlock.getLocation().equals(GameData.getRingMarkerA()) || clickedBlock.getLocation().equals(GameData.getRingMarkerB()) || clickedBlock.getLocation().equals(GameData.getRingMarkerC()) || clickedBlock.getLocation().equals(GameData.getRingMarkerD())) {
						GameData.toggleGoalBlocks(h);
					}
				}
			}
		}
	}
	
	/**
	 * Gets called when the game is ready to start
	 */
	public static void startCountdown() {
		// The value 4 gives five countdown runs, at 4, 3, 2, 1 and 0. The sign and chat show 3, 2
		// and 1 seconds before the start at 0.
		countdownSeconds = 4;
		// After 10 ticks, zone 2 players are told, the final-message flags are reset and
		// autobalance runs once. countdownTick is called 20 ticks after that and schedules its own
		// first run 20 ticks later again, so the first tick lands about 50 ticks after this call.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				for (Player h : GameData.getArenaWorld().getPlayers()) {
					if (Locations.isPlayerInZone2(h)) Messenger.sendChatTell(h, Msg.countdownStarted);
				}
				introShown = false;
				finalCountShown = false;
				GameData.broadcastModeMessage();
				GameData.runAutobalance();
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						countdownTick();
					}
				}, 20L);
			}
		}, 10L);
	}
	
	/**
	 * Used to control the countdown that occurs when a vote has happened.
	 */
	private static void countdownTick() {
		// Each run does its work for the current countdownSeconds, then lowers it and schedules
		// the next run 20 ticks later. Runs stop once the value reaches 0, so a countdown always
		// ends with a run at 0.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				// The piano tick sounds on the runs at 4, 3 and 2; the runs at 1 and 0 are silent.
				if (countdownSeconds > 1) GameData.getArenaWorld().playSound(GameData.getCenterLocationB(), Sound.NOTE_PIANO, 0.8F, 2.0F);
				
				// A second autobalance pass, two runs before the start.
				if (countdownSeconds == 2) GameData.runAutobalance();
				
				if (countdownSeconds == 0 && startPending == true) {
					// Because && binds tighter than ||, and startPending is already required
					// above, this fires when either the ghost or the disconnected set is empty,
					// and warns zone 2 players that there are not enough players.
					if (GameData.ghostCount() < 1 || startPending == true && GameData.disconnectedCount() < 1) for (Player i : GameData.getArenaWorld().getPlayers()) {
						if (Locations.isPlayerInZone2(i)) Messenger.sendChatTell(i, Msg.notEnoughPlayers + GameData.getDefaultColor() + ChatColor.BOLD + "" + GameData.getDefaultColor() + "!");
					}
				}
				
				// The start path needs at least one player in each confirmed set on the run at 0.
				// Teleporting is done by prepareGame before the clock is reset and started, then
				// the pending flag is cleared.
				if (countdownSeconds == 0 && startPending == true && GameData.ghostCount() >= 1 && GameData.disconnectedCount() >= 1) {
					if (GameData.enabled) Messenger.broadcastToLobby(Msg.gameStartedBroadcast);
					prepareGame(); // Here is where the game is established.
					resetClock(); // Whenever a game is initialized, the clock is reset.
					startPending = false;
					SpaceWorldDrop.startDropTask();
				}
				
				// Per-second chat goes only to zone 1 players in a confirmed set, coloured by side
				// and showing countdownSeconds - 1, so the run at 4 says 3.
				for (Player o : GameData.getArenaWorld().getPlayers()) {
					if (Locations.isPlayerInZone1(o)) {
						if (countdownSeconds > 1) {
							if (GameData.isDisconnected(o)) Messenger.sendPrefixedToPlayer(o, Msg.startingIn + " " + ChatColor.RED + ChatColor.BOLD + (countdownSeconds - 1) + GameData.getDefaultColor() + " " + Msg.secondsWord);
							if (GameData.isGhost(o)) Messenger.sendPrefixedToPlayer(o, Msg.startingIn + " " + ChatColor.BLUE + ChatColor.BOLD + (countdownSeconds - 1) + GameData.getDefaultColor() + " " + Msg.secondsWord);
						}
						// The first zone 1 player seen on run 1 or 0, with both sides filled, sets
						// the flag; the inner loop then messages every zone 1 player once.
						if (!finalCountShown && countdownSeconds <= 1 && GameData.ghostCount() >= 1 && GameData.disconnectedCount() >= 1) {
							finalCountShown = true;
							for (Player p : GameData.getArenaWorld().getPlayers()) {
								if (Locations.isPlayerInZone1(p)) {
									if (GameData.isGhost(p) || GameData.isDisconnected(p)) {
										if (GameData.isGhost(p)) Messenger.sendChatTell(p, ChatColor.GREEN + "" + ChatColor.BOLD + Msg.gameStart + GameData.getDefaultColor() + "!");
										if (GameData.isDisconnected(p)) Messenger.sendChatTell(p, ChatColor.GREEN + "" + ChatColor.BOLD + Msg.gameStart + GameData.getDefaultColor() + "!");
									}
									// Zone 1 players in neither set get the start notice meant for
									// others.
									if (GameData.ghostCount() + GameData.disconnectedCount() > 0 && !GameData.isGhost(p) && !GameData.isDisconnected(p)) Messenger.sendChatTell(p, ChatColor.GREEN + "" + ChatColor.BOLD + Msg.gameStartOthers + GameData.getDefaultColor() + ChatColor.BOLD + "" + GameData.getDefaultColor() + "!");
								}
							}
						}
					}
				}
				
				if (countdownSeconds == 0 && GameData.ghostCount() + GameData.disconnectedCount() > 1) {
				}
				
				if (countdownSeconds > 1) setSignLines("", "§f§l" + Msg.signCountdown, "§f§l" + (countdownSeconds - 1) + "", null);
				// Both sides having at least one player implies a total of at least 2, so this
				// start text appears whenever the start is possible. When one side is empty the
				// failure text below overwrites it.
				if (countdownSeconds <= 1 && GameData.ghostCount() + GameData.disconnectedCount() > 1) setSignLines(null, "§a§l" + Msg.gameStart, "", null);
				// Failure on runs 1 and 0 when a side is empty. Players in zones 4 and 5 lose
				// marked items and confirmed membership, which runs once on each of the two runs.
				// On the 0 run the sign reopens 30 ticks later and startPending is cleared only
				// then.
				if (countdownSeconds <= 1 && !(GameData.ghostCount() >= 1 && GameData.disconnectedCount() >= 1)) {
					setSignLines("", "§c§l" + Msg.signStartFailed, "", null);
					for (Player all: GameData.getArenaWorld().getPlayers()) {
						if (Locations.isPlayerInZone4(all) || Locations.isPlayerInZone5(all)) {
							if (GameData.hasMarkedItems(all)) GameData.stripMarkedItems(all);
							if (GameData.isGhost(all)) GameData.removeGhost(all); 
							if (GameData.isDisconnected(all)) GameData.removeDisconnected(all);
						}
					}
					if (countdownSeconds == 0) Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							setSignLines("", "§a§l" + Msg.lobbySignOpen, "", null);
							startPending = false;
						}
					}, 30L);
				}
				
				// Subtract one from the countdown and begin this routine again.
				if (countdownSeconds > 0) {
					countdownSeconds--;
					countdownTick();
				}
			}
		}, 20L);
	}
	
	/**
	 * Used to show the amount of time spent playing when the mode gets forced to end.
	 */
	public static void showFinalTime() {
		// Cancelling first keeps the repeating clock from overwriting the final display. The
		// second write uses the clock text from the clock's last run, so it shows the time last
		// displayed rather than a newly computed one.
		Bukkit.getScheduler().cancelTask(clockTaskId);
		setSignLines("§f§l" + Msg.signGameTime, "§e§l・● ❍ ●・", "", null);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				setSignLines("§f§l" + Msg.signFinalTime, "§e§l・● ❍ ●・", "§f§l" + hoursText + ":" + minutesText + ":" + secondsText, null);
			}
		}, 20L);
	}
	
	/**
	 * Used to reset and start the clock.
	 */
	public static void resetClock() {
		// Zeroing before startClock makes the new match display start at 00:00:00.
		seconds = 0;
		minutes = 0;
		hours = 0;
		startClock();
	}
	
	/**
	 * Used to start the clock
	 */
	public static void startClock() {
    	// Runs at once and then every 20 ticks. The text is formatted before incrementing, so the
    	// first display is 00:00:00. From 00:59:59 the run displays that value, then seconds roll
    	// 60 to 0 and minutes 60 to 0, and hours becomes 1. Hours are padded to at least two
    	// digits but not capped.
    	clockTaskId = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
    		public void run() {
    			if (seconds >= 10) secondsText = String.valueOf(seconds);
    			if (seconds < 10)  secondsText = "0" + String.valueOf(seconds);
    			if (minutes >= 10) minutesText = String.valueOf(minutes);
    			if (minutes < 10)  minutesText = "0" + String.valueOf(minutes);
    			if (hours >= 10)   hoursText   = String.valueOf(hours);
    			if (hours < 10)    hoursText   = "0" + String.valueOf(hours);
    			if (clockPaused == false) setSignLines("§f§l" + Msg.signGameTime, "§e§l・● ❍ ●・", "§f§l" + hoursText + ":" + minutesText + ":" + secondsText, null);
    			seconds = seconds + 1;
    			if (seconds == 60) {
    				seconds = 0;
    				minutes = minutes + 1;
    			}
    			if (minutes == 60) {
    				minutes = 0;
    				hours = hours + 1;
    			}
    			// gameTime is built from the text formatted before the increment, so it matches
    			// what the sign showed on this run.
    			GameData.gameTime = hoursText + ":" + minutesText + ":" + secondsText;
    		}
    	}, 0L, 20L);
	}
    
    /*
     * Updating the mid timer. If 0, revert the sign to standard.
     */
    public static void updateSignTimer() {
    	// Four counts summed: blue and red in game plus the ghost and disconnected sets. The first
    	// call with a non-zero total starts the count task once. When the total falls back to 0,
    	// the sign is reset, the lobby text is queued and both repeating tasks are cancelled.
    	if (!signTimerRunning && GameData.inGameBlueCount() + GameData.ghostCount() + GameData.inGameRedCount() + GameData.disconnectedCount() != 0) {
    		startSignTimer();
    		signTimerRunning = true;
    	}
    	if (signTimerRunning && GameData.inGameBlueCount() + GameData.ghostCount() + GameData.inGameRedCount() + GameData.disconnectedCount() == 0) {
    		signTimerRunning = false;
    		// Writes zero counts immediately; showLobbySign's own text only lands 60 ticks later
    		// through the delayed path.
    		setSignLines(null, null, null, "§c0     §90");
    		showLobbySign();
    		Bukkit.getScheduler().cancelTask(clockTaskId);
    		Bukkit.getScheduler().cancelTask(signTimerTaskId);
    	}
    }
    
    /**
     * Rewrites only the fourth sign line once per second, red total then blue total, using the
     * same sums as getRedCount and getBlueCount.
     */
    public static void startSignTimer() {
    	signTimerTaskId = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
    		public void run() {
    			setSignLines(null, null, null, "§c" + (GameData.inGameRedCount() + GameData.disconnectedCount()) + "" + "     " + "§9" + (GameData.inGameBlueCount() + GameData.ghostCount()));
    		}
    	}, 0L, 20L);
    }
	
	/**
	 * Used to accommodate player movement along the
	 * entire course of the arena
	 * 
	 * @param event the {@link PlayerMoveEvent}
	 */
	@EventHandler(priority=EventPriority.HIGH)
	public static void onPlayerMove (PlayerMoveEvent event) {
		// Runs on every move of every player, so each check below re-evaluates zone membership per
		// event. Marker sets (banned, gamemode, vote, spectating, rejoining, afk, vip, playing)
		// keep one-time actions from repeating while a player stays in a zone.
		final Player h = event.getPlayer();
		String name = h.getName().toString();
		
		// On first entry into the sky zone the player is added to the banned set, the border world
		// state is updated and they are told. The hint is added only for players who are not
		// privileged and carry no marked items, and those without marked items get the glass
		// helmet.
		if (Locations.isInSkyZone(h)) {
			if (!GameData.hasBanned(h)) {
				GameData.addBanned(h);
				GameData.updateBorderWorldState();
				String messageOne = ", " + Msg.enteredArea;
				if (!GameData.isPlayerPrivileged(h) && !GameData.hasMarkedItems(h)) messageOne = messageOne + " " + Msg.enteredAreaHint;
				Messenger.sendChatTell(h, h.getDisplayName() + GameData.getDefaultColor() + messageOne);
				if (!GameData.hasMarkedItems(h)) GameData.giveGlassHelmet(h);
			}
		}
		else if (GameData.hasBanned(h)) {
			// On leaving the sky zone the state is undone; marked items are stripped unless the
			// player is listed.
			GameData.removeBanned(h);
			GameData.updateBorderWorldState();
			Messenger.sendPrefixedToPlayer(h, h.getDisplayName() + GameData.getDefaultColor() + ", " + Msg.leftArea);
			if (GameData.hasMarkedItems(h) && !GameData.isListed(h)) GameData.stripMarkedItems(h);
		}

		// Everything below applies only while joining is allowed and the player is in the arena
		// world.
		if (GameData.allowJoin && h.getWorld().equals(GameData.getArenaWorld())) {
			if (Locations.isPlayerInZone2(h)) {
				// The saved game mode acts as an "inside zone 2" marker. On the next tick the
				// first zone 2 move saves the current mode, forces survival and welcomes the
				// player. Outside zone 2 a saved mode is restored and cleared, and the sign state
				// is shown.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						if (!GameData.hasGameMode(h)) {
							GameData.setGameMode(h, h.getGameMode());
							h.setGameMode(GameMode.SURVIVAL);
							welcomePlayer(h);
						}
					}
				}, 0L);
			} else {
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						if (GameData.hasGameMode(h) == true) {
							GameMode ghostMode = GameData.getGameMode(h);
							GameData.removeGameMode(h);
							h.setGameMode(ghostMode);
							GameData.showSignState(h, true);
						}
					}
				}, 0L);
			}
			
			// Entering zone 4 marks a vote once. Leaving it clears the vote, and a player already
			// confirmed as a ghost also loses their boots, chestplate and leggings, their ghost
			// membership and their count on the sign.
			if (Locations.isPlayerInZone4(h)) {
				if (!GameData.hasVoted(h)) {
					Messenger.sendPrefixedToPlayer(h, "" + Msg.enteredZone + " " + ChatColor.BLUE + ChatColor.BOLD + Msg.blueZone + GameData.getDefaultColor() + " " + Msg.enteredZoneSuffix);
					GameData.markVoted(h);
				}
			} else {
				if (GameData.hasVoted(h)) {
					GameData.clearVote(h);
					if (GameData.isGhost(h)) {
						h.getInventory().setBoots(new ItemStack (Material.AIR));
	    				h.getInventory().setChestplate(new ItemStack (Material.AIR));
	    				h.getInventory().setLeggings(new ItemStack (Material.AIR));
	    				h.updateInventory();
						GameData.removeGhost(h);
						updateSignTimer();
						Messenger.sendPrefixedToPlayer(h, Msg.leftTeam + " " + ChatColor.BLUE + ChatColor.BOLD + Msg.leftTeamWord + GameData.getDefaultColor() + Msg.leftTeamSuffix);
						Messenger.sendToOthersInWorld(h, "" + ChatColor.BLUE + ChatColor.BOLD + h.getName().toString() + GameData.getDefaultColor() + " " + Msg.leftBlue + " " + Msg.leftBlueSuffix);
					}
					// Runs for every player leaving zone 4 with a vote, confirmed or not, followed
					// by a nametag refresh.
					GameData.handlePlayerLeave(h);
					GameName.refreshName(h);
				}
			}
			
			// Mirror of the zone 4 logic for zone 5, the spectating set and the disconnected (red)
			// confirmation.
			if (Locations.isPlayerInZone5(h)) {
				if (!GameData.isSpectating(h)) {
					Messenger.sendPrefixedToPlayer(h, "" + Msg.enteredZone + " " + ChatColor.RED + ChatColor.BOLD + Msg.redZone + GameData.getDefaultColor() + " " + Msg.enteredZoneSuffix);
					GameData.addSpectating(h);
				}
			} else {
				if (GameData.isSpectating(h) == true) {
					GameData.removeSpectating(h);
					if (GameData.isDisconnected(h)) {
						h.getInventory().setBoots(new ItemStack (Material.AIR));
	    				h.getInventory().setChestplate(new ItemStack (Material.AIR));
	    				h.getInventory().setLeggings(new ItemStack (Material.AIR));
	    				h.updateInventory();
						GameData.removeDisconnected(h);
						updateSignTimer();
						Messenger.sendPrefixedToPlayer(h, GameData.getDefaultColor() + Msg.leftTeam + " " + ChatColor.RED + ChatColor.BOLD + Msg.leftTeamWord + GameData.getDefaultColor() + Msg.leftTeamSuffix);
						Messenger.sendToOthersInWorld(h, "" + ChatColor.RED + ChatColor.BOLD + h.getName().toString() + GameData.getDefaultColor() + " " + Msg.leftRed + " " + Msg.redSuffix);
					}
					GameData.handlePlayerLeave(h);
					GameName.refreshName(h);
				}
			}
			
			// Standing on the spawn label's block triggers entry once per visit; the rejoining
			// marker is cleared when the player steps off.
			if (h.getLocation().getBlock().equals(GameData.getSpawnLabel().getBlock())) {
				if (!GameData.hasRejoining(h)) {
					GameData.addRejoining(h);
					// Entry is open when soundB is set and either overtime is off or soundC is
					// also set.
					if (GameData.soundB && !GameData.overtime || GameData.soundB && GameData.soundC) {
						// With entry locked during overtime the player only gets the progress
						// percentage, computed as in the button handler.
						if (Spaceball.locked && GameData.overtime) {
							if (GameData.roundNumber > 0) {
								int remaining = GameData.blueFlags.size();
								int total     = GameData.roundNumber;
								int percent   = 100 - (remaining * 100 / total);
								if (percent < 0) percent = 0;
								
								if (GameData.soundD && !GameData.overtime) h.sendMessage(GameData.getDefaultColor() + Messenger.getPrefix() + GameData.getDefaultColor() + Msg.progressMessage + " " + percent + "%");
								if (!GameData.soundD || GameData.overtime) h.sendMessage(GameData.getDefaultColor() + Messenger.getPrefix() + GameData.getDefaultColor() + Msg.progressMessageOvertime + " " + percent + "%");
							}
						} else {
							if (GameData.isAddressBanned(h)) {
								GameData.banPlayerTemporarily(h, GameData.getMoveDirectionCode(h, event.getFrom(), event.getTo()));
								return;
							}
							// When building is disabled, only staff (sb.moder, sb.admin or
							// operator) may enter.
							if (!GameData.allowBuild && !h.hasPermission("sb.moder") && !h.hasPermission("sb.admin") && !h.isOp()) {
								Messenger.sendChatTell(h, Msg.entryDisabled);
								return;
							}
							// Counts non-null slots in getContents; teamSlots ends as the number
							// of free slots. A 36-slot inventory with 36 filled gives 0.
							int gearSlots = 0, teamSlots, invetorySize = h.getInventory().getSize();
							ItemStack[] inventoryItems = h.getInventory().getContents();
							for (int index = 0; index < inventoryItems.length; index ++) {
								if (inventoryItems[index] != null) gearSlots ++;
							}
							
							// Free slots left in the inventory
							teamSlots = invetorySize - gearSlots;
							
							// Players who are not allowed are set to 1 so the full-inventory check
							// never stops them.
							if (!GameData.isPlayerAllowed(h)) teamSlots = 1;
							
							// A helmet named like Msg.helmetName never counts as a full inventory
							if (GameData.isPlayerAllowed(h) && h.getInventory().getHelmet() != null && h.getInventory().getHelmet().getItemMeta() != null && h.getInventory().getHelmet().getItemMeta().getDisplayName() != null && h.getInventory().getHelmet().getItemMeta().getDisplayName().equals(Msg.helmetName)) {
								// Allowed players wearing the named helmet are also set to 1, so
								// they pass even with a full inventory.
								teamSlots = 1;
							}
							
							// Blocks only allowed, non-creative players with no free slot who wear
							// some helmet; everyone else is teleported.
							if (teamSlots == 0 && h.getInventory().getHelmet() != null && !h.getGameMode().equals(GameMode.CREATIVE) && GameData.isPlayerAllowed(h)) {
								Messenger.sendChatWithSound(h, h.getDisplayName() + GameData.getDefaultColor() + ", " + Msg.inventoryFull, Sound.NOTE_PIANO);
							} else {
								// Target is one block over in X and Z and half a block up from the
								// team one entry block: entry (10, 64, 20) gives (11, 64.5, 21).
								final Location teamOne = new Location (GameData.getTeamOneEntry().getWorld(), GameData.getTeamOneEntry().getBlockX()+1, GameData.getTeamOneEntry().getBlockY()+.5, GameData.getTeamOneEntry().getBlockZ()+1);
								// Plays 19 smoke effects at the spawn label, with data values 0 to
								// 18.
								for (int i = 0; i <= 18; i++) GameData.getArenaWorld().playEffect(GameData.getSpawnLabel(), Effect.SMOKE, i);
								// The target chunk is refreshed now and again right after the
								// teleport, which is queued for the next tick.
								final Chunk chunk = GameData.getSpawnWorld().getChunkAt(teamOne);
								GameData.getSpawnWorld().refreshChunk(chunk.getX(), chunk.getZ());
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run() {
										h.teleport(teamOne);
										GameData.getSpawnWorld().refreshChunk(chunk.getX(), chunk.getZ());
										GameData.getSpawnWorld().playSound(h.getEyeLocation(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
										GameData.getArenaWorld().playSound(GameData.getSpawnLabel(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
										for (int i = 0; i <= 18; i++) GameData.getSpawnWorld().playEffect(GameData.getTeamOneEntry(), Effect.SMOKE, i);
										h.sendMessage(GameData.getDefaultColor() + Messenger.getPrefix() + GameData.getDefaultColor() + Msg.teleported);
									}
								}, 0L);
							}
						}
					} else {
						// Entry closed: exactly one of the two messages is sent, since their
						// conditions are complements.
						if (GameData.soundD && !GameData.overtime) h.sendMessage(GameData.getDefaultColor() + Messenger.getPrefix() + GameData.getDefaultColor() + Msg.entryClosed);
						if (!GameData.soundD || GameData.overtime) h.sendMessage(GameData.getDefaultColor() + Messenger.getPrefix() + GameData.getDefaultColor() + Msg.entryClosedOvertime);
					}
				}
			} else {
				if (GameData.hasRejoining(h) == true) GameData.removeRejoining(h);
			}
			
			// Goal A triggers once per visit using the afk set as the marker, which is cleared
			// when the player moves off.
			if (Locations.isPlayerAtGoalA(h)) {
				if (!GameData.hasAfk(h)) {
					GameData.addAfk(h);
					if (GameData.soundB == true && GameData.soundC == true) {
						if (Spaceball.locked == false) {
							// Address-banned players get the temporary ban with the move's
							// direction code and processing of this event stops.
							if (GameData.isAddressBanned(h)) {
								GameData.banPlayerTemporarily(h, GameData.getMoveDirectionCode(h, event.getFrom(), event.getTo()));
								return;
							}
							// Players already in the ghost or disconnected set who reach goal A go
							// to banPlayerPermanently with the direction code, and processing
							// stops.
							if (GameData.isGhost(h) || GameData.isDisconnected(h)) {
								GameData.banPlayerPermanently(h, GameData.getMoveDirectionCode(h, event.getFrom(), event.getTo()));
								return;
							}
							// Lands half a block in from the lobby floor block, facing yaw 90:
							// floor (10, 64, 20) gives (9.5, 64, 20.5).
							final Location teamOne = new Location (GameData.getLobbyFloor().getWorld(), GameData.getLobbyFloor().getBlockX()-.5, GameData.getLobbyFloor().getBlockY(), GameData.getLobbyFloor().getBlockZ()+.5, 90.0F, 0.0F);
							for (int i = 0; i <= 18; i++) GameData.getArenaWorld().playEffect(GameData.getRaisedLocationA(), Effect.SMOKE, i);
							// The hidden marker also keeps the zone 3 exit code below from
							// removing the playing state and clearing the inventory.
							if (!GameData.hasHidden(h)) GameData.addHidden(h);
							Chunk chunk = GameData.getSpawnWorld().getChunkAt(teamOne);
							GameData.getSpawnWorld().refreshChunk(chunk.getX(), chunk.getZ());
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									h.teleport(teamOne);
									GameData.getSpawnWorld().playSound(h.getEyeLocation(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
									GameData.getArenaWorld().playSound(GameData.getRaisedLocationA(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
									for (int i = 0; i <= 18; i++) GameData.getSpawnWorld().playEffect(GameData.getLobbyFloor(), Effect.SMOKE, i);
								}
							}, 0L);
						} else if (GameData.roundNumber > 0) {
							int remaining = GameData.blueFlags.size();
							int total     = GameData.roundNumber;
							int percent   = 100 - (remaining * 100 / total);
							if (percent < 0) percent = 0;
							
							if (GameData.soundD && !GameData.overtime) h.sendMessage(GameData.getDefaultColor() + Messenger.getPrefix() + GameData.getDefaultColor() + Msg.progressMessage + " " + percent + "%");
							if (!GameData.soundD || GameData.overtime) h.sendMessage(GameData.getDefaultColor() + Messenger.getPrefix() + GameData.getDefaultColor() + Msg.progressMessageOvertime + " " + percent + "%");
						}
					} else if (GameData.roundNumber > 0) {
						int remaining = GameData.blueFlags.size();
						int total     = GameData.roundNumber;
						int percent   = 100 - (remaining * 100 / total);
						if (percent < 0) percent = 0;
						
						if (GameData.soundD && !GameData.overtime) h.sendMessage(GameData.getDefaultColor() + Messenger.getPrefix() + GameData.getDefaultColor() + Msg.progressMessage + " " + percent + "%");
						if (!GameData.soundD || GameData.overtime) h.sendMessage(GameData.getDefaultColor() + Messenger.getPrefix() + GameData.getDefaultColor() + Msg.progressMessageOvertime + " " + percent + "%");
					}
				}
			} else if (GameData.hasAfk(h)) GameData.removeAfk(h);
			
			// Goal B mirrors goal A with the vip set as its once-per-visit marker.
			if (Locations.isPlayerAtGoalB(h)) {
				if (!GameData.hasVip(h)) {
					GameData.addVip(h);
					if (GameData.soundB == true && GameData.soundC == true) {
						if (Spaceball.locked == false) {
							if (GameData.isAddressBanned(h)) {
								GameData.banPlayerTemporarily(h, GameData.getMoveDirectionCode(h, event.getFrom(), event.getTo()));
								return;
							}
							if (GameData.isGhost(h) || GameData.isDisconnected(h)) {
								GameData.banPlayerPermanently(h, GameData.getMoveDirectionCode(h, event.getFrom(), event.getTo()));
								return;
							}
							// Lands at the arena floor block plus 1.5 in X and 0.5 in Z, facing
							// yaw -90: floor (10, 64, 20) gives (11.5, 64, 20.5).
							final Location teamTwo = new Location (GameData.getArenaFloor().getWorld(), GameData.getArenaFloor().getBlockX()+1.5, GameData.getArenaFloor().getBlockY(), GameData.getArenaFloor().getBlockZ()+.5, -90.0F, 0.0F);
							for (int i = 0; i <= 18; i++) GameData.getArenaWorld().playEffect(GameData.getRaisedLocationB(), Effect.SMOKE, i);
							if (!GameData.hasHidden(h)) GameData.addHidden(h);
							Chunk chunk = GameData.getSpawnWorld().getChunkAt(teamTwo);
							GameData.getSpawnWorld().refreshChunk(chunk.getX(), chunk.getZ());
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									h.teleport(teamTwo);
									GameData.getSpawnWorld().playSound(h.getEyeLocation(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
									GameData.getArenaWorld().playSound(GameData.getRaisedLocationB(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
									for (int i = 0; i <= 18; i++) GameData.getSpawnWorld().playEffect(GameData.getArenaFloor(), Effect.SMOKE, i);
								}
							}, 0L);
						} else if (GameData.roundNumber > 0) {
							int remaining = GameData.blueFlags.size();
							int total     = GameData.roundNumber;
							int percent   = 100 - (remaining * 100 / total);
							if (percent < 0) percent = 0;
							
							if (GameData.soundD && !GameData.overtime) h.sendMessage(GameData.getDefaultColor() + Messenger.getPrefix() + GameData.getDefaultColor() + Msg.progressMessage + " " + percent + "%");
							if (!GameData.soundD || GameData.overtime) h.sendMessage(GameData.getDefaultColor() + Messenger.getPrefix() + GameData.getDefaultColor() + Msg.progressMessageOvertime + " " + percent + "%");
						}
					} else if (GameData.roundNumber > 0) {
						int remaining = GameData.blueFlags.size();
						int total     = GameData.roundNumber;
						int percent   = 100 - (remaining * 100 / total);
						if (percent < 0) percent = 0;
						
						if (GameData.soundD && !GameData.overtime) h.sendMessage(GameData.getDefaultColor() + Messenger.getPrefix() + GameData.getDefaultColor() + Msg.progressMessage + " " + percent + "%");
						if (!GameData.soundD || GameData.overtime) h.sendMessage(GameData.getDefaultColor() + Messenger.getPrefix() + GameData.getDefaultColor() + Msg.progressMessageOvertime + " " + percent + "%");
					}
				}
			} else if (GameData.hasVip(h)) GameData.removeVip(h);
			
			// In zone 2 every move feeds the idle timer with the from and to locations and keeps
			// the name in playersInLobby.
			if (Locations.isPlayerInZone2(h)) {
				GameData.updateIdleTimer(h, event.getFrom(), event.getTo());
				if (!playersInLobby.containsKey(name)) playersInLobby.put(name, name);
			} else {
				if (playersInLobby.containsKey(name)) playersInLobby.remove(name);
			}
			
			// Entering zone 3 adds the player to the playing set and gives arena items once.
			// Leaving clears both, unless the player is hidden, as set by the goal teleports.
			if (Locations.isPlayerInZone3(h)) {
				if (!GameData.isPlaying(h)) {
					GameData.addPlaying(h);
					GameData.giveArenaItems(h);
				}
			} else if (GameData.isPlaying(h) && !GameData.hasHidden(h)) {
				GameData.removePlaying(h);
				GameData.clearPlayerInventory(h);
			}
		}
	}
	
	/**
	 * Give the player a message about what they are about to get into.
	 * 
	 * @param h the {@link Player}
	 */
	public static void welcomePlayer(final Player h) {
		// Skipped entirely while restarting or shutting down. Otherwise it runs 2 ticks later and
		// does work only for players not yet marked in game, so the welcome shows once per in-game
		// mark.
		if (!GameData.restarting && !GameData.shuttingDown) {
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run() {
					idleTick();
					if (!GameData.isInGame(h)) {
						GameData.setInGame(h);
						// A name found in rankA or blueTeam counts as returning and gets the sign
						// state instead of the banner; the next test is its exact negation, so
						// exactly one branch runs.
						if (GameData.rankA.containsKey(h.getName().toString()) || GameData.blueTeam.containsKey(h.getName().toString())) {
							GameData.showSignState(h, Boolean.valueOf(false));
							GameName.refreshName(h);
						}
						if (!GameData.rankA.containsKey(h.getName().toString()) && !GameData.blueTeam.containsKey(h.getName().toString())) {
							h.sendMessage(GameData.getDefaultColor() + "  ");
							h.sendMessage(GameData.getDefaultColor() + "      *                                   *        ");
							h.sendMessage(GameData.getDefaultColor() + "                 *                                 ");
							h.sendMessage(GameData.getDefaultColor() + "                     " + ChatColor.BLUE + ChatColor.BOLD + "Space" + ChatColor.RED + ChatColor.BOLD + "Ball" + GameData.getDefaultColor() + "                * ");
							h.sendMessage(GameData.getDefaultColor() + "   *                                              ");
							h.sendMessage(GameData.getDefaultColor() + "                                                   ");
							h.sendMessage(GameData.getDefaultColor() + "                 " + Msg.welcome + "                 ");
							h.sendMessage(GameData.getDefaultColor() + "                              ");
							h.sendMessage(GameData.getDefaultColor() + "                                ");
							h.sendMessage(GameData.getDefaultColor() + "                ");
							GameName.refreshName(h);
						}
					}
				}
			}, 2L);
		}
	}
	
	private static void idleTick() {
	}
	
	/**
	 * Grows by one tick per scheduled player in teleportSelectedPlayers, so the teleports are
	 * spread one tick apart.
	 */
	private static volatile long teleportDelay = 0L;
	/**
	 * selectedPlayers holds this match's confirmed players; spawnedPlayers records those already
	 * scheduled so nobody is teleported twice.
	 */
	private static volatile LinkedList<Player> selectedPlayers = new LinkedList<Player>(), spawnedPlayers = new LinkedList<Player>();
	
	/**
	 * Called when the voting requirement is met
	 */
	public static void prepareGame() {
        // Runs only while flagC is false, so a match already started is never prepared again; the
        // lists are cleared so earlier matches do not leak in.
        if (!GameData.flagC) {
        	selectedPlayers.clear();
        	spawnedPlayers.clear();
        	
        	// Selects arena world players in the ghost or disconnected set, the two confirmed
        	// sides.
        	for (Player i: GameData.getArenaWorld().getPlayers()) if (GameData.isGhost(i) || GameData.isDisconnected(i)) selectedPlayers.add(i);
        	
        	GameData.backupInGameList();
        	
        	firstTeamSize = GameData.voteCount();
        	secondTeamSize = GameData.spectatingCount();
        	
        	// Store largest match size
        	if (DBase.getMaxMatchSize() < (firstTeamSize + secondTeamSize)) DBase.setMaxMatchSize(firstTeamSize + secondTeamSize);
        	
        	teleportSelectedPlayers();
        }
	}
	
	/**
	 * Moves every selected player onto a random spawn of their team, one tick apart,
	 * and starts the match.
	 */
	public static void teleportSelectedPlayers() {
        // Player k in selectedPlayers is teleported k ticks from now. With 3 players they go at
        // ticks 1, 2 and 3, the forced flag clears at tick 123 and GameArena's countdown starts on
        // the next tick.
        teleportDelay = 0L;
    	
    	for (final Player s: selectedPlayers) if (!spawnedPlayers.contains(s)) {
    		spawnedPlayers.add(s);
    		teleportDelay += 1L;
    		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
    			public void run() {
    				
    				// Players who went offline are skipped, but they were still counted in
    				// teleportDelay.
    				if (s.isOnline()) {
        	    		GameData.clearMapData(s.getName().toString());
        	    		Location target = null;
        	    		int skill = 0;
        	    		int secondarySkill = 0;
        	    		final Location origin = s.getLocation();
    	    			
        	    		// Blue team
    	    			if (GameData.isGhost(s)) {
    	    				GameData.removeGhost(s);
    	    				if (GameData.hasVoted(s)) GameData.clearVote(s);
    	    				GameData.removeBackup(s);
    	    				GameData.addBlueInGame(s);
    	    				s.sendMessage(" ");
    	    				if (GameData.blueTeam.containsKey(s.getName().toString())) Signs.rankPlayerForRed(s);
    	    				if (!GameData.savedKillCounts.containsKey(s.getName().toString())) GameData.savedKillCounts.put(s.getName().toString(), Integer.valueOf(0));
    	    				if (GameData.savedBlueKills.containsKey(s.getName().toString())) GameData.savedBlueKills.remove(s.getName().toString());
    	    				if (!GameData.bonuses.containsKey(s.getName().toString())) GameData.bonuses.put(s.getName().toString(), Integer.valueOf(0));
    	    				if (!GameData.rankA.containsKey(s.getName().toString())) { GameData.rankA.put(s.getName().toString(), Integer.valueOf(0)); Signs.rebuildRanks(); }
    	    				if (!GameData.saves.containsKey(s.getName().toString())) GameData.saves.put(s.getName().toString(), Integer.valueOf(0));
    	    				if (!GameData.penalties.containsKey(s.getName().toString())) GameData.penalties.put(s.getName().toString(), Integer.valueOf(0));
    	    				if (!GameData.statsA.containsKey(s.getName().toString())) GameData.statsA.put(s.getName().toString(), Integer.valueOf(0));
    	    				if (!GameData.statsB.containsKey(s.getName().toString())) GameData.statsB.put(s.getName().toString(), Integer.valueOf(0));
    	    				if (!GameData.statsC.containsKey(s.getName().toString())) GameData.statsC.put(s.getName().toString(), Integer.valueOf(0));
    	    				if (!GameData.scores.containsKey(s.getName().toString())) GameData.scores.put(s.getName().toString(), Integer.valueOf(0));
    	    				if (!GameData.savedAssistCounts.containsKey(s.getName().toString())) GameData.savedAssistCounts.put(s.getName().toString(), Integer.valueOf(0));
    	    				if (!GameData.statsF.containsKey(s.getName().toString())) GameData.statsF.put(s.getName().toString(), Integer.valueOf(0));
    	    				if (!GameData.savedStreaks.containsKey(s.getName().toString())) GameData.savedStreaks.put(s.getName().toString(), Integer.valueOf(0));
    	    				// nextInt(22) yields 0 to 21, each mapped to one of 22 blue spawn
    	    				// getters with equal chance.
    	    				int spawn = new Random().nextInt(22);
    	    				if (spawn == 0)  target = GameData.getBlueSpawn0();
    	    				if (spawn == 1)  target = GameData.getBlueSpawn1();
    	    				if (spawn == 2)  target = GameData.getBlueSpawn2();
    	    				if (spawn == 3)  target = GameData.getBlueSpawn3();
    	    				if (spawn == 4)  target = GameData.getBlueSpawn4();
    	    				if (spawn == 5)  target = GameData.getBlueSpawn5();
    	    				if (spawn == 6)  target = GameData.getBlueSpawn6();
    	    				if (spawn == 7)  target = GameData.getBlueSpawn7();
    	    				if (spawn == 8)  target = GameData.getBlueSpawn8();
    	    				if (spawn == 9)  target = GameData.getBlueSpawn9();
    	    				if (spawn == 10) target = GameData.getBlueSpawn10();
    	    				if (spawn == 11) target = GameData.getBlueSpawn11();
    	    				if (spawn == 12) target = GameData.getBlueSpawn12();
    	    				if (spawn == 13) target = GameData.getBlueSpawn13();
    	    				if (spawn == 14) target = GameData.getBlueSpawn14();
    	    				if (spawn == 15) target = GameData.getBlueSpawn15();
    	    				if (spawn == 16) target = GameData.getBlueSpawn16();
    	    				if (spawn == 17) target = GameData.getBlueSpawn17();
    	    				if (spawn == 18) target = GameData.getBlueSpawn18();
    	    				if (spawn == 19) target = GameData.getBlueSpawn19();
    	    				if (spawn == 20) target = GameData.getBlueSpawn20();
    	    				if (spawn == 21) target = GameData.getBlueSpawn21();
    	    			}
    	    			
    	    			// Red team
    	    			if (GameData.isDisconnected(s)) {
    	    				GameData.removeDisconnected(s);
    	    				if (GameData.isSpectating(s)) GameData.removeSpectating(s);
    	    				GameData.removeBackup(s);
	    					GameData.addRedInGame(s);
	    					s.sendMessage(" ");
    	    				if (GameData.rankA.containsKey(s.getName().toString())) Signs.rankPlayerForBlue(s);
    	    				if (!GameData.savedBlueKills.containsKey(s.getName().toString())) GameData.savedBlueKills.put(s.getName().toString(), Integer.valueOf(0));
    	    				if (GameData.savedKillCounts.containsKey(s.getName().toString())) GameData.savedKillCounts.remove(s.getName().toString());
    	    				if (!GameData.savedRedKills.containsKey(s.getName().toString())) GameData.savedRedKills.put(s.getName().toString(), Integer.valueOf(0));
    	    				if (!GameData.blueTeam.containsKey(s.getName().toString())) { GameData.blueTeam.put(s.getName().toString(), Integer.valueOf(0)); Signs.rebuildRanks(); }
    	    				if (!GameData.statsN.containsKey(s.getName().toString())) GameData.statsN.put(s.getName().toString(), Integer.valueOf(0));
    	    				if (!GameData.statsJ.containsKey(s.getName().toString())) GameData.statsJ.put(s.getName().toString(), Integer.valueOf(0));
    	    				if (!GameData.deaths3.containsKey(s.getName().toString())) GameData.deaths3.put(s.getName().toString(), Integer.valueOf(0));
    	    				if (!GameData.statsP.containsKey(s.getName().toString())) GameData.statsP.put(s.getName().toString(), Integer.valueOf(0));
    	    				if (!GameData.statsQ.containsKey(s.getName().toString())) GameData.statsQ.put(s.getName().toString(), Integer.valueOf(0));
    	    				if (!GameData.statsS.containsKey(s.getName().toString())) GameData.statsS.put(s.getName().toString(), Integer.valueOf(0));
    	    				if (!GameData.savedBlueDeaths.containsKey(s.getName().toString())) GameData.savedBlueDeaths.put(s.getName().toString(), Integer.valueOf(0));
    	    				if (!GameData.statsT.containsKey(s.getName().toString())) GameData.statsT.put(s.getName().toString(), Integer.valueOf(0));
    	    				if (!GameData.savedRedDeaths.containsKey(s.getName().toString())) GameData.savedRedDeaths.put(s.getName().toString(), Integer.valueOf(0));
    	    				// Same uniform choice over 22 red spawns.
    	    				int spawn = new Random().nextInt(22);
    	    				if (spawn == 0)  target = GameData.getRedSpawn0();
    	    				if (spawn == 1)  target = GameData.getRedSpawn1();
    	    				if (spawn == 2)  target = GameData.getRedSpawn2();
    	    				if (spawn == 3)  target = GameData.getRedSpawn3();
    	    				if (spawn == 4)  target = GameData.getRedSpawn4();
    	    				if (spawn == 5)  target = GameData.getRedSpawn5();
    	    				if (spawn == 6)  target = GameData.getRedSpawn6();
    	    				if (spawn == 7)  target = GameData.getRedSpawn7();
    	    				if (spawn == 8)  target = GameData.getRedSpawn8();
    	    				if (spawn == 9)  target = GameData.getRedSpawn9();
    	    				if (spawn == 10) target = GameData.getRedSpawn10();
    	    				if (spawn == 11) target = GameData.getRedSpawn11();
    	    				if (spawn == 12) target = GameData.getRedSpawn12();
    	    				if (spawn == 13) target = GameData.getRedSpawn13();
    	    				if (spawn == 14) target = GameData.getRedSpawn14();
    	    				if (spawn == 15) target = GameData.getRedSpawn15();
    	    				if (spawn == 16) target = GameData.getRedSpawn16();
    	    				if (spawn == 17) target = GameData.getRedSpawn17();
    	    				if (spawn == 18) target = GameData.getRedSpawn18();
    	    				if (spawn == 19) target = GameData.getRedSpawn19();
    	    				if (spawn == 20) target = GameData.getRedSpawn20();
    	    				if (spawn == 21) target = GameData.getRedSpawn21();
    	    			}
    	    			
    	    			// target is assigned only in the ghost and disconnected branches above; a
    	    			// vehicle is left before the teleport.
    	    			if (s.getVehicle() != null) s.getVehicle().eject();
	    				s.teleport(target);
	    				
	    				// Armour and contents are emptied before the suit, helmet and weapon are
	    				// given below, so only match gear remains.
	    				s.getInventory().setBoots(new ItemStack (Material.AIR));
	    				s.getInventory().setChestplate(new ItemStack (Material.AIR));
	    				s.getInventory().setLeggings(new ItemStack (Material.AIR));
    				
	    				s.getInventory().clear();
    					for (int i = 0; i <= 8; i++) GameData.getArenaWorld().playEffect(origin, Effect.SMOKE, i);
	    				for (int i = 0; i <= 8; i++) target.getWorld().playEffect(target, Effect.SMOKE, i);
	    				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	    					public void run() {
	    						GameData.getArenaWorld().playSound(origin, Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
	    						s.playSound(s.getEyeLocation(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
	    					}
		    			}, 0L);
	    				
		    			// Set player to, and from, zero speed.
	    				s.setWalkSpeed(0.00001F);
	    				s.setFlySpeed(0.00001F);
	    				
	    				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	    					public void run() {
	    						s.setWalkSpeed(GameData.getDefaultWalkSpeed());
	    						
	    						// One-tick delay before restoring the fly speed.
		    					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			    					public void run() {
			    						s.setFlySpeed(GameData.getDefaultFlySpeed());
			    					}
	    						}, 1L);
	    					}
	    				}, 120L);
	    				
	    				GameData.giveGSuit(s);
	    				GameData.equipGlassHelmet(s);
	    				GameName.refreshName(s);
						
						// 20 is full health and full food on the standard scale.
						s.setHealth(20);
						s.setFoodLevel(20);
						
						GameData.setInGame(s);
						
	    				new GameWeapon(plugin, s, s.getInventory(), null, 1000, false, false);
	    				
	    				new ChatPlusStartInfo(plugin, s);
	    				
	    				if (GameData.idleWarnings.containsKey(s)) GameData.idleWarnings.remove(s.getName());
	    				if (GameData.respawnTimers.containsKey(s)) GameData.respawnTimers.remove(s);
	    				
	    				s.sendMessage(GameData.getDefaultColor() + "                                                   ");
    					s.sendMessage(GameData.getDefaultColor() + "      *                                   *        ");
    					s.sendMessage(GameData.getDefaultColor() + "                 *                                 ");
    					s.sendMessage(GameData.getDefaultColor() + "   *                 " + ChatColor.BLUE + ChatColor.BOLD + "Space" + ChatColor.RED + ChatColor.BOLD + "Ball" + GameData.getDefaultColor() + "                * ");
    					s.sendMessage(GameData.getDefaultColor() + "                                                   ");
    					
    					// Skill is the sum of the blue and red points of the player.
    					if (GameData.rankA.containsKey(s.getName().toString())) skill = GameData.rankA.get(s.getName().toString()).intValue();
    					if (GameData.blueTeam.containsKey(s.getName().toString())) skill = GameData.blueTeam.get(s.getName().toString()).intValue();
    					if (GameData.blueTeam.containsKey(s.getName().toString()) && GameData.rankA.containsKey(s.getName().toString())) skill = (GameData.blueTeam.get(s.getName().toString()).intValue() + GameData.rankA.get(s.getName().toString()).intValue());
	    				if (GameData.saves.containsKey(s.getName().toString())) GameData.saves.get(s.getName().toString()).intValue();
	    				if (GameData.statsN.containsKey(s.getName().toString())) GameData.statsN.get(s.getName().toString()).intValue();
    					if (GameData.saves.containsKey(s.getName().toString()) && GameData.statsN.containsKey(s.getName().toString())) {
    						int combinedKills = GameData.saves.get(s.getName().toString()).intValue() + GameData.statsN.get(s.getName().toString()).intValue();
    					}
    					
    					// The greeting and skill line are coloured by the side the player has just
    					// joined in game.
    					if (GameData.isBlueInGame(s)) s.sendMessage(GameData.getDefaultColor() + "   " + Msg.greeting + ", " + ChatColor.BLUE + ChatColor.BOLD + s.getDisplayName().toString() + GameData.getDefaultColor() + "!");
    					if (GameData.isRedInGame(s)) s.sendMessage(GameData.getDefaultColor() + "   " + Msg.greeting + ", " + ChatColor.RED + ChatColor.BOLD + s.getDisplayName().toString() + GameData.getDefaultColor() + "!");
    					s.sendMessage(GameData.getDefaultColor() + "   " + Msg.introLineOne);
    					s.sendMessage(GameData.getDefaultColor() + "   " + Msg.introLineTwo);
    					if (GameData.isBlueInGame(s)) s.sendMessage(GameData.getDefaultColor() + "   " + Msg.skillLabel + " " + ChatColor.BLUE + ChatColor.BOLD + GameData.padNumber(skill));
    					if (GameData.isRedInGame(s)) s.sendMessage(GameData.getDefaultColor() + "   " + Msg.skillLabel + " " + ChatColor.RED + ChatColor.BOLD + GameData.padNumber(skill));
						
    				}
    			}
    		}, teleportDelay);
    	}
    	
    	// forced stays true from now until 120 ticks after the last teleport, which is when that
    	// player's walk speed is restored. The sign text view then refreshes with no single
    	// player.
    	GameData.forced = true;
    	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
    		public void run() {
    			GameData.forced = false;
    			new GameLobbySignTxt(plugin, null, true);
    		}
    	}, 120L + teleportDelay);
    	
    	// These flags are set at once, before any teleport runs. From this point the join button
    	// stops accepting sides and prepareGame refuses to run again.
    	GameData.flagC = true;
    	GameData.setFlagEV(true);
    	GameData.setRoundActive(true);
    	
    	// Synchronously start the match clock
    	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
    		public void run() {
				GameData.shotLog.clear();
				GameData.hitLog.clear();
				GameData.goalLog.clear();
				
    			GameArena.startCountdown();
    			GameData.startTime = System.currentTimeMillis();
    			GameData.lastEventTime = GameData.startTime;
    		}
    	}, 0L);
	}
	
	/**
	 * Used to remove hostile mobs from the lobby and, when enabled, from the spawn world.
	 */
	public static void scheduleEntityCleanup() {
		// First run after 20 ticks, then every 200 ticks, ten seconds; the task id is stored in
		// GameData.roundCount.
		GameData.roundCount = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@SuppressWarnings("deprecation")
			public void run() {
				worldEntities = GameData.getArenaWorld().getEntities();
				// The spawn world is scanned only while the final phase and effectA are both on
				// and that world exists; the same three conditions guard the second loop.
				if (GameData.finalPhaseActive == true && GameData.effectA == true && GameData.getSpawnWorld() != null) secondWorldEntities = GameData.getSpawnWorld().getEntities();
		    	int n = 0;
		    	for (Iterator<Entity> iterator = worldEntities.iterator(); iterator.hasNext();) {
		    		Entity entity = iterator.next();
		        	// Arena entities are considered only when getPointC is set and they stand in
		        	// zone 2; of those, only the 14 listed hostile types are removed, and every
		        	// other type is skipped.
		        	if (GameData.getPointC() != null && Locations.isEntityInZone2(entity)) {
	        			EntityType type = entity.getType();
	        			if (!type.equals(EntityType.BLAZE) 
	        		         && !type.equals(EntityType.CAVE_SPIDER)
	        		         && !type.equals(EntityType.CREEPER)
	        		         && !type.equals(EntityType.ENDERMAN)
	        		         && !type.equals(EntityType.ENDER_DRAGON)
	        		         && !type.equals(EntityType.GHAST)
	        		         && !type.equals(EntityType.GIANT)
	        		         && !type.equals(EntityType.PIG_ZOMBIE)
	        		         && !type.equals(EntityType.SKELETON)
	        		         && !type.equals(EntityType.SLIME)
	        		         && !type.equals(EntityType.SPIDER)
	        		         && !type.equals(EntityType.WITHER)
	        		         && !type.equals(EntityType.ZOMBIE)
	        		         && !type.equals(EntityType.WITCH)
	        			) {
	        				continue;
	        			}
        				LivingEntity living = null;
        				// Living entities are removed from the world and dropped from the
        				// snapshot. The teleport sound and 19 smoke effects play at the location
        				// they were removed from.
        				if (entity instanceof LivingEntity) ((LivingEntity)entity).remove();
        				iterator.remove();
        				GameData.getArenaWorld().playSound(entity.getLocation(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
        				for (int i = 0; i <= 18; i++) GameData.getArenaWorld().playEffect(entity.getLocation(), Effect.SMOKE, i);
		        	}
		    	}
		    	if (GameData.finalPhaseActive == true && GameData.effectA == true && GameData.getSpawnWorld() != null) {
			    	for (Iterator<Entity> secondIterator = secondWorldEntities.iterator(); secondIterator.hasNext();) {
			    		Entity entity = secondIterator.next();
			        	// Spawn world entities are considered only when teamTwo() is non-null and
			        	// they stand in zone 3, with the same 14-type filter and the same removal
			        	// sound and smoke.
			        	if (GameData.teamTwo() != null && Locations.isEntityInZone3(entity)) {
		        			EntityType type = entity.getType();
		        			if (!type.equals(EntityType.BLAZE) 
		        		         && !type.equals(EntityType.CAVE_SPIDER)
		        		         && !type.equals(EntityType.CREEPER)
		        		         && !type.equals(EntityType.ENDERMAN)
		        		         && !type.equals(EntityType.ENDER_DRAGON)
		        		         && !type.equals(EntityType.GHAST)
		        		         && !type.equals(EntityType.GIANT)
		        		         && !type.equals(EntityType.PIG_ZOMBIE)
		        		         && !type.equals(EntityType.SKELETON)
		        		         && !type.equals(EntityType.SLIME)
		        		         && !type.equals(EntityType.SPIDER)
		        		         && !type.equals(EntityType.WITHER)
		        		         && !type.equals(EntityType.ZOMBIE)
		        		         && !type.equals(EntityType.WITCH)
		        			) {
		        				continue;
		        			}
	        				LivingEntity living = null;
	        				if (entity instanceof LivingEntity) ((LivingEntity)entity).remove();
	        				secondIterator.remove();
	        				GameData.getSpawnWorld().playSound(entity.getLocation(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
	        				for (int i = 0; i <= 18; i++) GameData.getSpawnWorld().playEffect(entity.getLocation(), Effect.SMOKE, i);
			        	}
			    	}
		    	}
		    	
		    	n++;
			}
		}, 20L, 200L);
	}
}
