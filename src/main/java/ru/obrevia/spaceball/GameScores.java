/*
 * Keeps per-player counters in the static maps of GameData, and reads or changes them while
 * holding GameData.locationLock. The money methods choose one of two branches by checking which of
 * statsC, statsQ, savedBlueDeaths and savedAssistCounts hold the name. They then draw from or
 * credit those maps, message the sender and the target, and construct ScoreTransToBlue or
 * ScoreTransToRed with false. The round-count and ship methods likewise message the player and
 * construct one of those two classes for each map they change. setDistanceScoreC and
 * setDistanceScoreD store a value derived from the distance between two players, and the remaining
 * methods are one-line wrappers that construct a utils.scores class from a player name and discard
 * the instance.
 */
package ru.obrevia.spaceball;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.obrevia.spaceball.utils.LogDebug;
import ru.obrevia.spaceball.utils.scores.ScoreAddBlue;
import ru.obrevia.spaceball.utils.scores.ScoreAddRed;
import ru.obrevia.spaceball.utils.scores.ScoreDownBlue;
import ru.obrevia.spaceball.utils.scores.ScoreDownRed;
import ru.obrevia.spaceball.utils.scores.ScoreDownTeamFragBlue;
import ru.obrevia.spaceball.utils.scores.ScoreDownTeamFragRed;
import ru.obrevia.spaceball.utils.scores.ScoreFragAddBlue;
import ru.obrevia.spaceball.utils.scores.ScoreFragAddRed;
import ru.obrevia.spaceball.utils.scores.ScoreGetBlue;
import ru.obrevia.spaceball.utils.scores.ScoreGetRed;
import ru.obrevia.spaceball.utils.scores.ScoreGiveBlue;
import ru.obrevia.spaceball.utils.scores.ScoreGiveRed;
import ru.obrevia.spaceball.utils.scores.ScoreMoneyAddBlue;
import ru.obrevia.spaceball.utils.scores.ScoreMoneyAddRed;
import ru.obrevia.spaceball.utils.scores.ScoreMoneyDownBlue;
import ru.obrevia.spaceball.utils.scores.ScoreMoneyDownRed;
import ru.obrevia.spaceball.utils.scores.ScorePlayerLevelCheck;
import ru.obrevia.spaceball.utils.scores.ScorePlusBlue;
import ru.obrevia.spaceball.utils.scores.ScorePlusRed;
import ru.obrevia.spaceball.utils.scores.ScoreShipAddBlue;
import ru.obrevia.spaceball.utils.scores.ScoreShipAddRed;
import ru.obrevia.spaceball.utils.scores.ScoreShipDownBlue;
import ru.obrevia.spaceball.utils.scores.ScoreShipDownRed;
import ru.obrevia.spaceball.utils.scores.ScoreTransToBlue;
import ru.obrevia.spaceball.utils.scores.ScoreTransToRed;

public class GameScores
{
	
	private static LogDebug logDebug;
	/**
	 * Bonus from the latest setDistanceScoreC or setDistanceScoreD call. Both methods share it and
	 * overwrite it on every call, so it only has meaning inside the locked block that set it.
	 */
	private static int distance;
	/**
	 * Raw distance between the two players from the latest setDistanceScoreC or setDistanceScoreD
	 * call, kept across calls and overwritten each time.
	 */
	private static double lastDistance;
	
	// Методы --------------------------------------------------- Начало
	public static int getTotalScore(Player q)
	{
		// Sums the values stored under the player's name in savedAssistCounts, statsC,
		// savedBlueDeaths and statsQ, counting an absent key as 0; for example, 5, 10, absent and
		// 3 give 18. The lock keeps the four reads consistent with the money methods, which change
		// the same maps under it.
		synchronized (GameData.locationLock) {
		int answereg = 0;
		String playerName = q.getName().toString();	    
	    if (GameData.savedAssistCounts.containsKey(playerName))
	    {
			answereg = GameData.savedAssistCounts.get(playerName);
		}
		if (GameData.statsC.containsKey(playerName))
	    {
			answereg = answereg + GameData.statsC.get(playerName);
		}
		if (GameData.savedBlueDeaths.containsKey(playerName))
	    {
			answereg = answereg + GameData.savedBlueDeaths.get(playerName);
		}
		if (GameData.statsQ.containsKey(playerName))
	    {
			answereg = answereg + GameData.statsQ.get(playerName);
		}
		return answereg;
		} // end synchronized
	}
	
