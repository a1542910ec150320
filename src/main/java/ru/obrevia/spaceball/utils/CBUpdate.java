package ru.obrevia.spaceball.utils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * CBUpdate performs multiple block changes and the associated relighting.
 */
public class CBUpdate implements Runnable, BUpdate {

	/**
	 * A plugin used to manage the scheduled relighting
	 */
	private final Plugin plugin;

	/**
	 * The world to be updated
	 */
	private final World world;

	/**
	 * The class used to access nms functionality
	 */
	private final BAbs nmsImpl;

	/**
	 * Relighting after updates are made
	 */
	private Relighting relighting = Relighting.IMMEDIATE;

	/**
	 * Time checks are performed every BATCH_SIZE updates
	 */
	private static final int BATCH_SIZE = 1000;

	/**
	 * Light updates are pending
	 */
	private Queue<DeferredBlock> deferred = new ArrayDeque<DeferredBlock>();

	/**
	 * A task used to delay light updates
	 */
	private BukkitTask task = null;

	/**
	 * Time budget for light updates
	 */
	private long timeBudgetNanos = TimeUnit.NANOSECONDS.convert(1, TimeUnit.MILLISECONDS);

	// Block bounding box for chunk refresh
	private int minX = Integer.MAX_VALUE;
	/**
	 * The MAX/MIN sentinels mean the box is empty. getAffectedChunks checks changeCount rather
	 * than the box.
	 */
	private int minZ = Integer.MAX_VALUE;
	private int maxX = Integer.MIN_VALUE;
	private int maxZ = Integer.MIN_VALUE;
	private int changeCount = 0;
	
	/**
	 * Instantiates a new CBUpdate for the given world.
	 */
	public CBUpdate(Plugin plugin, World world) {
		this.plugin = plugin;
		this.world = world;

		// Initialize nms API
		nmsImpl = BUtil.getImpl();
		if (nmsImpl == null) {
			// BUtil.load must have succeeded before any CBUpdate is created.
			throw new IllegalStateException("NMS api is not available!");
		}


	}
	
	/**
	* Updates a block.
	* @return True iff the block actually changed
	*/
	@Override
	public boolean updateBlock(int x, int y, int z, int blockID) {
		// Plain updates always write data value 0.
		return updateBlockWithData(x, y, z, blockID, 0);
	}
	
	/**
	* Updates a block and sets its data value.
	* @return True iff the block actually changed
	*/
	@Override
	public boolean updateBlockWithData(int x, int y, int z, int blockID, int data) {
		// Expand the bounding box
		minX = Math.min(minX, x);
		minZ = Math.min(minZ, z);
		maxX = Math.max(maxX, x);
		maxZ = Math.max(maxZ, z);
		changeCount++;

		// Read before the block is set, because relighting compares the old block's light
		// properties with the new one's.
		int previousID = world.getBlockTypeIdAt(x, y, z);

		boolean changed = nmsImpl.setBlockWithLight(world, x, y, z, blockID, (byte)data);

		// Don't relight if relighting is off
		if (relighting == Relighting.OFF)
			return changed;

		// Relight (maybe)
		if (nmsImpl.getLightEmission(previousID) != nmsImpl.getLightEmission(blockID)
				|| nmsImpl.getLightOpacity(previousID) != nmsImpl.getLightOpacity(blockID)) {
			if (relighting == Relighting.IMMEDIATE)
				nmsImpl.refreshLight(world, x, y, z);
			else if (relighting == Relighting.DEFERRED)
				deferred.add(new DeferredBlock(x, y, z));
		}

		return changed;
	}
	
	/**
	* Finalizes updates and refreshes affected chunks.
	*/
	@Override
	public void flush() {
		// Schedule the rest of the block updates
		if (relighting == Relighting.DEFERRED)
			task = Bukkit.getScheduler().runTaskTimer(plugin, this, 1, 1);
		
		// Refresh the world
		else
			for (ChunkCoords c : getAffectedChunks())
				world.refreshChunk(c.x, c.z);
	}
	
	/**
	* The runnable called in the event of deferred relighting to update blocks
	*/
	@Override
	public void run() {
		// Prepare the time budget
		long startTime = System.nanoTime();

		// Iterate over the remaining blocks
		int i=1;
		// Each tick drains the queue until it is empty or the time budget is spent. The remainder
		// waits for the next tick.
		while (deferred.peek() != null) {
			DeferredBlock b = deferred.poll();
			nmsImpl.refreshLight(world, b.x, b.y, b.z);

			// Time is checked only after every 1000th refresh, so one call can overrun the budget
			// by up to one batch.
			if (i++ % BATCH_SIZE == 0) {
				if ((System.nanoTime() - startTime) > timeBudgetNanos) {
					break;
				}
			}
		}

		// No more block changes
		if (deferred.isEmpty()) {
			// The repeating task started by flush stops here, and chunks are refreshed only once
			// the queue is empty.
			task.cancel();
			task = null;

			// Update affected areas
			for (ChunkCoords c : getAffectedChunks()) {
				world.refreshChunk(c.x, c.z);
			}
		}
	}
	
	/**
	* Sets the relighting mode.
	*/
	@Override
	public void setRelighting(Relighting relighting) {
		this.relighting = relighting;
	}
	
	/**
	* Sets a time budget for light updates when deferred relighting is set.
	*/
	@Override
	public void setDelay(long delay, TimeUnit unit) {
		// The default budget is 1 ms per tick.
		this.timeBudgetNanos = unit.toNanos(delay);
	}
	
	/**
	 * @return The number of blocks pending an update.
	 */
	@Override
	public int getPendingCount() {
		return deferred.size();
	}
	
	/**
	 * Replaces the light update queue with an empty one of the given capacity.
	 */
	public void setDeferredCapacity(int capacity) {
		// Any blocks still queued are discarded.
		deferred = new ArrayDeque<DeferredBlock>(capacity);
	}
	
	/**
	* Returns a list of all affected chunk coordinates.
	*/
	private List<ChunkCoords> getAffectedChunks() {
		List<ChunkCoords> chunks = new ArrayList<ChunkCoords>();
		// Without this check, the sentinel box would span the whole integer range.
		if (changeCount == 0)
			return chunks;

		// Get min/max chunk coordinates
		int minChunkX = minX >> 4; //divide by 16
		int maxChunkX = maxX >> 4;
		int minChunkZ = minZ >> 4;
		int maxChunkZ = maxZ >> 4;

		// Every chunk in the rectangle is refreshed, including untouched ones. Changes only at x 0
		// and x 40 still refresh chunks 0 to 2.
		for (int x=minChunkX; x <= maxChunkX; x++)
		{
			for (int z=minChunkZ; z <= maxChunkZ; z++)
			{
				chunks.add(new ChunkCoords(x, z));
			}
		}

		return chunks;
	}

	// Chunk coordinates
	private class ChunkCoords {
		public final int x;
		public final int z;

		public ChunkCoords(int x, int z) {
			this.x = x;
			this.z = z;
		}
	}

	// A deferred block update
	private class DeferredBlock {
		public final int x;
		public final int y;
		public final int z;

		public DeferredBlock(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}

	/**
	* Create a new CBUpdate instance for the given world.
	*/
	public static BUpdate create(Plugin plugin, World world) {
		return new CBUpdate(plugin, world);
	}
}
