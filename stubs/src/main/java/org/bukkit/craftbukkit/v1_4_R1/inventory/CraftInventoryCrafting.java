// Stand-in for CraftBukkit's crafting inventory: slot 0 the result, the rest the grid.
package org.bukkit.craftbukkit.v1_4_R1.inventory;

import java.util.Arrays;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

public class CraftInventoryCrafting extends CraftInventory implements CraftingInventory
{
	private Recipe recipe;

	public CraftInventoryCrafting(InventoryHolder holder, int gridSize)
	{
		super(holder, gridSize + 1, "container.crafting");
	}

	public ItemStack getResult()
	{
		return getItem(0);
	}

	public void setResult(ItemStack item)
	{
		setItem(0, item);
	}

	public synchronized ItemStack[] getMatrix()
	{
		return Arrays.copyOfRange(items, 1, items.length);
	}

	public synchronized void setMatrix(ItemStack[] contents)
	{
		for (int i = 1; i < items.length; i++)
		{
			items[i] = i - 1 < contents.length ? store(contents[i - 1]) : null;
		}
	}

	public Recipe getRecipe()
	{
		return recipe;
	}

	public void setRecipe(Recipe recipe)
	{
		this.recipe = recipe;
	}
}
