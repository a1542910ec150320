// Stand-in for Bukkit's Command: a command declared in a plugin.yml; only what SpaceBall calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class Command
{
	private final String name;
	private final Plugin plugin;
	private String description = "";
	private String usage = "";
	private List<String> aliases = new ArrayList<String>();

	public Command(String name, Plugin plugin)
	{
		this.name = name;
		this.plugin = plugin;
	}

	public String getName()
	{
		return name;
	}

	public Plugin getPlugin()
	{
		return plugin;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getUsage()
	{
		return usage;
	}

	public void setUsage(String usage)
	{
		this.usage = usage;
	}

	public List<String> getAliases()
	{
		return aliases;
	}

	public void setAliases(List<String> aliases)
	{
		this.aliases = aliases;
	}

	public boolean execute(CommandSender sender, String label, String[] args)
	{
		if (!plugin.isEnabled())
		{
			sender.sendMessage("Unknown command. Type \"help\" for help.");
			return false;
		}
		// This stub runs no permission test before onCommand, whereas Bukkit's plugin command
		// checks the command's permission first.
		boolean ok = plugin.onCommand(sender, this, label, args);
		if (!ok && usage.length() > 0)
		{
			for (String line : usage.replace("<command>", label).split("\n"))
			{
				sender.sendMessage(line);
			}
		}
		return ok;
	}
}
