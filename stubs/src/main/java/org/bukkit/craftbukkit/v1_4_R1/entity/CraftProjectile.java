// Stand-in for CraftBukkit's projectiles: an entity with the living entity that shot it.
package org.bukkit.craftbukkit.v1_4_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_4_R1.CraftServer;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;

public abstract class CraftProjectile extends CraftEntity implements Projectile
{
	private volatile LivingEntity shooter;

	protected CraftProjectile(CraftServer server, Location location)
	{
		super(server, location);
	}

	public LivingEntity getShooter()
	{
		return shooter;
	}

	public void setShooter(LivingEntity shooter)
	{
		this.shooter = shooter;
	}
}
