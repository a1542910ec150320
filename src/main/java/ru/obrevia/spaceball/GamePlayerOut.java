/*
 * Takes one player out of a Space Ball round. The constructor saves the victim's four carried
 * bonus counts and leaves the victim at 1 health and 1 food with a shield. It then queues the
 * victim's name in GameData.invited, may flag the round as over, and runs handleKill. handleKill
 * builds the chat lines and works out the killer's points and money. For the victim's team it
 * clears the bonus entries, moves the victim's tally between the scores and statsS maps, rewards
 * or penalises the killer, empties the victim's inventory and calls scheduleFinish. Scheduled
 * tasks read this instance's fields later, so their values must stay as handleKill leaves them.
 */
package ru.obrevia.spaceball;

import java.util.Iterator;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import ru.obrevia.spaceball.utils.LogDebug;
import ru.obrevia.spaceball.utils.Ranks;

public class GamePlayerOut {

    private LogDebug logger;

    private Spaceball plugin;
    /**
     * Raw score passed in by the caller; it only feeds pointsEarned, where it is cut to an int
     * before being multiplied by 10.
     */
    private double score;
    /**
     * The two own* counts come from the kit and gold entries and are reported for a blue victim;
     * the two other* counts come from the silver and bronze entries and are reported for a red
     * victim.
     */
    private int ownBonusCoins;
    private int ownBonusStars;
    private int otherBonusCoins;
    private int otherBonusStars;
    /**
     * Whole blocks between killer and victim, or 0 with no killer, added straight onto
     * pointsEarned.
     */
    private int distance;
    private int rankBonus;
    private int pointsEarned;
    private int moneyEarned;
    /**
     * Stays true only while the constructor saw a null killer; handleKill reads it to skip
     * distance and rank bonus.
     */
    private boolean noKiller = true;
    /**
     * When this or endGame is true, the whole kill, team-kill and self-kill section is skipped for
     * the victim's team.
     */
    private boolean showDeathMessage;
    /**
     * Set by either self-kill branch; it picks the 40-tick delay for the out notice and, for a
     * blue victim, stops the killer's delayed hurt sound.
     */
    private boolean suicided = false;
    private boolean endGame;
    private boolean useAltMessage = false;
    /**
     * Filled only in the blue-victim branch and sent 40 ticks later only if it is not empty;
     * bonusMessageBlue plays the same part for a red victim.
     */
    private String bonusMessageRed;
    private String bonusMessageBlue;
    private Player killer;
    private Player victim;
    /**
     * Either 0 or 40 ticks, read when the out notice is scheduled.
     */
    private long delayTicks;

    /**
     * The four message arrays are built in handleKill; killerMessages and killMessages exist only
     * when both killer and victim are non-null, and a random entry is broadcast.
     */
    private String[] selfKillMessages;
    private String[] selfKillAltMessages;
    private String[] killerMessages;
    private String[] killMessages;

    private String killerName;
    private String victimName;

