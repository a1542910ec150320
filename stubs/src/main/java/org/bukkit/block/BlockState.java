// Stand-in for Bukkit's BlockState: a snapshot of a block that update() writes back.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.material.MaterialData;

public interface BlockState
{
	Block getBlock();

	World getWorld();

	Chunk getChunk();

	Location getLocation();

	int getX();

	int getY();

	int getZ();

	Material getType();

	int getTypeId();

	void setType(Material type);

	boolean setTypeId(int type);

	byte getRawData();

	void setRawData(byte data);

	MaterialData getData();

	void setData(MaterialData data);

	boolean update();

	boolean update(boolean force);
}