	/**
	 * Removes s from the player's balance, spread over several maps, moving on to the next map
	 * when the current one cannot cover what is left. The result is reported to the sender p when
	 * p is not null.
	 */
	public static void deductMoney(CommandSender p, String playerName, int s) {
		synchronized (GameData.locationLock) {
		boolean answereg = false;
		// Blue-side branch: taken when statsC holds the name and either statsQ does not, or statsQ
		// and savedBlueDeaths both do. It is tested first, so a name that matches both branch
		// conditions is handled here only.
		if ((GameData.statsC.containsKey(playerName) && GameData.statsQ.containsKey(playerName) && GameData.savedBlueDeaths.containsKey(playerName)) ||
				(GameData.statsC.containsKey(playerName) && !GameData.statsQ.containsKey(playerName))) {
		    // Fast path: savedAssistCounts alone covers the amount, so the other maps are left
		    // untouched.
		    if (GameData.savedAssistCounts.containsKey(playerName) && GameData.savedAssistCounts.get(playerName) - s >= 0) {
		    	GameData.savedAssistCounts.put(playerName, GameData.savedAssistCounts.get(playerName) - s);
		    } else {
		    	// Остаток списываем со следующего счёта
		    	int remaining = s;
			    // Empties savedAssistCounts and carries the shortfall on; if the key is absent or
			    // its value is not positive, the full s carries on. Example: with 30 held and s =
			    // 100, remaining becomes 70.
			    if (GameData.savedAssistCounts.containsKey(playerName) && GameData.savedAssistCounts.get(playerName) > 0) {
			    	remaining = s - GameData.savedAssistCounts.get(playerName);
			    	GameData.savedAssistCounts.put(playerName, 0);
			    }
			    // statsC absorbs what it can. Continuing the example, 50 held and 70 remaining
			    // sets statsC to 0 and carries 20 on to statsQ.
			    if (GameData.statsC.containsKey(playerName)) {
			    	if (GameData.statsC.get(playerName) - remaining >= 0) {
			    	  GameData.statsC.put(playerName, GameData.statsC.get(playerName) - remaining);
			    	} else {
			    	  remaining = remaining - GameData.statsC.get(playerName);
			    	  GameData.statsC.put(playerName, 0);
			    	}
			    }
			    // statsQ is the last map drawn from; any amount it cannot cover is dropped, since
			    // the value is floored at 0 rather than going negative.
			    if (GameData.statsQ.containsKey(playerName)) {
				    if (GameData.statsQ.get(playerName) - remaining >= 0) {
				    	GameData.statsQ.put(playerName, GameData.statsQ.get(playerName) - remaining);
				    } else {
				    	GameData.statsQ.put(playerName, 0);
				    }
				}
		    }
		    // Следим за рекордами ---------- Начало
		    recordBlueTransToByName(playerName, false);
			// Следим за рекордами ------------ Конец
		    answereg = true;
			// Сообщения об обналичивании денег - (( Начало ))
			if (p!=null) {
			// Messages go out only when a sender is given. An online target is told the amount
			// lost, always printed with a fixed .00 suffix because s is an int.
			if (Bukkit.getPlayer(playerName) != null) {
			Messenger.sendPrefixedToPlayer(Bukkit.getPlayer(playerName), Bukkit.getPlayer(playerName).getDisplayName()+GameData.getDefaultColor()+", "+Msg.youLost+" "+ChatColor.BOLD+s+".00"+GameData.getDefaultColor()+"$");
			}		    
		    // When the sender is the target player, the empty branch skips the second message so
		    // they are not told twice.
		    if (Bukkit.getPlayer(playerName) == p) {
		    } else {
			    // Offline targets are named through GameName.formatName, online ones by their
			    // display name.
			    if (Bukkit.getPlayer(playerName) == null) {			    	
				    Messenger.sendPrefixedMessage(p, Msg.youTook+" "+ChatColor.BOLD+s+".00"+GameData.getDefaultColor()+"$ "+
				            Msg.playerLabel+" "+ChatColor.BOLD+GameName.formatName(playerName)+GameData.getDefaultColor()+"!");				    	
			    } else {				    	
				    Messenger.sendPrefixedMessage(p, Msg.youTook+" "+ChatColor.BOLD+s+".00"+GameData.getDefaultColor()+"$ "+
				                 Msg.playerLabel+" "+ChatColor.BOLD+Bukkit.getPlayer(playerName).getDisplayName().toString()+GameData.getDefaultColor()+"!");
			    }
		    }
			}
			// Сообщения об обналичивании денег - (( Конец ))
		} else if (GameData.statsQ.containsKey(playerName) && GameData.statsC.containsKey(playerName) && GameData.savedAssistCounts.containsKey(playerName) ||
				(GameData.statsQ.containsKey(playerName) && !GameData.statsC.containsKey(playerName))) {
		    // Red-side branch, mirroring the one above with the map order reversed: taken when
		    // statsQ holds the name and either statsC does not, or statsC and savedAssistCounts
		    // both do. A name in statsC and statsQ but in neither savedBlueDeaths nor
		    // savedAssistCounts matches no branch and gets the not-in-team error.
		    if (GameData.savedBlueDeaths.containsKey(playerName) && GameData.savedBlueDeaths.get(playerName) - s >= 0) {
		    	GameData.savedBlueDeaths.put(playerName, GameData.savedBlueDeaths.get(playerName) - s);
		    } else {
		    	// Остаток списываем со следующего счёта
		    	int remaining = s;
			    // Empties savedBlueDeaths and carries the rest on, in the same way
			    // savedAssistCounts is emptied in the blue branch.
			    if (GameData.savedBlueDeaths.containsKey(playerName) && GameData.savedBlueDeaths.get(playerName) > 0) {
			    	remaining = s - GameData.savedBlueDeaths.get(playerName);
			    	GameData.savedBlueDeaths.put(playerName, 0);
			    }
			    // statsQ is drawn from before statsC here, the reverse of the blue branch.
			    if (GameData.statsQ.containsKey(playerName)) {
				    if (GameData.statsQ.get(playerName) - remaining >= 0) {
				    	GameData.statsQ.put(playerName, GameData.statsQ.get(playerName) - remaining);
				    } else {
				    	remaining = remaining - GameData.statsQ.get(playerName);
				    	GameData.statsQ.put(playerName, 0);
				    }
				}
		    	// statsC is the last map in this branch; any uncovered remainder is dropped, with
		    	// the value floored at 0.
		    	if (GameData.statsC.containsKey(playerName)) {
				    if (GameData.statsC.get(playerName) - remaining >= 0) {
				    	GameData.statsC.put(playerName, GameData.statsC.get(playerName) - remaining);
				    } else {
				    	GameData.statsC.put(playerName, 0);
				    }
		    	}
		    }
		    // Следим за рекордами ---------- Начало
		    recordRedTransToByName(playerName, false);
			// Следим за рекордами ------------ Конец
		    answereg = true;
			// Сообщения об обналичивании денег - (( Начало ))
		    if (p!=null) {
			if (Bukkit.getPlayer(playerName) != null) {
			Messenger.sendPrefixedToPlayer(Bukkit.getPlayer(playerName), Bukkit.getPlayer(playerName).getDisplayName()+GameData.getDefaultColor()+", "+Msg.youLost+" "+ChatColor.BOLD+s+".00"+GameData.getDefaultColor()+"$");
			}
		    if (Bukkit.getPlayer(playerName) == p) {
		    } else {
			    if (Bukkit.getPlayer(playerName) == null) {			    	
				    Messenger.sendPrefixedMessage(p, Msg.youTook+" "+ChatColor.BOLD+s+".00"+GameData.getDefaultColor()+"$ "+
				            Msg.playerLabel+" "+ChatColor.BOLD+GameName.formatName(playerName)+GameData.getDefaultColor()+"!");				    	
			    } else {				    	
				    Messenger.sendPrefixedMessage(p, Msg.youTook+" "+ChatColor.BOLD+s+".00"+GameData.getDefaultColor()+"$ "+
				                 Msg.playerLabel+" "+ChatColor.BOLD+Bukkit.getPlayer(playerName).getDisplayName().toString()+GameData.getDefaultColor()+"!");
			    }
		    }
		    }
		}
		// answereg stays false only when neither branch matched. Nothing is changed or recorded in
		// that case, and the error goes to the sender only if there is one.
		if (answereg == false && p!=null) {
		Messenger.sendPrefixedMessage(p, Msg.errorPrefix+" "+Msg.playerNotInTeam);
		}
		} // end synchronized
	}
	
