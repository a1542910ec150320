/*
 * Delivers the plugin's chat lines to players and the console in two ways. The immediate send
 * methods prepend the shared prefix and choose recipients by world, in-game status or zone. The
 * queue methods instead store each message as a set of fields under one unique millisecond key in
 * the static maps. For each of them, every map is filled first, then the key is appended to
 * messageTimes, and then a GameMessage is built for the sender's name. The static plugin reference
 * is set only by the constructor, and every ChatTell and GameMessage call passes it on, so a
 * Messenger must be built before any of those calls.
 */
package ru.obrevia.spaceball;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.obrevia.spaceball.utils.ChatTell1;
import ru.obrevia.spaceball.utils.ChatTell2;
import ru.obrevia.spaceball.utils.ChatTell3;
import ru.obrevia.spaceball.utils.ChatTell4;
import ru.obrevia.spaceball.utils.ChatTell5;
import ru.obrevia.spaceball.utils.Locations;
import ru.obrevia.spaceball.utils.LogDebug;
import ru.obrevia.spaceball.utils.Ranks;

public class Messenger {
    /**
     * Assigned only in the constructor and passed on by every ChatTell and GameMessage call, so
     * those calls receive null until a Messenger has been constructed.
     */
    private static Spaceball plugin;
    /**
     * Read by the team queue methods, which build a GameMessage only for a sender name not in this
     * list; nothing in this class adds to it.
     */
    public static List<String> playerNames = new LinkedList<String>();
    /**
     * Queued message keys in insertion order. The list is synchronized, but the maps keyed by the
     * same values are plain HashMaps, so only the list's own calls are synchronized.
     */
    public static List<Long> messageTimes = Collections.synchronizedList(new ArrayList<Long>());
    /**
     * Each of these eleven maps holds one field of a queued message under the same timestamp key.
     * Every queue method writes all eleven and stores null for unused fields, so their sizes move
     * together.
     */
    public static Map<Long, String> senderNames = new HashMap<Long, String>();
    public static Map<Long, String> prefixes = new HashMap<Long, String>();
    public static Map<Long, String> textPart0 = new HashMap<Long, String>();
    public static Map<Long, String> textPart1 = new HashMap<Long, String>();
    public static Map<Long, String> textPart2 = new HashMap<Long, String>();
    public static Map<Long, String> textPart3 = new HashMap<Long, String>();
    public static Map<Long, String> textPart4 = new HashMap<Long, String>();
    public static Map<Long, Sound> soundTypes = new HashMap<Long, Sound>();
    public static Map<Long, Integer> delays = new HashMap<Long, Integer>();
    public static Map<Long, String> commands = new HashMap<Long, String>();
    public static Map<Long, String> teamColors = new HashMap<Long, String>();
    /**
     * Never written here; only its size is printed by logMessagePool.
     */
    public static Map<String, Integer> stats = new HashMap<String, Integer>();

