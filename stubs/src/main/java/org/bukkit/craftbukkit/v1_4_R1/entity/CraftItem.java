// Stand-in for CraftBukkit's CraftItem: a dropped item stack lying in the world.
package org.bukkit.craftbukkit.v1_4_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_4_R1.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item
{
	private volatile ItemStack stack;
	private volatile int pickupDelay = 10;

	public CraftItem(CraftServer server, Location location, ItemStack stack)
	{
		super(server, location);
		this.stack = stack.clone();
	}

	public EntityType getType()
	{
		return EntityType.DROPPED_ITEM;
	}

	public ItemStack getItemStack()
	{
		return stack;
	}

	public void setItemStack(ItemStack stack)
	{
		this.stack = stack.clone();
	}

	public int getPickupDelay()
	{
		return pickupDelay;
	}

	public void setPickupDelay(int delay)
	{
		this.pickupDelay = delay;
	}
}
