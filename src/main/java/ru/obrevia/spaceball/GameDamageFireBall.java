/*
 * Resolves one fireball hit. It damages and scores the players who are both in the shared
 * GameData.nearbyEntities pool and keys of GameData.hitTargets, then pays the shooter. The
 * constructor loads the kill count and strike flags into static fields, picks the damage from the
 * shooter's potion effects and runs hitPlayers. hitPlayers filters the pool, then makes three
 * passes in order: self-mapped targets, then a marked target when only one hit target is left,
 * then every hit target that remains. Each pass removes the players it handles from both
 * collections, so later passes never strike them again. rewardKills then pays from the static
 * counters and the shooter's pickups, drops and passes entries.
 */
package ru.obrevia.spaceball;

import java.util.Collection;
import java.util.Iterator;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import ru.obrevia.spaceball.utils.LogDebug;
import ru.obrevia.spaceball.utils.Ranks;

public class GameDamageFireBall{
	private Spaceball plugin;
    private LogDebug logDebug;
    /**
     * Static, so every instance shares it, and each constructor call overwrites it. The second and
     * third passes add one for each struck player who survives. rewardKills reads it to choose
     * between the single and the multi reward.
     */
    private static     int     killCount         = 0;
    /**
     * Set by the marked-target pass once it has handled a player; while true, rewardKills pays
     * neither the single nor the multi reward.
     */
    private     static boolean secondStrikeDone  = false;
    private     static boolean firstStrikeDone   = false;
    private     static boolean thirdStrikeDone  = false;

    /**
     * 3 by default, 4 under strength, 1 under weakness; every pass of one fireball uses the same
     * value.
     */
    private         int         damage;
    /**
     * damageTarget writes it and the calling pass reads it right after. Each pass sets it to false
     * first, so a target that damageTarget skips without acting is counted as a survivor.
     */
    private     boolean     targetKilled        = false;

    private         Player shooter             = null;
    /**
     * Holds the player of the pass being run; the marked-target pass reads it after its inner
     * block to clear that player's markedTargets entry.
     */
    private      Player target              = null;

    public GameDamageFireBall(Spaceball plugin, Location l, Player shooter, int killcount, boolean firstStrike, boolean secondStrike, boolean thirdStrike) {
    	this.plugin = plugin;
        // Written into the shared statics before hitPlayers runs, because hitPlayers and
        // rewardKills work from these fields, not from the parameters.
        killCount = killcount;
        firstStrikeDone   = firstStrike;
        secondStrikeDone  = secondStrike;
        thirdStrikeDone  = thirdStrike;

        this.shooter     = shooter;

        damage = 3;

        // Effects are checked in the order the API returns them, so if both are active the later
        // one decides; strength then weakness leaves 1.
        for (PotionEffect pe : shooter.getActivePotionEffects()) {
            if(pe.getType().getName().toString().equalsIgnoreCase(PotionEffectType.INCREASE_DAMAGE.getName().toString()))  { damage = 4; }
            if(pe.getType().getName().toString().equalsIgnoreCase(PotionEffectType.WEAKNESS.getName().toString()))  { damage = 1; }
        }

        // The whole hit, damage and reward included, runs inside the constructor.
        hitPlayers(); // check all nearby players

    }

