// Stand-in for Bukkit's HangingBreakByEntityEvent: only what SpaceBall calls.
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Hanging;

public class HangingBreakByEntityEvent extends HangingBreakEvent
{
	private final Entity remover;

	public HangingBreakByEntityEvent(Hanging hanging, RemoveCause cause, Entity remover)
	{
		super(hanging, cause);
		this.remover = remover;
	}

	public Entity getRemover()
	{
		return remover;
	}
}
