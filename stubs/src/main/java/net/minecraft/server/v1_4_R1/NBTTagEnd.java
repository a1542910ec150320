// Stand-in for Minecraft's NBTTagEnd (NMS 1.4.7): only what SpaceBall calls.
package net.minecraft.server.v1_4_R1;

import java.io.DataInput;
import java.io.DataOutput;

public class NBTTagEnd extends NBTBase
{
	public NBTTagEnd()
	{
		super(null);
	}

	public byte getTypeId()
	{
		return 0;
	}

	void write(DataOutput out)
	{
	}

	void load(DataInput in)
	{
	}

	public NBTBase clone()
	{
		return new NBTTagEnd();
	}
}
