/*
 * These tests check how the SpaceBall commands answer /sb, /sb help and /sb info before any arena
 * is created, and which commands each permission tier may run. One server is started for the whole
 * class through the start helper of CommandsLanguageColourTest and stopped after all tests. Three
 * players join it: Ada with join's flag set true, Mia given sb.moder, and Pat with no permission.
 * Each test sends lines through the server's player-command path or the console and compares the
 * stripped replies. The reply and page helpers first clear the player's received messages, so only
 * that command's output is checked.
 */
package ru.obrevia.spaceball;

import static org.junit.jupiter.api.Assertions.*;
import static ru.obrevia.spaceball.CommandsLanguageColourTest.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** /sb, /sb help and /sb info, and who may run which command, before any arena exists. */
class CommandsHelpTest
{
	/**
	 * This is the reply for a command the sender's tier lacks or whose arguments don't parse.
	 * Players get it bare, and the console gets it after "[SpaceBall] ".
	 */
	static final String UNKNOWN = "Use /sb help for command info";
	/**
	 * These are the admin's four help pages in order. The first page lists eight commands and the
	 * others nine each; together they are the full list the console shows on its single page.
	 */
	static final List<String> ADMIN_1 = Arrays.asList("lang", "create", "type", "reloc", "color", "info", "reset", "delete");
	static final List<String> ADMIN_2 = Arrays.asList("balance", "advert", "port", "global", "gate", "break", "tp", "tpall", "sky");
	static final List<String> ADMIN_3 = Arrays.asList("stat", "reg", "score", "unreg", "ban", "unban", "blue", "red", "top");
	static final List<String> ADMIN_4 = Arrays.asList("snow", "weapon", "suit", "srank", "wrank", "yield", "w1", "w2", "w3");
	/**
	 * This is the moderator's first page; its second and third pages equal ADMIN_3 and ADMIN_4.
	 */
	static final List<String> MODER_1 = Arrays.asList("info", "balance", "advert", "port", "gate", "break", "tp", "tpall");

	@TempDir
	static File folder;
	static TestServer s;
	static CraftPlayer admin, moder, player;

	@BeforeAll
	static void start() throws Exception
	{
		s = CommandsLanguageColourTest.start(folder);
		admin = s.join("Ada", true);
		moder = s.join("Mia", false);
		// This permission puts Mia in the moderator tier. Pat gets none and stays a plain player.
		moder.addPermission("sb.moder");
		player = s.join("Pat", false);
	}

	@AfterAll
	static void stop()
	{
		s.stop();
	}

	@Test
	void helpListsEachTiersCommandsPageByPage()
	{
		List<String> all = new ArrayList<String>();
		for (List<String> page : Arrays.asList(ADMIN_1, ADMIN_2, ADMIN_3, ADMIN_4)) {
			all.addAll(page);
		}
		// Clearing the console first leaves only this help's lines in consoleMessages.
		s.server.getConsoleSender().clearReceivedMessages();
		// The console gets every command on one page whatever page it asks for, so "3" still ends
		// with "page 1 of 1".
		s.console("sb help 3");
		List<String> console = s.consoleMessages();
		assertEquals(sorted(all), sorted(commands(console)));
		assertEquals("[SpaceBall]      == page 1 of 1 =================================", last(console));

		// A missing page number and "1" both give page 1, and "?" and "h" are aliases of help.
		assertEquals(ADMIN_1, page(admin, "/sb help"));
		assertEquals(ADMIN_1, page(admin, "/sb ? 1"));
		assertEquals(ADMIN_2, page(admin, "/sb help 2"));
		assertEquals(ADMIN_3, page(admin, "/sb h 3"));
		assertEquals(ADMIN_4, page(admin, "/sb help 4"));
		assertTrue(strip(last(admin.getReceivedMessages())).contains("page 4 of 4"));
		assertEquals(MODER_1, page(moder, "/sb help"));
		// A moderator has three pages, the last two shared with the admin.
		assertEquals(ADMIN_3, page(moder, "/sb help 2"));
		assertEquals(ADMIN_4, page(moder, "/sb help 3"));
		assertEquals(Arrays.asList("info", "stat", "blue", "red", "top"), page(player, "/sb help"));
		// A player's only page comes back even for page 2, while an admin or moderator asking for
		// a page past the end gets UNKNOWN below.
		assertEquals(Arrays.asList("info", "stat", "blue", "red", "top"), page(player, "/sb help 2"));

		for (CraftPlayer p : new CraftPlayer[] {admin, moder}) {
			// An out-of-range page, a non-number and an extra argument each give exactly the one
			// UNKNOWN line.
			for (String bad : new String[] {"/sb help 9", "/sb help two", "/sb help 1 2"}) {
				p.clearReceivedMessages();
				s.server.playerCommand(p, bad);
				assertEquals(Arrays.asList(UNKNOWN), stripped(p.getReceivedMessages()), p.getName() + " " + bad);
			}
		}
		// assertNoNull also rejects the word "null" inside a message, not just null entries.
		assertNoNull(console);
		assertNoNull(admin.getReceivedMessages());
	}

