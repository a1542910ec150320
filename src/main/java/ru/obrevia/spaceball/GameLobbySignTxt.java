/*
 * Builds a roster of the current match for one player: total participants, each team's players
 * with an active or pending status, and the last winner. The work is deferred to the server
 * scheduler and done while holding GameData.locationLock. Players in the game world are sorted
 * into four lists, and each list is turned into a name string. In chat mode the header and roster
 * are sent to the target with a click sound. In two-line mode the same text is built in a compact
 * form, its colour codes are stripped, and it is written to the debug log instead.
 */
package ru.obrevia.spaceball;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

import ru.obrevia.spaceball.utils.DBase;
import ru.obrevia.spaceball.utils.LogDebug;

public class GameLobbySignTxt {
	
	/**
	 * All work happens in the constructor and the instance keeps no state; twoLines selects the
	 * compact, log-only form over the chat form.
	 */
	public GameLobbySignTxt(final Spaceball thisPlugin, final Player target, final Boolean twoLines) {
		// A delay of 0L still hands the task to the scheduler, so it runs on the main server
		// thread on a later tick rather than inside the caller.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(thisPlugin, new Runnable() {
			@Override
				public void run() {
					// Blocks that also synchronize on GameData.locationLock are kept out while the
					// team and shield checks below are read.
					synchronized (GameData.locationLock) {												
					// This inner Runnable is not scheduled; it is invoked directly with run()
					// right after its declaration, so it executes synchronously inside the lock.
					new Runnable() {
						@Override
						public void run() {							
							int totalCount;							
							// totalCount comes from the four GameData counters, while the per-team
							// counts printed later come from the sizes of the lists built below.
							totalCount = GameData.inGameBlueCount() + GameData.inGameRedCount() + GameData.blueSpecCount() + GameData.redSpecCount();
							// With zero participants, only this notice and click are produced, and
							// they go to the target in both modes, including two-line mode.
							if (totalCount == 0) {
								Messenger.sendChatTell(target, Msg.noParticipants); // No participants yet.
								target.getWorld().playSound(target.getLocation(), Sound.CLICK, 3f, 1.4f);
							}
							if (totalCount > 0) {
								String sleepingNames = "";
								String pendingNames = "";
								String stunnedNames = "";
								String waitingNames = "";
								Player tempSleepingPlayer;
								Player tempStunnedPlayer;
								Player tempPendingPlayer;
								Player tempWaitingPlayer;
								List<Player> currentPlayers = GameData.getGameWorld().getPlayers();
								List<Player> sleepingPlayers = new ArrayList<Player>();
								List<Player> pendingPlayers = new ArrayList<Player>();
								List<Player> stunnedPlayers = new ArrayList<Player>();
								List<Player> waitingPlayers = new ArrayList<Player>();
								// Blue in-game players without a shield go to the first list and
								// red ones to the third; blue spectators and shielded blue players
								// go to the second list, and the red equivalents to the fourth.
								for (Player player : currentPlayers) {
									if (GameData.isBlueInGame(player) && !GameData.isShielded(player)) {
										sleepingPlayers.add(player);
									}
									if (GameData.isRedInGame(player) && !GameData.isShielded(player)) {
										stunnedPlayers.add(player);
									}
									if (GameData.isBlueSpectator(player) || (GameData.isBlueInGame(player) && GameData.isShielded(player))) {
										pendingPlayers.add(player);
									}
									if (GameData.isRedSpectator(player) || (GameData.isRedInGame(player) && GameData.isShielded(player))) {
										waitingPlayers.add(player);
									}
								}
								// Each entry is the display name, a reset to the default colour
								// and the status in parentheses. Entries are separated by a
								// newline plus five spaces in chat mode or by ", " in two-line
								// mode, with nothing after the last one. For example, two players
								// A and B in chat mode give "A (status)\n     B (status)".
								if (sleepingPlayers.size() > 0) {
									for (int i = 0; i < (sleepingPlayers.size()); i++) {
										tempSleepingPlayer = sleepingPlayers.get(i);
										if (i < sleepingPlayers.size()) {
											if (!twoLines) {
												if (i < (sleepingPlayers.size() - 1)) {
													sleepingNames = sleepingNames + tempSleepingPlayer.getDisplayName() + GameData.getDefaultColor() + " (" + Msg.activeStatus+ ")\n     ";
												}
												if (i == (sleepingPlayers.size() - 1)) {
													sleepingNames = sleepingNames + tempSleepingPlayer.getDisplayName() + GameData.getDefaultColor() + " (" + Msg.activeStatus+ ")";
												}
											}
											if (twoLines) {
												if (i < (sleepingPlayers.size() - 1)) {
													sleepingNames = sleepingNames + tempSleepingPlayer.getDisplayName() + GameData.getDefaultColor() + " (" + Msg.activeStatus+ "), ";
												}
												if (i == (sleepingPlayers.size() - 1)) {
													sleepingNames = sleepingNames + tempSleepingPlayer.getDisplayName() + GameData.getDefaultColor() + " (" + Msg.activeStatus+ ")";
												}
											}
										}
									}
								}
								
								// Same layout as above, but the status text is grey and the
								// default colour is restored before the closing parenthesis.
								if (pendingPlayers.size() > 0) {
									for (int i = 0; i < (pendingPlayers.size()); i++) {
										tempPendingPlayer = pendingPlayers.get(i);
										if (i < pendingPlayers.size()) {
											if (!twoLines) {
												if (i < (pendingPlayers.size() - 1)) {
													pendingNames = pendingNames + tempPendingPlayer.getDisplayName() + GameData.getDefaultColor() + " (" + ChatColor.GRAY + Msg.pendingStatus+ GameData.getDefaultColor() + ")\n     ";
												}
												if (i == (pendingPlayers.size() - 1)) {
													pendingNames = pendingNames + tempPendingPlayer.getDisplayName() + GameData.getDefaultColor() + " (" + ChatColor.GRAY +  Msg.pendingStatus + GameData.getDefaultColor() +")";
												}
											}
											if (twoLines) {
												if (i < (pendingPlayers.size() - 1)) {
													pendingNames = pendingNames + tempPendingPlayer.getDisplayName() + GameData.getDefaultColor() + " (" + ChatColor.GRAY +  Msg.pendingStatus  + GameData.getDefaultColor() + "), ";
												}
												if (i == (pendingPlayers.size() - 1)) {
													pendingNames = pendingNames + tempPendingPlayer.getDisplayName() + GameData.getDefaultColor() + " (" + ChatColor.GRAY +  Msg.pendingStatus + GameData.getDefaultColor() + ")";
												}
											}
										}
									}
								}
								
								// Red active players, joined with the same separators as the blue
								// active list.
								if (stunnedPlayers.size() > 0) {
									for (int i = 0; i < (stunnedPlayers.size()); i++) {
										tempStunnedPlayer = stunnedPlayers.get(i);
										if (i < stunnedPlayers.size()) {
											if (!twoLines) {
												if (i < (stunnedPlayers.size() - 1)) {
													stunnedNames = stunnedNames + tempStunnedPlayer.getDisplayName() + GameData.getDefaultColor() + " (" + Msg.activeStatus+ ")\n     ";
												}
												if (i == (stunnedPlayers.size() - 1)) {
													stunnedNames = stunnedNames + tempStunnedPlayer.getDisplayName() + GameData.getDefaultColor() + " (" + Msg.activeStatus+ ")";
												}
											}
											if (twoLines) {
												if (i < (stunnedPlayers.size() - 1)) {
													stunnedNames = stunnedNames + tempStunnedPlayer.getDisplayName() + GameData.getDefaultColor() + " (" + Msg.activeStatus + "), ";
												}
												if (i == (stunnedPlayers.size() - 1)) {
													stunnedNames = stunnedNames + tempStunnedPlayer.getDisplayName() + GameData.getDefaultColor() + " (" + Msg.activeStatus + ")";
												}
											}
										}
									}
								}
								
								// Red pending players, formatted like the blue pending list.
								if (waitingPlayers.size() > 0) {
									for (int i = 0; i < (waitingPlayers.size()); i++) {
										tempWaitingPlayer = waitingPlayers.get(i);
										if (i < waitingPlayers.size()) {
											if (!twoLines) {
												if (i < (waitingPlayers.size() - 1)) {
													waitingNames = waitingNames + tempWaitingPlayer.getDisplayName() + GameData.getDefaultColor() + " (" + ChatColor.GRAY +  Msg.pendingStatus + GameData.getDefaultColor() + ")\n     ";
												}
												if (i == (waitingPlayers.size() - 1)) {
													waitingNames = waitingNames + tempWaitingPlayer.getDisplayName() + GameData.getDefaultColor() + " (" + ChatColor.GRAY +  Msg.pendingStatus + GameData.getDefaultColor() + ")";
												}
											}
											if (twoLines) {
												if (i < (waitingPlayers.size() - 1)) {
													waitingNames = waitingNames + tempWaitingPlayer.getDisplayName() + GameData.getDefaultColor() + " (" + ChatColor.GRAY +  Msg.pendingStatus +  GameData.getDefaultColor() + "), ";
												}
												if (i == (waitingPlayers.size() - 1)) {
													waitingNames = waitingNames + tempWaitingPlayer.getDisplayName() + GameData.getDefaultColor() + " (" + ChatColor.GRAY +  Msg.pendingStatus + GameData.getDefaultColor() + ")";
												}
											}
										}
									}
								}
							
								// In chat mode, the header carries the Messenger prefix, the last
								// winner and totalCount. The body has a blue section and a red
								// section, each with a count of active plus pending list sizes
								// (for example, 2 active and 1 pending shows 3) and its names on
								// indented lines.
								String messageHeader = null;
								String messageText = null;
								if (!twoLines) {
									messageHeader = Messenger.getPrefix() + GameData.getDefaultColor() + Msg.lastWinnerLabel+" " + ChatColor.GREEN+ChatColor.BOLD + GameData.lastWinner + GameData.getDefaultColor() + ". " + Msg.playerCountLabel+" " + ChatColor.GREEN + ChatColor.BOLD + totalCount + GameData.getDefaultColor() + ":";
									messageText = "" + ChatColor.BLUE + ChatColor.BOLD + Msg.blueTeamName + GameData.getDefaultColor() + ": " + ChatColor.BLUE + ChatColor.BOLD + (sleepingPlayers.size()+ pendingPlayers.size()) + GameData.getDefaultColor() + "\n" + "     " + sleepingNames + pendingNames + GameData.getDefaultColor() + "\n" + "    " + ChatColor.RED + ChatColor.BOLD + Msg.redTeamName + GameData.getDefaultColor() + ": " + ChatColor.RED + ChatColor.BOLD + (stunnedPlayers.size()+ waitingPlayers.size()) + GameData.getDefaultColor() + "\n" + "     " + stunnedNames + waitingNames + GameData.getDefaultColor();
								}
								// The compact header starts with Msg.gameLabel and one more than
								// DBase.getR1(), so a value of 0 prints 1, and ends with
								// Msg.headerSuffix. The body is wrapped in parentheses, with the
								// team sections separated by a newline and "; ".
								if (twoLines) {
									messageHeader = GameData.getDefaultColor() + Msg.gameLabel + " " + (DBase.getR1() + 1) + ". " + Msg.lastWinnerLabel + " " + ChatColor.GREEN + ChatColor.BOLD + GameData.lastWinner + GameData.getDefaultColor() + ". " + Msg.playerCountLabel + " " + ChatColor.GREEN + ChatColor.BOLD + totalCount + GameData.getDefaultColor() + " " + Msg.headerSuffix;
									messageText = "(" + ChatColor.BLUE + ChatColor.BOLD + Msg.blueTeamName + GameData.getDefaultColor() + ": " + ChatColor.BLUE + ChatColor.BOLD + (sleepingPlayers.size()+ pendingPlayers.size()) + GameData.getDefaultColor() + " " + sleepingNames + pendingNames + GameData.getDefaultColor() + "\n" + "; " + ChatColor.RED + ChatColor.BOLD + Msg.redTeamName + GameData.getDefaultColor() + ": " + ChatColor.RED + ChatColor.BOLD + (stunnedPlayers.size()+ waitingPlayers.size()) + GameData.getDefaultColor() + " " + stunnedNames + waitingNames + GameData.getDefaultColor() + ")";
								}
								String currentPlayerNamesAll = messageText;
								String[] currentPlayerNames;
								// Splitting on this marker and concatenating the pieces back in
								// order below removes every occurrence of the marker from the text
								// that is sent or logged.
								currentPlayerNames = currentPlayerNamesAll.split("olonewWorld");
								for (String s : currentPlayerNames) {
									s.replace("olonewWorld", "");
								}
								// In chat mode the list starts with five spaces, so the blue
								// heading lines up with the indentation that precedes each name
								// line.
								String theList = null;
								if (!twoLines) {
									theList = "     ";
								}
								if (twoLines) {
									theList = "";
								}
								int currentLineCount = 0;
								for (int i=0; i<currentPlayerNames.length; i++) {
    									theList += currentPlayerNames[i];
    									currentLineCount += currentPlayerNames[i].length();
    							}
								// In chat mode the header and roster go out as two separate
								// messages, followed by the click sound.
								if (!twoLines) {
									target.sendMessage(messageHeader);
									target.sendMessage(theList);
									target.getWorld().playSound(target.getLocation(), Sound.CLICK, 3f, 1.4f);
								}
								// In two-line mode nothing is sent to the target; the text is only
								// logged.
								if (twoLines) {
									// Strip colour codes before logging.
									StringBuilder stringBuilder1 = new StringBuilder(messageHeader);
									StringBuilder stringBuilder2 = new StringBuilder(theList);
									// Each "§" is deleted together with the character after it.
									// After a deletion the loop index moves past the character
									// that shifted into place, so adjacent codes survive one pass.
									// For example, "§9§lX" becomes "§lX", and the outer while loop
									// then runs again to reach "X".
									while(stringBuilder1.toString().contains("§"))
								    {
								        for(int i=0;i<stringBuilder1.length();i++)
										{
								            if(stringBuilder1.substring(i,i+1).equals("§"))
								            {
								                stringBuilder1.delete(i,i+2);
								            }
								        }
								    }
									while(stringBuilder2.toString().contains("§"))
								    {
								        for(int i=0;i<stringBuilder2.length();i++)
										{
								            if(stringBuilder2.substring(i,i+1).equals("§"))
								            {
								                stringBuilder2.delete(i,i+2);
								            }
								        }
								    }
									// Header and body are logged as one entry joined by a space;
									// the newline inside the compact body is kept.
									LogDebug.info(stringBuilder1.toString() + " " + stringBuilder2.toString());
								}
							}
						}
					}.run();
					}
				}
		}, 0L);
	}
}
