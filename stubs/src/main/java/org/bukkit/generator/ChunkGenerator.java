// Stand-in for Bukkit's ChunkGenerator: a world's terrain source; the server asks generateExtBlockSections, then generateBlockSections, then generate.
package org.bukkit.generator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Biome;

public abstract class ChunkGenerator
{
	public interface BiomeGrid
	{
		Biome getBiome(int x, int z);

		void setBiome(int x, int z, Biome biome);
	}

	/**
	 * Returns null here; Bukkit's default throws UnsupportedOperationException when no generation
	 * method is overridden.
	 */
	public byte[] generate(World world, Random random, int x, int z)
	{
		return null;
	}

	public short[][] generateExtBlockSections(World world, Random random, int x, int z, BiomeGrid biomes)
	{
		return null;
	}

	public byte[][] generateBlockSections(World world, Random random, int x, int z, BiomeGrid biomes)
	{
		return null;
	}

	public boolean canSpawn(World world, int x, int z)
	{
		return true;
	}

	public List<Object> getDefaultPopulators(World world)
	{
		return new ArrayList<Object>();
	}

	public Location getFixedSpawnLocation(World world, Random random)
	{
		return null;
	}
}
