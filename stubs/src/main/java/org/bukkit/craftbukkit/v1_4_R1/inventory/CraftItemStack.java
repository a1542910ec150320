// Stand-in for CraftBukkit's CraftItemStack: converts between Bukkit and NMS item stacks; only what SpaceBall calls.
package org.bukkit.craftbukkit.v1_4_R1.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack extends ItemStack
{
	private CraftItemStack()
	{
		super(0, 0);
	}

	private CraftItemStack(ItemStack stack)
	{
		super(stack);
	}

	/** An NMS copy of the stack (id 0 for an empty one, so it can always be saved). */
	public static net.minecraft.server.v1_4_R1.ItemStack asNMSCopy(ItemStack original)
	{
		if (original == null)
		{
			return new net.minecraft.server.v1_4_R1.ItemStack(0, 0, 0);
		}
		net.minecraft.server.v1_4_R1.ItemStack stack = new net.minecraft.server.v1_4_R1.ItemStack(original.getTypeId(), original.getAmount(), original.getDurability());
		if (original.hasItemMeta())
		{
			stack.tag = ((CraftItemMeta) original.getItemMeta()).toTag();
		}
		return stack;
	}

	/** A Bukkit stack made from an NMS one (an empty AIR stack for null). */
	public static CraftItemStack asCraftMirror(net.minecraft.server.v1_4_R1.ItemStack original)
	{
		CraftItemStack stack = new CraftItemStack();
		if (original != null)
		{
			stack.setTypeId(original.id);
			stack.setAmount(original.count);
			stack.setDurability((short) original.getData());
			CraftItemMeta meta = CraftItemMeta.fromTag(original.tag);
			if (meta != null)
			{
				stack.setItemMeta(meta);
			}
		}
		return stack;
	}

	public static ItemStack asBukkitCopy(net.minecraft.server.v1_4_R1.ItemStack original)
	{
		return original == null ? new ItemStack(0) : new ItemStack(asCraftMirror(original));
	}

	public static CraftItemStack asCraftCopy(ItemStack original)
	{
		return original == null ? new CraftItemStack() : new CraftItemStack(original);
	}

	@Override
	public CraftItemStack clone()
	{
		return new CraftItemStack(this);
	}
}
