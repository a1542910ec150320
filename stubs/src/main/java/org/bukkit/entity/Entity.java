// Stand-in for Bukkit's Entity: only what SpaceBall calls.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.metadata.Metadatable;
import org.bukkit.util.Vector;

public interface Entity extends Metadatable
{
	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	boolean teleport(Entity destination);

	int getEntityId();

	UUID getUniqueId();

	EntityType getType();

	void remove();

	boolean isDead();

	boolean isValid();

	Vector getVelocity();

	void setVelocity(Vector velocity);

	float getFallDistance();

	void setFallDistance(float distance);

	int getFireTicks();

	void setFireTicks(int ticks);

	List<Entity> getNearbyEntities(double x, double y, double z);

	Entity getVehicle();

	Entity getPassenger();

	boolean isInsideVehicle();

	boolean leaveVehicle();

	boolean eject();

	Server getServer();
}