    private static final Logger logger =
            Logger.getLogger("Minecraft");
    /**
     * Each colour or format constant is joined with an empty string to give its code as a String,
     * ready to concatenate with +.
     */
    private static final String darkRedCode = ChatColor.DARK_RED + "";
    private static final String redCode = ChatColor.RED + "";
    private static final String goldCode = ChatColor.GOLD + "";
    private static final String yellowCode = ChatColor.YELLOW + "";
    private static final String darkGreenCode = ChatColor.DARK_GREEN + "";
    private static final String greenCode = ChatColor.GREEN + "";
    private static final String aquaCode = ChatColor.AQUA + "";
    private static final String darkAquaCode = ChatColor.DARK_AQUA + "";
    private static final String darkBlueCode = ChatColor.DARK_BLUE + "";
    private static final String blueCode = ChatColor.BLUE + "";
    private static final String lightPurpleCode = ChatColor.LIGHT_PURPLE + "";
    private static final String darkPurpleCode = ChatColor.DARK_PURPLE + "";
    private static final String whiteCode = ChatColor.WHITE + "";
    private static final String grayCode = ChatColor.GRAY + "";
    private static final String darkGrayCode = ChatColor.DARK_GRAY + "";
    private static final String blackCode = ChatColor.BLACK + "";
    private static final String boldCode = ChatColor.BOLD + "";
    private static final String underlineCode = ChatColor.UNDERLINE + "";
    private static final String italicCode = ChatColor.ITALIC + "";
    private static final String magicCode = ChatColor.MAGIC + "";
    private static final String strikethroughCode = ChatColor.STRIKETHROUGH + "";
    private static final String resetCode = ChatColor.RESET + "";
    /**
     * Plain tag used instead of the coloured prefix when the recipient is not a Player.
     */
    public static final String messageTag = "[SpaceBall] ";
    /**
     * Reads the default colour once, when the class loads; unlike prefix it has no refresh method,
     * so it keeps that first colour.
     */
    public static String pluginTitle = blueCode + boldCode + "Space" +
            redCode + boldCode + "Ball" + GameData.getDefaultColor();
    /**
     * Built from the default colour when the class loads. refreshPrefix must run after that colour
     * changes, or later messages keep the old colour.
     */
    private static String prefix = GameData.getDefaultColor() + "[" + blueCode +
            boldCode + "S" + redCode + boldCode + "B" + GameData.getDefaultColor()
            + "] ";
    /**
     * Scratch field that each prefixed send method overwrites before its loop. Methods whose
     * parameter is also named message shadow it and leave it unchanged.
     */
    private static String message;
    private static LogDebug debugLog;
    /**
     * Incremented only by queueChatMessage; the team queue methods do not count their entries.
     */
    public static int messageCount = 0;
    public static Object lock;


    /**
     * Stores the plugin in the static field, so every instance shares it and the last instance
     * built wins.
     */
    public Messenger(Spaceball SpaceBall) {
        plugin = SpaceBall;
    }

    public static String getPrefix() {
        return prefix;
    }

    /**
     * Rebuilds prefix with the current default colour. Entries already queued keep the prefix
     * string they copied when they were queued.
     */
    public static void refreshPrefix() {
        prefix = GameData.getDefaultColor() + "[" + blueCode +
                boldCode + "S" + redCode + boldCode + "B" + GameData.getDefaultColor()
                + "] ";
    }

    /**
     * Returns false without sending when sender is null or the text is exactly one space; a null
     * string throws at equals, because only sender is null-checked. Players get prefix, then the
     * default colour, then the raw text. Other senders get messageTag and the text with every §
     * and the character after it removed: "§aHi" is sent as "[SpaceBall] Hi".
     */
    public static boolean sendPrefixedMessage(CommandSender sender, String string) {

        if(sender == null || string.equals(" ")) return false;
        StringBuilder sb = new StringBuilder(string);

        if(sender instanceof Player) {
            sender.sendMessage(prefix + GameData.getDefaultColor() + string);
        }
        else {
            // strip colour codes for non-player senders such as the console
            synchronized(GameData.locationLock) {
                // Repeats full passes until no § remains, because after a deletion the index still
                // advances past the character that slid into place. StringBuilder.delete clamps
                // its end to the length, so a lone § at the end is removed too.
                while(sb.toString().contains("§")) {
                    for(int i = 0; i < sb.length(); i++) {
                        if(sb.substring(i, i + 1).equals("§")) sb.delete(i, i + 2);
                    }
                }
                sender.sendMessage(messageTag + sb.toString());
            }

        }
        return true;
    }
    /**
     * Same checks and console stripping as sendPrefixedMessage, but with no prefix or tag: players
     * get the text unchanged and the console gets only the stripped text.
     */
    public static boolean sendStrippedMessage(CommandSender sender, String string) {

        if(sender == null || string.equals(" ")) return false;

        StringBuilder sb = new StringBuilder(string);

        if(sender instanceof Player) {
            sender.sendMessage(string);
        }
        else {
            // strip colour codes for non-player senders such as the console
            synchronized(GameData.locationLock) {
                while(sb.toString().contains("§")) {
                    for(int i = 0; i < sb.length(); i++) {
                        if(sb.substring(i, i + 1).equals("§")) sb.delete(i, i + 2);
                    }
                }
                sender.sendMessage(sb.toString());
            }

        }
        return true;
    }

