/*
 * Restores a player's saved inventory, armor, level, experience, flight, game mode, food and
 * health from table g in the SQLite file game.dat, then deletes the saved row. The constructor
 * does everything: it closes DBase's connection and opens its own, and queryAndRestore reads,
 * applies and deletes before closing it. Items are stored as Base64 text of an NBT list with one
 * compound per slot, which decodeInventory turns back into an inventory.
 */
package ru.obrevia.spaceball.utils;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.minecraft.server.v1_4_R1.NBTBase;
import net.minecraft.server.v1_4_R1.NBTTagCompound;
import net.minecraft.server.v1_4_R1.NBTTagList;

import org.bukkit.GameMode;
import org.bukkit.craftbukkit.v1_4_R1.inventory.CraftInventoryCustom;
import org.bukkit.craftbukkit.v1_4_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.external.biz.base64Coder.Base64Coder;

import ru.obrevia.spaceball.GameData;

@SuppressWarnings("unused")
public class InventoryRestore
{
	private String items,armor;
	private int gameMode,foodLevel,health,level;
	private boolean allowFlight,flying;
	private float exp;
	private File dbFile;
	/**
	 * Per-instance monitor. openDatabase holds it while queryAndRestore locks it again, which
	 * works because Java monitors are re-entrant.
	 */
	private Object lock = new Object();
	private Connection connection;

	@SuppressWarnings("static-access")
	public InventoryRestore(Player player)
	{
		DBase.closeConnection();
		openDatabase(player);
	}

	private void restorePlayer(Player p)
	{		
		queryAndRestore(p);
	}
			
	private void queryAndRestore(Player p)
	{
		synchronized (lock)
		{
			String playerName = p.getName().toString();
			String SQL = "select * from g where pl = ?";
			String delSQL = "delete from g where pl = ?";
			   
			NBTBase nbtb = null;
			ResultSet resultSet = null;
			PreparedStatement pst;
			PreparedStatement delSt;

			try
			{
				pst = connection.prepareStatement(SQL);
				pst.setString(1, p.getName().toString());
				resultSet = pst.executeQuery();
				
				while (resultSet.next())
				{
					if(resultSet.getString("pl").equals(playerName))
					{
						String name = resultSet.getString("pl");
						
						// Columns read per matching row: it and ar hold encoded items and armor,
						// lv, xp, fl, fn, gm, fd and hl hold the remaining state.
						items = resultSet.getString("it");
						armor = resultSet.getString("ar");
			
						level = resultSet.getInt("lv");
						exp = resultSet.getFloat("xp");
						
						allowFlight = resultSet.getBoolean("fl");
						flying = resultSet.getBoolean("fn");
						
						gameMode = resultSet.getInt("gm");
						
						foodLevel = resultSet.getInt("fd");
						health = resultSet.getInt("hl");
				
						// Clearing first means slots beyond the decoded list's length end up empty
						// instead of keeping current items.
						p.getInventory().clear();
										
				        ItemStack[] inv = decodeInventory(items).getContents();
			         	p.getInventory().setContents(inv);
			         	ItemStack[] arm = decodeInventory(armor).getContents();
			         	p.getInventory().setArmorContents(arm);
						
			         	p.setLevel(level);
						p.setExp(exp);
										
						p.setAllowFlight(allowFlight);
						p.setFlying(flying);
						
						// The stored integer maps back through GameMode.getByValue, so 0 becomes
						// SURVIVAL.
						GameData.setGameMode(p, GameMode.getByValue(gameMode));
			   
						p.setFoodLevel(foodLevel);
						p.setHealth(health);
						
						p.updateInventory();
						
						// The row is deleted once applied, so a later restore for the same name
						// finds nothing and changes nothing.
						delSt = connection.prepareStatement(delSQL);
						delSt.setString(1, p.getName().toString());
						delSt.execute();
						delSt.close();	
					}
				}
				pst.close();
				resultSet.close();
				connection.close();
			}
			catch (SQLException e)
			{
			}
		}
	}
		
	/**
	 * Reverses InventorySave.encodeInventory. It turns Base64 lines into bytes and reads one NBT
	 * list with NBTBase.b, then builds a custom inventory sized to the list, rebuilding each
	 * compound as an item at the same index. A list of 4 armor compounds gives a 4-slot inventory.
	 */
	private Inventory decodeInventory(String data)
	{			      
		ByteArrayInputStream bips = new ByteArrayInputStream(Base64Coder.decodeLines(data));
		     
		DataInput dii = new DataInputStream(bips);
		     
		NBTTagList serialInv = (NBTTagList) NBTBase.b(dii);
		     
		Inventory inv = new CraftInventoryCustom(null,serialInv.size());
		     
		for (int i = 0; i < serialInv.size(); i++)
		{
			NBTTagCompound serialItem = (NBTTagCompound)serialInv.get(i);		     
			
			 if(!serialItem.equals(null))
			 {
				net.minecraft.server.v1_4_R1.ItemStack mcsStack = net.minecraft.server.v1_4_R1.ItemStack.createStack(serialItem);
				CraftItemStack stack = CraftItemStack.asCraftMirror(mcsStack);
				inv.setItem(i, stack);
			 }           
		}
		     
		return inv;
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
				// name before the connection opens.
				dbFile = new File(f.getAbsolutePath().toString()+"/"+"game.dat");
				Class.forName("org.sqlite.JDBC");
				connection = DriverManager.getConnection("jdbc:sqlite:"+dbFile.getAbsolutePath().toString());
				restorePlayer(p);
			}
			catch (ClassNotFoundException | SQLException e)
			{
				// A missing driver or a failed connection is only printed, and the player is left
				// unchanged.
				System.out.println("WARNING! SEVERE ERROR! Could not connect to SQLite-database in plugin-datafolder! This means it cannot load/store important data!");
				System.out.println("Error message: "+e.getMessage());
			}
		}
	} 
}
