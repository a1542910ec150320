// Stand-in for CraftBukkit's CraftExperienceOrb: an orb worth some experience.
package org.bukkit.craftbukkit.v1_4_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_4_R1.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;

public class CraftExperienceOrb extends CraftEntity implements ExperienceOrb
{
	private volatile int experience;

	public CraftExperienceOrb(CraftServer server, Location location)
	{
		super(server, location);
	}

	public EntityType getType()
	{
		return EntityType.EXPERIENCE_ORB;
	}

	public int getExperience()
	{
		return experience;
	}

	public void setExperience(int value)
	{
		this.experience = value;
	}
}
