// Stand-in for Bukkit's MaterialData: a type id with its data byte; only what SpaceBall calls.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class MaterialData implements Cloneable
{
	private final int type;
	private byte data;

	public MaterialData(int type)
	{
		this(type, (byte) 0);
	}

	public MaterialData(int type, byte data)
	{
		this.type = type;
		this.data = data;
	}

	public MaterialData(Material type)
	{
		this(type.getId());
	}

	public MaterialData(Material type, byte data)
	{
		this(type.getId(), data);
	}

	public byte getData()
	{
		return data;
	}

	public void setData(byte data)
	{
		this.data = data;
	}

	public Material getItemType()
	{
		return Material.getMaterial(type);
	}

	public int getItemTypeId()
	{
		return type;
	}

	public ItemStack toItemStack(int amount)
	{
		return new ItemStack(type, amount, data);
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof MaterialData && ((MaterialData) obj).type == type && ((MaterialData) obj).data == data;
	}

	@Override
	public int hashCode()
	{
		return type << 8 ^ data;
	}

	@Override
	public MaterialData clone()
	{
		// This always builds a plain MaterialData, while Bukkit's clone uses Object.clone and
		// keeps a subclass.
		return new MaterialData(type, data);
	}

	@Override
	public String toString()
	{
		return getItemType() + "(" + data + ")";
	}
}
