// Stand-in for Bukkit's PlayerInteractEntityEvent: only what SpaceBall calls.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerInteractEntityEvent extends PlayerEvent implements Cancellable
{
	private final Entity clickedEntity;
	private boolean cancelled;

	public PlayerInteractEntityEvent(Player player, Entity clickedEntity)
	{
		super(player);
		this.clickedEntity = clickedEntity;
	}

	public Entity getRightClicked()
	{
		return clickedEntity;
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
