// Stand-in for Bukkit's Bat: only what SpaceBall calls.
package org.bukkit.entity;

public interface Bat extends LivingEntity
{
}
