// Stand-in for Bukkit's YamlConfiguration: a FileConfiguration read and written with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration
{
	private static Yaml yaml()
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setIndent(2);
		return new Yaml(options);
	}

	@Override
	public String saveToString()
	{
		return root.isEmpty() ? "" : yaml().dump(root);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void loadFromString(String contents) throws IOException
	{
		Object loaded;
		try
		{
			loaded = yaml().load(contents);
		}
		catch (YAMLException e)
		{
			throw new IOException("Invalid YAML: " + e.getMessage(), e);
		}
		root = new LinkedHashMap<String, Object>();
		// YAML whose top level is not a map leaves the configuration empty in this stub, whereas
		// Bukkit throws InvalidConfigurationException; nested maps also stay raw maps here.
		if (loaded instanceof Map)
		{
			for (Map.Entry<Object, Object> e : ((Map<Object, Object>) loaded).entrySet())
			{
				root.put(String.valueOf(e.getKey()), e.getValue());
			}
		}
	}

	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		try
		{
			config.load(file);
		}
		catch (FileNotFoundException e)
		{
			// no file yet: an empty configuration
		}
		catch (IOException e)
		{
			System.err.println("Cannot load " + file + ": " + e.getMessage());
		}
		return config;
	}

	public static YamlConfiguration loadConfiguration(InputStream stream)
	{
		YamlConfiguration config = new YamlConfiguration();
		try
		{
			config.load(stream);
		}
		catch (IOException e)
		{
			System.err.println("Cannot load configuration from stream: " + e.getMessage());
		}
		return config;
	}
}
