/*
 * Builds a named snowball, ender pearl or fireball stack for one player and delivers it through
 * Bukkit scheduler tasks that run two ticks later. The constructor picks the weapon from i and
 * sizes the stack by whether the player is on the blue or red team and by refill. It then seeds a
 * per-player counter with zero in a GameData map and hands off to a give or refill method. Each of
 * those methods reschedules itself while the counter is under its limit. At the limit the map
 * entry is removed, and since every method schedules only while that entry exists, the chain
 * stops.
 */
package ru.obrevia.spaceball;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

import ru.obrevia.spaceball.utils.LogDebug;

public class GameWeapon {

	/**
	 * Owner passed to the scheduler for each delayed task.
	 */
	private Spaceball plugin;
	/**
	 * Counter limit shared by giveSnowball, givePearl, giveFireball, refillSnowball and
	 * refillSnowballStacks; each sets it before scheduling, so a task compares against the value
	 * set by the latest of them on this instance.
	 */
	private int snowballLimit;
	/**
	 * Used only by refillPearlStacks, where it is always 1.
	 */
	private int pearlLimit;
	/**
	 * Used only by refillFireballStacks, where it is always 1.
	 */
	private int fireballLimit;
	/**
	 * The constructor sets at most one of these three stacks, and the delivery methods hand that
	 * stack to the inventory.
	 */
	private ItemStack snowballItem;
	private ItemStack pearlItem;
	private ItemStack fireballItem;
	private LogDebug debugLog;
	/**
	 * When false, the click sounds after each delivery step are skipped.
	 */
	private boolean soundEnabled;
	
	/**
	 * i selects 1 snowball, 2 pearl, 3 fireball, or 1000 for snowballs through refillSnowball; any
	 * other value builds nothing. A player outside both teams gets 16; a team player gets 24 with
	 * refill, else 2. Example: a red player with refill false gets 2 pearls. A non-null vPlayer
	 * skips the inventory change in the first delivery step.
	 */
	@SuppressWarnings("deprecation")
	public GameWeapon(Spaceball plugin, Player player, PlayerInventory inventory, Player vPlayer, int i, boolean iSound, boolean refill) {
		this.plugin=plugin;
		soundEnabled=iSound;
		
		if(i==1) {
			// Outside both teams the 16-stack goes through the plain give path below; on a team,
			// refill chooses a full 24 over a top-up of 2.
			if(!GameData.isBlueInGame(player) && !GameData.isRedInGame(player)) snowballItem=new ItemStack(Material.SNOW_BALL, 16);
			else {
				if(!refill) snowballItem=new ItemStack(Material.SNOW_BALL, 2);
				else snowballItem=new ItemStack(Material.SNOW_BALL, 24);
			}
			// Display name and a single dark gray lore line from Msg mark the item.
			ItemMeta IM = snowballItem.getItemMeta();
			IM.setDisplayName(Msg.snowballName);
        	List<String> l = new ArrayList<String>();
        	l.add(ChatColor.DARK_GRAY + Msg.snowballLore);
			IM.setLore(l);
			snowballItem.setItemMeta(IM);
			// The delivery methods only run while this key exists, so the zero must be stored
			// before the call below.
			GameData.killStreaks.put(player.getName(), 0);
			if(!GameData.isBlueInGame(player) && !GameData.isRedInGame(player)) giveSnowball(player, inventory, snowballItem, vPlayer);
			else refillSnowballStacks(player, inventory, snowballItem, vPlayer, refill);
		}
		else if(i==2) {
			// Same sizing as the snowball branch, applied to ender pearls.
			if(!GameData.isBlueInGame(player) && !GameData.isRedInGame(player)) pearlItem=new ItemStack(Material.ENDER_PEARL, 16);
			else {
				if(!refill) pearlItem=new ItemStack(Material.ENDER_PEARL, 2);
				else pearlItem=new ItemStack(Material.ENDER_PEARL, 24);
			}
			ItemMeta IM = pearlItem.getItemMeta();
			IM.setDisplayName(Msg.pearlName);
        	List<String> l = new ArrayList<String>();
        	l.add(ChatColor.DARK_GRAY + Msg.pearlLore);
			IM.setLore(l);
			pearlItem.setItemMeta(IM);
			// The pearl counter lives in deathStreaks.
			GameData.deathStreaks.put(player.getName(), 0);
			if(!GameData.isBlueInGame(player) && !GameData.isRedInGame(player)) givePearl(player, inventory, pearlItem, vPlayer);
			else refillPearlStacks(player, inventory, pearlItem, vPlayer, refill);
		}
		else if(i==3) {
			if(!GameData.isBlueInGame(player) && !GameData.isRedInGame(player)) fireballItem=new ItemStack(Material.FIREBALL, 16);
			else {
				if(!refill) fireballItem=new ItemStack(Material.FIREBALL, 2);
				else fireballItem=new ItemStack(Material.FIREBALL, 24);
			}
			ItemMeta IM = fireballItem.getItemMeta();
			IM.setDisplayName(Msg.fireballName);
        	List<String> l = new ArrayList<String>();
        	l.add(ChatColor.DARK_GRAY + Msg.fireballLore);
			IM.setLore(l);
			fireballItem.setItemMeta(IM);
			// The fireball counter lives in blueWeaponUsers.
			GameData.blueWeaponUsers.put(player.getName(), 0);
			if(!GameData.isBlueInGame(player) && !GameData.isRedInGame(player)) giveFireball(player, inventory, fireballItem, vPlayer);
			else refillFireballStacks(player, inventory, fireballItem, vPlayer, refill);
		}
		else if(i==1000) {
			// Always 16 snowballs regardless of team, delivered by refillSnowball, which can add
			// several stacks.
			snowballItem=new ItemStack(Material.SNOW_BALL, 16);
			ItemMeta IM = snowballItem.getItemMeta();
			IM.setDisplayName(Msg.snowballName);
        	List<String> l = new ArrayList<String>();
        	l.add(ChatColor.DARK_GRAY + Msg.snowballLore);
			IM.setLore(l);
			snowballItem.setItemMeta(IM);
			GameData.killStreaks.put(player.getName(), 0);
			refillSnowball(player, inventory, snowballItem, vPlayer);
		}
	}

