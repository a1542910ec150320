// Stand-in for Bukkit's InventoryHolder: something that owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder
{
	Inventory getInventory();
}
