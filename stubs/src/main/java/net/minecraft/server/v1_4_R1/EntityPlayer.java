// Stand-in for Minecraft's EntityPlayer (NMS 1.4.7): only the chunk resend queue SpaceBall calls.
package net.minecraft.server.v1_4_R1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EntityPlayer
{
	/** Chunks queued to be sent again to the client (the stand-in keeps them only). */
	public final List<ChunkCoordIntPair> chunkCoordIntPairQueue = new CopyOnWriteArrayList<ChunkCoordIntPair>();
}
