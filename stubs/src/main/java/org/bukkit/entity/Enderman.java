// Stand-in for Bukkit's Enderman: only what SpaceBall calls.
package org.bukkit.entity;

public interface Enderman extends LivingEntity
{
}
