// Stand-in for Bukkit's Plugin: only what SpaceBall calls.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Bukkit's Plugin also declares saveDefaultConfig and saveResource, but this stub does not.
 */
public interface Plugin extends CommandExecutor
{
	String getName();

	File getDataFolder();

	PluginDescriptionFile getDescription();

	FileConfiguration getConfig();

	void saveConfig();

	void reloadConfig();

	InputStream getResource(String filename);

	Server getServer();

	boolean isEnabled();

	Logger getLogger();

	void onLoad();

	void onEnable();

	void onDisable();
}
