package ru.obrevia.spaceball.utils;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.plugin.Plugin;

/**
 * This class provides access to the NMS API
 */
public class BUtil {
	
	/**
	 * Null until load succeeds, and CBUpdate's constructor throws while it is still null.
	 */
	private static BAbs nmsImpl = null;

	/**
	* Loads the implementation and prepares the API.
	* @param plugin Plugin to work from
	*/
	@SuppressWarnings("unchecked")
	public static BAbs load(Plugin plugin) throws ClassNotFoundException,
														IllegalAccessException,
														InstantiationException,
														NoSuchMethodException,
														InvocationTargetException {
		// Get the package that hosts the plugin class.
		String pkg = plugin.getClass().getPackage().getName();
		// Load the implementation
		Class impl = Class.forName(pkg +".Po");
		// Instantiate it if it implements the interface
		if (BAbs.class.isAssignableFrom(impl)) {
			// The class must be named Po, sit in the plugin class's package and have a public
			// no-argument constructor. Otherwise NoSuchMethodException is thrown.
			nmsImpl = (BAbs) impl.getConstructor().newInstance();
			return nmsImpl;
		} else {
			throw new IllegalStateException("Class " + impl.getName() + " does not implement NMSAbstraction");
		}
	}
	
	/**
	* @return The nms interface or null if it hasn't been loaded.
	*/
	public static BAbs getImpl() {
		return nmsImpl;
	}

}
