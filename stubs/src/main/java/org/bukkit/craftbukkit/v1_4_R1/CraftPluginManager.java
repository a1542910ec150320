// Stand-in for Bukkit's SimplePluginManager: the loaded plug-ins and the @EventHandler dispatch by priority.
package org.bukkit.craftbukkit.v1_4_R1;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftPluginManager implements PluginManager
{
	private static final class Handler
	{
		final Listener listener;
		final Plugin plugin;
		final Method method;
		final Class<?> eventType;
		final EventPriority priority;
		final boolean ignoreCancelled;

		Handler(Listener listener, Plugin plugin, Method method, Class<?> eventType, EventHandler annotation)
		{
			this.listener = listener;
			this.plugin = plugin;
			this.method = method;
			this.eventType = eventType;
			this.priority = annotation.priority();
			this.ignoreCancelled = annotation.ignoreCancelled();
		}
	}

	/** Events that have no handler list of their own: they go to the handlers of their parent event too. Every other
	 * event goes only to handlers of its own class (so a PlayerMoveEvent handler does not see PlayerTeleportEvent). */
	private static final Set<String> SHARED_LISTS = new java.util.HashSet<String>(Arrays.asList(
		"org.bukkit.event.entity.EntityDamageByEntityEvent",
		"org.bukkit.event.entity.PlayerDeathEvent",
		"org.bukkit.event.hanging.HangingBreakByEntityEvent"));

	private static Class<?> listClass(Class<?> eventClass)
	{
		Class<?> c = eventClass;
		while (SHARED_LISTS.contains(c.getName()))
		{
			c = c.getSuperclass();
		}
		return c;
	}

	private final CraftServer server;
	private final List<Plugin> plugins = new CopyOnWriteArrayList<Plugin>();
	private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();
	private final Map<String, Permission> permissions = new ConcurrentHashMap<String, Permission>();

	public CraftPluginManager(CraftServer server)
	{
		this.server = server;
	}

	public void addPlugin(Plugin plugin)
	{
		plugins.add(plugin);
	}

	public Plugin getPlugin(String name)
	{
		for (Plugin p : plugins)
		{
			if (p.getName().equals(name))
			{
				return p;
			}
		}
		// This case-insensitive second pass is extra in this stub; Bukkit's manager finds a
		// plug-in only by its exact name.
		for (Plugin p : plugins)
		{
			if (p.getName().equalsIgnoreCase(name))
			{
				return p;
			}
		}
		return null;
	}

	public Plugin[] getPlugins()
	{
		return plugins.toArray(new Plugin[0]);
	}

	public boolean isPluginEnabled(String name)
	{
		Plugin p = getPlugin(name);
		return p != null && p.isEnabled();
	}

	public boolean isPluginEnabled(Plugin plugin)
	{
		return plugin != null && plugins.contains(plugin) && plugin.isEnabled();
	}

	public void enablePlugin(Plugin plugin)
	{
		if (plugin.isEnabled())
		{
			return;
		}
		server.getLogger().info("[" + plugin.getName() + "] Enabling " + plugin.getDescription().getFullName());
		try
		{
			((JavaPlugin) plugin).setEnabled(true);
		}
		catch (Throwable e)
		{
			System.err.println("[SEVERE] Error occurred while enabling " + plugin.getDescription().getFullName());
			e.printStackTrace();
		}
	}

	public void disablePlugin(Plugin plugin)
	{
		if (!plugin.isEnabled())
		{
			return;
		}
		server.getLogger().info("[" + plugin.getName() + "] Disabling " + plugin.getDescription().getFullName());
		try
		{
			((JavaPlugin) plugin).setEnabled(false);
		}
		catch (Throwable e)
		{
			System.err.println("[SEVERE] Error occurred while disabling " + plugin.getDescription().getFullName());
			e.printStackTrace();
		}
		server.getScheduler().cancelTasks(plugin);
		unregisterPlugin(plugin);
	}

	public void disablePlugins()
	{
		List<Plugin> reversed = new ArrayList<Plugin>(plugins);
		Collections.reverse(reversed);
		for (Plugin p : reversed)
		{
			disablePlugin(p);
		}
	}

	public void registerEvents(Listener listener, Plugin plugin)
	{
		if (!plugin.isEnabled())
		{
			// Bukkit throws IllegalPluginAccessException here; this stub throws
			// IllegalStateException, so code that catches the Bukkit type will not catch this.
			throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
		}
		Set<Method> methods = new LinkedHashSet<Method>();
		for (Method m : listener.getClass().getMethods())
		{
			methods.add(m);
		}
		for (Method m : listener.getClass().getDeclaredMethods())
		{
			methods.add(m);
		}
		for (Method m : methods)
		{
			EventHandler annotation = m.getAnnotation(EventHandler.class);
			if (annotation == null || m.isBridge() || m.isSynthetic())
			{
				continue;
			}
			Class<?>[] params = m.getParameterTypes();
			if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
			{
				server.getLogger().severe(plugin.getName() + " attempted to register an invalid EventHandler method " + m);
				continue;
			}
			m.setAccessible(true);
			handlers.add(new Handler(listener, plugin, m, params[0], annotation));
		}
	}

	public void unregisterListener(Listener listener)
	{
		for (Handler h : handlers)
		{
			if (h.listener == listener)
			{
				handlers.remove(h);
			}
		}
	}

	public void unregisterPlugin(Plugin plugin)
	{
		for (Handler h : handlers)
		{
			if (h.plugin == plugin)
			{
				handlers.remove(h);
			}
		}
	}

	/** True when a listener of that class is registered (for tests). */
	public boolean isRegistered(Class<? extends Listener> listenerClass)
	{
		for (Handler h : handlers)
		{
			if (listenerClass.isInstance(h.listener))
			{
				return true;
			}
		}
		return false;
	}

	public void callEvent(Event event)
	{
		// Nothing here checks the calling thread, unlike Bukkit's manager, which throws
		// IllegalStateException when an asynchronous event is fired from the server thread or a
		// synchronous one from another thread, and which fires synchronous events while holding a
		// lock on the manager.
		List<Handler> matching = new ArrayList<Handler>();
		Class<?> list = listClass(event.getClass());
		for (Handler h : handlers)
		{
			if (h.eventType.isInstance(event) && listClass(h.eventType) == list)
			{
				matching.add(h);
			}
		}
		Collections.sort(matching, new Comparator<Handler>()
		{
			public int compare(Handler a, Handler b)
			{
				return a.priority.compareTo(b.priority);
			}
		});
		for (Handler h : matching)
		{
			if (!h.plugin.isEnabled())
			{
				continue;
			}
			if (h.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled())
			{
				continue;
			}
			try
			{
				h.method.invoke(h.listener, event);
			}
			catch (InvocationTargetException e)
			{
				System.err.println("[SEVERE] Could not pass event " + event.getEventName() + " to " + h.plugin.getDescription().getFullName());
				e.getCause().printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void addPermission(Permission permission)
	{
		if (permissions.containsKey(permission.getName()))
		{
			throw new IllegalArgumentException("The permission " + permission.getName() + " is already defined!");
		}
		permissions.put(permission.getName(), permission);
	}

	public Permission getPermission(String name)
	{
		// The name is matched as given; Bukkit's manager lower-cases permission names, so there a
		// name that differs only in case still finds the permission.
		return permissions.get(name);
	}
}
