// Stand-in for Bukkit's EntityDeathEvent: only what SpaceBall calls.
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class EntityDeathEvent extends EntityEvent
{
	private final List<ItemStack> drops;
	private int droppedExp;

	public EntityDeathEvent(LivingEntity entity, List<ItemStack> drops, int droppedExp)
	{
		super(entity);
		this.drops = drops;
		this.droppedExp = droppedExp;
	}

	public List<ItemStack> getDrops()
	{
		return drops;
	}

	public int getDroppedExp()
	{
		return droppedExp;
	}

	public void setDroppedExp(int droppedExp)
	{
		this.droppedExp = droppedExp;
	}

	@Override
	public LivingEntity getEntity()
	{
		return (LivingEntity) super.getEntity();
	}
}
