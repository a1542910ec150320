// Stand-in for Bukkit's WorldCreator: the name, seed and generator of a world to create; only what SpaceBall calls.
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

public class WorldCreator
{
	private final String name;
	private long seed = new java.util.Random().nextLong();
	private ChunkGenerator generator;

	public WorldCreator(String name)
	{
		this.name = name;
	}

	public String name()
	{
		return name;
	}

	public long seed()
	{
		return seed;
	}

	public WorldCreator seed(long seed)
	{
		this.seed = seed;
		return this;
	}

	public ChunkGenerator generator()
	{
		return generator;
	}

	public WorldCreator generator(ChunkGenerator generator)
	{
		this.generator = generator;
		return this;
	}

	public World createWorld()
	{
		return Bukkit.createWorld(this);
	}
}
