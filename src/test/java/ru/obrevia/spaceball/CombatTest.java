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
	@TempDir
	static File folder;
	static TestServer s;
	static CraftPlayer admin, blue, mate, red;

	@BeforeAll
	static void createArenaAndTeams() throws Exception
	{
		s = CommandsLanguageColourTest.start(folder);
		admin = s.join("Ada", true);
		blue = s.join("Bob", false);
		mate = s.join("Tom", false);
		red = s.join("Rita", false);
		admin.teleport(admin.getLocation().add(40, 0, 40));
		s.server.playerCommand(admin, "/sb create");
		for (int i = 0; i < 150 && !(Boolean) field("GameData", "effectA"); i++) {
			s.tick(20);
		}
		assertTrue((Boolean) field("GameData", "effectA"), "the arena is ready");
		for (int i = 0; i < 300 && !((Boolean) f(type("SpaceballRun"), "listenersRegistered") && ((java.util.List<?>) field("GameData", "blueFlags")).isEmpty() && !(Boolean) field("Spaceball", "locked")); i++) {
			s.tick(20);
		}
		toGame(blue, "addGhost");
		toGame(mate, "addGhost");
		toGame(red, "addDisconnected");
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
		call("GameScores", "giveMoney", null, "Bob", 100);
		assertTrue(clickFor(blue, click).startsWith("Received Explosive shell!"), text(blue.getReceivedMessages()));
		assertEquals(2, count(blue, 332), "two snowballs bought");
		assertEquals(90, call("GameScores", "getTotalScore", blue));
		blue.getInventory().addItem(new org.bukkit.inventory.ItemStack(332, 94));
		assertEquals("Maximum stock!", clickFor(blue, click));
		assertEquals(90, call("GameScores", "getTotalScore", blue), "nothing sold at the limit");
	}

	/** The player right-clicks the block through the console; the first shop answer, colours cut. */
	static String clickFor(CraftPlayer p, String xyz)
	{
		p.clearReceivedMessages();
		s.console("click " + p.getName() + " " + xyz);
		s.tick(10);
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

	static Object f(Class<?> c, String n) throws Exception { java.lang.reflect.Field x = c.getDeclaredField(n); x.setAccessible(true); return x.get(null); }

	static Class<?> type(String name) throws Exception
	{
		return s.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball." + name);
	}

	static Object field(String cls, String name) throws Exception
	{
		return type(cls).getField(name).get(null);
	}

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
