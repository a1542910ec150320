// Stand-in for Bukkit's BukkitTask: a scheduled task; only what SpaceBall calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitTask
{
	int getTaskId();

	Plugin getOwner();

	boolean isSync();

	void cancel();
}
