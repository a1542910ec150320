// Stand-in for CraftBukkit's scheduler: sync tasks run by tick() on the ticking thread, async tasks handed to a thread pool
// when due; every method may be called from any thread.
package org.bukkit.craftbukkit.v1_4_R1.scheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler
{
	private final AtomicInteger ids = new AtomicInteger(1);
	private final AtomicLong currentTick = new AtomicLong();
	private final Map<Integer, CraftTask> tasks = new ConcurrentHashMap<Integer, CraftTask>();
	private final Set<Integer> running = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
	private final ExecutorService async = Executors.newCachedThreadPool(new ThreadFactory()
	{
		private final AtomicInteger count = new AtomicInteger();

		public Thread newThread(Runnable r)
		{
			Thread t = new Thread(r, "Scheduler async " + count.incrementAndGet());
			t.setDaemon(true);
			return t;
		}
	});

	public long getCurrentTick()
	{
		return currentTick.get();
	}

	private CraftTask add(Plugin plugin, Runnable task, boolean sync, long delay, long period)
	{
		if (plugin == null)
		{
			throw new IllegalArgumentException("Plugin cannot be null");
		}
		if (task == null)
		{
			throw new IllegalArgumentException("Task cannot be null");
		}
		CraftTask t = new CraftTask(ids.getAndIncrement(), plugin, task, sync, currentTick.get() + Math.max(1L, delay), period <= 0 ? -1 : period);
		tasks.put(t.id, t);
		return t;
	}

	/** Runs one tick: every sync task that is due, in order; async tasks that are due start on pool threads. */
	public void mainThreadHeartbeat()
	{
		// The stub counts the tick itself, where the real mainThreadHeartbeat takes the current
		// tick from the server as an argument.
		final long tick = currentTick.incrementAndGet();
		List<CraftTask> due = new ArrayList<CraftTask>();
		for (CraftTask t : tasks.values())
		{
			if (t.nextRun <= tick)
			{
				due.add(t);
			}
		}
		Collections.sort(due, new Comparator<CraftTask>()
		{
			public int compare(CraftTask a, CraftTask b)
			{
				return a.nextRun != b.nextRun ? Long.compare(a.nextRun, b.nextRun) : Integer.compare(a.id, b.id);
			}
		});
		for (final CraftTask t : due)
		{
			if (t.cancelled || !tasks.containsKey(t.id))
			{
				continue;
			}
			if (t.period > 0)
			{
				t.nextRun = tick + t.period;
			}
			else
			{
				tasks.remove(t.id);
			}
			if (t.sync)
			{
				runTask(t);
			}
			else
			{
				async.execute(new Runnable()
				{
					public void run()
					{
						runTask(t);
					}
				});
			}
		}
	}

	private void runTask(CraftTask t)
	{
		running.add(t.id);
		try
		{
			t.task.run();
		}
		catch (Throwable e)
		{
			// Failures go to standard error, where the real scheduler logs them through the owning
			// plugin's logger.
			System.err.println("[WARNING] Task #" + t.id + " for " + t.owner + " generated an exception");
			e.printStackTrace();
		}
		finally
		{
			running.remove(t.id);
		}
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay)
	{
		return add(plugin, task, true, delay, -1).id;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task)
	{
		return scheduleSyncDelayedTask(plugin, task, 0L);
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period)
	{
		return add(plugin, task, true, delay, Math.max(1L, period)).id;
	}

	public int scheduleAsyncDelayedTask(Plugin plugin, Runnable task, long delay)
	{
		return add(plugin, task, false, delay, -1).id;
	}

	public int scheduleAsyncDelayedTask(Plugin plugin, Runnable task)
	{
		return scheduleAsyncDelayedTask(plugin, task, 0L);
	}

	public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period)
	{
		return add(plugin, task, false, delay, Math.max(1L, period)).id;
	}

	public BukkitTask runTask(Plugin plugin, Runnable task)
	{
		return add(plugin, task, true, 0L, -1);
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay)
	{
		return add(plugin, task, true, delay, -1);
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period)
	{
		return add(plugin, task, true, delay, Math.max(1L, period));
	}

	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task)
	{
		return add(plugin, task, false, 0L, -1);
	}

	public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay)
	{
		return add(plugin, task, false, delay, -1);
	}

	public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period)
	{
		return add(plugin, task, false, delay, Math.max(1L, period));
	}

	public void cancelTask(int taskId)
	{
		CraftTask t = tasks.remove(taskId);
		if (t != null)
		{
			t.cancelled = true;
		}
	}

	public void cancelTasks(Plugin plugin)
	{
		for (CraftTask t : tasks.values())
		{
			if (t.owner == plugin)
			{
				cancelTask(t.id);
			}
		}
	}

	public void cancelAllTasks()
	{
		for (Integer id : tasks.keySet())
		{
			cancelTask(id);
		}
	}

	public boolean isCurrentlyRunning(int taskId)
	{
		return running.contains(taskId);
	}

	public boolean isQueued(int taskId)
	{
		CraftTask t = tasks.get(taskId);
		return t != null && !t.cancelled;
	}

	/** The tasks waiting to run (for tests). */
	public List<BukkitTask> getPendingTasks()
	{
		return new ArrayList<BukkitTask>(tasks.values());
	}

	public void shutdown()
	{
		cancelAllTasks();
		async.shutdownNow();
	}
}
