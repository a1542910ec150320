// Stand-in for CraftBukkit's CraftFireball: a projectile with a direction, yield and incendiary flag.
package org.bukkit.craftbukkit.v1_4_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_4_R1.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.util.Vector;

public class CraftFireball extends CraftProjectile implements Fireball
{
	private volatile Vector direction;
	private volatile float yield = 1F;
	private volatile boolean incendiary = true;

	public CraftFireball(CraftServer server, Location location)
	{
		super(server, location);
		this.direction = location.getDirection();
	}

	public EntityType getType()
	{
		return EntityType.FIREBALL;
	}

	public Vector getDirection()
	{
		return direction.clone();
	}

	public void setDirection(Vector direction)
	{
		this.direction = direction.clone().normalize();
	}

	public float getYield()
	{
		return yield;
	}

	public void setYield(float yield)
	{
		this.yield = yield;
	}

	public boolean isIncendiary()
	{
		return incendiary;
	}

	public void setIsIncendiary(boolean incendiary)
	{
		this.incendiary = incendiary;
	}
}
