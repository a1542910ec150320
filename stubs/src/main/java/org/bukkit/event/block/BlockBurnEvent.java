// Stand-in for Bukkit's BlockBurnEvent: only what SpaceBall calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

public class BlockBurnEvent extends BlockEvent implements Cancellable
{
	private boolean cancelled;

	public BlockBurnEvent(Block block)
	{
		super(block);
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
