// Stand-in for Bukkit's EventPriority: handler order, LOWEST first, MONITOR last.
package org.bukkit.event;

public enum EventPriority
{
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
