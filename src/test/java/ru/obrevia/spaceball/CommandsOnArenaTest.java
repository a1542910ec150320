/*
 * These tests create one arena for the class and check the commands that behave differently once
 * it exists: /sb, info, color, wrank, srank, yield and sky. The setup moves the admin 40 blocks
 * along x and z, runs /sb create, and ticks the server in steps of 20 ticks until the static
 * GameData.effectA flag turns true. GameData is read by reflection through the plugin's own class
 * loader. All tests share this server, so a chat colour, rank or yield one test sets stays in
 * place for the others. The local reply helper accepts replies of several lines and returns the
 * first, stripped.
 */
package ru.obrevia.spaceball;

import static org.junit.jupiter.api.Assertions.*;
import static ru.obrevia.spaceball.CommandsHelpTest.UNKNOWN;
import static ru.obrevia.spaceball.CommandsLanguageColourTest.*;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The commands that need the arena: /sb and /sb info once it exists, /sb color, /sb wrank, srank, yield and sky. */
class CommandsOnArenaTest
{
	@TempDir
	static File folder;
	static TestServer s;
	static CraftPlayer admin, moder, player;

	@BeforeAll
	static void createArena() throws Exception
	{
		s = CommandsLanguageColourTest.start(folder);
		admin = s.join("Ada", true);
		moder = s.join("Mia", false);
		moder.addPermission("sb.moder");
		player = s.join("Pat", false);
		// The admin stands 40 blocks away from spawn along x and z when the arena is created.
		admin.teleport(admin.getLocation().add(40, 0, 40));
		s.server.playerCommand(admin, "/sb create");
		Class<?> data = s.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.GameData");
		// The loop waits at most 150 steps of 20 ticks and stops as soon as the flag is true; the
		// assertion after it fails if it never was.
		for (int i = 0; i < 150 && !data.getField("effectA").getBoolean(null); i++) {
			s.tick(20);
		}
		assertTrue(data.getField("effectA").getBoolean(null), "the arena is ready");
		// Clearing the console leaves each test only its own output.
		s.server.getConsoleSender().clearReceivedMessages();
	}

	@AfterAll
	static void stop()
	{
		s.stop();
	}

	@Test
	void sbSendsToTheLobbyAndInfoShowsTheGame()
	{
		player.clearReceivedMessages();
		s.server.playerCommand(player, "/sb");
		// With an arena, /sb now moves the player more than 20 blocks from the world spawn.
		assertTrue(player.getLocation().distance(admin.getWorld().getSpawnLocation()) > 20, "sent to the lobby: " + player.getLocation());
		// The lobby greeting comes from a scheduled step, so ticks must pass before it arrives.
		s.tick(12);
		assertTrue(strip(last(player.getReceivedMessages())).endsWith("Pat, you're at the lobby! Check stat: /sb stat"), last(player.getReceivedMessages()));

		// reply is used here only to clear and send; all the lines of "information" are read
		// through text below.
		reply(player, "/sb information");
		String playerInfo = text(player.getReceivedMessages());
		assertTrue(playerInfo.startsWith("Type:") && playerInfo.contains("Online: 3"), playerInfo);
		// A plain player's info leaves out the database total.
		assertFalse(playerInfo.contains("Total in DB:"), playerInfo);
		for (CraftPlayer p : new CraftPlayer[] {admin, moder}) {
			reply(p, "/sb i");
			String info = text(p.getReceivedMessages());
			// Admin and moderator info ("i" is an alias) starts with the player's lines and adds
			// the database total.
			assertTrue(info.startsWith(playerInfo) && info.contains("Total in DB:"), info);
		}
		s.console("sb info");
		assertTrue(text(s.consoleMessages()).contains("Total in DB:"));
		assertNoNull(s.consoleMessages());
		assertNoNull(admin.getReceivedMessages());
	}

