// Stand-in for Bukkit's BlockPlaceEvent: only what SpaceBall calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends BlockEvent implements Cancellable
{
	private final BlockState replacedState;
	private final Block placedAgainst;
	private final ItemStack itemInHand;
	private final Player player;
	private boolean cancelled;

	public BlockPlaceEvent(Block block, BlockState replacedState, Block placedAgainst, ItemStack itemInHand, Player player)
	{
		super(block);
		this.replacedState = replacedState;
		this.placedAgainst = placedAgainst;
		this.itemInHand = itemInHand;
		this.player = player;
	}

	public BlockState getBlockReplacedState()
	{
		return replacedState;
	}

	public Block getBlockAgainst()
	{
		return placedAgainst;
	}

	public ItemStack getItemInHand()
	{
		return itemInHand;
	}

	public Player getPlayer()
	{
		return player;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancel)
	{
		this.cancelled = cancel;
	}

	public Block getBlockPlaced()
	{
		return getBlock();
	}
}
