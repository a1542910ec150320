// Stand-in for Bukkit's HangingBreakEvent: only what SpaceBall calls.
package org.bukkit.event.hanging;

import org.bukkit.entity.Hanging;
import org.bukkit.event.Cancellable;

public class HangingBreakEvent extends HangingEvent implements Cancellable
{
	private final RemoveCause cause;
	private boolean cancelled;

	public HangingBreakEvent(Hanging hanging, RemoveCause cause)
	{
		super(hanging);
		this.cause = cause;
	}

	public RemoveCause getCause()
	{
		return cause;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancel)
	{
		this.cancelled = cancel;
	}

	public enum RemoveCause
	{
		ENTITY, EXPLOSION, OBSTRUCTION, PHYSICS, DEFAULT
	}
}
