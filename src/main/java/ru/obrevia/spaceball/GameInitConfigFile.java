/*
 * Loads the plugin config at startup and regenerates it when needed: an existing file lacking its
 * language's header line is read, deleted and rewritten in that language, while a missing file
 * gets default game settings written out.
 */
package ru.obrevia.spaceball;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

import ru.obrevia.spaceball.utils.ConfigUtils;
import ru.obrevia.spaceball.utils.LogDebug;

public class GameInitConfigFile {
	
    private LogDebug debugLog;
	
	public GameInitConfigFile(Spaceball plugin) {

	    // Reloading first makes getConfig reflect the file currently on disk.
	    plugin.reloadConfig();
	    setupConfigFile(plugin);
	    
	}

	private void setupConfigFile(Spaceball plugin) {
		
		File configSource = new File(plugin.getDataFolder().getAbsolutePath() + "/config.yml");
		FileConfiguration config = plugin.getConfig();
		GameLangVerify verify = new GameLangVerify();
		
		String lang = config.getString("Game_Language");
		config.getInt("Sky_Damage_Level");
		
		if (configSource.exists()) {
		
			// A config whose header does not match its language is regenerated
			if (lang.equalsIgnoreCase("En")) {
				if (verify.configContains(plugin,
		        		"#        WARNING: Don't change file header! Don't use TABS and SPACES in values!        #")) {
					plugin.readConfig();
				} else {
					GameData.setLang("En");
					Languages.loadEnglish();
					plugin.readConfig();
				    // Values are read before the file is deleted, so writeConfig rewrites them
				    // under the correct header.
				    configSource.delete();
					plugin.writeConfig();
				}
			}
			if (lang.equalsIgnoreCase("Ru")) {
				if (verify.configContains(plugin,
		        		"#    ВНИМАНИЕ: Не меняйте заголовок файла!  Не используйте TAB и пробелы в значениях!   #")) {
					plugin.readConfig();
				} else {
					GameData.setLang("Ru");
					Languages.loadRussian();
					plugin.readConfig();
				    configSource.delete();
					plugin.writeConfig();
				}
			}
		} else {
	    	// With no file, English plus default world, arena and stage values are set before the
	    	// first write.
	    	GameData.setLang("En");
	    	Languages.loadEnglish();
		    ConfigUtils.setupFolders();
		    GameData.setDebug(false);
		    GameData.setArenaName("world");
		    GameData.setWorldName("world_spaceworld");
		    GameData.setEnabled(true);
		    GameData.setStage(200);
		    GameData.updatePlayerList("world");
		    GameData.initCounter = 0;
			plugin.writeConfig();
		}
		
	}
	
}
