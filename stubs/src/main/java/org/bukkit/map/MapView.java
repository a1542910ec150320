// Stand-in for Bukkit's MapView: a map id with its renderers; only what SpaceBall calls.
package org.bukkit.map;

import java.util.List;

import org.bukkit.World;

public interface MapView
{
	short getId();

	World getWorld();

	void setWorld(World world);

	int getCenterX();

	int getCenterZ();

	void setCenterX(int x);

	void setCenterZ(int z);

	List<MapRenderer> getRenderers();

	void addRenderer(MapRenderer renderer);

	boolean removeRenderer(MapRenderer renderer);
}
