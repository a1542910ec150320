// Stand-in for Bukkit's ExperienceOrb: only what SpaceBall calls.
package org.bukkit.entity;

public interface ExperienceOrb extends Entity
{
	int getExperience();

	void setExperience(int value);
}
