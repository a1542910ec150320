/*
 * After the base setWorld, sets noise scale 1/64 and heightScale 3; sample3d always returns 0.
 */
package ru.obrevia.spaceball.utils;

import org.bukkit.World;

public class DesertTGen02 extends BiomeGenA
{
	@Override
	public void setWorld(World w)
	{
		super.setWorld(w);
		noise.setScale(1.0/64.0);
		heightScale = 3.0;
	}

	@Override
	public double sample3d(double x, double y, double z) {
		return 0;
	}

}
