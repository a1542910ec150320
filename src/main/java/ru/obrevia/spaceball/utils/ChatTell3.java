/*
 * Queues a plain message for a player in Messenger's timestamp-keyed maps. It has no sound, and
 * the caller's last argument is stored as its delay. It starts a GameMessage for the player if
 * none is pending.
 */
package ru.obrevia.spaceball.utils;

import org.bukkit.entity.Player;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.GameMessage;
import ru.obrevia.spaceball.Messenger;
import ru.obrevia.spaceball.Spaceball;

//usage: new ChatTell3(spaceball, player, message, delay)

public class ChatTell3
{
	public ChatTell3(Spaceball spaceball, Player player, String message, int raninrando)
	{
		// Searches upward from the current millisecond for a timestamp no queued message uses,
		// keeping each map entry distinct.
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
		Messenger.soundTypes.put(t,null);
		// The fourth constructor argument is stored unchanged as this entry's delay, whereas
		// ChatTell1 and ChatTell4 store 0.
		Messenger.delays.put(t,raninrando);
		Messenger.commands.put(t,null);
		Messenger.teamColors.put(t,null);
		Messenger.messageTimes.add(t);

		if(!Messenger.playerNames.contains(playerName)){
			Messenger.playerNames.add(playerName);
			new GameMessage(spaceball,playerName);
		}
	}
}
