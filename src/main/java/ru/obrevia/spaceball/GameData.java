/*
 * Holds the plugin's shared game state in static fields and gives static accessors, counters and
 * small actions over it, so every other class reads and writes one common store instead of passing
 * objects around. Player membership is kept as sets of names, and several private sets are aliases
 * of public fields, so a change made under one name shows up under the other. Spots in the main
 * world are worked out from a stored origin, turned by a one-letter facing. The two space-world
 * bases sit at stored coordinates, with every red spot the mirror image of the matching blue one.
 * The action methods near the end mostly hand work to DBase, Messenger, InventoryManager and the
 * scheduler, and several of them need the arena origin, facing and worlds to be set first.
 */
package ru.obrevia.spaceball;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import java.io.File;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;
import ru.obrevia.spaceball.utils.DBase;
import ru.obrevia.spaceball.utils.InventoryManager;
import ru.obrevia.spaceball.utils.Locations;
import ru.obrevia.spaceball.utils.Ranks;
import ru.obrevia.spaceball.utils.WorldUtils;

/**
 * Every member is static and shared by the whole server process, so reach members through the
 * class name; an instance holds nothing of its own.
 */
public class GameData
{
	/**
	 * Keeps neither the plugin nor any other value, so creating an instance has no effect on the
	 * static state.
	 */
	public GameData(Spaceball plugin)
	{
	}

	public static boolean active;
	/**
	 * Time of the last move in epoch milliseconds, keyed by player name. updateIdleTimer writes it
	 * only when the player crosses a block boundary on X or Z, and clearGameData empties it.
	 */
	public static Map<String,Long> activityTimes = new HashMap<String,Long>();
	/**
	 * Player name to address text. registerAddress writes only this map, while putAddress writes
	 * the same pair here and into bans.
	 */
	public static Map<String,String> addresses = new HashMap<String,String>();
	/**
	 * Two-step AFK marker for handleAfk. The first pass stores true under the name, and the second
	 * pass finds the key and acts; only the presence of the key is checked.
	 */
	public static Map<String,Object> afkFlags = new HashMap<String,Object>();
	public static Object afkLock = new Object();
	/**
	 * Scheduler task id of the AFK check. updateAllTaskStates treats 0 as "not scheduled" and then
	 * asks GameSH to schedule the check.
	 */
	public static int afkTaskId;
	/**
	 * Cancelled together with the health and fly tasks when updateTaskStates finds nobody left to
	 * tick; unlike healthTaskId, it keeps its old number after that cancel.
	 */
	public static int airTaskId;
	/**
	 * Set to true by enablePortals and to false by disablePortals.
	 */
	public static boolean allowBuild;
	public static boolean allowFly;
	public static boolean allowJoin;
	public static boolean allowPvp;
	public static boolean arenaChanged;
	public static int arenaIndex;
	/**
	 * unloadArena clears this before it drops the cached space world.
	 */
	public static boolean arenaUnloadAllowed;
	public static int arenaWorldId;
	public static Map<String,Integer> assists = new HashMap<String,Integer>();
	/**
	 * authorName, lobbyWorldName, serverName and buildId are the four schematic names that
	 * applyArenaType picks by facing index 0 to 3. selectArenaVariant rebuilds all four from their
	 * base letter plus a suffix, so a value stored here by other code lasts only until the next
	 * selectArenaVariant call.
	 */
	public static String authorName = "w";
	public static boolean autoBalanceEnabled;
	public static boolean ballActive;
	public static boolean ballDropped;
	public static boolean ballHeld;
	public static boolean ballInGoal;
	public static boolean ballMoving;
	public static Location ballSpawn;
	public static int ballSpeed;
	public static String bannerSuffix;
	/**
	 * Player name to a stored ban value. isAddressBanned matches a player either by the name key
	 * or by finding the player's address among the values, so each value must be stored in the
	 * same text form as that address check.
	 */
	public static Map<String,String> bans = new HashMap<String,String>();
	public static LinkedList<Integer> blueAssists = new LinkedList<Integer>();
	public static Map<String,Object> blueCachedStats = new HashMap<String,Object>();
	public static List<Integer> blueFlags = new LinkedList<Integer>();
	public static int blueGoals;
	public static int blueGoals3;
	public static List<Object> blueHitCounts = new LinkedList<Object>();
	public static List<Integer> blueHits = new LinkedList<Integer>();
	public static List<String> blueJoined = new LinkedList<String>();
	/**
	 * The private set ghosts is this same object, so addGhost, isGhost, removeGhost and ghostCount
	 * all act on it.
	 */
	public static Set<String> blueLeavingNames = new HashSet<String>();
	public static Map<String,Object> bluePlayers = new HashMap<String,Object>();
	/**
	 * bluePoints, redPoints, redAssists, blueAssists and redFlags are read together by
	 * applyArenaType as the columns of saved block rows: element i of each list gives row i. The
	 * loop runs over redPoints.size(), so the other four lists must be at least that long, or
	 * get(i) throws IndexOutOfBoundsException.
	 */
	public static LinkedList<Integer> bluePoints = new LinkedList<Integer>();
	public static int blueRankId;
	public static boolean blueReady;
	public static List<Integer> blueRebounds = new LinkedList<Integer>();
	public static Map<String,Object> blueRoundDeaths = new HashMap<String,Object>();
	public static List<Integer> blueSaves = new LinkedList<Integer>();
	public static List<Object> blueShotCounts = new LinkedList<Object>();
	public static Location blueSpawn;
	public static List<Byte> blueStreaks = new LinkedList<Byte>();
	public static Map<String,Integer> blueTeam = new HashMap<String,Integer>();
	public static int blueTeamCount;
	public static boolean blueTeamReady;
	public static Map<String,Integer> blueWeaponUsers = new HashMap<String,Integer>();
	public static Map<String,Integer> bonuses = new HashMap<String,Integer>();
	public static Map<String,Boolean> booleanFlags = new HashMap<String,Boolean>();
	public static Map<String,Boolean> booleanValues = new HashMap<String,Boolean>();
	public static boolean boxActive;
	public static String boxName = "Box";
	public static String buildId = "s";
	public static Object cacheLock = new Object();
	public static boolean candidatesReady;
	public static Player captain;
	public static int chunkTaskId;
	public static File configFile;
	public static List<String> cooldownNames = new LinkedList<String>();
	public static int countdown;
	public static boolean countdownActive;
	public static int countdownSeconds;
	public static boolean cubeActive;
	public static String cubeName = "Cube";
	public static Map<String,Integer> damageAmounts = new HashMap<String,Integer>();
	public static File dataFile;
	public static Map<String,Integer> deaths2 = new HashMap<String,Integer>();
	public static Map<String,Integer> deaths3 = new HashMap<String,Integer>();
	public static Map<String,Integer> deathStreaks = new HashMap<String,Integer>();
	public static boolean debugMode;
	public static String defaultSuitRank = "1";
	public static String defaultWeaponRank = "1";
	/**
	 * The private set disconnected2 is this same object, so getPlayerPrefix, the lobby counts and
	 * addDisconnected all work on it.
	 */
	public static Set<String> disconnected = new HashSet<String>();
	public static Map<String,Integer> drops = new HashMap<String,Integer>();
	/**
	 * Emptied by clearGameData and resetRoundData. forgetPlayer removes a single player's entry.
	 */
	public static Map<String,Integer> dyingPlayers = new HashMap<String,Integer>();
	public static boolean effectA;
	public static boolean effectB;
	public static boolean effectC;
	public static boolean effectD;
	public static boolean effectE;
	public static boolean effectF;
	public static boolean effectG;
	public static boolean enabled;
	public static boolean enabled2;
	public static int explosionMode;
	public static boolean explosionsClearBlocks;
	public static int facing;
	public static boolean finalPhase;
	public static boolean finalPhaseActive;
	public static boolean finished;
	public static Map<String,Boolean> fireballBuyers = new HashMap<String,Boolean>();
	public static boolean fireballEffects;
	public static Map<String,String> fireballHits = new HashMap<String,String>();
	public static List<String> firstStrikePlayers = new LinkedList<String>();
	public static Map<String,Object> firstTeamCounters = new HashMap<String,Object>();
	public static Map<String,Object> firstTeamStates = new HashMap<String,Object>();
	public static Map<String,Object> firstTeamTimers = new HashMap<String,Object>();
	public static boolean flagA;
	public static boolean flagB;
	/**
	 * areAllFlagsFull is true only while flagBFull, flagCFull and flagDFull are all true.
	 */
	public static boolean flagBFull;
	public static boolean flagC;
	public static boolean flagCFull;
	public static boolean flagD;
	public static boolean flagDFull;
	public static Map<String,Boolean> flagsB = new HashMap<String,Boolean>();
	public static Map<String,Boolean> flagsC = new HashMap<String,Boolean>();
	public static List<Object> flagsD = new LinkedList<Object>();
	public static List<Object> flagsF = new LinkedList<Object>();
	public static List<Object> flagsH = new LinkedList<Object>();
	/**
	 * runAutobalance creates a GameAutobalance only while this is true.
	 */
	public static boolean flagTen;
	public static boolean flagThirteen;
	public static boolean flagTwelve;
	public static Map<String,Float> floatValues = new HashMap<String,Float>();
	public static int flyTaskId;
	public static Map<String,Integer> foodValues = new HashMap<String,Integer>();
	public static boolean forced;
	public static Map<String,Integer> fouls = new HashMap<String,Integer>();
	public static int frameIdFiftyOne;
	public static int frameIdFiftyThree;
	public static int frameIdFiftyTwo;
	public static int frameIdOne;
	public static int frameIdThree;
	public static int frameIdTwo;
	public static int frameRowCount;
	public static Map<String,Object> fullFireballStacks = new HashMap<String,Object>();
	public static Map<String,Object> fullPearlStacks = new HashMap<String,Object>();
	public static Map<String,Object> fullSnowballStacks = new HashMap<String,Object>();
	public static boolean gameEnding;
	public static Map<String,Integer> gameModeValues = new HashMap<String,Integer>();
	public static boolean gameRunning;
	public static boolean gameStarted;
	public static boolean gameStopping;
	public static String gameTime;
	public static int gcTaskId;
	public static List<Object> goalLog = new LinkedList<Object>();
	public static Map<String,Integer> goals2 = new HashMap<String,Integer>();
	public static boolean goalScored;
	public static String greenLineString;
	public static boolean gSuitEnabled;
	public static int healthTaskId;
	public static Map<String,Integer> healthValues = new HashMap<String,Integer>();
	public static List<Object> hitLog = new LinkedList<Object>();
	public static Map<LivingEntity,Player> hitTargets = new HashMap<LivingEntity,Player>();
	public static Map<String,Long> idleSince = new HashMap<String,Long>();
	public static Map<String,Object> idleWarnings = new HashMap<String,Object>();
	public static Map<String,Object> inGameBlue = new HashMap<String,Object>();
	public static Map<String,Object> inGameRed = new HashMap<String,Object>();
	public static int initCounter;
	public static Map<String,Integer> integerValues = new HashMap<String,Integer>();
	public static Map<Integer,Integer> intMapA = new HashMap<Integer,Integer>();
	public static Map<Integer,Integer> intMapB = new HashMap<Integer,Integer>();
	public static Map<Integer,Integer> intMapC = new HashMap<Integer,Integer>();
	public static Map<Integer,Integer> intMapD = new HashMap<Integer,Integer>();
	public static Map<Integer,Integer> intMapE = new HashMap<Integer,Integer>();
	public static List<String> invited = new LinkedList<String>();
	public static boolean isBlue;
	public static boolean isPaused;
	public static boolean isReady;
	public static boolean isResetting;
	public static List<String> joinedNames = new LinkedList<String>();
	public static Map<String,Integer> kills2 = new HashMap<String,Integer>();
	public static Map<String,Integer> killStreaks = new HashMap<String,Integer>();
	/**
	 * Place number to player name for the winners' frames. updateBoards reads keys 1 to 3 and 51
	 * to 53 and skips any key that has no entry.
	 */
	public static Map<Integer,String> labelsA = new HashMap<Integer,String>();
	/**
	 * Map id to player name. updateBoards puts every map id whose value equals a winner's name
	 * into that winner's frames, using the key as the map item's damage value.
	 */
	public static Map<Integer,String> labelsB = new HashMap<Integer,String>();
	public static List<Object> lastAssists = new LinkedList<Object>();
	public static Date lastDate;
	public static long lastEventTime;
	public static List<Object> lastHits = new LinkedList<Object>();
	public static Map<String,Long> lastSeen = new HashMap<String,Long>();
	public static CommandSender lastSender;
	public static List<Object> lastShooters = new LinkedList<Object>();
	public static long lastTimerNotice;
	public static String lastWinner;
	public static Map<String,Object> leftPlayers = new HashMap<String,Object>();
	public static int lives;
	public static boolean loading;
	public static String lobbyBlueEnter;
	public static boolean lobbyOpen;
	public static boolean lobbyOpen2;
	public static String lobbyRedEnter;
	public static String lobbyWorldName = "n";
	public static Object locationLock = new Object();
	public static Object lock = new Object();
	public static Map<String,Object> mapFlagsA = new HashMap<String,Object>();
	public static Map<String,Object> mapFlagsB = new HashMap<String,Object>();
	public static Map<String,Object> mapFlagsC = new HashMap<String,Object>();
	public static int mapIndex;
	public static String mapName;
	public static Map<String,Object> markedTargets = new HashMap<String,Object>();
	/**
	 * Reported by hasScheduledWorldReset.
	 */
	public static boolean matchOver;
	public static int maxPlayers;
	/**
	 * relocateArena uses this as an index into {"w","w","n","e","s"}, so only 0 to 4 are valid: 0
	 * and 1 both give "w", 2 gives "n", 3 "e" and 4 "s", while 5 or more throws
	 * ArrayIndexOutOfBoundsException. The method maxPlayers2(), which returns 55000, is a separate
	 * member.
	 */
	public static int maxPlayers2;
	public static int minRank;
	public static List<String> muted = new LinkedList<String>();
	public static List<Entity> nearbyEntities = new LinkedList<Entity>();
	public static WorldGuardPlugin noLaggPlugin;
	public static boolean notifyPending;
	public static boolean overtime;
	public static Map<String,Integer> passes = new HashMap<String,Integer>();
	public static boolean paused;
	public static Map<String,Boolean> pearlBuyers = new HashMap<String,Boolean>();
	public static Map<String,Integer> penalties = new HashMap<String,Integer>();
	public static LinkedList<LivingEntity> pendingBlastEntities = new LinkedList<LivingEntity>();
	public static LinkedList<Location> pendingBlastLocations = new LinkedList<Location>();
	public static int pendingChunks;
	public static LinkedList<LivingEntity> pendingDamageEntities = new LinkedList<LivingEntity>();
	public static LinkedList<Location> pendingDamageLocations = new LinkedList<Location>();
	public static LinkedList<Location> pendingHitLocations = new LinkedList<Location>();
	public static LinkedList<LivingEntity> pendingHits = new LinkedList<LivingEntity>();
	public static List<String> pendingRejoinNames = new LinkedList<String>();
	public static LinkedList<String> pendingRewards = new LinkedList<String>();
	public static LinkedList<Location> pendingTargetLocations = new LinkedList<Location>();
	public static LinkedList<LivingEntity> pendingTargets = new LinkedList<LivingEntity>();
	public static Map<String,Integer> pickups = new HashMap<String,Integer>();
	public static boolean placementLocked;
	public static boolean placing;
	public static String planetPlayers;
	/**
	 * getFacing reads the yaw of this player, so it must hold a player before getFacing is called;
	 * getPlayerFacing dereferences it at once.
	 */
	public static Player player;
	public static Map<String,Integer> playerCoins = new HashMap<String,Integer>();
	public static Map<String,Object> playerCooldowns = new HashMap<String,Object>();
	public static Map<String,Integer> playerLevels = new HashMap<String,Integer>();
	public static Map<String,Integer> playerLevels2 = new HashMap<String,Integer>();
	public static Map<String,Object> playerMarks = new HashMap<String,Object>();
	public static Player playerOne;
	public static List<Player> players = new LinkedList<Player>();
	public static List<String> playersInGameNames = new LinkedList<String>();
	/**
	 * updateTaskStates decides from its size, together with the greeted set, whether the health,
	 * air and fly tasks run. clearGameData empties it.
	 */
	public static List<String> playersInGameZone = new LinkedList<String>();
	public static Map<String,Object> playerTasks = new HashMap<String,Object>();
	public static Map<String,Long> playerTimes = new HashMap<String,Long>();
	public static Player playerTwo;
	public static int pointAOffset;
	public static int pointAReach = 10;
	public static int pointBLimit;
	public static int pointBOffset;
	public static int pointCOffset;
	public static int pointCReach = 10;
	public static int pointDLimit;
	public static int pointDOffset;
	public static int pointELimit;
	public static int pointEOffset;
	public static boolean Poverday;
	public static List<String> pressCooldown = new LinkedList<String>();
	public static List<String> pressedNames = new LinkedList<String>();
	public static Map<String,Integer> rankA = new HashMap<String,Integer>();
	public static List<String> rankNoticeCooldown = new LinkedList<String>();
	public static String readyBlue;
	public static List<String> readyNames = new LinkedList<String>();
	public static String readyRed;
	public static List<Object> rebounds = new LinkedList<Object>();
	public static List<String> recoilCooldown = new LinkedList<String>();
	public static Map<String,Integer> recordIndex = new HashMap<String,Integer>();
	public static LinkedList<Integer> redAssists = new LinkedList<Integer>();
	public static Map<String,Object> redCachedStats = new HashMap<String,Object>();
	public static List<Byte> redFlags = new LinkedList<Byte>();
	public static int redGoals;
	public static List<Object> redHitCounts = new LinkedList<Object>();
	public static List<Integer> redHits = new LinkedList<Integer>();
	public static List<String> redJoined = new LinkedList<String>();
	public static Map<String,Object> redPlayers = new HashMap<String,Object>();
	public static LinkedList<Integer> redPoints = new LinkedList<Integer>();
	public static boolean redReady;
	public static List<Integer> redRebounds = new LinkedList<Integer>();
	public static Map<String,Object> redRoundDeaths = new HashMap<String,Object>();
	public static Map<String,Object> redRoundStats = new HashMap<String,Object>();
	public static List<Integer> redSaves = new LinkedList<Integer>();
	public static int redScore;
	public static List<Object> redShotCounts = new LinkedList<Object>();
	public static Location redSpawn;
	public static List<Byte> redSteals = new LinkedList<Byte>();
	public static List<Integer> redStreaks = new LinkedList<Integer>();
	public static boolean reloadCommand;
	public static boolean reloading;
	public static boolean resetComplete;
	/**
	 * hasPendingWorldReset reports true for the value 1 and for no other value.
	 */
	public static int resetMode;
	public static boolean resizingArena;
	public static int respawnCount;
	public static Map<Player,Object> respawnTimers = new HashMap<Player,Object>();
	public static boolean restarting;
	public static List<Location> returnLocations = new LinkedList<Location>();
	public static List<Object> rewardEligiblePlayers = new LinkedList<Object>();
	/**
	 * Also passed to the scheduler as a task id: stopFinalTask cancels the task with this number.
	 */
	public static int roundCount;
	public static List<Object> roundEntries = new LinkedList<Object>();
	public static int roundNumber;
	public static boolean roundPaused;
	public static List<Object> roundPlayers = new LinkedList<Object>();
	/**
	 * stopBorderTask cancels the task with this id.
	 */
	public static int roundTaskId;
	public static boolean sandBaseActive;
	public static Map<String,Integer> savedAssistCounts = new HashMap<String,Integer>();
	public static Map<String,Integer> savedBlueDeaths = new HashMap<String,Integer>();
	public static Map<String,Integer> savedBlueKills = new HashMap<String,Integer>();
	public static Map<String,Integer> savedBonusCounts = new HashMap<String,Integer>();
	public static Map<String,Integer> savedFoodLevels = new HashMap<String,Integer>();
	public static Map<String,Integer> savedKillCounts = new HashMap<String,Integer>();
	public static Map<String,Location> savedLocations = new HashMap<String,Location>();
	public static Map<String,Integer> savedRedDeaths = new HashMap<String,Integer>();
	public static Map<String,Integer> savedRedKills = new HashMap<String,Integer>();
	public static Map<String,Integer> savedScoreCounts = new HashMap<String,Integer>();
	public static Map<String,Integer> savedStreaks = new HashMap<String,Integer>();
	public static Map<String,Integer> saves = new HashMap<String,Integer>();
	public static int scoreBlue;
	public static List<String> scoredPlayers = new LinkedList<String>();
	public static int scoreLimit;
	public static int scoreRed;
	public static Map<String,Integer> scores = new HashMap<String,Integer>();
	public static Location secondEndPoint;
	public static Map<String,Object> secondTeamCounters = new HashMap<String,Object>();
	public static Map<String,Object> secondTeamStates = new HashMap<String,Object>();
	public static Map<String,Object> secondTeamTimers = new HashMap<String,Object>();
	public static String serverName = "e";
	public static Map<String,Object> sessionCounters = new HashMap<String,Object>();
	public static Map<String,Object> sessionFlags = new HashMap<String,Object>();
	public static Map<String,Object> sessionValues = new HashMap<String,Object>();
	public static List<String> shipAttackers = new LinkedList<String>();
	public static List<Object> shotCounts = new LinkedList<Object>();
	public static List<Object> shotLog = new LinkedList<Object>();
	/**
	 * stopGameTasks passes this to the scheduler as the id of a task to cancel.
	 */
	public static int shotsTeamOne;
	public static int shotsTeamTwo;
	public static boolean showArenaName;
	public static boolean shuttingDown;
	public static Map<String,Boolean> snowballBuyers = new HashMap<String,Boolean>();
	public static Map<String,Integer> sortedStatsA = new HashMap<String,Integer>();
	public static Map<String,Integer> sortedStatsG = new HashMap<String,Integer>();
	public static Map<String,Integer> sortedStatsH = new HashMap<String,Integer>();
	public static Map<String,Integer> sortedStatsI = new HashMap<String,Integer>();
	public static boolean soundA;
	public static boolean soundB;
	public static boolean soundC;
	public static boolean soundD;
	public static boolean sphinxActive;
	public static String sphinxName = "Sphinx";
	public static Map<String,Location> spotsA = new HashMap<String,Location>();
	public static Map<String,Location> spotsB = new HashMap<String,Location>();
	public static long startTime;
	public static Map<String,Integer> statsA = new HashMap<String,Integer>();
	public static Map<String,Integer> statsB = new HashMap<String,Integer>();
	public static Map<String,Integer> statsC = new HashMap<String,Integer>();
	public static Map<String,Integer> statsF = new HashMap<String,Integer>();
	public static Map<String,Object> statsG = new HashMap<String,Object>();
	public static Map<String,Integer> statsJ = new HashMap<String,Integer>();
	public static Map<String,Integer> statsK = new HashMap<String,Integer>();
	public static List<Object> statsM = new LinkedList<Object>();
	public static Map<String,Integer> statsN = new HashMap<String,Integer>();
	public static Map<String,Integer> statsP = new HashMap<String,Integer>();
	public static Map<String,Integer> statsQ = new HashMap<String,Integer>();
	public static Map<String,Integer> statsS = new HashMap<String,Integer>();
	public static Map<String,Integer> statsT = new HashMap<String,Integer>();
	public static Map<String,Integer> statsW = new HashMap<String,Integer>();
	public static Map<String,Integer> statsX = new HashMap<String,Integer>();
	public static Map<String,Integer> steals = new HashMap<String,Integer>();
	public static Map<String,String> stringDefaults = new HashMap<String,String>();
	public static Map<String,String> stringValues = new HashMap<String,String>();
	public static boolean structureAutoUpdate;
	/**
	 * clearPlayerData removes the player's entry along with the database cleanup.
	 */
	public static Map<String,Integer> suitPlayers = new HashMap<String,Integer>();
	public static boolean teamOneReady;
	public static boolean teamTwoReady;
	public static Location teamTwoSpawn;
	public static List<Player> teleportedPlayers = new LinkedList<Player>();
	public static Map<String,Object> teleportPermits = new HashMap<String,Object>();
	public static List<Location> teleportTargets = new LinkedList<Location>();
	public static long tickInterval = 100L;
	public static long timeoutSeconds = 100L;
	public static String title = "Pyramid";
	public static String tourists;
	public static String towerName = "Tower";
	/**
	 * isSuitOwner only checks that the name is a key here; the stored integer is not read.
	 */
	public static Map<String,Integer> trackedPlayers = new HashMap<String,Integer>();
	public static int updateMode;
	public static List<String> waitingPlayers = new LinkedList<String>();
	public static boolean warmup;
	public static Map<String,Object> warnings = new HashMap<String,Object>();
	public static String winnerName;
	public static boolean worldBusy;
	public static int YIELD;

