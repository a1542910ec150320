/*
 * Handles every "/sb" subcommand, picking a branch from the first argument (with its aliases) and
 * the argument count, then replying to the sender. Branches are tried in a fixed order: open
 * commands such as help, info, stat and the rankings come first, then a block for the console,
 * moderators, admins and ops, and inside it a block for the console, admins and ops only. Most
 * branches first check that the arena config file exists and that effectA is set, and many also
 * need finalPhaseActive, before they read or change the static state in GameData, store settings
 * through DBase and reply through Messenger. Ranking tables are built on a separate thread, while
 * arena, world and teleport work goes through the Bukkit scheduler with tick delays, so each step
 * runs after the one it depends on. Input that no branch takes gets the unknown-command reply, and
 * the method returns true on every path.
 */
package ru.obrevia.spaceball;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.obrevia.spaceball.utils.BUpdate;
import ru.obrevia.spaceball.utils.CBUpdate;
import ru.obrevia.spaceball.utils.ConfigUtils;
import ru.obrevia.spaceball.utils.DBase;
import ru.obrevia.spaceball.utils.Locations;
import ru.obrevia.spaceball.utils.LogDebug;
import ru.obrevia.spaceball.utils.Objects;
import ru.obrevia.spaceball.utils.Ranks;

/**
 * Holds only static state, so the single handler is called without an instance. A GameCommands
 * object must still be built once, because the constructor is what fills the plugin field. The
 * handler checks that field before it handles any subcommand.
 */
public class GameCommands {

    /**
     * Owner plugin for every task scheduled below, and the source of the version string in the
     * help and status replies. While it is null, handleCommand skips all subcommands and returns
     * true without replying.
     */
    private static Spaceball plugin;
    private static LogDebug debugLog;
    // placeholder entries that are skipped in the rankings and cannot be registered
    private static List<String> emptyNames = Arrays.asList(new String[]{"empty_1", "empty_2", "empty_3"});

    /**
     * Writes the given plugin into the static field. Building a second GameCommands therefore
     * replaces the plugin that every later call and every scheduled task uses.
     */
    public GameCommands(Spaceball plugin) {
        GameCommands.plugin = plugin;
    }

    /**
     * Entry point for the command. sender and args are final so the anonymous Runnable and Thread
     * bodies below can capture them and read them later, on another tick or another thread. Of the
     * Command, only its name is read. The result is always true, so the server never falls back to
     * its own usage text for this command.
     */
    public static boolean handleCommand(final CommandSender sender, Command command, String commandLabel, final String[] args) {
        // The console sender receives the plain "[SpaceBall]" lines for the bare command and for
        // the console help. These lines are sent to it directly rather than through Messenger.
        CommandSender console = Bukkit.getServer().getConsoleSender();
        // GameData.playerOne is one shared slot. Every player who runs any /sb command overwrites
        // it here, before any check is made, so it holds whoever issued a command most recently.
        // The bare /sb branch and its delayed welcome message read the value back from this slot.
        // Commands from the console leave it unchanged.
        if (sender instanceof Player) {
            GameData.playerOne = (Player) sender;
        }
        // startsWith means any command whose name begins with "sb" is handled here. When this test
        // fails, or plugin is still null, nothing is sent and the method still returns true at the
        // end.
        if (command.getName().startsWith("sb") && plugin != null) {

            // A bare /sb from a player. With a lobby set, the player is teleported there and
            // welcomed. Without a lobby, the player is told the arena is missing, and the wording
            // depends on their role.
            if (args.length == 0 && sender instanceof Player) {
                if (GameData.getLobbyLocation() != null) {
                    // The target copies the lobby's x, y and z into the main world. The yaw comes
                    // from GameData.randomInt(-180, 180) and the pitch is 0, so the player arrives
                    // looking level but facing a random direction.
                    GameData.playerOne.teleport(new Location(GameData.getMainWorld(), GameData.getLobbyLocation().getX(), GameData.getLobbyLocation().getY(),
                            GameData.getLobbyLocation().getZ(), GameData.randomInt(-180, 180), 0.0F));
                    // The welcome hint is scheduled 10 ticks later, half a second at the server's
                    // normal 20 ticks per second, so it is sent after the teleport and not in the
                    // same tick.
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                        @Override
                        public void run() {
                            // The display name is read from GameData.playerOne when the task runs,
                            // not from the captured sender. It therefore names whichever player
                            // set that slot most recently.
                            Messenger.sendPrefixedMessage(sender, GameData.playerOne.getDisplayName() + GameData.baseColor() + ", " + Msg.welcomeHint + " /sb stat");
                        }
                    }, 10L);
                    return true;
                }
                // Reached only when the lobby is null, because the branch above returned
                // otherwise. Ordinary players are told the arena was not created. Admins and ops
                // are pointed at /sb create. Together with the return above, every zero-argument
                // call from a player ends in this block.
                if (sender instanceof Player && !sender.hasPermission("sb.admin") && !sender.isOp()) {
                    if (GameData.getLobbyLocation() == null) {
                        Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                        return true;
                    }
                } else if (GameData.getLobbyLocation() == null) {
                    Messenger.sendPrefixedMessage(sender, Msg.createArenaHint + " /sb create");
                    return true;
                }
            }

            // The console gets a one-line status for a bare /sb. After this return every sender
            // has at least one argument. Later branches, such as score, rely on that when they
            // read args[0] without testing the length.
            if (args.length == 0 && !(sender instanceof Player)) {
                console.sendMessage("[SpaceBall] SpaceBall v" + plugin.getDescription().getVersion() + " loaded and enabled. Type /sb help for command info");
                return true;
            }

