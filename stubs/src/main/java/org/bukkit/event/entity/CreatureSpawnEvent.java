// Stand-in for Bukkit's CreatureSpawnEvent: only what SpaceBall calls.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;

public class CreatureSpawnEvent extends EntityEvent implements Cancellable
{
	private final SpawnReason spawnReason;
	private boolean cancelled;

	public CreatureSpawnEvent(LivingEntity entity, SpawnReason spawnReason)
	{
		super(entity);
		this.spawnReason = spawnReason;
	}

	public SpawnReason getSpawnReason()
	{
		return spawnReason;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancel)
	{
		this.cancelled = cancel;
	}

	@Override
	public LivingEntity getEntity()
	{
		return (LivingEntity) super.getEntity();
	}

	public Location getLocation()
	{
		return getEntity().getLocation();
	}

	public enum SpawnReason
	{
		/**
		 * Only five reasons exist here, while Bukkit's enum has more, such as BREEDING.
		 */
		NATURAL, SPAWNER, EGG, CUSTOM, DEFAULT
	}
}
