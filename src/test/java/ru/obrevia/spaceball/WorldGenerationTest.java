/*
 * Builds a server rooted at a temporary folder, creates the world named space through WorldUtils,
 * and checks that Bukkit finds it, that its folder exists, and that one column holds only
 * sandstone and air.
 */
package ru.obrevia.spaceball;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_4_R1.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.obrevia.spaceball.utils.WorldUtils;

class WorldGenerationTest
{
	@TempDir
	File folder;

	@Test
	void spaceWorldGetsChunkGenASandstoneTerrain()
	{
		new CraftServer(folder);
		new WorldUtils("space").createWorld("space");
		World world = Bukkit.getWorld("space");
		assertNotNull(world);
		assertTrue(new File(folder, "space").isDirectory());
		int sandstone = 0;
		// Each height from 0 to 127 must be sandstone or air, and the message names the material
		// and height that failed.
		for (int y = 0; y < 128; y++) {
			Material type = world.getBlockAt(3, y, 5).getType();
			assertTrue(type == Material.SANDSTONE || type == Material.AIR, type + " at y " + y);
			if (type == Material.SANDSTONE) {
				sandstone++;
			}
		}
		assertTrue(sandstone > 40, "sandstone column " + sandstone);
		assertEquals(Material.SANDSTONE, world.getBlockAt(3, 0, 5).getType());
	}
}