	// CONFLICT splits: per-player stat maps (the list forms keep the old names)

	// Settings read from the config file and the arena database row
	private static String lang = "En";
	private static boolean debug;
	/**
	 * Name of the space world. setWorldName writes it, getWorldName2 and getSpawnWorldName both
	 * return it, and getSpawnWorld looks this world up when no world is cached.
	 */
	private static String spaceWorldName = "world_spaceworld";
	/**
	 * setArenaName writes mainWorldName, and getWorldName returns arenaWorldName, which
	 * setWorldName2 writes. Setter and getter names here pair across different fields, so read the
	 * body before assuming which field a call touches.
	 */
	private static String mainWorldName = "world";
	private static String arenaWorldName;
	private static String arenaLobbyName;
	/**
	 * The facing letter. getGameName and getArenaName both return it, and turnX and turnZ read it
	 * through getArenaName; any value other than "w", "e" or "n" is laid out by the last branch of
	 * those helpers.
	 */
	private static String arenaFacing = "";
	/**
	 * Read and written by getEnabled and setEnabled; skyDamageLevel below, which starts at 200, is
	 * read and written by getStage and setStage.
	 */
	private static boolean skyDamage = true;
	private static int skyDamageLevel = 200;
	/**
	 * Space-world names. getPlayerList and getOSWorldsList hand out this live list, so
	 * updatePlayerList refills it in place and isInSpaceZone tests a player's world name against
	 * it.
	 */
	private static List<String> skyWorlds = new LinkedList<String>();
	private static Date startDate = new Date();
	private static int arenaMinX, arenaMaxX, arenaMinY, arenaMaxY, arenaMinZ, arenaMaxZ;
	private static int arenaMidX, arenaMidY, arenaMidZ;
	private static int spawnX, spawnY, spawnZ;
	private static int centerX, centerY, centerZ;
	public static void setLang(String value) { lang = value; }
	public static String getLang() { return lang; }
	public static void setDebug(boolean value) { debug = value; }
	public static void setWorldName(String value) { spaceWorldName = value; }
	public static String getWorldName2() { return spaceWorldName; }
	public static String getSpawnWorldName() { return spaceWorldName; }
	public static void setArenaName(String value) { mainWorldName = value; }
	public static String getMainWorldName() { return mainWorldName; }
	public static void setWorldName2(String value) { arenaWorldName = value; }
	public static String getWorldName() { return arenaWorldName; }
	public static void setLobbyName(String value) { arenaLobbyName = value; }
	public static void setGameName(String value) { arenaFacing = value; }
	public static String getGameName() { return arenaFacing; }
	public static String getArenaName() { return arenaFacing; }
	public static void setWinnerName(String value) { winnerName = value; }
	public static void setEnabled(boolean value) { skyDamage = value; }
	public static boolean getEnabled() { return skyDamage; }
	public static void setStage(int value) { skyDamageLevel = value; }
	public static int getStage() { return skyDamageLevel; }
	public static List<String> getPlayerList() { return skyWorlds; }
	public static List<String> getOSWorldsList() { return skyWorlds; }
	/**
	 * Puts a comma after every name: ["alpha","beta"] gives "alpha,beta,". Because String.split
	 * drops trailing empty strings, feeding that text back to updatePlayerList gives the same two
	 * names again.
	 */
	public static String getPlayerListText() { String text = ""; for (String world : skyWorlds) text = text + world + ","; return text; }
	public static void setStartDate(Date value) { startDate = value; }
	public static Date getStartDate() { return startDate; }
	/**
	 * Each setter in this run writes the field named in its body, not one matching its own name.
	 * setRedScore fills arenaMinX, setMaxPlayers arenaMaxX, setBlueScore arenaMinY, setMinPlayers
	 * arenaMaxY, setTimeLeft arenaMinZ and setCountdown arenaMaxZ, while setRound, setLives and
	 * setKills fill the three arenaMid values. The public fields redScore, maxPlayers, countdown
	 * and lives are left as they were.
	 */
	public static void setRedScore(int value) { arenaMinX = value; }
	public static void setMaxPlayers(int value) { arenaMaxX = value; }
	public static void setBlueScore(int value) { arenaMinY = value; }
	public static void setMinPlayers(int value) { arenaMaxY = value; }
	public static void setTimeLeft(int value) { arenaMinZ = value; }
	public static void setCountdown(int value) { arenaMaxZ = value; }
	public static void setRound(int value) { arenaMidX = value; }
	public static void setLives(int value) { arenaMidY = value; }
	public static void setKills(int value) { arenaMidZ = value; }
	/**
	 * From here the pairs store into spawnX, spawnY, spawnZ and centerX, centerY, centerZ.
	 * getDeaths reads spawnX, getGoals spawnY, getSpawnDelay spawnZ, getBallSpeed centerX,
	 * getPrizeCount centerY and getBonus centerZ; getBallSpeed does not read the public ballSpeed
	 * field.
	 */
	public static void setDeaths(int value) { spawnX = value; }
	public static int getDeaths() { return spawnX; }
	public static void setGoals(int value) { spawnY = value; }
	public static int getGoals() { return spawnY; }
	public static void setSpawnDelay(int value) { spawnZ = value; }
	public static int getSpawnDelay() { return spawnZ; }
	public static void setBallSpeed(int value) { centerX = value; }
	public static int getBallSpeed() { return centerX; }
	public static void setPrizeCount(int value) { centerY = value; }
	public static int getPrizeCount() { return centerY; }
	public static void setBonus(int value) { centerZ = value; }
	public static int getBonus() { return centerZ; }
	/**
	 * Gives the 1 to 4 facing code of the static player field through getPlayerFacing.
	 */
	public static int getFacing() { return GameData.getPlayerFacing(GameData.player); }
	/**
	 * Hands its arguments to setArena, which stores the facing letter read later by getArenaName
	 * and replaces the arena world and the origin in one step.
	 */
	public static void setArenaOrigin(String facing, World world, int x, int y, int z) { GameData.setArena(facing, world, x, y, z); }

	// Delays and round settings
	private static int shortDelay, mediumDelay, longDelay;
	private static int roundStart, roundLimit, levelMin, levelMax;
	private static long createdAt, lastMessageTime;
	public static void setShortDelay(int value) { shortDelay = value; }
	public static void setMediumDelay(int value) { mediumDelay = value; }
	public static void setLongDelay(int value) { longDelay = value; }
	public static void setRoundStart(int value) { roundStart = value; }
	public static void setRoundLimit(int value) { roundLimit = value; }
	public static void setLevelMin(int value) { levelMin = value; }
	public static void setLevelMax(int value) { levelMax = value; }
	public static void setCreatedAt(long value) { createdAt = value; }
	public static void setLastMessageTime(long value) { lastMessageTime = value; }
	public static long getLastMessageTime() { return lastMessageTime; }

	// Round and ship state
	private static boolean started, gamePaused, roundActive, roundOver, roundEndStarted;
	private static boolean redShipReady, blueShipReady, redExploding, blueExploding, redShipActive, blueShipActive;
	private static boolean shipActive, redShipDestroyed, firstTargetDestroyed;
	private static boolean redGatesReady, blueGatesReady, flagEV, flagET, flagES, flagEY;
	public static void setStarted(boolean value) { started = value; }
	/**
	 * Writes the public finished field, unlike the other setters in this group.
	 */
	public static void setFinished(boolean value) { finished = value; }
	/**
	 * setPaused, isPaused() and isGamePaused() share gamePaused. The public boolean fields paused
	 * and isPaused are separate members that these methods neither read nor write.
	 */
	public static void setPaused(boolean value) { gamePaused = value; }
	public static boolean isPaused() { return gamePaused; }
	public static boolean isGamePaused() { return gamePaused; }
	public static boolean isGameRunning() { return gameRunning; }
	public static boolean isGameEnding() { return gameEnding; }
	public static boolean isGameStopped() { return gameStopping; }
	public static void setRoundActive(boolean value) { roundActive = value; }
	public static boolean isRoundActive() { return roundActive; }
	public static void setRoundOver(boolean value) { roundOver = value; }
	public static boolean isRoundFinished() { return roundOver; }
	/**
	 * setFlagEU sets roundEndStarted, and isRoundEndBlocked reports that same value.
	 */
	public static void setFlagEU(boolean value) { roundEndStarted = value; }
	public static boolean isRoundEndBlocked() { return roundEndStarted; }
	public static void setFlagEV(boolean value) { flagEV = value; }
	public static boolean isFlagEV() { return flagEV; }
	public static void setFlagET(boolean value) { flagET = value; }
	public static void setFlagES(boolean value) { flagES = value; }
	public static void setFlagEY(boolean value) { flagEY = value; }
	public static void setRedShipReady(boolean value) { redShipReady = value; }
	public static void setBlueShipReady(boolean value) { blueShipReady = value; }
	public static void setRedExploding(boolean value) { redExploding = value; }
	public static boolean isRedShipHalted() { return redExploding; }
	public static void setBlueExploding(boolean value) { blueExploding = value; }
	public static boolean isBlueShipHalted() { return blueExploding; }
	public static void setRedShipActive(boolean value) { redShipActive = value; }
	public static boolean isRedShipActive() { return redShipActive; }
	public static void setBlueShipActive(boolean value) { blueShipActive = value; }
	public static boolean isBlueShipActive() { return blueShipActive; }
	public static void setShipActive(boolean value) { shipActive = value; }
	/**
	 * Gives redShipDestroyed and redShipActive the same value, so setShipDestroyed(true) also
	 * makes isRedShipActive and isFlagFB true, and false clears all three.
	 */
	public static void setShipDestroyed(boolean value) { redShipDestroyed = value; redShipActive = value; }
	public static boolean isFlagFB() { return redShipActive; }
	public static boolean isSideTwoOpen() { return redShipDestroyed; }
	/**
	 * Writes the same field as setBlueShipActive, so isFlagFA and isBlueShipActive always agree.
	 */
	public static void setFlagFA(boolean value) { blueShipActive = value; }
	public static boolean isFlagFA() { return blueShipActive; }
	public static void setFirstTargetDestroyed(boolean value) { firstTargetDestroyed = value; }
	public static boolean isSideOneOpen() { return firstTargetDestroyed; }
	public static void setRedGatesRegistered(boolean value) { redGatesReady = value; }
	public static boolean redGatesRegistered() { return redGatesReady; }
	public static boolean isFlagEW() { return redGatesReady; }
	public static void setBlueGatesRegistered(boolean value) { blueGatesReady = value; }
	public static boolean blueGatesRegistered() { return blueGatesReady; }
	public static boolean isFlagEX() { return blueGatesReady; }
	/**
	 * A team counts as active only while its in-game set has at least one name; its spectators and
	 * lobby list are not counted.
	 */
	public static boolean isRedTeamActive() { return countRedPlayers() > 0; }
	public static boolean isBlueTeamActive() { return countBluePlayers() > 0; }
	/**
	 * Reads GameLobby's countdown rather than GameData.countdownSeconds, and reports true while
	 * that value is above zero.
	 */
	public static boolean isCountdownRunning() { return GameLobby.countdownSeconds > 0; }
	/**
	 * The opposite of gamePaused: pickups are on whenever the game is not paused through
	 * setPaused.
	 */
	public static boolean isBonusPickupEnabled() { return !gamePaused; }
	public static boolean isZoneThrowAllowed() { return roundActive; }
	public static boolean areAllFlagsFull() { return flagBFull && flagCFull && flagDFull; }
	public static boolean hasPendingWorldReset() { return resetMode == 1; }
	public static boolean hasScheduledWorldReset() { return matchOver; }

