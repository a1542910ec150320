// Stand-in for CraftBukkit's CraftBlock: a position in a world that reads and writes the world's block arrays.
package org.bukkit.craftbukkit.v1_4_R1.block;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_4_R1.CraftWorld;
import org.bukkit.inventory.ItemStack;

public class CraftBlock implements Block
{
	private final CraftWorld world;
	private final int x;
	private final int y;
	private final int z;

	public CraftBlock(CraftWorld world, int x, int y, int z)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld()
	{
		return world;
	}

	public Chunk getChunk()
	{
		return world.getChunkAt(this);
	}

	public Location getLocation()
	{
		return new Location(world, x, y, z);
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getZ()
	{
		return z;
	}

	public Material getType()
	{
		return Material.getMaterial(getTypeId());
	}

	public int getTypeId()
	{
		return world.getTypeIdRaw(x, y, z);
	}

	public byte getData()
	{
		return (byte) world.getDataRaw(x, y, z);
	}

	public void setType(Material type)
	{
		setTypeId(type.getId());
	}

	public boolean setTypeId(int type)
	{
		return setTypeIdAndData(type, (byte) 0, true);
	}

	public boolean setTypeId(int type, boolean applyPhysics)
	{
		return setTypeIdAndData(type, (byte) 0, applyPhysics);
	}

	public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics)
	{
		world.setRaw(x, y, z, type, data);
		// Always true, and applyPhysics is ignored; CraftBukkit reports whether the block changed
		// and runs physics when asked.
		return true;
	}

	public void setData(byte data)
	{
		setData(data, true);
	}

	public void setData(byte data, boolean applyPhysics)
	{
		synchronized (world)
		{
			world.setRaw(x, y, z, getTypeId(), data);
		}
	}

	public BlockState getState()
	{
		int id = getTypeId();
		if (id == Material.SIGN_POST.getId() || id == Material.WALL_SIGN.getId())
		{
			return new CraftSign(this);
		}
		return new CraftBlockState(this);
	}

	public Block getRelative(int modX, int modY, int modZ)
	{
		return world.getBlockAt(x + modX, y + modY, z + modZ);
	}

	public Block getRelative(BlockFace face)
	{
		return getRelative(face, 1);
	}

	public Block getRelative(BlockFace face, int distance)
	{
		return getRelative(face.getModX() * distance, face.getModY() * distance, face.getModZ() * distance);
	}

	public Biome getBiome()
	{
		return world.getBiome(x, z);
	}

	public void setBiome(Biome biome)
	{
		world.setBiome(x, z, biome);
	}

	public boolean isEmpty()
	{
		return getTypeId() == 0;
	}

	public boolean isLiquid()
	{
		int id = getTypeId();
		return id >= 8 && id <= 11;
	}

	public byte getLightLevel()
	{
		// Always full light whatever surrounds the block, unlike CraftBukkit.
		return 15;
	}

	public boolean breakNaturally()
	{
		if (getTypeId() == 0)
		{
			return false;
		}
		// The block is just set to air and nothing is dropped, while CraftBukkit spawns the
		// block's drops.
		setTypeId(0);
		return true;
	}

	/** What the block drops: one item of its own type (nothing for air). */
	public Collection<ItemStack> getDrops()
	{
		Collection<ItemStack> drops = new ArrayList<ItemStack>();
		int id = getTypeId();
		if (id != 0)
		{
			drops.add(new ItemStack(id, 1, (short) 0, getData()));
		}
		return drops;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof CraftBlock))
		{
			return false;
		}
		CraftBlock b = (CraftBlock) obj;
		return b.world == world && b.x == x && b.y == y && b.z == z;
	}

	@Override
	public int hashCode()
	{
		return ((y << 24) ^ (x * 31 + z)) ^ world.hashCode();
	}

	@Override
	public String toString()
	{
		return "CraftBlock{world=" + world.getName() + ",x=" + x + ",y=" + y + ",z=" + z + ",type=" + getType() + ",data=" + getData() + "}";
	}
}
