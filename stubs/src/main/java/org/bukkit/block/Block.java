// Stand-in for Bukkit's Block: only what SpaceBall calls.
package org.bukkit.block;

import java.util.Collection;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public interface Block
{
	World getWorld();

	Chunk getChunk();

	Location getLocation();

	int getX();

	int getY();

	int getZ();

	Material getType();

	int getTypeId();

	byte getData();

	void setType(Material type);

	boolean setTypeId(int type);

	boolean setTypeId(int type, boolean applyPhysics);

	boolean setTypeIdAndData(int type, byte data, boolean applyPhysics);

	void setData(byte data);

	void setData(byte data, boolean applyPhysics);

	BlockState getState();

	Block getRelative(int modX, int modY, int modZ);

	Block getRelative(BlockFace face);

	Block getRelative(BlockFace face, int distance);

	Biome getBiome();

	void setBiome(Biome biome);

	boolean isEmpty();

	boolean isLiquid();

	byte getLightLevel();

	boolean breakNaturally();

	Collection<ItemStack> getDrops();
}