	// Colours: /sb color sets the text colour, used by every message
	private static String textColor = "" + ChatColor.WHITE;
	/**
	 * All setters and getters in this group share textColor: two setters and five getters, so a
	 * colour set through setDefaultColor is what baseColor and getMessageSuffix return as well.
	 */
	public static void setTextColor(String value) { textColor = value; }
	public static String getTextColor() { return textColor; }
	public static void setDefaultColor(String value) { textColor = value; }
	public static String getDefaultColor() { return textColor; }
	public static String baseColor() { return textColor; }
	public static String getMessageColor() { return textColor; }
	public static String getMessageSuffix() { return textColor; }
	/**
	 * Blue is checked first. A name in a blue set or the ghost set gets BLUE even if it is also in
	 * a red set. Otherwise a red set or the disconnected set gives RED, and anyone else gets the
	 * current text colour.
	 */
	public static String getPlayerPrefix(Player p) { return isBlueTeam(p) || isGhost(p) ? "" + ChatColor.BLUE : isRedTeam(p) || isDisconnected(p) ? "" + ChatColor.RED : textColor; }
	/**
	 * BOLD goes after the team colour because in legacy chat codes a colour code resets earlier
	 * formatting; the other order would lose the bold.
	 */
	public static String getPlayerBoldPrefix(Player p) { return getPlayerPrefix(p) + ChatColor.BOLD; }

	// Prices, damages, speeds
	public static int getSnowballPrice() { return 10; }
	public static int getPearlPrice() { return 15; }
	public static int getSlowPearlPrice() { return 15; }
	public static int getFireballPrice() { return 20; }
	public static int getShopItemOnePrice() { return 10; }
	public static int getShopItemThreePrice() { return 20; }
	public static int getFirstPassPrice() { return 100; }
	public static int getSecondPassPrice() { return 200; }
	public static int getThirdPassPrice() { return 300; }
	/**
	 * Each damage and penalty value has its own method: teamHitDamage, getTeamHitDamage and
	 * getFriendlyFireDamage all return 1, and the three penalty methods all return 5. Changing one
	 * of them leaves the others as they are.
	 */
	public static int baseHandDamage() { return 1; }
	public static int teamHitDamage() { return 1; }
	public static int getHitDamage() { return 2; }
	public static int getTeamHitDamage() { return 1; }
	public static int getFriendlyFireDamage() { return 1; }
	public static int teamDamagePenalty() { return 5; }
	public static int getTeamHitPenalty() { return 5; }
	public static int getFriendlyFirePenalty() { return 5; }
	/**
	 * 0.2 and 0.1 are Bukkit's default player walk and fly speeds, so setting these restores the
	 * normal feel.
	 */
	public static float getDefaultWalkSpeed() { return 0.2F; }
	public static float getDefaultFlySpeed() { return 0.1F; }
	public static float getChanceLow() { return 0.2F; }
	public static float getChanceMid() { return 0.1F; }
	public static float getChanceHigh() { return 0.4F; }
	public static float getChanceMax() { return 0.2F; }
	public static float getGameWalkSpeed() { return 0.2F; }
	public static float getGameFlySpeed() { return 0.1F; }
	public static float getMaxFlySpeed() { return 0.2F; }

	// Item name lists (shells, suits, weapons)
	private static List<String> teamOneNames = new LinkedList<String>();
	private static List<String> teamTwoNames = new LinkedList<String>();
	/**
	 * Replaces the list contents with the comma-split parts, without trimming: "A, B" stores "A"
	 * and " B", and the later contains checks compare these strings exactly.
	 */
	public static void setTeamOneSpec(String value) { teamOneNames.clear(); teamOneNames.addAll(Arrays.asList(value.split(","))); }
	public static List<String> getTeamOne() { return teamOneNames; }
	public static List<String> getWeaponNames() { return teamOneNames; }
	public static List<String> getTeamTwo() { return teamTwoNames; }
	public static List<String> getHelmetNames() { return teamTwoNames; }
	/**
	 * Only the first lore line is tested, after its colour codes are stripped. hasTeamTwoMember
	 * compares the first line as it is, so a coloured lore line can match the first list but not
	 * the second.
	 */
	public static boolean hasTeamOneMember(List<String> lore) { return lore != null && !lore.isEmpty() && teamOneNames.contains(ChatColor.stripColor(lore.get(0))); }
	public static boolean hasTeamTwoMember(List<String> lore) { return lore != null && !lore.isEmpty() && teamTwoNames.contains(lore.get(0)); }
	public static boolean isValidHelmetLore(List<String> lore) { return hasTeamTwoMember(lore); }
	/**
	 * Matches on display name against either list, not on lore. Null items and items without meta
	 * or a display name never match.
	 */
	private static boolean isMarkedItem(ItemStack item) { return item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName() && (teamOneNames.contains(item.getItemMeta().getDisplayName()) || teamTwoNames.contains(item.getItemMeta().getDisplayName())); }
	/**
	 * Scans the main contents, then the armour slots, and returns at the first match. Empty slots
	 * come back as null and isMarkedItem rejects them.
	 */
	public static boolean hasMarkedItems(Player p) { for (ItemStack item : p.getInventory().getContents()) if (isMarkedItem(item)) return true; for (ItemStack item : p.getInventory().getArmorContents()) if (isMarkedItem(item)) return true; return false; }
	/**
	 * Only the helmet slot counts, and its display name must be in the second list.
	 * equipGlassHelmet names its helmet Msg.suitName, so that name has to be in the list for the
	 * helmet to be recognised here.
	 */
	public static boolean isWearingSuit(Player p) { ItemStack helmet = p.getInventory().getHelmet(); return helmet != null && helmet.hasItemMeta() && helmet.getItemMeta().hasDisplayName() && teamTwoNames.contains(helmet.getItemMeta().getDisplayName()); }
	public static boolean isSuitOwner(Player p) { return trackedPlayers.containsKey(p.getName()); }
	/**
	 * firstEmpty returns -1 when no slot is free, so a full inventory cannot receive the suit.
	 */
	public static boolean canReceiveSuit(Player p) { return p.getInventory().firstEmpty() != -1; }
	public static boolean needsSpaceGear(Player p) { return GameData.isInSpaceZone(p); }
	public static boolean hasJetpack(Player p) { return isWearingSuit(p); }
	public static boolean hasLobbyInventory(Player p) { return hasMarkedItems(p); }

	// Ranks: score thresholds (rank k+1 starts where rank k ends), colours, icons and badges
	public static int baseRankThreshold() { return 0; }
	public static int allowFly() { return 6000; }
	public static int minRank() { return 10000; }
	public static int blueRankId() { return 14000; }
	public static int scoreRed() { return 19000; }
	public static int scoreBlue() { return 25000; }
	public static int redReady() { return 31000; }
	public static int blueReady() { return 35000; }
	public static int redSpawn() { return 40000; }
	public static int blueSpawn() { return 47000; }
	public static int maxPlayers2() { return 55000; }
	public static int lastWinner() { return 64000; }
	public static int dataFile() { return 76000; }
	public static int time85000() { return 85000; }
	public static int time100000() { return 100000; }
	public static int colorGreenDark() { return 120000; }
	public static int topRankThreshold() { return 150000; }
	/**
	 * Second names for thresholds two to seventeen, in the same order: flagB() is 6000, soundA()
	 * 19000, effectE() 76000 and colorReset() 150000.
	 */
	public static int flagB() { return allowFly(); }
	public static int flagC() { return minRank(); }
	public static int flagD() { return blueRankId(); }
	public static int soundA() { return scoreRed(); }
	public static int soundB() { return scoreBlue(); }
	public static int soundC() { return redReady(); }
	public static int soundD() { return blueReady(); }
	public static int effectA() { return redSpawn(); }
	public static int effectB() { return blueSpawn(); }
	public static int effectC() { return maxPlayers2(); }
	public static int effectD() { return lastWinner(); }
	public static int effectE() { return dataFile(); }
	public static int colorBlue2() { return time85000(); }
	public static int colorWhite() { return time100000(); }
	public static int colorYellow() { return colorGreenDark(); }
	public static int colorReset() { return topRankThreshold(); }
	/**
	 * Chat codes by method name; the names do not always match the colour returned (colorAquaDark
	 * gives DARK_RED). flagA() returns RESET and is not part of the rankColor chain below.
	 */
	public static String flagA() { return "" + ChatColor.RESET; }
	public static String captain() { return "" + ChatColor.GRAY; }
	public static String lobbyOpen() { return "" + ChatColor.WHITE; }
	public static String finalPhaseActive() { return "" + ChatColor.YELLOW; }
	public static String sphinxActive() { return "" + ChatColor.GOLD; }
	public static String configFile() { return "" + ChatColor.GREEN; }
	public static String boxActive() { return "" + ChatColor.DARK_GREEN; }
	public static String paused() { return "" + ChatColor.AQUA; }
	public static String sandBaseActive() { return "" + ChatColor.DARK_AQUA; }
	public static String cubeActive() { return "" + ChatColor.BLUE; }
	public static String flagBFull() { return "" + ChatColor.DARK_BLUE; }
	public static String flagCFull() { return "" + ChatColor.LIGHT_PURPLE; }
	public static String gameEnding() { return "" + ChatColor.DARK_PURPLE; }
	public static String gameStopping() { return "" + ChatColor.RED; }
	public static String colorAquaDark() { return "" + ChatColor.DARK_RED; }
	public static String colorGreenDark2() { return "" + ChatColor.DARK_GRAY; }
	public static String colorAquaDark2() { return "" + ChatColor.BLACK; }
	public static String colorPurpleDark2() { return "" + ChatColor.GOLD; }
	/**
	 * rankIcon1 to rankIcon16 all resolve to the same BOLD code; only rankIcon17 adds ITALIC.
	 */
	public static String maxDelay() { return "" + ChatColor.BOLD; }
	public static String time6000() { return "" + ChatColor.BOLD; }
	public static String time10000() { return "" + ChatColor.BOLD; }
	public static String firstTeamLimit() { return "" + ChatColor.BOLD; }
	public static String time19000() { return "" + ChatColor.BOLD; }
	public static String secondTeamLimit() { return "" + ChatColor.BOLD; }
	public static String time31000() { return "" + ChatColor.BOLD; }
	public static String time35000() { return "" + ChatColor.BOLD; }
	public static String time40000() { return "" + ChatColor.BOLD; }
	public static String time47000() { return "" + ChatColor.BOLD; }
	public static String time55000() { return "" + ChatColor.BOLD; }
	public static String time64000() { return "" + ChatColor.BOLD; }
	public static String time76000() { return "" + ChatColor.BOLD; }
	public static String colorGreen2() { return "" + ChatColor.BOLD; }
	public static String colorAqua2() { return "" + ChatColor.BOLD; }
	public static String colorRed2() { return "" + ChatColor.BOLD; }
	public static String topRankPrefix() { return "" + ChatColor.BOLD + ChatColor.ITALIC; }
	public static String effectF() { return "I"; }
	public static String effectG() { return "II"; }
	public static String sphinxName() { return "III"; }
	public static String boxName() { return "IV"; }
	public static String towerName() { return "V"; }
	public static String title() { return "VI"; }
	public static String cubeName() { return "VII"; }
	public static String chanceLow() { return "VIII"; }
	public static String chanceMid() { return "IX"; }
	public static String chanceHigh() { return "X"; }
	public static String chanceMax() { return "XI"; }
	public static String timeZero() { return "XII"; }
	public static String time1000() { return "XIII"; }
	public static String colorLightPurple() { return "XIV"; }
	public static String colorGreen() { return "XV"; }
	public static String colorAqua() { return "XVI"; }
	public static String colorRed() { return "XVII"; }
	/**
	 * rankColorN is the colour of rank N: 1 GRAY, 2 WHITE, 3 YELLOW, 4 GOLD, 5 GREEN and so on to
	 * 13 RED, 14 DARK_RED, 15 DARK_GRAY, 16 BLACK and 17 GOLD. Ranks 4 and 17 therefore share a
	 * colour and differ only in icon and badge.
	 */
	public static String rankColor1() { return captain(); }
	public static String rankColor2() { return lobbyOpen(); }
	public static String rankColor3() { return finalPhaseActive(); }
	public static String rankColor4() { return sphinxActive(); }
	public static String rankColor5() { return configFile(); }
	public static String rankColor6() { return boxActive(); }
	public static String rankColor7() { return paused(); }
	public static String rankColor8() { return sandBaseActive(); }
	public static String rankColor9() { return cubeActive(); }
	public static String rankColor10() { return flagBFull(); }
	public static String rankColor11() { return flagCFull(); }
	public static String rankColor12() { return gameEnding(); }
	public static String rankColor13() { return gameStopping(); }
	public static String rankColor14() { return colorAquaDark(); }
	public static String rankColor15() { return colorGreenDark2(); }
	public static String rankColor16() { return colorAquaDark2(); }
	public static String rankColor17() { return colorPurpleDark2(); }
	public static String rankIcon1() { return maxDelay(); }
	public static String rankIcon2() { return time6000(); }
	public static String rankIcon3() { return time10000(); }
	public static String rankIcon4() { return firstTeamLimit(); }
	public static String rankIcon5() { return time19000(); }
	public static String rankIcon6() { return secondTeamLimit(); }
	public static String rankIcon7() { return time31000(); }
	public static String rankIcon8() { return time35000(); }
	public static String rankIcon9() { return time40000(); }
	public static String rankIcon10() { return time47000(); }
	public static String rankIcon11() { return time55000(); }
	public static String rankIcon12() { return time64000(); }
	public static String rankIcon13() { return time76000(); }
	public static String rankIcon14() { return colorGreen2(); }
	public static String rankIcon15() { return colorAqua2(); }
	public static String rankIcon16() { return colorRed2(); }
	public static String rankIcon17() { return topRankPrefix(); }
	/**
	 * Turns the 1-based total rank index into a step count: index 1 gives 0, and index 4 gives
	 * (4-1)*2 = 6 here and (4-1)*3 = 9 in tripleRankOf.
	 */
	public static int doubleRankOf(String name) { return (Ranks.getRankIndexTotal(name) - 1) * 2; }
	public static int tripleRankOf(String name) { return (Ranks.getRankIndexTotal(name) - 1) * 3; }
	/**
	 * Passes when the player's total rank index is at least the weapon rank that DBase holds.
	 * isPlayerAllowed2, and through it isPlayerPrivileged, compare against the suit rank instead.
	 */
	public static boolean isPlayerAllowed(Player p) { return Ranks.getRankIndexTotal(p.getName()) >= DBase.getWeaponRank(); }
	public static boolean isPlayerAllowed2(Player p) { return Ranks.getRankIndexTotal(p.getName()) >= DBase.getSuitRank(); }
	public static boolean isPlayerPrivileged(Player p) { return isPlayerAllowed2(p); }

