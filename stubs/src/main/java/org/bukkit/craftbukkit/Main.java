// Stand-in launcher for the CraftBukkit 1.4.7-R1.0 server: run in a server folder, it loads plugins/*.jar, enables them,
// ticks 20 times a second and runs the console lines typed on stdin (see v1_4_R1.ConsoleLines) until "stop" or end of input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.bukkit.craftbukkit.v1_4_R1.CraftServer;

public class Main
{
	/**
	 * Arguments are ignored here, unlike CraftBukkit, which parses server options from them.
	 */
	public static void main(String[] args) throws IOException
	{
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true, "UTF-8"));
		File folder = new File(".").getAbsoluteFile();
		CraftServer server = new CraftServer(folder);
		server.getLogger().info("Starting minecraft server version 1.4.7 (stand-in, Bukkit " + server.getBukkitVersion() + ")");
		File plugins = new File(folder, "plugins");
		plugins.mkdirs();
		server.loadPlugins(plugins);
		server.enablePlugins();
		server.startTicker();
		server.getLogger().info("Done! Console lines: join NAME [op|PERMISSION] | quit NAME | as NAME CMD... | move NAME X Y Z [WORLD] | click NAME X Y Z"
			+ " | hit A V [hand|snowball|fireball|pearl] | shoot NAME snowball|fireball|pearl X Y Z | break NAME X Y Z"
			+ " | place NAME X Y Z ID[:DATA] | wait TICKS | stop | a plug-in command");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while (!server.isStopped() && (line = in.readLine()) != null)
		{
			server.console(line);
		}
		server.shutdown();
		System.out.flush();
		System.exit(0);
	}
}
