/*
 * Applies a pickup bonus to a player as soon as the object is constructed. It resets fly and walk
 * speed, finds which numbered variant the picked-up item is from the text of its material data,
 * and schedules one short-delayed task for each matching variant. Each task first strips the
 * player's potion items and active effects through clearPotions, then grants one potion effect and
 * calls awardBonus, which adds a random, rank-adjusted score to the player's team and announces
 * it. The speed and slowness variants also change fly speed and schedule a second task that sets
 * it back to the game's base value. All of this work runs on the server thread through the Bukkit
 * scheduler.
 */
package ru.obrevia.spaceball;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import ru.obrevia.spaceball.utils.LogDebug;
import ru.obrevia.spaceball.utils.Ranks;

public class GameBonusPlus {
	
	/**
	 * Owner of every scheduled task; the scheduler ties each delayed task to this plugin instance.
	 */
	private Spaceball plugin;
	private LogDebug logger;
	
	/**
	 * Length of the timed effects in seconds, multiplied by 20 server ticks per second, so 24
	 * gives 480 ticks.
	 */
	private int effectSeconds = 24;
    /**
     * Ticks to wait after the pickup before the effect is applied; 6 ticks is about 0.3 s at 20
     * ticks per second.
     */
    private Long delayTicks = 6L;
	
	/**
	 * Constructing the object applies the bonus at once; the instance keeps no state that callers
	 * read afterwards.
	 */
	public GameBonusPlus(Spaceball plugin, final Player player, Item item) {
		this.plugin = plugin;
		
		applyBonus(player, item);
		
	}

