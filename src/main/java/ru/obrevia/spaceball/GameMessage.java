/*
 * Delivers queued chat messages to one sender at a time, reading each message from a set of
 * Messenger maps keyed by a Long id. The constructor claims the first id whose sender name matches
 * and hands it to deliverMessage. deliverMessage reads and removes every field for that id and
 * turns "N/A" markers into nulls. It then schedules the send after a delay based on the player's
 * last send time. When the scheduled task finishes, it looks for the next id for the same player
 * and delivers it the same way. When none remain, the name is dropped from Messenger.playerNames;
 * if the player is offline, their queued entries are purged.
 */
package ru.obrevia.spaceball;

import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

import ru.obrevia.spaceball.utils.LogDebug;

public class GameMessage {
	
	/**
	 * Delay in server ticks passed to the scheduler.
	 */
	private long delay = 0;
	private float volume;
	private float pitch;
	@SuppressWarnings("unused")
	private LogDebug logger;
	/**
	 * Id currently claimed by this instance; null means no message is in progress.
	 */
	private Long messageId = null;
	private Player player = null;
	private String tag = "[SpaceBall] ";
	private String prefix = null;
	private String segment1 = null;
	private String segment2 = null;
	private String segment3 = null;
	private String segment4 = null;
	private String segment5 = null;
	private String command = null;
	private String teamColor = null;
	private String playerName = null;
	/**
	 * Extra ticks read from Messenger.delays and added to the computed delay.
	 */
	private int priority = 0;
	private boolean hasSound = false;
	private Sound sound = null;
	/**
	 * Per-instance lock: it orders claim and delivery within this object only, not across
	 * instances.
	 */
	private Object lock = new Object();

	/**
	 * If no messages are queued at all, the sender is only removed from Messenger.playerNames.
	 */
	public GameMessage(final Spaceball thisPlugin, String sender) {
		if (Messenger.messageTimes.size() > 0) {
			claimMessage(sender, thisPlugin);
		}
		else {
			Messenger.playerNames.remove(sender);
		}
	}

	/**
	 * Scans messageTimes in iteration order and takes the first id whose stored sender equals
	 * playerName. The id is removed from messageTimes before delivery, so another scan cannot
	 * claim it again.
	 */
	private void claimMessage(String playerName, final Spaceball thisPlugin) {
		synchronized(lock) {
			boolean foundMessage = false;
			if (messageId == null) {
				synchronized(Messenger.messageTimes) {
					Iterator<Long> iter = Messenger.messageTimes.iterator();
					while (iter.hasNext()) {
						Long temp = iter.next();
						if (playerName.equals(Messenger.senderNames.get(temp))) {
							foundMessage = true;
							messageId = temp;
							iter.remove();
							deliverMessage(playerName, thisPlugin);
							break;
						}
					}
					// No queued message for this name, so it leaves the set of names being served.
					if (!foundMessage && (Messenger.playerNames.contains(playerName))) {
						Messenger.playerNames.remove(playerName);
					}
				}
			}
			else {
				deliverMessage(playerName, thisPlugin);
			}
		}
	}

