// Stand-in for Minecraft's NBTTagString (NMS 1.4.7): only what SpaceBall calls.
package net.minecraft.server.v1_4_R1;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagString extends NBTBase
{
	public String data;

	public NBTTagString(String name)
	{
		super(name);
	}

	/**
	 * This stub accepts null data, while Minecraft's throws IllegalArgumentException for it.
	 */
	public NBTTagString(String name, String data)
	{
		super(name);
		this.data = data;
	}

	public byte getTypeId()
	{
		return 8;
	}

	void write(DataOutput out) throws IOException
	{
		out.writeUTF(data);
	}

	void load(DataInput in) throws IOException
	{
		data = in.readUTF();
	}

	public NBTBase clone()
	{
		return new NBTTagString(getName(), data);
	}

	@Override
	public String toString()
	{
		return data;
	}
}
