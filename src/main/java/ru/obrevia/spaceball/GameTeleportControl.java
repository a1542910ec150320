/*
 * Keeps each player's GameData flags (banned, muted, hidden, playing, ghost, disconnected, voted,
 * spectating), inventory, armour, name and helmet in step with where the player is and which game
 * mode they switch to. Each teleport is classified by source and destination block, by world
 * (spawn, arena or any other) and by the Locations zone tests. The handler then either cancels it
 * or applies the matching transitions in a fixed order, and some branches end the handler early
 * with return. Most follow-up work is deferred through the Bukkit scheduler so it runs after the
 * teleport or mode change has taken effect. All state lives in static GameData members, which
 * these handlers share with checkGameCounts.
 */
package ru.obrevia.spaceball;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;

import ru.obrevia.spaceball.utils.Locations;
import ru.obrevia.spaceball.utils.LogDebug;

public class GameTeleportControl implements Listener {

    private static LogDebug debugLog;
    /**
     * Static so the anonymous Runnables and the static context can reach it. The constructor
     * overwrites it, so the most recently built instance supplies the plugin used for scheduling
     * and for the locked flag.
     */
    private static Spaceball plugin;

    public GameTeleportControl(Spaceball plugin) {
        this.plugin = plugin;
    }

    /**
     * HIGH runs after listeners at lower priorities. While this event is being handled, the player
     * still has the old mode, so every decision below uses getNewGameMode.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onGameModeChange(PlayerGameModeChangeEvent event) {

       final Player player = event.getPlayer();

       // The first block applies only in the spawn world. Players inside Zone11Bounds are left
       // alone by this block.
       if (event.getPlayer().getWorld().equals(GameData.getSpawnWorld())) {
           if (!event.getNewGameMode().equals(GameMode.CREATIVE)) {
               if (!Locations.isPlayerInZone11Bounds(player)) {
                   // Stripping comes first so the check on the next branch sees the result. For
                   // example, an unlisted player with marked items loses them and, if
                   // isPlayerAllowed passes, gets the glass helmet in the same call.
                   if (GameData.hasMarkedItems(player) && !GameData.isListed(player)) {
                       GameData.stripMarkedItems(player);
                   }
                   if (!GameData.hasMarkedItems(player) && GameData.isPlayerAllowed(player)) {
                       GameData.giveGlassHelmet(player);
                   }
               }
           } else {
               // Switching to creative outside Zone11Bounds only strips marked items and never
               // hands out the helmet.
               if (!Locations.isPlayerInZone11Bounds(player) && GameData.hasMarkedItems(player) && !GameData.isListed(player)) {
                   GameData.stripMarkedItems(player);
               }
           }
       }

       // The second block needs the game enabled, the player's Y at or above the stage value (for
       // example, Y 70 with stage 64 passes and Y 63.9 fails), and the world name found in
       // getPlayerListText. That last test is a substring match on the text.
       if (GameData.getEnabled() && player.getLocation().getY() >= GameData.getStage() && GameData.getPlayerListText().contains(event.getPlayer().getWorld().getName().toString())) {
           // The banned flag follows the mode. Creative removes it and any other mode adds it,
           // each only when the flag is not already in that state, so a repeat switch to the same
           // kind of mode changes nothing here.
           if (event.getNewGameMode().equals(GameMode.CREATIVE)) {
               if(GameData.hasBanned(player)) {
                   GameData.removeBanned(player);
                   if (GameData.hasMarkedItems(player) && !GameData.isListed(player)) {
                       GameData.stripMarkedItems(player);
                   }
               }
           } else {
               if (!GameData.hasBanned(player)) {
                   GameData.addBanned(player);
                   // This branch uses isPlayerAllowed2, not the isPlayerAllowed used in the
                   // spawn-world block above.
                   if (!GameData.hasMarkedItems(player) && GameData.isPlayerAllowed2(player)) {
                       GameData.giveGlassHelmet(player);
                   }
               }
           }
       }
       // Runs for every mode change in any world. It also runs for changes another listener
       // cancelled, because the handler never checks isCancelled.
       GameData.updateAllTaskStates();
    }

    /**
     * HIGHEST runs after listeners at lower priorities. The handler does not check isCancelled on
     * entry, so its steps also run for teleports cancelled earlier, up to the check near the end.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerTeleport(PlayerTeleportEvent event) {

        final Player player = event.getPlayer();
        // From here on, "block" is where the player was and "toBlock" is where they are going.
        // Both are final so the deferred Runnables can use the same blocks when they run later.
        final Block block = event.getFrom().getBlock();
        final Block toBlock = event.getTo().getBlock();

        // Players named in playersInGameNames may never teleport into Zone11 or Zone2, whatever
        // the cause. Returning here skips everything below, including the chunk-refresh and
        // fall-distance tasks.
        if (GameData.playersInGameNames.contains(player.getName().toString()) && (Locations.isBlockInZone11(toBlock) || Locations.isBlockInZone2(toBlock))) {
            event.setCancelled(true);
            return;
        }

        if (toBlock.getWorld().equals(GameData.getSpawnWorld())) {
            // A zero-delay task runs on a later tick, after the teleport is applied. It is
            // scheduled before any cancel check below, so it runs even when the teleport ends up
            // cancelled; the same holds for the fall-distance tasks.
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                    Chunk chunk = GameData.getSpawnWorld().getChunkAt(toBlock.getLocation());
                    GameData.getSpawnWorld().refreshChunk(chunk.getX(),chunk.getZ());
                }
            }, 0);
        }
        // СБРАСЫВАЕМ ДИСТАНЦИЮ ПАДЕНИЯ ПОСЛЕ ТЕЛЕПОРТАЦИИ
        if (toBlock.getWorld().equals(GameData.getSpawnWorld())) {
            // The spawn world gets a much larger negative start, so the player must fall about 100
            // blocks there, rather than 3, before the counter climbs back to zero.
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                    player.setFallDistance(-100);
                }
            }, 0);
        } else {
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                    player.setFallDistance(-3);
                }
            }, 0);
        }

        // While the plugin is locked and Poverday is set, every teleport into the spawn world is
        // cancelled, with no exception for permissions.
        if ((toBlock.getWorld().equals(GameData.getSpawnWorld())
                && plugin.locked && GameData.Poverday)) {
            event.setCancelled(true);
            // This guard prevents division by zero. With roundNumber 0 the teleport is still
            // cancelled but no message is sent.
            if (GameData.roundNumber > 0) {
                // Integer arithmetic: 4 rounds with 1 blue flag gives 100 - 25 = 75, and 3 rounds
                // with 1 flag gives 100 - 33 = 67. 4 rounds with 6 flags gives -50, which the next
                // line clamps to 0.
                int percent = 100 - (GameData.blueFlags.size() * 100 / GameData.roundNumber);
                if(percent < 0) percent = 0;
                if (GameData.soundD && !GameData.Poverday) {
                    player.sendMessage(GameData.getDefaultColor() + Messenger.getPrefix() + "" + GameData.getDefaultColor() + Msg.Dp + " " + percent + "%");
                }
                if (!GameData.soundD || GameData.Poverday) {
                    player.sendMessage(GameData.getDefaultColor() + Messenger.getPrefix() + "" + GameData.getDefaultColor() + Msg.Dq + " " + percent + "%");
                }
            }
            return;
        }

        // ПРЕРЫВАЕМ ТЕЛЕПОРТАЦИЮ, ЕСЛИ ПОЗИЦИЯ ИГРОКА СОХРАНЕНА
        if (GameData.savedLocations.containsKey(player.getName())) {
            // Because this check comes after the lock block, a locked-out player gets the lock
            // message instead of a silent cancel.
            event.setCancelled(true);
            return;
        }

        // This reduces to finalPhaseActive together with either a spawn-world destination or
        // allowFly. Only ender pearl teleports are affected.
        if (GameData.finalPhaseActive && (toBlock.getWorld().equals(GameData.getSpawnWorld()) || (GameData.allowFly && !toBlock.getWorld().equals(GameData.getSpawnWorld())))) {
            if (event.getCause() == PlayerTeleportEvent.TeleportCause.ENDER_PEARL && Locations.isBlockInZone11(event.getFrom().getBlock())) {
                event.setCancelled(true);
                return;
            } else if (event.getCause() == PlayerTeleportEvent.TeleportCause.ENDER_PEARL && GameData.getLevel(event.getPlayer()) != 0) {
                // Unlike the Zone11 case above, there is no return here. The steps below still run
                // on a cancelled event, and only the isCancelled block near the end is skipped.
                event.setCancelled(true);
            }
        }

        //Проверка на телепорт в воздух
        if (Locations.isBlockInZone11(toBlock) && toBlock.getLocation().clone().add(0, -1, 0).getBlock().getType().equals(Material.AIR)) {
            if (!GameData.teleportPermits.containsKey(player.getName())) {
                event.setCancelled(true);
                return;
            } else {
                // Removing the entry makes each permit good for exactly one such teleport. The
                // same map is consumed by the area check below, so one permit covers whichever
                // check matches first.
                GameData.teleportPermits.remove(player.getName());
            }
        }

        //Проверка на телепорт в область вокруг поля
        if (toBlock.getWorld().equals(GameData.getSpawnWorld()) && !Locations.isBlockInZone11Bounds(toBlock) && toBlock.getX() > GameData.getFieldMinX() - 256 && toBlock.getX() < GameData.getFieldMaxX() + 256
                && toBlock.getY() > 0 && toBlock.getY() < 100500 && toBlock.getZ() > GameData.getFieldMinZ() - 256 && toBlock.getZ() < GameData.getFieldMaxZ() + 256) {
            if (!GameData.teleportPermits.containsKey(player.getName())) {
                event.setCancelled(true);
                return;
            } else {
                GameData.teleportPermits.remove(player.getName());
            }
        }

        // This handles arriving in the spawn world from another world, inside Zone11Bounds. It
        // applies only to players holding none of the disconnected, ghost, team, team-spectator or
        // shielded flags.
        if (!block.getWorld().equals(GameData.getSpawnWorld()) && toBlock.getWorld().equals(GameData.getSpawnWorld()) &&
                Locations.isBlockInZone11Bounds(toBlock) && !GameData.isDisconnected(player) && !GameData.isGhost(player) && !GameData.isBlueInGame(player) && !GameData.isRedInGame(player) && !GameData.isBlueSpectator(player) && !GameData.isRedSpectator(player) && !GameData.isShielded(player)) {
            GameLobby.welcomePlayer(player);
            // Spectating players are not marked as voted.
            if (!GameData.hasVoted(player) && !GameData.isSpectating(player)) {
                GameData.markVoted(player);
            }
            if (!GameData.hasHidden(player)) {
                GameData.addHidden(player);
            }
            // The inventory reset comes last, after the welcome and the flag changes.
            GameData.resetPlayerInventory(player);
        }

        // This handles arriving in the spawn world from another world, outside Zone11Bounds.
        if (!block.getWorld().equals(GameData.getSpawnWorld()) && toBlock.getWorld().equals(GameData.getSpawnWorld()) && !Locations.isBlockInZone11Bounds(toBlock)) {

            // Unless allowBuild is on, only holders of sb.moder or sb.admin, or ops, may arrive
            // here. Anyone else gets the Msg.BE/Msg.EV notice and the teleport is cancelled before
            // the muted flag is touched.
            if (!GameData.allowBuild && !player.hasPermission("sb.moder") && !player.hasPermission("sb.admin") && !player.isOp()) {
                Messenger.sendPrefixedToPlayer(player, Msg.BE + ChatColor.YELLOW + ChatColor.BOLD + GameData.getWorldName2() + GameData.getDefaultColor() + " " + Msg.EV);
                event.setCancelled(true);
                return;
            }

            // The banned flag is cleared at once, but stripping waits a tick so it acts on the
            // player after arrival.
            if (GameData.hasBanned(player)) {
                GameData.removeBanned(player);
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                    public void run() {
                        if (GameData.hasMarkedItems(player) && !GameData.isListed(player)) {
                            GameData.stripMarkedItems(player);
                        }
                    }
                }, 0);
            }

            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                    // The name is refreshed only when the muted flag is newly added. A player who
                    // is already muted keeps their current name.
                    if (!GameData.isMuted(player)) {
                        GameData.addMuted(player);
                        GameName.refreshName(player);
                    }
                }
            }, 0);
        }

        // This handles leaving the spawn world from outside Zone11Bounds for another world.
        if (block.getWorld().equals(GameData.getSpawnWorld()) && !Locations.isBlockInZone11Bounds(block) && !toBlock.getWorld().equals(GameData.getSpawnWorld())) {

            if (GameData.isMuted(player)) {
                GameData.removeMuted(player);
            }

            // The sign state is shown only to in-game players whose destination is in Zone11 but
            // not in Zone2.
            if (GameData.isInGame(player) && Locations.isBlockInZone11(toBlock) && !Locations.isBlockInZone2(toBlock)) {
                GameData.showSignState(player, true);
            }

            GameData.forgetPlayer(player);

            // Of the three destination cases, only an arena block inside both Zone2Bounds and
            // Zone3Bounds keeps both inventory and name untouched.
            if (toBlock.getWorld().equals(GameData.getArenaWorld()) && Locations.isBlockInZone2Bounds(toBlock) && !Locations.isBlockInZone3Bounds(toBlock)) {
                GameData.clearPlayerInventory(player);
            }

            if (toBlock.getWorld().equals(GameData.getArenaWorld()) && !Locations.isBlockInZone2Bounds(toBlock)) {
                GameName.refreshName(player);
                GameData.clearPlayerInventory(player);
            }

            if (!toBlock.getWorld().equals(GameData.getArenaWorld()) && !toBlock.getWorld().equals(GameData.getSpawnWorld())) {
                GameName.refreshName(player);
                GameData.clearPlayerInventory(player);
            }
        }

        // Leaving Zone2 for anywhere outside both Zone2 and Zone11 shows the sign state.
        if (Locations.isBlockInZone2(block) && !Locations.isBlockInZone2(toBlock) && !Locations.isBlockInZone11(toBlock)) {
            GameData.showSignState(player, true);
        }

        // This covers leaving Zone4 or Zone5 for a block in neither zone, for players who are
        // neither ghost nor disconnected. handlePlayerLeave is deferred one tick.
        if ((Locations.isBlockInZone4(block) || Locations.isBlockInZone5(block)) && !Locations.isBlockInZone4(toBlock) && !Locations.isBlockInZone5(toBlock) && !GameData.isGhost(player) && !GameData.isDisconnected(player)) {
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                    GameData.handlePlayerLeave(player);
                }
            }, 0);
            // Vote and spectate flags are cleared immediately, except when the destination is in
            // Zone11, which keeps both.
            if (!Locations.isBlockInZone11(toBlock)) {
                if (GameData.isSpectating(player)) {
                    GameData.removeSpectating(player);
                }
                if (GameData.hasVoted(player)) {
                    GameData.clearVote(player);
                }
            }
        }

        // There are two entry cases: Zone2 to an arena block outside Zone3Bounds, or Zone3 to any
        // world other than the arena.
        if ((Locations.isBlockInZone2(block) && toBlock.getWorld().equals(GameData.getArenaWorld()) && !Locations.isBlockInZone3Bounds(toBlock)) || (Locations.isBlockInZone3(block) && !toBlock.getWorld().equals(GameData.getArenaWorld()))) {
            if (toBlock.getWorld().equals(GameData.getArenaWorld())) {
                if (Locations.isBlockInZone2(toBlock) && !Locations.isBlockInZone3Bounds(toBlock)) {
                    GameData.clearPlayerInventory(player);
                    // This return ends the whole handler. It skips the ghost/disconnected
                    // handling, the Zone11 steps and the final updateAllTaskStates task.
                    return;
                } else if (toBlock.getWorld().equals(GameData.getArenaWorld()) && !Locations.isBlockInZone2(toBlock)) {
                    GameData.clearPlayerInventory(player);
                    GameName.refreshName(player);
                }
            }
            // Non-arena destinations outside Zone11 gain the muted flag when outside Zone11Bounds
            // in the spawn world. Any spawn-world destination also gets a name refresh.
            if (!toBlock.getWorld().equals(GameData.getArenaWorld()) && !Locations.isBlockInZone11(toBlock) && !GameData.isGhost(player) && !GameData.isDisconnected(player)) {
                if (toBlock.getWorld().equals(GameData.getSpawnWorld()) && !Locations.isBlockInZone11Bounds(toBlock)) {
                    if (!GameData.isMuted(player)) {
                        GameData.addMuted(player);
                    }
                }
                if (toBlock.getWorld().equals(GameData.getSpawnWorld())) {
                    GameName.refreshName(player);
                }
            }
        }

        // && binds tighter than ||, so four cases match. A ghost leaving Zone4Bounds in the arena,
        // a disconnected player leaving Zone5Bounds in the arena, or either of them going to any
        // non-arena world.
        if (GameData.isGhost(player) && toBlock.getWorld().equals(GameData.getArenaWorld()) && !Locations.isBlockInZone4Bounds(toBlock) || (GameData.isDisconnected(player) && toBlock.getWorld().equals(GameData.getArenaWorld()) && !Locations.isBlockInZone5Bounds(toBlock)) || (GameData.isGhost(player) && !toBlock.getWorld().equals(GameData.getArenaWorld())) || (GameData.isDisconnected(player) && !toBlock.getWorld().equals(GameData.getArenaWorld()))) {
            if (GameData.isGhost(player)) {
                // Removing the flag is deferred and followed by the sign timer update. The player
                // then gets a personal notice, and everyone else in the world gets an announcement
                // with the current player count.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                    public void run() {
                        GameData.removeGhost(player);
                        GameLobby.updateSignTimer();
                        Messenger.sendPrefixedToPlayer(player, Msg.xR + " " + ChatColor.BLUE + ChatColor.BOLD + Msg.xS + GameData.getDefaultColor() + Msg.xT);
                        Messenger.sendToOthersInWorld(player, "" + ChatColor.BLUE + ChatColor.BOLD + player.getName().toString() + GameData.getDefaultColor() + " " + Msg.yk + " " + Msg.ym + GameData.getDefaultColor() + " / " + GameData.getPlayerCountMessage());
                    }
                }, 0);
            }
            if (GameData.isDisconnected(player)) {
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                    public void run() {
                        GameData.removeDisconnected(player);
                        GameLobby.updateSignTimer();
                        Messenger.sendPrefixedToPlayer(player, GameData.getDefaultColor() + Msg.xR + " " + ChatColor.RED + ChatColor.BOLD + Msg.xS + GameData.getDefaultColor() + Msg.xT);
                        Messenger.sendToOthersInWorld(player, "" + ChatColor.RED + ChatColor.BOLD + player.getName().toString() + GameData.getDefaultColor() + " " + Msg.ys + " " + Msg.yu + GameData.getDefaultColor() + " / " + GameData.getPlayerCountMessage());
                    }
                }, 0);
            }
            // A single deferred task applies the destination-specific cleanup. Boots, chestplate
            // and leggings are replaced with empty id-0 stacks, but the helmet slot is never
            // touched here.
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                    if (toBlock.getWorld().equals(GameData.getSpawnWorld())) {
                        player.getInventory().setBoots(new ItemStack(0));
                        player.getInventory().setChestplate(new ItemStack(0));
                        player.getInventory().setLeggings(new ItemStack(0));
                        player.updateInventory();
                        if (Locations.isBlockInZone2(toBlock)) {
                            GameName.refreshName(player);
                        }
                        GameData.clearPlayerInventory(player);
                        if (!Locations.isBlockInZone11(toBlock)) {
                            GameData.showSignState(player, true);
                        }
                    }
                    if (toBlock.getWorld().equals(GameData.getArenaWorld())) {
                        if (Locations.isBlockInZone2Bounds(toBlock) && !Locations.isBlockInZone3Bounds(toBlock)) {
                            player.getInventory().setBoots(new ItemStack(0));
                            player.getInventory().setChestplate(new ItemStack(0));
                            player.getInventory().setLeggings(new ItemStack(0));
                            player.updateInventory();
                        }
                        if (!Locations.isBlockInZone2Bounds(toBlock)) {
                            if (!Locations.isBlockInZone11(toBlock)) {
                                GameData.showSignState(player, true);
                            }
                            GameName.refreshName(player);
                            GameData.clearPlayerInventory(player);
                        }
                    }
                    // A Zone11 destination for a player on neither team makes them hidden and
                    // empties the three armour slots, whichever world it is in.
                    if (Locations.isBlockInZone11(toBlock) && !GameData.isRedInGame(player) && !GameData.isBlueInGame(player)) {
                        if (!GameData.hasHidden(player)) {
                            GameData.addHidden(player);
                        }
                        player.getInventory().setBoots(new ItemStack(0));
                        player.getInventory().setChestplate(new ItemStack(0));
                        player.getInventory().setLeggings(new ItemStack(0));
                        player.updateInventory();
                    }
                    if (toBlock.getWorld().equals(GameData.getSpawnWorld()) && !Locations.isBlockInZone11Bounds(toBlock)) {
                        if (!GameData.isMuted(player)) {
                            GameData.addMuted(player);
                        }
                        GameName.refreshName(player);
                        GameData.clearPlayerInventory(player);
                        if (!Locations.isBlockInZone11(toBlock)) {
                            GameData.showSignState(player, true);
                        }
                    }
                }
            }, 0);
        }

        // This is a move inside the spawn world from outside Zone11Bounds into it. It uses the
        // same guard flags as the cross-world arrival above but sends no welcome and sets no vote
        // mark.
        if (event.getFrom().getWorld().equals(GameData.getSpawnWorld()) && !Locations.isBlockInZone11Bounds(block) && event.getTo().getWorld().equals(GameData.getSpawnWorld()) && Locations.isBlockInZone11Bounds(toBlock) &&
                !GameData.isDisconnected(player) && !GameData.isGhost(player) && !GameData.isBlueInGame(player) && !GameData.isRedInGame(player) && !GameData.isBlueSpectator(player) && !GameData.isRedSpectator(player) && !GameData.isShielded(player)) {

            if (GameData.isMuted(player)) {
                GameData.removeMuted(player);
            }
            if (!GameData.hasHidden(player)) {
                GameData.addHidden(player);
            }
            GameData.resetPlayerInventory(player);
        }

        // This is a move inside the spawn world from inside Zone11Bounds to outside it. The same
        // build gate applies, this time with the Msg.EW notice.
        if (event.getFrom().getWorld().equals(GameData.getSpawnWorld()) && Locations.isBlockInZone11Bounds(block) && event.getTo().getWorld().equals(GameData.getSpawnWorld()) && !Locations.isBlockInZone11Bounds(toBlock)) {

            if (!GameData.allowBuild && !player.hasPermission("sb.moder") && !player.hasPermission("sb.admin") && !player.isOp()) {
                Messenger.sendPrefixedToPlayer(player, Msg.EW);
                event.setCancelled(true);
                return;
            }

            if (!GameData.isMuted(player)) {
                GameData.addMuted(player);
            }
            if (GameData.hasHidden(player)) {
                GameData.removeHidden(player);
            }
            if (GameData.isPlayerInGame(player)) {

                // State is restored now. The rejoin-list cleanup, message, name refresh and
                // inventory clearing wait one tick.
                GameData.restorePlayerState(player);

                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                    public void run() {
                        if (GameData.pendingRejoinNames.contains(player.getName().toString())) {
                            GameData.pendingRejoinNames.remove(player.getName().toString());
                        }
                        player.sendMessage(Messenger.getPrefix() + GameData.getDefaultColor() + player.getDisplayName() + GameData.getDefaultColor() + ", " + Msg.Dt);
                        GameName.refreshName(player);
                        GameData.clearPlayerInventory(player);
                    }
                }, 0);
            }
            if (!GameData.isPlayerInGame(player) && !Locations.isBlockInZone2(toBlock)) {
                GameData.showSignState(player, true);
            }
            // This applies the same helmet rules as onGameModeChange's spawn-world block. It reads
            // the player's game mode when the task runs, after arrival.
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                    if (!player.getGameMode().equals(GameMode.CREATIVE)) {
                        if (GameData.hasMarkedItems(player) && !GameData.isListed(player)) {
                            GameData.stripMarkedItems(player);
                        }
                        if (!GameData.hasMarkedItems(player) && GameData.isPlayerAllowed(player)) {
                            GameData.giveGlassHelmet(player);
                        }
                    } else {
                        if (GameData.hasMarkedItems(player) && !GameData.isListed(player)) {
                            GameData.stripMarkedItems(player);
                        }
                    }
                }
            }, 0);
        }

        // This handles leaving Zone11 for any world other than the spawn world.
        if (Locations.isBlockInZone11(block) && !toBlock.getWorld().equals(GameData.getSpawnWorld())) {

            if (GameData.hasHidden(player)) {
                GameData.removeHidden(player);
            }

            // While the game is paused, in-game players are not restored.
            if (GameData.isPlayerInGame(player) && !GameData.isPaused()) {
                GameData.restorePlayerState(player);
                if (!Locations.isBlockInZone2(toBlock)) {
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                        public void run() {
                            if (GameData.pendingRejoinNames.contains(player.getName().toString())) {
                                GameData.pendingRejoinNames.remove(player.getName().toString());
                            }
                            player.sendMessage(Messenger.getPrefix() + GameData.getDefaultColor() + player.getDisplayName() + GameData.getDefaultColor() + ", " + Msg.Dt);
                            GameData.showSignState(player, true);
                            GameName.refreshName(player);
                            GameData.clearPlayerInventory(player);
                        }
                    }, 0);
                }
            }
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                    // This is evaluated when the task runs, not at teleport time. It comes down to
                    // "not in game, or not paused".
                    if ((!GameData.isPlayerInGame(player)) || (GameData.isPlayerInGame(player) && !GameData.isPaused())) {
                        if ((toBlock.getWorld().equals(GameData.getSpawnWorld()) && !Locations.isBlockInZone11Bounds(toBlock)) || (toBlock.getWorld().equals(GameData.getArenaWorld()) && Locations.isBlockInZone2Bounds(toBlock))) {
                            // A zero-delay task scheduled from inside a task runs on a further
                            // tick. As a result, every name refresh in this block happens after
                            // the inventory clearing on the same pass.
                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                public void run() {
                                    GameName.refreshName(player);
                                }
                            }, 0);
                        }
                        // The inventory is cleared for an arena destination outside Zone3Bounds,
                        // for any third world, or for a spawn-world destination outside
                        // Zone11Bounds.
                        if ((toBlock.getWorld().equals(GameData.getSpawnWorld()) && !Locations.isBlockInZone11Bounds(toBlock)) || (toBlock.getWorld().equals(GameData.getArenaWorld()) && !Locations.isBlockInZone3Bounds(toBlock)) || (!toBlock.getWorld().equals(GameData.getArenaWorld()) && !toBlock.getWorld().equals(GameData.getSpawnWorld()))) {
                            GameData.clearPlayerInventory(player);
                        }
                        if (!toBlock.getWorld().equals(GameData.getSpawnWorld()) && !toBlock.getWorld().equals(GameData.getArenaWorld())) {
                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                public void run() {
                                    GameName.refreshName(player);
                                }
                            }, 0);
                        }
                        if (toBlock.getWorld().equals(GameData.getArenaWorld()) && !Locations.isBlockInZone2Bounds(toBlock)) {
                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                public void run() {
                                    GameName.refreshName(player);
                                }
                            }, 0);
                        }
                    }
                }
            }, 0);
        }

        // This restores the game mode stored on entering Zone3 and drops the stored entry first.
        // setGameMode fires PlayerGameModeChangeEvent, so onGameModeChange runs synchronously from
        // this call.
        if (Locations.isBlockInZone2(block) && !Locations.isBlockInZone3(block) && !Locations.isBlockInZone2(toBlock) && !Locations.isBlockInZone11(toBlock) && GameData.hasGameMode(player)) {
            GameMode gm = GameData.getGameMode(player);
            GameData.removeGameMode(player);
            player.setGameMode(gm);
        }

        // Only teleports still not cancelled reach this block, which leaves out the non-returning
        // ender pearl cancel above.
        if (!event.isCancelled()) {
            // Both flags are read at teleport time. In-game or hidden players skip the two-tick
            // task and the helmet/strip tasks, but not the final task-state update.
            if (!GameData.isPlayerInGame(player) && !GameData.hasHidden(player)) {
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                    public void run() {
                        // Entering Zone3 is handled once per playing session: the block is skipped
                        // when the playing flag is already set.
                        if (Locations.isBlockInZone3(toBlock) && !GameData.playersInGameNames.contains(player.getName().toString())) {
                            if (!GameData.isPlaying(player)) {
                                GameData.addPlaying(player);
                                if (!GameData.hasGameMode(player)) {
                                    // A mode is stored only if none is stored yet. The first one
                                    // saved survives until leaving Zone2 restores and removes it.
                                    GameData.setGameMode(player, player.getGameMode());
                                }
                                if (GameData.hasMarkedItems(player) && !GameData.isListed(player)) {
                                    GameData.stripMarkedItems(player);
                                }
                                GameLobby.welcomePlayer(player);

                                GameData.resetPlayerInventory(player);

                                // This runs 22 ticks after its parent, which itself ran 2 ticks
                                // after the teleport. By then the destination zone decides between
                                // the blue Msg.DB notice with markVoted and the red Msg.DC notice
                                // with addSpectating.
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                    public void run() {
                                        if (Locations.isBlockInZone4(toBlock) && !GameData.hasVoted(player)) {
                                            Messenger.sendPrefixedToPlayer(player, Msg.DA + " " + ChatColor.BLUE + ChatColor.BOLD + Msg.DB + GameData.getDefaultColor() + " " + Msg.DD);
                                            GameData.markVoted(player);
                                        }
                                        if (Locations.isBlockInZone5(toBlock) && !GameData.isSpectating(player)) {
                                            Messenger.sendPrefixedToPlayer(player, Msg.DA + " " + ChatColor.RED + ChatColor.BOLD + Msg.DC + GameData.getDefaultColor() + " " + Msg.DD);
                                            GameData.addSpectating(player);
                                        }
                                    }
                                }, 22);
                            }
                        } else {
                            // The hidden flag is checked again because it may have changed in the
                            // two ticks since the teleport.
                            if (!Locations.isBlockInZone11(toBlock) && !Locations.isBlockInZone3(toBlock) && GameData.isPlaying(player) && !GameData.hasHidden(player)) {
                                GameData.removePlaying(player);
                                GameData.clearPlayerInventory(player);
                            }
                        }

                        if (GameData.savedLocations.containsKey(player.getName())) {
                            // This return ends only this Runnable. Players with a saved location
                            // keep their banned flag as it is.
                            return;
                        }

                        if (Locations.isBlockInZone11(toBlock)) {
                            if (!GameData.hasBanned(player)) {
                                // Adding the banned flag waits five more ticks, about seven after
                                // the teleport. The helmet follows one tick after that.
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                    public void run() {
                                        GameData.addBanned(player);
                                        GameData.updateBorderWorldState();
                                        // Msg.zU is appended only for players who fail
                                        // isPlayerAllowed2 and hold no marked items.
                                        String str = ", " + Msg.zT;
                                        if (!GameData.isPlayerAllowed2(player) && !GameData.hasMarkedItems(player)) {
                                            str += " " + Msg.zU;
                                        }
                                        Messenger.sendChatTell(player, player.getDisplayName() + GameData.getDefaultColor() + str);
                                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                            public void run() {
                                                // Here the helmet depends only on having no marked
                                                // items, not on isPlayerAllowed2.
                                                if (!GameData.hasMarkedItems(player)) {
                                                    GameData.giveGlassHelmet(player);
                                                }
                                            }
                                        }, 0);
                                    }
                                }, 5);
                            }
                        } else {
                            // Any destination outside Zone11 clears the banned flag, updates the
                            // border state and strips marked items on the next tick.
                            if (GameData.hasBanned(player)) {
                                GameData.removeBanned(player);
                                GameData.updateBorderWorldState();
                                Messenger.sendPrefixedToPlayer(player, player.getDisplayName() + GameData.getDefaultColor() + ", " + Msg.zV);
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                    public void run() {
                                        if (GameData.hasMarkedItems(player) && !GameData.isListed(player)) {
                                            GameData.stripMarkedItems(player);
                                        }
                                    }
                                }, 0);
                            }
                        }
                    }
                }, 2);
                // For spawn-world destinations, the helmet is given two ticks later to anyone
                // without marked items, with no permission check.
                if (toBlock.getWorld().equals(GameData.getSpawnWorld())) {
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                        public void run() {
                            if (!GameData.hasMarkedItems(player)) {
                                GameData.giveGlassHelmet(player);
                            }
                        }
                    }, 2);
                } else {
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                        public void run() {
                            if (GameData.hasMarkedItems(player) && !GameData.isListed(player)) {
                                GameData.stripMarkedItems(player);
                            }
                            // Elsewhere, the helmet goes only to banned, unlisted players who pass
                            // isPlayerAllowed2. This check comes after stripping, so it sees the
                            // stripped inventory.
                            if (GameData.isPlayerAllowed2(player) && GameData.hasBanned(player) && !GameData.isListed(player)) {
                                GameData.giveGlassHelmet(player);
                            }
                        }
                    }, 0);
                }
            }
            // Runs for every uncancelled teleport, including those of in-game and hidden players.
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                    GameData.updateAllTaskStates();
                }
            }, 0);
        }
    }

    /**
     * Static, so it can be called without a listener instance. Each count is read fresh on every
     * use.
     */
    public static void checkGameCounts() {
        int ingame = GameData.inGameRedCount() + GameData.inGameBlueCount();
        // A round check is scheduled when the game is not paused and at least one team has no
        // in-game players. For example, red 2 and blue 0 qualifies, red 0 and blue 0 qualifies,
        // and red 1 and blue 1 does not.
        if (!GameData.isPaused() && (GameData.inGameRedCount() >= 1 && GameData.inGameBlueCount() == 0
                || GameData.inGameBlueCount() >= 1 && GameData.inGameRedCount() == 0
                || GameData.inGameRedCount() + GameData.inGameBlueCount() == 0)) {
            GameCCount.scheduleRoundCheck();
        }
    }
}