    private void hitPlayers() {
        // Resets the shooter's three counters before any strike, so rewardKills only pays what is
        // written after this point. It also ensures those map entries exist when rewardKills
        // unboxes them.
        GameData.pickups.put(shooter.getName(), 0);
        GameData.drops.put(shooter.getName(), 0);
        GameData.passes.put(shooter.getName(), 0);

        // drop nearby players that cannot be hit
        for (Iterator<Entity> it = GameData.nearbyEntities.iterator(); it.hasNext();) {
            Entity player = it.next();

            if (player instanceof Player) {
                // Spectators of either team, hidden, muted and shielded players leave both
                // nearbyEntities and hitTargets here, so none of the three passes sees them.
                if (GameData.isRedSpectator((Player) player) || GameData.isBlueSpectator((Player) player) || GameData.hasHidden((Player) player) || GameData.isMuted((Player) player) || GameData.isShielded((Player) player)) {
                    if (GameData.hitTargets.containsKey((LivingEntity) player)) {
                        GameData.hitTargets.remove((LivingEntity) player);
                    }
                    // Removing through the iterator, not through the collection, keeps the loop
                    // valid while the shared pool shrinks.
                    it.remove();
                }
            }
        }

        // first strike - targets mapped to themselves
        for (Iterator<Entity> it = GameData.nearbyEntities.iterator(); it.hasNext();) {
            Entity player = it.next();

            if (player instanceof Player) {
                LivingEntity huntPlayer = (LivingEntity) player;

                // Picks only entries whose value is the player itself; with hitTargets {A→A, B→C},
                // A is struck here and B is left for the later passes.
                if (GameData.hitTargets.containsKey(huntPlayer) && GameData.hitTargets.get(huntPlayer).equals((Player) player)) {
                    target = (Player) player;

                    if (!GameData.isShielded(target)) { // skip shielded targets
                        targetKilled = false;
                        damageTarget(shooter, target, damage);

                        // A self-mapped target that survives costs the shooter a random 10 to 12.
                        // Chat adds tripleRankOf to it, but only the bare roll is recorded: a roll
                        // of 11 with triple rank 6 shows -17 and records 11.
                        if (!targetKilled) {
                            int score = GameData.randomInclusive(10, 12);
                            Messenger.sendFallChat(shooter, score + GameData.tripleRankOf(shooter.getName().toString()), Msg.fireballSelfPenalty + " " + GameData.getPlayerBoldPrefix(shooter) + "-" + (score + GameData.tripleRankOf(shooter.getName().toString())) + GameData.getDefaultColor() + " " + Msg.pointsWord);

                            if (GameData.isRedInGame(shooter)) { GameScores.recordRedDown(shooter, score); }
                            if (GameData.isBlueInGame(shooter)) { GameScores.recordBlueDown(shooter, score); }
                        }
                    }
                    firstStrikeDone = true;
                    // Clearing the player from hitTargets and the pool keeps the marked-target and
                    // final passes from striking them again.
                    GameData.hitTargets.remove(huntPlayer);
                    it.remove();
                }
            }
        }

        // second strike - marked targets, only when a single target is left
        for (Iterator<Entity> it = GameData.nearbyEntities.iterator(); it.hasNext();) {
            Entity player = it.next();

            if (player instanceof Player) {
                LivingEntity huntPlayer = (LivingEntity) player;

                // The size check runs again for each entity. After the one remaining hit target is
                // handled and removed, the size is 0, so this pass strikes at most one player.
                if (GameData.markedTargets.containsKey(((Player) player).getName()) && (GameData.hitTargets.size() == 1)) {
                    if (GameData.hitTargets.containsKey(huntPlayer)) {
                        target = (Player) player;

                        if (!GameData.isShielded(target)) { // skip shielded targets
                            targetKilled = false;
                            damageTarget(shooter, target, damage);

                            if (!targetKilled) {
                                // Base score for an enemy hit: the shooter's rank index plus 10,
                                // so rank 3 gives 13. setDistanceScoreC or setDistanceScoreD
                                // receives it below.
                                int score = Ranks.getPlayerRankIndex(shooter.getName().toString()) + 10;
                                // Each spectator message is skipped while the shooter is shielded.
                                if (GameData.isBlueSpectator(target) && !GameData.isShielded(shooter)) { Messenger.sendChatWithSound(shooter, ChatColor.BLUE + "" + ChatColor.BOLD + target.getName() + GameData.getDefaultColor() + " " + Msg.targetUnavailable, Sound.FALL_SMALL); }
                                if (GameData.isRedSpectator(target) && !GameData.isShielded(shooter)) { Messenger.sendChatWithSound(shooter, ChatColor.RED + "" + ChatColor.BOLD + target.getName() + GameData.getDefaultColor() + " " + Msg.targetUnavailable, Sound.FALL_SMALL); }

                                // penalty for hitting a teammate
                                if (GameData.isRedInGame(shooter) && GameData.isRedInGame(target) && !GameData.isShielded(shooter)) {
                                    // The chat penalty adds tripleRankOf, but recordRedDown
                                    // receives only teamDamagePenalty(); the blue block below
                                    // works the same way.
                                    Messenger.sendFallChat(shooter, GameData.teamDamagePenalty() + GameData.tripleRankOf(shooter.getName().toString()), ChatColor.RED + "" + ChatColor.BOLD + Msg.teamDamage + GameData.getDefaultColor() + "! " + ChatColor.RED + "" + ChatColor.BOLD + "-" + (GameData.teamDamagePenalty() + GameData.tripleRankOf(shooter.getName().toString())) + GameData.getDefaultColor() + " " + Msg.pointsWord);
                                    Messenger.sendChatTell(target, ChatColor.RED + "" + ChatColor.BOLD + Msg.hitByTeammate + GameData.getDefaultColor() + "! ");
                                    GameScores.recordRedDown(shooter, GameData.teamDamagePenalty());
                                }
                                if (GameData.isBlueInGame(shooter) && GameData.isBlueInGame(target) && !GameData.isShielded(shooter)) {
                                    Messenger.sendFallChat(shooter, GameData.teamDamagePenalty() + GameData.tripleRankOf(shooter.getName().toString()), ChatColor.BLUE + "" + ChatColor.BOLD + Msg.teamDamage + GameData.getDefaultColor() + "! " + ChatColor.BLUE + "" + ChatColor.BOLD + "-" + (GameData.teamDamagePenalty() + GameData.tripleRankOf(shooter.getName().toString())) + GameData.getDefaultColor() + " " + Msg.pointsWord);
                                    Messenger.sendChatTell(target, ChatColor.BLUE + "" + ChatColor.BOLD + Msg.hitByTeammate + GameData.getDefaultColor() + "! ");
                                    GameScores.recordBlueDown(shooter, GameData.teamDamagePenalty());
                                }

                                // Enemy hit: the shooter joins scoredPlayers once and
                                // setDistanceScoreC gets the base score. The stored result is read
                                // back with getScoreNc: zero sends a plain hit message, a positive
                                // value shows the points. Then recordBlueAdd runs.
                                if (GameData.isBlueInGame(shooter) && GameData.isRedInGame(target) && !GameData.isShielded(shooter)) {
                                    if (!GameData.scoredPlayers.contains(shooter.getName().toString())) {GameData.scoredPlayers.add(shooter.getName().toString());}
                                    GameScores.setDistanceScoreC(shooter, target, score);
                                    if (GameScores.getScoreNc(shooter.getName()) == 0) {Messenger.sendChatTell(shooter, Msg.fireballHit);}
                                    if (GameScores.getScoreNc(shooter.getName()) > 0) {Messenger.sendOrbPickupChat(shooter, GameScores.getScoreNc(shooter.getName()), Msg.fireballHit + " " + ChatColor.BLUE + ChatColor.BOLD + "+" + GameScores.getScoreNc(shooter.getName()) + GameData.getDefaultColor() + " " + Msg.pointsWord);}
                                    GameScores.recordBlueAdd(shooter);
                                }
                                // Red-side mirror of the block above, using setDistanceScoreD and
                                // getScoreNd.
                                if (GameData.isRedInGame(shooter) && GameData.isBlueInGame(target) && !GameData.isShielded(shooter)) {
                                    if (!GameData.scoredPlayers.contains(shooter.getName().toString())) {GameData.scoredPlayers.add(shooter.getName().toString());}
                                    GameScores.setDistanceScoreD(shooter, target, score);
                                    if (GameScores.getScoreNd(shooter.getName()) == 0) {Messenger.sendChatTell(shooter, Msg.fireballHit);}
                                    if (GameScores.getScoreNd(shooter.getName()) > 0) {Messenger.sendOrbPickupChat(shooter, GameScores.getScoreNd(shooter.getName()), Msg.fireballHit + " " + ChatColor.RED + ChatColor.BOLD + "+" + GameScores.getScoreNd(shooter.getName()) + GameData.getDefaultColor() + " " + Msg.pointsWord);}
                                    GameScores.recordRedAdd(shooter);
                                }

                                // Counts every surviving target of this pass, whatever its team.
                                killCount++;
                            }
                        }
                        // Set whether or not the target survived, so any player handled here
                        // suppresses both kill rewards.
                        secondStrikeDone = true;
                        // Uses the target field assigned above, since the marked-target map is
                        // keyed by name.
                        GameData.markedTargets.remove(target.getName());
                        GameData.hitTargets.remove(huntPlayer);
                        it.remove();
                    }
                }
            }
        }

        // third strike - all remaining targets
        for (Iterator<Entity> it = GameData.nearbyEntities.iterator(); it.hasNext();) {
            Entity player = it.next();

            if (player instanceof Player) {
                LivingEntity huntPlayer = (LivingEntity) player;

                // Every hitTargets entry still in the pool is struck, whatever player it maps to.
                if (GameData.hitTargets.containsKey(huntPlayer)) {
                    target = (Player) player;

                    if (!GameData.isShielded(target)) { // skip shielded targets
                        targetKilled = false;
                        damageTarget(shooter, target, damage);
                        // Only survivors raise killCount; a lethal hit is handed to GamePlayerOut
                        // inside damageTarget instead.
                        if (!targetKilled) { killCount++; }
                    }
                    GameData.hitTargets.remove(huntPlayer);
                    thirdStrikeDone = true;
                    it.remove();
                }
            }
        }

        rewardKills(shooter); // reward value for kill(s)
    }

