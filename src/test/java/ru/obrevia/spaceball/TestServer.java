package ru.obrevia.spaceball;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.bukkit.ChatColor;

import org.bukkit.craftbukkit.v1_4_R1.CraftServer;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.bukkit.plugin.Plugin;

/**
 * The stand-in server in a folder, with the plug-in loaded from target/classes in a class loader of its own,
 * so that a restart gets fresh static state, as a real server restart does.
 */
class TestServer
{
	final File folder;
	final CraftServer server;
	final Plugin plugin;

	TestServer(File folder) throws Exception
	{
		this.folder = folder;
		this.server = new CraftServer(folder);
		// A new PluginLoader per server gives each start its own plug-in classes and statics.
		this.plugin = server.loadPlugin(new PluginLoader());
		server.enablePlugins();
		server.tick(5);
	}

	void console(String line)
	{
		server.console(line);
	}

	/** Runs the ticks, giving the plug-in's own threads a moment between them. */
	void tick(int ticks)
	{
		for (int i = 0; i < ticks; i++) {
			server.tick();
			// 2 ms per tick here, 5 ms in tickUntil.
			pause(2);
		}
	}

	/** Ticks until the condition holds; fails after the given number of ticks. */
	void tickUntil(BooleanSupplier condition, int maxTicks, String what)
	{
		for (int i = 0; i < maxTicks; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			server.tick();
			pause(5);
		}
		// Checked once more after the last tick, so a condition met by tick maxTicks still passes.
		// With maxTicks 0 it is only this check.
		if (!condition.getAsBoolean()) {
			throw new AssertionError("not reached within " + maxTicks + " ticks: " + what);
		}
	}

	/** A player's console-visible messages with the colour codes stripped. */
	static List<String> plain(List<String> messages)
	{
		List<String> out = new ArrayList<String>();
		for (String m : messages) {
			out.add(ChatColor.stripColor(m));
		}
		return out;
	}

	static boolean anyContains(List<String> messages, String text)
	{
		for (String m : plain(messages)) {
			// The expected text is stripped too, so it may carry colour codes.
			if (m.contains(ChatColor.stripColor(text))) {
				return true;
			}
		}
		return false;
	}

	/** Stops this server and starts a new one on the same folder, with the plug-in loaded afresh. */
	TestServer restart() throws Exception
	{
		// The old server stops before the new one opens the same folder.
		stop();
		return new TestServer(folder);
	}

	private static void pause(long millis)
	{
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	CraftPlayer join(String name, boolean op)
	{
		CraftPlayer player = server.join(name, op);
		server.tick(2);
		return player;
	}

	List<String> consoleMessages()
	{
		return server.getConsoleSender().getReceivedMessages();
	}

	void stop()
	{
		server.disablePlugins();
		server.shutdown();
	}

	/** Loads the plug-in's classes before its parent, so each server has its own copy. */
	static class PluginLoader extends URLClassLoader
	{
		PluginLoader() throws Exception
		{
			// Relative to the working directory, so tests run from the project root. The parent is
			// the test loader, so server and Bukkit classes are shared.
			super(new URL[] {new File("target/classes").toURI().toURL()}, TestServer.class.getClassLoader());
		}

		@Override
		protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
		{
			Class<?> c = findLoadedClass(name);
			// Child-first only for the plug-in package. A name target/classes doesn't hold, such
			// as the test classes in this package, falls back to the parent.
			if (c == null && name.startsWith("ru.obrevia.spaceball.")) {
				try {
					c = findClass(name);
				} catch (ClassNotFoundException e) {
					c = null;
				}
			}
			if (c == null) {
				return super.loadClass(name, resolve);
			}
			if (resolve) {
				resolveClass(c);
			}
			return c;
		}

		@Override
		public URL getResource(String name)
		{
			// The plug-in's own resources come before any of the same name that the parent can
			// see.
			URL url = findResource(name);
			return url != null ? url : super.getResource(name);
		}
	}
}
