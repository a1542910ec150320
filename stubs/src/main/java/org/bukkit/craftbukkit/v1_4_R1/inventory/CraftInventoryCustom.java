// Stand-in for CraftBukkit's CraftInventoryCustom: a plain inventory of a given size; only what SpaceBall calls.
package org.bukkit.craftbukkit.v1_4_R1.inventory;

import org.bukkit.inventory.InventoryHolder;

public class CraftInventoryCustom extends CraftInventory
{
	public CraftInventoryCustom(InventoryHolder owner, int size)
	{
		this(owner, size, "Chest");
	}

	public CraftInventoryCustom(InventoryHolder owner, int size, String title)
	{
		super(owner, size, title);
	}
}
