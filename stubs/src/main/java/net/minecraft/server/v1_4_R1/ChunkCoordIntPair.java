// Stand-in for Minecraft's ChunkCoordIntPair (NMS 1.4.7): a chunk's x and z; only what SpaceBall calls.
package net.minecraft.server.v1_4_R1;

public class ChunkCoordIntPair
{
	public final int x;
	public final int z;

	public ChunkCoordIntPair(int x, int z)
	{
		this.x = x;
		this.z = z;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof ChunkCoordIntPair && ((ChunkCoordIntPair) o).x == x && ((ChunkCoordIntPair) o).z == z;
	}

	@Override
	public int hashCode()
	{
		return x * 31 + z;
	}

	@Override
	public String toString()
	{
		return "[" + x + ", " + z + "]";
	}
}