	/**
	 * Adds the item once per run, two ticks apart, until the counter reaches snowballLimit: 4 runs
	 * on a team, 1 otherwise. Example: a team player starting at 0 gets 16 snowballs at ticks 2,
	 * 4, 6 and 8, 64 in all; after the fourth run the counter equals 4, the key is removed, and
	 * the recursive call's containsKey check schedules nothing more.
	 */
	@SuppressWarnings("deprecation")
	private void refillSnowball(final Player player, final PlayerInventory inventory, final ItemStack item, final Player vPlayer) {
		if(GameData.killStreaks.containsKey(player.getName())) {
			if(GameData.isBlueInGame(player) || GameData.isRedInGame(player)) snowballLimit= 4;
			if(!GameData.isBlueInGame(player) && !GameData.isRedInGame(player)) snowballLimit=1;
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run() {
					// The limit is read when the task runs, not when it was scheduled.
					if(GameData.killStreaks.get(player.getName())<snowballLimit) {
						inventory.addItem(new ItemStack[] {item});
						GameData.killStreaks.put(player.getName(), GameData.killStreaks.get(player.getName())+1);
						// Removing the key at the limit is what ends the chain at the recursive
						// call below.
						if(GameData.killStreaks.get(player.getName())==snowballLimit) {
							GameData.killStreaks.remove(player.getName());
						}
						player.updateInventory();
						refillSnowball(player, inventory, item, null);				
					}
				}
			}, 2L);
		}
	}
	
	/**
	 * The limit is 1 in both branches, so one run tops up the snowball hotbar slots 0–3 and the
	 * chain ends. A run fills the first of those slots that is empty or a snowball stack under 24,
	 * provided every slot before it is at 24.
	 */
	@SuppressWarnings("deprecation")
	private void refillSnowballStacks(final Player player, final PlayerInventory inventory, final ItemStack item, final Player vPlayer, final boolean refill) {
		if(GameData.killStreaks.containsKey(player.getName())) {
			if(GameData.isBlueInGame(player) || GameData.isRedInGame(player)) snowballLimit=1;
			if(!GameData.isBlueInGame(player) && !GameData.isRedInGame(player)) snowballLimit=1;
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run() {
					if(GameData.killStreaks.get(player.getName())<snowballLimit) {
						GameData.killStreaks.put(player.getName(), GameData.killStreaks.get(player.getName())+1);

						// With a non-null vPlayer this run only counts and plays sounds; the limit
						// of 1 then removes the key, so nothing is filled afterwards.
						if(vPlayer==null) {
							// Every condition below reads this one snapshot and requires all lower
							// slots to be non-null at 24, while each slot's own test needs it
							// empty or under 24, so at most one of the four blocks runs per pass.
							ItemStack[] stacks=inventory.getContents();
							if(((stacks[3]==null && stacks[2]!=null && stacks[1]!=null && stacks[0]!=null) || (stacks[0]!=null && stacks[1]!=null && stacks[2]!=null && stacks[3]!=null && stacks[3].getType().equals(Material.SNOW_BALL) && stacks[3].getAmount()<24))
							&& (stacks[2].getType().equals(Material.SNOW_BALL) && stacks[2].getAmount()==24) && (stacks[1].getType().equals(Material.SNOW_BALL) && stacks[1].getAmount()==24) && (stacks[0].getType().equals(Material.SNOW_BALL) && stacks[0].getAmount()==24)) {
								ItemStack is=inventory.getContents()[3];
								// An empty slot receives the constructor's item, holding 2 or 24.
								if(is==null) inventory.setItem(3, item);
								if(is!=null && is.getType().equals(Material.SNOW_BALL) && is.getAmount()<24) {
									// With refill the sum reduces to 24, filling the stack;
									// otherwise 2 are added and the next line clamps. Example: 23
									// + 2 = 25, clamped to 24.
									if(refill) is.setAmount(is.getAmount()+24-is.getAmount());
									else is.setAmount(is.getAmount()+2);
									if(is.getAmount()>24) is.setAmount(24);
								}
							}
							
							if(((stacks[2]==null && stacks[1]!=null && stacks[0]!=null) || (stacks[0]!=null && stacks[1]!=null && stacks[2]!=null && stacks[2].getType().equals(Material.SNOW_BALL) && stacks[2].getAmount()<24))
							&& (stacks[1].getType().equals(Material.SNOW_BALL) && stacks[1].getAmount()==24) && (stacks[0].getType().equals(Material.SNOW_BALL) && stacks[0].getAmount()==24)) {
								ItemStack is=inventory.getContents()[2];
								if(is==null) inventory.setItem(2, item);
								if(is!=null && is.getType().equals(Material.SNOW_BALL) && is.getAmount()<24) {
									if(refill) is.setAmount(is.getAmount()+24-is.getAmount());
									else is.setAmount(is.getAmount()+2);
									if(is.getAmount()>24) is.setAmount(24);
								}
							}

							// Unlike slots 2 and 3, this test checks only the amount in slot 0,
							// not its type.
							if(((stacks[1]==null && stacks[0]!=null) || (stacks[0]!=null && stacks[1]!=null && stacks[1].getType().equals(Material.SNOW_BALL) && stacks[1].getAmount()<24)) && stacks[0].getAmount()==24) {
								ItemStack is=inventory.getContents()[1];
								if(is==null) inventory.setItem(1, item);
								if(is!=null && is.getType().equals(Material.SNOW_BALL) && is.getAmount()<24) {
									if(refill) is.setAmount(is.getAmount()+24-is.getAmount());
									else is.setAmount(is.getAmount()+2);
									if(is.getAmount()>24) is.setAmount(24);
								}
							}

							// Slot 0 is filled whenever it is empty or holds fewer than 24
							// snowballs; no other slot is then touched this pass.
							if((stacks[0]==null) || (stacks[0]!=null && stacks[0].getType().equals(Material.SNOW_BALL) && stacks[0].getAmount()<24)) {
								ItemStack is=inventory.getContents()[0];
								if(is==null) inventory.setItem(0, item);
								if(is!=null && is.getType().equals(Material.SNOW_BALL) && is.getAmount()<24) {
									if(refill) is.setAmount(is.getAmount()+24-is.getAmount());
									else is.setAmount(is.getAmount()+2);
									if(is.getAmount()>24) is.setAmount(24);
								}
							}
							
							player.updateInventory();

						}
						
						// If the player is in neither team when the task runs, a 16-item stack is
						// also added; setAmount changes the shared item, so later uses see 16.
						if(!GameData.isBlueInGame(player) && !GameData.isRedInGame(player)) {
							item.setAmount(16);
							inventory.addItem(new ItemStack[] {item});
							player.updateInventory();
						}
						
						if(GameData.killStreaks.get(player.getName())==snowballLimit) {
							GameData.killStreaks.remove(player.getName());
						}
						// The click plays at the player's eye location; the vPlayer branch plays
						// it again at that same location through vPlayer's world.
						if(soundEnabled) player.getWorld().playSound(player.getEyeLocation(), Sound.CLICK, 0.8f, 1.0f);
						if(vPlayer!=null) {
							if(soundEnabled) vPlayer.getWorld().playSound(player.getEyeLocation(), Sound.CLICK, 0.8f, 1.0f);
						}
						// With the key already removed at the limit of 1, this call schedules
						// nothing.
						refillSnowballStacks(player, inventory, item, null, refill);				
					}
				}
			}, 2L);
		}
	}

	/**
	 * Same scheme as refillSnowballStacks, using ender pearls in slots 6 and 7 with the counter in
	 * deathStreaks. Slot 7 is touched only when slot 6 is non-null at 24, and slot 6 only when it
	 * is empty or a pearl stack under 24. Example: slot 6 at 24 and slot 7 holding 10 with refill
	 * false gives 12 in slot 7.
	 */
	@SuppressWarnings("deprecation")
	private void refillPearlStacks(final Player player, final PlayerInventory inventory, final ItemStack item, final Player vPlayer, final boolean refill) {
		if(GameData.deathStreaks.containsKey(player.getName())) {
			if(GameData.isBlueInGame(player) || GameData.isRedInGame(player)) pearlLimit=1;
			if(!GameData.isBlueInGame(player) && !GameData.isRedInGame(player)) pearlLimit=1;
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run() {
					if(GameData.deathStreaks.get(player.getName())<pearlLimit) {
						GameData.deathStreaks.put(player.getName(), GameData.deathStreaks.get(player.getName())+1);
						
						if(vPlayer==null) {
							ItemStack[] stacks=inventory.getContents();
							// Tested against the snapshot before slot 6, so a pass that tops up
							// slot 6 cannot also fill slot 7.
							if(((stacks[7]==null && stacks[6]!=null) || (stacks[6]!=null && stacks[7]!=null && stacks[7].getType().equals(Material.ENDER_PEARL) && stacks[7].getAmount()<24)) &&
							(stacks[6]!=null && stacks[6].getAmount()==24)) {
								ItemStack is=inventory.getContents()[7];
								if(is==null) inventory.setItem(7, item);
								if(is!=null && is.getType().equals(Material.ENDER_PEARL) && is.getAmount()<24) {
									if(refill) is.setAmount(is.getAmount()+24-is.getAmount());
									else is.setAmount(is.getAmount()+2);
									if(is.getAmount()>24) is.setAmount(24);
								}
							}
	
							if((stacks[6] == null) || (stacks[6]!=null && stacks[6].getType().equals(Material.ENDER_PEARL) && stacks[6].getAmount()<24)) {
								ItemStack is=inventory.getContents()[6];
								if(is==null) inventory.setItem(6, item);
								if(is!=null && is.getType().equals(Material.ENDER_PEARL) && is.getAmount()<24) {
									if(refill) is.setAmount(is.getAmount()+24-is.getAmount());
									else is.setAmount(is.getAmount()+2);
									if(is.getAmount()>24) is.setAmount(24);
								}
							}
							
							player.updateInventory();
						}

						if(!GameData.isBlueInGame(player) && !GameData.isRedInGame(player)) {
							item.setAmount(16);
							inventory.addItem(new ItemStack[] {item});
							player.updateInventory();
						}

						// With a limit of 1 the first run removes the key.
						if(GameData.deathStreaks.get(player.getName())==pearlLimit) GameData.deathStreaks.remove(player.getName());
						if(soundEnabled) player.getWorld().playSound(player.getEyeLocation(), Sound.CLICK, 0.8f, 1.0f);
						if(vPlayer!=null) {
							if(soundEnabled) vPlayer.getWorld().playSound(player.getEyeLocation(), Sound.CLICK, 0.8f, 1.0f);
						}
						refillPearlStacks(player, inventory, item, null, refill);				
					}
				}
			}, 2L);
		}
	}
	
	/**
	 * Same scheme for fireballs in slots 4 and 5 with the counter in blueWeaponUsers; slot 5 is
	 * touched only when slot 4 holds 24. Example: an empty slot 4 receives the constructor's item
	 * of 2 or 24.
	 */
	@SuppressWarnings("deprecation")
	private void refillFireballStacks(final Player player, final PlayerInventory inventory, final ItemStack item, final Player vPlayer, final boolean refill) {
		if(GameData.blueWeaponUsers.containsKey(player.getName())) {
			if(GameData.isBlueInGame(player) || GameData.isRedInGame(player)) fireballLimit=1;
			if(!GameData.isBlueInGame(player) && !GameData.isRedInGame(player)) fireballLimit=1;
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run() {
					if(GameData.blueWeaponUsers.get(player.getName())<fireballLimit) {
						GameData.blueWeaponUsers.put(player.getName(), GameData.blueWeaponUsers.get(player.getName())+1);

						if(vPlayer==null) {
							ItemStack[] stacks=inventory.getContents();
							// Checked before slot 4 so that one pass changes at most one of the
							// two slots.
							if(((stacks[5]==null && stacks[4]!=null) || (stacks[4]!=null && stacks[5]!=null && stacks[5].getType().equals(Material.FIREBALL) && stacks[5].getAmount()<24)) &&
							(stacks[4]!=null && stacks[4].getAmount()==24)) {
								ItemStack is=inventory.getContents()[5];
								if(is==null) inventory.setItem(5, item);
								if(is!=null && is.getType().equals(Material.FIREBALL) && is.getAmount()<24) {
									if(refill) is.setAmount(is.getAmount()+24-is.getAmount());
									else is.setAmount(is.getAmount()+2);
									if(is.getAmount()>24) is.setAmount(24);
								}
							}
							
							if((stacks[4] == null) || (stacks[4]!=null && stacks[4].getType().equals(Material.FIREBALL) && stacks[4].getAmount()<24)) {
								ItemStack is=inventory.getContents()[4];
								if(is==null) inventory.setItem(4, item);
								if(is!=null && is.getType().equals(Material.FIREBALL) && is.getAmount()<24) {
									if(refill) is.setAmount(is.getAmount()+24-is.getAmount());
									else is.setAmount(is.getAmount()+2);
									if(is.getAmount()>24) is.setAmount(24);
								}
							}

							player.updateInventory();
						}

						if(!GameData.isBlueInGame(player) && !GameData.isRedInGame(player)) {
							item.setAmount(16);
							inventory.addItem(new ItemStack[] {item});
							player.updateInventory();
						}

						if(GameData.blueWeaponUsers.get(player.getName())==fireballLimit) GameData.blueWeaponUsers.remove(player.getName());
						if(soundEnabled) player.getWorld().playSound(player.getEyeLocation(), Sound.CLICK, 0.8f, 1.0f);
						if(vPlayer!=null) {
							if(soundEnabled) vPlayer.getWorld().playSound(player.getEyeLocation(), Sound.CLICK, 0.8f, 1.0f);
						}
						refillFireballStacks(player, inventory, item, null, refill);				
					}
				}
			}, 2L);			
		}
	}
	
	/**
	 * Sums the amounts of all ENDER_PEARL stacks in the inventory contents, skipping empty slots.
	 * Example: 16 in one slot and 5 in another give 21; no pearls give 0.
	 */
	private int countEnderPearls(Player player) {
		ItemStack[] stacks=player.getInventory().getContents();
		int enderPearls=0;
		for(int i=0;i<stacks.length;i++) {
			ItemStack item=stacks[i];
			if(item!=null && item.getType().equals(Material.ENDER_PEARL)) {
				enderPearls=enderPearls+item.getAmount();
			}
		}
		return enderPearls;
	}
	
	/**
	 * Sets snowballLimit to 1, so two ticks later the whole item is added once through addItem and
	 * the key is removed. A non-null vPlayer skips the add and leaves only the sounds.
	 */
	@SuppressWarnings("deprecation")
	private void giveSnowball(final Player player, final PlayerInventory inventory, final ItemStack item, final Player vPlayer) {
		if(GameData.killStreaks.containsKey(player.getName())) {
			snowballLimit=1;
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run() {
					if(GameData.killStreaks.get(player.getName())<snowballLimit) {
						GameData.killStreaks.put(player.getName(), GameData.killStreaks.get(player.getName())+1);
						if(vPlayer==null) {
							inventory.addItem(new ItemStack[] {item});
							player.updateInventory();
						}
						if(GameData.killStreaks.get(player.getName())==snowballLimit) {
							GameData.killStreaks.remove(player.getName());
						}
						if(soundEnabled) player.getWorld().playSound(player.getEyeLocation(), Sound.CLICK, 0.8f, 1.0f);
						if(vPlayer!=null) {
							if(soundEnabled) vPlayer.getWorld().playSound(player.getEyeLocation(), Sound.CLICK, 0.8f, 1.0f);
						}
						giveSnowball(player, inventory, item, null);				
					}
				}
			}, 2L);			
		}
	}
	
	/**
	 * Same flow as giveSnowball on deathStreaks; it compares against the shared snowballLimit
	 * field, which it sets to 1.
	 */
	@SuppressWarnings("deprecation")
	private void givePearl(final Player player, final PlayerInventory inventory, final ItemStack item, final Player vPlayer) {
		if(GameData.deathStreaks.containsKey(player.getName())) {
			snowballLimit=1;
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run() {
					if(GameData.deathStreaks.get(player.getName())<snowballLimit) {
						GameData.deathStreaks.put(player.getName(), GameData.deathStreaks.get(player.getName())+1);
						if(vPlayer==null) {
							inventory.addItem(new ItemStack[] {item});
							player.updateInventory();
						}
						if(GameData.deathStreaks.get(player.getName())==snowballLimit) {
							GameData.deathStreaks.remove(player.getName());
						}
						if(soundEnabled) player.getWorld().playSound(player.getEyeLocation(), Sound.CLICK, 0.8f, 1.0f);
						if(vPlayer!=null) {
							if(soundEnabled) vPlayer.getWorld().playSound(player.getEyeLocation(), Sound.CLICK, 0.8f, 1.0f);
						}
						givePearl(player, inventory, item, null);				
					}
				}
			}, 2L);			
		}
	}
	
	/**
	 * Same flow as giveSnowball on blueWeaponUsers, again comparing against snowballLimit set to
	 * 1.
	 */
	@SuppressWarnings("deprecation")
	private void giveFireball(final Player player, final PlayerInventory inventory, final ItemStack item, final Player vPlayer) {
		if(GameData.blueWeaponUsers.containsKey(player.getName())) {
			snowballLimit=1;
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run() {
					if(GameData.blueWeaponUsers.get(player.getName())<snowballLimit) {
						GameData.blueWeaponUsers.put(player.getName(), GameData.blueWeaponUsers.get(player.getName())+1);
						if(vPlayer==null) {
							inventory.addItem(new ItemStack[] {item});
							player.updateInventory();
						}
						if(GameData.blueWeaponUsers.get(player.getName())==snowballLimit) {
							GameData.blueWeaponUsers.remove(player.getName());
						}
						if(soundEnabled) player.getWorld().playSound(player.getEyeLocation(), Sound.CLICK, 0.8f, 1.0f);
						if(vPlayer!=null) {
							if(soundEnabled) vPlayer.getWorld().playSound(player.getEyeLocation(), Sound.CLICK, 0.8f, 1.0f);
						}
						giveFireball(player, inventory, item, null);				
					}
				}
			}, 2L);			
		}
	}
	
}
