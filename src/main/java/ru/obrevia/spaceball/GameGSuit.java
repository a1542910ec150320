/*
 * Dresses a player in a matching leather suit: a team-coloured chestplate and boots with white
 * leggings, all named Msg.suitName with lore "SP-16". Blue players and ghosts get blue pieces, and
 * red or disconnected players get red ones.
 */
package ru.obrevia.spaceball;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class GameGSuit {

	public GameGSuit(final Player player){
		equipSuit(player);
	}	
    private void equipSuit(final Player player) {
    	  // Both checks run in turn, so a player who matches both ends up in the red suit, because
    	  // the second block replaces each armour slot.
    	  if (GameData.isBlueInGame(player) || GameData.isGhost(player)) {
    		   ItemStack chestPlate = new ItemStack(Material.LEATHER_CHESTPLATE);
              // The chestplate's meta is recoloured and applied to the leggings and boots as well,
              // so all three pieces share the same lore and display name; each piece takes the
              // colour that was set just before it.
              LeatherArmorMeta chestPlateMeta = (LeatherArmorMeta) chestPlate.getItemMeta();
              List<String> Armor = new ArrayList<String>();
              Armor.add("SP-16");
              chestPlateMeta.setLore(Armor);
              chestPlateMeta.setDisplayName(Msg.suitName);
              chestPlateMeta.setColor(Color.BLUE);
              chestPlate.setItemMeta(chestPlateMeta);
              player.getInventory().setChestplate(chestPlate);
              //leggings
              ItemStack pants = new ItemStack(Material.LEATHER_LEGGINGS);
              chestPlateMeta.setColor(Color.WHITE);
              pants.setItemMeta(chestPlateMeta);
              player.getInventory().setLeggings(pants);
              //boots
              ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
              chestPlateMeta.setColor(Color.BLUE);
              boots.setItemMeta(chestPlateMeta);
              player.getInventory().setBoots(boots);
    		  
    	  }
    	  // Disconnected players are dressed in red here, no matter which team they were on.
    	  if (GameData.isRedInGame(player) || GameData.isDisconnected(player)

        	) {
              ItemStack chestPlate = new ItemStack(Material.LEATHER_CHESTPLATE);
              LeatherArmorMeta chestPlateMeta = (LeatherArmorMeta) chestPlate.getItemMeta();
              List<String> Armor = new ArrayList<String>();
              Armor.add("SP-16");
              chestPlateMeta.setLore(Armor);
              chestPlateMeta.setDisplayName(Msg.suitName);
              chestPlateMeta.setColor(Color.RED);
              chestPlate.setItemMeta(chestPlateMeta);
              player.getInventory().setChestplate(chestPlate);
              //leggings
              ItemStack pants = new ItemStack(Material.LEATHER_LEGGINGS);
              chestPlateMeta.setColor(Color.WHITE);
              pants.setItemMeta(chestPlateMeta);
              player.getInventory().setLeggings(pants);
              //boots
              ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
              chestPlateMeta.setColor(Color.RED);
              boots.setItemMeta(chestPlateMeta);
              player.getInventory().setBoots(boots);
            }
          }    	
}
