// Stand-in for Bukkit's Arrow: only what SpaceBall calls.
package org.bukkit.entity;

public interface Arrow extends Projectile
{
}
