/*
 * Regenerates the plugin's config.yml from current GameData values, with comment blocks built from
 * Msg strings. The constructor first assembles the comment text into static fields. It then writes
 * each block followed by its key and current value. Finally it has the plugin reload its
 * configuration so it reads what was written. Write failures are logged, not thrown.
 */
package ru.obrevia.spaceball;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import ru.obrevia.spaceball.utils.ConfigUtils;
import ru.obrevia.spaceball.utils.LogDebug;

public class GameWriteConf
{
	private LogDebug logDebug;
	/**
	 * Comment blocks filled by buildConfigText; writeConfig reads them, so building must happen
	 * first.
	 */
	private static String headerText;
	private static String languageText;
	private static String spareText;
	private static String worldNameText;
	private static String skyDamageText;
	private static String skyDamageWorldsText;
	private static String skyDamageLevelText;
	private static String structureUpdateText;
	private static String spareTextTwo;
	private static String spareTextThree;

	public GameWriteConf(final Spaceball plugin)
	{
		// Path is the plugin data folder's absolute path plus "/config.yml".
		final File configFile = new File(plugin.getDataFolder().getAbsolutePath() + "/config.yml");
		buildConfigText(plugin);
		writeConfig(plugin, configFile);
	}

	private void writeConfig(final Spaceball plugin, final File config_file)
	{
		try
		{
			if (config_file.exists() == false)
			{
				config_file.createNewFile();
			}
			// Opening the FileWriter with append set to true adds to any existing content instead
			// of replacing it.
			final BufferedWriter buffer = new BufferedWriter(new FileWriter(config_file, true));
			// Each section is a comment block, then a "Key: value" line ending in "\n", then
			// newLine(), which leaves an empty line before the next block. For a language of "en",
			// the section ends with "Game_Language: en" followed by an empty line. The last key
			// gets no empty line after it.
			buffer.write(headerText);
			buffer.newLine();
			buffer.write(languageText);
			buffer.write("Game_Language: " + GameData.getLang() + "\n");
			buffer.newLine();
			buffer.write(worldNameText);
			buffer.write("Space_Ball_World_Name: " + GameData.getWorldName2() + "\n");
			buffer.newLine();
			buffer.write(skyDamageText);
			buffer.write("Sky_Damage: " + GameData.getEnabled() + "\n");
			buffer.newLine();
			buffer.write(skyDamageWorldsText);
			buffer.write("Sky_Damage_Worlds: " + GameData.getPlayerListText() + "\n");
			buffer.newLine();
			buffer.write(skyDamageLevelText);
			buffer.write("Sky_Damage_Level: " + GameData.getStage() + "\n");
			buffer.newLine();
			buffer.write(structureUpdateText);
			buffer.write("Structure_Update_Mode: " + GameData.updateMode + "\n");
			buffer.flush();
			buffer.close();
			// Reloading after close makes the plugin's in-memory configuration match the file just
			// written.
			plugin.reloadConfig();
		}
		catch (IOException ex)
		{
			// Logged at SEVERE under the ConfigUtils class's logger name; the reload is skipped in
			// this case.
			Logger.getLogger(ConfigUtils.class.getName()).log(Level.SEVERE, "<ERROR> ", ex);
		}
	}

	private void buildConfigText(final Spaceball plugin)
	{
		// Header is a top line, then a title line carrying the plugin version, then 48 numbered
		// Msg lines, each ending in a newline.
		headerText = Msg.configHeaderTop + "\n" +

		"#                   ObreVia SpaceBall v" + Spaceball.version + " " + Msg.configHeaderTitle + "\n" +

		Msg.configHeaderLine1 + "\n" +
		
		Msg.configHeaderLine2 + "\n" +

		Msg.configHeaderLine3 + "\n" +

		Msg.configHeaderLine4 + "\n" +

		Msg.configHeaderLine5 + "\n" +

		Msg.configHeaderLine6 + "\n" +
		
		Msg.configHeaderLine7 + "\n" +
		
		Msg.configHeaderLine8 + "\n" +
		
		Msg.configHeaderLine9 + "\n" +

		Msg.configHeaderLine10 + "\n" +

		Msg.configHeaderLine11 + "\n" +

		Msg.configHeaderLine12 + "\n" +

		Msg.configHeaderLine13 + "\n" +
		
		Msg.configHeaderLine14 + "\n" +
		
		Msg.configHeaderLine15 + "\n" +
		
		Msg.configHeaderLine16 + "\n" +

		Msg.configHeaderLine17 + "\n" +

		Msg.configHeaderLine18 + "\n" +

		Msg.configHeaderLine19 + "\n" +

		Msg.configHeaderLine20 + "\n" +
		
		Msg.configHeaderLine21 + "\n" +
		
		Msg.configHeaderLine22 + "\n" +
		
		Msg.configHeaderLine23 + "\n" +

		Msg.configHeaderLine24 + "\n" +

		Msg.configHeaderLine25 + "\n" +

		Msg.configHeaderLine26 + "\n" +

		Msg.configHeaderLine27 + "\n" +
		
		Msg.configHeaderLine28 + "\n" +
		
		Msg.configHeaderLine29 + "\n" +
		
		Msg.configHeaderLine30 + "\n" +

		Msg.configHeaderLine31 + "\n" +

		Msg.configHeaderLine32 + "\n" +

		Msg.configHeaderLine33 + "\n" +

		Msg.configHeaderLine34 + "\n" +
		
		Msg.configHeaderLine35 + "\n" +
		
		Msg.configHeaderLine36 + "\n" +

		Msg.configHeaderLine37 + "\n" +

		Msg.configHeaderLine38 + "\n" +

		Msg.configHeaderLine39 + "\n" +

		Msg.configHeaderLine40 + "\n" +
		
		Msg.configHeaderLine41 + "\n" +
		
		Msg.configHeaderLine42 + "\n" +
		
		Msg.configHeaderLine43 + "\n" +

		Msg.configHeaderLine44 + "\n" +

		Msg.configHeaderLine45 + "\n" +

		Msg.configHeaderLine46 + "\n" +

		Msg.configHeaderLine47 + "\n" +
		
		Msg.configHeaderLine48 + "\n";

		// Each block ends in a newline, so the key line that writeConfig writes after it starts on
		// a fresh line.
		languageText = Msg.configLanguageComment1 + "\n" + Msg.configLanguageComment2 + "\n" + Msg.configLanguageComment3 + "\n";

		worldNameText = Msg.configWorldNameComment1 + "\n" + Msg.configWorldNameComment2 + "\n";

		skyDamageText = Msg.configSkyDamageComment1 + "\n" + Msg.configSkyDamageComment2 + "\n";

		skyDamageWorldsText = Msg.configSkyDamageWorldsComment1 + "\n" + Msg.configSkyDamageWorldsComment2 + "\n";

		skyDamageLevelText = Msg.configSkyDamageLevelComment1 + "\n" + Msg.configSkyDamageLevelComment2 + "\n";

		structureUpdateText = Msg.configStructureUpdateComment1 + "\n" + Msg.configStructureUpdateComment2 + "\n" + Msg.configStructureUpdateComment3 + "\n" + Msg.configStructureUpdateComment4 + "\n";
	}
}
