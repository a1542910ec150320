// Stand-in for Bukkit's PrepareItemCraftEvent: only what SpaceBall calls.
package org.bukkit.event.inventory;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.Recipe;

public class PrepareItemCraftEvent extends InventoryEvent
{
	private final Recipe recipe;
	private final boolean repair;

	public PrepareItemCraftEvent(InventoryView view, Recipe recipe, boolean repair)
	{
		super(view);
		this.recipe = recipe;
		this.repair = repair;
	}

	public Recipe getRecipe()
	{
		return recipe;
	}

	public boolean isRepair()
	{
		return repair;
	}

	@Override
	public CraftingInventory getInventory()
	{
		return (CraftingInventory) super.getInventory();
	}
}
