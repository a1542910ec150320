// Stand-in for Minecraft's NBTTagList (NMS 1.4.7): only what SpaceBall calls.
package net.minecraft.server.v1_4_R1;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase
{
	private List<NBTBase> list = new ArrayList<NBTBase>();
	private byte type;

	public NBTTagList()
	{
		super("");
	}

	public NBTTagList(String name)
	{
		super(name);
	}

	public byte getTypeId()
	{
		return 9;
	}

	void write(DataOutput out) throws IOException
	{
		type = list.isEmpty() ? 1 : list.get(0).getTypeId();
		out.writeByte(type);
		out.writeInt(list.size());
		for (NBTBase tag : list)
		{
			tag.write(out);
		}
	}

	void load(DataInput in) throws IOException
	{
		type = in.readByte();
		int size = in.readInt();
		list = new ArrayList<NBTBase>();
		for (int i = 0; i < size; i++)
		{
			NBTBase tag = createTag(type, null);
			tag.load(in);
			list.add(tag);
		}
	}

	public void add(NBTBase tag)
	{
		type = tag.getTypeId();
		list.add(tag);
	}

	public NBTBase get(int index)
	{
		return list.get(index);
	}

	public int size()
	{
		return list.size();
	}

	public NBTBase clone()
	{
		NBTTagList copy = new NBTTagList(getName());
		copy.type = type;
		for (NBTBase tag : list)
		{
			copy.list.add(tag.clone());
		}
		return copy;
	}

	/**
	 * This stub lists the entries themselves, while Minecraft's gives the count and the name of
	 * the element type.
	 */
	@Override
	public String toString()
	{
		return list.size() + " entries " + list;
	}
}
