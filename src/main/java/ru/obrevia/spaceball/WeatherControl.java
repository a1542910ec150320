/*
 * Keeps the spawn world's weather clear: a change in that world toward rain is cancelled, and its
 * weather and thunder durations are reset to zero. Other worlds are left untouched.
 */
package ru.obrevia.spaceball;

import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.weather.WeatherChangeEvent;

import ru.obrevia.spaceball.utils.LogDebug;

class WeatherControl implements Listener {

	LogDebug logDebug;
	
	//Keeps the weather clear in the game world
		@EventHandler
		public void onWeatherChange(WeatherChangeEvent Event) {
			if(!Event.getWorld().equals(GameData.getSpawnWorld()))
				return;
			
			World world = GameData.getSpawnWorld();
			// True means the world is about to start raining; changes back to clear weather pass
			// through.
			if(Event.toWeatherState()) {
				Event.setCancelled(true);
				world.setWeatherDuration(0);
				world.setThunderDuration(0);
				world.setStorm(false);
				world.setThundering(false);
			}
		}
}
