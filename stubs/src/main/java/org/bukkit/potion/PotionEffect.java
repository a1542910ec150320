// Stand-in for Bukkit's PotionEffect: type, duration in ticks and amplifier.
package org.bukkit.potion;

public class PotionEffect
{
	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier)
	{
		// A null type is accepted here; Bukkit's constructor throws IllegalArgumentException.
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public PotionEffectType getType()
	{
		return type;
	}

	public int getDuration()
	{
		return duration;
	}

	public int getAmplifier()
	{
		return amplifier;
	}

	@Override
	public String toString()
	{
		return type.getName() + ":" + duration + "t-x" + amplifier;
	}
}
