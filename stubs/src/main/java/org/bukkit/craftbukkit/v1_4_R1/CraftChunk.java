// Stand-in for CraftBukkit's CraftChunk: 16x256x16 block ids and data kept in 16-high sections (null = all air), and biomes.
package org.bukkit.craftbukkit.v1_4_R1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.generator.ChunkGenerator.BiomeGrid;

public class CraftChunk implements Chunk, BiomeGrid
{
	private final CraftWorld world;
	private final int x;
	private final int z;
	final short[][] ids = new short[16][];
	final byte[][] data = new byte[16][];
	private final Biome[] biomes = new Biome[256];
	private volatile boolean loaded = true;

	CraftChunk(CraftWorld world, int x, int z)
	{
		this.world = world;
		this.x = x;
		this.z = z;
		Arrays.fill(biomes, Biome.PLAINS);
	}

	private static int index(int lx, int y, int lz)
	{
		return ((y & 0xF) << 8) | (lz << 4) | lx;
	}

	int typeId(int lx, int y, int lz)
	{
		short[] section = ids[y >> 4];
		return section == null ? 0 : section[index(lx, y, lz)];
	}

	int dataAt(int lx, int y, int lz)
	{
		byte[] section = data[y >> 4];
		return section == null ? 0 : section[index(lx, y, lz)];
	}

	void set(int lx, int y, int lz, int id, int value)
	{
		int s = y >> 4;
		if (ids[s] == null)
		{
			if (id == 0 && value == 0)
			{
				return;
			}
			ids[s] = new short[4096];
			data[s] = new byte[4096];
		}
		ids[s][index(lx, y, lz)] = (short) id;
		data[s][index(lx, y, lz)] = (byte) value;
	}

	public int getX()
	{
		return x;
	}

	public int getZ()
	{
		return z;
	}

	public World getWorld()
	{
		return world;
	}

	public Block getBlock(int bx, int by, int bz)
	{
		return world.getBlockAt((x << 4) | (bx & 15), by, (z << 4) | (bz & 15));
	}

	public Entity[] getEntities()
	{
		List<Entity> result = new ArrayList<Entity>();
		for (Entity e : world.getEntities())
		{
			if (e.getLocation().getBlockX() >> 4 == x && e.getLocation().getBlockZ() >> 4 == z)
			{
				result.add(e);
			}
		}
		return result.toArray(new Entity[0]);
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public boolean load()
	{
		loaded = true;
		return true;
	}

	public boolean unload()
	{
		return unload(true, true);
	}

	public boolean unload(boolean save)
	{
		return unload(save, true);
	}

	/** The stand-in keeps every chunk in memory; unloading only marks it unloaded. */
	public boolean unload(boolean save, boolean safe)
	{
		// save and safe are ignored and true is always returned; CraftBukkit passes both to the
		// world's unloadChunk, which returns false and keeps the chunk when safe is set and the
		// chunk is in use.
		loaded = false;
		return true;
	}

	public Biome getBiome(int bx, int bz)
	{
		return biomes[(bz & 15) << 4 | (bx & 15)];
	}

	public void setBiome(int bx, int bz, Biome biome)
	{
		biomes[(bz & 15) << 4 | (bx & 15)] = biome;
	}

	@Override
	public String toString()
	{
		return "CraftChunk{x=" + x + ",z=" + z + "}";
	}
}
