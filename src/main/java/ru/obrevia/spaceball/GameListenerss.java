/*
 * Listens to Bukkit world, entity and player events to keep the game area intact and to put
 * players where GameData expects them. Most block and entity handlers cancel events that fall
 * inside regions Locations reports as protected, safe or in-game, or at fixed locations read from
 * GameData. The join, quit, move and command handlers read and update GameData's shared
 * player-name collections and maps, teleport players to the arena spawn, and strip or hand out
 * items. Delayed work goes through the Bukkit scheduler with the plugin stored by the constructor,
 * so that constructor must run before any join or block-place event schedules a task.
 */
package ru.obrevia.spaceball;

import com.sk89q.worldguard.protection.flags.DefaultFlag;

import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.metadata.MetadataValue;

import ru.obrevia.spaceball.utils.Locations;
import ru.obrevia.spaceball.utils.LogDebug;

public class GameListenerss implements Listener
{
    /**
     * Shared by every static handler as the owner of scheduled tasks. It is set only in the
     * constructor, so constructing a second instance replaces it for all handlers.
     */
    private static Spaceball plugin;
    private static boolean enabled = false;
    private static LogDebug debugLog;

    public GameListenerss(Spaceball plugin)
    {
        GameListenerss.plugin = plugin;
    }

    /**
     * Only the destination block is tested. A flow into the game field is stopped, while a flow
     * that starts inside and leaves the field passes.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    private static void onBlockFromTo(final BlockFromToEvent event)
    {
        if (Locations.isInGameField(event.getToBlock()))
            event.setCancelled(true);
    }

    /**
     * Only spreads in the spawn world are considered. The type id checked belongs to the block the
     * spread would change, and a match against any of the six listed ids cancels the spread.
     * Spreads in other worlds pass untouched.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    private static void onBlockSpread(final BlockSpreadEvent event)
    {
        if (event.getSource().getWorld().equals(GameData.getSpawnWorld()))
        {
            int blockTypeId = event.getBlock().getTypeId();
            Block block = event.getBlock();

            if (blockTypeId == 2 || blockTypeId == 3 || blockTypeId == 5 || blockTypeId == 17 || blockTypeId == 60 || blockTypeId == 9)
            {
                event.setCancelled(true);
            }
        }
    }

    /**
     * Does nothing unless the final phase is active. Checks run in order: WorldGuard PVP denial
     * for snowball or ender pearl hits on players, then safe-zone protection, then snowball damage
     * overrides outside the spawn world. Each cancel returns at once, so later steps never see a
     * cancelled event.
     */
    @EventHandler(priority=EventPriority.HIGH)
    private static void onEntityDamageByEntity(EntityDamageByEntityEvent event)
    {
        if (GameData.finalPhaseActive)
        {
            Entity entity = event.getEntity();
            if (GameData.getWorldGuard() != null)
            {
                if (((event.getEntity() instanceof Player)) && ((event.getDamager() instanceof Snowball) || (event.getDamager() instanceof EnderPearl)))
                {
                    // Tests the PVP flag of the regions that apply at the victim's location, and a
                    // region set that denies PVP cancels the hit. Without WorldGuard this step is
                    // skipped.
                    if (!GameData.getWorldGuard().getRegionManager(entity.getWorld()).getApplicableRegions(entity.getLocation()).allows(DefaultFlag.PVP))
                    {
                        event.setCancelled(true);
                        return;
                    }
                }
            }

            // Applies to any damaged entity and any damager, not only to projectiles.
            if (Locations.isInSafeZone(entity))
            {
                event.setCancelled(true);
                return;
            }

            // Hits in the spawn world keep their vanilla damage; only other worlds get the
            // overrides below.
            if (!entity.getLocation().getWorld().equals(GameData.getSpawnWorld()))
            {
                if ((event.getDamager() instanceof Snowball))
                {
                    Entity damager = (Snowball) event.getDamager();
                    // The display name travels as metadata on the projectile, and an empty list
                    // means an ordinary snowball.
                    List<MetadataValue> metadataValues = damager.getMetadata("DisplayName");

                    // Named snowballs deal extra damage
                    if ((entity instanceof Player))
                    {
                        // Worked example for a player target: a snowball whose first DisplayName
                        // value equals Msg.powerSnowballName, ignoring case, sets damage to 3. An
                        // unnamed snowball sets 1 only while GameData.allowPvp is true; otherwise
                        // vanilla damage stays. A snowball with any other name also keeps vanilla
                        // damage, because the allowPvp branch is reached only with empty metadata.
                        if (!metadataValues.isEmpty())
                        {
                            if (((MetadataValue) damager.getMetadata("DisplayName").get(0)).asString().equalsIgnoreCase(Msg.powerSnowballName))
                            {
                                event.setDamage(3);
                            }
                        }
                        else if (GameData.allowPvp)
                        {
                            event.setDamage(1);
                        }
                    }
                    else if (entity instanceof Entity)
                    {
                        // Every non-player target lands here. The same rules apply, but the named
                        // snowball deals 4 instead of 3.
                        if (!metadataValues.isEmpty())
                        {
                            if (((MetadataValue) damager.getMetadata("DisplayName").get(0)).asString().equalsIgnoreCase(Msg.powerSnowballName))
                            {
                                event.setDamage(4);
                            }
                        }
                        else if (GameData.allowPvp)
                        {
                            event.setDamage(1);
                        }
                    }
                }
            }
        }
    }

