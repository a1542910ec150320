/*
 * Listens for the crafting grid's result preview and rewrites it when the result is a snowball, an
 * ender pearl or a fireball. For each of these it scans the grid for an ingredient of a given type
 * whose display name appears in GameData.getTeamOne() and whose lore passes
 * GameData.hasTeamOneMember. If one is found, the result keeps its type and gets the game's name
 * and lore from Msg. Otherwise its display name is cleared, and a fireball result is turned into
 * blaze powder. In each case the result amount is forced to 1 and every viewer's inventory is
 * resent, so the client shows the changed preview.
 */
package ru.obrevia.spaceball;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GameCrafting implements Listener {

	/**
	 * HIGH priority runs this after lower-priority listeners, so its rewrite of the result is the
	 * one normally shown.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onPrepareItemCraft(PrepareItemCraftEvent e) {
		
		List<HumanEntity> viewers = e.getViewers();
		
		// Without a matched recipe there is no result to rewrite, and only the final viewer
		// refresh runs.
		if (e.getRecipe() != null) {
			
			// The three type checks run in sequence on the current result. A rewritten snowball or
			// ender pearl keeps its type, so the later checks do not also fire on it.
			if (e.getInventory().getResult().getType() == Material.SNOW_BALL) {
				// Used only for its type; each grid slot is compared against the type built from
				// this numeric id.
				ItemStack newItem = new ItemStack(289);  
				// Becomes true once any grid slot holds a matching item; all slots are still
				// scanned after that.
				boolean vClose = false;
				for (int i = 0; i < e.getInventory().getSize(); i++) {
					
					ItemStack itemStack = e.getInventory().getItem(i);
					if (itemStack != null) {
						if (itemStack.getType() == newItem.getType()) {
							
							if (itemStack.getItemMeta() != null) {
								if (itemStack.getItemMeta().getDisplayName() != null) {
									// The display name must be one of the team-one names and the
									// lore must pass hasTeamOneMember. A stack without meta, a
									// name or lore is skipped by the null checks around this test.
									if (GameData.getTeamOne().contains(itemStack.getItemMeta().getDisplayName().toString())) {
										if (itemStack.getItemMeta().getLore() != null) {
											ItemMeta meta = itemStack.getItemMeta();
										    List<String> lore = meta.getLore();
				
										    if (GameData.hasTeamOneMember(lore)) vClose = true;
										}
									}
								}
							}
							
						}
					}

				}
				if (vClose) {
					ItemStack resultItem = new ItemStack(Material.SNOW_BALL, 1);
					ItemStack player2 = new ItemStack(Material.SNOW_BALL, 1);
					ItemMeta meta = resultItem.getItemMeta(); 
				    // The prepared meta is applied to the live result stack, so the crafted item
				    // carries this name and one dark-gray lore line.
				    meta.setDisplayName(Msg.snowballName);
				    List<String> lore = new ArrayList<String>();
				    lore.add(ChatColor.DARK_GRAY + Msg.snowballLore);
				    meta.setLore(lore);
				    player2.setItemMeta(meta);
				    e.getInventory().getResult().setItemMeta(meta);
				    // The amount is forced to 1 whatever the recipe yields.
				    e.getInventory().getResult().setAmount(1);
				    // Each viewer is cast to Player and has its inventory resent, so the changed
				    // preview reaches the client.
				    for (HumanEntity human : viewers) {
				    	((Player) human).updateInventory();
				    }
				}
				else {
					ItemStack resultItem = new ItemStack(Material.SNOW_BALL, 1);
					ItemMeta meta = resultItem.getItemMeta(); 
				    // A null display name removes any custom name, so a result crafted without a
				    // qualifying ingredient is a plain item.
				    meta.setDisplayName(null);
				    resultItem.setItemMeta(meta);
				    e.getInventory().getResult().setItemMeta(meta);
				    e.getInventory().getResult().setAmount(1);
				    e.getInventory().getResult().setType(Material.SNOW_BALL);
					for (HumanEntity human : viewers) {
				    	((Player) human).updateInventory();
				    }
				}
				
			}
			
			// Same scan and rewrite as the snowball branch, but it compares slots against a
			// different numeric id and uses the ender pearl name and lore.
			if (e.getInventory().getResult().getType() == Material.ENDER_PEARL) {
				ItemStack newItem = new ItemStack(368);  
				boolean vClose = false;
				for (int i = 0; i < e.getInventory().getSize(); i++) {
					
					ItemStack itemStack = e.getInventory().getItem(i);
					if (itemStack != null) {
						if (itemStack.getType() == newItem.getType()) {
							
							if (itemStack.getItemMeta() != null) {
								if (itemStack.getItemMeta().getDisplayName() != null) {
									if (GameData.getTeamOne().contains(itemStack.getItemMeta().getDisplayName().toString())) {
										if (itemStack.getItemMeta().getLore() != null) {
											ItemMeta meta = itemStack.getItemMeta();
										    List<String> lore = meta.getLore();
				
										    if (GameData.hasTeamOneMember(lore)) vClose = true;
										}
									}
								}
							}
							
						}
					}

				}
				if (vClose) {
					ItemStack resultItem = new ItemStack(Material.ENDER_PEARL, 1);
					ItemStack player2 = new ItemStack(Material.ENDER_PEARL, 1);
					ItemMeta meta = resultItem.getItemMeta(); 
				    meta.setDisplayName(Msg.enderPearlName);
				    List<String> lore = new ArrayList<String>();
				    lore.add(ChatColor.DARK_GRAY + Msg.enderPearlLore);
				    meta.setLore(lore);
				    player2.setItemMeta(meta);
				    e.getInventory().getResult().setItemMeta(meta);
				    e.getInventory().getResult().setAmount(1);
				    for (HumanEntity human : viewers) {
				    	((Player) human).updateInventory();
				    }
				}
				else {
					ItemStack resultItem = new ItemStack(Material.ENDER_PEARL, 1);
					ItemMeta meta = resultItem.getItemMeta(); 
				    meta.setDisplayName(null);
				    resultItem.setItemMeta(meta);
				    e.getInventory().getResult().setItemMeta(meta);
				    e.getInventory().getResult().setAmount(1);
				    e.getInventory().getResult().setType(Material.ENDER_PEARL);
					for (HumanEntity human : viewers) {
				    	((Player) human).updateInventory();
				    }
				}
			}
			
			if (e.getInventory().getResult().getType() == Material.FIREBALL) {
				// Compares against the same numeric id as the snowball branch, so the same
				// qualifying ingredient gates this result.
				ItemStack newItem = new ItemStack(289);  
				boolean vClose = false;
				for (int i = 0; i < e.getInventory().getSize(); i++) {
					
					ItemStack itemStack = e.getInventory().getItem(i);
					if (itemStack != null) {
						if (itemStack.getType() == newItem.getType()) {
							
							if (itemStack.getItemMeta() != null) {
								if (itemStack.getItemMeta().getDisplayName() != null) {
									if (GameData.getTeamOne().contains(itemStack.getItemMeta().getDisplayName().toString())) {
										if (itemStack.getItemMeta().getLore() != null) {
											ItemMeta meta = itemStack.getItemMeta();
										    List<String> lore = meta.getLore();
				
										    if (GameData.hasTeamOneMember(lore)) vClose = true;
										}
									}
								}
							}
							
						}
					}

				}
				if (vClose) {
					ItemStack resultItem = new ItemStack(Material.FIREBALL, 1);
					ItemStack player2 = new ItemStack(Material.FIREBALL, 1);
					ItemMeta meta = resultItem.getItemMeta(); 
				    meta.setDisplayName(Msg.fireballName);
				    List<String> lore = new ArrayList<String>();
				    lore.add(ChatColor.DARK_GRAY + Msg.fireballLore);
				    meta.setLore(lore);
				    player2.setItemMeta(meta);
				    e.getInventory().getResult().setItemMeta(meta);
				    e.getInventory().getResult().setAmount(1);
				    for (HumanEntity human : viewers) {
				    	((Player) human).updateInventory();
				    }
				}
				else {
					ItemStack resultItem = new ItemStack(Material.BLAZE_POWDER, 1);
					ItemMeta meta = resultItem.getItemMeta(); 
				    meta.setDisplayName(null);
				    resultItem.setItemMeta(meta);
				    e.getInventory().getResult().setItemMeta(meta);
				    e.getInventory().getResult().setAmount(1);
				    // Without a qualifying ingredient, the fireball result is replaced by a single
				    // blaze powder rather than kept as a fireball.
				    e.getInventory().getResult().setType(Material.BLAZE_POWDER);
					for (HumanEntity human : viewers) {
				    	((Player) human).updateInventory();
				    }
				}
			}
			
		}
		
		// Runs for every event, including ones with no recipe, so viewers always get their grid
		// resent.
		for (HumanEntity human : viewers) {
	    	((Player) human).updateInventory();
	    }
		
	}

}
