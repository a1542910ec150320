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
	void explore() throws Exception
	{
		for (CraftPlayer p : new CraftPlayer[] {blue, mate, red}) {
			System.out.println("EXPLORE " + p.getName() + " at " + p.getLocation() + " sleeping=" + call("GameData", "isSleeping", p) + " stunned=" + call("GameData", "isStunned", p));
		}
		Location b1 = (Location) call("GameData", "getSnowballButton1");
		System.out.println("EXPLORE SB1 " + b1 + " type " + b1.getBlock().getType());
		org.bukkit.World w = b1.getWorld();
		for (int y = 206; y < 214; y++) System.out.println("EXPLORE y" + y + " floor " + w.getBlockAt(100, y, 0).getType() + " wall " + w.getBlockAt(95, y, 11).getType() + " btn " + w.getBlockAt(95, y, 10).getType() + " red " + w.getBlockAt(-100, y, 0).getType());
		org.bukkit.World mw = s.server.getWorlds().get(0); for (int y = 208; y < 212; y++) System.out.println("EXPLORE main y" + y + " floor " + mw.getBlockAt(100, y, 0).getType() + " btn " + mw.getBlockAt(95, y, 10).getType());
		java.util.Map<String,Integer> seen = new java.util.TreeMap<String,Integer>();
		for (int x = -120; x <= 120; x++) for (int y = 195; y < 225; y++) for (int z = -15; z <= 15; z++) { org.bukkit.Material t = w.getBlockAt(x, y, z).getType(); if (t != org.bukkit.Material.AIR && t != org.bukkit.Material.SANDSTONE) { String k = t + "@" + (x / 20 * 20); seen.put(k, seen.containsKey(k) ? seen.get(k) + 1 : 1); } }
		System.out.println("EXPLORE seen " + seen + " firstBase " + call("GameData", "getFirstBase") + " center " + call("GameData", "getCenter") + " redHits " + ((java.util.List<?>) field("GameData", "redHits")).size());
		System.out.println("EXPLORE blueFlags " + ((java.util.List<?>) field("GameData", "blueFlags")).size());
		blue.clearReceivedMessages();
		s.console("click Bob " + b1.getBlockX() + " " + b1.getBlockY() + " " + b1.getBlockZ());
		s.tick(10);
		System.out.println("EXPLORE Bob got " + blue.getReceivedMessages());
		red.clearReceivedMessages();
		s.console("click Rita " + b1.getBlockX() + " " + b1.getBlockY() + " " + b1.getBlockZ());
		s.tick(10);
		System.out.println("EXPLORE Rita got " + red.getReceivedMessages());
		System.out.println("EXPLORE forced " + field("GameData", "forced"));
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
