// Stand-in for Minecraft's Block (NMS 1.4.7): only the light tables SpaceBall reads.
package net.minecraft.server.v1_4_R1;

import java.util.Arrays;

public class Block
{
	/** How much light each block id lets through less (255 opaque, 0 clear). */
	public static final int[] lightBlock = new int[4096];
	/** The light each block id gives off (0..15). */
	public static final int[] lightEmission = new int[4096];

	static
	{
		Arrays.fill(lightBlock, 0, 256, 255);
		for (int id : new int[] {0, 6, 20, 26, 27, 28, 31, 32, 37, 38, 39, 40, 50, 51, 55, 59, 63, 64, 65, 66, 68, 69, 70, 71, 72, 75, 76, 77, 78, 83, 85, 90, 92, 93, 94, 96, 101, 102, 104, 105, 106, 107, 111, 113, 115, 117, 118, 122, 127, 131, 132, 139, 140, 141, 142, 143, 144, 145})
		{
			lightBlock[id] = 0;
		}
		lightBlock[8] = 3;
		lightBlock[9] = 3;
		lightBlock[79] = 3;
		lightBlock[18] = 1;
		lightBlock[30] = 1;
		lightEmission[10] = 15;
		lightEmission[11] = 15;
		lightEmission[39] = 1;
		lightEmission[50] = 14;
		lightEmission[51] = 15;
		lightEmission[62] = 13;
		lightEmission[74] = 9;
		lightEmission[76] = 7;
		lightEmission[89] = 15;
		lightEmission[90] = 11;
		lightEmission[91] = 15;
		lightEmission[94] = 9;
		lightEmission[117] = 1;
		lightEmission[119] = 15;
		lightEmission[122] = 1;
		lightEmission[124] = 15;
		lightEmission[130] = 7;
		lightEmission[138] = 15;
	}
}
