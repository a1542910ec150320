// Stand-in for Bukkit's PlayerMoveEvent: only what SpaceBall calls.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerMoveEvent extends PlayerEvent implements Cancellable
{
	private Location from;
	private Location to;
	private boolean cancelled;

	public PlayerMoveEvent(Player player, Location from, Location to)
	{
		super(player);
		this.from = from;
		this.to = to;
	}

	public Location getFrom()
	{
		return from;
	}

	public void setFrom(Location from)
	{
		this.from = from;
	}

	public Location getTo()
	{
		return to;
	}

	public void setTo(Location to)
	{
		this.to = to;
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
