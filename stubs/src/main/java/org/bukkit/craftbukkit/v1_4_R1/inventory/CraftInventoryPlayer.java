// Stand-in for CraftBukkit's CraftInventoryPlayer: 36 slots (0-8 the hot bar), 4 armour slots and the held slot.
package org.bukkit.craftbukkit.v1_4_R1.inventory;

import java.util.Arrays;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory
{
	private final HumanEntity owner;
	/** boots, leggings, chestplate, helmet */
	private final ItemStack[] armor = new ItemStack[4];
	private int heldSlot;

	public CraftInventoryPlayer(HumanEntity owner)
	{
		super(owner, 36, "container.inventory");
		this.owner = owner;
	}

	@Override
	public HumanEntity getHolder()
	{
		return owner;
	}

	/** The armour, boots first; an empty slot is an AIR stack. */
	public synchronized ItemStack[] getArmorContents()
	{
		ItemStack[] result = new ItemStack[4];
		for (int i = 0; i < 4; i++)
		{
			result[i] = armor[i] == null ? CraftItemStack.asCraftCopy(null) : armor[i];
		}
		return result;
	}

	public synchronized void setArmorContents(ItemStack[] items)
	{
		for (int i = 0; i < 4; i++)
		{
			armor[i] = items != null && i < items.length ? store(items[i]) : null;
		}
	}

	public synchronized ItemStack getHelmet()
	{
		return armor[3];
	}

	public synchronized ItemStack getChestplate()
	{
		return armor[2];
	}

	public synchronized ItemStack getLeggings()
	{
		return armor[1];
	}

	public synchronized ItemStack getBoots()
	{
		return armor[0];
	}

	public synchronized void setHelmet(ItemStack item)
	{
		armor[3] = store(item);
	}

	public synchronized void setChestplate(ItemStack item)
	{
		armor[2] = store(item);
	}

	public synchronized void setLeggings(ItemStack item)
	{
		armor[1] = store(item);
	}

	public synchronized void setBoots(ItemStack item)
	{
		armor[0] = store(item);
	}

	/** The held stack; an AIR stack when the hand is empty. */
	public synchronized ItemStack getItemInHand()
	{
		ItemStack item = items[heldSlot];
		return item == null ? CraftItemStack.asCraftCopy(null) : item;
	}

	public synchronized void setItemInHand(ItemStack item)
	{
		items[heldSlot] = store(item);
	}

	public synchronized int getHeldItemSlot()
	{
		return heldSlot;
	}

	public synchronized void setHeldItemSlot(int slot)
	{
		if (slot < 0 || slot > 8)
		{
			throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
		}
		heldSlot = slot;
	}

	/** Empties the slots and the armour, as clear() does in CraftBukkit. */
	@Override
	public synchronized void clear()
	{
		super.clear();
		Arrays.fill(armor, null);
	}
}
