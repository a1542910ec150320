// Stand-in for Bukkit's PlayerTeleportEvent: only what SpaceBall calls.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerMoveEvent
{
	private final TeleportCause cause;

	public PlayerTeleportEvent(Player player, Location from, Location to, TeleportCause cause)
	{
		super(player, from, to);
		this.cause = cause;
	}

	public TeleportCause getCause()
	{
		return cause;
	}

	public enum TeleportCause
	{
		ENDER_PEARL, COMMAND, PLUGIN, NETHER_PORTAL, END_PORTAL, UNKNOWN
	}
}