	// Player sets: names of the players in each state
	private static Set<String> afk = new HashSet<String>(), backup = new HashSet<String>(), greeted = new HashSet<String>(), blocked = new HashSet<String>();
	/**
	 * These are aliases, not copies: disconnected2 is the public disconnected set and ghosts is
	 * blueLeavingNames, so clearing or filling either name changes both. The alias is captured
	 * once, when the class is initialised, so assigning a new set to the public field later would
	 * leave the alias on the old set.
	 */
	private static Set<String> disconnected2 = disconnected, ghosts = blueLeavingNames, hidden = new HashSet<String>(), ignored = new HashSet<String>();
	private static Set<String> mutedNames = new HashSet<String>(), playing = new HashSet<String>(), protectedNames = new HashSet<String>(), rejoining = new HashSet<String>();
	private static Set<String> shields = new HashSet<String>(), blueInGame = new HashSet<String>(), spectating = new HashSet<String>(), redInGame = new HashSet<String>();
	private static Set<String> lobbyList = new HashSet<String>(), sky = new HashSet<String>(), vips = new HashSet<String>(), voted = new HashSet<String>();
	private static Set<String> jumping = new HashSet<String>(), inGame = new HashSet<String>(), blueSpectators = new HashSet<String>(), redSpectators = new HashSet<String>();
	/**
	 * The same sharing applies to the teams: firstTeam is blueInGame, secondTeam is redInGame, and
	 * the two spectator names are the blue and red spectator sets. Static initialisers run top to
	 * bottom, so this line must stay below the lines that create those sets, or the aliases would
	 * be null.
	 */
	private static Set<String> firstTeam = blueInGame, secondTeam = redInGame, firstTeamSpectators = blueSpectators, secondTeamSpectators = redSpectators;
	private static Set<String> firstArena = new HashSet<String>(), secondArena = new HashSet<String>(), training = new HashSet<String>();
	private static Map<String,GameMode> gameModes = new HashMap<String,GameMode>();
	private static Map<String,Integer> kits = new HashMap<String,Integer>(), goldCounts = new HashMap<String,Integer>(), silverCounts = new HashMap<String,Integer>(), bronzeCounts = new HashMap<String,Integer>(), levels = new HashMap<String,Integer>();
	/**
	 * Every add, has and remove method keys on Player.getName(), so membership stays valid when a
	 * new Player object with the same name comes back.
	 */
	public static void addAfk(Player p) { afk.add(p.getName()); }
	public static boolean hasAfk(Player p) { return afk.contains(p.getName()); }
	public static void removeAfk(Player p) { afk.remove(p.getName()); }
	public static void addBackup(Player p) { backup.add(p.getName()); }
	public static void removeBackup(Player p) { backup.remove(p.getName()); }
	/**
	 * addBanned, hasBanned and removeBanned act on the set named greeted, which updateTaskStates
	 * also counts when it decides whether the health tasks should run.
	 */
	public static void addBanned(Player p) { greeted.add(p.getName()); }
	public static boolean hasBanned(Player p) { return greeted.contains(p.getName()); }
	public static void removeBanned(Player p) { greeted.remove(p.getName()); }
	public static void addBlocked(Player p) { blocked.add(p.getName()); }
	public static boolean isBlocked(Player p) { return blocked.contains(p.getName()); }
	public static void removeBlocked(Player p) { blocked.remove(p.getName()); }
	public static void addDisconnected(Player p) { disconnected2.add(p.getName()); }
	public static boolean isDisconnected(Player p) { return disconnected2.contains(p.getName()); }
	public static void removeDisconnected(Player p) { disconnected2.remove(p.getName()); }
	public static int disconnectedCount() { return disconnected2.size(); }
	public static void addGhost(Player p) { ghosts.add(p.getName()); }
	public static boolean isGhost(Player p) { return ghosts.contains(p.getName()); }
	public static void removeGhost(Player p) { ghosts.remove(p.getName()); }
	public static int ghostCount() { return ghosts.size(); }
	public static void addHidden(Player p) { hidden.add(p.getName()); }
	public static boolean hasHidden(Player p) { return hidden.contains(p.getName()); }
	public static void removeHidden(Player p) { hidden.remove(p.getName()); }
	/**
	 * touristCount gives the size of the hidden set.
	 */
	public static int touristCount() { return hidden.size(); }
	public static void addIgnored(Player p) { ignored.add(p.getName()); }
	public static boolean hasIgnored(Player p) { return ignored.contains(p.getName()); }
	public static void removeIgnored(Player p) { ignored.remove(p.getName()); }
	public static void addMuted(Player p) { mutedNames.add(p.getName()); }
	public static boolean isMuted(Player p) { return mutedNames.contains(p.getName()); }
	public static void removeMuted(Player p) { mutedNames.remove(p.getName()); }
	public static void addPlaying(Player p) { playing.add(p.getName()); }
	public static boolean isPlaying(Player p) { return playing.contains(p.getName()); }
	public static void removePlaying(Player p) { playing.remove(p.getName()); }
	public static void addProtected(Player p) { protectedNames.add(p.getName()); }
	public static boolean isProtected(Player p) { return protectedNames.contains(p.getName()); }
	public static void removeProtected(Player p) { protectedNames.remove(p.getName()); }
	public static void addRejoining(Player p) { rejoining.add(p.getName()); }
	public static boolean hasRejoining(Player p) { return rejoining.contains(p.getName()); }
	public static void removeRejoining(Player p) { rejoining.remove(p.getName()); }
	public static void addShield(Player p) { shields.add(p.getName()); }
	/**
	 * Takes a plain name rather than a Player, so it also works for a name with no online Player
	 * object.
	 */
	public static boolean hasShield(String name) { return shields.contains(name); }
	public static boolean isShielded(Player p) { return shields.contains(p.getName()); }
	/**
	 * shieldCount and looseCount both give the size of the shields set.
	 */
	public static int shieldCount() { return shields.size(); }
	public static int looseCount() { return shields.size(); }
	public static void addBlueInGame(Player p) { blueInGame.add(p.getName()); }
	public static boolean isBlueInGame(Player p) { return blueInGame.contains(p.getName()); }
	public static void removeBlueInGame(Player p) { blueInGame.remove(p.getName()); }
	public static int inGameBlueCount() { return blueInGame.size(); }
	public static void addSpectating(Player p) { spectating.add(p.getName()); }
	public static boolean isSpectating(Player p) { return spectating.contains(p.getName()); }
	public static void removeSpectating(Player p) { spectating.remove(p.getName()); }
	public static int spectatingCount() { return spectating.size(); }
	public static void addRedInGame(Player p) { redInGame.add(p.getName()); }
	public static boolean isRedInGame(Player p) { return redInGame.contains(p.getName()); }
	public static void removeRedInGame(Player p) { redInGame.remove(p.getName()); }
	public static int inGameRedCount() { return redInGame.size(); }
	public static void addToLobbyList(Player p) { lobbyList.add(p.getName()); }
	public static boolean isInLobbyList(Player p) { return lobbyList.contains(p.getName()); }
	public static void addToSky(Player p) { sky.add(p.getName()); }
	public static boolean isInSky(Player p) { return sky.contains(p.getName()); }
	public static void removeFromSky(Player p) { sky.remove(p.getName()); }
	public static int planetPlayerCount() { return sky.size(); }
	/**
	 * The text comes from HashSet.toString, for example "[alpha, beta]", in no fixed order.
	 */
	public static String getSkyPlayers() { return sky.toString(); }
	public static void addVip(Player p) { vips.add(p.getName()); }
	public static boolean hasVip(Player p) { return vips.contains(p.getName()); }
	public static void removeVip(Player p) { vips.remove(p.getName()); }
	public static void markVoted(Player p) { voted.add(p.getName()); }
	public static boolean hasVoted(Player p) { return voted.contains(p.getName()); }
	public static void clearVote(Player p) { voted.remove(p.getName()); }
	public static int voteCount() { return voted.size(); }
	public static void markJumping(Player p) { jumping.add(p.getName()); }
	public static boolean isJumping(Player p) { return jumping.contains(p.getName()); }
	public static void clearJumping(Player p) { jumping.remove(p.getName()); }
	/**
	 * Reports whether the name is a key in lastSeen. markJumping and startJumpCooldown write other
	 * collections, so they do not change this result.
	 */
	public static boolean isJumpCooldown(Player p) { return lastSeen.containsKey(p.getName()); }
	public static void setInGame(Player p) { inGame.add(p.getName()); }
	public static boolean isInGame(Player p) { return inGame.contains(p.getName()); }
	public static boolean isBlueSpectator(Player p) { return blueSpectators.contains(p.getName()); }
	public static void removeBlueSpectator(Player p) { blueSpectators.remove(p.getName()); }
	public static int blueSpecCount() { return blueSpectators.size(); }
	public static boolean isRedSpectator(Player p) { return redSpectators.contains(p.getName()); }
	public static void removeRedSpectator(Player p) { redSpectators.remove(p.getName()); }
	public static int redSpecCount() { return redSpectators.size(); }
	/**
	 * Through the aliases, isInFirstTeam, removeFromFirstTeam and addFirstTeamSpectator work on
	 * the blue sets, and the second-team methods on the red ones.
	 */
	public static boolean isInFirstTeam(Player p) { return firstTeam.contains(p.getName()); }
	public static void removeFromFirstTeam(Player p) { firstTeam.remove(p.getName()); }
	public static boolean isInSecondTeam(Player p) { return secondTeam.contains(p.getName()); }
	public static void removeFromSecondTeam(Player p) { secondTeam.remove(p.getName()); }
	public static void addFirstTeamSpectator(Player p) { firstTeamSpectators.add(p.getName()); }
	public static boolean isFirstTeamSpectator(Player p) { return firstTeamSpectators.contains(p.getName()); }
	public static void addSecondTeamSpectator(Player p) { secondTeamSpectators.add(p.getName()); }
	public static boolean isSecondTeamSpectator(Player p) { return secondTeamSpectators.contains(p.getName()); }
	public static boolean isInFirstArena(Player p) { return firstArena.contains(p.getName()); }
	public static void leaveFirstArena(Player p) { firstArena.remove(p.getName()); }
	public static boolean isInSecondArena(Player p) { return secondArena.contains(p.getName()); }
	public static void leaveSecondArena(Player p) { secondArena.remove(p.getName()); }
	public static boolean isInTraining(Player p) { return training.contains(p.getName()); }
	public static void leaveTraining(Player p) { training.remove(p.getName()); }
	public static void setGameMode(Player p, GameMode mode) { gameModes.put(p.getName(), mode); }
	/**
	 * Returns null for a player with no stored game mode.
	 */
	public static GameMode getGameMode(Player p) { return gameModes.get(p.getName()); }
	public static boolean hasGameMode(Player p) { return gameModes.containsKey(p.getName()); }
	public static void removeGameMode(Player p) { gameModes.remove(p.getName()); }
	public static void setKit(Player p, int value) { kits.put(p.getName(), value); }
	/**
	 * Unboxes the stored Integer, so asking about a player with no entry throws
	 * NullPointerException; call hasKit first. getGoldCount, getSilverCount, getBronzeCount and
	 * getLevel behave the same way.
	 */
	public static int getKit(Player p) { return kits.get(p.getName()); }
	public static boolean hasKit(Player p) { return kits.containsKey(p.getName()); }
	public static void removeKit(Player p) { kits.remove(p.getName()); }
	public static void setGoldCount(Player p, int value) { goldCounts.put(p.getName(), value); }
	public static int getGoldCount(Player p) { return goldCounts.get(p.getName()); }
	public static boolean hasGoldCount(Player p) { return goldCounts.containsKey(p.getName()); }
	public static void removeGoldCount(Player p) { goldCounts.remove(p.getName()); }
	public static void setSilverCount(Player p, int value) { silverCounts.put(p.getName(), value); }
	public static int getSilverCount(Player p) { return silverCounts.get(p.getName()); }
	public static boolean hasSilverCount(Player p) { return silverCounts.containsKey(p.getName()); }
	public static void removeSilverCount(Player p) { silverCounts.remove(p.getName()); }
	public static void setBronzeCount(Player p, int value) { bronzeCounts.put(p.getName(), value); }
	public static int getBronzeCount(Player p) { return bronzeCounts.get(p.getName()); }
	public static boolean hasBronzeCount(Player p) { return bronzeCounts.containsKey(p.getName()); }
	public static void removeBronzeCount(Player p) { bronzeCounts.remove(p.getName()); }
	public static void setLevel(Player p, int value) { levels.put(p.getName(), value); }
	public static int getLevel(Player p) { return levels.get(p.getName()); }
	public static boolean hasLevel(Player p) { return levels.containsKey(p.getName()); }

	// Team queries and counts: a team's players are in game, out, as spectators, or at the lobby (blue "ghost", red "disconnected")
	public static boolean isBlueTeam(Player p) { return isBlueInGame(p) || isBlueSpectator(p); }
	public static boolean isRedTeam(Player p) { return isRedInGame(p) || isRedSpectator(p); }
	public static boolean isBlueTeamMember(Player p) { return isBlueTeam(p); }
	public static boolean isRedTeamMember(Player p) { return isRedTeam(p); }
	/**
	 * Here team one is red and team two is blue, the reverse of the firstTeam and secondTeam
	 * aliases, which put first on blue.
	 */
	public static boolean isTeamOnePlayer(Player p) { return isRedTeam(p); }
	public static boolean isTeamTwoPlayer(Player p) { return isBlueTeam(p); }
	/**
	 * A player is in the game when in either in-game set, either spectator set or the shields set.
	 * The ghost and disconnected lobby lists are left out; isListed adds them.
	 */
	public static boolean isPlayerInGame(Player p) { return isBlueInGame(p) || isRedInGame(p) || isBlueSpectator(p) || isRedSpectator(p) || isShielded(p); }
	public static boolean isParticipant(Player p) { return isPlayerInGame(p); }
	public static boolean isListed(Player p) { return isPlayerInGame(p) || isGhost(p) || isDisconnected(p); }
	public static boolean isQueued(Player p) { return isGhost(p) || isDisconnected(p); }
	public static boolean isSpectator(Player p) { return isBlueSpectator(p) || isRedSpectator(p); }
	public static boolean isObserver(Player p) { return isShielded(p); }
	public static boolean isAfkExempt(Player p) { return p.hasPermission("sb.admin") || p.isOp(); }
	public static boolean isAfkSkipped(Player p) { return !isPlayerInGame(p); }
	public static int countBluePlayers() { return inGameBlueCount(); }
	public static int countRedPlayers() { return inGameRedCount(); }
	/**
	 * Adds the sizes of the voted and spectating sets. countFirstTeamPlayers and readyBlueCount
	 * read voted, and countSecondTeamPlayers and readyRedCount read spectating.
	 */
	public static int countActivePlayers() { return voteCount() + spectatingCount(); }
	public static int countFirstTeamPlayers() { return voteCount(); }
	public static int countSecondTeamPlayers() { return spectatingCount(); }
	public static int getBluePlayerCount() { return inGameBlueCount(); }
	public static int getRedPlayerCount() { return inGameRedCount(); }
	/**
	 * A team's size counts its in-game and spectating members: with 3 red players in game and 2
	 * red spectators, getTeamOneSize is 5 and getTeamOneActive is 3.
	 */
	public static int getTeamOneSize() { return inGameRedCount() + redSpecCount(); }
	public static int getTeamOneActive() { return inGameRedCount(); }
	public static int getTeamTwoSize() { return inGameBlueCount() + blueSpecCount(); }
	public static int getTeamTwoActive() { return inGameBlueCount(); }
	/**
	 * Lobby counts: blue uses the ghost set and red the disconnected set.
	 */
	public static int lobbyBlueEnterCount() { return ghostCount(); }
	public static int lobbyRedEnterCount() { return disconnectedCount(); }
	public static int readyBlueCount() { return voteCount(); }
	public static int readyRedCount() { return spectatingCount(); }

	// Bans and addresses (name -> address)
	public static boolean hasAddress(String name) { return addresses.containsKey(name); }
	public static String getAddress(String name) { return addresses.get(name); }
	public static boolean isBanned(String name) { return bans.containsKey(name); }
	/**
	 * The address text is InetAddress.toString(): a host name part, a slash, then the numeric
	 * address. A ban value has to match that whole text exactly. p.getAddress() needs a connected
	 * player.
	 */
	public static boolean isAddressBanned(Player p) { return bans.containsKey(p.getName()) || bans.containsValue(p.getAddress().getAddress().toString()); }
	/**
	 * Only the name key is checked, so a player matched by address alone gets no mark.
	 */
	public static String getBannedMark(String name) { return bans.containsKey(name) ? " " + ChatColor.RED + "[B]" : ""; }

	// Helpers
	public static int randomBetween(int min, int max) { return min + new Random().nextInt(max - min); }
	/**
	 * Takes the bounds in either order and includes both ends: (7, 3) gives 3 + nextInt(5), so 3
	 * to 7. Equal bounds return that value.
	 */
	public static int randomInclusive(int min, int max) { return Math.min(min, max) + new Random().nextInt(Math.abs(max - min) + 1); }
	/**
	 * Both ends are included: (3, 7) gives 3 + nextInt(5), so 3 to 7. A max more than one below
	 * min makes the bound zero or negative, and nextInt throws.
	 */
	public static int randomInt(int min, int max) { return min + new Random().nextInt(max - min + 1); }
	/**
	 * Inserts the grouping separators of the default locale, so 1234567 becomes "1,234,567" under
	 * an English locale. padNumber and formatNumber give the same result.
	 */
	public static String padNumber(int number) { return String.format("%,d", number); }
	public static String formatNumber(int number) { return String.format("%,d", number); }
	/**
	 * Cuts to whole seconds and turns negative input into zero. 125000 ms gives "02:05". Minutes
	 * do not roll over into hours, so 3725000 ms gives "62:05".
	 */
	public static String formatMinutesSeconds(long millis) { long seconds = Math.max(0L, millis / 1000L); return String.format("%02d:%02d", seconds / 60L, seconds % 60L); }
	/**
	 * Accepts what Integer.parseInt accepts, including a leading sign. "12a", null and
	 * "2147483648", which is beyond int, all give false, because parseInt throws
	 * NumberFormatException for each.
	 */
	public static boolean isNumber(String text) { try { Integer.parseInt(text); return true; } catch (NumberFormatException e) { return false; } }
	/**
	 * First brings the yaw into 0 to 360, so -90 becomes 270. Then 45 up to 135 gives 1, 135 up to
	 * 225 gives 2, 225 up to 315 gives 3, and everything else, 315 up to 360 and 0 up to 45, gives
	 * 4.
	 */
	public static int getPlayerFacing(Player p) { float yaw = (p.getLocation().getYaw() % 360 + 360) % 360; return yaw >= 45 && yaw < 135 ? 1 : yaw >= 135 && yaw < 225 ? 2 : yaw >= 225 && yaw < 315 ? 3 : 4; }
	/**
	 * Sorts one move into a code. A move counts as vertical when the height change is larger than
	 * the two horizontal changes added together; up gives 9, down 10. Otherwise the horizontal
	 * move is multiplied with the flat part of the look direction: forward or exactly sideways
	 * gives 1, backward gives 2. Example: looking along +z, moving dz = -0.3 with dy = 0.1 is
	 * horizontal (0.1 < 0.3), the product is -0.3, so the result is 2. Looking straight up or down
	 * makes the product 0, giving 1.
	 */
	public static int getMoveDirectionCode(Player p, Location from, Location to) {
		if (from == null || to == null) return 1;
		double dx = to.getX() - from.getX(), dy = to.getY() - from.getY(), dz = to.getZ() - from.getZ();
		if (Math.abs(dy) > Math.abs(dx) + Math.abs(dz)) return dy > 0 ? 9 : 10;
		Vector look = p.getLocation().getDirection();
		return dx * look.getX() + dz * look.getZ() >= 0 ? 1 : 2;
	}
	/**
	 * Walks every entity in the location's world and returns the first item frame standing in the
	 * target block, or null if there is none. The cost grows with the number of entities in that
	 * world.
	 */
	public static ItemFrame findItemFrameAt(Location location) { for (Entity entity : location.getWorld().getEntities()) if (entity instanceof ItemFrame && entity.getLocation().getBlock().equals(location.getBlock())) return (ItemFrame) entity; return null; }
	/**
	 * Returns null when WorldGuard is not installed or the plugin under that name is not a
	 * WorldGuardPlugin.
	 */
	public static WorldGuardPlugin getWorldGuard() { Plugin worldGuard = Bukkit.getPluginManager().getPlugin("WorldGuard"); return worldGuard instanceof WorldGuardPlugin ? (WorldGuardPlugin) worldGuard : null; }
	/**
	 * A bold count of ghosts plus disconnected players, then back to the text colour: 2 ghosts and
	 * 1 disconnected player show a bold 3.
	 */
	public static String getPlayerCountMessage() { return "" + ChatColor.BOLD + (ghostCount() + disconnectedCount()) + textColor; }

