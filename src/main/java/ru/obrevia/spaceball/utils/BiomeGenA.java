package ru.obrevia.spaceball.utils;

import org.bukkit.World;
import org.bukkit.util.noise.PerlinOctaveGenerator;

public abstract class BiomeGenA {
	
	protected PerlinOctaveGenerator noise;
	/**
	 * noise stays null until setWorld is called, and sampling before then throws
	 * NullPointerException.
	 */
	double heightScale = 64;
	
	public void setWorld(World world) {
		noise = new PerlinOctaveGenerator(world, 8);
	}

	/**
	 * Generate a 2D noise value scaled by the heightScale parameter
	 * @return the scaled noise value
	 */
	public double sampleScaled(double offsetX, double offsetY) {
		// For example, noise 0.25 with heightScale 64 gives 16.
		return noise.noise(offsetX, offsetY, 0.5, 0.5) * heightScale;
	}
	
	public double sample3d(double offsetX, double offsetY, double offsetZ) {
		return noise.noise(offsetX, offsetY, offsetZ, 0.5, 0.5);
	}
}
