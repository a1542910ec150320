/*
 * Resolves one snowball or fireball hit on the red ship: it traces blocks from the projectile
 * along the shooter's look direction and decides whether a goal block was struck. For a blue
 * shooter it then advances the hit counters held in GameData. pointDOffset counts hits within a
 * stage, and pointDLimit holds the stage: 0 for the first target, 1 for the second, 11 once the
 * ship is destroyed. Hits in stages 0 and 1 pay points and show crack animations, and when the
 * counter reaches 11 a scheduled explosion sequence ends the stage. All work runs from the
 * constructor, and the fields only carry state from the trace to the scoring steps.
 */
package ru.obrevia.spaceball;

import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_4_R1.Packet55BlockBreakAnimation;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_4_R1.CraftServer;
import org.bukkit.craftbukkit.v1_4_R1.CraftWorld;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.util.BlockIterator;
import org.bukkit.util.Vector;

public class GameShipRed {

    /**
     * Name of the shooter who finished the ship; it is set only on the final hit and read later in
     * that same call.
     */
    private String winnerName;
    private boolean scored;
    private boolean blocked;
    /**
     * Set during the trace when a goal location lies on the line before any blocking block.
     */
    private boolean hitFirstGoal;
    private boolean hitSecondGoal;

    /**
     * Block type ids that stop the trace from counting goals further along the line; each traced
     * block's getTypeId() is looked up here.
     */
    List<Integer> blockingTypeIds;

    BlockIterator blockIterator;
    Block firstGoalBlock;
    Block secondGoalBlock;

    public GameShipRed(final Spaceball spaceball, Projectile projectile, Player player) {

        blockIterator = null;
        firstGoalBlock = null;
        secondGoalBlock = null;
        hitFirstGoal = false;
        hitSecondGoal = false;
        blocked = false;
        scored = false;

        blockingTypeIds = Arrays.asList(89, 42);

        // The whole hit is resolved here, so the fields above must be reset before this call.
        processHit(spaceball, projectile, player);
    }

