// Stand-in for Minecraft's NBTTagByte (NMS 1.4.7): only what SpaceBall calls.
package net.minecraft.server.v1_4_R1;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagByte extends NBTBase
{
	public byte data;

	public NBTTagByte(String name)
	{
		super(name);
	}

	public NBTTagByte(String name, byte data)
	{
		super(name);
		this.data = data;
	}

	public byte getTypeId()
	{
		return 1;
	}

	void write(DataOutput out) throws IOException
	{
		out.writeByte(data);
	}

	void load(DataInput in) throws IOException
	{
		data = in.readByte();
	}

	public NBTBase clone()
	{
		return new NBTTagByte(getName(), data);
	}

	@Override
	public String toString()
	{
		return "" + data;
	}
}
