package ru.obrevia.spaceball;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Block changes through the plug-in's block updater (CBUpdate) and its NMS part (Po), which BUtil loads at start,
 * on the server's main world; the updater lives in the plug-in's class loader, so it is reached by name.
 */
class BlockUpdateTest
{
	@TempDir
	File folder;

	@Test
	void blocksAreSetThroughPoAndRelitWhereItsLightValuesDiffer() throws Exception
	{
		TestServer s = new TestServer(folder);
		try {
			// Classes must come from the plug-in's own loader. The test's copies on its class path
			// would be different classes, and the plug-in would not accept them.
			ClassLoader loader = s.plugin.getClass().getClassLoader();
			Object po = loader.loadClass("ru.obrevia.spaceball.utils.BUtil").getMethod("getImpl").invoke(null);
			assertEquals("ru.obrevia.spaceball.Po", po == null ? null : po.getClass().getName());

			World world = Bukkit.getWorlds().get(0);
			Object update = loader.loadClass("ru.obrevia.spaceball.utils.CBUpdate").getMethod("create", Plugin.class, World.class)
					.invoke(null, s.plugin, world);
			@SuppressWarnings({"unchecked", "rawtypes"})
			Object deferred = Enum.valueOf((Class) loader.loadClass("ru.obrevia.spaceball.utils.BUpdate$Relighting"), "DEFERRED");
			// With DEFERRED, relight work stays queued, so getPendingCount shows after each change
			// whether Po asked for a relight.
			call(update, "setRelighting", deferred);

			// air -> glass: same opacity (0) and light (0) in Po's tables, nothing to relight
			assertEquals(true, call(update, "updateBlock", 3, 100, 5, 20));
			assertEquals(0, call(update, "getPendingCount"));
			// air -> glowstone: gives light 15
			assertEquals(true, call(update, "updateBlockWithData", 4, 100, 5, 89, 0));
			assertEquals(1, call(update, "getPendingCount"));
			// air -> wool (data 14): opaque
			assertEquals(true, call(update, "updateBlockWithData", 5, 100, 5, 35, 14));
			assertEquals(2, call(update, "getPendingCount"));
			// the same block again changes nothing
			assertEquals(false, call(update, "updateBlockWithData", 5, 100, 5, 35, 14));
			assertEquals(2, call(update, "getPendingCount"));

			assertEquals(20, world.getBlockTypeIdAt(3, 100, 5));
			assertEquals(89, world.getBlockTypeIdAt(4, 100, 5));
			assertEquals(35, world.getBlockAt(5, 100, 5).getTypeId());
			assertEquals(14, world.getBlockAt(5, 100, 5).getData());

			call(update, "flush");
			// Three ticks are given after flush before the queue must be empty.
			s.tick(3);
			assertEquals(0, call(update, "getPendingCount"));
		} finally {
			s.stop();
		}
	}

	/**
	 * Takes the first public method with this name and argument count; overloads of the same count
	 * are not told apart.
	 */
	private static Object call(Object target, String name, Object... args) throws Exception
	{
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				return m.invoke(target, args);
			}
		}
		throw new NoSuchMethodException(name);
	}
}