    /**
     * A null player throws; there is no check, and the method returns true whenever sendMessage
     * returns.
     */
    public static boolean sendPrefixedToPlayer(Player player, String string) {

        message = prefix + GameData.getDefaultColor() + string;
        player.sendMessage(message);
        return true;
    }
    /**
     * Unlike sendPrefixedMessage, the console gets the coloured prefix and codes unstripped, and a
     * single-space text is sent rather than refused.
     */
    public static boolean sendToSender(CommandSender sender, String string) {

        message = prefix + GameData.getDefaultColor() + string;
        sender.sendMessage(message);
        return true;
    }

    /**
     * Hands the text and the plugin to a new ChatTell1 and returns true whatever that object then
     * does.
     */
    public static boolean sendChatTell(Player player, String message) {

        new ChatTell1(plugin, player, message);
        return true;
    }
    /**
     * Sends to in-game players of the spawn world, leaving out sender and applicant. The three
     * tests need different null patterns (both set, applicant null, sender null), so when both
     * players are set only the first can match and nobody gets the line twice.
     */
    public static boolean broadcastToOthers(Player sender, Player applicant, String string) {

        message = prefix + GameData.getDefaultColor() + string;
        List<Player> players = GameData.getSpawnWorld().getPlayers();
        for(Player player : players) {

            if(sender != null && applicant != null && !sender.equals(player) &&
                    !applicant.equals(player) && GameData.isPlayerInGame(player)) player.sendMessage(message);
            if(applicant == null && !sender.equals(player) && GameData.isPlayerInGame(player)) player.sendMessage(message);
            if(sender == null && !applicant.equals(player) && GameData.isPlayerInGame(player)) player.sendMessage(message);

        }
        return true;
    }
    /**
     * Recipient rules match broadcastToOthers, but each match gets its own ChatTell1 carrying the
     * unprefixed text.
     */
    public static boolean broadcastChatTell(Player sender, Player applicant, String message) {

        List<Player> players = GameData.getSpawnWorld().getPlayers();
        for(Player player : players) {

            if(sender != null && applicant != null && !sender.equals(player) &&
                    !applicant.equals(player) && GameData.isPlayerInGame(player)) new ChatTell1(plugin, player, message);
            if(applicant == null && !sender.equals(player) && GameData.isPlayerInGame(player)) new ChatTell1(plugin, player, message);
            if(sender == null && !applicant.equals(player) && GameData.isPlayerInGame(player)) new ChatTell1(plugin, player, message);

        }
        return true;
    }

    /**
     * Sends to online players standing in the arena or spawn world who are not in the game.
     */
    public static boolean broadcastToSpectators(String string) {

        message = prefix + GameData.getDefaultColor() + string;
        for(Player player : Bukkit.getOnlinePlayers()) {

            if((player.getWorld().equals(GameData.getArenaWorld()) || player.getWorld().equals(GameData.getSpawnWorld()))
                    && !GameData.isPlayerInGame(player)) player.sendMessage(message);

        }
        return true;
    }

    /**
     * The inverse filter of broadcastToSpectators: online players in the arena or spawn world who
     * are in the game, each reached through a new ChatTell1.
     */
    public static boolean broadcastChatToPlayers(String message) {

        for(Player player : Bukkit.getOnlinePlayers()) {

            if((player.getWorld().equals(GameData.getArenaWorld()) || player.getWorld().equals(GameData.getSpawnWorld()))
                    && GameData.isPlayerInGame(player)) new ChatTell1(plugin, player, message);

        }
        return true;
    }

