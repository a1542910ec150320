/*
 * Runs the game's life cycle as a chain of Bukkit scheduler tasks and short-lived background
 * threads that pass state only through static fields on GameData and Spaceball. The constructor
 * stores the plugin, points storage at the data folder and schedules a first-tick task that calls
 * initWorld and then placeSpawnStructures. placeSpawnStructures pastes the saved arena and can
 * start the watcher that leads to setupGame, which creates the game components; registerListeners
 * later hooks those components into the plugin manager. Block restoration runs through parallel
 * coordinate queues: scheduleBlockFlush, flushBlockChanges and finishRound drain one set, while
 * scheduleRoundStart starts a chunk pipeline that ends in applyPendingBlocks and
 * notifyPlayersAndSave and drains another. The GameData.lock, initLock and plugin monitors keep
 * those steps from interleaving, and several entry points re-check the plugin name before touching
 * shared state.
 */
package ru.obrevia.spaceball;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_4_R1.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

import ru.obrevia.spaceball.utils.BUpdate;
import ru.obrevia.spaceball.utils.BUtil;
import ru.obrevia.spaceball.utils.CBUpdate;
import ru.obrevia.spaceball.utils.ConfigUtils;
import ru.obrevia.spaceball.utils.ControlPoints;
import ru.obrevia.spaceball.utils.DBase;
import ru.obrevia.spaceball.utils.Locations;
import ru.obrevia.spaceball.utils.LogDebug;
import ru.obrevia.spaceball.utils.Matrix;
import ru.obrevia.spaceball.utils.Objects;
import ru.obrevia.spaceball.utils.WorldUtils;

/**
 * The only instance members are the constructor, initHook and evacuatePlayers. All state is
 * static, so constructing a second instance overwrites plugin and repeats the whole start-up.
 */
public class SpaceballRun {

    /**
     * Set only by the constructor, and only when the plugin name matches. Every static method
     * below dereferences it, so none of them may run before a successful construction.
     */
    private static Spaceball plugin;
    private static LogDebug debugLogger;

    /**
     * Private monitor held by the body of setupGame's task and by the chunk-unload task at the end
     * of applyPendingBlocks, so a game setup and a chunk unload never overlap.
     */
    private static final Object initLock = new Object();

    public SpaceballRun(final Spaceball spaceballInstance) {

        // Guards against a renamed plugin. When the description name differs from Msg.pluginName,
        // none of the start-up below runs and the else branch disables the plugin instead.
        if (spaceballInstance.getDescription().getName().equals(Msg.pluginName)) {

            plugin = spaceballInstance;

            Spaceball.gameCommands = new GameCommands(spaceballInstance);

            Spaceball.version = spaceballInstance.getDescription().getVersion().toString();

            // Looked up once here and cached in Spaceball for the rest of the run.
            Spaceball.worldGuard = GameData.getWorldGuard();

            // The data folder is shared three ways: Spaceball keeps it, DBase uses it as its
            // storage path, and GameData keeps it as dataFile. The save file game.dat sits
            // directly inside it, and its path is built from the folder's absolute path plus
            // "/game.dat".
            Spaceball.pluginFile = spaceballInstance.getDataFolder();
            DBase.setPath(Spaceball.pluginFile);
            GameData.dataFile = Spaceball.pluginFile;
            GameData.configFile = new File(Spaceball.pluginFile.getAbsolutePath() + "/game.dat");

            // Loading errors are only printed and start-up carries on, so the later steps run even
            // when BUtil loaded nothing.
            try {
                BUtil.load(spaceballInstance);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!GameData.sphinxActive) {

            }

            // Three fixed delay values, from shortest to longest. GameData decides their unit and
            // where they are used.
            GameData.setShortDelay(7);
            GameData.setMediumDelay(13);
            GameData.setLongDelay(20);

            initHook();

            // Called before the task below is scheduled, so it has finished by the time that
            // deferred task runs.
            spaceballInstance.initConfigFile();

            // A zero delay still defers the work to the main server thread's scheduler. World
            // creation and listener registration therefore happen after the constructor has
            // returned, not inside it.
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(spaceballInstance, new Runnable() {
                @Override
                public void run() {
                    // Holding GameData.lock keeps the whole world and arena start-up in one block
                    // against any other code that synchronizes on the same lock.
                    synchronized (GameData.lock) {

                        // Must run first. When game.dat exists it fills GameData.finalPhaseActive
                        // from DBase, and both branches below test that flag.
                        SpaceballRun.initWorld();

                        // Final-phase start-up covers the base listeners and HUD, the init guard,
                        // the colour scheme, the arena structures and the recipes. When
                        // countdownActive is already set, the base listeners and HUD are not
                        // registered again here.
                        if (GameData.finalPhaseActive) {

                            if (GameData.countdownActive) {

                            } else {
                                Spaceball.pluginManager.registerEvents(spaceballInstance.listeners, spaceballInstance);
                                Spaceball.pluginManager.registerEvents(spaceballInstance.hud, spaceballInstance);
                            }

                            // Marks blue as ready. registerListeners clears it again once the full
                            // listener set is installed.
                            GameData.blueReady = true;

                            // A fresh GameInitGuard replaces any earlier one. registerListeners,
                            // unregisterGameListeners and the stop path in finishRound each
                            // unregister whatever instance this field holds at that moment.
                            Spaceball.initGuard = new GameInitGuard();
                            Spaceball.pluginManager.registerEvents(Spaceball.initGuard, spaceballInstance);

                            GameData.setDefaultColor("" + ChatColor.WHITE);
                            // A stored colour index of 0 keeps white. Indexes 1 to 14 pick from
                            // the array below, shifted down by one, and the italic flag appends
                            // the italic code. Example: index 3 with italic off selects DARK_RED,
                            // and index 14 selects DARK_PURPLE. An index above 14 or below 0
                            // throws ArrayIndexOutOfBoundsException.
                            if (DBase.getColorIndex() != 0) GameData.setDefaultColor("" + new ChatColor[] {ChatColor.WHITE, ChatColor.GRAY, ChatColor.DARK_RED, ChatColor.RED, ChatColor.GOLD, ChatColor.YELLOW, ChatColor.DARK_GREEN, ChatColor.GREEN, ChatColor.AQUA, ChatColor.DARK_AQUA, ChatColor.DARK_BLUE, ChatColor.BLUE, ChatColor.LIGHT_PURPLE, ChatColor.DARK_PURPLE}[DBase.getColorIndex() - 1] + (DBase.isColorItalic() ? ChatColor.ITALIC : ""));

                            // The prefix refresh and the colour scheme call come after
                            // setDefaultColor, so both run with the colour chosen above already
                            // stored.
                            Messenger.refreshPrefix();
                            GameData.applyColorScheme(null, false);

                            SpaceballRun.placeSpawnStructures();

                            // Recipes are registered only on this final-phase path. The stop path
                            // in finishRound removes the projectile recipes again.
                            GameRecipes.registerRecipes();
                        }

                        // Non-final start-up with an existing save registers only the base
                        // listeners, the HUD and the arena structures: no init guard, colour
                        // scheme or recipes. The two branches exclude each other, so this task
                        // calls placeSpawnStructures at most once.
                        if (!GameData.finalPhaseActive && GameData.configFile.exists()) {

                            if (GameData.countdownActive) {

                            } else {
                                Spaceball.pluginManager.registerEvents(spaceballInstance.listeners, spaceballInstance);
                                Spaceball.pluginManager.registerEvents(spaceballInstance.hud, spaceballInstance);
                            }

                            SpaceballRun.placeSpawnStructures();
                        }

                        // Set whichever branch ran, including when neither did.
                        GameData.countdownActive = true;
                    }
                }
            }, 0L);

        } else {
            debugLogger.error(Msg.pluginNameMismatch);
            Bukkit.getServer().getPluginManager().disablePlugin(spaceballInstance);
        }
    }

