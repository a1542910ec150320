// Stand-in for Bukkit's MapCanvas: the 128x128 picture a renderer draws on; only what SpaceBall calls.
package org.bukkit.map;

import java.awt.Image;

public interface MapCanvas
{
	MapView getMapView();

	void drawImage(int x, int y, Image image);
}
