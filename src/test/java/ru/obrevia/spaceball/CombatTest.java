package ru.obrevia.spaceball;

import static org.junit.jupiter.api.Assertions.*;
import static ru.obrevia.spaceball.CommandsLanguageColourTest.*;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The game in the space world: the shop buttons and weapons, hits between players, the ships and the gates. */
class CombatTest
{
	/**
	 * The server and players are shared by every test in the class, so a test that takes a player
	 * out or ends the round changes what the others see.
	 */
	@TempDir
	static File folder;
	static TestServer s;
	static CraftPlayer admin, blue, mate, red, rex;

	@BeforeAll
	static void createArenaAndTeams() throws Exception
	{
		s = CommandsLanguageColourTest.start(folder);
		admin = s.join("Ada", true);
		blue = s.join("Bob", false);
		mate = s.join("Tom", false);
		red = s.join("Rita", false);
		rex = s.join("Rex", false);
		// Moves the admin 40 blocks away in x and z, so the arena is created there rather than at
		// spawn.
		admin.teleport(admin.getLocation().add(40, 0, 40));
		s.server.playerCommand(admin, "/sb create");
		// Create builds the arena over many ticks; this waits up to 150 × 20 ticks for effectA.
		for (int i = 0; i < 150 && !(Boolean) field("GameData", "effectA"); i++) {
			s.tick(20);
		}
		assertTrue((Boolean) field("GameData", "effectA"), "the arena is ready");
		// Waits up to 300 × 20 more ticks for the run's listeners, an empty blueFlags and an
		// unlocked game. No assertion follows, so a timeout here shows up only in later steps.
		for (int i = 0; i < 300 && !((Boolean) f(type("SpaceballRun"), "listenersRegistered") && ((java.util.List<?>) field("GameData", "blueFlags")).isEmpty() && !(Boolean) field("Spaceball", "locked")); i++) {
			s.tick(20);
		}
		toGame(blue, "addGhost");
		toGame(mate, "addGhost");
		toGame(red, "addDisconnected");
		toGame(rex, "addDisconnected");
		call("GameData", "setRoundActive", true); // what the round start does (GameLobby.teleportSelectedPlayers)
		s.tick(5);
	}

	@AfterAll
	static void stop()
	{
		s.stop();
	}

	@Test
	void shopButtonsSellForMoneyToTheirTeam() throws Exception
	{
		Location button = (Location) call("GameData", "getSnowballButton1");
		assertEquals(77, button.getBlock().getTypeId(), "the blue base's snowball button");
		String click = button.getBlockX() + " " + button.getBlockY() + " " + button.getBlockZ();
		assertEquals("Not enough money!", clickFor(blue, click));
		assertEquals("This is not your ship!", clickFor(red, click));
		// Money starts at 100; one purchase leaves 90, so the two snowballs cost 10.
		call("GameScores", "giveMoney", null, "Bob", 100);
		assertTrue(clickFor(blue, click).startsWith("Received Explosive shell!"), text(blue.getReceivedMessages()));
		assertEquals(2, count(blue, 332), "two snowballs bought");
		assertEquals(90, call("GameScores", "getTotalScore", blue));
		// 2 + 94 = 96 snowballs; at that stock the shop must refuse and keep the score at 90.
		blue.getInventory().addItem(new org.bukkit.inventory.ItemStack(332, 94));
		assertEquals("Maximum stock!", clickFor(blue, click));
		assertEquals(90, call("GameScores", "getTotalScore", blue), "nothing sold at the limit");
	}

