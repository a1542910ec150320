/*
 * Queues one chat message for a player in Messenger's static maps, with every part keyed by the
 * same millisecond timestamp. The first message for a player name also records that name and
 * constructs a GameMessage for it.
 */
package ru.obrevia.spaceball.utils;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.GameMessage;
import ru.obrevia.spaceball.Messenger;
import ru.obrevia.spaceball.Spaceball;

public class ChatTell5
{

	public ChatTell5(Spaceball plugin, Player player, String message, Sound sound, int delay)
	{
		long messageTime = System.currentTimeMillis();

		if(Messenger.messageTimes.contains(messageTime))
		{
			// Bumps the key by 1 until it is unused, so two messages made in millisecond 1000 get
			// keys 1000 and 1001.
			while(Messenger.messageTimes.contains(messageTime))
			{
				++messageTime;
			}
		}

		String name = player.getName();
		String text = GameData.getDefaultColor() + message;
		
		Messenger.senderNames.put(messageTime, name);
		Messenger.prefixes.put(messageTime, Messenger.getPrefix());
		Messenger.textPart0.put(messageTime, text);
		Messenger.textPart1.put(messageTime, null);
		Messenger.textPart2.put(messageTime, null);
		Messenger.textPart3.put(messageTime, null);
		Messenger.textPart4.put(messageTime, null);
		Messenger.soundTypes.put(messageTime, sound);
		Messenger.delays.put(messageTime, delay);
		Messenger.commands.put(messageTime, null);
		Messenger.teamColors.put(messageTime, null);
		// The key is recorded last, after every map already holds an entry for it.
		Messenger.messageTimes.add(messageTime);
		
		if(!Messenger.playerNames.contains(name))
		{
			Messenger.playerNames.add(name);
			new GameMessage(plugin,name);
		}
	}
}
