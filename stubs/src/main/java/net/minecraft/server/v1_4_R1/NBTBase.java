// Stand-in for Minecraft's NBTBase (NMS 1.4.7): only what SpaceBall calls.
package net.minecraft.server.v1_4_R1;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase
{
	private String name;

	protected NBTBase(String name)
	{
		this.name = name == null ? "" : name;
	}

	public String getName()
	{
		return name;
	}

	public NBTBase setName(String name)
	{
		this.name = name == null ? "" : name;
		return this;
	}

	public abstract byte getTypeId();

	abstract void write(DataOutput out) throws IOException;

	abstract void load(DataInput in) throws IOException;

	public abstract NBTBase clone();

	/** Writes a named tag: type byte, name, payload. */
	public static void a(NBTBase tag, DataOutput out)
	{
		try
		{
			out.writeByte(tag.getTypeId());
			if (tag.getTypeId() != 0)
			{
				out.writeUTF(tag.getName());
				tag.write(out);
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	/** Reads a named tag written by a(). */
	public static NBTBase b(DataInput in)
	{
		try
		{
			byte type = in.readByte();
			if (type == 0)
			{
				return new NBTTagEnd();
			}
			NBTBase tag = createTag(type, in.readUTF());
			tag.load(in);
			return tag;
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	static NBTBase createTag(byte type, String name)
	{
		switch (type)
		{
			case 0:
				return new NBTTagEnd();
			case 1:
				return new NBTTagByte(name);
			case 2:
				return new NBTTagShort(name);
			case 3:
				return new NBTTagInt(name);
			case 8:
				return new NBTTagString(name);
			case 9:
				return new NBTTagList(name);
			case 10:
				return new NBTTagCompound(name);
			// Long, float, double and array tag types throw here in this stub, while Minecraft's
			// NBTBase creates those too.
			default:
				throw new IllegalArgumentException("Unsupported NBT tag type " + type);
		}
	}
}
