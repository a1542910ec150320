/*
 * Sets up the plugin's data folder and files under Spaceball.pluginFile and drives database
 * start-up through DBase. setupFolders creates the folder before the config file inside it.
 * initAll creates game.dat, then checks tables, inserts default skins, and loads stats, map ids
 * and map renderers in that order.
 */
package ru.obrevia.spaceball.utils;

import java.io.File;

import org.bukkit.craftbukkit.libs.jline.internal.Configuration;

import ru.obrevia.spaceball.Spaceball;

public class ConfigUtils 
{
	private static Spaceball plugin;
	private static LogDebug logger;

	private static File dataFolder;
	private static File configFile;
	private static File databaseFile;
		
	public ConfigUtils(Spaceball instance)
	{
		plugin = instance;
	}

	public static void setupFolders()
	{
		dataFolder = Spaceball.pluginFile;	
		configFile = new File(Spaceball.pluginFile, "config.yml");
		
		createBaseFiles();
	}
	
	public static void initAll()
	{
		dataFolder = Spaceball.pluginFile;
		configFile = new File(Spaceball.pluginFile, "config.yml");
		databaseFile = new File(Spaceball.pluginFile, "game.dat");
		
		createDatabaseFile();
						
		DBase.checkTables();
		DBase.insertDefaultSkins();
		
		initDatabaseTables();
		DBase.loadMapIds();
		DBase.restoreMapRenderers();
	}

	public static void loadDebugConfig()
	{
		Configuration.getConfig();
		Spaceball.enabled = Configuration.getBoolean("debug-enabled");
	}
	
	public static void createBaseFiles() 
	{
		createIfMissing(dataFolder, "d");
		createIfMissing(configFile, "f");
	}
	
	public static void createDatabaseFile() 
	{
		createIfMissing(databaseFile, "f");
	}

	/**
	 * Does nothing if the path exists. Otherwise "d" makes one directory without parents, "f"
	 * creates an empty file, and any other action string does nothing.
	 */
	public static void createIfMissing(File file, String action) 
	{
		if (!file.exists())
		{
			try 
			{
				if (action.equals("d"))
				{
					file.mkdir();
				}
				else if (action.equals("f")) 
				{
					file.createNewFile();
				}
			} 
			catch (Exception e) 
			{
				logger.error(e.getMessage());
			}
		}
	}
	
	public static void initDatabaseTables()
	{
		DBase.countStats();
		DBase.loadStats();
	}
}
