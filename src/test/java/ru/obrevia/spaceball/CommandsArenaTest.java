/*
 * Runs one arena through its whole life, in the order the Order annotations fix, and each test
 * builds on what the one before it left. The static server and the three players are shared: Ada
 * joins with join's flag set, Mia is given sb.moder, and Pat joins with neither. createArena
 * builds the arena once, before any test runs. reply and replyAfter clear a player's messages,
 * send a command and return the first reply with its colours stripped. Readiness is checked by
 * polling GameData's static fields, reached through the plug-in's class loader, and after each
 * restart the server and players are replaced.
 */
package ru.obrevia.spaceball;

import static org.junit.jupiter.api.Assertions.*;
import static ru.obrevia.spaceball.CommandsHelpTest.UNKNOWN;
import static ru.obrevia.spaceball.CommandsLanguageColourTest.*;

import java.io.File;
import java.util.Collection;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** Arena lifecycle, rule toggles, moving players and items, on one created arena. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CommandsArenaTest
{
	/**
	 * Static so that the BeforeAll method can use it; the server keeps its worlds in this folder,
	 * which is why the last test can check that world_spaceworld's folder is removed.
	 */
	@TempDir
	static File folder;
	/**
	 * Reassigned by restart in tests 4 and 5, so later tests and stop() always work on the server
	 * that is running.
	 */
	static TestServer s;
	/**
	 * Re-joined after each restart, because the old objects belong to the stopped server.
	 */
	static CraftPlayer admin, moder, player;

	@BeforeAll
	static void createArena() throws Exception
	{
		s = CommandsLanguageColourTest.start(folder);
		s.console("sb tpall");
		assertEquals("[SpaceBall] The game is not created!", last(s.consoleMessages()));
		admin = s.join("Ada", true);
		moder = s.join("Mia", false);
		moder.addPermission("sb.moder");
		player = s.join("Pat", false);
		s.console("sb create");
		assertEquals("[SpaceBall] You can't create a game from the console!", last(s.consoleMessages()));
		assertEquals(UNKNOWN, reply(moder, "/sb create"));
		// Drops Ada to Y 0 and moves him 40 blocks in x and z, so create is refused for the
		// height; +190 then gives Y 190, refused as too high; -125 gives Y 65, which is accepted.
		admin.teleport(admin.getLocation().add(40, -admin.getLocation().getY(), 40));
		assertEquals("Error! Incorrect height!", reply(admin, "/sb create"));
		admin.teleport(admin.getLocation().add(0, 190, 0));
		assertEquals("You can't set the lobby above the height of 190!", reply(admin, "/sb create"));
		admin.teleport(admin.getLocation().add(0, -125, 0));
		s.server.playerCommand(admin, "/sb create");
		// The build is spread over many ticks, so the ready message is checked only once it is
		// done.
		waitBuilt();
		assertTrue(TestServer.anyContains(admin.getReceivedMessages(), "Sphinx the game is ready!"));
	}

	/** Waits until the arena and the space world are built and the space world's blocks are all placed. */
	static void waitBuilt() throws Exception
	{
		// Loaded through the plug-in's loader so that the static fields read here are the ones the
		// plug-in sets.
		Class<?> data = s.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.GameData");
		s.tickUntil(() -> {
			try {
				// Built means three GameData flags are true and blueFlags is empty, polled for up
				// to 8000 ticks.
				return data.getField("effectA").getBoolean(null) && data.getField("effectB").getBoolean(null) && data.getField("soundC").getBoolean(null)
						&& ((Collection<?>) data.getField("blueFlags").get(null)).isEmpty();
			} catch (Exception e) {
				// A reflection failure becomes an AssertionError, so the poll fails at once
				// instead of running out its ticks.
				throw new AssertionError(e);
			}
		}, 8000, "arena and space world built");
	}

	@AfterAll
	static void stop()
	{
		s.stop();
	}

	@Test
	@Order(1)
	void createRefusesASecondArenaAndTypeChecksItsNumber()
	{
		assertEquals("Game is created!\n      Delete this one to create a new game!", reply(admin, "/sb create"));
		assertTrue(reply(admin, "/sb type").startsWith("/type <number> - "), last(admin.getReceivedMessages()));
		assertEquals("Sphinx already set!", reply(admin, "/sb type 1"));
		// An out-of-range number and a non-number both get the usage text back.
		for (String bad : new String[] {"/sb type 9", "/sb type x"}) {
			assertTrue(reply(admin, bad).startsWith("/type <number> - "), bad);
		}
		assertEquals(UNKNOWN, reply(moder, "/sb type 2"));
		// The moderator may use gate, but the Sphinx type has none; test 5 opens one after
		// switching to Box.
		assertEquals("Sphinx no gate!", reply(moder, "/sb gate"));
	}

	@Test
	@Order(2)
	void weaponsAndSuitAreGiven()
	{
		s.console("sb w1");
		assertEquals("[SpaceBall] This command can't be used from the console! Please use /sb w1 <playername>", last(s.consoleMessages()));
		s.console("sb w1 Nobody");
		assertEquals("[SpaceBall] The player is incorrect!", last(s.consoleMessages()));
		// Cleared so that last() returns the notice Pat gets when the console hands him a shell.
		player.clearReceivedMessages();
		s.console("sb w2 Pat");
		assertEquals("[SpaceBall] Issued: Slowing down shell for Pat!", strip(last(s.consoleMessages())));
		assertEquals("Received: Slowing down shell!", strip(last(player.getReceivedMessages())));
		assertEquals("Received: Fiery shell!", reply(moder, "/sb w3"));
		assertEquals(UNKNOWN, reply(player, "/sb w1"));

		// The suit reply comes a few ticks later, so this polls for up to 5 ticks.
		assertEquals("Issued suit for Pat", replyAfter(moder, "/sb suit Pat", 5));
		assertEquals("Spacesuit", player.getInventory().getHelmet().getItemMeta().getDisplayName());
		assertEquals("Spacesuit was removed for Pat", replyAfter(moder, "/sb su Pat", 5));
		assertNull(player.getInventory().getHelmet());
		assertTrue(reply(moder, "/sb suit Nobody").contains("Nobody"));
		assertEquals(UNKNOWN, reply(moder, "/sb clearsuitlist"));
		assertEquals("Clearing the suit list...", reply(admin, "/sb clearsuitlist"));
	}

	@Test
	@Order(3)
	void tpBreakAndTpallMovePlayers()
	{
		assertEquals("Round is not launched!", reply(moder, "/sb break"));
		s.console("sb break");
		assertEquals("[SpaceBall] This command can't be used from the console!", strip(last(s.consoleMessages())));
		assertEquals("You have been teleported to world_spaceworld!", reply(moder, "/sb tp"));
		assertEquals("world_spaceworld", moder.getWorld().getName());
		assertEquals("You have been teleported to world!", reply(moder, "/sb tp"));
		assertEquals("world", moder.getWorld().getName());
		assertEquals(UNKNOWN, reply(player, "/sb tp"));

		// Pat starts at spawn, so being more than 20 blocks away 6 ticks after tpall shows he was
		// moved into a team zone.
		player.teleport(player.getWorld().getSpawnLocation());
		assertEquals("You've got the players together in the lobby!", reply(moder, "/sb tpall"));
		s.tick(6);
		assertTrue(player.getLocation().distance(player.getWorld().getSpawnLocation()) > 20, "in a team zone: " + player.getLocation());
		assertTrue(TestServer.anyContains(player.getReceivedMessages(), "Admin announced the lobby meeting!"));
		assertEquals(UNKNOWN, reply(player, "/sb tpall"));
	}

	@Test
	@Order(4)
	void toggledRulesAndColourOutliveARestart() throws Exception
	{
		// Each row holds a command, its reply when the rule is first switched off, and the reply
		// expected when it is switched back on after the restart, which shows the off state was
		// saved.
		String[][] toggles = {
				{"balance", "Autobalance is disabled!", "Autobalance is enabled!"},
				{"advert", "Announcements are disabled!", "Announcements are enabled!"},
				{"port", "The extra world portal has been disabled!", "The extra world portal has been enabled!"},
				{"weapon", "Game weapon use disabled!", "Game weapon use enabled!"},
				{"snow", "Damage from snowballs disabled!", "Damage from snowballs enabled!"}};
		for (String[] t : toggles) {
			assertTrue(reply(moder, "/sb " + t[0]).startsWith(t[1]), t[0] + ": " + last(moder.getReceivedMessages()));
			assertEquals(UNKNOWN, reply(player, "/sb " + t[0]));
		}
		assertEquals("Red has been set!", reply(admin, "/sb color 4"));

		s = s.restart();
		Class<?> data = s.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.GameData");
		// Only effectA is awaited here; test 5 waits for the full build first.
		s.tickUntil(() -> {
			try {
				return data.getField("effectA").getBoolean(null);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}, 3000, "arena ready after the restart");
		admin = s.join("Ada", true);
		moder = s.join("Mia", false);
		moder.addPermission("sb.moder");
		player = s.join("Pat", false);
		// The arena exists, so create answers with a refusal, and the start of that message shows
		// the saved chat colour.
		reply(admin, "/sb create");
		assertTrue(last(admin.getReceivedMessages()).startsWith(ChatColor.RED + "["), "the chat colour is kept: " + last(admin.getReceivedMessages()));
		for (String[] t : toggles) {
			assertTrue(reply(moder, "/sb " + t[0]).startsWith(t[2]), t[0] + " after the restart: " + last(moder.getReceivedMessages()));
		}
		// After being turned back on, balance turns off again on the next toggle.
		assertTrue(reply(moder, "/sb balance").startsWith("Autobalance is disabled!"));
	}

	@Test
	@Order(5)
	void typeRelocGlobalAndDeleteRestoringTheLandscape() throws Exception
	{
		waitBuilt();
		assertEquals("Installation Box!", replyAfter(admin, "/sb type 2", 50));
		assertEquals("Gate opened!", reply(moder, "/sb gate"));
		assertEquals("Gate closed!", reply(moder, "/sb gate"));
		s.server.playerCommand(admin, "/sb i");
		assertTrue(text(admin.getReceivedMessages()).contains("Type: Box"));
		// Every poll sends type 2 again; the change is finished once the reply is "Box already
		// set!".
		s.tickUntil(() -> reply(admin, "/sb type 2").equals("Box already set!"), 400, "the game usable again after the type change");

		Class<?> data = s.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.GameData");
		admin.teleport(admin.getLocation().add(60, 0, 60));
		s.tick(20);
		s.server.playerCommand(admin, "/sb reloc");
		s.tickUntil(() -> TestServer.anyContains(admin.getReceivedMessages(), "The lobby is relocated!"), 200, "reloc");
		// Relocation is finished once both flagA and flagB are false.
		s.tickUntil(() -> {
			try {
				return !data.getField("flagA").getBoolean(null) && !data.getField("flagB").getBoolean(null);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}, 400, "relocated");
		// Kept as the arena's new place so the restart further on can be compared against it.
		org.bukkit.Location sign = (org.bukkit.Location) data.getMethod("getCenterLocationB").invoke(null);
		assertEquals(68, sign.getBlock().getTypeId(), "the arena's wall sign at the new place " + sign);
		admin.clearReceivedMessages();
		s.server.playerCommand(admin, "/sb type 3");
		s.tickUntil(() -> TestServer.anyContains(admin.getReceivedMessages(), "Installation Tower!"), 100, "type after reloc");
		s.tickUntil(() -> reply(admin, "/sb type 3").equals("Tower already set!"), 400, "the type change after reloc completes");

		s.server.playerCommand(admin, "/sb global");
		assertTrue(TestServer.anyContains(admin.getReceivedMessages(), "switched off!"), text(admin.getReceivedMessages()));
		// Switching global off unloads the space world; switching it on again loads it back and
		// re-places its blocks.
		assertNull(s.server.getWorld("world_spaceworld"));
		admin.clearReceivedMessages();
		s.server.playerCommand(admin, "/sb global");
		assertTrue(TestServer.anyContains(admin.getReceivedMessages(), "Initialization world_spaceworld"), text(admin.getReceivedMessages()));
		s.tickUntil(() -> s.server.getWorld("world_spaceworld") != null, 100, "space world on again");
		s.tickUntil(() -> TestServer.anyContains(admin.getReceivedMessages(), "Loading world_spaceworld"), 100, "global on");
		s.tick(200);
		assertTrue(TestServer.anyContains(admin.getReceivedMessages(), "Setting the external world. Completed"), "the world comes back with its signs: " + text(admin.getReceivedMessages()));
		waitBuilt();

		s = s.restart();
		waitBuilt();
		org.bukkit.Location kept = sign;
		sign = (org.bukkit.Location) s.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.GameData").getMethod("getCenterLocationB").invoke(null);
		// The block coordinates are compared as one string, so a failure shows both places.
		assertEquals(kept.getBlockX() + " " + kept.getBlockY() + " " + kept.getBlockZ(), sign.getBlockX() + " " + sign.getBlockY() + " " + sign.getBlockZ(), "the arena stays at the new place after a restart");
		assertEquals(68, sign.getBlock().getTypeId());
		admin = s.join("Ada", true);
		moder = s.join("Mia", false);
		moder.addPermission("sb.moder");
		// The block type 300 blocks away in x and z is read before the delete; after the delete,
		// the arena's block should match it.
		int landscape = sign.clone().add(300, 0, 300).getBlock().getTypeId();

		assertEquals(UNKNOWN, reply(moder, "/sb delete"));
		s.console("sb delete");
		assertEquals("[SpaceBall] You can't delete the game from the console!", strip(last(s.consoleMessages())));
		s.server.playerCommand(admin, "/sb delete");
		s.tickUntil(() -> TestServer.anyContains(admin.getReceivedMessages(), "Game has been successfully deleted!"), 400, "deleted");
		s.tick(60);
		assertEquals(landscape, sign.getBlock().getTypeId(), "the landscape is back");
		s.tickUntil(() -> s.server.getWorld("world_spaceworld") == null, 400, "space world unloaded");
		// The world folder lives under the test's temp folder, so its removal can be checked
		// directly.
		s.tickUntil(() -> !new File(folder, "world_spaceworld").exists(), 100, "space world folder deleted");
		// Once nothing is left, delete answers that no game exists instead of failing.
		assertEquals("OK! The game is not created!", reply(admin, "/sb delete"));
		assertEquals("The game is not created!", reply(moder, "/sb tpall"));
	}

	/**
	 * Only for commands that answer at once: the player's list is cleared first, at least one
	 * message must arrive, and only the first is returned.
	 */
	static String reply(CraftPlayer p, String command)
	{
		p.clearReceivedMessages();
		s.server.playerCommand(p, command);
		List<String> got = p.getReceivedMessages();
		assertFalse(got.isEmpty(), p.getName() + " " + command);
		return strip(got.get(0));
	}

	static String replyAfter(CraftPlayer p, String command, int ticks)
	{
		p.clearReceivedMessages();
		s.server.playerCommand(p, command);
		// Polls for up to the given number of ticks until the first message arrives.
		s.tickUntil(() -> !p.getReceivedMessages().isEmpty(), ticks, command);
		return strip(p.getReceivedMessages().get(0));
	}
}
