// Stand-in for Bukkit's Recipe: something crafted into a result.
package org.bukkit.inventory;

public interface Recipe
{
	ItemStack getResult();
}