	@Test
	void hitsOnAnEnemyDamageAndCountTeamHitsArePenalisedADeathTakesThePlayerOut() throws Exception
	{
		// One hit of each kind; 11 ticks let the damage and the score message arrive.
		for (String kind : new String[] { "hand", "snowball", "pearl" }) {
			int health = red.getHealth();
			blue.clearReceivedMessages();
			s.console("hit Bob Rita " + kind);
			s.tick(11);
			assertTrue(red.getHealth() < health, kind + " damages the enemy");
			assertTrue(TestServer.anyContains(blue.getReceivedMessages(), "+"), kind + " counts for Bob: " + text(blue.getReceivedMessages()));
		}
		int health = mate.getHealth();
		s.console("hit Bob Tom hand");
		s.tick(11);
		assertTrue(mate.getHealth() < health, "the team-mate is hurt");
		assertTrue(TestServer.anyContains(blue.getReceivedMessages(), "-"), "Bob is penalised: " + text(blue.getReceivedMessages()));
		assertTrue(TestServer.anyContains(mate.getReceivedMessages(), "Teammate attack"), text(mate.getReceivedMessages()));

		hold(blue, 3);
		health = red.getHealth();
		blue.clearReceivedMessages();
		Location at = red.getLocation();
		s.console("shoot Bob fireball " + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ());
		s.tick(10);
		assertTrue(red.getHealth() < health, "the fireball's blast damages the enemy");
		assertTrue(TestServer.anyContains(blue.getReceivedMessages(), "+"), "and counts for Bob: " + text(blue.getReceivedMessages()));
		blue.getInventory().clear();

		// With health 1, a single hand hit is enough to kill.
		rex.setHealth(1);
		s.console("hit Tom Rex hand");
		// 70 ticks give the death and the move to the spectators time to finish.
		s.tick(70);
		assertTrue(TestServer.anyContains(rex.getReceivedMessages(), "You're out of the round!"), text(rex.getReceivedMessages()));
		assertFalse((Boolean) call("GameData", "isRedInGame", rex), "GameLT takes Rex out of the red team");
		assertTrue((Boolean) call("GameData", "isRedSpectator", rex), "to the red team's spectators");
		blue.clearReceivedMessages();
		s.console("hit Bob Rex hand");
		s.tick(11);
		assertTrue(TestServer.anyContains(blue.getReceivedMessages(), "in the spectator"), "an out player is not hit: " + text(blue.getReceivedMessages()));
	}

	@Test
	void shotsOnTheTargetsDestroyTheEnemyShipAndGatesOpenForPlayers() throws Exception
	{
		Location first = (Location) call("GameData", "getRedTargetLocation");
		Location second = (Location) call("GameData", "getBlueTargetLocation");
		assertNotEquals(0, first.getBlock().getTypeId(), "the blue ship's first target");
		String aimFirst = first.getBlockX() + " " + first.getBlockY() + " " + first.getBlockZ();
		red.clearReceivedMessages();
		s.console("shoot Rita snowball " + aimFirst);
		s.tick(5);
		assertTrue(TestServer.anyContains(red.getReceivedMessages(), "!"), "a shell does not break the first target: " + text(red.getReceivedMessages()));
		// After the shell, pointEOffset must still be 0.
		assertEquals(0, (Integer) f(type("GameData"), "pointEOffset"));
		// Fireballs are fired one per tick, 11 in all.
		for (int i = 1; i <= 11; i++) {
			s.console("shoot Rita fireball " + aimFirst);
			s.tick(1);
		}
		assertEquals(0, first.getBlock().getTypeId(), "11 fireballs destroy the first target");
		java.util.List<Integer> stages = new java.util.ArrayList<Integer>();
		for (net.minecraft.server.v1_4_R1.Packet k : blue.getReceivedPackets()) {
			if (k instanceof net.minecraft.server.v1_4_R1.Packet55BlockBreakAnimation && ((net.minecraft.server.v1_4_R1.Packet55BlockBreakAnimation) k).z == first.getBlockZ()) {
				int stage = ((net.minecraft.server.v1_4_R1.Packet55BlockBreakAnimation) k).stage;
				// The player gets the same stage more than once, so only changes are kept. The
				// expected run goes from 9 straight to 11.
				if (stages.isEmpty() || stages.get(stages.size() - 1) != stage) {
					stages.add(stage);
				}
			}
		}
		assertEquals(java.util.Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11), stages, "the crack grows with each hit");
		String aimSecond = second.getBlockX() + " " + second.getBlockY() + " " + second.getBlockZ();
		for (int i = 1; i <= 11; i++) {
			s.console("shoot Rita snowball " + aimSecond);
			s.tick(1);
		}
		assertTrue((Boolean) call("GameData", "isFlagFA"), "the blue ship is destroyed");

