/*
 * Reads config.yml from the plugin's data folder as raw text and reports whether a given substring
 * appears anywhere in it, without parsing the YAML.
 */
package ru.obrevia.spaceball;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import ru.obrevia.spaceball.utils.LogDebug;

public class GameLangVerify {

    private LogDebug debugLog;

    /**
     * safely checks if the main config contains the provided string
     */
    public boolean configContains(Spaceball plugin, String stringToCheck) {

        StringBuilder s = new StringBuilder();
        try {  //input stream with the config file
            File t = new File(plugin.getDataFolder().getAbsolutePath() + "/config.yml");
            try (FileInputStream configStream = new FileInputStream(t);
                 BufferedReader r = new BufferedReader(new InputStreamReader(configStream))) {

                String temp;
                // Lines are appended with no separator, so line breaks are lost and a match can
                // span the end of one line and the start of the next.
                while ((temp = r.readLine()) != null) {  //loops over each line of the file
                    s.append(temp);
                }
            }
        } catch (IOException ex) {
            // If reading fails, the error is logged and the check still runs on whatever text was
            // collected before the failure.
            Logger.getLogger(Spaceball.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (s.toString().contains(stringToCheck)) {
            return true;
        } else {
            return false;
        }
    }
}
