// Stand-in for Bukkit's Bukkit: the static gate to the one server; only what SpaceBall calls.
package org.bukkit;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.map.MapView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit
{
	private static Server server;

	private Bukkit()
	{
	}

	public static Server getServer()
	{
		return server;
	}

	public static void setServer(Server server)
	{
		// A second call silently replaces the server in this stub, whereas Bukkit refuses to
		// redefine a set server and throws UnsupportedOperationException.
		Bukkit.server = server;
	}

	public static String getBukkitVersion()
	{
		return server.getBukkitVersion();
	}

	public static Logger getLogger()
	{
		return server.getLogger();
	}

	public static Player[] getOnlinePlayers()
	{
		return server.getOnlinePlayers();
	}

	public static Player getPlayer(String name)
	{
		return server.getPlayer(name);
	}

	public static Player getPlayerExact(String name)
	{
		return server.getPlayerExact(name);
	}

	public static World getWorld(String name)
	{
		return server.getWorld(name);
	}

	public static List<World> getWorlds()
	{
		return server.getWorlds();
	}

	public static World createWorld(WorldCreator creator)
	{
		return server.createWorld(creator);
	}

	public static boolean unloadWorld(World world, boolean save)
	{
		return server.unloadWorld(world, save);
	}

	public static File getWorldContainer()
	{
		return server.getWorldContainer();
	}

	public static PluginManager getPluginManager()
	{
		return server.getPluginManager();
	}

	public static BukkitScheduler getScheduler()
	{
		return server.getScheduler();
	}

	public static ConsoleCommandSender getConsoleSender()
	{
		return server.getConsoleSender();
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine)
	{
		return server.dispatchCommand(sender, commandLine);
	}

	public static int broadcastMessage(String message)
	{
		return server.broadcastMessage(message);
	}

	public static boolean addRecipe(Recipe recipe)
	{
		return server.addRecipe(recipe);
	}

	public static MapView createMap(World world)
	{
		return server.createMap(world);
	}

	public static MapView getMap(short id)
	{
		return server.getMap(id);
	}
}
