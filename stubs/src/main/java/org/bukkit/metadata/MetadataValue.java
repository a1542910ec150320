// Stand-in for Bukkit's MetadataValue: only what SpaceBall calls.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue
{
	Object value();

	int asInt();

	boolean asBoolean();

	String asString();

	Plugin getOwningPlugin();
}
