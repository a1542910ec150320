// Stand-in for Bukkit's PluginDescriptionFile: name, version, main class and commands read from plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile
{
	private final String name;
	private final String version;
	private final String main;
	private final List<String> authors = new ArrayList<String>();
	private final String description;
	private final Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();
	private Map<String, Object> permissions = new LinkedHashMap<String, Object>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException
	{
		Object loaded;
		try
		{
			loaded = new Yaml().load(stream);
		}
		catch (RuntimeException e)
		{
			throw new InvalidDescriptionException(e.getMessage());
		}
		if (!(loaded instanceof Map))
		{
			throw new InvalidDescriptionException("plugin.yml is not a map");
		}
		Map<String, Object> map = (Map<String, Object>) loaded;
		// Bukkit also rejects a missing version and names with characters outside letters, digits,
		// spaces, underscores, dots and hyphens; here both pass, a missing version becoming the
		// text "null".
		if (map.get("name") == null || map.get("main") == null)
		{
			throw new InvalidDescriptionException("plugin.yml needs name and main");
		}
		this.name = String.valueOf(map.get("name"));
		this.version = String.valueOf(map.get("version"));
		this.main = String.valueOf(map.get("main"));
		this.description = map.get("description") == null ? null : String.valueOf(map.get("description"));
		if (map.get("author") != null)
		{
			authors.add(String.valueOf(map.get("author")));
		}
		if (map.get("authors") instanceof List)
		{
			for (Object o : (List<Object>) map.get("authors"))
			{
				authors.add(String.valueOf(o));
			}
		}
		if (map.get("commands") instanceof Map)
		{
			for (Map.Entry<String, Object> e : ((Map<String, Object>) map.get("commands")).entrySet())
			{
				Map<String, Object> props = e.getValue() instanceof Map ? (Map<String, Object>) e.getValue() : new LinkedHashMap<String, Object>();
				commands.put(e.getKey(), props);
			}
		}
		if (map.get("permissions") instanceof Map)
		{
			permissions = (Map<String, Object>) map.get("permissions");
		}
	}

	public PluginDescriptionFile(String name, String version, String main)
	{
		this.name = name;
		this.version = version;
		this.main = main;
		this.description = null;
	}

	public String getName()
	{
		return name;
	}

	public String getVersion()
	{
		return version;
	}

	public String getMain()
	{
		return main;
	}

	public String getDescription()
	{
		return description;
	}

	public List<String> getAuthors()
	{
		return Collections.unmodifiableList(authors);
	}

	public String getFullName()
	{
		return name + " v" + version;
	}

	/** The permissions: section of plugin.yml, by name. */
	public Map<String, Object> getPermissions()
	{
		return permissions;
	}

	public Map<String, Map<String, Object>> getCommands()
	{
		return commands;
	}
}
