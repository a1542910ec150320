// Stand-in for Bukkit's CommandSender: only what SpaceBall calls.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender
{
	void sendMessage(String message);

	void sendMessage(String[] messages);

	Server getServer();

	String getName();

	boolean isOp();

	void setOp(boolean value);

	boolean hasPermission(String name);

	boolean isPermissionSet(String name);
}
