// Stand-in for Bukkit's InventoryView: the pair of inventories a player looks at; only what SpaceBall calls.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView
{
	public abstract Inventory getTopInventory();

	public abstract Inventory getBottomInventory();

	public abstract HumanEntity getPlayer();

	public abstract ItemStack getCursor();

	public abstract void setCursor(ItemStack item);

	public void close()
	{
		getPlayer().closeInventory();
	}
}