	/**
	 * Credits s to a single map chosen by the same branch test as deductMoney, then messages as
	 * deductMoney does, with the record step placed last.
	 */
	public static void giveMoney(CommandSender p, String playerName, int s) {
		synchronized (GameData.locationLock) {
		boolean answereg = false;
		if ((GameData.statsC.containsKey(playerName) && GameData.statsQ.containsKey(playerName) && GameData.savedBlueDeaths.containsKey(playerName)) ||
				(GameData.statsC.containsKey(playerName) && !GameData.statsQ.containsKey(playerName))) {
			// Within this branch statsC always holds the name, so this test always passes and the
			// credit always happens.
			if (GameData.savedAssistCounts.containsKey(playerName) || GameData.statsC.containsKey(playerName)) {
		    // The whole amount goes to statsC with no cap; savedAssistCounts is only read in the
		    // test above and is never credited.
		    GameData.statsC.put(playerName, GameData.statsC.get(playerName) + s);
	    	answereg = true;
			// Сообщения о зачислении денег - (( Начало ))
			if (p!=null) {
			if (Bukkit.getPlayer(playerName) != null) {
			Messenger.sendPrefixedToPlayer(Bukkit.getPlayer(playerName), Bukkit.getPlayer(playerName).getDisplayName()+GameData.getDefaultColor()+", "+Msg.youReceived+" "+ChatColor.BOLD+s+".00"+GameData.getDefaultColor()+"$");
			}
		    if (Bukkit.getPlayer(playerName) == p) {
		    } else {
			    if (Bukkit.getPlayer(playerName) == null) {			    	
				    Messenger.sendPrefixedMessage(p, Msg.youGave+" "+ChatColor.BOLD+s+".00"+GameData.getDefaultColor()+"$ "+
				            Msg.playerLabel+" "+ChatColor.BOLD+GameName.formatName(playerName)+GameData.getDefaultColor()+"!");				    	
			    } else {				    	
				    Messenger.sendPrefixedMessage(p, Msg.youGave+" "+ChatColor.BOLD+s+".00"+GameData.getDefaultColor()+"$ "+
				                 Msg.playerLabel+" "+ChatColor.BOLD+Bukkit.getPlayer(playerName).getDisplayName().toString()+GameData.getDefaultColor()+"!");
			    }
		    }
			}
			// Сообщения о зачислении денег - (( Конец ))
		    // Следим за рекордами ---------- Начало
		    recordBlueTransToByName(playerName, false);
			// Следим за рекордами ------------ Конец
			}
		} else if ((GameData.statsQ.containsKey(playerName) && GameData.statsC.containsKey(playerName) && GameData.savedAssistCounts.containsKey(playerName)) ||
				(GameData.statsQ.containsKey(playerName) && !GameData.statsC.containsKey(playerName))) {
			// Same guarantee as the blue branch: statsQ holds the name here, so the credit always
			// happens and goes wholly to statsQ.
			if (GameData.savedBlueDeaths.containsKey(playerName) || GameData.statsQ.containsKey(playerName)) {
		    GameData.statsQ.put(playerName, GameData.statsQ.get(playerName) + s);
	    	answereg = true;
			// Сообщения о зачислении денег - (( Начало ))
			if (p!=null) {
			if (Bukkit.getPlayer(playerName) != null) {
			Messenger.sendPrefixedToPlayer(Bukkit.getPlayer(playerName), Bukkit.getPlayer(playerName).getDisplayName()+GameData.getDefaultColor()+", "+Msg.youReceived+" "+ChatColor.BOLD+s+".00"+GameData.getDefaultColor()+"$");
			}
		    if (Bukkit.getPlayer(playerName) == p) {
		    } else {
			    if (Bukkit.getPlayer(playerName) == null) {			    	
				    Messenger.sendPrefixedMessage(p, Msg.youGave+" "+ChatColor.BOLD+s+".00"+GameData.getDefaultColor()+"$ "+
				            Msg.playerLabel+" "+ChatColor.BOLD+GameName.formatName(playerName)+GameData.getDefaultColor()+"!");				    	
			    } else {				    	
				    Messenger.sendPrefixedMessage(p, Msg.youGave+" "+ChatColor.BOLD+s+".00"+GameData.getDefaultColor()+"$ "+
				                 Msg.playerLabel+" "+ChatColor.BOLD+Bukkit.getPlayer(playerName).getDisplayName().toString()+GameData.getDefaultColor()+"!");
			    }
		    }
			}
			// Сообщения о зачислении денег - (( Конец ))
		    // Следим за рекордами ---------- Начало
		    recordRedTransToByName(playerName, false);
			// Следим за рекордами ------------ Конец
			}
		}
		if (answereg == false && p!=null) {
		Messenger.sendPrefixedMessage(p, Msg.errorPrefix+" "+Msg.playerNotInTeam);
		}
		} // end synchronized
	}

