// Stand-in for Minecraft's PlayerList (ServerConfigurationManager) (NMS 1.4.7): only what SpaceBall calls.
package net.minecraft.server.v1_4_R1;

import org.bukkit.craftbukkit.v1_4_R1.CraftServer;
import org.bukkit.craftbukkit.v1_4_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PlayerList
{
	private final CraftServer server;

	public PlayerList(CraftServer server)
	{
		this.server = server;
	}

	/** Hands the packet to every player of that dimension within the radius (the stand-in records it on the player). */
	public void sendPacketNearby(double x, double y, double z, double radius, int dimension, Packet packet)
	{
		for (Player p : server.getOnlinePlayers())
		{
			if (((CraftWorld) p.getWorld()).getHandle().dimension != dimension)
			{
				continue;
			}
			double dx = p.getLocation().getX() - x;
			double dy = p.getLocation().getY() - y;
			double dz = p.getLocation().getZ() - z;
			if (dx * dx + dy * dy + dz * dz < radius * radius)
			{
				((CraftPlayer) p).sendPacket(packet);
			}
		}
	}
}
