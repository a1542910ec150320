// Stand-in for Bukkit's PlayerDeathEvent: only what SpaceBall calls.
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends EntityDeathEvent
{
	private String deathMessage;
	private boolean keepLevel;

	public PlayerDeathEvent(Player entity, List<ItemStack> drops, int droppedExp, String deathMessage)
	{
		super(entity, drops, droppedExp);
		this.deathMessage = deathMessage;
	}

	public String getDeathMessage()
	{
		return deathMessage;
	}

	public void setDeathMessage(String deathMessage)
	{
		this.deathMessage = deathMessage;
	}

	public boolean getKeepLevel()
	{
		return keepLevel;
	}

	/**
	 * Ignores the flag in this stub, so getKeepLevel stays false; Bukkit stores it.
	 */
	public void setKeepLevel(boolean keepLevel)
	{
	}

	@Override
	public Player getEntity()
	{
		return (Player) super.getEntity();
	}
}
