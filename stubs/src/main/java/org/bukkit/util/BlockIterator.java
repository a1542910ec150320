// Stand-in for Bukkit's BlockIterator: the blocks along a ray, one after another; only what SpaceBall calls.
package org.bukkit.util;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.NoSuchElementException;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

public class BlockIterator implements Iterator<Block>
{
	private final Iterator<Block> blocks;

	public BlockIterator(World world, Vector start, Vector direction, double yOffset, int maxDistance)
	{
		Set<Block> seen = new LinkedHashSet<Block>();
		Vector dir = direction.clone().normalize();
		if (dir.length() == 0)
		{
			dir = new Vector(0, 0, 1);
		}
		double x = start.getX();
		double y = start.getY() + yOffset;
		double z = start.getZ();
		// A maxDistance of 0 or less traces 200 blocks here, where Bukkit treats 0 as no limit;
		// the 0.1-block sampling below can also skip a grazed block.
		int limit = maxDistance <= 0 ? 200 : maxDistance;
		double step = 0.1D;
		for (double travelled = 0; travelled <= limit; travelled += step)
		{
			int by = (int) Math.floor(y + dir.getY() * travelled);
			if (by >= 0 && by < world.getMaxHeight())
			{
				seen.add(world.getBlockAt((int) Math.floor(x + dir.getX() * travelled), by, (int) Math.floor(z + dir.getZ() * travelled)));
			}
		}
		this.blocks = seen.iterator();
	}

	public BlockIterator(Location location, double yOffset, int maxDistance)
	{
		this(location.getWorld(), location.toVector(), location.getDirection(), yOffset, maxDistance);
	}

	public boolean hasNext()
	{
		return blocks.hasNext();
	}

	public Block next()
	{
		if (!blocks.hasNext())
		{
			throw new NoSuchElementException();
		}
		return blocks.next();
	}

	public void remove()
	{
		throw new UnsupportedOperationException("remove");
	}
}