    /**
     * Like broadcastToSpectators, but it also leaves out players for whom
     * Locations.isPlayerInZone2 is true.
     */
    public static boolean broadcastToLobby(String string) {

        message = prefix + GameData.getDefaultColor() + string;
        for(Player player : Bukkit.getOnlinePlayers()) {

            if((player.getWorld().equals(GameData.getArenaWorld()) || player.getWorld().equals(GameData.getSpawnWorld()))
                    && !GameData.isPlayerInGame(player) && !Locations.isPlayerInZone2(player)) player.sendMessage(message);

        }
        return true;
    }
    /**
     * Same filter as broadcastToLobby, with each recipient reached through ChatTell1 instead of a
     * prefixed message.
     */
    public static boolean broadcastChatToLobby(String message) {

        for(Player player : Bukkit.getOnlinePlayers()) {

            if((player.getWorld().equals(GameData.getArenaWorld()) || player.getWorld().equals(GameData.getSpawnWorld()))
                    && !GameData.isPlayerInGame(player) && !Locations.isPlayerInZone2(player)) new ChatTell1(plugin, player, message);

        }
        return true;
    }

    /**
     * Recipients are the in-game players of the spawn world only; the applicant is not used to
     * include or exclude anyone.
     */
    public static boolean sendToAllPlayers(Player applicant, String string) {

        message = prefix + GameData.getDefaultColor() + string;
        for(Player player : GameData.getSpawnWorld().getPlayers()) if(GameData.isPlayerInGame(player)) player.sendMessage(message);
        return true;
    }
    /**
     * Same spawn-world, in-game filter as sendToAllPlayers, sent through ChatTell1.
     */
    public static boolean sendChatToAllPlayers(Player applicant, String message) {

        for(Player player : GameData.getSpawnWorld().getPlayers()) if(GameData.isPlayerInGame(player)) new ChatTell1(plugin, player, message);
        return true;
    }
    /**
     * Searches the arena world, not the spawn world, and sends to players in zone 2 other than the
     * sender; a null sender throws at equals.
     */
    public static boolean sendToOthersInWorld(Player sender, String string) {

        message = prefix + GameData.getDefaultColor() + string;
        for(Player player : GameData.getArenaWorld().getPlayers()) if(!sender.equals(player) && Locations.isPlayerInZone2(player)) player.sendMessage(message);
        return true;
    }
    /**
     * Same recipients as sendToOthersInWorld, each reached through ChatTell1.
     */
    public static boolean sendChatToOthersInWorld(Player sender, String message) {

        for(Player player : GameData.getArenaWorld().getPlayers()) if(!sender.equals(player) && Locations.isPlayerInZone2(player)) new ChatTell1(plugin, player, message);
        return true;
    }
    /**
     * Sends to every arena-world player in zone 2, the applicant included.
     */
    public static boolean sendToAllInWorld(Player applicant, String string) {

        message = prefix + GameData.getDefaultColor() + string;
        for(Player player : GameData.getArenaWorld().getPlayers()) if(Locations.isPlayerInZone2(player)) player.sendMessage(message);
        return true;
    }
    /**
     * Same recipients as sendToAllInWorld, each reached through ChatTell1.
     */
    public static boolean sendChatToAllInWorld(Player applicant, String message) {

        for(Player player : GameData.getArenaWorld().getPlayers()) if(Locations.isPlayerInZone2(player)) new ChatTell1(plugin, player, message);
        return true;
    }
    /**
     * Sends to every player in the arena world, with no game or zone filter.
     */
    public static boolean broadcastToWorldPlayers(String string) {

        message = prefix + GameData.getDefaultColor() + string;
        List<Player> worldUsers = GameData.getArenaWorld().getPlayers();
        for(Player player : worldUsers) player.sendMessage(message);
        return true;
    }
    /**
     * Every arena-world player gets a ChatTell1 with the text as given, without the prefix.
     */
    public static boolean broadcastChatToWorld(String string) {

        List<Player> worldUsers = GameData.getArenaWorld().getPlayers();
        for(Player player : worldUsers) new ChatTell1(plugin, player, string);
        return true;
    }

