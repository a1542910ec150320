// Stand-in for Bukkit's BlockFormEvent: only what SpaceBall calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.event.Cancellable;

public class BlockFormEvent extends BlockEvent implements Cancellable
{
	private final BlockState newState;
	private boolean cancelled;

	public BlockFormEvent(Block block, BlockState newState)
	{
		super(block);
		this.newState = newState;
	}

	public BlockState getNewState()
	{
		return newState;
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
