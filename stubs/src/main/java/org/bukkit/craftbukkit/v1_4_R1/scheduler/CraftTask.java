// Stand-in for CraftBukkit's scheduled task: a runnable with its next tick and period.
package org.bukkit.craftbukkit.v1_4_R1.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

public class CraftTask implements BukkitTask
{
	final int id;
	final Plugin owner;
	final Runnable task;
	final boolean sync;
	final long period;
	volatile long nextRun;
	volatile boolean cancelled;

	CraftTask(int id, Plugin owner, Runnable task, boolean sync, long nextRun, long period)
	{
		this.id = id;
		this.owner = owner;
		this.task = task;
		this.sync = sync;
		this.nextRun = nextRun;
		this.period = period;
	}

	public int getTaskId()
	{
		return id;
	}

	public Plugin getOwner()
	{
		return owner;
	}

	public boolean isSync()
	{
		return sync;
	}

	public void cancel()
	{
		Bukkit.getScheduler().cancelTask(id);
	}

	@Override
	public String toString()
	{
		return "Task #" + id + " (" + (owner == null ? "?" : owner.getName()) + ", next tick " + nextRun + (period > 0 ? ", every " + period : "") + ")";
	}
}