    /**
     * Adds s round counts to statsA and to deaths3 independently, capping each at 999.
     */
    public static void addRoundCounts(String playerName, int s) {
	    synchronized (GameData.locationLock) {
		    // Cap at 999: with 995 held and s = 10, the sum 1005 exceeds it, so 999 is stored
		    // while the message below still reports 10.
		    if (GameData.statsA.containsKey(playerName)) {
			    // Достижение лимита 'roundcountow' - (( Начало ))
			    if (GameData.statsA.get(playerName) + s <= 999) {
				    GameData.statsA.put(playerName, GameData.statsA.get(playerName) + s);
			    } else {
				    GameData.statsA.put(playerName, 999);
			    }
			    // Достижение лимита 'Roundcountow' - (( Конец ))
			    // Сообщения о зачислении roundcound - (( Начало ))
			    if (Bukkit.getPlayer(playerName) != null) {
				    Messenger.sendPrefixedToPlayer(Bukkit.getPlayer(playerName), Bukkit.getPlayer(playerName).getDisplayName() + GameData.getDefaultColor() + ", " + Msg.youReceived + " " + s + " roundcounts!");
			    }
			    // Сообщения о зачислении roundcound - (( Конец ))
			    // Следим за рекордами ---------- Начало
			    recordBlueTransToByName(playerName, false);
			    // Следим за рекордами ------------ Конец
		    }
		    // Checked separately, not as an else: a name in both statsA and deaths3 is credited,
		    // messaged and recorded twice, once per side.
		    if (GameData.deaths3.containsKey(playerName)) {
			    // Достижение лимита 'roundcountow' - (( Начало ))
			    if (GameData.deaths3.get(playerName) + s <= 999) {
				    GameData.deaths3.put(playerName, GameData.deaths3.get(playerName) + s);
			    } else {
				    GameData.deaths3.put(playerName, 999);
			    }
			    // Достижение лимита 'Roundcountow' - (( Конец ))
			    // Сообщения о зачислении roundcound - (( Начало ))
			    if (Bukkit.getPlayer(playerName) != null) {
				    Messenger.sendPrefixedToPlayer(Bukkit.getPlayer(playerName), Bukkit.getPlayer(playerName).getDisplayName() + GameData.getDefaultColor() + ", " + Msg.youReceived + " " + s + " roundcounts!");
			    }
			    // Сообщения о зачислении roundcound - (( Конец ))
			    // Следим за рекордами ---------- Начало
			    recordRedTransToByName(playerName, false);
			    // Следим за рекордами ------------ Конец
		    }
	    } // end synchronized
    }
    
