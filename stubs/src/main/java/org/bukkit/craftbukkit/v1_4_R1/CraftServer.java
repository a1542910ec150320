// Stand-in for CraftBukkit's CraftServer: the in-memory server. It holds the worlds, players, plug-ins, scheduler and
// recipes, loads plug-ins, runs ticks, and reads console lines (console(String)) for Main's stdin reader and for tests.
package org.bukkit.craftbukkit.v1_4_R1;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.minecraft.server.v1_4_R1.PlayerList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_4_R1.map.CraftMapView;
import org.bukkit.craftbukkit.v1_4_R1.scheduler.CraftScheduler;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Recipe;
import org.bukkit.map.MapView;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

public class CraftServer implements Server
{
	public static final String BUKKIT_VERSION = "1.4.7-R1.0";

	private final File folder;
	private final Logger logger = createLogger(null);
	private final CraftPluginManager pluginManager = new CraftPluginManager(this);
	private final CraftScheduler scheduler = new CraftScheduler();
	private final CraftConsoleCommandSender console = new CraftConsoleCommandSender(this);
	private final PlayerList playerList = new PlayerList(this);
	private final Map<String, CraftWorld> worlds = new LinkedHashMap<String, CraftWorld>();
	private final Map<String, CraftWorld> savedWorlds = new HashMap<String, CraftWorld>();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
	private final Map<String, Command> commands = new ConcurrentHashMap<String, Command>();
	private final List<Recipe> recipes = new CopyOnWriteArrayList<Recipe>();
	private final Map<Short, CraftMapView> maps = new ConcurrentHashMap<Short, CraftMapView>();
	private final ConsoleLines consoleLines = new ConsoleLines(this);
	private final Object tickLock = new Object();
	private volatile boolean stopped;
	private volatile Thread ticker;
	private int nextDimension = 10;

	/** A server whose folder (world container, plugins/) is the given one; it becomes Bukkit's server, makes the flat
	 * main world "world" and installs the WorldGuard stand-in. */
	public CraftServer(File folder)
	{
		this.folder = folder.getAbsoluteFile();
		this.folder.mkdirs();
		Bukkit.setServer(this);
		createWorld(new WorldCreator("world").seed(0L));
		installPlugin(new WorldGuardPlugin(), new PluginDescriptionFile("WorldGuard", "5.7", WorldGuardPlugin.class.getName()), getClass().getClassLoader());
	}

	/** A java.util.logging logger printing "[LEVEL] [prefix] message" to stdout. */
	public static Logger createLogger(final String prefix)
	{
		Logger log = Logger.getLogger(prefix == null ? "Minecraft" : "Minecraft." + prefix);
		log.setUseParentHandlers(false);
		for (java.util.logging.Handler h : log.getHandlers())
		{
			log.removeHandler(h);
		}
		final PrintStream out = System.out;
		java.util.logging.Handler handler = new java.util.logging.Handler()
		{
			@Override
			public void publish(LogRecord record)
			{
				if (isLoggable(record))
				{
					out.print(getFormatter().format(record));
					out.flush();
				}
			}

			@Override
			public void flush()
			{
				out.flush();
			}

			@Override
			public void close()
			{
				out.flush();
			}
		};
		handler.setFormatter(new Formatter()
		{
			@Override
			public String format(LogRecord record)
			{
				String message = formatMessage(record);
				StringBuilder line = new StringBuilder("[").append(record.getLevel().getName()).append("] ");
				if (prefix != null)
				{
					line.append('[').append(prefix).append("] ");
				}
				line.append(message).append(System.getProperty("line.separator"));
				if (record.getThrown() != null)
				{
					java.io.StringWriter sw = new java.io.StringWriter();
					record.getThrown().printStackTrace(new java.io.PrintWriter(sw));
					line.append(sw);
				}
				return line.toString();
			}
		});
		handler.setLevel(Level.ALL);
		log.addHandler(handler);
		return log;
	}

	// ---- plug-ins ----

	private Plugin installPlugin(JavaPlugin plugin, PluginDescriptionFile description, ClassLoader loader)
	{
		plugin.initialize(this, description, new File(new File(folder, "plugins"), description.getName()), loader);
		pluginManager.addPlugin(plugin);
		if (plugin instanceof WorldGuardPlugin)
		{
			pluginManager.enablePlugin(plugin);
		}
		return plugin;
	}

