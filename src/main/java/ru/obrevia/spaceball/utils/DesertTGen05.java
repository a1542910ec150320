/*
 * Keeps the base setWorld settings, but always samples 1 in 2D and 0 in 3D, whatever the
 * coordinates.
 */
package ru.obrevia.spaceball.utils;

import org.bukkit.World;

public class DesertTGen05 extends BiomeGenA
{
	@Override
	public void setWorld(World w)
	{
		super.setWorld(w);
	}

	@Override
	public double sampleScaled(double x, double z)
	{
		return 1;
	}
	
	@Override
	public double sample3d(double x, double y, double z) {
		return 0;
	}
}
