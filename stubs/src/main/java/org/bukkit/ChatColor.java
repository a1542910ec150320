// Stand-in for Bukkit's ChatColor: the § colour codes; only what SpaceBall calls.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor
{
	BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
	DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
	MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

	public static final char COLOR_CHAR = '\u00A7';
	private static final Pattern CODES = Pattern.compile(COLOR_CHAR + "[0-9a-fk-orA-FK-OR]");

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	public char getChar()
	{
		return code;
	}

	@Override
	public String toString()
	{
		return new String(new char[] {COLOR_CHAR, code});
	}

	public static String stripColor(String input)
	{
		if (input == null)
		{
			return null;
		}
		return CODES.matcher(input).replaceAll("");
	}

	public static ChatColor getByChar(char c)
	{
		for (ChatColor color : values())
		{
			if (color.code == c)
			{
				return color;
			}
		}
		return null;
	}
}
