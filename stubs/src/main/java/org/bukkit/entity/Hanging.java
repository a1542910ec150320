// Stand-in for Bukkit's Hanging: only what SpaceBall calls.
package org.bukkit.entity;

import org.bukkit.block.BlockFace;

public interface Hanging extends Entity
{
	BlockFace getFacing();

	boolean setFacingDirection(BlockFace face, boolean force);
}
