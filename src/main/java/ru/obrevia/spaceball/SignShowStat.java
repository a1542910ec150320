/*
 * Shows SpaceBall stat boards in chat. It does this when a player right-clicks one of six pairs of
 * wall signs in the arena world, or one of six pairs of item frames in zone 1. It also prints a
 * player's own stats, or a named player's stats, on request. Each click is checked against marker
 * locations from GameData and guarded by a per-name cooldown kept in GameData.cooldownNames. A
 * match schedules one of six board tasks, and that task reads GameData maps keyed by a player
 * name. All methods are static and share one plugin reference, which the constructor must set
 * before any of them schedules a task.
 */
package ru.obrevia.spaceball;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;

import ru.obrevia.spaceball.utils.Locations;
import ru.obrevia.spaceball.utils.Ranks;

/**
 * A Bukkit listener whose handlers and display helpers are all static, so every board and stats
 * call shares the plugin reference held below.
 */
public class SignShowStat implements Listener
{
	/**
	 * The plugin passed to every scheduler call in this class. It is static and set only by the
	 * constructor, so an instance must be built before any handler or show method runs; otherwise
	 * these calls pass a null plugin.
	 */
	private static Spaceball plugin;

	/**
	 * Created once when the class loads and shared by every use of the class.
	 */
	private static Signs signs = new Signs();

	/**
	 * Writes the static field, so the most recently constructed instance decides which plugin all
	 * static methods schedule their tasks with.
	 */
	public SignShowStat(Spaceball plugin)
	{
		this.plugin = plugin;
	}

	/**
	 * Handles right-clicks on wall signs. Six pairs of GameData markers each map to one board.
	 * Eleven/Fourteen, Ten/Thirteen and Twelve/Fifteen open blue boards 1 to 3. Seventeen/Twenty,
	 * Eighteen/TwentyOne and Sixteen/Nineteen open red boards 1 to 3.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public static void onPlayerInteract(PlayerInteractEvent event)
	{
		// Clicks are ignored while the game is stopping or ending, when no block was clicked, and
		// when the block is outside the arena world. hasBlock is tested first, so getClickedBlock
		// is not null by the time its world is read.
		if (!GameData.gameStopping && !GameData.gameEnding && event.hasBlock() && event.getClickedBlock().getWorld().equals(GameData.getArenaWorld()))
		{
			// Final so the cooldown-removal Runnables below can capture it.
			final Player player = event.getPlayer();
			// Only right-clicks on a block count. Left-clicks and physical actions fall through
			// with no effect.
			if (event.getAction() == Action.RIGHT_CLICK_BLOCK)
			{
				// The clicked block is compared against the marker blocks of all six pairs in
				// turn.
				Block block = event.getClickedBlock();
				// WALL_SIGN is the wall-mounted sign material, so a standing sign placed on a
				// marker block does not match.
				if (block.getType().equals(Material.WALL_SIGN))
				{
					// Blocks are compared, not locations. Marker locations are reduced to their
					// block, so fractional coordinates or facing stored in a marker do not stop a
					// match.
					if (block.equals(GameData.getMarkerEleven().getBlock()) || block.equals(GameData.getMarkerFourteen().getBlock()))
					{
						// A name already in cooldownNames means this player opened a board
						// recently, so the click is dropped without any message. The name is added
						// before the later pair checks run, so one click opens at most one board
						// even if a block matched several pairs.
						if (!GameData.cooldownNames.contains(player.getName()))
						{
							// Added before the board is scheduled, so repeated clicks that arrive
							// before the board task runs are already rejected.
							GameData.cooldownNames.add(player.getName());
							// Lifts the cooldown after GameData.timeoutSeconds. The Bukkit
							// scheduler reads this delay as server ticks, 20 per second at full
							// speed, so a value of 40 frees the name after about two seconds.
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									// Removal goes by name, so it still clears the entry if the
									// player has left before the task fires.
									GameData.cooldownNames.remove(player.getName());
								}
							}, GameData.timeoutSeconds);

							// Only schedules the board; nothing is printed during this event call.
							showBlueBoard1(player);
						}
					}

					// Same cooldown and scheduling pattern as the pair above, here for the second
					// blue board.
					if (block.equals(GameData.getMarkerTen().getBlock()) || block.equals(GameData.getMarkerThirteen().getBlock()))
					{
						if (!GameData.cooldownNames.contains(player.getName()))
						{
							GameData.cooldownNames.add(player.getName());
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									GameData.cooldownNames.remove(player.getName());
								}
							}, GameData.timeoutSeconds);

							showBlueBoard2(player);
						}
					}

					// Third blue board, reached through markers Twelve or Fifteen.
					if (block.equals(GameData.getMarkerTwelve().getBlock()) || block.equals(GameData.getMarkerFifteen().getBlock()))
					{
						if (!GameData.cooldownNames.contains(player.getName()))
						{
							GameData.cooldownNames.add(player.getName());
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									GameData.cooldownNames.remove(player.getName());
								}
							}, GameData.timeoutSeconds);

							showBlueBoard3(player);
						}
					}

					// The remaining three pairs open red boards instead of blue ones, with the
					// same cooldown handling.
					if (block.equals(GameData.getMarkerSeventeen().getBlock()) || block.equals(GameData.getMarkerTwenty().getBlock()))
					{
						if (!GameData.cooldownNames.contains(player.getName()))
						{
							GameData.cooldownNames.add(player.getName());
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									GameData.cooldownNames.remove(player.getName());
								}
							}, GameData.timeoutSeconds);

							showRedBoard1(player);
						}
					}

					// Markers Eighteen or TwentyOne open the second red board.
					if (block.equals(GameData.getMarkerEighteen().getBlock()) || block.equals(GameData.getMarkerTwentyOne().getBlock()))
					{
						if (!GameData.cooldownNames.contains(player.getName()))
						{
							GameData.cooldownNames.add(player.getName());
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									GameData.cooldownNames.remove(player.getName());
								}
							}, GameData.timeoutSeconds);

							showRedBoard2(player);
						}
					}

					// Markers Sixteen or Nineteen open the third red board.
					if (block.equals(GameData.getMarkerSixteen().getBlock()) || block.equals(GameData.getMarkerNineteen().getBlock()))
					{
						if (!GameData.cooldownNames.contains(player.getName()))
						{
							GameData.cooldownNames.add(player.getName());
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									GameData.cooldownNames.remove(player.getName());
								}
							}, GameData.timeoutSeconds);

							showRedBoard3(player);
						}
					}
				}
			}
		}
	}

	/**
	 * Handles right-clicks on item frames and maps six pairs of GameData locations to the same six
	 * boards as the sign handler. MarkerTwentyFour/PlatformD, MarkerTwentyTwo/PlatformC and
	 * PlatformA/E open blue boards 1 to 3. PlatformH/M, J/N and F/L open red boards 1 to 3.
	 */
	@EventHandler
	public static void onPlayerInteractEntity(PlayerInteractEntityEvent event)
	{
		// While the game is stopping or ending, frame clicks do nothing and are not cancelled.
		if (!GameData.gameStopping && !GameData.gameEnding)
		{
			// The zone test uses the block at the clicked entity's location, so the frame's
			// position decides, not where the player stands.
			if (Locations.isBlockInZone1(event.getRightClicked().getLocation().getBlock()))
			{
				// Final so the cooldown Runnables can capture it.
				final Player player = event.getPlayer();
				Entity clicked = event.getRightClicked();
				// The frame's location is reduced to its block so it can be compared with marker
				// blocks the same way the sign handler does.
				Block entityLocationMarker = clicked.getLocation().getBlock();
				// Other entities clicked inside the zone are left alone, and their events are not
				// cancelled.
				if (clicked instanceof ItemFrame)
				{
					// First blue board, reached through MarkerTwentyFour or PlatformLocationD.
					if (entityLocationMarker.equals(GameData.getMarkerTwentyFour().getBlock()) || entityLocationMarker.equals(GameData.getPlatformLocationD().getBlock()))
					{
						// Players without sb.admin, sb.moder or operator status get the event
						// cancelled, which blocks the frame's normal right-click behavior such as
						// rotating its item. The cancel happens before the cooldown test, so it
						// applies even when no board is shown.
						if (!player.hasPermission("sb.admin") && !player.hasPermission("sb.moder") && !player.isOp()) event.setCancelled(true);
						// The same cooldownNames set is used by the sign handler, so a recent sign
						// click also blocks a frame click for that player, and the reverse.
						if (!GameData.cooldownNames.contains(player.getName()))
						{
							GameData.cooldownNames.add(player.getName());
							// Frees the name after the same tick delay the sign handler uses.
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									GameData.cooldownNames.remove(player.getName());
								}
							}, GameData.timeoutSeconds);

							showBlueBoard1(player);
						}
					}

					// Second blue board, reached through MarkerTwentyTwo or PlatformLocationC.
					if (entityLocationMarker.equals(GameData.getMarkerTwentyTwo().getBlock()) || entityLocationMarker.equals(GameData.getPlatformLocationC().getBlock()))
					{
						if (!player.hasPermission("sb.admin") && !player.hasPermission("sb.moder") && !player.isOp()) event.setCancelled(true);
						if (!GameData.cooldownNames.contains(player.getName()))
						{
							GameData.cooldownNames.add(player.getName());
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									GameData.cooldownNames.remove(player.getName());
								}
							}, GameData.timeoutSeconds);

