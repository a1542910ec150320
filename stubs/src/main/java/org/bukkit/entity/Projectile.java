// Stand-in for Bukkit's Projectile: only what SpaceBall calls.
package org.bukkit.entity;

public interface Projectile extends Entity
{
	LivingEntity getShooter();

	void setShooter(LivingEntity shooter);
}
