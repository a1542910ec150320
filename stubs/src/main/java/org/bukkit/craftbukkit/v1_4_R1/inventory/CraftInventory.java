// Stand-in for CraftBukkit's CraftInventory: a fixed number of slots holding item stacks (empty slots are null).
package org.bukkit.craftbukkit.v1_4_R1.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory
{
	protected final ItemStack[] items;
	private final InventoryHolder holder;
	private final String title;
	private final List<HumanEntity> viewers = new CopyOnWriteArrayList<HumanEntity>();

	public CraftInventory(InventoryHolder holder, int size, String title)
	{
		this.holder = holder;
		this.items = new ItemStack[size];
		this.title = title;
	}

	public int getSize()
	{
		return items.length;
	}

	public int getMaxStackSize()
	{
		// Every inventory here reports a fixed limit of 64, whereas CraftBukkit asks the wrapped
		// container for its own limit, which some containers set lower.
		return 64;
	}

	public String getName()
	{
		return title;
	}

	public String getTitle()
	{
		return title;
	}

	/** A stored copy of the stack, or null for an empty one (null or AIR or amount 0). */
	protected static ItemStack store(ItemStack item)
	{
		if (item == null || item.getTypeId() == 0)
		{
			return null;
		}
		return CraftItemStack.asCraftCopy(item);
	}

	public synchronized ItemStack getItem(int index)
	{
		return items[index];
	}

	public synchronized void setItem(int index, ItemStack item)
	{
		items[index] = store(item);
	}

	public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... toAdd)
	{
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < toAdd.length; i++)
		{
			ItemStack item = toAdd[i];
			if (item == null || item.getTypeId() == 0)
			{
				continue;
			}
			int remaining = item.getAmount();
			int max = Math.min(item.getMaxStackSize(), getMaxStackSize());
			for (int s = 0; s < items.length && remaining > 0; s++)
			{
				ItemStack slot = items[s];
				if (slot != null && slot.isSimilar(item) && slot.getAmount() < max)
				{
					int moved = Math.min(max - slot.getAmount(), remaining);
					slot.setAmount(slot.getAmount() + moved);
					remaining -= moved;
				}
			}
			for (int s = 0; s < items.length && remaining > 0; s++)
			{
				if (items[s] == null)
				{
					ItemStack stack = store(item);
					int moved = Math.min(max, remaining);
					stack.setAmount(moved);
					items[s] = stack;
					remaining -= moved;
				}
			}
			if (remaining > 0)
			{
				ItemStack left = item.clone();
				left.setAmount(remaining);
				leftover.put(i, left);
			}
		}
		return leftover;
	}

	public synchronized HashMap<Integer, ItemStack> removeItem(ItemStack... toRemove)
	{
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < toRemove.length; i++)
		{
			ItemStack item = toRemove[i];
			if (item == null)
			{
				continue;
			}
			int remaining = item.getAmount();
			for (int s = 0; s < items.length && remaining > 0; s++)
			{
				ItemStack slot = items[s];
				if (slot != null && slot.isSimilar(item))
				{
					int taken = Math.min(slot.getAmount(), remaining);
					slot.setAmount(slot.getAmount() - taken);
					remaining -= taken;
					if (slot.getAmount() <= 0)
					{
						items[s] = null;
					}
				}
			}
			if (remaining > 0)
			{
				ItemStack left = item.clone();
				left.setAmount(remaining);
				leftover.put(i, left);
			}
		}
		return leftover;
	}

	public synchronized ItemStack[] getContents()
	{
		return items.clone();
	}

	public synchronized void setContents(ItemStack[] contents)
	{
		if (contents.length > items.length)
		{
			throw new IllegalArgumentException("Invalid inventory size; expected " + items.length + " or less");
		}
		for (int i = 0; i < items.length; i++)
		{
			items[i] = i < contents.length ? store(contents[i]) : null;
		}
	}

	public synchronized boolean contains(int materialId)
	{
		return first(materialId) >= 0;
	}

	public boolean contains(Material material)
	{
		return contains(material.getId());
	}

	public synchronized boolean contains(ItemStack item)
	{
		if (item == null)
		{
			return false;
		}
		for (ItemStack slot : items)
		{
			if (item.equals(slot))
			{
				return true;
			}
		}
		return false;
	}

	public synchronized boolean contains(int materialId, int amount)
	{
		int total = 0;
		for (ItemStack slot : items)
		{
			if (slot != null && slot.getTypeId() == materialId)
			{
				total += slot.getAmount();
			}
		}
		return total >= amount;
	}

	public boolean contains(Material material, int amount)
	{
		return contains(material.getId(), amount);
	}

	public synchronized int first(int materialId)
	{
		for (int i = 0; i < items.length; i++)
		{
			if (items[i] != null && items[i].getTypeId() == materialId)
			{
				return i;
			}
		}
		return -1;
	}

	public int first(Material material)
	{
		return first(material.getId());
	}

	public synchronized int first(ItemStack item)
	{
		for (int i = 0; i < items.length; i++)
		{
			if (item != null && item.equals(items[i]))
			{
				return i;
			}
		}
		return -1;
	}

	public synchronized int firstEmpty()
	{
		for (int i = 0; i < items.length; i++)
		{
			if (items[i] == null)
			{
				return i;
			}
		}
		return -1;
	}

	public synchronized void remove(int materialId)
	{
		for (int i = 0; i < items.length; i++)
		{
			if (items[i] != null && items[i].getTypeId() == materialId)
			{
				items[i] = null;
			}
		}
	}

	public void remove(Material material)
	{
		remove(material.getId());
	}

	public synchronized void remove(ItemStack item)
	{
		for (int i = 0; i < items.length; i++)
		{
			if (items[i] != null && items[i].equals(item))
			{
				items[i] = null;
			}
		}
	}

	public synchronized void clear(int index)
	{
		items[index] = null;
	}

	public synchronized void clear()
	{
		Arrays.fill(items, null);
	}

	public List<HumanEntity> getViewers()
	{
		return new ArrayList<HumanEntity>(viewers);
	}

	public void addViewer(HumanEntity viewer)
	{
		viewers.add(viewer);
	}

	public void removeViewer(HumanEntity viewer)
	{
		viewers.remove(viewer);
	}

	public InventoryHolder getHolder()
	{
		return holder;
	}

	public Iterator<ItemStack> iterator()
	{
		return Arrays.asList(getContents()).iterator();
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + Arrays.toString(getContents());
	}
}
