// Stand-in for Bukkit's World: only what SpaceBall calls.
package org.bukkit;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.inventory.ItemStack;

public interface World
{
	String getName();

	UUID getUID();

	long getSeed();

	File getWorldFolder();

	ChunkGenerator getGenerator();

	Location getSpawnLocation();

	boolean setSpawnLocation(int x, int y, int z);

	int getMaxHeight();

	Block getBlockAt(int x, int y, int z);

	Block getBlockAt(Location location);

	int getBlockTypeIdAt(int x, int y, int z);

	int getBlockTypeIdAt(Location location);

	int getHighestBlockYAt(int x, int z);

	Block getHighestBlockAt(int x, int z);

	Chunk getChunkAt(int x, int z);

	Chunk getChunkAt(Location location);

	Chunk getChunkAt(Block block);

	boolean isChunkLoaded(int x, int z);

	Chunk[] getLoadedChunks();

	void loadChunk(int x, int z);

	boolean loadChunk(int x, int z, boolean generate);

	boolean unloadChunk(int x, int z);

	boolean refreshChunk(int x, int z);

	Biome getBiome(int x, int z);

	void setBiome(int x, int z, Biome biome);

	List<Entity> getEntities();

	List<LivingEntity> getLivingEntities();

	List<Player> getPlayers();

	<T extends Entity> T spawn(Location location, Class<T> clazz);

	Item dropItem(Location location, ItemStack item);

	Item dropItemNaturally(Location location, ItemStack item);

	boolean createExplosion(Location location, float power);

	boolean createExplosion(Location location, float power, boolean setFire);

	boolean createExplosion(double x, double y, double z, float power);

	boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks);

	void strikeLightningEffect(Location location);

	void playEffect(Location location, Effect effect, int data);

	void playSound(Location location, Sound sound, float volume, float pitch);

	long getTime();

	void setTime(long time);

	long getFullTime();

	void setFullTime(long time);

	boolean hasStorm();

	void setStorm(boolean hasStorm);

	int getWeatherDuration();

	void setWeatherDuration(int duration);

	boolean isThundering();

	void setThundering(boolean thundering);

	int getThunderDuration();

	void setThunderDuration(int duration);

	boolean getPVP();

	void setPVP(boolean pvp);

	boolean isAutoSave();

	void setAutoSave(boolean value);

	void save();
}
