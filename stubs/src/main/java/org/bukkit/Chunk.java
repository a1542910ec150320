// Stand-in for Bukkit's Chunk: only what SpaceBall calls.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public interface Chunk
{
	int getX();

	int getZ();

	World getWorld();

	Block getBlock(int x, int y, int z);

	Entity[] getEntities();

	boolean isLoaded();

	boolean load();

	boolean unload();

	boolean unload(boolean save);

	boolean unload(boolean save, boolean safe);
}
