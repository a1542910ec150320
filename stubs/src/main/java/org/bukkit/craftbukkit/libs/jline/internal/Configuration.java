// Stand-in for the jline Configuration bundled in CraftBukkit: settings read from system properties; only what SpaceBall calls.
package org.bukkit.craftbukkit.libs.jline.internal;

import java.util.Properties;

public final class Configuration
{
	private Configuration()
	{
	}

	public static Properties getConfig()
	{
		return System.getProperties();
	}

	public static String getString(String name)
	{
		return getConfig().getProperty(name);
	}

	public static boolean getBoolean(String name)
	{
		return getBoolean(name, false);
	}

	public static boolean getBoolean(String name, boolean defaultValue)
	{
		String value = getString(name);
		// Unlike jline, "on" and "1" give false here.
		return value == null ? defaultValue : value.length() == 0 || Boolean.parseBoolean(value);
	}
}
