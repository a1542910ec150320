/*
 * Builds an arena with RoundTest.created, gets its spots through RoundTest.location, and checks
 * nine static predicates of the plugin's Locations class on one player by reflection. assertZones
 * places the player and lets two ticks pass. It then requires each predicate to be true exactly
 * when its name is among those passed in.
 */
package ru.obrevia.spaceball;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Method;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** After /sb create, a player moved to each spot of the arena and the space world is in the zones Locations names for it, and in no other. */
class ZonesTest
{
	@TempDir
	File folder;

	@Test
	void eachSpotIsInItsZones() throws Exception
	{
		TestServer s = RoundTest.created(folder);
		CraftPlayer pat = s.join("Pat", false);
		Class<?> locations = s.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.utils.Locations");
		String[] zones = {"isPlayerInZone1", "isPlayerInZone2", "isPlayerInZone4", "isPlayerInZone5", "isPlayerInZone6", "isPlayerInZone7", "isPlayerInZone10", "isPlayerInZone11", "isInWaitingZone"};
		Location hall = RoundTest.location(s, "getArenaCenter"), blue = RoundTest.location(s, "getCornerPad"), red = RoundTest.location(s, "getSpawnEleven");
		Location blueBase = RoundTest.location(s, "getLobbyOrigin"), redBase = RoundTest.location(s, "getArenaOrigin2");
		// The space world is taken from the world of the lobby origin.
		World space = blueBase.getWorld();
		assertZones(s, locations, zones, pat, hall, "isPlayerInZone1", "isPlayerInZone2");
		assertZones(s, locations, zones, pat, blue, "isPlayerInZone1", "isPlayerInZone2", "isPlayerInZone4", "isInWaitingZone");
		assertZones(s, locations, zones, pat, red, "isPlayerInZone1", "isPlayerInZone2", "isPlayerInZone5", "isInWaitingZone");
		// Sixty blocks past the hall on x and z is in no zone, so every predicate must be false.
		assertZones(s, locations, zones, pat, hall.clone().add(60, 0, 60));
		// One block above each base, zones 10 and 11 hold together with that base's own zone.
		assertZones(s, locations, zones, pat, blueBase.clone().add(0, 1, 0), "isPlayerInZone6", "isPlayerInZone10", "isPlayerInZone11");
		assertZones(s, locations, zones, pat, redBase.clone().add(0, 1, 0), "isPlayerInZone7", "isPlayerInZone10", "isPlayerInZone11");
		// The point (200,200,0) in the space world must be in zone 10 only.
		assertZones(s, locations, zones, pat, new Location(space, 200, 200, 0), "isPlayerInZone10");
		s.stop();
	}

	private static void assertZones(TestServer s, Class<?> locations, String[] zones, CraftPlayer p, Location at, String... in) throws Exception
	{
		p.setLocation(at); // placed there, past the game's own teleport rules
		s.tick(2);
		for (String zone : zones) {
			Method test = locations.getMethod(zone, Player.class);
			// Each predicate is looked up as a public method taking a Player and called with a
			// null target, so it must be static.
			assertEquals(java.util.Arrays.asList(in).contains(zone), test.invoke(null, p), zone + " at " + at);
		}
	}
}
