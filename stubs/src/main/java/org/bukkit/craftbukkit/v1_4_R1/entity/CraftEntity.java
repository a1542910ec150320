// Stand-in for CraftBukkit's CraftEntity: position, velocity, metadata and removal of an entity.
package org.bukkit.craftbukkit.v1_4_R1.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_4_R1.CraftServer;
import org.bukkit.craftbukkit.v1_4_R1.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public abstract class CraftEntity implements Entity
{
	private static final AtomicInteger IDS = new AtomicInteger(1);

	protected final CraftServer server;
	private final int id = IDS.getAndIncrement();
	private final UUID uuid = UUID.randomUUID();
	private volatile Location location;
	private volatile Vector velocity = new Vector();
	private volatile float fallDistance;
	private volatile int fireTicks;
	private volatile boolean dead;
	private final Map<String, List<MetadataValue>> metadata = new ConcurrentHashMap<String, List<MetadataValue>>();

	protected CraftEntity(CraftServer server, Location location)
	{
		this.server = server;
		this.location = location.clone();
	}

	public abstract EntityType getType();

	public Location getLocation()
	{
		return location.clone();
	}

	public World getWorld()
	{
		return location.getWorld();
	}

	/** Moves the entity without any event, changing its world's entity list if needed. */
	public void setLocation(Location to)
	{
		CraftWorld from = (CraftWorld) location.getWorld();
		location = to.clone();
		if (from != to.getWorld() && !dead)
		{
			from.removeEntity(this);
			((CraftWorld) to.getWorld()).addEntity(this);
		}
	}

	public boolean teleport(Location to)
	{
		if (dead)
		{
			return false;
		}
		setLocation(to);
		return true;
	}

	public boolean teleport(Entity destination)
	{
		return teleport(destination.getLocation());
	}

	public int getEntityId()
	{
		return id;
	}

	public UUID getUniqueId()
	{
		return uuid;
	}

	public void remove()
	{
		dead = true;
		((CraftWorld) location.getWorld()).removeEntity(this);
	}

	public boolean isDead()
	{
		return dead;
	}

	protected void setDead(boolean dead)
	{
		this.dead = dead;
	}

	public boolean isValid()
	{
		return !dead;
	}

	public Vector getVelocity()
	{
		return velocity.clone();
	}

	public void setVelocity(Vector velocity)
	{
		this.velocity = velocity.clone();
	}

	public float getFallDistance()
	{
		return fallDistance;
	}

	public void setFallDistance(float distance)
	{
		this.fallDistance = distance;
	}

	public int getFireTicks()
	{
		return fireTicks;
	}

	public void setFireTicks(int ticks)
	{
		this.fireTicks = ticks;
	}

	public List<Entity> getNearbyEntities(double x, double y, double z)
	{
		List<Entity> result = new ArrayList<Entity>();
		Location here = location;
		for (Entity e : here.getWorld().getEntities())
		{
			if (e == this)
			{
				continue;
			}
			Location l = e.getLocation();
			if (Math.abs(l.getX() - here.getX()) <= x && Math.abs(l.getY() - here.getY()) <= y && Math.abs(l.getZ() - here.getZ()) <= z)
			{
				result.add(e);
			}
		}
		return result;
	}

	public Entity getVehicle()
	{
		// Vehicles and passengers are not modelled: this and the four methods below always report
		// none or false, unlike CraftBukkit.
		return null;
	}

	public Entity getPassenger()
	{
		return null;
	}

	public boolean isInsideVehicle()
	{
		return false;
	}

	public boolean leaveVehicle()
	{
		return false;
	}

	public boolean eject()
	{
		return false;
	}

	public Server getServer()
	{
		return server;
	}

	public void setMetadata(String key, MetadataValue value)
	{
		List<MetadataValue> values = metadata.get(key);
		if (values == null)
		{
			values = new CopyOnWriteArrayList<MetadataValue>();
			metadata.put(key, values);
		}
		for (MetadataValue v : values)
		{
			if (v.getOwningPlugin() == value.getOwningPlugin())
			{
				values.remove(v);
			}
		}
		values.add(value);
	}

	public List<MetadataValue> getMetadata(String key)
	{
		List<MetadataValue> values = metadata.get(key);
		return values == null ? new ArrayList<MetadataValue>() : new ArrayList<MetadataValue>(values);
	}

	public boolean hasMetadata(String key)
	{
		List<MetadataValue> values = metadata.get(key);
		return values != null && !values.isEmpty();
	}

	public void removeMetadata(String key, Plugin owner)
	{
		List<MetadataValue> values = metadata.get(key);
		if (values != null)
		{
			for (MetadataValue v : values)
			{
				if (v.getOwningPlugin() == owner)
				{
					values.remove(v);
				}
			}
		}
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + "{id=" + id + "}";
	}
}