	@Test
	void bareSbAndInfoBeforeTheArenaExists()
	{
		s.console("sb");
		assertEquals("[SpaceBall] SpaceBall v1.0 loaded and enabled. Type /sb help for command info", last(s.consoleMessages()));
		assertEquals("The game is not created!", reply(player, "/sb"));
		assertEquals("The game is not created!", reply(moder, "/sb"));
		assertEquals("The game is not created! Please use /sb create", reply(admin, "/sb"));
		// Pat is still at the world spawn height, so /sb without a game moves nobody.
		assertEquals(s.server.getWorlds().get(0).getSpawnLocation().getBlockY(), player.getLocation().getBlockY());
		for (CraftPlayer p : new CraftPlayer[] {admin, moder, player}) {
			assertEquals("The game is not created!", reply(p, "/sb info"));
		}
		// A second argument to info is not accepted.
		assertEquals(UNKNOWN, reply(player, "/sb info now"));
	}

	@Test
	void playersGetUnknownCommandForWhatTheirTierLacks()
	{
		for (String command : new String[] {"/sb ban Bob", "/sb yield 3", "/sb sky", "/sb lang Ru", "/sb color 3", "/sb create"}) {
			assertEquals(UNKNOWN, reply(player, command), command);
		}
		for (String command : new String[] {"/sb lang Ru", "/sb color 3", "/sb create", "/sb reset", "/sb clearbanlist"}) {
			assertEquals(UNKNOWN, reply(moder, command), command);
		}
		// These are moderator commands, so they pass the tier check and stop at the missing game
		// instead of giving UNKNOWN.
		for (String command : new String[] {"/sb yield 3", "/sb sky", "/sb wrank 2", "/sb srank 2"}) {
			assertEquals("The game is not created!", reply(moder, command), command);
		}
		assertEquals("The game is not created!", reply(admin, "/sb color 3"));
		assertEquals(UNKNOWN, reply(admin, "/sb frobnicate"));
		s.console("sb yield 3 4");
		assertEquals("[SpaceBall] " + UNKNOWN, last(s.consoleMessages()));
	}

	/** The one message a player is sent for a command, without colours and prefix. */
	static String reply(CraftPlayer p, String command)
	{
		p.clearReceivedMessages();
		s.server.playerCommand(p, command);
		List<String> got = stripped(p.getReceivedMessages());
		// Exactly one message is required, and a failure lists everything that arrived.
		assertEquals(1, got.size(), p.getName() + " " + command + ": " + got);
		return got.get(0);
	}

	/**
	 * This returns the command names the reply listed, in order; header and footer lines are
	 * dropped by commands.
	 */
	static List<String> page(CraftPlayer p, String command)
	{
		p.clearReceivedMessages();
		s.server.playerCommand(p, command);
		return commands(p.getReceivedMessages());
	}

	/**
	 * The pattern matches "/sb", a word, one or more spaces, then "- ". For example, "/sb info
	 * - Info" yields "info".
	 */
	private static final Pattern COMMAND = Pattern.compile("/sb (\\w+) +- ");

	/** The commands a help page lists, in its order. */
	static List<String> commands(List<String> messages)
	{
		List<String> names = new ArrayList<String>();
		for (String m : messages) {
			Matcher matcher = COMMAND.matcher(strip(m));
			// find rather than matches lets a prefix such as "[SpaceBall]  " come before "/sb".
			if (matcher.find()) {
				names.add(matcher.group(1));
			}
		}
		return names;
	}

	static List<String> stripped(List<String> messages)
	{
		List<String> out = new ArrayList<String>();
		for (String m : messages) {
			out.add(strip(m));
		}
		return out;
	}

	static List<String> sorted(List<String> names)
	{
		// The copy is sorted so the comparison ignores order and the caller's list keeps its own.
		List<String> copy = new ArrayList<String>(names);
		java.util.Collections.sort(copy);
		return copy;
	}
}
