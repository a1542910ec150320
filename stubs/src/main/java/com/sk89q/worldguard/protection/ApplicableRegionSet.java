// Stand-in for WorldGuard's ApplicableRegionSet: the (empty) regions at a point, so every flag keeps its default.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.flags.StateFlag;

public class ApplicableRegionSet
{
	public boolean allows(StateFlag flag)
	{
		return flag.getDefault();
	}

	public int size()
	{
		return 0;
	}
}