    /**
     * counted1 is passed on to handleKill, and endForce both forces the round end below and
     * becomes endGame. Everything, including the chat and scoring, runs inside this constructor.
     */
    public GamePlayerOut(Spaceball plugin, Player killer, Player victim, double score, boolean showDeathMessage1, boolean counted1, boolean endForce, boolean altMessage) {
        this.plugin = plugin;
        this.killer = killer;
        this.victim = victim;
        this.score = score;
        this.showDeathMessage = showDeathMessage1;
        this.bonusMessageRed = "";
        this.bonusMessageBlue = "";
        this.endGame = endForce;
        this.useAltMessage = altMessage;

        // The counts are saved before handleKill removes these entries, so the lost-bonus message
        // can still report them.
        if (GameData.hasKit(victim)) {
            ownBonusCoins = GameData.getKit(victim);
        } else {
            ownBonusCoins = 0;
        }
        if (GameData.hasGoldCount(victim)) {
            ownBonusStars = GameData.getGoldCount(victim);
        } else {
            ownBonusStars = 0;
        }
        if (GameData.hasSilverCount(victim)) {
            otherBonusCoins = GameData.getSilverCount(victim);
        } else {
            otherBonusCoins = 0;
        }
        if (GameData.hasBronzeCount(victim)) {
            otherBonusStars = GameData.getBronzeCount(victim);
        } else {
            otherBonusStars = 0;
        }

        if (GameData.isBlueInGame(victim)) {
        }

        if (GameData.isRedInGame(victim)) {
        }


        // Leaves the victim alive at 1 health and 1 food rather than killing them.
        victim.damage(0);
        victim.setHealth(1);
        victim.setFoodLevel(1);
        GameData.addShield(victim);

        // Queued here and drained by finishTask once scheduleFinish fires.
        GameData.invited.add(victim.getName());

        // Living players per team with the victim already taken off. For example, a blue victim
        // with 2 reds and 1 blue left gives aliveR 2 and aliveB 0, which meets the one-team-left
        // test below.
        int aliveR = 0;
        int aliveB = 0;
        if (GameData.isBlueInGame(victim)) {
            aliveR = GameData.getRedPlayerCount();
            aliveB = GameData.getBluePlayerCount() - 1;
        }

        if (GameData.isRedInGame(victim)) {
            aliveR = GameData.getRedPlayerCount() - 1;
            aliveB = GameData.getBluePlayerCount();
        }

        // Check whether the round should end.
        if (!GameData.isRoundFinished() && !GameData.isGameEnding() && !GameData.isGameStopped()
                && (endForce || !GameData.isRedTeamActive() || !GameData.isBlueTeamActive()
                || (aliveR >= 1 && aliveB < 1) || (aliveB >= 1 && aliveR < 1) || (aliveR + aliveB == 0))
                ) {
            // Only sets the flag; the rest of the kill handling still runs in full.
            GameData.setRoundOver(true);
        }

        // Must be set before handleKill, which reads noKiller when it works out distance and rank
        // bonus.
        if (this.killer != null) {
            this.noKiller = false;
        }

        handleKill(counted1);
    }

