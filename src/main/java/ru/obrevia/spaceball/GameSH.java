/*
 * Runs the game's repeating checks and movement listeners on the Bukkit main thread: a heap check
 * that may request garbage collection, an AFK check for players in the lobby world, periodic
 * damage and a delayed respawn for players in the game world or sky zone, air refills, flight
 * toggling with a short cooldown, boosted jumps, and chunk-unload vetoes around the map. Each
 * schedule method stores its repeating task id in GameData, and all of them read the static plugin
 * field, so the constructor must run before any of them is called. Player state lives in GameData
 * maps keyed by player name, while the flightCooldown list is shared by the flight listener and
 * the fly check.
 */
package ru.obrevia.spaceball;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

import ru.obrevia.spaceball.utils.Locations;
import ru.obrevia.spaceball.utils.LogDebug;

public class GameSH implements Listener {
    /**
     * Set by the constructor and used as the owner of every scheduled task in this class.
     */
    static Spaceball plugin;
    private static int tickCount = 0;
    /**
     * Scratch flag for the sky-zone branch of the health tick: 1 means the player is damaged this
     * round, 0 means a valid helmet blocks it.
     */
    private static int damageOn;
    /**
     * Names of players whose flight toggles are ignored for 10 ticks; filled both by the flight
     * listener and by the fly check.
     */
    private static LinkedList<String> flightCooldown = new LinkedList<String>();
    private static LogDebug debugLog;

    public GameSH(Spaceball plugin) {
        GameSH.plugin = plugin;
    }

