/*
 * Keeps each player's display and tab-list names in step with team and zone. Game players get a
 * name coloured by rank and team, and the saved original is put back afterwards. refreshName runs
 * four ticks later and picks one of three name writers from the player's zone and GameData state.
 * It schedules itself again whenever a writer reports failure. displayNames holds each player's
 * list name from before it was first coloured, and pendingPlayers marks players whose name was set
 * in the current pass. All name writers hold GameData.locationLock while changing names.
 */
package ru.obrevia.spaceball;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import ru.obrevia.spaceball.utils.Locations;
import ru.obrevia.spaceball.utils.Ranks;

@SuppressWarnings("deprecation")
public class GameName
{
	/**
	 * Maps a player name to the list name saved before colouring. An entry is written only when
	 * none exists, and restoreName removes it once it puts the name back.
	 */
	public static HashMap<String, String> displayNames = new HashMap<>();
	private static Spaceball plugin;
	/**
	 * Names handled by a branch in the current refreshName pass. Each entry is cleared at the
	 * start of that player's next pass.
	 */
	private static List<String> pendingPlayers = new LinkedList<>();

	public GameName(Spaceball pl)
	{
		GameName.plugin = pl;
	}

	/**
	 * Builds the same display string as applyColoredName without touching a player: rank
	 * description, rank tag, then the name. The name is blue for GameData.rankA and red for
	 * GameData.blueTeam, with red winning if both match; in neither map the coloured part is
	 * empty.
	 */
	public static String formatName(String name)
	{
		String coloredName = "";

		String copyName = name;
		if (GameData.rankA.containsKey(name))
		{
			coloredName = ChatColor.BLUE + copyName;
		}
		if (GameData.blueTeam.containsKey(name))
		{
			coloredName = ChatColor.RED + copyName;
		}
		coloredName = Ranks.getRankDescriptionTotal(copyName) + " " + Ranks.formatRankTagTotal(copyName) + " " + coloredName;

		return coloredName;
	}