    /**
     * The delay is passed unchanged to ChatTell3; this method does no timing of its own.
     */
    public static boolean sendChatWithDelay(Player player, String message, int delay) {

        new ChatTell3(plugin, player, message, delay);
        return true;
    }
    /**
     * The sound goes straight to ChatTell4; the text is not prefixed here.
     */
    public static boolean sendChatWithSound(Player player, String message, Sound sound) {

        new ChatTell4(plugin, player, message, sound);
        return true;
    }
    /**
     * Both sound and delay are passed unchanged to ChatTell5.
     */
    public static boolean sendChatWithSoundDelay(Player player, String message, Sound sound, int delay) {

        new ChatTell5(plugin, player, message, sound, delay);
        return true;
    }
    /**
     * Differs from sendFallChat only in the sound (ORB_PICKUP) and the final flag (true) given to
     * ChatTell2.
     */
    public static boolean sendOrbPickupChat(Player player, int number, String message) {

        new ChatTell2(plugin, player, number, message, Sound.ORB_PICKUP, true);
        return true;
    }
    /**
     * Same as sendOrbPickupChat, but with Sound.FALL_SMALL and the flag false.
     */
    public static boolean sendFallChat(Player player, int number, String message) {

        new ChatTell2(plugin, player, number, message, Sound.FALL_SMALL, false);
        return true;
    }

    public static void queueChatMessage(Player sender, String text1, String text2, Sound sound, int delay) {
        /* Queues a chat line with the sender's rank placed between the two texts. */
        long time = System.currentTimeMillis();
        // Starts from the current millisecond and steps forward until the value is not yet a key,
        // so entries in the same millisecond get distinct keys. With 1000 and 1001 already queued,
        // a call at 1000 uses 1002.
        if(messageTimes.contains(time)) while(messageTimes.contains(time)) {
            time++;
        }
        String name = sender.getName();
        // Looks up the rank index by the sender's name and formats it, so the rank shown reflects
        // the moment of queueing.
        int rankIndex = Ranks.getPlayerRankIndex(sender.getName().toString());
        String rankStr = Ranks.formatRankByLevel(rankIndex);
        // The rank sits between the two texts: text1 "Hi" and text2 " joined" give default colour,
        // "Hi ", the rank string, default colour, " joined". Nothing is put between the rank and
        // text2.
        String text = GameData.getDefaultColor() + text1 + " " +
                rankStr + GameData.getDefaultColor() + text2;
        /* Queue message for queue timer. */
        senderNames.put(time, name);
        // Copies the current prefix into the entry, so a later refreshPrefix does not change lines
        // already queued.
        prefixes.put(time, prefix);
        textPart0.put(time, text);
        // This kind of entry uses only text part 0; parts 1 to 4, command and team colour are
        // stored as null so every map still has the key.
        textPart1.put(time, null);
        textPart2.put(time, null);
        textPart3.put(time, null);
        textPart4.put(time, null);
        soundTypes.put(time, sound);
        delays.put(time, delay);
        commands.put(time, null);
        teamColors.put(time, null);
        // The key is added to messageTimes only after all eleven maps hold a value for it.
        messageTimes.add(time);
        // Unlike the team methods, this one refreshes the sender's game name and builds a
        // GameMessage without checking playerNames.
        GameName.refreshName(sender);
        new GameMessage(plugin, name);
        messageCount++;
    }


