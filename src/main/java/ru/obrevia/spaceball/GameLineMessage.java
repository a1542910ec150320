/*
 * Splits a message on the marker THISSPLT, wraps the pieces into indented lines and sends the
 * result. Players get it prefixed and coloured through Messenger; other senders get it with colour
 * codes removed.
 */
package ru.obrevia.spaceball;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GameLineMessage {
    public GameLineMessage(CommandSender sender, Player player, String message) {
        String[] strPassIn = message.split("THISSPLT");
        for (String s : strPassIn) {
            s.replace("THISSPLT", "");
        }

        StringBuilder msgToSend;
        if (sender instanceof Player) {
            msgToSend = new StringBuilder(Messenger.getPrefix() + GameData.getTextColor());
        } else {
            msgToSend = new StringBuilder();
        }

        // wrap the pieces into lines of fewer than 72 characters
        int msgLength = 0;
        for (int i = 0; i < strPassIn.length; i++) {
            // A piece fits if the running length plus its length stays under 72. At 60 a 15-char
            // piece gives 75, so it starts a new five-space-indented line and the count restarts
            // at 15, or 14 if a leading space is dropped.
            if (msgLength + strPassIn[i].length() < 72) {
                msgToSend.append(strPassIn[i]);
                msgLength += strPassIn[i].length();
            } else {
                if (strPassIn[i].substring(0, 1).equals(" ")) {
                    msgToSend.append("\n" + GameData.getTextColor() + "     " + strPassIn[i].substring(1, strPassIn[i].length()));
                    msgLength = strPassIn[i].length() - 1;
                } else {
                    msgToSend.append("\n" + GameData.getTextColor() + "     " + strPassIn[i]);
                    msgLength = strPassIn[i].length();
                }
            }
        }

        if (sender instanceof Player) {
            Messenger.sendStrippedMessage(sender, msgToSend.toString());
        } else {
            // strip colour codes for non-player senders
            synchronized (GameData.locationLock) {
                // Each § and the code character after it are deleted, and the outer loop repeats
                // until no § remains.
                while (msgToSend.toString().contains("§")) {
                    for (int i = 0; i < msgToSend.length(); i++) {
                        if (msgToSend.substring(i, i + 1).equals("§")) msgToSend.delete(i, i + 2);
                    }
                }
            }
            // A null sender gets nothing.
            if (sender != null) sender.sendMessage("[SpaceBall] " + msgToSend.toString());
        }
    }
}
