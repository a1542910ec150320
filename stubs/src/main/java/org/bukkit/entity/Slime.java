// Stand-in for Bukkit's Slime: only what SpaceBall calls.
package org.bukkit.entity;

public interface Slime extends LivingEntity
{
}
