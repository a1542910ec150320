// Stand-in for WorldGuard's StateFlag: an allow/deny flag with its default.
package com.sk89q.worldguard.protection.flags;

public class StateFlag
{
	private final String name;
	private final boolean def;

	public StateFlag(String name, boolean def)
	{
		this.name = name;
		this.def = def;
	}

	public String getName()
	{
		return name;
	}

	public boolean getDefault()
	{
		return def;
	}
}
