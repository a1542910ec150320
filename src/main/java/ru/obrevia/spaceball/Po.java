/*
 * Implements BAbs block and light operations on the v1_4_R1 server internals by casting Bukkit
 * worlds and players to their Craft types. Block ids index straight into the server's per-block
 * light tables, so an id outside those arrays throws ArrayIndexOutOfBoundsException.
 */
package ru.obrevia.spaceball;

import net.minecraft.server.v1_4_R1.Block;
import net.minecraft.server.v1_4_R1.ChunkCoordIntPair;
import net.minecraft.server.v1_4_R1.EnumSkyBlock;

import org.bukkit.World;
import org.bukkit.craftbukkit.v1_4_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

import ru.obrevia.spaceball.utils.BAbs;

/**
 * The BAbs implementation for CraftBukkit 1.4.7-R1.0 (v1_4_R1).
 * It is loaded by BUtil.
 */
public class Po implements BAbs {

	@Override
	public boolean setBlockWithLight(World world, int x, int y, int z, int id, byte data) {
		net.minecraft.server.v1_4_R1.World handle = ((CraftWorld) world).getHandle();
		// x >> 4 and z >> 4 pick the 16-block chunk and round down for negative numbers. For
		// example, x = -1 gives chunk -1, and x & 0x0f then gives local x 15.
		net.minecraft.server.v1_4_R1.Chunk chunk = handle.getChunkAt(x >> 4, z >> 4);
		return chunk.a(x & 0x0f, y, z & 0x0f, id, data);
	}

	@Override
	public void relightBlock(World world, int x, int y, int z, int id) {
		((CraftWorld) world).getHandle().b(EnumSkyBlock.BLOCK, x, y, z, Block.lightEmission[id]);
	}

	@Override
	public void refreshLight(World world, int x, int y, int z) {
		((CraftWorld) world).getHandle().A(x, y, z);
	}

	@Override
	public int getLightOpacity(int id) {
		return Block.lightBlock[id];
	}

	@Override
	public int getLightEmission(int id) {
		return Block.lightEmission[id];
	}

	@Override
	public void sendLightUpdate(final Player p, final int x, final int z) {
		((CraftPlayer) p).getHandle().chunkCoordIntPairQueue.add(new ChunkCoordIntPair(x, z));
	}

}