    static int defaultId = 121;

    /**
     * Does nothing outside the final phase. The work is deferred by one scheduler pass (delay 0)
     * and then runs synchronously under GameData.lock. The inner Runnable is called directly, not
     * scheduled, so everything up to the nested schedule calls happens while the lock is held. The
     * standing block is captured once; later delayed steps test that captured block, except
     * isInSkyZone and the final height check, which read the live location.
     */
    @EventHandler(priority=EventPriority.NORMAL)
    private static void onPlayerJoin(final PlayerJoinEvent event) {

        if (GameData.finalPhaseActive)
        {
        final Player joiner = event.getPlayer();

        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            public void run() {
        synchronized (GameData.lock) {
            new Runnable() {
                public void run() {
                    GameName.refreshName(joiner);
                    final Block standing = joiner.getLocation().getBlock();

                    // A joiner recorded above height 256 in the arena world is put back at the
                    // arena spawn and marked in playersInGameNames. The final 20-tick task clears
                    // that mark again.
                    if (standing.getLocation().getWorld().equals(GameData.getArenaWorld()) && standing.getY() > 256)
                    {
                        GameData.playersInGameNames.add(joiner.getName().toString());
                        joiner.teleport(GameData.getArenaWorld().getSpawnLocation());
                    }

                    // soundD selects the full placement logic. When it is false, only the
                    // marked-item strip in the else branch runs, followed by the common final
                    // task.
                    if (GameData.soundD)
                    {

                        if (standing.getWorld().equals(GameData.getSpawnWorld()))
                        {
                            // Players joining inside the game region (with a margin) are sent to spawn
                            if (standing.getX() > GameData.getRegionMinX() - 256 && standing.getX() < GameData.getRegionMaxX() + 256 && standing.getY() > 0 && standing.getY() < 500 && standing.getZ() > GameData.getRegionMinZ() - 256 && standing.getZ() < GameData.getRegionMaxZ() + 256)
                            {
                                // Worked example of the bounds: with region X from 100 to 200, X
                                // must lie strictly between -156 and 456, and Y must lie strictly
                                // between 0 and 500. The teleport itself is deferred by one more
                                // pass.
                                GameData.playersInGameNames.add(joiner.getName().toString());
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                    public void run() {
                                        Location spawn = GameData.getArenaWorld().getSpawnLocation().clone();

                                        // Marked items are stripped only when isPlayerAllowed
                                        // rejects the joiner and isListed does not list them; game
                                        // mode does not change the outcome.
                                        if (!GameData.isPlayerAllowed(joiner) || (!GameData.isPlayerAllowed(joiner) && (joiner.getGameMode().equals(GameMode.CREATIVE))))
                                        {
                                            if ((GameData.hasMarkedItems(joiner)) && (!GameData.isListed(joiner)))
                                            {
                                                GameData.stripMarkedItems(joiner);
                                            }
                                        }
                                        joiner.teleport(spawn);
                                        // Hiding and then showing the joiner to each other online
                                        // player makes that player's client drop the joiner and
                                        // receive them again.
                                        for (Player online : Bukkit.getOnlinePlayers())
                                        {
                                            if ((online != joiner) && (online.isOnline()))
                                            {
                                                online.hidePlayer(joiner);
                                                online.showPlayer(joiner);
                                            }
                                        }
                                        joiner.updateInventory();
                                        GameName.refreshName(joiner);
                                    }
                                }, 0L);
                            }
                            else if (!GameData.isMuted(joiner))
                            {
                                // Runs for spawn-world joiners outside the widened region who are
                                // not yet in the muted set. Because they are added first, a later
                                // join while the entry is still present skips this block.
                                GameData.addMuted(joiner);
                                if (!GameData.isPlayerAllowed(joiner) || (!GameData.isPlayerAllowed(joiner) && joiner.getGameMode().equals(GameMode.CREATIVE)))
                                {
                                if (GameData.hasMarkedItems(joiner) && (!GameData.isListed(joiner)))
                                {
                                    GameData.stripMarkedItems(joiner);
                                }
                                }
                                // Allowed players get a second step 20 ticks later: the name
                                // refresh is repeated, and a glass helmet is handed out only if
                                // they carry no marked items.
                                if (GameData.isPlayerAllowed(joiner))
                                {
                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                        public void run() {
                                            GameName.refreshName(joiner);
                                            if (!GameData.hasMarkedItems(joiner))
                                                GameData.giveGlassHelmet(joiner);
                                        }
                                    }, 20L);
                                }
                            }
                        }
                        // Joiners outside the spawn world are handled one scheduler pass later.
                        if (!standing.getWorld().equals(GameData.getSpawnWorld()))
                        {
                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                public void run() {

                                    // Safe-zone joiners are sent to the arena spawn and flagged in
                                    // playersInGameNames. Arena-world joiners outside the safe
                                    // zone stay where they are and only have their inventory and
                                    // name refreshed.
                                    if (Locations.isInSafeZone(standing))
                                    {
                                        GameData.playersInGameNames.add(joiner.getName().toString());
                                        joiner.teleport(GameData.getArenaWorld().getSpawnLocation());

                                        joiner.updateInventory();
                                        GameName.refreshName(joiner);
                                    }
                                    
                                    else if (standing.getWorld().equals(GameData.getArenaWorld()))
                                    {
                                        joiner.updateInventory();
                                        GameName.refreshName(joiner);
                                    }
                                    if (!GameData.isPlayerAllowed(joiner) || (!GameData.isPlayerAllowed(joiner) && (joiner.getGameMode().equals(GameMode.CREATIVE))))
                                    {
                                        if ((GameData.hasMarkedItems(joiner)) && (!GameData.isListed(joiner)))
                                        {
                                            GameData.stripMarkedItems(joiner);
                                        }
                                    }
                                    // hasBanned and addBanned act as a once-only guard: a sky-zone
                                    // joiner gets the greeting and helmet the first time, and not
                                    // again while still in that set. Worked example: for display
                                    // name D the message is D, then the default colour, then ", "
                                    // and Msg.joinGreeting. A space and Msg.joinHint are appended
                                    // when isPlayerAllowed2 rejects the player and they hold no
                                    // marked items.
                                    if (Locations.isInSkyZone(joiner) && (!GameData.hasBanned(joiner)))
                                    {
                                        GameData.addBanned(joiner);
                                        String greeting = ", " + Msg.joinGreeting;
                                        if ((!GameData.isPlayerAllowed2(joiner)) && (!GameData.hasMarkedItems(joiner)))
                                            greeting = greeting + " " + Msg.joinHint;
                                        Messenger.sendChatTell(joiner, joiner.getDisplayName() + GameData.getDefaultColor() + greeting);
                                        if (!GameData.hasMarkedItems(joiner))
                                            GameData.giveGlassHelmet(joiner);
                                    }
                                }
                            }, 0L);
                        }
                    }
                    else
                    {
                        // Without soundD, any unlisted joiner holding marked items loses them,
                        // whether or not isPlayerAllowed accepts them.
                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                            public void run() {
                                if ((GameData.hasMarkedItems(joiner)) && (!GameData.isListed(joiner)))
                                {
                                    GameData.stripMarkedItems(joiner);
                                }
                            }
                        }, 0L);
                    }
                    // Runs 20 ticks out, after the zero-delay tasks above. It clears the
                    // playersInGameNames mark set earlier, recomputes all task states, and repeats
                    // the height-256 rescue using the live position.
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                        public void run() {
                            if (GameData.playersInGameNames.contains(joiner.getName().toString()))
                            {
                                GameData.playersInGameNames.remove(joiner.getName().toString());
                            }
                            GameData.updateAllTaskStates();
                            if (joiner.getLocation().getBlockY() > 256)
                            {
                                joiner.teleport(GameData.getArenaWorld().getSpawnLocation());
                            }
                            joiner.updateInventory();
                        }
                    }, 20L);
            }

            }.run();
        }
            }
        }, 0L);
    }
    }

    /**
     * Order matters here. The saved location is restored first, so the zone check below reads the
     * position the player was returned to, and restorePlayerState runs last for every quitter.
     */
    @EventHandler(priority=EventPriority.NORMAL)
    private static void onPlayerQuit(PlayerQuitEvent event) {

            Player player = event.getPlayer();
            final String reserv = player.getName().toString();

        // An entry in savedLocations is applied once as the quit position and then dropped.
        if (GameData.savedLocations.containsKey(player.getName()))
        {
            player.teleport((Location)GameData.savedLocations.get(player.getName()));
            GameData.savedLocations.remove(player.getName());
        }

        // Drops the quitter's name-keyed entry from each of the eight per-player collections.
        GameData.stringValues.remove(reserv);
        GameData.integerValues.remove(reserv);
        GameData.floatValues.remove(reserv);

        GameData.booleanValues.remove(reserv);
        GameData.booleanFlags.remove(reserv);

        GameData.sessionValues.remove(reserv);
        GameData.sessionFlags.remove(reserv);
        GameData.sessionCounters.remove(reserv);

        // Quitting inside zone2 or the safe zone clears the inventory and moves the player to the
        // arena spawn.
        Block block = player.getLocation().getBlock();
        if (Locations.isBlockInZone2(block) || Locations.isInSafeZone(block))
        {
            player.teleport(GameData.getArenaWorld().getSpawnLocation());
            GameData.clearPlayerInventory(player);
        }
        GameData.restorePlayerState(player);
    }

    /**
     * Fires on every movement, so updateTaskStates is called only on transitions into or out of
     * the game zone, tracked by name in playersInGameZone. Staying inside or staying outside
     * changes nothing.
     */
    @EventHandler(priority=EventPriority.NORMAL)
    private static void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();

        if (Locations.isInGameZone(player))
        {
            if (!GameData.playersInGameZone.contains(player.getName()))
            {
                GameData.playersInGameZone.add(player.getName());
                GameData.updateTaskStates();
            }
        }
        else if (GameData.playersInGameZone.contains(player.getName()))
        {
            GameData.playersInGameZone.remove(player.getName());
            GameData.updateTaskStates();
        }
    }

    /**
     * Runs after lower-priority handlers. It only ever cancels and never restores a command that
     * another listener cancelled.
     */
    @EventHandler(priority=EventPriority.HIGHEST)
    private static void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event)
    {
        Player player = event.getPlayer();

        // A player with a saved location may run no command at all, staff included.
        if (GameData.savedLocations.containsKey(player.getName()))
        {
            event.setCancelled(true);
            return;
        }
        // Other players are blocked only inside the game or waiting zone, and only without
        // sb.moder, sb.admin or op. The exemption needs the exact prefix "/sb " with a trailing
        // space, so "/sb" alone or "/SB help" is blocked.
        if (!player.hasPermission("sb.moder") && !player.hasPermission("sb.admin") && !player.isOp() && (Locations.isInGameZone(player) || Locations.isInWaitingZone(player)) && !event.getMessage().startsWith("/sb "))
        {
            Messenger.sendChatTell(player, Msg.commandsBlocked);
            event.setCancelled(true);
        }
    }

    /**
     * Clicks on air report no block and pass. Inside a protected region a click is cancelled
     * unless the block is a stone button or the held item has type id 389.
     */
    @EventHandler(priority=EventPriority.LOW)
    public void onPlayerInteract(PlayerInteractEvent event)
    {
        Block clickedBlock = event.getClickedBlock();
        if ((clickedBlock != null) && (Locations.isInProtectedRegion(clickedBlock)))
        {
            if (!clickedBlock.getType().equals(Material.STONE_BUTTON))
            {
                if (event.getPlayer().getItemInHand().getTypeId() != 389)
                {
                    event.setCancelled(true);
                }
            }
        }
    }

    /**
     * Cancels placement in the protected region or on any of five fixed guard and lower blocks.
     * The checks do not stop at the first match, but none of them undoes a cancel.
     */
    @EventHandler(priority=EventPriority.NORMAL)
    private static void onBlockPlace(final BlockPlaceEvent event)
    {
        Block block = event.getBlock();
        int typeId = block.getTypeId();

        if (Locations.isInProtectedRegion(block))
            event.setCancelled(true);
        if (block.getLocation().equals(GameData.getGuardBlockA()))
            event.setCancelled(true);
        if (block.getLocation().equals(GameData.getLowerBlockA()))
            event.setCancelled(true);
        if (block.getLocation().equals(GameData.getLowerBlockB()))
            event.setCancelled(true);
        if (block.getLocation().equals(GameData.getLowerBlockC()))
            event.setCancelled(true);
        if (block.getLocation().equals(GameData.getGuardBlockB()))
            event.setCancelled(true);

        if (!block.getLocation().getWorld().equals(GameData.getSpawnWorld())) return;
        // Grass and mycelium placed here turn into dirt after a delay
        if ((typeId == 2) || (typeId == 110))
        {
            // Only the block reference is kept, so after 100 ticks the task sets type 3 on
            // whatever block is then at that position, even if it changed in the meantime.
            final Block placed = block;
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                    placed.setTypeId(3);
                }
            }, 100L);
        }
    }

    /**
     * Same protection as placement: the protected region plus the same five fixed locations.
     */
    @EventHandler(priority=EventPriority.NORMAL)
    private static void onBlockBreak(final BlockBreakEvent event)
    {
        Block block = event.getBlock();
        if (Locations.isInProtectedRegion(block)) event.setCancelled(true);
        if (block.getLocation().equals(GameData.getGuardBlockA())) event.setCancelled(true);
        if (block.getLocation().equals(GameData.getLowerBlockA())) event.setCancelled(true);
        if (block.getLocation().equals(GameData.getLowerBlockB())) event.setCancelled(true);
        if (block.getLocation().equals(GameData.getLowerBlockC())) event.setCancelled(true);
        if (block.getLocation().equals(GameData.getGuardBlockB())) event.setCancelled(true);
    }

    /**
     * Like the handlers below, cancels the change by position alone, whatever the entity or world,
     * once the block lies in the protected region.
     */
    @EventHandler(priority=EventPriority.NORMAL)
    private static void onEntityChangeBlock(EntityChangeBlockEvent event)
    {
        if (Locations.isInProtectedRegion(event.getBlock())) event.setCancelled(true);
    }

    @EventHandler(priority=EventPriority.NORMAL)
    private static void onBlockBurn(BlockBurnEvent event)
    {
        if (Locations.isInProtectedRegion(event.getBlock())) event.setCancelled(true);
    }

    @EventHandler(priority=EventPriority.NORMAL)
    private static void onBlockForm(BlockFormEvent event)
    {
        if (Locations.isInProtectedRegion(event.getBlock())) event.setCancelled(true);
    }

    /**
     * HIGH priority, unlike its neighbours, so this cancel is applied after the NORMAL listeners
     * have run.
     */
    @EventHandler(priority=EventPriority.HIGH)
    private static void onBlockIgnite(BlockIgniteEvent event)
    {
        if (Locations.isInProtectedRegion(event.getBlock())) event.setCancelled(true);
    }

    /**
     * Mobs inside the protected region cannot acquire or switch targets. The check uses the
     * targeting entity's position, not the target's.
     */
    @EventHandler(priority=EventPriority.NORMAL)
    private static void onEntityTarget(EntityTargetEvent event)
    {
        if (Locations.isInProtectedRegion(event.getEntity())) event.setCancelled(true);
    }

    /**
     * Spawning is refused by position, whatever the spawn reason.
     */
    @EventHandler(priority=EventPriority.NORMAL)
    private static void onCreatureSpawn(CreatureSpawnEvent event) {
        if (Locations.isInProtectedRegion(event.getEntity())) event.setCancelled(true);
    }

    /**
     * Players and item frames in the safe zone take no damage of any cause; other entity types are
     * left alone.
     */
    @EventHandler(priority=EventPriority.NORMAL)
    private static void onEntityDamage(EntityDamageEvent event)
    {
        Entity entity = event.getEntity();
        if (((event.getEntity() instanceof Player)) || ((event.getEntity() instanceof ItemFrame))) {
            if (Locations.isInSafeZone(entity)) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * Worked example: with getStateA 10 and getStateB 20, explosions centred at block X 5 through
     * 25 are covered, with the same 5-block margin on Y and Z, in the arena world only. Each
     * listed block is rewritten with its own type and data, without physics, and then removed from
     * the list. The explosion therefore destroys none of them, though the event itself is not
     * cancelled.
     */
    @EventHandler
    private static void onEntityExplode(EntityExplodeEvent event)
    {
      Location l = event.getLocation();
      if ((l.getWorld().equals(GameData.getArenaWorld())) && (l.getBlockX() >= GameData.getStateA()-5) && (l.getBlockX() <= GameData.getStateB() + 5) && (l.getBlockY() >= GameData.getStateC()-5) && (l.getBlockY() <= GameData.getStateD() + 5) && (l.getBlockZ() >= GameData.getStateE()-5) && (l.getBlockZ() <= GameData.getStateF()+5) ) {
      Iterator it = event.blockList().iterator();
      while (it.hasNext())
      {
        Block b = (Block)it.next();
        b.setTypeIdAndData(b.getTypeId(), b.getData(), false);
        it.remove();                }
      }
    }

    /**
     * Outside the protected region, hangings are not checked here. Inside it, only sb.moder,
     * sb.admin or op holders may place, and only against one of seven fixed support blocks.
     * event.getBlock is the block the hanging attaches to, while the duplicate check looks at the
     * entity's own block, where an existing item frame refuses the new one.
     */
    @EventHandler(priority=EventPriority.NORMAL)
    private static void onHangingPlace(HangingPlaceEvent event)
    {
        if (Locations.isInProtectedRegion(event.getBlock()))
        {
            Player player = event.getPlayer();
            if (!player.hasPermission("sb.moder") && !player.hasPermission("sb.admin") && !player.isOp())
            {
                event.setCancelled(true);
            }
            else
            {
                Block block = event.getBlock();
                Block hangingBlock = event.getEntity().getLocation().getBlock();
                Location location = block.getLocation();
                ItemFrame frame = null;
                if ((!block.getLocation().equals(GameData.getMarkerTwentyThree())) && (!block.getLocation().equals(GameData.getMarkerTwentyFive())) && (!block.getLocation().equals(GameData.getPlatformLocationB())) && (!block.getLocation().equals(GameData.getPlatformLocationG())) && (!block.getLocation().equals(GameData.getPlatformLocationI())) && (!block.getLocation().equals(GameData.getPlatformLocationK())) && (!block.getLocation().equals(GameData.getCenterLocationB())))
                {
                    event.setCancelled(true);
                }
                else if (GameData.findItemFrameAt(hangingBlock.getLocation()) != null) {
                    event.setCancelled(true);
                }
            }
        }
    }

    /**
     * Guards twelve fixed hanging positions against every break cause, while a hanging anywhere
     * else may break.
     */
    @EventHandler(priority=EventPriority.NORMAL)
    private static void onHangingBreak(HangingBreakEvent event)
    {
        Block block = event.getEntity().getLocation().getBlock();

        if ((((block.equals(GameData.getMarkerTwentyTwo().getBlock()))) || ((block.equals(GameData.getMarkerTwentyFour().getBlock()))) || ((block.equals(GameData.getPlatformLocationA().getBlock()))) || ((block.equals(GameData.getPlatformLocationC().getBlock()))) || ((block.equals(GameData.getPlatformLocationD().getBlock()))) || ((block.equals(GameData.getPlatformLocationE().getBlock()))) || ((block.equals(GameData.getPlatformLocationF().getBlock()))) || ((block.equals(GameData.getPlatformLocationH().getBlock()))) || ((block.equals(GameData.getPlatformLocationJ().getBlock()))) || ((block.equals(GameData.getPlatformLocationL().getBlock()))) || ((block.equals(GameData.getPlatformLocationM().getBlock()))) || ((block.equals(GameData.getPlatformLocationN().getBlock())))))
        {
            event.setCancelled(true);
        }
    }

    /**
     * Only removals by players are considered. When sb.moder, sb.admin or op holders hit a hanging
     * at one of the same twelve positions, the break is cancelled and removeItemFrames is called
     * instead. Breaks by other players are not cancelled here.
     */
    @EventHandler(priority=EventPriority.NORMAL)
    private static void onHangingBreakByEntity(HangingBreakByEntityEvent event)
    {
        Block block = event.getEntity().getLocation().getBlock();
        if ((event.getRemover() instanceof Player))
        {
            Player remover = (Player)event.getRemover();
            if ((((block.equals(GameData.getMarkerTwentyTwo().getBlock()))) || ((block.equals(GameData.getMarkerTwentyFour().getBlock()))) || ((block.equals(GameData.getPlatformLocationA().getBlock()))) || ((block.equals(GameData.getPlatformLocationC().getBlock()))) || ((block.equals(GameData.getPlatformLocationD().getBlock()))) || ((block.equals(GameData.getPlatformLocationE().getBlock()))) || ((block.equals(GameData.getPlatformLocationF().getBlock()))) || ((block.equals(GameData.getPlatformLocationH().getBlock()))) || ((block.equals(GameData.getPlatformLocationJ().getBlock()))) || ((block.equals(GameData.getPlatformLocationL().getBlock()))) || ((block.equals(GameData.getPlatformLocationM().getBlock()))) || ((block.equals(GameData.getPlatformLocationN().getBlock())))))
            {
                if ((remover.hasPermission("sb.moder")) || (remover.hasPermission("sb.admin")) || (remover.isOp()))
                 {
                        event.setCancelled(true);
                         GameData.removeItemFrames();
                }
            }
        }
    }
}