    private void processHit(final Spaceball spaceball, final Projectile projectile, final Player player) {

        // Only snowballs and fireballs get an iterator, and the loop below relies on one of these
        // two branches having run.
        if (projectile instanceof Snowball) {

            Snowball snowball = (Snowball) projectile;
            Vector v1 = snowball.getLocation().toVector();
            Vector v2 = snowball.getShooter().getLocation().getDirection();

            // The ray starts at the projectile's current position but follows the shooter's
            // facing, not the projectile's velocity, and stops after 50 blocks.
            blockIterator = new BlockIterator(snowball.getWorld(), v1, v2, 0, 50);
        }

        if (projectile instanceof Fireball) {

            Fireball fireball = (Fireball) projectile;
            Vector v1 = fireball.getLocation().toVector();
            Vector v2 = fireball.getShooter().getLocation().getDirection();

            blockIterator = new BlockIterator(fireball.getWorld(), v1, v2, 0, 50);
        }

        while (blockIterator.hasNext()) {

            Block b = blockIterator.next();

            // blocked is never cleared, so every block after a blocking block is ignored. A goal
            // whose own type is in the list is also ignored, because this check runs first.
            if (blockingTypeIds.contains(b.getTypeId())) {
                blocked = true;
            }

            if (!blocked && b.getLocation().equals(GameData.firstTargetLocation())) {
                hitFirstGoal = true;
                firstGoalBlock = b;
            }

            if (!blocked && b.getLocation().equals(GameData.secondTargetLocation())) {
                hitSecondGoal = true;
                secondGoalBlock = b;
            }
        }

        // The first target needs a fireball while its block still exists. Once that block is air
        // (type 0), the second target accepts either projectile.
        if (hitFirstGoal || hitSecondGoal) {

            // A snowball on an intact first target scores nothing: blue gets a no-effect message
            // and red a friendly-fire notice. This return happens even if the second goal was also
            // on the line.
            if (firstGoalBlock != null && GameData.firstTargetLocation().getBlock().getTypeId() != 0 && projectile instanceof Snowball) {

                if (GameData.isBlueInGame(player)) {
                    Messenger.sendChatTell(player, GameData.getPlayerBoldPrefix(player) + Msg.snowballNoEffect + GameData.getDefaultColor() + "!");
                }

                if (GameData.isRedInGame(player)) {
                    Messenger.sendChatTell(player, "" + ChatColor.BLUE + "➢" + GameData.getDefaultColor() + " " + Msg.friendlyFireNotice + " " + ChatColor.BLUE + ChatColor.BOLD + Msg.friendlyFireSuffix + GameData.getDefaultColor() + "!");
                }

                return;
            }

            // Example: a fireball traced through the first goal with that target intact scores
            // through the first clause. A snowball through the second goal after the first target
            // became air scores through the third.
            if ((firstGoalBlock != null && GameData.firstTargetLocation().getBlock().getTypeId() != 0) && projectile instanceof Fireball
             || (secondGoalBlock != null && GameData.firstTargetLocation().getBlock().getTypeId() == 0) && projectile instanceof Fireball
             || (secondGoalBlock != null && GameData.firstTargetLocation().getBlock().getTypeId() == 0) && projectile instanceof Snowball) {

                scored = true;
            }
        }

        if (scored) {

            // Only blue shooters score; a red shooter falls through to the friendly-fire notice
            // after this branch.
            if (GameData.isBlueInGame(player)) {

                // Once pointDLimit is 11 the counter stops moving, and none of the blocks below
                // match, so a later hit does nothing more than return.
                if ((GameData.pointDLimit == 0 || GameData.pointDLimit == 1)) {
                    GameData.pointDOffset++;
                }

                // The first hit of stage 0 alerts every world player who is in either kill map or
                // spectating, except the shooter.
                if (GameData.pointDLimit == 0 && GameData.pointDOffset == 1) {

                    GameData.players = GameData.getSpawnWorld().getPlayers();

                    for (Player target : GameData.players) {

                        if (!target.equals(player) && (GameData.savedKillCounts.containsKey(target.getName().toString())
                                                    || GameData.savedBlueKills.containsKey(target.getName().toString())
                                                    || GameData.isBlueSpectator(target)
                                                    || GameData.isRedSpectator(target))) {

                            Messenger.sendChatTell(target, "" + ChatColor.RED + "➢" + GameData.getDefaultColor() + " " + Msg.shipUnderAttack + " " + ChatColor.RED + ChatColor.BOLD + Msg.alertSuffix + GameData.getDefaultColor() + "!");

                            target.playSound(target.getEyeLocation(), Sound.NOTE_PIANO, 10F, 3F);
                        }
                    }

                    // Each attacker name is stored only once.
                    if (!GameData.shipAttackers.contains(player.getName().toString())) {
                        GameData.shipAttackers.add(player.getName().toString());
                    }
                }

                // Hits that leave the counter at 1 to 10 pay a random amount. The chat shows that
                // amount plus doubleRankOf, while recordBluePlus receives only the base amount.
                if (GameData.pointDLimit == 0 && GameData.pointDOffset != 11) {

                    final int points = GameData.randomInclusive(7, 14);

                    Messenger.sendOrbPickupChat(player, points + GameData.doubleRankOf(player.getName().toString()),
                            Msg.hitReward + " " + ChatColor.BLUE + ChatColor.BOLD + "+" + (points + GameData.doubleRankOf(player.getName().toString())) + GameData.getDefaultColor() + " " + Msg.pointsLabel);

                    GameScores.recordBluePlus(player, points);
                }

                if (GameData.pointDLimit == 1 && GameData.pointDOffset != 11) {

                    final int points = GameData.randomInclusive(9, 15);

                    Messenger.sendOrbPickupChat(player, points + GameData.doubleRankOf(player.getName().toString()),
                            Msg.hitReward + " " + ChatColor.BLUE + ChatColor.BOLD + "+" + (points + GameData.doubleRankOf(player.getName().toString())) + GameData.getDefaultColor() + " " + Msg.pointsLabel);

                    GameScores.recordBluePlus(player, points);
                }

                // The eleventh hit of stage 0 pays a larger amount, with the rank bonus included,
                // through setKit instead of recordBluePlus.
                if (GameData.pointDLimit == 0 && GameData.pointDOffset == 11) {

                    final int orbAmount = GameData.randomInclusive(60, 70) + GameData.doubleRankOf(player.getName().toString());

                    Messenger.sendChatWithSound(player, "" + ChatColor.RED + "➢" + GameData.getDefaultColor() + " " + Msg.firstTargetDestroyed + " " + ChatColor.BLUE + ChatColor.BOLD + "+" + orbAmount +  GameData.getDefaultColor() + " " + Msg.pointsLabel, Sound.ORB_PICKUP);

                    GameData.setKit(player, orbAmount);
                }

                // The eleventh hit of stage 1 ends the ship. winnerName must be set here, because
                // the stage-1 completion block below reads it in this same call.
                if (GameData.pointDLimit == 1 && GameData.pointDOffset == 11) {

                    final int orbAmount = GameData.randomInclusive(80, 150) + GameData.doubleRankOf(player.getName().toString());

                    Messenger.sendChatWithSound(player, "" + ChatColor.RED + "➢" + GameData.getDefaultColor() + " " + Msg.shipDestroyed + " " + ChatColor.BLUE + ChatColor.BOLD + "+" + orbAmount +  GameData.getDefaultColor() + " " + Msg.pointsLabel, Sound.ORB_PICKUP);

                    GameData.setGoldCount(player, orbAmount);

                    GameData.setShipActive(false);

                    winnerName = player.getName().toString();

                    GameData.greenLineString = player.getName().toString();

                    Bukkit.getScheduler().cancelTask(GameData.shotsTeamOne);
                }

                // Offsets 1 to 10 map to crack stages 0 to 9; for example, the fourth hit shows
                // stage 3. Each qualifying player triggers a separate nearby broadcast, and that
                // player only supplies the dimension.
                for (final Player target : Bukkit.getOnlinePlayers()) {

                    if (GameData.isBlueInGame(target) || GameData.isRedInGame(target) || GameData.isBlueSpectator(target) || GameData.isRedSpectator(target) || GameData.isShielded(target)) {

                        if (GameData.pointDOffset == 1) sendBlockBreakAnimation(0, target);
                        if (GameData.pointDOffset == 2) sendBlockBreakAnimation(1, target);
                        if (GameData.pointDOffset == 3) sendBlockBreakAnimation(2, target);
                        if (GameData.pointDOffset == 4) sendBlockBreakAnimation(3, target);
                        if (GameData.pointDOffset == 5) sendBlockBreakAnimation(4, target);
                        if (GameData.pointDOffset == 6) sendBlockBreakAnimation(5, target);
                        if (GameData.pointDOffset == 7) sendBlockBreakAnimation(6, target);
                        if (GameData.pointDOffset == 8) sendBlockBreakAnimation(7, target);
                        if (GameData.pointDOffset == 9) sendBlockBreakAnimation(8, target);
                        if (GameData.pointDOffset == 10) sendBlockBreakAnimation(9, target);
                    }
                }

                // Blasts grow with the hit count, and only during stage 1.
                if (GameData.pointDLimit == 1) {

                    if (GameData.pointDOffset==1) GameShipEvent.repeatRedCoreBlast();
                    if (GameData.pointDOffset==2) GameShipEvent.blastRedTwice();
                    if (GameData.pointDOffset==3) GameShipEvent.blastRedTwice();
                    if (GameData.pointDOffset==4) GameShipEvent.blastRedTwice();
                    if (GameData.pointDOffset==5) GameShipEvent.blastRedTwice();
                    if (GameData.pointDOffset==6) GameShipEvent.blastRedThrice();
                    if (GameData.pointDOffset==7) GameShipEvent.blastRedThrice();
                    if (GameData.pointDOffset==8) GameShipEvent.blastRedFourTimes();
                    if (GameData.pointDOffset==9) GameShipEvent.blastRedFourTimes();
                    if (GameData.pointDOffset==10) GameShipEvent.blastRedFourTimes();
                }

                // This runs before the stage-1 completion check. Because it resets pointDOffset to
                // 0 while raising pointDLimit to 1, that check cannot also fire in this call.
                if (GameData.pointDOffset == 11 && GameData.pointDLimit == 0) {

                    GameData.pointDLimit++;

                    GameData.pointDOffset = 0;

                    for (final Player target : Bukkit.getOnlinePlayers()) {

                        if (GameData.isBlueInGame(target) || GameData.isRedInGame(target) || GameData.isBlueSpectator(target) || GameData.isRedSpectator(target) || GameData.isShielded(target)) {

                            sendBlockBreakAnimation(11, target);
                        }
                    }

                    // The task repeats every 10 ticks from the first tick and blasts near the
                    // first target until pointAOffset reaches 4. Starting from 0, that gives four
                    // blasts at ticks 0, 10, 20 and 30.
                    GameData.facing = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(spaceball, new Runnable() {

                        @Override
                        public void run() {

                            Location loc1 = new Location(GameData.getSpawnWorld(), GameData.randomInclusive(GameData.firstTargetLocation().getBlockX() + 1, GameData.firstTargetLocation().getBlockX() - 1), GameData.randomInclusive(GameData.firstTargetLocation().getBlockY() + 1, GameData.firstTargetLocation().getBlockY() - 1), GameData.randomInclusive(GameData.firstTargetLocation().getBlockZ() + 1, GameData.firstTargetLocation().getBlockZ() - 1));

                            // Power 2, no fire, block damage on, centred in the chosen block.
                            GameData.getSpawnWorld().createExplosion(loc1.getBlockX() + 0.5, loc1.getBlockY() + 0.5, loc1.getBlockZ() + 0.5, 2F, false , true);

                            GameData.pointAOffset++;

                            if (GameData.pointAOffset == 4) {
                                GameData.pointAOffset = 0;
                                Bukkit.getScheduler().cancelTask(GameData.facing);
                            }
                        }

                    }, 0L, 10L);

                    // These run right after scheduling, not after the blasts. The old crack target
                    // becomes air, and secondEndPoint moves to the second target so later crack
                    // animations show there.
                    GameData.getSpawnWorld().getBlockAt(GameData.secondEndPoint).setTypeId(0);

                    GameData.stopBonus(true);

                    GameData.secondEndPoint = GameData.secondTargetLocation();
                }

                if (GameData.pointDOffset == 11 && GameData.pointDLimit == 1) {

                    // Raising the stage to 11 stops pointDOffset from growing on later hits, since
                    // it only increments at stages 0 and 1.
                    GameData.pointDLimit += 10;

                    for (final Player target : Bukkit.getOnlinePlayers()) {

                        if (GameData.isBlueInGame(target) || GameData.isRedInGame(target) || GameData.isBlueSpectator(target) || GameData.isRedSpectator(target) || GameData.isShielded(target)) {

                            sendBlockBreakAnimation(13, target);
                        }
                    }

                    // getPlayerExact finds the winner by the name stored above.
                    GameScores.recordBlueShipAdd(Bukkit.getPlayerExact(winnerName));

                    GameData.fouls.put(winnerName, (GameData.randomInclusive(100, 160) + GameData.doubleRankOf(player.getName().toString())));

                    GameData.setShipDestroyed(true);

                    Bukkit.getScheduler().cancelTask(GameData.frameIdOne);

                    // Same four-blast pattern around the second target; on the fourth run it
                    // restores the ship. pointAOffset is not reset here, so it stays at 4 after
                    // this task ends.
                    GameData.lives = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(spaceball, new Runnable() {

                        @Override
                        public void run() {

                            Location loc1 = new Location(GameData.getSpawnWorld(), GameData.randomInclusive(GameData.secondTargetLocation().getBlockX() + 1, GameData.secondTargetLocation().getBlockX() - 1), GameData.randomInclusive(GameData.secondTargetLocation().getBlockY() + 1, GameData.secondTargetLocation().getBlockY() - 1), GameData.randomInclusive(GameData.secondTargetLocation().getBlockZ() + 1, GameData.secondTargetLocation().getBlockZ() - 1));

                            GameData.getSpawnWorld().createExplosion(loc1.getBlockX() + 0.5, loc1.getBlockY() + 0.5, loc1.getBlockZ() + 0.5, 2F, false , true);

                            GameData.pointAOffset++;

                            if (GameData.pointAOffset == 4) {

                                Bukkit.getScheduler().cancelTask(GameData.lives);

                                // Clears the second target block and resets the hit counter;
                                // pointDLimit stays at 11 here.
                                GameData.getSpawnWorld().getBlockAt(GameData.secondEndPoint).setTypeId(0);

                                GameData.secondEndPoint = GameData.secondTargetLocation();

                                GameData.pointDOffset = 0;

                                GameShipEvent.repeatRedRapidBlast();

                                GameData.players = GameData.getSpawnWorld().getPlayers();

                                // This loop variable shadows the shooter parameter, so the message
                                // goes to each tracked world player.
                                for (Player player : GameData.players) {

                                    if (GameData.savedKillCounts.containsKey(player.getName().toString())
                                     || GameData.savedBlueKills.containsKey(player.getName().toString())
                                     || GameData.isBlueSpectator(player)
                                     || GameData.isRedSpectator(player)) {

                                        Messenger.sendChatTell(player, "" + ChatColor.RED + "➢" + GameData.getDefaultColor() + " " + Msg.shipRestored + " " + ChatColor.RED + ChatColor.BOLD + Msg.alertSuffix + GameData.getDefaultColor() + "!");
                                        player.playSound(player.getEyeLocation(), Sound.NOTE_PIANO, 10F, 3F);
                                    }
                                }

                                // The countdown starts only after the restore notice has gone out.
                                GameShipEvent.startRedCountdown();
                            }
                        }

                    }, 0L, 10L);
                }

                return;
            }

            // A red player hitting their own ship only gets the notice; nothing is counted.
            if (GameData.isRedInGame(player)) {
                Messenger.sendChatTell(player, "" + ChatColor.BLUE + "➢" + GameData.getDefaultColor() + " " + Msg.friendlyFireNotice + " " + ChatColor.BLUE + ChatColor.BOLD + Msg.friendlyFireSuffix + GameData.getDefaultColor() + "!");
            }
        }
    }

    /**
     * Sends the crack animation of the current target block to players near it.
     * @param breakStage crack stage shown on the block
     * @param player whose world dimension the packet is sent to
     */
    private void sendBlockBreakAnimation(int breakStage, Player player) {

        // Entity id 0 and the coordinates of GameData.secondEndPoint identify the crack, not the
        // traced goal block. It is sent within radius 120 of that block, in the player's
        // dimension.
        Packet55BlockBreakAnimation packet = new Packet55BlockBreakAnimation(0, GameData.secondEndPoint.getBlockX(), GameData.secondEndPoint.getBlockY(), GameData.secondEndPoint.getBlockZ(), breakStage);

        int dimension = ((CraftWorld) player.getWorld()).getHandle().dimension;

        ((CraftServer) player.getServer()).getHandle().sendPacketNearby(GameData.secondEndPoint.getBlockX(), GameData.secondEndPoint.getBlockY(), GameData.secondEndPoint.getBlockZ(), 120D, dimension, packet);
    }
}
