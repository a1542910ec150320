/*
 * Sends a player for whom Locations.isPlayerInZone1 holds back to the arena origin, with a chat
 * message reflecting team readiness and a teleport sound.
 */
package ru.obrevia.spaceball;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import ru.obrevia.spaceball.utils.Locations;

public class GameInitGuard implements Listener {
	
	@EventHandler(priority = EventPriority.HIGH)
    private void guardPlayerMove(final PlayerMoveEvent e) {
		
		String leave = "MESSAGE";
		final Player player = e.getPlayer();
        Location loc = GameData.redSpawn;
		
		if (GameData.redReady == true) {
			leave = Msg.guardRedReady;
		}
    		
    	if (GameData.redReady == false) {
    		leave = Msg.guardRedWaiting;
    	}
        
    	if (GameData.blueReady == true) {
    		GameData.getArenaOrigin();
    	}
    		
    	// The blue check runs last, so when blueReady is true its message replaces either red one.
    	if (GameData.blueReady == true) {
    		leave = Msg.guardBlueReady;
    	}
    	
    	// Players inside the guarded zone are sent back to the arena origin
    	if (Locations.isPlayerInZone1(player)) {
        	// Yaw comes from GameData.randomInclusive over -180 to 180 and pitch is 0, so the
        	// player faces level.
        	player.teleport(new Location(GameData.getArenaWorld(), GameData.getArenaOrigin().getX(), GameData.getArenaOrigin().getY(), GameData.getArenaOrigin().getZ(),
        			GameData.randomInclusive(-180, 180), 0));
        	Messenger.sendChatTell(player, leave);
			player.playSound(player.getEyeLocation(), Sound.ENDERMAN_TELEPORT, 1.0f, 1.0f);
    	}
	}
	
}
