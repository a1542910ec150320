// Stand-in for WorldGuard's RegionManager: a world with no regions; only what SpaceBall calls.
package com.sk89q.worldguard.protection.managers;

import org.bukkit.Location;

import com.sk89q.worldguard.protection.ApplicableRegionSet;

public class RegionManager
{
	public ApplicableRegionSet getApplicableRegions(Location location)
	{
		return new ApplicableRegionSet();
	}

	public int size()
	{
		return 0;
	}
}
