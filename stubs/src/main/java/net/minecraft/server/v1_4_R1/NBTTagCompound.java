// Stand-in for Minecraft's NBTTagCompound (NMS 1.4.7): only what SpaceBall calls.
package net.minecraft.server.v1_4_R1;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase
{
	private Map<String, NBTBase> map = new LinkedHashMap<String, NBTBase>();

	public NBTTagCompound()
	{
		super("");
	}

	public NBTTagCompound(String name)
	{
		super(name);
	}

	public byte getTypeId()
	{
		return 10;
	}

	void write(DataOutput out) throws IOException
	{
		for (NBTBase tag : map.values())
		{
			NBTBase.a(tag, out);
		}
		out.writeByte(0);
	}

	void load(DataInput in) throws IOException
	{
		map = new LinkedHashMap<String, NBTBase>();
		NBTBase tag;
		while ((tag = NBTBase.b(in)).getTypeId() != 0)
		{
			map.put(tag.getName(), tag);
		}
	}

	public Collection<NBTBase> c()
	{
		return map.values();
	}

	public void set(String key, NBTBase tag)
	{
		map.put(key, tag.setName(key));
	}

	public void setByte(String key, byte value)
	{
		map.put(key, new NBTTagByte(key, value));
	}

	public void setShort(String key, short value)
	{
		map.put(key, new NBTTagShort(key, value));
	}

	public void setInt(String key, int value)
	{
		map.put(key, new NBTTagInt(key, value));
	}

	public void setString(String key, String value)
	{
		map.put(key, new NBTTagString(key, value));
	}

	public void setCompound(String key, NBTTagCompound value)
	{
		map.put(key, value.setName(key));
	}

	public NBTBase get(String key)
	{
		return map.get(key);
	}

	public boolean hasKey(String key)
	{
		return map.containsKey(key);
	}

	public void remove(String key)
	{
		map.remove(key);
	}

	public boolean isEmpty()
	{
		return map.isEmpty();
	}

	public byte getByte(String key)
	{
		NBTBase tag = map.get(key);
		// A tag of another type under the key gives 0 in this stub, whereas Minecraft casts it and
		// throws ClassCastException.
		return tag instanceof NBTTagByte ? ((NBTTagByte) tag).data : 0;
	}

	public short getShort(String key)
	{
		NBTBase tag = map.get(key);
		return tag instanceof NBTTagShort ? ((NBTTagShort) tag).data : 0;
	}

	public int getInt(String key)
	{
		NBTBase tag = map.get(key);
		return tag instanceof NBTTagInt ? ((NBTTagInt) tag).data : 0;
	}

	public String getString(String key)
	{
		NBTBase tag = map.get(key);
		return tag instanceof NBTTagString ? ((NBTTagString) tag).data : "";
	}

	public NBTTagCompound getCompound(String key)
	{
		NBTBase tag = map.get(key);
		return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound(key);
	}

	public NBTTagList getList(String key)
	{
		NBTBase tag = map.get(key);
		return tag instanceof NBTTagList ? (NBTTagList) tag : new NBTTagList(key);
	}

	public NBTBase clone()
	{
		NBTTagCompound copy = new NBTTagCompound(getName());
		for (Map.Entry<String, NBTBase> e : map.entrySet())
		{
			copy.map.put(e.getKey(), e.getValue().clone());
		}
		return copy;
	}

	@Override
	public String toString()
	{
		return getName() + ":" + map.values();
	}
}