    /**
     * Pays the shooter in three independent steps. The single and multi rewards come from
     * killCount and secondStrikeDone, which are set by the passes. The kill reward comes from the
     * shooter's pickups, drops and passes entries.
     */
    private void rewardKills(Player player) {
        // reward - points for single
        if (killCount == 1 && !secondStrikeDone && !GameData.isShielded(player)) {
            int score = GameData.randomInclusive(10, 20);

            if (GameData.isBlueInGame(player)) {
                if (!GameData.scoredPlayers.contains(player.getName().toString())) {GameData.scoredPlayers.add(player.getName().toString());}
                Messenger.sendOrbPickupChat(player, score + GameData.doubleRankOf(player.getName().toString()), Msg.singleKill + " " + ChatColor.BLUE + ChatColor.BOLD + "x" + killCount + GameData.getDefaultColor() + "! " + ChatColor.BLUE + ChatColor.BOLD + "+" + (score + GameData.doubleRankOf(player.getName().toString())) + GameData.getDefaultColor() + " " + Msg.pointsWord);
                GameScores.recordBluePlus(player, score);
            }
            if (GameData.isRedInGame(player)) {
                if (!GameData.scoredPlayers.contains(player.getName().toString())) {GameData.scoredPlayers.add(player.getName().toString());}
                Messenger.sendOrbPickupChat(player, score + GameData.doubleRankOf(player.getName().toString()), Msg.singleKill + " " + ChatColor.RED + ChatColor.BOLD + "x" + killCount + GameData.getDefaultColor() + "! " + ChatColor.RED + ChatColor.BOLD + "+" + (score + GameData.doubleRankOf(player.getName().toString())) + GameData.getDefaultColor() + " " + Msg.pointsWord);
                GameScores.recordRedPlus(player, score);
            }
        }

        // reward - points for multi
        if (killCount > 1) {
            if (!secondStrikeDone && !GameData.isShielded(player)) {
                // Rank index and roll are each multiplied by the count: rank 2, killCount 3 and a
                // roll of 15 give 2*3 + 15*3 = 51. The same value is shown and recorded.
                int score = ((Ranks.getPlayerRankIndex(player.getName().toString()) * killCount) + (GameData.randomInclusive(10, 20) * killCount));

                if (GameData.isBlueInGame(player)) {
                    if (!GameData.scoredPlayers.contains(player.getName().toString())) {GameData.scoredPlayers.add(player.getName().toString());}
                    Messenger.sendOrbPickupChat(player, score, Msg.multiKill + " " + ChatColor.BLUE + ChatColor.BOLD + "x" + killCount + GameData.getDefaultColor() + "! " + ChatColor.BLUE + ChatColor.BOLD + "+" + score + GameData.getDefaultColor() + " " + Msg.pointsWord);
                    GameScores.recordBluePlusFlagged(player, score, false);
                }
                if (GameData.isRedInGame(player)) {
                    if (!GameData.scoredPlayers.contains(player.getName().toString())) {GameData.scoredPlayers.add(player.getName().toString());}
                    Messenger.sendOrbPickupChat(player, score, Msg.multiKill + " " + ChatColor.RED + ChatColor.BOLD + "x" + killCount + GameData.getDefaultColor() + "! " + ChatColor.RED + ChatColor.BOLD + "+" + score + GameData.getDefaultColor() + " " + Msg.pointsWord);
                    GameScores.recordRedPlusFlagged(player, score, false);
                }

                int reward = 0;
            }
        }

        // reward - points and money for kills recorded for this player
        if (!GameData.pickups.isEmpty()) {
            // A positive count means the entry was written after hitPlayers reset it to 0 at the
            // start of this hit.
            if (GameData.pickups.get(player.getName()) > 0) {
                // n is the kill count, r the points from drops and m the money from passes. Each
                // entry is removed as it is read, so a later call cannot pay it again unless it is
                // written anew.
                int n = GameData.pickups.get(player.getName());
                GameData.pickups.remove(player.getName());
                int r = GameData.drops.get(player.getName());
                GameData.drops.remove(player.getName());
                int m = GameData.passes.get(player.getName());
                GameData.passes.remove(player.getName());

                // n chooses the message: one kill uses the single-kill text, more than one shows
                // "x" and the count. Both cases pay the same r and m.
                if (n == 1) {
                    if (GameData.isRedInGame(player)) {
                        if (!GameData.scoredPlayers.contains(player.getName().toString())) {GameData.scoredPlayers.add(player.getName().toString());}
                        // Chat shows r plus doubleRankOf, but recordRedFragAdd gets r alone; money
                        // is shown as a whole amount with ".00" appended.
                        Messenger.sendOrbPickupChat(player, r + GameData.doubleRankOf(player.getName().toString()), Msg.killReward + " " + ChatColor.RED + ChatColor.BOLD + "+" + (r + GameData.doubleRankOf(player.getName().toString())) + GameData.getDefaultColor() + " " + Msg.pointsWord + " / " + ChatColor.RED + ChatColor.BOLD + "+" + m + ".00" + ChatColor.RED + "$");
                        GameScores.recordRedFragAdd(player, r);
                        GameScores.recordRedMoneyAdd(player, m);
                    }
                    if (GameData.isBlueInGame(player)) {
                        if (!GameData.scoredPlayers.contains(player.getName().toString())) {GameData.scoredPlayers.add(player.getName().toString());}
                        Messenger.sendOrbPickupChat(player, r + GameData.doubleRankOf(player.getName().toString()), Msg.killReward + " " + ChatColor.BLUE + ChatColor.BOLD + "+" + (r + GameData.doubleRankOf(player.getName().toString())) + GameData.getDefaultColor() + " " + Msg.pointsWord + " / " + ChatColor.BLUE + ChatColor.BOLD + "+" + m + ".00" + ChatColor.BLUE + "$");
                        GameScores.recordBlueFragAdd(player, r);
                        GameScores.recordBlueMoneyAdd(player, m);
                    }
                }
                if (n > 1) {
                    if (GameData.isRedInGame(player)) {
                        if (!GameData.scoredPlayers.contains(player.getName().toString())) {GameData.scoredPlayers.add(player.getName().toString());}
                        Messenger.sendOrbPickupChat(player, r + GameData.doubleRankOf(player.getName().toString()), Msg.multiKillReward + " " + ChatColor.RED + ChatColor.BOLD + "x" + n + GameData.getDefaultColor() + "! " + ChatColor.RED + ChatColor.BOLD + "+" + (r + GameData.doubleRankOf(player.getName().toString())) + GameData.getDefaultColor() + " " + Msg.pointsWord + " / " + ChatColor.RED + ChatColor.BOLD + "+" + m + ".00" + ChatColor.RED + "$");
                        GameScores.recordRedFragAdd(player, r);
                        GameScores.recordRedMoneyAdd(player, m);
                    }
                    if (GameData.isBlueInGame(player)) {
                        if (!GameData.scoredPlayers.contains(player.getName().toString())) {GameData.scoredPlayers.add(player.getName().toString());}
                        Messenger.sendOrbPickupChat(player, r + GameData.doubleRankOf(player.getName().toString()), Msg.multiKillReward + " " + ChatColor.BLUE + ChatColor.BOLD + "x" + n + GameData.getDefaultColor() + "! " + ChatColor.BLUE + ChatColor.BOLD + "+" + (r + GameData.doubleRankOf(player.getName().toString())) + GameData.getDefaultColor() + " " + Msg.pointsWord + " / " + ChatColor.BLUE + ChatColor.BOLD + "+" + m + ".00" + ChatColor.BLUE + "$");
                        GameScores.recordBlueFragAdd(player, r);
                        GameScores.recordBlueMoneyAdd(player, m);
                    }
                }
            }
        }
    }

    /**
     * Deals fireball damage or hands a lethal hit to GamePlayerOut, and reports the outcome
     * through targetKilled.
     */
    private void damageTarget(Player player, Player target, int damageValue) {
        // Invited, shielded and spectating targets are left alone and targetKilled keeps the false
        // value the caller set.
        if (!GameData.invited.contains(target) && !GameData.isShielded(target) && !GameData.isBlueSpectator(target) && !GameData.isRedSpectator(target)) {
            int targetHealth = target.getHealth();

            // Health and damage are ints, so this test equals a result of 0 or less: health 3 and
            // damage 3 is lethal, while health 4 leaves 1 and the damage is applied.
            if ((targetHealth - damageValue) <= 0.1) {
                targetKilled = true;
                // A lethal hit never calls damage(); GamePlayerOut receives the health from before
                // the hit.
                new GamePlayerOut(this.plugin, player, target, targetHealth, false, true, false, false);
            } else {
                targetKilled = false;
                target.damage(damageValue);
            }
        }
    }

}
