// Stand-in for CraftBukkit's CraftArrow: a projectile of type ARROW.
package org.bukkit.craftbukkit.v1_4_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_4_R1.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Arrow;

public class CraftArrow extends CraftProjectile implements Arrow
{
	public CraftArrow(CraftServer server, Location location)
	{
		super(server, location);
	}

	public EntityType getType()
	{
		return EntityType.ARROW;
	}
}
