// Stand-in for Bukkit's Sign block state: four lines of text.
package org.bukkit.block;

public interface Sign extends BlockState
{
	String[] getLines();

	String getLine(int index);

	void setLine(int index, String line);
}
