// Stand-in for Bukkit's PlayerToggleFlightEvent: only what SpaceBall calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerToggleFlightEvent extends PlayerEvent implements Cancellable
{
	private final boolean flying;
	private boolean cancelled;

	public PlayerToggleFlightEvent(Player player, boolean flying)
	{
		super(player);
		this.flying = flying;
	}

	public boolean isFlying()
	{
		return flying;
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
