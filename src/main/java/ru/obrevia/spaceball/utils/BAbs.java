package ru.obrevia.spaceball.utils;

import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * The NMSAbstraction class abstracts nms/craft functionality so that
 * it is independent of the underlying Minecraft version.
 * The implementation is loaded by BUtil.
 */
public interface BAbs {

	/**
	* @param world The world
	* @param x Coordinate of the new block
	* @param y Coordinate of the new block
	* @param z Coordinate of the new block
	* @param id ID of the new block
	* @param data Data of the new block
	* @return True iff the block was modified and false otherwise.
	*/
	boolean setBlockWithLight(World world, int x, int y, int z, int id, byte data);

	void relightBlock(World world, int x, int y, int z, int id);

	/**
	 * CBUpdate calls this when a block's light emission or opacity changes, either at once or
	 * later from its deferred queue.
	 */
	void refreshLight(World world, int x, int y, int z);

	/**
	* @return A block's opacity.
	*/
	int getLightOpacity(int id);

	/**
	* @return A block's brightness.
	*/
	int getLightEmission(int id);

	void sendLightUpdate(final Player p, final int x, final int z);

}
