// Stand-in for Bukkit's InventoryEvent: only what SpaceBall calls.
package org.bukkit.event.inventory;

import java.util.List;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryEvent extends Event
{
	private final InventoryView view;

	public InventoryEvent(InventoryView view)
	{
		this.view = view;
	}

	public InventoryView getView()
	{
		return view;
	}

	public Inventory getInventory()
	{
		return view.getTopInventory();
	}

	public List<HumanEntity> getViewers()
	{
		return getInventory().getViewers();
	}
}
