/*
 * Broadcasts a chat line, with an optional sound, to every online player who is on either team in
 * game, is a spectator of either team, or is shielded, after a short scheduler delay. Each
 * instance does all its work from its constructor. The first form sends one fixed message. The
 * second builds a score line from two text pieces and the live team counts. Volume, pitch, the
 * sound flag and the delay live in instance fields that the scheduled task reads. GameData's
 * last-message time is shared across instances and picks the delay.
 */
package ru.obrevia.spaceball;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

/*
 * Отправляет игровые сообщения и воспроизводит звуки через планировщик с задержкой
 */
@SuppressWarnings("deprecation")
public class GameMessageForAll 
{
	private final String prefix = "[SpaceBall] ";
	private Spaceball plugin;
	/**
	 * Delay in server ticks. It stays at 10 when the gap since the last message is exactly 500 ms,
	 * because neither check then matches.
	 */
	private long delay = 10;
	private boolean withSound;
	private float volume, pitch;

	public GameMessageForAll(Spaceball pl, Player from, String message, Sound sound)
	{
		this.plugin = pl;
		// A message within 500 ms of the previous one waits 10 ticks, otherwise 2. For example,
		// 300 ms after the last message gives 10, and 800 ms gives 2.
		if (System.currentTimeMillis() - GameData.getLastMessageTime() < 500)
		{
			delay = 10;
		}
		if (System.currentTimeMillis() - GameData.getLastMessageTime() > 500)
		{
			delay = 2;
		}
		
		// Volume and pitch must be set before scheduling, because the task reads these fields when
		// it runs.
		applySoundSettings(sound);
		broadcastMessage(from, message, sound);
	}
	
	@SuppressWarnings("unused")
	public GameMessageForAll(Spaceball pl, Player from, String messageA, String messageB, Sound sound, String side)
	{
		this.plugin = pl;
		applySoundSettings(sound);
		
		// For "BLUE" the line reads messageA, the blue count, messageB, then the red count; for
		// "RED" the two counts swap places.
		if (side == "BLUE")
		{
			if (System.currentTimeMillis() - GameData.getLastMessageTime() < 500)
			{
				delay = 10;
			}
			if (System.currentTimeMillis() - GameData.getLastMessageTime() > 500)
			{
				delay = 2;
			}
			
			sendMessageInOrder(from, messageA, messageB, sound);
		}
		if (side == "RED")
		{
			if (System.currentTimeMillis() - GameData.getLastMessageTime() < 500)
			{
				delay = 10;
			}
			if (System.currentTimeMillis() - GameData.getLastMessageTime() > 500)
			{
				delay = 2;
			}
			
			sendMessageReversed(from, messageA, messageB, sound);
		}
	}

	/**
	 * Starts from full volume and normal pitch, then overrides both for three sounds. For example,
	 * HURT_FLESH plays at 0.1 volume and 0.75 pitch.
	 */
	private void applySoundSettings(Sound sound)
	{
		this.volume = 1.0F;
		this.pitch = 1.0F;
		if (sound == Sound.NOTE_PIANO) {
			this.volume = 0.5F;
			this.pitch = 3.0F;
		}
		if (sound == Sound.BAT_DEATH) {
			this.volume = 0.5F;
			this.pitch = 1.0F;
		}
		if (sound == Sound.HURT_FLESH) {
			this.volume = 0.1F;
			this.pitch = 0.75F;
		}
	}

	private void broadcastMessage(final Player from, final String message, final Sound sound)
	{
		Bukkit.getServer().getScheduler()
				.scheduleSyncDelayedTask(this.plugin, new Runnable()
				{
					public void run()
					{
						// A null sound sends the text only.
						boolean hasSound = false;
						if (sound != null)
						{
							hasSound = true;
						}
						GameMessageForAll.this.withSound = hasSound;
						Player[] players = Bukkit.getOnlinePlayers();
						for (Player pl : players)
						{
							if ((GameData.isBlueInGame(pl) || GameData.isRedInGame(pl) || GameData.isRedSpectator(pl)
									|| GameData.isBlueSpectator(pl) || GameData.isShielded(pl))
									&& !pl.equals(players))
							{
								pl.sendMessage(message);
								if (GameMessageForAll.this.withSound)
								{
									pl.playSound(pl.getEyeLocation(), sound, GameMessageForAll.this.volume,
											GameMessageForAll.this.pitch);
								}
							}
						}
					}
				}, this.delay);
		// The time is stamped when the task is scheduled, not when it runs. A second message built
		// within the delay therefore already sees a gap under 500 ms.
		GameData.setLastMessageTime(System.currentTimeMillis());
	}
	
	private void sendMessageInOrder(final Player from, final String messageA, final String messageB, final Sound sound)
	{
		boolean hasSound = false;
		if (sound != null)
		{
			hasSound = true;
		}
		this.withSound = hasSound;

		Bukkit.getServer().getScheduler()
		.scheduleSyncDelayedTask(this.plugin, new Runnable()
		{
			public void run()
			{
				Player[] players = Bukkit.getOnlinePlayers();
				for (Player pl : players)
				{
					if ((GameData.isBlueInGame(pl) || GameData.isRedInGame(pl) || GameData.isRedSpectator(pl) 
							|| GameData.isBlueSpectator(pl) || GameData.isShielded(pl))
							&& !pl.equals(players))
					{
						// The counts are read when the task runs, so they reflect the teams after
						// the delay, not at the time the message was created.
						pl.sendMessage(messageA + GameData.inGameBlueCount() + messageB + GameData.inGameRedCount());
						if (GameMessageForAll.this.withSound)
						{
							pl.playSound(pl.getEyeLocation(), sound, GameMessageForAll.this.volume,
									GameMessageForAll.this.pitch);
						}
					}
				}
				// Here the time is stamped when the message is actually sent.
				GameData.setLastMessageTime(System.currentTimeMillis());
			}
		}, this.delay);
	}
	
	private void sendMessageReversed(final Player from, final String messageA, final String messageB, final Sound sound)
	{
		boolean hasSound = false;
		if (sound != null)
		{
			hasSound = true;
		}
		this.withSound = hasSound;
		Bukkit.getServer().getScheduler()
		.scheduleSyncDelayedTask(this.plugin, new Runnable()
		{
			public void run()
			{
				Player[] players = Bukkit.getOnlinePlayers();
				for (Player pl : players)
				{
					if ((GameData.isBlueInGame(pl) || GameData.isRedInGame(pl) || GameData.isRedSpectator(pl) 
							|| GameData.isBlueSpectator(pl) || GameData.isShielded(pl))
							&& !pl.equals(players))
					{
						pl.sendMessage(messageA + GameData.inGameRedCount() + messageB + GameData.inGameBlueCount());
						if (GameMessageForAll.this.withSound)
						{
							pl.playSound(pl.getEyeLocation(), sound, GameMessageForAll.this.volume,
									GameMessageForAll.this.pitch);
						}
					}
				}
				GameData.setLastMessageTime(System.currentTimeMillis());
			}
		}, this.delay);
	}
}
