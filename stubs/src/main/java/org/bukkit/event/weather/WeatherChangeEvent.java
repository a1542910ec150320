// Stand-in for Bukkit's WeatherChangeEvent: only what SpaceBall calls.
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class WeatherChangeEvent extends Event implements Cancellable
{
	private final World world;
	private final boolean to;
	private boolean cancelled;

	public WeatherChangeEvent(World world, boolean to)
	{
		this.world = world;
		this.to = to;
	}

	public World getWorld()
	{
		return world;
	}

	public boolean toWeatherState()
	{
		return to;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancel)
	{
		this.cancelled = cancel;
	}
}