	private void deliverMessage(final String fPlayerName, final Spaceball thisPlugin) {
		synchronized(lock) {
			if (messageId != null) {
				// The sender is resolved from the stored name, and that entry is removed right
				// after the lookup.
				player = Bukkit.getPlayer(Messenger.senderNames.get(messageId));
				Messenger.senderNames.remove(messageId);
				// If the sender is not online, every map drops this id so nothing of the message
				// remains.
				if (player == null) {
					Messenger.senderNames.remove(messageId);
					Messenger.prefixes.remove(messageId);
					Messenger.textPart0.remove(messageId);
					Messenger.textPart1.remove(messageId);
					Messenger.textPart2.remove(messageId);
					Messenger.textPart3.remove(messageId);
					Messenger.textPart4.remove(messageId);
					Messenger.soundTypes.remove(messageId);
					Messenger.delays.remove(messageId);
					Messenger.commands.remove(messageId);
					Messenger.messageTimes.remove(messageId);
					Messenger.teamColors.remove(messageId);
					if (Messenger.playerNames.contains(fPlayerName)) {
						Messenger.playerNames.remove(fPlayerName);
					}
				}
				if (player != null) {
					playerName = player.getName();
					// Each field is read and then removed, so a message's data lives in the maps
					// only until it is claimed for delivery.
					prefix = Messenger.prefixes.get(messageId);
					Messenger.prefixes.remove(messageId);
					segment1 = Messenger.textPart0.get(messageId);
					Messenger.textPart0.remove(messageId);
					segment2 = Messenger.textPart1.get(messageId);
					Messenger.textPart1.remove(messageId);
					segment3 = Messenger.textPart2.get(messageId);
					Messenger.textPart2.remove(messageId);
					segment4 = Messenger.textPart3.get(messageId);
					Messenger.textPart3.remove(messageId);
					segment5 = Messenger.textPart4.get(messageId);
					Messenger.textPart4.remove(messageId);
					sound = Messenger.soundTypes.get(messageId);
					Messenger.soundTypes.remove(messageId);
					command = Messenger.commands.get(messageId);
					Messenger.commands.remove(messageId);
					teamColor = Messenger.teamColors.get(messageId);
					Messenger.teamColors.remove(messageId);
					priority = Messenger.delays.get(messageId);
					Messenger.delays.remove(messageId);
					// "N/A" marks an absent segment; converting it to null lets the send logic
					// below test for absence with null checks.
					if (segment1 != null) {
						if (segment1.equals("N/A")) {
							segment1 = null;
						}
					}
					if (segment2 != null) {
						if (segment2.equals("N/A")) {
							segment2 = null;
						}
					}
					if (segment3 != null) {
						if (segment3.equals("N/A")) {
							segment3 = null;
						}
					}
					if (segment4 != null) {
						if (segment4.equals("N/A")) {
							segment4 = null;
						}
					}
					if (segment5 != null) {
						if (segment5.equals("N/A")) {
							segment5 = null;
						}
					}
					if (command != null) {
						if (command.equals("N/A")) {
							command = null;
						}
					}
					if (teamColor != null) {
						if (teamColor.equals("N/A")) {
							teamColor = null;
						}
					}
					// WOLF_HURT is treated as "no sound" and never played.
					if (sound != null) {
						if (sound.equals(Sound.WOLF_HURT)) {
							sound = null;
						}
					}
					applySoundSettings(sound);
					// If the last recorded send is under 500 ms old, the message waits 4 ticks
					// plus priority. For example, a send 200 ms ago with priority 2 gives a delay
					// of 6.
					if (System.currentTimeMillis() - getLastSendTime(player) < 500) {
						delay = 4 + priority;
					}
					if (System.currentTimeMillis() - getLastSendTime(player) >= 500) {
						delay = 0 + priority;
					}
					// Stores the expected send time, at 50 ms per tick: a 6-tick delay records now
					// + 300 ms, which the next message compares against.
					GameData.playerTimes.put(playerName, System.currentTimeMillis() + (50L * delay));
					hasSound = false;
					if (!(sound == null)) {
						hasSound = true;
					}
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(thisPlugin, new Runnable() {
						@Override
						public void run() {
							String theMessage = "no message :(";
							// Text is sent only when there is no command. Without a team colour,
							// segment1 must be the only segment; with a team colour, all five
							// segments must be present.
							if (command == null) {
								if (teamColor == null) {
									if ((segment1 != null ) && (segment2 == null) && (segment3 == null) && (segment4 == null) && (segment5 == null)) {
										theMessage = prefix + segment1;
										player.sendMessage(theMessage);
									}
								}
								if (!(teamColor == null)) {
									if ((segment1 != null ) && (segment2 != null) && (segment3 != null) && (segment4 != null) && (segment5 != null)) {
										// For BLUE the blue in-game count follows segment3 and the
										// red count ends the line; RED swaps the two counts.
										if (teamColor.equalsIgnoreCase("BLUE")) {
											theMessage = prefix + segment1 + segment2 + segment3 + GameData.inGameBlueCount() + segment4 + segment5 + GameData.inGameRedCount();										
											player.sendMessage(theMessage);
										}
										if (teamColor.equalsIgnoreCase("RED")) {
											theMessage = prefix + segment1 + segment2 + segment3 + GameData.inGameRedCount() + segment4 + segment5 + GameData.inGameBlueCount();										
											player.sendMessage(theMessage);
										}
									}
								}
							}
							if (hasSound) {
								player.playSound(player.getEyeLocation(), sound, volume, pitch);
							}
							// After sending, the task clears the id and claims the next queued
							// message for the same player, recursing into deliverMessage. Each
							// message in the chain therefore gets its own delay.
							messageId = null;
							boolean foundMessage = false;
							if (player != null) {
								Iterator<Long> iter = Messenger.messageTimes.iterator();
								while (iter.hasNext()) {
									Long temp = iter.next();
									if (playerName.equals(Messenger.senderNames.get(temp))) {
										foundMessage = true;
										messageId = temp;
										iter.remove();
										deliverMessage(fPlayerName, thisPlugin);
										break;
									}
								}
							}
							if (!foundMessage) {
								Messenger.playerNames.remove(fPlayerName);
							}
							// Called after every completed delivery, whether or not another
							// message was chained.
							Messenger.checkPoolSize();
						}
					}, delay);
				}
				else {
					if (Messenger.playerNames.contains(fPlayerName)) {
						Messenger.playerNames.remove(fPlayerName);
					}
					boolean foundMessage = false;
					Iterator<Long> iter = Messenger.messageTimes.iterator();
					while (iter.hasNext()) {
						Long temp = iter.next();
						if (fPlayerName.equals(Messenger.senderNames.get(temp))) {
							foundMessage = true;
							String name = Messenger.senderNames.get(temp);
							String position = Messenger.prefixes.get(temp);
							String scores = Messenger.textPart0.get(temp);
							String streaks = Messenger.textPart1.get(temp);
							String status = Messenger.textPart2.get(temp);
							String title = Messenger.textPart3.get(temp);
							String winners = Messenger.textPart4.get(temp);
							Messenger.senderNames.remove(temp);
							Messenger.prefixes.remove(temp);
							Messenger.textPart0.remove(temp);
							Messenger.textPart1.remove(temp);
							Messenger.textPart2.remove(temp);
							Messenger.textPart3.remove(temp);
							Messenger.textPart4.remove(temp);
							Messenger.soundTypes.remove(temp);
							Messenger.delays.remove(temp);
							Messenger.commands.remove(temp);
							Messenger.teamColors.remove(temp);
							iter.remove();
						}
					}
				}
			}
		}
	}

