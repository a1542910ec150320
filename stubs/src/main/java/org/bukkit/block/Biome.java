// Stand-in for Bukkit's Biome: only the biomes SpaceBall names.
package org.bukkit.block;

public enum Biome
{
	PLAINS, DESERT, EXTREME_HILLS, FOREST, JUNGLE, SKY
}
