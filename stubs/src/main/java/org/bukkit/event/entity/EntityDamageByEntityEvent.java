// Stand-in for Bukkit's EntityDamageByEntityEvent: only what SpaceBall calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent
{
	private final Entity damager;

	public EntityDamageByEntityEvent(Entity damager, Entity entity, DamageCause cause, int damage)
	{
		super(entity, cause, damage);
		this.damager = damager;
	}

	public Entity getDamager()
	{
		return damager;
	}
}
