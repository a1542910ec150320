// Stand-in for Bukkit's Permission: a named permission with a default for ops and others.
package org.bukkit.permissions;

public class Permission
{
	private final String name;
	private final String description;
	private final PermissionDefault defaultValue;

	public Permission(String name)
	{
		this(name, null, PermissionDefault.OP);
	}

	public Permission(String name, String description)
	{
		this(name, description, PermissionDefault.OP);
	}

	public Permission(String name, PermissionDefault defaultValue)
	{
		this(name, null, defaultValue);
	}

	public Permission(String name, String description, PermissionDefault defaultValue)
	{
		// A null description or default stays null here; Bukkit stores an empty string and OP.
		this.name = name;
		this.description = description;
		this.defaultValue = defaultValue;
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public PermissionDefault getDefault()
	{
		return defaultValue;
	}
}
