// Stand-in for Bukkit's FileConfiguration: nested maps addressed by dotted paths; only what SpaceBall calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class FileConfiguration
{
	protected Map<String, Object> root = new LinkedHashMap<String, Object>();

	public abstract String saveToString();

	public abstract void loadFromString(String contents) throws IOException;

	public void save(File file) throws IOException
	{
		if (file.getParentFile() != null)
		{
			file.getParentFile().mkdirs();
		}
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try
		{
			writer.write(saveToString());
		}
		finally
		{
			writer.close();
		}
	}

	public void load(File file) throws IOException
	{
		load(new FileInputStream(file));
	}

	public void load(InputStream stream) throws IOException
	{
		Reader reader = new InputStreamReader(stream, "UTF-8");
		StringBuilder builder = new StringBuilder();
		try
		{
			char[] buffer = new char[4096];
			int n;
			while ((n = reader.read(buffer)) > 0)
			{
				builder.append(buffer, 0, n);
			}
		}
		finally
		{
			reader.close();
		}
		loadFromString(builder.toString());
	}

	@SuppressWarnings("unchecked")
	public Object get(String path, Object def)
	{
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++)
		{
			Object next = section.get(keys[i]);
			if (!(next instanceof Map))
			{
				return def;
			}
			section = (Map<String, Object>) next;
		}
		// A nested section comes back as a plain Map in this stub, whereas Bukkit returns a
		// ConfigurationSection.
		Object value = section.get(keys[keys.length - 1]);
		return value == null ? def : value;
	}

	public Object get(String path)
	{
		return get(path, null);
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value)
	{
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++)
		{
			Object next = section.get(keys[i]);
			if (!(next instanceof Map))
			{
				if (value == null)
				{
					return;
				}
				next = new LinkedHashMap<String, Object>();
				section.put(keys[i], next);
			}
			section = (Map<String, Object>) next;
		}
		if (value == null)
		{
			section.remove(keys[keys.length - 1]);
		}
		else
		{
			section.put(keys[keys.length - 1], value);
		}
	}

	public boolean contains(String path)
	{
		return get(path) != null;
	}

	public boolean isSet(String path)
	{
		return contains(path);
	}

	public String getString(String path)
	{
		return getString(path, null);
	}

	public String getString(String path, String def)
	{
		Object value = get(path);
		return value == null || value instanceof Map ? def : value.toString();
	}

	public int getInt(String path)
	{
		return getInt(path, 0);
	}

	public int getInt(String path, int def)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public long getLong(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0L;
	}

	public double getDouble(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0D;
	}

	public boolean getBoolean(String path)
	{
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def)
	{
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public List<?> getList(String path)
	{
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	public List<String> getStringList(String path)
	{
		List<String> result = new ArrayList<String>();
		List<?> list = getList(path);
		if (list != null)
		{
			for (Object o : list)
			{
				// This stub turns every element into text, including maps and null, whereas Bukkit
				// keeps only strings and primitive wrappers and skips the rest.
				result.add(String.valueOf(o));
			}
		}
		return result;
	}

	public Set<String> getKeys(boolean deep)
	{
		Set<String> keys = new LinkedHashSet<String>();
		collectKeys(root, "", deep, keys);
		return keys;
	}

	@SuppressWarnings("unchecked")
	private static void collectKeys(Map<String, Object> section, String prefix, boolean deep, Set<String> keys)
	{
		for (Map.Entry<String, Object> e : section.entrySet())
		{
			keys.add(prefix + e.getKey());
			if (deep && e.getValue() instanceof Map)
			{
				collectKeys((Map<String, Object>) e.getValue(), prefix + e.getKey() + ".", deep, keys);
			}
		}
	}
}
