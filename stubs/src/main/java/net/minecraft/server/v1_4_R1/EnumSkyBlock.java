// Stand-in for Minecraft's EnumSkyBlock (NMS 1.4.7): the two kinds of light; only what SpaceBall calls.
package net.minecraft.server.v1_4_R1;

public enum EnumSkyBlock
{
	SKY, BLOCK
}