    /**
     * Every 600 ticks, starting at once, compares free memory with the heap the JVM has currently
     * allocated, both in whole megabytes. For example, a 1024 MB heap with 150 MB free gives 15000
     * / 1024 = 14 percent, which is under 20, so System.gc() is requested.
     */
    public static void scheduleGcMonitor() {
        GameData.gcTaskId = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            @SuppressWarnings("deprecation")
			public void run() {
                int maxSpace = (int) (Runtime.getRuntime().totalMemory() / 1024 / 1024);
                int freeSpace = (int) (Runtime.getRuntime().freeMemory() / 1024 / 1024);
                if (freeSpace * 100 / maxSpace < 20) {
                    System.gc();
                }
            }
        }, 0, 600);

    }

    /**
     * Copy of GameData.activityTimes taken at the start of each AFK pass, so the loop can remove
     * and re-add entries in the live map without iterating it.
     */
    private static HashMap<String, Long> timestampSnapshot = new HashMap<String, Long>();
    /**
     * Stops a new AFK pass from starting while one is still marked as running.
     */
    private static boolean checkRunning = false;

    /**
     * Every 20 ticks, checks each tracked player who is online, in the lobby world and not staff
     * (sb.moder, sb.admin or op). Exempt or skipped players only have their AFK flag cleared;
     * others are reported once their last recorded activity is old enough.
     */
    public static void scheduleAfkCheck() {

        GameData.afkTaskId = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            public void run() {
                if (!checkRunning && GameData.activityTimes.size() > 0) {
                    synchronized (GameData.afkLock) {
                        checkRunning = true;

                        timestampSnapshot.clear();
                        timestampSnapshot.putAll(GameData.activityTimes);
                        for (String playerName : timestampSnapshot.keySet()) {
                            Player player = Bukkit.getPlayer(playerName);
                            // Idle limit in seconds: 8 inside zone 4 or zone 5, otherwise raised
                            // to 16 below.
                            int afkTriggerSec = 8;
                            if (player != null && player.getWorld().equals(GameData.getLobbyWorld())) {
                                if (!player.hasPermission("sb.moder") && !player.hasPermission("sb.admin") && !player.isOp()) {
                                    if (!GameData.isAfkExempt(player) && !GameData.isAfkSkipped(player)) {
                                        // Stored times are milliseconds; dividing by 1000
                                        // truncates to whole seconds. With activity recorded at
                                        // 1000 s and the clock at 1010 s, the 10-second gap
                                        // reaches the 8-second limit in zone 4 or 5 but not the
                                        // 16-second one elsewhere.
                                        int joinSec = (int) (GameData.activityTimes.get(playerName) / 1000);
                                        int curSec = (int) (System.currentTimeMillis() / 1000);
                                        if (!Locations.isPlayerInZone5(player) && !Locations.isPlayerInZone4(player)) {
                                            afkTriggerSec = 16;
                                        }
                                        if (curSec - joinSec >= afkTriggerSec) {
                                            if (GameData.isQueued(player) && !GameData.isTeamOnePlayer(player) && !GameData.isTeamOnePlayer(player)) {
                                                Messenger.sendChatTell(Bukkit.getPlayer(playerName), Msg.afkQueuedNotice);
                                            } else {
                                                Messenger.sendChatTell(Bukkit.getPlayer(playerName), Msg.afkNotice);
                                            }
                                            // Resetting the timestamp to now means the same player
                                            // is reported again only after another full idle
                                            // interval, not on every pass.
                                            GameData.activityTimes.remove(playerName);
                                            GameData.activityTimes.put(playerName, System.currentTimeMillis());
                                            GameData.handleAfk(playerName);
                                        }
                                    } else {
                                        if (GameData.afkFlags.containsKey(playerName)) {
                                            GameData.afkFlags.remove(playerName);
                                        }
                                    }
                                }
                            }
                        }
                        checkRunning = false;
                    }
                }
            }
        }, 0, 20);

    }

    /**
     * Every 23 ticks, after a first delay of 23, applies 1 point of damage to each player in the
     * game world unless they are a spectator, observer or protected, or wear a helmet whose
     * display name is in GameData's helmet names and whose lore passes isValidHelmetLore. Players
     * in the sky zone outside the game world get the same helmet rule.
     */
    public static void scheduleHealthTick() {
        GameData.healthTaskId = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            public void run() {
                for (final Player p : Bukkit.getOnlinePlayers()) {
                    ItemStack head = p.getInventory().getHelmet();

                    if (p.getLocation().getWorld().equals(GameData.getGameWorld())) {
                        // The amount is reset to 1 on each pass so that protection from an earlier
                        // pass does not carry over.
                        GameData.damageAmounts.put(p.getName(), 1);
                        if (GameData.isSpectator(p) || GameData.isObserver(p) || GameData.isProtected(p)) {
                            GameData.damageAmounts.put(p.getName(), 0);
                        }
                        // a valid helmet protects from damage
                        if (head != null && head.getTypeId() != 0) {
                            ItemMeta headMeta = head.getItemMeta();
                            if (headMeta.getDisplayName() != null && GameData.getHelmetNames().contains((headMeta.getDisplayName()).toString())) {
                                if (GameData.isValidHelmetLore(headMeta.getLore())) {
                                    GameData.damageAmounts.put(p.getName(), 0);
                                }
                            }
                        }
                        // Health at or below 1 counts as death here. Arena players are held at 1
                        // health and 1 food and blinded for 60 ticks, then respawned by the
                        // delayed task below.
                        if (p.getHealth() <= 1) {
                            if (GameData.isInFirstArena(p) || GameData.isInSecondArena(p)) {
                                GameData.damageAmounts.put(p.getName(), 0);
                                // The dyingPlayers entry makes later passes within the 60-tick
                                // window skip this block, so only one respawn task is scheduled
                                // per death.
                                if (!GameData.dyingPlayers.containsKey(p.getName())) {
                                    Messenger.sendChatTell(p, Msg.respawning);
                                    GameData.startDeath(p);
                                    GameData.dyingPlayers.put(p.getName(), 1);
                                    // The food level is saved before it is forced to 1 so the
                                    // respawn task can put it back.
                                    GameData.savedFoodLevels.put(p.getName(), p.getFoodLevel());
                                    p.setHealth(1);
                                    p.setFoodLevel(1);
                                    p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 60, 2));
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                    public void run() {
                                        // Runs 60 ticks later, matching the blindness length:
                                        // teleports to the respawn point, restores full health and
                                        // the saved food, removes the player from whichever arena
                                        // they were in, clears every potion effect and then
                                        // restores and refreshes the player.
                                        p.teleport(GameData.getRespawnLocation());
                                        p.setHealth(20);
                                        p.setFoodLevel(GameData.savedFoodLevels.get(p.getName()));
                                        if (GameData.isInFirstArena(p)) {
                                            GameData.leaveFirstArena(p);
                                        }
                                        if (GameData.isInSecondArena(p)) {
                                            GameData.leaveSecondArena(p);
                                        }
                                        GameData.dyingPlayers.remove(p.getName());
                                        GameData.endDeath(p);

                                        for (PotionEffect effect : p.getActivePotionEffects()) {
                                            p.removePotionEffect(effect.getType());
                                        }

                                        GameData.restorePlayer(p, true);
                                        GameData.refreshPlayer(p);

                                    }
                                }, 60);
                                }

                            }
                            // The arena and protection branches have already set the amount to 0,
                            // so this only catches team players who are still due damage; they are
                            // handed to GamePlayerOut and not damaged again this pass.
                            if ((GameData.isTeamOnePlayer(p) || GameData.isTeamTwoPlayer(p)) && GameData.damageAmounts.get(p.getName()) == 1) {
                                GameData.damageAmounts.put(p.getName(), 0);
                                new GamePlayerOut(plugin, p, p, p.getHealth(), false, false, false, true);
                            }
                            // Training players follow the same 60-tick respawn flow as arena
                            // players, but leave training instead of an arena and are not restored
                            // or refreshed afterwards.
                            if (GameData.isInTraining(p)) {
                                GameData.damageAmounts.put(p.getName(), 0);
                                if (!GameData.dyingPlayers.containsKey(p.getName())) {
                                    Messenger.sendChatTell(p, Msg.respawning);
                                    GameData.startDeath(p);
                                    GameData.dyingPlayers.put(p.getName(), 1);
                                    GameData.savedFoodLevels.put(p.getName(), p.getFoodLevel());
                                    p.setHealth(1);
                                    p.setFoodLevel(1);
                                    p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 60, 2));
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                    public void run() {
                                        p.teleport(GameData.getRespawnLocation());
                                        p.setHealth(20);
                                        p.setFoodLevel(GameData.savedFoodLevels.get(p.getName()));
                                        GameData.leaveTraining(p);
                                        GameData.dyingPlayers.remove(p.getName());
                                        GameData.endDeath(p);

                                        for (PotionEffect effect : p.getActivePotionEffects()) {
                                            p.removePotionEffect(effect.getType());
                                        }

                                    }
                                }, 60);
                                }
                            }
                        }
                        // The amount is either 0 or 1 at this point; only 1 leads to actual
                        // damage.
                        if (GameData.damageAmounts.get(p.getName()) > 0) {
                            p.damage(GameData.damageAmounts.get(p.getName()));
                        }
                    } else if (Locations.isInSkyZone(p)) {
                        damageOn = 1;
                        // Unlike the game-world check above, this helmet check also requires
                        // non-null item meta and a non-empty lore list.
                        if (head != null && head.getTypeId() != 0 && head.getItemMeta() != null) {
                            final ItemMeta headMeta = head.getItemMeta();
                            if (headMeta.getDisplayName() != null && headMeta.getLore() != null && headMeta.getLore().size() > 0 && GameData.getHelmetNames().contains((headMeta.getDisplayName()).toString())) {
                                if (GameData.isValidHelmetLore(headMeta.getLore())) {
                                    damageOn = 0;
                                }
                            }
                        }
                        if (damageOn > 0) {
                            p.damage(1);
                        }
                    }
                }
            }
        }, 23, 23);
    }


    /**
     * Every 20 ticks, after a first delay of 20, sets remaining air to 5 ticks for players in the
     * game world or in zone 1.
     */
    public static void scheduleAirRefill() {
        GameData.airTaskId = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            public void run() {
                for (Player player : Bukkit.getOnlinePlayers()) {

                    if (player.getWorld().equals(GameData.getGameWorld()) || Locations.isPlayerInZone1(player)) {
                        player.setRemainingAir(5);
                    }
                }
            }
        }, 20, 20);
    }

    /**
     * Handles flight toggles for team players inside zone 11 of the game world. The first toggle
     * starts a 10-tick cooldown; toggles during that window produce no message or sound.
     */
    @EventHandler
    private static void onToggleFlightCooldown(PlayerToggleFlightEvent event) {
        final Player p = event.getPlayer();


        if ((GameData.isTeamTwoPlayer(p) || GameData.isTeamOnePlayer(p)) && p.getWorld().equals(GameData.getGameWorld())) {
            if (Locations.isPlayerInZone11Bounds(p)) {
                if (!flightCooldown.contains(p.getName())) {
                    flightCooldown.add(p.getName());
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GameSH.plugin, new Runnable() {
                        public void run() {
                            flightCooldown.remove(p.getName());
                        }
                    }, 10);

                    // Bukkit fires this event before the flight state changes, so isFlying() still
                    // gives the old state: true here means flight is being turned off.
                    if (p.isFlying()) {
                        Messenger.sendChatTell(p, GameData.getPlayerPrefix(p) + Msg.flightOff + GameData.getMessageSuffix() + "!");
                    }
                    // The sound is skipped for muted players, spectators and observers.
                    if (!GameData.isMuted(p) && !GameData.isSpectator(p) && !GameData.isObserver(p)) {
                        p.playSound(p.getEyeLocation(), Sound.IRONGOLEM_THROW, 10, -10);
                    }
                }

            }
        }
    }

    /**
     * For jetpack holders in the game world outside zone 11, tells the player which way flight is
     * switching and plays a sound. Both checks read the pre-toggle state, so exactly one message
     * is sent.
     */
    @EventHandler
    private static void onToggleFlightMessage(PlayerToggleFlightEvent event) {
        Player player = event.getPlayer();
        if (player.getWorld().equals(GameData.getGameWorld()) && !Locations.isPlayerInZone11Bounds(player)) {
            if (GameData.hasJetpack(player)) {
                if (player.isFlying()) {
                    Messenger.sendChatTell(player, Msg.flightOff + "!");
                }
                if (!player.isFlying()) {
                    Messenger.sendChatTell(player, Msg.flightOn + "!");
                }
                player.playSound(player.getEyeLocation(), Sound.IRONGOLEM_THROW, 10, -10);
            }

        }
    }

    /**
     * Block type ids under the player's old or new position that stop a jump boost from firing.
     */
    static List<Integer> stairAndSlabIds = Arrays.asList(134, 135, 136, 126, 53, 128);

    /**
     * Turns an upward step off solid ground into a boosted jump in the game world outside zone 11.
     * The block below the current position decides landing; the block below the destination
     * decides takeoff.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    private static void onPlayerMoveJump(PlayerMoveEvent event) {
        final Player p = event.getPlayer();
        if (p.getWorld().equals(GameData.getGameWorld()) && !Locations.isPlayerInZone11Bounds(p)) {
            Location toBellow = new Location(p.getWorld(), event.getTo().getBlockX(), event.getTo().getBlockY() - 1, event.getTo().getBlockZ());
            Location fromBellow = new Location(p.getWorld(), p.getLocation().getBlockX(), p.getLocation().getBlockY() - 1, p.getLocation().getBlockZ());

            // landed on a block
            if (fromBellow.getBlock().getTypeId() != 0) {
                if (GameData.isJumping(p) && !GameData.isJumpCooldown(p)) {
                    GameData.clearJumping(p);
                }
            }

            // A boost needs the player not already jumping, moving upward, air under the
            // destination, and neither block below in stairAndSlabIds.
            if (!GameData.isJumping(p) && event.getTo().getY() > event.getFrom().getY() && (toBellow.getBlock().getTypeId() == 0 && !stairAndSlabIds.contains(toBellow.getBlock().getTypeId()) && !stairAndSlabIds.contains(fromBellow.getBlock().getTypeId()))) {
                Vector jump = null;
                if (!GameData.hasJetpack(p)) {
                    // Without a jetpack the horizontal look direction is scaled by 1.3 with an
                    // upward 1.9; a jetpack gives 2.0 and 2.4 plus a sound. The boost is added to
                    // the current velocity, not set in its place.
                    jump = p.getLocation().getDirection().multiply(1.3).setY(1.9);
                } else {
                    p.playSound(p.getEyeLocation(), Sound.IRONGOLEM_THROW, 0.8f, -10f);
                    jump = p.getLocation().getDirection().multiply(2.0).setY(2.4);
                }

                p.setVelocity(p.getVelocity().add(jump));

                GameData.markJumping(p);
                // The 10-tick cooldown gives the player time to leave the ground before a landing
                // can clear the jumping mark.
                GameData.startJumpCooldown(p);
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                    @Override
                    public void run() {
                        GameData.endJumpCooldown(p);
                    }
                }, 10);
            }
        }
    }

    /**
     * Every 4 ticks, starting at once, switches on flight for any player in zone 10 who is
     * standing over water or air and not already flying.
     */
    public static void scheduleFlyCheck() {
        GameData.flyTaskId = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            public void run() {

                for (final Player p : Bukkit.getOnlinePlayers()) {

                    if (Locations.isPlayerInZone10Bounds(p)) {
                        Location loc = p.getLocation();
                        World world = loc.getWorld();
                        // The lookup targets the block directly under the player's feet.
                        loc.setY(loc.getBlockY() - 1);
                        Block block = world.getBlockAt(loc);

                        if (!p.isFlying()) {
                            if (block.getType() == Material.WATER || block.getType() == Material.AIR) {
                                p.setAllowFlight(true);
                                p.setFlying(true);

                                // Only team players get the message and sound; others have flight
                                // switched on silently.
                                if (GameData.isTeamTwoPlayer(p) || GameData.isTeamOnePlayer(p)) {
                                    Messenger.sendChatTell(p, Msg.flightOn + GameData.getMessageSuffix() + "!");
                                    p.playSound(p.getEyeLocation(), Sound.IRONGOLEM_THROW, 10, -10);
                                }

                                // Registering the cooldown here means a toggle event within the
                                // next 10 ticks is ignored by onToggleFlightCooldown.
                                if (!flightCooldown.contains(p.getName())) {
                                    flightCooldown.add(p.getName());
                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                        public void run() {
                                            flightCooldown.remove(p.getName());
                                        }
                                    }, 10);
                                }
                            }

                        }
                    }


                    if (p.getWorld().equals(GameData.getGameWorld())) {
                        if (!Locations.isPlayerInZone11Bounds(p)) {

                        }
                    }

                    int redTeamCount = GameData.getTeamOneSize();
                    int blueTeamCount = GameData.getTeamTwoSize();
                    int redTeamCountPlaying = GameData.getTeamOneActive();
                    int blueTeamCountPlaying = GameData.getTeamTwoActive();

                    int totalTeamCount = redTeamCount + blueTeamCount;
                    int totalTeamCountPlaying = redTeamCountPlaying + blueTeamCountPlaying;
                }
            }
        }, 0L, 4L);
    }

    /**
     * Cancels unloading of game-world chunks that lie in any of three inclusive areas: 32 chunks
     * around the map center, the arena chunk bounds while GameData.arenaUnloadAllowed is false,
     * and the zone chunk bounds.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    private void onChunkUnload(ChunkUnloadEvent event) {
        if (event.getWorld().equals(GameData.getGameWorld())) {
            Chunk chunk = event.getChunk();

            int chunkX = chunk.getX();
            int chunkZ = chunk.getZ();

            // keep the chunks around the map center and the play zones loaded
            if (chunkX >= (GameData.getMapCenter().getBlockX() >> 4) - 32
                    && chunkX <= (GameData.getMapCenter().getBlockX() >> 4) + 32
                    && chunkZ >= (GameData.getMapCenter().getBlockZ() >> 4) - 32
                    && chunkZ <= (GameData.getMapCenter().getBlockZ() >> 4) + 32) {
                event.setCancelled(true);
            }
            if (!GameData.arenaUnloadAllowed && chunkX >= GameData.getArenaMinChunkX()
                    && chunkX <= GameData.getArenaMaxChunkX()
                    && chunkZ >= GameData.getArenaMinChunkZ()
                    && chunkZ <= GameData.getArenaMaxChunkZ()) {
                event.setCancelled(true);
            }
            // The zone bounds are tested only when neither earlier check has already cancelled the
            // unload.
            if (!event.isCancelled()) {
                if (chunkX >= GameData.getZoneMinChunkX()
                        && chunkX <= GameData.getZoneMaxChunkX()
                        && chunkZ >= GameData.getZoneMinChunkZ()
                        && chunkZ <= GameData.getZoneMaxChunkZ()) {
                    event.setCancelled(true);
                }
            }
        }
    }
}
