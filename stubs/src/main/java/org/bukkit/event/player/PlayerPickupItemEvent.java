// Stand-in for Bukkit's PlayerPickupItemEvent: only what SpaceBall calls.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerPickupItemEvent extends PlayerEvent implements Cancellable
{
	private final Item item;
	private final int remaining;
	private boolean cancelled;

	public PlayerPickupItemEvent(Player player, Item item, int remaining)
	{
		super(player);
		this.item = item;
		this.remaining = remaining;
	}

	public Item getItem()
	{
		return item;
	}

	public int getRemaining()
	{
		return remaining;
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
