// Stand-in for Bukkit's Fireball: only what SpaceBall calls.
package org.bukkit.entity;

import org.bukkit.util.Vector;

public interface Fireball extends Projectile, Explosive
{
	Vector getDirection();

	void setDirection(Vector direction);
}