							showBlueBoard2(player);
						}
					}

					// Third blue board, reached through PlatformLocationA or PlatformLocationE.
					if (entityLocationMarker.equals(GameData.getPlatformLocationA().getBlock()) || entityLocationMarker.equals(GameData.getPlatformLocationE().getBlock()))
					{
						if (!player.hasPermission("sb.admin") && !player.hasPermission("sb.moder") && !player.isOp()) event.setCancelled(true);
						if (!GameData.cooldownNames.contains(player.getName()))
						{
							GameData.cooldownNames.add(player.getName());
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									GameData.cooldownNames.remove(player.getName());
								}
							}, GameData.timeoutSeconds);

							showBlueBoard3(player);
						}
					}

					// From here on the pairs open red boards, starting with PlatformLocationH or
					// PlatformLocationM.
					if (entityLocationMarker.equals(GameData.getPlatformLocationH().getBlock()) || entityLocationMarker.equals(GameData.getPlatformLocationM().getBlock()))
					{
						if (!player.hasPermission("sb.admin") && !player.hasPermission("sb.moder") && !player.isOp()) event.setCancelled(true);
						if (!GameData.cooldownNames.contains(player.getName()))
						{
							GameData.cooldownNames.add(player.getName());
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									GameData.cooldownNames.remove(player.getName());
								}
							}, GameData.timeoutSeconds);

							showRedBoard1(player);
						}
					}

					// Second red board, reached through PlatformLocationJ or PlatformLocationN.
					if (entityLocationMarker.equals(GameData.getPlatformLocationJ().getBlock()) || entityLocationMarker.equals(GameData.getPlatformLocationN().getBlock()))
					{
						if (!player.hasPermission("sb.admin") && !player.hasPermission("sb.moder") && !player.isOp()) event.setCancelled(true);
						if (!GameData.cooldownNames.contains(player.getName()))
						{
							GameData.cooldownNames.add(player.getName());
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									GameData.cooldownNames.remove(player.getName());
								}
							}, GameData.timeoutSeconds);

							showRedBoard2(player);
						}
					}

					// Third red board, reached through PlatformLocationF or PlatformLocationL.
					if (entityLocationMarker.equals(GameData.getPlatformLocationF().getBlock()) || entityLocationMarker.equals(GameData.getPlatformLocationL().getBlock()))
					{
						if (!player.hasPermission("sb.admin") && !player.hasPermission("sb.moder") && !player.isOp()) event.setCancelled(true);
						if (!GameData.cooldownNames.contains(player.getName()))
						{
							GameData.cooldownNames.add(player.getName());
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									GameData.cooldownNames.remove(player.getName());
								}
							}, GameData.timeoutSeconds);

							showRedBoard3(player);
						}
					}
				}
			}
		}
	}

	/**
	 * Prints the first blue board to the given player. The task is scheduled with zero delay, so
	 * it runs on the main thread on a later tick, after the calling event handler has returned.
	 * GameData is read when the task runs, not when this method is called.
	 */
	public static void showBlueBoard1(final Player player)
	{
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run()
			{
				// labelsA entry 1 supplies the name to show. The blue boards use entries 1, 2 and
				// 3, and the red boards use 51, 52 and 53.
				String mapNameAplus = GameData.labelsA.get(1);
				// A name with no rankA entry produces no output and no sound. The player still
				// stays on cooldown if the call came from a click.
				if (GameData.rankA.get(mapNameAplus) != null)
				{
					String leftBC;
					// A name that is present in addresses gets a red marker in brackets after it;
					// any other name gets nothing appended.
					if (!GameData.addresses.containsKey(mapNameAplus)) leftBC = "";
					else leftBC = GameData.getDefaultColor() + " (" + ChatColor.RED + "" + "\u2715" + GameData.getDefaultColor() + ")";
					// Each value below is wrapped in blue, mostly bold, and followed by the
					// default color, so the label text that comes after it returns to the normal
					// color.
					String top_WinRatio = ChatColor.BLUE + GameData.labelsA.get(1) + leftBC + GameData.getDefaultColor();
					// Row sources for blue boards: level from sortedStatsA, saves from saves,
					// goals from goals2, games from statsA, assists from statsB, score from
					// scores, money from statsC and wins from statsF. String.valueOf renders an
					// absent entry as the text null.
					String right_AndWorst = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.sortedStatsA.get(mapNameAplus)) + GameData.getDefaultColor();
					// The rating comes from rankA, the same map the guard above tested, so this
					// value is always present here.
					String megaLeft = ChatColor.BLUE + "" + ChatColor.BOLD + GameData.padNumber(GameData.rankA.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaRight_2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.saves.get(mapNameAplus)) + GameData.getDefaultColor();
					String leftBC2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.goals2.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaLeft2;
					// Penalties are the only row with an explicit fallback: a name with no
					// penalties entry shows 0.
					if (GameData.penalties.containsKey(mapNameAplus))
						megaLeft2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.penalties.get(mapNameAplus)) + GameData.getDefaultColor();
					else megaLeft2 = ChatColor.BLUE + "" + ChatColor.BOLD + "0";
					String right_TBA_5 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsA.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaLeft_2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsB.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaRight2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.scores.get(mapNameAplus)) + GameData.getDefaultColor();
					// Money is shown as a whole number followed by .00 and a dollar sign, so a
					// stored 150 prints as 150.00$.
					String leftBC3 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsC.get(mapNameAplus)) + ".00" + ChatColor.BLUE + "$" + GameData.getDefaultColor();
					String right_TBA_FINAL = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsF.get(mapNameAplus)) + GameData.getDefaultColor();
					// World.playSound plays at the viewer's location, so players standing nearby
					// hear the click as well.
					player.getWorld().playSound(player.getLocation(), Sound.CLICK, 0.8F, 1.4F);
					// Header block: two star lines, the two-color title line, and a blank spacer.
					player.sendMessage(GameData.getDefaultColor() + "      " + "*                                   *        ");
					player.sendMessage(GameData.getDefaultColor() + "                 " + "*                                 ");
					player.sendMessage(GameData.getDefaultColor() + "   " + "*                 " + ChatColor.BLUE + ChatColor.BOLD + "Space" + ChatColor.RED + ChatColor.BOLD + "Ball" + GameData.getDefaultColor() + "                * ");
					player.sendMessage(GameData.getDefaultColor() + "                                                   ");
					// Rows in order: player, rating and rank, games/wins/money, saves/score/level,
					// goals, penalties and assists. Every label text comes from Msg.
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsPlayerLabel + ": " + top_WinRatio);
					// Rank text and tag are produced by Ranks from the same name that keyed the
					// lookups.
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsRatingLabel + ": " + megaLeft + " / " + Msg.statsRankLabel + ": " + Ranks.getRankFullText(mapNameAplus) + " " + Ranks.formatRankTag(mapNameAplus));
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsGamesLabel + ": " + right_TBA_5 + " / " + Msg.statsWinsLabel + ": " + right_TBA_FINAL + " / " + Msg.statsMoneyLabel + ": " + leftBC3);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsSavesLabel + ": " + megaRight_2 + " / " + Msg.statsScoreLabel + ": " + megaRight2 + " / " + Msg.statsLevelLabel + ": " + right_AndWorst);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsGoalsLabel + ": " + leftBC2);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsPenaltiesLabel + ": " + megaLeft2);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsAssistsLabel + ": " + megaLeft_2);
				}
			}
		}, 0);
	}

	/**
	 * Second blue board, the same as showBlueBoard1 except that the name comes from labelsA entry
	 * 2.
	 */
	public static void showBlueBoard2(final Player player)
	{
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run()
			{
				// Entry 2 of labelsA selects the player. All lookups below are keyed by this name.
				String mapNameAplus = GameData.labelsA.get(2);
				// Without a rankA entry for this name, the task ends silently.
				if (GameData.rankA.get(mapNameAplus) != null)
				{
					String leftBC;
					// The bracketed red marker appears only for names present in addresses.
					if (!GameData.addresses.containsKey(mapNameAplus)) leftBC = "";
					else leftBC = GameData.getDefaultColor() + " (" + ChatColor.RED + "" + "\u2715" + GameData.getDefaultColor() + ")";
					String top_WinRatio = ChatColor.BLUE + GameData.labelsA.get(2) + leftBC + GameData.getDefaultColor();
					String right_AndWorst = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.sortedStatsA.get(mapNameAplus)) + GameData.getDefaultColor();
					// The rating is read from rankA, which the guard above has already confirmed.
					String megaLeft = ChatColor.BLUE + "" + ChatColor.BOLD + GameData.padNumber(GameData.rankA.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaRight_2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.saves.get(mapNameAplus)) + GameData.getDefaultColor();
					String leftBC2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.goals2.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaLeft2;
					// A name missing from penalties shows 0 in this row.
					if (GameData.penalties.containsKey(mapNameAplus))
						megaLeft2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.penalties.get(mapNameAplus)) + GameData.getDefaultColor();
					else megaLeft2 = ChatColor.BLUE + "" + ChatColor.BOLD + "0";
					String right_TBA_5 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsA.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaLeft_2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsB.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaRight2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.scores.get(mapNameAplus)) + GameData.getDefaultColor();
					// statsC is printed with .00 and $ appended, so 75 shows as 75.00$.
					String leftBC3 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsC.get(mapNameAplus)) + ".00" + ChatColor.BLUE + "$" + GameData.getDefaultColor();
					String right_TBA_FINAL = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsF.get(mapNameAplus)) + GameData.getDefaultColor();
					// The click plays only when the board is actually printed.
					player.getWorld().playSound(player.getLocation(), Sound.CLICK, 0.8F, 1.4F);
					player.sendMessage(GameData.getDefaultColor() + "      " + "*                                   *        ");
					player.sendMessage(GameData.getDefaultColor() + "                 " + "*                                 ");
					player.sendMessage(GameData.getDefaultColor() + "   " + "*                 " + ChatColor.BLUE + ChatColor.BOLD + "Space" + ChatColor.RED + ChatColor.BOLD + "Ball" + GameData.getDefaultColor() + "                * ");
					player.sendMessage(GameData.getDefaultColor() + "                                                   ");
					// The name row, followed by the same row layout used by every blue board.
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsPlayerLabel + ": " + top_WinRatio);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsRatingLabel + ": " + megaLeft + " / " + Msg.statsRankLabel + ": " + Ranks.getRankFullText(mapNameAplus) + " " + Ranks.formatRankTag(mapNameAplus));
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsGamesLabel + ": " + right_TBA_5 + " / " + Msg.statsWinsLabel + ": " + right_TBA_FINAL + " / " + Msg.statsMoneyLabel + ": " + leftBC3);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsSavesLabel + ": " + megaRight_2 + " / " + Msg.statsScoreLabel + ": " + megaRight2 + " / " + Msg.statsLevelLabel + ": " + right_AndWorst);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsGoalsLabel + ": " + leftBC2);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsPenaltiesLabel + ": " + megaLeft2);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsAssistsLabel + ": " + megaLeft_2);
				}
			}
		}, 0);
	}

	/**
	 * Third blue board, the same as the first two but keyed by labelsA entry 3.
	 */
	public static void showBlueBoard3(final Player player)
	{
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run()
			{
				// Entry 3 of labelsA selects the player.
				String mapNameAplus = GameData.labelsA.get(3);
				// Silent when the name has no rankA entry.
				if (GameData.rankA.get(mapNameAplus) != null)
				{
					String leftBC;
					// Bracketed red marker only for names found in addresses.
					if (!GameData.addresses.containsKey(mapNameAplus)) leftBC = "";
					else leftBC = GameData.getDefaultColor() + " (" + ChatColor.RED + "" + "\u2715" + GameData.getDefaultColor() + ")";
					String top_WinRatio = ChatColor.BLUE + GameData.labelsA.get(3) + leftBC + GameData.getDefaultColor();
					String right_AndWorst = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.sortedStatsA.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaLeft = ChatColor.BLUE + "" + ChatColor.BOLD + GameData.padNumber(GameData.rankA.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaRight_2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.saves.get(mapNameAplus)) + GameData.getDefaultColor();
					String leftBC2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.goals2.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaLeft2;
					// A name missing from penalties shows 0 here.
					if (GameData.penalties.containsKey(mapNameAplus))
						megaLeft2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.penalties.get(mapNameAplus)) + GameData.getDefaultColor();
					else megaLeft2 = ChatColor.BLUE + "" + ChatColor.BOLD + "0";
					String right_TBA_5 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsA.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaLeft_2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsB.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaRight2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.scores.get(mapNameAplus)) + GameData.getDefaultColor();
					// Money row: statsC with .00 and $ appended.
					String leftBC3 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsC.get(mapNameAplus)) + ".00" + ChatColor.BLUE + "$" + GameData.getDefaultColor();
					String right_TBA_FINAL = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsF.get(mapNameAplus)) + GameData.getDefaultColor();
					// Click sound at the viewer, then the header and rows.
					player.getWorld().playSound(player.getLocation(), Sound.CLICK, 0.8F, 1.4F);
					player.sendMessage(GameData.getDefaultColor() + "      " + "*                                   *        ");
					player.sendMessage(GameData.getDefaultColor() + "                 " + "*                                 ");
					player.sendMessage(GameData.getDefaultColor() + "   " + "*                 " + ChatColor.BLUE + ChatColor.BOLD + "Space" + ChatColor.RED + ChatColor.BOLD + "Ball" + GameData.getDefaultColor() + "                * ");
					player.sendMessage(GameData.getDefaultColor() + "                                                   ");
					// The name row is colored blue like the rest of this board.
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsPlayerLabel + ": " + top_WinRatio);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsRatingLabel + ": " + megaLeft + " / " + Msg.statsRankLabel + ": " + Ranks.getRankFullText(mapNameAplus) + " " + Ranks.formatRankTag(mapNameAplus));
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsGamesLabel + ": " + right_TBA_5 + " / " + Msg.statsWinsLabel + ": " + right_TBA_FINAL + " / " + Msg.statsMoneyLabel + ": " + leftBC3);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsSavesLabel + ": " + megaRight_2 + " / " + Msg.statsScoreLabel + ": " + megaRight2 + " / " + Msg.statsLevelLabel + ": " + right_AndWorst);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsGoalsLabel + ": " + leftBC2);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsPenaltiesLabel + ": " + megaLeft2);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsAssistsLabel + ": " + megaLeft_2);
				}
			}
		}, 0);
	}

	/**
	 * First red board. labelsA entry 51 selects the name, blueTeam both guards the board and
	 * supplies the rating, and every value is colored red. The title line still uses both colors.
	 */
	public static void showRedBoard1(final Player player)
	{
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run()
			{
				// Red boards use labelsA entries 51, 52 and 53.
				String mapNameAplus = GameData.labelsA.get(51);
				// Output appears only if blueTeam has an entry for the name; rankA is not
				// consulted for red boards.
				if (GameData.blueTeam.get(mapNameAplus) != null)
				{
					String leftBC;
					// The same addresses marker rule as on the blue boards.
					if (!GameData.addresses.containsKey(mapNameAplus)) leftBC = "";
					else leftBC = GameData.getDefaultColor() + " (" + ChatColor.RED + "" + "\u2715" + GameData.getDefaultColor() + ")";
					// The player name is colored red on red boards.
					String top_WinRatio = ChatColor.RED + GameData.labelsA.get(51) + leftBC + GameData.getDefaultColor();
					// Row sources for red boards: level from playerLevels, saves from statsN,
					// goals from statsK, penalties from statsJ, games from deaths3, assists from
					// statsP, score from statsS, money from statsQ and wins from statsT.
					String right_AndWorst = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.playerLevels.get(mapNameAplus)) + GameData.getDefaultColor();
					// The rating comes from blueTeam, which the guard above confirmed is present.
					String megaLeft = ChatColor.RED + "" + ChatColor.BOLD + GameData.padNumber(GameData.blueTeam.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaRight_2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsN.get(mapNameAplus)) + GameData.getDefaultColor();
					String leftBC2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsK.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaLeft2;
					// statsJ takes the place of penalties here and has the same 0 fallback when
					// the name is absent.
					if (GameData.statsJ.containsKey(mapNameAplus))
						megaLeft2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsJ.get(mapNameAplus)) + GameData.getDefaultColor();
					else megaLeft2 = ChatColor.RED + "" + ChatColor.BOLD + "0";
					String right_TBA_5 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.deaths3.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaLeft_2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsP.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaRight2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsS.get(mapNameAplus)) + GameData.getDefaultColor();
					// Money is statsQ with .00 and a red $ appended, so 20 prints as 20.00$.
					String leftBC3 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsQ.get(mapNameAplus)) + ".00" + ChatColor.RED + "$" + GameData.getDefaultColor();
					String right_TBA_FINAL = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsT.get(mapNameAplus)) + GameData.getDefaultColor();
					// Plays the click for the viewer, then prints the same header as the blue
					// boards.
					player.getWorld().playSound(player.getLocation(), Sound.CLICK, 0.8F, 1.4F);
					player.sendMessage(GameData.getDefaultColor() + "      " + "*                                   *        ");
					player.sendMessage(GameData.getDefaultColor() + "                 " + "*                                 ");
					player.sendMessage(GameData.getDefaultColor() + "   " + "*                 " + ChatColor.BLUE + ChatColor.BOLD + "Space" + ChatColor.RED + ChatColor.BOLD + "Ball" + GameData.getDefaultColor() + "                * ");
					player.sendMessage(GameData.getDefaultColor() + "                                                   ");
					// Row labels are the same as on the blue boards; only the sources and the
					// color differ.
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsPlayerLabel + ": " + top_WinRatio);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsRatingLabel + ": " + megaLeft + " / " + Msg.statsRankLabel + ": " + Ranks.getRankFullText(mapNameAplus) + " " + Ranks.formatRankTag(mapNameAplus));
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsGamesLabel + ": " + right_TBA_5 + " / " + Msg.statsWinsLabel + ": " + right_TBA_FINAL + " / " + Msg.statsMoneyLabel + ": " + leftBC3);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsSavesLabel + ": " + megaRight_2 + " / " + Msg.statsScoreLabel + ": " + megaRight2 + " / " + Msg.statsLevelLabel + ": " + right_AndWorst);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsGoalsLabel + ": " + leftBC2);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsPenaltiesLabel + ": " + megaLeft2);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsAssistsLabel + ": " + megaLeft_2);
				}
			}
		}, 0);
	}

	/**
	 * Second red board, keyed by labelsA entry 52.
	 */
	public static void showRedBoard2(final Player player)
	{
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run()
			{
				// Entry 52 of labelsA selects the player.
				String mapNameAplus = GameData.labelsA.get(52);
				// Silent when blueTeam has no entry for the name.
				if (GameData.blueTeam.get(mapNameAplus) != null)
				{
					String leftBC;
					// Bracketed red marker for names present in addresses.
					if (!GameData.addresses.containsKey(mapNameAplus)) leftBC = "";
					else leftBC = GameData.getDefaultColor() + " (" + ChatColor.RED + "" + "\u2715" + GameData.getDefaultColor() + ")";
					String top_WinRatio = ChatColor.RED + GameData.labelsA.get(52) + leftBC + GameData.getDefaultColor();
					String right_AndWorst = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.playerLevels.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaLeft = ChatColor.RED + "" + ChatColor.BOLD + GameData.padNumber(GameData.blueTeam.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaRight_2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsN.get(mapNameAplus)) + GameData.getDefaultColor();
					String leftBC2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsK.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaLeft2;
					// A name absent from statsJ shows 0.
					if (GameData.statsJ.containsKey(mapNameAplus))
						megaLeft2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsJ.get(mapNameAplus)) + GameData.getDefaultColor();
					else megaLeft2 = ChatColor.RED + "" + ChatColor.BOLD + "0";
					String right_TBA_5 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.deaths3.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaLeft_2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsP.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaRight2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsS.get(mapNameAplus)) + GameData.getDefaultColor();
					// statsQ with .00 and $ appended forms the money value.
					String leftBC3 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsQ.get(mapNameAplus)) + ".00" + ChatColor.RED + "$" + GameData.getDefaultColor();
					String right_TBA_FINAL = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsT.get(mapNameAplus)) + GameData.getDefaultColor();
					player.getWorld().playSound(player.getLocation(), Sound.CLICK, 0.8F, 1.4F);
					player.sendMessage(GameData.getDefaultColor() + "      " + "*                                   *        ");
					player.sendMessage(GameData.getDefaultColor() + "                 " + "*                                 ");
					player.sendMessage(GameData.getDefaultColor() + "   " + "*                 " + ChatColor.BLUE + ChatColor.BOLD + "Space" + ChatColor.RED + ChatColor.BOLD + "Ball" + GameData.getDefaultColor() + "                * ");
					player.sendMessage(GameData.getDefaultColor() + "                                                   ");
					// Name row in red, then the shared row layout.
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsPlayerLabel + ": " + top_WinRatio);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsRatingLabel + ": " + megaLeft + " / " + Msg.statsRankLabel + ": " + Ranks.getRankFullText(mapNameAplus) + " " + Ranks.formatRankTag(mapNameAplus));
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsGamesLabel + ": " + right_TBA_5 + " / " + Msg.statsWinsLabel + ": " + right_TBA_FINAL + " / " + Msg.statsMoneyLabel + ": " + leftBC3);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsSavesLabel + ": " + megaRight_2 + " / " + Msg.statsScoreLabel + ": " + megaRight2 + " / " + Msg.statsLevelLabel + ": " + right_AndWorst);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsGoalsLabel + ": " + leftBC2);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsPenaltiesLabel + ": " + megaLeft2);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsAssistsLabel + ": " + megaLeft_2);
				}
			}
		}, 0);
	}

	/**
	 * Third red board, keyed by labelsA entry 53.
	 */
	public static void showRedBoard3(final Player player)
	{
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run()
			{
				// Entry 53 of labelsA selects the player.
				String mapNameAplus = GameData.labelsA.get(53);
				// Silent when blueTeam has no entry for the name.
				if (GameData.blueTeam.get(mapNameAplus) != null)
				{
					String leftBC;
					// Bracketed red marker for names present in addresses.
					if (!GameData.addresses.containsKey(mapNameAplus)) leftBC = "";
					else leftBC = GameData.getDefaultColor() + " (" + ChatColor.RED + "" + "\u2715" + GameData.getDefaultColor() + ")";
					String top_WinRatio = ChatColor.RED + GameData.labelsA.get(53) + leftBC + GameData.getDefaultColor();
					String right_AndWorst = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.playerLevels.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaLeft = ChatColor.RED + "" + ChatColor.BOLD + GameData.padNumber(GameData.blueTeam.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaRight_2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsN.get(mapNameAplus)) + GameData.getDefaultColor();
					String leftBC2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsK.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaLeft2;
					// A name absent from statsJ shows 0.
					if (GameData.statsJ.containsKey(mapNameAplus))
						megaLeft2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsJ.get(mapNameAplus)) + GameData.getDefaultColor();
					else megaLeft2 = ChatColor.RED + "" + ChatColor.BOLD + "0";
					String right_TBA_5 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.deaths3.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaLeft_2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsP.get(mapNameAplus)) + GameData.getDefaultColor();
					String megaRight2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsS.get(mapNameAplus)) + GameData.getDefaultColor();
					// statsQ with .00 and $ appended forms the money value.
					String leftBC3 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsQ.get(mapNameAplus)) + ".00" + ChatColor.RED + "$" + GameData.getDefaultColor();
					String right_TBA_FINAL = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsT.get(mapNameAplus)) + GameData.getDefaultColor();
					player.getWorld().playSound(player.getLocation(), Sound.CLICK, 0.8F, 1.4F);
					player.sendMessage(GameData.getDefaultColor() + "      " + "*                                   *        ");
					player.sendMessage(GameData.getDefaultColor() + "                 " + "*                                 ");
					player.sendMessage(GameData.getDefaultColor() + "   " + "*                 " + ChatColor.BLUE + ChatColor.BOLD + "Space" + ChatColor.RED + ChatColor.BOLD + "Ball" + GameData.getDefaultColor() + "                * ");
					player.sendMessage(GameData.getDefaultColor() + "                                                   ");
					// Name row in red, then the shared row layout.
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsPlayerLabel + ": " + top_WinRatio);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsRatingLabel + ": " + megaLeft + " / " + Msg.statsRankLabel + ": " + Ranks.getRankFullText(mapNameAplus) + " " + Ranks.formatRankTag(mapNameAplus));
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsGamesLabel + ": " + right_TBA_5 + " / " + Msg.statsWinsLabel + ": " + right_TBA_FINAL + " / " + Msg.statsMoneyLabel + ": " + leftBC3);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsSavesLabel + ": " + megaRight_2 + " / " + Msg.statsScoreLabel + ": " + megaRight2 + " / " + Msg.statsLevelLabel + ": " + right_AndWorst);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsGoalsLabel + ": " + leftBC2);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsPenaltiesLabel + ": " + megaLeft2);
					player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsAssistsLabel + ": " + megaLeft_2);
				}
			}
		}, 0);
	}

	/**
	 * Shows the calling player their own stats, using the plugin stored by the constructor instead
	 * of one supplied by the caller.
	 */
	public static void showOwnStats(Player player, Boolean withSound)
	{
		SignShowStat.showPlayerStats(plugin, player, withSound);
	}

	/**
	 * Sends the player one of three results: a no-stats notice, an empty-stats notice, or a full
	 * red or blue board chosen by which GameData maps hold the name. Every test runs inside the
	 * scheduled task, so it sees GameData as it is when the task runs. Some combinations of map
	 * entries lead to no message at all.
	 */
	public static void showPlayerStats(Spaceball plugin, final Player player, final Boolean withSound)
	{
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run()
			{
				// While the game is stopping or ending, only the unavailable notice is sent.
				if (!GameData.gameStopping && !GameData.gameEnding)
				{
					// The player's name is the key for every map lookup below.
					String p = player.getName().toString();
					// && binds tighter than ||, so the bracketed part reads as (in neither statsA
					// nor deaths3) or statsA is 0 or deaths3 is 0. It counts only for a name that
					// is in none of mapFlagsB, mapFlagsA, rankA and blueTeam. Example: such a name
					// with statsA at 0 gets the no-stats notice. The same name with statsA at 3
					// and no deaths3 entry skips it, fails the next two tests, and receives
					// nothing.
					if (!GameData.mapFlagsB.containsKey(p) && !GameData.mapFlagsA.containsKey(p) && !GameData.rankA.containsKey(p) && !GameData.blueTeam.containsKey(p) && (!GameData.statsA.containsKey(p) && !GameData.deaths3.containsKey(p) || (GameData.statsA.containsKey(p) && GameData.statsA.get(p) == 0) || (GameData.deaths3.containsKey(p) && GameData.deaths3.get(p) == 0)))
					{
						// No stats recorded for this player
						player.getWorld().playSound(player.getLocation(), Sound.CLICK, 0.8F, 1.4F);
						// Unlike the full boards, these notices open with a blank line, and they
						// play the click whatever withSound says.
						player.sendMessage(GameData.getDefaultColor() + "                                                   ");
						player.sendMessage(GameData.getDefaultColor() + "      " + "*                                   *        ");
						player.sendMessage(GameData.getDefaultColor() + "                 " + "*                                 ");
						player.sendMessage(GameData.getDefaultColor() + "   " + "*                 " + ChatColor.BLUE + ChatColor.BOLD + "Space" + ChatColor.RED + ChatColor.BOLD + "Ball" + GameData.getDefaultColor() + "                * ");
						player.sendMessage(GameData.getDefaultColor() + "                                                   ");
						// Notice text from Msg.noOwnStats, padded with trailing spaces.
						player.sendMessage(GameData.getDefaultColor() + "    " + Msg.noOwnStats + "                  ");
					}
					else
					{
						// Second notice: the name is in mapFlagsB with deaths3 at 0 and no statsA
						// entry, or in mapFlagsA with statsA at 0 and no deaths3 entry. Example:
						// mapFlagsA holds the name, statsA holds 0 and deaths3 lacks it, so the
						// name fails the first test and lands here.
						if ((GameData.mapFlagsB.containsKey(p) && GameData.deaths3.containsKey(p) && GameData.deaths3.get(p) == 0 && !GameData.statsA.containsKey(p)) || (GameData.mapFlagsA.containsKey(p) && GameData.statsA.containsKey(p) && GameData.statsA.get(p) == 0 && !GameData.deaths3.containsKey(p)))
						{
							// Stats entry exists but its count is still zero
							if (player != null) player.getWorld().playSound(player.getLocation(), Sound.CLICK, 0.8F, 1.4F);
							player.sendMessage(GameData.getDefaultColor() + "                                                   ");
							player.sendMessage(GameData.getDefaultColor() + "      " + "*                                   *        ");
							player.sendMessage(GameData.getDefaultColor() + "                 " + "*                                 ");
							player.sendMessage(GameData.getDefaultColor() + "   " + "*                 " + ChatColor.BLUE + ChatColor.BOLD + "Space" + ChatColor.RED + ChatColor.BOLD + "Ball" + GameData.getDefaultColor() + "                * ");
							player.sendMessage(GameData.getDefaultColor() + "                                                   ");
							// Notice text from Msg.ownStatsEmpty.
							player.sendMessage(GameData.getDefaultColor() + "    " + Msg.ownStatsEmpty + "           ");
						}
						else
						{
							// A full board needs a rankA or blueTeam entry. A name that reaches
							// this point with neither gets no message.
							if (GameData.rankA.containsKey(p) || GameData.blueTeam.containsKey(p))
							{
								// The red board is chosen when any of five cases holds, and each
								// requires a blueTeam entry. The cases are: mapFlagsA without
								// statsG; joinedNames without statsG; mapFlagsB without rankA;
								// readyNames without rankA; or a name absent from mapFlagsA,
								// mapFlagsB, joinedNames, readyNames and mapFlagsC. This test runs
								// before the blue one, so a name meeting both gets the red board.
								if ((GameData.mapFlagsA.containsKey(p) && !GameData.statsG.containsKey(p) && GameData.blueTeam.containsKey(p)) || (GameData.joinedNames.contains(p) && !GameData.statsG.containsKey(p) && GameData.blueTeam.containsKey(p)) || (GameData.mapFlagsB.containsKey(p) && !GameData.rankA.containsKey(p) && GameData.blueTeam.containsKey(p)) || (GameData.readyNames.contains(p) && !GameData.rankA.containsKey(p) && GameData.blueTeam.containsKey(p)) || (GameData.blueTeam.containsKey(p) && !GameData.mapFlagsA.containsKey(p) && !GameData.mapFlagsB.containsKey(p) && !GameData.joinedNames.contains(p) && !GameData.readyNames.contains(p) && !GameData.mapFlagsC.containsKey(p)))
								{
									// Red team stats
									String mapNameAplus = p;
									String leftBC;
									if (!GameData.addresses.containsKey(mapNameAplus)) leftBC = "";
									else leftBC = GameData.getDefaultColor() + " (" + ChatColor.RED + "" + "\u2715" + GameData.getDefaultColor() + ")";
									// The name row uses the viewer's own name, colored red.
									String top_WinRatio = ChatColor.RED + mapNameAplus + leftBC + GameData.getDefaultColor();
									// Red rows are read the same way as in showRedBoard1, but
									// keyed by the viewer's own name.
									String right_AndWorst = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.playerLevels.get(p)) + GameData.getDefaultColor();
									// The rating comes from blueTeam, which every red case above
									// requires, so it is present.
									String megaLeft = ChatColor.RED + "" + ChatColor.BOLD + GameData.padNumber(GameData.blueTeam.get(mapNameAplus)) + GameData.getDefaultColor();
									String megaRight_2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsN.get(mapNameAplus)) + GameData.getDefaultColor();
									String leftBC2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsK.get(mapNameAplus)) + GameData.getDefaultColor();
									String megaLeft2;
									// A name absent from statsJ shows 0 in the penalties row.
									if (GameData.statsJ.containsKey(mapNameAplus))
										megaLeft2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsJ.get(mapNameAplus)) + GameData.getDefaultColor();
									else megaLeft2 = ChatColor.RED + "" + ChatColor.BOLD + "0";
									String right_TBA_5 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.deaths3.get(mapNameAplus)) + GameData.getDefaultColor();
									String megaLeft_2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsP.get(mapNameAplus)) + GameData.getDefaultColor();
									String megaRight2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsS.get(mapNameAplus)) + GameData.getDefaultColor();
									// statsQ with .00 and $ appended, so 5 prints as 5.00$.
									String leftBC3 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsQ.get(mapNameAplus)) + ".00" + ChatColor.RED + "$" + GameData.getDefaultColor();
									String right_TBA_FINAL = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsT.get(mapNameAplus)) + GameData.getDefaultColor();
									// When withSound is false, the board prints without the click.
									if (withSound) player.getWorld().playSound(player.getLocation(), Sound.CLICK, 0.8F, 1.4F);
									player.sendMessage(GameData.getDefaultColor() + "      " + "*                                   *        ");
									player.sendMessage(GameData.getDefaultColor() + "                 " + "*                                 ");
									player.sendMessage(GameData.getDefaultColor() + "   " + "*                 " + ChatColor.BLUE + ChatColor.BOLD + "Space" + ChatColor.RED + ChatColor.BOLD + "Ball" + GameData.getDefaultColor() + "                * ");
									player.sendMessage(GameData.getDefaultColor() + "                                                   ");
									// Rows use the same order and labels as the click-opened
									// boards.
									player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsPlayerLabel + ": " + top_WinRatio);
									player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsRatingLabel + ": " + megaLeft + " / " + Msg.statsRankLabel + ": " + Ranks.getRankFullText(mapNameAplus) + " " + Ranks.formatRankTag(mapNameAplus));
									player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsGamesLabel + ": " + right_TBA_5 + " / " + Msg.statsWinsLabel + ": " + right_TBA_FINAL + " / " + Msg.statsMoneyLabel + ": " + leftBC3);
									player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsSavesLabel + ": " + megaRight_2 + " / " + Msg.statsScoreLabel + ": " + megaRight2 + " / " + Msg.statsLevelLabel + ": " + right_AndWorst);
									player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsGoalsLabel + ": " + leftBC2);
									player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsPenaltiesLabel + ": " + megaLeft2);
									player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsAssistsLabel + ": " + megaLeft_2);
								}
								else
								{
									// The blue board is chosen when any of five cases holds, and
									// each requires a rankA entry. The cases are: mapFlagsB
									// without savedKillCounts; readyNames without savedKillCounts;
									// mapFlagsA without blueTeam; joinedNames without blueTeam; or
									// a name absent from all five state collections. Example: a
									// name in rankA, blueTeam, mapFlagsA and statsG, and in no
									// other collection, fails every red and blue case and gets no
									// board.
									if ((GameData.mapFlagsB.containsKey(p) && !GameData.savedKillCounts.containsKey(p) && GameData.rankA.containsKey(p)) || (GameData.readyNames.contains(p) && !GameData.savedKillCounts.containsKey(p) && GameData.rankA.containsKey(p)) || (GameData.mapFlagsA.containsKey(p) && !GameData.blueTeam.containsKey(p) && GameData.rankA.containsKey(p)) || (GameData.joinedNames.contains(p) && !GameData.blueTeam.containsKey(p) && GameData.rankA.containsKey(p)) || (GameData.rankA.containsKey(p) && !GameData.mapFlagsA.containsKey(p) && !GameData.mapFlagsB.containsKey(p) && !GameData.joinedNames.contains(p) && !GameData.readyNames.contains(p) && !GameData.mapFlagsC.containsKey(p)))
									{
										// Blue team stats
										String mapNameAplus = p;
										String leftBC;
										if (!GameData.addresses.containsKey(mapNameAplus)) leftBC = "";
										else leftBC = GameData.getDefaultColor() + " (" + ChatColor.RED + "" + "\u2715" + GameData.getDefaultColor() + ")";
										// The name row uses the viewer's own name, colored blue.
										String top_WinRatio = ChatColor.BLUE + mapNameAplus + leftBC + GameData.getDefaultColor();
										// Blue rows are read the same way as in showBlueBoard1,
										// but keyed by the viewer's own name.
										String right_AndWorst = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.sortedStatsA.get(p)) + GameData.getDefaultColor();
										// The rating comes from rankA, which every blue case
										// requires, so it is present.
										String megaLeft = ChatColor.BLUE + "" + ChatColor.BOLD + GameData.padNumber(GameData.rankA.get(mapNameAplus)) + GameData.getDefaultColor();
										String megaRight_2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.saves.get(mapNameAplus)) + GameData.getDefaultColor();
										String leftBC2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.goals2.get(mapNameAplus)) + GameData.getDefaultColor();
										String megaLeft2;
										// A name missing from penalties shows 0.
										if (GameData.penalties.containsKey(p))
											megaLeft2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.penalties.get(p)) + GameData.getDefaultColor();
										else megaLeft2 = ChatColor.BLUE + "" + ChatColor.BOLD + "0";
										String right_TBA_5 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsA.get(mapNameAplus)) + GameData.getDefaultColor();
										String megaLeft_2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsB.get(mapNameAplus)) + GameData.getDefaultColor();
										String megaRight2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.scores.get(mapNameAplus)) + GameData.getDefaultColor();
										// statsC with .00 and $ appended forms the money value.
										String leftBC3 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsC.get(mapNameAplus)) + ".00" + ChatColor.BLUE + "$" + GameData.getDefaultColor();
										String right_TBA_FINAL = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsF.get(mapNameAplus)) + GameData.getDefaultColor();
										// When withSound is false, the board prints without the
										// click.
										if (withSound) player.getWorld().playSound(player.getLocation(), Sound.CLICK, 0.8F, 1.4F);
										player.sendMessage(GameData.getDefaultColor() + "      " + "*                                   *        ");
										player.sendMessage(GameData.getDefaultColor() + "                 " + "*                                 ");
										player.sendMessage(GameData.getDefaultColor() + "   " + "*                 " + ChatColor.BLUE + ChatColor.BOLD + "Space" + ChatColor.RED + ChatColor.BOLD + "Ball" + GameData.getDefaultColor() + "                * ");
										player.sendMessage(GameData.getDefaultColor() + "                                                   ");
										// Rows use the same order and labels as the click-opened
										// boards.
										player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsPlayerLabel + ": " + top_WinRatio);
										player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsRatingLabel + ": " + megaLeft + " / " + Msg.statsRankLabel + ": " + Ranks.getRankFullText(mapNameAplus) + " " + Ranks.formatRankTag(mapNameAplus));
										player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsGamesLabel + ": " + right_TBA_5 + " / " + Msg.statsWinsLabel + ": " + right_TBA_FINAL + " / " + Msg.statsMoneyLabel + ": " + leftBC3);
										player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsSavesLabel + ": " + megaRight_2 + " / " + Msg.statsScoreLabel + ": " + megaRight2 + " / " + Msg.statsLevelLabel + ": " + right_AndWorst);
										player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsGoalsLabel + ": " + leftBC2);
										player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsPenaltiesLabel + ": " + megaLeft2);
										player.sendMessage(GameData.getDefaultColor() + "    " + Msg.statsAssistsLabel + ": " + megaLeft_2);
									}
								}
							}
						}
					}
				}
				else
				{
					// Outside a running game, only this notice reaches the player, and it is sent
					// through Messenger.sendChatTell.
					Messenger.sendChatTell(player, Msg.statsUnavailable);
				}
			}
		}, 0);
	}

	/**
	 * Looks up the stats of a name supplied by the caller and sends the result to senderPlayer.
	 * senderPlayer is a CommandSender, so it need not be a player. player is optional; when it is
	 * not null, it only decides where the click sound plays.
	 */
	public static void showPlayerStatsTo(Player player, String playerName, final CommandSender senderPlayer)
	{
		// playerName must not be null, since length() is called on it. Names longer than 16
		// characters are cut to their first 16, so ABCDEFGHIJKLMNOPQR is looked up as
		// ABCDEFGHIJKLMNOP.
		if (playerName.length() > 16) playerName = playerName.substring(0, 16);
		// playerName is reassigned above, so it is not effectively final and the Runnable cannot
		// capture it; the task reads this final copy instead.
		final String p = playerName;
		// Zero-delay task, so the lookup and output happen on the main thread on a later tick.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run()
			{
				// The game-state check runs when the task executes, not when this method is
				// called.
				if (!GameData.gameStopping && !GameData.gameEnding)
				{
					// The same no-stats test as in showPlayerStats, applied to the requested name
					// instead of the viewer's own.
					if (!GameData.mapFlagsB.containsKey(p) && !GameData.mapFlagsA.containsKey(p) && !GameData.rankA.containsKey(p) && !GameData.blueTeam.containsKey(p) && (!GameData.statsA.containsKey(p) && !GameData.deaths3.containsKey(p) || (GameData.statsA.containsKey(p) && GameData.statsA.get(p) == 0) || (GameData.deaths3.containsKey(p) && GameData.deaths3.get(p) == 0)))
					{
						// No stats recorded for this player
						if (player != null) player.getWorld().playSound(player.getLocation(), Sound.CLICK, 0.8F, 1.4F);
						// All output goes to senderPlayer through Messenger.sendStrippedMessage,
						// not to player.
						Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "                                                   ");
						Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "      " + "*                                   *        ");
						Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "                 " + "*                                 ");
						Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "   " + "*                 " + ChatColor.BLUE + ChatColor.BOLD + "Space" + ChatColor.RED + ChatColor.BOLD + "Ball" + GameData.getDefaultColor() + "                * ");
						Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "                                                   ");
						// The notice puts the requested name in bold between the prefix and suffix
						// texts.
						Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "    " + Msg.playerNoStatsPrefix + " " + ChatColor.BOLD + p + GameData.getDefaultColor() + " " + Msg.playerNoStatsSuffix + "           ");
					}
					else
					{
						// The same empty-stats test as in showPlayerStats, applied to the
						// requested name.
						if ((GameData.mapFlagsB.containsKey(p) && GameData.deaths3.containsKey(p) && GameData.deaths3.get(p) == 0 && !GameData.statsA.containsKey(p)) || (GameData.mapFlagsA.containsKey(p) && GameData.statsA.containsKey(p) && GameData.statsA.get(p) == 0 && !GameData.deaths3.containsKey(p)))
						{
							// Stats entry exists but its count is still zero
							if (player != null) player.getWorld().playSound(player.getLocation(), Sound.CLICK, 0.8F, 1.4F);
							Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "                                                   ");
							Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "      " + "*                                   *        ");
							Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "                 " + "*                                 ");
							Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "   " + "*                 " + ChatColor.BLUE + ChatColor.BOLD + "Space" + ChatColor.RED + ChatColor.BOLD + "Ball" + GameData.getDefaultColor() + "                * ");
							Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "                                                   ");
							// The requested name is shown in bold before the Msg.playerStatsEmpty
							// text.
							Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "    " + ChatColor.BOLD + p + GameData.getDefaultColor() + " " + Msg.playerStatsEmpty + " ");
						}
						else
						{
							// Without a rankA or blueTeam entry for the requested name, the sender
							// receives nothing.
							if (GameData.rankA.containsKey(p) || GameData.blueTeam.containsKey(p))
							{
								// The same five red cases as in showPlayerStats, tested before the
								// blue ones, so a name meeting both gets the red board.
								if ((GameData.mapFlagsA.containsKey(p) && !GameData.statsG.containsKey(p) && GameData.blueTeam.containsKey(p)) || (GameData.joinedNames.contains(p) && !GameData.statsG.containsKey(p) && GameData.blueTeam.containsKey(p)) || (GameData.mapFlagsB.containsKey(p) && !GameData.rankA.containsKey(p) && GameData.blueTeam.containsKey(p)) || (GameData.readyNames.contains(p) && !GameData.rankA.containsKey(p) && GameData.blueTeam.containsKey(p)) || (GameData.blueTeam.containsKey(p) && !GameData.mapFlagsA.containsKey(p) && !GameData.mapFlagsB.containsKey(p) && !GameData.joinedNames.contains(p) && !GameData.readyNames.contains(p) && !GameData.mapFlagsC.containsKey(p)))
								{
									// Red team stats
									String mapNameAplus = p;
									String leftBC;
									if (!GameData.addresses.containsKey(mapNameAplus)) leftBC = "";
									else leftBC = GameData.getDefaultColor() + " (" + ChatColor.RED + "" + "\u2715" + GameData.getDefaultColor() + ")";
									// The requested name in red, followed by the marker if it is
									// in addresses.
									String top_WinRatio = ChatColor.RED + mapNameAplus + leftBC + GameData.getDefaultColor();
									// Red row sources: playerLevels, blueTeam for the rating,
									// statsN, statsK, statsJ, deaths3, statsP, statsS, statsQ and
									// statsT.
									String right_AndWorst = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.playerLevels.get(p)) + GameData.getDefaultColor();
									String megaLeft = ChatColor.RED + "" + ChatColor.BOLD + GameData.padNumber(GameData.blueTeam.get(mapNameAplus)) + GameData.getDefaultColor();
									String megaRight_2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsN.get(mapNameAplus)) + GameData.getDefaultColor();
									String leftBC2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsK.get(mapNameAplus)) + GameData.getDefaultColor();
									String megaLeft2;
									// A name absent from statsJ shows 0.
									if (GameData.statsJ.containsKey(mapNameAplus))
										megaLeft2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsJ.get(mapNameAplus)) + GameData.getDefaultColor();
									else megaLeft2 = ChatColor.RED + "" + ChatColor.BOLD + "0";
									String right_TBA_5 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.deaths3.get(mapNameAplus)) + GameData.getDefaultColor();
									String megaLeft_2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsP.get(mapNameAplus)) + GameData.getDefaultColor();
									String megaRight2 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsS.get(mapNameAplus)) + GameData.getDefaultColor();
									// statsQ with .00 and $ appended forms the money value.
									String leftBC3 = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsQ.get(mapNameAplus)) + ".00" + ChatColor.RED + "$" + GameData.getDefaultColor();
									String right_TBA_FINAL = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsT.get(mapNameAplus)) + GameData.getDefaultColor();
									// There is no withSound flag here: the click plays whenever
									// player is not null.
									if (player != null) player.getWorld().playSound(player.getLocation(), Sound.CLICK, 0.8F, 1.4F);
									Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "      " + "*                                   *        ");
									Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "                 " + "*                                 ");
									Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "   " + "*                 " + ChatColor.BLUE + ChatColor.BOLD + "Space" + ChatColor.RED + ChatColor.BOLD + "Ball" + GameData.getDefaultColor() + "                * ");
									Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "                                                   ");
									// Rows use the same order and labels as the other boards, but
									// go to the sender.
									Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "    " + Msg.statsPlayerLabel + ": " + top_WinRatio);
									Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "    " + Msg.statsRatingLabel + ": " + megaLeft + " / " + Msg.statsRankLabel + ": " + Ranks.getRankFullText(mapNameAplus) + " " + Ranks.formatRankTag(mapNameAplus));
									Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "    " + Msg.statsGamesLabel + ": " + right_TBA_5 + " / " + Msg.statsWinsLabel + ": " + right_TBA_FINAL + " / " + Msg.statsMoneyLabel + ": " + leftBC3);
									Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "    " + Msg.statsSavesLabel + ": " + megaRight_2 + " / " + Msg.statsScoreLabel + ": " + megaRight2 + " / " + Msg.statsLevelLabel + ": " + right_AndWorst);
									Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "    " + Msg.statsGoalsLabel + ": " + leftBC2);
									Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "    " + Msg.statsPenaltiesLabel + ": " + megaLeft2);
									Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "    " + Msg.statsAssistsLabel + ": " + megaLeft_2);
								}
								else
								{
									// The same five blue cases as in showPlayerStats. A name that
									// meets neither the red nor the blue cases gets no board.
									if ((GameData.mapFlagsB.containsKey(p) && !GameData.savedKillCounts.containsKey(p) && GameData.rankA.containsKey(p)) || (GameData.readyNames.contains(p) && !GameData.savedKillCounts.containsKey(p) && GameData.rankA.containsKey(p)) || (GameData.mapFlagsA.containsKey(p) && !GameData.blueTeam.containsKey(p) && GameData.rankA.containsKey(p)) || (GameData.joinedNames.contains(p) && !GameData.blueTeam.containsKey(p) && GameData.rankA.containsKey(p)) || (GameData.rankA.containsKey(p) && !GameData.mapFlagsA.containsKey(p) && !GameData.mapFlagsB.containsKey(p) && !GameData.joinedNames.contains(p) && !GameData.readyNames.contains(p) && !GameData.mapFlagsC.containsKey(p)))
									{
										// Blue team stats
										String mapNameAplus = p;
										String leftBC;
										if (!GameData.addresses.containsKey(mapNameAplus)) leftBC = "";
										else leftBC = GameData.getDefaultColor() + " (" + ChatColor.RED + "" + "\u2715" + GameData.getDefaultColor() + ")";
										// The requested name in blue, followed by the marker if it
										// is in addresses.
										String top_WinRatio = ChatColor.BLUE + mapNameAplus + leftBC + GameData.getDefaultColor();
										// Blue row sources: sortedStatsA, rankA for the rating,
										// saves, goals2, penalties, statsA, statsB, scores, statsC
										// and statsF.
										String right_AndWorst = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.sortedStatsA.get(p)) + GameData.getDefaultColor();
										String megaLeft = ChatColor.BLUE + "" + ChatColor.BOLD + GameData.padNumber(GameData.rankA.get(mapNameAplus)) + GameData.getDefaultColor();
										String megaRight_2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.saves.get(mapNameAplus)) + GameData.getDefaultColor();
										String leftBC2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.goals2.get(mapNameAplus)) + GameData.getDefaultColor();
										String megaLeft2;
										// A name missing from penalties shows 0.
										if (GameData.penalties.containsKey(p))
											megaLeft2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.penalties.get(p)) + GameData.getDefaultColor();
										else megaLeft2 = ChatColor.BLUE + "" + ChatColor.BOLD + "0";
										String right_TBA_5 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsA.get(mapNameAplus)) + GameData.getDefaultColor();
										String megaLeft_2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsB.get(mapNameAplus)) + GameData.getDefaultColor();
										String megaRight2 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.scores.get(mapNameAplus)) + GameData.getDefaultColor();
										// statsC with .00 and $ appended forms the money value.
										String leftBC3 = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsC.get(mapNameAplus)) + ".00" + ChatColor.BLUE + "$" + GameData.getDefaultColor();
										String right_TBA_FINAL = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsF.get(mapNameAplus)) + GameData.getDefaultColor();
										// The click plays only when a player was passed in.
										if (player != null) player.getWorld().playSound(player.getLocation(), Sound.CLICK, 0.8F, 1.4F);
										Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "      " + "*                                   *        ");
										Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "                 " + "*                                 ");
										Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "   " + "*                 " + ChatColor.BLUE + ChatColor.BOLD + "Space" + ChatColor.RED + ChatColor.BOLD + "Ball" + GameData.getDefaultColor() + "                * ");
										Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "                                                   ");
										// Rows use the same order and labels as the other boards,
										// but go to the sender.
										Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "    " + Msg.statsPlayerLabel + ": " + top_WinRatio);
										Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "    " + Msg.statsRatingLabel + ": " + megaLeft + " / " + Msg.statsRankLabel + ": " + Ranks.getRankFullText(mapNameAplus) + " " + Ranks.formatRankTag(mapNameAplus));
										Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "    " + Msg.statsGamesLabel + ": " + right_TBA_5 + " / " + Msg.statsWinsLabel + ": " + right_TBA_FINAL + " / " + Msg.statsMoneyLabel + ": " + leftBC3);
										Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "    " + Msg.statsSavesLabel + ": " + megaRight_2 + " / " + Msg.statsScoreLabel + ": " + megaRight2 + " / " + Msg.statsLevelLabel + ": " + right_AndWorst);
										Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "    " + Msg.statsGoalsLabel + ": " + leftBC2);
										Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "    " + Msg.statsPenaltiesLabel + ": " + megaLeft2);
										Messenger.sendStrippedMessage(senderPlayer, GameData.getDefaultColor() + "    " + Msg.statsAssistsLabel + ": " + megaLeft_2);
									}
								}
							}
						}
					}

				}
				else
				{
					// While the game is stopping or ending, the sender gets this notice through
					// sendPrefixedMessage, unlike the chat-tell used for a player's own stats.
					Messenger.sendPrefixedMessage(senderPlayer, Msg.statsUnavailable);
				}
			}
		}, 0);
	}
}
