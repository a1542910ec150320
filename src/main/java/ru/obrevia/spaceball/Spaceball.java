/*
 * Bukkit plugin entry point that wires up the game's helpers and keeps shared game state in static
 * fields, reachable through getInstance. onEnable stores the singleton first, then builds the
 * debug log, config helper, listeners, HUD and several managers, handing each this plugin. It then
 * checks the server's Bukkit version string. If the string lacks 1.4.7, it logs errors and
 * disables itself. Otherwise it starts metrics and creates the SpaceballRun that the round, arena
 * and shutdown methods delegate to.
 */
package ru.obrevia.spaceball;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

import ru.obrevia.spaceball.utils.BUpdate;
import ru.obrevia.spaceball.utils.ConfigUtils;
import ru.obrevia.spaceball.utils.DBase;
import ru.obrevia.spaceball.utils.InventoryManager;
import ru.obrevia.spaceball.utils.LogDebug;
import ru.obrevia.spaceball.utils.WorldUtils;

public class Spaceball extends JavaPlugin
{
	private static Spaceball instance;

	private static volatile BUpdate lightingUpdate;
	private static volatile BUpdate lightingUpdateAlt;


	static GameData gameData;

	//contains the commands available to players
	static GameCommands gameCommands;

	static SpaceballRun spaceballRun;

	public static volatile File pluginFile;
	public static WorldGuardPlugin worldGuard;

	
	//Have a look at the Game* classes for an overview of what the classes are responsible for 
	static MobControl mobControl;
	static WeatherControl weatherControl;

	public static volatile boolean running = false;
	public static volatile boolean paused = false;
	static volatile boolean fullRegen = false;
	static volatile boolean ended = false;
	static int minPlayers;
	static int maxPlayers;

	private static LogDebug debugLog;

	private static WorldUtils worldUtils;
	private static boolean disabled = false;
	/**
	 * Resolved once, when the class is loaded, from the server Bukkit already holds.
	 */
	static PluginManager pluginManager = Bukkit.getServer().getPluginManager();
	GameSH hud;
	static ConfigUtils configUtils;

	String data;
	String prefix;
	Plugin hookedPlugin;
	ServicesManager services;

	public void onEnable()
	{
		// Must come first: the static getters and setters below read the plugin through
		// getInstance, which returns null until this runs.
		this.instance = this;
		debugLog = new LogDebug(this.instance);
		configUtils = new ConfigUtils(this.instance);

		this.listeners = new GameListenerss(this.instance);
		this.hud = new GameSH(this.instance);

		new DBase(this);
		
		new GameData(this);

		new GameName(this);

		new InventoryManager(this);

		
		new Messenger(this);
		new Messenger(this);


		// Set before the version check, so it is true even on the path where the plugin disables
		// itself.
		GameData.gameRunning = true;

		String bukkitVersion = Bukkit.getServer().getBukkitVersion();
		// A server reporting, for example, 1.5.2-R0.1 takes this branch, and the plugin shuts
		// itself down without ever creating spaceballRun.
		if(!(bukkitVersion.contains("1.4.7"))){
			debugLog.error("This version of SpaceBall game designed for CraftBukkit 1.4.7-R1.0 server!");
			debugLog.error("You need SpaceBall version for " + Bukkit.getServer().getBukkitVersion());
			// Recorded so that onDisable skips evacuatePlayers, because spaceballRun was never
			// created on this path. Bukkit runs onDisable as part of disablePlugin.
			disabled = true;
			pluginManager.disablePlugin(this);
		}
		else
		{
			try
			{ 
				MetricsLite metrics =new MetricsLite(this);
				metrics.start();
			}catch (IOException e){
				getLogger().log(Level.WARNING, "[Metrics] {0}", e.getMessage());
			}

			// Created last; startRound, startArena, stopArena and onDisable all call into it.
			spaceballRun = new SpaceballRun(this);

		}
	}


	public void onDisable(){
		if(!disabled){
			spaceballRun.evacuatePlayers();
		}
	}

	public boolean onCommand (CommandSender sender, Command cmd, String commandLabel, String[] args){

		// All command handling is delegated to GameCommands. Its boolean goes back to Bukkit,
		// which shows the command's usage text when it is false.
		boolean commandResult = GameCommands.handleCommand(sender, cmd, commandLabel, args);

		return commandResult;
	}

	void writeConfig () {
		new GameWriteConf(this);
	}

	void initConfigFile () {
		new GameInitConfigFile(this);
	}

	void readConfig () {
		new GameReadConfig(this);
	}

	void startRound () {
		spaceballRun.scheduleRoundStart();

	}

	void startArena () {
		spaceballRun.scheduleBlockFlush();
	}


	void stopArena () {
		spaceballRun.unregisterGameListeners();
	}


	/**
	 * Static accessors for shared helpers; each one needs onEnable to have stored the instance
	 * first.
	 */
	public static WorldUtils getWorldUtils() {
		// Obtain a reference to the singleton instance
		Spaceball instance = Spaceball.getInstance();

		return instance.worldUtils;
	}


	public static void setWorldUtils(WorldUtils worldUtils) {
		// Obtain a reference to the singleton instance
		Spaceball instance = Spaceball.getInstance();

		instance.worldUtils = worldUtils;
	}


	public static BUpdate getLightingUpdate() {
		// Obtain a reference to the singleton instance
		Spaceball instance = Spaceball.getInstance();

		return instance.lightingUpdate;
	}


	public static void setLightingUpdate(BUpdate lightingUpdate) {
		// Obtain a reference to the singleton instance
		Spaceball instance = Spaceball.getInstance();

		instance.lightingUpdate = lightingUpdate;
	}


	public static BUpdate getLightingUpdateAlt() {
		return lightingUpdateAlt;
	}


	public static void setLightingUpdateAlt(BUpdate lightingUpdateAlt) {
		// Obtain a reference to the singleton instance
		Spaceball instance = Spaceball.getInstance();

		instance.lightingUpdateAlt = lightingUpdateAlt;
	}


	public static Spaceball getInstance() {
		return instance;
	}


	static volatile int tickCounter;

	static SignShowStat signStats;
	public static boolean enabled = true;
	public static String version;

	static volatile int state;
	static GameInitGuard initGuard;
	GameSpaceWorld spaceWorld;
	GameTeleportControl teleportControl;
	SpaceWorldDrop drops;
	GameScores scores;
	GameShipEvent shipEvent;
	GameCCount playerCount;
	static GameGatesBlue gatesBlue;
	static GameGatesRed gatesRed;
	GameCrafting crafting;
	GameAmmo ammo;
	GameArena arena;
	GameBonus bonus;
	GameWeaponControl weaponControl;
	GameLobby lobby;
	GameListenerss listeners;
	public static List<Entity> entities;
	public static volatile boolean active = true;
	public static volatile boolean locked = false;
}
