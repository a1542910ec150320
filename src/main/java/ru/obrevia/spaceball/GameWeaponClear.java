/*
 * Schedules, two ticks later, removal of a player's entry from GameData's snowballBuyers,
 * pearlBuyers or fireballBuyers map, picked by i as 1, 2 or 3; any other i schedules nothing.
 */
package ru.obrevia.spaceball;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class GameWeaponClear {
	
	private Spaceball plugin;
	
	/**
	 * Removal happens on a later tick, so an entry stored between this call and the task's run is
	 * removed too.
	 */
	public GameWeaponClear(Spaceball plugin, Player player, int i) {
		this.plugin=plugin;
		if(i==1) clearSnowballCounter(player);
		if(i==2) clearPearlCounter(player);
		if(i==3) clearFireballCounter(player);
	}
	
	private void clearSnowballCounter(final Player player) {
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				if(GameData.snowballBuyers.containsKey(player.getName())) GameData.snowballBuyers.remove(player.getName());
			}
		}, 2L);			
	}
	
	private void clearPearlCounter(final Player player) {
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				if(GameData.pearlBuyers.containsKey(player.getName())) GameData.pearlBuyers.remove(player.getName());
			}
		}, 2L);			
	}
	
	private void clearFireballCounter(final Player player) {
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				if(GameData.fireballBuyers.containsKey(player.getName())) GameData.fireballBuyers.remove(player.getName());
			}
		}, 2L);			
	}
}
