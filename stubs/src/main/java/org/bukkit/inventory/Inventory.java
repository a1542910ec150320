// Stand-in for Bukkit's Inventory: only what SpaceBall calls.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public interface Inventory extends Iterable<ItemStack>
{
	int getSize();

	int getMaxStackSize();

	String getName();

	String getTitle();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	HashMap<Integer, ItemStack> removeItem(ItemStack... items);

	ItemStack[] getContents();

	void setContents(ItemStack[] items);

	boolean contains(int materialId);

	boolean contains(Material material);

	boolean contains(ItemStack item);

	boolean contains(int materialId, int amount);

	boolean contains(Material material, int amount);

	int first(int materialId);

	int first(Material material);

	int first(ItemStack item);

	int firstEmpty();

	void remove(int materialId);

	void remove(Material material);

	void remove(ItemStack item);

	void clear(int index);

	void clear();

	List<HumanEntity> getViewers();

	InventoryHolder getHolder();
}
