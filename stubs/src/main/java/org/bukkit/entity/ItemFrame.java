// Stand-in for Bukkit's ItemFrame: only what SpaceBall calls.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface ItemFrame extends Hanging
{
	ItemStack getItem();

	void setItem(ItemStack item);
}