    public static void removeRoundCounts(String playerName, int s) {
	    synchronized (GameData.locationLock) {
		    // Membership is tested in rankA but the value changed is in statsA. Because that value
		    // is unboxed, statsA must hold the name whenever rankA does.
		    if (GameData.rankA.containsKey(playerName)) {
			    // Floor at 0: with 3 held and s = 5, 0 is stored, while the message still reports
			    // 5.
			    if (GameData.statsA.get(playerName) - s >= 0) {
				    GameData.statsA.put(playerName, GameData.statsA.get(playerName) - s);
			    } else {
				    GameData.statsA.put(playerName, 0);
			    }
			    if (Bukkit.getPlayer(playerName) != null) {
				    Messenger.sendPrefixedToPlayer(Bukkit.getPlayer(playerName), Bukkit.getPlayer(playerName).getDisplayName() + GameData.getDefaultColor()
				    + ", " + Msg.youLost + " " + s + " roundcounts!");
			    }
			    // Следим за рекордами ---------- Начало
			    recordBlueTransToByName(playerName, false);
			    // Следим за рекордами ------------ Конец
		    }
		    // Likewise gated on blueTeam while changing deaths3, which must then hold the name.
		    // The two checks are independent, so both can apply to one name.
		    if (GameData.blueTeam.containsKey(playerName)) {
			    if (GameData.deaths3.get(playerName) - s >= 0) {
				    GameData.deaths3.put(playerName, GameData.deaths3.get(playerName) - s);
			    } else {
				    GameData.deaths3.put(playerName, 0);
			    }
			    if (Bukkit.getPlayer(playerName) != null) {
				    Messenger.sendPrefixedToPlayer(Bukkit.getPlayer(playerName), Bukkit.getPlayer(playerName).getDisplayName() + GameData.getDefaultColor()
				    + ", " + Msg.youLost + " " + s + " roundcounts!");
			    }
			    // Следим за рекордами ---------- Начало
			    recordRedTransToByName(playerName, false);
			    // Следим за рекордами ------------ Конец
		    }
	    } // end synchronized
    }
    
