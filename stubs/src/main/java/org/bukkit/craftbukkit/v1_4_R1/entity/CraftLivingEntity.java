// Stand-in for CraftBukkit's CraftLivingEntity: health, air, potion effects and launching projectiles.
package org.bukkit.craftbukkit.v1_4_R1.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_4_R1.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public abstract class CraftLivingEntity extends CraftEntity implements LivingEntity
{
	private volatile int health;
	private volatile int air = 300;
	/** effect type id -> effect and the tick it ends */
	private final Map<Integer, PotionEffect> effects = new LinkedHashMap<Integer, PotionEffect>();
	private final Map<Integer, Long> effectEnds = new LinkedHashMap<Integer, Long>();
	private volatile Player killer;

	protected CraftLivingEntity(CraftServer server, Location location)
	{
		super(server, location);
		this.health = getMaxHealth();
	}

	public int getHealth()
	{
		return health;
	}

	public void setHealth(int health)
	{
		if (health < 0 || health > getMaxHealth())
		{
			throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth());
		}
		this.health = health;
		if (health == 0)
		{
			die();
		}
	}

	public int getMaxHealth()
	{
		// Fixed at 20 for every kind of entity, while CraftBukkit gives each entity type its own
		// maximum.
		return 20;
	}

	/** Sets health without checks or death (for the stand-in's own use). */
	protected void setHealthRaw(int health)
	{
		this.health = health;
	}

	public void damage(int amount)
	{
		damage(amount, null);
	}

	public void damage(int amount, Entity source)
	{
		if (isDead() || health <= 0)
		{
			return;
		}
		if (source instanceof Player)
		{
			killer = (Player) source;
		}
		// Subtracts the amount directly: no damage event, armor or no-damage ticks, unlike
		// CraftBukkit.
		health = Math.max(0, health - amount);
		if (health == 0)
		{
			die();
		}
	}

	/** Called when health reaches 0: the entity is removed (players respawn instead). */
	protected void die()
	{
		remove();
	}

	public Player getKiller()
	{
		return killer;
	}

	public double getEyeHeight()
	{
		// Fixed for every entity; CraftBukkit uses each entity's own eye height.
		return 1.62D;
	}

	public Location getEyeLocation()
	{
		return getLocation().add(0, getEyeHeight(), 0);
	}

	public int getRemainingAir()
	{
		return air;
	}

	public void setRemainingAir(int ticks)
	{
		this.air = ticks;
	}

	public int getMaximumAir()
	{
		return 300;
	}

	public boolean addPotionEffect(PotionEffect effect)
	{
		return addPotionEffect(effect, false);
	}

	public boolean addPotionEffect(PotionEffect effect, boolean force)
	{
		synchronized (effects)
		{
			PotionEffect old = effects.get(effect.getType().getId());
			if (old != null && !force)
			{
				if (old.getAmplifier() > effect.getAmplifier())
				{
					return false;
				}
			}
			effects.put(effect.getType().getId(), effect);
			effectEnds.put(effect.getType().getId(), server.getCurrentTick() + effect.getDuration());
			return true;
		}
	}

	public boolean hasPotionEffect(PotionEffectType type)
	{
		synchronized (effects)
		{
			return effects.containsKey(type.getId());
		}
	}

	public void removePotionEffect(PotionEffectType type)
	{
		synchronized (effects)
		{
			effects.remove(type.getId());
			effectEnds.remove(type.getId());
		}
	}

	/** The active effects, each with the duration it has left. */
	public Collection<PotionEffect> getActivePotionEffects()
	{
		synchronized (effects)
		{
			Collection<PotionEffect> result = new ArrayList<PotionEffect>();
			long now = server.getCurrentTick();
			for (Map.Entry<Integer, PotionEffect> e : effects.entrySet())
			{
				PotionEffect p = e.getValue();
				result.add(new PotionEffect(p.getType(), (int) Math.max(0, effectEnds.get(e.getKey()) - now), p.getAmplifier()));
			}
			return result;
		}
	}

	public void clearPotionEffects()
	{
		synchronized (effects)
		{
			effects.clear();
			effectEnds.clear();
		}
	}

	/** One tick: effects that ran out are removed. */
	public void tick()
	{
		synchronized (effects)
		{
			long now = server.getCurrentTick();
			for (Iterator<Map.Entry<Integer, Long>> it = effectEnds.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry<Integer, Long> e = it.next();
				if (e.getValue() <= now)
				{
					effects.remove(e.getKey());
					it.remove();
				}
			}
		}
	}

	/** Spawns the projectile at the eye, shot by this entity in the direction it looks. */
	@SuppressWarnings("unchecked")
	public <T extends Projectile> T launchProjectile(Class<? extends T> projectile)
	{
		Location eye = getEyeLocation();
		T shot = (T) getWorld().spawn(eye, (Class<T>) projectile);
		shot.setShooter(this);
		shot.setVelocity(eye.getDirection().multiply(1.5D));
		return shot;
	}
}
