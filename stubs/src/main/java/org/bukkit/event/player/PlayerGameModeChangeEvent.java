// Stand-in for Bukkit's PlayerGameModeChangeEvent: only what SpaceBall calls.
package org.bukkit.event.player;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerGameModeChangeEvent extends PlayerEvent implements Cancellable
{
	private final GameMode newGameMode;
	private boolean cancelled;

	public PlayerGameModeChangeEvent(Player player, GameMode newGameMode)
	{
		super(player);
		this.newGameMode = newGameMode;
	}

	public GameMode getNewGameMode()
	{
		return newGameMode;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancel)
	{
		this.cancelled = cancel;
	}
}
