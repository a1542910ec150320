// Stand-in for Bukkit's Cancellable: an event that handlers may cancel.
package org.bukkit.event;

public interface Cancellable
{
	boolean isCancelled();

	void setCancelled(boolean cancel);
}
