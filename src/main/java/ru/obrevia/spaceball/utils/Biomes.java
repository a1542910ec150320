/*
 * Terrain biome table: each constant pairs a Bukkit biome and a terrain generator with a target
 * temperature and humidity. nearestBiomes ranks the constants by squared distance from a sampled
 * climate point and returns weights for the closest three. setWorld must be called to give every
 * generator its noise source before it samples.
 */
package ru.obrevia.spaceball.utils;

import java.util.HashMap;

import org.bukkit.World;
import org.bukkit.block.Biome;

public enum Biomes {

	DESERT01(Biome.DESERT, new DesertTGen01(), 70, 0), 
	DESERT02(Biome.FOREST, new DesertTGen02(), 50, 60), 
	DESERT03(Biome.PLAINS, new DesertTGen03(), 50, 30), 
	DESERT04(Biome.JUNGLE, new DesertTGen04(), 40, 70),
	DESERT05(Biome.EXTREME_HILLS, new DesertTGen05(), 50, 10);

	public final Biome biome;
	public final double targetTemperature;
	public final double targetHumidity;
	public BiomeGenA generator;

	public static Biomes[] copyValues() {
		return (Biomes[]) values().clone();
	}

	public static Biomes fromName(String name) {
		return Enum.valueOf(Biomes.class, name);
	}

	Biomes(Biome biome, BiomeGenA generator, double targetTemperature, double targetHumidity) {
		this.biome = biome;
		this.generator = generator;
		this.targetTemperature = targetTemperature;
		this.targetHumidity = targetHumidity;
	}

	/**
	 * Returns the three biomes whose target temperature and humidity are closest to
	 * the given temperature and humidity, each weighted by 10 / distance.
	 */
	public static HashMap<Biomes, Double> nearestBiomes(double temperature, double humidity) {

		Biomes[] allBiomes = copyValues();
		Biomes nearest, secondNearest, thirdsNearest;
		nearest = secondNearest = thirdsNearest = null;
		double nearestDist, secondDist, thirdsDist;
		// Sentinel distance far above the real ones, so the first biomes examined fill the empty
		// slots.
		nearestDist = secondDist = thirdsDist = 10000000;
		HashMap<Biomes, Double> returnBiomes = new HashMap<Biomes, Double>(3);

		for (Biomes biome : allBiomes)
		{
			double thisDist = distanceSquared(biome, temperature, humidity);
			// A new nearest shifts the old first to second and the old second to third. Because
			// the test is <=, a tie goes to the later constant. For temperature 50 and humidity
			// 20, the squared distances are DESERT01 800, DESERT02 1600, DESERT03 100, DESERT04
			// 2600 and DESERT05 100. That ends with DESERT05, then DESERT03, then DESERT01.
			if (thisDist <= nearestDist)
			{
				thirdsNearest = secondNearest;
				thirdsDist = secondDist;
				secondNearest = nearest;
				secondDist = nearestDist;
				nearestDist = thisDist;
				nearest = biome;
			}
			else if (thisDist <= secondDist)
			{
				thirdsNearest = secondNearest;
				thirdsDist = secondDist;
				secondNearest = biome;
				secondDist = thisDist;
			}
			else if (thisDist <= thirdsDist)
			{
				thirdsNearest = biome;
				thirdsDist = thisDist;
			}
		}

		// Weight is 10 over the plain distance. In the example this gives 1.0, 1.0 and about
		// 0.354. A distance of zero gives Infinity.
		returnBiomes.put(nearest, 10/Math.sqrt(nearestDist));
		returnBiomes.put(secondNearest, 10/Math.sqrt(secondDist));
		returnBiomes.put(thirdsNearest, 10/Math.sqrt(thirdsDist));

		return returnBiomes;
	}

	/**
	 * Returns the distance squared of the biome from the temperature and humidity
	 */
	private static double distanceSquared(Biomes biome, double temperature, double humidity) {
		return Math.abs((biome.targetTemperature - temperature) * (biome.targetTemperature - temperature) + 
				(biome.targetHumidity - humidity) * (biome.targetHumidity - humidity));
	}

	public static void setWorld(World world) {
		for (Biomes biome : Biomes.copyValues()) {
			biome.generator.setWorld(world);
		}
	}
}
