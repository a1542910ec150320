/*
 * Sends a player two delayed chat updates: a one-line status built from GameData statistics, and a
 * team roster. The constructor schedules both as synchronous Bukkit tasks, so they run on the
 * server thread after fixed tick delays and read GameData at that moment, not at construction. The
 * roster lists spawn-world players, grouped into the viewer's own team and then the opposing team,
 * each with active players before spectators. It is built while holding GameData.locationLock and
 * sent only if the viewer is still in a game.
 */
package ru.obrevia.spaceball.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.Messenger;
import ru.obrevia.spaceball.Msg;
import ru.obrevia.spaceball.Spaceball;

/**
 * Keeps no state of its own; constructing an instance is what starts the two tasks, and the object
 * is not needed afterwards.
 */
public class ChatPlusStartInfo {
	
	/**
	 * Delays are in server ticks. The status line waits 20*3+3+2 = 65 ticks, about 3.25 seconds at
	 * 20 ticks per second, and the roster waits 20*5+15 = 115 ticks, so the status arrives first.
	 * Both tasks keep the Player reference captured here.
	 */
	public ChatPlusStartInfo(final Spaceball master, final Player playeru) {
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(master, new Runnable() {
	    @Override
	    public void run()
	    {
            	sendStatusMessage(playeru);
	    }
		}, 20L*3+3+2L);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(master, new Runnable() {
	    @Override
	    public void run()
	    {
	      	 sendTeamRoster(master, playeru);
	    }
		}, 20L*5+15L);	
	}

	/**
	 * Picks the statistic from the player's team and whether their name is a key in a second map.
	 * Blue players use sortedStatsH when listed in blueTeam and sortedStatsA otherwise; red
	 * players use sortedStatsG when listed in rankA and playerLevels otherwise. Each team's two
	 * tests exclude each other, so a team member gets one line and a player in neither team gets
	 * none. A missing stat entry is concatenated as the text null.
	 */
	private void sendStatusMessage(Player p) {
    	if (GameData.isBlueInGame(p) && !GameData.blueTeam.containsKey(p.getName().toString())) {
    		p.sendMessage(GameData.getDefaultColor() + "   " + Msg.statusStart + " " + GameData.getPlayerBoldPrefix(p) + GameData.sortedStatsA.get(p.getName().toString()) + GameData.getDefaultColor() + " " + Msg.statusEnd);
        }
		if (GameData.isRedInGame(p) && !GameData.rankA.containsKey(p.getName().toString())) {
			p.sendMessage(GameData.getDefaultColor() + "   " + Msg.statusStart + " " + GameData.getPlayerBoldPrefix(p) + GameData.playerLevels.get(p.getName().toString()) + GameData.getDefaultColor() + " " + Msg.statusEnd);
        }
        if (GameData.isBlueInGame(p) && GameData.blueTeam.containsKey(p.getName().toString())) {
    		p.sendMessage(GameData.getDefaultColor() + "   " + Msg.statusStart + " " + GameData.getPlayerBoldPrefix(p) + GameData.sortedStatsH.get(p.getName().toString()) + GameData.getDefaultColor() + " " + Msg.statusEnd);
        }
        if (GameData.isRedInGame(p) && GameData.rankA.containsKey(p.getName().toString())) {
			p.sendMessage(GameData.getDefaultColor() + "   " + Msg.statusStart + " " + GameData.getPlayerBoldPrefix(p) + GameData.sortedStatsG.get(p.getName().toString()) + GameData.getDefaultColor() + " " + Msg.statusEnd);
        }
	}