    /**
     * Adds s ships to statsF for names in rankA and to statsT for names in blueTeam, with no upper
     * cap. The value maps must hold the name wherever the gating map does.
     */
    public static void addShips(String playerName, int s) {
	    synchronized (GameData.locationLock) {
		    if (GameData.rankA.containsKey(playerName)) {
			    GameData.statsF.put(playerName, GameData.statsF.get(playerName) + s);
			    if (Bukkit.getPlayer(playerName) != null) {
				    Messenger.sendPrefixedToPlayer(Bukkit.getPlayer(playerName), Bukkit.getPlayer(playerName).getDisplayName() + GameData.getDefaultColor() + ", " + Msg.youReceived + " " + s + " Ships!");
			    }
			    // Следим за рекордами ---------- Начало
			    recordBlueTransToByName(playerName, false);
			    // Следим за рекордами ------------ Конец
		    }
		    if (GameData.blueTeam.containsKey(playerName)) {
			    GameData.statsT.put(playerName, GameData.statsT.get(playerName) + s);
			    if (Bukkit.getPlayer(playerName) != null) {
				    Messenger.sendPrefixedToPlayer(Bukkit.getPlayer(playerName), Bukkit.getPlayer(playerName).getDisplayName() + GameData.getDefaultColor() + ", " + Msg.youReceived + " " + s + " Ships!");
			    }
			    // Следим за рекордами ---------- Начало
			    recordRedTransToByName(playerName, false);
			    // Следим за рекордами ------------ Конец
		    }
	    } // end synchronized
    }
    
    /**
     * Unlike removeRoundCounts, this has no floor: 2 ships with s = 5 become -3.
     */
    public static void removeShips(String playerName, int s) {
	    synchronized (GameData.locationLock) {
		    if (GameData.rankA.containsKey(playerName)) {
			    GameData.statsF.put(playerName, GameData.statsF.get(playerName) - s);
			    if (Bukkit.getPlayer(playerName) != null) {
				    Messenger.sendPrefixedToPlayer(Bukkit.getPlayer(playerName), Bukkit.getPlayer(playerName).getDisplayName() + GameData.getDefaultColor() + ", " + Msg.youLost + " " + s + " Ships!");
			    }
			    // Следим за рекордами ---------- Начало
			    recordBlueTransToByName(playerName, false);
			    // Следим за рекордами ------------ Конец
		    }
		    if (GameData.blueTeam.containsKey(playerName)) {
			    GameData.statsT.put(playerName, GameData.statsT.get(playerName) - s);
			    if (Bukkit.getPlayer(playerName) != null) {
				    Messenger.sendPrefixedToPlayer(Bukkit.getPlayer(playerName), Bukkit.getPlayer(playerName).getDisplayName() + GameData.getDefaultColor() + ", " + Msg.youLost + " " + s + " Ships!");
			    }
			    // Следим за рекордами ---------- Начало
			    recordRedTransToByName(playerName, false);
			    // Следим за рекордами ------------ Конец
		    }
	    } // end synchronized
    }
    