	// ---- game logic ----
	public static void applyArenaType(CommandSender a0) {
		// Stores the sender for later messages and resets the four schematic names to their bare
		// letters. The block restore and the paste happen only while teamOneReady is true.
		GameData.lastSender = a0;
		GameData.selectArenaVariant(null);
		if (GameData.teamOneReady) {
			// /sb type: clearArena queued the saved landscape and emptied table f; the arena stays, so the landscape goes back to f
			DBase.prepareBlockInsert();
			// The row inserts must sit between prepareBlockInsert and commitAndClose, and each row
			// takes element i from each of the five parallel lists.
			for (int i = 0; i < GameData.redPoints.size(); i++) DBase.insertBlock(GameData.redPoints.get(i), GameData.bluePoints.get(i), GameData.redAssists.get(i), GameData.blueAssists.get(i), GameData.redFlags.get(i));
			DBase.commitAndClose();
			// and the arena is pasted again as at start-up; Objects.finishLoad applies the type and clears teamOneReady
			String facing = GameData.getArenaName();
			// The facing letter picks index 0 to 3 in "wnes". A single letter not in that string
			// gives -1, and the array lookups below then throw ArrayIndexOutOfBoundsException.
			int side = "wnes".indexOf(facing);
			Location o = GameData.getArenaOrigin();
			// The paste corner is the origin moved by the offsets for that side and one block
			// down. With facing "n" (side 1) and origin (100, 64, 200), the name comes from
			// lobbyWorldName and the paste lands at (87, 63, 182).
			ru.obrevia.spaceball.utils.Objects.loadArena(Spaceball.getInstance(), GameData.getArenaWorld(), new String[] {GameData.authorName, GameData.lobbyWorldName, GameData.serverName, GameData.buildId}[side],
					o.getBlockX() + new int[] {-18, -13, 0, -13}[side], o.getBlockY() - 1, o.getBlockZ() + new int[] {-13, -18, -13, 0}[side], true, false, facing, false, false, 0, 0, 0, false, true);
		}
	}
	public static void applyAutoColor(CommandSender a0, boolean a1) {
		// Sets white and rebuilds the message prefix before applyColorScheme runs, so the signs
		// and the confirmation message already use the new colour.
		GameData.setDefaultColor("" + ChatColor.WHITE);
		Messenger.refreshPrefix();
		GameData.applyColorScheme(a0, a1);
	}
	public static void applyColorScheme(CommandSender a0, boolean a1) {
		// Signs are updated only while effectB is true, and the confirmation is sent only when a1
		// is true.
		if (GameData.effectB) GameSpaceWorldSigns.updateSigns();
		if (a1) Messenger.sendPrefixedMessage(a0, GameData.baseColor() + Msg.autoColourSet);
	}
	public static void backupInGameList() {
		// Checks only players standing in the arena world. Anyone on a lobby list is also added to
		// the backup set; the lobby lists themselves stay as they are.
		for (Player p : GameData.getArenaWorld().getPlayers()) if (GameData.isGhost(p) || GameData.isDisconnected(p)) GameData.addBackup(p);
	}
	public static void banPlayer(String a0, String a1) {
		// Writes only bans; putAddress writes both maps, and registerAddress writes only
		// addresses.
		GameData.bans.put(a0, a1);
	}
	public static void banPlayerPermanently(Player a0, int a1) {
		// The GameBanPlayerError constructor does all the work; the last argument is false here
		// and true in banPlayerTemporarily.
		new GameBanPlayerError(Spaceball.getInstance(), a0, a1, false);
	}
	public static void banPlayerTemporarily(Player a0, int a1) {
		new GameBanPlayerError(Spaceball.getInstance(), a0, a1, true);
	}
	public static void broadcastModeMessage() {
		Messenger.broadcastToLobby(Msg.typeCurrent + " " + DBase.getArenaTypeName() + GameData.getDefaultColor() + "!");
	}
	public static void clearArena() {
		DBase.reloadBlocks();
	}
	public static void clearEntities() {
		// Removes every entity that is not a player from the space world, item frames and dropped
		// items included.
		for (Entity e : GameData.getSpawnWorld().getEntities()) if (!(e instanceof Player)) e.remove();
	}
	public static void clearFlags() {
		GameData.flagA = false;
		GameData.flagB = false;
		GameData.flagC = false;
		GameData.flagD = false;
	}
	public static void clearGameData() {
		// Empties the zone lists, the dying and activity maps and the AFK marks, then clears the
		// sign team data. The health tasks notice the empty zone list only at the next
		// updateTaskStates call.
		GameData.playersInGameZone.clear();
		GameData.playersInGameNames.clear();
		GameData.dyingPlayers.clear();
		GameData.activityTimes.clear();
		GameData.afkFlags.clear();
		Signs.clearTeams();
		Signs.clearAll();
	}
	public static void clearMapData(String a0) {
		DBase.removePlayerFromMaps(a0);
	}
	public static void clearPads() {
		GameData.cooldownNames.clear();
		GameData.damageAmounts.clear();
	}
	public static void clearPlayerData(String a0) {
		// The same database cleanup as clearMapData, plus removal of the player's suitPlayers
		// entry.
		DBase.removePlayerFromMaps(a0);
		GameData.suitPlayers.remove(a0);
	}
	public static void clearPlayerInventory(Player a0) {
		InventoryManager.prepareInventory(a0);
	}
	public static void deleteWorldFolder(String a0, File a1) {
		// Bukkit.getWorld returns null for a world that is not loaded, and that null is handed on
		// to deleteRecursively unchanged.
		WorldUtils.deleteRecursively(Bukkit.getWorld(a0), a1);
	}
	public static void disablePortals() {
		GameData.allowBuild = false;
	}
	public static void enablePortals() {
		GameData.allowBuild = true;
	}
	public static void endDeath(Player a0) {
		GameData.removeProtected(a0);
	}
	public static void endJumpCooldown(Player a0) {
		GameData.cooldownNames.remove(a0.getName());
	}
	public static void equipGlassHelmet(Player a0) {
		// Builds a glass helmet named Msg.suitName with one lore line and puts it in the helmet
		// slot, replacing whatever the player wore.
		ItemStack helmet = new ItemStack(Material.GLASS);
		org.bukkit.inventory.meta.ItemMeta im = helmet.getItemMeta();
		im.setDisplayName(Msg.suitName);
		im.setLore(Arrays.asList("SP-16"));
		helmet.setItemMeta(im);
		a0.getInventory().setHelmet(helmet);
	}
	public static void equipSpaceGear(Player a0) {
		new GameSuitGive(a0, a0);
	}
	public static void forgetPlayer(Player a0) {
		GameData.dyingPlayers.remove(a0.getName());
		GameData.damageAmounts.remove(a0.getName());
	}
	public static void giveArenaItems(Player a0) {
		// Passes 1000 where the weapon methods pass 1, 2 or 3, and passes no second player.
		new GameWeapon(Spaceball.getInstance(), a0, a0.getInventory(), null, 1000, false, false);
	}
	public static void giveGlassHelmet(Player a0) {
		ItemStack helmet = new ItemStack(Material.GLASS);
		org.bukkit.inventory.meta.ItemMeta im = helmet.getItemMeta();
		// The name Msg.markedItemName is what stripMarkedItems searches for, so a helmet given
		// here can be taken away there.
		im.setDisplayName(Msg.markedItemName);
		helmet.setItemMeta(im);
		// Uses the helmet slot when it is free and otherwise adds the helmet to the inventory;
		// updateInventory then sends the change to the client.
		if (a0.getInventory().getHelmet() == null) a0.getInventory().setHelmet(helmet);
		else a0.getInventory().addItem(helmet);
		a0.updateInventory();
	}
	public static void giveGSuit(Player a0) {
		new GameGSuit(a0);
	}
	public static void giveLobbyInventory(Player a0) {
		GameData.giveGlassHelmet(a0);
	}
	public static void giveWeapon(Player a0, Player a1, boolean a2) {
		// giveWeapon and giveWeaponOne make the same call with 1; giveWeaponTwo and
		// giveWeaponThree pass 2 and 3.
		new GameWeapon(Spaceball.getInstance(), a0, a0.getInventory(), a1, 1, a2, false);
	}
	public static void giveWeaponOne(Player a0, Player a1, boolean a2) {
		new GameWeapon(Spaceball.getInstance(), a0, a0.getInventory(), a1, 1, a2, false);
	}
	public static void giveWeaponThree(Player a0, Player a1, boolean a2) {
		new GameWeapon(Spaceball.getInstance(), a0, a0.getInventory(), a1, 3, a2, false);
	}
	public static void giveWeaponTwo(Player a0, Player a1, boolean a2) {
		new GameWeapon(Spaceball.getInstance(), a0, a0.getInventory(), a1, 2, a2, false);
	}
	public static void handleAfk(String a0) {
		// The first call for a name only marks it and returns. The second call clears the mark,
		// teleports the player to the arena world's spawn and announces it. The player must be
		// online at that point, since Bukkit.getPlayer gives null for an offline name and teleport
		// would then throw. clearGameData empties the marks, which starts the count again.
		if (!GameData.afkFlags.containsKey(a0)) {
			GameData.afkFlags.put(a0, true);
			return;
		}
		GameData.afkFlags.remove(a0);
		Bukkit.getPlayer(a0).teleport(GameData.getLobbyWorld().getSpawnLocation());
		Messenger.broadcastToLobby(ChatColor.BOLD + a0 + GameData.getDefaultColor() + " " + Msg.kickedForAfk);
	}
	public static void handlePlayerLeave(Player a0) {
		// Takes the player off both lobby lists, then refreshes the lobby sign timer so the shown
		// counts follow.
		if (GameData.isGhost(a0)) GameData.removeGhost(a0);
		if (GameData.isDisconnected(a0)) GameData.removeDisconnected(a0);
		GameLobby.updateSignTimer();
	}
	public static void initGlobal() {
		// Loads bans first, then suits.
		DBase.loadBans();
		DBase.loadSuits();
	}
	public static void initiateReset() {
		// isResetting is set before the inventories are restored, so code that checks it during
		// the restore already sees the reset.
		GameData.isResetting = true;
		GameData.restorePlayers(false);
	}
	public static void isGameIdle() {
		GameTeleportControl.checkGameCounts();
	}
	public static void kickAllPlayers() {
		Spaceball.spaceballRun.evacuatePlayers();
	}
	public static void loadArena() {
		DBase.loadArena();
	}
	public static void loadTeamTwo(String a0) {
		// Replaces the second item-name list with the comma-split text; spaces after the commas
		// are kept.
		GameData.getTeamTwo().clear();
		GameData.getTeamTwo().addAll(Arrays.asList(a0.split(",")));
	}
	public static void notifySender(CommandSender a0) {
		Messenger.sendToSender(a0, DBase.getArenaTypeName() + GameData.baseColor() + " " + Msg.arenaReady);
	}
	public static void placeGlowstoneAtCenter() {
		GameData.getCenter().getBlock().setType(Material.GLOWSTONE);
	}
	public static void placeSoulSandAtCenter() {
		GameData.getCenter().getBlock().setType(Material.SOUL_SAND);
	}
	public static void placeSoulSandAtSpawns() {
		GameData.getBlueSpawn0().getBlock().setType(Material.SOUL_SAND);
		GameData.getRedSpawn0().getBlock().setType(Material.SOUL_SAND);
	}
	public static void placeSpawnMarkers() {
		GameData.getFrontMarker().getBlock().setType(Material.GLOWSTONE);
		GameData.getLowerMarker().getBlock().setType(Material.GLOWSTONE);
		GameData.getLowerMarkerFar().getBlock().setType(Material.GLOWSTONE);
	}
	public static void playCountdown(boolean a0) {
		// Plays the sound at each arena-world player's own location, and only when a0 is true.
		if (a0) for (Player p : GameData.getLobbyWorld().getPlayers()) p.playSound(p.getLocation(), Sound.NOTE_PLING, 1.0F, 1.0F);
	}
	public static void putAddress(String a0, String a1) {
		// Stores the pair both as the known address and as a ban entry.
		GameData.addresses.put(a0, a1);
		GameData.bans.put(a0, a1);
	}
	public static void rebuildGates() {
		// Unregisters both teams' gates before registering any again, blue before red in each
		// step.
		SpaceballRun.unregisterBlueGates();
		SpaceballRun.unregisterRedGates();
		SpaceballRun.registerBlueGates();
		SpaceballRun.registerRedGates();
	}
	public static void rebuildZoneBounds() {
		// Recomputes both base boxes from the current origins and radii. Call this after changing
		// a radius, since the radius setters only store the number.
		GameData.computeFirstBaseMin();
		GameData.computeFirstBaseMax();
		GameData.computeSecondBaseMin();
		GameData.computeSecondBaseMax();
	}
	public static void refreshPlayer(Player a0) {
		GameName.refreshName(a0);
	}
	public static void registerAddress(String a0, String a1) {
		GameData.addresses.put(a0, a1);
	}
	public static void relocateArena() {
		String[] facing = {"w", "w", "n", "e", "s"};
		// facing[maxPlayers2] picks the letter, and the origin becomes the block position of
		// blueSpawn in its world, so blueSpawn must be set. With maxPlayers2 = 3 the arena faces
		// "e".
		GameData.setArenaOrigin(facing[GameData.maxPlayers2], GameData.blueSpawn.getWorld(), GameData.blueSpawn.getBlockX(), GameData.blueSpawn.getBlockY(), GameData.blueSpawn.getBlockZ());
	}
	public static void removeItemFrames() {
		// The same twelve frame spots that updateBoards fills. findItemFrameAt runs twice for each
		// spot, once to test and once to remove.
		for (Location l : new Location[] {GameData.getMarkerTwentyTwo(), GameData.getMarkerTwentyFour(), GameData.getPlatformLocationA(), GameData.getPlatformLocationC(), GameData.getPlatformLocationD(), GameData.getPlatformLocationE(), GameData.getPlatformLocationF(), GameData.getPlatformLocationH(), GameData.getPlatformLocationJ(), GameData.getPlatformLocationL(), GameData.getPlatformLocationM(), GameData.getPlatformLocationN()}) {
			if (GameData.findItemFrameAt(l) != null) GameData.findItemFrameAt(l).remove();
		}
	}
	public static void removePlayerFromGame(Player a0, boolean a1) {
		// Takes the player out of both in-game sets whatever the team; spectator and lobby sets
		// stay as they are. The teleport to the arena world's spawn happens only when a1 is true.
		GameData.removeBlueInGame(a0);
		GameData.removeRedInGame(a0);
		if (a1) a0.teleport(GameData.getArenaWorld().getSpawnLocation());
	}
	public static void removeSpaceGear(Player a0) {
		new GameSuitRemove(a0, a0);
	}
	public static void resetPlayer(Player a0) {
		// 20 is full health for the default maximum and a full food bar; 0 fire ticks stop any
		// burning.
		a0.setHealth(20);
		a0.setFoodLevel(20);
		a0.setFireTicks(0);
	}
	public static void resetPlayerInventory(Player a0) {
		// Stores the current inventory through InventoryManager; it does not clear it.
		InventoryManager.storeInventory(a0);
	}
	public static void resetRoundData() {
		// Resets the ship round state first, then empties the dying and damage maps for the new
		// round.
		GameShipEvent.resetRoundState();
		GameData.dyingPlayers.clear();
		GameData.damageAmounts.clear();
	}
	public static void resetTimers() {
		// Sets GameLobby's seconds, minutes and hours to zero in one chained assignment.
		GameLobby.seconds = GameLobby.minutes = GameLobby.hours = 0;
	}
	public static void restorePlayer(Player a0, boolean a1) {
		DBase.restoreInventory(a0);
	}
	public static void restorePlayers(boolean a0) {
		// Restores the saved inventory of every online player, whatever world they are in.
		for (Player p : Bukkit.getServer().getOnlinePlayers()) DBase.restoreInventory(p);
	}
	public static void restorePlayerState(Player a0) {
		// The DBase restore runs before InventoryManager's, so where both touch the same slots,
		// InventoryManager's result is what the player keeps.
		DBase.restoreInventory(a0);
		InventoryManager.restoreInventory(a0);
	}
	public static void runAutobalance() {
		if (GameData.flagTen) new GameAutobalance();
	}
	public static void selectArenaVariant(String a0) {
		// Rebuilds the four schematic names from their base letters: null gives "w", "n", "e" and
		// "s", and "2" gives "w2", "n2", "e2" and "s2".
		String variant = a0 != null ? a0 : "";
		GameData.authorName = "w" + variant;
		GameData.lobbyWorldName = "n" + variant;
		GameData.serverName = "e" + variant;
		GameData.buildId = "s" + variant;
	}
	public static void setPlatformBlocks() {
		// Writes the raw block id and data with physics off (the false argument), so neighbouring
		// blocks are not updated by these placements.
		GameData.getGuardBlockA().getBlock().setTypeIdAndData(35, (byte) 11, false);
		GameData.getGuardBlockB().getBlock().setTypeIdAndData(35, (byte) 14, false);
	}
	public static void showAdminInfo(CommandSender a0) {
		GameData.showPlayerInfo(a0);
		// The database total is the number of rankA entries plus the number of blueTeam entries.
		Messenger.sendStrippedMessage(a0, Msg.infoTotalInDb + " " + (GameData.rankA.size() + GameData.blueTeam.size()) + " " + Msg.infoBanned + " " + GameData.bans.size() + " " + Msg.infoGames + " " + DBase.getR1());
	}
	public static void showOwnStats(Player a0, boolean a1) {
		SignShowStat.showOwnStats(a0, a1);
	}
	public static void showPlayerInfo(CommandSender a0) {
		Messenger.sendPrefixedMessage(a0, Msg.infoType + " " + DBase.getArenaTypeName() + GameData.baseColor() + " " + Msg.infoWorld + " " + GameData.getSpawnWorldName());
		Messenger.sendStrippedMessage(a0, Msg.infoOnline + " " + Bukkit.getOnlinePlayers().length + " " + Msg.infoIngame + " " + (GameData.inGameBlueCount() + GameData.inGameRedCount()) + " " + Msg.infoMax + " " + GameData.maxPlayers + " " + Msg.infoBlue + " " + GameData.inGameBlueCount() + " " + Msg.infoRed + " " + GameData.inGameRedCount());
	}
	public static void showPlayerStats(Player a0, String a1, CommandSender a2) {
		SignShowStat.showPlayerStatsTo(a0, a1, a2);
	}
	public static void showSignState(Player a0, boolean a1) {
		new GameLobbySignTxt(Spaceball.getInstance(), a0, a1);
	}
	public static void startDeath(Player a0) {
		GameData.addProtected(a0);
	}
	public static void startJumpCooldown(Player a0) {
		GameData.cooldownNames.add(a0.getName());
	}
	public static void stopBonus(boolean a0) {
		SpaceWorldDrop.stopDropTask();
		// Always stops the drop task; a0 also clears the drops already lying in the world.
		if (a0) SpaceWorldDrop.removeStrayDrops();
	}
	public static void stopBorderTask() {
		Bukkit.getScheduler().cancelTask(GameData.roundTaskId);
	}
	public static void stopFinalTask() {
		Bukkit.getScheduler().cancelTask(GameData.roundCount);
	}
	public static void stopGame() {
		// Stops the lobby tasks first, then the game tasks, then restores every online player's
		// inventory.
		GameData.stopLobbyTasks();
		GameData.stopGameTasks();
		GameData.restorePlayers(false);
	}
	public static void stopGameTasks() {
		GameShipEvent.cancelShipTasks();
		SpaceWorldDrop.stopDropTask();
		Bukkit.getScheduler().cancelTask(GameData.shotsTeamOne);
	}
	public static void stopLobbyTasks() {
		Bukkit.getScheduler().cancelTask(GameLobby.clockTaskId);
		Bukkit.getScheduler().cancelTask(GameLobby.signTimerTaskId);
	}
	public static void stripMarkedItems(Player a0) {
		// Inventory.remove(ItemStack) takes out every stack equal to the one given. The helmet
		// slot is checked on its own after this loop, and updateInventory sends the result to the
		// client.
		for (ItemStack is : a0.getInventory().getContents()) {
			if (is != null && is.getItemMeta() != null && Msg.markedItemName.equals(is.getItemMeta().getDisplayName())) a0.getInventory().remove(is);
		}
		ItemStack helmet = a0.getInventory().getHelmet();
		if (helmet != null && helmet.getItemMeta() != null && Msg.markedItemName.equals(helmet.getItemMeta().getDisplayName())) a0.getInventory().setHelmet(null);
		a0.updateInventory();
	}
	public static void teleportPlayersToGoal() {
		// Moves only players who are in the space world and whom Locations.isInGameZone accepts,
		// sending them to the arena world's spawn.
		for (Player p : GameData.getSpawnWorld().getPlayers()) if (Locations.isInGameZone(p)) p.teleport(GameData.getArenaWorld().getSpawnLocation());
	}
	public static void toggleGoalBlocks(Player a0) {
		// A glowstone centre becomes soul sand, and any other block becomes glowstone.
		Material m = GameData.getCenter().getBlock().getType() == Material.GLOWSTONE ? Material.SOUL_SAND : Material.GLOWSTONE;
		GameData.getCenter().getBlock().setType(m);
	}
	public static void unbanPlayer(String a0) {
		GameData.bans.remove(a0);
	}
	public static void unloadArena() {
		// Dropping the cached world makes getSpawnWorld look the space world up by name again on
		// its next call.
		GameData.arenaUnloadAllowed = false;
		GameData.setSpawnWorld(null);
	}
	public static void updateAllTaskStates() {
		// Runs the zone task check first, then schedules the AFK check if its id is still 0.
		GameData.updateTaskStates();
		if (GameData.afkTaskId == 0) GameSH.scheduleAfkCheck();
	}
	public static void updateBoards(boolean a0) {
		// Restores the map renderers before filling any frame.
		DBase.restoreMapRenderers();
		// the winners' frames: the map of each team's top three (labelsA 1..3 blue, 51..53 red, set by Signs) on the two frames SignShowStat reads for that place
		Location[] frames = {GameData.getMarkerTwentyFour(), GameData.getPlatformLocationD(), GameData.getMarkerTwentyTwo(), GameData.getPlatformLocationC(), GameData.getPlatformLocationA(), GameData.getPlatformLocationE(), GameData.getPlatformLocationH(), GameData.getPlatformLocationM(), GameData.getPlatformLocationJ(), GameData.getPlatformLocationN(), GameData.getPlatformLocationF(), GameData.getPlatformLocationL()};
		int[] places = {1, 2, 3, 51, 52, 53};
		// i walks the six places, and place i owns frames 2i and 2i+1: place 51 (i = 3) fills
		// frames[6] and frames[7], the spots at PlatformLocationH and PlatformLocationM.
		for (int i = 0; i < places.length; i++) {
			String name = GameData.labelsA.get(places[i]);
			if (name == null) continue;
			// A skin map is created only when no map id carries the name yet; the frames are then
			// filled from labelsB as it stands after that call.
			if (!GameData.labelsB.containsValue(name)) DBase.createSkinMap(name);
			// When several map ids carry the same name, each one overwrites both frames, so the
			// map left showing is the last one in the HashMap's iteration order.
			for (Map.Entry<Integer,String> map : GameData.labelsB.entrySet()) if (map.getValue().equals(name)) for (int k = 2 * i; k < 2 * i + 2; k++) {
				ItemFrame frame = GameData.findItemFrameAt(frames[k]);
				// Spawns a new frame where none exists yet.
				if (frame == null) frame = frames[k].getWorld().spawn(frames[k], ItemFrame.class);
				frame.setItem(new ItemStack(Material.MAP, 1, map.getKey().shortValue()));
			}
		}
	}
	public static void updateBorderWorldState() {
		GameData.updateAllTaskStates();
	}
	public static void updateGoalBounds() {
		GameData.rebuildZoneBounds();
	}
	public static void updateIdleTimer(Player a0, Location a1, Location a2) {
		// Compares only block X and Z, so moving inside one block, turning, or jumping in place
		// leaves the time unchanged. Stepping from x 10.9 to 11.0 refreshes it.
		if (a1.getBlockX() != a2.getBlockX() || a1.getBlockZ() != a2.getBlockZ()) GameData.activityTimes.put(a0.getName(), System.currentTimeMillis());
	}
	public static void updateLobbyScoreboard(Player a0) {
		new GameLobbySignTxt(Spaceball.getInstance(), a0, false);
	}
	public static void updatePlayerList(String a0) {
		// Refills the space-world list in place; split drops trailing empty strings, so "a,b,"
		// gives two names.
		GameData.getPlayerList().clear();
		GameData.getPlayerList().addAll(Arrays.asList(a0.split(",")));
	}
	public static void updateRegions() {
		GameData.rebuildZoneBounds();
	}
	public static void updateSkyPlayers() {
		// Sets remaining air to the maximum for every online player in the sky set, each time it
		// runs.
		for (Player p : Bukkit.getOnlinePlayers()) if (GameData.isInSky(p)) p.setRemainingAir(p.getMaximumAir());
	}
	public static void updateSpawnLocation() {
		// The spawn is two blocks up and two blocks out from the centre on each axis: centre (0,
		// 200, 0) gives (2, 202, 2).
		GameData.getSpawnWorld().setSpawnLocation(GameData.getCenter().getBlockX() + 2, GameData.getCenter().getBlockY() + 2, GameData.getCenter().getBlockZ() + 2);
	}
	public static void updateTaskStates() {
		// the health tick also deals the sky damage to the players in the highlands (greeted = hasBanned)
		if ((GameData.playersInGameZone.size() > 0 || greeted.size() > 0) && GameData.healthTaskId == 0) {
			GameSH.scheduleHealthTick();
			GameSH.scheduleAirRefill();
			GameSH.scheduleFlyCheck();
		}
		// Stops all three tasks once both collections are empty, but resets only healthTaskId,
		// which is the only id the start guard checks.
		if (GameData.playersInGameZone.size() == 0 && greeted.size() == 0 && GameData.healthTaskId != 0) {
			Bukkit.getScheduler().cancelTask(GameData.healthTaskId);
			Bukkit.getScheduler().cancelTask(GameData.airTaskId);
			Bukkit.getScheduler().cancelTask(GameData.flyTaskId);
			GameData.healthTaskId = 0;
		}
	}

