// Stand-in for Bukkit's CraftingInventory: a crafting grid with its result; only what SpaceBall calls.
package org.bukkit.inventory;

public interface CraftingInventory extends Inventory
{
	ItemStack getResult();

	void setResult(ItemStack item);

	ItemStack[] getMatrix();

	void setMatrix(ItemStack[] contents);

	Recipe getRecipe();
}
