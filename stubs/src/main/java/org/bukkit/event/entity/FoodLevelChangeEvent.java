// Stand-in for Bukkit's FoodLevelChangeEvent: only what SpaceBall calls.
package org.bukkit.event.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;

public class FoodLevelChangeEvent extends EntityEvent implements Cancellable
{
	private int level;
	private boolean cancelled;

	public FoodLevelChangeEvent(HumanEntity entity, int level)
	{
		super(entity);
		this.level = level;
	}

	public int getFoodLevel()
	{
		return level;
	}

	public void setFoodLevel(int level)
	{
		this.level = level;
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
	public HumanEntity getEntity()
	{
		return (HumanEntity) super.getEntity();
	}
}
