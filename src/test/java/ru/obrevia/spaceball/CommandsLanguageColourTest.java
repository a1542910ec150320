/*
 * These tests check that /sb lang switches the plugin's messages and rewrites config.yml in
 * Russian or English, that a restart leaves the file untouched, and that only the admin tier and
 * the console may switch. Each test starts its own server in a fresh temporary folder and stops it
 * at the end. The static helpers here (start, read, last, strip, text, assertNoNull) are also used
 * by the other command tests through static imports.
 */
package ru.obrevia.spaceball;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** /sb lang and /sb color: the messages and config.yml follow the language, the chat the colour. */
class CommandsLanguageColourTest
{
	/**
	 * This is one header line of config.yml in each language. The tests check that the file
	 * carries exactly one of the two.
	 */
	static final String EN_WARNING = "#        WARNING: Don't change file header! Don't use TABS and SPACES in values!        #";
	static final String RU_WARNING = "#    ВНИМАНИЕ: Не меняйте заголовок файла!  Не используйте TAB и пробелы в значениях!   #";

	/**
	 * The field is not static, so JUnit gives each test method a new folder and therefore a new
	 * config.yml.
	 */
	@TempDir
	File folder;

	@Test
	void langSwitchesMessagesAndConfigAndTheNextStartKeepsIt() throws Exception
	{
		TestServer s = start(folder);
		File config = new File(folder, "plugins/SpaceBall/config.yml");
		String english = read(config);
		assertTrue(english.contains(EN_WARNING) && english.contains("\nGame_Language: En\n"), english);
		// Restarting on the freshly written English file must neither change nor rewrite it.
		s = restartKeeping(s, config, english);

		// Lower-case "ru" is accepted here, just as "En" is later.
		s.console("sb lang ru");
		assertEquals("[SpaceBall] Язык изменён на русский!", last(s.consoleMessages()));
		String russian = read(config);
		assertTrue(russian.contains(RU_WARNING) && russian.contains("\nGame_Language: Ru\n") && !russian.contains(EN_WARNING), russian);
		CraftPlayer bob = s.join("Bob", false);
		s.server.playerCommand(bob, "/sb help");
		// Player help is translated too, not only console replies.
		assertTrue(text(bob.getReceivedMessages()).contains("/sb info    - Информация об игре"));

		s = restartKeeping(s, config, russian);
		s.console("sb help");
		assertTrue(text(s.consoleMessages()).contains("[SpaceBall]  /sb lang    - Сменить язык игры"));

		s.console("sb lang En");
		assertEquals("[SpaceBall] Switched to English!", last(s.consoleMessages()));
		// Switching back reproduces the first English file byte for byte.
		assertEquals(english, read(config));
		s.console("sb help");
		assertTrue(text(s.consoleMessages()).contains("[SpaceBall]  /sb lang    - Change game language"));
		assertNoNull(s.consoleMessages());
		s.stop();
	}

	@Test
	void langTakesRuOrEnFromAdminsOnly() throws Exception
	{
		TestServer s = start(folder);
		File config = new File(folder, "plugins/SpaceBall/config.yml");
		String english = read(config);
		String usage = "[SpaceBall] /sb lang <lang> - Choose the language\n      Available options: Ru, En";
		s.console("sb lang");
		assertEquals(usage, last(s.consoleMessages()));
		// An unknown language gets the usage text, while a second argument gets the generic
		// unknown-command reply instead.
		s.console("sb lang De");
		assertEquals(usage, last(s.consoleMessages()));
		s.console("sb lang Ru En");
		assertEquals("[SpaceBall] Use /sb help for command info", last(s.consoleMessages()));

		CraftPlayer player = s.join("Pat", false);
		CraftPlayer moder = s.join("Mia", false);
		moder.addPermission("sb.moder");
		CraftPlayer admin = s.join("Ada", false);
		// Here admin rights come from the sb.admin permission rather than join's flag, which is
		// left false.
		admin.addPermission("sb.admin");
		for (CraftPlayer p : new CraftPlayer[] {player, moder}) {
			s.server.playerCommand(p, "/sb lang Ru");
			assertEquals("Use /sb help for command info", strip(last(p.getReceivedMessages())), p.getName());
		}
		// The refused attempts left config.yml as it was.
		assertEquals(english, read(config));
		s.server.playerCommand(admin, "/sb lang Ru");
		assertEquals("Язык изменён на русский!", strip(last(admin.getReceivedMessages())));
		assertTrue(read(config).contains(RU_WARNING));
		s.stop();
	}

	/** A server in the folder, with the plugins folder a real server has. */
	static TestServer start(File folder) throws Exception
	{
		// The server folder gets a plugins subfolder before the server starts; mkdirs does nothing
		// if it already exists.
		new File(folder, "plugins").mkdirs();
		return new TestServer(folder);
	}

	/** Stops the server, marks config.yml's time, starts again and checks the start neither rewrote nor changed it. */
	static TestServer restartKeeping(TestServer s, File config, String text) throws Exception
	{
		s.stop();
		// The file's modification time is set to a fixed value in milliseconds. A start that
		// rewrote the file, even with the same text, would give it a new time and fail the check
		// below.
		assertTrue(config.setLastModified(1000000000000L));
		// Three steps up from plugins/SpaceBall/config.yml is the server folder the test started
		// in.
		TestServer again = start(config.getParentFile().getParentFile().getParentFile());
		assertEquals(text, read(config));
		assertEquals(1000000000000L, config.lastModified());
		return again;
	}

	static String read(File file) throws Exception
	{
		// Decoding as UTF-8 keeps the Cyrillic text intact for comparison.
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	static String last(List<String> messages)
	{
		// An empty list gives null, which strip passes through unchanged.
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/** A message without its colour codes and the plug-in's chat prefix. */
	static String strip(String message)
	{
		// Each "§" is removed together with the character after it, then one leading "[SB] ". For
		// example, "§4[SB] §fhi" becomes "[SB] hi" and then "hi". The console's "[SpaceBall]"
		// prefix is kept.
		return message == null ? null : message.replaceAll("\u00a7.", "").replaceFirst("^\\[SB\\] ", "");
	}

	static String text(List<String> messages)
	{
		StringBuilder b = new StringBuilder();
		for (String m : messages) {
			// Every message is stripped and ends with a newline, so contains checks can span
			// lines.
			b.append(strip(m)).append('\n');
		}
		return b.toString();
	}

	static void assertNoNull(List<String> messages)
	{
		for (String m : messages) {
			// Catching the text "null" also catches a null value concatenated into a message.
			assertFalse(m == null || m.contains("null"), "message: " + m);
		}
	}
}
