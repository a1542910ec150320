// Stand-in for Bukkit's Server: only what SpaceBall calls.
package org.bukkit;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.map.MapView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server
{
	String getName();

	String getVersion();

	String getBukkitVersion();

	Logger getLogger();

	Player[] getOnlinePlayers();

	Player getPlayer(String name);

	Player getPlayerExact(String name);

	int getMaxPlayers();

	World getWorld(String name);

	List<World> getWorlds();

	World createWorld(WorldCreator creator);

	boolean unloadWorld(String name, boolean save);

	boolean unloadWorld(World world, boolean save);

	File getWorldContainer();

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	ServicesManager getServicesManager();

	ConsoleCommandSender getConsoleSender();

	boolean dispatchCommand(CommandSender sender, String commandLine);

	int broadcastMessage(String message);

	boolean addRecipe(Recipe recipe);

	Iterator<Recipe> recipeIterator();

	void clearRecipes();

	MapView createMap(World world);

	MapView getMap(short id);

	void shutdown();
}
