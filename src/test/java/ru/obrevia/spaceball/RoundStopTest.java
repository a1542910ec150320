/*
 * Checks that stopping the server hands back the inventory and level stored when a player ran /sb.
 * It also checks that the stop moves that player out of the game zones to the world spawn, that a
 * player who never entered keeps his own items, and that the stored row is deleted from table g of
 * game.dat. The arena comes from RoundTest.created, and rows reads the SQLite file directly over
 * JDBC.
 */
package ru.obrevia.spaceball;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Stopping the server takes the players out of the game zones and gives back the inventories saved when they entered. */
class RoundStopTest
{
	@TempDir
	File folder;

	@Test
	void stopGivesBackTheSavedInventoryAndTakesPlayersOut() throws Exception
	{
		TestServer s = RoundTest.created(folder);
		CraftPlayer ada = s.join("Ada", false);
		CraftPlayer out = s.join("Out", false);
		ada.getInventory().addItem(new ItemStack(Material.DIAMOND, 5));
		ada.setLevel(7);
		out.getInventory().addItem(new ItemStack(Material.DIRT, 3));
		s.tick(40);
		assertEquals(5, ada.getInventory().getItem(0).getAmount(), "joining the server keeps the player's own inventory");

		s.server.playerCommand(ada, "/sb");
		// The storing is awaited through its chat message rather than a fixed tick count, with up
		// to 200 ticks allowed.
		s.tickUntil(() -> TestServer.anyContains(ada.getReceivedMessages(), "Inventory stored!"), 200, "inventory stored on entering");
		assertFalse(ada.getInventory().contains(Material.DIAMOND), "entering the lobby clears the inventory");
		assertEquals(0, ada.getLevel());
		assertEquals(1, rows(s, "select count(*) from g where pl = 'Ada'"), "saved in game.dat");
		// Kept so the check after the stop can prove the player ended up more than 20 blocks from
		// where the lobby put him.
		Location lobby = ada.getLocation();

		// TestServer.stop disables the plug-in before shutting down, so the restore is checked
		// right after it without any ticks.
		s.stop();
		assertEquals(5, ada.getInventory().getItem(0).getAmount(), "given back at stop: " + ada.getInventory().getItem(0));
		assertEquals(Material.DIAMOND, ada.getInventory().getItem(0).getType());
		assertEquals(7, ada.getLevel());
		assertTrue(ada.getLocation().distance(lobby) > 20, "taken out of the game zones: " + ada.getLocation());
		assertEquals(ada.getWorld().getSpawnLocation().getBlockX(), ada.getLocation().getBlockX());
		assertEquals(3, out.getInventory().getItem(0).getAmount(), "a player outside the game keeps his inventory");
		assertEquals(0, rows(s, "select count(*) from g"), "the saved row is used up");
	}

	private static int rows(TestServer s, String query) throws Exception
	{
		// The database file is opened afresh for each query; a count(*) query yields a single row
		// whose first column is the count.
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(s.folder, "plugins/SpaceBall/game.dat")); ResultSet rs = c.createStatement().executeQuery(query)) {
			return rs.getInt(1);
		}
	}
}
