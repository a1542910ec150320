/*
 * Static helpers for a player's inventory and state. Storing and restoring construct
 * StoreInventory and RestoreInv, prepareInventory wipes the player on the server thread, and
 * isInventoryEmpty checks contents and armor. The constructor must run first, since it sets the
 * static plugin that prepareInventory hands to the scheduler.
 */
package ru.obrevia.spaceball.utils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import ru.obrevia.spaceball.Spaceball;

public class InventoryManager
{
    private static Spaceball plugin;
	private static int level,gameMode,foodLevel,health;
	private static float exp;
	private static boolean allowFlight,flying;
	private static String items,armor;
	

	public InventoryManager(Spaceball instance)
    {
    	plugin = instance;
    }
	
	public static void storeInventory(Player player)
	{
		new StoreInventory(player);
	}
	
	public static void restoreInventory(Player player)
	{
		new RestoreInv(player);
	}
	
	public static void prepareInventory(final Player player)
	{
		// A delay of 0 runs the wipe on the main server thread at the next tick, not inside this
		// call.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
		{
			@Override
			public void run()
			{
		        PlayerInventory inv = player.getInventory();
		        inv.clear();
		        inv.setHelmet(null);
		        inv.setChestplate(null);
		        inv.setLeggings(null);
		        inv.setBoots(null);
		        InventoryView view = player.getOpenInventory();
		        if (view != null)
		        {
		            view.setCursor(null);
		            Inventory topInv = view.getTopInventory();
		            // Level, experience, flight, game mode, food and health are reset only when an
		            // open view with a top inventory exists.
		            if (topInv != null)
		            {
		                topInv.clear();
		                player.setLevel(0);
		                player.setExp(0);
		                player.setAllowFlight(false);
		                player.setGameMode(GameMode.SURVIVAL);
		                player.setFoodLevel(20);
		                player.setHealth(20);
		            }
		        }
			}
		}, 0L);
	}
    
	/**
	 * Returns false at the first non-null content slot or the first armor slot whose type id is
	 * not 0.
	 */
	public static boolean isInventoryEmpty(Player p)
	{
		ItemStack[] inv = p.getInventory().getContents();
		ItemStack[] armor = p.getInventory().getArmorContents();
		for (ItemStack i : inv)
		{
			if (i != null)
				return false;
		}
		for (ItemStack i : armor)
		{
			if (i.getTypeId() != 0)
				return false;
		}
		return true;
	}
}
