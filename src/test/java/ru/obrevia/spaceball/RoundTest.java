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
	void lobbyZonesMakeTeamsTheRoundRunsOutAndIsStored() throws Exception
	{
		TestServer s = created(folder);
		CraftPlayer bob = s.join("Bob", false), eve = s.join("Eve", false);
		s.server.playerCommand(bob, "/sb");
		s.server.playerCommand(eve, "/sb");
		java.lang.reflect.Field signsOn = data(s).getField("soundD");
		s.tickUntil(() -> { try { return signsOn.getBoolean(null); } catch (IllegalAccessException e) { throw new AssertionError(e); } }, 600, "the lobby sign is kept");
		s.tick(40);
		assertEquals("Let's go!", lines(s, "getCenterLocationB")[1], "the lobby sign before a round");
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
		assertFalse(roster.toString().contains("null place"), roster.toString());
		assertTrue(roster.toString().contains("Red: 1\n      I Recruit Eve (In battle)") && roster.toString().contains("Blue: 1\n      I Recruit Bob (In battle)"), roster.toString());

		// the round clock drains the players' food every 210 ticks; the lobby sign's clock counts a second in 20 ticks
		int food = bob.getFoodLevel(), clock = clockSeconds(s);
		s.tick(430);
		assertTrue(bob.getFoodLevel() <= food - 2, "round clock runs: " + bob.getFoodLevel());
		assertEquals(21.5, clockSeconds(s) - clock, 0.5, "the sign's clock in 430 ticks");

		// the 210 s of the round run out (the start time and the food bar the clock reads are moved on): even teams draw
		data(s).getField("startTime").setLong(null, System.currentTimeMillis() - 211000);
		bob.setFoodLevel(1);
		eve.setFoodLevel(1);
		s.tickUntil(() -> TestServer.anyContains(bob.getReceivedMessages(), "Round draw!"), 600, "the end of the round announced");
		assertTrue(TestServer.anyContains(eve.getReceivedMessages(), "Round time left!"), eve.getReceivedMessages().toString());
		s.tickUntil(() -> bob.getWorld().getName().equals("world") && eve.getWorld().getName().equals("world"), 600, "players back in the lobby");
		s.tick(100);
		// the round is stored in game.dat: read back after a restart
		s = s.restart();
		s.tick(200);
		for (String name: new String[] { "Bob", "Eve" }) {
			String stat = stat(s, name);
			assertTrue(stat.contains("Player: " + name) && stat.contains("Battles: 1 /") && stat.contains("Died: 1 /"), stat);
		}
		s.stop();
	}

	@Test
	void theTeamWithPlayersLeftWinsAndIsPaid() throws Exception
	{
		TestServer s = created(folder);
		CraftPlayer bob = s.join("Bob", false), eve = s.join("Eve", false);
		start(s, bob, eve);
		eve.setHealth(1);
		s.console("hit Bob Eve hand");
		s.tick(70);
		assertTrue(TestServer.anyContains(eve.getReceivedMessages(), "You're out of the round!"), eve.getReceivedMessages().toString());
		s.tickUntil(() -> TestServer.anyContains(bob.getReceivedMessages(), "Winner team: Blue!"), 600, "blue announced the winner");
		s.tickUntil(() -> bob.getWorld().getName().equals("world") && eve.getWorld().getName().equals("world"), 600, "players back in the lobby");
		s.tick(100);
		// the winner's kill points, money and the round are in the records (game.dat: see the first test)
		String bobStat = stat(s, "Bob"), eveStat = stat(s, "Eve");
		assertTrue(bobStat.matches("(?s).*Battles: 1 / Ships: 0 / Money: [1-9][0-9]*\\.00\\$.*Frags: 1 / Died: 0.*"), bobStat);
		assertTrue(bobStat.matches("(?s).*Score for the last round: [1-9][0-9]*.*"), bobStat);
		assertTrue(eveStat.contains("Money: 0.00$") && eveStat.contains("Frags: 0 / Died: 1"), eveStat);
		s.stop();
	}

	@Test
	void anAdminsBreakCancelsTheRound() throws Exception
	{
		TestServer s = created(folder);
		CraftPlayer bob = s.join("Bob", false), eve = s.join("Eve", false);
		start(s, bob, eve);
		s.console("as ADMIN sb break");
		s.tickUntil(() -> TestServer.anyContains(s.consoleMessages(), "Round 1. Canceled."), 600, "the round cancelled");
		s.tickUntil(() -> bob.getWorld().getName().equals("world") && eve.getWorld().getName().equals("world"), 600, "players back in the lobby");
		s.stop();
	}

	@Test
	void aDestroyedShipEndsTheRoundAndTheLobbySignTimerStops() throws Exception
	{
		TestServer s = created(folder);
		CraftPlayer bob = s.join("Bob", false), eve = s.join("Eve", false), al = s.join("Al", false), cy = s.join("Cy", false);
		for (CraftPlayer p : new CraftPlayer[] { eve, al, cy, bob }) {
			s.server.playerCommand(p, "/sb");
		}
		s.console("sb balance");
		s.tick(40);
		// Eve alone in the red zone, the others in the blue
		lineUp(s, location(s, "getCenterLocationA"), location(s, "getSpawnEleven"), location(s, "getCornerPad"), eve, al, cy, bob);
		s.tickUntil(() -> TestServer.anyContains(eve.getReceivedMessages(), "The game is started!"), 900, "the round started");
		// Eve takes two blue players out before the ship: two frags for the round
		for (CraftPlayer p : new CraftPlayer[] { al, cy }) {
			p.setHealth(1);
			s.console("hit Eve " + p.getName() + " hand");
			s.tick(70);
		}
		for (String target : new String[] { "getRedTargetLocation", "getBlueTargetLocation" }) {
			Location at = location(s, target);
			for (int i = 0; i < 11; i++) {
				s.console("shoot Eve " + (target.startsWith("getRed") ? "fireball " : "snowball ") + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ());
				s.tick(1);
			}
		}
		s.tickUntil(() -> TestServer.anyContains(bob.getReceivedMessages(), "Winner team: Red!"), 1500, "red announced the winner");
		java.lang.reflect.Field timer = s.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.GameLobby").getDeclaredField("signTimerRunning");
		timer.setAccessible(true);
		s.tickUntil(() -> { try { return !timer.getBoolean(null); } catch (IllegalAccessException e) { throw new AssertionError(e); } }, 600, "the round's end stops the lobby sign's timer");
		s.tickUntil(() -> bob.getWorld().getName().equals("world") && eve.getWorld().getName().equals("world"), 600, "players back in the lobby");
		s.tick(100);
		// Eve's ship, not her frags, goes with her to the blue team at the next round's end
		start(s, eve, bob);
		s.tickUntil(() -> bob.getWorld().getName().equals("world_spaceworld") && eve.getWorld().getName().equals("world_spaceworld"), 600, "players taken to the space arena");
		s.tick(200);
		data(s).getField("startTime").setLong(null, System.currentTimeMillis() - 211000);
		bob.setFoodLevel(1);
		eve.setFoodLevel(1);
		s.tickUntil(() -> bob.getWorld().getName().equals("world") && eve.getWorld().getName().equals("world"), 1200, "players back in the lobby");
		s.tick(100);
		String eveStat = stat(s, "Eve");
		assertTrue(eveStat.contains("Ships: 1 /"), eveStat);
		s.stop();
	}

	@Test
	void aBannedPlayerCannotJoinAndBalanceEvensTheTeamsWhenOn() throws Exception
	{
		TestServer s = created(folder);
		CraftPlayer ann = s.join("Ann", false), bob = s.join("Bob", false), eve = s.join("Eve", false), max = s.join("Max", false);
		CraftPlayer[] all = { ann, bob, eve, max };
		for (CraftPlayer p : all) {
			s.server.playerCommand(p, "/sb");
		}
		s.tick(40);
		Location blue = location(s, "getCornerPad"), red = location(s, "getSpawnEleven"), button = location(s, "getCenterLocationA");

		// a banned player in a team zone is pushed back from the button
		s.console("sb reg Bob blue");
		s.console("sb ban Bob");
		s.tick(5);
		walk(s, "Bob", blue);
		assertTrue(TestServer.anyContains(bob.getReceivedMessages(), "You're in the Blue area!"), bob.getReceivedMessages().toString());
		click(s, "Bob", button);
		assertFalse(TestServer.anyContains(bob.getReceivedMessages(), "You are ready!"), bob.getReceivedMessages().toString());
		assertEquals(0, data(s).getMethod("ghostCount").invoke(null));
		s.console("sb unban Bob");
		s.tick(105);

		// balance off: one blue against three red play as they are; the red team wins when the blue one is out
		s.console("sb balance");
		s.tick(3);
		assertTrue(TestServer.anyContains(s.consoleMessages(), "Autobalance is disabled!"));
		lineUp(s, button, blue, red, all);
		s.tickUntil(() -> java.util.Arrays.stream(all).allMatch(p -> p.getWorld().getName().equals("world_spaceworld")), 900, "players taken to the space arena");
		assertEquals(1, data(s).getMethod("inGameBlueCount").invoke(null));
		assertEquals(3, data(s).getMethod("inGameRedCount").invoke(null));
		s.tick(40);
		ann.setHealth(1);
		s.console("hit Eve Ann hand");
		s.tick(70);
		s.tickUntil(() -> TestServer.anyContains(eve.getReceivedMessages(), "Winner team: Red!"), 600, "red announced the winner");
		s.tickUntil(() -> java.util.Arrays.stream(all).allMatch(p -> p.getWorld().getName().equals("world")), 600, "players back in the lobby");
		s.tick(100);

		// balance on: the next start moves one of the three red players to blue
		s.console("sb balance");
		s.tick(3);
		assertTrue(TestServer.anyContains(s.consoleMessages(), "Autobalance is enabled!"));
		lineUp(s, button, blue, red, all);
		s.tickUntil(() -> java.util.Arrays.stream(all).allMatch(p -> p.getWorld().getName().equals("world_spaceworld")), 900, "players taken to the space arena");
		assertEquals(2, data(s).getMethod("inGameBlueCount").invoke(null));
		assertEquals(2, data(s).getMethod("inGameRedCount").invoke(null));
		assertEquals(1, java.util.Arrays.stream(all).filter(p -> TestServer.anyContains(p.getReceivedMessages(), "You were moved for Blue!")).count());
		s.stop();
	}

	/** The first player to the blue zone, the others to the red, all press the button. */
	static void lineUp(TestServer s, Location button, Location blue, Location red, CraftPlayer... players)
	{
		walk(s, players[0].getName(), blue);
		for (int i = 1; i < players.length; i++) {
			walk(s, players[i].getName(), red);
		}
		for (CraftPlayer p : players) {
			click(s, p.getName(), button);
		}
	}

	/** Takes one player through the blue zone and one through the red into a started round. */
	static void start(TestServer s, CraftPlayer blue, CraftPlayer red) throws Exception
	{
		s.server.playerCommand(blue, "/sb");
		s.server.playerCommand(red, "/sb");
		s.tick(40);
		walk(s, blue.getName(), location(s, "getCornerPad"));
		walk(s, red.getName(), location(s, "getSpawnEleven"));
		click(s, blue.getName(), location(s, "getCenterLocationA"));
		click(s, red.getName(), location(s, "getCenterLocationA"));
		s.tickUntil(() -> TestServer.anyContains(red.getReceivedMessages(), "The game is started!"), 900, "the round started");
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

	/** The console's `sb stat NAME` card. */
	static String stat(TestServer s, String name) throws Exception
	{
		int from = s.consoleMessages().size();
		s.console("sb stat " + name);
		s.tick(25);
		Thread.sleep(150);
		return String.join("\n", s.consoleMessages().subList(from, s.consoleMessages().size()));
	}

	/** The lines, without colours, of the sign at a GameData geometry getter's place. */
	static String[] lines(TestServer s, String getter) throws Exception
	{
		return TestServer.plain(java.util.Arrays.asList(((org.bukkit.block.Sign) location(s, getter).getBlock().getState()).getLines())).toArray(new String[0]);
	}

	/** The lobby sign's round clock (hh:mm:ss) in seconds. */
	static int clockSeconds(TestServer s) throws Exception
	{
		String[] t = lines(s, "getCenterLocationB")[2].split(":");
		return Integer.parseInt(t[0]) * 3600 + Integer.parseInt(t[1]) * 60 + Integer.parseInt(t[2]);
	}

	/** GameData of the plug-in copy this server runs. */
	static Class<?> data(TestServer s) throws Exception
	{
		return s.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.GameData");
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