    /**
     * Creates or loads the game world and configures the primary block-update helper. With
     * game.dat present, it opens DBase and copies its og flag into finalPhaseActive. On the og
     * path a missing world also sets active, ballInGoal and overtime; the non-og path sets
     * effectA.
     */
    static void initWorld() {

        if (Spaceball.getInstance().getDescription().getName().equals(Msg.pluginName)) {
            synchronized (GameData.lock) {
                // A new WorldUtils is built on every call for the second world name, replacing the
                // one Spaceball held before.
                Spaceball.setWorldUtils(new WorldUtils(GameData.getWorldName2()));

                // a save file this small is treated as broken
                if (GameData.configFile.exists() && GameData.configFile.length() < 100000L) {
                    // Example: a 99,999-byte game.dat is deleted here, while a file of exactly
                    // 100,000 bytes is kept. After a delete, the check below finds no file and
                    // start-up takes the no-save path.
                    GameData.configFile.delete();
                }

                if (GameData.configFile.exists()) {

                    // The connection opened here stays open for placeSpawnStructures and
                    // setupGame, which read DBase next. It is closed by setupGame's non-og branch,
                    // by the stop path in finishRound and by evacuatePlayers.
                    DBase.openConnection2();

                    GameData.finalPhaseActive = DBase.getOg();

                    if (DBase.getOg()) {
                        // Both outcomes call createWorld. Only a missing world also sets active,
                        // ballInGoal and overtime.
                        if (Spaceball.getWorldUtils().worldExists(GameData.getWorldName2())) {
                            Spaceball.getWorldUtils().createWorld(GameData.getWorldName2());
                        } else {
                            Spaceball.active = true;
                            Spaceball.getWorldUtils().createWorld(GameData.getWorldName2());
                            GameData.ballInGoal = true;
                            GameData.overtime = true;
                        }

                        // The helper is bound to the first world in the server's list, with
                        // immediate relighting and a 10 ms delay. Every place in this method that
                        // builds it uses the same settings, and flushBlockChanges and finishRound
                        // later write and flush through it.
                        Spaceball.setLightingUpdate(CBUpdate.create(plugin, Bukkit.getServer().getWorlds().get(0)));
                        Spaceball.getLightingUpdate().setRelighting(BUpdate.Relighting.IMMEDIATE);
                        Spaceball.getLightingUpdate().setDelay(10L, TimeUnit.MILLISECONDS);

                    } else {
                        Spaceball.setLightingUpdate(CBUpdate.create(plugin, Bukkit.getServer().getWorlds().get(0)));
                        Spaceball.getLightingUpdate().setRelighting(BUpdate.Relighting.IMMEDIATE);
                        Spaceball.getLightingUpdate().setDelay(10L, TimeUnit.MILLISECONDS);

                        // effectA is the flag evacuatePlayers checks before closing the DBase
                        // connection.
                        GameData.effectA = true;
                    }

                } else {


                    // With no save file, an existing world is only loaded or created and no
                    // block-update helper is configured. A missing world gets the helper
                    // configured below.
                    if (Spaceball.getWorldUtils().worldExists(GameData.getWorldName2())) {
                        Spaceball.getWorldUtils().createWorld(GameData.getWorldName2());
                    } else {
                        if (GameData.configFile.exists()) {
                            Spaceball.getWorldUtils().createWorld(GameData.getWorldName2());
                        }

                        Spaceball.setLightingUpdate(CBUpdate.create(plugin, Bukkit.getServer().getWorlds().get(0)));
                        Spaceball.getLightingUpdate().setRelighting(BUpdate.Relighting.IMMEDIATE);
                        Spaceball.getLightingUpdate().setDelay(10L, TimeUnit.MILLISECONDS);
                    }
                }
            }
        }
    }

    /**
     * Loads the saved arena from DBase, pastes its structure around the stored origin and starts
     * the watcher that leads to setupGame. Nothing happens without game.dat, or when the arena
     * origin has no loaded world.
     */
    public static void placeSpawnStructures() {

        if (Spaceball.getInstance().getDescription().getName().equals(Msg.pluginName)) {

            // These two flags are set before the save-file check, so they change even when no
            // arena is loaded.
            GameData.soundD = true;
            GameData.soundB = true;

            if (GameData.configFile.exists()) {

                // DBase is read in this order, and selectArenaVariant then runs with null before
                // any arena value is read below.
                DBase.checkArena();
                DBase.loadArena();
                DBase.loadPosition();

                GameData.selectArenaVariant(null);

                // The centre is replaced only when all three stored values are non-zero; they
                // become the x, y and z of the new centre. Example: 120, 64 and -40 give a centre
                // at (120, 64, -40), while 0, 64 and -40 leave the previous centre untouched.
                if (GameData.getBallSpeed() != 0
                        && GameData.getPrizeCount() != 0 && GameData.getBonus() != 0) {

                    GameData.setCenterLocation(new Location(Bukkit.getWorld(GameData.getWorldName2()),
                            GameData.getBallSpeed(), GameData.getPrizeCount(), GameData.getBonus()));
                }

                // Below, the five-argument setArena receives x, y and z in its last three places.
                // Here those places receive the deaths, goals and spawn-delay values.
                GameData.setArena(GameData.getGameName(),
                        Bukkit.getWorld(GameData.getWorldName()),
                        GameData.getDeaths(), GameData.getGoals(), GameData.getSpawnDelay());

                GameData.setArenaName(GameData.getWorldName());

                GameData.setArenaWorld(Bukkit.getWorld(GameData.getWorldName()));

                // getWorld is null when the arena world is not loaded. In that case no structure
                // is pasted and no watcher starts.
                if (GameData.getArenaOrigin().getWorld() != null) {

                    // active is cleared before pasting. The stop path in finishRound sets it true
                    // again.
                    Spaceball.active = false;

                    // At most one of the four name tests can match. Each pastes its own structure
                    // at a fixed offset from the origin, always one block below it. Example:
                    // origin (100, 64, 200) puts "w" at (82, 63, 187), "s" at (87, 63, 200), "n"
                    // at (87, 63, 182) and "e" at (100, 63, 187).
                    if (GameData.getArenaName().equals("w")) {

                        // Pasting is skipped while flagBFull, cubeActive or flagCFull is set, but
                        // setArena below still records the arena at the origin.
                        if (GameData.flagBFull || GameData.cubeActive || GameData.flagCFull) {

                        } else {

                            Objects.loadArena(plugin,
                                    GameData.getArenaWorld(),
                                    GameData.authorName,
                                    GameData.getArenaOrigin().getBlockX() - 18,
                                    GameData.getArenaOrigin().getBlockY() - 1,
                                    GameData.getArenaOrigin().getBlockZ() - 13, true,
                                    false, "w", false, false, 0, 0, 0, false, true);
                        }

                        GameData.setArena("w", GameData.getArenaWorld(),
                                GameData.getArenaOrigin().getBlockX(),
                                GameData.getArenaOrigin().getBlockY(),
                                GameData.getArenaOrigin().getBlockZ());
                    }

                    // The structure argument differs per direction: authorName for w, buildId for
                    // s, lobbyWorldName for n and serverName for e, passed as they stand.
                    if (GameData.getArenaName().equals("s")) {

                        if (GameData.flagBFull || GameData.cubeActive || GameData.flagCFull) {

                        } else {

                            Objects.loadArena(plugin,
                                    GameData.getArenaWorld(),
                                    GameData.buildId,
                                    GameData.getArenaOrigin().getBlockX() - 13,
                                    GameData.getArenaOrigin().getBlockY() - 1,
                                    (GameData.getArenaOrigin().getBlockZ()), true,
                                    false, "s", false, false, 0, 0, 0, false, true);
                        }

                        GameData.setArena("s", GameData.getArenaWorld(),
                                GameData.getArenaOrigin().getBlockX(),
                                GameData.getArenaOrigin().getBlockY(),
                                GameData.getArenaOrigin().getBlockZ());
                    }

                    if (GameData.getArenaName().equals("n")) {

                        if (GameData.flagBFull || GameData.cubeActive || GameData.flagCFull) {

                        } else {

                            Objects.loadArena(plugin,
                                    GameData.getArenaWorld(),
                                    GameData.lobbyWorldName,
                                    GameData.getArenaOrigin().getBlockX() - 13,
                                    GameData.getArenaOrigin().getBlockY() - 1,
                                    GameData.getArenaOrigin().getBlockZ() - 18, true,
                                    false, "n", false, false, 0, 0, 0, false, true);
                        }

                        GameData.setArena("n", GameData.getArenaWorld(),
                                GameData.getArenaOrigin().getBlockX(),
                                GameData.getArenaOrigin().getBlockY(),
                                GameData.getArenaOrigin().getBlockZ());
                    }

                    if (GameData.getArenaName().equals("e")) {

                        if (GameData.flagBFull || GameData.cubeActive || GameData.flagCFull) {

                        } else {

                            Objects.loadArena(plugin,
                                    GameData.getArenaWorld(),
                                    GameData.serverName,
                                    GameData.getArenaOrigin().getBlockX(),
                                    GameData.getArenaOrigin().getBlockY() - 1,
                                    GameData.getArenaOrigin().getBlockZ() - 13, true,
                                    false, "e", false, false, 0, 0, 0, false, true);
                        }

                        GameData.setArena("e", GameData.getArenaWorld(),
                                GameData.getArenaOrigin().getBlockX(),
                                GameData.getArenaOrigin().getBlockY(),
                                GameData.getArenaOrigin().getBlockZ());
                    }

                    // The same three flags decide what the watcher does first. With any of them
                    // set, running is raised, so the watcher's first poll schedules setupGame.
                    // Otherwise the watcher waits until other code sets Spaceball.running.
                    if (GameData.flagBFull || GameData.cubeActive || GameData.flagCFull) {

                        Spaceball.running = true;

                        startSyncWatcher();
                    } else {

                        startSyncWatcher();
                    }
                }
            }
        }
    }

