package ru.obrevia.spaceball.utils;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.generator.ChunkGenerator;

import ru.obrevia.spaceball.GameData;

/**
 * World helpers using Bukkit's methods.
 *
 */

public class WorldUtils {
	
	private LogDebug logger;
	private String worldName;
	
	/**
	 * Initialize the utilities
	 * @param worldName (String)
	 */
	public WorldUtils(String worldName){
		this.worldName = worldName;
	}
	
	/**
	 * Check if the worldFolder exists.
	 * @param path (String)
	 * @return true if exists
	 */
	public boolean worldExists(String path) {
		File folder = new File(Bukkit.getServer().getWorldContainer(), path);
		
		return folder.exists();
	}
	
	
	/**
	 * Create a custom generated world.
	 * @param worldName (String)
	 */
	public void createWorld(String worldName) {
		WorldCreator wc = new WorldCreator(worldName);
		
		// ChunkGenA is used for every world created here, in place of the default generator.
		wc.generator(getDefaultWorldGenerator(worldName, null));
		wc.generator();
		
		Bukkit.createWorld(wc);
	}
	public void unloadWorld2(World world) {
		if(world != null) {
			if (unloadServerWorld(world)){
				logger.info("[SpaceBall] World \"" + GameData.getWorldName2()  + "\" has been unloaded!");
				// Files are deleted only after a successful unload.
				if(deleteWorldFiles(world)) {
					logger.info("[SpaceBall] World \"" + GameData.getWorldName2()  + "\" has been deleted!");
				} else{
					logger.info("[SpaceBall] Failed to unload the world \"" + GameData.getWorldName2()  + "\" (master world or online players?)");
				}
			} else {
				logger.info("[SpaceBall] Failed to unload the world \"" + GameData.getWorldName2()  + "\" (master world or online players?)");
			}
		}
	}
	public static boolean unloadServerWorld(World w) {
		  if (w != null) {
		    // Saves on unload only when the world has autosave on. Bukkit returns false for the
		    // main world or when players are still in it.
		    return Bukkit.getServer().unloadWorld(w, w.isAutoSave());
		  }
		  return false;
	}
	
	/**
	 * Delete the world files
	 * @param world (World)
	 */
	public boolean deleteWorldFiles(World world) {
		// Checks the folder named in the constructor, but deletes the one named by world.
		if(this.worldExists(worldName)){
			File worldPath = new File(Bukkit.getServer().getWorldContainer(), world.getName().toString() + "/");
			// This only succeeds on an empty folder, so the folder is deleted again once its
			// contents are gone.
			worldPath.delete();
			for (File files: worldPath.listFiles()) {
				if(files.isDirectory())
					deleteRecursively(world, files);
				files.delete();
			}
			File worldFolder = new File(Bukkit.getServer().getWorldContainer().toString(), world.getName().toString());
			worldFolder.delete();
			// Returns true even if some deletes failed, since File.delete results are ignored.
			return true;
		}
		return false;
	}
	
	/**
	 * Delete the folder, sub folders and files.
	 * @param world (World)
	 * @param folder (File)
	 * @return true if deleted successfully.
	 */
	public static boolean deleteRecursively(World world, File folder) {
		
		if (folder.exists()) {
			File[] subFolders = folder.listFiles();
			
			for (int i=0; i< subFolders.length; i++) {
				if (subFolders[i].isDirectory())
					deleteRecursively(world, subFolders[i]);
				else {
					subFolders[i].delete();
				}
			}
		}
		File worldFolder = new File(Bukkit.getServer().getWorldContainer(), world.getName().toString());
		worldFolder.delete();
		// Returns whether folder itself was removed; that fails if any child could not be deleted.
		return folder.delete();
	}
    
	
	/**
	 * Get default world generator.
	 * The custom of SpaceBall is used instead of the default.
	 * 
	 * @param worldName (String)
	 * @param id (String)
	 * @return ChunkGenerator
	 */
	public ChunkGenerator getDefaultWorldGenerator(String worldName, String id) {
		return new ChunkGenA();
	}
}
