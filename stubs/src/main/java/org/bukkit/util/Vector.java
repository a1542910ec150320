// Stand-in for Bukkit's Vector: a mutable 3D vector; only what SpaceBall calls.
package org.bukkit.util;

public class Vector implements Cloneable
{
	protected double x;
	protected double y;
	protected double z;

	public Vector()
	{
	}

	public Vector(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}

	public double getZ()
	{
		return z;
	}

	public Vector setX(double x)
	{
		this.x = x;
		return this;
	}

	public Vector setY(double y)
	{
		this.y = y;
		return this;
	}

	public Vector setZ(double z)
	{
		this.z = z;
		return this;
	}

	public Vector add(Vector v)
	{
		x += v.x;
		y += v.y;
		z += v.z;
		return this;
	}

	public Vector subtract(Vector v)
	{
		x -= v.x;
		y -= v.y;
		z -= v.z;
		return this;
	}

	public Vector multiply(double m)
	{
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public Vector multiply(int m)
	{
		return multiply((double) m);
	}

	public Vector multiply(float m)
	{
		return multiply((double) m);
	}

	public double length()
	{
		return Math.sqrt(x * x + y * y + z * z);
	}

	public Vector normalize()
	{
		double len = length();
		// A zero vector stays zero here; Bukkit divides anyway, giving NaN components.
		if (len > 0)
		{
			x /= len;
			y /= len;
			z /= len;
		}
		return this;
	}

	@Override
	public Vector clone()
	{
		return new Vector(x, y, z);
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof Vector))
		{
			return false;
		}
		Vector v = (Vector) o;
		// Compares exactly; Bukkit counts components within 0.000001 as equal.
		return x == v.x && y == v.y && z == v.z;
	}

	@Override
	public int hashCode()
	{
		return Double.valueOf(x).hashCode() * 31 * 31 + Double.valueOf(y).hashCode() * 31 + Double.valueOf(z).hashCode();
	}

	@Override
	public String toString()
	{
		return x + "," + y + "," + z;
	}
}
