// Stand-in for Bukkit's PlayerRespawnEvent: only what SpaceBall calls.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent
{
	private Location respawnLocation;

	public PlayerRespawnEvent(Player player, Location respawnLocation)
	{
		super(player);
		this.respawnLocation = respawnLocation;
	}

	public Location getRespawnLocation()
	{
		return respawnLocation;
	}

	public void setRespawnLocation(Location respawnLocation)
	{
		// This stub has no checks, while Bukkit rejects a null location or world.
		this.respawnLocation = respawnLocation;
	}
}
