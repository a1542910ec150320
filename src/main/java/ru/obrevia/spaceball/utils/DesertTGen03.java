/*
 * After the base setWorld, sets noise scale 1/64, Y scale 1/72 and heightScale 14.
 */
package ru.obrevia.spaceball.utils;

import org.bukkit.World;

public class DesertTGen03 extends BiomeGenA
{
	@Override
	public void setWorld(World w)
	{
		super.setWorld(w);
		noise.setScale(1.0/64.0);
		noise.setYScale(0.013888888888888888);
		heightScale = 14.0;
	}
}