	/**
	 * Schedules one more task with no delay, so the roster is built on a later tick. Inside it,
	 * the anonymous Runnable is called directly through run() rather than scheduled, so its body
	 * executes on the same thread while GameData.locationLock is held.
	 */
	private void sendTeamRoster(final Spaceball master, final Player p) {
	    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(master, new Runnable() {
	      @Override
	    public void run() 
	      { 
		synchronized(GameData.locationLock){
			new Runnable() {
				public void run() {
			// Skips the whole roster when the in-game, spectator and shield counts add up to zero.
			if ((GameData.inGameBlueCount() + GameData.inGameRedCount() + GameData.blueSpecCount() + GameData.redSpecCount() + GameData.shieldCount()) > 0	
					) {
		    	String blue1 = "";
		    	String blue2 = "";
		    	String red1 = "";
		    	String red2 = "";
		    	List<Player> players = GameData.getSpawnWorld().getPlayers();
		    	// sleeps and waits collect the viewer's own active players and spectators, stuns
		    	// and pends the opposing team's. A world player matching none of the four tests is
		    	// left out, and a viewer in neither team leaves all four lists empty.
		    	List<Player> sleeps = new ArrayList<Player>();
		    	List<Player> waits = new ArrayList<Player>();
		    	List<Player> stuns = new ArrayList<Player>();
		    	List<Player> pends = new ArrayList<Player>();
		    	// own team goes first, the opposing team second
		    	if (GameData.isBlueInGame(p)) {
			    	for (Player each : players) {
			    		if (GameData.isBlueInGame(each)) {
			    			sleeps.add(each);
			    		}
			    		if (GameData.isRedInGame(each)) {
			    			stuns.add(each);
			    		}
			    		if (GameData.isBlueSpectator(each)) {
			    			waits.add(each);
			    		}
			    		if (GameData.isRedSpectator(each)) {
			    			pends.add(each);
			    		}
			    	}
		    	}
		    	if (GameData.isRedInGame(p)) {
			    	for (Player each : players) {
			    		if (GameData.isRedInGame(each)) {
			    			sleeps.add(each);
			    		}
			    		if (GameData.isBlueInGame(each)) {
			    			stuns.add(each);
			    		}
			    		if (GameData.isRedSpectator(each)) {
			    			waits.add(each);
			    		}
			    		if (GameData.isBlueSpectator(each)) {
			    			pends.add(each);
			    		}
			    	}
		    	}
		    	// Each entry except the last ends with a line break and six spaces, so the names
		    	// form an indented column; three players give two breaks, and the last name has
		    	// none.
		    	if (sleeps.size() > 0) {
			    	for (int i=0; i<sleeps.size(); ++i) {
			    		Player each = sleeps.get(i);
			    		if (i < sleeps.size()) {
			    			if (i < sleeps.size()-1) {
			    		    	blue1 = blue1 + each.getDisplayName() + GameData.getDefaultColor() + " (" + Msg.activeLabel + ")" + "\n      ";
					        }
			    			if (i == sleeps.size()-1) {
			    				blue1 = blue1 + each.getDisplayName() + GameData.getDefaultColor() + " (" + Msg.activeLabel + ")";
			    			}
			    		}
			    	}
		    	}
		    	// Same layout as the active list, but the label is gray between default-colored
		    	// parentheses.
		    	if (waits.size() > 0) {
			    	for (int i=0; i<waits.size(); ++i) {
			    		Player each = waits.get(i);
			    		if (i < waits.size()) {
			    			if (i < waits.size()-1) {
			    		    	blue2 = blue2 + each.getDisplayName() + GameData.getDefaultColor() + " (" + ChatColor.GRAY + Msg.queuedLabel + GameData.getDefaultColor() + ")" + "\n      ";
					        }
			    			if (i == waits.size()-1) {
			    				blue2 = blue2 + each.getDisplayName() + GameData.getDefaultColor() + " (" + ChatColor.GRAY + Msg.queuedLabel + GameData.getDefaultColor() + ")";		    					
			    			}
			    		}
			    	}
		    	}
		    	if (stuns.size() > 0) {
			    	for (int i=0; i<stuns.size(); ++i) {
			    		Player each = stuns.get(i);
			    		if (i < stuns.size()) {
			    			if (i < stuns.size()-1) {
			    		    	red1 = red1 + each.getDisplayName() + GameData.getDefaultColor() + " (" + Msg.activeLabel + ")" + "\n      ";
					        }
			    			if (i == stuns.size()-1) {
			    				red1 = red1 + each.getDisplayName() + GameData.getDefaultColor() + " (" + Msg.activeLabel + ")";
			    			}
			    		}
			    	}
		    	}
		    	if (pends.size() > 0) {
			    	for (int i=0; i<pends.size(); ++i) {
			    		Player each = pends.get(i);
			    		if (i < pends.size()) {
			    			if (i < pends.size()-1) {
			    		    	red2 = red2 + each.getDisplayName() + GameData.getDefaultColor() + " (" + ChatColor.GRAY + Msg.queuedLabel + GameData.getDefaultColor() + ")" +  "\n      ";
					        }
			    			if (i == pends.size()-1) {
			    				red2 = red2 + each.getDisplayName() + GameData.getDefaultColor() + " (" + ChatColor.GRAY + Msg.queuedLabel + GameData.getDefaultColor() + ")";			    					
			    			}
			    		}
			    	}
		    	}
	    		// Both branches build the same header text, so the team only decides whether info1
	    		// is set; for a viewer in neither team it stays null and is not sent.
	    		String info1 = null;
		        if (GameData.isBlueInGame(p)) {
			    	info1 = Messenger.getPrefix() + GameData.getDefaultColor() + Msg.teamsHeader + GameData.getDefaultColor() + "!";
		        }
		        if (GameData.isRedInGame(p)) {
			    	info1 = Messenger.getPrefix() + GameData.getDefaultColor() + Msg.teamsHeader + GameData.getDefaultColor() + "!";
			    }
		    	String info2 = null;
		    	String info3 = null;
		        // The count after each team name is active players plus spectators, e.g. 3 active
		        // and 1 spectator show 4. The viewer's own team comes first in its own color.
		        if (GameData.isBlueInGame(p)) {
		        	info2 = "" + ChatColor.BLUE + ChatColor.BOLD + Msg.blueTeamName + GameData.getDefaultColor() + ": " + ChatColor.BLUE + ChatColor.BOLD + (sleeps.size() + waits.size()) + GameData.getDefaultColor() + "\n      " + blue1 + blue2 + GameData.getDefaultColor();
		        	info3 = "" + ChatColor.RED + ChatColor.BOLD + Msg.redTeamName + GameData.getDefaultColor() + ": " + ChatColor.RED + ChatColor.BOLD + (stuns.size() + pends.size()) + GameData.getDefaultColor() + "\n      " + red1 + red2 + GameData.getDefaultColor();
		        }
		        // For a red viewer the colors and team names swap, while sleeps and waits still
		        // hold the viewer's own team.
		        if (GameData.isRedInGame(p)) {
		        	info2 = "" + ChatColor.RED + ChatColor.BOLD + Msg.redTeamName + GameData.getDefaultColor() + ": " + ChatColor.RED + ChatColor.BOLD + (sleeps.size() + waits.size()) + GameData.getDefaultColor() + "\n      " + blue1 + blue2 + GameData.getDefaultColor();
		        	info3 = "" + ChatColor.BLUE + ChatColor.BOLD + Msg.blueTeamName + GameData.getDefaultColor() + ": " + ChatColor.BLUE + ChatColor.BOLD + (stuns.size() + pends.size()) + GameData.getDefaultColor() + "\n      " + red1 + red2 + GameData.getDefaultColor();
		        }
		        String infoA = null;
		        // infoA is the chat prefix followed by the pieces of info2 between occurrences of
		        // the separator string, joined in order. It therefore equals the prefix plus info2
		        // with every such occurrence removed; infoB is built from info3 the same way.
		        if (info2 != null) {
		        	
		        	String[] split = info2.split("olonewWorld");
		            for (String s5 : split)
		            {
		            	String ok233 = s5.replace("olonewWorld", "");
		            }
		            infoA = Messenger.getPrefix();
		            int lAc = 0;
		            for (int iA = 0; iA < split.length; iA += 1) {
		                String ln = split[iA];
			            infoA = infoA + ln;
			            lAc+= ln.length();
		            }
		        }
		        String infoB = null;
		        if (info3 != null) {
		        	
		        	String[] split = info3.split("olonewWorld");
		            for (String s5 : split)
		            {
		            	String ok233 = s5.replace("olonewWorld", "");
		            }
		            infoB = Messenger.getPrefix();
		            int lAc = 0;
		            for (int iA = 0; iA < split.length; iA += 1) {
		                String ln = split[iA];
			            infoB = infoB + ln;
			            lAc+= ln.length();
		            }
		        }
		        // The in-game test is repeated at send time because the player may have left
		        // during the delay. Each non-null part goes out as its own chat message, followed
		        // by a piano note.
		        if (GameData.isPlayerInGame(p)) {
		        	if (info1 != null) {
		        		p.sendMessage(info1);
		        	}
		        	if (infoA != null) {
			        	p.sendMessage(infoA);
		        	}
		        	if (infoB != null) {
			        	p.sendMessage(infoB);
		        	}
			        p.playSound(p.getEyeLocation(), Sound.NOTE_PIANO, 1.0F, 3.0F);
			    }
		    	}
			}
			}.run();
		}
	      }
		}, 0L);
	}
}
