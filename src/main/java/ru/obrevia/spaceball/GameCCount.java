/*
 * Ends a Spaceball round on the Bukkit scheduler. scheduleRoundCheck queues roundEndTask, which
 * picks a captain from the two per-team score maps, decides draw, red win or blue win from in-game
 * player counts, kill totals and the EX and EW flags, and then announces the result. Each outcome
 * branch queues per-player tasks that fold leftover item counts into the score maps, then calls
 * startRespawnCycle, whose respawnTask teleports each team member to a random team spawn, one tick
 * apart. startEndWatcher polls until no team players or spectators remain and no teleport is
 * pending, then endRound resets flags, signs and round data and pays out queued rewards. All state
 * is static and shared across rounds, and GameData.captain also works as the guard that keeps
 * roundEndTask from acting twice before endRound clears it.
 */
package ru.obrevia.spaceball;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

import ru.obrevia.spaceball.utils.DBase;
import ru.obrevia.spaceball.utils.LogDebug;
import ru.obrevia.spaceball.utils.Ranks;
import ru.obrevia.spaceball.utils.RoundValueComparatorBlue;
import ru.obrevia.spaceball.utils.RoundValueComparatorRed;

/**
 * Carries no instance state of its own; the constructor only stores the plugin into the static
 * field that every scheduled task passes to Bukkit.
 */
public class GameCCount {

    /**
     * Assigned by the constructor and passed as the owning plugin to every scheduleSync call, so
     * an instance must be created before any method or task here is scheduled.
     */
    private static Spaceball plugin;

    private static LogDebug logger;

    public GameCCount(Spaceball plugin)
    {
        // Writes the shared static field through this, so creating a second instance replaces the
        // plugin used by all later scheduling.
        this.plugin = plugin;
    }

