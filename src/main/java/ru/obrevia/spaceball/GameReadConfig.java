/*
 * Copies plugin config settings into GameData's static state and loads the message set for English
 * or Russian.
 */
package ru.obrevia.spaceball;

import org.bukkit.configuration.file.FileConfiguration;

import ru.obrevia.spaceball.utils.LogDebug;

public class GameReadConfig {

	private LogDebug logger;
	
	public GameReadConfig(Spaceball plugin) {
		this.loadConfig(plugin);
	}
	
	private void loadConfig(Spaceball plugin) {
		FileConfiguration config = plugin.getConfig();
		
		String defaultLanguageShort = "En";
		
		// The key must be set; a missing key gives null from getString, and equalsIgnoreCase on it
		// throws.
		String gameLanguageShort = config.getString("Game_Language");

		if ((gameLanguageShort.equalsIgnoreCase("En")) || (gameLanguageShort.equalsIgnoreCase("Ru"))) {
			defaultLanguageShort = gameLanguageShort;
		} else {
			defaultLanguageShort = "En";
		}

		GameData.setLang(defaultLanguageShort);
		// Debug is switched on regardless of config.
		GameData.setDebug(Boolean.valueOf(true));

		GameData.setWorldName(config.getString("Space_Ball_World_Name"));

		// Read the config settings.
		GameData.setEnabled(Boolean.valueOf(config.getBoolean("Sky_Damage")));

		GameData.updatePlayerList(config.getString("Sky_Damage_Worlds"));

		GameData.setStage(config.getInt("Sky_Damage_Level"));

		int updateMode = config.getInt("Structure_Update_Mode");

		// Clamped into 0 to 2: 5 becomes 2 and -1 becomes 0. Only mode 2 turns auto-update on.
		if (updateMode < 0) {updateMode = 0;}
		if (updateMode > 2) {updateMode = 2;}
		GameData.updateMode = updateMode;

		if (updateMode == 0) {
			GameData.structureAutoUpdate = false;
		}
		if (updateMode == 1) {
			GameData.structureAutoUpdate = false;
		}
		if (updateMode == 2) {
			GameData.structureAutoUpdate = true;
		}

		// Modes 1 and 2 mark team two ready only while no goal has been scored.
		if ((updateMode == 2) && (!GameData.goalScored)) {
			GameData.teamTwoReady = true;
		}
		if ((updateMode == 1) && (!GameData.goalScored)) {
			GameData.teamTwoReady = true;
		}

		//Messages

		if (GameData.getLang().equalsIgnoreCase("En")) {
			// The language is already limited to En or Ru above, so exactly one loader runs.
			Languages.loadEnglish();
		}
		if (GameData.getLang().equalsIgnoreCase("Ru")) {
			Languages.loadRussian();
		}
	}
}