	/**
	 * A player with no recorded time gets 0 stored and returned, so their first message counts as
	 * over 500 ms old and gets no extra delay.
	 */
	private long getLastSendTime(Player player) {
		long lastTime = 0L;
		if (!GameData.playerTimes.containsKey(player.getName())) {
			GameData.playerTimes.put(player.getName(), lastTime);
		}
		else {
			lastTime = GameData.playerTimes.get(player.getName());
		}
		return lastTime;
	}

	/**
	 * Defaults are volume 1 and pitch 1. HURT_FLESH matches two blocks, and the later one leaves
	 * volume 1 and pitch 0.75.
	 */
	private void applySoundSettings(Sound sound) {
		volume = 1;
		pitch = 1;
		if (sound == Sound.NOTE_PIANO) {
			volume = .5f;
			pitch = 3;
		}
		if (sound == Sound.BAT_DEATH) {
			volume = .5f;
			pitch = 1;
		}
		if (sound == Sound.HURT_FLESH) {
			volume = .1f;
			pitch = .75f;
		}
		if (sound == Sound.LEVEL_UP) {
			volume = .75f;
			pitch = 1;
		}
		if (sound == Sound.GLASS) {
			volume = .75f;
			pitch = 1;
		}
		if (sound == Sound.HURT_FLESH) {
			volume = 1f;
			pitch = .75f;
		}
		if (sound == Sound.ORB_PICKUP) {
			volume = .75f;
			pitch = 1;
		}
		if (sound == Sound.FALL_SMALL) {
			volume = 1f;
			pitch = 1;
		}
	}
}
