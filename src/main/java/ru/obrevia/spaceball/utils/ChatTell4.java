/*
 * Queues a message with a caller-chosen sound and zero delay in Messenger's timestamp-keyed maps.
 * It starts a GameMessage for the player if none is pending.
 */
package ru.obrevia.spaceball.utils;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.GameMessage;
import ru.obrevia.spaceball.Messenger;
import ru.obrevia.spaceball.Spaceball;

//usage: new ChatTell4(spaceball, player, message, sound)

public class ChatTell4
{
	public ChatTell4(Spaceball spaceball, Player player, String message, Sound sound)
	{
		// Searches upward from the current millisecond for a timestamp no queued message uses.
		long t = System.currentTimeMillis();
		if (Messenger.messageTimes.contains(t)){ 
			while(Messenger.messageTimes.contains(t)){
				t = (t + 1);
			}}

		String playerName = player.getName();

		message = GameData.getDefaultColor() + message;

		Messenger.senderNames.put(t,playerName);
		Messenger.prefixes.put(t,Messenger.getPrefix());
		Messenger.textPart0.put(t,message);
		Messenger.textPart1.put(t,null);
		Messenger.textPart2.put(t,null);
		Messenger.textPart3.put(t,null);
		Messenger.textPart4.put(t,null);
		// The sound is stored as given, so passing null leaves the same null sound entry that
		// ChatTell3 writes.
		Messenger.soundTypes.put(t,sound);
		Messenger.delays.put(t,(int)0);
		Messenger.commands.put(t,null);
		Messenger.teamColors.put(t,null);
		Messenger.messageTimes.add(t);

		// Only the first pending message for a name starts a GameMessage; later ones just join the
		// maps.
		if(!Messenger.playerNames.contains(playerName)){
			Messenger.playerNames.add(playerName);
			new GameMessage(spaceball,playerName);
		}
	}
}
