/*
 * These tests cover team records, scores, money, bans, statistics and autobalance on one arena
 * created for the class. With the PER_CLASS lifecycle, the fields are instance fields, @BeforeAll
 * runs on the instance, and the ordered tests share state: Bob is registered red with a score of
 * 25 in the first test and banned in the fourth. Expected texts are read from the plugin's Msg
 * fields and GameData fields by reflection through the plugin's class loader. Commands go in as
 * console lines, with "as NAME" for a player. The console and as helpers tick, wait, and return
 * only the lines that arrived since the call.
 */
package ru.obrevia.spaceball;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** Records and scores, bans, statistics; one created arena for the class. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CommandsRecordsTest
{
	@TempDir
	static File folder;
	/**
	 * restart returns a new server, so srv is reassigned and the players must join again
	 * afterwards.
	 */
	TestServer srv;
	CraftPlayer admin, bob, mod;

	@BeforeAll
	void createArena() throws Exception
	{
		srv = CommandsLanguageColourTest.start(folder);
		admin = srv.join("ADMIN", true);
		bob = srv.join("Bob", false);
		mod = srv.join("Mod", false);
		mod.addPermission("sb.moder");
		admin.teleport(admin.getLocation().add(40, 0, 40));
		// "as ADMIN" runs the command for the joined admin from the console.
		srv.console("as ADMIN sb create");
		// The loop waits up to 200 steps of 20 ticks until effectA is true and gameStopping is
		// false. Boolean.TRUE.equals also copes with a null field value.
		for (int i = 0; i < 200 && !(Boolean.TRUE.equals(data("effectA")) && Boolean.FALSE.equals(data("gameStopping"))); i++) {
			srv.tick(20);
		}
		assertTrue(new File(folder, "plugins/SpaceBall/game.dat").exists());
	}

	@AfterAll
	void stop()
	{
		srv.stop();
	}

	Object data(String field) throws Exception
	{
		// The fields are static, so get takes null as its target.
		return srv.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.GameData").getField(field).get(null);
	}

	String msg(String field) throws Exception
	{
		return (String) srv.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.Msg").getField(field).get(null);
	}

	/** Runs the console line, lets the scheduled parts (and the threads of top/blue/red) finish, returns what the console got. */
	String console(String line) throws Exception
	{
		// The current size is kept so that only the lines this command produced are returned.
		int from = srv.consoleMessages().size();
		srv.console(line);
		// 25 ticks let scheduled tasks run, and the 150 ms sleep lets the threads of top, blue and
		// red finish.
		srv.tick(25);
		Thread.sleep(150);
		List<String> got = srv.consoleMessages();
		return String.join("\n", got.subList(from, got.size()));
	}

	String as(CraftPlayer p, String line) throws Exception
	{
		int from = p.getReceivedMessages().size();
		srv.console("as " + p.getName() + " " + line);
		srv.tick(25);
		Thread.sleep(150);
		return String.join("\n", p.getReceivedMessages().subList(from, p.getReceivedMessages().size()));
	}

	@Test
	@Order(1)
	void recordsAndScoresAreStoredAndSurviveARestart() throws Exception
	{
		// Registering again is refused even with the short team name "r", and "green" gets the
		// choose-a-team text.
		assertTrue(console("sb reg Alice blue").contains("Alice"));
		assertTrue(console("sb reg Bob red").contains(msg("redTeamTitle")));
		assertTrue(console("sb reg Alice r").contains(msg("alreadyRegistered")));
		assertTrue(console("sb reg Dan green").contains(msg("regChooseTeam")));
		assertTrue(console("sb score Alice +25").contains("25"));
		assertTrue(console("sb score Bob 40").contains("40"));
		// Bob ends at 40 + (-15) = 25, which his stat must show below; "+25" with a sign also
		// counts as a number.
		assertTrue(console("sb score Bob -15").contains("15"));
		assertTrue(console("sb score Alice abc").contains(msg("notANumber")));
		// A score change of 0 is refused.
		assertTrue(console("sb score Alice 0").contains(msg("scoreZero")));
		assertTrue(console("sb score Nobody 5").contains(msg("notRegistered")));
		// Money is printed with two decimals and a dollar sign.
		assertTrue(console("sb money Alice 300").contains("300.00$"));
		assertTrue(console("sb money Nobody 5").contains(msg("notRegistered")));
		assertTrue(console("sb money Alice lots").contains(msg("notANumber")));
		String alice = console("sb stat Alice");
		assertTrue(alice.contains("25") && alice.contains("300.00$"), alice);
		assertTrue(console("sb stat Bob").contains("25"));

		// The restart checks that scores and money were stored; 200 ticks give the new plugin time
		// to load them.
		srv = srv.restart();
		srv.tick(200);
		String after = console("sb stat Alice");
		assertTrue(after.contains("25") && after.contains("300.00$"), after);
		assertTrue(console("sb unreg Alice").contains(msg("unregistered")));
		// Unregistering a second time finds Alice in no team.
		assertTrue(console("sb unreg Alice").contains(msg("notInTeams")));
		admin = srv.join("ADMIN", true);
		bob = srv.join("Bob", false);
		mod = srv.join("Mod", false);
		mod.addPermission("sb.moder");
	}

	@Test
	@Order(2)
	void tiersKeepRecordsCommandsFromPlayersWithoutTheRight() throws Exception
	{
		String unknown = msg("unknownCommand");
		// Bob, a plain player, gets the unknown-command reply for reg, score and ban.
		assertTrue(as(bob, "sb reg Eve blue").contains(unknown));
		assertTrue(as(bob, "sb score Bob 5").contains(unknown));
		assertTrue(as(bob, "sb ban Mod").contains(unknown));
		// The moderator may register players but not change money, reset or clear the ban list.
		assertTrue(as(mod, "sb money Bob 5").contains(unknown));
		assertTrue(as(mod, "sb reset").contains(unknown));
		assertTrue(as(mod, "sb clearbanlist").contains(unknown));
		assertTrue(as(mod, "sb reg Eve blue").contains("Eve"));
		// stat without a name shows the player's own record.
		assertTrue(as(bob, "sb stat").contains("Bob"));
	}

	@Test
	@Order(3)
	void scoreRefusesAPlayerInBothTeams() throws Exception
	{
		console("sb reg Fay blue");
		@SuppressWarnings("unchecked")
		Map<String, Integer> red = (Map<String, Integer>) data("blueTeam");
		red.put("Fay", 0);
		assertTrue(console("sb score Fay 5").contains(msg("scoreTeamConflict")));
		red.remove("Fay");
		// a player who has the money of both teams is paid once
		@SuppressWarnings("unchecked")
		Map<String, Integer> blueMoney = (Map<String, Integer>) data("statsC"), redMoney = (Map<String, Integer>) data("statsQ"), blueShare = (Map<String, Integer>) data("savedAssistCounts"), redShare = (Map<String, Integer>) data("savedBlueDeaths");
		// Fay now also has entries in statsQ, savedAssistCounts and savedBlueDeaths next to the
		// statsC entry from her registration. Paying 10 must land once: the two money maps must
		// sum to 10, not 20.
		redMoney.put("Fay", 0);
		blueShare.put("Fay", 0);
		redShare.put("Fay", 0);
		console("sb money Fay 10");
		assertEquals(10, blueMoney.get("Fay") + redMoney.get("Fay"));
		// The added entries are removed so later tests see Fay in one team only.
		redMoney.remove("Fay");
		blueShare.remove("Fay");
		redShare.remove("Fay");
	}

	@Test
	@Order(4)
	void banStoresTheAddressAndKeepsThePlayerOut() throws Exception
	{
		String banned = console("sb ban Bob");
		// The reply names the banned player and the address he joined from.
		assertTrue(banned.contains("Bob") && banned.contains("127.0.0.1"), banned);
		assertTrue(bob.getReceivedMessages().toString().contains(msg("youWereBanned")));
		assertTrue(console("sb ban Bob").contains(msg("alreadyBanned")));
		// Ghost never joined, so there is no address to ban.
		assertTrue(console("sb ban Ghost").contains(msg("banNoAddress")));
		assertTrue(((Map<?, ?>) data("bans")).containsKey("Bob"));

		// The ban has to survive a restart, and unban then succeeds only once.
		srv = srv.restart();
		srv.tick(200);
		assertTrue(console("sb unban Bob").contains(msg("unbanned")));
		assertTrue(console("sb unban Bob").contains(msg("notBanned")));
		admin = srv.join("ADMIN", true);
		bob = srv.join("Bob", false);
		mod = srv.join("Mod", false);
		mod.addPermission("sb.moder");
		console("sb ban Bob");
		// clearbanlist removes the ban that was just made, so the following unban finds nothing.
		assertTrue(console("sb clearbanlist").contains(msg("banListCleared")));
		assertTrue(console("sb unban Bob").contains(msg("notBanned")));
	}

	@Test
	@Order(5)
	void statisticsListPlayersWithScoresRanksAndTeamColours() throws Exception
	{
		console("sb reg Gil blue");
		console("sb reg Hal red");
		// With Gil at 70 and Hal at 30, top lists Gil first with his rank label and score.
		console("sb score Gil 70");
		console("sb score Hal 30");
		// The console has no record of its own, so stat without a name is for players only.
		assertTrue(console("sb stat").contains(msg("statPlayersOnly")));
		String top = console("sb top");
		assertTrue(top.indexOf("Gil") > 0 && top.indexOf("Gil") < top.indexOf("Hal"), top);
		assertTrue(top.contains("1 : I Recruit Gil / score: 70"), top);
		String coloured = as(mod, "sb top");
		// To a player the same list carries colour codes: blue bold before Gil's position and red
		// before Hal. The console's text matched without them.
		assertTrue(coloured.contains("\u00A79\u00A7l1") && coloured.contains("\u00A7cHal"), coloured);
		String blue = console("sb blue");
		assertTrue(blue.contains("Gil") && !blue.contains("Hal"), blue);
		String red = console("sb red");
		assertTrue(red.contains("Hal") && !red.contains("Gil"), red);
		// After a reset, top no longer lists Gil.
		assertTrue(console("sb reset").contains(msg("statsReset")));
		assertFalse(console("sb top").contains("Gil"));
	}

	@Test
	@Order(6)
	void autobalanceMovesHalfTheDifferenceToTheSmallerTeam() throws Exception
	{
		Class<?> data = srv.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.GameData");
		CraftPlayer[] red = {admin, bob, mod};
		for (CraftPlayer p : red) {
			// All three players are added as disconnected in the team named red here. Autobalance
			// must then move half the difference: 3 - 0 = 3, and 3 / 2 = 1 in integer division.
			data.getMethod("addDisconnected", org.bukkit.entity.Player.class).invoke(null, p);
			p.clearReceivedMessages();
		}
		data.getMethod("runAutobalance").invoke(null);
		// 5 ticks deliver the scheduled move messages.
		srv.tick(5);
		assertEquals(1, data.getMethod("ghostCount").invoke(null));
		assertEquals(2, data.getMethod("disconnectedCount").invoke(null));
		int told = 0;
		for (CraftPlayer p : red) {
			boolean blue = (Boolean) data.getMethod("isGhost", org.bukkit.entity.Player.class).invoke(null, p);
			// Only the player whom isGhost marks as moved may have been told about the move to
			// blue.
			assertEquals(blue, TestServer.anyContains(p.getReceivedMessages(), msg("movedToBlueTeam")), p.getName());
			told += blue ? 1 : 0;
		}
		assertEquals(1, told);
		// Now the teams stand 2 and 1. Half of a difference of 1 is 0, so a second run moves
		// nobody.
		data.getMethod("runAutobalance").invoke(null);
		assertEquals(1, data.getMethod("ghostCount").invoke(null), "a difference of one stays");
	}
}
