// Stand-in for Bukkit's Potion: makes a potion item; only what SpaceBall calls.
package org.bukkit.potion;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Potion
{
	private final PotionType type;
	private final int level;

	public Potion(PotionType type, int level)
	{
		this.type = type;
		this.level = level;
	}

	public ItemStack toItemStack(int amount)
	{
		// Any level above 1 sets the same bit 5, so SPEED at level 2 gives 2 | 32 = 34. Bukkit's
		// constructor rejects levels other than 1 or 2, but this stub accepts any level.
		int damage = type.getDamageValue() | ((level > 1 ? 1 : 0) << 5);
		return new ItemStack(Material.POTION, amount, (short) damage);
	}
}