	public static void refreshName(Player player)
	{
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
		{
			public void run()
			{
				// A player who went offline during the four-tick wait is skipped and not
				// rescheduled.
				if (Bukkit.getPlayer(player.getName().toString()) != null)
				{

					if (pendingPlayers.contains(player.getName()))
					{
						pendingPlayers.remove(player.getName());
					}

					// работает в зонах 3 и 11

					if ((Locations.isPlayerInZone3(player) || Locations.isPlayerInZone11(player))
							&& (GameData.isGhost(player) || GameData.isDisconnected(player)
									|| GameData.isPlayerInGame(player)))
					{
						// Only applyRankName can return false; in that case the whole check
						// retries four ticks later.
						if (!applyRankName(player))
						{
							refreshName(player);
						}
						else
							pendingPlayers.add(player.getName());
					}
					// работает в зоне 2
					if ((Locations.isPlayerInZone2(player) || player.getWorld().equals(GameData.getSpawnWorld()))
							&& (GameData.rankA.containsKey(player.getName().toString()) || GameData.blueTeam
									.containsKey(player.getName().toString()))
							&& !GameData.isGhost(player) && !GameData.isDisconnected(player)
							&& !GameData.isPlayerInGame(player))
					{
						if (!applyColoredName(player))
						{
							refreshName(player);
						}
						else
							pendingPlayers.add(player.getName());
					}

					// работает в зоне 2

					if ((Locations.isPlayerInZone2(player) || player.getWorld().equals(GameData.getSpawnWorld()))
							&& (!GameData.rankA.containsKey(player.getName().toString()) && !GameData.blueTeam
									.containsKey(player.getName().toString()))
							&& !GameData.isGhost(player) && !GameData.isDisconnected(player)
							&& !GameData.isPlayerInGame(player))
					{
						if (!restoreName(player))
						{
							refreshName(player);
						}
						else
							pendingPlayers.add(player.getName());
					}
					
					// A player that no branch handled gets the saved name restored. restoreName
					// returns true in both of its branches, so this step never triggers a retry.
					if ((!pendingPlayers.contains(player.getName())) && !restoreName(player))
					{
						refreshName(player);
					}					
				}
			}
		}, 4);
	}

	private static boolean applyColoredName(Player player)
	{
		synchronized (GameData.locationLock)
		{
			String coloredName = "";

			// The original list name is saved only once, so repeated colouring never overwrites it
			// with an already coloured one.
			if (!displayNames.containsKey(player.getName().toString()))
			{
				displayNames.put(player.getName().toString(), player.getPlayerListName());
			}

			String name = player.getName().toString();
			if (GameData.rankA.containsKey(player.getName().toString()))
			{
				coloredName = ChatColor.BLUE + name;
			}
			if (GameData.blueTeam.containsKey(player.getName().toString()))
			{
				coloredName = ChatColor.RED + name;
			}
			player.setDisplayName(Ranks.getRankDescriptionTotal(name) + " " + Ranks.formatRankTagTotal(name) + " " + coloredName);		

			String coloredListName = " " + Ranks.getRankDescriptionTotal(name) + " " + coloredName;

			// List names over 16 characters are cut to their first 15. For example, a 20-character
			// name keeps characters 0 to 14.
			if (coloredListName.length() <= 16)
			{
				player.setPlayerListName(coloredListName);
			}
			if (coloredListName.length() > 16)
			{
				player.setPlayerListName(
						coloredListName.substring(0, 15));
			}
		}
		return true;
	}

	private static boolean restoreName(Player player)
	{
		synchronized (GameData.locationLock)
		{
			String playerListName = player.getPlayerListName();

			// With a saved name, that name becomes both the display and list name, and the entry
			// is dropped so the next colouring saves afresh.
			if (displayNames.containsKey(player.getName().toString()))
			{
				player.setDisplayName(displayNames.get(player.getName().toString()));

				String playerListNameRestored = displayNames.get(player.getName().toString());
				if (playerListNameRestored.length() <= 16)
				{
					player.setPlayerListName(playerListNameRestored);
				}
				if (playerListNameRestored.length() > 16)
				{
					player.setPlayerListName(playerListNameRestored.substring(0, 15));
				}
				displayNames.remove(player.getName().toString());
				return true;

			} else
			{
				// Without a saved name, the current list name is set back as both display name and
				// list name, cut to 15 characters if it is over 16.
				player.setDisplayName("");
				player.setPlayerListName("");
				player.setDisplayName(playerListName);
				if (playerListName.length() > 16)
				{
					playerListName = playerListName.substring(0, 15);
				}
				player.setPlayerListName(playerListName);
				return true;
			}
		}
	}

	private static boolean applyRankName(Player player)
	{
		synchronized (GameData.locationLock)
		{
			String coloredName = "";
			// Taken together, the two branches save the current list name whenever no entry exists
			// yet.
			if (!displayNames.containsKey(player.getName().toString())
					&& (GameData.rankA.containsKey(player.getName().toString())
							|| GameData.blueTeam.containsKey(player.getName().toString())
							|| displayNames.containsKey(player.getName().toString())))
			{
				displayNames.put(player.getName().toString(), player.getPlayerListName());
			}
			else if ((!GameData.rankA.containsKey(player.getName().toString()))
					&& (!GameData.blueTeam.containsKey(player.getName().toString())
							&& !displayNames.containsKey(player.getName().toString())))
			{				
				displayNames.put(player.getName().toString(), player.getPlayerListName());
			}
			// Ghost and disconnected players are coloured even when they are in neither team map;
			// anyone else outside both maps makes the method return false.
			if (GameData.rankA.containsKey(player.getName().toString()) || GameData.blueTeam.containsKey(player.getName().toString())
					|| GameData.isGhost(player) || GameData.isDisconnected(player))
			{				
				String name = player.getName().toString();
				// Blue covers blue players in game and ghosts; red covers red players in game and
				// disconnected players. Red wins if both hold.
				if (GameData.isBlueInGame(player) || GameData.isGhost(player))
				{
					coloredName = ChatColor.BLUE + name;
				}
				if (GameData.isRedInGame(player) || GameData.isDisconnected(player))
				{
					coloredName = ChatColor.RED + name;
				}
				String playerListNameRanked = " " + Ranks.getRankDescriptionTotal(name) + " " + coloredName;
				player.setDisplayName(Ranks.getRankDescriptionTotal(name) + " " + Ranks.formatRankTagTotal(name) + " " + coloredName);
				if (playerListNameRanked.length() > 16)
				{
					playerListNameRanked = playerListNameRanked.substring(0, 15);
				}
				// The list name is set only when this object is the player instance currently
				// online under that name.
				if (player.equals(Bukkit.getPlayer(name)))
				{
					player.setPlayerListName(playerListNameRanked);
				}		
				return true;
			}		
		}		
		return false;
	}
}
