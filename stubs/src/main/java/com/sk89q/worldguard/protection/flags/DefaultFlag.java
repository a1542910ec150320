// Stand-in for WorldGuard's DefaultFlag: only the PVP flag SpaceBall names.
package com.sk89q.worldguard.protection.flags;

public final class DefaultFlag
{
	public static final StateFlag PVP = new StateFlag("pvp", true);

	private DefaultFlag()
	{
	}
}
