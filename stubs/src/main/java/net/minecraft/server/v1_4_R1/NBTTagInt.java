// Stand-in for Minecraft's NBTTagInt (NMS 1.4.7): only what SpaceBall calls.
package net.minecraft.server.v1_4_R1;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagInt extends NBTBase
{
	public int data;

	public NBTTagInt(String name)
	{
		super(name);
	}

	public NBTTagInt(String name, int data)
	{
		super(name);
		this.data = data;
	}

	public byte getTypeId()
	{
		return 3;
	}

	void write(DataOutput out) throws IOException
	{
		out.writeInt(data);
	}

	void load(DataInput in) throws IOException
	{
		data = in.readInt();
	}

	public NBTBase clone()
	{
		return new NBTTagInt(getName(), data);
	}

	@Override
	public String toString()
	{
		return "" + data;
	}
}
