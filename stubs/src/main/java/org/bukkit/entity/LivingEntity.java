// Stand-in for Bukkit's LivingEntity: only what SpaceBall calls.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface LivingEntity extends Entity
{
	int getHealth();

	void setHealth(int health);

	int getMaxHealth();

	void damage(int amount);

	void damage(int amount, Entity source);

	double getEyeHeight();

	Location getEyeLocation();

	int getRemainingAir();

	void setRemainingAir(int ticks);

	int getMaximumAir();

	boolean addPotionEffect(PotionEffect effect);

	boolean addPotionEffect(PotionEffect effect, boolean force);

	boolean hasPotionEffect(PotionEffectType type);

	void removePotionEffect(PotionEffectType type);

	Collection<PotionEffect> getActivePotionEffects();

	<T extends Projectile> T launchProjectile(Class<? extends T> projectile);

	Player getKiller();
}
