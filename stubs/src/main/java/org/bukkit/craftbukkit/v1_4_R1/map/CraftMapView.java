// Stand-in for CraftBukkit's CraftMapView: a map id, its world, centre and renderers (never drawn: there are no clients).
package org.bukkit.craftbukkit.v1_4_R1.map;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.World;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

public class CraftMapView implements MapView
{
	private final short id;
	private volatile World world;
	private volatile int centerX;
	private volatile int centerZ;
	private final List<MapRenderer> renderers = new CopyOnWriteArrayList<MapRenderer>();

	/**
	 * A new view starts here with no renderers, whereas CraftBukkit's view adds its own world
	 * renderer when it is created.
	 */
	public CraftMapView(short id, World world)
	{
		this.id = id;
		this.world = world;
	}

	public short getId()
	{
		return id;
	}

	public World getWorld()
	{
		return world;
	}

	public void setWorld(World world)
	{
		this.world = world;
	}

	public int getCenterX()
	{
		return centerX;
	}

	public int getCenterZ()
	{
		return centerZ;
	}

	public void setCenterX(int x)
	{
		this.centerX = x;
	}

	public void setCenterZ(int z)
	{
		this.centerZ = z;
	}

	/** A copy of the renderer list. */
	public List<MapRenderer> getRenderers()
	{
		return new ArrayList<MapRenderer>(renderers);
	}

	public void addRenderer(MapRenderer renderer)
	{
		if (!renderers.contains(renderer))
		{
			renderers.add(renderer);
			renderer.initialize(this);
		}
	}

	public boolean removeRenderer(MapRenderer renderer)
	{
		return renderers.remove(renderer);
	}
}
