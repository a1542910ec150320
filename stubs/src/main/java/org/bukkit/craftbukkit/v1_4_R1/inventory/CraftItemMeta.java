// Stand-in for CraftBukkit's item meta: display name, lore and leather colour; kept in an item's NBT "display" tag.
package org.bukkit.craftbukkit.v1_4_R1.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_4_R1.NBTTagCompound;
import net.minecraft.server.v1_4_R1.NBTTagList;
import net.minecraft.server.v1_4_R1.NBTTagString;

import org.bukkit.Color;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * One meta class serves every item and always offers a leather colour, where the real item factory
 * gives LeatherArmorMeta only for leather armour.
 */
public class CraftItemMeta implements LeatherArmorMeta
{
	private String displayName;
	private List<String> lore;
	private Color color;

	public boolean hasDisplayName()
	{
		return displayName != null;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String name)
	{
		this.displayName = name;
	}

	public boolean hasLore()
	{
		return lore != null;
	}

	public List<String> getLore()
	{
		return lore == null ? null : new ArrayList<String>(lore);
	}

	public void setLore(List<String> lore)
	{
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	public Color getColor()
	{
		return color == null ? Color.fromRGB(0xA06540) : color;
	}

	public void setColor(Color color)
	{
		this.color = color;
	}

	@Override
	public CraftItemMeta clone()
	{
		CraftItemMeta copy = new CraftItemMeta();
		copy.displayName = displayName;
		copy.lore = lore == null ? null : new ArrayList<String>(lore);
		copy.color = color;
		return copy;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof CraftItemMeta))
		{
			return false;
		}
		CraftItemMeta o = (CraftItemMeta) obj;
		return same(displayName, o.displayName) && same(lore, o.lore) && same(color, o.color);
	}

	private static boolean same(Object a, Object b)
	{
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode()
	{
		return (displayName == null ? 0 : displayName.hashCode()) * 31 + (lore == null ? 0 : lore.hashCode());
	}

	@Override
	public String toString()
	{
		return "meta{name=" + displayName + ", lore=" + lore + (color != null ? ", color=" + color : "") + "}";
	}

	/** Writes this meta into an item tag (display: Name, Lore, color); null when there is nothing to write. */
	NBTTagCompound toTag()
	{
		if (displayName == null && lore == null && color == null)
		{
			return null;
		}
		NBTTagCompound tag = new NBTTagCompound("tag");
		NBTTagCompound display = new NBTTagCompound("display");
		if (displayName != null)
		{
			display.setString("Name", displayName);
		}
		if (lore != null)
		{
			NBTTagList list = new NBTTagList("Lore");
			for (String line : lore)
			{
				list.add(new NBTTagString("", line));
			}
			display.set("Lore", list);
		}
		if (color != null)
		{
			display.setInt("color", color.asRGB());
		}
		tag.setCompound("display", display);
		return tag;
	}

	/** Reads the meta from an item tag; null when the tag holds none. */
	static CraftItemMeta fromTag(NBTTagCompound tag)
	{
		if (tag == null || !tag.hasKey("display"))
		{
			return null;
		}
		NBTTagCompound display = tag.getCompound("display");
		CraftItemMeta meta = new CraftItemMeta();
		if (display.hasKey("Name"))
		{
			meta.displayName = display.getString("Name");
		}
		if (display.hasKey("Lore"))
		{
			NBTTagList list = display.getList("Lore");
			meta.lore = new ArrayList<String>();
			for (int i = 0; i < list.size(); i++)
			{
				meta.lore.add(((NBTTagString) list.get(i)).data);
			}
		}
		if (display.hasKey("color"))
		{
			meta.color = Color.fromRGB(display.getInt("color"));
		}
		return meta;
	}
}
