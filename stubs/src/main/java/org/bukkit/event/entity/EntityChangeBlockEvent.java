// Stand-in for Bukkit's EntityChangeBlockEvent: only what SpaceBall calls.
package org.bukkit.event.entity;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityChangeBlockEvent extends EntityEvent implements Cancellable
{
	private final Block block;
	private final Material to;
	private boolean cancelled;

	public EntityChangeBlockEvent(Entity entity, Block block, Material to)
	{
		super(entity);
		this.block = block;
		this.to = to;
	}

	public Block getBlock()
	{
		return block;
	}

	public Material getTo()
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
