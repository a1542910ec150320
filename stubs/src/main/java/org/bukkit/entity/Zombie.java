// Stand-in for Bukkit's Zombie: only what SpaceBall calls.
package org.bukkit.entity;

public interface Zombie extends LivingEntity
{
}
