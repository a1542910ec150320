/*
 * Queues one chat message for a player in Messenger's parallel static maps, all keyed by a
 * millisecond timestamp. It starts a GameMessage for that player if none is pending. The text gets
 * the default color prefix, the unused parts and the command and team color are "N/A", the sound
 * is WOLF_HURT and the delay is zero.
 */
package ru.obrevia.spaceball.utils;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.GameMessage;
import ru.obrevia.spaceball.Messenger;
import ru.obrevia.spaceball.Spaceball;

//usage: new ChatTell1(spaceball, player, message)

public class ChatTell1
{
	public ChatTell1(Spaceball spaceball, Player player, String message)
	{
		Object lock = new Object();
		synchronized(lock) {

			String playerName = player.getName();

			// make the timestamp key unique
			long t = System.currentTimeMillis();
			// Moves the key one millisecond at a time until it is free. If 1000 and 1001 are
			// taken, t becomes 1002, so messages queued in the same millisecond don't overwrite
			// each other's map entries.
			if (Messenger.messageTimes.contains(t)) { 
				while(Messenger.messageTimes.contains(t)){
					t = (t + 1);
				}
			}

			message = GameData.getDefaultColor() + message;

			Messenger.prefixes.put(t,Messenger.getPrefix());
			Messenger.textPart0.put(t,message);
			Messenger.textPart1.put(t,"N/A");
			Messenger.textPart2.put(t,"N/A");
			Messenger.textPart3.put(t,"N/A");
			Messenger.textPart4.put(t,"N/A");
			Messenger.soundTypes.put(t,Sound.WOLF_HURT);
			Messenger.delays.put(t,(int)0);
			Messenger.commands.put(t,"N/A");
			Messenger.teamColors.put(t,"N/A");
			Messenger.senderNames.put(t,playerName);
			Messenger.messageTimes.add(t);

			// first pending message for this player: start a GameMessage for them
			if(!Messenger.playerNames.contains(playerName)){
				Messenger.playerNames.add(playerName);
				new GameMessage(spaceball,playerName);
			}
	}
}
}
