// Stand-in for CraftBukkit's CraftWorld: an in-memory world (blocks, sign texts, entities) whose chunks come from its
// ChunkGenerator the first time they are touched, or are flat when it has none.
package org.bukkit.craftbukkit.v1_4_R1;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Chunk;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_4_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftArrow;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftEgg;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftEnderPearl;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftExperienceOrb;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftFireball;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftItem;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftItemFrame;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftSnowball;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftThrownPotion;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Egg;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World
{
	public static final int MAX_HEIGHT = 256;

	private final CraftServer server;
	private final String name;
	private final UUID uid = UUID.randomUUID();
	private final long seed;
	private final ChunkGenerator generator;
	private final File folder;
	private final net.minecraft.server.v1_4_R1.World handle;
	private final Map<Long, CraftChunk> chunks = new HashMap<Long, CraftChunk>();
	private final Map<Long, String[]> signs = new HashMap<Long, String[]>();
	private final List<CraftEntity> entities = new CopyOnWriteArrayList<CraftEntity>();
	private Location spawn;
	private long time;
	private boolean storm;
	private boolean thundering;
	private int weatherDuration;
	private int thunderDuration;
	private boolean pvp = true;
	private boolean autoSave = true;

	public CraftWorld(CraftServer server, String name, long seed, ChunkGenerator generator, int dimension)
	{
		this.server = server;
		this.name = name;
		this.seed = seed;
		this.generator = generator;
		this.folder = new File(server.getWorldContainer(), name);
		this.folder.mkdirs();
		try
		{
			// a real server writes level.dat into the world folder it creates
			new File(folder, "level.dat").createNewFile();
		}
		catch (java.io.IOException e)
		{
			throw new IllegalStateException(e);
		}
		this.handle = new net.minecraft.server.v1_4_R1.World(this, dimension);
	}

	public net.minecraft.server.v1_4_R1.World getHandle()
	{
		return handle;
	}

	public String getName()
	{
		return name;
	}

	public UUID getUID()
	{
		return uid;
	}

	public long getSeed()
	{
		return seed;
	}

	public File getWorldFolder()
	{
		return folder;
	}

	public ChunkGenerator getGenerator()
	{
		return generator;
	}

	// ---- blocks ----

	private static long chunkKey(int cx, int cz)
	{
		return ((long) cx << 32) | (cz & 0xFFFFFFFFL);
	}

	private static long blockKey(int x, int y, int z)
	{
		return (((long) x & 0x3FFFFFF) << 38) | (((long) z & 0x3FFFFFF) << 12) | (y & 0xFFF);
	}

	/** The chunk, generated the first time it is asked for. */
	public synchronized CraftChunk getChunk(int cx, int cz)
	{
		long key = chunkKey(cx, cz);
		CraftChunk chunk = chunks.get(key);
		if (chunk == null)
		{
			chunk = new CraftChunk(this, cx, cz);
			chunks.put(key, chunk);
			generate(chunk);
		}
		return chunk;
	}

	private void generate(CraftChunk chunk)
	{
		if (generator == null)
		{
			for (int x = 0; x < 16; x++)
			{
				for (int z = 0; z < 16; z++)
				{
					// With no generator the chunk gets fixed flat layers, where CraftBukkit would
					// use the world's default terrain generator.
					chunk.set(x, 0, z, 7, 0);
					for (int y = 1; y < 60; y++)
					{
						chunk.set(x, y, z, 1, 0);
					}
					for (int y = 60; y < 63; y++)
					{
						chunk.set(x, y, z, 3, 0);
					}
					chunk.set(x, 63, z, 2, 0);
				}
			}
			return;
		}
		Random random = new Random(seed ^ chunk.getX() * 341873128712L ^ chunk.getZ() * 132897987541L);
		try
		{
			short[][] ext = generator.generateExtBlockSections(this, random, chunk.getX(), chunk.getZ(), chunk);
			if (ext != null)
			{
				for (int s = 0; s < Math.min(16, ext.length); s++)
				{
					if (ext[s] != null)
					{
						for (int i = 0; i < 4096; i++)
						{
							if (ext[s][i] != 0)
							{
								chunk.set(i & 15, (s << 4) | (i >> 8), (i >> 4) & 15, ext[s][i], 0);
							}
						}
					}
				}
				return;
			}
			byte[][] sections = generator.generateBlockSections(this, random, chunk.getX(), chunk.getZ(), chunk);
			if (sections != null)
			{
				for (int s = 0; s < Math.min(16, sections.length); s++)
				{
					if (sections[s] != null)
					{
						for (int i = 0; i < 4096; i++)
						{
							if (sections[s][i] != 0)
							{
								chunk.set(i & 15, (s << 4) | (i >> 8), (i >> 4) & 15, sections[s][i] & 0xFF, 0);
							}
						}
					}
				}
				return;
			}
			byte[] raw = generator.generate(this, random, chunk.getX(), chunk.getZ());
			if (raw != null)
			{
				int height = raw.length / 256;
				for (int x = 0; x < 16; x++)
				{
					for (int z = 0; z < 16; z++)
					{
						for (int y = 0; y < height && y < MAX_HEIGHT; y++)
						{
							int id = raw[(x * 16 + z) * height + y] & 0xFF;
							if (id != 0)
							{
								chunk.set(x, y, z, id, 0);
							}
						}
					}
				}
			}
		}
		catch (Throwable e)
		{
			System.err.println("[SEVERE] Chunk generator of world " + name + " failed at chunk " + chunk.getX() + "," + chunk.getZ());
			e.printStackTrace();
		}
	}

	public synchronized int getTypeIdRaw(int x, int y, int z)
	{
		if (y < 0 || y >= MAX_HEIGHT)
		{
			return 0;
		}
		return getChunk(x >> 4, z >> 4).typeId(x & 15, y, z & 15);
	}

	public synchronized int getDataRaw(int x, int y, int z)
	{
		if (y < 0 || y >= MAX_HEIGHT)
		{
			return 0;
		}
		return getChunk(x >> 4, z >> 4).dataAt(x & 15, y, z & 15) & 0xF;
	}

	/** Sets a block; a block that is no longer a sign loses its text. */
	public synchronized void setRaw(int x, int y, int z, int id, int data)
	{
		if (y < 0 || y >= MAX_HEIGHT)
		{
			return;
		}
		getChunk(x >> 4, z >> 4).set(x & 15, y, z & 15, id, data & 0xF);
		if (id != 63 && id != 68)
		{
			signs.remove(blockKey(x, y, z));
		}
	}

	/** The four lines of the sign at that block (empty lines when none were written). */
	public synchronized String[] getSignLines(int x, int y, int z)
	{
		String[] lines = signs.get(blockKey(x, y, z));
		return lines == null ? new String[] {"", "", "", ""} : lines.clone();
	}

	public synchronized void setSignLines(int x, int y, int z, String[] lines)
	{
		signs.put(blockKey(x, y, z), lines.clone());
	}

	public Block getBlockAt(int x, int y, int z)
	{
		return new CraftBlock(this, x, y, z);
	}

	public Block getBlockAt(Location location)
	{
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	public int getBlockTypeIdAt(int x, int y, int z)
	{
		return getTypeIdRaw(x, y, z);
	}

	public int getBlockTypeIdAt(Location location)
	{
		return getBlockTypeIdAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	public synchronized int getHighestBlockYAt(int x, int z)
	{
		for (int y = MAX_HEIGHT - 1; y >= 0; y--)
		{
			if (getTypeIdRaw(x, y, z) != 0)
			{
				return y + 1;
			}
		}
		return 0;
	}

	public Block getHighestBlockAt(int x, int z)
	{
		return getBlockAt(x, getHighestBlockYAt(x, z), z);
	}

	public int getMaxHeight()
	{
		return MAX_HEIGHT;
	}

	public Chunk getChunkAt(int x, int z)
	{
		return getChunk(x, z);
	}

	public Chunk getChunkAt(Location location)
	{
		return getChunk(location.getBlockX() >> 4, location.getBlockZ() >> 4);
	}

	public Chunk getChunkAt(Block block)
	{
		return getChunk(block.getX() >> 4, block.getZ() >> 4);
	}

	public synchronized boolean isChunkLoaded(int x, int z)
	{
		CraftChunk chunk = chunks.get(chunkKey(x, z));
		return chunk != null && chunk.isLoaded();
	}

	public synchronized Chunk[] getLoadedChunks()
	{
		List<Chunk> loaded = new ArrayList<Chunk>();
		for (CraftChunk c : chunks.values())
		{
			if (c.isLoaded())
			{
				loaded.add(c);
			}
		}
		return loaded.toArray(new Chunk[0]);
	}

	public void loadChunk(int x, int z)
	{
		getChunk(x, z).load();
	}

	/** Without generate, only a chunk that was already made is loaded. */
	public boolean loadChunk(int x, int z, boolean generate)
	{
		synchronized (this)
		{
			if (!generate && !chunks.containsKey(chunkKey(x, z)))
			{
				return false;
			}
		}
		loadChunk(x, z);
		return true;
	}

	public boolean unloadChunk(int x, int z)
	{
		return getChunk(x, z).unload();
	}

	public boolean refreshChunk(int x, int z)
	{
		// Does nothing and reports success, whereas CraftBukkit resends the chunk to the players
		// who can see it.
		return true;
	}

	public Biome getBiome(int x, int z)
	{
		return getChunk(x >> 4, z >> 4).getBiome(x, z);
	}

	public void setBiome(int x, int z, Biome biome)
	{
		getChunk(x >> 4, z >> 4).setBiome(x, z, biome);
	}

	// ---- spawn ----

	public synchronized Location getSpawnLocation()
	{
		if (spawn == null)
		{
			Location fixed = generator == null ? null : generator.getFixedSpawnLocation(this, new Random(seed));
			spawn = fixed != null ? fixed : new Location(this, 0, generator == null ? 64 : Math.max(1, getHighestBlockYAt(0, 0)), 0);
		}
		return spawn.clone();
	}

	public synchronized boolean setSpawnLocation(int x, int y, int z)
	{
		spawn = new Location(this, x, y, z);
		return true;
	}

	// ---- entities ----

	public void addEntity(CraftEntity entity)
	{
		if (!entities.contains(entity))
		{
			entities.add(entity);
		}
	}

	public void removeEntity(CraftEntity entity)
	{
		entities.remove(entity);
	}

	public List<Entity> getEntities()
	{
		return new ArrayList<Entity>(entities);
	}

	public List<LivingEntity> getLivingEntities()
	{
		List<LivingEntity> result = new ArrayList<LivingEntity>();
		for (Entity e : entities)
		{
			if (e instanceof LivingEntity)
			{
				result.add((LivingEntity) e);
			}
		}
		return result;
	}

	public List<Player> getPlayers()
	{
		List<Player> result = new ArrayList<Player>();
		for (Entity e : entities)
		{
			if (e instanceof Player)
			{
				result.add((Player) e);
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public <T extends Entity> T spawn(Location location, Class<T> clazz)
	{
		CraftEntity entity;
		if (Snowball.class.isAssignableFrom(clazz))
		{
			entity = new CraftSnowball(server, location);
		}
		else if (Fireball.class.isAssignableFrom(clazz))
		{
			entity = new CraftFireball(server, location);
		}
		else if (EnderPearl.class.isAssignableFrom(clazz))
		{
			entity = new CraftEnderPearl(server, location);
		}
		else if (Egg.class.isAssignableFrom(clazz))
		{
			entity = new CraftEgg(server, location);
		}
		else if (Arrow.class.isAssignableFrom(clazz))
		{
			entity = new CraftArrow(server, location);
		}
		else if (ThrownPotion.class.isAssignableFrom(clazz))
		{
			entity = new CraftThrownPotion(server, location);
		}
		else if (ExperienceOrb.class.isAssignableFrom(clazz))
		{
			entity = new CraftExperienceOrb(server, location);
		}
		else if (ItemFrame.class.isAssignableFrom(clazz))
		{
			entity = new CraftItemFrame(server, location);
		}
		else
		{
			// Only the types above can be spawned in this stub; CraftBukkit also spawns mobs,
			// vehicles and other entities, so any other class throws here.
			throw new IllegalArgumentException("The stand-in cannot spawn " + clazz.getName());
		}
		addEntity(entity);
		return (T) entity;
	}

	public Item dropItem(Location location, ItemStack item)
	{
		CraftItem entity = new CraftItem(server, location, item);
		addEntity(entity);
		return entity;
	}

	public Item dropItemNaturally(Location location, ItemStack item)
	{
		// A fixed half-block offset, where CraftBukkit shifts a naturally dropped item by a random
		// amount on each axis.
		return dropItem(location.clone().add(0.5, 0.5, 0.5), item);
	}

	/** The stand-in's explosions break nothing and hurt nobody. */
	public boolean createExplosion(Location location, float power)
	{
		return createExplosion(location, power, false);
	}

	public boolean createExplosion(Location location, float power, boolean setFire)
	{
		return true;
	}

	public boolean createExplosion(double x, double y, double z, float power)
	{
		return createExplosion(new Location(this, x, y, z), power);
	}

	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks)
	{
		// breakBlocks is ignored as well.
		return createExplosion(new Location(this, x, y, z), power, setFire);
	}

	/**
	 * Empty body: no lightning is shown to anyone, unlike CraftBukkit.
	 */
	public void strikeLightningEffect(Location location)
	{
	}

	/**
	 * Empty body: no effect is sent to any player, unlike CraftBukkit.
	 */
	public void playEffect(Location location, Effect effect, int data)
	{
	}

	/**
	 * Empty body: no sound is played to any player, unlike CraftBukkit.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch)
	{
	}

	// ---- time and weather ----

	/** One server tick of this world. */
	public synchronized void tick()
	{
		time++;
		// Durations only count down to zero here; storm and thundering are never switched, whereas
		// a real world toggles its weather when the duration runs out.
		if (weatherDuration > 0)
		{
			weatherDuration--;
		}
		if (thunderDuration > 0)
		{
			thunderDuration--;
		}
	}

	public synchronized long getTime()
	{
		return time % 24000L;
	}

	public synchronized void setTime(long time)
	{
		this.time = this.time - getTime() + time;
	}

	public synchronized long getFullTime()
	{
		return time;
	}

	public synchronized void setFullTime(long time)
	{
		this.time = time;
	}

	public synchronized boolean hasStorm()
	{
		return storm;
	}

	public synchronized void setStorm(boolean hasStorm)
	{
		this.storm = hasStorm;
	}

	public synchronized int getWeatherDuration()
	{
		return weatherDuration;
	}

	public synchronized void setWeatherDuration(int duration)
	{
		this.weatherDuration = duration;
	}

	public synchronized boolean isThundering()
	{
		return thundering;
	}

	public synchronized void setThundering(boolean thundering)
	{
		this.thundering = thundering;
	}

	public synchronized int getThunderDuration()
	{
		return thunderDuration;
	}

	public synchronized void setThunderDuration(int duration)
	{
		this.thunderDuration = duration;
	}

	public boolean getPVP()
	{
		return pvp;
	}

	public void setPVP(boolean pvp)
	{
		this.pvp = pvp;
	}

	public boolean isAutoSave()
	{
		return autoSave;
	}

	public void setAutoSave(boolean value)
	{
		this.autoSave = value;
	}

	/** The stand-in keeps worlds in memory only. */
	public void save()
	{
	}

	@Override
	public String toString()
	{
		return "CraftWorld{name=" + name + "}";
	}
}
