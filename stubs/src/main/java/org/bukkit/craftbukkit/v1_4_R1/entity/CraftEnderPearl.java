// Stand-in for CraftBukkit's CraftEnderPearl: a projectile of type ENDER_PEARL.
package org.bukkit.craftbukkit.v1_4_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_4_R1.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.EnderPearl;

public class CraftEnderPearl extends CraftProjectile implements EnderPearl
{
	public CraftEnderPearl(CraftServer server, Location location)
	{
		super(server, location);
	}

	public EntityType getType()
	{
		return EntityType.ENDER_PEARL;
	}
}
