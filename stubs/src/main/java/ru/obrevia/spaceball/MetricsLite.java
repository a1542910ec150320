// Stand-in for MCStats' MetricsLite client: sends nothing; only what SpaceBall calls.
package ru.obrevia.spaceball;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class MetricsLite
{
	private final Plugin plugin;

	public MetricsLite(Plugin plugin) throws IOException
	{
		if (plugin == null)
		{
			throw new IllegalArgumentException("Plugin cannot be null");
		}
		this.plugin = plugin;
	}

	public boolean start()
	{
		return plugin != null;
	}
}