    /**
     * Runs the sound 2 ticks later instead of at once.
     */
    private void playHurtSound(final Player player) {
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable() {
            @Override
            public void run() {
                player.playSound(player.getEyeLocation(), Sound.HURT_FLESH, 1.0F, 0.75F);
            }
        }, 2L);
    }

    /**
     * When counted is true, a cross-team kill only adds to the pickups, drops and passes maps.
     * When it is false, the kill is announced and recorded through GameScores instead. A team kill
     * or self kill ignores counted.
     */
    public void handleKill(boolean counted) {
        if (killer != null) {
            // Each name is wrapped in its bold team prefix and then reset to the default colour,
            // so the text after it is not tinted.
            killerName = GameData.getPlayerBoldPrefix(killer) + killer.getName().toString() + GameData.getDefaultColor();
        }
        if (victim != null) {
            victimName = GameData.getPlayerBoldPrefix(victim) + victim.getName().toString() + GameData.getDefaultColor();
        }

        if (victim != null) {
            // Built whenever the victim is non-null, because a self kill needs no separate killer
            // name.
            selfKillAltMessages = new String[] {
                    victimName + " " + Msg.suicideAltFirst,
                    victimName + " " + Msg.suicideAltSecond,
                    victimName + " " + Msg.suicideAltThird
            };
        }

        if (victim != null) {
            selfKillMessages = new String[] {
                    victimName + " " + Msg.suicideFirst,
                    victimName + " " + Msg.suicideSecond,
                    victimName + " " + Msg.suicideThird,
                    victimName + " " + Msg.suicideFourth + "",
                    victimName + " " + Msg.suicideFifth + "",
                    victimName + " " + Msg.suicideSixth + "",
                    victimName + " " + Msg.suicideSeventh + "",
                    victimName + Msg.possessiveEnding + " " + Msg.suicideEighth + ""
            };
        }

        // Team-kill lines, always naming the victim first.
        if (victim != null && killer != null) {
            killerMessages = new String[] {
                    victimName
                            + " " + Msg.teamKillFirst + " " + killerName + Msg.byNameEnding + "!",
                    victimName
                            + " " + Msg.teamKillSecond + " " + killerName + Msg.byNameEnding + "!",
            };
        }

        if (victim != null && killer != null) {
            killMessages = new String[] {
                    victimName
                            + " " + Msg.killFirst + " " + killerName + Msg.byNameEnding + "!",
                    killerName
                            + " " + Msg.killSecond  + " " + victimName + Msg.toNameEnding + "!",
                    victimName
                            + " " + Msg.killThird + " " + killerName + Msg.toNameEnding + "!",
                    killerName
                            + " " + Msg.killFourth + " " + victimName + Msg.possessiveEnding + "!"
            };
        }


        // Assist value is the killer's total score minus the threshold of the rank level below
        // theirs. If that threshold were 200 and the total 250, it would be 50. At rank level 1 it
        // is replaced by Ranks.getTotalScore.
        if (!showDeathMessage && !endGame) {

            int assist = Ranks.getPlayerTotalScore(killer) - Ranks.getRankThreshold(Ranks.getRankLevel(Ranks.getPlayerTotalScore(killer)) - 1);
            GameData.assists.put(killer.getName(), assist);

            if (Ranks.getRankLevel(Ranks.getPlayerTotalScore(killer)) == 1) {
                GameData.assists.put(killer.getName(), Ranks.getTotalScore(killer.getName().toString()));
                Ranks.getPlayerTotalScore(killer);
            }

        }
        // Stays 0 with no killer, so the money formula then adds nothing for rank.
        int rankFactor = 0;


        // Blind the victim for 3 seconds


        this.victim.addPotionEffect(new PotionEffect(
                PotionEffectType.BLINDNESS, 60, 2
        ));


        // Determine points earned by killer.

        if (!noKiller) {
            // The distance is cut to whole blocks, so 15.8 blocks counts as 15.
            distance = Math.abs((int) killer.getLocation().distance(victim.getLocation()));
        } else {
            distance = 0;
        }

        if (!noKiller) {
            rankFactor = Ranks.getRankIndexTotal(killer.getName().toString());
            // Rank index times 4: index 3 gives 12.
            rankBonus = rankFactor * 2 * 2;
        } else {
            rankBonus = 0;
        }


        // The cast applies before the multiply: score 2.7 gives 20. With rankBonus 12 and distance
        // 15, that is 20 + 83 + 12 + 15 = 130.
        pointsEarned = ((int) score * 10) + (83) + rankBonus + distance;
        // Money is a value from randomInclusive(83, 100) plus rankFactor plus rankBonus. With
        // index 3 it adds 3 + 12 on top of that value.
        moneyEarned = (GameData.randomInclusive(83, 100)) + rankFactor + rankBonus;

        // Blue-victim branch; the red branch below mirrors it with the silver and bronze counts
        // and the opposite map move.
        if (GameData.isBlueInGame(victim)) {

            if (ownBonusCoins > 0 || ownBonusStars > 0) {
                bonusMessageRed += (GameData.getDefaultColor() + "\n " + Msg.bonusLostHeader + " ");

                if (ownBonusCoins > 0) {
                    bonusMessageRed += (GameData.getDefaultColor() + "\n  " + ChatColor.RED + "➢" + GameData.getDefaultColor() + " " + Msg.coinsLost + " " + ChatColor.BLUE + ChatColor.BOLD + ownBonusCoins + GameData.getDefaultColor() + " " + Msg.piecesUnit);
                }

                if (ownBonusStars > 0) {
                    bonusMessageRed += (GameData.getDefaultColor() + "\n  " + ChatColor.RED + "➢" + GameData.getDefaultColor() + " " + Msg.starsLost + " " + ChatColor.BLUE + ChatColor.BOLD + ownBonusStars + GameData.getDefaultColor() + " " + Msg.piecesUnit);
                }
            }
            // Removed only after the counts were saved in the constructor.
            if (GameData.hasKit(victim)) {
                GameData.removeKit(victim);
            }
            if (GameData.hasGoldCount(victim)) {
                GameData.removeGoldCount(victim);
            }

            if (showDeathMessage) {
                Messenger.sendChatTell(victim, Msg.deathNotice);

                playHurtSound(victim);

                Messenger.broadcastChatTell(victim, null, ChatColor.BLUE + "" + ChatColor.BOLD + victim.getName().toString() + GameData.getDefaultColor() + " " + Msg.deathBroadcast + " ");
            }

            if (endGame) {
                Messenger.sendChatTell(victim, Msg.roundEndNotice);

                playHurtSound(victim);
            }

            // The lobby clock stays paused for 80 ticks (4 seconds) after each out.
            GameLobby.clockPaused = true;
            GameLobby.setSignLines("§9§l" + victim.getName().toString(), "§9§l✕", "", null);

            GameData.getArenaWorld().playSound(GameData.getCenterLocationB(), Sound.NOTE_PIANO, 10, 3);

            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                @Override
                public void run() {
                    GameLobby.clockPaused = false;
                }
            }, 80);

            // Sent 40 ticks later, after the death notices, and only when there are lost bonuses
            // to report.
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                @Override
                public void run() {
                    if (!bonusMessageRed.equals("")) {
                        victim.sendMessage(GameData.getDefaultColor() + bonusMessageRed + "\n ");
                    }
                }
            }, 40);

            // Any statsS tally for the victim is moved into scores and then raised by one. The
            // name must already be in one of the two maps, or get returns null and the unboxing
            // throws.
            if (GameData.statsS.containsKey(victim.getName().toString()))
            {
                GameData.scores.put(victim.getName().toString(), GameData.statsS.get(victim.getName().toString()));
                GameData.statsS.remove(victim.getName().toString());
            }

            GameData.scores.put(victim.getName().toString(), GameData.scores.get(victim.getName().toString()) + 1);


            // This section dereferences killer, so it expects a non-null killer whenever neither
            // showDeathMessage nor endGame is set.
            if (!showDeathMessage && !endGame) {
                // Killed by the other team

                if (GameData.isRedInGame(killer)
                        && GameData.isBlueInGame(victim)) {

                    // Counted kills only add to the maps: one pickup, pointsEarned to drops and
                    // moneyEarned to passes.
                    if (counted) {
                        GameData.pickups.put(killer.getName(), GameData.pickups.get(killer.getName())  + 1);
                        GameData.drops.put(killer.getName(), GameData.drops.get(killer.getName()) + pointsEarned);
                        GameData.passes.put(killer.getName(), GameData.passes.get(killer.getName()) + moneyEarned);
                    }

                    if (!counted) {


                        // The points shown add doubleRankOf to pointsEarned, but only pointsEarned
                        // is recorded below.
                        Messenger.sendChatTell(killer, Msg.killReward + " " + ChatColor.RED + ChatColor.BOLD + "+" + (pointsEarned + GameData.doubleRankOf(killer.getName().toString())) + GameData.getDefaultColor() + " " + Msg.pointsUnit + " / " + ChatColor.RED + ChatColor.BOLD + "+" + moneyEarned + ".00" + ChatColor.RED + "$");

                        Messenger.broadcastChatTell(victim, killer, killMessages[new Random().nextInt(killMessages.length)]);
                        GameScores.recordRedFragAdd(killer, pointsEarned);
                        GameScores.recordRedMoneyAdd(killer, moneyEarned);
                    }
                }

                // Killed by a teammate
                if (GameData.isBlueInGame(killer)
                        && GameData.isBlueInGame(victim) && !killer.equals(victim)) {

                    // The shown penalty comes from GameScores.getScoreNe; the actual deduction
                    // happens in recordBlueTeamFragDown.
                    Messenger.sendChatTell(killer, Msg.teamKillPenalty + " " + ChatColor.BLUE + ChatColor.BOLD + "-" + GameScores.getScoreNe(killer.getName().toString()) + GameData.getDefaultColor() + " " + Msg.pointsUnit);

                    Messenger.broadcastChatTell(victim, killer, killerMessages[new Random().nextInt(killerMessages.length)]);
                    GameScores.recordBlueTeamFragDown(killer, false);

                }
                // Killed by themselves
                if (GameData.isBlueInGame(killer)
                        && GameData.isBlueInGame(victim)
                        && killer.equals(victim)) {

                    // useAltMessage picks the shorter alternative message set; both paths apply
                    // the same penalty and set suicided.
                    if (!useAltMessage) {
                        Messenger.sendChatTell(killer, Msg.suicidePenalty + " " + ChatColor.BLUE + ChatColor.BOLD + "-" + GameScores.getScoreNe(killer.getName().toString()) + GameData.getDefaultColor() + " " + Msg.pointsUnit);

                        Messenger.broadcastChatTell(killer, null, selfKillMessages[new Random().nextInt(selfKillMessages.length)]);
                        GameScores.recordBlueTeamFragDown(killer, true);

                        suicided = true;

                        playHurtSound(killer);
                    } else {

                        Messenger.sendChatTell(killer, Msg.suicideAltPenalty + " " + ChatColor.BLUE + ChatColor.BOLD + "\n     -" + GameScores.getScoreNe(killer.getName().toString()) + GameData.getDefaultColor() + " " + Msg.pointsUnit);

                        Messenger.broadcastChatTell(killer, null, selfKillAltMessages[new Random().nextInt(selfKillAltMessages.length)]);
                        GameScores.recordBlueTeamFragDown(killer, true);

                        suicided = true;

                        playHurtSound(killer);
                    }
                }

                // After a self kill the notice is delayed by 2 seconds.
                if (!suicided) {
                    // With no self kill, the out notice goes at once and the victim hears the hurt
                    // sound now.
                    delayTicks = 0;

                    playHurtSound(victim);
                } else {
                    delayTicks = 2 * 20;
                }

                // Fires after delayTicks; the killer's hurt sound plays only when this was not a
                // self kill.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                    @Override
                    public void run() {
                        Messenger.sendChatTell(victim, Msg.outNotice);
                        if (!suicided) {

                            playHurtSound(killer);
                        }
                    }
                }, delayTicks);
            }


            // The victim is stripped of all items and all four armour slots.
            PlayerInventory playerInventory = victim.getInventory();

            playerInventory.clear();
            playerInventory.setHelmet(new ItemStack(Material.AIR));
            playerInventory.setChestplate(new ItemStack(Material.AIR));
            playerInventory.setLeggings(new ItemStack(Material.AIR));
            playerInventory.setBoots(new ItemStack(Material.AIR));


            // Each out schedules its own finish. The first run drains the whole queue, so later
            // runs find it empty and go straight to the round check.
            scheduleFinish();
        }


        // Red-victim branch; the silver and bronze entries are cleared, and the tally moves from
        // scores into statsS.
        if (GameData.isRedInGame(victim)) {
            if (otherBonusCoins > 0 || otherBonusStars > 0) {
                bonusMessageBlue += (GameData.getDefaultColor() + "\n " + Msg.bonusLostHeader + " ");

                if (otherBonusCoins > 0) {
                    bonusMessageBlue += (GameData.getDefaultColor() + "\n  " + ChatColor.BLUE + "➢" + GameData.getDefaultColor() + " " + Msg.coinsLost + " " + ChatColor.RED + ChatColor.BOLD + otherBonusCoins + GameData.getDefaultColor() + " " + Msg.piecesUnit);
                }

                if (otherBonusStars > 0) {
                    bonusMessageBlue += (GameData.getDefaultColor() + "\n  " + ChatColor.BLUE + "➢" + GameData.getDefaultColor() + " " + Msg.starsLost + " " + ChatColor.RED + ChatColor.BOLD + otherBonusStars + GameData.getDefaultColor() + " " + Msg.piecesUnit);
                }
            }
            if (GameData.hasSilverCount(victim)) {
                GameData.removeSilverCount(victim);
            }
            if (GameData.hasBronzeCount(victim)) {
                GameData.removeBronzeCount(victim);
            }

            if (showDeathMessage) {
                Messenger.sendChatTell(victim, Msg.deathNotice);

                playHurtSound(victim);

                Messenger.broadcastChatTell(victim, null, ChatColor.RED + "" + ChatColor.BOLD + victim.getName().toString() + GameData.getDefaultColor() + " " + Msg.deathBroadcast + " ");
            }

            if (endGame) {
                Messenger.sendChatTell(victim, Msg.roundEndNotice);

                playHurtSound(victim);
            }
            GameLobby.clockPaused = true;

            GameLobby.setSignLines("§c§l" + victim.getName().toString(), "§c§l✕", "", null);

            GameData.getArenaWorld().playSound(GameData.getCenterLocationB(), Sound.NOTE_PIANO, 10, 3);

            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                @Override
                public void run() {
                    GameLobby.clockPaused = false;
                }
            }, 80);

            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                @Override
                public void run() {
                    if (!bonusMessageBlue.equals("")) {
                        victim.sendMessage(GameData.getDefaultColor() + bonusMessageBlue + "\n ");
                    }
                }
            }, 40);

            // Mirror of the blue move: the scores tally goes to statsS, which must then hold the
            // name before it is raised by one.
            if (GameData.scores.containsKey(victim.getName().toString()))
            {
                GameData.statsS.put(victim.getName().toString(), GameData.scores.get(victim.getName().toString()));
                GameData.scores.remove(victim.getName().toString());
            }
            GameData.statsS.put(victim.getName().toString(), GameData.statsS.get(victim.getName().toString()) + 1);

            if (!showDeathMessage && !endGame) {
                // Killed by the other team
                if (GameData.isBlueInGame(killer)
                        && GameData.isRedInGame(victim)) {

                    if (counted) {
                        GameData.pickups.put(killer.getName(), GameData.pickups.get(killer.getName())  + 1);
                        GameData.drops.put(killer.getName(), GameData.drops.get(killer.getName()) + pointsEarned);
                        GameData.passes.put(killer.getName(), GameData.passes.get(killer.getName()) + moneyEarned);
                    }

                    if (!counted) {

                        Messenger.sendChatTell(killer, Msg.killReward + " " + ChatColor.BLUE + ChatColor.BOLD + "+" + (pointsEarned + GameData.doubleRankOf(killer.getName().toString())) + GameData.getDefaultColor() + " " + Msg.pointsUnit + " / " + ChatColor.BLUE + ChatColor.BOLD + "+" + moneyEarned + ".00" + ChatColor.BLUE + "$");

                        Messenger.broadcastChatTell(victim, killer, killMessages[new Random().nextInt(killMessages.length)]);
                        GameScores.recordBlueFragAdd(killer, pointsEarned);
                        GameScores.recordBlueMoneyAdd(killer, moneyEarned);

                    }
                }

                // Killed by a teammate
                if (GameData.isRedInGame(killer)
                        && GameData.isRedInGame(victim)
                        && !killer.equals(victim)) {

                    Messenger.sendChatTell(killer, Msg.teamKillPenalty + " " + ChatColor.RED + ChatColor.BOLD + "-" + GameScores.getScoreNe(killer.getName().toString()) + GameData.getDefaultColor() + " " + Msg.pointsUnit);

                    Messenger.broadcastChatTell(victim, killer, killerMessages[new Random().nextInt(killerMessages.length)]);
                    GameScores.recordRedTeamFragDown(killer, false);
                }
                // Killed by themselves
                if (GameData.isRedInGame(killer)
                        && GameData.isRedInGame(victim)
                        && killer.equals(victim)) {

                    if (!useAltMessage) {

                        Messenger.sendChatTell(killer, Msg.suicidePenalty + " " + ChatColor.RED + ChatColor.BOLD + "-" + GameScores.getScoreNe(killer.getName().toString()) + GameData.getDefaultColor() + " " + Msg.pointsUnit);

                        Messenger.broadcastChatTell(killer, null, selfKillMessages[new Random().nextInt(selfKillMessages.length)]);

                        GameScores.recordRedTeamFragDown(killer, true);

                        suicided = true;

                        playHurtSound(killer);
                    } else {

                        Messenger.sendChatTell(killer, Msg.suicideAltPenalty + " " + ChatColor.RED + ChatColor.BOLD + "\n     -" + GameScores.getScoreNe(killer.getName().toString()) + GameData.getDefaultColor() + " " + Msg.pointsUnit);

                        Messenger.broadcastChatTell(killer, null, selfKillAltMessages[new Random().nextInt(selfKillAltMessages.length)]);
                        GameScores.recordRedTeamFragDown(killer, true);

                        suicided = true;

                        playHurtSound(killer);
                    }
                }
                // After a self kill the notice is delayed by 2 seconds.
                if (!suicided) {
                    delayTicks = 0;

                    playHurtSound(victim);
                } else {
                    delayTicks = 2 * 20;
                }

                // Unlike the blue branch, this delayed notice plays no hurt sound for the killer.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                    @Override
                    public void run() {
                        Messenger.sendChatTell(victim, Msg.outNotice);
                    }
                }, delayTicks);

            }


            PlayerInventory playerInventory = victim.getInventory();

            playerInventory.clear();
            playerInventory.setHelmet(new ItemStack(Material.AIR));
            playerInventory.setChestplate(new ItemStack(Material.AIR));
            playerInventory.setLeggings(new ItemStack(Material.AIR));
            playerInventory.setBoots(new ItemStack(Material.AIR));


            scheduleFinish();
        }
    }

    /**
     * finishTask runs 60 ticks (3 seconds) after the out.
     */
    public void scheduleFinish() {
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, finishTask, 60L);
    }

    /**
     * Every queued name, including any queued by other outs, gets a GameLT built with this
     * instance's endGame value. Each name is removed through the iterator while looping.
     */
    Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            if (!GameData.invited.isEmpty()) {
                for (Iterator<String> it = GameData.invited.iterator(); it.hasNext();) {
                    // Bukkit.getPlayer returns null for a name no longer online, and that null is
                    // passed on to GameLT as is.
                    Player player = Bukkit.getPlayer(it.next());
                    new GameLT(plugin, player, endGame);
                    it.remove();
                }
            }

            // Reached after the loop or when the queue was already empty, so the round check is
            // scheduled once the queue is drained.
            if (GameData.invited.isEmpty()) {
                GameCCount.scheduleRoundCheck();
            }
        }
    };
}