	/**
	 * pl must name an online player, since the Player returned by Bukkit.getPlayer is
	 * dereferenced. The lookup key is that player's own name rather than pl, and an absent key
	 * yields 0.
	 */
	public static int getScoreNc(String pl) {
		synchronized (GameData.locationLock) {
		int answereg = 0;
		Player x = Bukkit.getPlayer(pl);
		String playerName = x.getName().toString();
		if (GameData.kills2.containsKey(playerName))
		{
			answereg = GameData.kills2.get(playerName);
		}
		return answereg;
		} // end synchronized
	}  
	
	/**
	 * Same lookup as getScoreNc, reading deaths2.
	 */
	public static int getScoreNd(String pl) {
		synchronized (GameData.locationLock) {
		int answereg = 0;
		Player x = Bukkit.getPlayer(pl);
		String playerName = x.getName().toString();
		if (GameData.deaths2.containsKey(playerName))
		{
			answereg = GameData.deaths2.get(playerName);
		}
		return answereg;
		} // end synchronized
	}  
	
		/**
		 * Same lookup as getScoreNc, reading assists.
		 */
		public static int getScoreNe(String pl) {
			synchronized (GameData.locationLock) {
			int answereg = 0;
			Player x = Bukkit.getPlayer(pl);
			String playerName = x.getName().toString();
			if (GameData.assists.containsKey(playerName))
			{
				answereg = GameData.assists.get(playerName);
			}
			return answereg;
			} // end synchronized
		}
		
		/**
		 * Overwrites the kills2 entry of m rather than adding to it. The new value is built from
		 * s, the distance from m to m2, and GameData.doubleRankOf for m.
		 */
		public static void setDistanceScoreC(Player m, Player m2, int s) {
			
			synchronized (GameData.locationLock) {
			// Location.distance throws IllegalArgumentException when the two locations are in
			// different worlds, so both players must share a world.
			lastDistance = m.getLocation().distance(m2.getLocation());
			// Takes 70 percent of the distance and truncates toward zero: 250 blocks gives 2.5 *
			// 70 = 175, while 1.5 blocks gives 1.05, stored as 1.
			distance = (int) ((lastDistance / 100) * 70);
			// Keeps the bonus from going below zero before it is added.
			if (distance < 0) {
				distance = 0;
			}
			// The stored value is s - 1 + distance + rank: s = 10, a distance bonus of 175 and a
			// rank value of 2 give 186.
			GameData.kills2.put(m.getName().toString(), s - 1 + distance + GameData.doubleRankOf(m.getName().toString()));

			} // end synchronized
		}
		
		/**
		 * Same computation as setDistanceScoreC, writing to deaths2 and sharing the same static
		 * distance fields.
		 */
		public static void setDistanceScoreD(Player m, Player m2, int s) {
			
			synchronized (GameData.locationLock) {
			lastDistance = m.getLocation().distance(m2.getLocation());
			distance = (int) ((lastDistance / 100) * 70);
			if (distance < 0) {
				distance = 0;
			}
			GameData.deaths2.put(m.getName().toString(), s - 1 + distance + GameData.doubleRankOf(m.getName().toString()));

			} // end synchronized
		}
		
		/**
		 * Constructing ScorePlayerLevelCheck is the whole effect. This method and the three below
		 * pass the same name and s, with the Player forms taking the name from getName.
		 */
		public static void checkPlayerLevel(Player m, int s) {
			new ScorePlayerLevelCheck(m.getName().toString(), s);
		}
		
		public static void checkPlayerLevelByName(String m, int s) {
			new ScorePlayerLevelCheck(m, s);
		}
		
		/**
		 * Identical in effect to checkPlayerLevel; both construct ScorePlayerLevelCheck with the
		 * same arguments.
		 */
		public static void checkPlayerLevelAgain(Player m, int s) {
			new ScorePlayerLevelCheck(m.getName().toString(), s);
		}
		
		public static void checkPlayerLevelAgainByName(String m, int s) {
			new ScorePlayerLevelCheck(m, s);
		}
		
		/**
		 * Each record wrapper below constructs its utils.scores class with the player's name and
		 * any extra arguments, then drops the instance; the Player forms take the name from
		 * getName.
		 */
		public static void recordBlueShipAdd(Player m) {
			new ScoreShipAddBlue(m.getName().toString());
		}
		
		public static void recordRedShipAdd(Player m) {
			new ScoreShipAddRed(m.getName().toString());
		}
		
