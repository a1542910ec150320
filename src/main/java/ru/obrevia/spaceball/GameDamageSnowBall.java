/*
 * Resolves one snowball hit between two players: the constructor stores the attacker and knockback
 * vector and runs handleHit at once. handleHit picks a base damage from the attacker's potion
 * effects, stops early for spectator or hidden targets, and then applies same-team or cross-team
 * rules. damagePlayer does the actual hit, and its boolean result decides whether the caller
 * scores the hit. Shared state lives in GameData's static sets and maps and in GameScores;
 * knocking a player out is handed to GamePlayerOut.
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

public class GameDamageSnowBall {

	
	/**
	 * The entity passed as snowball is cast to Player, so shooter and attacker are the same
	 * object; the caller must pass a Player there or the cast throws ClassCastException.
	 */
	private final Player shooter;
    private int damage;
    private int points;
    /**
     * Bukkit's Vector.multiply changes this vector in place, so the knockback scaling below alters
     * the stored field.
     */
    private Vector velocity;

    
	public GameDamageSnowBall(Spaceball plugin, Entity snowball, Entity entity, Vector velocity) {
		this.shooter = (Player) snowball;
		this.velocity = velocity;
		handleHit(plugin, snowball, entity);
        
	}
        
        // Returns true only if the victim survived the hit and was damaged
        private boolean damagePlayer(final Spaceball plugin, final Player player, int damage) {
        	// Shielded players, players in either spectator group and invited players take no
        	// damage, get no knockback and are not added to ignored.
        	if ((!GameData.isShielded(player)) && (!GameData.isBlueSpectator(player)) && (!GameData.isRedSpectator(player)) && (!GameData.invited.contains(player)))
        	{
        		// The victim stays in the ignored set for 10 server ticks, which is half a second
        		// at the normal 20 ticks per second, and the delayed task then removes them.
        		GameData.addIgnored(player);
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
                {
                  @Override
                  public void run()
                  {
                    GameData.removeIgnored(player);
                  }
                }
                , 10L);
	            int currentplayerhealth =player.getHealth();
	            // A hit that would leave zero or less health knocks the victim out instead of
	            // damaging them; for example, health 2 and damage 2 gives 0, while health 3 leaves
	            // 1 and carries on to knockback.
	            if (currentplayerhealth - damage <= 0) { 

					// On a knockout, the shooter's pickup, drop and pass counters are reset and
					// they are added once to scoredPlayers.
					GameData.pickups.put(shooter.getName(), 1);
	            	GameData.drops.put(shooter.getName(), 0);
	            	GameData.passes.put(shooter.getName(), 0);  	            	
	            	if (!GameData.scoredPlayers.contains(shooter.getName().toString())) {
	                    GameData.scoredPlayers.add(shooter.getName().toString());
	                }
	            	new GamePlayerOut(plugin, shooter, player, currentplayerhealth, false, false, false, false);
	            	
 	            	// Returning false means the caller's hit scoring and messages are skipped,
 	            	// because GamePlayerOut has already handled the knockout.
 	            	return false; 
	            	
	            }
	            // A flying victim gets one fifth of the knockback vector; a victim on the ground
	            // gets it at full strength.
	            if (player.isFlying()) {
	            	player.setVelocity(velocity.multiply(0.2f));
	            }
	            if (!player.isFlying()) {
	                player.setVelocity(velocity.multiply(1f));
	            }
	            player.damage(damage);
	            return true;
        	}
        	
        	// Protected targets also return false, so the caller treats them like a hit that never
        	// landed.
        	return false; 
        }
        
        
       
        
        
        private void handleHit(Spaceball plugin, Entity snowball, Entity entity) {
        // The base is 2 damage and 5 points. Strength raises the damage to 3 and Weakness lowers
        // it to 1; if the attacker has both, whichever the loop reaches last wins.
        damage = 2; 	
        points = 5; 
        final Player attacker = (Player) snowball;
        final Player victim = (Player) entity;
        for (final PotionEffect effect : attacker.getActivePotionEffects()) {
            if (effect.getType().getName().toString().equalsIgnoreCase(PotionEffectType.INCREASE_DAMAGE.getName().toString())) {
                damage = 3;
            }
            if (effect.getType().getName().toString().equalsIgnoreCase(PotionEffectType.WEAKNESS.getName().toString())) {
                damage = 1;
            }
        }





    // Spectator targets only trigger a message to the attacker, coloured by the spectator's team,
    // and nothing else is processed.
    if (GameData.isBlueSpectator(victim)) {
        Messenger.sendChatWithSound(attacker, "" + ChatColor.BLUE + ChatColor.BOLD + victim.getName().toString() + GameData.getDefaultColor() + " " + Msg.targetProtected, Sound.FALL_SMALL);
        return;

    } else if (GameData.isRedSpectator(victim)) {
        Messenger.sendChatWithSound(attacker, "" + ChatColor.RED + ChatColor.BOLD + victim.getName().toString() + GameData.getDefaultColor() + " " + Msg.targetProtected, Sound.FALL_SMALL);
        return;
    }
    // Hiding blocks the hit both ways: a hidden attacker cannot hit an in-game player, and an
    // in-game attacker cannot hit a hidden one.
    if (GameData.hasHidden(attacker) && (GameData.isPlayerInGame(victim))) {

        Messenger.sendChatTell(attacker,  attacker.getDisplayName() + GameData.getDefaultColor() + ", " + Msg.cannotAttackWhileHidden);
        return;
    } else if (GameData.hasHidden(victim) && (GameData.isPlayerInGame(attacker))) {

        Messenger.sendChatWithSound(attacker, Msg.targetHidden, Sound.FALL_SMALL);
        return;
    }
    
  	if ((GameData.isRedInGame(attacker)) && (GameData.isRedInGame(victim))) {

  	// Friendly fire ignores the potion-adjusted damage and uses the team hit damage from GameData.
  	damage = GameData.getTeamHitDamage();

        if (!GameData.isShielded(attacker) && damagePlayer(plugin, victim, damage)) {

  			// The penalty shown adds 2 points per rank index above 1, while recordRedDown only
  			// gets the base penalty; for example, a base of 10 at rank index 3 shows -14 but
  			// records 10.
  			Messenger.sendFallChat(attacker, GameData.getTeamHitPenalty() + (Ranks.getRankIndexTotal(attacker.getName().toString()) - 1) * 2, "" + ChatColor.RED + ChatColor.BOLD + Msg.friendlyFire + GameData.getDefaultColor() + "! " + ChatColor.RED + ChatColor.BOLD + "-" + (GameData.getTeamHitPenalty() + (Ranks.getRankIndexTotal(attacker.getName().toString()) - 1) * 2) + GameData.getDefaultColor() + " " + Msg.points);
  			Messenger.sendChatTell(victim, "" + ChatColor.RED + ChatColor.BOLD + Msg.hitByTeammate + GameData.getDefaultColor() + "! ");
            GameScores.recordRedDown(attacker, GameData.getTeamHitPenalty());        
            
        }
    }
    if ((GameData.isBlueInGame(attacker)) && (GameData.isBlueInGame(victim))) {

    	damage = GameData.getTeamHitDamage();

        if (!GameData.isShielded(attacker) && damagePlayer(plugin, victim, damage)) {

    		Messenger.sendFallChat(attacker, GameData.getTeamHitPenalty() + (Ranks.getRankIndexTotal(attacker.getName().toString()) - 1) * 2, "" + ChatColor.BLUE + ChatColor.BOLD + Msg.friendlyFire + GameData.getDefaultColor() + "! " + ChatColor.BLUE + ChatColor.BOLD + "-" + (GameData.getTeamHitPenalty() + (Ranks.getRankIndexTotal(attacker.getName().toString()) - 1) * 2) + GameData.getDefaultColor() + " " + Msg.points);
        	Messenger.sendChatTell(victim, "" + ChatColor.BLUE + ChatColor.BOLD + Msg.hitByTeammate + GameData.getDefaultColor() + "! ");
            GameScores.recordBlueDown(attacker, GameData.getTeamHitPenalty());        
        }                                   
  } 	
    // Cross-team hits keep the potion-adjusted damage and pass the 5 points to the distance
    // scoring.
    if ((GameData.isBlueInGame(attacker)) && (GameData.isRedInGame(victim))) {
        if (!GameData.isShielded(attacker) && damagePlayer(plugin, victim, damage)) {

        		GameScores.setDistanceScoreC(attacker, victim, points);
                // The bonus message and the scoredPlayers entry appear only when the distance
                // score is above zero; recordBlueAdd runs for every hit that lands either way.
                if (GameScores.getScoreNc(attacker.getName()) > 0) {
                    if (!GameData.scoredPlayers.contains(attacker.getName().toString())) {
                        GameData.scoredPlayers.add(attacker.getName().toString());
                    }
                    Messenger.sendOrbPickupChat(attacker, GameScores.getScoreNc(attacker.getName()), Msg.hitBonus + " " + ChatColor.BLUE + ChatColor.BOLD +  "+" + GameScores.getScoreNc(attacker.getName()) + GameData.getDefaultColor() + " " + Msg.points);
                }
              
                GameScores.recordBlueAdd(attacker);
        }
     } 
    
    // This is the mirror of the blue case, using the D score set and recordRedAdd.
    if ((GameData.isBlueInGame(victim)) && (GameData.isRedInGame(attacker))) {

        if (!GameData.isShielded(attacker) && damagePlayer(plugin, victim, damage)) {

        		GameScores.setDistanceScoreD(attacker, victim, points);
                if (GameScores.getScoreNd(attacker.getName()) > 0) {
                    if (!GameData.scoredPlayers.contains(attacker.getName().toString())) {
                        GameData.scoredPlayers.add(attacker.getName().toString());
                    }
                    Messenger.sendOrbPickupChat(attacker, GameScores.getScoreNd(attacker.getName()), Msg.hitBonus + " " + ChatColor.RED + ChatColor.BOLD +   "+" + GameScores.getScoreNd(attacker.getName()) + GameData.getDefaultColor() + " " + Msg.points);
                }
              
                GameScores.recordRedAdd(attacker);
        }
     } 
}
}
