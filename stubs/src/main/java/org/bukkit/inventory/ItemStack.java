// Stand-in for Bukkit's ItemStack: type id, amount, durability and meta; only what SpaceBall calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_4_R1.inventory.CraftItemMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack implements Cloneable
{
	private int type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	protected ItemStack()
	{
	}

	public ItemStack(int type)
	{
		this(type, 1);
	}

	public ItemStack(Material type)
	{
		this(type.getId(), 1);
	}

	public ItemStack(int type, int amount)
	{
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount)
	{
		this(type.getId(), amount);
	}

	public ItemStack(int type, int amount, short damage)
	{
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public ItemStack(Material type, int amount, short damage)
	{
		this(type.getId(), amount, damage);
	}

	public ItemStack(int type, int amount, short damage, Byte data)
	{
		this(type, amount, damage);
		if (data != null)
		{
			this.durability = data;
		}
	}

	public ItemStack(ItemStack stack)
	{
		this(stack.getTypeId(), stack.getAmount(), stack.getDurability());
		if (stack.hasItemMeta())
		{
			setItemMeta(stack.getItemMeta());
		}
	}

	public Material getType()
	{
		return Material.getMaterial(type);
	}

	public void setType(Material type)
	{
		setTypeId(type.getId());
	}

	public int getTypeId()
	{
		return type;
	}

	public void setTypeId(int type)
	{
		this.type = type;
	}

	public int getAmount()
	{
		return amount;
	}

	public void setAmount(int amount)
	{
		this.amount = amount;
	}

	public short getDurability()
	{
		return durability;
	}

	public void setDurability(short durability)
	{
		this.durability = durability;
	}

	public MaterialData getData()
	{
		return new MaterialData(type, (byte) durability);
	}

	public void setData(MaterialData data)
	{
		this.durability = data.getData();
	}

	/**
	 * A hand-picked table here, so unlisted tools and armour give 64 and an unknown type gives 64;
	 * Bukkit asks Material.getMaxStackSize and gives -1 for an unknown type.
	 */
	public int getMaxStackSize()
	{
		Material m = getType();
		if (m == null)
		{
			return 64;
		}
		switch (m)
		{
			case SNOW_BALL:
			case ENDER_PEARL:
			case EGG:
			case SIGN:
				return 16;
			case POTION:
			case MAP:
			case LEATHER_HELMET:
			case LEATHER_CHESTPLATE:
			case LEATHER_LEGGINGS:
			case LEATHER_BOOTS:
			case BOW:
			case WOOD_SWORD:
			case STONE_SWORD:
			case IRON_SWORD:
			case GOLD_SWORD:
			case DIAMOND_SWORD:
				return 1;
			default:
				return 64;
		}
	}

	public boolean hasItemMeta()
	{
		return meta != null && !meta.equals(new CraftItemMeta());
	}

	/**
	 * Gives a plain CraftItemMeta for every non-air type; Bukkit's item factory gives the meta
	 * kind matching the material.
	 */
	public ItemMeta getItemMeta()
	{
		if (type == 0)
		{
			return null;
		}
		return meta == null ? new CraftItemMeta() : meta.clone();
	}

	/**
	 * Always accepts and returns true here; Bukkit returns false for meta not applicable to the
	 * type.
	 */
	public boolean setItemMeta(ItemMeta itemMeta)
	{
		this.meta = itemMeta == null ? null : itemMeta.clone();
		return true;
	}

	public boolean isSimilar(ItemStack stack)
	{
		if (stack == null)
		{
			return false;
		}
		if (stack == this)
		{
			return true;
		}
		return type == stack.getTypeId() && durability == stack.getDurability() && hasItemMeta() == stack.hasItemMeta()
			&& (!hasItemMeta() || getItemMeta().equals(stack.getItemMeta()));
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof ItemStack))
		{
			return false;
		}
		ItemStack stack = (ItemStack) obj;
		return amount == stack.getAmount() && isSimilar(stack);
	}

	@Override
	public int hashCode()
	{
		return (type * 31 + amount) * 31 + durability;
	}

	@Override
	public ItemStack clone()
	{
		return new ItemStack(this);
	}

	@Override
	public String toString()
	{
		return "ItemStack{" + getType() + " x " + amount + (durability != 0 ? ", damage " + durability : "") + (hasItemMeta() ? ", " + meta : "") + "}";
	}
}