	// ---- arena geometry ----
	// Arena in the main world: origin = where /sb create was run, facing GameData.getArenaName() (w/n/e/s); spots are f blocks forward, s to the side, u up (floor u=-1)
	static Location arenaOrigin = new Location(null, 0, 0, 0);
	/**
	 * Cached worlds that may be null. getArenaWorld then uses the origin's world, and
	 * getSpawnWorld looks the space world up by name.
	 */
	static World arenaWorld, spawnWorld;
	// Space world: blue base (first, str/ab) at the lobby origin, red base (second, str/ar) at arena origin 2, centre platform (str/ap)
	static int lobbyX = 100, lobbyY = 209, lobbyZ = 0, arenaX2 = -100, arenaY2 = 209, arenaZ2 = 0;
	/**
	 * Null until one of the centre setters runs; getCenter then gives (0, 0, 0) in the space
	 * world.
	 */
	static Location center;
	static int firstBaseRadiusX = 15, firstBaseRadiusY = 10, firstBaseRadiusZ = 15, secondBaseRadiusX = 15, secondBaseRadiusY = 10, secondBaseRadiusZ = 15;
	/**
	 * The defaults match the radii: 100 - 15 = 85, 209 - 10 = 199 and 0 - 15 = -15 for the blue
	 * minimum. The red box has the same shape around x = -100.
	 */
	static int[] firstBaseMin = {85, 199, -15}, firstBaseMax = {115, 219, 15}, secondBaseMin = {-115, 199, -15}, secondBaseMax = {-85, 219, 15};
	// Space world regions: one = the field between the bases, two = everything, three = the bases and the field
	static int[] regionOne = {-80, 170, -120, 80, 256, 120}, regionTwo = {-250, 160, -250, 250, 256, 250}, regionThree = {-135, 160, -120, 135, 256, 120};

	/**
	 * Turns a forward/side offset by the facing. "w" gives x = -f and z = -s, "e" gives x = f and
	 * z = s, "n" gives x = s and z = -f, and any other value takes the last branch, x = -s and z =
	 * f. Example with f = 16 and s = -10: "n" gives (-10, -16), and "e" gives (16, -10).
	 */
	private static int turnX(int f, int s) { return "w".equals(GameData.getArenaName()) ? -f : "e".equals(GameData.getArenaName()) ? f : "n".equals(GameData.getArenaName()) ? s : -s; }
	private static int turnZ(int f, int s) { return "w".equals(GameData.getArenaName()) ? -s : "e".equals(GameData.getArenaName()) ? s : "n".equals(GameData.getArenaName()) ? -f : f; }
	/**
	 * Works from a new block-aligned copy of the origin on every call, so a returned Location
	 * never shares state with the stored origin. u goes onto Y without turning.
	 */
	private static Location arena(int f, int u, int s) { return new Location(getArenaWorld(), getArenaOrigin().getBlockX() + turnX(f, s), getArenaOrigin().getBlockY() + u, getArenaOrigin().getBlockZ() + turnZ(f, s)); }
	/**
	 * Adds half a block on x and z, so a player placed there stands in the middle of the block.
	 */
	private static Location arenaSpot(int f, int s) { return arena(f, 0, s).add(0.5, 0, 0.5); }
	/**
	 * Takes the min or max of the two turned corners, because turning can swap which corner is
	 * smaller. For corners (0, -13) and (18, 13), facing "e" gives x offsets 0 and 18 with minimum
	 * 0, while "w" gives 0 and -18 with minimum -18.
	 */
	private static int arenaX(int f1, int s1, int f2, int s2, boolean max) { return getArenaOrigin().getBlockX() + (max ? Math.max(turnX(f1, s1), turnX(f2, s2)) : Math.min(turnX(f1, s1), turnX(f2, s2))); }
	private static int arenaZ(int f1, int s1, int f2, int s2, boolean max) { return getArenaOrigin().getBlockZ() + (max ? Math.max(turnZ(f1, s1), turnZ(f2, s2)) : Math.min(turnZ(f1, s1), turnZ(f2, s2))); }
	private static int arenaY(int u) { return getArenaOrigin().getBlockY() + u; }
	// Blue base spot; the red base is its mirror image (x -> 1 - x), as GameGatesBlue and GameGatesRed build their gates
	private static Location blue(int dx, int dy, int dz) { return new Location(getSpawnWorld(), lobbyX + dx, lobbyY + dy, lobbyZ + dz); }
	/**
	 * Mirrors the blue x offset: with the default origins, blue(7, 0, -4) is at x 107 and red(7,
	 * 0, -4) at -100 + 1 - 7 = -106. The two x values always add up to lobbyX + arenaX2 + 1, which
	 * is 1 with the defaults.
	 */
	private static Location red(int dx, int dy, int dz) { return new Location(getSpawnWorld(), arenaX2 + 1 - dx, arenaY2 + dy, arenaZ2 + dz); }

