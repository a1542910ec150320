// Stand-in for Bukkit's PlayerInteractEvent: only what SpaceBall calls.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable
{
	private final Action action;
	private final ItemStack item;
	private final Block clickedBlock;
	private final BlockFace blockFace;
	private boolean cancelled;

	public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clickedBlock, BlockFace blockFace)
	{
		super(player);
		this.action = action;
		this.item = item;
		this.clickedBlock = clickedBlock;
		this.blockFace = blockFace;
	}

	public Action getAction()
	{
		return action;
	}

	public ItemStack getItem()
	{
		return item;
	}

	public Block getClickedBlock()
	{
		return clickedBlock;
	}

	public BlockFace getBlockFace()
	{
		return blockFace;
	}

	/**
	 * A plain flag here, false at first; Bukkit derives it from the clicked-block result, which
	 * starts denied when no block is clicked.
	 */
	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancel)
	{
		this.cancelled = cancel;
	}

	public boolean hasBlock()
	{
		return clickedBlock != null;
	}

	public boolean hasItem()
	{
		return item != null;
	}

	public Material getMaterial()
	{
		return item == null ? Material.AIR : item.getType();
	}
}
