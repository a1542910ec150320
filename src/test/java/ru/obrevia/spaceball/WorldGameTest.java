/*
 * Checks the game's rules in the worlds on one server shared by the whole class: the op Ada
 * creates the arena, the server restarts, and Ada, the moderator Mia and the plain player Pat
 * join. With the PER_CLASS lifecycle, @BeforeAll and @AfterAll can be instance methods, so the
 * server, the players and any scores or items one test leaves stay for the tests after it. Mob
 * spawns, weather changes, crafting preparation and map rendering are built by hand, with Proxy
 * objects where needed, and passed to the plugin manager. Positions come from the arena's
 * coordinates in the class comment and from GameData getters through RoundTest's helpers.
 */
package ru.obrevia.spaceball;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Image;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemFrame;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapView;
import org.bukkit.craftbukkit.v1_4_R1.CraftPluginManager;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_4_R1.inventory.CraftInventoryCrafting;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Zombie;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.io.TempDir;

/**
 * The game in the worlds once the server starts with a created arena (created, then restarted):
 * protection of the game zones, the crafting recipes and checks, the stat signs and maps, bonuses and space gear.
 * The arena is created by Ada at (40,64,40) facing south: hall x 27..53, y 64..70, z 40..58, blue zone x 42..53, red zone x 27..38 (z 47..58).
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class WorldGameTest
{
	@TempDir
	static File folder;
	/**
	 * Replaced by the restarted server in createAndRestart; the tests only use that one.
	 */
	TestServer s;
	CraftPlayer admin, moder, pat;

	@BeforeAll
	void createAndRestart() throws Exception
	{
		s = CommandsLanguageColourTest.start(folder);
		CraftPlayer ada = s.join("Ada", true);
		ada.teleport(ada.getLocation().add(40, 0, 40));
		s.server.playerCommand(ada, "/sb create");
		// Registration of GameCrafting is the sign taken that the world is built and the listeners
		// are in; the build gets up to 20000 ticks.
		s.tickUntil(() -> registered("GameCrafting"), 20000, "the world built and the game listeners registered");
		// The restart loads the plug-in with a fresh class loader, so the tests run on state read
		// back from disk.
		s = s.restart();
		s.tickUntil(() -> registered("GameCrafting"), 20000, "the game listeners registered after the start");
		// Ada joins again because the players of the first server are gone with it.
		admin = s.join("Ada", true);
		moder = s.join("Mia", false);
		// sb.moder is the permission that lets Mia use other commands inside the hall.
		moder.addPermission("sb.moder");
		pat = s.join("Pat", false);
	}

	@AfterAll
	void stop()
	{
		s.stop();
	}

	boolean registered(String listener)
	{
		try {
			// asSubclass makes sure the loaded class really is a Listener before the plugin
			// manager is asked about it.
			Class<? extends Listener> c = s.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball." + listener).asSubclass(Listener.class);
			return ((CraftPluginManager) s.server.getPluginManager()).isRegistered(c);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	Object msg(String name) throws Exception
	{
		// Read from this server's copy of Msg, so the expected texts are the ones the plug-in
		// sends.
		return s.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.Msg").getField(name).get(null);
	}

	World space()
	{
		return s.server.getWorld("world_spaceworld");
	}

	/** In the hall nobody breaks or places blocks, a player may type only /sb there, mobs don't spawn in the game zones, the space world stays clear; PvP elsewhere follows WorldGuard. */
	@Test
	void theGameZonesAreProtected() throws Exception
	{
		World world = pat.getWorld();
		// Point 45 64 50 lies in the hall and in the blue zone, x 42..53 and z 47..58.
		s.console("move Pat 45 64 50");
		s.console("break Pat 45 63 50");
		// The block at y 63, under Pat's feet, is the floor; it must still be wool after the
		// break.
		assertEquals(Material.WOOL, world.getBlockAt(45, 63, 50).getType(), "the blue floor stays");
		s.console("place Pat 46 64 51 4");
		assertEquals(Material.AIR, world.getBlockAt(46, 64, 51).getType(), "a block placed in the hall is put back");
		pat.clearReceivedMessages();
		s.console("as Pat spawn");
		s.tick(10);
		// Pat's first message after the clear must equal commandsBlocked once the [SB] prefix is
		// removed.
		assertEquals(msg("commandsBlocked"), ChatColor.stripColor(TestServer.plain(pat.getReceivedMessages()).get(0)).replaceFirst("^\\[SB\\] ", ""));
		pat.clearReceivedMessages();
		s.console("as Pat sb info");
		assertTrue(TestServer.anyContains(pat.getReceivedMessages(), "Type:"), "/sb goes through: " + pat.getReceivedMessages());
		s.console("move Mia 45 64 52");
		moder.clearReceivedMessages();
		s.console("as Mia spawn");
		s.tick(10);
		assertFalse(TestServer.anyContains(moder.getReceivedMessages(), (String) msg("commandsBlocked")), "a moderator may");

		// x 10 is outside the hall's x range of 27..53.
		s.console("move Pat 10 64 10");
		s.console("as Pat spawn");
		s.tick(10);
		assertFalse(TestServer.anyContains(pat.getReceivedMessages(), (String) msg("commandsBlocked")), "outside the game zones");
		s.console("break Pat 10 63 10");
		assertEquals(Material.AIR, world.getBlockAt(10, 63, 10).getType(), "outside the game zones a block breaks");

		// Each check sends a NATURAL spawn at the given place and reports whether a listener
		// cancelled it.
		assertTrue(spawnCancelled(new Location(space(), 0, 210, 0)), "a zombie in the space world");
		assertTrue(spawnCancelled(new Location(world, 40, 65, 50)), "a zombie in the hall");
		assertFalse(spawnCancelled(new Location(world, 10, 64, 10)), "a zombie elsewhere in the main world");
		WeatherChangeEvent rain = new WeatherChangeEvent(space(), true);
		s.server.getPluginManager().callEvent(rain);
		// Besides the event being cancelled, the space world must show no storm.
		assertTrue(rain.isCancelled() && !space().hasStorm(), "no rain in the space world");
		rain = new WeatherChangeEvent(world, true);
		s.server.getPluginManager().callEvent(rain);
		assertFalse(rain.isCancelled(), "rain in the main world");

		// Ada stands next to Pat outside the hall; one bare-hand hit costs Pat exactly 1 health.
		s.console("move Ada 12 64 10");
		int health = pat.getHealth();
		s.console("hit Ada Pat hand");
		assertEquals(health - 1, pat.getHealth(), "PvP outside the game, as WorldGuard allows");
		s.console("move Pat 45 64 50");
		s.console("move Ada 44 64 50");
		health = pat.getHealth();
		s.console("hit Ada Pat hand");
		assertEquals(health, pat.getHealth(), "no PvP in the hall");
		// Health and place are set back so later tests find Pat as he was.
		pat.setHealth(20);
		s.console("move Pat 10 64 10");
	}

	boolean spawnCancelled(Location at)
	{
		// the stand-in has no mobs: a zombie that only knows where it is
		LivingEntity zombie = (LivingEntity) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Zombie.class}, (proxy, method, args) -> {
			if (method.getName().equals("getLocation")) {
				// A clone, so a listener that changes the returned location does not change the
				// zombie's place.
				return at.clone();
			}
			if (method.getName().equals("getWorld")) {
				return at.getWorld();
			}
			return method.getReturnType() == boolean.class ? Boolean.FALSE : method.getReturnType() == int.class ? Integer.valueOf(0) : null;
		});
		CreatureSpawnEvent event = new CreatureSpawnEvent(zombie, SpawnReason.NATURAL);
		s.server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	/** The ammo recipes are there from the start; crafting with the game's lunar ingredients gives the named shells, with plain ones plain items. */
	@Test
	void recipesAndCraftingChecks() throws Exception
	{
		List<Recipe> ammo = new ArrayList<Recipe>();
		for (Iterator<Recipe> it = s.server.recipeIterator(); it.hasNext();) {
			Recipe r = it.next();
			if (r.getResult().hasItemMeta() && r.getResult().getItemMeta().hasDisplayName()) {
				ammo.add(r);
			}
		}
		// Recipes whose result has a display name are the game's named ammo, 72 of them.
		assertEquals(72, ammo.size());

		// craft(resultId, top, below): a snowball (332) over lunar gunpowder (289) must give the
		// snowball named by snowballName.
		assertEquals(msg("snowballName"), craft(332, new ItemStack(332), lunar(289, "rareDropName", "rareDropLore")).getItemMeta().getDisplayName());
		ItemStack plain = craft(332, new ItemStack(332), new ItemStack(289));
		assertEquals(Material.SNOW_BALL, plain.getType());
		assertFalse(plain.getItemMeta().hasDisplayName(), "plain gunpowder makes a plain snowball");
		assertEquals(msg("enderPearlName"), craft(368, lunar(368, "pearlItemName", "pearlItemLore"), new ItemStack(376)).getItemMeta().getDisplayName());
		// Without the lunar powder this grid gives BLAZE_POWDER instead of a named fire charge.
		assertEquals(Material.BLAZE_POWDER, craft(385, new ItemStack(377), new ItemStack(289)).getType(), "a fire charge without lunar powder");
		assertEquals(msg("fireChargeName"), craft(385, new ItemStack(377), lunar(289, "rareDropName", "rareDropLore")).getItemMeta().getDisplayName());
	}

	ItemStack lunar(int id, String name, String lore) throws Exception
	{
		// The display name and the dark-grey lore line come from Msg, so the item carries the same
		// texts as the game's own lunar items.
		ItemStack item = new ItemStack(id, 1);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName((String) msg(name));
		meta.setLore(Arrays.asList(ChatColor.DARK_GRAY + (String) msg(lore)));
		item.setItemMeta(meta);
		return item;
	}

	/** Puts the two ingredients in a workbench grid, finds the server's recipe for them and prepares the craft. */
	ItemStack craft(int resultId, ItemStack top, ItemStack below)
	{
		// When several recipes have the result id, the last one in iteration order is used.
		Recipe recipe = null;
		for (Iterator<Recipe> it = s.server.recipeIterator(); it.hasNext();) {
			Recipe r = it.next();
			if (r.getResult().getTypeId() == resultId) {
				recipe = r;
			}
		}
		CraftInventoryCrafting grid = new CraftInventoryCrafting(pat, 9);
		// Slots 0 and 3 of the 3x3 matrix: the top-left cell and the cell below it.
		grid.setMatrix(new ItemStack[] {top, null, null, below});
		// The grid starts with the recipe's plain result; what the craft listener leaves there is
		// what craft returns.
		grid.setResult(recipe.getResult());
		grid.setRecipe(recipe);
		// false marks this as a craft, not a repair.
		PrepareItemCraftEvent event = new PrepareItemCraftEvent(pat.openInventory(grid), recipe, false);
		s.server.getPluginManager().callEvent(event);
		// Closing the workbench view before returning means the next craft opens a fresh one.
		pat.closeInventory();
		return grid.getResult();
	}

	/** The wall signs show each team's leaders once players have scores, clicking one shows the leader's card; /sb frames hangs the leaders' maps, drawn from the pictures. */
	@Test
	void statSignsAndMapsShowTheLeaders() throws Exception
	{
		// Alice 25 and Bob 40 go to blue and Cid 7 to red; each team's signs list its players by
		// score.
		for (String line : new String[] {"sb reg Alice blue", "sb score Alice 25", "sb reg Bob blue", "sb score Bob 40", "sb reg Cid red", "sb score Cid 7"}) {
			s.console(line);
		}
		s.tick(5);
		// getMarkerEleven shows blue's first place, getMarkerTen blue's second and
		// getMarkerSeventeen red's first.
		assertArrayEquals(new String[] {"I st", "Bob", "Score", "40"}, RoundTest.lines(s, "getMarkerEleven"));
		assertArrayEquals(new String[] {"II nd", "Alice", "Score", "25"}, RoundTest.lines(s, "getMarkerTen"));
		assertArrayEquals(new String[] {"I st", "Cid", "Score", "7"}, RoundTest.lines(s, "getMarkerSeventeen"));
		// getMarkerEighteen, red's second place, has no player because red has only Cid.
		assertEquals("II nd", RoundTest.lines(s, "getMarkerEighteen")[0], "an empty place keeps its title");
		s.console("sb score Alice 30");
		// sb score adds to the score: 25 + 30 = 55 puts Alice ahead of Bob's 40.
		assertArrayEquals(new String[] {"I st", "Alice", "Score", "55"}, RoundTest.lines(s, "getMarkerFourteen"), "a new leader");

		Location first = RoundTest.location(s, "getMarkerEleven");
		pat.clearReceivedMessages();
		s.console("move Pat 40 64 45");
		// The first-place sign now names Alice, so clicking it must show her card.
		s.console("click Pat " + first.getBlockX() + " " + first.getBlockY() + " " + first.getBlockZ());
		s.tick(5);
		assertTrue(TestServer.anyContains(pat.getReceivedMessages(), "Player: Alice"), "" + pat.getReceivedMessages());

		s.tick(40);
		s.console("sb frames");
		assertTrue(TestServer.anyContains(s.consoleMessages(), (String) msg("framesUpdated")));
		List<Short> maps = new ArrayList<Short>();
		// The first two places must hold the same map, Alice's; the other two hold Bob's and
		// Cid's.
		for (String place : new String[] {"getMarkerTwentyFour", "getPlatformLocationD", "getMarkerTwentyTwo", "getPlatformLocationH"}) {
			ItemFrame frame = null;
			for (Entity e : admin.getWorld().getEntities()) {
				// A frame is matched by the block it hangs in; if several match, the last one
				// found is used.
				if (e instanceof ItemFrame && e.getLocation().getBlock().equals(RoundTest.location(s, place).getBlock())) {
					frame = (ItemFrame) e;
				}
			}
			assertNotNull(frame, place);
			assertEquals(Material.MAP, frame.getItem().getType());
			maps.add(frame.getItem().getDurability());
		}
		assertEquals(maps.get(0), maps.get(1), "Alice's two frames");
		assertEquals(3, new java.util.HashSet<Short>(maps).size(), "Alice, Bob and Cid each have a map");
		// The loop starts at index 1 because index 0 is the same map as index 1.
		for (int i = 1; i < maps.size(); i++) {
			MapView map = s.server.getMap(maps.get(i));
			assertEquals(1, map.getRenderers().size());
			List<Image> drawn = new ArrayList<Image>();
			// The canvas records only the image passed to drawImage, its third argument.
			MapCanvas canvas = (MapCanvas) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {MapCanvas.class}, (proxy, method, args) -> {
				if (method.getName().equals("drawImage")) {
					drawn.add((Image) args[2]);
				}
				return null;
			});
			map.getRenderers().get(0).render(map, canvas, pat);
			assertEquals(1, drawn.size(), "the picture is drawn");
			// 128 pixels is the full width of a map.
			assertEquals(128, drawn.get(0).getWidth(null));
		}
	}

	/** Above the sky level of a sky-damage world a player is told he needs a space suit and takes damage until given one; in the space world outside the play region a jump goes high. */
	@Test
	void highlandsNeedTheSpaceSuitAndSpaceJumpsGoHigh() throws Exception
	{
		// A fresh player, so his message list holds only this test's events.
		CraftPlayer sky = s.join("Sky", false);
		s.tick(40);
		s.console("move Sky 10 210 10");
		// As in RoundTest.walk, the second move lets the handler see Sky already at the height he
		// moved to.
		s.console("move Sky 10 211 10");
		s.tick(5);
		assertTrue(TestServer.anyContains(sky.getReceivedMessages(), "Sky, " + msg("enteredArea")), "" + sky.getReceivedMessages());
		assertEquals(msg("markedItemName"), sky.getInventory().getHelmet().getItemMeta().getDisplayName(), "the glass helmet");
		s.tick(50);
		// 50 ticks without a suit must take at least 2 of his 20 health.
		assertTrue(sky.getHealth() <= 18, "the sky damage without a suit: " + sky.getHealth());

		s.console("sb suit Sky");
		s.tick(5);
		assertEquals(Arrays.asList("SP-16"), sky.getInventory().getHelmet().getItemMeta().getLore(), "the suit's helmet");
		assertEquals(msg("suitName"), sky.getInventory().getChestplate().getItemMeta().getDisplayName());
		sky.setHealth(20);
		s.tick(50);
		assertEquals(20, sky.getHealth(), "the suit keeps the sky damage off");

		s.console("move Sky 10 64 10");
		s.console("move Sky 10 65 10");
		s.tick(5);
		assertTrue(TestServer.anyContains(sky.getReceivedMessages(), "Sky, " + msg("leftArea")));
		sky.setHealth(20);
		s.tick(50);
		assertEquals(20, sky.getHealth(), "no sky damage below the level");

		// The first move puts Sky in the space world at y 220; the next one, half a block higher,
		// counts as a jump.
		s.console("move Sky 200 220 200 world_spaceworld");
		s.console("move Sky 200 220.5 200");
		assertTrue(sky.getVelocity().getY() >= 1.9, "a low-gravity jump: " + sky.getVelocity());
		s.console("move Sky 200 221 200");
		// 3.8 is twice the 1.9 minimum, so a second upward move in the same jump must not add the
		// boost again.
		assertTrue(sky.getVelocity().getY() < 3.8, "one boost per jump: " + sky.getVelocity());
		// Sky quits so the shared server is left with the three players that createAndRestart
		// joined.
		s.console("quit Sky");
	}
}