		public static void recordBlueShipDown(Player m) {
			new ScoreShipDownBlue(m.getName().toString());
		}
		
		public static void recordRedShipDown(Player m) {
			new ScoreShipDownRed(m.getName().toString());
		}
		
		/**
		 * The amount s is passed through unchanged as the second constructor argument, here and in
		 * the three money wrappers below.
		 */
		public static void recordBlueMoneyAdd(Player m, int s) {
			new ScoreMoneyAddBlue(m.getName().toString(), s);
		}
		
		public static void recordRedMoneyAdd(Player m, int s) {
			new ScoreMoneyAddRed(m.getName().toString(), s);
		}
		
		public static void recordBlueMoneyDown(Player m, int s) {
			new ScoreMoneyDownBlue(m.getName().toString(), s);
		}
		
		public static void recordRedMoneyDown(Player m, int s) {
			new ScoreMoneyDownRed(m.getName().toString(), s);
		}
		
		/**
		 * Passes true as the third argument; the Flagged forms below let the caller choose it.
		 */
		public static void recordBluePlus(Player m, int s) {
			new ScorePlusBlue(m.getName().toString(), s, true);
		}
		
		public static void recordRedPlus(Player m, int s) {
			new ScorePlusRed(m.getName().toString(), s, true);
		}
		
		public static void recordBluePlusFlagged(Player m, int s, boolean s2) {
			new ScorePlusBlue(m.getName().toString(), s, s2);
		}
		
		public static void recordRedPlusFlagged(Player m, int s, boolean s2) {
			new ScorePlusRed(m.getName().toString(), s, s2);
		}
		
		/**
		 * Takes a name String instead of a Player, so no Player object is needed to build
		 * ScoreGiveBlue.
		 */
		public static void addBlueScore(String m, int s) {
			new ScoreGiveBlue(m, s);
		}
		
		public static void addRedScore(String m, int s) {
			new ScoreGiveRed(m, s);
		}
		
		/**
		 * Counterparts of addBlueScore and addRedScore, constructing ScoreGetBlue and ScoreGetRed
		 * with the same name and amount.
		 */
		public static void takeBlueScore(String m, int s) {
			new ScoreGetBlue(m, s);
		}
		
		public static void takeRedScore(String m, int s) {
			new ScoreGetRed(m, s);
		}
		
		public static void recordBlueAdd(Player m) {
			new ScoreAddBlue(m.getName().toString());
		}
		
		public static void recordRedAdd(Player m) {
			new ScoreAddRed(m.getName().toString());
		}
		
		public static void recordBlueFragAdd(Player m, int s) {
			new ScoreFragAddBlue(m.getName().toString(), s);
		}
		
		public static void recordRedFragAdd(Player m, int s) {
			new ScoreFragAddRed(m.getName().toString(), s);
		}
		
		/**
		 * The amount s goes straight to ScoreDownBlue, and to ScoreDownRed in the red form.
		 */
		public static void recordBlueDown(Player m, int s) {
			new ScoreDownBlue(m.getName().toString(), s);
		}
		
		public static void recordRedDown(Player m, int s) {
			new ScoreDownRed(m.getName().toString(), s);
		}
		
		/**
		 * The boolean is passed through unchanged to ScoreDownTeamFragBlue, and to
		 * ScoreDownTeamFragRed in the red form.
		 */
		public static void recordBlueTeamFragDown(Player m, boolean s2) {
			new ScoreDownTeamFragBlue(m.getName().toString(), s2);
		}
		
		public static void recordRedTeamFragDown(Player m, boolean s2) {
			new ScoreDownTeamFragRed(m.getName().toString(), s2);
		}
		
		public static void recordBlueTransTo(Player m, boolean s2) {
			new ScoreTransToBlue(m.getName().toString(), s2);
		}
		
		public static void recordRedTransTo(Player m, boolean s2) {
			new ScoreTransToRed(m.getName().toString(), s2);
		}
		
		/**
		 * Name-based forms used by the money, round-count and ship methods above, which always
		 * pass false.
		 */
		public static void recordBlueTransToByName(String m, boolean s2) {
			new ScoreTransToBlue(m, s2);
		}
		
		public static void recordRedTransToByName(String m, boolean s2) {
			new ScoreTransToRed(m, s2);
		}
	// Методы --------------------------------------------------- Конец		
}
