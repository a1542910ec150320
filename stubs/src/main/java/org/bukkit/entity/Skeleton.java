// Stand-in for Bukkit's Skeleton: only what SpaceBall calls.
package org.bukkit.entity;

public interface Skeleton extends LivingEntity
{
}
