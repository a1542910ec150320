/*
 * Takes a snapshot of a player at construction and passes it to DBase.savePlayer: inventory and
 * armor as encoded text, plus level, experience, flight flags, food, health and a game-mode value.
 * Each item array is first copied into a temporary custom inventory. Each slot of that inventory
 * then becomes an NBT compound in one NBT list, which is serialized to bytes and Base64-encoded.
 * The game-mode value is taken from GameData and then removed there, so it stays 0 when GameData
 * has none for the player.
 */
package ru.obrevia.spaceball.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import net.minecraft.server.v1_4_R1.NBTBase;
import net.minecraft.server.v1_4_R1.NBTTagCompound;
import net.minecraft.server.v1_4_R1.NBTTagList;

import org.bukkit.craftbukkit.v1_4_R1.inventory.CraftInventoryCustom;
import org.bukkit.craftbukkit.v1_4_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.external.biz.base64Coder.Base64Coder;

import ru.obrevia.spaceball.GameData;

public class StoreInventory {
	
	/**
	 * All fields but gameValue are overwritten in saveState, so only gameValue can keep its
	 * default after construction.
	 */
	private int level 			= 0;
	private float exp			= 0;
	private boolean allowFlight	= false;
	private boolean flying		= false;
	private int gameValue 			= 0;
	private int foodLevel 		= 0;
	private int health 			= 0;
	private String inventoryData 	= "";
	private String armorData 		= "";
	
	/**
	 * Store the player's data in the database.
	 * @param p (Player)
	 */
	public StoreInventory(Player p) {
		saveState(p);
	}
	private void saveState(Player playerData) {
		//saving inventory encoded data
		this.inventoryData = encodeInventory(createInventory(playerData.getInventory().getContents()));
		this.armorData = encodeInventory(createInventory(playerData.getInventory().getArmorContents()));
		
		this.level = playerData.getLevel();
		this.exp = playerData.getExp();
		this.allowFlight = playerData.getAllowFlight();
		this.flying = playerData.isFlying();
		this.foodLevel = playerData.getFoodLevel();
		this.health = playerData.getHealth();
		if(GameData.hasGameMode(playerData)) {
			// The value is read before removeGameMode runs, because after removal there would be
			// nothing left to read.
			this.gameValue = GameData.getGameMode(playerData).getValue();
			GameData.removeGameMode(playerData);
		}
		
		//store player info into the database
		DBase.savePlayer(playerData.getName().toString(), inventoryData, armorData, level, exp, allowFlight, flying, gameValue, foodLevel, health);
		
		// Runs after the database call, so the player's own data is saved even though the state
		// was just recorded separately.
		playerData.saveData();
	}
	/**
	 * Encode a inventory (contents) string.
	 * @param inventory (Inventory)
	 */
	private String encodeInventory(Inventory inventory) {
        ByteArrayOutputStream str = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(str);
        NBTTagList tag = new NBTTagList();
        CraftItemStack cis;
        // Every slot adds one compound, with an empty one for a blank slot, so list position
        // equals slot index; a four-slot armor array with two pieces worn still gives four
        // entries.
        for (int i = 0; i < inventory.getSize(); i++) {
            NBTTagCompound outputObject = new NBTTagCompound();
            cis = toCraftItemStack(inventory.getItem(i));
            if (cis != null) {
                CraftItemStack.asNMSCopy(cis).save(outputObject);
            }
            tag.add(outputObject);
        }

        NBTBase.a(tag, data);

        // The result is Base64 text split over several lines rather than one long string.
        String encodedInv = Base64Coder.encodeLines(str.toByteArray());

        return encodedInv;
    }
    /**
     * Create a inventory of items.
     * @param items (ItemStack[])
     */
    private Inventory createInventory(ItemStack[] items) {

        // No owner and exactly items.length slots, so each item keeps its original index.
        Inventory inventory = new CraftInventoryCustom(null, items.length);

        for (int i = 0; i < items.length; i++) {
            // Null entries are skipped and those slots stay empty.
            if (items[i] != null) {
                inventory.setItem(i, items[i]);
            }
        }

        return inventory;
    }
    /**
     * Converts an ItemStack to a CraftItemStack.
     * @param original (ItemStack)
     * @return CraftItemStack, or null if original is null
     */
    private CraftItemStack toCraftItemStack(ItemStack original) {
        // An existing CraftItemStack is returned as it is, a plain ItemStack is copied, and null
        // gives null, which encodeInventory turns into an empty compound.
        if (original instanceof CraftItemStack) {
            return (CraftItemStack) original;
        }
        if (original != null) {
            return CraftItemStack.asCraftCopy(original);
        }
        return null;
    }
	
}
