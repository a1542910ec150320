/*
 * Resolves one melee hit between two players. The constructor stores the attacker and the
 * knockback vector, then calls handleHit. handleHit sets the damage from potion effects and
 * refuses spectating attackers. It warns about hidden or spectating targets, and otherwise
 * penalises a teammate hit or scores an enemy hit. applyDamage deals the damage, hands lethal hits
 * to GamePlayerOut, and returns true only for a non-lethal hit that landed, so penalties and
 * scores apply only in that case.
 */
package ru.obrevia.spaceball;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

import ru.obrevia.spaceball.utils.Ranks;

public class GameDamageHand {
    private final Player attacker;
    /**
     * points stays 1 and is the base score passed to setDistanceScoreC or setDistanceScoreD.
     */
    private int damage, points;
    /**
     * Knockback direction; applyDamage scales this vector in place before using it.
     */
    private Vector velocity;

    public GameDamageHand(Spaceball p, Entity attacker, Entity defender, Vector dir) {
        // The cast throws ClassCastException if the attacker is not a Player.
        this.attacker = (Player) attacker;
        this.velocity = dir;
        this.handleHit(p, attacker, defender);
    }

    private void handleHit(Spaceball p, Entity en, Entity en1) {
        damage = GameData.baseHandDamage();
        points = 1;

        Player player = (Player) en;
        Player target = (Player) en1;

        // Strength gives one more than the base damage; weakness gives 0, yet such a hit still
        // passes through applyDamage and knocks the target back.
        for (PotionEffect pe : player.getActivePotionEffects()) {
            if(pe.getType().getName().toString().equalsIgnoreCase(PotionEffectType.INCREASE_DAMAGE.getName().toString()))  { damage = GameData.baseHandDamage()+1; }
            if(pe.getType().getName().toString().equalsIgnoreCase(PotionEffectType.WEAKNESS.getName().toString()))        { damage = 0; }
        }

        // The checks run in order and the first match wins: a hidden attacker, a hidden target,
        // then a spectator target. Only a hit that clears all three reaches the team logic.
        if ((!GameData.isBlueSpectator(player) && !GameData.isRedSpectator(player))) {
            if (GameData.hasHidden(player) && GameData.isPlayerInGame(target)) {
                Messenger.sendChatTell(player, (player.getDisplayName() + GameData.getDefaultColor()) + ", " + Msg.hiddenAttackWarning);
            } else if (GameData.hasHidden(target) && GameData.isPlayerInGame(player)) {
                Messenger.sendChatWithSound(player, Msg.hiddenTargetWarning, Sound.FALL_SMALL);
            } else if (GameData.isBlueSpectator(target)) {
                if (!GameData.isShielded(player)) { Messenger.sendChatWithSound(player, ChatColor.BLUE + "" + ChatColor.BOLD + target.getName() + GameData.getDefaultColor() + " " + Msg.targetUnavailable, Sound.FALL_SMALL); }
            } else if (GameData.isRedSpectator(target)) {
                if (!GameData.isShielded(player)) { Messenger.sendChatWithSound(player, ChatColor.RED + "" + ChatColor.BOLD + target.getName() + GameData.getDefaultColor() + " " + Msg.targetUnavailable, Sound.FALL_SMALL); }
            } else {
                // penalty for hitting a teammate
                if (GameData.isRedInGame(player) && GameData.isRedInGame(target)) {
                    // A teammate hit uses teamHitDamage(), which replaces any value chosen from
                    // potion effects.
                    damage = GameData.teamHitDamage();
                    if (!GameData.isShielded(player)) {

                        // The penalty applies only when applyDamage returns true. A lethal or
                        // blocked teammate hit costs nothing here.
                        if (applyDamage(p, target, damage)) {
                            // Chat shows teamDamagePenalty() plus (rank total minus 1) times 2,
                            // but only the bare penalty is recorded. For example, with a penalty
                            // of 5 and a rank total of 3, chat shows -9 and 5 is recorded.
                            Messenger.sendFallChat(player, GameData.teamDamagePenalty() + (Ranks.getRankIndexTotal(player.getName().toString()) - 1) * 2, Msg.teamHitStart + " " + ChatColor.RED + "" + ChatColor.BOLD + Msg.teamHitTarget + GameData.getDefaultColor() + " " + Msg.teamHitEnd + " " + ChatColor.RED + "" + ChatColor.BOLD + "-" + (GameData.teamDamagePenalty() + (Ranks.getRankIndexTotal(player.getName().toString()) - 1) * 2) + GameData.getDefaultColor() + " " + Msg.pointsWord);
                            Messenger.sendChatTell(target, ChatColor.RED + "" + ChatColor.BOLD + Msg.hitByTeammate + GameData.getDefaultColor() + "! ");
                            GameScores.recordRedDown(player, GameData.teamDamagePenalty());
                        }
                    }
                }
                if (GameData.isBlueInGame(player) && GameData.isBlueInGame(target)) {
                    damage = GameData.teamHitDamage();
                    if (!GameData.isShielded(player)) {

                        if (applyDamage(p, target, damage)) {
                            Messenger.sendFallChat(player, GameData.teamDamagePenalty() + (Ranks.getRankIndexTotal(player.getName().toString()) - 1) * 2, Msg.teamHitStart + " " + ChatColor.BLUE + "" + ChatColor.BOLD + Msg.teamHitTarget + GameData.getDefaultColor() + " " + Msg.teamHitEnd + " " + ChatColor.BLUE + "" + ChatColor.BOLD + "-" + (GameData.teamDamagePenalty() + (Ranks.getRankIndexTotal(player.getName().toString()) - 1) * 2) + GameData.getDefaultColor() + " " + Msg.pointsWord);
                            Messenger.sendChatTell(target, ChatColor.BLUE + "" + ChatColor.BOLD + Msg.hitByTeammate + GameData.getDefaultColor() + "! ");
                            GameScores.recordBlueDown(player, GameData.teamDamagePenalty());
                        }
                    }
                }

                // ------------------- ATTACKING ENEMY TEAM -------------------- //

                if (GameData.isBlueInGame(player) && GameData.isRedInGame(target)) { // kills are handled by GamePlayerOut
                    if (!GameData.isShielded(player)) {

                        if (applyDamage(p, target, damage)) {
                            // Scores only non-lethal hits, because a lethal one is handed to
                            // GamePlayerOut and returns false.
                            GameScores.setDistanceScoreC(player, target, points);
                            if (GameScores.getScoreNc(player.getName()) > 0) { // must be above zero
                                if (!GameData.scoredPlayers.contains(player.getName().toString())) {GameData.scoredPlayers.add(player.getName().toString());}
                                Messenger.sendOrbPickupChat(player, GameScores.getScoreNc(player.getName()), Msg.handHit + " " + ChatColor.BLUE + "" + ChatColor.BOLD + "+" + GameScores.getScoreNc(player.getName()) + GameData.getDefaultColor() + " " + Msg.pointsWord);
                            }
                            GameScores.recordBlueAdd(player);
                        }
                    }
                }

                // ------------------- ATTACKING ENEMY TEAM -------------------- //

                if (GameData.isBlueInGame(target) && GameData.isRedInGame(player)) { // kills are handled by GamePlayerOut
                    if (!GameData.isShielded(player)) {

                        if (applyDamage(p, target, damage)) {
                            GameScores.setDistanceScoreD(player, target, points);

                            // Red-side mirror of the blue scoring above, using getScoreNd and
                            // recordRedAdd.
                            if (GameScores.getScoreNd(player.getName()) > 0) { // must be above zero
                                if (!GameData.scoredPlayers.contains(player.getName().toString())) {GameData.scoredPlayers.add(player.getName().toString());}
                                Messenger.sendOrbPickupChat(player, GameScores.getScoreNd(player.getName()), Msg.handHit + " " + ChatColor.RED + "" + ChatColor.BOLD + "+" + GameScores.getScoreNd(player.getName()) + GameData.getDefaultColor() + " " + Msg.pointsWord);
                            }
                            GameScores.recordRedAdd(player);
                        }
                    }
                }
            }
        } else {
            // Spectating attackers of either team only receive this message and deal no damage.
            Messenger.sendChatWithSound(player, Msg.cannotAttack, Sound.FALL_SMALL);
        }
    }

