// Stand-in for Minecraft's NBTTagShort (NMS 1.4.7): only what SpaceBall calls.
package net.minecraft.server.v1_4_R1;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagShort extends NBTBase
{
	public short data;

	public NBTTagShort(String name)
	{
		super(name);
	}

	public NBTTagShort(String name, short data)
	{
		super(name);
		this.data = data;
	}

	public byte getTypeId()
	{
		return 2;
	}

	void write(DataOutput out) throws IOException
	{
		out.writeShort(data);
	}

	void load(DataInput in) throws IOException
	{
		data = in.readShort();
	}

	public NBTBase clone()
	{
		return new NBTTagShort(getName(), data);
	}

	@Override
	public String toString()
	{
		return "" + data;
	}
}
