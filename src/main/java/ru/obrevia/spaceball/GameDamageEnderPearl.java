/*
 * Resolves one projectile hit from a thrower on a target player as soon as the object is
 * constructed. handleHit sets the damage from the thrower's strength or weakness effect and stops
 * early for hidden players and pending spectators. It then splits into friendly fire, which deals
 * a fixed damage and costs the thrower points, and an opponent hit, which scores the thrower and
 * slows the target. tryDamage applies the hit and the knockback from the stored velocity only to
 * targets that are not shielded, pending or invited. A hit that would bring health to zero or
 * below is handed to GamePlayerOut instead and returns false, so the caller awards no hit score.
 */
package ru.obrevia.spaceball;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

import ru.obrevia.spaceball.utils.Ranks;

public class GameDamageEnderPearl {

	/**
	 * Reset at the start of each hit; damage may be changed by the thrower's effects or replaced
	 * by the friendly-fire damage.
	 */
	private int damage, points;
	private final Player thrower;
	/**
	 * Knockback direction, scaled by tryDamage before it is applied to the target.
	 */
	private Vector velocity;

	public GameDamageEnderPearl(final Spaceball plugin, final Entity thrower,
			final Entity entity, Vector vector) {

		this.thrower = (Player) thrower;
		velocity = vector;
		
		handleHit(plugin, thrower, entity);
	}


