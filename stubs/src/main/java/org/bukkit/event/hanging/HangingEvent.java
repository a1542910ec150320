// Stand-in for Bukkit's HangingEvent: only what SpaceBall calls.
package org.bukkit.event.hanging;

import org.bukkit.entity.Hanging;
import org.bukkit.event.Event;

public class HangingEvent extends Event
{
	private final Hanging hanging;

	public HangingEvent(Hanging hanging)
	{
		this.hanging = hanging;
	}

	public Hanging getEntity()
	{
		return hanging;
	}
}
