// Stand-in for CraftBukkit's console sender: prints what it is sent as "[CONSOLE] message" and keeps it for tests.
package org.bukkit.craftbukkit.v1_4_R1;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;

public class CraftConsoleCommandSender implements ConsoleCommandSender
{
	private final CraftServer server;
	private final List<String> received = new ArrayList<String>();

	public CraftConsoleCommandSender(CraftServer server)
	{
		this.server = server;
	}

	public void sendMessage(String message)
	{
		synchronized (received)
		{
			received.add(message);
		}
		System.out.println("[CONSOLE] " + message);
	}

	public void sendMessage(String[] messages)
	{
		for (String m : messages)
		{
			sendMessage(m);
		}
	}

	/** Every message the console was sent, oldest first. */
	public List<String> getReceivedMessages()
	{
		synchronized (received)
		{
			return new ArrayList<String>(received);
		}
	}

	public void clearReceivedMessages()
	{
		synchronized (received)
		{
			received.clear();
		}
	}

	public Server getServer()
	{
		return server;
	}

	public String getName()
	{
		return "CONSOLE";
	}

	public boolean isOp()
	{
		return true;
	}

	public void setOp(boolean value)
	{
		throw new UnsupportedOperationException("Cannot change operator status of server console");
	}

	/**
	 * Any name gives true here, whereas Bukkit's console is refused a permission whose default is
	 * false or not-op.
	 */
	public boolean hasPermission(String name)
	{
		return true;
	}

	public boolean isPermissionSet(String name)
	{
		return true;
	}
}
