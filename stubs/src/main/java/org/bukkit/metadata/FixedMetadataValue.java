// Stand-in for Bukkit's FixedMetadataValue: a fixed value owned by a plug-in.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue
{
	private final Plugin owner;
	private final Object value;

	public FixedMetadataValue(Plugin owner, Object value)
	{
		this.owner = owner;
		this.value = value;
	}

	public Object value()
	{
		return value;
	}

	public int asInt()
	{
		// Non-numeric text throws NumberFormatException here; Bukkit's conversion returns 0.
		return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
	}

	public boolean asBoolean()
	{
		return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
	}

	public String asString()
	{
		return value == null ? "" : value.toString();
	}

	public Plugin getOwningPlugin()
	{
		return owner;
	}
}
