// Stand-in for Bukkit's InventoryClickEvent: only what SpaceBall calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable
{
	private final int rawSlot;
	private final boolean rightClick;
	private final boolean shiftClick;
	private ItemStack currentItem;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int rawSlot, boolean rightClick, boolean shiftClick, ItemStack currentItem)
	{
		super(view);
		this.rawSlot = rawSlot;
		this.rightClick = rightClick;
		this.shiftClick = shiftClick;
		this.currentItem = currentItem;
	}

	public int getRawSlot()
	{
		return rawSlot;
	}

	public boolean isRightClick()
	{
		return rightClick;
	}

	public boolean isShiftClick()
	{
		return shiftClick;
	}

	/**
	 * Returns the stored field, while Bukkit reads the clicked slot from the view.
	 */
	public ItemStack getCurrentItem()
	{
		return currentItem;
	}

	/**
	 * Sets only the field, while Bukkit writes the item into the clicked slot.
	 */
	public void setCurrentItem(ItemStack currentItem)
	{
		this.currentItem = currentItem;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancel)
	{
		this.cancelled = cancel;
	}

	public HumanEntity getWhoClicked()
	{
		return getView().getPlayer();
	}

	public ItemStack getCursor()
	{
		return getView().getCursor();
	}
}
