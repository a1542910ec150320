// Stand-in for Bukkit's ItemMeta: display name and lore of an item; only what SpaceBall calls.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta extends Cloneable
{
	boolean hasDisplayName();

	String getDisplayName();

	void setDisplayName(String name);

	boolean hasLore();

	List<String> getLore();

	void setLore(List<String> lore);

	ItemMeta clone();
}
