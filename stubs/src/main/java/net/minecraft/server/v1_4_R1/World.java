// Stand-in for Minecraft's World (NMS 1.4.7): only what SpaceBall calls.
package net.minecraft.server.v1_4_R1;

import org.bukkit.craftbukkit.v1_4_R1.CraftWorld;

public class World
{
	public final int dimension;
	private final CraftWorld world;

	public World(CraftWorld world, int dimension)
	{
		this.world = world;
		this.dimension = dimension;
	}

	public CraftWorld getWorld()
	{
		return world;
	}

	public int getTypeId(int x, int y, int z)
	{
		return world.getTypeIdRaw(x, y, z);
	}

	public int getData(int x, int y, int z)
	{
		return world.getDataRaw(x, y, z);
	}

	public Material getMaterial(int x, int y, int z)
	{
		return Material.forBlock(getTypeId(x, y, z));
	}

	public boolean setTypeIdAndData(int x, int y, int z, int id, int data)
	{
		world.setRaw(x, y, z, id, data);
		return true;
	}

	/** Sets a light level (the stand-in has no light: does nothing). */
	public void b(EnumSkyBlock type, int x, int y, int z, int level)
	{
	}

	/** Recomputes the light at a block (the stand-in has no light: does nothing). */
	public void A(int x, int y, int z)
	{
	}

	public Chunk getChunkAt(int chunkX, int chunkZ)
	{
		return new Chunk(this, chunkX, chunkZ);
	}
}
