// Stand-in for Bukkit's BlockFromToEvent: only what SpaceBall calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

public class BlockFromToEvent extends BlockEvent implements Cancellable
{
	private final Block to;
	private boolean cancelled;

	public BlockFromToEvent(Block block, Block to)
	{
		super(block);
		this.to = to;
	}

	public Block getToBlock()
	{
		return to;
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
