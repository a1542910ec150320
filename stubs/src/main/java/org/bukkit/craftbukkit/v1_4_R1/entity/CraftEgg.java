// Stand-in for CraftBukkit's CraftEgg: a projectile of type EGG.
package org.bukkit.craftbukkit.v1_4_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_4_R1.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Egg;

public class CraftEgg extends CraftProjectile implements Egg
{
	public CraftEgg(CraftServer server, Location location)
	{
		super(server, location);
	}

	public EntityType getType()
	{
		return EntityType.EGG;
	}
}