    /**
     * Queues the end of the round only when the final phase is active, no invitations are
     * outstanding, EV is set and neither FA nor FB is. It cancels the task whose id is held in
     * GameData.shotsTeamOne and runs roundEndTask 120 ticks later, six seconds at the normal 20
     * ticks per second. Once roundEndTask passes its own gate it clears EV, so later calls here
     * stop queuing further runs until EV is set again.
     */
    public static void scheduleRoundCheck()
    {
        if(GameData.finalPhaseActive && GameData.invited.isEmpty() && GameData.isFlagEV() && !GameData.isFlagFA() &&
                !GameData.isFlagFB() && GameData.invited.isEmpty())
        {
            // The task id stored in shotsTeamOne is cancelled first, so that task stops before the
            // six-second wait for the round end begins.
            Bukkit.getScheduler().cancelTask(GameData.shotsTeamOne);
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, roundEndTask, 120L);
        }
    }

    /**
     * Comparators and sorted copies are rebuilt on every roundEndTask run, each built over the
     * same score map it is then filled from; only the first entry of each copy is ever read.
     */
    private static RoundValueComparatorBlue blueComparator;
    private static RoundValueComparatorRed redComparator;
    private static TreeMap<String,Integer> sortedBlueScores;
    private static TreeMap<String,Integer> sortedRedScores;

    /**
     * Per-run results of the captain search. roundEndTask resets all four before use, so a team
     * with an empty score map keeps a null name and a score of 0.
     */
    private static String topRedName = null;
    private static String topBlueName = null;
    private static int topRedScore = 0;
    private static int topBlueScore = 0;

    /**
     * Reused scratch list: it first holds the spawn-world players for the stats panel, and later
     * the arena-world players who receive the result message.
     */
    private static List<Player> players;

    /**
     * Becomes "blue" or "red" once a captain is found in that team's score map, otherwise it stays
     * null; it decides whether the stats panel is scheduled at all.
     */
    private static String winnerColor;

    /**
     * Only the red and blue win branches assign this, so after a draw it still holds the team from
     * the last decided round, or null if none was ever decided.
     */
    private static String winnerTeam;

    /**
     * Read by other code after a round ends; it gives null until a red or blue win has been
     * reached at least once.
     */
    public static final String getWinnerTeam()
    {
        return winnerTeam;
    }

    /**
     * Log prefix rebuilt on each run from the round number plus either the completed or the
     * cancelled text, depending on lobbyOpen.
     */
    private static String roundHeader;
    /**
     * Assigned only when a captain exists, so in a run without a captain the line from an earlier
     * round is still used in the log text.
     */
    private static String winnerLine;

    /**
     * Produces the round result. It does nothing unless the final phase is active and the gate
     * below passes. Inside, the order matters: scores are read and the captain is chosen first,
     * then fresh in-game counts pick the outcome branch. Each branch queues the score folding at 0
     * ticks, chat at 40 ticks, sign clearing at 40 ticks and the result sign at 110 ticks. All of
     * these run before respawnTask, which startRespawnCycle queues 200 ticks out.
     */
    public static Runnable roundEndTask = new Runnable()
    {
        @Override
        public void run()
        {
            if(GameData.finalPhaseActive)
            {
                // Clears the previous run's picks so that a team with an empty score map cannot
                // inherit an old top scorer or colour.
                topRedName = null;
                topBlueName = null;
                topRedScore = 0;
                topBlueScore = 0;
                winnerColor = null;
                // These counts come from GameData's own counters and are used only by the gate;
                // the outcome later counts in-game players separately.
                int redSleep = GameData.countRedPlayers();
                int blueSleep = GameData.countBluePlayers();
                // Gate: not blocked, no captain yet, FA and FB clear, and then either EW or EX
                // clear, or exactly one team has players, or both teams are empty, or the lobby is
                // open. For example, with EW and EX both set, 2 red and 0 blue pass, while 2 red
                // and 1 blue fail. A captain that is already set means an earlier run passed here,
                // so a second queued run does nothing until endRound clears the captain.
                if(!GameData.isRoundEndBlocked() && GameData.captain == null && !GameData.isFlagFA() && !GameData.isFlagFB() &&
                        (!GameData.isFlagEW() || !GameData.isFlagEX() ||
                                ((redSleep >= 1 && blueSleep < 1) ||
                                        (blueSleep >= 1 && redSleep < 1) ||
                                        redSleep + blueSleep == 0 || GameData.lobbyOpen)))
                {
                    // The round number shown in the header is DBase.getR1() plus one.
                    int round = DBase.getR1() + 1;
                    // Clearing EV here also stops scheduleRoundCheck from queuing another run
                    // while this one is in progress.
                    GameData.setFlagEU(true);
                    GameData.setFlagEV(false);
                    // savedKillCounts feeds TeamOneKills and the blue side everywhere in this
                    // task, and savedBlueKills feeds TeamTwoKills and the red side. Only names of
                    // players now in the spawn world are summed, so scores of players who have
                    // left are skipped in these totals but still take part in the captain search.
                    int TeamOneKills = 0;
                    int TeamTwoKills = 0;
                    for (Player player : GameData.getSpawnWorld().getPlayers())
                    {
                        if(GameData.savedKillCounts.containsKey(player.getName().toString()))
                            TeamOneKills += GameData.savedKillCounts.get(player.getName().toString());
                        if(GameData.savedBlueKills.containsKey(player.getName().toString()))
                            TeamTwoKills += GameData.savedBlueKills.get(player.getName().toString());
                    }
                    // The blue comparator wraps savedKillCounts and the red one wraps
                    // savedBlueKills, matching the map each sorted copy is filled from; the
                    // comparators alone decide which name comes first.
                    blueComparator = new RoundValueComparatorBlue(GameData.savedKillCounts);
                    redComparator = new RoundValueComparatorRed(GameData.savedBlueKills);
                    // A TreeMap decides key equality by its comparator, so any two names the
                    // comparator treats as equal collapse into a single entry when putAll fills
                    // the copy.
                    sortedBlueScores = new TreeMap<String, Integer>(blueComparator);
                    sortedRedScores = new TreeMap<String, Integer>(redComparator);
                    sortedBlueScores.putAll(GameData.savedKillCounts);
                    sortedRedScores.putAll(GameData.savedBlueKills);
                    // An open lobby marks the round as cancelled in the header instead of
                    // completed.
                    if(!GameData.lobbyOpen)
                        roundHeader = Msg.roundLabel + " " + round + ". " + Msg.roundCompleted + ". ";
                    else
                        roundHeader = Msg.roundLabel + " " + round + ". " + Msg.roundCancelled + " ";

                    // The loop body runs exactly once. It takes the first entry in the
                    // comparator's order and removes it only from the sorted copy, not from
                    // savedBlueKills, and that name becomes the red top scorer.
                    if(sortedRedScores.size() > 0)
                    {
                        for(int i = 0; i < 1; i++)
                        {
                            Map.Entry<String,Integer> entry = sortedRedScores.pollFirstEntry();
                            String key = entry.getKey();
                            String value = String.valueOf(entry.getValue());
                            if(key == null)
                                key = "nobody";
                            if(value == null)
                                value = "noscores";

                            if(i == 0)
                                topRedName = key;
                        }

                    }
                    // Same single pick for blue, taken from the sorted copy of savedKillCounts.
                    if(sortedBlueScores.size() > 0)
                    {
                        for(int i = 0; i < 1; i++)
                        {
                            Map.Entry<String,Integer> entry = sortedBlueScores.pollFirstEntry();
                            String key = entry.getKey();
                            String value = String.valueOf(entry.getValue());
                            if(key == null)
                                key = "nobody";
                            if(value == null)
                                value = "noscores";

                            if(i == 0)
                                topBlueName = key;
                        }
                    }
                    // Scores are read back by name from the original maps, which still hold the
                    // entries polled from the copies; a team whose map was empty keeps the score
                    // 0.
                    if(topRedName != null)
                        topRedScore = GameData.savedBlueKills.get(topRedName);
                    if(topBlueName != null)
                        topBlueScore = GameData.savedKillCounts.get(topBlueName);
                    // The higher top score takes the captaincy. For example, red 7 against blue 5
                    // picks the red name through getPlayerExact, which gives null when no online
                    // player has exactly that name.
                    if(topRedScore > topBlueScore)
                        GameData.captain = Bukkit.getPlayerExact(topRedName);
                    if(topRedScore < topBlueScore)
                        GameData.captain = Bukkit.getPlayerExact(topBlueName);
                    // Both ranks default to 0, and that value stands when a name is missing from
                    // its rank map.
                    int redCaptainRank = 0;
                    int blueCpatinaRank = 0;
                    // Equal scores: decide by rank, then by team membership
                    if(topRedScore == topBlueScore)
                    {
                        // The red top name's rank is read from GameData.blueTeam and the blue top
                        // name's rank from rankA. For example, equal scores of 4 and 4 with ranks
                        // 3 and 2 pick the red name.
                        if(GameData.blueTeam.containsKey(topRedName))
                            redCaptainRank = GameData.blueTeam.get(topRedName);
                        if(GameData.rankA.containsKey(topBlueName))
                            blueCpatinaRank = GameData.rankA.get(topBlueName);
                        if(redCaptainRank > blueCpatinaRank)
                            GameData.captain = Bukkit.getPlayerExact(topRedName);
                        if(redCaptainRank < blueCpatinaRank)
                            GameData.captain = Bukkit.getPlayerExact(topBlueName);
                        // On equal ranks, a top scorer who is still in the game is preferred, and
                        // because blue is tested second, blue wins when both are in the game. If
                        // neither is, the fallback again lets a blue name override a red one. When
                        // both maps were empty, both names are null and the captain stays null.
                        if(redCaptainRank == blueCpatinaRank)
                        {
                            if(topRedName != null && GameData.isRedInGame(Bukkit.getPlayer(topRedName)))
                                GameData.captain = Bukkit.getPlayer(topRedName);
                            if(topBlueName != null && GameData.isBlueInGame(Bukkit.getPlayer(topBlueName)))
                                GameData.captain = Bukkit.getPlayer(topBlueName);
                            if(GameData.captain == null)
                            {
                                if(topRedName != null)
                                    GameData.captain = Bukkit.getPlayer(topRedName);
                                if(topBlueName != null)
                                    GameData.captain = Bukkit.getPlayer(topBlueName);
                            }
                        }
                    }
                    // The colour follows whichever score map holds the captain's name. Blue is
                    // tested first, so a name present in both maps ends up as red.
                    if(GameData.captain != null && GameData.savedKillCounts.containsKey(GameData.captain.getName().toString()))
                    {
                        int playerKitCount = 0;
                        int pGoldCount = 0;
                        if(GameData.hasKit(GameData.captain))
                            playerKitCount = GameData.getKit(GameData.captain);
                        if(GameData.hasGoldCount(GameData.captain))
                            pGoldCount = GameData.getGoldCount(GameData.captain);
                        int totalTeamOneBonus = playerKitCount + pGoldCount;
                        winnerColor = "blue";
                    }
                    if(GameData.captain != null && GameData.savedBlueKills.containsKey(GameData.captain.getName().toString()))
                    {
                        int playerSilverCount = 0;
                        int playerBronzeCount = 0;
                        if(GameData.hasSilverCount(GameData.captain))
                            playerSilverCount = GameData.getSilverCount(GameData.captain);
                        if(GameData.hasBronzeCount(GameData.captain))
                            playerBronzeCount = GameData.getBronzeCount(GameData.captain);
                        int totalTeamTwoBonus = playerSilverCount + playerBronzeCount;
                        winnerColor = "red";
                    }
                    if(GameData.captain != null)
                        winnerLine = Msg.bestPlayerLabel + " " + GameData.captain.getName().toString() + "! ";

                    // The stats panel is scheduled only when the captain was found in a team map.
                    // It runs 120 ticks later, after the next-tick folding tasks below have
                    // already updated the score maps.
                    if(winnerColor != null)
                    {
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                            public void run()
                            {
                                // Ranks are rebuilt before the panel reads Ranks text for the
                                // captain. incrementR1 is skipped when the lobby was opened, or
                                // when EV has been set again since this run cleared it.
                                Signs.rebuildRanks();
                                if(!GameData.lobbyOpen && !GameData.isFlagEV())
                                    DBase.incrementR1();
                                DBase.setTa();
                                // Recipients are spawn-world players in any team or spectator
                                // role, or shielded ones; anyone else in that world gets nothing.
                                players = GameData.getSpawnWorld().getPlayers();

                                for (Player i : players)
                                {
                                    if (GameData.isBlueInGame(i) || GameData.isBlueSpectator(i) || GameData.isRedInGame(i) ||
                                            GameData.isRedSpectator(i) || GameData.isShielded(i))
                                    {
                                        // The red panel reads the red-side stat maps by the
                                        // captain's name. A value missing from a map prints as
                                        // null through String.valueOf, and the balance gets a
                                        // fixed .00 suffix, so it is shown as a whole amount.
                                        if (winnerColor.equalsIgnoreCase("red"))
                                        {
                                            // The captain's name is the key used for every stat
                                            // map lookup in this panel.
                                            String player = GameData.captain.getName();
                                            String PWin = ChatColor.RED + GameData.captain.getName().toString() + GameData.getDefaultColor();
                                            String PLevel = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsB.get(player)) + GameData.getDefaultColor();
                                            String PRank = ChatColor.RED + "" + ChatColor.BOLD + GameData.padNumber(GameData.blueTeam.get(player)) + GameData.getDefaultColor();
                                            String PKills = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsN.get(player)) + GameData.getDefaultColor();
                                            String PShots = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsK.get(player)) + GameData.getDefaultColor();
                                            String PGoals = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsJ.get(player)) + GameData.getDefaultColor();
                                            String PLosses = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.deaths3.get(player)) + GameData.getDefaultColor();
                                            String PWins = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsP.get(player)) + GameData.getDefaultColor();
                                            String PSaves = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsS.get(player)) + GameData.getDefaultColor();
                                            String PBalance = ChatColor.RED + "" + ChatColor.BOLD + GameData.statsQ.get(player) + ".00" + ChatColor.RED + "$" + GameData.getDefaultColor();
                                            String PPlayed = ChatColor.RED + "" + ChatColor.BOLD + String.valueOf(GameData.statsT.get(player)) + GameData.getDefaultColor();
                                            // Each recipient hears a click at their own location
                                            // before the panel lines arrive.
                                            i.getWorld().playSound(i.getLocation(), Sound.CLICK, 3.0F, 1.4F);
                                            i.sendMessage(GameData.getDefaultColor() + "      *                                   *        ");
                                            i.sendMessage(GameData.getDefaultColor() + "                 *                                 ");
                                            i.sendMessage(GameData.getDefaultColor() + "   *                 " + ChatColor.BLUE + ChatColor.BOLD + Msg.titleBluePart + ChatColor.RED + ChatColor.BOLD + " " + Msg.titleRedPart + GameData.getDefaultColor() + "        *");
                                            i.sendMessage(GameData.getDefaultColor() + "                                                   ");
                                            i.sendMessage(GameData.getDefaultColor() + "    " + Msg.statPlayerLabel + ": " + PWin);
                                            i.sendMessage(GameData.getDefaultColor() + "    " + Msg.statRankLabel + ": " + PRank + " / " + Msg.statTitleLabel + ": " + Ranks.getRankFullText(player) + " " + Ranks.formatRankTag(player));
                                            i.sendMessage(GameData.getDefaultColor() + "    " + Msg.statLossesLabel + ": " + PLosses + " / " + Msg.statPlayedLabel + ": " + PPlayed + " / " + Msg.statBalanceLabel + ": " + PBalance);
                                            i.sendMessage(GameData.getDefaultColor() + "    " + Msg.statKillsLabel + ": " + PKills + " / " + Msg.statSavesLabel + ": " + PSaves + " / " + Msg.statLevelLabel + ": " + PLevel);
                                            i.sendMessage(GameData.getDefaultColor() + "    " + Msg.statShotsLabel + ": " + PShots);
                                            i.sendMessage(GameData.getDefaultColor() + "    " + Msg.statGoalsLabel + ": " + PGoals);
                                            i.sendMessage(GameData.getDefaultColor() + "    " + Msg.statWinsLabel + ": " + PWins);
                                        }
                                        // The blue panel has the same layout and labels but reads
                                        // the blue-side maps, so any change to one layout has to
                                        // be repeated in the other.
                                        if (winnerColor.equalsIgnoreCase("blue"))
                                        {
                                            String player = GameData.captain.getName();
                                            String PWin = ChatColor.BLUE + GameData.captain.getName().toString() + GameData.getDefaultColor();
                                            String PLevel = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsA.get(player)) + GameData.getDefaultColor();
                                            String PRank = ChatColor.BLUE + "" + ChatColor.BOLD + GameData.padNumber(GameData.rankA.get(player)) + GameData.getDefaultColor();
                                            String PKills = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.saves.get(player)) + GameData.getDefaultColor();
                                            String PShots = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.saves.get(player)) + GameData.getDefaultColor();
                                            String PGoals = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.goals2.get(player)) + GameData.getDefaultColor();
                                            String PLosses = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.penalties.get(player)) + GameData.getDefaultColor();
                                            String PWins = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.savedStreaks.get(player)) + GameData.getDefaultColor();
                                            String PSaves = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.scores.get(player)) + GameData.getDefaultColor();
                                            String PBalance = ChatColor.BLUE + "" + ChatColor.BOLD + GameData.statsC.get(player) + ".00" + ChatColor.BLUE + "$" + GameData.getDefaultColor();
                                            String PPlayed = ChatColor.BLUE + "" + ChatColor.BOLD + String.valueOf(GameData.statsF.get(player)) + GameData.getDefaultColor();
                                            i.getWorld().playSound(i.getLocation(), Sound.CLICK, 3.0F, 1.4F);
                                            i.sendMessage(GameData.getDefaultColor() + "      *                                   *        ");
                                            i.sendMessage(GameData.getDefaultColor() + "                 *                                 ");
                                            i.sendMessage(GameData.getDefaultColor() + "   *                 " + ChatColor.BLUE + ChatColor.BOLD + Msg.titleBluePart + ChatColor.RED + ChatColor.BOLD + " " + Msg.titleRedPart + GameData.getDefaultColor() + "        *");
                                            i.sendMessage(GameData.getDefaultColor() + "                                                   ");
                                            i.sendMessage(GameData.getDefaultColor() + "    " + Msg.statPlayerLabel + ": " + PWin);
                                            i.sendMessage(GameData.getDefaultColor() + "    " + Msg.statRankLabel + ": " + PRank + " / " + Msg.statTitleLabel + ": " + Ranks.getRankFullText(player) + " " + Ranks.formatRankTag(player));
                                            i.sendMessage(GameData.getDefaultColor() + "    " + Msg.statLossesLabel + ": " + PLosses + " / " + Msg.statPlayedLabel + ": " + PPlayed + " / " + Msg.statBalanceLabel + ": " + PBalance);
                                            i.sendMessage(GameData.getDefaultColor() + "    " + Msg.statKillsLabel + ": " + PKills + " / " + Msg.statSavesLabel + ": " + PSaves + " / " + Msg.statLevelLabel + ": " + PLevel);
                                            i.sendMessage(GameData.getDefaultColor() + "    " + Msg.statShotsLabel + ": " + PShots);
                                            i.sendMessage(GameData.getDefaultColor() + "    " + Msg.statGoalsLabel + ": " + PGoals);
                                            i.sendMessage(GameData.getDefaultColor() + "    " + Msg.statWinsLabel + ": " + PWins);
                                        }
                                    }
                                }
                            }
                        }, 120L);
                    }
                    // tAsleep counts blue in-game players and tStunned counts red in-game players.
                    // They are counted now, before the queued tasks and respawnTask clear the
                    // roles.
                    int tAsleep = 0;
                    int tStunned = 0;
                    for (Player i : GameData.getSpawnWorld().getPlayers())
                    {
                        if (GameData.isBlueInGame(i))
                            tAsleep++;
                        if (GameData.isRedInGame(i))
                            tStunned++;
                    }
                    // Draw
                    if((tAsleep == tStunned && GameData.isFlagEX() && GameData.isFlagEW()) ||
                            (tAsleep == tStunned && !GameData.isFlagEX() && !GameData.isFlagEW()) ||
                            (GameData.isFlagEX() && GameData.isFlagEW() && TeamOneKills == TeamTwoKills) ||
                            (!GameData.isFlagEX() && !GameData.isFlagEW() && TeamOneKills == TeamTwoKills))
                    {
                        // A draw needs EX and EW to be equal, together with either equal in-game
                        // counts or equal kill totals. For example, with both flags set and 2
                        // against 2 players, it is a draw whatever the kills. Each spawn-world
                        // player holding a team or spectator role gets a folding task on the next
                        // tick and the draw message after 40 ticks. No one is queued for rewards
                        // in a draw.
                        for (Player onlinePlayer : Bukkit.getOnlinePlayers())
                        {
                            if ((onlinePlayer.getWorld().equals(GameData.getSpawnWorld()) &&
                                    GameData.isBlueInGame(onlinePlayer)) ||
                                    (onlinePlayer.getWorld().equals(GameData.getSpawnWorld()) &&
                                            GameData.isRedInGame(onlinePlayer)) ||
                                    (onlinePlayer.getWorld().equals(GameData.getSpawnWorld()) &&
                                            GameData.isRedSpectator(onlinePlayer)) ||
                                    (onlinePlayer.getWorld().equals(GameData.getSpawnWorld()) &&
                                            GameData.isBlueSpectator(onlinePlayer)))
                            {
                                // A delay of 0 runs this on the next tick, so the folding finishes
                                // before the 40-tick chat and before the stats panel reads the
                                // maps.
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
                                {
                                    public void run()
                                    {
                                        // Red folding: silver and bronze counts are added to the
                                        // player's entry in savedBlueKills and then removed, so a
                                        // later fold cannot add them again. The name must already
                                        // be a key in that map, because the stored value is
                                        // unboxed for the sum.
                                        if (GameData.isRedSpectator(onlinePlayer) ||
                                                GameData.isRedInGame(onlinePlayer))
                                        {
                                            if (GameData.hasSilverCount(onlinePlayer))
                                            {
                                                GameData.savedBlueKills
                                                        .put(onlinePlayer.getName().toString(), GameData.savedBlueKills.get(onlinePlayer.getName().toString()) + GameData.getSilverCount(onlinePlayer));
                                                GameData.removeSilverCount(onlinePlayer);
                                            }
                                            if (GameData.hasBronzeCount(onlinePlayer))
                                            {
                                                GameData.savedBlueKills
                                                        .put(onlinePlayer.getName().toString(), GameData.savedBlueKills.get(onlinePlayer.getName().toString()) + GameData.getBronzeCount(onlinePlayer));
                                                GameData.removeBronzeCount(onlinePlayer);
                                            }
                                            // Runs after the fold for each red player or
                                            // spectator, whether or not any count was added.
                                            GameScores.recordRedTransTo(onlinePlayer, true);
                                        }
                                        // Blue folding does the same with kit and gold counts into
                                        // savedKillCounts, under the same rule that the name must
                                        // already be a key.
                                        if (GameData.isBlueSpectator(onlinePlayer) ||
                                                GameData.isBlueInGame(onlinePlayer))
                                        {
                                            if (GameData.hasKit(onlinePlayer))
                                            {
                                                GameData.savedKillCounts
                                                        .put(onlinePlayer.getName().toString(), GameData.savedKillCounts.get(onlinePlayer.getName().toString()) + GameData.getKit(onlinePlayer));
                                                GameData.removeKit(onlinePlayer);
                                            }
                                            if (GameData.hasGoldCount(onlinePlayer))
                                            {
                                                GameData.savedKillCounts
                                                        .put(onlinePlayer.getName().toString(), GameData.savedKillCounts.get(onlinePlayer.getName().toString()) + GameData.getGoldCount(onlinePlayer));
                                                GameData.removeGoldCount(onlinePlayer);
                                            }
                                            GameScores.recordBlueTransTo(onlinePlayer, true);
                                        }
                                    }
                                }, 0L);
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
                                {
                                    public void run()
                                    {
                                        Messenger.sendChatTell(onlinePlayer, Msg.drawMessage);
                                    }
                                }, 40L);
                            }
                        }
                        // showFinalTime runs at once. The sign clearing at 40 ticks comes before
                        // the result lines written at 110 ticks, so the result stays on the signs.
                        GameLobby.showFinalTime();
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
                        {
                            public void run()
                            {
                                GameLobby.setSignLines(ChatColor.WHITE + "" + ChatColor.BOLD + Msg.drawSignTitle, ChatColor.WHITE +
                                        "" + ChatColor.BOLD + Msg.drawSignSubtitle, "", null);
                            }
                        }, 110L);
                        // When GameData.enabled is set, players in the arena world get the same
                        // result line as well.
                        if (GameData.enabled)
                        {
                            players = GameData.getArenaWorld().getPlayers();
                            for (Player i : players)
                                Messenger.sendChatTell(i, Msg.drawMessage);
                        }

                        logger.info(roundHeader + winnerLine + Msg.drawMessage);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
                        {
                            public void run()
                            {
                                Signs.clearAllSigns();
                            }
                        }, 40L);

                        // Every outcome branch ends this way: ship tasks stop, zone bounds are
                        // rebuilt and respawnTask is queued 200 ticks out.
                        GameShipEvent.cancelShipTasks();
                        startRespawnCycle();
                    }
                    else if (tAsleep < tStunned || (tAsleep >= tStunned && !GameData.isFlagEX() && GameData.isFlagEW()))
                    {
                        // Red wins when fewer blue than red players remain in game, or, whatever
                        // the counts, when EW is set and EX is not. For example, EX clear, EW set
                        // and 2 against 2 players gives red.
                        winnerTeam = "red";
                        for (Player onlinePlayer : Bukkit.getOnlinePlayers())
                        {
                            if ((onlinePlayer.getWorld().equals(GameData.getSpawnWorld()) && GameData.isBlueInGame(onlinePlayer)) ||
                                    (onlinePlayer.getWorld().equals(GameData.getSpawnWorld()) && GameData.isRedInGame(onlinePlayer)) ||
                                    (onlinePlayer.getWorld().equals(GameData.getSpawnWorld()) && GameData.isRedSpectator(onlinePlayer)) ||
                                    (onlinePlayer.getWorld().equals(GameData.getSpawnWorld()) && GameData.isBlueSpectator(onlinePlayer)))
                            {
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
                                {
                                    public void run()
                                    {
                                        if (GameData.isRedSpectator(onlinePlayer) || GameData.isRedInGame(onlinePlayer))
                                        {
                                            if (GameData.hasSilverCount(onlinePlayer))
                                            {
                                                GameData.savedBlueKills.put(onlinePlayer
                                                        .getName().toString(), GameData.savedBlueKills.get(onlinePlayer
                                                        .getName().toString()) + GameData.getSilverCount(onlinePlayer));
                                                GameData.removeSilverCount(onlinePlayer);
                                            }
                                            if (GameData.hasBronzeCount(onlinePlayer))
                                            {
                                                GameData.savedBlueKills.put(onlinePlayer
                                                        .getName().toString(), GameData.savedBlueKills.get(onlinePlayer
                                                        .getName().toString()) + GameData.getBronzeCount(onlinePlayer));
                                                GameData.removeBronzeCount(onlinePlayer);
                                            }
                                            // In-game players of both teams are queued in
                                            // pendingRewards unless the lobby was opened, while
                                            // spectators are not; endRound checks eligibility
                                            // before paying anything.
                                            if (!GameData.lobbyOpen && GameData.isRedInGame(onlinePlayer))
                                                GameData.pendingRewards.add(onlinePlayer.getName().toString());
                                            GameScores.recordRedTransTo(onlinePlayer, true);
                                        }
                                        if (GameData.isBlueSpectator(onlinePlayer) || GameData.isBlueInGame(onlinePlayer))
                                        {
                                            if (GameData.hasKit(onlinePlayer))
                                            {
                                                GameData.savedKillCounts.put(onlinePlayer
                                                        .getName().toString(), GameData.savedKillCounts.get(onlinePlayer
                                                        .getName().toString()) + GameData.getKit(onlinePlayer));
                                                GameData.removeKit(onlinePlayer);
                                            }
                                            if (GameData.hasGoldCount(onlinePlayer))
                                            {
                                                GameData.savedKillCounts.put(onlinePlayer
                                                        .getName().toString(), GameData.savedKillCounts.get(onlinePlayer
                                                        .getName().toString()) + GameData.getGoldCount(onlinePlayer));
                                                GameData.removeGoldCount(onlinePlayer);
                                            }
                                            if (!GameData.lobbyOpen && GameData.isBlueInGame(onlinePlayer))
                                                GameData.pendingRewards.add(onlinePlayer.getName().toString());
                                            GameScores.recordBlueTransTo(onlinePlayer, true);
                                        }
                                    }
                                }, 0L);
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
                                {
                                    public void run()
                                    {
                                        // The result chat goes out 40 ticks after the folding
                                        // task.
                                        Messenger.sendChatTell(onlinePlayer, Msg.teamWinsPrefix + " " + ChatColor.RED +
                                                ChatColor.BOLD + Msg.redTeamName + GameData.getDefaultColor() + "!");
                                    }
                                }, 40L);
                            }
                        }
                        GameLobby.showFinalTime();
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
                        {
                            public void run()
                            {
                                GameLobby.setSignLines(ChatColor.WHITE + "" + ChatColor.BOLD + Msg.winnerSignTitle, ChatColor.RED +
                                        "" + ChatColor.BOLD + Msg.redTeamName, "", null);
                            }
                        }, 110L);

                        if (GameData.enabled)
                        {
                            players = GameData.getArenaWorld().getPlayers();
                            for (Player i : players)
                            {
                                // Arena-world players get the Messenger prefix added by hand here,
                                // instead of receiving the line through sendChatTell.
                                i.sendMessage(GameData.getDefaultColor() + Messenger.getPrefix() +
                                        GameData.getDefaultColor() + Msg.teamWinsPrefix + " " + ChatColor.RED +
                                        ChatColor.BOLD + Msg.redTeamName + GameData.getDefaultColor() + "!");
                            }
                        }
                        logger.info(roundHeader + winnerLine + Msg.teamWinsPrefix + " " + Msg.redTeamName + "!");
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
                        {
                            public void run()
                            {
                                Signs.clearAllSigns();
                            }
                        }, 40L);

                        GameShipEvent.cancelShipTasks();
                        startRespawnCycle();
                    }
                    else if (tAsleep > tStunned || (tAsleep <= tStunned && GameData.isFlagEX() && !GameData.isFlagEW()))
                    {
                        // Blue wins when more blue than red players remain, or when EX is set and
                        // EW is not. For example, with both flags set, 3 blue against 2 red in
                        // game and kills of 5 to 4, neither draw test holds, the red test fails
                        // and this branch runs.
                        winnerTeam = "blue";
                        for (final Player af : Bukkit.getOnlinePlayers())
                        {
                            if (af.getWorld().equals(GameData.getSpawnWorld()) && GameData.isBlueInGame(af) ||
                                    af.getWorld().equals(GameData.getSpawnWorld()) && GameData.isRedInGame(af) ||
                                    af.getWorld().equals(GameData.getSpawnWorld()) && GameData.isBlueSpectator(af) ||
                                    af.getWorld().equals(GameData.getSpawnWorld()) && GameData.isRedSpectator(af))
                            {
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
                                {
                                    public void run()
                                    {
                                        if (GameData.isRedSpectator(af) ||
                                                GameData.isRedInGame(af))
                                        {
                                            if (GameData.hasSilverCount(af))
                                            {
                                                GameData.savedBlueKills
                                                        .put(af.getName().toString(),
                                                                GameData.savedBlueKills.get(af.getName().toString()) + GameData.getSilverCount(af));
                                                GameData.removeSilverCount(af);
                                            }
                                            if (GameData.hasBronzeCount(af))
                                            {
                                                GameData.savedBlueKills
                                                        .put(af.getName().toString(),
                                                                GameData.savedBlueKills.get(af.getName().toString()) + GameData.getBronzeCount(af));
                                                GameData.removeBronzeCount(af);
                                            }
                                            if (!GameData.lobbyOpen && GameData.isRedInGame(af))
                                                GameData.pendingRewards.add(af.getName().toString());
                                            GameScores.recordRedTransTo(af, true);
                                        }
                                        if (GameData.isBlueSpectator(af) ||
                                                GameData.isBlueInGame(af))
                                        {
                                            if (GameData.hasKit(af))
                                            {
                                                GameData.savedKillCounts
                                                        .put(af.getName().toString(),
                                                                GameData.savedKillCounts.get(af.getName().toString()) + GameData.getKit(af));
                                                GameData.removeKit(af);
                                            }
                                            if (GameData.hasGoldCount(af))
                                            {
                                                GameData.savedKillCounts
                                                        .put(af.getName().toString(),
                                                                GameData.savedKillCounts.get(af.getName().toString()) + GameData.getGoldCount(af));
                                                GameData.removeGoldCount(af);
                                            }
                                            if (!GameData.lobbyOpen && GameData.isBlueInGame(af))
                                                GameData.pendingRewards.add(af.getName().toString());
                                            GameScores.recordBlueTransTo(af, true);
                                        }
                                    }
                                }, 0L);
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
                                {
                                    public void run()
                                    {
                                        Messenger.sendChatTell(af, Msg.teamWinsPrefix + " " + ChatColor.BLUE + ChatColor.BOLD +
                                                Msg.blueTeamName + GameData.getDefaultColor() + "!");
                                    }
                                }, 40L);
                            }
                        }
                        // This is the same arena-world broadcast as in the red branch, guarded by
                        // GameData.enabled.
                        if (GameData.enabled == true)
                        {
                            players = GameData.getArenaWorld().getPlayers();
                            for (Player i : players)
                            {
                                i.sendMessage(GameData.getDefaultColor() + Messenger.getPrefix() +
                                        GameData.getDefaultColor() + Msg.teamWinsPrefix + " " + ChatColor.BLUE + ChatColor.BOLD +
                                        Msg.blueTeamName + GameData.getDefaultColor() + "!");
                            }
                        }
                        // In this branch the log line and showFinalTime come before the sign task
                        // is queued, but the delays match the other branches, so the signs behave
                        // the same.
                        logger.info(roundHeader + winnerLine + Msg.teamWinsPrefix + " " + Msg.blueTeamName + "!");
                        GameLobby.showFinalTime();
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
                        {
                            public void run()
                            {
                                GameLobby.setSignLines(ChatColor.WHITE + "" + ChatColor.BOLD + Msg.winnerSignTitle, ChatColor.BLUE + "" + ChatColor.BOLD + Msg.blueTeamName, "", null);
                            }
                        }, 110L);

                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
                        {
                            public void run()
                            {
                                Signs.clearAllSigns();
                            }
                        }, 40L);

                        GameShipEvent.cancelShipTasks();
                        startRespawnCycle();
                    }
                    else
                    {
                        // With at most one team player counted, ships are stopped and respawn
                        // starts even though no result was announced.
                        if (GameData.countRedPlayers() + GameData.countBluePlayers() <= 1)
                        {
                            GameShipEvent.cancelShipTasks();
                            startRespawnCycle();
                        }
                    }
                }
            }
        }
    };

    /**
     * Zone bounds are rebuilt now, and respawnTask runs after 200 ticks, ten seconds at 20 ticks
     * per second.
     */
    public static void startRespawnCycle() {
        GameData.rebuildZoneBounds();
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, respawnTask, 200L);
    }

    /**
     * Number of teleports queued but not yet finished. Each queued task lowers it by one, and
     * startEndWatcher waits for it to reach 0.
     */
    static int pendingTeleports = 0;
    /**
     * Running delay in ticks for the next queued teleport, one tick more for each player.
     */
    private static long time = 0L;
    /**
     * Pauses the game, resets both counters and reloads suits, then queues one teleport for each
     * team member or spectator in the spawn world, at delays of 1, 2, 3 ticks and so on. Every
     * queued task lowers pendingTeleports, whether it teleports the player or kicks them. The
     * watcher starts at the end even when no one was queued.
     */
    static Runnable respawnTask = new Runnable()
    {
        public void run()
        {
            GameData.setPaused(true);
            pendingTeleports = 0;
            time = 0L;
            // trackedPlayers is emptied at the start of every respawn run.
            GameData.trackedPlayers.clear();
            // Suits are loaded before any teleport is queued, so every queued task runs after
            // them.
            DBase.loadSuits();
            if (GameData.getSpawnWorld().getPlayers().size() > 0)
            {
                for (final Player target : GameData.getSpawnWorld().getPlayers())
                {
                    // Only players holding a team or spectator role are moved; anyone else in the
                    // spawn world stays where they are.
                    if (GameData.isRedInGame(target) || GameData.isRedSpectator(target) ||
                            GameData.isBlueInGame(target) || GameData.isBlueSpectator(target))
                    {
                        pendingTeleports++;
                        time++;
                        // Teleports are spread one tick apart per player
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
                        {
                            public void run()
                            {
                                int randomSpawn;
                                // Online targets return at the end of this block, so only offline
                                // ones reach the kick below.
                                if (target.isOnline())
                                {
                                    // The arena origin is the fallback when the random value
                                    // matches no branch. Red players pick from the red spawn set
                                    // and blue players from the blue set, each matched on values 1
                                    // to 9.
                                    Location spawnLocation = GameData.getArenaOrigin();
                                    randomSpawn = GameData.randomInclusive(1, 9);
                                    if (GameData.isRedInGame(target) || GameData.isRedSpectator(target))
                                    {
                                        if (randomSpawn == 1)
                                            spawnLocation = GameData.getSpawnEleven();
                                        if (randomSpawn == 2)
                                            spawnLocation = GameData.getSpawnTwelve();
                                        if (randomSpawn == 3)
                                            spawnLocation = GameData.getSpawnThirteen();
                                        if (randomSpawn == 4)
                                            spawnLocation = GameData.getSpawnFourteen();
                                        if (randomSpawn == 5)
                                            spawnLocation = GameData.getSpawnFifteen();
                                        if (randomSpawn == 6)
                                            spawnLocation = GameData.getSpawnSixteen();
                                        if (randomSpawn == 7)
                                            spawnLocation = GameData.getSpawnSeventeen();
                                        if (randomSpawn == 8)
                                            spawnLocation = GameData.getSpawnEighteen();
                                        if (randomSpawn == 9)
                                            spawnLocation = GameData.getSpawnA();
                                    }
                                    // A player holding both a red and a blue role gets the blue
                                    // spawn, because this block runs second.
                                    if (GameData.isBlueInGame(target) || GameData.isBlueSpectator(target))
                                    {
                                        if (randomSpawn == 1)
                                            spawnLocation = GameData.getCornerPad();
                                        if (randomSpawn == 2)
                                            spawnLocation = GameData.getSpawnTwo();
                                        if (randomSpawn == 3)
                                            spawnLocation = GameData.getSpawnThree();
                                        if (randomSpawn == 4)
                                            spawnLocation = GameData.getSpawnFour();
                                        if (randomSpawn == 5)
                                            spawnLocation = GameData.getSpawnFive();
                                        if (randomSpawn == 6)
                                            spawnLocation = GameData.getSpawnSix();
                                        if (randomSpawn == 7)
                                            spawnLocation = GameData.getSpawnSeven();
                                        if (randomSpawn == 8)
                                            spawnLocation = GameData.getSpawnEight();
                                        if (randomSpawn == 9)
                                            spawnLocation = GameData.getSpawnNine();
                                    }
                                    // All active potion effects are removed before the teleport.
                                    for (PotionEffect effect : target.getActivePotionEffects())
                                        target.removePotionEffect(effect.getType());
                                    // setYaw changes the Location object the getter returned,
                                    // giving a random facing between -180 and 180 degrees.
                                    spawnLocation.setYaw((float) GameData.randomInclusive(-180, 180));
                                    target.teleport(spawnLocation);
                                    // Idle tracking restarts at teleport time. A name that is
                                    // already tracked loses any warning entry and gets a fresh
                                    // timestamp, and a new name simply gets one.
                                    if (!GameData.idleSince.containsKey(target.getName()))
                                    {
                                        GameData.idleSince.put(target.getName(), System.currentTimeMillis());
                                    }
                                    else
                                    {
                                        if (GameData.warnings.containsKey(target.getName()))
                                            GameData.warnings.remove(target.getName());
                                        GameData.idleSince.remove(target.getName());
                                        GameData.idleSince.put(target.getName(), System.currentTimeMillis());
                                    }
                                    // The rank-up notice and level-up sound fire only when the
                                    // label index is below the rank index.
                                    if (Ranks.getRankLabelIndex(target.getName().toString()) < Ranks
                                            .getRankIndex(target.getName().toString()))
                                    {
                                        Messenger.sendChatTell(target, Msg.rankUpMessage + " " + Ranks.formatRankByLevel(Ranks.getRankIndex(target.getName().toString())) + GameData.getDefaultColor() + "!");
                                        target.getWorld().playSound(target.getEyeLocation(), Sound.LEVEL_UP, 0.75F, 1.0F);
                                    }
                                    // All held roles are removed after the teleport, so this
                                    // player no longer matches the role checks used above and in
                                    // the watcher.
                                    if (GameData.isRedInGame(target))
                                        GameData.removeRedInGame(target);
                                    if (GameData.isRedSpectator(target))
                                        GameData.removeRedSpectator(target);
                                    if (GameData.isBlueInGame(target))
                                        GameData.removeBlueInGame(target);
                                    if (GameData.isBlueSpectator(target))
                                        GameData.removeBlueSpectator(target);

                                    // The count is lowered before the follow-up tasks are queued.
                                    // The inventory refresh runs on the next tick and the name
                                    // refresh 20 ticks later.
                                    pendingTeleports--;
                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(
                                            plugin, new Runnable()
                                            {
                                                public void run()
                                                {
                                                    target.updateInventory();
                                                }
                                            }, 0L);

                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(
                                            plugin, new Runnable()
                                            {
                                                public void run()
                                                {
                                                    GameName.refreshName(target.getPlayer());
                                                }
                                            }, 20L);
                                    return;
                                }
                                // The target went offline between queuing and running. kickPlayer
                                // is still called and the pending count is still lowered, so the
                                // watcher is not held back.
                                target.kickPlayer(Msg.kickMessage);
                                pendingTeleports--;
                            }
                        }, time);
                    }
                }
            }
            startEndWatcher();
        }
    };

    /**
     * Guard that keeps a single end watcher repeating at a time; the watcher clears it when it
     * finishes.
     */
    private static boolean repeatScheduled = false;
    private static int repeatTaskId;

    // Waits until all team players are processed before ending the round
    private static void startEndWatcher()
    {
        // A second call while a watcher is already repeating does nothing.
        if (!repeatScheduled)
        {
            repeatScheduled = true;
            // The watcher checks every 2 ticks, starting after 4. Its id is stored before the
            // first run, so the cancel inside stops the right task.
            repeatTaskId = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable()
            {
                public void run()
                {
                    // The watcher finishes only when no red or blue players or spectators remain
                    // and every queued teleport is done. endRound is called before the cancel, so
                    // its tasks are queued on the same tick.
                    if (GameData.countRedPlayers() + GameData.countBluePlayers() + GameData.redSpecCount()
                            + GameData.blueSpecCount() == 0 && pendingTeleports == 0)
                    {
                        repeatScheduled = false;
                        endRound();
                        Bukkit.getScheduler().cancelTask(repeatTaskId);
                    }
                }
            }, 4L, 2L);
        }
    }

    /**
     * Resets round data and then restores lobby signs and the countdown, unpauses the game, clears
     * drops and reloads structures when needed. After 30 ticks it clears flags and the captain and
     * pays out queued rewards. Clearing the captain is what lets roundEndTask pass its gate again
     * in the next round.
     */
    private static void endRound()
    {
        // Round data is reset at once, before any of the tasks below run.
        GameData.resetRoundData();

        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
        {
            public void run()
            {
                // Signs, lobby sign and countdown are restored on the next tick.
                Signs.updateSignsWithRanks();
                GameLobby.showLobbySign();
                GameData.flagC = false;
                GameData.playCountdown(true);
                GameLobby.updateSignTimer();
            }
        }, 0L);

        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
        {
            public void run()
            {
                // Unpauses the game that respawnTask paused, stops the drop task and removes stray
                // drops.
                GameData.setPaused(false);
                SpaceWorldDrop.stopDropTask();
                SpaceWorldDrop.removeStrayDrops();

                // Structures are reloaded when resetMode is 2, when EX or EW is clear, or when a
                // world reset is pending or scheduled; resetMode 2 also sets teamTwoReady before
                // the load.
                if(GameData.resetMode == 2 || !GameData.isFlagEX() ||
                        !GameData.isFlagEW() || GameData.hasPendingWorldReset() || GameData.hasScheduledWorldReset())
                {
                    GameData.soundC = false;
                    if(GameData.resetMode == 2)
                        GameData.teamTwoReady = true;
                    GameSpaceWorld.loadStructuresThenRepeat();
                }
            }
        }, 0L);

        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
        {
            public void run()
            {
                // Gates are registered again for each side whose flag is clear: EX for blue, EW
                // for red.
                if (!GameData.isFlagEX())
                    SpaceballRun.registerBlueGates();
                if (!GameData.isFlagEW())
                    SpaceballRun.registerRedGates();
                GameData.setFlagEV(false);
                GameData.setFlagEU(false);
                GameData.setFlagET(false);
                GameData.setFlagES(false);
                DBase.removeInactivePlayers(null);
                GameData.lastWinner = null;
                GameData.lobbyOpen = false;
                // Per-round flag collections are emptied and zone bounds rebuilt for the next
                // round.
                GameData.flagsD.clear();
                GameData.flagsF.clear();
                GameData.flagsH.clear();
                GameData.rebuildZoneBounds();
                GameShipEvent.resetRoundState();
                GameData.setFlagEY(false);
                // Clearing the captain reopens roundEndTask's gate for the next round.
                GameData.captain = null;
                // Rewards are paid in a further task, queued only when something is waiting and
                // after all the resets above.
                if (GameData.pendingRewards.size() > 0)
                {
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin,
                            new Runnable()
                            {
                                public void run()
                                {
                                    // Drains the queue front to back. Every name is removed
                                    // whether its player is online or not, and only online names
                                    // that are also in rewardEligiblePlayers get the weapon and
                                    // the message. A name queued twice is handled twice.
                                    while (!GameData.pendingRewards.isEmpty())
                                    {
                                        Player player = null;
                                        // The front name is looked up through getPlayer twice, and
                                        // the result of the second lookup is the player used.
                                        if (Bukkit.getPlayer(GameData.pendingRewards.getFirst()) != null)
                                        {
                                            player = Bukkit.getPlayer(GameData.pendingRewards.getFirst());
                                            if (GameData.rewardEligiblePlayers.contains(GameData.pendingRewards.getFirst()))
                                            {
                                                GameData.giveWeapon(player, null, false);
                                                Messenger.sendChatWithSound(player,
                                                        player.getDisplayName() + GameData
                                                                .getDefaultColor() + ", " + Msg.rewardMessage, Sound.ORB_PICKUP);
                                            }
                                            GameData.pendingRewards.removeFirst();
                                        }
                                        else
                                        {
                                            GameData.pendingRewards.removeFirst();
                                        }
                                    }
                                }
                            }, 0L);
                }
            }
        }, 30L);
    }

}