	@Test
	void colorSetsTheChatColour()
	{
		assertTrue(reply(admin, "/sb color").startsWith("/sb color <number> - Colour of the game chat."));
		player.clearReceivedMessages();
		// Colour 4 is red; sending the same value again reports it as already set.
		assertEquals("Red has been set!", reply(admin, "/sb color 4"));
		assertEquals("Red is already set!", reply(admin, "/sb color 4"));
		// The admin's last line starts with the colour code (two characters) and then "[", so the
		// first three characters are compared.
		assertEquals(ChatColor.RED + "[", last(admin.getReceivedMessages()).substring(0, 3));
		assertEquals("Red has been set!", reply(admin, "/sb color 4 +"));
		assertEquals("Red is already set!", reply(admin, "/sb color 4 +"));
		// "+" adds italic, so there are two codes before "[" and five characters in all.
		assertEquals("" + ChatColor.RED + ChatColor.ITALIC + "[", last(admin.getReceivedMessages()).substring(0, 5));
		s.console("sb color 3");
		assertEquals("[SpaceBall] Dark red has been set!", strip(last(s.consoleMessages())));
		s.server.playerCommand(player, "/sb help");
		// Chat to other players follows the colour the console set.
		assertTrue(last(player.getReceivedMessages()).startsWith("" + ChatColor.DARK_RED), "players' chat follows");

		// 15 is out of range, "+" is refused with 0, and a word is not a number; each gets the
		// usage text first.
		for (String bad : new String[] {"/sb color 15", "/sb color 0 +", "/sb color red"}) {
			admin.clearReceivedMessages();
			s.server.playerCommand(admin, bad);
			assertTrue(strip(admin.getReceivedMessages().get(0)).startsWith("/sb color <number> - "), bad);
		}
		// "-" is not a usage error but the unknown-command reply.
		assertEquals(UNKNOWN, reply(admin, "/sb color 3 -"));
		assertEquals("Auto colour has been set!", reply(admin, "/sb color 0"));
		assertEquals("Auto Colour mode is already set!", reply(admin, "/sb color 0"));
		// Colour 0 is the automatic mode, and the admin's next line then starts with white.
		assertEquals(ChatColor.WHITE + "[", last(admin.getReceivedMessages()).substring(0, 3));
	}

	@Test
	void wrankSrankAndYieldSetTheirValueOnce()
	{
		s.console("sb wrank 5");
		assertTrue(last(s.consoleMessages()).startsWith("[SpaceBall] Installed new rank for the highlands:\n      5 ("), last(s.consoleMessages()));
		// "wr" is an alias of wrank, and setting the current value again only says it is already
		// installed.
		assertTrue(reply(moder, "/sb wr 5").endsWith("already installed"));
		// 17 is accepted and named Veteran, while 0 and 18 are rejected below.
		assertTrue(reply(moder, "/sb wr 17").contains("17 (") && strip(last(moder.getReceivedMessages())).contains("Veteran"));
		s.console("sb srank 3");
		assertTrue(last(s.consoleMessages()).contains("Installed new rank for the veteran world:\n      3 ("), last(s.consoleMessages()));
		assertTrue(strip(last(s.consoleMessages())).contains("Corporal"));
		assertTrue(reply(moder, "/sb sr 3").endsWith("already installed!"));
		for (String bad : new String[] {"wrank 0", "wrank 18", "wr x", "wrank", "srank 18", "sr -1", "srank"}) {
			moder.clearReceivedMessages();
			s.server.playerCommand(moder, "/sb " + bad);
			// The expected usage text is chosen by the first letter, "w" for wrank and otherwise
			// srank.
			String usage = bad.startsWith("w") ? "/sb wrank <number> - " : "/sb srank <number> - ";
			assertTrue(strip(moder.getReceivedMessages().get(0)).startsWith(usage), bad + ": " + moder.getReceivedMessages());
			// Every usage reply lists the ranks up to 17.
			assertTrue(text(moder.getReceivedMessages()).contains("17 ("), bad);
		}

		assertEquals("New chance to extract resources set in\n      world_spaceworld: 4", reply(moder, "/sb yield 4"));
		assertEquals("Chance to get resources in veteran world\n      world_spaceworld: 4 already installed!", reply(moder, "/sb yield 4"));
		// Yield 0 switches extraction off instead of setting a chance, and saying it twice reports
		// it as already disabled.
		assertEquals("Extraction of resources in world_spaceworld\n      has been disabled!", reply(admin, "/sb yield 0"));
		assertEquals("Extraction of resources in world_spaceworld\n      already disabled!", reply(admin, "/sb yield 0"));
		// 11 and -1 fall outside what yield accepts, and a word or a missing value is treated the
		// same way.
		for (String bad : new String[] {"/sb yield 11", "/sb yield -1", "/sb yield many", "/sb yield"}) {
			assertTrue(reply(moder, bad).startsWith("/sb yield <number> - Chance to get resources in veteran world"), bad);
		}
		assertNoNull(moder.getReceivedMessages());
	}

	@Test
	void skyReportsTheConfiguredSkyDamage()
	{
		// The sky setting is only reported here, because it comes from the configuration file.
		assertEquals("This part of the settings specified\n      in the configuration file! Now installed:\n      Highlands: Enbl. from height 200 in worlds: world,\n      Edit the config file to change settings!",
				reply(moder, "/sb sky"));
	}

	/**
	 * Unlike CommandsHelpTest.reply, this one requires at least one message rather than exactly
	 * one, and returns the first.
	 */
	static String reply(CraftPlayer p, String command)
	{
		p.clearReceivedMessages();
		s.server.playerCommand(p, command);
		List<String> got = p.getReceivedMessages();
		assertFalse(got.isEmpty(), p.getName() + " " + command);
		return strip(got.get(0));
	}
}
