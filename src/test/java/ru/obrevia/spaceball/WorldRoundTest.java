/*
 * Plays one round on a test server through console commands, Bukkit events fired by hand and
 * ticks, and reads the plugin's static state and message strings by reflection. An admin creates
 * the arena and leaves, and the test waits for the rebuild. Two players then go to the button, and
 * the test checks suits, bonus potions, pick-up rules, dropping and flight in that order, each
 * step waiting on ticks.
 */
package ru.obrevia.spaceball;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_4_R1.CraftPluginManager;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * In a round: two players join the teams at the lobby's button and the round starts; the team suit,
 * the bonus drops in the space world and their pick-up, and the flight in space.
 * The arena is created at (40,64,40) facing south: blue zone x 42..53, red zone x 27..38 (z 47..58), button at (40,65,43).
 */
class WorldRoundTest
{
	@TempDir
	File folder;

	@Test
	void bonusesDropAndTeamPlayersPickThemUpAndFly() throws Exception
	{
		TestServer s = CommandsLanguageColourTest.start(folder);
		CraftPlayer admin = s.join("ADMIN", true);
		admin.teleport(admin.getLocation().add(40, 0, 40));
		s.server.playerCommand(admin, "/sb create");
		// Plugin classes are loaded through the plugin's own class loader, so the test reads the
		// same copies the running plugin uses.
		Class<? extends Listener> lobby = s.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.GameLobby").asSubclass(Listener.class);
		s.tickUntil(() -> ((CraftPluginManager) s.server.getPluginManager()).isRegistered(lobby), 20000, "game listeners registered");
		s.server.quit(admin);
		Class<?> data = s.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.GameData");
		Class<?> spaceball = s.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.Spaceball");
		// The rebuild counts as done once the static blueFlags list is empty and the static locked
		// flag is false. A reflection failure is rethrown as an AssertionError.
		s.tickUntil(() -> {
			try {
				return ((List<?>) data.getField("blueFlags").get(null)).isEmpty() && !(Boolean) spaceball.getField("locked").get(null);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}, 10000, "the arena rebuilt after the creation");
		CraftPlayer blu = s.join("Blu", false);
		CraftPlayer rex = s.join("Rex", false);
		CraftPlayer pat = s.join("Pat", false);
		s.tick(40);
		// Each player steps twice inside his zone. Blu goes to x 45, z 50 then 51, inside blue x
		// 42..53, z 47..58. Rex goes to x 30, inside red x 27..38. Both then click the button at
		// (40,65,43).
		for (String line : new String[] {"move Blu 45 64 50", "move Blu 45 64 51", "move Rex 30 64 50", "move Rex 30 64 51", "click Blu 40 65 43", "click Rex 40 65 43"}) {
			s.console(line);
		}
		World space = s.server.getWorld("world_spaceworld");
		s.tickUntil(() -> blu.getWorld().equals(space) && rex.getWorld().equals(space), 400, "the round started");
		for (CraftPlayer p : new CraftPlayer[] {blu, rex}) {
			assertEquals(Material.LEATHER_CHESTPLATE, p.getInventory().getChestplate().getType(), p.getName() + "'s team suit");
			assertEquals(Msg(s, "suitName"), p.getInventory().getChestplate().getItemMeta().getDisplayName());
		}

		s.tickUntil(() -> potions(space) >= 2, 200, "bonus potions dropped in the space world");
		Item drop = null;
		// If there are several potions, the last one in the entity list is the one used.
		for (Entity e : space.getEntities()) {
			if (e instanceof Item && ((Item) e).getItemStack().getType() == Material.POTION) {
				drop = (Item) e;
			}
		}
		assertEquals("SPACEBALL", drop.getItemStack().getItemMeta().getDisplayName());

		s.console("move Pat 100 209 8 world_spaceworld");
		// The events are built by hand and fired through the plugin manager, so only the plugin's
		// listeners decide. Pat is in the space world but on no team.
		PlayerPickupItemEvent outsider = new PlayerPickupItemEvent(pat, drop, 0);
		s.server.getPluginManager().callEvent(outsider);
		assertTrue(outsider.isCancelled() && !drop.isDead(), "a player out of the game can't take it");

		blu.clearReceivedMessages();
		PlayerPickupItemEvent pickup = new PlayerPickupItemEvent(blu, drop, 0);
		s.server.getPluginManager().callEvent(pickup);
		// The pick-up must be cancelled while the item still leaves the world and ends up in slot
		// 8.
		assertTrue(pickup.isCancelled() && drop.isDead(), "taken away from the world");
		assertEquals(Material.POTION, blu.getInventory().getItem(8).getType(), "into the bonus slot");
		s.tick(10);
		assertTrue(TestServer.anyContains(blu.getReceivedMessages(), Msg(s, "bonusPickedUp")), "the bonus works: " + blu.getReceivedMessages());

		Item own = space.dropItem(blu.getLocation(), new ItemStack(Material.SNOW_BALL));
		PlayerDropItemEvent dropping = new PlayerDropItemEvent(blu, own);
		s.server.getPluginManager().callEvent(dropping);
		assertTrue(dropping.isCancelled(), "no dropping in the play region");

		// Blu is placed at height 230 in world_spaceworld, then stepped one block along z, and
		// flying must follow within the wait.
		s.console("move Blu 100 230 0 world_spaceworld");
		s.console("move Blu 100 230 1");
		s.tickUntil(() -> blu.isFlying(), 20, "flying in space");
		s.tick(10);
		assertTrue(TestServer.anyContains(blu.getReceivedMessages(), Msg(s, "flightOn")), "" + blu.getReceivedMessages());
		PlayerToggleFlightEvent toggle = new PlayerToggleFlightEvent(blu, false);
		s.server.getPluginManager().callEvent(toggle);
		s.tick(5);
		assertTrue(TestServer.anyContains(blu.getReceivedMessages(), Msg(s, "flightOff")));
		s.stop();
	}

	/**
	 * Counts dropped potion items among the world's entities, and gives 0 when there are none.
	 */
	static int potions(World world)
	{
		int n = 0;
		for (Entity e : world.getEntities()) {
			if (e instanceof Item && ((Item) e).getItemStack().getType() == Material.POTION) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Reads a public static string of the plugin's Msg class by name. A name with no such field
	 * throws.
	 */
	static String Msg(TestServer s, String name) throws Exception
	{
		return (String) s.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.Msg").getField(name).get(null);
	}
}