    /**
     * Polls Spaceball.running every 4 ticks, which is 0.2 s at the usual 20 ticks per second,
     * starting immediately. The first poll that finds it true clears it, cancels this repeating
     * task through the id in Spaceball.tickCounter, and schedules setupGame 44 ticks (2.2 s)
     * later. One raised flag therefore produces exactly one setup.
     */
    public static synchronized void startSyncWatcher() {

        // The task id is stored before the first run needs it to cancel itself. Even with a zero
        // initial delay, the first poll runs on a later tick, after this assignment.
        Spaceball.tickCounter = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin,
                new Runnable() {

                    @Override
                    public void run() {

                        if (Spaceball.running) {

                            // Cleared first, so the request is consumed. The cancel below only
                            // stops future polls.
                            Spaceball.running = false;

                            Bukkit.getScheduler().cancelTask(Spaceball.tickCounter);

                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin,
                                    new Runnable() {

                                        @Override
                                        public void run() {
                                            setupGame();
                                        }

                                    }, 44L);
                        }
                    }

                }, 0L, 26 * 0 + 1 * 4);
    }

    /**
     * Schedules the actual setup on the next tick and runs it under initLock. The og branch fixes
     * the lobby, arena and region coordinates and, 44 ticks later, creates every game component
     * unless an arena load is in progress. The other branch only opens the lobby and closes DBase.
     * Components created here are not yet listening; registerListeners installs them.
     */
    public static synchronized void setupGame() {

        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

            @Override
            public void run() {

                if (Spaceball.getInstance().getDescription().getName().equals(Msg.pluginName)) {
                    synchronized (initLock) {

                        // The active world name is replaced by the second world name before
                        // ConfigUtils.initAll runs.
                        GameData.setWorldName(GameData.getWorldName2());

                        ConfigUtils.initAll();

                        // og is the same DBase flag that initWorld copied into finalPhaseActive.
                        // It is read again here, so it decides the setup even if finalPhaseActive
                        // has changed since.
                        if (DBase.getOg()) {

                            // The lobby and arena anchors share y 209 and z 0 and lie 200 blocks
                            // apart on the x axis.
                            GameData.initLobbyLocations(100, 209, 0);
                            GameData.initArenaLocations(-100, 209, 0);

                            // Three boxes are given as min and max corners. Region one spans 160
                            // by 86 by 240 blocks (x, y, z), region two 500 by 96 by 500, and
                            // region three 270 by 96 by 240. Each one ends at y 256.
                            GameData.setRegionOneMin(-80, 170, -120);
                            GameData.setRegionOneMax(80, 256, 120);
                            GameData.setRegionTwoMin(-250, 160, -250);
                            GameData.setRegionTwoMax(250, 256, 250);
                            GameData.setRegionThreeMin(-135, 160, -120);
                            GameData.setRegionThreeMax(135, 256, 120);

                            // Both calls come only after all six region corners have been set.
                            GameData.updateGoalBounds();
                            GameData.placeSpawnMarkers();

                            // Each of these two calls receives its data as one comma-separated
                            // string; how that string is split is decided in GameData.
                            GameData.loadTeamTwo("\u0421\u043a\u0430\u0444\u0430\u043d\u0434\u0440,SP-16,Spacesuit,SP-16,");

                            GameData.setTeamOneSpec("\u0412\u0437\u0440\u044b\u0432\u043d\u043e\u0439 \u0441\u043d\u0430\u0440\u044f\u0434,\u0421\u043d\u0430\u0440\u044f\u0434 \u043f\u0440\u044f\u043c\u043e\u0433\u043e \u043f\u043e\u043f\u0430\u0434\u0430\u043d\u0438\u044f,Explosive shell,Direct hitting shell,\u0417\u0430\u043ce\u0434\u043b\u044f\u044e\u0449\u0438\u0439 \u0441\u043d\u0430\u0440\u044f\u0434,\u0417\u0430\u043c\u0435\u0434\u043b\u044f\u0435\u0442 \u0441\u043a\u043e\u0440\u043e\u0441\u0442\u044c \u0446\u0435\u043b\u0438,Slowing down shell,Slow down enemy speed,\u041e\u0433\u043d\u0435\u043d\u043d\u044b\u0439 \u0441\u043d\u0430\u0440\u044f\u0434,\u041f\u043e\u0432\u044b\u0448\u0435\u043d\u043d\u044b\u0439 \u0443\u0440\u043e\u043d,Fiery shell,Excessive damage,\u041b\u0443\u043d\u043d\u044b\u0439 \u043f\u043e\u0440\u043e\u0445,\u0418\u043d\u0433\u0440\u0438\u0434\u0438\u0435\u043d\u0442 \u0434\u043b\u044f \u0441\u043d\u0430\u0440\u044f\u0434\u0430,Lunar powder,Ingredient for the shell,\u041b\u0443\u043d\u043d\u044b\u0439 \u043f\u0435\u0441\u0447\u0430\u043d\u0438\u043a,\u0416\u0435\u043b\u0442\u044b\u0439 \u043f\u0435\u0441\u0447\u0430\u043d\u0438\u043a,Lunar sandstone,Yellow sandstone,\u041b\u0443\u043d\u043d\u044b\u0439 \u0436\u0435\u043c\u0447\u0443\u0433,\u0418\u043d\u0433\u0440\u0438\u0434\u0438\u0435\u043d\u0442 \u0434\u043b\u044f \u0441\u043d\u0430\u0440\u044f\u0434\u0430,Lunar pearls,Ingredient for the shell");

                            // The 44-tick (2.2 s) delay separates the coordinate setup above from
                            // component creation.
                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                                @Override
                                public void run() {

                                    // flagA or flagB means an arena paste driven by finishRound is
                                    // in progress, and no components are created on this pass.
                                    if (GameData.flagA || GameData.flagB) {

                                    } else {

                                        // While a stop is in progress, a new GameInitGuard is
                                        // created and registered and redReady is cleared. The
                                        // spawn location is updated before the guard is
                                        // registered.
                                        if (GameData.gameStopping) {

                                            Spaceball.initGuard = new GameInitGuard();
                                            GameData.redReady = false;

                                            GameData.updateSpawnLocation();

                                            Spaceball.pluginManager.registerEvents(Spaceball.initGuard, plugin);
                                        }

                                        if (GameData.blueReady) {

                                        }

                                        // Each component gets a fresh instance on every pass
                                        // through here, replacing whatever its field held before.
                                        plugin.lobby = new GameLobby(plugin);
                                        Spaceball.signStats = new SignShowStat(plugin);
                                        Spaceball.mobControl = new MobControl();
                                        Spaceball.weatherControl = new WeatherControl();

                                        // The alternate block-update helper is bound to the spawn
                                        // world with the same immediate relighting and 10 ms delay
                                        // as the primary one. applyPendingBlocks writes and
                                        // flushes through it.
                                        Spaceball.setLightingUpdateAlt(CBUpdate.create(plugin, GameData.getSpawnWorld()));
                                        Spaceball.getLightingUpdateAlt().setRelighting(BUpdate.Relighting.IMMEDIATE);
                                        Spaceball.getLightingUpdateAlt().setDelay(10L, TimeUnit.MILLISECONDS);

                                        plugin.spaceWorld = new GameSpaceWorld(plugin);
                                        plugin.ammo = new GameAmmo(plugin);
                                        plugin.arena = new GameArena(plugin);
                                        plugin.crafting = new GameCrafting();

                                        plugin.teleportControl = new GameTeleportControl(plugin);
                                        plugin.drops = new SpaceWorldDrop(plugin);

                                        plugin.weaponControl = new GameWeaponControl(plugin);
                                        plugin.scores = new GameScores();
                                        plugin.shipEvent = new GameShipEvent(plugin);
                                        plugin.bonus = new GameBonus(plugin);

                                        plugin.playerCount = new GameCCount(plugin);
                                        Spaceball.gatesBlue = new GameGatesBlue(plugin);
                                        Spaceball.gatesRed = new GameGatesRed(plugin);
                                        // reloadCommand and effectA are raised once all components
                                        // exist. effectA is also what evacuatePlayers reads before
                                        // closing DBase.
                                        GameData.reloadCommand = true;

                                        GameData.effectA = true;

                                        // DBase is read again here, 44 ticks after
                                        // ConfigUtils.initAll. selectArenaVariant runs before
                                        // secondEndPoint and teamTwoSpawn are cached from their
                                        // getters.
                                        DBase.loadArena();
                                        DBase.loadBans();
                                        DBase.loadSuits();
                                        GameData.selectArenaVariant(null);
                                        GameData.secondEndPoint = GameData.getSecondEndPoint();
                                        GameData.teamTwoSpawn = GameData.getTeamTwoSpawn();

                                        // The collection monitor and the rank signs are started
                                        // before the countdown plays.
                                        GameSH.scheduleGcMonitor();
                                        Signs.updateSignsWithRanks();

                                        GameData.playCountdown(false);
                                    }
                                }
                            }, 44L);

                        } else {

                            // Both flags end up true either way; only a false value is changed.
                            if (GameData.soundB) {
                            } else {
                                GameData.soundB = true;
                            }

                            if (GameData.soundC) {
                            } else {
                                GameData.soundC = true;
                            }

                            // Only the lobby is created on this path. DBase is closed here, while
                            // the og path keeps it open for the DBase reads in its delayed task.
                            plugin.lobby = new GameLobby(plugin);

                            GameData.lobbyOpen2 = true;
                            DBase.closeConnection();
                            // Four sign lines: an empty line, the formatted lobby title, another
                            // empty line, and a line of colour codes with spaces.
                            GameLobby.scheduleSignUpdate("", "\u00a77\u00a7l" + Msg.lobbySignTitle, "", "\u00a7c     \u00a79");
                        }
                    }
                }
            }

        }, 0L);
    }

    /**
     * Makes registerListeners run once until unregisterGameListeners or resetListeners clears the
     * flag.
     */
    private static volatile boolean listenersRegistered = false;

    /**
     * Installs listeners for the components setupGame created, so it must run after setupGame's
     * delayed task has filled those fields. The init guard is removed first and blueReady is
     * cleared. Then fourteen component listeners are registered, and both gate flags in GameData
     * are set to match. A call while the flag is already set, or under a different plugin name,
     * does nothing.
     */
    public static void registerListeners() {
        if (plugin.getDescription().getName().equals(Msg.pluginName) && !listenersRegistered) {
            listenersRegistered = true;
            HandlerList.unregisterAll(Spaceball.initGuard);

            GameData.blueReady = false;

            Spaceball.pluginManager.registerEvents(plugin.lobby, plugin);
            Spaceball.pluginManager.registerEvents(Spaceball.signStats, plugin);
            Spaceball.pluginManager.registerEvents(Spaceball.mobControl, plugin);
            Spaceball.pluginManager.registerEvents(Spaceball.weatherControl, plugin);

            Spaceball.pluginManager.registerEvents(plugin.ammo, plugin);
            Spaceball.pluginManager.registerEvents(plugin.arena, plugin);
            Spaceball.pluginManager.registerEvents(plugin.teleportControl, plugin);
            Spaceball.pluginManager.registerEvents(plugin.weaponControl, plugin);
            Spaceball.pluginManager.registerEvents(plugin.shipEvent, plugin);
            Spaceball.pluginManager.registerEvents(plugin.bonus, plugin);
            Spaceball.pluginManager.registerEvents(plugin.crafting, plugin);

            Spaceball.pluginManager.registerEvents(plugin.spaceWorld, plugin);

            Spaceball.pluginManager.registerEvents(Spaceball.gatesBlue, plugin);
            Spaceball.pluginManager.registerEvents(Spaceball.gatesRed, plugin);
            GameData.setBlueGatesRegistered(true);
            GameData.setRedGatesRegistered(true);
        }
    }

    /**
     * Removes every component listener and the init guard, but keeps the base listeners and HUD
     * registered. resetListeners also drops those two and clears the round lists.
     */
    static void unregisterGameListeners() {
        listenersRegistered = false;
        HandlerList.unregisterAll(plugin.lobby);
        HandlerList.unregisterAll(Spaceball.gatesBlue);
        HandlerList.unregisterAll(Spaceball.gatesRed);
        HandlerList.unregisterAll(plugin.ammo);
        HandlerList.unregisterAll(plugin.arena);
        HandlerList.unregisterAll(plugin.teleportControl);
        HandlerList.unregisterAll(plugin.weaponControl);
        HandlerList.unregisterAll(plugin.shipEvent);
        HandlerList.unregisterAll(plugin.bonus);
        HandlerList.unregisterAll(plugin.crafting);
        HandlerList.unregisterAll(Spaceball.signStats);
        HandlerList.unregisterAll(Spaceball.mobControl);
        HandlerList.unregisterAll(Spaceball.weatherControl);
        HandlerList.unregisterAll(plugin.spaceWorld);

        HandlerList.unregisterAll(Spaceball.initGuard);
    }

    /**
     * Full reset used by the stop path in finishRound. It removes everything
     * unregisterGameListeners removes, plus the base listeners and HUD, then empties roundPlayers
     * and roundEntries. Clearing listenersRegistered first lets the next registerListeners call
     * run again.
     */
    private static void resetListeners() {
        listenersRegistered = false;
        HandlerList.unregisterAll(plugin.listeners);
        HandlerList.unregisterAll(plugin.hud);
        HandlerList.unregisterAll(plugin.lobby);
        HandlerList.unregisterAll(Spaceball.gatesBlue);
        HandlerList.unregisterAll(Spaceball.gatesRed);
        HandlerList.unregisterAll(plugin.ammo);
        HandlerList.unregisterAll(plugin.arena);
        HandlerList.unregisterAll(plugin.teleportControl);
        HandlerList.unregisterAll(plugin.weaponControl);
        HandlerList.unregisterAll(plugin.shipEvent);
        HandlerList.unregisterAll(plugin.bonus);
        HandlerList.unregisterAll(plugin.crafting);
        HandlerList.unregisterAll(Spaceball.signStats);
        HandlerList.unregisterAll(Spaceball.mobControl);
        HandlerList.unregisterAll(Spaceball.weatherControl);
        HandlerList.unregisterAll(plugin.spaceWorld);

        HandlerList.unregisterAll(Spaceball.initGuard);
        GameData.roundPlayers.clear();
        GameData.roundEntries.clear();
    }

    /**
     * Starts a 4-tick repeating poll whose id is stored in Spaceball.state. It waits until
     * redPoints holds at least one block, flagD (the value getRunning reports) is set and soundA
     * is clear. On that poll it calls flushBlockChanges and cancels itself, so each call leads to
     * at most one flush. finishRound's paste path starts it after each arena paste.
     */
    public static void scheduleBlockFlush() {
        if (plugin.getDescription().getName().equals(Msg.pluginName)) {

            Spaceball.state = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin,
                    new Runnable() {

                        @Override
                        public void run() {

                            if ((GameData.redPoints.size() > 0)) {
                                if (GameData.flagD) {
                                    if (GameData.soundA) {

                                    } else {

                                        flushBlockChanges();

                                        Bukkit.getScheduler().cancelTask(Spaceball.state);
                                    }
                                }
                            }
                        }

                    }, 0L, 26 * 0 + 1 * 4);
        }
    }

    /**
     * Writes every queued block from the five red/blue lists through the primary block-update
     * helper, then hands over to finishRound. The work runs 7 ticks later on a low-priority
     * background thread. That thread is started while GameData.lock is held, and the lock is
     * released as soon as the thread has started.
     */
    private static void flushBlockChanges() {

        synchronized (plugin) {
            // When the plugin held in GameData.noLaggPlugin is present and enabled, isGameIdle is
            // called first. Its result is not used here.
            if (GameData.noLaggPlugin != null && GameData.noLaggPlugin.isEnabled()) {
                GameData.isGameIdle();
            }

            Bukkit.getServer().getScheduler().runTaskLater(plugin,
                    new Runnable() {
                        @Override
                        public void run() {
                            synchronized (GameData.lock) {

                                new Thread() {
                                    @Override
                                    public void run() {

                                        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

                                        synchronized (plugin) {

                                            // The five lists are parallel queues: entry i of each
                                            // gives the x, y, z, type id and data byte of one
                                            // block. Only the x list drives the loop, so all five
                                            // must hold the same number of entries. Example:
                                            // entries 10, 65, -4, 1 and 0 write type id 1 with
                                            // data 0 at (10, 65, -4).
                                            Iterator<Integer> xIterator = GameData.redPoints.iterator();
                                            Iterator<Integer> yIterator = GameData.bluePoints.iterator();
                                            Iterator<Integer> zIterator = GameData.redAssists.iterator();
                                            Iterator<Integer> idIterator = GameData.blueAssists.iterator();
                                            Iterator<Byte> dataIterator = GameData.redFlags.iterator();

                                            while (xIterator.hasNext()) {

                                                Spaceball.getLightingUpdate().updateBlockWithData(
                                                        xIterator.next(),
                                                        yIterator.next(),
                                                        zIterator.next(),
                                                        idIterator.next(),
                                                        dataIterator.next());
                                            }
                                        }
                                        // The lists are cleared outside the plugin monitor once
                                        // the loop has finished. finishRound proceeds only when
                                        // redPoints is empty, so this clear is what lets it
                                        // continue.
                                        GameData.redPoints.clear();
                                        GameData.bluePoints.clear();
                                        GameData.redAssists.clear();
                                        GameData.blueAssists.clear();
                                        GameData.redFlags.clear();

                                        finishRound();
                                    }
                                }.start();
                            }
                        }
                    }, 26 * 0 + 1 * 7);
        }
    }

    /**
     * Runs 7 ticks later on the main thread under GameData.lock, and acts only when redPoints is
     * empty and flagD is set; it then flushes the primary helper and clears flagD. With gameEnding
     * set, it performs the full stop on a background thread. Otherwise flagA starts a paste chosen
     * by maxPlayers2 and then scheduleBlockFlush, and a later pass that sees flagB rebuilds the
     * centre and platform. setupGame is called only when Spaceball.paused was already set and this
     * pass started no paste.
     */
    private static void finishRound() {

        synchronized (plugin) {

            Bukkit.getServer().getScheduler().runTaskLater(plugin,
                    new Runnable() {
                        @Override
                        public void run() {
                            synchronized (GameData.lock) {

                                if (GameData.redPoints.isEmpty()) {

                                    if (getRunning()) {

                                        Spaceball.getLightingUpdate().flush();

                                        setRunning(false);

                                        // The stop sequence is scheduled for the next tick and
                                        // then moved onto its own thread. The one-second pause
                                        // inside it therefore never holds up the server thread or
                                        // GameData.lock.
                                        if (GameData.gameEnding) {

                                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                                                @Override
                                                public void run() {

                                                    /**
                                                     *
                                                     * Stop game
                                                     *
                                                     */

                                                    new Thread() {
                                                        @Override
                                                        public void run() {

                                                            GameData.restorePlayers(false);

                                                            Messenger.sendPrefixedToPlayer(GameData.player, Msg.stoppingGame);

                                                            // The running tasks stop and the task whose id is in
                                                            // GameData.blueGoals is cancelled before the recipes
                                                            // are removed and the world state is restored.
                                                            GameData.stopFinalTask();
                                                            GameData.stopBorderTask();
                                                            Bukkit.getScheduler().cancelTask(GameData.blueGoals);
                                                            GameRecipes.removeProjectileRecipes();
                                                            Spaceball.locked = false;

                                                            GameData.effectB = false;
                                                            GameData.soundC = false;
                                                            GameData.soundA = false;

                                                            try {
                                                                // Only this background thread sleeps. An interrupt
                                                                // just ends the pause early, and the stop continues.
                                                                Thread.sleep(1000L);
                                                            } catch (InterruptedException e) {
                                                                e.printStackTrace();
                                                            }

                                                            // Blocks are restored from DBase after the pause.
                                                            // The default colour goes back to white before the
                                                            // prefix is refreshed and the stop message is sent.
                                                            DBase.restoreBlocks();

                                                            GameData.setDefaultColor("" + ChatColor.WHITE);

                                                            Messenger.refreshPrefix();
                                                            Messenger.sendChatWithSound(GameData.player, Msg.gameStopped, Sound.GLASS);

                                                            // Removes the guard registered during start-up or by
                                                            // a stopping setup; resetListeners below removes it
                                                            // again along with the rest.
                                                            HandlerList.unregisterAll(Spaceball.initGuard);

                                                            // The save is handed back to the main server thread
                                                            // through a zero-delay task instead of running on
                                                            // this thread.
                                                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    GameData.getArenaWorld().save();
                                                                }
                                                            }, 0L);

                                                            // From here each game flag returns to its idle
                                                            // value. active, resetComplete, finalPhaseActive and
                                                            // overtime end true; the ready flags, both spawns,
                                                            // the captain and the player reference are cleared.
                                                            Spaceball.active = true;
                                                            Spaceball.locked = false;

                                                            GameData.soundA = false;
                                                            GameData.effectB = false;
                                                            GameData.player = null;
                                                            GameData.effectG = false;
                                                            GameData.effectE = false;
                                                            GameData.finalPhaseActive = true;
                                                            GameData.effectF = false;
                                                            GameData.effectA = false;
                                                            GameData.soundD = false;
                                                            GameData.flagC = false;
                                                            GameData.soundC = false;
                                                            GameData.gameEnding = false;
                                                            GameData.gameStopping = false;
                                                            GameData.flagA = false;
                                                            GameData.flagB = false;
                                                            GameData.isPaused = false;

                                                            GameData.boxActive = false;

                                                            GameData.paused = false;

                                                            GameData.sandBaseActive = false;
                                                            GameData.cubeActive = false;

                                                            GameData.flagBFull = false;
                                                            GameData.flagCFull = false;

                                                            GameData.redReady = false;
                                                            GameData.blueReady = false;

                                                            GameData.redSpawn = null;
                                                            GameData.blueSpawn = null;
                                                            GameData.captain = null;

                                                            GameData.lobbyOpen = false;
                                                            GameData.sphinxActive = false;
                                                            GameData.soundA = false;
                                                            GameData.flagD = false;
                                                            GameData.effectC = false;
                                                            GameData.finalPhaseActive = true;

                                                            GameData.lobbyOpen2 = false;
                                                            GameData.resetComplete = true;

                                                            // With running cleared, any watcher from
                                                            // startSyncWatcher that is still polling stays idle
                                                            // instead of launching setupGame.
                                                            Spaceball.running = false;

                                                            /**
                                                             * Игровые списки очищаются
                                                             */

                                                            GameData.savedKillCounts.clear();
                                                            GameData.bonuses.clear();
                                                            GameData.penalties.clear();
                                                            GameData.goals2.clear();
                                                            GameData.rankA.clear();

                                                            GameData.rebounds.clear();

                                                            GameData.saves.clear();

                                                            GameData.statsA.clear();
                                                            GameData.statsB.clear();
                                                            GameData.statsC.clear();
                                                            GameData.savedAssistCounts.clear();

                                                            GameData.scores.clear();
                                                            GameData.statsF.clear();

                                                            GameData.savedStreaks.clear();

                                                            GameData.savedBlueKills.clear();
                                                            GameData.savedRedKills.clear();

                                                            GameData.statsJ.clear();
                                                            GameData.statsK.clear();
                                                            GameData.blueTeam.clear();
                                                            GameData.statsM.clear();
                                                            GameData.statsN.clear();
                                                            GameData.deaths3.clear();

                                                            GameData.statsP.clear();
                                                            GameData.statsQ.clear();
                                                            GameData.savedBlueDeaths.clear();

                                                            GameData.statsS.clear();
                                                            GameData.statsT.clear();
                                                            GameData.savedRedDeaths.clear();

                                                            GameData.soundB = false;
                                                            GameData.soundC = false;
                                                            GameData.soundD = false;
                                                            GameData.effectB = false;
                                                            GameData.effectA = false;
                                                            GameData.effectD = false;

                                                            GameData.isBlue = false;

                                                            GameData.roundPlayers.clear();
                                                            GameData.roundEntries.clear();

                                                            // Releases the chunk-reload guard so a later
                                                            // scheduleRoundStart can begin a new reload.
                                                            chunkReloadPending = false;

                                                            GameData.clearPads();
                                                            GameData.clearFlags();
                                                            // resetListeners runs before DBase is closed and
                                                            // before GameData.clearGameData wipes the remaining
                                                            // state.
                                                            resetListeners();
                                                            DBase.closeConnection();

                                                            GameData.clearGameData();

                                                            GameData.isResetting = false;

                                                            GameData.overtime = true;

                                                            GameData.labelsB.clear();

                                                            // If a spawn world is loaded, it is unloaded on the
                                                            // next tick and isGameIdle runs 44 ticks later. If
                                                            // none is loaded, the folder for the second world
                                                            // name is deleted from disk when worldExists reports
                                                            // it, and isGameIdle is scheduled the same way.
                                                            if (GameData.getSpawnWorld() != null) {

                                                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                                                                    @Override
                                                                    public void run() {
                                                                        /**
                                                                         *
                                                                         * unload world
                                                                         *
                                                                         */

                                                                        Spaceball.getWorldUtils().unloadWorld2(GameData.getSpawnWorld());
                                                                    }

                                                                }, 0L);

                                                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                                                                    @Override
                                                                    public void run() {
                                                                        GameData.isGameIdle();
                                                                    }

                                                                }, 44L);

                                                            } else {

                                                                if (Spaceball.getWorldUtils().worldExists(GameData.getWorldName2())) {

                                                                    File f = new File(Bukkit.getServer().getWorldContainer(), GameData.getWorldName2() + "/");

                                                                    f.delete();
                                                                    File[] files = f.listFiles();

                                                                    // Subdirectories are emptied through
                                                                    // GameData.deleteWorldFolder before each entry is
                                                                    // deleted, and the world folder itself is deleted
                                                                    // last, after its contents.
                                                                    for (File file : files) {
                                                                        if (file.isDirectory()) {
                                                                            GameData.deleteWorldFolder(GameData.getWorldName2(), file);
                                                                        }
                                                                        file.delete();
                                                                    }

                                                                    new File(Bukkit.getServer().getWorldContainer().toString(), GameData.getWorldName2()).delete();
                                                                }

                                                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                                                                    @Override
                                                                    public void run() {
                                                                        GameData.isGameIdle();
                                                                    }

                                                                }, 44L);
                                                            }

                                                            // A collection hint to the JVM after the large state
                                                            // reset; the JVM may ignore it.
                                                            System.gc();
                                                        }
                                                    }.start();
                                                }

                                            }, 0L);

                                        } else {

                                            // With no stop pending, flagA is handled further down
                                            // by the paste step. flagB, raised by an earlier
                                            // paste, starts the rebuild thread here.
                                            if (GameData.flagA) {

                                            } else {

                                                if (GameData.flagB) {

                                                    new Thread() {
                                                        @Override
                                                        public void run() {

                                                            // flagB is cleared first on the new thread, so the
                                                            // rebuild runs once per paste.
                                                            GameData.flagB = false;

                                                            // The centre block depends on
                                                            // DBase.hasGlowstoneCenter. Outside the final phase,
                                                            // placeSoulSandAtSpawns and placeSoulSandAtCenter
                                                            // are also called, after that choice.
                                                            if (!DBase.hasGlowstoneCenter()) {
                                                                GameData.placeSoulSandAtCenter();
                                                            } else {
                                                                GameData.placeGlowstoneAtCenter();
                                                            }

                                                            if (GameData.finalPhaseActive) {

                                                            } else {
                                                                GameData.placeSoulSandAtSpawns();

                                                                GameData.placeSoulSandAtCenter();
                                                            }

                                                            GameData.setPlatformBlocks();

                                                            // The follow-up runs on the main thread in two
                                                            // chained tasks. The first saves the arena and gives
                                                            // the collection hint. The second sends the
                                                            // arena-loaded message, updates the rank signs,
                                                            // shows the lobby sign unless flagC is set, and
                                                            // restores players.
                                                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                                                                @Override
                                                                public void run() {

                                                                    GameData.getArenaWorld().save();

                                                                    System.gc();

                                                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin,
                                                                            new Runnable() {

                                                                                @Override
                                                                                public void run() {

                                                                                    Messenger.sendPrefixedToPlayer(GameData.player, Msg.arenaLoaded);
                                                                                    Signs.updateSignsWithRanks();

                                                                                    if (GameData.flagC) {

                                                                                    } else {
                                                                                        GameLobby.showLobbySign();
                                                                                    }

                                                                                    GameData.restorePlayers(false);
                                                                                }

                                                                            }, 0L);
                                                                }

                                                            }, 0L);

                                                            GameData.getArenaWorld().save();

                                                            System.gc();

                                                            // The rebuild thread clears isResetting itself, and
                                                            // isGameIdle follows 44 ticks later.
                                                            GameData.isResetting = false;

                                                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                                                                @Override
                                                                public void run() {
                                                                    GameData.isGameIdle();
                                                                }

                                                            }, 44L);
                                                        }
                                                    }.start();
                                                }
                                            }

                                            // True when this pass started a paste. It suppresses
                                            // the setupGame call at the end, because the paste
                                            // continues through scheduleBlockFlush.
                                            boolean arena_load_action_type = false;

                                            if (GameData.flagA) {
                                                arena_load_action_type = true;

                                                GameData.flagA = false;
                                                // Swapping flagA for flagB moves the load one stage
                                                // on. The next non-stopping pass through here takes
                                                // the rebuild path instead of pasting again.
                                                GameData.flagB = true;

                                                // maxPlayers2 picks the arena: 1 is "w", 2 "n", 3
                                                // "e" and 4 "s". Each is pasted at the same offsets
                                                // placeSpawnStructures uses, but measured from the
                                                // blue spawn, with the arena origin passed as the
                                                // trailing coordinates. Example: blue spawn (50, 70,
                                                // 50) pastes value 1 at (32, 69, 37) and value 4 at
                                                // (37, 69, 50). Any other value pastes nothing and
                                                // starts no flush.
                                                if (GameData.maxPlayers2 == 1) {

                                                    Spaceball.getInstance().gameData.setArena("w",
                                                            GameData.blueSpawn.getWorld(),
                                                            GameData.blueSpawn.getBlockX(),
                                                            GameData.blueSpawn.getBlockY(),
                                                            GameData.blueSpawn.getBlockZ());

                                                    GameData.placeSpawnMarkers();

                                                    Objects.loadArena(
                                                            plugin,
                                                            GameData.blueSpawn.getWorld(),
                                                            GameData.authorName,
                                                            GameData.blueSpawn.getBlockX() - 18,
                                                            GameData.blueSpawn.getBlockY() - 1,
                                                            GameData.blueSpawn.getBlockZ() - 13, true, true,
                                                            "w", false, false, GameData.getArenaOrigin()
                                                                    .getBlockX(), GameData.getArenaOrigin()
                                                                    .getBlockY(), GameData.getArenaOrigin()
                                                                    .getBlockZ(), false, false);

                                                    // ended makes ControlPoints initialise a second time
                                                    // below. paused enables the block after it in this
                                                    // same pass, where flagB, now set, skips the ready
                                                    // message.
                                                    Spaceball.ended = true;
                                                    Spaceball.paused = true;

                                                    scheduleBlockFlush();
                                                }

                                                if (GameData.maxPlayers2 == 2) {

                                                    Spaceball.getInstance().gameData.setArena("n",
                                                            GameData.blueSpawn.getWorld(),
                                                            GameData.blueSpawn.getBlockX(),
                                                            GameData.blueSpawn.getBlockY(),
                                                            GameData.blueSpawn.getBlockZ());

                                                    GameData.placeSpawnMarkers();

                                                    Objects.loadArena(plugin,
                                                            GameData.blueSpawn.getWorld(),
                                                            GameData.lobbyWorldName,
                                                            GameData.blueSpawn.getBlockX() - 13,
                                                            GameData.blueSpawn.getBlockY() - 1,
                                                            GameData.blueSpawn.getBlockZ() - 18, true, true,
                                                            "n", false, false, GameData.getArenaOrigin().getBlockX(),
                                                            GameData.getArenaOrigin().getBlockY(), GameData.getArenaOrigin().getBlockZ(), false,
                                                            false);

                                                    Spaceball.ended = true;
                                                    Spaceball.paused = true;

                                                    scheduleBlockFlush();
                                                }

                                                if (GameData.maxPlayers2 == 3) {

                                                    Spaceball.getInstance().gameData.setArena("e",
                                                            GameData.blueSpawn.getWorld(),
                                                            GameData.blueSpawn.getBlockX(),
                                                            GameData.blueSpawn.getBlockY(),
                                                            GameData.blueSpawn.getBlockZ());

                                                    GameData.placeSpawnMarkers();

                                                    Objects.loadArena(plugin,
                                                            GameData.blueSpawn.getWorld(),
                                                            GameData.serverName,
                                                            GameData.blueSpawn.getBlockX(),
                                                            GameData.blueSpawn.getBlockY() - 1,
                                                            GameData.blueSpawn.getBlockZ() - 13,
                                                            true, true, "e", false, false, GameData.getArenaOrigin().getBlockX(),
                                                            GameData.getArenaOrigin().getBlockY(), GameData.getArenaOrigin().getBlockZ()
                                                            , false, false);

                                                    Spaceball.ended = true;
                                                    Spaceball.paused = true;

                                                    scheduleBlockFlush();
                                                }

                                                if (GameData.maxPlayers2 == 4) {

                                                    Spaceball.getInstance().gameData.setArena("s",
                                                            GameData.blueSpawn.getWorld(),
                                                            GameData.blueSpawn.getBlockX(),
                                                            GameData.blueSpawn.getBlockY(),
                                                            GameData.blueSpawn.getBlockZ());

                                                    GameData.placeSpawnMarkers();

                                                    Objects.loadArena(plugin,
                                                            GameData.blueSpawn.getWorld(),
                                                            GameData.buildId,
                                                            GameData.blueSpawn.getBlockX() - 13,
                                                            GameData.blueSpawn.getBlockY() - 1,
                                                            GameData.blueSpawn.getBlockZ(), true, true,
                                                            "s", false, false, GameData.getArenaOrigin().getBlockX(),
                                                            GameData.getArenaOrigin().getBlockY(), GameData.getArenaOrigin().getBlockZ(), false, false
                                                    );

                                                    Spaceball.ended = true;
                                                    Spaceball.paused = true;

                                                    scheduleBlockFlush();
                                                }
                                            }

                                            // effectC is consumed once: when set it is cleared,
                                            // otherwise soundB is raised.
                                            if (!GameData.effectC) {
                                                GameData.soundB = true;
                                            } else {
                                                GameData.effectC = false;
                                            }

                                            // Control points are initialised on every pass that
                                            // gets this far, and once more when a paste in this
                                            // pass set ended, which is then cleared.
                                            ControlPoints.initControlPoints();
                                            if (Spaceball.ended) {

                                                ControlPoints.initControlPoints();
                                                Spaceball.ended = false;
                                            }

                                            if (Spaceball.paused) {

                                                // With no load in progress, the ready message names
                                                // the arena by its DBase type: 1 uses sphinxName, 2
                                                // boxName, 3 towerName, 4 title and 5 cubeName from
                                                // GameData. Any other type leaves the name empty.
                                                if (GameData.flagA || GameData.flagB) {

                                                } else {

                                                    String arena_sound_name_alt = "";

                                                    if (DBase.getArenaType() == 1) {
                                                        arena_sound_name_alt = GameData.sphinxName;
                                                    }

                                                    if (DBase.getArenaType() == 2) {
                                                        arena_sound_name_alt = GameData.boxName;
                                                    }

                                                    if (DBase.getArenaType() == 3) {
                                                        arena_sound_name_alt = GameData.towerName;
                                                    }

                                                    if (DBase.getArenaType() == 4) {
                                                        arena_sound_name_alt = GameData.title;
                                                    }

                                                    if (DBase.getArenaType() == 5) {
                                                        arena_sound_name_alt = GameData.cubeName;
                                                    }

                                                    // The message goes to GameData.player when one is
                                                    // set, and to lastSender only when no player was
                                                    // messaged. Example: type 3 with a player set sends
                                                    // towerName, the default colour, a space and
                                                    // Msg.arenaReady to that player and leaves
                                                    // lastSender untouched. Each reference is cleared
                                                    // afterwards unless a stop is in progress.
                                                    boolean allow_sound_action = true;

                                                    if (GameData.player != null) {

                                                        Messenger.sendPrefixedToPlayer(GameData.player, arena_sound_name_alt + GameData.getDefaultColor() + " " + Msg.arenaReady);

                                                        if (GameData.gameStopping) {

                                                        } else {
                                                            GameData.player = null;
                                                        }

                                                        allow_sound_action = false;
                                                    }

                                                    if (GameData.lastSender != null) {
                                                        if (allow_sound_action) {

                                                            Messenger.sendToSender(GameData.lastSender, arena_sound_name_alt + GameData.getDefaultColor() + " " + Msg.arenaReady);

                                                            if (GameData.gameStopping) {

                                                            } else {
                                                                GameData.lastSender = null;
                                                            }
                                                        }
                                                    }

                                                    // isReady is cleared whenever this message block
                                                    // runs, so in that case the check below can only
                                                    // pass through gameStopping.
                                                    GameData.isReady = false;
                                                }

                                                // Restore chain for a waiting player. First the
                                                // arena is saved and the collection hint given. Then
                                                // restorePlayers(true) runs and isResetting is
                                                // cleared. 44 ticks later isGameIdle runs if soundC
                                                // is set.
                                                if ((GameData.isReady || GameData.gameStopping) && GameData.player != null) {

                                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                                                        @Override
                                                        public void run() {

                                                            GameData.getArenaWorld().save();

                                                            System.gc();

                                                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                                                                @Override
                                                                public void run() {

                                                                    GameData.restorePlayers(true);

                                                                    GameData.isResetting = false;

                                                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                                                                        @Override
                                                                        public void run() {

                                                                            if (GameData.soundC) {
                                                                                GameData.isGameIdle();
                                                                            }
                                                                        }

                                                                    }, 44L);
                                                                }

                                                            }, 0L);
                                                        }
                                                    }, 0L);

                                                    // 13 ticks later, after the zero-delay restore steps
                                                    // have already run, the player reference is copied
                                                    // into lastSender.
                                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            GameData.lastSender = GameData.player;
                                                        }

                                                    }, 26 * 0 + 1 * 13);
                                                }

                                                // paused is consumed here, whichever branch ran
                                                // above.
                                                Spaceball.paused = false;
                                                // With no ball active, no game ending and no load in
                                                // progress, the centre marker is reset. For arena
                                                // types 2 and 3, the three gate markers are closed
                                                // when DBase reports the gate shut. isGameIdle
                                                // follows 44 ticks later when soundC is set.
                                                if (GameData.ballActive) {

                                                } else {
                                                    if (GameData.gameEnding) {

                                                    } else {
                                                        if (GameData.flagA || GameData.flagB) {

                                                        } else {
                                                            // 89 is glowstone, 101 iron bars
                                                            GameData.getCenterMarker()
                                                                    .getBlock()
                                                                    .setTypeId(89);

                                                            if ((DBase.getArenaType() == 2 || DBase.getArenaType() == 3) && !DBase.isGateOpen()) {
                                                                GameData.getMidMarker().getBlock().setTypeId(101);
                                                                GameData.getRingMarkerE().getBlock().setTypeId(101);
                                                                GameData.getRingMarkerF().getBlock().setTypeId(101);
                                                            }

                                                            GameData.isResetting = false;
                                                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                                                                @Override
                                                                public void run() {

                                                                    if (GameData.soundC) {
                                                                        GameData.isGameIdle();
                                                                    }
                                                                }

                                                            }, 44L);
                                                        }
                                                    }
                                                }

                                                // setupGame is re-run only when this pass started no
                                                // paste.
                                                if (arena_load_action_type) {

                                                } else {
                                                    setupGame();
                                                }
                                            }
                                        }
                                    }
                                }
                                return;
                            }
                        }
                    }, 26 * 0 + 1 * 7);
        }
    }

    /**
     * Set when scheduleRoundStart begins a chunk reload, and cleared when applyPendingBlocks
     * finishes it or the stop path resets state. While it is set, further scheduleRoundStart calls
     * do nothing.
     */
    public static boolean chunkReloadPending = false;

    /**
     * After 13 ticks, starts a chunk reload only if none is pending, effectE and Spaceball.locked
     * are clear, blueFlags holds queued blocks, soundA is clear and effectB is set. It then marks
     * the reload pending, raises effectE and locked, teleports players to the goal and calls
     * prepareChunkReload. The task id is kept in GameData.chunkTaskId.
     */
    public static void scheduleRoundStart() {

        GameData.chunkTaskId = Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            @Override
            public void run() {

                if (Spaceball.getInstance().getDescription().getName().equals(Msg.pluginName)) {
                    if (chunkReloadPending) {

                    } else {

                        if (GameData.effectE) {

                        } else {
                            if (Spaceball.locked) {

                            } else {

                                if (GameData.blueFlags.isEmpty()) {

                                } else {

                                    if (GameData.soundA) {

                                    } else {
                                        if (GameData.effectB) {
                                            chunkReloadPending = true;
                                            GameData.effectE = true;

                                            Spaceball.locked = true;

                                            GameData.teleportPlayersToGoal();

                                            prepareChunkReload();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }, 26 * 0 + 1 * 13);
    }

    /**
     * Counts consecutive applyPendingBlocks passes that left blocks queued. It is reset to zero
     * once a pass drains the queue.
     */
    private static volatile int retryCount = 0;

    /**
     * Chunks gathered at the end of applyPendingBlocks for entity removal and unloading. The list
     * is emptied at the start of each reload and by the unload task itself.
     */
    private static volatile LinkedList<Chunk> loadedChunks = new LinkedList<Chunk>();

    /**
     * Closes joins and empties loadedChunks on the next tick, then starts the scan on the tick
     * after that. The monitor on the Spaceball instance is held only while the first task is
     * scheduled.
     */
    private static void prepareChunkReload() {
        synchronized (Spaceball.getInstance()) {
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                @Override
                public void run() {

                    GameData.allowJoin = false;

                    loadedChunks.clear();

                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                        @Override
                        public void run() {
                            startChunkScan();
                        }

                    }, 0L);
                }

            }, 0L);
        }
    }

    /**
     * Forces chunk loads for the play area from a low-priority background thread by reading one
     * block per 16-block step through CraftWorld's internal world handle, then hands over to
     * startChunkScan. countdown 0 selects the main area and 1 the alternate area. Any other value
     * leaves all bounds at 0, so no chunk is touched. Upper bounds are exclusive.
     */
    private static void preloadChunksOld() {
        if (plugin.isEnabled()) {
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                @Override
                public void run() {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

                            World spawnWorld = GameData.getSpawnWorld();

                            int startX = 0;
                            int endX = 0;
                            int startZ = 0;
                            int endZ = 0;

                            if (GameData.countdown == 0) {
                                startX = GameData.getAreaMinX();
                                endX = GameData.getAreaMaxX();

                                startZ = GameData.getAreaMinZ();
                                endZ = GameData.getAreaMaxZ();

                            } else {

                                if (GameData.countdown == 1) {
                                    startX = GameData.getAltAreaMinX();
                                    endX = GameData.getAltAreaMaxX();

                                    startZ = GameData.getAltAreaMinZ();
                                    endZ = GameData.getAltAreaMaxZ();
                                }
                            }

                            for (int x = startX; x < endX; x += 16) {
                                for (int z = startZ; z < endZ; z += 16) {
                                    ((CraftWorld) spawnWorld).getHandle().getChunkAt(x, z).getTypeId(x, 100, z);
                                }
                            }

                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                                @Override
                                public void run() {
                                    startChunkScan();
                                }

                            }, 0L);
                        }
                    }).start();
                }

            }, 0L);
        }
    }

    private static volatile LinkedList<Integer> intQueueA = new LinkedList<Integer>();
    private static volatile LinkedList<Integer> intQueueB = new LinkedList<Integer>();
    /**
     * Queue of one location per 16-block step of the area, filled by buildChunkLocations and
     * drained by loadChunkBatch.
     */
    private static volatile LinkedList<Location> chunkLocations = new LinkedList<Location>();
    /**
     * Area bounds written by the background thread in buildChunkLocations. They keep the previous
     * run's values when countdown is neither 0 nor 1.
     */
    private static volatile int minX = 0;
    private static volatile int maxX = 0;
    private static volatile int minZ = 0;
    private static volatile int maxZ = 0;
    /**
     * Spawn world captured on the main thread by startChunkScan and read when the locations are
     * built.
     */
    private static volatile World world;

    /**
     * Captures the spawn world into the static field on the next tick, before any background
     * thread reads it, then continues with buildChunkLocations.
     */
    private static void startChunkScan() {

        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

            @Override
            public void run() {

                world = GameData.getSpawnWorld();

                buildChunkLocations();
            }

        }, 0L);
    }

    /**
     * A low-priority thread computes the area bounds and queues one location per 16 blocks at y
     * 100. It then schedules loadChunkBatch 13 ticks later on the main thread. Example: x from -32
     * to 32 and z from 0 to 32 give x values -32, -16, 0 and 16 and z values 0 and 16, so eight
     * locations; upper bounds are exclusive.
     */
    private static void buildChunkLocations() {
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

            @Override
            public void run() {

                new Thread(new Runnable() {

                    @Override
                    public synchronized void run() {
                        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

                        if (GameData.countdown == 0) {
                            minX = GameData.getAreaMinX();
                            maxX = GameData.getAreaMaxX();
                            minZ = GameData.getAreaMinZ();
                            maxZ = GameData.getAreaMaxZ();
                        } else if (GameData.countdown == 1) {
                            minX = GameData.getAltAreaMinX();
                            maxX = GameData.getAltAreaMaxX();
                            minZ = GameData.getAltAreaMinZ();
                            maxZ = GameData.getAltAreaMaxZ();
                        }

                        for (int x = minX; x < maxX; x += 16) {
                            for (int z = minZ; z < maxZ; z += 16) {
                                chunkLocations.add(new Location(world, x, 100d, z));
                            }
                        }

                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                            @Override
                            public void run() {
                                loadChunkBatch();
                            }

                        }, 0L + 26 * 0 + 1 * 13);
                    }
                }).start();
            }

        }, 0L);
    }

    // loads at most six chunks per tick until the queue is empty
    private synchronized static void loadChunkBatch() {
        // Each pass runs one tick after the previous one and calls getChunk on the next queued
        // locations, which makes the world load those chunks. Example: eight queued locations load
        // six on the first pass and two on the next, after which the empty queue hands over to
        // applyPendingBlocks.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

            @Override
            public void run() {

                int counter = 0;
                // The limit expression evaluates to 6.
                while (counter < 26 * 0 + 1 * 6) {
                    if (chunkLocations.isEmpty()) {
                        break;
                    } else {

                        counter++;
                        chunkLocations.removeFirst().getChunk();
                    }
                }

                if (chunkLocations.isEmpty()) {

                    applyPendingBlocks();

                } else {

                    // Re-schedules itself instead of looping, so the server thread does other work
                    // between batches.
                    loadChunkBatch();
                }
            }

        }, 26 * 0 + 1 * 1);
    }

    /**
     * A background thread writes the blue queue of pending blocks through the alternate helper, at
     * most 512 per pass, and re-schedules until the queue is empty. The final pass loads every
     * chunk of the area and reopens joins. It then strips entities, unloads those chunks with
     * saving and flushes the helper. When Spaceball.locked is set and no game is ending, it
     * releases the lock and pending flag, resets the round flags and calls notifyPlayersAndSave.
     */
    private static void applyPendingBlocks() {
        if (plugin.isEnabled()) {
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                @Override
                public void run() {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // Bounds are chosen as in buildChunkLocations. A countdown other than
                            // 0 or 1 leaves all four at 0, so the chunk loops below touch nothing.
                            World world = GameData.getSpawnWorld();

                            int startX = 0;
                            int endX = 0;
                            int startZ = 0;
                            int endZ = 0;

                            if (GameData.countdown == 0) {
                                startX = GameData.getAreaMinX();
                                endX = GameData.getAreaMaxX();

                                startZ = GameData.getAreaMinZ();
                                endZ = GameData.getAreaMaxZ();

                            } else if (GameData.countdown == 1) {
                                startX = GameData.getAltAreaMinX();
                                endX = GameData.getAltAreaMaxX();

                                startZ = GameData.getAltAreaMinZ();
                                endZ = GameData.getAltAreaMaxZ();
                            }

                            // Five parallel queues, where entry i of each describes one block: x
                            // from blueFlags, y from redSaves, z from blueSaves, type id from
                            // redStreaks and data from blueStreaks. They must stay the same
                            // length, because only blueFlags decides when the loop stops.
                            Iterator<Integer> xIterator = GameData.blueFlags.iterator();
                            Iterator<Integer> yIterator = GameData.redSaves.iterator();
                            Iterator<Integer> zIterator = GameData.blueSaves.iterator();
                            Iterator<Integer> idIterator = GameData.redStreaks.iterator();
                            Iterator<Byte> dataIterator = GameData.blueStreaks.iterator();

                            int counter = 0;
                            int max_size = 512;

                            // Every chunk of the area is fetched first, each under the Spaceball
                            // instance monitor, before any block is written.
                            for (int x = startX; x < endX; x += 16) {
                                for (int z = startZ; z < endZ; z += 16) {
                                    synchronized (Spaceball.getInstance()) {
                                        world.getChunkAt(new Location(world, x, 100d, z));
                                    }
                                }
                            }

                            synchronized (plugin) {

                                // Each pass writes at most 512 blocks. Example: 1,200 queued
                                // blocks take three passes of 512, 512 and 176, so retryCount
                                // reaches 2 before the final pass resets it.
                                while (counter < max_size) {

                                    if (GameData.blueFlags.isEmpty()) {
                                        break;
                                    } else {

                                        // When isBlue or effectC is set, the remaining queue is
                                        // abandoned: the helper is flushed and all five lists are
                                        // cleared. The next loop test then finds blueFlags empty
                                        // and stops.
                                        if (GameData.isBlue || GameData.effectC) {

                                            if (GameData.blueFlags.isEmpty()) {

                                            } else {

                                                Spaceball.getLightingUpdateAlt().flush();

                                                GameData.blueFlags.clear();
                                                GameData.blueStreaks.clear();
                                                GameData.redSaves.clear();
                                                GameData.blueSaves.clear();
                                                GameData.redStreaks.clear();
                                            }

                                        } else {

                                            counter++;

                                            int intValue = xIterator.next().intValue();
                                            int intValue2 = yIterator.next().intValue();

                                            int intValue3 = zIterator.next().intValue();
                                            int intValue4 = idIterator.next().intValue();

                                            byte byteValue = dataIterator.next().byteValue();

                                            Spaceball.getLightingUpdateAlt()
                                                    .updateBlockWithData(intValue, intValue2, intValue3, intValue4, byteValue);

                                            if (GameData.isBlue || GameData.effectC) {

                                            } else {

                                                // All five entries are removed in the same step,
                                                // which keeps the lists aligned for the next pass.
                                                // Nothing is removed if isBlue or effectC turned on
                                                // during the write.
                                                dataIterator.remove();
                                                idIterator.remove();

                                                zIterator.remove();
                                                yIterator.remove();
                                                xIterator.remove();
                                            }
                                        }
                                    }
                                }
                            }

                            // Blocks are still queued: the pass is counted and another pass is
                            // scheduled, but only while the plugin is enabled and initialised.
                            // Otherwise the queue stays as it is.
                            if (!GameData.blueFlags.isEmpty()) {
                                retryCount++;

                                if (plugin.isEnabled() && plugin.isInitialized()) {
                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                                        @Override
                                        public void run() {
                                            applyPendingBlocks();
                                        }

                                    }, 0L);
                                }

                            } else {

                                // The bounds are read again, because countdown may have changed
                                // while the passes ran.
                                if (GameData.countdown == 0) {
                                    startX = GameData.getAreaMinX();
                                    endX = GameData.getAreaMaxX();

                                    startZ = GameData.getAreaMinZ();
                                    endZ = GameData.getAreaMaxZ();

                                } else if (GameData.countdown == 1) {
                                    startX = GameData.getAltAreaMinX();
                                    endX = GameData.getAltAreaMaxX();

                                    startZ = GameData.getAltAreaMinZ();
                                    endZ = GameData.getAltAreaMaxZ();
                                }

                                for (int x = startX; x < endX; x += 16) {
                                    for (int z = startZ; z < endZ; z += 16) {

                                        // Each chunk that is not yet loaded is loaded without
                                        // generation. Every chunk, including those already loaded,
                                        // is collected for the unload task below.
                                        Chunk chunk = world.getChunkAt(new Location(world, x, 100d, z));

                                        if (chunk.isLoaded()) {
                                        } else {
                                            world.loadChunk(chunk.getX(), chunk.getZ(), false);
                                        }

                                        loadedChunks.add(chunk);
                                    }
                                }

                                // Joins reopen here, matching prepareChunkReload closing them,
                                // before the unload task has run.
                                GameData.allowJoin = true;

                                if (loadedChunks.size() == 0) {
                                } else {
                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                                        @Override
                                        public void run() {
                                            // Runs on the main thread under initLock. Each
                                            // collected chunk that is still loaded loses all its
                                            // entities and is unloaded with saving. Every entry is
                                            // removed from the list, whether or not its chunk was
                                            // loaded.
                                            synchronized (initLock) {
                                                Iterator<Chunk> iterator = loadedChunks.iterator();
                                                while (iterator.hasNext()) {

                                                    Chunk chunk = iterator.next();

                                                    if (chunk.isLoaded()) {
                                                        if (chunk.getEntities().length > 0) {
                                                            Entity[] entities = chunk.getEntities();
                                                            for (Entity entity : entities) {
                                                                entity.remove();
                                                            }
                                                        }

                                                        chunk.unload(true);
                                                    }

                                                    iterator.remove();
                                                }
                                            }
                                        }

                                    }, 0L);
                                }

                                retryCount = 0;

                                // When isBlue or effectC is set, the flush is left to the cancel
                                // branch inside the write loop.
                                if (!GameData.isBlue && !GameData.effectC) {

                                    if (plugin == null) {
                                    } else {
                                        if (Spaceball.getLightingUpdateAlt() == null) {
                                        } else {
                                            Spaceball.getLightingUpdateAlt().flush();
                                        }
                                    }
                                }

                                if (GameData.blueFlags.isEmpty()) {

                                    // locked was raised by scheduleRoundStart. A game that is
                                    // ending keeps it set.
                                    if (Spaceball.locked) {

                                        if (GameData.gameEnding) {
                                        } else {

                                            Spaceball.locked = false;

                                            chunkReloadPending = false;

                                            // Surface blocks are collected through Matrix only in
                                            // the final phase.
                                            if (GameData.finalPhaseActive) {
                                                Matrix.collectSurfaceBlocks();
                                            }

                                            // The round flags return to their playing values: the
                                            // pause, effectE, overtime and goal flags are cleared,
                                            // the lobby is opened, and soundC and soundD are
                                            // raised.
                                            GameData.isPaused = false;

                                            GameData.soundD = true;
                                            GameData.lobbyOpen2 = true;
                                            GameData.effectE = false;
                                            GameData.soundC = true;
                                            GameData.overtime = false;
                                            GameData.ballInGoal = false;
                                            System.gc();

                                            notifyPlayersAndSave();
                                        }
                                    }
                                }
                            }
                        }
                    }).start();
                }

            }, 0L);
        }
    }

    /**
     * On the next tick, messages each waiting player who is online and removes every name from the
     * list, online or not, so the list ends empty. It then saves the spawn world and calls
     * isGameIdle 44 ticks later.
     */
    private static void notifyPlayersAndSave() {

        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

            @Override
            public void run() {
                if (GameData.waitingPlayers.size() > 0) {
                    Iterator<String> iterator = GameData.waitingPlayers.iterator();
                    while (iterator.hasNext()) {
                        Player player = Bukkit.getPlayer(iterator.next());
                        if (player == null || !player.isOnline()) {
                        } else {

                            Messenger.sendChatWithSound(player, player.getDisplayName() + GameData.getDefaultColor() + ", " + Msg.worldRestored, Sound.NOTE_PIANO);
                        }
                        iterator.remove();
                    }
                }

                GameData.getSpawnWorld().save();

                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                    @Override
                    public void run() {
                        GameData.isGameIdle();
                    }

                }, 44L);
            }

        }, 0L);
    }

    /**
     * Each gate method pairs the listener change with the matching registered flag in GameData.
     * The register methods do not consult that flag, so callers check it themselves to avoid
     * registering the same gate twice.
     */
    public static void unregisterBlueGates() {
        HandlerList.unregisterAll(Spaceball.gatesBlue);
        GameData.setBlueGatesRegistered(false);
    }

    public static void unregisterRedGates() {
        HandlerList.unregisterAll(Spaceball.gatesRed);
        GameData.setRedGatesRegistered(false);
    }

    public static void registerBlueGates() {
        Spaceball.pluginManager.registerEvents(Spaceball.gatesBlue, plugin);
        GameData.setBlueGatesRegistered(true);
    }

    public static void registerRedGates() {
        Spaceball.pluginManager.registerEvents(Spaceball.gatesRed, plugin);
        GameData.setRedGatesRegistered(true);
    }

    /**
     * getRunning and setRunning are the accessors for GameData.flagD. scheduleBlockFlush reads
     * that field directly.
     */
    public static boolean getRunning() {
        return GameData.flagD;
    }

    public static void setRunning(boolean gameInitRunning) {
        GameData.flagD = gameInitRunning;
    }

    void initHook() {

    }

    /**
     * Teleports every online player standing in either of the two Locations zones to the arena
     * world's spawn and restores their inventory from DBase. It then saves the map ids and closes
     * DBase when effectA is set.
     */
    void evacuatePlayers() {
        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
            Block block = player.getLocation().getBlock();
            if (Locations.isBlockInZone11(block) || Locations.isBlockInZone2(block)) {
                player.teleport(GameData.getArenaWorld().getSpawnLocation());
                DBase.restoreInventory(player);
            }
        }

        DBase.saveMapIds();
        if (GameData.effectA) {
            DBase.closeConnection();
        }
    }
}
