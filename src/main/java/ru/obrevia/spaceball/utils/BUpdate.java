package ru.obrevia.spaceball.utils;

import java.util.concurrent.TimeUnit;

/**
 * BUpdate performs multiple block changes and the associated relighting.
 */
public interface BUpdate {
	/**
	* Updates a block.
	* @return True iff the block actually changed
	*/
	boolean updateBlock(int x, int y, int z, int blockID);
	
	/**
	* Updates a block and sets its data value.
	* @return True iff the block actually changed
	*/
	boolean updateBlockWithData(int x, int y, int z, int blockID, int data);
	
	/**
	* Finalizes updates and refreshes affected chunks.
	*/
	void flush();
	
	/**
	* Sets the relighting mode.
	*/
	void setRelighting(Relighting relighting);
	
	/**
	* Sets a time budget for light updates when relighting is set to Relighting.DEFERRED.
	*/
	void setDelay(long delay, TimeUnit unit);
	
	/**
	* @return The number of blocks pending an update.
	*/
	int getPendingCount();
	
	/**
	 * OFF skips relighting. IMMEDIATE relights each affected block at once. DEFERRED queues blocks
	 * and relights them on later ticks within a time budget.
	 */
	public enum Relighting {
		OFF, IMMEDIATE, DEFERRED;

		public static Relighting[] copyValues() {
			return (Relighting[]) values().clone();
		}

		public static Relighting fromName(String name) {
			// Throws IllegalArgumentException for an unknown name. Matching is case-sensitive.
			return Enum.valueOf(Relighting.class, name);
		}
	}
}
