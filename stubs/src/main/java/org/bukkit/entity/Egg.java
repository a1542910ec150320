// Stand-in for Bukkit's Egg: only what SpaceBall calls.
package org.bukkit.entity;

public interface Egg extends Projectile
{
}
