// Stand-in for Bukkit's EntityTargetEvent: only what SpaceBall calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityTargetEvent extends EntityEvent implements Cancellable
{
	private Entity target;
	private final TargetReason reason;
	private boolean cancelled;

	public EntityTargetEvent(Entity entity, Entity target, TargetReason reason)
	{
		super(entity);
		this.target = target;
		this.reason = reason;
	}

	public Entity getTarget()
	{
		return target;
	}

	public void setTarget(Entity target)
	{
		this.target = target;
	}

	public TargetReason getReason()
	{
		return reason;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancel)
	{
		this.cancelled = cancel;
	}

	public enum TargetReason
	{
		/**
		 * Only six reasons exist here, while Bukkit's enum has more, such as DEFEND_VILLAGE.
		 */
		TARGET_DIED, CLOSEST_PLAYER, TARGET_ATTACKED_ENTITY, FORGOT_TARGET, RANDOM_TARGET, CUSTOM
	}
}
