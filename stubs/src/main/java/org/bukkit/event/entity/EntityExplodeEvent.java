// Stand-in for Bukkit's EntityExplodeEvent: only what SpaceBall calls.
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityExplodeEvent extends EntityEvent implements Cancellable
{
	private final Location location;
	private final List<Block> blocks;
	private float yield;
	private boolean cancelled;

	public EntityExplodeEvent(Entity entity, Location location, List<Block> blocks, float yield)
	{
		super(entity);
		this.location = location;
		this.blocks = blocks;
		this.yield = yield;
	}

	public Location getLocation()
	{
		return location;
	}

	public List<Block> blockList()
	{
		return blocks;
	}

	public float getYield()
	{
		return yield;
	}

	public void setYield(float yield)
	{
		this.yield = yield;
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
