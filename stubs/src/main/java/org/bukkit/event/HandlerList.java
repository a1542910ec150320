// Stand-in for Bukkit's HandlerList: only the unregisterAll calls SpaceBall makes.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_4_R1.CraftPluginManager;
import org.bukkit.plugin.Plugin;

/**
 * Unlike Bukkit, which clears every static handler list itself, this stub throws unless the
 * server's plugin manager is a CraftPluginManager.
 */
public class HandlerList
{
	public static void unregisterAll(Listener listener)
	{
		((CraftPluginManager) Bukkit.getServer().getPluginManager()).unregisterListener(listener);
	}

	public static void unregisterAll(Plugin plugin)
	{
		((CraftPluginManager) Bukkit.getServer().getPluginManager()).unregisterPlugin(plugin);
	}
}
