// Stand-in for Bukkit's Snowball: only what SpaceBall calls.
package org.bukkit.entity;

public interface Snowball extends Projectile
{
}
