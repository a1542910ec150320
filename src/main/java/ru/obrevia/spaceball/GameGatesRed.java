/*
 * Animates four trigger-operated gates in the spawn world by rewriting blocks around the arena's
 * second origin. The move handler tests the player's block position against two box zones and two
 * short barrier trigger strips. A hit sets that gate's busy flag and schedules three synchronous
 * tasks: open the gate, close it, then clear the flag. The open and close helpers swap fixed cells
 * between air, wool, iron and diamond while the tasks play piston sounds. All state is static, so
 * the busy flags and last-seen coordinates are shared by every player and instance.
 */
package ru.obrevia.spaceball;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class GameGatesRed implements Listener {
	
	/**
	 * Owner passed to the scheduler for every delayed task. It is static and set by the
	 * constructor, so scheduling in onPlayerMove relies on an instance having been constructed
	 * first, and a later instance replaces it.
	 */
	private static Spaceball plugin;
	
	/**
	 * One busy flag per trigger, set when the trigger fires and cleared only by that trigger's
	 * third task. While a gate cycles, further move events inside its zone schedule nothing, and
	 * because the flag is static, one player's trigger locks the gate for everyone.
	 */
	private static boolean gateOneBusy = false;
	private static boolean gateTwoBusy = false;
	
	/**
	 * Flags three and four belong to the north and south barrier triggers, cleared by tasks r9 and
	 * r12.
	 */
	private static boolean gateThreeBusy = false;
	private static boolean gateFourBusy = false;
	
	/**
	 * Block coordinates of the latest move event, overwritten at the start of every call and read
	 * only by that same call's checks.
	 */
	private static int playerBlockX;
	private static int playerBlockY;
	private static int playerBlockZ;

	public GameGatesRed(Spaceball plugin) {
	    GameGatesRed.plugin = plugin;
	}
	
	/**
	 * The four trigger tests below are independent ifs, so a position inside more than one trigger
	 * area starts every matching gate in the same event.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	private static void onPlayerMove(final PlayerMoveEvent e) {
        final Player player = e.getPlayer();
        Location location = player.getLocation();
        
	    playerBlockX = location.getBlockX();
	    playerBlockY = location.getBlockY();
	    playerBlockZ = location.getBlockZ();
	    
    	// Sound positions, rebuilt from the second arena origin on each event: wall sounds sit
    	// directly below the wall's upper cell at X+2, Z-8 or Z+8, and barrier sounds at the
    	// barrier's upper cell at X+5, Y-1, Z-3 or Z+3.
    	final Location northWallLoc = new Location(GameData.getSpawnWorld(), GameData.getArenaOrigin2().getBlockX() + 2, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() - 8, 0, 0);
    	final Location southWallLoc = new Location(GameData.getSpawnWorld(), GameData.getArenaOrigin2().getBlockX() + 2, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() + 8, 0, 0);
    	final Location northBarrierLoc = new Location(GameData.getSpawnWorld(), GameData.getArenaOrigin2().getBlockX() + 5, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() - 3, 0, 0);
    	final Location southBarrierLoc = new Location(GameData.getSpawnWorld(), GameData.getArenaOrigin2().getBlockX() + 5, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() + 3, 0, 0);

    	// Tasks r1 to r3 form the north wall cycle: open with a retract sound, close with an
    	// extend sound, then clear gateOneBusy. Sounds play in the triggering player's world at
    	// volume 1 and pitch 0.7.
    	Runnable r1 = new Runnable() { 
    		public void run() {
   				openNorthGateWalls();
        		player.getWorld().playSound(northWallLoc, Sound.PISTON_RETRACT, (float) 1, (float) 0.7);
    		}
    	};  
    	
    	Runnable r2 = new Runnable() { 
    		public void run() { 
        		closeNorthGateWalls();
        		player.getWorld().playSound(northWallLoc, Sound.PISTON_EXTEND, (float) 1, (float) 0.7);
    		}
    	};
    	
    	// Clearing the flag is a separate, later task, so the gate can only be retriggered after
    	// it has closed.
    	Runnable r3 = new Runnable() { 
    		public void run() { 
            	gateOneBusy = false;
    		}
    	};
    	
    	// r4 to r6 repeat the cycle for the south wall and gateTwoBusy.
    	Runnable r4 = new Runnable() { 
    		public void run() { 
        		openSouthGateWalls();
        		player.getWorld().playSound(southWallLoc, Sound.PISTON_RETRACT, (float) 1, (float) 0.7);
    		}
    	};  
    	
    	Runnable r5 = new Runnable() { 
    		public void run() { 
        		closeSouthGateWalls();
        		player.getWorld().playSound(southWallLoc, Sound.PISTON_EXTEND, (float) 1, (float) 0.7);
    		}
    	};
    	
    	Runnable r6 = new Runnable() { 
    		public void run() { 
            	gateTwoBusy = false;
    		}
    	};
    	
    	// r7 to r9 drive the north barrier and gateThreeBusy; r10 to r12 do the same for the south
    	// barrier and gateFourBusy.
    	Runnable r7 = new Runnable() { 
    		public void run() { 
    			openNorthGateBarrier();
        		player.getWorld().playSound(northBarrierLoc, Sound.PISTON_RETRACT, (float) 1, (float) 0.7);
    		}
    	};  
    	
    	Runnable r8 = new Runnable() { 
    		public void run() { 
        		closeNorthGateBarrier();
        		player.getWorld().playSound(northBarrierLoc, Sound.PISTON_EXTEND, (float) 1, (float) 0.7);
    		}
    	};
    	
    	Runnable r9 = new Runnable() { 
    		public void run() { 
            	gateThreeBusy = false;
    		}
    	};
    	
    	Runnable r10 = new Runnable() { 
    		public void run() { 
    			openSouthGateBarrier();
        		player.getWorld().playSound(southBarrierLoc, Sound.PISTON_RETRACT, (float) 1, (float) 0.7);
    		}
    	};  
    	
    	Runnable r11 = new Runnable() { 
    		public void run() { 
        		closeSouthGateBarrier();
        		player.getWorld().playSound(southBarrierLoc, Sound.PISTON_EXTEND, (float) 1, (float) 0.7);
    		}
    	};
    	
    	Runnable r12 = new Runnable() { 
    		public void run() { 
            	gateFourBusy = false;
    		}
    	};
	    
    	// Each trigger opens its gate after 5 ticks, closes it after 45 ticks and re-arms it after 65 ticks
    	if (player.getLocation().getWorld().equals(GameData.getSpawnWorld())) {
    		
		    // First box trigger: each axis of the block position must lie between two GameData
		    // values, both ends inclusive, and the gate must not be busy. The bounds come from the
		    // zone7 and zone8 getters exactly as paired here; a range from 10 to 12 on X admits
		    // block X 10, 11 and 12.
		    if (playerBlockX >= GameData.zone7MaxY() && playerBlockX <= GameData.zone7MinZ() &&
		    	playerBlockY >= GameData.zone7MaxZ() && playerBlockY <= GameData.zone8MinX() &&
		    	playerBlockZ >= GameData.zone8MaxX() && playerBlockZ <= GameData.zone8MinY() && !gateOneBusy) {
		    
    		    // The flag is set before scheduling, so the next move event from any player
    		    // already sees the gate busy.
    		    gateOneBusy = true;
    			// Delays count from this event: the gate stays open from tick 5 to tick 45, that
    			// is 40 ticks or two seconds at 20 ticks per second, and the trigger re-arms 20
    			// ticks after closing. A last delay below 45 would let a new cycle start before
    			// the old one closed.
    			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, r1, 5L);
    			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, r2, 45L);
    			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, r3, 65L);
    		    
		    }
    		
		    // Second box trigger, for the south wall, with the same inclusive pattern using the
		    // zone8 and zone9 getters.
		    if (playerBlockX >= GameData.zone8MaxY() && playerBlockX <= GameData.zone8MinZ() &&
		    	playerBlockY >= GameData.zone8MaxZ() && playerBlockY <= GameData.zone9MaxY() &&
		    	playerBlockZ >= GameData.zone9MinX() && playerBlockZ <= GameData.zone9MaxX() && !gateTwoBusy) {
		    
		    	gateTwoBusy = true;
    			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, r4, 5L);
    			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, r5, 45L);
    			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, r6, 65L);
		    
		    }	
		    
		    // Barrier trigger: X and Y must equal the trigger block exactly, while Z may be one
		    // off either way. With a trigger at (40, 64, 100), only (40, 64, 99), (40, 64, 100)
		    // and (40, 64, 101) fire it.
		    if (playerBlockX == GameData.getNorthBarrierTrigger().getBlockX() && playerBlockY == GameData.getNorthBarrierTrigger().getBlockY() &&
		    	playerBlockZ >= GameData.getNorthBarrierTrigger().getBlockZ() -  1 && playerBlockZ <= GameData.getNorthBarrierTrigger().getBlockZ() + 1 && !gateThreeBusy) {
		    
		    	gateThreeBusy = true;
    			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, r7, 5L);
    			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, r8, 45L);
    			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, r9, 65L);
		    
		    }
		    
		    // The south barrier uses its own trigger block with the same three-cell strip along Z.
		    if (playerBlockX == GameData.getSouthBarrierTrigger().getBlockX() && playerBlockY == GameData.getSouthBarrierTrigger().getBlockY() &&
		    	playerBlockZ >= GameData.getSouthBarrierTrigger().getBlockZ() -  1 && playerBlockZ <= GameData.getSouthBarrierTrigger().getBlockZ() + 1 && !gateFourBusy) {
		    
		    	gateFourBusy = true;
    			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, r10, 5L);
    			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, r11, 45L);
    			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, r12, 65L);
		    
		    }
		    
    	}
	    
	}
	
	/**
	 * Closes the north wall: the four gap cells at Z-7 and Z-8 (two at origin height with X+2, two
	 * one lower with X+3) become wool with data 14, and the four flanking cells at Z-6 and Z-9
	 * become iron. openNorthGateWalls rewrites these same eight cells.
	 */
	@SuppressWarnings("deprecation")
	private static void closeNorthGateWalls() {
		
		World w = GameData.getSpawnWorld();
		
		Block n1 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 2, GameData.getArenaOrigin2().getBlockY(), GameData.getArenaOrigin2().getBlockZ() - 7);
	    // The false argument skips physics updates, so neighbouring blocks do not react to the
	    // change.
	    n1.setTypeIdAndData(Material.WOOL.getId(), (byte) 14, false);
	    Block n2 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 2, GameData.getArenaOrigin2().getBlockY(), GameData.getArenaOrigin2().getBlockZ() - 8);
	    n2.setTypeIdAndData(Material.WOOL.getId(), (byte) 14, false);
	    Block n3 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 3, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() - 7);
	    n3.setTypeIdAndData(Material.WOOL.getId(), (byte) 14, false);
	    Block n4 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 3, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() - 8);
	    n4.setTypeIdAndData(Material.WOOL.getId(), (byte) 14, false);
	    
	    // Flanking cells one step outward on each side of the gap; closing restores them to iron.
	    Block p1 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 2, GameData.getArenaOrigin2().getBlockY(), GameData.getArenaOrigin2().getBlockZ() - 6);
	    p1.setTypeIdAndData(Material.IRON_BLOCK.getId(), (byte) 0, false);
	    Block p2 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 2, GameData.getArenaOrigin2().getBlockY(), GameData.getArenaOrigin2().getBlockZ() - 9);
	    p2.setTypeIdAndData(Material.IRON_BLOCK.getId(), (byte) 0, false);
	    Block p3 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 3, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() - 6);
	    p3.setTypeIdAndData(Material.IRON_BLOCK.getId(), (byte) 0, false);
	    Block p4 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 3, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() - 9);
	    p4.setTypeIdAndData(Material.IRON_BLOCK.getId(), (byte) 0, false);
	    
	}
	
	/**
	 * Opens the north wall by clearing the gap cells to air and turning the flanking cells to the
	 * same wool, so the wool seems to slide one block outward on each side.
	 */
	@SuppressWarnings("deprecation")
	private static void openNorthGateWalls() {
		
		World w = GameData.getSpawnWorld();
		
		Block n1 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 2, GameData.getArenaOrigin2().getBlockY(), GameData.getArenaOrigin2().getBlockZ() - 7);
	    n1.setTypeIdAndData(Material.AIR.getId(), (byte) 0, false);
	    Block n2 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 2, GameData.getArenaOrigin2().getBlockY(), GameData.getArenaOrigin2().getBlockZ() - 8);
	    n2.setTypeIdAndData(Material.AIR.getId(), (byte) 0, false);
	    Block n3 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 3, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() - 7);
	    n3.setTypeIdAndData(Material.AIR.getId(), (byte) 0, false);
	    Block n4 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 3, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() - 8);
	    n4.setTypeIdAndData(Material.AIR.getId(), (byte) 0, false);
	    
	    Block p1 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 2, GameData.getArenaOrigin2().getBlockY(), GameData.getArenaOrigin2().getBlockZ() - 6);
	    p1.setTypeIdAndData(Material.WOOL.getId(), (byte) 14, false);
	    Block p2 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 2, GameData.getArenaOrigin2().getBlockY(), GameData.getArenaOrigin2().getBlockZ() - 9);
	    p2.setTypeIdAndData(Material.WOOL.getId(), (byte) 14, false);
	    Block p3 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 3, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() - 6);
	    p3.setTypeIdAndData(Material.WOOL.getId(), (byte) 14, false);
	    Block p4 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 3, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() - 9);
	    p4.setTypeIdAndData(Material.WOOL.getId(), (byte) 14, false);
	    
	}
	
	/**
	 * Mirror of closeNorthGateWalls on the +Z side: gap at Z+7 and Z+8, flanks at Z+6 and Z+9,
	 * same X and Y offsets.
	 */
	@SuppressWarnings("deprecation")
	private static void closeSouthGateWalls() {
		
		World w = GameData.getSpawnWorld();
		
		Block n1 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 2, GameData.getArenaOrigin2().getBlockY(), GameData.getArenaOrigin2().getBlockZ() + 7);
	    n1.setTypeIdAndData(Material.WOOL.getId(), (byte) 14, false);
	    Block n2 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 2, GameData.getArenaOrigin2().getBlockY(), GameData.getArenaOrigin2().getBlockZ() + 8);
	    n2.setTypeIdAndData(Material.WOOL.getId(), (byte) 14, false);
	    Block n3 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 3, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() + 7);
	    n3.setTypeIdAndData(Material.WOOL.getId(), (byte) 14, false);
	    Block n4 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 3, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() + 8);
	    n4.setTypeIdAndData(Material.WOOL.getId(), (byte) 14, false);
	    
	    Block p1 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 2, GameData.getArenaOrigin2().getBlockY(), GameData.getArenaOrigin2().getBlockZ() + 6);
	    p1.setTypeIdAndData(Material.IRON_BLOCK.getId(), (byte) 0, false);
	    Block p2 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 2, GameData.getArenaOrigin2().getBlockY(), GameData.getArenaOrigin2().getBlockZ() + 9);
	    p2.setTypeIdAndData(Material.IRON_BLOCK.getId(), (byte) 0, false);
	    Block p3 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 3, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() + 6);
	    p3.setTypeIdAndData(Material.IRON_BLOCK.getId(), (byte) 0, false);
	    Block p4 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 3, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() + 9);
	    p4.setTypeIdAndData(Material.IRON_BLOCK.getId(), (byte) 0, false);
	    
	}
	
	/**
	 * Mirror of openNorthGateWalls on the +Z side, touching the same eight cells as
	 * closeSouthGateWalls.
	 */
	@SuppressWarnings("deprecation")
	private static void openSouthGateWalls() {
		
		World w = GameData.getSpawnWorld();
		
		Block n1 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 2, GameData.getArenaOrigin2().getBlockY(), GameData.getArenaOrigin2().getBlockZ() + 7);
	    n1.setTypeIdAndData(Material.AIR.getId(), (byte) 0, false);
	    Block n2 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 2, GameData.getArenaOrigin2().getBlockY(), GameData.getArenaOrigin2().getBlockZ() + 8);
	    n2.setTypeIdAndData(Material.AIR.getId(), (byte) 0, false);
	    Block n3 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 3, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() + 7);
	    n3.setTypeIdAndData(Material.AIR.getId(), (byte) 0, false);
	    Block n4 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 3, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() + 8);
	    n4.setTypeIdAndData(Material.AIR.getId(), (byte) 0, false);
	    
	    Block p1 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 2, GameData.getArenaOrigin2().getBlockY(), GameData.getArenaOrigin2().getBlockZ() + 6);
	    p1.setTypeIdAndData(Material.WOOL.getId(), (byte) 14, false);
	    Block p2 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 2, GameData.getArenaOrigin2().getBlockY(), GameData.getArenaOrigin2().getBlockZ() + 9);
	    p2.setTypeIdAndData(Material.WOOL.getId(), (byte) 14, false);
	    Block p3 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 3, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() + 6);
	    p3.setTypeIdAndData(Material.WOOL.getId(), (byte) 14, false);
	    Block p4 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 3, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() + 9);
	    p4.setTypeIdAndData(Material.WOOL.getId(), (byte) 14, false);
	    
	}
	
	/**
	 * Closes the north barrier, a two-block column at X+5, Z-3, one and two below origin height:
	 * it becomes diamond, and the column one step back at X+4 becomes iron.
	 */
	@SuppressWarnings("deprecation")
	private static void closeNorthGateBarrier() {
		
		World w = GameData.getSpawnWorld();
		
		Block n1 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 5, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() - 3);
	    n1.setTypeIdAndData(Material.DIAMOND_BLOCK.getId(), (byte) 0, false);
	    Block n2 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 5, GameData.getArenaOrigin2().getBlockY() - 2, GameData.getArenaOrigin2().getBlockZ() - 3);
	    n2.setTypeIdAndData(Material.DIAMOND_BLOCK.getId(), (byte) 0, false);
	    
	    Block p1 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 4, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() - 3);
	    p1.setTypeIdAndData(Material.IRON_BLOCK.getId(), (byte) 0, false);
	    Block p2 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 4, GameData.getArenaOrigin2().getBlockY() - 2, GameData.getArenaOrigin2().getBlockZ() - 3);
	    p2.setTypeIdAndData(Material.IRON_BLOCK.getId(), (byte) 0, false);
	    
	}
	
	/**
	 * Opens the north barrier by clearing the X+5 column and moving the diamond to X+4, so the
	 * barrier seems to retract one block toward lower X.
	 */
	@SuppressWarnings("deprecation")
	private static void openNorthGateBarrier() {
		
		World w = GameData.getSpawnWorld();
		
		Block n1 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 5, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() - 3);
	    n1.setTypeIdAndData(Material.AIR.getId(), (byte) 0, false);
	    Block n2 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 5, GameData.getArenaOrigin2().getBlockY() - 2, GameData.getArenaOrigin2().getBlockZ() - 3);
	    n2.setTypeIdAndData(Material.AIR.getId(), (byte) 0, false);
	    
	    Block p1 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 4, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() - 3);
	    p1.setTypeIdAndData(Material.DIAMOND_BLOCK.getId(), (byte) 0, false);
	    Block p2 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 4, GameData.getArenaOrigin2().getBlockY() - 2, GameData.getArenaOrigin2().getBlockZ() - 3);
	    p2.setTypeIdAndData(Material.DIAMOND_BLOCK.getId(), (byte) 0, false);
	    
	}
	
	/**
	 * South counterpart of closeNorthGateBarrier at Z+3.
	 */
	@SuppressWarnings("deprecation")
	private static void closeSouthGateBarrier() {
		
		World w = GameData.getSpawnWorld();
		
		Block n1 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 5, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() + 3);
	    n1.setTypeIdAndData(Material.DIAMOND_BLOCK.getId(), (byte) 0, false);
	    Block n2 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 5, GameData.getArenaOrigin2().getBlockY() - 2, GameData.getArenaOrigin2().getBlockZ() + 3);
	    n2.setTypeIdAndData(Material.DIAMOND_BLOCK.getId(), (byte) 0, false);
	    
	    Block p1 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 4, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() + 3);
	    p1.setTypeIdAndData(Material.IRON_BLOCK.getId(), (byte) 0, false);
	    Block p2 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 4, GameData.getArenaOrigin2().getBlockY() - 2, GameData.getArenaOrigin2().getBlockZ() + 3);
	    p2.setTypeIdAndData(Material.IRON_BLOCK.getId(), (byte) 0, false);
	}
	
	/**
	 * South counterpart of openNorthGateBarrier at Z+3; it and closeSouthGateBarrier must keep the
	 * same four cells so a full cycle ends as closing set them.
	 */
	@SuppressWarnings("deprecation")
	private static void openSouthGateBarrier() {
		
		World w = GameData.getSpawnWorld();
		
		Block n1 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 5, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() + 3);
	    n1.setTypeIdAndData(Material.AIR.getId(), (byte) 0, false);
	    Block n2 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 5, GameData.getArenaOrigin2().getBlockY() - 2, GameData.getArenaOrigin2().getBlockZ() + 3);
	    n2.setTypeIdAndData(Material.AIR.getId(), (byte) 0, false);
	    
	    Block p1 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 4, GameData.getArenaOrigin2().getBlockY() - 1, GameData.getArenaOrigin2().getBlockZ() + 3);
	    p1.setTypeIdAndData(Material.DIAMOND_BLOCK.getId(), (byte) 0, false);
	    Block p2 = w.getBlockAt(GameData.getArenaOrigin2().getBlockX() + 4, GameData.getArenaOrigin2().getBlockY() - 2, GameData.getArenaOrigin2().getBlockZ() + 3);
	    p2.setTypeIdAndData(Material.DIAMOND_BLOCK.getId(), (byte) 0, false);
	}
	
}
