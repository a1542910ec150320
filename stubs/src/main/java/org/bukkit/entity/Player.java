// Stand-in for Bukkit's Player: only what SpaceBall calls.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender
{
	String getDisplayName();

	void setDisplayName(String name);

	String getPlayerListName();

	void setPlayerListName(String name);

	InetSocketAddress getAddress();

	boolean isOnline();

	Player getPlayer();

	void kickPlayer(String message);

	void chat(String message);

	boolean performCommand(String command);

	void saveData();

	boolean getAllowFlight();

	void setAllowFlight(boolean flight);

	boolean isFlying();

	void setFlying(boolean value);

	float getFlySpeed();

	void setFlySpeed(float value);

	float getWalkSpeed();

	void setWalkSpeed(float value);

	float getExp();

	void setExp(float exp);

	int getLevel();

	void setLevel(int level);

	int getTotalExperience();

	void setTotalExperience(int exp);

	int getFoodLevel();

	void setFoodLevel(int value);

	float getSaturation();

	void setSaturation(float value);

	void hidePlayer(Player player);

	void showPlayer(Player player);

	boolean canSee(Player player);

	boolean isSneaking();

	void setSneaking(boolean sneak);

	void updateInventory();

	void playSound(Location location, Sound sound, float volume, float pitch);

	void playEffect(Location location, Effect effect, int data);

	void setCompassTarget(Location location);

	Location getCompassTarget();

	Location getBedSpawnLocation();
}
