/*
 * Saves a player's inventory, armor, level, experience, flight, game mode, food and health as one
 * row in table g of the SQLite file game.dat, then wipes the player. The constructor closes
 * DBase's connection and opens its own. saveState then gathers and encodes the state, and
 * insertRecord writes it and closes the connection. A row is written only when none exists for the
 * name, so an earlier save is never overwritten.
 */
package ru.obrevia.spaceball.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.minecraft.server.v1_4_R1.NBTBase;
import net.minecraft.server.v1_4_R1.NBTTagCompound;
import net.minecraft.server.v1_4_R1.NBTTagList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.craftbukkit.v1_4_R1.inventory.CraftInventoryCustom;
import org.bukkit.craftbukkit.v1_4_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.yaml.snakeyaml.external.biz.base64Coder.Base64Coder;

import ru.obrevia.spaceball.GameData;

@SuppressWarnings("unused")
public class InventorySave
{
	private String items,armor;
	private int gameMode,foodLevel,health,level;
	private boolean allowFlight,flying;
	private float exp;
	private File dbFile;
	private Object lock = new Object();
	private Connection connection;

	@SuppressWarnings("static-access")
	public InventorySave(Player player)
	{
		DBase.closeConnection();
		openDatabase(player);
	}

	private void saveState(Player p)
	{
		// 0 is the value of GameMode.SURVIVAL and stays the default when GameData tracks no mode
		// for the player.
		gameMode = 0;
		
		items = encodeInventory(toInventory(p.getInventory().getContents()));
		armor = encodeInventory(toInventory(p.getInventory().getArmorContents()));
						
		level = p.getLevel();
		exp = p.getExp();
				
		allowFlight = p.getAllowFlight();
		flying = p.isFlying();

		foodLevel = p.getFoodLevel();
		health = p.getHealth();

		if (GameData.hasGameMode(p))
		{
			gameMode = GameData.getGameMode(p).getValue();
		}
		
		// GameData's mode entry is dropped once read, whether or not one existed.
		GameData.removeGameMode(p);
			
		insertRecord(p.getName().toString(),items,armor,level,exp,allowFlight,flying,gameMode,foodLevel,health);
	}
		
		
	/**
	 * Looks up rows with the exact name first. When one is found nothing is inserted and the
	 * player is not cleared, so the first saved state wins.
	 */
	private void insertRecord(String playerName,String items,String armor,int level,float exp,boolean allowFlight,boolean flying,int gameMode,int foodLevel,int health)
	{
		synchronized (lock)
		{
			// check if user has already recorded
			Player player = Bukkit.getPlayer(playerName);
			   
			Boolean isPresent = false;
			String SQLRead = "select pl from g where pl = ?";
			  
			PreparedStatement pst;
			ResultSet resultSet = null;

			try
			{
				pst = connection.prepareStatement(SQLRead);
				pst.setString(1, playerName);
				resultSet = pst.executeQuery();
				while (resultSet.next())
				{
					String name = resultSet.getString("pl");
					if (name.contains(playerName))
					{
						isPresent = true;
					}
				}

				// create record if not already present
				if (!isPresent)
				{
					// create prepared statement
					PreparedStatement prep = connection.prepareStatement("insert into g values(?,?,?,?,?,?,?,?,?,?,?);");
				     
					// Parameters 2 to 11 follow this column order: name, items, armor, level, exp,
					// flight allowed, flying, game mode, food, health.
					prep.setString(2, playerName);
					
					prep.setString(3, items);
					prep.setString(4, armor);
			
					prep.setInt(5, level);
					prep.setFloat(6, exp);
					
					prep.setBoolean(7, allowFlight);
					prep.setBoolean(8, flying);
					
					prep.setInt(9, gameMode);
					
					prep.setInt(10, foodLevel);
					prep.setInt(11, health);

					prep.execute();
					// The player is wiped only after the insert succeeds; an SQLException before
					// this point leaves their items in place.
					this.clearPlayer(player);

					// clean up
					prep.close();
				}    

				resultSet.close();
				pst.close();
				connection.close();
			}
			catch (SQLException e)
			{
				System.out.println("WARNING! Could not store player state in SQLite-database!");
				System.out.println("Error message: "+e.getMessage());
			}
		}
	}

	/**
	 * Writes one compound per slot, empty for an empty slot, so positions survive: a 36-slot
	 * inventory holding 2 items still gives 36 compounds. The list goes through NBTBase.a into
	 * bytes and is returned as line-wrapped Base64 text that InventoryRestore decodes.
	 */
	private String encodeInventory(Inventory inv)
	{      
		ByteArrayOutputStream bouts = new ByteArrayOutputStream();
	    DataOutputStream douts = new DataOutputStream(bouts);
	    
	    NBTTagList inventoryTag = new NBTTagList();
	    
	    for(int i=0; i<inv.getSize(); i++)
	    {
	    	NBTTagCompound itemTag = new NBTTagCompound();
		    	  
	    	CraftItemStack inCraft = toCraftStack(inv.getItem(i));
	    	 if (inCraft != null)
	    	 {
	    	   net.minecraft.server.v1_4_R1.ItemStack mcsStack = CraftItemStack.asNMSCopy(inCraft);
	    	   mcsStack.save(itemTag);
	    	 }
	    	 inventoryTag.add(itemTag);
	     }
	     
	     NBTBase.a(inventoryTag, douts);

	     return Base64Coder.encodeLines(bouts.toByteArray());
	}
		
	/**
	 * Copies each non-null item to the same index of a custom inventory sized to the array,
	 * leaving null slots empty.
	 */
	private Inventory toInventory(ItemStack items[])
	{
		CraftInventoryCustom inv = new CraftInventoryCustom(null, items.length);
			      for(int i = 0; i < items.length; i++)
			          if(items[i] != null)
			            inv.setItem(i, items[i]);
			        return inv;
	}
		
	/**
	 * Returns a CraftItemStack as is and copies any other stack with asCraftCopy. It returns null
	 * for null, so encodeInventory writes an empty compound for that slot.
	 */
	private CraftItemStack toCraftStack(ItemStack item)
	{
		if (item instanceof CraftItemStack)
		{
			return (CraftItemStack)item;
		}
		else if (item != null)
		{
			return CraftItemStack.asCraftCopy(item);
		}
		else
		{
			return null;
		}
	}
		
	/**
	 * The same wipe as InventoryManager.prepareInventory, but run at once. Level, experience,
	 * flight, game mode, food and health reset only when a view with a top inventory exists, and
	 * updateInventory is always called.
	 */
	private void clearPlayer(Player player)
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
	    player.updateInventory();
	}
	
	private void openDatabase(Player p)
	{		
		synchronized (lock)
		{
			try
			{
				@SuppressWarnings("static-access")
				File f = GameData.dataFile;
				// game.dat lives in GameData.dataFile, and the SQLite JDBC driver is loaded by
				// name before connecting.
				dbFile = new File(f.getAbsolutePath().toString()+"/"+"game.dat");
				Class.forName("org.sqlite.JDBC");
				connection = DriverManager.getConnection("jdbc:sqlite:"+dbFile.getAbsolutePath().toString());
				saveState(p);
			}
			catch (ClassNotFoundException | SQLException e)
			{
				// A missing driver or a failed connection is only printed; nothing is saved and
				// the player keeps their items.
				System.out.println("WARNING! SEVERE ERROR! Could not connect to SQLite-database in plugin-datafolder! This means it cannot load/store important data!");
				System.out.println("Error message: "+e.getMessage());
			}
		}
	} 
}
