/*
 * Sends plugin messages to the server: error and debug use the plugin's logger and info uses the
 * console sender. error and info strip colour codes first.
 */
package ru.obrevia.spaceball.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;

import ru.obrevia.spaceball.Spaceball;

public class LogDebug {
    private static Spaceball plugin;
    private static Logger log;
    
    /**
     * log is set only here, so error and debug need an instance to be created first.
     */
    public LogDebug(Spaceball instance) {
        LogDebug.plugin = instance;
        log = plugin.getLogger();
    }
    static public String PREFIX = "[[SpaceBall] ]";
    
    //Error message, logged as a warning without colour codes
   public static void error(String s) {
       StringBuilder error = new StringBuilder(s);
        // Deleting at i shifts the next character onto i, which the for loop then skips; with
        // "§a§b" the first pass leaves "§b", so the while loop repeats until no § remains.
        while(error.toString().contains("§")) {
            for(int i=0;i<error.length();i++) {
                if(error.substring(i, i+1).equals("§")) {
                    error.delete(i, i+2);
                }
            }
        }
        s = error.toString();
        log.warning(s);
   }
    
    //Debug message
    static public void debug(String s) {
     log.log(Level.INFO, String.format("%s [DEBUG] %s", PREFIX, s));   
    } 
    
    //Info message
     public static void info(String s) {
       StringBuilder error = new StringBuilder(s);
        while(error.toString().contains("§")) {
            for(int i=0;i<error.length();i++) {
                if(error.substring(i, i+1).equals("§")) {
                    error.delete(i, i+2);
                }
            }
        }
        s = error.toString();
        Bukkit.getServer().getConsoleSender().sendMessage("[SpaceBall] "+s);
   }
}
