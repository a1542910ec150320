// Stand-in for Bukkit's Spider: only what SpaceBall calls.
package org.bukkit.entity;

public interface Spider extends LivingEntity
{
}