	private Plugin loadPlugin(PluginDescriptionFile description, ClassLoader loader) throws Exception
	{
		if (pluginManager.getPlugin(description.getName()) != null)
		{
			throw new IllegalStateException("A plug-in named " + description.getName() + " is already loaded");
		}
		Class<?> main = Class.forName(description.getMain(), true, loader);
		JavaPlugin plugin = (JavaPlugin) main.newInstance();
		installPlugin(plugin, description, loader);
		// Commands and permissions are registered here when the plug-in is loaded; CraftBukkit
		// registers both only when it enables the plug-in.
		for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet())
		{
			registerCommand(plugin, e.getKey(), e.getValue());
		}
		for (Map.Entry<String, Object> e : description.getPermissions().entrySet())
		{
			PermissionDefault def = PermissionDefault.OP;
			// Only values containing NOT give NOT_OP and anything unrecognised gives OP, so "!op",
			// which Bukkit reads as NOT_OP, gives OP here; the entry's children and description
			// are not read either.
			if (e.getValue() instanceof Map && ((Map<?, ?>) e.getValue()).get("default") != null)
			{
				String value = String.valueOf(((Map<?, ?>) e.getValue()).get("default")).toUpperCase().replace("-", "_");
				def = value.equals("TRUE") ? PermissionDefault.TRUE : value.equals("FALSE") ? PermissionDefault.FALSE
					: value.contains("NOT") ? PermissionDefault.NOT_OP : PermissionDefault.OP;
			}
			if (pluginManager.getPermission(e.getKey()) == null)
			{
				pluginManager.addPermission(new Permission(e.getKey(), def));
			}
		}
		logger.info("[" + description.getName() + "] Loading " + description.getFullName());
		plugin.onLoad();
		return plugin;
	}

	@SuppressWarnings("unchecked")
	private void registerCommand(Plugin plugin, String name, Map<String, Object> props)
	{
		Command command = new Command(name, plugin);
		if (props.get("usage") != null)
		{
			command.setUsage(String.valueOf(props.get("usage")));
		}
		if (props.get("description") != null)
		{
			command.setDescription(String.valueOf(props.get("description")));
		}
		List<String> aliases = new ArrayList<String>();
		Object a = props.get("aliases");
		if (a instanceof List)
		{
			for (Object o : (List<Object>) a)
			{
				aliases.add(String.valueOf(o));
			}
		}
		else if (a != null)
		{
			aliases.add(String.valueOf(a));
		}
		command.setAliases(aliases);
		commands.put(name.toLowerCase(), command);
		commands.put(plugin.getName().toLowerCase() + ":" + name.toLowerCase(), command);
		for (String alias : aliases)
		{
			if (!commands.containsKey(alias.toLowerCase()))
			{
				commands.put(alias.toLowerCase(), command);
			}
		}
	}

	/** Loads the plug-in whose plugin.yml the class loader finds (e.g. the test class path); not enabled yet. */
	public Plugin loadPlugin(ClassLoader loader) throws Exception
	{
		URL url = loader.getResource("plugin.yml");
		if (url == null)
		{
			throw new InvalidDescriptionException("No plugin.yml on the class path");
		}
		InputStream in = url.openStream();
		try
		{
			return loadPlugin(new PluginDescriptionFile(in), loader);
		}
		finally
		{
			in.close();
		}
	}

	/** Loads every *.jar of the folder by its plugin.yml, each in its own class loader under the server's; not enabled yet. */
	public Plugin[] loadPlugins(File directory)
	{
		List<Plugin> loaded = new ArrayList<Plugin>();
		File[] jars = directory.listFiles();
		if (jars == null)
		{
			return new Plugin[0];
		}
		// Jars load in file-name order; Bukkit's manager orders them by the depend and softdepend
		// lists in their plugin.yml and skips a plug-in whose dependency is missing.
		Arrays.sort(jars);
		for (File jar : jars)
		{
			if (!jar.isFile() || !jar.getName().endsWith(".jar"))
			{
				continue;
			}
			try
			{
				PluginDescriptionFile description;
				JarFile file = new JarFile(jar);
				try
				{
					JarEntry entry = file.getJarEntry("plugin.yml");
					if (entry == null)
					{
						throw new InvalidDescriptionException("Jar does not contain plugin.yml");
					}
					InputStream in = file.getInputStream(entry);
					try
					{
						description = new PluginDescriptionFile(in);
					}
					finally
					{
						in.close();
					}
				}
				finally
				{
					file.close();
				}
				// Each jar's loader has only the server's loader as parent, so a plug-in cannot
				// load another plug-in's classes, which Bukkit's plug-in loader allows.
				URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
				loaded.add(loadPlugin(description, loader));
			}
			catch (Throwable e)
			{
				System.err.println("[SEVERE] Could not load '" + jar.getPath() + "' in folder '" + directory.getPath() + "'");
				e.printStackTrace();
			}
		}
		return loaded.toArray(new Plugin[0]);
	}

	/** Enables every loaded plug-in that is not enabled yet. */
	public void enablePlugins()
	{
		for (Plugin p : pluginManager.getPlugins())
		{
			pluginManager.enablePlugin(p);
		}
	}

	public void disablePlugins()
	{
		pluginManager.disablePlugins();
	}

	// ---- ticks ----

	/** Runs one server tick: due scheduler tasks, world time, potion effects. */
	public void tick()
	{
		synchronized (tickLock)
		{
			scheduler.mainThreadHeartbeat();
			for (CraftWorld w : worldList())
			{
				w.tick();
				for (Entity e : w.getEntities())
				{
					if (e instanceof CraftLivingEntity)
					{
						((CraftLivingEntity) e).tick();
					}
				}
			}
		}
	}

	/** Runs n ticks one after another. */
	public void tick(int n)
	{
		for (int i = 0; i < n; i++)
		{
			tick();
		}
	}

	public long getCurrentTick()
	{
		return scheduler.getCurrentTick();
	}

	/** Starts the thread that ticks 20 times a second (Main does this; tests tick by hand). */
	public synchronized void startTicker()
	{
		if (ticker != null)
		{
			return;
		}
		ticker = new Thread("Server thread")
		{
			@Override
			public void run()
			{
				long next = System.nanoTime();
				while (!stopped)
				{
					try
					{
						tick();
					}
					catch (Throwable e)
					{
						e.printStackTrace();
					}
					next += 50000000L;
					long wait = next - System.nanoTime();
					if (wait > 0)
					{
						try
						{
							Thread.sleep(wait / 1000000L, (int) (wait % 1000000L));
						}
						catch (InterruptedException e)
						{
							return;
						}
					}
					else
					{
						next = System.nanoTime();
					}
				}
			}
		};
		ticker.setDaemon(true);
		ticker.start();
	}

	public boolean isTicking()
	{
		return ticker != null;
	}

	/** Runs a console line, as typed on the server's stdin (see ConsoleLines for the forms). */
	public void console(String line)
	{
		consoleLines.run(line);
	}

	Object getTickLock()
	{
		return tickLock;
	}

	public boolean isStopped()
	{
		return stopped;
	}

	// ---- players ----

	/** A new player NAME in the main world at its spawn; fires PlayerJoinEvent. */
	public CraftPlayer join(String name, boolean op)
	{
		CraftPlayer player;
		synchronized (players)
		{
			if (players.containsKey(name.toLowerCase()))
			{
				throw new IllegalArgumentException(name + " is already online");
			}
			CraftWorld main = worldList().get(0);
			player = new CraftPlayer(this, name, main.getSpawnLocation());
			player.setOp(op);
			players.put(name.toLowerCase(), player);
			main.addEntity(player);
		}
		// Only PlayerJoinEvent is fired; CraftBukkit fires PlayerLoginEvent first, through which a
		// plug-in can turn the player away, and that step does not exist here.
		PlayerJoinEvent event = new PlayerJoinEvent(player, "\u00A7e" + name + " joined the game.");
		pluginManager.callEvent(event);
		if (event.getJoinMessage() != null)
		{
			broadcastMessage(event.getJoinMessage());
		}
		return player;
	}

	/** The player leaves: PlayerQuitEvent, then it is gone. */
	public void quit(CraftPlayer player)
	{
		if (!player.isOnline())
		{
			return;
		}
		PlayerQuitEvent event = new PlayerQuitEvent(player, "\u00A7e" + player.getName() + " left the game.");
		pluginManager.callEvent(event);
		synchronized (players)
		{
			players.remove(player.getName().toLowerCase());
		}
		player.setOnline(false);
		((CraftWorld) player.getWorld()).removeEntity(player);
		if (event.getQuitMessage() != null)
		{
			broadcastMessage(event.getQuitMessage());
		}
	}

	/** The player types a command line ("/sb ..."): PlayerCommandPreprocessEvent, then, if not cancelled, the command. */
	public boolean playerCommand(CraftPlayer player, String message)
	{
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
		pluginManager.callEvent(event);
		if (event.isCancelled())
		{
			return true;
		}
		String line = event.getMessage().startsWith("/") ? event.getMessage().substring(1) : event.getMessage();
		if (!dispatchCommand(event.getPlayer(), line))
		{
			event.getPlayer().sendMessage("Unknown command. Type \"help\" for help.");
			return false;
		}
		return true;
	}

	public Player[] getOnlinePlayers()
	{
		synchronized (players)
		{
			return players.values().toArray(new Player[0]);
		}
	}

	/** The online player with exactly that name (any case), else the one whose name starts with it. */
	public Player getPlayer(String name)
	{
		Player exact = getPlayerExact(name);
		if (exact != null)
		{
			return exact;
		}
		String lower = name.toLowerCase();
		Player found = null;
		int delta = Integer.MAX_VALUE;
		for (Player p : getOnlinePlayers())
		{
			if (p.getName().toLowerCase().startsWith(lower) && p.getName().length() - lower.length() < delta)
			{
				found = p;
				delta = p.getName().length() - lower.length();
			}
		}
		return found;
	}

	public Player getPlayerExact(String name)
	{
		synchronized (players)
		{
			return players.get(name.toLowerCase());
		}
	}

	/** The online stand-in player of that name, or null (for tests). */
	public CraftPlayer getCraftPlayer(String name)
	{
		return (CraftPlayer) getPlayerExact(name);
	}

	public int getMaxPlayers()
	{
		// Fixed at 20, whereas CraftBukkit takes the limit from the server's settings.
		return 20;
	}

	// ---- worlds ----

	private List<CraftWorld> worldList()
	{
		synchronized (worlds)
		{
			return new ArrayList<CraftWorld>(worlds.values());
		}
	}

	public World getWorld(String name)
	{
		synchronized (worlds)
		{
			return worlds.get(name.toLowerCase());
		}
	}

	public List<World> getWorlds()
	{
		return new ArrayList<World>(worldList());
	}

	/** The world of that name, made (with its folder in the server folder) if it is not loaded; a world unloaded with
	 * save comes back with its blocks while its folder still exists. */
	public World createWorld(WorldCreator creator)
	{
		synchronized (worlds)
		{
			CraftWorld world = worlds.get(creator.name().toLowerCase());
			if (world == null)
			{
				world = savedWorlds.remove(creator.name().toLowerCase());
				if (world == null || !world.getWorldFolder().exists())
				{
					world = new CraftWorld(this, creator.name(), creator.seed(), creator.generator(), worlds.isEmpty() ? 0 : nextDimension++);
				}
				// No WorldInitEvent or WorldLoadEvent is fired for a new or reloaded world, unlike
				// CraftBukkit.
				worlds.put(creator.name().toLowerCase(), world);
				logger.info("Preparing level \"" + creator.name() + "\"");
			}
			return world;
		}
	}

	public boolean unloadWorld(String name, boolean save)
	{
		World world = getWorld(name);
		return world != null && unloadWorld(world, save);
	}

	/** Fails for the main world or a world with players in it; with save the world is kept for createWorld. */
	public boolean unloadWorld(World world, boolean save)
	{
		synchronized (worlds)
		{
			if (world == null || worlds.isEmpty() || worlds.values().iterator().next() == world || !world.getPlayers().isEmpty())
			{
				return false;
			}
			// No WorldUnloadEvent is fired; CraftBukkit fires one first and keeps the world loaded
			// when a plug-in cancels it.
			CraftWorld removed = worlds.remove(world.getName().toLowerCase());
			if (removed != null && save)
			{
				savedWorlds.put(world.getName().toLowerCase(), removed);
			}
			return removed != null;
		}
	}

	public File getWorldContainer()
	{
		return folder;
	}

	// ---- the rest of Server ----

	public String getName()
	{
		return "CraftBukkit";
	}

	public String getVersion()
	{
		return "git-Bukkit-stand-in (MC: 1.4.7)";
	}

	public String getBukkitVersion()
	{
		return BUKKIT_VERSION;
	}

	public Logger getLogger()
	{
		return logger;
	}

	public CraftPluginManager getPluginManager()
	{
		return pluginManager;
	}

	public CraftScheduler getScheduler()
	{
		return scheduler;
	}

	public ServicesManager getServicesManager()
	{
		// Always null here, whereas CraftBukkit returns a working services manager, so any call on
		// the result throws NullPointerException.
		return null;
	}

	public CraftConsoleCommandSender getConsoleSender()
	{
		return console;
	}

	/** The NMS player list (sendPacketNearby). */
	public PlayerList getHandle()
	{
		return playerList;
	}

	public Command getCommand(String label)
	{
		return commands.get(label.toLowerCase());
	}

	/** Runs "label args..." for the sender; false when no plug-in owns the label. */
	public boolean dispatchCommand(CommandSender sender, String commandLine)
	{
		String[] parts = commandLine.split(" ");
		String label = parts[0].startsWith("/") ? parts[0].substring(1) : parts[0];
		Command command = commands.get(label.toLowerCase());
		// Only plug-in commands are known, so built-in commands of CraftBukkit's command map, such
		// as version or plugins, give false here; also, unlike CraftBukkit, this method sends no
		// "Unknown command" message to a player, which playerCommand does instead.
		if (command == null)
		{
			return false;
		}
		try
		{
			command.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
		}
		catch (Throwable e)
		{
			// The exception is printed and true is still returned; CraftBukkit's command map wraps
			// it in a CommandException that reaches the caller.
			System.err.println("[SEVERE] Unhandled exception executing command '" + commandLine + "' in plugin " + command.getPlugin().getDescription().getFullName());
			e.printStackTrace();
		}
		return true;
	}

	/** Sends the message to every player and prints it once. */
	public int broadcastMessage(String message)
	{
		Player[] online = getOnlinePlayers();
		for (Player p : online)
		{
			p.sendMessage(message);
		}
		System.out.println("[Broadcast] " + message);
		return online.length;
	}

	public boolean addRecipe(Recipe recipe)
	{
		recipes.add(recipe);
		return true;
	}

	/** Iterates over a snapshot of the recipes; remove() removes the last one returned from the server. */
	public Iterator<Recipe> recipeIterator()
	{
		final Iterator<Recipe> snapshot = new ArrayList<Recipe>(recipes).iterator();
		return new Iterator<Recipe>()
		{
			private Recipe last;

			public boolean hasNext()
			{
				return snapshot.hasNext();
			}

			public Recipe next()
			{
				last = snapshot.next();
				return last;
			}

			public void remove()
			{
				recipes.remove(last);
			}
		};
	}

	public List<Recipe> getRecipes()
	{
		return new ArrayList<Recipe>(recipes);
	}

	public void clearRecipes()
	{
		recipes.clear();
	}

	public synchronized MapView createMap(World world)
	{
		short id = (short) maps.size();
		while (maps.containsKey(id))
		{
			id++;
		}
		CraftMapView map = new CraftMapView(id, world);
		maps.put(id, map);
		return map;
	}

	public MapView getMap(short id)
	{
		return maps.get(id);
	}

	/** Disables the plug-ins and stops the ticker and the scheduler (Main then exits). */
	public void shutdown()
	{
		if (stopped)
		{
			return;
		}
		logger.info("Stopping server");
		// as CraftBukkit: the plug-ins are disabled while the players are still online, then the players leave
		pluginManager.disablePlugins();
		for (Player p : getOnlinePlayers())
		{
			quit((CraftPlayer) p);
		}
		stopped = true;
		scheduler.shutdown();
	}

	/** Turns the player's view to a point. */
	static void face(CraftEntity entity, Location from, double x, double y, double z)
	{
		double dx = x - from.getX();
		double dy = y - from.getY();
		double dz = z - from.getZ();
		double h = Math.sqrt(dx * dx + dz * dz);
		Location l = entity.getLocation();
		l.setYaw((float) Math.toDegrees(Math.atan2(-dx, dz)));
		l.setPitch((float) Math.toDegrees(-Math.atan2(dy, h)));
		entity.setLocation(l);
	}
}
