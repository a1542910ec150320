// Stand-in for Bukkit's HangingPlaceEvent: only what SpaceBall calls.
package org.bukkit.event.hanging;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class HangingPlaceEvent extends HangingEvent implements Cancellable
{
	private final Player player;
	private final Block block;
	private final BlockFace blockFace;
	private boolean cancelled;

	public HangingPlaceEvent(Hanging hanging, Player player, Block block, BlockFace blockFace)
	{
		super(hanging);
		this.player = player;
		this.block = block;
		this.blockFace = blockFace;
	}

	public Player getPlayer()
	{
		return player;
	}

	public Block getBlock()
	{
		return block;
	}

	public BlockFace getBlockFace()
	{
		return blockFace;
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