    /**
     * Returns true only when damage was applied and the target survived. It returns false both for
     * a blocked target and for a lethal hit.
     */
    private boolean applyDamage(Spaceball p, final Player target, int damage) {
        if (!GameData.isShielded(target) && !GameData.isBlueSpectator(target) && !GameData.isRedSpectator(target) && !GameData.invited.contains(target)) {
            // Marks the target as ignored; the scheduled task below clears the mark 10 server
            // ticks later.
            GameData.addIgnored(target);

            // reset ignored after 10 ticks
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(p, new Runnable() {
                @Override
                public void run() {
                    GameData.removeIgnored(target);
                }
            }, 10L);

            int targetHealth = target.getHealth();
            if ((targetHealth - damage) <= 0) { // lethal hit: record the kill and hand over to GamePlayerOut
                // Records one kill for the attacker in the same counters GameDamageFireBall pays
                // from, with 0 points in drops and 0 money in passes.
                GameData.pickups.put(attacker.getName(), 1);
                GameData.drops.put(attacker.getName(), 0);
                GameData.passes.put(attacker.getName(), 0);

                if (!GameData.scoredPlayers.contains(attacker.getName().toString())) {GameData.scoredPlayers.add(attacker.getName().toString());}

                new GamePlayerOut(p, attacker, target, targetHealth, false, false, false, false);
                // Returns false so handleHit skips its own penalty or score after the kill is
                // handed off.
                return false;
            }

            // Bukkit's Vector.multiply changes the stored vector and returns it. A flying target
            // gets a fifth of the knockback, while a grounded one gets the full vector.
            if (target.isFlying()) { target.setVelocity(velocity.multiply(0.2F)); } // if flying
            if (!target.isFlying()) { target.setVelocity(velocity.multiply(1.0F)); } // if not flying

            target.damage(damage);
            return true;
        }
        return false;
    }

}