            // Help takes an optional page number as the second argument and accepts three aliases.
            // The console ignores the page and always receives the whole list of commands in one
            // go, ending with the console footer.
            if ((args.length == 1 || args.length == 2) && (args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("?") || args[0].equalsIgnoreCase("h"))) {
                if (!(sender instanceof Player)) {
                    console.sendMessage("[SpaceBall] ============================ SpaceBall v" + plugin.getDescription().getVersion() + "");
                    console.sendMessage("[SpaceBall]  /sb lang    - " + Msg.helpLang);
                    console.sendMessage("[SpaceBall]  /sb create  - " + Msg.helpCreate);
                    console.sendMessage("[SpaceBall]  /sb type    - " + Msg.helpType);
                    console.sendMessage("[SpaceBall]  /sb reloc   - " + Msg.helpReloc);
                    console.sendMessage("[SpaceBall]  /sb color   - " + Msg.helpColor);
                    console.sendMessage("[SpaceBall]  /sb info    - " + Msg.helpInfo);
                    console.sendMessage("[SpaceBall]  /sb reset   - " + Msg.helpReset);
                    console.sendMessage("[SpaceBall]  /sb delete  - " + Msg.helpDelete);
                    console.sendMessage("[SpaceBall]  /sb balance - " + Msg.helpBalance);
                    console.sendMessage("[SpaceBall]  /sb advert  - " + Msg.helpAdvert);
                    console.sendMessage("[SpaceBall]  /sb port    - " + Msg.helpPort);
                    console.sendMessage("[SpaceBall]  /sb global  - " + Msg.helpGlobal);
                    console.sendMessage("[SpaceBall]  /sb gate    - " + Msg.helpGate);
                    console.sendMessage("[SpaceBall]  /sb break   - " + Msg.helpBreak);
                    console.sendMessage("[SpaceBall]  /sb tp      - " + Msg.helpTp);
                    console.sendMessage("[SpaceBall]  /sb tpall   - " + Msg.helpTpall);
                    console.sendMessage("[SpaceBall]  /sb sky     - " + Msg.helpSky);
                    console.sendMessage("[SpaceBall]  /sb stat    - " + Msg.helpStat);
                    console.sendMessage("[SpaceBall]  /sb reg     - " + Msg.helpReg);
                    console.sendMessage("[SpaceBall]  /sb score   - " + Msg.helpScore);
                    console.sendMessage("[SpaceBall]  /sb unreg   - " + Msg.helpUnreg);
                    console.sendMessage("[SpaceBall]  /sb ban     - " + Msg.helpBan);
                    console.sendMessage("[SpaceBall]  /sb unban   - " + Msg.helpUnban);
                    console.sendMessage("[SpaceBall]  /sb blue    - " + Msg.helpBlue);
                    console.sendMessage("[SpaceBall]  /sb red     - " + Msg.helpRed);
                    console.sendMessage("[SpaceBall]  /sb top     - " + Msg.helpTop);
                    console.sendMessage("[SpaceBall]  /sb snow    - " + Msg.helpSnow);
                    console.sendMessage("[SpaceBall]  /sb weapon  - " + Msg.helpWeapon);
                    console.sendMessage("[SpaceBall]  /sb suit    - " + Msg.helpSuit);
                    console.sendMessage("[SpaceBall]  /sb srank   - " + Msg.helpSrank);
                    console.sendMessage("[SpaceBall]  /sb wrank   - " + Msg.helpWrank);
                    console.sendMessage("[SpaceBall]  /sb yield   - " + Msg.helpYield);
                    console.sendMessage("[SpaceBall]  /sb w1      - " + Msg.helpW1);
                    console.sendMessage("[SpaceBall]  /sb w2      - " + Msg.helpW2);
                    console.sendMessage("[SpaceBall]  /sb w3      - " + Msg.helpW3);
                    console.sendMessage("[SpaceBall] " + Msg.consoleHelpFooter);
                    return true;
                }
                // && binds tighter than ||, so this reads as (a player with sb.admin) or (a player
                // who is op). The console never reaches this test, because its help branch above
                // has already returned.
                if (sender instanceof Player && sender.hasPermission("sb.admin") || sender instanceof Player && sender.isOp()) {
                    // Page selection for admins: no page or "1" gives page one, and "2" to "4"
                    // give the other pages. Any other second argument, such as "5" or "x", gets
                    // the unknown-command reply. The branch returns true whichever page is chosen.
                    if (args.length == 1 || (args.length == 2 && args[1].equalsIgnoreCase("1"))) {
                        // Only the first page carries the header line with the plugin title and
                        // version. The later pages send their first entry with the prefix and the
                        // rest of their lines with it stripped.
                        Messenger.sendPrefixedMessage(sender, GameData.baseColor() + "============================ " + Messenger.pluginTitle + GameData.baseColor() + " v" + plugin.getDescription().getVersion() + "");
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb lang    - " + Msg.helpLang);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb create  - " + Msg.helpCreate);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb type    - " + Msg.helpType);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb reloc   - " + Msg.helpReloc);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb color   - " + Msg.helpColor);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb info    - " + Msg.helpInfo);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb reset   - " + Msg.helpReset);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb delete  - " + Msg.helpDelete);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + Msg.adminHelpFooter1);
                    } else if (args.length == 2 && args[1].equalsIgnoreCase("2")) {
                        Messenger.sendPrefixedMessage(sender, GameData.baseColor() + "/sb balance - " + Msg.helpBalance);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb advert  - " + Msg.helpAdvert);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb port    - " + Msg.helpPort);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb global  - " + Msg.helpGlobal);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb gate    - " + Msg.helpGate);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb break   - " + Msg.helpBreak);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb tp      - " + Msg.helpTp);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb tpall   - " + Msg.helpTpall);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb sky     - " + Msg.helpSky);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + Msg.adminHelpFooter2);
                    } else if (args.length == 2 && args[1].equalsIgnoreCase("3")) {
                        Messenger.sendPrefixedMessage(sender, GameData.baseColor() + "/sb stat    - " + Msg.helpStat);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb reg     - " + Msg.helpReg);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb score   - " + Msg.helpScore);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb unreg   - " + Msg.helpUnreg);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb ban     - " + Msg.helpBan);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb unban   - " + Msg.helpUnban);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb blue    - " + Msg.helpBlue);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb red     - " + Msg.helpRed);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb top     - " + Msg.helpTop);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + Msg.adminHelpFooter3);
                    } else if (args.length == 2 && args[1].equalsIgnoreCase("4")) {
                        Messenger.sendPrefixedMessage(sender, GameData.baseColor() + "/sb snow    - " + Msg.helpSnow);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb weapon  - " + Msg.helpWeapon);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb suit    - " + Msg.helpSuit);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb srank   - " + Msg.helpSrank);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb wrank   - " + Msg.helpWrank);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb yield   - " + Msg.helpYield);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb w1      - " + Msg.helpW1);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb w2      - " + Msg.helpW2);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb w3      - " + Msg.helpW3);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + Msg.adminHelpFooter4);
                    } else {
                        Messenger.sendPrefixedMessage(sender, Msg.unknownCommand);
                    }
                    return true;
                }
                // Players with sb.moder who are neither admins nor ops get a three-page help. Page
                // arguments are matched as they are for admins, and any page past "3" gets the
                // unknown-command reply.
                if (sender instanceof Player && sender.hasPermission("sb.moder")) {
                    if (args.length == 1 || (args.length == 2 && args[1].equalsIgnoreCase("1"))) {
                        Messenger.sendPrefixedMessage(sender, GameData.baseColor() + "============================ " + Messenger.pluginTitle + GameData.baseColor() + " v" + plugin.getDescription().getVersion() + "");
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb info    - " + Msg.helpInfo);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb balance - " + Msg.helpBalance);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb advert  - " + Msg.helpAdvert);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb port    - " + Msg.helpPort);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb gate    - " + Msg.helpGate);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb break   - " + Msg.helpBreak);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb tp      - " + Msg.helpTp);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "      /sb tpall   - " + Msg.helpTpall);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + Msg.moderHelpFooter1);
                    } else if (args.length == 2 && args[1].equalsIgnoreCase("2")) {
                        Messenger.sendPrefixedMessage(sender, GameData.baseColor() + "/sb stat    - " + Msg.helpStat);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     /sb reg     - " + Msg.helpReg);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     /sb score   - " + Msg.helpScore);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     /sb unreg   - " + Msg.helpUnreg);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     /sb ban     - " + Msg.helpBan);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     /sb unban   - " + Msg.helpUnban);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     /sb blue    - " + Msg.helpBlue);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     /sb red     - " + Msg.helpRed);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     /sb top     - " + Msg.helpTop);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + Msg.moderHelpFooter2);
                    } else if (args.length == 2 && args[1].equalsIgnoreCase("3")) {
                        Messenger.sendPrefixedMessage(sender, GameData.baseColor() + "/sb snow    - " + Msg.helpSnow);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     /sb weapon  - " + Msg.helpWeapon);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     /sb suit    - " + Msg.helpSuit);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     /sb srank   - " + Msg.helpSrank);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     /sb wrank   - " + Msg.helpWrank);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     /sb yield   - " + Msg.helpYield);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     /sb w1      - " + Msg.helpW1);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     /sb w2      - " + Msg.helpW2);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     /sb w3      - " + Msg.helpW3);
                        Messenger.sendStrippedMessage(sender, GameData.baseColor() + Msg.moderHelpFooter3);
                    } else {
                        Messenger.sendPrefixedMessage(sender, Msg.unknownCommand);
                    }
                    return true;
                }
                // Every other player gets a single page of player commands. A page number given
                // with help is ignored here, so "/sb help 2" shows the same page as "/sb help".
                Messenger.sendPrefixedMessage(sender, GameData.baseColor() + "============================ " + Messenger.pluginTitle + GameData.baseColor() + " v" + plugin.getDescription().getVersion() + "");
                Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     /sb info    - " + Msg.helpInfo);
                Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     /sb stat    - " + Msg.helpStat);
                Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     /sb blue    - " + Msg.helpBlue);
                Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     /sb red     - " + Msg.helpRed);
                Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     /sb top     - " + Msg.helpTop);
                Messenger.sendStrippedMessage(sender, GameData.baseColor() + Msg.playerHelpFooter);
                return true;
            }

            // info checks, in order, that the config file exists and that effectA is set. Only
            // then does it pick a view by the sender's role, and each failed check has its own
            // reply.
            if (args.length == 1 && (args[0].equalsIgnoreCase("info") || args[0].equalsIgnoreCase("i") || args[0].equalsIgnoreCase("inf") || args[0].equalsIgnoreCase("information"))) {
                if (GameData.configFile.exists()) {
                    if (GameData.effectA) {
                        // Players who are neither admin nor op are split by sb.moder: moderators
                        // get the admin view and everyone else gets the player view. The console,
                        // admins and ops fall through to the admin view below.
                        if (sender instanceof Player && !sender.hasPermission("sb.admin") && !sender.isOp()) {
                            if (sender.hasPermission("sb.moder")) {
                                // The sender is stored in the shared lastSender slot before each
                                // show call and is passed on from that slot. The same is done on
                                // all three paths.
                                GameData.lastSender = sender;
                                GameData.showAdminInfo(GameData.lastSender);
                                return true;
                            }
                            GameData.lastSender = sender;
                            GameData.showPlayerInfo(GameData.lastSender);
                            return true;
                        }
                        GameData.lastSender = sender;
                        GameData.showAdminInfo(GameData.lastSender);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.notReady);
                    return true;
                }
                Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                return true;
            }

            // Showing your own statistics also needs finalPhaseActive; without it the sender is
            // told the arena is not global. Only a player has statistics of its own, so the
            // console gets the players-only reply.
            if (args.length == 1 && (args[0].equalsIgnoreCase("stat") || args[0].equalsIgnoreCase("s"))) {
                if (GameData.configFile.exists()) {
                    if (GameData.finalPhaseActive) {
                        if (GameData.effectA) {
                            if (sender instanceof Player) {
                                GameData.showOwnStats((Player) sender, true);
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.statPlayersOnly);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notReady);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                    return true;
                }
                Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                return true;
            }

            // With a name given, the statistics for that name are shown. statPlayer stays null for
            // the console, so showPlayerStats receives the requesting player (or null) and the
            // sender as separate arguments.
            if (args.length == 2 && (args[0].equalsIgnoreCase("stat") || args[0].equalsIgnoreCase("s"))) {
                if (GameData.configFile.exists()) {
                    if (GameData.finalPhaseActive) {
                        if (GameData.effectA) {
                            String statName = args[1];
                            Player statPlayer = null;
                            if (sender instanceof Player) {
                                statPlayer = (Player) sender;
                            }
                            GameData.showPlayerStats(statPlayer, statName, sender);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notReady);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                    return true;
                }
                Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                return true;
            }

            // The top table is built on a new thread. The lock on locationLock is held only while
            // that Thread is created and started. run() executes later on the new thread and does
            // not hold the lock.
            if (args.length == 1 && (args[0].equalsIgnoreCase("top") || args[0].equalsIgnoreCase("t") || args[0].equalsIgnoreCase("to"))) {
                if (GameData.configFile.exists()) {
                    if (GameData.effectA) {
                        synchronized (GameData.locationLock) {
                            Thread thrTopsigns = new Thread() {
                                @Override
                                public void run() {
                                    // Fills Signs.allSorted. The loop below empties it with
                                    // pollFirstEntry, and clearAll resets the lists at the end, so
                                    // every /sb top starts from a fresh rebuild.
                                    Signs.rebuildAllList();
                                    StringBuilder sb = new StringBuilder(Msg.topAllTitle + "\n");
                                    // loopnum becomes the smaller of the list size and 9. With 4
                                    // entries it is 4, with 12 entries it is 9, and with none it
                                    // stays 0, so the whole table is made of placeholder rows.
                                    int loopnum = 0;
                                    if (Signs.allSorted.isEmpty()) {
                                        loopnum = 0;
                                    }
                                    if (Signs.allSorted.size() < 9) {
                                        loopnum = Signs.allSorted.size();
                                    }
                                    if (Signs.allSorted.size() >= 9) {
                                        loopnum = 9;
                                    }
                                    for (int i = 0; i < loopnum; i++) {
                                        // Takes and removes the first entry in the map's order, so
                                        // each pass of the loop sees the next-ranked player and
                                        // the list shrinks as the table is built.
                                        Map.Entry<String, Integer> getEntry = Signs.allSorted.pollFirstEntry();
                                        String FirstPlayer = getEntry.getKey();
                                        // Player is the display copy that may be shortened.
                                        // FirstPlayer keeps the full name for every map lookup,
                                        // rank lookup and ban-mark lookup below.
                                        String Player = FirstPlayer;
                                        int Score = 0;
                                        // Names longer than 11 characters are cut to their first 9
                                        // characters plus "..", so a shown name is at most 11
                                        // characters long. A 15-character name becomes its first 9
                                        // characters followed by "..".
                                        int max = 11;
                                        int max2 = max - 2;
                                        if (Player.length() > max) {
                                            Player = Player.substring(0, max2) + "..";
                                        }
                                        // Width budget for the rank label: 19 is the length at
                                        // which the label gets cut, and 17 is the length it is cut
                                        // to. A name shorter than 11 characters adds its shortfall
                                        // to both, so a 3-character name gives 27 and 25.
                                        int max3 = 19;
                                        int max4 = 17;
                                        if (Player.length() < max) {
                                            max3 += max - Player.length();
                                            max4 += max - Player.length();
                                        }
                                        // A banned mark longer than one character takes 5 from
                                        // both budgets, so the rank label shrinks to leave room
                                        // for the mark on the same line.
                                        if (GameData.getBannedMark(FirstPlayer).length() > 1) {
                                            max3 -= 5;
                                            max4 -= 5;
                                        }
                                        String FirstRankName = Ranks.getRankPrefix(FirstPlayer) + " " + Ranks.getRankName(FirstPlayer);
                                        // A label whose length reaches the first budget keeps only
                                        // as many characters as the second budget, plus "..". With
                                        // 19 and 17, a 24-character label ends up 17 + 2 = 19
                                        // characters long.
                                        if (FirstRankName.length() >= max3) {
                                            FirstRankName = FirstRankName.substring(0, max4) + "..";
                                        }
                                        // Chooses a blue row. Each of the five alternatives
                                        // requires the name to be a key of GameData.rankA. They
                                        // differ in which in-game, joined, saved and left
                                        // collections the name must or must not be in.
                                        if (GameData.inGameRed.containsKey(FirstPlayer) && !GameData.savedKillCounts.containsKey(FirstPlayer) && GameData.rankA.containsKey(FirstPlayer)
                                                || GameData.redJoined.contains(FirstPlayer) && !GameData.savedKillCounts.containsKey(FirstPlayer) && GameData.rankA.containsKey(FirstPlayer)
                                                || GameData.inGameBlue.containsKey(FirstPlayer) && !GameData.blueTeam.containsKey(FirstPlayer) && GameData.rankA.containsKey(FirstPlayer)
                                                || GameData.blueJoined.contains(FirstPlayer) && !GameData.blueTeam.containsKey(FirstPlayer) && GameData.rankA.containsKey(FirstPlayer)
                                                || GameData.rankA.containsKey(FirstPlayer) && !GameData.inGameBlue.containsKey(FirstPlayer) && !GameData.inGameRed.containsKey(FirstPlayer)
                                                && !GameData.blueJoined.contains(FirstPlayer) && !GameData.redJoined.contains(FirstPlayer) && !GameData.leftPlayers.containsKey(FirstPlayer)) {
                                            if (GameData.statsA.containsKey(FirstPlayer)) {
                                                Score = GameData.statsA.get(FirstPlayer);
                                            }
                                            // Rows are numbered i + 1, from 1 to 9. Every row
                                            // except the ninth ends with a newline, so the
                                            // finished message has no empty line at the bottom.
                                            if (i != 8) {
                                                // The printed score is the value of the polled
                                                // ranking entry, formatted by GameData.formatNumber.
                                                // The rank number, the name and the score are shown
                                                // in blue and bold.
                                                sb.append("     " + ChatColor.BLUE + ChatColor.BOLD + (i + 1) + GameData.baseColor() + " : " + FirstRankName + " " + ChatColor.BLUE + Player + GameData.getBannedMark(FirstPlayer) + " " + GameData.baseColor() + "/ " + Msg.scoreLabel + " " + ChatColor.BLUE + ChatColor.BOLD + GameData.formatNumber(getEntry.getValue()) + GameData.baseColor() + "\n");
                                            }
                                            if (i == 8) {
                                                sb.append("     " + ChatColor.BLUE + ChatColor.BOLD + (i + 1) + GameData.baseColor() + " : " + FirstRankName + " " + ChatColor.BLUE + Player + GameData.getBannedMark(FirstPlayer) + " " + GameData.baseColor() + "/ " + Msg.scoreLabel + " " + ChatColor.BLUE + ChatColor.BOLD + GameData.formatNumber(getEntry.getValue()) + GameData.baseColor() + "");
                                            }
                                        }
                                        // Chooses a red row. Each of the five alternatives
                                        // requires the name to be a key of GameData.blueTeam, in
                                        // the same pattern as the rankA test above.
                                        if (GameData.inGameBlue.containsKey(FirstPlayer) && !GameData.savedBlueKills.containsKey(FirstPlayer) && GameData.blueTeam.containsKey(FirstPlayer)
                                                || GameData.blueJoined.contains(FirstPlayer) && !GameData.savedBlueKills.containsKey(FirstPlayer) && GameData.blueTeam.containsKey(FirstPlayer)
                                                || GameData.inGameRed.containsKey(FirstPlayer) && !GameData.rankA.containsKey(FirstPlayer) && GameData.blueTeam.containsKey(FirstPlayer)
                                                || GameData.redJoined.contains(FirstPlayer) && !GameData.rankA.containsKey(FirstPlayer) && GameData.blueTeam.containsKey(FirstPlayer)
                                                || GameData.blueTeam.containsKey(FirstPlayer) && !GameData.inGameBlue.containsKey(FirstPlayer) && !GameData.inGameRed.containsKey(FirstPlayer)
                                                && !GameData.blueJoined.contains(FirstPlayer) && !GameData.redJoined.contains(FirstPlayer) && !GameData.leftPlayers.containsKey(FirstPlayer)) {
                                            if (GameData.deaths3.containsKey(FirstPlayer)) {
                                                Score = GameData.deaths3.get(FirstPlayer);
                                            }
                                            if (i != 8) {
                                                // Same layout as the blue row, with red used for the
                                                // number, the name and the score.
                                                sb.append("     " + ChatColor.RED + ChatColor.BOLD + (i + 1) + GameData.baseColor() + " : " + FirstRankName + " " + ChatColor.RED + Player + GameData.getBannedMark(FirstPlayer) + " " + GameData.baseColor() + "/ " + Msg.scoreLabel + " " + ChatColor.RED + ChatColor.BOLD + GameData.formatNumber(getEntry.getValue()) + GameData.baseColor() + "\n");
                                            }
                                            if (i == 8) {
                                                sb.append("     " + ChatColor.RED + ChatColor.BOLD + (i + 1) + GameData.baseColor() + " : " + FirstRankName + " " + ChatColor.RED + Player + GameData.getBannedMark(FirstPlayer) + " " + GameData.baseColor() + "/ " + Msg.scoreLabel + " " + ChatColor.RED + ChatColor.BOLD + GameData.formatNumber(getEntry.getValue()) + GameData.baseColor() + "");
                                            }
                                        }
                                    }
                                    // Fills the rows not taken by players with "---" up to row 9,
                                    // again without a newline after the last. With loopnum 6, rows
                                    // 7 and 8 end in a newline and row 9 does not.
                                    if (loopnum < 9) {
                                        for (int i = loopnum; i < 9; i++) {
                                            if (i != 8) {
                                                sb.append("     " + ChatColor.BOLD + (i + 1) + GameData.baseColor() + " : ---\n");
                                            }
                                            if (i == 8) {
                                                sb.append("     " + ChatColor.BOLD + (i + 1) + GameData.baseColor() + " : ---");
                                            }
                                        }
                                    }
                                    // The whole table goes out as one prefixed message, with its
                                    // rows separated by the newlines added above.
                                    Messenger.sendPrefixedMessage(sender, sb.toString());
                                    // Clears the sorted lists once the message has been sent, so
                                    // the next call starts from an empty state.
                                    Signs.clearAll();
                                }
                            };
                            thrTopsigns.start();
                        }
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.notReady);
                    return true;
                }
                Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                return true;
            }

            // The team table sends its header first and then one stripped message per row. /sb top
            // instead builds a single message.
            if (args.length == 1 && (args[0].equalsIgnoreCase("blue") || args[0].equalsIgnoreCase("b") || args[0].equalsIgnoreCase("bl") || args[0].equalsIgnoreCase("blu"))) {
                if (GameData.configFile.exists()) {
                    if (GameData.effectA) {
                        synchronized (GameData.locationLock) {
                            Thread thrTopsigns = new Thread() {
                                @Override
                                public void run() {
                                    // Sorts both teams into Signs.blueSorted and Signs.redSorted.
                                    // clearTeams at the end resets both lists.
                                    Signs.sortTeams();
                                    Messenger.sendPrefixedMessage(sender, Msg.topTeamTitle + " " + ChatColor.BLUE + ChatColor.BOLD + Msg.blueTeamName + GameData.baseColor() + "");
                                    int loopnum = 0;
                                    // The same cap as the overall table: the smaller of the team
                                    // list size and 9.
                                    if (Signs.blueSorted.size() < 9) {
                                        loopnum = Signs.blueSorted.size();
                                    }
                                    if (Signs.blueSorted.size() >= 9) {
                                        loopnum = 9;
                                    }
                                    for (int i = 0; i < loopnum; i++) {
                                        Map.Entry<String, Integer> getEntry = Signs.blueSorted.pollFirstEntry();
                                        String FirstPlayer = getEntry.getKey();
                                        String Player = FirstPlayer;
                                        int max = 11;
                                        int max2 = max - 2;
                                        if (Player.length() > max) {
                                            Player = Player.substring(0, max2) + "..";
                                        }
                                        int max3 = 19;
                                        int max4 = 17;
                                        if (Player.length() < max) {
                                            max3 += max - Player.length();
                                            max4 += max - Player.length();
                                        }
                                        if (GameData.getBannedMark(FirstPlayer).length() > 1) {
                                            max3 -= 5;
                                            max4 -= 5;
                                        }
                                        String FirstRankName = Ranks.getRankPrefix(FirstPlayer) + " " + Ranks.getRankName(FirstPlayer);
                                        if (FirstRankName.length() >= max3) {
                                            FirstRankName = FirstRankName.substring(0, max4) + "..";
                                        }
                                        // A placeholder name is given no rank. i and loopnum both
                                        // drop by one, so the next polled entry reuses the same
                                        // number and one fewer pass is made. With entries A,
                                        // empty_1 and B and loopnum 3: A is row 1, then empty_1
                                        // sets i back to 0 and loopnum to 2, then B is polled as
                                        // row 2 and the loop ends.
                                        if (emptyNames.contains(FirstPlayer)) {
                                            i--;
                                            loopnum--;
                                        }
                                        // Only real names produce a row, numbered i + 1 after any
                                        // placeholders have been taken out.
                                        if (!emptyNames.contains(FirstPlayer) && i + 1 < 10) {
                                            Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     " + ChatColor.BLUE + ChatColor.BOLD + (i + 1) + GameData.baseColor() + " : " + FirstRankName + " " + ChatColor.BLUE + Player + GameData.getBannedMark(FirstPlayer) + " " + GameData.baseColor() + "/ " + Msg.scoreLabel + " " + ChatColor.BLUE + ChatColor.BOLD + GameData.formatNumber(getEntry.getValue()));
                                        }
                                    }
                                    // Placeholder rows continue the numbering from loopnum + 1 to
                                    // 9. After the example above, rows 3 to 9 show "---".
                                    if (loopnum < 9) {
                                        for (int i = 0; i < 9 - loopnum; i++) {
                                            if (loopnum + (i + 1) < 10) {
                                                Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     " + ChatColor.BOLD + (loopnum + (i + 1)) + GameData.baseColor() + " : ---");
                                            }
                                        }
                                    }
                                    // Resets both sorted team lists, so the next /sb blue or /sb
                                    // red sorts again from scratch.
                                    Signs.clearTeams();
                                }
                            };
                            thrTopsigns.start();
                        }
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.notReady);
                    return true;
                }
                Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                return true;
            }

            // Same steps as /sb blue, but it reads Signs.redSorted and colours the rows red.
            if (args.length == 1 && (args[0].equalsIgnoreCase("red") || args[0].equalsIgnoreCase("r") || args[0].equalsIgnoreCase("re"))) {
                if (GameData.configFile.exists()) {
                    if (GameData.effectA) {
                        synchronized (GameData.locationLock) {
                            Thread thrTopsigns = new Thread() {
                                @Override
                                public void run() {
                                    Signs.sortTeams();
                                    Messenger.sendPrefixedMessage(sender, Msg.topTeamTitle + " " + ChatColor.RED + ChatColor.BOLD + Msg.redTeamName + GameData.baseColor() + "");
                                    int loopnum = 0;
                                    if (Signs.redSorted.size() < 9) {
                                        loopnum = Signs.redSorted.size();
                                    }
                                    if (Signs.redSorted.size() >= 9) {
                                        loopnum = 9;
                                    }
                                    for (int i = 0; i < loopnum; i++) {
                                        Map.Entry<String, Integer> getEntry = Signs.redSorted.pollFirstEntry();
                                        String FirstPlayer = getEntry.getKey();
                                        String Player = FirstPlayer;
                                        int max = 11;
                                        int max2 = max - 2;
                                        if (Player.length() > max) {
                                            Player = Player.substring(0, max2) + "..";
                                        }
                                        int max3 = 19;
                                        int max4 = 17;
                                        if (Player.length() < max) {
                                            max3 += max - Player.length();
                                            max4 += max - Player.length();
                                        }
                                        if (GameData.getBannedMark(FirstPlayer).length() > 1) {
                                            max3 -= 5;
                                            max4 -= 5;
                                        }
                                        String FirstRankName = Ranks.getRankPrefix(FirstPlayer) + " " + Ranks.getRankName(FirstPlayer);
                                        if (FirstRankName.length() >= max3) {
                                            FirstRankName = FirstRankName.substring(0, max4) + "..";
                                        }
                                        // Placeholder names are skipped here in the same way as in
                                        // the blue table, so they take no rank number.
                                        if (emptyNames.contains(FirstPlayer)) {
                                            i--;
                                            loopnum--;
                                        }
                                        if (!emptyNames.contains(FirstPlayer) && i + 1 < 10) {
                                            Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     " + ChatColor.RED + ChatColor.BOLD + (i + 1) + GameData.baseColor() + " : " + FirstRankName + " " + ChatColor.RED + Player + GameData.getBannedMark(FirstPlayer) + " " + GameData.baseColor() + "/ " + Msg.scoreLabel + " " + ChatColor.RED + ChatColor.BOLD + GameData.formatNumber(getEntry.getValue()));
                                        }
                                    }
                                    if (loopnum < 9) {
                                        for (int i = 0; i < 9 - loopnum; i++) {
                                            if (loopnum + (i + 1) < 10) {
                                                Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     " + ChatColor.BOLD + (loopnum + (i + 1)) + GameData.baseColor() + " : ---");
                                            }
                                        }
                                    }
                                    Signs.clearTeams();
                                }
                            };
                            thrTopsigns.start();
                        }
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.notReady);
                    return true;
                }
                Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                return true;
            }

            // Staff block for the console, moderators, admins and ops. A player with none of these
            // skips every subcommand inside and gets the unknown-command reply at the end, even
            // for a real command such as ban.
            if (!(sender instanceof Player) || sender.hasPermission("sb.moder") || sender.hasPermission("sb.admin") || sender.isOp()) {

                // yield with no number prints its usage, including the current GameData.YIELD
                // default and the note about the allowed values.
                if (args.length == 1 && args[0].equalsIgnoreCase("yield")) {
                    if (GameData.configFile.exists()) {
                        if (GameData.effectA) {
                            Messenger.sendPrefixedMessage(sender, "/sb yield <number> - " + Msg.yieldDescription + "\n      " + Msg.yieldRange + ". " + Msg.yieldDefaultLabel + " " + GameData.YIELD + ". " + Msg.yieldDefaultNote + "\n      " + Msg.yieldNote);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notReady);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                    return true;
                }
                // The checks run in order: config file, effectA, then the number. The allowed
                // range is 0 to 10 inclusive. Because || short-circuits, parseInt runs only after
                // isNumber has returned true for the same text.
                if (args.length == 2 && args[0].equalsIgnoreCase("yield")) {
                    if (!GameData.configFile.exists()) {
                        Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                        return true;
                    }
                    if (!GameData.effectA) {
                        Messenger.sendPrefixedMessage(sender, Msg.notReady);
                        return true;
                    }
                    if (!GameData.isNumber(args[1]) || Integer.parseInt(args[1]) < 0 || Integer.parseInt(args[1]) > 10) {
                        Messenger.sendPrefixedMessage(sender, "/sb yield <number> - " + Msg.yieldDescription + "\n      " + Msg.yieldRange + ". " + Msg.yieldDefaultLabel + " " + GameData.YIELD + ". " + Msg.yieldDefaultNote + "\n      " + Msg.yieldNote);
                        return true;
                    }
                    int yieldValue = Integer.parseInt(args[1]);
                    // If the value is already stored, the sender gets a reply and nothing is
                    // written. The wording differs for 0, which the replies treat as off, and for
                    // 1 to 10.
                    if (DBase.getYield() == yieldValue && yieldValue != 0) {
                        Messenger.sendPrefixedMessage(sender, Msg.helpYield + "\n      " + ChatColor.YELLOW + ChatColor.BOLD + GameData.getSpawnWorldName() + GameData.baseColor() + ": " + yieldValue + " " + Msg.yieldAlreadySet);
                        return true;
                    }
                    if (DBase.getYield() == yieldValue && yieldValue == 0) {
                        Messenger.sendPrefixedMessage(sender, Msg.yieldWorldLabel + " " + ChatColor.YELLOW + ChatColor.BOLD + GameData.getSpawnWorldName() + GameData.baseColor() + "\n      " + Msg.yieldAlreadyOff);
                        return true;
                    }
                    // The new value is stored before the reply. The reply again uses the off
                    // wording for 0 and names the spawn world for any other value.
                    DBase.setYield(yieldValue);
                    if (yieldValue != 0) {
                        Messenger.sendPrefixedMessage(sender, Msg.yieldChanged + "\n      " + ChatColor.YELLOW + ChatColor.BOLD + GameData.getSpawnWorldName() + GameData.baseColor() + ": " + yieldValue);
                        return true;
                    }
                    if (yieldValue == 0) {
                        Messenger.sendPrefixedMessage(sender, Msg.yieldWorldLabel + " " + ChatColor.YELLOW + ChatColor.BOLD + GameData.getSpawnWorldName() + GameData.baseColor() + "\n      " + Msg.yieldTurnedOff);
                        return true;
                    }
                }
                // wrank with no number prints a help text built from pieces joined by "THISSPLT"
                // markers and handed to GameLineMessage. The text has one entry for each rank from
                // 1 to 17, showing its colour, icon and name.
                if (args.length == 1 && (args[0].equalsIgnoreCase("wrank") || args[0].equalsIgnoreCase("wr"))) {
                    if (GameData.configFile.exists()) {
                        if (GameData.finalPhaseActive) {
                            if (GameData.effectA) {
                                new GameLineMessage(sender, null, new StringBuilder().append("/sb wrank <number> - ").append(Msg.wrankTitle).append(" ").append(Msg.wrankLine1).append(" THISSPLT").append(Msg.wrankLine2).append(" THISSPLT").append(Msg.wrankLine3).append(" THISSPLT").append(Msg.wrankLine4).append("THISSPLT").append("<number> - ").append(Msg.wrankNumberHelp).append(". ").append(Msg.wrankDefaultLabel).append(" ").append(GameData.defaultWeaponRank).append(GameData.baseColor()).append(". ").append(Msg.wrankListLabel).append("THISSPLT").append("1 (").append(GameData.rankColor1()).append(GameData.rankIcon1()).append(" ").append(Msg.rankName1).append(GameData.baseColor()).append("), THISSPLT").append("2 (").append(GameData.rankColor2()).append(GameData.rankIcon2()).append(" ").append(Msg.rankName2).append(GameData.baseColor()).append("), THISSPLT").append("3 (").append(GameData.rankColor3()).append(GameData.rankIcon3()).append(" ").append(Msg.rankName3).append(GameData.baseColor()).append("), THISSPLT").append("4 (").append(GameData.rankColor4()).append(GameData.rankIcon4()).append(" ").append(Msg.rankName4).append(GameData.baseColor()).append("), THISSPLT").append("5 (").append(GameData.rankColor5()).append(GameData.rankIcon5()).append(" ").append(Msg.rankName5).append(GameData.baseColor()).append("), THISSPLT").append("6 (").append(GameData.rankColor6()).append(GameData.rankIcon6()).append(" ").append(Msg.rankName6).append(GameData.baseColor()).append("), THISSPLT").append("7 (").append(GameData.rankColor7()).append(GameData.rankIcon7()).append(" ").append(Msg.rankName7).append(GameData.baseColor()).append("), THISSPLT").append("8 (").append(GameData.rankColor8()).append(GameData.rankIcon8()).append(" ").append(Msg.rankName8).append(GameData.baseColor()).append("), THISSPLT").append("9 (").append(GameData.rankColor9()).append(GameData.rankIcon9()).append(" ").append(Msg.rankName9).append(GameData.baseColor()).append("), THISSPLT").append("10 (").append(GameData.rankColor10()).append(GameData.rankIcon10()).append(" ").append(Msg.rankName10).append(GameData.baseColor()).append("), THISSPLT").append("11 (").append(GameData.rankColor11()).append(GameData.rankIcon11()).append(" ").append(Msg.rankName11).append(GameData.baseColor()).append("), THISSPLT").append("12 (").append(GameData.rankColor12()).append(GameData.rankIcon12()).append(" ").append(Msg.rankName12).append(GameData.baseColor()).append("), THISSPLT").append("13 (").append(GameData.rankColor13()).append(GameData.rankIcon13()).append(" ").append(Msg.rankName13).append(GameData.baseColor()).append("), THISSPLT").append("14 (").append(GameData.rankColor14()).append(GameData.rankIcon14()).append(" ").append(Msg.rankName14).append(GameData.baseColor()).append("), THISSPLT").append("15 (").append(GameData.rankColor15()).append(GameData.rankIcon15()).append(" ").append(Msg.rankName15).append(GameData.baseColor()).append("), THISSPLT").append("16 (").append(GameData.rankColor16()).append(GameData.rankIcon16()).append(" ").append(Msg.rankName16).append(GameData.baseColor()).append("), THISSPLT").append("17 (").append(GameData.rankColor17()).append(GameData.rankIcon17()).append(" ").append(Msg.rankName17).append(GameData.baseColor()).append(")").toString());
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                    return true;
                }
                // A number from 1 to 17 (greater than 0 and below 18) is applied. "0", "18" or any
                // text gets the same rank list as the bare command.
                if (args.length == 2 && (args[0].equalsIgnoreCase("wrank") || args[0].equalsIgnoreCase("wr"))) {
                    if (GameData.configFile.exists()) {
                        if (GameData.finalPhaseActive) {
                            if (GameData.effectA) {
                                if (GameData.isNumber(args[1]) && Integer.parseInt(args[1]) > 0 && Integer.parseInt(args[1]) < 18) {
                                    int rankNumber = Integer.parseInt(args[1]);
                                    // Setting the rank that is already stored only reports it.
                                    // Otherwise DBase.setWeaponRank stores the new rank, and the
                                    // reply shows the number with Ranks.formatRankByLevel.
                                    if (DBase.getWeaponRank() == rankNumber) {
                                        Messenger.sendPrefixedMessage(sender, Msg.wrankTitle + " " + rankNumber + " (" + Ranks.formatRankByLevel(rankNumber) + GameData.baseColor() + ") " + Msg.wrankLine1 + " " + Msg.wrankLine2 + " " + Msg.wrankLine3 + " " + Msg.wrankLine4 + "\n      " + Msg.wrankAlreadySet);
                                        return true;
                                    }
                                    DBase.setWeaponRank(rankNumber);
                                    Messenger.sendPrefixedMessage(sender, Msg.wrankChanged + ":\n      " + rankNumber + " (" + Ranks.formatRankByLevel(rankNumber) + GameData.baseColor() + ")");
                                    return true;
                                }
                                new GameLineMessage(sender, null, new StringBuilder().append("/sb wrank <number> - ").append(Msg.wrankTitle).append(" ").append(Msg.wrankLine1).append(" THISSPLT").append(Msg.wrankLine2).append(" THISSPLT").append(Msg.wrankLine3).append(" THISSPLT").append(Msg.wrankLine4).append("THISSPLT").append("<number> - ").append(Msg.wrankNumberHelp).append(". ").append(Msg.wrankDefaultLabel).append(" ").append(GameData.defaultWeaponRank).append(GameData.baseColor()).append(". ").append(Msg.wrankListLabel).append("THISSPLT").append("1 (").append(GameData.rankColor1()).append(GameData.rankIcon1()).append(" ").append(Msg.rankName1).append(GameData.baseColor()).append("), THISSPLT").append("2 (").append(GameData.rankColor2()).append(GameData.rankIcon2()).append(" ").append(Msg.rankName2).append(GameData.baseColor()).append("), THISSPLT").append("3 (").append(GameData.rankColor3()).append(GameData.rankIcon3()).append(" ").append(Msg.rankName3).append(GameData.baseColor()).append("), THISSPLT").append("4 (").append(GameData.rankColor4()).append(GameData.rankIcon4()).append(" ").append(Msg.rankName4).append(GameData.baseColor()).append("), THISSPLT").append("5 (").append(GameData.rankColor5()).append(GameData.rankIcon5()).append(" ").append(Msg.rankName5).append(GameData.baseColor()).append("), THISSPLT").append("6 (").append(GameData.rankColor6()).append(GameData.rankIcon6()).append(" ").append(Msg.rankName6).append(GameData.baseColor()).append("), THISSPLT").append("7 (").append(GameData.rankColor7()).append(GameData.rankIcon7()).append(" ").append(Msg.rankName7).append(GameData.baseColor()).append("), THISSPLT").append("8 (").append(GameData.rankColor8()).append(GameData.rankIcon8()).append(" ").append(Msg.rankName8).append(GameData.baseColor()).append("), THISSPLT").append("9 (").append(GameData.rankColor9()).append(GameData.rankIcon9()).append(" ").append(Msg.rankName9).append(GameData.baseColor()).append("), THISSPLT").append("10 (").append(GameData.rankColor10()).append(GameData.rankIcon10()).append(" ").append(Msg.rankName10).append(GameData.baseColor()).append("), THISSPLT").append("11 (").append(GameData.rankColor11()).append(GameData.rankIcon11()).append(" ").append(Msg.rankName11).append(GameData.baseColor()).append("), THISSPLT").append("12 (").append(GameData.rankColor12()).append(GameData.rankIcon12()).append(" ").append(Msg.rankName12).append(GameData.baseColor()).append("), THISSPLT").append("13 (").append(GameData.rankColor13()).append(GameData.rankIcon13()).append(" ").append(Msg.rankName13).append(GameData.baseColor()).append("), THISSPLT").append("14 (").append(GameData.rankColor14()).append(GameData.rankIcon14()).append(" ").append(Msg.rankName14).append(GameData.baseColor()).append("), THISSPLT").append("15 (").append(GameData.rankColor15()).append(GameData.rankIcon15()).append(" ").append(Msg.rankName15).append(GameData.baseColor()).append("), THISSPLT").append("16 (").append(GameData.rankColor16()).append(GameData.rankIcon16()).append(" ").append(Msg.rankName16).append(GameData.baseColor()).append("), THISSPLT").append("17 (").append(GameData.rankColor17()).append(GameData.rankIcon17()).append(" ").append(Msg.rankName17).append(GameData.baseColor()).append(")").toString());
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                    return true;
                }
                // srank follows the wrank pattern for the suit rank, with its own title, default
                // and list label.
                if (args.length == 1 && (args[0].equalsIgnoreCase("srank") || args[0].equalsIgnoreCase("sr"))) {
                    if (GameData.configFile.exists()) {
                        if (GameData.finalPhaseActive) {
                            if (GameData.effectA) {
                                new GameLineMessage(sender, null, new StringBuilder().append("/sb srank <number> - ").append(Msg.srankTitle).append(" THISSPLT").append("<number> - ").append(Msg.srankNumberHelp).append(". ").append(Msg.srankDefaultLabel).append(" ").append(GameData.defaultSuitRank).append(GameData.baseColor()).append(". ").append(Msg.srankListLabel).append(" THISSPLT").append("1 (").append(GameData.rankColor1()).append(GameData.rankIcon1()).append(" ").append(Msg.rankName1).append(GameData.baseColor()).append("), THISSPLT").append("2 (").append(GameData.rankColor2()).append(GameData.rankIcon2()).append(" ").append(Msg.rankName2).append(GameData.baseColor()).append("), THISSPLT").append("3 (").append(GameData.rankColor3()).append(GameData.rankIcon3()).append(" ").append(Msg.rankName3).append(GameData.baseColor()).append("), THISSPLT").append("4 (").append(GameData.rankColor4()).append(GameData.rankIcon4()).append(" ").append(Msg.rankName4).append(GameData.baseColor()).append("), THISSPLT").append("5 (").append(GameData.rankColor5()).append(GameData.rankIcon5()).append(" ").append(Msg.rankName5).append(GameData.baseColor()).append("), THISSPLT").append("6 (").append(GameData.rankColor6()).append(GameData.rankIcon6()).append(" ").append(Msg.rankName6).append(GameData.baseColor()).append("), THISSPLT").append("7 (").append(GameData.rankColor7()).append(GameData.rankIcon7()).append(" ").append(Msg.rankName7).append(GameData.baseColor()).append("), THISSPLT").append("8 (").append(GameData.rankColor8()).append(GameData.rankIcon8()).append(" ").append(Msg.rankName8).append(GameData.baseColor()).append("), THISSPLT").append("9 (").append(GameData.rankColor9()).append(GameData.rankIcon9()).append(" ").append(Msg.rankName9).append(GameData.baseColor()).append("), THISSPLT").append("10 (").append(GameData.rankColor10()).append(GameData.rankIcon10()).append(" ").append(Msg.rankName10).append(GameData.baseColor()).append("), THISSPLT").append("11 (").append(GameData.rankColor11()).append(GameData.rankIcon11()).append(" ").append(Msg.rankName11).append(GameData.baseColor()).append("), THISSPLT").append("12 (").append(GameData.rankColor12()).append(GameData.rankIcon12()).append(" ").append(Msg.rankName12).append(GameData.baseColor()).append("), THISSPLT").append("13 (").append(GameData.rankColor13()).append(GameData.rankIcon13()).append(" ").append(Msg.rankName13).append(GameData.baseColor()).append("), THISSPLT").append("14 (").append(GameData.rankColor14()).append(GameData.rankIcon14()).append(" ").append(Msg.rankName14).append(GameData.baseColor()).append("), THISSPLT").append("15 (").append(GameData.rankColor15()).append(GameData.rankIcon15()).append(" ").append(Msg.rankName15).append(GameData.baseColor()).append("), THISSPLT").append("16 (").append(GameData.rankColor16()).append(GameData.rankIcon16()).append(" ").append(Msg.rankName16).append(GameData.baseColor()).append("), THISSPLT").append("17 (").append(GameData.rankColor17()).append(GameData.rankIcon17()).append(" ").append(Msg.rankName17).append(GameData.baseColor()).append(")").toString());
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                    return true;
                }
                // Same range rule as wrank. A number from 1 to 17 is stored through
                // DBase.setSuitRank unless it equals the current value; anything else shows the
                // list again.
                if (args.length == 2 && (args[0].equalsIgnoreCase("srank") || args[0].equalsIgnoreCase("sr"))) {
                    if (GameData.configFile.exists()) {
                        if (GameData.finalPhaseActive) {
                            if (GameData.effectA) {
                                if (GameData.isNumber(args[1]) && Integer.parseInt(args[1]) > 0 && Integer.parseInt(args[1]) < 18) {
                                    int rankNumber = Integer.parseInt(args[1]);
                                    if (DBase.getSuitRank() == rankNumber) {
                                        Messenger.sendPrefixedMessage(sender, Msg.srankTitle + " " + rankNumber + " (" + Ranks.formatRankByLevel(rankNumber) + GameData.baseColor() + ")\n      " + Msg.srankAlreadySet);
                                        return true;
                                    }
                                    DBase.setSuitRank(rankNumber);
                                    Messenger.sendPrefixedMessage(sender, Msg.srankChanged + ":\n      " + rankNumber + " (" + Ranks.formatRankByLevel(rankNumber) + GameData.baseColor() + ")");
                                    return true;
                                }
                                new GameLineMessage(sender, null, new StringBuilder().append("/sb srank <number> - ").append(Msg.srankTitle).append(" THISSPLT").append("<number> - ").append(Msg.srankNumberHelp).append(". ").append(Msg.srankDefaultLabel).append(" ").append(GameData.defaultSuitRank).append(GameData.baseColor()).append(". ").append(Msg.srankListLabel).append(" THISSPLT").append("1 (").append(GameData.rankColor1()).append(GameData.rankIcon1()).append(" ").append(Msg.rankName1).append(GameData.baseColor()).append("), THISSPLT").append("2 (").append(GameData.rankColor2()).append(GameData.rankIcon2()).append(" ").append(Msg.rankName2).append(GameData.baseColor()).append("), THISSPLT").append("3 (").append(GameData.rankColor3()).append(GameData.rankIcon3()).append(" ").append(Msg.rankName3).append(GameData.baseColor()).append("), THISSPLT").append("4 (").append(GameData.rankColor4()).append(GameData.rankIcon4()).append(" ").append(Msg.rankName4).append(GameData.baseColor()).append("), THISSPLT").append("5 (").append(GameData.rankColor5()).append(GameData.rankIcon5()).append(" ").append(Msg.rankName5).append(GameData.baseColor()).append("), THISSPLT").append("6 (").append(GameData.rankColor6()).append(GameData.rankIcon6()).append(" ").append(Msg.rankName6).append(GameData.baseColor()).append("), THISSPLT").append("7 (").append(GameData.rankColor7()).append(GameData.rankIcon7()).append(" ").append(Msg.rankName7).append(GameData.baseColor()).append("), THISSPLT").append("8 (").append(GameData.rankColor8()).append(GameData.rankIcon8()).append(" ").append(Msg.rankName8).append(GameData.baseColor()).append("), THISSPLT").append("9 (").append(GameData.rankColor9()).append(GameData.rankIcon9()).append(" ").append(Msg.rankName9).append(GameData.baseColor()).append("), THISSPLT").append("10 (").append(GameData.rankColor10()).append(GameData.rankIcon10()).append(" ").append(Msg.rankName10).append(GameData.baseColor()).append("), THISSPLT").append("11 (").append(GameData.rankColor11()).append(GameData.rankIcon11()).append(" ").append(Msg.rankName11).append(GameData.baseColor()).append("), THISSPLT").append("12 (").append(GameData.rankColor12()).append(GameData.rankIcon12()).append(" ").append(Msg.rankName12).append(GameData.baseColor()).append("), THISSPLT").append("13 (").append(GameData.rankColor13()).append(GameData.rankIcon13()).append(" ").append(Msg.rankName13).append(GameData.baseColor()).append("), THISSPLT").append("14 (").append(GameData.rankColor14()).append(GameData.rankIcon14()).append(" ").append(Msg.rankName14).append(GameData.baseColor()).append("), THISSPLT").append("15 (").append(GameData.rankColor15()).append(GameData.rankIcon15()).append(" ").append(Msg.rankName15).append(GameData.baseColor()).append("), THISSPLT").append("16 (").append(GameData.rankColor16()).append(GameData.rankIcon16()).append(" ").append(Msg.rankName16).append(GameData.baseColor()).append("), THISSPLT").append("17 (").append(GameData.rankColor17()).append(GameData.rankIcon17()).append(" ").append(Msg.rankName17).append(GameData.baseColor()).append(")").toString());
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                    return true;
                }
                // Prints the suit usage when no player name is given. The config file,
                // finalPhaseActive and effectA checks come first.
                if (args.length == 1 && (args[0].equalsIgnoreCase("suit") || args[0].equalsIgnoreCase("su"))) {
                    if (GameData.configFile.exists()) {
                        if (GameData.finalPhaseActive) {
                            if (GameData.effectA) {
                                Messenger.sendPrefixedMessage(sender, "/sb suit <playername> - " + Msg.helpSuit);
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                    return true;
                }
                // Gives or takes suit ownership for a named online player. The checks run in
                // order: config file, finalPhaseActive, effectA, then whether the name resolves to
                // an online player.
                if (args.length == 2 && (args[0].equalsIgnoreCase("suit") || args[0].equalsIgnoreCase("su"))) {
                    if (!GameData.configFile.exists()) {
                        Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                        return true;
                    }
                    if (!GameData.finalPhaseActive) {
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    if (!GameData.effectA) {
                        Messenger.sendPrefixedMessage(sender, Msg.notReady);
                        return true;
                    }
                    // This uses Bukkit.getPlayer, which also accepts a partial name. The w1, w2
                    // and w3 commands use getPlayerExact instead. The raw argument is what
                    // DBase.addSuitOwner and removeSuitOwner receive below.
                    if (Bukkit.getPlayer(args[1]) == null) {
                        Messenger.sendPrefixedMessage(sender, Msg.ERROR + " " + Msg.playerLabel + " " + ChatColor.BOLD + args[1] + GameData.baseColor() + " " + Msg.notOnline);
                        return true;
                    }
                    final Player otherPlayer = Bukkit.getPlayer(args[1]);
                    // Grant path: taken when the player is not a suit owner, or is an owner who is
                    // not wearing the suit. If GameData.canReceiveSuit refuses, the method returns
                    // without any reply of its own.
                    if (!GameData.isSuitOwner(otherPlayer) || GameData.isSuitOwner(otherPlayer) && !GameData.isWearingSuit(otherPlayer)) {
                        if (!GameData.canReceiveSuit(otherPlayer)) {
                            return true;
                        }
                        // The grant goes ahead in three cases: the player is not wearing a suit;
                        // the player wears one outside the spawn world while in both the space
                        // zone and the sky zone; or the player wears one in the spawn world while
                        // GameData.needsSpaceGear holds.
                        if (!GameData.isWearingSuit(otherPlayer)
                                || GameData.isWearingSuit(otherPlayer) && !otherPlayer.getWorld().equals(GameData.getSpawnWorld()) && GameData.isInSpaceZone(otherPlayer) && Locations.isInSkyZone(otherPlayer)
                                || GameData.isWearingSuit(otherPlayer) && otherPlayer.getWorld().equals(GameData.getSpawnWorld()) && GameData.needsSpaceGear(otherPlayer)) {
                            // In the two wearing cases the current gear comes off first, so
                            // GameSuitGive starts from a player without it. Ownership is recorded
                            // straight away, and the suit is given on the next tick.
                            if (GameData.isWearingSuit(otherPlayer) && !otherPlayer.getWorld().equals(GameData.getSpawnWorld()) && GameData.isInSpaceZone(otherPlayer) && Locations.isInSkyZone(otherPlayer)
                                    || GameData.isWearingSuit(otherPlayer) && otherPlayer.getWorld().equals(GameData.getSpawnWorld()) && GameData.needsSpaceGear(otherPlayer)) {
                                GameData.removeSpaceGear(otherPlayer);
                                DBase.addSuitOwner(args[1]);
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                    @Override
                                    public void run() {
                                        // The player is looked up again by name when the task
                                        // runs, because the give happens one tick after the
                                        // command.
                                        new GameSuitGive(sender, Bukkit.getPlayer(args[1]));
                                    }
                                }, 0L);
                                return true;
                            }
                            // A player not wearing anything only has ownership recorded, and gets
                            // the suit on the next tick without any gear being removed first.
                            DBase.addSuitOwner(args[1]);
                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                @Override
                                public void run() {
                                    new GameSuitGive(sender, Bukkit.getPlayer(args[1]));
                                }
                            }, 0L);
                            return true;
                        }
                    }
                    // Revoke path: the player is an owner, or a non-owner who is wearing the suit,
                    // and is either wearing it or standing where space gear is needed.
                    if ((GameData.isSuitOwner(otherPlayer) || !GameData.isSuitOwner(otherPlayer) && GameData.isWearingSuit(otherPlayer))
                            && (GameData.isWearingSuit(otherPlayer)
                            || !GameData.isWearingSuit(otherPlayer) && !otherPlayer.getWorld().equals(GameData.getSpawnWorld()) && GameData.isInSpaceZone(otherPlayer) && Locations.isInSkyZone(otherPlayer)
                            || !GameData.isWearingSuit(otherPlayer) && otherPlayer.getWorld().equals(GameData.getSpawnWorld()) && GameData.needsSpaceGear(otherPlayer))) {
                        // Not wearing the suit but in a zone that needs gear: ownership is
                        // removed, GameSuitRemove runs at once, and ordinary space gear is put on
                        // one tick later.
                        if (!GameData.isWearingSuit(otherPlayer) && !otherPlayer.getWorld().equals(GameData.getSpawnWorld()) && GameData.isInSpaceZone(otherPlayer) && Locations.isInSkyZone(otherPlayer)
                                || !GameData.isWearingSuit(otherPlayer) && otherPlayer.getWorld().equals(GameData.getSpawnWorld()) && GameData.needsSpaceGear(otherPlayer)) {
                            DBase.removeSuitOwner(args[1]);
                            new GameSuitRemove(sender, otherPlayer);
                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                @Override
                                public void run() {
                                    GameData.equipSpaceGear(otherPlayer);
                                }
                            }, 0L);
                            return true;
                        }
                        // Wearing the suit: ownership is removed now and GameSuitRemove runs on
                        // the next tick. One tick after that, the zone test is made again, so
                        // space gear is put on only if the player is then unsuited and in a zone
                        // that needs it.
                        DBase.removeSuitOwner(args[1]);
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                            @Override
                            public void run() {
                                new GameSuitRemove(sender, otherPlayer);
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!GameData.isWearingSuit(otherPlayer) && !otherPlayer.getWorld().equals(GameData.getSpawnWorld()) && GameData.isInSpaceZone(otherPlayer) && Locations.isInSkyZone(otherPlayer)
                                                || !GameData.isWearingSuit(otherPlayer) && otherPlayer.getWorld().equals(GameData.getSpawnWorld()) && GameData.needsSpaceGear(otherPlayer)) {
                                            GameData.equipSpaceGear(otherPlayer);
                                        }
                                    }
                                }, 0L);
                            }
                        }, 0L);
                        return true;
                    }
                }
                // Flips the weapon setting. The stored weapon flag decides the direction. The
                // weapon, pickup and drop flags in DBase and GameData.allowFly are then all set to
                // the opposite value together.
                if (args.length == 1 && args[0].equalsIgnoreCase("weapon")) {
                    if (GameData.configFile.exists()) {
                        if (GameData.finalPhaseActive) {
                            if (GameData.effectA) {
                                if (DBase.isWeaponEnabled()) {
                                    DBase.setWeaponEnabled(false);
                                    DBase.setWeaponPickupEnabled(false);
                                    DBase.setWeaponDropEnabled(false);
                                    GameData.allowFly = false;
                                    Messenger.sendPrefixedMessage(sender, Msg.weaponLabel + " " + Msg.weaponOff);
                                    return true;
                                }
                                DBase.setWeaponEnabled(true);
                                DBase.setWeaponPickupEnabled(true);
                                DBase.setWeaponDropEnabled(true);
                                GameData.allowFly = true;
                                Messenger.sendPrefixedMessage(sender, Msg.weaponLabel + " " + Msg.weaponOn);
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                    return true;
                }
                // Same toggle pattern for snow. The stored snow flag decides the direction, and
                // the snow and snowball flags and GameData.allowPvp change together.
                if (args.length == 1 && args[0].equalsIgnoreCase("snow")) {
                    if (GameData.configFile.exists()) {
                        if (GameData.finalPhaseActive) {
                            if (GameData.effectA) {
                                if (DBase.isSnowEnabled()) {
                                    DBase.setSnowEnabled(false);
                                    DBase.setSnowballEnabled(false);
                                    GameData.allowPvp = false;
                                    Messenger.sendPrefixedMessage(sender, Msg.snowLabel + " " + Msg.snowOff);
                                    return true;
                                }
                                DBase.setSnowEnabled(true);
                                DBase.setSnowballEnabled(true);
                                GameData.allowPvp = true;
                                Messenger.sendPrefixedMessage(sender, Msg.snowLabel + " " + Msg.snowOn);
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                    return true;
                }
                // Read-only status report: whether sky damage is on, the stage from
                // GameData.getStage and the text from getPlayerListText, with a note at the end.
                if (args.length == 1 && args[0].equalsIgnoreCase("sky")) {
                    if (GameData.configFile.exists()) {
                        if (GameData.finalPhaseActive) {
                            if (GameData.effectA) {
                                String onoff = null;
                                // getEnabled is called twice. Exactly one of the two assignments
                                // runs as long as it returns the same value both times, which
                                // leaves onoff holding the on label or the off label.
                                if (GameData.getEnabled()) {
                                    onoff = ChatColor.GREEN + "" + ChatColor.BOLD + Msg.skyDamageOn;
                                }
                                if (!GameData.getEnabled()) {
                                    onoff = ChatColor.GRAY + "" + ChatColor.BOLD + Msg.skyDamageOff;
                                }
                                Messenger.sendPrefixedMessage(sender, Msg.skyTitle + "\n      " + Msg.skyDamageLabel + " " + onoff + GameData.baseColor() + ". " + Msg.skyLevelLabel + " " + ChatColor.GREEN + ChatColor.BOLD + GameData.getStage() + GameData.baseColor() + " " + Msg.skyWorldsLabel + " " + ChatColor.GREEN + ChatColor.BOLD + GameData.getPlayerListText().toString() + GameData.baseColor() + "\n      " + Msg.skyNote);
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                    return true;
                }
                // otherPlayer is the sender when it is a player and null for the console. It is
                // used in the count test and to keep the sender from being moved.
                if (args.length == 1 && args[0].equalsIgnoreCase("tpall")) {
                    Player otherPlayer = null;
                    if (sender instanceof Player) {
                        otherPlayer = (Player) sender;
                    }
                    if (GameData.configFile.exists()) {
                        if (GameData.finalPhaseActive) {
                            if (GameData.effectA) {
                                // The count is the online players minus red and blue in-game
                                // players and both spectator groups. The console or a
                                // participating player needs at least one such outsider. A
                                // non-participating player counts as an outsider too, so needs
                                // more than one: with 5 online and 3 participants such a sender
                                // sees 2 and passes, but with 4 online only the sender is left and
                                // the command reports nobody.
                                if (otherPlayer == null && Bukkit.getOnlinePlayers().length - (GameData.inGameRedCount() + GameData.inGameBlueCount() + GameData.blueSpecCount() + GameData.redSpecCount()) > 0
                                        || otherPlayer != null && GameData.isParticipant(otherPlayer) && Bukkit.getOnlinePlayers().length - (GameData.inGameRedCount() + GameData.inGameBlueCount() + GameData.blueSpecCount() + GameData.redSpecCount()) > 0
                                        || otherPlayer != null && !GameData.isParticipant(otherPlayer) && Bukkit.getOnlinePlayers().length - (GameData.inGameRedCount() + GameData.inGameBlueCount() + GameData.blueSpecCount() + GameData.redSpecCount()) > 1) {
                                    for (final Player player : Bukkit.getOnlinePlayers()) {
                                        // Skipped: anyone with sb.admin or sb.moder, ops, in-game
                                        // or spectating players of either team, and the sender.
                                        if (!player.hasPermission("sb.admin") && !player.hasPermission("sb.moder") && !player.isOp() && !GameData.isBlueInGame(player) && !GameData.isRedInGame(player) && !GameData.isBlueSpectator(player) && !GameData.isRedSpectator(player) && !player.equals(otherPlayer)) {
                                            // Each chosen player gets their own task 4 ticks
                                            // later. The loop variable is final, so every task
                                            // captures its own player.
                                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                @Override
                                                public void run() {
                                                    Location oldLocation = player.getLocation();
                                                    Location teleTo = null;
                                                    Messenger.sendPrefixedMessage(player, ChatColor.BOLD + Msg.adminLabel + GameData.baseColor() + " " + Msg.teleportedByAdmin);
                                                    // The side is picked from GameData.randomInt(1, 2).
                                                    // A 1 takes a random x and z inside the blue
                                                    // rectangle and a 2 takes them inside the red one. Y
                                                    // is the team's stored level plus one, and the yaw
                                                    // is random.
                                                    int rndb = GameData.randomInt(1, 2);
                                                    if (rndb == 1) {
                                                        teleTo = new Location(GameData.getMainWorld(), GameData.randomInt(GameData.blueMinX(), GameData.blueMaxX()), GameData.blueY() + 1, GameData.randomInt(GameData.blueMinZ(), GameData.blueMaxZ()), GameData.randomInt(-180, 180), 0.0F);
                                                    }
                                                    if (rndb == 2) {
                                                        teleTo = new Location(GameData.getMainWorld(), GameData.randomInt(GameData.redMinX(), GameData.redMaxX()), GameData.redY() + 1, GameData.randomInt(GameData.redMinZ(), GameData.redMaxZ()), GameData.randomInt(-180, 180), 0.0F);
                                                    }
                                                    // Smoke is played nine times, with data values 0 to
                                                    // 8, first at the old spot before the teleport and
                                                    // again at the new spot after it. For Effect.SMOKE
                                                    // the data value sets the direction.
                                                    for (int i = 0; i <= 8; i++) {
                                                        oldLocation.getWorld().playEffect(oldLocation, Effect.SMOKE, i);
                                                    }
                                                    player.teleport(teleTo);
                                                    teleTo.getWorld().playSound(teleTo, Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
                                                    for (int i = 0; i <= 8; i++) {
                                                        teleTo.getWorld().playEffect(teleTo, Effect.SMOKE, i);
                                                    }
                                                    // A player not yet in the lobby list is added and
                                                    // gets their name refreshed. The two tests below are
                                                    // complements, so refreshName runs in either case.
                                                    if (!GameData.isInLobbyList(player)) {
                                                        GameData.addToLobbyList(player);
                                                        if (GameData.rankA.containsKey(player.getName().toString()) || GameData.blueTeam.containsKey(player.getName().toString())) {
                                                            GameName.refreshName(player);
                                                        }
                                                        if (!GameData.rankA.containsKey(player.getName().toString()) && !GameData.blueTeam.containsKey(player.getName().toString())) {
                                                            GameName.refreshName(player);
                                                        }
                                                    }
                                                    // The lobby inventory and scoreboard are set up only
                                                    // when GameData.hasLobbyInventory says the player
                                                    // lacks them, so a repeated tpall does not hand them
                                                    // out again.
                                                    if (!GameData.hasLobbyInventory(player)) {
                                                        GameData.giveLobbyInventory(player);
                                                        GameData.updateLobbyScoreboard(player);
                                                    }
                                                }
                                            }, 4L);
                                        }
                                    }
                                    // The done reply goes out at once, before any of the delayed
                                    // teleports have run.
                                    Messenger.sendPrefixedMessage(sender, Msg.tpallDone);
                                    return true;
                                }
                                Messenger.sendPrefixedMessage(sender, Msg.tpallNobody);
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                    return true;
                }
                // break needs a player sender, because the sender is the one player left out of
                // the announcement below.
                if (args.length == 1 && args[0].equalsIgnoreCase("break")) {
                    if (sender instanceof Player) {
                        Player player1 = (Player) sender;
                        if (GameData.configFile.exists()) {
                            if (GameData.finalPhaseActive) {
                                if (GameData.effectA) {
                                    // With no red or blue in-game players or spectators and no
                                    // countdown running, there is nothing to break, so the command
                                    // stops with a message.
                                    if (GameData.inGameRedCount() + GameData.inGameBlueCount() + GameData.blueSpecCount() + GameData.redSpecCount() <= 0 && !GameData.isCountdownRunning()) {
                                        Messenger.sendPrefixedMessage(sender, Msg.breakNoPlayers);
                                        return true;
                                    }
                                    // Every player in the spawn world inside the space area,
                                    // except the sender, gets the announcement with a piano note.
                                    for (Player allPlayers : GameData.getSpawnWorld().getPlayers()) {
                                        if (Locations.isInSpaceArea(allPlayers) && !player1.equals(allPlayers)) {
                                            Messenger.sendChatWithSound(allPlayers, ChatColor.BOLD + Msg.adminLabel + GameData.baseColor() + " " + Msg.breakAnnounce, Sound.NOTE_PIANO);
                                        }
                                    }
                                    Messenger.sendPrefixedMessage(sender, Msg.breakDone);
                                    // After the announcement, the lobby is marked open and a round
                                    // check is scheduled through GameCCount.
                                    GameData.lobbyOpen = true;
                                    GameCCount.scheduleRoundCheck();
                                    return true;
                                }
                                Messenger.sendPrefixedMessage(sender, Msg.notReady);
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.playersOnly);
                    return true;
                }
                // Flips the stored portal setting. The reply is sent first, then DBase is updated,
                // and the portals are disabled or enabled to match.
                if (args.length == 1 && args[0].equalsIgnoreCase("port")) {
                    if (GameData.configFile.exists()) {
                        if (GameData.finalPhaseActive) {
                            if (GameData.effectA) {
                                if (DBase.isPortsEnabled()) {
                                    Messenger.sendPrefixedMessage(sender, Msg.portsDisabled);
                                    DBase.setPortsEnabled(false);
                                    GameData.disablePortals();
                                    return true;
                                }
                                Messenger.sendPrefixedMessage(sender, Msg.portsEnabled);
                                DBase.setPortsEnabled(true);
                                GameData.enablePortals();
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                    return true;
                }
                // Flips the stored advert setting in DBase and changes no other state.
                if (args.length == 1 && (args[0].equalsIgnoreCase("advert") || args[0].equalsIgnoreCase("adv") || args[0].equalsIgnoreCase("ad"))) {
                    if (GameData.configFile.exists()) {
                        if (GameData.finalPhaseActive) {
                            if (GameData.effectA) {
                                if (DBase.isAdvertEnabled()) {
                                    Messenger.sendPrefixedMessage(sender, Msg.advertDisabled);
                                    DBase.setAdvertEnabled(false);
                                    return true;
                                }
                                Messenger.sendPrefixedMessage(sender, Msg.advertEnabled);
                                DBase.setAdvertEnabled(true);
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                    return true;
                }
                // Opens or closes the arena gate. Only arena types 2, 3 and 5 have one; for any
                // other type the refusal names the current type.
                if (args.length == 1 && args[0].equalsIgnoreCase("gate")) {
                    if (!GameData.configFile.exists()) {
                        Messenger.sendPrefixedMessage(sender, Msg.arenaMissing);
                        return true;
                    }
                    if (!GameData.effectA) {
                        Messenger.sendPrefixedMessage(sender, Msg.notReady);
                        return true;
                    }
                    // The type is read once, so every test below sees the same value.
                    int type = DBase.getArenaType();
                    if (type != 2 && type != 3 && type != 5) {
                        Messenger.sendPrefixedMessage(sender, DBase.getArenaTypeName() + GameData.baseColor() + " " + Msg.gateUnsupported);
                        return true;
                    }
                    // Types 2 and 3 use three gate blocks. Closing sets them to block id 101 and
                    // opening sets them to id 0, and the stored gate flag changes to match.
                    if (type == 2 || type == 3) {
                        if (DBase.isGateOpen()) {
                            Messenger.sendPrefixedMessage(sender, Msg.gateClosed);
                            DBase.setGateOpen(false);
                            GameData.gateBlockOne().getBlock().setTypeId(101);
                            GameData.gateBlockTwo().getBlock().setTypeId(101);
                            GameData.gateBlockThree().getBlock().setTypeId(101);
                            // The sound plays at the second gate block in both directions. The
                            // type 5 branch below plays it at the same spot.
                            GameData.getMainWorld().playSound(GameData.gateBlockTwo(), Sound.IRONGOLEM_WALK, 3.0F, 1.4F);
                            return true;
                        }
                        if (!DBase.isGateOpen()) {
                            DBase.setGateOpen(true);
                            GameData.gateBlockOne().getBlock().setTypeId(0);
                            GameData.gateBlockTwo().getBlock().setTypeId(0);
                            GameData.gateBlockThree().getBlock().setTypeId(0);
                            GameData.getMainWorld().playSound(GameData.gateBlockTwo(), Sound.IRONGOLEM_WALK, 3.0F, 1.4F);
                            Messenger.sendPrefixedMessage(sender, Msg.gateOpened);
                            return true;
                        }
                    }
                    // Type 5 uses nine cube gate blocks, set to id 20 on close and to id 0 on
                    // open.
                    if (type == 5) {
                        if (DBase.isGateOpen()) {
                            Messenger.sendPrefixedMessage(sender, Msg.gateClosed);
                            DBase.setGateOpen(false);
                            GameData.cubeGateBlock1().getBlock().setTypeId(20);
                            GameData.cubeGateBlock2().getBlock().setTypeId(20);
                            GameData.cubeGateBlock3().getBlock().setTypeId(20);
                            GameData.cubeGateBlock4().getBlock().setTypeId(20);
                            GameData.cubeGateBlock5().getBlock().setTypeId(20);
                            GameData.cubeGateBlock6().getBlock().setTypeId(20);
                            GameData.cubeGateBlock7().getBlock().setTypeId(20);
                            GameData.cubeGateBlock8().getBlock().setTypeId(20);
                            GameData.cubeGateBlock9().getBlock().setTypeId(20);
                            GameData.getMainWorld().playSound(GameData.gateBlockTwo(), Sound.IRONGOLEM_WALK, 3.0F, 1.4F);
                            return true;
                        }
                        if (!DBase.isGateOpen()) {
                            DBase.setGateOpen(true);
                            GameData.cubeGateBlock1().getBlock().setTypeId(0);
                            GameData.cubeGateBlock2().getBlock().setTypeId(0);
                            GameData.cubeGateBlock3().getBlock().setTypeId(0);
                            GameData.cubeGateBlock4().getBlock().setTypeId(0);
                            GameData.cubeGateBlock5().getBlock().setTypeId(0);
                            GameData.cubeGateBlock6().getBlock().setTypeId(0);
                            GameData.cubeGateBlock7().getBlock().setTypeId(0);
                            GameData.cubeGateBlock8().getBlock().setTypeId(0);
                            GameData.cubeGateBlock9().getBlock().setTypeId(0);
                            GameData.getMainWorld().playSound(GameData.gateBlockTwo(), Sound.IRONGOLEM_WALK, 3.0F, 1.4F);
                            Messenger.sendPrefixedMessage(sender, Msg.gateOpened);
                            return true;
                        }
                    }
                }
                // ban with no name shows its usage. While the game is stopping or ending it
                // returns with no reply at all.
                if (args.length == 1 && args[0].equalsIgnoreCase("ban")) {
                    if (GameData.configFile.exists()) {
                        if (GameData.effectA) {
                            if (!GameData.gameStopping && !GameData.gameEnding) {
                                Messenger.sendPrefixedMessage(sender, "/ban <playername> - " + Msg.banHelp);
                                return true;
                            }
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notReady);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaMissing);
                    return true;
                }
                if (args.length == 2 && args[0].equalsIgnoreCase("ban")) {
                    if (GameData.configFile.exists()) {
                        if (GameData.effectA) {
                            if (!GameData.gameStopping && !GameData.gameEnding) {
                                // Before banning, the current IP address is stored for an online
                                // target who is not admin or op, has no stored address, and is
                                // registered in rankA or blueTeam. getPlayer is called again for
                                // each test.
                                if (Bukkit.getPlayer(args[1]) != null
                                        && !Bukkit.getPlayer(args[1]).hasPermission("sb.admin")
                                        && !Bukkit.getPlayer(args[1]).isOp() && !GameData.hasAddress(args[1])
                                        && (GameData.rankA.containsKey(args[1]) || GameData.blueTeam.containsKey(args[1]))) {
                                    GameData.registerAddress(args[1], Bukkit.getPlayer(args[1]).getAddress().getAddress().toString());
                                }
                                // A stored address is required. With one, the ban is written
                                // through DBase.addBan, applied in memory through
                                // GameData.banPlayer, and an online target is told. Without one,
                                // for example for an offline player the step above never saw, the
                                // sender gets an error.
                                if (!GameData.isBanned(args[1])) {
                                    if (GameData.hasAddress(args[1])) {
                                        Player banPlayer = null;
                                        if (Bukkit.getPlayer(args[1]) != null) {
                                            banPlayer = Bukkit.getPlayer(args[1]);
                                        }
                                        DBase.addBan(args[1], GameData.getAddress(args[1]));
                                        GameData.banPlayer(args[1], GameData.getAddress(args[1]));
                                        Messenger.sendPrefixedMessage(sender, Msg.bannedLabel + " " + ChatColor.BOLD + args[1] + GameData.baseColor() + GameData.getAddress(args[1]));
                                        if (banPlayer != null) {
                                            Messenger.sendStrippedMessage(banPlayer, banPlayer.getDisplayName() + ", " + GameData.baseColor() + ChatColor.BOLD + Msg.adminLabel + GameData.baseColor() + " " + Msg.youWereBanned);
                                        }
                                        return true;
                                    }
                                    Messenger.sendPrefixedMessage(sender, Msg.ERROR + " " + Msg.playerLabel + " " + ChatColor.BOLD + args[1] + GameData.baseColor() + " " + Msg.notOnline + " " + Msg.banNoAddress);
                                    return true;
                                }
                                // A name that is already banned is reported, and nothing is
                                // changed.
                                Messenger.sendPrefixedMessage(sender, ChatColor.BOLD + args[1] + GameData.baseColor() + " " + Msg.alreadyBanned);
                                return true;
                            }
                            // While the game is stopping or ending, the ban is not processed and
                            // no reply is sent.
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notReady);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaMissing);
                    return true;
                }
                if (args.length == 1 && args[0].equalsIgnoreCase("unban")) {
                    if (GameData.configFile.exists()) {
                        if (GameData.effectA) {
                            if (!GameData.gameStopping && !GameData.gameEnding) {
                                Messenger.sendPrefixedMessage(sender, "/unban <playername> - " + Msg.unbanHelp);
                                return true;
                            }
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notReady);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaMissing);
                    return true;
                }
                // unban replies first and tells the target if they are online. It then removes the
                // ban from memory through GameData.unbanPlayer and from storage through
                // DBase.removeBan.
                if (args.length == 2 && args[0].equalsIgnoreCase("unban")) {
                    if (GameData.configFile.exists()) {
                        if (GameData.effectA) {
                            if (!GameData.gameStopping && !GameData.gameEnding) {
                                if (GameData.isBanned(args[1])) {
                                    Messenger.sendPrefixedMessage(sender, ChatColor.BOLD + args[1] + GameData.baseColor() + " " + Msg.unbanned);
                                    Player unbanPlayer = null;
                                    if (Bukkit.getPlayer(args[1]) != null) {
                                        unbanPlayer = Bukkit.getPlayer(args[1]);
                                    }
                                    if (unbanPlayer != null) {
                                        Messenger.sendStrippedMessage(unbanPlayer, unbanPlayer.getDisplayName() + GameData.baseColor() + ", " + Msg.youWereUnbanned);
                                    }
                                    GameData.unbanPlayer(args[1]);
                                    DBase.removeBan(args[1]);
                                    return true;
                                }
                                Messenger.sendPrefixedMessage(sender, ChatColor.BOLD + args[1] + GameData.baseColor() + " " + Msg.notBanned);
                                return true;
                            }
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notReady);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaMissing);
                    return true;
                }
                // Flips the stored balance setting. One of the two tests below matches the current
                // value, so the reply names the new state.
                if (args.length == 1 && args[0].equalsIgnoreCase("balance")) {
                    if (GameData.configFile.exists()) {
                        if (GameData.effectA) {
                            if (DBase.isBalanceEnabled()) {
                                DBase.setBalanceEnabled(false);
                                Messenger.sendPrefixedMessage(sender, Msg.balanceDisabled);
                                return true;
                            }
                            if (!DBase.isBalanceEnabled()) {
                                DBase.setBalanceEnabled(true);
                                Messenger.sendPrefixedMessage(sender, Msg.balanceEnabled);
                                return true;
                            }
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notReady);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaMissing);
                    return true;
                }
                // Moves a player between the main world and the spawn world and remembers a spot
                // for each. spotsB holds the player's last main-world position and spotsA the last
                // spawn-world one, both keyed by player name.
                if (args.length == 1 && args[0].equalsIgnoreCase("tp")) {
                    if (GameData.configFile.exists()) {
                        if (GameData.finalPhaseActive) {
                            if (GameData.effectA) {
                                if (sender instanceof Player) {
                                    Player p = (Player) sender;
                                    // A player outside the spawn world is taken to the spawn
                                    // world.
                                    if (!p.getWorld().equals(GameData.getSpawnWorld())) {
                                        // With building off the command does nothing. Only a
                                        // player without sb.moder, sb.admin or op would be told
                                        // why, so staff get no reply.
                                        if (!GameData.allowBuild) {
                                            if (!p.hasPermission("sb.moder") && !p.hasPermission("sb.admin") && !p.isOp()) {
                                                Messenger.sendStrippedMessage(p, Msg.noBuildAccess);
                                            }
                                            return true;
                                        }
                                        // The spawn world must be marked ready by effectB and
                                        // soundC; otherwise the player is told it is not ready.
                                        if (GameData.effectB && GameData.soundC) {
                                            // While Spaceball.locked and overtime are both set,
                                            // the player gets a progress figure instead of a
                                            // teleport.
                                            if (Spaceball.locked && GameData.overtime) {
                                                if (GameData.roundNumber > 0) {
                                                    // Uses integer arithmetic. With roundNumber 40 and
                                                    // 10 flags, 100 - 1000 / 40 = 75. More flags than
                                                    // rounds gives a negative value, which is clamped to
                                                    // 0. The roundNumber > 0 test above guards the
                                                    // division.
                                                    int percentage = 100 - GameData.blueFlags.size() * 100 / GameData.roundNumber;
                                                    if (percentage < 0) {
                                                        percentage = 0;
                                                    }
                                                    if (GameData.effectD && !GameData.overtime) {
                                                        p.sendMessage(GameData.baseColor() + Messenger.getPrefix() + GameData.baseColor() + Msg.progressLoading + " " + percentage + "%");
                                                    }
                                                    // Inside this branch overtime is set, so this is the
                                                    // message that is sent.
                                                    if (!GameData.effectD || GameData.overtime) {
                                                        p.sendMessage(GameData.baseColor() + Messenger.getPrefix() + GameData.baseColor() + Msg.progressUnloading + " " + percentage + "%");
                                                    }
                                                }
                                                return true;
                                            }
                                            // The current main-world spot is saved before leaving,
                                            // so the next /sb tp from the spawn world brings the
                                            // player back here.
                                            GameData.spotsB.put(p.getName(), p.getLocation());
                                            Location oldspot = p.getLocation();
                                            oldspot.getWorld().playSound(GameData.spotsB.get(p.getName()), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
                                            for (int i = 0; i <= 8; i++) {
                                                oldspot.getWorld().playEffect(oldspot, Effect.SMOKE, i);
                                            }
                                            Location teleTo;
                                            // The player goes back to the last saved spawn-world
                                            // spot, or to the spawn world's spawn point on the
                                            // first trip.
                                            if (GameData.spotsA.containsKey(p.getName())) {
                                                teleTo = GameData.spotsA.get(p.getName());
                                            } else {
                                                teleTo = GameData.getSpawnWorld().getSpawnLocation();
                                            }
                                            p.teleport(teleTo);
                                            teleTo.getWorld().playSound(teleTo, Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
                                            for (int i = 0; i <= 8; i++) {
                                                // The smoke after the teleport is played at the
                                                // player's new location.
                                                teleTo.getWorld().playEffect(p.getLocation(), Effect.SMOKE, i);
                                            }
                                            Messenger.sendPrefixedMessage(sender, Msg.teleportedTo + " " + ChatColor.YELLOW + ChatColor.BOLD + GameData.getSpawnWorldName() + GameData.baseColor() + "!");
                                            return true;
                                        }
                                        // Both tests send the same notice. They are complements,
                                        // so the notice is sent exactly once.
                                        if (GameData.effectD && !GameData.overtime) {
                                            Messenger.sendPrefixedMessage(p, Msg.worldNotReady);
                                        }
                                        if (!GameData.effectD || GameData.overtime) {
                                            Messenger.sendPrefixedMessage(p, Msg.worldNotReady);
                                        }
                                        return true;
                                    }
                                    // A player inside the spawn world has the current spot saved
                                    // in spotsA, then goes to the saved main-world spot, or to the
                                    // main world's spawn point on the first trip.
                                    GameData.spotsA.put(p.getName(), p.getLocation());
                                    Location oldspot = p.getLocation();
                                    oldspot.getWorld().playSound(GameData.spotsA.get(p.getName()), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
                                    for (int i = 0; i <= 8; i++) {
                                        oldspot.getWorld().playEffect(oldspot, Effect.SMOKE, i);
                                    }
                                    Location teleTo;
                                    if (GameData.spotsB.containsKey(p.getName())) {
                                        teleTo = GameData.spotsB.get(p.getName());
                                    } else {
                                        teleTo = GameData.getMainWorld().getSpawnLocation();
                                    }
                                    p.teleport(teleTo);
                                    teleTo.getWorld().playSound(teleTo, Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
                                    for (int i = 0; i <= 8; i++) {
                                        teleTo.getWorld().playEffect(p.getLocation(), Effect.SMOKE, i);
                                    }
                                    Messenger.sendPrefixedMessage(sender, Msg.teleportedTo + " " + ChatColor.GREEN + ChatColor.BOLD + GameData.getMainWorldName() + GameData.baseColor() + "!");
                                    return true;
                                }
                                Messenger.sendPrefixedMessage(sender, Msg.tpPlayersOnly);
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                    return true;
                }
                // Redraws the boards through GameData.updateBoards(true), but only if the spawn
                // world exists. The confirmation is sent either way.
                if (args.length == 1 && args[0].equalsIgnoreCase("frames")) {
                    if (GameData.configFile.exists()) {
                        if (GameData.finalPhaseActive) {
                            if (GameData.effectA) {
                                if (Spaceball.getWorldUtils().worldExists(GameData.getSpawnWorldName())) {
                                    GameData.updateBoards(true);
                                }
                                Messenger.sendPrefixedMessage(sender, Msg.framesUpdated);
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                    return true;
                }
                // w1 gives weapon one to the sender. The console must name a player instead and is
                // shown the form to use.
                if (args.length == 1 && args[0].equalsIgnoreCase("w1")) {
                    if (!GameData.configFile.exists()) {
                        Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                        return true;
                    }
                    if (!GameData.finalPhaseActive) {
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    if (!GameData.effectA) {
                        Messenger.sendPrefixedMessage(sender, Msg.notReady);
                        return true;
                    }
                    // The console case is handled by the test after this one, so the branch
                    // returns on both sides.
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        GameData.giveWeaponOne(player, null, true);
                        Messenger.sendPrefixedMessage(player, Msg.youGot + ChatColor.BOLD + " " + Msg.weaponOneName + GameData.baseColor() + "!");
                        return true;
                    }
                    if (!(sender instanceof Player)) {
                        Messenger.sendPrefixedMessage(sender, Msg.consoleUsage + " " + Msg.useCommand + " /sb w1 <playername>");
                        return true;
                    }
                }
                // The named form uses getPlayerExact, which needs the exact name, so a partial
                // name gets the player-not-found reply.
                if (args.length == 2 && args[0].equalsIgnoreCase("w1")) {
                    if (GameData.configFile.exists()) {
                        if (GameData.finalPhaseActive) {
                            if (GameData.effectA) {
                                Player player = Bukkit.getPlayerExact(args[1]);
                                if (player != null) {
                                    GameData.giveWeaponOne(player, null, true);
                                    // Compares references. A player who names themself gets only
                                    // the personal message, not the sender's confirmation as well.
                                    if (sender != player) {
                                        Messenger.sendPrefixedMessage(sender, Msg.gaveLabel + " " + ChatColor.BOLD + Msg.weaponOneName + GameData.baseColor() + " " + Msg.toPlayer + " " + ChatColor.BOLD + args[1] + GameData.baseColor() + "!");
                                    }
                                    Messenger.sendPrefixedMessage(player, Msg.youGot + " " + ChatColor.BOLD + Msg.weaponOneName + GameData.baseColor() + "!");
                                    return true;
                                }
                                Messenger.sendPrefixedMessage(sender, Msg.playerNotFound);
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                    return true;
                }
                // w2 follows the same rules as w1 and gives weapon two.
                if (args.length == 1 && args[0].equalsIgnoreCase("w2")) {
                    if (!GameData.configFile.exists()) {
                        Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                        return true;
                    }
                    if (!GameData.finalPhaseActive) {
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    if (!GameData.effectA) {
                        Messenger.sendPrefixedMessage(sender, Msg.notReady);
                        return true;
                    }
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        GameData.giveWeaponTwo(player, null, true);
                        Messenger.sendPrefixedMessage(player, Msg.youGot + ChatColor.BOLD + " " + Msg.weaponTwoName + GameData.baseColor() + "!");
                        return true;
                    }
                    if (!(sender instanceof Player)) {
                        Messenger.sendPrefixedMessage(sender, Msg.consoleUsage + " " + Msg.useCommand + " /sb w2 <playername>");
                        return true;
                    }
                }
                // The named form of w2, with the same exact-name lookup and self-target rule as
                // w1.
                if (args.length == 2 && args[0].equalsIgnoreCase("w2")) {
                    if (GameData.configFile.exists()) {
                        if (GameData.finalPhaseActive) {
                            if (GameData.effectA) {
                                Player player = Bukkit.getPlayerExact(args[1]);
                                if (player != null) {
                                    GameData.giveWeaponTwo(player, null, true);
                                    if (sender != player) {
                                        Messenger.sendPrefixedMessage(sender, Msg.gaveLabel + " " + ChatColor.BOLD + Msg.weaponTwoName + GameData.baseColor() + " " + Msg.toPlayer + " " + ChatColor.BOLD + args[1] + GameData.baseColor() + "!");
                                    }
                                    Messenger.sendPrefixedMessage(player, Msg.youGot + " " + ChatColor.BOLD + Msg.weaponTwoName + GameData.baseColor() + "!");
                                    return true;
                                }
                                Messenger.sendPrefixedMessage(sender, Msg.playerNotFound);
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                    return true;
                }
                // w3 follows the same rules as w1 and gives weapon three.
                if (args.length == 1 && args[0].equalsIgnoreCase("w3")) {
                    if (!GameData.configFile.exists()) {
                        Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                        return true;
                    }
                    if (!GameData.finalPhaseActive) {
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    if (!GameData.effectA) {
                        Messenger.sendPrefixedMessage(sender, Msg.notReady);
                        return true;
                    }
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        GameData.giveWeaponThree(player, null, true);
                        Messenger.sendPrefixedMessage(player, Msg.youGot + ChatColor.BOLD + " " + Msg.weaponThreeName + GameData.baseColor() + "!");
                        return true;
                    }
                    if (!(sender instanceof Player)) {
                        Messenger.sendPrefixedMessage(sender, Msg.consoleUsage + " " + Msg.useCommand + " /sb w3 <playername>");
                        return true;
                    }
                }
                // The named form of w3, with the same lookup and replies as w1 and w2.
                if (args.length == 2 && args[0].equalsIgnoreCase("w3")) {
                    if (GameData.configFile.exists()) {
                        if (GameData.finalPhaseActive) {
                            if (GameData.effectA) {
                                Player player = Bukkit.getPlayerExact(args[1]);
                                if (player != null) {
                                    GameData.giveWeaponThree(player, null, true);
                                    if (sender != player) {
                                        Messenger.sendPrefixedMessage(sender, Msg.gaveLabel + " " + ChatColor.BOLD + Msg.weaponThreeName + GameData.baseColor() + " " + Msg.toPlayer + " " + ChatColor.BOLD + args[1] + GameData.baseColor() + "!");
                                    }
                                    Messenger.sendPrefixedMessage(player, Msg.youGot + " " + ChatColor.BOLD + Msg.weaponThreeName + GameData.baseColor() + "!");
                                    return true;
                                }
                                Messenger.sendPrefixedMessage(sender, Msg.playerNotFound);
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                    return true;
                }
                // args[0] is read without a length test, because the earlier returns guarantee at
                // least one argument here. The argument count then picks the reply: 1 gives usage,
                // 2 means the number is missing, 3 with text is an error, 3 with a number is
                // applied, and more than 3 gives usage.
                if (args[0].equalsIgnoreCase("score")) {
                    if (!GameData.configFile.exists()) {
                        Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                        return true;
                    }
                    if (!GameData.finalPhaseActive) {
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    if (!GameData.effectA) {
                        Messenger.sendPrefixedMessage(sender, Msg.notReady);
                        return true;
                    }
                    if (args.length == 1) {
                        Messenger.sendPrefixedMessage(sender, "/sb score <playername> <number>/<-number>\n      " + Msg.scoreUsage);
                        return true;
                    }
                    if (args.length == 2) {
                        Messenger.sendPrefixedMessage(sender, "/sb score <playername> <number>/<-number>\n      " + Msg.notANumber);
                        return true;
                    }
                    if (args.length == 3 && !GameData.isNumber(args[2])) {
                        Messenger.sendPrefixedMessage(sender, "/sb score <playername> <number>/<-number>\n      " + Msg.notANumber);
                        return true;
                    }
                    if (args.length == 3) {
                        Player player = null;
                        // player stays null when the named player is offline. The points are still
                        // applied by name, and only the messages and gear updates are skipped.
                        if (Bukkit.getPlayerExact(args[1]) != null) {
                            player = Bukkit.getPlayerExact(args[1]);
                        }
                        if (GameData.isNumber(args[2])) {
                            int score = Integer.parseInt(args[2]);
                            // The name must be in rankA or in blueTeam.
                            if (GameData.rankA.containsKey(args[1]) && !emptyNames.contains(player)
                                    || GameData.blueTeam.containsKey(args[1]) && !emptyNames.contains(player)) {
                                // The name must be in exactly one of the two maps. A name found in
                                // both gets the team-conflict reply further below.
                                if (GameData.rankA.containsKey(args[1]) && !GameData.blueTeam.containsKey(args[1])
                                        || GameData.blueTeam.containsKey(args[1]) && !GameData.rankA.containsKey(args[1])) {
                                    // A score of 0 changes nothing and gets the zero-score usage
                                    // reply.
                                    if (args[2] != null && score != 0) {
                                        if (score > 0) {
                                            // A name in rankA goes through GameScores.addBlueScore
                                            // and the blue record call. A name in blueTeam goes
                                            // through the red ones.
                                            if (GameData.rankA.containsKey(args[1]) && !GameData.blueTeam.containsKey(args[1])) {
                                                GameScores.addBlueScore(args[1], score);
                                                GameScores.recordBlueTransToByName(args[1], false);
                                            }
                                            if (GameData.blueTeam.containsKey(args[1]) && !GameData.rankA.containsKey(args[1])) {
                                                GameScores.addRedScore(args[1], score);
                                                GameScores.recordRedTransToByName(args[1], false);
                                            }
                                            // The sender's confirmation is skipped when the target
                                            // is the sender, who gets the personal message
                                            // instead.
                                            if (player != sender) {
                                                Messenger.sendPrefixedMessage(sender, Msg.addedLabel + " " + ChatColor.BOLD + score + GameData.baseColor() + " " + Msg.pointsToPlayer + " " + ChatColor.BOLD + args[1] + GameData.baseColor() + "!");
                                            }
                                            if (player != null) {
                                                Messenger.sendPrefixedMessage(player, player.getDisplayName() + GameData.baseColor() + ", " + Msg.youReceived + " " + ChatColor.BOLD + score + GameData.baseColor() + " " + Msg.pointsReceived);
                                                // In the spawn world, the player gets space gear if
                                                // it is now needed, and their name is refreshed.
                                                if (player.getWorld().equals(GameData.getSpawnWorld())) {
                                                    if (GameData.needsSpaceGear(player)) {
                                                        GameData.equipSpaceGear(player);
                                                    }
                                                    GameName.refreshName(player);
                                                } else {
                                                    // Elsewhere, sky-list membership is matched to
                                                    // Locations.isInSkyZone. Entering adds the player,
                                                    // updates the list and equips gear. Leaving removes
                                                    // the player, updates the list and strips gear that
                                                    // is worn without suit ownership.
                                                    if (Locations.isInSkyZone(player)) {
                                                        if (!GameData.isInSky(player)) {
                                                            GameData.addToSky(player);
                                                            GameData.updateSkyPlayers();
                                                            GameData.equipSpaceGear(player);
                                                        }
                                                    } else if (GameData.isInSky(player)) {
                                                        GameData.removeFromSky(player);
                                                        GameData.updateSkyPlayers();
                                                        if (GameData.isWearingSuit(player) && !GameData.isSuitOwner(player)) {
                                                            GameData.removeSpaceGear(player);
                                                        }
                                                    }
                                                    // The name is refreshed only when the player is in
                                                    // zone 1.
                                                    if (Locations.isPlayerInZone1(player)) {
                                                        GameName.refreshName(player);
                                                    }
                                                }
                                            }
                                        }
                                        // Negative amounts remove points, so -15 takes 15 away.
                                        // Nothing is taken and no reply is sent when
                                        // Ranks.getScore for the name is 0 or less.
                                        if (score < 0) {
                                            int score2 = Math.abs(score);
                                            if (Ranks.getScore(args[1]) > 0) {
                                                Messenger.sendPrefixedMessage(sender, Msg.removedLabel + " " + ChatColor.BOLD + score2 + GameData.baseColor() + " " + Msg.pointsFromPlayer + " " + ChatColor.BOLD + args[1] + GameData.baseColor() + "!");
                                                if (GameData.rankA.containsKey(args[1]) && !GameData.blueTeam.containsKey(args[1])) {
                                                    GameScores.takeBlueScore(args[1], score2);
                                                    GameScores.recordBlueTransToByName(args[1], false);
                                                }
                                                if (GameData.blueTeam.containsKey(args[1]) && !GameData.rankA.containsKey(args[1])) {
                                                    GameScores.takeRedScore(args[1], score2);
                                                    GameScores.recordRedTransToByName(args[1], false);
                                                }
                                                if (player != null) {
                                                    if (player != null) {
                                                        Messenger.sendPrefixedMessage(player, player.getDisplayName() + GameData.baseColor() + ", " + Msg.youLost + " " + ChatColor.BOLD + score2 + GameData.baseColor() + " " + Msg.pointsLost);
                                                    }
                                                    if (player.getWorld().equals(GameData.getSpawnWorld())) {
                                                        // In the spawn world, suit gear worn without
                                                        // ownership is taken off once the player no longer
                                                        // needs space gear.
                                                        if (!GameData.needsSpaceGear(player) && GameData.isWearingSuit(player) && !GameData.isSuitOwner(player)) {
                                                            GameData.removeSpaceGear(player);
                                                        }
                                                        GameName.refreshName(player);
                                                    } else {
                                                        if (Locations.isInSkyZone(player)) {
                                                            if (!GameData.isInSky(player)) {
                                                                GameData.addToSky(player);
                                                                GameData.updateSkyPlayers();
                                                                GameData.equipSpaceGear(player);
                                                            }
                                                        } else if (GameData.isInSky(player)) {
                                                            GameData.removeFromSky(player);
                                                            GameData.updateSkyPlayers();
                                                            if (GameData.isWearingSuit(player) && !GameData.isSuitOwner(player)) {
                                                                GameData.removeSpaceGear(player);
                                                            }
                                                        }
                                                        if (Locations.isPlayerInZone1(player)) {
                                                            GameName.refreshName(player);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // The positive and negative paths both end here. Rank
                                        // signs and boards are refreshed even when nothing was
                                        // taken.
                                        Signs.updateSignsWithRanks();
                                        GameData.updateBoards(true);
                                        return true;
                                    }
                                    Messenger.sendPrefixedMessage(sender, "/sb score <playername> <number>/<-number>\n      " + Msg.scoreZero);
                                    return true;
                                }
                                Messenger.sendPrefixedMessage(sender, "/sb score <playername> <number>/-<number> \n      " + Msg.scoreTeamConflict);
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, "/sb score <playername> <number>/-<number> \n      " + Msg.playerNotFound + " " + Msg.notRegistered);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, "/sb score <playername> <number>/-<number> \n      " + Msg.notANumber);
                        return true;
                    }
                    if (args.length > 3) {
                        Messenger.sendPrefixedMessage(sender, "/sb score <playername> <number>/-<number> \n      " + Msg.scoreUsage);
                        return true;
                    }
                }
                // reg adds a name to one team with zeroed statistics. Only the three-argument form
                // registers anyone; fewer arguments get usage hints and more get the usage line.
                if (args.length > 0 && args[0].equalsIgnoreCase("reg")) {
                    if (!GameData.configFile.exists()) {
                        Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                        return true;
                    }
                    if (!GameData.finalPhaseActive) {
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    if (!GameData.effectA) {
                        Messenger.sendPrefixedMessage(sender, Msg.notReady);
                        return true;
                    }
                    if (args.length == 1) {
                        Messenger.sendPrefixedMessage(sender, "/sb reg <playername> <command> " + Msg.regUsage + "\n      <command> - blue/red");
                        return true;
                    }
                    if (args.length == 2) {
                        Messenger.sendPrefixedMessage(sender, "/sb reg <playername> <command> " + Msg.regTeamMissing + "\n      <command> - blue/red");
                        return true;
                    }
                    if (args.length == 3) {
                        // Placeholder names cannot be registered.
                        if (!emptyNames.contains(args[1])) {
                            String team = args[2];
                            // Accepted team words, in any case: blue, b, bl and blu for blue; red,
                            // r and re for red.
                            if (!team.equalsIgnoreCase("blue") && !team.equalsIgnoreCase("b") && !team.equalsIgnoreCase("bl")
                                    && !team.equalsIgnoreCase("blu") && !team.equalsIgnoreCase("red")
                                    && !team.equalsIgnoreCase("r") && !team.equalsIgnoreCase("re")) {
                                Messenger.sendPrefixedMessage(sender, "/sb reg <playername> <command>\n      " + Msg.regChooseTeam + " blue / red");
                                return true;
                            }
                            // Only a name missing from all four maps (both saved round maps and
                            // both game maps) is registered. Any other name is reported as already
                            // registered.
                            if (!GameData.savedKillCounts.containsKey(args[1]) && !GameData.savedBlueKills.containsKey(args[1])
                                    && !GameData.rankA.containsKey(args[1]) && !GameData.blueTeam.containsKey(args[1])) {
                                if (team.equalsIgnoreCase("blue") || team.equalsIgnoreCase("b") || team.equalsIgnoreCase("bl") || team.equalsIgnoreCase("blu")) {
                                    // A blue registration puts 0 into nine blue-side maps,
                                    // starting with rankA. It then downloads the skin and records
                                    // the change through GameScores.
                                    GameData.rankA.put(args[1], 0);
                                    GameData.saves.put(args[1], 0);
                                    GameData.goals2.put(args[1], 0);
                                    GameData.penalties.put(args[1], 0);
                                    GameData.statsA.put(args[1], 0);
                                    GameData.statsB.put(args[1], 0);
                                    GameData.statsC.put(args[1], 0);
                                    GameData.scores.put(args[1], 0);
                                    GameData.statsF.put(args[1], 0);
                                    DBase.downloadSkin(args[1]);
                                    GameScores.recordBlueTransToByName(args[1], false);
                                    Messenger.sendPrefixedMessage(sender, Msg.regPlayerLabel + " " + ChatColor.BOLD + args[1] + GameData.baseColor() + " " + Msg.regInTeam + " " + ChatColor.BLUE + ChatColor.BOLD + Msg.blueTeamTitle + GameData.baseColor() + " " + Msg.regDone);
                                }
                                if (team.equalsIgnoreCase("red") || team.equalsIgnoreCase("r") || team.equalsIgnoreCase("re")) {
                                    // A red registration puts 0 into nine red-side maps, starting
                                    // with blueTeam. It then downloads the skin and records the
                                    // change.
                                    GameData.blueTeam.put(args[1], 0);
                                    GameData.statsN.put(args[1], 0);
                                    GameData.statsK.put(args[1], 0);
                                    GameData.statsJ.put(args[1], 0);
                                    GameData.deaths3.put(args[1], 0);
                                    GameData.statsP.put(args[1], 0);
                                    GameData.statsQ.put(args[1], 0);
                                    GameData.statsS.put(args[1], 0);
                                    GameData.statsT.put(args[1], 0);
                                    DBase.downloadSkin(args[1]);
                                    GameScores.recordRedTransToByName(args[1], false);
                                    Messenger.sendPrefixedMessage(sender, Msg.regPlayerLabel + " " + ChatColor.BOLD + args[1] + GameData.baseColor() + " " + Msg.regInTeam + " " + ChatColor.RED + ChatColor.BOLD + Msg.redTeamTitle + GameData.baseColor() + " " + Msg.regDone);
                                }
                                // Signs and boards are refreshed after either registration.
                                Signs.updateSignsWithRanks();
                                GameData.updateBoards(true);
                                return true;
                            }
                            // The name is coloured blue or red by the map it was found in. If it
                            // appears on both sides, the red test runs second and wins.
                            String teamNameA = null;
                            if (GameData.savedKillCounts.containsKey(args[1]) || GameData.rankA.containsKey(args[1])) {
                                teamNameA = new StringBuilder().append(ChatColor.BLUE).append(ChatColor.BOLD).append(args[1]).append(GameData.baseColor()).toString();
                            }
                            if (GameData.savedBlueKills.containsKey(args[1]) || GameData.blueTeam.containsKey(args[1])) {
                                teamNameA = new StringBuilder().append(ChatColor.RED).append(ChatColor.BOLD).append(args[1]).append(GameData.baseColor()).toString();
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.playerLabel + " " + teamNameA + " " + Msg.alreadyRegistered);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, "/sb reg <playername> <command>\n      " + Msg.playerNotFound + " " + Msg.notRegistered);
                        return true;
                    }
                    if (args.length > 3) {
                        Messenger.sendPrefixedMessage(sender, "/sb reg <playername> <command> " + Msg.regUsage + "\n      <command> - blue/red");
                        return true;
                    }
                }
                // unreg removes a name's statistics from memory and from storage. The two-argument
                // form does the work; a single argument or more than two get the usage line.
                if (args.length > 0 && args[0].equalsIgnoreCase("unreg")) {
                    if (!GameData.configFile.exists()) {
                        Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                        return true;
                    }
                    if (!GameData.finalPhaseActive) {
                        Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                        return true;
                    }
                    if (!GameData.effectA) {
                        Messenger.sendPrefixedMessage(sender, Msg.notReady);
                        return true;
                    }
                    if (args.length == 1) {
                        Messenger.sendPrefixedMessage(sender, "/sb unreg <playername>\n      " + Msg.unregUsage);
                        return true;
                    }
                    if (args.length == 2) {
                        if (!emptyNames.contains(args[1])) {
                            String playername = args[1];
                            // A name found in none of the four maps is reported as not in any
                            // team.
                            if (!GameData.savedKillCounts.containsKey(playername) && !GameData.rankA.containsKey(playername)
                                    && !GameData.savedBlueKills.containsKey(playername) && !GameData.blueTeam.containsKey(playername)) {
                                Messenger.sendPrefixedMessage(sender, Msg.playerLabel + " " + ChatColor.BOLD + playername + GameData.baseColor() + " " + Msg.notInTeams);
                                return true;
                            }
                            // Blue removal runs when the name is in both savedKillCounts and
                            // rankA, or in rankA but not blueTeam.
                            if (GameData.savedKillCounts.containsKey(playername) && GameData.rankA.containsKey(playername)
                                    || GameData.rankA.containsKey(playername) && !GameData.blueTeam.containsKey(playername)) {
                                // clearPlayerData runs first. Each blue-side map entry is then
                                // removed, and DBase.deleteStats deletes the stored blue
                                // statistics.
                                GameData.clearPlayerData(playername);
                                if (GameData.savedKillCounts.containsKey(playername)) {
                                    GameData.savedKillCounts.remove(playername);
                                }
                                if (GameData.bonuses.containsKey(playername)) {
                                    GameData.bonuses.remove(playername);
                                }
                                if (GameData.penalties.containsKey(playername)) {
                                    GameData.penalties.remove(playername);
                                }
                                if (GameData.goals2.containsKey(playername)) {
                                    GameData.goals2.remove(playername);
                                }
                                if (GameData.rankA.containsKey(playername)) {
                                    GameData.rankA.remove(playername);
                                }
                                if (GameData.blueRoundDeaths.containsKey(playername)) {
                                    GameData.blueRoundDeaths.remove(playername);
                                }
                                if (GameData.saves.containsKey(playername)) {
                                    GameData.saves.remove(playername);
                                }
                                if (GameData.statsA.containsKey(playername)) {
                                    GameData.statsA.remove(playername);
                                }
                                if (GameData.statsB.containsKey(playername)) {
                                    GameData.statsB.remove(playername);
                                }
                                if (GameData.statsC.containsKey(playername)) {
                                    GameData.statsC.remove(playername);
                                }
                                if (GameData.savedAssistCounts.containsKey(playername)) {
                                    GameData.savedAssistCounts.remove(playername);
                                }
                                if (GameData.scores.containsKey(playername)) {
                                    GameData.scores.remove(playername);
                                }
                                if (GameData.statsF.containsKey(playername)) {
                                    GameData.statsF.remove(playername);
                                }
                                if (GameData.savedStreaks.containsKey(playername)) {
                                    GameData.savedStreaks.remove(playername);
                                }
                                DBase.deleteStats(playername);
                                Messenger.sendPrefixedMessage(sender, Msg.playerLabel + " " + ChatColor.BLUE + ChatColor.BOLD + playername + GameData.baseColor() + " " + Msg.unregistered);
                            }
                            // Red removal runs when the name is in both savedBlueKills and
                            // blueTeam, or in blueTeam but not rankA. It clears the red-side maps
                            // and calls DBase.deleteStatsD.
                            if (GameData.savedBlueKills.containsKey(playername) && GameData.blueTeam.containsKey(playername)
                                    || GameData.blueTeam.containsKey(playername) && !GameData.rankA.containsKey(playername)) {
                                GameData.clearPlayerData(playername);
                                if (GameData.savedBlueKills.containsKey(playername)) {
                                    GameData.savedBlueKills.remove(playername);
                                }
                                if (GameData.savedRedKills.containsKey(playername)) {
                                    GameData.savedRedKills.remove(playername);
                                }
                                if (GameData.statsJ.containsKey(playername)) {
                                    GameData.statsJ.remove(playername);
                                }
                                if (GameData.statsK.containsKey(playername)) {
                                    GameData.statsK.remove(playername);
                                }
                                if (GameData.blueTeam.containsKey(playername)) {
                                    GameData.blueTeam.remove(playername);
                                }
                                if (GameData.redRoundDeaths.containsKey(playername)) {
                                    GameData.redRoundDeaths.remove(playername);
                                }
                                if (GameData.statsN.containsKey(playername)) {
                                    GameData.statsN.remove(playername);
                                }
                                if (GameData.deaths3.containsKey(playername)) {
                                    GameData.deaths3.remove(playername);
                                }
                                if (GameData.statsP.containsKey(playername)) {
                                    GameData.statsP.remove(playername);
                                }
                                if (GameData.statsQ.containsKey(playername)) {
                                    GameData.statsQ.remove(playername);
                                }
                                if (GameData.savedBlueDeaths.containsKey(playername)) {
                                    GameData.savedBlueDeaths.remove(playername);
                                }
                                if (GameData.statsS.containsKey(playername)) {
                                    GameData.statsS.remove(playername);
                                }
                                if (GameData.statsT.containsKey(playername)) {
                                    GameData.statsT.remove(playername);
                                }
                                if (GameData.savedRedDeaths.containsKey(playername)) {
                                    GameData.savedRedDeaths.remove(playername);
                                }
                                DBase.deleteStatsD(playername);
                                Messenger.sendPrefixedMessage(sender, Msg.playerLabel + " " + ChatColor.RED + ChatColor.BOLD + playername + GameData.baseColor() + " " + Msg.unregistered);
                            }
                            // A stored ban for the name is removed from storage as well.
                            if (GameData.bans.containsKey(playername)) {
                                DBase.removeBan(playername);
                            }
                            // Signs and boards are refreshed whatever was removed.
                            Signs.updateSignsWithRanks();
                            GameData.updateBoards(true);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, "/sb unreg <playername>\n      " + Msg.playerNotFound + " " + Msg.notRegistered);
                        return true;
                    }
                    if (args.length > 2) {
                        Messenger.sendPrefixedMessage(sender, "/sb unreg <playername>\n      " + Msg.unregUsage);
                        return true;
                    }
                }

                // Admin block for the console, admins and ops. A moderator skips everything inside
                // and gets the unknown-command reply for these subcommands.
                if (!(sender instanceof Player) || sender.hasPermission("sb.admin") || sender.isOp()) {
                    // Clears the stored ban list through DBase.clearBanList, which is given the
                    // sender, and then confirms.
                    if (args.length == 1 && args[0].equalsIgnoreCase("clearbanlist")) {
                        if (GameData.configFile.exists()) {
                            if (GameData.effectA) {
                                DBase.clearBanList(sender);
                                Messenger.sendPrefixedMessage(sender, Msg.banListCleared);
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                        return true;
                    }
                    // Same as clearbanlist, but for the suit owner list.
                    if (args.length == 1 && args[0].equalsIgnoreCase("clearsuitlist")) {
                        if (GameData.configFile.exists()) {
                            if (GameData.effectA) {
                                DBase.clearSuitList(sender);
                                Messenger.sendPrefixedMessage(sender, Msg.suitListCleared);
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                        return true;
                    }
                    // money needs a name and an amount. With one or two arguments, only a hint is
                    // shown.
                    if (args.length == 1 && args[0].equalsIgnoreCase("money")) {
                        Messenger.sendPrefixedMessage(sender, Msg.moneyUsage);
                        return true;
                    }
                    if (args.length == 2 && args[0].equalsIgnoreCase("money")) {
                        Messenger.sendPrefixedMessage(sender, Msg.notANumber);
                        return true;
                    }
                    if (args.length == 3 && args[0].equalsIgnoreCase("money")) {
                        if (!GameData.configFile.exists()) {
                            Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                            return true;
                        }
                        if (!GameData.finalPhaseActive) {
                            Messenger.sendPrefixedMessage(sender, Msg.notGlobal);
                            return true;
                        }
                        if (!GameData.effectA) {
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        if (!GameData.isNumber(args[2])) {
                            Messenger.sendPrefixedMessage(sender, Msg.notANumber);
                            return true;
                        }
                        // The name must have an entry in statsC or statsQ. reg fills these maps
                        // with 0 for blue and red players.
                        if (!GameData.statsC.containsKey(args[1]) && !GameData.statsQ.containsKey(args[1])) {
                            Messenger.sendPrefixedMessage(sender, Msg.playerNotFound + " " + Msg.notRegistered);
                            return true;
                        }
                        // Amounts of 0 or more go to GameScores.giveMoney. Negative amounts go to
                        // deductMoney as their absolute value, so -250 deducts 250.
                        int money = Integer.parseInt(args[2]);
                        if (money >= 0) {
                            int money2 = Math.abs(money);
                            GameScores.giveMoney(sender, args[1], money2);
                            return true;
                        }
                        if (money < 0) {
                            int money2 = Math.abs(money);
                            GameScores.deductMoney(sender, args[1], money2);
                            return true;
                        }
                    }
                    // Prints the usage for lang.
                    if (args.length == 1 && args[0].equalsIgnoreCase("lang")) {
                        Messenger.sendPrefixedMessage(sender, "/sb lang <lang> - " + Msg.langUsage);
                        return true;
                    }
                    if (args.length == 2 && args[0].equalsIgnoreCase("lang")) {
                        // Language changes are refused while GameData.blueFlags is non-empty. The
                        // sender gets the same progress figure as /sb tp, or nothing if
                        // roundNumber is 0.
                        if (!GameData.blueFlags.isEmpty()) {
                            if (GameData.roundNumber > 0) {
                                int percentage = 100 - GameData.blueFlags.size() * 100 / GameData.roundNumber;
                                if (percentage < 0) {
                                    percentage = 0;
                                }
                                if (GameData.effectD && !GameData.overtime) {
                                    Messenger.sendPrefixedMessage(sender, Msg.progressLoading + " " + percentage + "%");
                                }
                                if (!GameData.effectD || GameData.overtime) {
                                    Messenger.sendPrefixedMessage(sender, Msg.progressUnloading + " " + percentage + "%");
                                }
                            }
                            return true;
                        }
                        // Only "Ru" and "En", in any case, are accepted.
                        if (!args[1].equalsIgnoreCase("Ru") && !args[1].equalsIgnoreCase("En")) {
                            Messenger.sendPrefixedMessage(sender, "/sb lang <lang> - " + Msg.langUsage);
                            return true;
                        }
                        if (args[1].equalsIgnoreCase("Ru")) {
                            // config.yml is deleted, and writeConfig writes it again after setLang
                            // and the message load. Nothing changes in this branch when the file
                            // is absent.
                            File file = new File(Spaceball.pluginFile.getAbsolutePath() + "/config.yml");
                            if (file.exists()) {
                                file.delete();
                                GameData.setLang("Ru");
                                Languages.loadRussian();
                                Spaceball.getInstance().writeConfig();
                                // With the arena loaded, the signs are redrawn: rank and lobby
                                // signs when global, the closed lobby sign otherwise, and the
                                // space world signs when that world is set and soundC holds.
                                if (GameData.configFile.exists() && GameData.effectB) {
                                    if (GameData.finalPhaseActive) {
                                        Signs.updateSignsWithRanks();
                                        GameLobby.showLobbySign();
                                    } else {
                                        GameLobby.showClosedSign();
                                    }
                                    if (GameData.getSpawnWorld() != null && GameData.soundC) {
                                        GameSpaceWorldSigns.updateSigns();
                                    }
                                }
                                Messenger.sendPrefixedMessage(sender, Msg.langChanged);
                                return true;
                            }
                        }
                        // Same steps as Ru, using the English messages.
                        if (args[1].equalsIgnoreCase("En")) {
                            File file = new File(Spaceball.pluginFile.getAbsolutePath() + "/config.yml");
                            if (file.exists()) {
                                file.delete();
                                GameData.setLang("En");
                                Languages.loadEnglish();
                                Spaceball.getInstance().writeConfig();
                                if (GameData.configFile.exists() && GameData.effectB) {
                                    if (GameData.finalPhaseActive) {
                                        Signs.updateSignsWithRanks();
                                        GameLobby.showLobbySign();
                                    } else {
                                        GameLobby.showClosedSign();
                                    }
                                    if (GameData.getSpawnWorld() != null && GameData.soundC) {
                                        GameSpaceWorldSigns.updateSigns();
                                    }
                                }
                                Messenger.sendPrefixedMessage(sender, Msg.langChanged);
                                return true;
                            }
                        }
                    }
                    // create needs a player. The sender's position becomes GameData.ballSpawn, the
                    // anchor for the arena origin and the build offsets. The sender also fills the
                    // playerOne, playerTwo and player slots.
                    if (args.length == 1 && args[0].equalsIgnoreCase("create")) {
                        if (sender instanceof Player) {
                            GameData.playerOne = (Player) sender;
                            GameData.playerTwo = (Player) sender;
                            GameData.player = (Player) sender;
                            GameData.ballSpawn = ((Player) sender).getLocation();
                            // An arena being deleted (gameEnding) or an existing config file
                            // blocks creation, and each case has its own message.
                            if (!GameData.gameEnding) {
                                if (!GameData.configFile.exists()) {
                                    // The player's block Y must be from 1 to 189. Y 0 gets the
                                    // too-low reply and Y 190 the too-high reply.
                                    if (GameData.player.getLocation().getBlockY() > 0) {
                                        if (GameData.player.getLocation().getBlockY() < 190) {
                                            // Setup runs on the next tick under locationLock. It
                                            // opens the DB connection, sets global mode and runs
                                            // GameData.initGlobal, then sets the stopping and
                                            // paused flags while the arena is built.
                                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                @Override
                                                public void run() {
                                                    synchronized (GameData.locationLock) {
                                                        DBase.openConnection2();
                                                        DBase.setGlobal(true);
                                                        GameData.finalPhaseActive = true;
                                                        GameData.initGlobal();
                                                        GameData.gameStopping = true;
                                                        GameData.paused = true;
                                                        // The spawn world is created if missing, along with
                                                        // the running flags and a space spawn at 0,0,0. If
                                                        // it already exists, it is only fetched.
                                                        if (!Spaceball.getWorldUtils().worldExists(GameData.getSpawnWorldName())) {
                                                            Messenger.sendPrefixedMessage(sender, Msg.creatingWorld + " " + ChatColor.YELLOW + ChatColor.BOLD + GameData.getSpawnWorldName() + GameData.baseColor() + "...");
                                                            Spaceball.getWorldUtils().createWorld(GameData.getSpawnWorldName());
                                                            GameData.setSpawnWorld(Bukkit.getWorld(GameData.getSpawnWorldName()));
                                                            Spaceball.active = true;
                                                            GameData.gameRunning = true;
                                                            GameData.loading = false;
                                                            GameData.setSpaceSpawn(new Location(Bukkit.getWorld(GameData.getSpawnWorldName()), 0.0, 0.0, 0.0));
                                                        } else {
                                                            Messenger.sendPrefixedMessage(sender, Msg.worldExists + " " + ChatColor.YELLOW + ChatColor.BOLD + GameData.getSpawnWorldName() + GameData.baseColor() + " " + Msg.worldLoaded);
                                                            GameData.setSpawnWorld(Bukkit.getWorld(GameData.getSpawnWorldName()));
                                                        }
                                                        ConfigUtils.initAll();
                                                        // A lighting updater is bound to ballSpawn's world,
                                                        // with immediate relighting and a 2 ms delay.
                                                        Spaceball.setLightingUpdate(CBUpdate.create(plugin, GameData.ballSpawn.getWorld()));
                                                        Spaceball.getLightingUpdate().setRelighting(BUpdate.Relighting.IMMEDIATE);
                                                        Spaceball.getLightingUpdate().setDelay(2L, TimeUnit.MILLISECONDS);
                                                        Messenger.sendPrefixedMessage(sender, Msg.buildingArena + " ");
                                                        // A new arena always starts as type 1, named with
                                                        // GameData.sphinxName.
                                                        DBase.setArenaType(1);
                                                        DBase.setArenaTypeName(GameData.sphinxName);
                                                        GameData.applyArenaType(sender);
                                                        // The main world is taken from playerTwo, which was
                                                        // set to the sender above.
                                                        GameData.setMainWorld(GameData.playerTwo.getWorld());
                                                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // getFacing values 1 to 4 pick west, north, east and
                                                                // south. Each records the origin, clears the area
                                                                // and loads the build 44 ticks later, after the
                                                                // clear.
                                                                if (GameData.getFacing() == 1) {
                                                                    GameData.setArenaOrigin("w", GameData.ballSpawn.getWorld(), GameData.ballSpawn.getBlockX(), GameData.ballSpawn.getBlockY(), GameData.ballSpawn.getBlockZ());
                                                                    GameData.clearArena();
                                                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // West offsets from ballSpawn: x - 18, y - 1, z -
                                                                            // 13. The lobby coordinates are passed along. After
                                                                            // the load, the ended and paused flags are set, the
                                                                            // arena is started and overtime is set.
                                                                            Objects.loadArena(plugin, GameData.ballSpawn.getWorld(), GameData.authorName, GameData.ballSpawn.getBlockX() - 18, GameData.ballSpawn.getBlockY() - 1, GameData.ballSpawn.getBlockZ() - 13, true, true, "w", false, false, GameData.getLobbyLocation().getBlockX(), GameData.getLobbyLocation().getBlockY(), GameData.getLobbyLocation().getBlockZ(), false, false);
                                                                            Spaceball.ended = true;
                                                                            Spaceball.paused = true;
                                                                            Spaceball.getInstance().startArena();
                                                                            GameData.overtime = true;
                                                                        }
                                                                    }, 44L);
                                                                }
                                                                if (GameData.getFacing() == 2) {
                                                                    GameData.setArenaOrigin("n", GameData.ballSpawn.getWorld(), GameData.ballSpawn.getBlockX(), GameData.ballSpawn.getBlockY(), GameData.ballSpawn.getBlockZ());
                                                                    GameData.clearArena();
                                                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // North swaps the offsets: x - 13, z - 18, y - 1.
                                                                            Objects.loadArena(plugin, GameData.ballSpawn.getWorld(), GameData.lobbyWorldName, GameData.ballSpawn.getBlockX() - 13, GameData.ballSpawn.getBlockY() - 1, GameData.ballSpawn.getBlockZ() - 18, true, true, "n", false, false, GameData.getLobbyLocation().getBlockX(), GameData.getLobbyLocation().getBlockY(), GameData.getLobbyLocation().getBlockZ(), false, false);
                                                                            Spaceball.ended = true;
                                                                            Spaceball.paused = true;
                                                                            Spaceball.getInstance().startArena();
                                                                            GameData.overtime = true;
                                                                        }
                                                                    }, 44L);
                                                                }
                                                                if (GameData.getFacing() == 3) {
                                                                    GameData.setArenaOrigin("e", GameData.ballSpawn.getWorld(), GameData.ballSpawn.getBlockX(), GameData.ballSpawn.getBlockY(), GameData.ballSpawn.getBlockZ());
                                                                    GameData.clearArena();
                                                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // East starts at ballSpawn's x, with z - 13 and y -
                                                                            // 1.
                                                                            Objects.loadArena(plugin, GameData.ballSpawn.getWorld(), GameData.serverName, GameData.ballSpawn.getBlockX(), GameData.ballSpawn.getBlockY() - 1, GameData.ballSpawn.getBlockZ() - 13, true, true, "e", false, false, GameData.getLobbyLocation().getBlockX(), GameData.getLobbyLocation().getBlockY(), GameData.getLobbyLocation().getBlockZ(), false, false);
                                                                            Spaceball.ended = true;
                                                                            Spaceball.paused = true;
                                                                            Spaceball.getInstance().startArena();
                                                                            GameData.overtime = true;
                                                                        }
                                                                    }, 44L);
                                                                }
                                                                if (GameData.getFacing() == 4) {
                                                                    GameData.setArenaOrigin("s", GameData.ballSpawn.getWorld(), GameData.ballSpawn.getBlockX(), GameData.ballSpawn.getBlockY(), GameData.ballSpawn.getBlockZ());
                                                                    GameData.clearArena();
                                                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // South uses x - 13 and ballSpawn's z, with y - 1.
                                                                            Objects.loadArena(plugin, GameData.ballSpawn.getWorld(), GameData.buildId, GameData.ballSpawn.getBlockX() - 13, GameData.ballSpawn.getBlockY() - 1, GameData.ballSpawn.getBlockZ(), true, true, "s", false, false, GameData.getLobbyLocation().getBlockX(), GameData.getLobbyLocation().getBlockY(), GameData.getLobbyLocation().getBlockZ(), false, false);
                                                                            Spaceball.ended = true;
                                                                            Spaceball.paused = true;
                                                                            Spaceball.getInstance().startArena();
                                                                            GameData.overtime = true;
                                                                        }
                                                                    }, 44L);
                                                                }
                                                                // Both listeners are registered in this task, before
                                                                // the 44-tick load has run.
                                                                Spaceball.pluginManager.registerEvents(plugin.hud, plugin);
                                                                Spaceball.pluginManager.registerEvents(plugin.listeners, plugin);
                                                            }
                                                        }, 0L);
                                                    }
                                                }
                                            }, 0L);
                                            return true;
                                        }
                                        Messenger.sendPrefixedMessage(sender, Msg.tooHigh);
                                        return true;
                                    }
                                    Messenger.sendPrefixedMessage(sender, Msg.ERROR + " " + Msg.tooLow);
                                    return true;
                                }
                                if (GameData.effectB && GameData.soundC) {
                                    Messenger.sendPrefixedMessage(sender, Msg.arenaExists + Msg.arenaExistsHint);
                                    return true;
                                }
                                Messenger.sendPrefixedMessage(sender, Msg.arenaLoading);
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.arenaDeleting);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.createPlayersOnly);
                        return true;
                    }
                    // reloc moves an existing arena to the sender's position. It needs the spawn
                    // world ready (effectB and soundC) and none of the busy flags set: gameEnding,
                    // gameStopping, flagA, flagB and teamOneReady.
                    if (args.length == 1 && (args[0].equalsIgnoreCase("reloc") || args[0].equalsIgnoreCase("relocation"))) {
                        if (GameData.effectB && GameData.soundC) {
                            if (!GameData.gameEnding && !GameData.gameStopping && !GameData.flagA && !GameData.flagB && !GameData.teamOneReady) {
                                if (sender instanceof Player) {
                                    final Player player = (Player) sender;
                                    // The sender must be outside the spawn world, at block Y 1 to
                                    // 189.
                                    if (!player.getWorld().equals(GameData.getSpawnWorld())) {
                                        if (player.getLocation().getBlockY() > 0) {
                                            if (player.getLocation().getBlockY() < 190) {
                                                // flagA is set right after the game is stopped, so a
                                                // second reloc or a type change is refused while
                                                // this one runs.
                                                GameData.stopGame();
                                                GameData.flagA = true;
                                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // About one second (20 ticks) later, the player's
                                                        // location at that moment becomes the new spawn. The
                                                        // facing is read, and the arena is relocated and
                                                        // cleared.
                                                        GameData.blueSpawn = player.getLocation();
                                                        GameData.maxPlayers2 = GameData.getPlayerFacing(player);
                                                        GameData.relocateArena();
                                                        GameData.clearArena();
                                                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // 64 ticks after the clear, every main-world player
                                                                // in zone 1 is moved to the new spawn and told. The
                                                                // relocation is then saved and the arena started
                                                                // again.
                                                                Messenger.sendPrefixedMessage(sender, Msg.arenaRelocated);
                                                                for (Player players : GameData.getMainWorld().getPlayers()) {
                                                                    if (Locations.isPlayerInZone1(players)) {
                                                                        players.teleport(GameData.blueSpawn);
                                                                        Messenger.sendPrefixedMessage(players, players.getDisplayName() + GameData.baseColor() + ", " + Msg.playerRelocated);
                                                                    }
                                                                }
                                                                DBase.saveRelocation();
                                                                GameData.playerOne = (Player) sender;
                                                                GameData.player = (Player) sender;
                                                                SpaceballRun.setRunning(true);
                                                                Spaceball.getInstance().startArena();
                                                            }
                                                        }, 64L);
                                                    }
                                                }, 20L);
                                                return true;
                                            }
                                            Messenger.sendPrefixedMessage(sender, Msg.tooHigh);
                                            return true;
                                        }
                                        Messenger.sendPrefixedMessage(sender, Msg.ERROR + " " + Msg.tooLow);
                                        return true;
                                    }
                                    Messenger.sendPrefixedMessage(sender, Msg.relocInSpaceWorld);
                                    return true;
                                }
                                Messenger.sendPrefixedMessage(sender, Msg.playersOnly);
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                        return true;
                    }
                    // delete needs a player. Lobby tasks are stopped before any other check, even
                    // when the delete is then refused.
                    if (args.length == 1 && args[0].equalsIgnoreCase("delete")) {
                        if (sender instanceof Player) {
                            GameData.stopLobbyTasks();
                            // While gameStopping is set, a delete is already in progress, so the
                            // command stops.
                            if (GameData.gameStopping) {
                                Messenger.sendPrefixedMessage(sender, Msg.deleteInProgress);
                                return true;
                            }
                            if (GameData.configFile.exists()) {
                                if (GameData.effectA) {
                                    // An arena that is not global is switched to global first,
                                    // with a lighting updater on the main world.
                                    GameData.effectC = true;
                                    if (!GameData.finalPhaseActive) {
                                        GameData.finalPhaseActive = true;
                                        DBase.setGlobal(true);
                                        Spaceball.setLightingUpdate(CBUpdate.create(plugin, GameData.getMainWorld()));
                                        Spaceball.getLightingUpdate().setRelighting(BUpdate.Relighting.IMMEDIATE);
                                        Spaceball.getLightingUpdate().setDelay(2L, TimeUnit.MILLISECONDS);
                                    }
                                    // The arena is cleared now, and the teardown runs 44 ticks
                                    // later.
                                    GameData.clearArena();
                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                        @Override
                                        public void run() {
                                            GameData.playerOne = (Player) sender;
                                            GameData.player = (Player) sender;
                                            // A GameInitGuard listener is registered, four
                                            // scheduled tasks are cancelled and the space world
                                            // state is reset, all before the game is stopped.
                                            GameData.redReady = true;
                                            Spaceball.initGuard = new GameInitGuard();
                                            GameData.ballMoving = true;
                                            Spaceball.pluginManager.registerEvents(Spaceball.initGuard, plugin);
                                            Bukkit.getScheduler().cancelTask(SpaceWorldDrop.taskId);
                                            Bukkit.getScheduler().cancelTask(GameLobby.clockTaskId);
                                            Bukkit.getScheduler().cancelTask(GameLobby.signTimerTaskId);
                                            Bukkit.getScheduler().cancelTask(GameData.scoreLimit);
                                            GameData.flagC = false;
                                            GameSpaceWorld.resetArenaState();
                                            GameData.stopGame();
                                            // The storage delete is wrapped so that an exception
                                            // is logged at SEVERE. The deleted reply below is sent
                                            // either way.
                                            try {
                                                GameData.gameEnding = true;
                                                Messenger.sendPrefixedMessage(sender, Msg.deletingArena);
                                                DBase.deleteArena();
                                                GameData.flagD = true;
                                                GameData.soundA = false;
                                            } catch (Exception ex) {
                                                Logger.getLogger(Spaceball.class.getName()).log(Level.SEVERE, null, ex);
                                            }
                                            Messenger.sendPrefixedMessage(sender, Msg.arenaDeleted);
                                            GameData.setSpaceSpawn(new Location(Bukkit.getWorld(GameData.getSpawnWorldName()), 0.0, 0.0, 0.0));
                                            // Three ticks later, the global flag is set again and
                                            // the arena is started.
                                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                @Override
                                                public void run() {
                                                    GameData.finalPhaseActive = true;
                                                    Spaceball.getInstance().startArena();
                                                }
                                            }, 3L);
                                        }
                                    }, 44L);
                                    return true;
                                }
                                Messenger.sendPrefixedMessage(sender, Msg.notReady);
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.nothingToDelete);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.deletePlayersOnly);
                        return true;
                    }
                    // reset moves everyone in the spawn world's space area to the main world, then
                    // wipes the stored and in-memory statistics.
                    if (args.length == 1 && args[0].equalsIgnoreCase("reset")) {
                        if (GameData.configFile.exists()) {
                            if (GameData.effectA) {
                                if (GameData.getSpawnWorld().getPlayers().size() > 0) {
                                    Location rspawn = GameData.getMainWorld().getSpawnLocation();
                                    for (Player players : GameData.getSpawnWorld().getPlayers()) {
                                        if (Locations.isInSpaceArea(players)) {
                                            Location oldLocation = players.getLocation();
                                            // The target is near the main world's spawn: randomInt
                                            // gets bounds 5 blocks either side for x and z, and
                                            // from spawn level to 3 above for y. With a spawn at
                                            // 100, 64, -20, the bounds are 95 and 105, 64 and 67,
                                            // and -25 and -15.
                                            Location teleTo = new Location(GameData.getMainWorld(), GameData.randomInt(rspawn.getBlockX() - 5, rspawn.getBlockX() + 5), GameData.randomInt(rspawn.getBlockY(), rspawn.getBlockY() + 3), GameData.randomInt(rspawn.getBlockZ() - 5, rspawn.getBlockZ() + 5));
                                            oldLocation.getWorld().playSound(oldLocation, Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
                                            for (int i = 0; i <= 8; i++) {
                                                oldLocation.getWorld().playEffect(oldLocation, Effect.SMOKE, i);
                                            }
                                            players.teleport(teleTo);
                                            Messenger.sendPrefixedMessage(players, Msg.teleportedTo + " " + ChatColor.GREEN + ChatColor.BOLD + GameData.getMainWorldName() + GameData.baseColor() + "!");
                                            teleTo.getWorld().playSound(teleTo, Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
                                            for (int i = 0; i <= 8; i++) {
                                                teleTo.getWorld().playEffect(teleTo, Effect.SMOKE, i);
                                            }
                                        }
                                    }
                                }
                                // DBase.resetStats clears the stored statistics first. Then each
                                // in-game, joined, left, hit and shot collection in memory is
                                // emptied.
                                DBase.resetStats(sender);
                                GameData.inGameBlue.clear();
                                GameData.inGameRed.clear();
                                GameData.blueJoined.clear();
                                GameData.redJoined.clear();
                                GameData.leftPlayers.clear();
                                GameData.lastHits.clear();
                                GameData.lastShooters.clear();
                                GameData.lastAssists.clear();
                                GameData.blueHitCounts.clear();
                                GameData.redHitCounts.clear();
                                GameData.shotCounts.clear();
                                GameData.blueShotCounts.clear();
                                GameData.redShotCounts.clear();
                                GameData.blueShotCounts.clear();
                                Messenger.sendPrefixedMessage(sender, Msg.statsReset);
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.arenaMissing);
                        return true;
                    }
                    // global loads or unloads the spawn world, depending on DBase.getOg.
                    if (args.length == 1 && args[0].equalsIgnoreCase("global")) {
                        if (!GameData.configFile.exists()) {
                            Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                            return true;
                        }
                        if (GameData.effectA) {
                            // Either direction needs an idle world: effectB, soundC and loading
                            // set, and overtime, gameEnding, gameStopping, flagA, flagB,
                            // teamOneReady and worldBusy all clear. Otherwise the progress figure
                            // is shown.
                            if (GameData.effectB && GameData.soundC && GameData.loading && !GameData.overtime && !GameData.gameEnding
                                    && !GameData.gameStopping && !GameData.flagA && !GameData.flagB && !GameData.teamOneReady && !GameData.worldBusy) {
                                // When getOg is true, the world is unloaded.
                                if (DBase.getOg()) {
                                    GameData.lastSender = sender;
                                    // Lobby and game tasks are stopped before any world work.
                                    GameData.stopLobbyTasks();
                                    GameData.stopGameTasks();
                                    // When not loading, and effectB is set or blueFlags has
                                    // entries, two tasks are cancelled and the round and lock
                                    // flags are cleared.
                                    if (!GameData.loading && (GameData.effectB || GameData.blueFlags.size() > 0)) {
                                        Bukkit.getScheduler().cancelTask(GameData.arenaIndex);
                                        Bukkit.getScheduler().cancelTask(GameData.scoreLimit);
                                        GameData.blueFlags.clear();
                                        GameData.redSaves.clear();
                                        GameData.blueSaves.clear();
                                        GameData.redStreaks.clear();
                                        GameData.blueStreaks.clear();
                                        Spaceball.locked = false;
                                        GameData.flagBFull = false;
                                        GameData.flagCFull = false;
                                        GameData.flagDFull = false;
                                        GameData.boxActive = false;
                                        GameData.roundPaused = false;
                                        GameData.sandBaseActive = false;
                                        GameData.effectE = false;
                                        GameData.loading = false;
                                        GameData.teamTwoReady = false;
                                        Spaceball.locked = false;
                                        GameData.gameStarted = false;
                                        GameData.effectC = false;
                                        GameData.soundA = false;
                                    }
                                    // Players are kicked and entities cleared before the arena is
                                    // stopped and the world unloaded, with saving following the
                                    // world's auto-save setting. After that, the arena data,
                                    // portals and recipes go, global mode is turned off and the DB
                                    // connection is closed.
                                    Messenger.sendPrefixedMessage(sender, Msg.unloadingWorld + " " + ChatColor.YELLOW + ChatColor.BOLD + GameData.getSpawnWorldName() + GameData.baseColor());
                                    GameData.kickAllPlayers();
                                    GameData.clearEntities();
                                    Bukkit.getScheduler().cancelTask(GameData.shotsTeamTwo);
                                    Spaceball.getInstance().stopArena();
                                    Bukkit.getServer().unloadWorld(GameData.getSpawnWorld(), GameData.getSpawnWorld().isAutoSave());
                                    GameData.unloadArena();
                                    GameData.disablePortals();
                                    GameRecipes.removeProjectileRecipes();
                                    DBase.setGlobal(false);
                                    for (Player player : GameData.getMainWorld().getPlayers()) {
                                        GameName.refreshName(player);
                                    }
                                    DBase.closeConnection();
                                    // The lobby sign is switched to the offline text.
                                    GameLobby.scheduleSignUpdate("", "\u00a77\u00a7l" + Msg.lobbyOffline, "", "\u00a7c     \u00a79");
                                    Messenger.sendPrefixedMessage(sender, Msg.worldUnloaded + " " + ChatColor.YELLOW + ChatColor.BOLD + GameData.getSpawnWorldName() + GameData.baseColor() + " " + Msg.unloadedSuffix);
                                    System.gc();
                                    return true;
                                }
                                // Loading needs a config file larger than 100000 bytes. A smaller
                                // file gets the two too-small messages.
                                if (GameData.configFile.exists() && GameData.configFile.length() > 100000L) {
                                    GameData.stopGameTasks();
                                    // loading ends up true only when no chunks are pending.
                                    GameData.loading = false;
                                    if (GameData.pendingChunks == 0) {
                                        GameData.loading = true;
                                    }
                                    GameData.lastSender = sender;
                                    if (sender != null) {
                                        Messenger.sendPrefixedMessage(sender, Msg.loadingWorld + " " + ChatColor.YELLOW + ChatColor.BOLD + GameData.getSpawnWorldName() + GameData.baseColor());
                                    }
                                    // An existing world is loaded through createWorld. A missing
                                    // one is generated after the round and lock flags are reset
                                    // under locationLock.
                                    if (Spaceball.getWorldUtils().worldExists(GameData.getSpawnWorldName())) {
                                        Spaceball.getWorldUtils().createWorld(GameData.getSpawnWorldName());
                                    } else {
                                        if (sender != null) {
                                            Messenger.sendPrefixedMessage(sender, Msg.generatingWorld + " " + ChatColor.YELLOW + ChatColor.BOLD + GameData.getSpawnWorldName());
                                        }
                                        synchronized (GameData.locationLock) {
                                            Spaceball.active = true;
                                            GameData.matchOver = true;
                                            GameData.blueFlags.clear();
                                            GameData.redSaves.clear();
                                            GameData.blueSaves.clear();
                                            GameData.redStreaks.clear();
                                            GameData.blueStreaks.clear();
                                            Spaceball.locked = false;
                                            GameData.flagBFull = false;
                                            GameData.flagCFull = false;
                                            GameData.flagDFull = false;
                                            GameData.boxActive = false;
                                            GameData.roundPaused = false;
                                            GameData.sandBaseActive = false;
                                            GameData.effectE = false;
                                            GameData.loading = false;
                                            GameData.gameRunning = true;
                                            GameData.overtime = true;
                                            Spaceball.locked = false;
                                            GameData.gameStarted = false;
                                            GameData.effectC = false;
                                            GameData.soundA = false;
                                        }
                                        Spaceball.getWorldUtils().createWorld(GameData.getSpawnWorldName());
                                    }
                                    // On the next tick, global mode is set, reloading is set, the
                                    // plugin's onEnable runs again, the arena is loaded, and the
                                    // portals follow the stored setting.
                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                        @Override
                                        public void run() {
                                            GameData.sphinxActive = true;
                                            DBase.setGlobal(true);
                                            GameData.reloading = true;
                                            Spaceball.getInstance().onEnable();
                                            GameData.loadArena();
                                            if (!DBase.isPortsEnabled()) {
                                                GameData.disablePortals();
                                            } else {
                                                GameData.enablePortals();
                                            }
                                            if (sender != null) {
                                                Messenger.sendPrefixedMessage(sender, Msg.worldLoading + " " + ChatColor.YELLOW + ChatColor.BOLD + GameData.getSpawnWorldName() + GameData.baseColor() + "...");
                                            }
                                        }
                                    }, 0L);
                                    GameLobby.showLobbySign();
                                    return true;
                                }
                                Messenger.sendStrippedMessage(sender, Messenger.getPrefix() + " " + Msg.globalTooSmall);
                                Messenger.sendStrippedMessage(sender, Messenger.getPrefix() + " " + Msg.globalTooSmallHint);
                                return true;
                            }
                            // A busy world gets the progress figure, using the same formula and
                            // clamp as /sb tp.
                            if (GameData.roundNumber > 0) {
                                int percentage = 100 - GameData.blueFlags.size() * 100 / GameData.roundNumber;
                                if (percentage < 0) {
                                    percentage = 0;
                                }
                                if (GameData.effectD && !GameData.overtime) {
                                    Messenger.sendPrefixedMessage(sender, Msg.progressLoading + " " + percentage + "%");
                                }
                                if (!GameData.effectD || GameData.overtime) {
                                    Messenger.sendPrefixedMessage(sender, Msg.progressUnloading + " " + percentage + "%");
                                }
                            }
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.notReady);
                    }
                    // The console gets a literal "[SpaceBall] " start instead of the player
                    // prefix. The palette shows 0 for automatic and 1 to 14 as coloured dots, and
                    // a trailing "+" asks for italic.
                    if (args.length == 1 && args[0].equalsIgnoreCase("color")) {
                        String messageStart;
                        if (sender instanceof Player) {
                            messageStart = Messenger.getPrefix();
                        } else {
                            messageStart = "[SpaceBall] ";
                        }
                        if (GameData.configFile.exists()) {
                            if (GameData.effectA) {
                                Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + "/sb color <number> - " + Msg.colorUsage);
                                Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     0 (" + Msg.AUTO + "), 1 (" + ChatColor.WHITE + "\u25cf" + GameData.baseColor() + "), 2 (" + ChatColor.GRAY + "\u25cf" + GameData.baseColor() + "), 3 (" + ChatColor.DARK_RED + "\u25cf" + GameData.baseColor() + "), 4 (" + ChatColor.RED + "\u25cf" + GameData.baseColor() + "), 5 (" + ChatColor.GOLD + "\u25cf" + GameData.baseColor() + "), 6 (" + ChatColor.YELLOW + "\u25cf" + GameData.baseColor() + "), 7 (" + ChatColor.DARK_GREEN + "\u25cf" + GameData.baseColor() + "), 8 (" + ChatColor.GREEN + "\u25cf" + GameData.baseColor() + ")");
                                Messenger.sendStrippedMessage(sender, GameData.baseColor() + "     9 (" + ChatColor.AQUA + "\u25cf" + GameData.baseColor() + "), 10 (" + ChatColor.DARK_AQUA + "\u25cf" + GameData.baseColor() + "), 11 (" + ChatColor.DARK_BLUE + "\u25cf" + GameData.baseColor() + "), 12 (" + ChatColor.BLUE + "\u25cf" + GameData.baseColor() + "), 13 (" + ChatColor.LIGHT_PURPLE + "\u25cf" + GameData.baseColor() + "), 14 (" + ChatColor.DARK_PURPLE + "\u25cf" + GameData.baseColor() + "),\n      <number> + (" + ChatColor.ITALIC + Msg.italicLabel + GameData.baseColor() + ")");
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.arenaMissing);
                        return true;
                    }
                    // Two arguments set a plain colour, and three with "+" as the last set it
                    // italic, so "/sb color 5 +" gives gold italic. Anything else, including "0
                    // +", falls through to the palette at the end.
                    if (args.length == 2 && args[0].equalsIgnoreCase("color")
                            || args.length == 3 && args[0].equalsIgnoreCase("color") && args[2].equalsIgnoreCase("+")) {
                        if (GameData.configFile.exists()) {
                            if (GameData.effectA) {
                                String messageStart;
                                if (sender instanceof Player) {
                                    messageStart = Messenger.getPrefix();
                                } else {
                                    messageStart = "[SpaceBall] ";
                                }
                                // 0 is automatic: index 0 is stored, italic is cleared and
                                // applyAutoColor applies it. A second 0 only reports that
                                // automatic is already set.
                                if (args.length == 2 && args[1].equalsIgnoreCase("0")) {
                                    if (DBase.getColorIndex() != 0) {
                                        DBase.setColorIndex(0);
                                        DBase.setColorItalic(false);
                                        GameData.applyAutoColor(sender, true);
                                    } else {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorAutoAlready);
                                    }
                                    return true;
                                }
                                // Each colour compares both the stored index and the italic flag,
                                // so setting plain white after white italic counts as a change,
                                // not a repeat.
                                if (args.length == 2 && args[1].equalsIgnoreCase("1")) {
                                    if (DBase.getColorIndex() == 1 && !DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorWhiteAlready);
                                    } else {
                                        // Concatenating with "" turns the ChatColor into its code
                                        // string. The index and italic flag are stored and the
                                        // text colour is set. Messenger.refreshPrefix then runs
                                        // after setTextColor, so it reads the new colour.
                                        String color = "" + ChatColor.WHITE;
                                        DBase.setColorIndex(1);
                                        DBase.setColorItalic(false);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorWhiteSet);
                                    }
                                    return true;
                                }
                                if (args.length == 3 && args[1].equalsIgnoreCase("1")) {
                                    if (DBase.getColorIndex() == 1 && DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorWhiteAlready);
                                    } else {
                                        // The italic code is appended after the colour code,
                                        // because in Minecraft a colour code resets any formatting
                                        // that comes before it.
                                        String color = "" + ChatColor.WHITE + ChatColor.ITALIC;
                                        DBase.setColorIndex(1);
                                        DBase.setColorItalic(true);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorWhiteSet);
                                    }
                                    return true;
                                }
                                // Grey follows the same steps as white, with index 2.
                                if (args.length == 2 && args[1].equalsIgnoreCase("2")) {
                                    if (DBase.getColorIndex() == 2 && !DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorGrayAlready);
                                    } else {
                                        String color = "" + ChatColor.GRAY;
                                        DBase.setColorIndex(2);
                                        DBase.setColorItalic(false);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorGraySet);
                                    }
                                    return true;
                                }
                                // Grey italic: index 2 with the italic flag set.
                                if (args.length == 3 && args[1].equalsIgnoreCase("2")) {
                                    if (DBase.getColorIndex() == 2 && DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorGrayAlready);
                                    } else {
                                        String color = "" + ChatColor.GRAY + ChatColor.ITALIC;
                                        DBase.setColorIndex(2);
                                        DBase.setColorItalic(true);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorGraySet);
                                    }
                                    return true;
                                }
                                // Dark red, index 3.
                                if (args.length == 2 && args[1].equalsIgnoreCase("3")) {
                                    if (DBase.getColorIndex() == 3 && !DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorDarkRedAlready);
                                    } else {
                                        String color = "" + ChatColor.DARK_RED;
                                        DBase.setColorIndex(3);
                                        DBase.setColorItalic(false);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorDarkRedSet);
                                    }
                                    return true;
                                }
                                if (args.length == 3 && args[1].equalsIgnoreCase("3")) {
                                    if (DBase.getColorIndex() == 3 && DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorDarkRedAlready);
                                    } else {
                                        String color = "" + ChatColor.DARK_RED + ChatColor.ITALIC;
                                        DBase.setColorIndex(3);
                                        DBase.setColorItalic(true);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorDarkRedSet);
                                    }
                                    return true;
                                }
                                // Red, index 4.
                                if (args.length == 2 && args[1].equalsIgnoreCase("4")) {
                                    if (DBase.getColorIndex() == 4 && !DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorRedAlready);
                                    } else {
                                        String color = "" + ChatColor.RED;
                                        DBase.setColorIndex(4);
                                        DBase.setColorItalic(false);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorRedSet);
                                    }
                                    return true;
                                }
                                if (args.length == 3 && args[1].equalsIgnoreCase("4")) {
                                    if (DBase.getColorIndex() == 4 && DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorRedAlready);
                                    } else {
                                        String color = "" + ChatColor.RED + ChatColor.ITALIC;
                                        DBase.setColorIndex(4);
                                        DBase.setColorItalic(true);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorRedSet);
                                    }
                                    return true;
                                }
                                // Gold, index 5.
                                if (args.length == 2 && args[1].equalsIgnoreCase("5")) {
                                    if (DBase.getColorIndex() == 5 && !DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorGoldAlready);
                                    } else {
                                        String color = "" + ChatColor.GOLD;
                                        DBase.setColorIndex(5);
                                        DBase.setColorItalic(false);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorGoldSet);
                                    }
                                    return true;
                                }
                                if (args.length == 3 && args[1].equalsIgnoreCase("5")) {
                                    if (DBase.getColorIndex() == 5 && DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorGoldAlready);
                                    } else {
                                        String color = "" + ChatColor.GOLD + ChatColor.ITALIC;
                                        DBase.setColorIndex(5);
                                        DBase.setColorItalic(true);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorGoldSet);
                                    }
                                    return true;
                                }
                                // Yellow, index 6.
                                if (args.length == 2 && args[1].equalsIgnoreCase("6")) {
                                    if (DBase.getColorIndex() == 6 && !DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorYellowAlready);
                                    } else {
                                        String color = "" + ChatColor.YELLOW;
                                        DBase.setColorIndex(6);
                                        DBase.setColorItalic(false);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorYellowSet);
                                    }
                                    return true;
                                }
                                if (args.length == 3 && args[1].equalsIgnoreCase("6")) {
                                    if (DBase.getColorIndex() == 6 && DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorYellowAlready);
                                    } else {
                                        String color = "" + ChatColor.YELLOW + ChatColor.ITALIC;
                                        DBase.setColorIndex(6);
                                        DBase.setColorItalic(true);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorYellowSet);
                                    }
                                    return true;
                                }
                                // Dark green, index 7.
                                if (args.length == 2 && args[1].equalsIgnoreCase("7")) {
                                    if (DBase.getColorIndex() == 7 && !DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorDarkGreenAlready);
                                    } else {
                                        String color = "" + ChatColor.DARK_GREEN;
                                        DBase.setColorIndex(7);
                                        DBase.setColorItalic(false);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorDarkGreenSet);
                                    }
                                    return true;
                                }
                                if (args.length == 3 && args[1].equalsIgnoreCase("7")) {
                                    if (DBase.getColorIndex() == 7 && DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorDarkGreenAlready);
                                    } else {
                                        String color = "" + ChatColor.DARK_GREEN + ChatColor.ITALIC;
                                        DBase.setColorIndex(7);
                                        DBase.setColorItalic(true);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorDarkGreenSet);
                                    }
                                    return true;
                                }
                                // Green, index 8.
                                if (args.length == 2 && args[1].equalsIgnoreCase("8")) {
                                    if (DBase.getColorIndex() == 8 && !DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorGreenAlready);
                                    } else {
                                        String color = "" + ChatColor.GREEN;
                                        DBase.setColorIndex(8);
                                        DBase.setColorItalic(false);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorGreenSet);
                                    }
                                    return true;
                                }
                                if (args.length == 3 && args[1].equalsIgnoreCase("8")) {
                                    if (DBase.getColorIndex() == 8 && DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorGreenAlready);
                                    } else {
                                        String color = "" + ChatColor.GREEN + ChatColor.ITALIC;
                                        DBase.setColorIndex(8);
                                        DBase.setColorItalic(true);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorGreenSet);
                                    }
                                    return true;
                                }
                                // Aqua, index 9.
                                if (args.length == 2 && args[1].equalsIgnoreCase("9")) {
                                    if (DBase.getColorIndex() == 9 && !DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorAquaAlready);
                                    } else {
                                        String color = "" + ChatColor.AQUA;
                                        DBase.setColorIndex(9);
                                        DBase.setColorItalic(false);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorAquaSet);
                                    }
                                    return true;
                                }
                                if (args.length == 3 && args[1].equalsIgnoreCase("9")) {
                                    if (DBase.getColorIndex() == 9 && DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorAquaAlready);
                                    } else {
                                        String color = "" + ChatColor.AQUA + ChatColor.ITALIC;
                                        DBase.setColorIndex(9);
                                        DBase.setColorItalic(true);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorAquaSet);
                                    }
                                    return true;
                                }
                                // Dark aqua, index 10.
                                if (args.length == 2 && args[1].equalsIgnoreCase("10")) {
                                    if (DBase.getColorIndex() == 10 && !DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorDarkAquaAlready);
                                    } else {
                                        String color = "" + ChatColor.DARK_AQUA;
                                        DBase.setColorIndex(10);
                                        DBase.setColorItalic(false);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorDarkAquaSet);
                                    }
                                    return true;
                                }
                                if (args.length == 3 && args[1].equalsIgnoreCase("10")) {
                                    if (DBase.getColorIndex() == 10 && DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorDarkAquaAlready);
                                    } else {
                                        String color = "" + ChatColor.DARK_AQUA + ChatColor.ITALIC;
                                        DBase.setColorIndex(10);
                                        DBase.setColorItalic(true);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorDarkAquaSet);
                                    }
                                    return true;
                                }
                                // Dark blue, index 11.
                                if (args.length == 2 && args[1].equalsIgnoreCase("11")) {
                                    if (DBase.getColorIndex() == 11 && !DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorDarkBlueAlready);
                                    } else {
                                        String color = "" + ChatColor.DARK_BLUE;
                                        DBase.setColorIndex(11);
                                        DBase.setColorItalic(false);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorDarkBlueSet);
                                    }
                                    return true;
                                }
                                if (args.length == 3 && args[1].equalsIgnoreCase("11")) {
                                    if (DBase.getColorIndex() == 11 && DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorDarkBlueAlready);
                                    } else {
                                        String color = "" + ChatColor.DARK_BLUE + ChatColor.ITALIC;
                                        DBase.setColorIndex(11);
                                        DBase.setColorItalic(true);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorDarkBlueSet);
                                    }
                                    return true;
                                }
                                // Blue, index 12.
                                if (args.length == 2 && args[1].equalsIgnoreCase("12")) {
                                    if (DBase.getColorIndex() == 12 && !DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorBlueAlready);
                                    } else {
                                        String color = "" + ChatColor.BLUE;
                                        DBase.setColorIndex(12);
                                        DBase.setColorItalic(false);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorBlueSet);
                                    }
                                    return true;
                                }
                                if (args.length == 3 && args[1].equalsIgnoreCase("12")) {
                                    if (DBase.getColorIndex() == 12 && DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorBlueAlready);
                                    } else {
                                        String color = "" + ChatColor.BLUE + ChatColor.ITALIC;
                                        DBase.setColorIndex(12);
                                        DBase.setColorItalic(true);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorBlueSet);
                                    }
                                    return true;
                                }
                                // Light purple, index 13.
                                if (args.length == 2 && args[1].equalsIgnoreCase("13")) {
                                    if (DBase.getColorIndex() == 13 && !DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorLightPurpleAlready);
                                    } else {
                                        String color = "" + ChatColor.LIGHT_PURPLE;
                                        DBase.setColorIndex(13);
                                        DBase.setColorItalic(false);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorLightPurpleSet);
                                    }
                                    return true;
                                }
                                if (args.length == 3 && args[1].equalsIgnoreCase("13")) {
                                    if (DBase.getColorIndex() == 13 && DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorLightPurpleAlready);
                                    } else {
                                        String color = "" + ChatColor.LIGHT_PURPLE + ChatColor.ITALIC;
                                        DBase.setColorIndex(13);
                                        DBase.setColorItalic(true);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorLightPurpleSet);
                                    }
                                    return true;
                                }
                                // Dark purple, index 14, the last value in the palette.
                                if (args.length == 2 && args[1].equalsIgnoreCase("14")) {
                                    if (DBase.getColorIndex() == 14 && !DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorDarkPurpleAlready);
                                    } else {
                                        String color = "" + ChatColor.DARK_PURPLE;
                                        DBase.setColorIndex(14);
                                        DBase.setColorItalic(false);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorDarkPurpleSet);
                                    }
                                    return true;
                                }
                                if (args.length == 3 && args[1].equalsIgnoreCase("14")) {
                                    if (DBase.getColorIndex() == 14 && DBase.isColorItalic()) {
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorDarkPurpleAlready);
                                    } else {
                                        String color = "" + ChatColor.DARK_PURPLE + ChatColor.ITALIC;
                                        DBase.setColorIndex(14);
                                        DBase.setColorItalic(true);
                                        GameData.setTextColor(color);
                                        Messenger.refreshPrefix();
                                        Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + Msg.colorDarkPurpleSet);
                                    }
                                    return true;
                                }
                                // Any number outside 0 to 14, any text, or "0 +" gets the usage
                                // line and the palette again.
                                Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + "/sb color <number> - " + Msg.colorUsage);
                                Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + "0 (" + Msg.AUTO + "), 1 (" + ChatColor.WHITE + "\u25cf" + GameData.baseColor() + "), 2 (" + ChatColor.GRAY + "\u25cf" + GameData.baseColor() + "), 3 (" + ChatColor.DARK_RED + "\u25cf" + GameData.baseColor() + "), 4 (" + ChatColor.RED + "\u25cf" + GameData.baseColor() + "), 5 (" + ChatColor.GOLD + "\u25cf" + GameData.baseColor() + "), 6 (" + ChatColor.YELLOW + "\u25cf" + GameData.baseColor() + "), 7 (" + ChatColor.DARK_GREEN + "\u25cf" + GameData.baseColor() + "), 8 (" + ChatColor.GREEN + "\u25cf" + GameData.baseColor() + ")");
                                Messenger.sendStrippedMessage(sender, messageStart + GameData.baseColor() + "9 (" + ChatColor.AQUA + "\u25cf" + GameData.baseColor() + "), 10 (" + ChatColor.DARK_AQUA + "\u25cf" + GameData.baseColor() + "), 11 (" + ChatColor.DARK_BLUE + "\u25cf" + GameData.baseColor() + "), 12 (" + ChatColor.BLUE + "\u25cf" + GameData.baseColor() + "), 13 (" + ChatColor.LIGHT_PURPLE + "\u25cf" + GameData.baseColor() + "), 14 (" + ChatColor.DARK_PURPLE + "\u25cf" + GameData.baseColor() + "),\n      <number> + (" + ChatColor.ITALIC + Msg.italicLabel + GameData.baseColor() + ")");
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.arenaMissing);
                        return true;
                    }
                    // Shows the current type and the five choices. While the game is stopping or
                    // ending, the arena-not-created message is sent instead.
                    if (args.length == 1 && args[0].equalsIgnoreCase("type")) {
                        if (GameData.configFile.exists()) {
                            if (GameData.effectA) {
                                if (!GameData.gameStopping && !GameData.gameEnding) {
                                    Messenger.sendPrefixedMessage(sender, "/type <number> - " + Msg.typeCurrent + " " + DBase.getArenaType() + GameData.baseColor() + " (" + DBase.getArenaTypeName() + GameData.baseColor() + "). " + Msg.typeChoose + "\n      1 (" + GameData.sphinxName + GameData.baseColor() + "), 2 (" + GameData.boxName + GameData.baseColor() + "), 3 (" + GameData.towerName + GameData.baseColor() + "),\n      " + "4 (" + GameData.title + GameData.baseColor() + "), 5 (" + GameData.cubeName + GameData.baseColor() + ")");
                                    return true;
                                }
                                Messenger.sendPrefixedMessage(sender, Msg.arenaNotCreated);
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.arenaMissing);
                        return true;
                    }
                    // Changes the arena type. It needs effectB, and none of teamOneReady, flagA or
                    // flagB may be set.
                    if (args.length == 2 && args[0].equalsIgnoreCase("type")) {
                        if (GameData.configFile.exists()) {
                            if (GameData.effectA) {
                                if (!GameData.gameStopping && !GameData.gameEnding) {
                                    if (GameData.effectB) {
                                        if (!GameData.teamOneReady && !GameData.flagA && !GameData.flagB) {
                                            synchronized (GameData.locationLock) {
                                                // A player is kept in GameData.player with
                                                // lastSender cleared, and the console goes in
                                                // lastSender with player cleared, so exactly one
                                                // slot names who asked.
                                                if (sender instanceof Player) {
                                                    GameData.player = (Player) sender;
                                                    GameData.lastSender = null;
                                                } else {
                                                    GameData.lastSender = sender;
                                                    GameData.player = null;
                                                }
                                                // Each type from 1 to 5 works the same way. Asking
                                                // for the current type only reports it. Otherwise
                                                // teamOneReady is set, which makes further type and
                                                // reloc commands refuse, the arena is cleared, and
                                                // 44 ticks later the type is stored, applied and the
                                                // gates rebuilt.
                                                if (args[1].equalsIgnoreCase("1")) {
                                                    if (DBase.getArenaType() == 1) {
                                                        Messenger.sendPrefixedMessage(sender, GameData.sphinxName + GameData.baseColor() + " " + Msg.typeAlreadySet);
                                                        return true;
                                                    }
                                                    GameData.teamOneReady = true;
                                                    GameData.clearArena();
                                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Messenger.sendPrefixedMessage(sender, Msg.typeChanged + " " + GameData.sphinxName + GameData.baseColor() + "!");
                                                            DBase.setArenaType(1);
                                                            DBase.setArenaTypeName(GameData.sphinxName);
                                                            GameData.applyArenaType(sender);
                                                            DBase.commitAndClose();
                                                            GameData.rebuildGates();
                                                            setColor(1);
                                                            GameData.isReady = true;
                                                        }
                                                    }, 44L);
                                                    return true;
                                                }
                                                // Type 2, the same steps with GameData.boxName.
                                                if (args[1].equalsIgnoreCase("2")) {
                                                    if (DBase.getArenaType() == 2) {
                                                        Messenger.sendPrefixedMessage(sender, GameData.boxName + GameData.baseColor() + " " + Msg.typeAlreadySet);
                                                        return true;
                                                    }
                                                    GameData.teamOneReady = true;
                                                    GameData.clearArena();
                                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Messenger.sendPrefixedMessage(sender, Msg.typeChanged + " " + GameData.boxName + GameData.baseColor() + "!");
                                                            DBase.setArenaType(2);
                                                            DBase.setArenaTypeName(GameData.boxName);
                                                            GameData.applyArenaType(sender);
                                                            DBase.commitAndClose();
                                                            GameData.rebuildGates();
                                                            setColor(2);
                                                            GameData.isReady = true;
                                                        }
                                                    }, 44L);
                                                    return true;
                                                }
                                                // Type 3, with GameData.towerName.
                                                if (args[1].equalsIgnoreCase("3")) {
                                                    if (DBase.getArenaType() == 3) {
                                                        Messenger.sendPrefixedMessage(sender, GameData.towerName + GameData.baseColor() + " " + Msg.typeAlreadySet);
                                                        return true;
                                                    }
                                                    GameData.teamOneReady = true;
                                                    GameData.clearArena();
                                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Messenger.sendPrefixedMessage(sender, Msg.typeChanged + " " + GameData.towerName + GameData.baseColor() + "!");
                                                            DBase.setArenaType(3);
                                                            DBase.setArenaTypeName(GameData.towerName);
                                                            GameData.applyArenaType(sender);
                                                            DBase.commitAndClose();
                                                            GameData.rebuildGates();
                                                            setColor(3);
                                                            GameData.isReady = true;
                                                        }
                                                    }, 44L);
                                                    return true;
                                                }
                                                // Type 4, with GameData.title.
                                                if (args[1].equalsIgnoreCase("4")) {
                                                    if (DBase.getArenaType() == 4) {
                                                        Messenger.sendPrefixedMessage(sender, GameData.title + GameData.baseColor() + " " + Msg.typeAlreadySet);
                                                        return true;
                                                    }
                                                    GameData.teamOneReady = true;
                                                    GameData.clearArena();
                                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Messenger.sendPrefixedMessage(sender, Msg.typeChanged + " " + GameData.title + GameData.baseColor() + "!");
                                                            DBase.setArenaType(4);
                                                            DBase.setArenaTypeName(GameData.title);
                                                            GameData.applyArenaType(sender);
                                                            GameData.rebuildGates();
                                                            setColor(4);
                                                            GameData.isReady = true;
                                                        }
                                                    }, 44L);
                                                    return true;
                                                }
                                                // Type 5, with GameData.cubeName.
                                                if (args[1].equalsIgnoreCase("5")) {
                                                    if (DBase.getArenaType() == 5) {
                                                        Messenger.sendPrefixedMessage(sender, GameData.cubeName + GameData.baseColor() + " " + Msg.typeAlreadySet);
                                                        return true;
                                                    }
                                                    GameData.teamOneReady = true;
                                                    GameData.clearArena();
                                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Messenger.sendPrefixedMessage(sender, Msg.typeChanged + " " + GameData.cubeName + GameData.baseColor() + "!");
                                                            DBase.setArenaType(5);
                                                            DBase.setArenaTypeName(GameData.cubeName);
                                                            GameData.applyArenaType(sender);
                                                            GameData.rebuildGates();
                                                            setColor(5);
                                                            GameData.isReady = true;
                                                        }
                                                    }, 44L);
                                                    return true;
                                                }
                                            }
                                            // Any other value, such as "6", shows the usage with
                                            // the current type.
                                            Messenger.sendPrefixedMessage(sender, "/type <number> - " + Msg.typeCurrent + " " + DBase.getArenaType() + GameData.baseColor() + " (" + DBase.getArenaTypeName() + GameData.baseColor() + "). " + Msg.typeChoose + "\n      1 (" + GameData.sphinxName + GameData.baseColor() + "), 2 (" + GameData.boxName + GameData.baseColor() + "), 3 (" + GameData.towerName + GameData.baseColor() + "),\n      " + "4 (" + GameData.title + GameData.baseColor() + "), 5 (" + GameData.cubeName + GameData.baseColor() + ")");
                                            return true;
                                        }
                                        Messenger.sendPrefixedMessage(sender, Msg.notReady);
                                        return true;
                                    }
                                    // With effectB clear, the type cannot be changed.
                                    Messenger.sendPrefixedMessage(sender, Msg.typeWorldMissing);
                                    return true;
                                }
                                // While the game is stopping or ending, the command returns with
                                // no reply.
                                return true;
                            }
                            Messenger.sendPrefixedMessage(sender, Msg.notReady);
                            return true;
                        }
                        Messenger.sendPrefixedMessage(sender, Msg.arenaMissing);
                        return true;
                    }
                    // Diagnostic dump for admins. It sends one message with the sizes and contents
                    // of the lobby, in-game, ready, planet, tourist, spectator, suit, ban and
                    // score collections, plus the sky state and the global flag.
                    if (args.length == 2 && args[0].equalsIgnoreCase("secret") && args[1].equalsIgnoreCase("d")) {
                        int num = 0;
                        for (Player players : GameData.getMainWorld().getPlayers()) {
                            num++;
                        }
                        int num2 = 0;
                        for (Player players : GameData.getMainWorld().getPlayers()) {
                            if (Locations.isInLobbyArea(players)) {
                                num2++;
                            }
                        }
                        Messenger.sendPrefixedMessage(sender, " lobbyblueenter: " + GameData.lobbyBlueEnterCount() + " " + GameData.lobbyBlueEnter + "" + " / lobbyredenter: " + GameData.lobbyRedEnterCount() + " " + GameData.lobbyRedEnter + ""
                                + "\n ingameblue: " + GameData.inGameBlueCount() + "" + GameData.inGameBlue + "" + " / ingamered: " + GameData.inGameRedCount() + "" + GameData.inGameRed + ""
                                + "\n readyPlayerBlue: " + GameData.readyBlueCount() + "" + GameData.readyBlue + "" + " / readyPlayerRed: " + GameData.readyRedCount() + "" + GameData.readyRed + ""
                                + "\n planetplayer: " + GameData.planetPlayerCount() + "" + GameData.planetPlayers + "" + " / tourist: " + GameData.touristCount() + "" + GameData.tourists + "" + " / specs: B " + GameData.blueSpecCount() + " / R " + GameData.redSpecCount()
                                + "\n LOOOOOSE: " + GameData.looseCount() + " / suits: " + GameData.trackedPlayers.size() + " " + GameData.trackedPlayers.toString() + " / " + "Bans: " + GameData.bans.size() + " " + GameData.bans
                                + " / Scores |||||||||||||||||||||||||||||||||||||| " + "\n BlueRoundScores: " + GameData.savedKillCounts.size() + " (" + GameData.savedKillCounts + ") / BlueGameScores: " + GameData.rankA.size() + " (" + GameData.rankA
                                + ") / RedRoundScores: " + GameData.savedBlueKills.size() + " (" + GameData.savedBlueKills + ") / RedGameScores: " + GameData.blueTeam.size() + " (" + GameData.blueTeam + ")"
                                + "\n> IN SKY PLAYERS: " + GameData.getSkyPlayers() + "\n> GameData.getOSWorldsList(): " + GameData.getOSWorldsList().toString()
                                + "\n> getSkyDamage: " + GameData.getEnabled() + "\n getSkyLevel: " + GameData.getStage() + " / GLOBAL: " + GameData.finalPhaseActive);
                        return true;
                    }
                }
            }
            // Reached by any sb command that no branch returned from. This includes a staff
            // subcommand typed by someone without the rights, such as /sb ban from a plain player.
            Messenger.sendPrefixedMessage(sender, Msg.unknownCommand);
        }
        // Also reached, with no reply, when the command name does not start with "sb" or plugin is
        // null.
        return true;
    }

    private static void setColor(int color) {
    }
}
