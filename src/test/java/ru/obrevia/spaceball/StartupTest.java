package ru.obrevia.spaceball;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_4_R1.CraftPluginManager;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Start, /sb create and a restart on the same folder, through the stand-in server as the launcher runs it. */
class StartupTest
{
	@TempDir
	File folder;

	/** The game's listeners that only the finished world build registers (SpaceballRun.registerListeners). */
	static final String[] GAME_LISTENERS = {"GameLobby", "SignShowStat", "MobControl", "WeatherControl", "GameAmmo", "GameArena",
			"GameTeleportControl", "GameWeaponControl", "GameShipEvent", "GameBonus", "GameCrafting", "GameSpaceWorld", "GameGatesBlue",
			"GameGatesRed"};

	@Test
	void startCreateAndRestart() throws Exception
	{
		// ts is reassigned by the restart, so the lambdas below capture first and restarted, which
		// never change.
		new File(folder, "plugins").mkdir(); // where the launcher keeps SpaceBall.jar
		TestServer first = new TestServer(folder);
		TestServer ts = first;
		File data = new File(folder, "plugins/SpaceBall");
		ts.tick(5);
		// first start: config.yml written; no game.dat yet (/sb create refuses once it exists), no game listeners
		assertTrue(new File(data, "config.yml").isFile());
		assertFalse(new File(data, "game.dat").exists());
		// GameListenerss is not in GAME_LISTENERS, so it is checked by name here and again after
		// the creation.
		assertFalse(registered(ts, "GameListenerss"));

		CraftPlayer admin = ts.join("ADMIN", true);
		ts.server.playerCommand(admin, "/sb create");
		// Up to 6000 ticks. tickUntil sleeps 5 ms after each one, so the wait ends after about 30
		// seconds plus tick time.
		ts.tickUntil(() -> allRegistered(first), 6000, "game listeners registered after sb create");
		assertTrue(registered(ts, "GameListenerss") && registered(ts, "GameSH"));
		assertTrue(TestServer.anyContains(admin.getReceivedMessages(), "the game is ready"), admin.getReceivedMessages().toString());
		assertTrue(new File(data, "game.dat").length() > 100000L, "game.dat holds the arena backup");
		World space = Bukkit.getWorld("world_spaceworld");
		assertNotNull(space);
		assertEquals(24, space.getBlockAt(3, 0, 5).getTypeId(), "ChunkGenA sandstone");
		assertArena(ts);
		// blue base of the space world pasted at its origin (str/ab: floor under the gate)
		Location blue = location(ts, "getLobbyOrigin");
		assertEquals(space, blue.getWorld());
		// Any non-zero block id under the origin counts as the pasted floor.
		assertNotEquals(0, space.getBlockAt(blue.getBlockX(), blue.getBlockY() - 1, blue.getBlockZ()).getTypeId());

		// the lobby listener answers: a player in the blue zone is told to press the button
		Location zone = location(ts, "getCornerPad");
		// (as on a real server, the handler sees the player where the move starts: step in, then once more inside)
		ts.console("move ADMIN " + zone.getX() + " " + zone.getY() + " " + zone.getZ());
		ts.console("move ADMIN " + zone.getX() + " " + zone.getY() + " " + (zone.getZ() + 0.2));
		ts.tick(2);
		assertTrue(TestServer.anyContains(admin.getReceivedMessages(), "Blue area"), admin.getReceivedMessages().toString());

		// Read before the restart, through this server's plug-in copy, so it can be compared with
		// what the new copy reports.
		Location origin = location(ts, "getArenaOrigin");
		ts = ts.restart();
		// second start: arena read back from game.dat and pasted again into the fresh main world, listeners registered again
		TestServer restarted = ts;
		ts.tickUntil(() -> allRegistered(restarted), 6000, "game listeners registered after restart");
		// Only X and Z are compared. Y is not held to the first build.
		assertEquals(origin.getBlockX(), location(ts, "getArenaOrigin").getBlockX());
		assertEquals(origin.getBlockZ(), location(ts, "getArenaOrigin").getBlockZ());
		// Registered listeners don't prove the paste is done, so the button block is polled.
		ts.tickUntil(() -> location(restarted, "getCenterLocationA").getBlock().getTypeId() == 77, 2000, "arena pasted again");
		assertArena(ts);
		// the join handler (GameListenerss) starts GameSH's afk check
		ts.join("BOB", false);
		// afkTaskId is a public static int on GameData, and 0 means the check is not yet
		// scheduled. The join gets 40 ticks to start it.
		ts.tickUntil(() -> field(restarted, "afkTaskId") != 0, 40, "afk check started on join");
		ts.stop();
	}

	/** Start button and lobby sign of the main-world arena where the geometry getters point. */
	private static void assertArena(TestServer ts) throws Exception
	{
		assertEquals(77, location(ts, "getCenterLocationA").getBlock().getTypeId(), "start button");
		assertEquals(68, location(ts, "getCenterLocationB").getBlock().getTypeId(), "lobby wall sign");
	}

	private static boolean allRegistered(TestServer ts)
	{
		for (String name : GAME_LISTENERS) {
			if (!registered(ts, name)) {
				return false;
			}
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	private static boolean registered(TestServer ts, String name)
	{
		try {
			// Loaded through the plug-in's loader because the test's own class of the same name is
			// a different Class, and isRegistered would not match it.
			Class<? extends Listener> c = (Class<? extends Listener>) ts.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball." + name);
			return ((CraftPluginManager) ts.server.getPluginManager()).isRegistered(c);
		} catch (ClassNotFoundException e) {
			// A listener name that doesn't exist fails the test instead of reading as not
			// registered.
			throw new AssertionError(e);
		}
	}

	private static int field(TestServer ts, String name)
	{
		try {
			// A public static field, hence the null receiver. Any reflective failure becomes an
			// assertion error.
			return ts.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.GameData").getField(name).getInt(null);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** A GameData geometry getter of the plug-in copy this server runs. */
	private static Location location(TestServer ts, String getter)
	{
		try {
			return (Location) ts.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.GameData").getMethod(getter).invoke(null);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
