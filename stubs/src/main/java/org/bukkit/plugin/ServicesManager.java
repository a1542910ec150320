// Stand-in for Bukkit's ServicesManager: SpaceBall only declares a field of this type.
package org.bukkit.plugin;

public interface ServicesManager
{
	<T> T load(Class<T> service);
}
