// Stand-in for Bukkit's JavaPlugin: a plug-in's main class base, with config.yml in its data folder; only what SpaceBall calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_4_R1.CraftServer;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin
{
	private boolean initialized;
	private boolean enabled;
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private ClassLoader classLoader;
	private File configFile;
	private FileConfiguration config;
	private Logger logger;

	/** Called by the stand-in server right after the main class is made. */
	public final void initialize(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader classLoader)
	{
		if (initialized)
		{
			return;
		}
		this.initialized = true;
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.classLoader = classLoader;
		this.configFile = new File(dataFolder, "config.yml");
		this.logger = CraftServer.createLogger(description.getName());
	}

	public final boolean isInitialized()
	{
		return initialized;
	}

	public final String getName()
	{
		return description.getName();
	}

	public final File getDataFolder()
	{
		return dataFolder;
	}

	public final PluginDescriptionFile getDescription()
	{
		return description;
	}

	public final Server getServer()
	{
		return server;
	}

	public final Logger getLogger()
	{
		return logger;
	}

	public final boolean isEnabled()
	{
		return enabled;
	}

	/** Enables or disables the plug-in, calling onEnable or onDisable. */
	public final void setEnabled(boolean enabled)
	{
		if (this.enabled != enabled)
		{
			this.enabled = enabled;
			if (enabled)
			{
				onEnable();
			}
			else
			{
				onDisable();
			}
		}
	}

	public FileConfiguration getConfig()
	{
		if (config == null)
		{
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig()
	{
		// Reads only the data-folder file; Bukkit also sets the jar's bundled config.yml as
		// defaults, so missing keys fall back to it.
		config = YamlConfiguration.loadConfiguration(configFile);
	}

	public void saveConfig()
	{
		try
		{
			getConfig().save(configFile);
		}
		catch (IOException e)
		{
			logger.severe("Could not save config to " + configFile + ": " + e.getMessage());
		}
	}

	public InputStream getResource(String filename)
	{
		try
		{
			URL url = classLoader.getResource(filename);
			return url == null ? null : url.openStream();
		}
		catch (IOException e)
		{
			return null;
		}
	}

	protected final ClassLoader getClassLoader()
	{
		return classLoader;
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}

	public void onLoad()
	{
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	@Override
	public String toString()
	{
		return description == null ? getClass().getName() : description.getFullName();
	}
}
