package ru.obrevia.spaceball;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import org.bukkit.craftbukkit.v1_4_R1.CraftPluginManager;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.bukkit.event.Listener;

/** The lobby and a round, played by stand-in players on a created arena. */
class RoundTest
{
	@TempDir
	File folder;

	@Test
	void lobbyZonesMakeTeamsAndTheRoundStarts() throws Exception
	{
		TestServer s = created(folder);
		CraftPlayer bob = s.join("Bob", false), eve = s.join("Eve", false);
		s.server.playerCommand(bob, "/sb");
		s.server.playerCommand(eve, "/sb");
		s.tick(40);
		Location blue = location(s, "getCornerPad"), red = location(s, "getSpawnEleven"), button = location(s, "getCenterLocationA");
		walk(s, "Bob", blue);
		walk(s, "Eve", red);
		assertTrue(TestServer.anyContains(bob.getReceivedMessages(), "You're in the Blue area! Press a button to join!"), bob.getReceivedMessages().toString());
		assertTrue(TestServer.anyContains(eve.getReceivedMessages(), "You're in the Red area! Press a button to join!"), eve.getReceivedMessages().toString());

		click(s, "Bob", button);
		assertTrue(TestServer.anyContains(bob.getReceivedMessages(), "You are ready! Blue: 1 / Red: 0 / 1"), bob.getReceivedMessages().toString());
		assertTrue(TestServer.anyContains(eve.getReceivedMessages(), "Bob ready! Blue: 1 / Red: 0 / 1"), eve.getReceivedMessages().toString());
		// leaving the zone leaves the team; the button answers each player once in 100 ticks
		walk(s, "Bob", location(s, "getArenaOrigin").add(0.5, 0, 1.5));
		assertTrue(TestServer.anyContains(bob.getReceivedMessages(), "You left the team!"), bob.getReceivedMessages().toString());
		walk(s, "Bob", blue);
		s.tick(105);
		click(s, "Bob", button);
		click(s, "Eve", button);
		assertTrue(TestServer.anyContains(eve.getReceivedMessages(), "You are ready! Red: 1 / Blue: 1 / 2"), eve.getReceivedMessages().toString());

		s.tickUntil(() -> bob.getWorld().getName().equals("world_spaceworld") && eve.getWorld().getName().equals("world_spaceworld"), 600, "players taken to the space arena");
		assertTrue(TestServer.anyContains(bob.getReceivedMessages(), "Teams are ready!"));
		assertTrue(TestServer.anyContains(bob.getReceivedMessages(), "Start in 1 seconds"));
		assertTrue(bob.getLocation().distance(location(s, "getLobbyOrigin")) < 20, "blue at the blue base: " + bob.getLocation());
		assertTrue(eve.getLocation().distance(location(s, "getArenaOrigin2")) < 20, "red at the red base: " + eve.getLocation());
		s.tickUntil(() -> java.util.Arrays.stream(bob.getInventory().getContents()).anyMatch(i -> i != null && i.getTypeId() != 0), 200, "the kit is given");
		s.tickUntil(() -> TestServer.anyContains(eve.getReceivedMessages(), "The game is started!"), 300, "start roster sent");
		List<String> roster = TestServer.plain(eve.getReceivedMessages());
		assertTrue(roster.toString().contains("Red: 1\n      Eve (In battle)") && roster.toString().contains("Blue: 1\n      Bob (In battle)"), roster.toString());

		// the round clock drains the players' food every 210 ticks
		int food = bob.getFoodLevel();
		s.tick(430);
		assertTrue(bob.getFoodLevel() <= food - 2, "round clock runs: " + bob.getFoodLevel());
		s.stop();
	}

	static void walk(TestServer s, String name, Location to)
	{
		// the handler sees the player where the move starts: step in, then once more inside
		s.console("move " + name + " " + to.getX() + " " + to.getY() + " " + to.getZ());
		s.console("move " + name + " " + to.getX() + " " + to.getY() + " " + (to.getZ() + 0.2));
		s.tick(3);
	}

	static void click(TestServer s, String name, Location block)
	{
		s.console("click " + name + " " + block.getBlockX() + " " + block.getBlockY() + " " + block.getBlockZ());
		s.tick(3);
	}

	/** A GameData geometry getter of the plug-in copy this server runs. */
	static Location location(TestServer s, String getter) throws Exception
	{
		return (Location) s.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.GameData").getMethod(getter).invoke(null);
	}

	/** A started server on the folder with the arena created (by an op) and the game's listeners registered. */
	@SuppressWarnings("unchecked")
	static TestServer created(File folder) throws Exception
	{
		TestServer s = CommandsLanguageColourTest.start(folder);
		CraftPlayer admin = s.join("ADMIN", true);
		admin.teleport(admin.getLocation().add(40, 0, 40));
		s.server.playerCommand(admin, "/sb create");
		Class<? extends Listener> lobby = (Class<? extends Listener>) s.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.GameLobby");
		java.lang.reflect.Field allowJoin = s.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.GameData").getField("allowJoin");
		s.tickUntil(() -> ((CraftPluginManager) s.server.getPluginManager()).isRegistered(lobby), 6000, "game listeners registered");
		s.tickUntil(() -> TestServer.plain(admin.getReceivedMessages()).stream().filter(m -> m.contains("the game is ready!")).count() >= 2, 6000, "space world built");
		s.tick(600);
		s.tickUntil(() -> { try { return allowJoin.getBoolean(null); } catch (Exception e) { throw new AssertionError(e); } }, 6000, "the lobby lets players join");
		s.tick(5);
		return s;
	}
}
