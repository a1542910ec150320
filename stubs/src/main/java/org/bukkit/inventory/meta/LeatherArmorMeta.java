// Stand-in for Bukkit's LeatherArmorMeta: the colour of leather armour; only what SpaceBall calls.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public interface LeatherArmorMeta extends ItemMeta
{
	Color getColor();

	void setColor(Color color);

	LeatherArmorMeta clone();
}
