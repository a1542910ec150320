// Stand-in for Bukkit's CommandExecutor: handles a plug-in's commands.
package org.bukkit.command;

public interface CommandExecutor
{
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
