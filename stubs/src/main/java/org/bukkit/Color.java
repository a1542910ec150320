// Stand-in for Bukkit's Color: an RGB value; only what SpaceBall calls.
package org.bukkit;

public final class Color
{
	public static final Color WHITE = new Color(0xFFFFFF);
	public static final Color RED = new Color(0xFF0000);
	public static final Color BLUE = new Color(0x0000FF);

	private final int rgb;

	private Color(int rgb)
	{
		this.rgb = rgb;
	}

	public static Color fromRGB(int rgb)
	{
		// This stub drops bits above 24, whereas Bukkit throws IllegalArgumentException for them.
		return new Color(rgb & 0xFFFFFF);
	}

	public int asRGB()
	{
		return rgb;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof Color && ((Color) o).rgb == rgb;
	}

	@Override
	public int hashCode()
	{
		return rgb;
	}

	@Override
	public String toString()
	{
		return "Color:" + Integer.toHexString(rgb);
	}
}