	private void handleHit(final Spaceball plugin, final Entity thrower,
			final Entity entity) {

		// Base values before any effects apply; points is the value passed to the distance-score
		// calculation.
		damage = 1;
		points = 1;
		
		Player player = (Player) thrower;
		Player target = (Player) entity;
		
    	// Strength raises damage to 2 and weakness drops it to 0. If both are active, whichever
    	// comes later in the iteration wins.
    	for (PotionEffect effect : player.getActivePotionEffects()) {

    	     if(effect.getType().getName().toString().equalsIgnoreCase(PotionEffectType.INCREASE_DAMAGE.getName().toString())) 
    	     {
    	    	 damage = 2;
    	     }
    	     
    	     if(effect.getType().getName().toString().equalsIgnoreCase(PotionEffectType.WEAKNESS.getName().toString())) 
    	     {
    	    	 damage = 0;
    	     }
    	}

			
			// if stealth mode - protection
			
			if (GameData.hasHidden(player) && GameData.isPlayerInGame(target)) {
				// A hidden thrower cannot attack a player who is in game, and a hidden target
				// cannot be hit by a thrower who is in game. Both cases end with no damage.
				Messenger.sendChatTell(player, player.getDisplayName() + GameData.getDefaultColor() + ", " + Msg.hiddenCannotAttack);
				return;
			}
			else if (GameData.hasHidden(target) && GameData.isPlayerInGame(player)) {
				Messenger.sendChatWithSound(player, Msg.targetHidden, 
						Sound.FALL_SMALL);
				return;
			}

				
			// if pending - protection
			if (GameData.isBlueSpectator(target)) {
				
				// Pending (spectator) targets are never hit; the thrower is told so only when not
				// shielded.
				if (!GameData.isShielded(player)) {
					Messenger.sendChatWithSound(player, "" + ChatColor.BLUE + ChatColor.BOLD + target.getName().toString() + 
							GameData.getDefaultColor() + " " + Msg.targetProtected, 
							Sound.FALL_SMALL);
				}
				return;
			}
			else if (GameData.isRedSpectator(target)) {
				if (!GameData.isShielded(player)) {
					Messenger.sendChatWithSound(player, "" + ChatColor.RED + ChatColor.BOLD + target.getName().toString() + 
							GameData.getDefaultColor() + " " + Msg.targetProtected, 
							Sound.FALL_SMALL);
				}
				
				return;
			}

			if (GameData.isRedInGame(player) && GameData.isRedInGame(target)) {

				// Friendly fire uses its own damage value and discards any strength or weakness
				// adjustment.
				damage = GameData.getFriendlyFireDamage();

				// A shielded thrower deals no damage and gets no message or penalty.
				if (GameData.isShielded(player)) {
				} else 
				if (tryDamage(plugin, target, damage)) {
					
					// The chat shows the penalty plus (rank index − 1) × 2, e.g. a penalty of 3 at
					// rank index 2 shows −5, while recordRedDown receives the base penalty.
					Messenger.sendFallChat(player, GameData.getFriendlyFirePenalty() + (Ranks.getRankIndexTotal(player.getName().toString())-1)*2, 
							"" + ChatColor.RED + ChatColor.BOLD + Msg.friendlyHit + GameData.getDefaultColor() + "! " 
							+ ChatColor.RED + ChatColor.BOLD + "-" + (GameData.getFriendlyFirePenalty() + (Ranks.getRankIndexTotal(player.getName().toString())-1)*2) + GameData.getDefaultColor() + " " + Msg.pointsSuffix);
					Messenger.sendChatTell(target, "" + ChatColor.RED + ChatColor.BOLD + Msg.hitByTeammate + GameData.getDefaultColor() + "! ");

					GameScores.recordRedDown(player, GameData.getFriendlyFirePenalty());
				}
			}
			
			if (GameData.isBlueInGame(player) && GameData.isBlueInGame(target)) {
				
				damage = GameData.getFriendlyFireDamage();

				if (GameData.isShielded(player)) {
				} else 
				if (tryDamage(plugin, target, damage)) {

					Messenger.sendFallChat(player, GameData.getFriendlyFirePenalty() + (Ranks.getRankIndexTotal(player.getName().toString())-1)*2, 
							"" + ChatColor.BLUE + ChatColor.BOLD + Msg.friendlyHit + GameData.getDefaultColor() + "! " 
							+ ChatColor.BLUE + ChatColor.BOLD + "-" + (GameData.getFriendlyFirePenalty() + (Ranks.getRankIndexTotal(player.getName().toString())-1)*2) + GameData.getDefaultColor() + " " + Msg.pointsSuffix);
					Messenger.sendChatTell(target, "" + ChatColor.BLUE + ChatColor.BOLD + Msg.hitByTeammate + GameData.getDefaultColor() + "! ");

					GameScores.recordBlueDown(player, GameData.getFriendlyFirePenalty());
				}
			}
			

			// Cross-team hit: scoring follows only when tryDamage returns true, meaning the target
			// took damage and is still standing.
			if (GameData.isBlueInGame(player) && GameData.isRedInGame(target)) {
				
				if (GameData.isShielded(player)) {
				} else 
				if (tryDamage(plugin, target, damage)) {
					
					// Computes the thrower's hit score from the two players and points; the result
					// is then read back with getScoreNc.
					GameScores.setDistanceScoreC(player, target, points);
					
					if (GameScores.getScoreNc(player.getName()) > 0) {
						// The thrower's name is added to scoredPlayers only once.
						if(!GameData.scoredPlayers.contains(player.getName().toString())) GameData.scoredPlayers.add(player.getName().toString());
						
						Messenger.sendOrbPickupChat(player, GameScores.getScoreNc(player.getName()), Msg.opponentHit + " " + ChatColor.BLUE + ChatColor.BOLD + "+" + GameScores.getScoreNc(player.getName()) + GameData.getDefaultColor() + " " + Msg.pointsSuffix);
						
						// Any slowness or speed the target already has is removed first, so the
						// new 400-tick (20 s) amplifier-3 slowness replaces it.
						for (PotionEffect effect : target.getActivePotionEffects())
				    	 {
				    	     
				    	     if(effect.getType().equals(PotionEffectType.SLOW)) {
				    	    	 target.removePotionEffect(PotionEffectType.SLOW);
				    	     }
				    	     if(effect.getType().equals(PotionEffectType.SPEED)) {
				    	    	 target.removePotionEffect(PotionEffectType.SPEED);
				    	     }
				    	 }
						target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 400, 3));
						// Halves the target's current fly speed. 200 ticks (10 s) later it is set
						// to the base value, not to whatever it was before halving.
						target.setFlySpeed(target.getFlySpeed()/2);
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					            public void run() {
					            	target.setFlySpeed(GameData.getChanceMax());
					            }
					    }, 200L);
						
						
						
					}
					
					// Recorded for every damaging hit, even when the computed score is zero.
					GameScores.recordBlueAdd(player);
					
				}

			}
			
			// Mirror of the blue case for a red thrower, using the D score pair and the red
			// totals.
			if (GameData.isBlueInGame(target) && GameData.isRedInGame(player)) {
				
				if (GameData.isShielded(player)) {
				} else 
				if (tryDamage(plugin, target, damage)) {

					GameScores.setDistanceScoreD(player, target, points);
					
					if (GameScores.getScoreNd(player.getName()) > 0) {
						if(!GameData.scoredPlayers.contains(player.getName().toString())) GameData.scoredPlayers.add(player.getName().toString());
						
						Messenger.sendOrbPickupChat(player, GameScores.getScoreNd(player.getName()), Msg.opponentHit + " " + ChatColor.RED + ChatColor.BOLD + "+" + GameScores.getScoreNd(player.getName()) + GameData.getDefaultColor() + " " + Msg.pointsSuffix);
						
						for (PotionEffect effect : target.getActivePotionEffects())
				    	 {
				    	     
				    	     if(effect.getType().equals(PotionEffectType.SLOW)) {
				    	    	 target.removePotionEffect(PotionEffectType.SLOW);
				    	     }
				    	     if(effect.getType().equals(PotionEffectType.SPEED)) {
				    	    	 target.removePotionEffect(PotionEffectType.SPEED);
				    	     }
				    	 }
						target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 400, 3));
						target.setFlySpeed(target.getFlySpeed()/2);
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					            public void run() {
					            	target.setFlySpeed(GameData.getChanceMax());
					            }
					    }, 200L);
						
					}
					
					GameScores.recordRedAdd(player);
					
				}
			}
			
			

	}

	private boolean tryDamage(final Spaceball plugin, final Player target, int damage) {
		// Shielded, pending or invited targets take nothing, and the call returns false.
		if (!GameData.isShielded(target) && !GameData.isBlueSpectator(target) && !GameData.isRedSpectator(target) && !GameData.invited.contains(target)) {
			// ignore player while throw
			GameData.addIgnored(target);
			// The target stays ignored for 10 ticks (half a second) and is then released.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	            public void run() {
	            	GameData.removeIgnored(target);
	            }
	    }, 10L);
			
			int health = target.getHealth();	             
			// A hit that would leave health at zero or below knocks the target out, e.g. health 2
			// with strength damage 2 gives 0.
			if (health - damage <= 0) {
				// The thrower's pickup, drop and pass counters are set to 1, 0 and 0 before
				// GamePlayerOut is built with the thrower, the target and the health.
				GameData.pickups.put(thrower.getName(), 1);
				GameData.drops.put(thrower.getName(), 0);
				GameData.passes.put(thrower.getName(), 0);
				if(!GameData.scoredPlayers.contains(thrower.getName().toString())) GameData.scoredPlayers.add(thrower.getName().toString());
				
				new GamePlayerOut(plugin, thrower, target, health, false, false, false, false);
				// Returning false keeps the caller from also scoring this throw as an ordinary
				// hit.
				return false;
			}
			else {

				// Flying targets get a fifth of the throw velocity as knockback and others get the
				// full velocity. multiply changes the stored vector in place.
				if (target.isFlying()){
					target.setVelocity(velocity.multiply(0.2F));
				}
				if (!target.isFlying()){
					target.setVelocity(velocity.multiply(1F));
				}
				
				// Damage is applied after the knockback; with weakness it is 0.
				target.damage(damage);
				
				return true;
				
			}
		} else return false;
	}
	
}
