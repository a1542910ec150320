// Stand-in for CraftBukkit's CraftBlockState: a copy of a block's type and data that update() writes back.
package org.bukkit.craftbukkit.v1_4_R1.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.material.MaterialData;

public class CraftBlockState implements BlockState
{
	protected final CraftBlock block;
	private int type;
	private MaterialData data;

	public CraftBlockState(CraftBlock block)
	{
		this.block = block;
		this.type = block.getTypeId();
		this.data = createData(type, block.getData());
	}

	/**
	 * Here only the two sign ids get a MaterialData subclass; Bukkit's CraftBlockState asks the
	 * Material for its own subclass, so types such as wool or stairs get theirs there but plain
	 * MaterialData here.
	 */
	private static MaterialData createData(int type, byte raw)
	{
		if (type == Material.SIGN_POST.getId() || type == Material.WALL_SIGN.getId())
		{
			return new org.bukkit.material.Sign(type, raw);
		}
		return new MaterialData(type, raw);
	}

	public Block getBlock()
	{
		return block;
	}

	public World getWorld()
	{
		return block.getWorld();
	}

	public Chunk getChunk()
	{
		return block.getChunk();
	}

	public Location getLocation()
	{
		return block.getLocation();
	}

	public int getX()
	{
		return block.getX();
	}

	public int getY()
	{
		return block.getY();
	}

	public int getZ()
	{
		return block.getZ();
	}

	public Material getType()
	{
		return Material.getMaterial(type);
	}

	public int getTypeId()
	{
		return type;
	}

	public void setType(Material type)
	{
		setTypeId(type.getId());
	}

	public boolean setTypeId(int type)
	{
		if (this.type != type)
		{
			this.type = type;
			this.data = createData(type, (byte) 0);
		}
		return true;
	}

	public byte getRawData()
	{
		return data.getData();
	}

	public void setRawData(byte raw)
	{
		data.setData(raw);
	}

	public MaterialData getData()
	{
		return data;
	}

	public void setData(MaterialData data)
	{
		if (data.getItemTypeId() != type)
		{
			throw new IllegalArgumentException("Provided data is not of type " + getType() + ", found " + data.getItemType());
		}
		this.data = data;
	}

	public boolean update()
	{
		return update(false);
	}

	/** Writes the type and data back; without force it only does so when the block still has the same type. */
	public boolean update(boolean force)
	{
		synchronized (block.getWorld())
		{
			if (block.getTypeId() != type && !force)
			{
				return false;
			}
			block.setTypeIdAndData(type, data.getData(), true);
			return true;
		}
	}
}
