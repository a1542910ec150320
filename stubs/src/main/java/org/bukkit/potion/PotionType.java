// Stand-in for Bukkit's PotionType: potion kinds with their damage values; only what SpaceBall names.
package org.bukkit.potion;

public enum PotionType
{
	REGEN(1), SPEED(2), FIRE_RESISTANCE(3), POISON(4), INSTANT_HEAL(5), NIGHT_VISION(6), WEAKNESS(8), STRENGTH(9),
	SLOWNESS(10), INSTANT_DAMAGE(12), INVISIBILITY(14);

	private final int damageValue;

	PotionType(int damageValue)
	{
		this.damageValue = damageValue;
	}

	public int getDamageValue()
	{
		return damageValue;
	}
}
