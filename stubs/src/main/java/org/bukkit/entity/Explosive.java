// Stand-in for Bukkit's Explosive: only what SpaceBall calls.
package org.bukkit.entity;

public interface Explosive extends Entity
{
	float getYield();

	void setYield(float yield);

	boolean isIncendiary();

	void setIsIncendiary(boolean incendiary);
}
