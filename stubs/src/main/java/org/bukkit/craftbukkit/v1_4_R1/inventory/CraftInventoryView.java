// Stand-in for CraftBukkit's inventory view: the top inventory, the player's own and the cursor.
package org.bukkit.craftbukkit.v1_4_R1.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class CraftInventoryView extends InventoryView
{
	private final HumanEntity player;
	private final Inventory top;
	private volatile ItemStack cursor;

	public CraftInventoryView(HumanEntity player, Inventory top)
	{
		this.player = player;
		this.top = top;
	}

	public Inventory getTopInventory()
	{
		return top;
	}

	public Inventory getBottomInventory()
	{
		return player.getInventory();
	}

	public HumanEntity getPlayer()
	{
		return player;
	}

	/**
	 * This view keeps its own cursor stack, apart from the player, whereas in Bukkit the view's
	 * cursor is the player's item on cursor.
	 */
	public ItemStack getCursor()
	{
		return cursor;
	}

	public void setCursor(ItemStack item)
	{
		cursor = item == null || item.getTypeId() == 0 ? null : CraftItemStack.asCraftCopy(item);
	}
}