    /**
     * Queues a five-part line with the blue text first: part 1 is bold blue bText1, and part 3 is
     * " / " followed by bold red rText1. With bText1 "3" and rText1 "1" the line shows a bold blue
     * 3, " / ", then a bold red 1. Delay is 0 and team colour is "BLUE". A GameMessage is built
     * only when the sender's name is not in playerNames.
     */
    public static boolean sendFirstTeamMessage(Player sender, String color1,
                                               String bText1, String color2, String rText1, String color3, Sound sound) {

        long time = System.currentTimeMillis();
        // Same key search as queueChatMessage: the first free millisecond at or after now.
        if(messageTimes.contains(time)) while(messageTimes.contains(time)) {
            time++;
        }
        String name = sender.getName();

        /* Build the coloured text parts. */
        String text0 = GameData.getDefaultColor() + color1 + " ";
        String text1 = blueCode + boldCode + bText1;
        // Parts 2 and 4 end with the bold team code and a space, so any text placed after them
        // carries that colour.
        String text2 = GameData.getDefaultColor() + color2 + blueCode + boldCode + " ";
        String text3 = GameData.getDefaultColor() + " / " + redCode + boldCode + rText1;
        String text4 = GameData.getDefaultColor() + color3 + redCode + boldCode + " ";

        /* Queue message for queue timer. */
        senderNames.put(time, name);
        prefixes.put(time, prefix);
        textPart0.put(time, text0);
        textPart1.put(time, text1);
        textPart2.put(time, text2);
        textPart3.put(time, text3);
        textPart4.put(time, text4);
        soundTypes.put(time, sound);
        // A fixed delay of 0 is stored; queueBlueTeamMessageWithDelay is the variant that takes
        // one.
        delays.put(time, 0);
        commands.put(time, null);
        // Every blue-first builder stores "BLUE" and every red-first builder stores "RED".
        teamColors.put(time, "BLUE");
        messageTimes.add(time);
        if(!(playerNames.contains(name))) new GameMessage(plugin, name);
        return true;
    }

    /**
     * Builds the same five blue-first parts as sendFirstTeamMessage, but stores the given delay
     * instead of 0.
     */
    public static boolean queueBlueTeamMessageWithDelay(
            Player sender, String color1, String bText1, String color2, String rText1,
            String color3, Sound sound, int delay) {
        long time = System.currentTimeMillis();
        if(messageTimes.contains(time)) while(messageTimes.contains(time)) {
            time++;
        }
        String name = sender.getName();

        /* Build the coloured text parts. */
        String text0 = GameData.getDefaultColor() + color1 + " ";
        String text1 = blueCode + boldCode + bText1;
        String text2 = GameData.getDefaultColor() + color2 + blueCode + boldCode + " ";
        String text3 = GameData.getDefaultColor() + " / " + redCode + boldCode + rText1;
        String text4 = GameData.getDefaultColor() + color3 + redCode + boldCode + " ";

        /* Queue message for queue timer. */
        senderNames.put(time, name);
        prefixes.put(time, prefix);
        textPart0.put(time, text0);
        textPart1.put(time, text1);
        textPart2.put(time, text2);
        textPart3.put(time, text3);
        textPart4.put(time, text4);
        soundTypes.put(time, sound);
        delays.put(time, delay);
        commands.put(time, null);
        teamColors.put(time, "BLUE");
        messageTimes.add(time);
        if(!(playerNames.contains(name))) new GameMessage(plugin, name);
        return true;
    }
    /**
     * Blue-first like sendFirstTeamMessage, but part 0 opens with the damager's display name. The
     * entry is still keyed to the sender's name, and a null damager throws before anything is
     * queued.
     */
    public static boolean sendFirstTeamBroadcast(
            Player sender, Player damager, String color0,
            String bText1, String color1, String rText2,
            String color2, Sound sound) {
        /* Starts the text with the damager's display name. */
        long time = System.currentTimeMillis();
        if(messageTimes.contains(time)) while(messageTimes.contains(time)) {
            time++;
        }
        String name = sender.getName();
        String dName = damager.getDisplayName();

        /* Build the coloured text parts. */
        String text0 = dName + GameData.getDefaultColor() + " " + color0 + " ";
        String text1 = blueCode + boldCode + bText1;
        String text2 = GameData.getDefaultColor() + color1 + blueCode + boldCode + " ";
        String text3 = GameData.getDefaultColor() + " / " + redCode + boldCode + rText2;
        String text4 = GameData.getDefaultColor() + color2 + redCode + boldCode + " ";

        /* Queue message for queue timer. */
        senderNames.put(time, name);
        prefixes.put(time, prefix);
        textPart0.put(time, text0);
        textPart1.put(time, text1);
        textPart2.put(time, text2);
        textPart3.put(time, text3);
        textPart4.put(time, text4);
        soundTypes.put(time, sound);
        delays.put(time, 0);
        commands.put(time, null);
        teamColors.put(time, "BLUE");
        messageTimes.add(time);
        if(!(playerNames.contains(name))) new GameMessage(plugin, name);
        return true;
    }

