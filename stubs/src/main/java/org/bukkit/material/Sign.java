// Stand-in for Bukkit's material Sign: the facing of a sign post or wall sign in its data byte; only what SpaceBall calls.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

public class Sign extends MaterialData
{
	private static final BlockFace[] POST_FACES = {
		BlockFace.SOUTH, null, null, null, BlockFace.WEST, null, BlockFace.NORTH_WEST, null,
		BlockFace.NORTH, null, BlockFace.NORTH_EAST, null, BlockFace.EAST, null, BlockFace.SOUTH_EAST, BlockFace.SOUTH_WEST
	};

	public Sign()
	{
		super(Material.SIGN_POST);
	}

	public Sign(int type)
	{
		super(type);
	}

	public Sign(Material type)
	{
		super(type);
	}

	public Sign(int type, byte data)
	{
		super(type, data);
	}

	public Sign(Material type, byte data)
	{
		super(type, data);
	}

	public boolean isWallSign()
	{
		return getItemType() == Material.WALL_SIGN;
	}

	public BlockFace getFacing()
	{
		byte data = getData();
		if (isWallSign())
		{
			switch (data)
			{
				case 2:
					return BlockFace.NORTH;
				case 3:
					return BlockFace.SOUTH;
				case 4:
					return BlockFace.WEST;
				default:
					return BlockFace.EAST;
			}
		}
		// Post data values with no entry in POST_FACES read as SOUTH here; Bukkit gives every one
		// of the 16 values its own face.
		BlockFace face = POST_FACES[data & 0xF];
		return face == null ? BlockFace.SOUTH : face;
	}

	public void setFacingDirection(BlockFace face)
	{
		byte data;
		if (isWallSign())
		{
			switch (face)
			{
				case NORTH:
					data = 2;
					break;
				case SOUTH:
					data = 3;
					break;
				case WEST:
					data = 4;
					break;
				default:
					data = 5;
			}
		}
		else
		{
			data = 0;
			for (int i = 0; i < POST_FACES.length; i++)
			{
				if (POST_FACES[i] == face)
				{
					data = (byte) i;
				}
			}
		}
		setData(data);
	}

	@Override
	public Sign clone()
	{
		return new Sign(getItemTypeId(), getData());
	}
}
