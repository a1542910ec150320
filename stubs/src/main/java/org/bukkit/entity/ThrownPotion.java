// Stand-in for Bukkit's ThrownPotion: only what SpaceBall calls.
package org.bukkit.entity;

public interface ThrownPotion extends Projectile
{
}
