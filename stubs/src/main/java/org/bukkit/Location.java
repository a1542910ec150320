// Stand-in for Bukkit's Location: a world position with yaw and pitch; only what SpaceBall calls.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location implements Cloneable
{
	private World world;
	private double x;
	private double y;
	private double z;
	private float yaw;
	private float pitch;

	public Location(World world, double x, double y, double z)
	{
		this(world, x, y, z, 0F, 0F);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld()
	{
		return world;
	}

	public void setWorld(World world)
	{
		this.world = world;
	}

	public Chunk getChunk()
	{
		return world.getChunkAt(this);
	}

	public Block getBlock()
	{
		return world.getBlockAt(this);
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

	public void setX(double x)
	{
		this.x = x;
	}

	public void setY(double y)
	{
		this.y = y;
	}

	public void setZ(double z)
	{
		this.z = z;
	}

	public int getBlockX()
	{
		return locToBlock(x);
	}

	public int getBlockY()
	{
		return locToBlock(y);
	}

	public int getBlockZ()
	{
		return locToBlock(z);
	}

	public float getYaw()
	{
		return yaw;
	}

	public float getPitch()
	{
		return pitch;
	}

	public void setYaw(float yaw)
	{
		this.yaw = yaw;
	}

	public void setPitch(float pitch)
	{
		this.pitch = pitch;
	}

	public Vector getDirection()
	{
		double rotX = Math.toRadians(yaw);
		double rotY = Math.toRadians(pitch);
		double h = Math.cos(rotY);
		return new Vector(-h * Math.sin(rotX), -Math.sin(rotY), h * Math.cos(rotX));
	}

	public Location add(double dx, double dy, double dz)
	{
		x += dx;
		y += dy;
		z += dz;
		return this;
	}

	public Location add(Location other)
	{
		// Neither adding nor subtracting a Location checks the other's world in this stub, whereas
		// Bukkit throws IllegalArgumentException when the worlds differ.
		return add(other.x, other.y, other.z);
	}

	public Location add(Vector v)
	{
		return add(v.getX(), v.getY(), v.getZ());
	}

	public Location subtract(double dx, double dy, double dz)
	{
		return add(-dx, -dy, -dz);
	}

	public Location subtract(Location other)
	{
		return add(-other.x, -other.y, -other.z);
	}

	public Location multiply(double m)
	{
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public double distanceSquared(Location o)
	{
		// Two locations that both have a null world pass this check in this stub, whereas Bukkit
		// throws for a null world.
		if (o == null || o.world != world)
		{
			throw new IllegalArgumentException("Cannot measure distance between worlds or to null");
		}
		double dx = x - o.x;
		double dy = y - o.y;
		double dz = z - o.z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double distance(Location o)
	{
		return Math.sqrt(distanceSquared(o));
	}

	public Vector toVector()
	{
		return new Vector(x, y, z);
	}

	public static int locToBlock(double loc)
	{
		return (int) Math.floor(loc);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof Location))
		{
			return false;
		}
		Location o = (Location) obj;
		return world == o.world && x == o.x && y == o.y && z == o.z && yaw == o.yaw && pitch == o.pitch;
	}

	@Override
	public int hashCode()
	{
		int h = world == null ? 0 : world.hashCode();
		h = h * 31 + Double.valueOf(x).hashCode();
		h = h * 31 + Double.valueOf(y).hashCode();
		h = h * 31 + Double.valueOf(z).hashCode();
		return h;
	}

	@Override
	public Location clone()
	{
		return new Location(world, x, y, z, yaw, pitch);
	}

	@Override
	public String toString()
	{
		return "Location{world=" + (world == null ? null : world.getName()) + ",x=" + x + ",y=" + y + ",z=" + z + ",pitch=" + pitch + ",yaw=" + yaw + "}";
	}
}
