// Stand-in for Minecraft's ItemStack (NMS 1.4.7): only what SpaceBall calls.
package net.minecraft.server.v1_4_R1;

public final class ItemStack
{
	public int id;
	public int count;
	private int damage;
	public NBTTagCompound tag;

	public ItemStack(int id, int count, int damage)
	{
		this.id = id;
		this.count = count;
		this.damage = damage;
	}

	public int getData()
	{
		return damage;
	}

	public void setData(int damage)
	{
		this.damage = damage;
	}

	public NBTTagCompound getTag()
	{
		return tag;
	}

	public void setTag(NBTTagCompound tag)
	{
		this.tag = tag;
	}

	/** Writes id, Count, Damage and tag into the compound. */
	public NBTTagCompound save(NBTTagCompound compound)
	{
		compound.setShort("id", (short) id);
		compound.setByte("Count", (byte) count);
		compound.setShort("Damage", (short) damage);
		if (tag != null)
		{
			compound.set("tag", tag.clone());
		}
		return compound;
	}

	/** Reads a stack saved by save(); null when the compound holds no item. */
	public static ItemStack createStack(NBTTagCompound compound)
	{
		if (!compound.hasKey("id") || compound.getShort("id") <= 0)
		{
			return null;
		}
		ItemStack stack = new ItemStack(compound.getShort("id"), compound.getByte("Count"), compound.getShort("Damage"));
		if (compound.hasKey("tag"))
		{
			stack.tag = (NBTTagCompound) compound.getCompound("tag").clone();
		}
		return stack;
	}

	public ItemStack cloneItemStack()
	{
		ItemStack copy = new ItemStack(id, count, damage);
		copy.tag = tag == null ? null : (NBTTagCompound) tag.clone();
		return copy;
	}

	@Override
	public String toString()
	{
		return count + "x" + id + "@" + damage;
	}
}