		// The blue gate is taken at (-1, 0, -7) from the lobby origin.
		Location gate = ((Location) call("GameData", "getLobbyOrigin")).add(-1, 0, -7);
		assertEquals(35, gate.getBlock().getTypeId(), "the blue gate is closed");
		// Tom first stands two blocks from the gate, so the next move starts there.
		s.console("move Tom " + gate.getBlockX() + " " + gate.getBlockY() + " " + (gate.getBlockZ() + 2));
		s.console("move Tom " + gate.getBlockX() + " " + gate.getBlockY() + " " + (gate.getBlockZ() + 1)); // the handler reads where the player is (the move's start)
		s.tick(10);
		assertEquals(0, gate.getBlock().getTypeId(), "it opens as a player comes near");
		// 40 more ticks for the gate to close again.
		s.tick(40);
		assertEquals(35, gate.getBlock().getTypeId(), "and closes behind");

		// the blast ends the round: red wins, the players go back to the main world
		s.tickUntil(() -> TestServer.anyContains(blue.getReceivedMessages(), "Winner team: Red!"), 1500, "red announced the winner");
		s.tickUntil(() -> TestServer.anyContains(blue.getReceivedMessages(), "Player: "), 600, "the best player's card");
		s.tickUntil(() -> blue.getWorld().getName().equals("world") && red.getWorld().getName().equals("world"), 600, "players back in the main world");
	}

	/** Gives the player the game's weapon (1 shell, 2 pearl, 3 fireball) as the shop does and puts it in the hand. */
	static void hold(CraftPlayer p, int weapon) throws Exception
	{
		// Assumes GameWeapon's first public constructor takes exactly these arguments in this
		// order.
		type("GameWeapon").getConstructors()[0].newInstance(s.plugin, p, p.getInventory(), null, weapon, false, false);
		s.tick(3);
		for (org.bukkit.inventory.ItemStack i : p.getInventory().getContents()) {
			// Item ids by weapon number: 1 → 332, 2 → 368, 3 → 385. Index 0 only fills the slot,
			// and a number above 3 throws.
			if (i != null && i.getTypeId() == new int[] { 0, 332, 368, 385 }[weapon]) {
				p.setItemInHand(i);
			}
		}
	}

	/** The player right-clicks the block through the console; the first shop answer, colours cut. */
	static String clickFor(CraftPlayer p, String xyz)
	{
		p.clearReceivedMessages();
		s.console("click " + p.getName() + " " + xyz);
		s.tick(10);
		// Only the first message counts; null if none came within 10 ticks.
		for (String m : p.getReceivedMessages()) {
			return strip(m);
		}
		return null;
	}

	static int count(CraftPlayer p, int id)
	{
		int n = 0;
		for (org.bukkit.inventory.ItemStack i : p.getInventory().getContents()) {
			if (i != null && i.getTypeId() == id) {
				n += i.getAmount();
			}
		}
		return n;
	}

	/** Puts the player into a team the way the lobby's button does, then into the game through GameTToGame. */
	static void toGame(CraftPlayer p, String team) throws Exception
	{
		call("GameData", team, p);
		Class<?> c = type("GameTToGame");
		Constructor<?> k = c.getConstructors()[0];
		((Runnable) k.newInstance(s.plugin, p)).run();
		s.tick(2);
	}

	/**
	 * Reads a static field of any access; field() below reaches public fields only.
	 */
	static Object f(Class<?> c, String n) throws Exception { java.lang.reflect.Field x = c.getDeclaredField(n); x.setAccessible(true); return x.get(null); }

	static Class<?> type(String name) throws Exception
	{
		return s.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball." + name);
	}

	static Object field(String cls, String name) throws Exception
	{
		return type(cls).getField(name).get(null);
	}

	/**
	 * Static methods only (invoked on null), matched by name and argument count, first match wins.
	 */
	static Object call(String cls, String name, Object... args) throws Exception
	{
		for (Method m : type(cls).getMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
				return m.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(cls + "." + name);
	}
}
