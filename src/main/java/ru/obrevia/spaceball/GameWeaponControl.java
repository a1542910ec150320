/*
 * Turns hits by named weapon projectiles that players fire into game effects. A hit is handled
 * only when the first metadata value on the projectile matches one of GameData's weapon names;
 * snowballs are checked under "Lore", while ender pearls and fireballs are checked under
 * "DisplayName". Snowballs and fireballs explode and push nearby living entities into shared
 * GameData collections for other code to process. Ender pearls play an effect and lower the
 * shooter's level on the next tick. The static plugin reference set by the constructor is used by
 * the scheduler and the fireball helpers, so an instance must exist before hits arrive.
 */
package ru.obrevia.spaceball;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.metadata.MetadataValue;

import ru.obrevia.spaceball.utils.Locations;
import ru.obrevia.spaceball.utils.LogDebug;

public class GameWeaponControl implements Listener
{
	/**
	 * Static so the anonymous task and helper objects can reach it; each new instance replaces the
	 * previous value.
	 */
	private static Spaceball plugin;
	private static LogDebug logDebug;

	public GameWeaponControl(final Spaceball plugin)
	{
		GameWeaponControl.plugin = plugin;
	}

	/**
	 * HIGHEST priority makes this run after lower-priority listeners of the same event; non-player
	 * shooters are ignored entirely.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	private void onProjectileHit(final ProjectileHitEvent event)
	{
		List<?> meta;
		// Explosion power shared by the snowball and fireball blasts.
		float f = 1.0F;
		double x;
		double y;
		double z;
		World world;
		Location loc;
		boolean firstOne = false;
		Player shooter = null;
		final Location hloc = event.getEntity().getLocation();
		if (event.getEntity().getShooter() instanceof Player)
		{
			if (event.getEntity() instanceof Snowball)
			{
				final Entity ent = event.getEntity();
				if (ent.getMetadata("Lore").size() == 0)
				{
				}
				else
				{
					meta = ent.getMetadata("Lore");
					if (GameData.getWeaponNames().contains(((MetadataValue) meta.get(0)).asString()))
					{
						// These are the hit block's integer corner, so a hit at x = 10.7 becomes x
						// = 10.0 for both the range check and the blast.
						x = hloc.getBlockX();
						y = hloc.getBlockY();
						z = hloc.getBlockZ();
						world = event.getEntity().getWorld();
						loc = new Location(world, x, y, z);
						// Scans every entity in the world and keeps living ones that are outside
						// zone 11 and within 3 blocks of that corner. Each target and its location
						// go to the front of two parallel lists, so their indexes stay paired.
						for (final Entity ent3 : loc.getWorld().getEntities())
						{
							if (ent3 instanceof LivingEntity)
							{
								if (!Locations.isEntityInZone11(ent3))
								{
									if (ent3.getLocation().distance(loc) <= 3)
									{
										GameData.pendingTargets.addFirst((LivingEntity) ent3);
										GameData.pendingTargetLocations.addFirst(loc);
									}
								}
							}
						}
						// The explosion only breaks blocks inside zone 9
						if (Locations.isEntityInZone9(event.getEntity()))
						{
							// Both branches use power 1.0 with fire off; only the final
							// block-breaking flag differs.
							world.createExplosion(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ(), f, false, true);
						}
						if (!Locations.isEntityInZone9(event.getEntity()))
						{
							world.createExplosion(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ(), f, false, false);
						}
					}
				}
			}
			if (event.getEntity() instanceof EnderPearl)
			{
				final Entity ent = event.getEntity();
				if (ent.getMetadata("DisplayName").size() == 0)
				{
				}
				else
				{
					meta = ent.getMetadata("DisplayName");
					if (GameData.getWeaponNames().contains(((MetadataValue) meta.get(0)).asString()))
					{
						x = hloc.getBlockX();
						y = hloc.getBlockY();
						z = hloc.getBlockZ();
						world = event.getEntity().getWorld();
						// Adding 0.5 to each axis centres the effect in the hit block.
						world.playEffect(new Location(world, x, y, z).add(0.5, 0.5, 0.5), Effect.POTION_BREAK, 0);
						// Expects the pearl to also carry a "Shooter" value; that name is resolved
						// to a player only when the task runs.
						meta = ent.getMetadata("Shooter");
						final String shooterName = ((MetadataValue) meta.get(0)).asString();
						// A delay of 0 runs the task on the next server tick, where it reads the
						// player's current level and stores it minus one.
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GameWeaponControl.plugin, new Runnable()
						{
							@Override
							public void run()
							{
								GameData.setLevel(Bukkit.getPlayer(shooterName), (GameData.getLevel(Bukkit.getPlayer(shooterName)) - 1));
							}
						}, 0L);
					}
				}
			}
			if (event.getEntity() instanceof Fireball)
			{
				final Fireball fb = (Fireball) event.getEntity();
				if (fb.getMetadata("DisplayName").size() == 0)
				{
				}
				else
				{
					meta = fb.getMetadata("DisplayName");
					if (GameData.getWeaponNames().contains(((MetadataValue) meta.get(0)).asString()))
					{
						// Unlike the snowball path, the exact hit point is kept; only the
						// explosion rounds it to block coordinates.
						double x1 = hloc.getX();
						double y1 = hloc.getY();
						double z1 = hloc.getZ();
						World world1 = event.getEntity().getWorld();
						Location loc1 = new Location(world1, x1, y1, z1);
						// Box reaching 3 blocks each way from the fireball, stored in shared
						// GameData state that the next fireball hit overwrites.
						GameData.nearbyEntities = fb.getNearbyEntities(3, 3, 3);
						if (GameData.nearbyEntities.size() > 0)
						{
							for (Entity ent3 : GameData.nearbyEntities)
							{
								if (ent3 instanceof LivingEntity)
								{
									LivingEntity hitMob = (LivingEntity) ent3;
									// Living entities outside zone 11 are queued with the hit
									// location as paired front-inserted entries. Those inside zone
									// 11 are mapped to the shooter instead, and the first of them
									// marks the blast for fireball damage.
									if (!Locations.isEntityInZone11(hitMob))
									{
										GameData.pendingHits.addFirst(hitMob);
										GameData.pendingHitLocations.addFirst(loc1);
									}
									else
									{
										if (firstOne == false)
										{
											firstOne = true;
											// The cast holds because the outer check already
											// proved the shooter is a Player.
											shooter = (Player) event.getEntity().getShooter();
										}
										GameData.hitTargets.put(hitMob, (Player) event.getEntity().getShooter());
									}
								}
							}
						}
						if (Locations.isEntityInZone9(event.getEntity()))
						{
							world1.createExplosion(loc1.getBlockX(), loc1.getBlockY(), loc1.getBlockZ(), f, false, true);
						}
						if (!Locations.isEntityInZone9(event.getEntity()))
						{
							world1.createExplosion(loc1.getBlockX(), loc1.getBlockY(), loc1.getBlockZ(), f, false, false);
						}
						world1.playEffect(loc1, Effect.MOBSPAWNER_FLAMES, 0);
						if (firstOne == true)
						{
							// Created only when at least one living entity in zone 11 was in
							// range; the reference is not kept.
							@SuppressWarnings("unused")
							GameDamageFireBall gGrenade = new GameDamageFireBall(GameWeaponControl.plugin, loc1, shooter, 0, false, false, false);
						}
						// When enabled, the extra effect runs on its own new thread rather than
						// within this handler.
						if (GameData.fireballEffects)
						{
							Thread fireballEffect = new Thread(new FireballExplode(GameWeaponControl.plugin, loc1));
							fireballEffect.start();
						}
					}
				}
			}
		}
	}
}
