// Stand-in for Minecraft's Material (NMS 1.4.7): only what SpaceBall calls.
package net.minecraft.server.v1_4_R1;

public class Material
{
	public static final Material AIR = new Material("air");
	public static final Material STONE = new Material("stone");
	public static final Material WATER = new Material("water");
	public static final Material LAVA = new Material("lava");

	private final String name;

	private Material(String name)
	{
		this.name = name;
	}

	/** The material of a block id (stand-in: air, water, lava, or stone for every other block). */
	public static Material forBlock(int id)
	{
		switch (id)
		{
			case 0:
				return AIR;
			case 8:
			case 9:
				return WATER;
			case 10:
			case 11:
				return LAVA;
			default:
				return STONE;
		}
	}

	public boolean isLiquid()
	{
		return this == WATER || this == LAVA;
	}

	public boolean isBuildable()
	{
		return this != AIR && !isLiquid();
	}

	@Override
	public String toString()
	{
		return name;
	}
}