	private void applyBonus(final Player player, final Item item) {

	     // Speeds are reset to the game's base values before any variant is checked, so a change
	     // left over from an earlier speed or slowness bonus does not carry over.
	     player.setFlySpeed(GameData.getChanceMax());
	     player.setWalkSpeed(GameData.getChanceHigh());
	     
	     MaterialData data = item.getItemStack().getData();
	     // The variant is found by a substring search of the material data text, e.g. "(1)". This
	     // does not match "(10)", "(12)" or "(14)" because the closing parenthesis must follow the
	     // digit directly. The checks are separate ifs, not else-ifs, so every tag found schedules
	     // its own task.
	     if (data.toString().contains("(1)"))  {
	    	 Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	            public void run() {
	            		clearPotions(player);
	                    // 200 ticks is 10 s of regeneration, shorter than the other timed bonuses.
	                    // Bukkit amplifiers count from zero, so 1 means level II.
	                    player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 200, 1));
	                    awardBonus(player, "" + ChatColor.LIGHT_PURPLE + ChatColor.BOLD + Msg.bonusRegeneration);
	            }
	        }, delayTicks);
	     }
	     
	     if (data.toString().contains("(2)"))  {
	    	 Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		            public void run() {
		            		clearPotions(player);
		                    // Lasts effectSeconds*20 = 480 ticks; the fly-speed boost below uses
		                    // the same length, so both end together.
		                    player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, effectSeconds*20, 1));
		                    awardBonus(player, "" + ChatColor.DARK_AQUA + ChatColor.BOLD + Msg.bonusSpeed);
		                    Float speed = GameData.getChanceMax();
		                    // Raises fly speed by half the base, e.g. a base of 0.1 becomes 0.15,
		                    // until the nested task resets it 480 ticks later.
		                    player.setFlySpeed(speed + (speed/2));
		                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		                    	public void run() {
		                    		player.setFlySpeed(GameData.getChanceMax());
		                    	}
		                    }, effectSeconds*20);
		            }
		        }, delayTicks);
	     }
	     
	     if (data.toString().contains("(3)"))  {
	    	 Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		            public void run() {
		            		clearPotions(player);
		                    player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, effectSeconds*20, 1));
		                    awardBonus(player, "" + ChatColor.GOLD + ChatColor.BOLD + Msg.bonusFireResistance);
		            }
		        }, delayTicks);
	     }
	     
	     if (data.toString().contains("(4)"))  {
	    	 Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		            public void run() {
		            		clearPotions(player);
		                    player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, effectSeconds*20, 1));
		                    awardBonus(player, "" + ChatColor.GREEN + ChatColor.BOLD + Msg.bonusPoison);
		            }
		        }, delayTicks);
	     }
	     
	     if (data.toString().contains("(5)"))  {
	    	 Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		            public void run() {
		            		clearPotions(player);
		                    player.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 20, 1));
		                    awardBonus(player, "" + ChatColor.RED + ChatColor.BOLD + Msg.bonusHeal);
		            }
		        }, delayTicks);
	     }
	     
	     if (data.toString().contains("(6)"))  {
	    	 Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		            public void run() {
		            		clearPotions(player);
		                    // Night vision lasts (24+9)*20 = 660 ticks, but the task below removes
		                    // every active effect after 480 ticks. It therefore ends at 24 s,
		                    // together with any other effect the player holds at that moment.
		                    player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, (effectSeconds+9)*20, 1));
		                    awardBonus(player, "" + ChatColor.DARK_BLUE + ChatColor.BOLD + Msg.bonusNightVision);
		            		
		                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
							    public void run() {
							    	for(PotionEffect effect : player.getActivePotionEffects())
							    			player.removePotionEffect(effect.getType());
							    }
							}, effectSeconds*20);
		                    
		            }
		        }, delayTicks);
	     }
	     
	     if (data.toString().contains("(8)"))  {
	    	 Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		            public void run() {
		            		clearPotions(player);
		                    player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, effectSeconds*20, 1));
		                    awardBonus(player, "" + ChatColor.DARK_GRAY + ChatColor.BOLD + Msg.bonusWeakness);
		            }
		        }, delayTicks);
	     }
	     
	     if (data.toString().contains("(9)"))  {
	    	 Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		            public void run() {
		            		clearPotions(player);
		                    player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, effectSeconds*20, 1));
		                    awardBonus(player, "" + ChatColor.DARK_RED + ChatColor.BOLD + Msg.bonusStrength);
		            }
		        }, delayTicks);
	     }
	     
	     if (data.toString().contains("(10)"))  {
	    	 Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		            public void run() {
		            		clearPotions(player);
		                    // Amplifier 3 is slowness level IV, stronger than the level II used
		                    // for the other effects.
		                    player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, effectSeconds*20, 3));
		                    awardBonus(player, "" + ChatColor.DARK_BLUE + ChatColor.BOLD + Msg.bonusSlowness);
		                    Float speed = GameData.getChanceMax();
		                    // Halves fly speed, e.g. 0.1 becomes 0.05, and the nested task
		                    // restores the base after 480 ticks.
		                    player.setFlySpeed(speed - (speed/2));
		                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		                    	public void run() {
		                    		player.setFlySpeed(GameData.getChanceMax());
		                    	}
		                    }, effectSeconds*20);
		            }
		        }, delayTicks);
	     }
	     
	     if (data.toString().contains("(12)"))  {
	    	 Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		            public void run() {
		            		clearPotions(player);
		                    player.addPotionEffect(new PotionEffect(PotionEffectType.HARM, effectSeconds*20, 1));
		                    awardBonus(player, "" + ChatColor.DARK_BLUE + ChatColor.BOLD + Msg.bonusHarm);
		            }
		        }, delayTicks);
	     }
	     
	     if (data.toString().contains("(14)"))  {
	    	 Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		            public void run() {
		            		clearPotions(player);
		                    player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, effectSeconds*20, 1));
		                    awardBonus(player, "" + ChatColor.GRAY + ChatColor.BOLD + Msg.bonusInvisibility);
		            }
		        }, delayTicks);
	     }
	     
	     
	}

	private void awardBonus(final Player player, String bonusName) {
		
		// The score is a random 9 to 12, plus (rank index − 1), plus doubleRankOf. For example, a
		// roll of 10 at rank index 3 with doubleRankOf 0 gives 12.
		final int scoreNb = GameData.randomInclusive(9, 12) 
				+ (Ranks.getRankIndexTotal(player.getName().toString()) - 1)
				+ GameData.doubleRankOf(player.getName().toString());
		
		// The same scoreNb is both shown in chat and recorded, so the message matches the points
		// added.
		Messenger.sendOrbPickupChat(player, scoreNb, 
				Msg.bonusPickedUp + " " + bonusName + GameData.getDefaultColor() + "! " 
		+ GameData.getPlayerBoldPrefix(player) + "+" + scoreNb + GameData.getDefaultColor() + " " + Msg.pointsSuffix);
		
		// The player is credited to whichever team they are in game for; the false flag is passed
		// on unchanged to the score recorder.
		if (GameData.isBlueInGame(player)) {
			GameScores.recordBluePlusFlagged(player, scoreNb, false);
		}
		if (GameData.isRedInGame(player)) {
			GameScores.recordRedPlusFlagged(player, scoreNb, false);
		}
	}

	/**
	 * Removes the player's potions both as inventory items and as active effects, so a new bonus
	 * never stacks on an earlier one.
	 */
	private void clearPotions(Player player) {

		//remove potion items from inventory
		ItemStack[] inventory = player.getInventory().getContents();
         for (int i = 0; i < inventory.length; i++) {
                // Null slots are skipped, and only stacks of type POTION are blanked to air with
                // amount 0.
                if (inventory[i] != null && inventory[i].getType().equals(Material.POTION)) {
                  inventory[i].setType(Material.AIR);
                  inventory[i].setAmount(0);
                }
         }
         // The modified array is written back, and updateInventory resends it so the client shows
         // the potions as gone.
         player.getInventory().setContents(inventory);
         player.updateInventory();
         
         //clear potion effects
         for(PotionEffect effect : player.getActivePotionEffects()) {
         	player.removePotionEffect(effect.getType());
         }
	}
	
	/**
	 * Counts inventory slots holding potion stacks, one per stack whatever its amount.
	 */
	private int countPotions(Player player) {
				int iPotions = 0;
				ItemStack[] inventory = player.getInventory().getContents();
		         for (int i = 0; i < inventory.length; i++) {
		                if (inventory[i] != null && inventory[i].getType().equals(Material.POTION)) {
		                  iPotions++;
		                }
		         }

		         return iPotions;
	}
	
	/**
	 * Returns the number of potion effects currently active on the player.
	 */
	private int countEffects(Player player) {
		int iEffects = 0;
		
		for(PotionEffect effect : player.getActivePotionEffects()) {
         	iEffects++;
         }
		
		return iEffects;
	}

	
}
