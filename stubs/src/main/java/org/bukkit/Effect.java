// Stand-in for Bukkit's Effect: only the effects SpaceBall names.
package org.bukkit;

public enum Effect
{
	BOW_FIRE, MOBSPAWNER_FLAMES, POTION_BREAK, SMOKE
}
