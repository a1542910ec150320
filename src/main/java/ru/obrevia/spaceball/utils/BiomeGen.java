/*
 * Samples two seeded Perlin octave noises, heat and moisture, at a block column and scales each by
 * 100. It then asks Biomes for weights of the three biomes whose climate targets lie closest.
 */
package ru.obrevia.spaceball.utils;

import java.util.HashMap;

import org.bukkit.World;
import org.bukkit.util.noise.PerlinOctaveGenerator;

public class BiomeGen {
	private final PerlinOctaveGenerator heatNoise;
	private final PerlinOctaveGenerator moistureNoise;
	
	Biomes biomes;

	public BiomeGen(final World world) {
		heatNoise = new PerlinOctaveGenerator(world.getSeed(), 16);
		heatNoise.setScale(1.0 / 300.0);

		// Seeding with seed + 1 keeps the moisture field different from the heat field.
		moistureNoise = new PerlinOctaveGenerator(world.getSeed() + 1, 15);
		moistureNoise.setScale(1.0 / 300.0);
	}

	public HashMap<Biomes, Double> getBiomeWeights(int x, int z) {
		double temperature = heatNoise.noise(x, z, 0.5, 0.5) * 100;
		double moisture = moistureNoise.noise(x, z, 0.5, 0.5) * 100;
		
		// Math.abs folds negative samples onto positive ones, so -35 and 35 both become 35,
		// matching the non-negative targets in Biomes.
		return Biomes.nearestBiomes(Math.abs(temperature), Math.abs(moisture));
	}
	
}
