// Stand-in for Minecraft's Packet (NMS 1.4.7): only what SpaceBall calls.
package net.minecraft.server.v1_4_R1;

public abstract class Packet
{
}
