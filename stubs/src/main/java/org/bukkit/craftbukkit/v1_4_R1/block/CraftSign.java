// Stand-in for CraftBukkit's CraftSign: the four lines of a sign, written to the world on update().
package org.bukkit.craftbukkit.v1_4_R1.block;

import org.bukkit.block.Sign;
import org.bukkit.craftbukkit.v1_4_R1.CraftWorld;

public class CraftSign extends CraftBlockState implements Sign
{
	private final String[] lines;

	public CraftSign(CraftBlock block)
	{
		super(block);
		this.lines = ((CraftWorld) block.getWorld()).getSignLines(block.getX(), block.getY(), block.getZ());
	}

	public String[] getLines()
	{
		return lines;
	}

	public String getLine(int index)
	{
		return lines[index];
	}

	public void setLine(int index, String line)
	{
		lines[index] = line;
	}

	@Override
	public boolean update(boolean force)
	{
		synchronized (block.getWorld())
		{
			boolean result = super.update(force);
			if (result)
			{
				String[] cut = new String[4];
				for (int i = 0; i < 4; i++)
				{
					String line = lines[i] == null ? "" : lines[i];
					cut[i] = line.length() > 15 ? line.substring(0, 15) : line;
				}
				((CraftWorld) block.getWorld()).setSignLines(block.getX(), block.getY(), block.getZ(), cut);
			}
			return result;
		}
	}
}
