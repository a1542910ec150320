// Stand-in for Minecraft's Packet55BlockBreakAnimation (NMS 1.4.7): only what SpaceBall calls.
package net.minecraft.server.v1_4_R1;

/**
 * This stub only holds values, while Minecraft's packet serializes itself.
 */
public class Packet55BlockBreakAnimation extends Packet
{
	public final int entityId;
	public final int x;
	public final int y;
	public final int z;
	public final int stage;

	public Packet55BlockBreakAnimation(int entityId, int x, int y, int z, int stage)
	{
		this.entityId = entityId;
		this.x = x;
		this.y = y;
		this.z = z;
		this.stage = stage;
	}

	@Override
	public String toString()
	{
		return "BlockBreakAnimation{" + x + "," + y + "," + z + " stage " + stage + "}";
	}
}
