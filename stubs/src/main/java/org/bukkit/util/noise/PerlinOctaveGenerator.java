// Stand-in for Bukkit's PerlinOctaveGenerator: octaves of seeded gradient noise; only what SpaceBall calls.
package org.bukkit.util.noise;

import java.util.Random;

import org.bukkit.World;

public class PerlinOctaveGenerator
{
	private final int[][] perms;
	private final double[] offsets;
	private double xScale = 1;
	private double yScale = 1;
	private double zScale = 1;

	public PerlinOctaveGenerator(World world, int octaves)
	{
		this(new Random(world.getSeed()), octaves);
	}

	public PerlinOctaveGenerator(long seed, int octaves)
	{
		this(new Random(seed), octaves);
	}

	public PerlinOctaveGenerator(Random random, int octaves)
	{
		perms = new int[octaves][512];
		offsets = new double[octaves * 3];
		for (int o = 0; o < octaves; o++)
		{
			int[] p = perms[o];
			for (int i = 0; i < 256; i++)
			{
				p[i] = i;
			}
			for (int i = 255; i > 0; i--)
			{
				int j = random.nextInt(i + 1);
				int t = p[i];
				p[i] = p[j];
				p[j] = t;
			}
			for (int i = 0; i < 256; i++)
			{
				p[i + 256] = p[i];
			}
			offsets[o * 3] = random.nextDouble() * 256;
			offsets[o * 3 + 1] = random.nextDouble() * 256;
			offsets[o * 3 + 2] = random.nextDouble() * 256;
		}
	}

	public void setScale(double scale)
	{
		xScale = scale;
		yScale = scale;
		zScale = scale;
	}

	public void setXScale(double scale)
	{
		xScale = scale;
	}

	public void setYScale(double scale)
	{
		yScale = scale;
	}

	public void setZScale(double scale)
	{
		zScale = scale;
	}

	public double noise(double x, double y, double frequency, double amplitude)
	{
		return noise(x, y, 0, frequency, amplitude, false);
	}

	public double noise(double x, double y, double frequency, double amplitude, boolean normalized)
	{
		return noise(x, y, 0, frequency, amplitude, normalized);
	}

	public double noise(double x, double y, double z, double frequency, double amplitude)
	{
		return noise(x, y, z, frequency, amplitude, false);
	}

	public double noise(double x, double y, double z, double frequency, double amplitude, boolean normalized)
	{
		double result = 0;
		double freq = 1;
		double amp = 1;
		double max = 0;
		x *= xScale;
		y *= yScale;
		z *= zScale;
		for (int o = 0; o < perms.length; o++)
		{
			result += amp * single(perms[o], x * freq + offsets[o * 3], y * freq + offsets[o * 3 + 1], z * freq + offsets[o * 3 + 2]);
			max += amp;
			freq *= frequency;
			amp *= amplitude;
		}
		return normalized && max > 0 ? result / max : result;
	}

	private static double single(int[] p, double x, double y, double z)
	{
		int fx = (int) Math.floor(x);
		int fy = (int) Math.floor(y);
		int fz = (int) Math.floor(z);
		double dx = x - fx;
		double dy = y - fy;
		double dz = z - fz;
		int X = fx & 255;
		int Y = fy & 255;
		int Z = fz & 255;
		double u = ease(dx);
		double v = ease(dy);
		double w = ease(dz);
		double sum = 0;
		for (int i = 0; i < 8; i++)
		{
			int cx = i & 1;
			int cy = (i >> 1) & 1;
			int cz = (i >> 2) & 1;
			int h = p[p[p[X + cx] + Y + cy] + Z + cz] & 15;
			double g = corner(h, dx - cx, dy - cy, dz - cz);
			double weight = (cx == 1 ? u : 1 - u) * (cy == 1 ? v : 1 - v) * (cz == 1 ? w : 1 - w);
			sum += g * weight;
		}
		return sum;
	}

	private static double ease(double t)
	{
		// Cubic smoothing here; Bukkit's gradient noise uses the quintic fade 6t^5 - 15t^4 +
		// 10t^3, so the same seed gives other values than Bukkit.
		return t * t * (3 - 2 * t);
	}

	private static double corner(int h, double x, double y, double z)
	{
		double a = (h & 8) == 0 ? x : y;
		// Picks gradient components differently from Bukkit: hash 8 uses y twice here, where
		// Bukkit pairs y with z.
		double b = (h & 4) == 0 ? y : ((h & 2) == 0 ? x : z);
		return ((h & 1) == 0 ? a : -a) + ((h & 2) == 0 ? b : -b);
	}
}
