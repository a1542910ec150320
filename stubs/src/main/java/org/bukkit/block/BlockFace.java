// Stand-in for Bukkit's BlockFace: directions with their block offsets; only what SpaceBall calls.
package org.bukkit.block;

public enum BlockFace
{
	NORTH(0, 0, -1), EAST(1, 0, 0), SOUTH(0, 0, 1), WEST(-1, 0, 0), UP(0, 1, 0), DOWN(0, -1, 0),
	NORTH_EAST(1, 0, -1), NORTH_WEST(-1, 0, -1), SOUTH_EAST(1, 0, 1), SOUTH_WEST(-1, 0, 1), SELF(0, 0, 0);

	private final int modX;
	private final int modY;
	private final int modZ;

	BlockFace(int modX, int modY, int modZ)
	{
		this.modX = modX;
		this.modY = modY;
		this.modZ = modZ;
	}

	public int getModX()
	{
		return modX;
	}

	public int getModY()
	{
		return modY;
	}

	public int getModZ()
	{
		return modZ;
	}
}
