// Stand-in for CraftBukkit's CraftItemFrame: a hanging frame holding one item.
package org.bukkit.craftbukkit.v1_4_R1.entity;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_4_R1.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.ItemStack;

public class CraftItemFrame extends CraftEntity implements ItemFrame
{
	private volatile ItemStack item;
	private volatile BlockFace facing = BlockFace.SOUTH;

	public CraftItemFrame(CraftServer server, Location location)
	{
		super(server, location);
	}

	public EntityType getType()
	{
		return EntityType.ITEM_FRAME;
	}

	public ItemStack getItem()
	{
		return item == null ? new ItemStack(0) : item;
	}

	public void setItem(ItemStack item)
	{
		this.item = item == null ? null : item.clone();
	}

	public BlockFace getFacing()
	{
		return facing;
	}

	public boolean setFacingDirection(BlockFace face, boolean force)
	{
		// Ignores force and never refuses a face, unlike CraftBukkit.
		this.facing = face;
		return true;
	}
}
