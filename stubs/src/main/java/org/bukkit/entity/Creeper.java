// Stand-in for Bukkit's Creeper: only what SpaceBall calls.
package org.bukkit.entity;

public interface Creeper extends LivingEntity
{
}
