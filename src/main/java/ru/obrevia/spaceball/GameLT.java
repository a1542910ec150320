/*
 * Takes a player out of a running match. The constructor clears that player's entries from the
 * name-keyed maps in GameData, moves them from their team to that team's spectator set, and hands
 * off to the matching announce method. Each announce method may message the player, then on a
 * later server tick tells the rest of the match, resets the player and applies a brief slowdown.
 * Two further delayed tasks undo the slowdown, so the player's speed keeps changing for 600 ticks
 * after the constructor returns.
 */
package ru.obrevia.spaceball;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class GameLT {
    /**
     * Owner of the scheduler tasks the announce methods create; it is set before the constructor
     * calls either of them.
     */
    private Spaceball plugin;

    public GameLT(Spaceball plugin, final Player target, final boolean silent) {
        this.plugin = plugin;

        // These maps are keyed by player name rather than by Player, so each lookup uses
        // getName(); a name missing from a map is skipped.
        if (GameData.secondTeamStates.containsKey(target.getName())) {
            GameData.secondTeamStates.remove(target.getName());
        }

        if (GameData.secondTeamCounters.containsKey(target.getName())) {
            GameData.secondTeamCounters.remove(target.getName());
        }

        if (GameData.secondTeamTimers.containsKey(target.getName())) {
            GameData.secondTeamTimers.remove(target.getName());
        }

        if (GameData.firstTeamStates.containsKey(target.getName())) {
            GameData.firstTeamStates.remove(target.getName());
        }

        if (GameData.firstTeamCounters.containsKey(target.getName())) {
            GameData.firstTeamCounters.remove(target.getName());
        }

        if (GameData.firstTeamTimers.containsKey(target.getName())) {
            GameData.firstTeamTimers.remove(target.getName());
        }

        if (GameData.playerCooldowns.containsKey(target.getName())) {
            GameData.playerCooldowns.remove(target.getName());
        }

        if (GameData.playerTasks.containsKey(target.getName())) {
            GameData.playerTasks.remove(target.getName());
        }

        if (GameData.playerMarks.containsKey(target.getName())) {
            GameData.playerMarks.remove(target.getName());
        }

        // Membership is checked after the maps are cleared, and the second-team check runs on its
        // own, even after the first-team branch has run.
        if (GameData.isInFirstTeam(target)) {
            GameData.removeFromFirstTeam(target);
            // The player becomes a spectator of the team they left, so GameData still ties them to
            // that team.
            GameData.addFirstTeamSpectator(target);

            announceFirstDeath(target, silent);
        }

        if (GameData.isInSecondTeam(target)) {
            GameData.removeFromSecondTeam(target);
            GameData.addSecondTeamSpectator(target);

            announceSecondDeath(target, silent);
        }
    }

    /**
     * With silent set, no messages are sent, but the reset and speed changes still happen.
     */
    public void announceFirstDeath(final Player target, final boolean silent) {
        if (!silent) {
            Messenger.sendFirstTeamMessage(target, Msg.leftGame, Msg.firstTeamName, ":", Msg.secondTeamName, ":", null);
        }

        // A zero-tick delay defers the rest to a later tick on the main server thread instead of
        // running it inside the caller.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            @Override
            public void run() {
                if (!silent) {
                    for (Player player : Bukkit.getOnlinePlayers()) {
                        // Only other online players in the game world who are on either team, or
                        // spectating either team, get the broadcast with the hurt sound.
                        if (!player.equals(target) && player.getWorld().equals(GameData.getGameWorld())) {
                            if (GameData.isInFirstTeam(player) || GameData.isInSecondTeam(player)
                                    || GameData.isFirstTeamSpectator(player) || GameData.isSecondTeamSpectator(player)) {
                                Messenger.sendFirstTeamBroadcast(player, target, Msg.playerLeftGame, Msg.firstTeamTag, ":", Msg.secondTeamTag, ":", Sound.HURT_FLESH);
                            }
                        }
                    }
                }

                GameData.resetPlayer(target);

                for (PotionEffect effect : target.getActivePotionEffects()) {
                    target.removePotionEffect(effect.getType());
                }

                // Slowness lasts 30 ticks at amplifier 3 (level IV), the same delay as the task
                // below that restores the game speeds.
                target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 30, 3));

                // The boxed max is unboxed for the division, so a max of 0.2 gives a fly speed of
                // 0.1 until the delayed tasks run.
                Float maxSpeed = GameData.getMaxFlySpeed();

                // set speed
                target.setFlySpeed(maxSpeed / 2);

                // The two tasks run in order of delay, not of scheduling: at 30 ticks walk and fly
                // speed go to the game values, then at 600 ticks fly speed goes to the max and
                // stays there.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                    @Override
                    public void run() {
                        target.setFlySpeed(GameData.getMaxFlySpeed());
                    }
                }, 600L);

                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                    @Override
                    public void run() {
                        target.setWalkSpeed(GameData.getGameWalkSpeed());
                        target.setFlySpeed(GameData.getGameFlySpeed());
                    }
                }, 30L);
            }
        }, 0L);
    }

    /**
     * Runs the same steps as announceFirstDeath, with the team names and tags swapped so the
     * messages read from the second team's side.
     */
    public void announceSecondDeath(final Player target, final boolean silent) {
        if (!silent) {
            Messenger.sendSecondTeamMessage(target, Msg.leftGame, Msg.secondTeamName, ":", Msg.firstTeamName, ":", null);
        }

        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            @Override
            public void run() {
                if (!silent) {
                    for (Player player : Bukkit.getOnlinePlayers()) {
                        if (!player.equals(target) && player.getWorld().equals(GameData.getGameWorld())) {
                            if (GameData.isInFirstTeam(player) || GameData.isInSecondTeam(player)
                                    || GameData.isFirstTeamSpectator(player) || GameData.isSecondTeamSpectator(player)) {
                                Messenger.sendSecondTeamBroadcast(player, target, Msg.playerLeftGame, Msg.secondTeamTag, ":", Msg.firstTeamTag, ":", Sound.HURT_FLESH);
                            }
                        }
                    }
                }

                GameData.resetPlayer(target);

                for (PotionEffect effect : target.getActivePotionEffects()) {
                    target.removePotionEffect(effect.getType());
                }

                target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 30, 3));

                Float maxSpeed = GameData.getMaxFlySpeed();

                // set speed
                target.setFlySpeed(maxSpeed / 2);

                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                    @Override
                    public void run() {
                        target.setFlySpeed(GameData.getMaxFlySpeed());
                    }
                }, 600L);

                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                    @Override
                    public void run() {
                        target.setWalkSpeed(GameData.getGameWalkSpeed());
                        target.setFlySpeed(GameData.getGameFlySpeed());
                    }
                }, 30L);
            }
        }, 0L);
    }
}