	public static World getArenaWorld() { return arenaWorld != null ? arenaWorld : arenaOrigin.getWorld(); }
	public static World getMainWorld() { return getArenaWorld(); }
	public static World getRevWorld() { return getArenaWorld(); }
	public static World getLobbyWorld() { return getArenaWorld(); }
	/**
	 * Can return null when no world is cached and no loaded world has the configured name.
	 */
	public static World getSpawnWorld() { return spawnWorld != null ? spawnWorld : Bukkit.getWorld(GameData.getSpawnWorldName()); }
	public static World getGameWorld() { return getSpawnWorld(); }
	public static World getWorld() { return getSpawnWorld(); }
	public static World getScanWorld() { return getSpawnWorld(); }
	public static void setArenaWorld(World world) { arenaWorld = world; }
	public static void setMainWorld(World world) { arenaWorld = world; }
	public static void setSpawnWorld(World world) { spawnWorld = world; }
	/**
	 * Stores the facing, the world and the origin together, so arena() and the turn helpers never
	 * see a new origin with an old facing.
	 */
	public static void setArena(String facing, World world, int x, int y, int z) { GameData.setGameName(facing); arenaWorld = world; arenaOrigin = new Location(world, x, y, z); }
	public static Location getArenaOrigin() { return new Location(getArenaWorld(), arenaOrigin.getBlockX(), arenaOrigin.getBlockY(), arenaOrigin.getBlockZ()); }
	/**
	 * Null when no arena world is known, instead of an origin with no world.
	 */
	public static Location getLobbyLocation() { return getArenaWorld() != null ? getArenaOrigin() : null; }
	public static Location getLobbyOrigin() { return new Location(getSpawnWorld(), lobbyX, lobbyY, lobbyZ); }
	public static Location getArenaOrigin2() { return new Location(getSpawnWorld(), arenaX2, arenaY2, arenaZ2); }
	public static Location getFirstBase() { return getLobbyOrigin(); }
	public static Location getSecondBase() { return getArenaOrigin2(); }
	/**
	 * Recomputes the blue box right away with the current radii; initArenaLocations does the same
	 * for the red box.
	 */
	public static void initLobbyLocations(int x, int y, int z) { lobbyX = x; lobbyY = y; lobbyZ = z; computeFirstBaseMin(); computeFirstBaseMax(); }
	public static void initArenaLocations(int x, int y, int z) { arenaX2 = x; arenaY2 = y; arenaZ2 = z; computeSecondBaseMin(); computeSecondBaseMax(); }
	/**
	 * The radius setters only store the number. Run computeFirstBaseMin and computeFirstBaseMax,
	 * or rebuildZoneBounds, afterwards so the box getters follow.
	 */
	public static void setFirstBaseRadiusX(int r) { firstBaseRadiusX = r; }
	public static void setFirstBaseRadiusY(int r) { firstBaseRadiusY = r; }
	public static void setFirstBaseRadiusZ(int r) { firstBaseRadiusZ = r; }
	public static void computeFirstBaseMin() { firstBaseMin = new int[] {lobbyX - firstBaseRadiusX, lobbyY - firstBaseRadiusY, lobbyZ - firstBaseRadiusZ}; }
	public static void computeFirstBaseMax() { firstBaseMax = new int[] {lobbyX + firstBaseRadiusX, lobbyY + firstBaseRadiusY, lobbyZ + firstBaseRadiusZ}; }
	public static void setSecondBaseRadiusX(int r) { secondBaseRadiusX = r; }
	public static void setSecondBaseRadiusY(int r) { secondBaseRadiusY = r; }
	public static void setSecondBaseRadiusZ(int r) { secondBaseRadiusZ = r; }
	public static void computeSecondBaseMin() { secondBaseMin = new int[] {arenaX2 - secondBaseRadiusX, arenaY2 - secondBaseRadiusY, arenaZ2 - secondBaseRadiusZ}; }
	public static void computeSecondBaseMax() { secondBaseMax = new int[] {arenaX2 + secondBaseRadiusX, arenaY2 + secondBaseRadiusY, arenaZ2 + secondBaseRadiusZ}; }
	/**
	 * The region setters write into the existing arrays, so anyone holding an array sees the
	 * change: the min setters fill slots 0 to 2 and the max setters slots 3 to 5.
	 */
	public static void setRegionOneMin(int x, int y, int z) { regionOne[0] = x; regionOne[1] = y; regionOne[2] = z; }
	public static void setRegionOneMax(int x, int y, int z) { regionOne[3] = x; regionOne[4] = y; regionOne[5] = z; }
	public static void setRegionTwoMin(int x, int y, int z) { regionTwo[0] = x; regionTwo[1] = y; regionTwo[2] = z; }
	public static void setRegionTwoMax(int x, int y, int z) { regionTwo[3] = x; regionTwo[4] = y; regionTwo[5] = z; }
	public static void setRegionThreeMin(int x, int y, int z) { regionThree[0] = x; regionThree[1] = y; regionThree[2] = z; }
	public static void setRegionThreeMax(int x, int y, int z) { regionThree[3] = x; regionThree[4] = y; regionThree[5] = z; }
	public static void setCenter(Location location) { center = location; }
	public static void setCenterLocation(Location location) { center = location; }
	public static void setSpaceSpawn(Location location) { center = location; }
	/**
	 * Never null: without a set centre it gives (0, 0, 0) in the space world.
	 */
	public static Location getCenter() { return center != null ? center : new Location(getSpawnWorld(), 0, 0, 0); }
	public static Location teamTwo() { return getCenter(); }
	public static Location getMapCenter() { return getCenter(); }
	/**
	 * Clones the centre before adding, so the stored centre Location does not move.
	 */
	public static Location getBeaconLocation() { return getCenter().clone().add(0, 1, 0); }
	public static Location getPortalLocation() { return getCenter().clone().add(3, 1, 0); }
	public static Location getPortalTarget() { return getArenaOrigin().add(0.5, 0, 0.5); }
	public static Location getPortalExit() { return getArenaOrigin(); }
	public static Location getRespawnLocation() { return getPortalTarget(); }
	/**
	 * True when the name of the player's current world is in the space-world list, wherever in
	 * that world the player stands.
	 */
	public static boolean isInSpaceZone(Player player) { return GameData.getPlayerList().contains(player.getWorld().getName()); }
	/**
	 * Several getter families return the same region slots under different names. Arena, Matrix,
	 * SpawnZoneThree and AltArea read region one; Outer, SpawnZoneFour and Region read region two;
	 * Play, SpawnZoneFive, Area, Field and Zone read region three.
	 */
	public static int getArenaMinX() { return regionOne[0]; }
	public static int getArenaMinY() { return regionOne[1]; }
	public static int getArenaMinZ() { return regionOne[2]; }
	public static int getArenaMaxX() { return regionOne[3]; }
	public static int getArenaMaxY() { return regionOne[4]; }
	public static int getArenaMaxZ() { return regionOne[5]; }
	public static int getMatrixMinX() { return regionOne[0]; }
	public static int getMatrixMinY() { return regionOne[1]; }
	public static int getMatrixMinZ() { return regionOne[2]; }
	public static int getMatrixMaxX() { return regionOne[3]; }
	public static int getMatrixMaxY() { return regionOne[4]; }
	public static int getMatrixMaxZ() { return regionOne[5]; }
	public static int getOuterMinX() { return regionTwo[0]; }
	public static int getOuterMinY() { return regionTwo[1]; }
	public static int getOuterMinZ() { return regionTwo[2]; }
	public static int getOuterMaxX() { return regionTwo[3]; }
	public static int getOuterMaxY() { return regionTwo[4]; }
	public static int getOuterMaxZ() { return regionTwo[5]; }
	public static int getPlayMinX() { return regionThree[0]; }
	public static int getPlayMinY() { return regionThree[1]; }
	public static int getPlayMinZ() { return regionThree[2]; }
	public static int getPlayMaxX() { return regionThree[3]; }
	public static int getPlayMaxY() { return regionThree[4]; }
	public static int getPlayMaxZ() { return regionThree[5]; }
	public static int getSpawnZoneThreeMinX() { return regionOne[0]; }
	public static int getSpawnZoneThreeMinY() { return regionOne[1]; }
	public static int getSpawnZoneThreeMinZ() { return regionOne[2]; }
	public static int getSpawnZoneThreeMaxX() { return regionOne[3]; }
	public static int getSpawnZoneThreeMaxY() { return regionOne[4]; }
	public static int getSpawnZoneThreeMaxZ() { return regionOne[5]; }
	public static int getSpawnZoneFourMinX() { return regionTwo[0]; }
	public static int getSpawnZoneFourMinY() { return regionTwo[1]; }
	public static int getSpawnZoneFourMinZ() { return regionTwo[2]; }
	public static int getSpawnZoneFourMaxX() { return regionTwo[3]; }
	public static int getSpawnZoneFourMaxY() { return regionTwo[4]; }
	public static int getSpawnZoneFourMaxZ() { return regionTwo[5]; }
	public static int getSpawnZoneFiveMinX() { return regionThree[0]; }
	public static int getSpawnZoneFiveMinY() { return regionThree[1]; }
	public static int getSpawnZoneFiveMinZ() { return regionThree[2]; }
	public static int getSpawnZoneFiveMaxX() { return regionThree[3]; }
	public static int getSpawnZoneFiveMaxY() { return regionThree[4]; }
	public static int getSpawnZoneFiveMaxZ() { return regionThree[5]; }
	public static int getAltAreaMinX() { return regionOne[0]; }
	public static int getAltAreaMinZ() { return regionOne[2]; }
	public static int getAltAreaMaxX() { return regionOne[3]; }
	public static int getAltAreaMaxZ() { return regionOne[5]; }
	public static int getAreaMinX() { return regionThree[0]; }
	public static int getAreaMinZ() { return regionThree[2]; }
	public static int getAreaMaxX() { return regionThree[3]; }
	public static int getAreaMaxZ() { return regionThree[5]; }
	public static int getFieldMinX() { return regionThree[0]; }
	public static int getFieldMinZ() { return regionThree[2]; }
	public static int getFieldMaxX() { return regionThree[3]; }
	public static int getFieldMaxZ() { return regionThree[5]; }
	public static int getRegionMinX() { return regionTwo[0]; }
	public static int getRegionMinZ() { return regionTwo[2]; }
	public static int getRegionMaxX() { return regionTwo[3]; }
	public static int getRegionMaxZ() { return regionTwo[5]; }
	/**
	 * The arithmetic shift rounds toward negative infinity, which gives the chunk coordinate: 80
	 * >> 4 = 5, -80 >> 4 = -5, and -120 >> 4 = -8, since -7.5 rounds down to -8.
	 */
	public static int getArenaMinChunkX() { return regionOne[0] >> 4; }
	public static int getArenaMinChunkZ() { return regionOne[2] >> 4; }
	public static int getArenaMaxChunkX() { return regionOne[3] >> 4; }
	public static int getArenaMaxChunkZ() { return regionOne[5] >> 4; }
	public static int getZoneMinChunkX() { return regionThree[0] >> 4; }
	public static int getZoneMinChunkZ() { return regionThree[2] >> 4; }
	public static int getZoneMaxChunkX() { return regionThree[3] >> 4; }
	public static int getZoneMaxChunkZ() { return regionThree[5] >> 4; }
	/**
	 * Region one pulled in by 10 blocks on each side: with the defaults, -80 + 10 = -70 and 80 -
	 * 10 = 70.
	 */
	public static int getFirstEdgeX() { return regionOne[0] + 10; }
	public static int getSecondEdgeX() { return regionOne[3] - 10; }
	public static int getFirstEdgeZ() { return regionOne[2] + 10; }
	public static int getSecondEdgeZ() { return regionOne[5] - 10; }
	public static int getZoneMinX() { return regionThree[0]; }
	public static int getZoneMaxX() { return regionThree[3]; }
	public static int getZoneMinY() { return regionThree[1]; }
	public static int getZoneMaxY() { return regionThree[4]; }
	public static int getZoneMinZ() { return regionThree[2]; }
	public static int getZoneMaxZ() { return regionThree[5]; }
	/**
	 * SpawnZoneOne, BoxOne and BlueShip all read the blue base box; SpawnZoneTwo, BoxTwo and
	 * RedShip read the red one.
	 */
	public static int getSpawnZoneOneMinX() { return firstBaseMin[0]; }
	public static int getSpawnZoneOneMaxX() { return firstBaseMax[0]; }
	public static int getSpawnZoneOneMinY() { return firstBaseMin[1]; }
	public static int getSpawnZoneOneMaxY() { return firstBaseMax[1]; }
	public static int getSpawnZoneOneMinZ() { return firstBaseMin[2]; }
	public static int getSpawnZoneOneMaxZ() { return firstBaseMax[2]; }
	public static int getBoxOneMinX() { return firstBaseMin[0]; }
	public static int getBoxOneMaxX() { return firstBaseMax[0]; }
	public static int getBoxOneMinY() { return firstBaseMin[1]; }
	public static int getBoxOneMaxY() { return firstBaseMax[1]; }
	public static int getBoxOneMinZ() { return firstBaseMin[2]; }
	public static int getBoxOneMaxZ() { return firstBaseMax[2]; }
	public static int getBlueShipMinX() { return firstBaseMin[0]; }
	public static int getBlueShipMaxX() { return firstBaseMax[0]; }
	public static int getBlueShipMinY() { return firstBaseMin[1]; }
	public static int getBlueShipMaxY() { return firstBaseMax[1]; }
	public static int getBlueShipMinZ() { return firstBaseMin[2]; }
	public static int getBlueShipMaxZ() { return firstBaseMax[2]; }
	public static int getSpawnZoneTwoMinX() { return secondBaseMin[0]; }
	public static int getSpawnZoneTwoMaxX() { return secondBaseMax[0]; }
	public static int getSpawnZoneTwoMinY() { return secondBaseMin[1]; }
	public static int getSpawnZoneTwoMaxY() { return secondBaseMax[1]; }
	public static int getSpawnZoneTwoMinZ() { return secondBaseMin[2]; }
	public static int getSpawnZoneTwoMaxZ() { return secondBaseMax[2]; }
	public static int getBoxTwoMinX() { return secondBaseMin[0]; }
	public static int getBoxTwoMaxX() { return secondBaseMax[0]; }
	public static int getBoxTwoMinY() { return secondBaseMin[1]; }
	public static int getBoxTwoMaxY() { return secondBaseMax[1]; }
	public static int getBoxTwoMinZ() { return secondBaseMin[2]; }
	public static int getBoxTwoMaxZ() { return secondBaseMax[2]; }
	public static int getRedShipMinX() { return secondBaseMin[0]; }
	public static int getRedShipMaxX() { return secondBaseMax[0]; }
	public static int getRedShipMinY() { return secondBaseMin[1]; }
	public static int getRedShipMaxY() { return secondBaseMax[1]; }
	public static int getRedShipMinZ() { return secondBaseMin[2]; }
	public static int getRedShipMaxZ() { return secondBaseMax[2]; }
	/**
	 * Arena boxes in the main world, turned by the facing. A to F span forward 0 to 18, side -13
	 * to 13 and height 0 to 6; G to L reach one block further on every side, with height -1 to 8.
	 */
	public static int getStateA() { return arenaX(0, -13, 18, 13, false); }
	public static int getStateB() { return arenaX(0, -13, 18, 13, true); }
	public static int getStateC() { return arenaY(0); }
	public static int getStateD() { return arenaY(6); }
	public static int getStateE() { return arenaZ(0, -13, 18, 13, false); }
	public static int getStateF() { return arenaZ(0, -13, 18, 13, true); }
	public static int getStateG() { return arenaX(-1, -14, 19, 14, false); }
	public static int getStateH() { return arenaX(-1, -14, 19, 14, true); }
	public static int getStateI() { return arenaY(-1); }
	public static int getStateJ() { return arenaY(8); }
	public static int getStateK() { return arenaZ(-1, -14, 19, 14, false); }
	public static int getStateL() { return arenaZ(-1, -14, 19, 14, true); }
	/**
	 * M to R cover the inner box, forward 0 to 6 and side -5 to 5, height 0 to 6.
	 */
	public static int getStateM() { return arenaX(0, -5, 6, 5, false); }
	public static int getStateN() { return arenaX(0, -5, 6, 5, true); }
	public static int getStateO() { return arenaY(0); }
	public static int getStateP() { return arenaY(6); }
	public static int getStateQ() { return arenaZ(0, -5, 6, 5, false); }
	public static int getStateR() { return arenaZ(0, -5, 6, 5, true); }
	/**
	 * S to X and the blue getters share the box forward 7 to 18 on side -13 to -2. getStateY, the
	 * counters and the red getters use the mirrored side 2 to 13, and both floors are at height
	 * -1.
	 */
	public static int getStateS() { return arenaX(7, -13, 18, -2, false); }
	public static int getStateT() { return arenaX(7, -13, 18, -2, true); }
	public static int getStateU() { return arenaY(0); }
	public static int getStateV() { return arenaY(6); }
	public static int getStateW() { return arenaZ(7, -13, 18, -2, false); }
	public static int getStateX() { return arenaZ(7, -13, 18, -2, true); }
	public static int getStateY() { return arenaX(7, 2, 18, 13, false); }
	public static int getCounterB() { return arenaX(7, 2, 18, 13, true); }
	public static int getCounterC() { return arenaY(0); }
	public static int getCounterD() { return arenaY(6); }
	public static int getCounterE() { return arenaZ(7, 2, 18, 13, false); }
	public static int getCounterF() { return arenaZ(7, 2, 18, 13, true); }
	public static int blueMinX() { return arenaX(7, -13, 18, -2, false); }
	public static int blueMaxX() { return arenaX(7, -13, 18, -2, true); }
	public static int blueMinZ() { return arenaZ(7, -13, 18, -2, false); }
	public static int blueMaxZ() { return arenaZ(7, -13, 18, -2, true); }
	public static int blueY() { return arenaY(-1); }
	public static int getBlueSpawnMinX() { return arenaX(7, -13, 18, -2, false); }
	public static int getBlueSpawnMaxX() { return arenaX(7, -13, 18, -2, true); }
	public static int getBlueSpawnMinZ() { return arenaZ(7, -13, 18, -2, false); }
	public static int getBlueSpawnMaxZ() { return arenaZ(7, -13, 18, -2, true); }
	public static int getBlueSpawnY() { return arenaY(-1); }
	public static int redMinX() { return arenaX(7, 2, 18, 13, false); }
	public static int redMaxX() { return arenaX(7, 2, 18, 13, true); }
	public static int redMinZ() { return arenaZ(7, 2, 18, 13, false); }
	public static int redMaxZ() { return arenaZ(7, 2, 18, 13, true); }
	public static int redY() { return arenaY(-1); }
	public static int getRedSpawnMinX() { return arenaX(7, 2, 18, 13, false); }
	public static int getRedSpawnMaxX() { return arenaX(7, 2, 18, 13, true); }
	public static int getRedSpawnMinZ() { return arenaZ(7, 2, 18, 13, false); }
	public static int getRedSpawnMaxZ() { return arenaZ(7, 2, 18, 13, true); }
	public static int getRedSpawnY() { return arenaY(-1); }
	public static Location getCenterLocationA() { return arena(3, 1, 0); }
	public static Location getCenterLocationB() { return arena(3, 2, 0); }
	public static Location getLowerBlockA() { return arena(4, 0, 0); }
	public static Location getLowerBlockB() { return arena(4, 1, 0); }
	public static Location getLowerBlockC() { return arena(4, 2, 0); }
	public static Location getRaisedLocationA() { return arena(16, 1, -10); }
	public static Location getRaisedLocationB() { return arena(16, 1, 10); }
	public static Location getGuardBlockA() { return arena(16, 0, -10); }
	public static Location getGuardBlockB() { return arena(16, 0, 10); }
	/**
	 * These markers sit at u = -1, one below the origin's level, in the floor, where
	 * placeSpawnMarkers puts glowstone in three of them.
	 */
	public static Location getFrontMarker() { return arena(13, -1, 0); }
	public static Location getLowerMarker() { return arena(11, -1, 0); }
	public static Location getLowerMarkerFar() { return arena(10, -1, 0); }
	public static Location getRingMarkerA() { return arena(12, -1, -1); }
	public static Location getRingMarkerB() { return arena(12, -1, 1); }
	public static Location getRingMarkerC() { return arena(11, -1, -1); }
	public static Location getRingMarkerD() { return arena(11, -1, 1); }
	public static Location getCenterMarker() { return arena(12, -1, 0); }
	public static Location getMidMarker() { return arena(7, 0, 0); }
	public static Location getRingMarkerE() { return arena(7, 0, -1); }
	public static Location getRingMarkerF() { return arena(7, 0, 1); }
	/**
	 * The three gate blocks and the first row of cube gate blocks are the same spots as
	 * getRingMarkerE, getMidMarker and getRingMarkerF.
	 */
	public static Location gateBlockOne() { return arena(7, 0, -1); }
	public static Location gateBlockTwo() { return arena(7, 0, 0); }
	public static Location gateBlockThree() { return arena(7, 0, 1); }
	public static Location getLeverLocation() { return arena(2, 0, 3); }
	public static Location getLobbySpawn() { return new Location(getSpawnWorld(), getCenter().getBlockX() + 4, getCenter().getBlockY() + 1, getCenter().getBlockZ() + 4); }
	public static Location getSpawnLabel() { return arena(5, 0, -4); }
	public static Location getPointC() { return arena(9, 0, 0); }
	public static Location getArenaCenter() { return arena(9, 1, 0); }
	public static Location cubeGateBlock1() { return arena(7, 0, -1); }
	public static Location cubeGateBlock2() { return arena(7, 0, 0); }
	public static Location cubeGateBlock3() { return arena(7, 0, 1); }
	public static Location cubeGateBlock4() { return arena(7, 1, -1); }
	public static Location cubeGateBlock5() { return arena(7, 1, 0); }
	public static Location cubeGateBlock6() { return arena(7, 1, 1); }
	public static Location cubeGateBlock7() { return arena(7, 2, -1); }
	public static Location cubeGateBlock8() { return arena(7, 2, 0); }
	public static Location cubeGateBlock9() { return arena(7, 2, 1); }
	/**
	 * Two 3 by 2 patches on the far wall at forward 17, one on side -6 to -4 and one on side 4 to
	 * 6, at heights 1 and 2.
	 */
	public static Location getMarkerTen() { return arena(17, 2, -6); }
	public static Location getMarkerEleven() { return arena(17, 2, -5); }
	public static Location getMarkerTwelve() { return arena(17, 2, -4); }
	public static Location getMarkerThirteen() { return arena(17, 1, -6); }
	public static Location getMarkerFourteen() { return arena(17, 1, -5); }
	public static Location getMarkerFifteen() { return arena(17, 1, -4); }
	public static Location getMarkerSixteen() { return arena(17, 2, 4); }
	public static Location getMarkerSeventeen() { return arena(17, 2, 5); }
	public static Location getMarkerEighteen() { return arena(17, 2, 6); }
	public static Location getMarkerNineteen() { return arena(17, 1, 4); }
	public static Location getMarkerTwenty() { return arena(17, 1, 5); }
	public static Location getMarkerTwentyOne() { return arena(17, 1, 6); }
	/**
	 * A row at forward 17, height 3, running side -12 to 12 with -3 to 3 left out; twelve of these
	 * spots carry the winners' item frames.
	 */
	public static Location getMarkerTwentyTwo() { return arena(17, 3, -12); }
	public static Location getMarkerTwentyThree() { return arena(17, 3, -11); }
	public static Location getMarkerTwentyFour() { return arena(17, 3, -10); }
	public static Location getMarkerTwentyFive() { return arena(17, 3, -9); }
	public static Location getPlatformLocationA() { return arena(17, 3, -8); }
	public static Location getPlatformLocationB() { return arena(17, 3, -7); }
	public static Location getPlatformLocationC() { return arena(17, 3, -6); }
	public static Location getPlatformLocationD() { return arena(17, 3, -5); }
	public static Location getPlatformLocationE() { return arena(17, 3, -4); }
	public static Location getPlatformLocationF() { return arena(17, 3, 4); }
	public static Location getPlatformLocationG() { return arena(17, 3, 5); }
	public static Location getPlatformLocationH() { return arena(17, 3, 6); }
	public static Location getPlatformLocationI() { return arena(17, 3, 7); }
	public static Location getPlatformLocationJ() { return arena(17, 3, 8); }
	public static Location getPlatformLocationK() { return arena(17, 3, 9); }
	public static Location getPlatformLocationL() { return arena(17, 3, 10); }
	public static Location getPlatformLocationM() { return arena(17, 3, 11); }
	public static Location getPlatformLocationN() { return arena(17, 3, 12); }
	/**
	 * Twenty standing spots at forward 9 and 12, side 4 to 12 in steps of 2 on both sides, one
	 * method for each spot.
	 */
	public static Location getCornerPad() { return arenaSpot(9, -4); }
	public static Location getSpawnEleven() { return arenaSpot(9, 4); }
	public static Location getSpawnTwo() { return arenaSpot(9, -6); }
	public static Location getSpawnTwelve() { return arenaSpot(9, 6); }
	public static Location getSpawnThree() { return arenaSpot(9, -8); }
	public static Location getSpawnThirteen() { return arenaSpot(9, 8); }
	public static Location getSpawnFour() { return arenaSpot(9, -10); }
	public static Location getSpawnFourteen() { return arenaSpot(9, 10); }
	public static Location getSpawnFive() { return arenaSpot(9, -12); }
	public static Location getSpawnFifteen() { return arenaSpot(9, 12); }
	public static Location getSpawnSix() { return arenaSpot(12, -4); }
	public static Location getSpawnSixteen() { return arenaSpot(12, 4); }
	public static Location getSpawnSeven() { return arenaSpot(12, -6); }
	public static Location getSpawnSeventeen() { return arenaSpot(12, 6); }
	public static Location getSpawnEight() { return arenaSpot(12, -8); }
	public static Location getSpawnEighteen() { return arenaSpot(12, 8); }
	public static Location getSpawnNine() { return arenaSpot(12, -10); }
	public static Location getSpawnA() { return arenaSpot(12, 10); }
	public static Location getSpawnTen() { return arenaSpot(12, -12); }
	public static Location getSpawnB() { return arenaSpot(12, 12); }
	/**
	 * Blue base spots, offsets from the lobby origin; the red methods further down use the same
	 * offsets through red(), which mirrors x.
	 */
	public static Location getLobbyFloor() { return blue(-6, 0, 0); }
	public static Location sizeHL() { return blue(-5, 0, -3); }
	public static Location offsetHM() { return blue(-5, 0, 3); }
	public static Location getRedTargetLocation() { return blue(7, 0, -4); }
	public static Location getBlueBlastPointA() { return blue(7, 0, -4); }
	public static Location getBlueTargetLocation() { return blue(7, 0, 4); }
	public static Location getBlueBlastPointB() { return blue(4, 2, -6); }
	public static Location getBlueBlastPointC() { return blue(4, 2, 6); }
	public static Location getBlueShipLocation() { return blue(3, 2, 0); }
	public static Location getBlueGate() { return blue(-1, 0, 7); }
	/**
	 * A row at dz 10 in the blue base, at heights 1 and 2, with dx from -5 to 5 in steps of 2.
	 */
	public static Location getSnowballButton1() { return blue(-5, 1, 10); }
	public static Location getPad1() { return blue(-3, 1, 10); }
	public static Location getPad3() { return blue(-1, 1, 10); }
	public static Location getSnowballButton3() { return blue(1, 1, 10); }
	public static Location getPad9() { return blue(3, 1, 10); }
	public static Location getPad11() { return blue(5, 1, 10); }
	public static Location getBlueFirstSign() { return blue(-5, 2, 10); }
	public static Location getPad6() { return blue(-3, 2, 10); }
	public static Location getPad8() { return blue(-1, 2, 10); }
	public static Location getBlueFourthSign() { return blue(1, 2, 10); }
	public static Location getPad5() { return blue(3, 2, 10); }
	public static Location getPad7() { return blue(5, 2, 10); }
	public static Location getArenaFloor() { return red(-6, 0, 0); }
	public static Location getNorthBarrierTrigger() { return red(-5, 0, -3); }
	public static Location getSouthBarrierTrigger() { return red(-5, 0, 3); }
	/**
	 * Mirrored through red(): with the defaults this spot is at (-106, 209, -4), matching the blue
	 * one at (107, 209, -4).
	 */
	public static Location firstTargetLocation() { return red(7, 0, -4); }
	public static Location getRedBlastPointA() { return red(7, 0, -4); }
	public static Location secondTargetLocation() { return red(7, 0, 4); }
	public static Location getRedBlastPointB() { return red(4, 2, -6); }
	public static Location getRedBlastPointC() { return red(4, 2, 6); }
	public static Location getRedShipLocation() { return red(3, 2, 0); }
	public static Location getRedGate() { return red(-1, 0, 7); }
	public static Location getSnowballButton2() { return red(-5, 1, 10); }
	public static Location getPad2() { return red(-3, 1, 10); }
	public static Location getPad4() { return red(-1, 1, 10); }
	public static Location getSnowballButton4() { return red(1, 1, 10); }
	public static Location getPad10() { return red(3, 1, 10); }
	public static Location getPad12() { return red(5, 1, 10); }
	public static Location getRedFirstSign() { return red(-5, 2, 10); }
	public static Location getPad14() { return red(-3, 2, 10); }
	public static Location getPad16() { return red(-1, 2, 10); }
	public static Location getRedFourthSign() { return red(1, 2, 10); }
	public static Location getPad13() { return red(3, 2, 10); }
	public static Location getPad15() { return red(5, 2, 10); }
	public static Location getTeamOneEntry() { return getLobbyFloor(); }
	public static Location getTeamTwoSpawn() { return getBlueBlastPointA(); }
	public static Location getSecondEndPoint() { return getRedBlastPointA(); }
	public static Location getSideOneCenter() { return getFirstBase(); }
	public static Location getSideTwoCenter() { return getSecondBase(); }
	/**
	 * A grid of 22 spawn points: dx 0 to 3 on rows dz -5, -3, -1, 1 and 3, with only dx 0 and 1 on
	 * dz 5. FirstTeamSpawnN and SecondTeamSpawnN keep N, while BlueSpawn and RedSpawn count from
	 * zero, so getBlueSpawn0 is PointB1. With the defaults PointB1 is (100.5, 209, -4.5) and
	 * PointR1 is (-98.5, 209, -4.5).
	 */
	public static Location getPointB1() { return blue(0, 0, -5).add(0.5, 0, 0.5); }
	public static Location getPointR1() { return red(0, 0, -5).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn1() { return getPointB1(); }
	public static Location getSecondTeamSpawn1() { return getPointR1(); }
	public static Location getBlueSpawn0() { return getPointB1(); }
	public static Location getRedSpawn0() { return getPointR1(); }
	public static Location getPointB2() { return blue(1, 0, -5).add(0.5, 0, 0.5); }
	public static Location getPointR2() { return red(1, 0, -5).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn2() { return getPointB2(); }
	public static Location getSecondTeamSpawn2() { return getPointR2(); }
	public static Location getBlueSpawn1() { return getPointB2(); }
	public static Location getRedSpawn1() { return getPointR2(); }
	public static Location getPointB3() { return blue(2, 0, -5).add(0.5, 0, 0.5); }
	public static Location getPointR3() { return red(2, 0, -5).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn3() { return getPointB3(); }
	public static Location getSecondTeamSpawn3() { return getPointR3(); }
	public static Location getBlueSpawn2() { return getPointB3(); }
	public static Location getRedSpawn2() { return getPointR3(); }
	public static Location getPointB4() { return blue(3, 0, -5).add(0.5, 0, 0.5); }
	public static Location getPointR4() { return red(3, 0, -5).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn4() { return getPointB4(); }
	public static Location getSecondTeamSpawn4() { return getPointR4(); }
	public static Location getBlueSpawn3() { return getPointB4(); }
	public static Location getRedSpawn3() { return getPointR4(); }
	public static Location getPointB5() { return blue(0, 0, -3).add(0.5, 0, 0.5); }
	public static Location getPointR5() { return red(0, 0, -3).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn5() { return getPointB5(); }
	public static Location getSecondTeamSpawn5() { return getPointR5(); }
	public static Location getBlueSpawn4() { return getPointB5(); }
	public static Location getRedSpawn4() { return getPointR5(); }
	public static Location getPointB6() { return blue(1, 0, -3).add(0.5, 0, 0.5); }
	public static Location getPointR6() { return red(1, 0, -3).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn6() { return getPointB6(); }
	public static Location getSecondTeamSpawn6() { return getPointR6(); }
	public static Location getBlueSpawn5() { return getPointB6(); }
	public static Location getRedSpawn5() { return getPointR6(); }
	public static Location getPointB7() { return blue(2, 0, -3).add(0.5, 0, 0.5); }
	public static Location getPointR7() { return red(2, 0, -3).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn7() { return getPointB7(); }
	public static Location getSecondTeamSpawn7() { return getPointR7(); }
	public static Location getBlueSpawn6() { return getPointB7(); }
	public static Location getRedSpawn6() { return getPointR7(); }
	public static Location getPointB8() { return blue(3, 0, -3).add(0.5, 0, 0.5); }
	public static Location getPointR8() { return red(3, 0, -3).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn8() { return getPointB8(); }
	public static Location getSecondTeamSpawn8() { return getPointR8(); }
	public static Location getBlueSpawn7() { return getPointB8(); }
	public static Location getRedSpawn7() { return getPointR8(); }
	public static Location getPointB9() { return blue(0, 0, -1).add(0.5, 0, 0.5); }
	public static Location getPointR9() { return red(0, 0, -1).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn9() { return getPointB9(); }
	public static Location getSecondTeamSpawn9() { return getPointR9(); }
	public static Location getBlueSpawn8() { return getPointB9(); }
	public static Location getRedSpawn8() { return getPointR9(); }
	public static Location getPointB10() { return blue(1, 0, -1).add(0.5, 0, 0.5); }
	public static Location getPointR10() { return red(1, 0, -1).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn10() { return getPointB10(); }
	public static Location getSecondTeamSpawn10() { return getPointR10(); }
	public static Location getBlueSpawn9() { return getPointB10(); }
	public static Location getRedSpawn9() { return getPointR10(); }
	public static Location getPointB11() { return blue(2, 0, -1).add(0.5, 0, 0.5); }
	public static Location getPointR11() { return red(2, 0, -1).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn11() { return getPointB11(); }
	public static Location getSecondTeamSpawn11() { return getPointR11(); }
	public static Location getBlueSpawn10() { return getPointB11(); }
	public static Location getRedSpawn10() { return getPointR11(); }
	public static Location getPointB12() { return blue(3, 0, -1).add(0.5, 0, 0.5); }
	public static Location getPointR12() { return red(3, 0, -1).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn12() { return getPointB12(); }
	public static Location getSecondTeamSpawn12() { return getPointR12(); }
	public static Location getBlueSpawn11() { return getPointB12(); }
	public static Location getRedSpawn11() { return getPointR12(); }
	public static Location getPointB13() { return blue(0, 0, 1).add(0.5, 0, 0.5); }
	public static Location getPointR13() { return red(0, 0, 1).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn13() { return getPointB13(); }
	public static Location getSecondTeamSpawn13() { return getPointR13(); }
	public static Location getBlueSpawn12() { return getPointB13(); }
	public static Location getRedSpawn12() { return getPointR13(); }
	public static Location getPointB14() { return blue(1, 0, 1).add(0.5, 0, 0.5); }
	public static Location getPointR14() { return red(1, 0, 1).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn14() { return getPointB14(); }
	public static Location getSecondTeamSpawn14() { return getPointR14(); }
	public static Location getBlueSpawn13() { return getPointB14(); }
	public static Location getRedSpawn13() { return getPointR14(); }
	public static Location getPointB15() { return blue(2, 0, 1).add(0.5, 0, 0.5); }
	public static Location getPointR15() { return red(2, 0, 1).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn15() { return getPointB15(); }
	public static Location getSecondTeamSpawn15() { return getPointR15(); }
	public static Location getBlueSpawn14() { return getPointB15(); }
	public static Location getRedSpawn14() { return getPointR15(); }
	public static Location getPointB16() { return blue(3, 0, 1).add(0.5, 0, 0.5); }
	public static Location getPointR16() { return red(3, 0, 1).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn16() { return getPointB16(); }
	public static Location getSecondTeamSpawn16() { return getPointR16(); }
	public static Location getBlueSpawn15() { return getPointB16(); }
	public static Location getRedSpawn15() { return getPointR16(); }
	public static Location getPointB17() { return blue(0, 0, 3).add(0.5, 0, 0.5); }
	public static Location getPointR17() { return red(0, 0, 3).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn17() { return getPointB17(); }
	public static Location getSecondTeamSpawn17() { return getPointR17(); }
	public static Location getBlueSpawn16() { return getPointB17(); }
	public static Location getRedSpawn16() { return getPointR17(); }
	public static Location getPointB18() { return blue(1, 0, 3).add(0.5, 0, 0.5); }
	public static Location getPointR18() { return red(1, 0, 3).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn18() { return getPointB18(); }
	public static Location getSecondTeamSpawn18() { return getPointR18(); }
	public static Location getBlueSpawn17() { return getPointB18(); }
	public static Location getRedSpawn17() { return getPointR18(); }
	public static Location getPointB19() { return blue(2, 0, 3).add(0.5, 0, 0.5); }
	public static Location getPointR19() { return red(2, 0, 3).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn19() { return getPointB19(); }
	public static Location getSecondTeamSpawn19() { return getPointR19(); }
	public static Location getBlueSpawn18() { return getPointB19(); }
	public static Location getRedSpawn18() { return getPointR19(); }
	public static Location getPointB20() { return blue(3, 0, 3).add(0.5, 0, 0.5); }
	public static Location getPointR20() { return red(3, 0, 3).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn20() { return getPointB20(); }
	public static Location getSecondTeamSpawn20() { return getPointR20(); }
	public static Location getBlueSpawn19() { return getPointB20(); }
	public static Location getRedSpawn19() { return getPointR20(); }
	public static Location getPointB21() { return blue(0, 0, 5).add(0.5, 0, 0.5); }
	public static Location getPointR21() { return red(0, 0, 5).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn21() { return getPointB21(); }
	public static Location getSecondTeamSpawn21() { return getPointR21(); }
	public static Location getBlueSpawn20() { return getPointB21(); }
	public static Location getRedSpawn20() { return getPointR21(); }
	public static Location getPointB22() { return blue(1, 0, 5).add(0.5, 0, 0.5); }
	public static Location getPointR22() { return red(1, 0, 5).add(0.5, 0, 0.5); }
	public static Location getFirstTeamSpawn22() { return getPointB22(); }
	public static Location getSecondTeamSpawn22() { return getPointR22(); }
	public static Location getBlueSpawn21() { return getPointB22(); }
	public static Location getRedSpawn21() { return getPointR22(); }
	/**
	 * Each zone value is one raw origin coordinate plus a fixed offset, as written in its body.
	 * With the defaults, zone5MaxY is 97, zone5MinZ 100, zone5MaxZ 208 and zone6MaxX -11.
	 */
	public static int zone5MaxY() { return lobbyX - 3; }
	public static int zone5MinZ() { return lobbyX; }
	public static int zone5MaxZ() { return lobbyY - 1; }
	public static int zone6MinX() { return lobbyY + 1; }
	public static int zone6MaxX() { return lobbyZ - 11; }
	public static int zone6MinY() { return lobbyZ - 4; }
	public static int zone6MaxY() { return lobbyX - 3; }
	public static int zone6MinZ() { return lobbyX; }
	public static int zone6MaxZ() { return lobbyY - 1; }
	public static int zone7MinX() { return lobbyY + 1; }
	public static int zone7MaxX() { return lobbyZ + 4; }
	public static int zone7MinY() { return lobbyZ + 11; }
	/**
	 * From zone7MaxY on, the values come from the red origin: with the default arenaX2 of -100,
	 * zone7MaxY is -99 and zone7MinZ is -96.
	 */
	public static int zone7MaxY() { return arenaX2 + 1; }
	public static int zone7MinZ() { return arenaX2 + 4; }
	public static int zone7MaxZ() { return arenaY2 - 1; }
	public static int zone8MinX() { return arenaY2 + 1; }
	public static int zone8MaxX() { return arenaZ2 - 11; }
	public static int zone8MinY() { return arenaZ2 - 4; }
	public static int zone8MaxY() { return arenaX2 + 1; }
	public static int zone8MinZ() { return arenaX2 + 4; }
	public static int zone8MaxZ() { return arenaY2 - 1; }
	/**
	 * With the defaults, zone9MaxY is 210, zone9MinX 4 and zone9MaxX 11.
	 */
	public static int zone9MaxY() { return arenaY2 + 1; }
	public static int zone9MinX() { return arenaZ2 + 4; }
	public static int zone9MaxX() { return arenaZ2 + 11; }
}
