// Stand-in for Bukkit's EnderPearl: only what SpaceBall calls.
package org.bukkit.entity;

public interface EnderPearl extends Projectile
{
}
