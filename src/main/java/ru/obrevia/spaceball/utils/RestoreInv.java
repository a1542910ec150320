/*
 * Creating an instance immediately hands the player to DBase.scheduleRestore; the object keeps no
 * state.
 */
package ru.obrevia.spaceball.utils;

import org.bukkit.entity.Player;

//=================RESTORE INVENTORIES
public class RestoreInv {
      //Constructor method
	public RestoreInv(Player player) {
		this.restoreInventory(player);
	}
	
	private void restoreInventory(Player player) {
                 DBase.scheduleRestore(player);
	}
}