    /**
     * Mirror of sendFirstTeamMessage: bold red rText1 comes first, then " / " and bold blue
     * bText1, and the team colour is "RED".
     */
    public static boolean sendSecondTeamMessage(Player sender, String color1, String rText1,
                                              String color2, String bText1, String color3, Sound sound
    ) {
        long time = System.currentTimeMillis();
        if(messageTimes.contains(time)) while(messageTimes.contains(time)) {
            time++;
        }
        String name = sender.getName();

        /* Build the coloured text parts. */
        String text0 = GameData.getDefaultColor() + color1 + " ";
        String text1 = redCode + boldCode + rText1;
        // Parts 2 and 4 take the opposite team codes from the blue-first builders: red after part
        // 1, blue after part 3.
        String text2 = GameData.getDefaultColor() + color2 + redCode + boldCode + " ";
        String text3 = GameData.getDefaultColor() + " / " + blueCode + boldCode + bText1;
        String text4 = GameData.getDefaultColor() + color3 + blueCode + boldCode + " ";

        /* Queue message for queue timer. */
        senderNames.put(time, name);
        prefixes.put(time, prefix);
        textPart0.put(time, text0);
        textPart1.put(time, text1);
        textPart2.put(time, text2);
        textPart3.put(time, text3);
        textPart4.put(time, text4);
        soundTypes.put(time, sound);
        delays.put(time, 0);
        commands.put(time, null);
        teamColors.put(time, "RED");
        messageTimes.add(time);
        if(!(playerNames.contains(name))) new GameMessage(plugin, name);
        return true;
    }
    /**
     * Red-first parts as in sendSecondTeamMessage, but with the given delay.
     */
    public static boolean queueRedTeamMessageWithDelay(
            Player sender, String color1, String rText1, String color2, String bText1,
            String color3, Sound sound, int delay) {
        long time = System.currentTimeMillis();
        if(messageTimes.contains(time)) while(messageTimes.contains(time)) {
            time++;
        }
        String name = sender.getName();


        /* Build the coloured text parts. */
        String text0 = GameData.getDefaultColor() + color1 + " ";
        String text1 = redCode + boldCode + rText1;
        String text2 = GameData.getDefaultColor() + color2 + redCode + boldCode + " ";
        String text3 = GameData.getDefaultColor() + " / " + blueCode + boldCode + bText1;
        String text4 = GameData.getDefaultColor() + color3 + blueCode + boldCode + " ";

        /* Queue message for queue timer. */
        senderNames.put(time, name);
        prefixes.put(time, prefix);
        textPart0.put(time, text0);
        textPart1.put(time, text1);
        textPart2.put(time, text2);
        textPart3.put(time, text3);
        textPart4.put(time, text4);
        soundTypes.put(time, sound);
        delays.put(time, delay);
        commands.put(time, null);
        teamColors.put(time, "RED");
        messageTimes.add(time);
        if(!(playerNames.contains(name))) new GameMessage(plugin, name);
        return true;
    }
    /**
     * Red-first counterpart of sendFirstTeamBroadcast; the damager's display name opens part 0 and
     * the sender's name owns the entry.
     */
    public static boolean sendSecondTeamBroadcast(
            Player sender, Player damager, String color0,
            String rText1, String color1, String bText1,
            String color2, Sound sound) {
        /* Starts the text with the damager's display name. */
        long time = System.currentTimeMillis();
        if(messageTimes.contains(time)) while(messageTimes.contains(time)) {
            time++;
        }
        String name = sender.getName();
        String dName = damager.getDisplayName();


        /* Build the coloured text parts. */
        String text0 = dName + GameData.getDefaultColor() + " " + color0 + " ";
        String text1 = redCode + boldCode + rText1;
        String text2 = GameData.getDefaultColor() + color1 + redCode + boldCode + " ";
        String text3 = GameData.getDefaultColor() + " / " + blueCode + boldCode + bText1;
        String text4 = GameData.getDefaultColor() + color2 + blueCode + boldCode + " ";

        /* Queue message for queue timer. */
        senderNames.put(time, name);
        prefixes.put(time, prefix);
        textPart0.put(time, text0);
        textPart1.put(time, text1);
        textPart2.put(time, text2);
        textPart3.put(time, text3);
        textPart4.put(time, text4);
        soundTypes.put(time, sound);
        delays.put(time, 0);
        commands.put(time, null);
        teamColors.put(time, "RED");
        messageTimes.add(time);
        if(!(playerNames.contains(name))) new GameMessage(plugin, name);
        return true;
    }
    /**
     * Computes the size of messageTimes and returns nothing.
     */
    public static void checkPoolSize() {
        messageTimes.size();
    }
    /**
     * Prints the queue to the console: the key list and the name, prefix and five text maps with
     * their sizes and contents, then sizes only for sound, delay, command, team colour (labelled
     * "damaged") and stats, ending with a dashed line.
     */
    public static void logMessagePool() {
        Bukkit.getServer().getConsoleSender().sendMessage("new message pool size: "
                + messageTimes.size() + " / " + messageTimes.toString());
        Bukkit.getServer().getConsoleSender().sendMessage("new message player size: "
                + senderNames.size() + " / " + senderNames.toString());
        Bukkit.getServer().getConsoleSender().sendMessage("new message prefix size: "
                + prefixes.size() + " / " + prefixes.toString());
        Bukkit.getServer().getConsoleSender().sendMessage("new message text 0 size: "
                + textPart0.size() + " / " + textPart0.toString());
        Bukkit.getServer().getConsoleSender().sendMessage("new message text 1 size: "
                + textPart1.size() + " / " + textPart1.toString());
        Bukkit.getServer().getConsoleSender().sendMessage("new message text 2 size: "
                + textPart2.size() + " / " + textPart2.toString());
        Bukkit.getServer().getConsoleSender().sendMessage("new message text 3 size: "
                + textPart3.size() + " / " + textPart3.toString());
        Bukkit.getServer().getConsoleSender().sendMessage("new message text 4 size: "
                + textPart4.size() + " / " + textPart4.toString());
        Bukkit.getServer().getConsoleSender().sendMessage("new message soundtype size: "
                + soundTypes.size());
        Bukkit.getServer().getConsoleSender().sendMessage("new message delay size: "
                + delays.size());
        Bukkit.getServer().getConsoleSender().sendMessage("new message command size: "
                + commands.size());
        Bukkit.getServer().getConsoleSender().sendMessage("new message damaged size: "
                + teamColors.size());
        Bukkit.getServer().getConsoleSender().sendMessage("new message Stat size: "
                + stats.size());
        Bukkit.getServer().getConsoleSender().sendMessage("---------------------------------------------------------");
    }

}
