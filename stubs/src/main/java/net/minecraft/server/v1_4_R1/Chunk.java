// Stand-in for Minecraft's Chunk (NMS 1.4.7): only what SpaceBall calls.
package net.minecraft.server.v1_4_R1;

public class Chunk
{
	public final World world;
	public final int x;
	public final int z;

	public Chunk(World world, int x, int z)
	{
		this.world = world;
		this.x = x;
		this.z = z;
	}

	/** The block id at chunk-local x and z (0..15) and height y. */
	public int getTypeId(int localX, int y, int localZ)
	{
		return world.getTypeId((x << 4) | (localX & 15), y, (z << 4) | (localZ & 15));
	}

	/** Sets the block at chunk-local x and z; true when it changed. */
	public boolean a(int localX, int y, int localZ, int id, int data)
	{
		int bx = (x << 4) | (localX & 15);
		int bz = (z << 4) | (localZ & 15);
		if (world.getTypeId(bx, y, bz) == id && world.getData(bx, y, bz) == data)
		{
			return false;
		}
		world.setTypeIdAndData(bx, y, bz, id, data);
		return true;
	}

	public int getData(int localX, int y, int localZ)
	{
		return world.getData((x << 4) | (localX & 15), y, (z << 4) | (localZ & 15));
	}
}
