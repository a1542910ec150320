/*
 * Runs a repeating server task that, during the final phase, drops a random labelled potion at a
 * random point from the Matrix coordinate tables and removes it later. The constructor must run
 * first, because scheduling uses the static plugin field. startDropTask stores the task id that
 * stopDropTask cancels. Each pass checks the block beneath the point, shifts the spot half a block
 * away from zero, drops the potion, schedules removal of item entities in that block and plays a
 * sound. removeStrayDrops separately clears dropped items inside a zone of the spawn world.
 */
package ru.obrevia.spaceball;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionType;

import ru.obrevia.spaceball.utils.Locations;
import ru.obrevia.spaceball.utils.LogDebug;
import ru.obrevia.spaceball.utils.Matrix;

public class SpaceWorldDrop {
	
	/**
	 * Must be set by constructing an instance before startDropTask is called.
	 */
	private static Spaceball plugin;
	private static LogDebug debugLog;
	
	
	/**
	 * Id returned by the scheduler. A second startDropTask overwrites it, so stopDropTask cancels
	 * only the latest task.
	 */
	public static int taskId;
	
	private static List<Entity> droppedItems;
	
	
	/**
	 * Running totals updated by the scheduled tasks: drops made and items removed.
	 */
	static int dropCount = 0;
	static int removedCount = 0;
	
	  
 	public SpaceWorldDrop(Spaceball plugin) {
		SpaceWorldDrop.plugin = plugin;	
		
	}
 	
 	
 	public static void startDropTask() {
 		
 		scheduleDropTask();
		
	}
 	
 	
	public static void stopDropTask() {
		
		Bukkit.getScheduler().cancelTask(taskId);
		
	}
	
	
	public static void removeStrayDrops() {
		
		// This local shadows the static dropCount, so the stray count stays inside this method.
		int dropCount = 0;
		
		for (Entity en : GameData.getSpawnWorld().getEntities()) {
			
			if (en.getType().equals(EntityType.DROPPED_ITEM) && Locations.isEntityInZone10(en)) {
				
				en.remove();
				
				dropCount++;
				
			}
		}
		
	}
	
	
	private static void scheduleDropTask() {
		  
      // Starts after 60 ticks and repeats every 20 ticks, which at the usual 20 ticks per second
      // means after 3 s and then once a second.
      taskId = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
      @Override
      public void run() {
    	  
    	// Needs the final phase, a loaded spawn world and at least one coordinate entry.
    	if (GameData.finalPhaseActive && (GameData.getSpawnWorld()) != null && Matrix.xByIndex.size() >= 1) {
    		
    	  Random rand = new Random();
	      // The index runs from 1 to size inclusive: with 4 entries it is 1, 2, 3 or 4, so all
	      // three coordinate tables must answer for those keys.
	      int dropNumber = rand.nextInt(Matrix.xByIndex.size()) + 1;
    		  
    		Block blockUnder = new Location(GameData.getSpawnWorld(), Matrix.xByIndex.get(dropNumber), Matrix.yByIndex.get(dropNumber) - 1, Matrix.zByIndex.get(dropNumber)).getBlock();
    		  
    		 if (!blockUnder.getType().equals(Material.AIR)) {
    		  
		      Location dropCace = new Location (GameData.getSpawnWorld(), Matrix.xByIndex.get(dropNumber), Matrix.yByIndex.get(dropNumber), Matrix.zByIndex.get(dropNumber));
		      
		      // Moves x and z half a block away from zero: x 5 becomes 5.5, x -3 becomes -3.5, and
		      // 0 is left unchanged.
		      if (dropCace.getBlockX() < 0)
		    	  dropCace.add(-0.5, 0.0, 0.0);
		      
		      if (dropCace.getBlockX() > 0)
		    	  dropCace.add(0.5, 0.0, 0.0);
		      
		      if (dropCace.getBlockZ() < 0)
		    	  dropCace.add(0.0, 0.0, -0.5);
		      
		      if (dropCace.getBlockZ() > 0)
		    	  dropCace.add(0.0, 0.0, 0.5);
		      
		      GameData.getSpawnWorld().dropItem(dropCace, createRandomPotion());
		      dropCount++;
		      
			      // Matches every dropped item whose block coordinates equal the drop spot's, so
			      // older items lying in the same block also get their own removal task.
			      for (final Entity en : GameData.getSpawnWorld().getEntities()) {
				  
				  if (en.getType().equals(EntityType.DROPPED_ITEM) && en.getLocation().getBlockX() == dropCace.getBlockX() && en.getLocation().getBlockY() == dropCace.getBlockY() && en.getLocation().getBlockZ() == dropCace.getBlockZ())
				  
				  // remove the dropped item after one minute
				  Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						
					@Override
					public void run() {
						
						// Smoke appears at the item's current spot just before it is removed.
						GameData.getSpawnWorld().playEffect(en.getLocation(), Effect.SMOKE, 1);
						
						en.remove();
						removedCount++;
						
					}
				  }, 1200L); 
		      }
		    	  
		    	  GameData.getSpawnWorld().playSound(dropCace, Sound.DIG_WOOL, (float) 0.3, 3);
		      
    		 }
	      } 	   
      	}
    }, 60, 20);
}
	
	
	/**
	 * Maps randomInclusive(1, 9) to one of nine level-1 potion types and tags the result with a
	 * display name and one lore line. A number outside 1 to 9 matches no branch, and null is
	 * returned without any meta.
	 */
	private static ItemStack createRandomPotion() {
		
		ItemStack potionItem = null;
		
		int potionTypeNumber = GameData.randomInclusive(1, 9);
		
		if (potionTypeNumber == 1)
			potionItem = new Potion(PotionType.INSTANT_HEAL, 1).toItemStack(1);
		
		if (potionTypeNumber == 2)
			potionItem = new Potion(PotionType.INVISIBILITY, 1).toItemStack(1);
		
		if (potionTypeNumber == 3)
			potionItem = new Potion(PotionType.NIGHT_VISION, 1).toItemStack(1);
		
		if (potionTypeNumber == 4)
			potionItem = new Potion(PotionType.POISON, 1).toItemStack(1);
		
		if (potionTypeNumber == 5)
			potionItem = new Potion(PotionType.REGEN, 1).toItemStack(1);
		
		if (potionTypeNumber == 6)
			potionItem = new Potion(PotionType.SLOWNESS, 1).toItemStack(1);
		
		if (potionTypeNumber == 7)
			potionItem = new Potion(PotionType.SPEED, 1).toItemStack(1);
		
		if (potionTypeNumber == 8)
			potionItem = new Potion(PotionType.STRENGTH, 1).toItemStack(1);
			
		if (potionTypeNumber == 9)
			potionItem = new Potion(PotionType.WEAKNESS, 1).toItemStack(1);
			
		
		if (potionItem != null)	{
			
		ItemMeta itemMeta = potionItem.getItemMeta();
		itemMeta.setDisplayName("SPACEBALL");
		List<String> lore = new ArrayList<String>();
		lore.add(ChatColor.DARK_GRAY + "SPACEBALL");
		itemMeta.setLore(lore);
		potionItem.setItemMeta(itemMeta);
		
		}
		
		return potionItem;
		
	}
	
	/**
	 * Parses a numeric id and data value into a one-item stack with durability 0. Non-numeric
	 * input throws NumberFormatException, and the data is narrowed to a byte, so 200 becomes -56.
	 */
	private static ItemStack createItemStack(String type, String damage) {
		
		int typeId = Integer.parseInt(type);
		short damageId = Short.parseShort(damage);
		
		return new ItemStack(typeId, 1, (short)0, (byte) damageId);
		
	}
	
	private void initialize() 
	{

	}
	
}
