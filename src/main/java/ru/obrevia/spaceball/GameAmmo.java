/*
 * Handles right-clicks in the spawn world: selling ammo from fixed stone buttons and throwing the
 * plugin's own snowball, ender pearl and fireball items. A click on a configured button pair
 * passes through several checks in order: the forced flag, a per-player buyer map, team
 * membership, an inventory cap and the player's total score. If all pass, GameWeapon grants the
 * items and GameScores deducts the price. Any other right-click passes zone, rank and tagged-item
 * checks, then the handler cancels the vanilla action, spawns its own projectile, tags it with
 * metadata, schedules its removal and takes one item from the hand. All shared state sits in
 * static GameData collections keyed by player name, and scheduled tasks here clear the cooldown
 * sets.
 */
package ru.obrevia.spaceball;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

import ru.obrevia.spaceball.utils.Locations;
import ru.obrevia.spaceball.utils.LogDebug;
import ru.obrevia.spaceball.utils.Ranks;

public class GameAmmo implements Listener {

    /**
     * Owning plugin, passed to GameWeapon and GameWeaponClear, used as owner of the projectile
     * metadata values and as owner of every delayed task scheduled below.
     */
    private Spaceball plugin;
    private LogDebug logger;
    
    /**
     * Only stores the plugin; the listener is not registered here.
     */
    public GameAmmo(Spaceball plugin) {
		this.plugin = plugin;
	}
    // Formats the player's current balance as a chat suffix; the price argument is not used
    private String describeAmmo(Player player, int price) {
        // Every GameData map read below is keyed by the player's name string.
        String key = player.getName().toString();
        // Adds up the four saved counts for the player, and a missing key adds 0; e.g. 3 assists
        // and 5 scores with no other entries give 8.
        int sb = 0;
        if (GameData.savedAssistCounts.containsKey(key)) sb += GameData.savedAssistCounts.get(key);
        if (GameData.savedScoreCounts.containsKey(key)) sb += GameData.savedScoreCounts.get(key);
        if (GameData.savedBlueDeaths.containsKey(key)) sb += GameData.savedBlueDeaths.get(key);
        if (GameData.savedBonusCounts.containsKey(key)) sb += GameData.savedBonusCounts.get(key);
        // The sum is an int with a literal ".00" appended, so 8 becomes "(8.00$)", with the bold
        // prefix before the number and the player prefix before the dollar sign.
        return GameData.getDefaultColor() + " ("
                + GameData.getPlayerBoldPrefix(player)
                + sb + ".00" + GameData.getPlayerPrefix(player) + "$"
                + GameData.getDefaultColor() + ")";
    }

    /**
     * Picks at most one denial message, tested in order: in the red game and not a spectator gives
     * the wrong-team notice; either spectator flag or shielded gives cannot-buy-now; on neither
     * team and no spectator flag gives the no-team notice; anything else sends nothing. It is
     * called when a blue-side button's team check fails.
     */
    private void notifyRedDenied(Player player) {
        if (GameData.isRedInGame(player) && !GameData.isBlueSpectator(player) && !GameData.isRedSpectator(player)) {
            Messenger.sendChatWithSound(player, GameData.getPlayerBoldPrefix(player) + Msg.wrongTeamButton + GameData.getDefaultColor() + "!", Sound.FALL_SMALL);
        } else if (GameData.isBlueSpectator(player) || GameData.isRedSpectator(player) || GameData.isShielded(player)) {
            Messenger.sendChatWithSound(player, GameData.getPlayerBoldPrefix(player) + Msg.cannotBuyNow + GameData.getDefaultColor() + "!", Sound.FALL_SMALL);
        } else if (!GameData.isBlueInGame(player) && !GameData.isRedInGame(player) && !GameData.isBlueSpectator(player) && !GameData.isRedSpectator(player)) {
            Messenger.sendChatTell(player, Msg.noTeam + GameData.getDefaultColor() + "!");
        }
    }

    /**
     * Same three-way choice as notifyRedDenied, with the first test made on blue-game membership;
     * called when a red-side button's team check fails.
     */
    private void notifyBlueDenied(Player player) {
        if (GameData.isBlueInGame(player) && !GameData.isBlueSpectator(player) && !GameData.isRedSpectator(player)) {
            Messenger.sendChatWithSound(player, GameData.getPlayerBoldPrefix(player) + Msg.wrongTeamButton + GameData.getDefaultColor() + "!", Sound.FALL_SMALL);
        } else if (GameData.isBlueSpectator(player) || GameData.isRedSpectator(player) || GameData.isShielded(player)) {
            Messenger.sendChatWithSound(player, GameData.getPlayerBoldPrefix(player) + Msg.cannotBuyNow + GameData.getDefaultColor() + "!", Sound.FALL_SMALL);
        } else if (!GameData.isBlueInGame(player) && !GameData.isRedInGame(player) && !GameData.isBlueSpectator(player) && !GameData.isRedSpectator(player)) {
            Messenger.sendChatTell(player, Msg.noTeam + GameData.getDefaultColor() + "!");
        }
    }

    /**
     * Runs at HIGHEST priority, so the cancellation state it sets is the one left for MONITOR
     * listeners and for the vanilla block or item use.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    private void onPlayerInteract(final PlayerInteractEvent event) {
        Player player = event.getPlayer();
        World world = player.getWorld();
        // The purchase buttons exist only in the spawn world; other worlds go straight to the
        // throw logic after the try.
        if (world.equals(GameData.getSpawnWorld())) {
            PlayerInventory inventory = player.getInventory();
            // For RIGHT_CLICK_BLOCK the clicked block is present, so the getType calls below can
            // use it directly.
            if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                Block clicked = event.getClickedBlock();
                // Wall signs inside zone 6 or zone 7 are not usable at all; the click is cancelled
                // and nothing else runs.
                if (clicked.getType() == Material.WALL_SIGN && (Locations.isBlockInZone6(clicked) || Locations.isBlockInZone7(clicked))) {
                    event.setCancelled(true);
                    return;
                }
                // && binds tighter than ||, so each half is a full test of stone-button type plus
                // exact block X, Y and Z against one of the two snowball button locations.
                if (clicked.getType() == Material.STONE_BUTTON && clicked.getLocation().getBlockX() == GameData.getSnowballButton1().getBlockX() && clicked.getLocation().getBlockY() == GameData.getSnowballButton1().getBlockY() && clicked.getLocation().getBlockZ() == GameData.getSnowballButton1().getBlockZ() || clicked.getType() == Material.STONE_BUTTON && clicked.getLocation().getBlockX() == GameData.getSnowballButton2().getBlockX() && clicked.getLocation().getBlockY() == GameData.getSnowballButton2().getBlockY() && clicked.getLocation().getBlockZ() == GameData.getSnowballButton2().getBlockZ()) {
                    // While GameData.forced is set, every shop button is cancelled without a
                    // message.
                    if (GameData.forced) {
                        event.setCancelled(true);
                        return;
                    }
                    // The player must be in neither snowballBuyers nor killStreaks. If either
                    // holds the name, this block is skipped and the click falls through to the
                    // later button tests and the throw logic.
                    if (!GameData.snowballBuyers.containsKey(player.getName()) && !GameData.killStreaks.containsKey(player.getName())) {
                        // The mark is set before the team, cap and money checks, so a denied click
                        // also leaves the player in snowballBuyers.
                        GameData.snowballBuyers.put(player.getName(), true);
                        // Kind 1 is the same number passed to GameWeapon for snowballs below.
                        new GameWeaponClear(plugin, player, 1);
                        // Only a blue-team player who is not also marked red may buy from this
                        // button pair.
                        if (this.hasTeam(player) && GameData.isBlueInGame(player) && !GameData.isRedInGame(player)) {
                            // Order of checks: inventory cap first, then price; the cap message
                            // wins even when the player also cannot pay.
                            if (this.hasFewSnowballs(player)) {
                                if (GameScores.getTotalScore(player) >= GameData.getSnowballPrice()) {
                                    // The item grant comes before the money deduction, and
                                    // updateInventory then resends the inventory so the client
                                    // shows the new items.
                                    new GameWeapon(plugin, player, inventory, null, 1, true, false);
                                    GameScores.deductMoney(null, player.getName().toString(), GameData.getSnowballPrice());
                                    player.updateInventory();
                                    Messenger.sendChatTell(player, Msg.purchased + " " + GameData.getPlayerBoldPrefix(player) + Msg.snowballName + GameData.getDefaultColor() + "!" + this.describeAmmo(player, GameData.getSnowballPrice()));
                                } else {
                                    Messenger.sendChatTell(player, GameData.getPlayerBoldPrefix(player) + Msg.notEnoughMoney + GameData.getDefaultColor() + "!");
                                }
                            } else {
                                // Sent when the player already holds the snowball cap counted by
                                // hasFewSnowballs.
                                Messenger.sendChatTell(player, GameData.getPlayerBoldPrefix(player) + Msg.ammoLimitReached + GameData.getDefaultColor() + "!");
                            }
                        } else {
                            // Cancelling the interaction stops the button from being pressed for a
                            // player who fails the team check.
                            this.notifyRedDenied(player);
                            event.setCancelled(true);
                        }
                        // Every handled purchase attempt returns here, so a shop click never
                        // reaches the throw logic after the try.
                        return;
                    }
                }
                // Pearl shop buttons for the blue team, matched by the same type-plus-coordinates
                // test against pad 1 and pad 2.
                if (clicked.getType() == Material.STONE_BUTTON && clicked.getLocation().getBlockX() == GameData.getPad1().getBlockX() && clicked.getLocation().getBlockY() == GameData.getPad1().getBlockY() && clicked.getLocation().getBlockZ() == GameData.getPad1().getBlockZ() || clicked.getType() == Material.STONE_BUTTON && clicked.getLocation().getBlockX() == GameData.getPad2().getBlockX() && clicked.getLocation().getBlockY() == GameData.getPad2().getBlockY() && clicked.getLocation().getBlockZ() == GameData.getPad2().getBlockZ()) {
                    if (GameData.forced) {
                        event.setCancelled(true);
                        return;
                    }
                    // The pearl lock uses pearlBuyers and deathStreaks; as with snowballs, the
                    // player is marked before any further check.
                    if (!GameData.pearlBuyers.containsKey(player.getName()) && !GameData.deathStreaks.containsKey(player.getName())) {
                        GameData.pearlBuyers.put(player.getName(), true);
                        // Kind 2 matches the GameWeapon call for pearls in this branch.
                        new GameWeaponClear(plugin, player, 2);
                        if (this.hasTeam(player) && GameData.isBlueInGame(player) && !GameData.isRedInGame(player)) {
                            // The pearl cap is counted by hasFewEnderPearls.
                            if (this.hasFewEnderPearls(player)) {
                                if (GameScores.getTotalScore(player) >= GameData.getPearlPrice()) {
                                    new GameWeapon(plugin, player, inventory, null, 2, true, false);
                                    GameScores.deductMoney(null, player.getName().toString(), GameData.getPearlPrice());
                                    player.updateInventory();
                                    Messenger.sendChatTell(player, Msg.purchased + " " + GameData.getPlayerBoldPrefix(player) + Msg.pearlShopName + GameData.getDefaultColor() + "!" + this.describeAmmo(player, GameData.getSnowballPrice()));
                                } else {
                                    Messenger.sendChatTell(player, GameData.getPlayerBoldPrefix(player) + Msg.notEnoughMoney + GameData.getDefaultColor() + "!");
                                }
                            } else {
                                Messenger.sendChatTell(player, GameData.getPlayerBoldPrefix(player) + Msg.ammoLimitReached + GameData.getDefaultColor() + "!");
                            }
                        } else {
                            this.notifyRedDenied(player);
                            event.setCancelled(true);
                        }
                        return;
                    }
                }
                // Fireball shop buttons for the blue team at pad 3 and pad 4.
                if (clicked.getType() == Material.STONE_BUTTON && clicked.getLocation().getBlockX() == GameData.getPad3().getBlockX() && clicked.getLocation().getBlockY() == GameData.getPad3().getBlockY() && clicked.getLocation().getBlockZ() == GameData.getPad3().getBlockZ() || clicked.getType() == Material.STONE_BUTTON && clicked.getLocation().getBlockX() == GameData.getPad4().getBlockX() && clicked.getLocation().getBlockY() == GameData.getPad4().getBlockY() && clicked.getLocation().getBlockZ() == GameData.getPad4().getBlockZ()) {
                    if (GameData.forced) {
                        event.setCancelled(true);
                        return;
                    }
                    // The fireball lock uses fireballBuyers and blueWeaponUsers.
                    if (!GameData.fireballBuyers.containsKey(player.getName()) && !GameData.blueWeaponUsers.containsKey(player.getName())) {
                        GameData.fireballBuyers.put(player.getName(), true);
                        // Kind 3 matches the GameWeapon call for fireballs in this branch.
                        new GameWeaponClear(plugin, player, 3);
                        if (this.hasTeam(player) && GameData.isBlueInGame(player) && !GameData.isRedInGame(player)) {
                            // The fireball cap is counted by hasFewFireballs.
                            if (this.hasFewFireballs(player)) {
                                if (GameScores.getTotalScore(player) >= GameData.getFireballPrice()) {
                                    new GameWeapon(plugin, player, inventory, null, 3, true, false);
                                    GameScores.deductMoney(null, player.getName().toString(), GameData.getFireballPrice());
                                    player.updateInventory();
                                    Messenger.sendChatTell(player, Msg.purchased + " " + GameData.getPlayerBoldPrefix(player) + Msg.fireballName + GameData.getDefaultColor() + "!" + this.describeAmmo(player, GameData.getSnowballPrice()));
                                } else {
                                    Messenger.sendChatTell(player, GameData.getPlayerBoldPrefix(player) + Msg.notEnoughMoney + GameData.getDefaultColor() + "!");
                                }
                            } else {
                                Messenger.sendChatTell(player, GameData.getPlayerBoldPrefix(player) + Msg.ammoLimitReached + GameData.getDefaultColor() + "!");
                            }
                        } else {
                            this.notifyRedDenied(player);
                            event.setCancelled(true);
                        }
                        return;
                    }
                }
                // Snowball buttons 3 and 4 are the red team's counterpart; the team test below is
                // inverted compared with the blue branches.
                if (clicked.getType() == Material.STONE_BUTTON && clicked.getLocation().getBlockX() == GameData.getSnowballButton3().getBlockX() && clicked.getLocation().getBlockY() == GameData.getSnowballButton3().getBlockY() && clicked.getLocation().getBlockZ() == GameData.getSnowballButton3().getBlockZ() || clicked.getType() == Material.STONE_BUTTON && clicked.getLocation().getBlockX() == GameData.getSnowballButton4().getBlockX() && clicked.getLocation().getBlockY() == GameData.getSnowballButton4().getBlockY() && clicked.getLocation().getBlockZ() == GameData.getSnowballButton4().getBlockZ()) {
                    if (GameData.forced) {
                        event.setCancelled(true);
                        return;
                    }
                    if (!GameData.snowballBuyers.containsKey(player.getName()) && !GameData.killStreaks.containsKey(player.getName())) {
                        GameData.snowballBuyers.put(player.getName(), true);
                        new GameWeaponClear(plugin, player, 1);
                        // Only a red-team player who is not also marked blue may buy here.
                        if (this.hasTeam(player) && !GameData.isBlueInGame(player) && GameData.isRedInGame(player)) {
                            if (this.hasFewSnowballs(player)) {
                                if (GameScores.getTotalScore(player) >= GameData.getSnowballPrice()) {
                                    new GameWeapon(plugin, player, inventory, null, 1, true, false);
                                    GameScores.deductMoney(null, player.getName().toString(), GameData.getSnowballPrice());
                                    player.updateInventory();
                                    Messenger.sendChatTell(player, Msg.purchased + " " + GameData.getPlayerBoldPrefix(player) + Msg.snowballName + GameData.getDefaultColor() + "!" + this.describeAmmo(player, GameData.getSnowballPrice()));
                                } else {
                                    Messenger.sendChatTell(player, GameData.getPlayerBoldPrefix(player) + Msg.notEnoughMoney + GameData.getDefaultColor() + "!");
                                }
                            } else {
                                Messenger.sendChatTell(player, GameData.getPlayerBoldPrefix(player) + Msg.ammoLimitReached + GameData.getDefaultColor() + "!");
                            }
                        } else {
                            // A failed red-side team check sends the blue-side denial message and
                            // cancels the button press.
                            this.notifyBlueDenied(player);
                            event.setCancelled(true);
                        }
                        return;
                    }
                }
                // Pearl shop buttons for the red team at pad 9 and pad 10.
                if (clicked.getType() == Material.STONE_BUTTON && clicked.getLocation().getBlockX() == GameData.getPad9().getBlockX() && clicked.getLocation().getBlockY() == GameData.getPad9().getBlockY() && clicked.getLocation().getBlockZ() == GameData.getPad9().getBlockZ() || clicked.getType() == Material.STONE_BUTTON && clicked.getLocation().getBlockX() == GameData.getPad10().getBlockX() && clicked.getLocation().getBlockY() == GameData.getPad10().getBlockY() && clicked.getLocation().getBlockZ() == GameData.getPad10().getBlockZ()) {
                    if (GameData.forced) {
                        event.setCancelled(true);
                        return;
                    }
                    if (!GameData.pearlBuyers.containsKey(player.getName()) && !GameData.deathStreaks.containsKey(player.getName())) {
                        GameData.pearlBuyers.put(player.getName(), true);
                        new GameWeaponClear(plugin, player, 2);
                        // Same red-only team test as the red snowball buttons.
                        if (this.hasTeam(player) && !GameData.isBlueInGame(player) && GameData.isRedInGame(player)) {
                            if (this.hasFewEnderPearls(player)) {
                                if (GameScores.getTotalScore(player) >= GameData.getPearlPrice()) {
                                    new GameWeapon(plugin, player, inventory, null, 2, true, false);
                                    GameScores.deductMoney(null, player.getName().toString(), GameData.getPearlPrice());
                                    player.updateInventory();
                                    Messenger.sendChatTell(player, Msg.purchased + " " + GameData.getPlayerBoldPrefix(player) + Msg.pearlShopName + GameData.getDefaultColor() + "!" + this.describeAmmo(player, GameData.getSnowballPrice()));
                                } else {
                                    Messenger.sendChatTell(player, GameData.getPlayerBoldPrefix(player) + Msg.notEnoughMoney + GameData.getDefaultColor() + "!");
                                }
                            } else {
                                Messenger.sendChatTell(player, GameData.getPlayerBoldPrefix(player) + Msg.ammoLimitReached + GameData.getDefaultColor() + "!");
                            }
                        } else {
                            this.notifyBlueDenied(player);
                            event.setCancelled(true);
                        }
                        return;
                    }
                }
                // Fireball shop buttons for the red team at pad 11 and pad 12.
                if (clicked.getType() == Material.STONE_BUTTON && clicked.getLocation().getBlockX() == GameData.getPad11().getBlockX() && clicked.getLocation().getBlockY() == GameData.getPad11().getBlockY() && clicked.getLocation().getBlockZ() == GameData.getPad11().getBlockZ() || clicked.getType() == Material.STONE_BUTTON && clicked.getLocation().getBlockX() == GameData.getPad12().getBlockX() && clicked.getLocation().getBlockY() == GameData.getPad12().getBlockY() && clicked.getLocation().getBlockZ() == GameData.getPad12().getBlockZ()) {
                    if (GameData.forced) {
                        event.setCancelled(true);
                        return;
                    }
                    if (!GameData.fireballBuyers.containsKey(player.getName()) && !GameData.blueWeaponUsers.containsKey(player.getName())) {
                        GameData.fireballBuyers.put(player.getName(), true);
                        new GameWeaponClear(plugin, player, 3);
                        // Same red-only team test as the other red buttons.
                        if (this.hasTeam(player) && !GameData.isBlueInGame(player) && GameData.isRedInGame(player)) {
                            if (this.hasFewFireballs(player)) {
                                if (GameScores.getTotalScore(player) >= GameData.getFireballPrice()) {
                                    new GameWeapon(plugin, player, inventory, null, 3, true, false);
                                    GameScores.deductMoney(null, player.getName().toString(), GameData.getFireballPrice());
                                    player.updateInventory();
                                    Messenger.sendChatTell(player, Msg.purchased + " " + GameData.getPlayerBoldPrefix(player) + Msg.fireballName + GameData.getDefaultColor() + "!" + this.describeAmmo(player, GameData.getSnowballPrice()));
                                } else {
                                    Messenger.sendChatTell(player, GameData.getPlayerBoldPrefix(player) + Msg.notEnoughMoney + GameData.getDefaultColor() + "!");
                                }
                            } else {
                                Messenger.sendChatTell(player, GameData.getPlayerBoldPrefix(player) + Msg.ammoLimitReached + GameData.getDefaultColor() + "!");
                            }
                        } else {
                            this.notifyBlueDenied(player);
                            event.setCancelled(true);
                        }
                        return;
                    }
                }
            }
        }
		// Everything from here runs inside one try. For an empty hand getItem() returns null, so
		// the item checks throw and the handler ends in the catch with whatever cancellation was
		// already set.
		try {
	          final Player onlinePlayer = player;
	          Action action = event.getAction();
	          // The zone tests use the block at the player's feet, not the clicked block.
	          Block block = onlinePlayer.getLocation().getBlock();
	          // Only right-clicks, in the air or on a block, can throw or trigger the rank and
	          // zone checks.
	          if ((action == Action.RIGHT_CLICK_AIR) || (action == Action.RIGHT_CLICK_BLOCK)) {
	            if (world.equals(GameData.getSpawnWorld())) {
	              // Inclusive box test against the configured zone bounds. Inside it, using a
	              // potion is cancelled, and the flow continues to the checks after this block.
	              if ((block.getX() >= GameData.getZoneMinX()) &&
	                (block.getX() <= GameData.getZoneMaxX()) &&
	                (block.getY() >= GameData.getZoneMinY()) &&
	                (block.getY() <= GameData.getZoneMaxY()) &&
	                (block.getZ() >= GameData.getZoneMinZ()) &&
	                (block.getZ() <= GameData.getZoneMaxZ())) {
	                if (event.getItem().getType() == Material.POTION) {
	                  event.setCancelled(true);
	                }
	              }
	              else if ((!GameData.isPlayerAllowed(onlinePlayer)) && (!GameData.rankNoticeCooldown.contains(onlinePlayer.getName()))) {
	            	  GameData.rankNoticeCooldown.add(onlinePlayer.getName());
	                // The cooldown entry is removed after GameData.tickInterval ticks, which
	                // re-enables the notice.
	                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	                  public void run() {
	                	  GameData.rankNoticeCooldown.remove(onlinePlayer.getName());
	                  }
	                }, GameData.tickInterval);

	                Messenger.sendPrefixedToPlayer(onlinePlayer, onlinePlayer.getDisplayName() + GameData.getDefaultColor() 
	                  + ", " + Msg.rankRequiredPrefix + Ranks.formatRankByLevel(GameData.blueRankId) + GameData.getDefaultColor() + Msg.rankRequiredSuffix);

	                event.setCancelled(true);
	                return;
	              }
	            }

	            // The second operand's world test is always false when the first holds, so this
	            // reduces to: outside the spawn world, return unless allowFly is set. With
	            // allowFly off, no throw is handled in other worlds.
	            if ((!world.equals(GameData.getSpawnWorld())) && ((world.equals(GameData.getSpawnWorld())) || (!GameData.allowFly))) {
	            	return;
	            }

	            if (world.equals(GameData.getSpawnWorld())) {
	              // Box around the teamTwo location, ±9 blocks in X and Z and from its Y up to
	              // 200. E.g. teamTwo at (100, 64, -20) covers X 91..109, Y 64..200 and Z
	              // -29..-11.
	              if ((block.getX() >= GameData.teamTwo().getBlockX() - 9) &&
	                (block.getX() <= GameData.teamTwo().getBlockX() + 9) &&
	                (block.getY() >= GameData.teamTwo().getBlockY()) &&
	                (block.getY() <= 200) &&
	                (block.getZ() >= GameData.teamTwo().getBlockZ() - 9) &&
	                (block.getZ() <= GameData.teamTwo().getBlockZ() + 9)) {
	                // Every right-click in that box is cancelled. Only the three projectile items
	                // get the message and an early return; other items continue, still cancelled.
	                event.setCancelled(true);
	                if ((event.getItem().getType() == Material.SNOW_BALL) || (event.getItem().getType() == Material.ENDER_PEARL) || (event.getItem().getType() == Material.FIREBALL)) {
	                	Messenger.sendChatWithSound(onlinePlayer, Msg.throwingForbidden, Sound.FALL_SMALL);
	                  return;
	                }
	              }
	              // Outside zone 11, a player that isPlayerAllowed rejects is always cancelled,
	              // and the rank notice is sent only when not on cooldown. Inside zone 11, the
	              // forced flag cancels instead.
	              if (!Locations.isPlayerInZone11Bounds(onlinePlayer)) {
	                if (!GameData.isPlayerAllowed(onlinePlayer)) {
	                  if (!GameData.rankNoticeCooldown.contains(onlinePlayer.getName())) {
	                	  GameData.rankNoticeCooldown.add(onlinePlayer.getName());
	                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	                      public void run() {
	                    	  GameData.rankNoticeCooldown.remove(onlinePlayer.getName());
	                      }
	                    }, GameData.tickInterval);
	                    Messenger.sendPrefixedToPlayer(onlinePlayer, onlinePlayer.getDisplayName() + GameData.getDefaultColor() 
	                      + ", " + Msg.rankRequiredPrefix + Ranks.formatRankByLevel(GameData.blueRankId) + GameData.getDefaultColor() + Msg.rankRequiredSuffix);
	                    event.setCancelled(true);
	                    return;
	                  }
	                  event.setCancelled(true);
	                  return;
	                }
	              } else if (GameData.forced) {
	                event.setCancelled(true);
	                return;
	              }
	            }

	            // Snowballs are handled only when the held item's display name appears in
	            // getTeamOne and its lore passes hasTeamOneMember; other snowballs keep the
	            // vanilla throw.
	            if (event.getItem().getType() == Material.SNOW_BALL)
	            {
	              ItemMeta im = onlinePlayer.getItemInHand().getItemMeta();
	              if ((GameData.getTeamOne().contains(im.getDisplayName().toString())) && (GameData.hasTeamOneMember(im.getLore()))) {
	                // Cancelling the vanilla throw prevents a second snowball, because the plugin
	                // spawns its own projectile below.
	                event.setCancelled(true);
	                // Throwing is allowed when zone throws are enabled or the player is outside
	                // zone 11. Zone 2 forbids it in either case, and the throw then returns with
	                // the message.
	                if ((GameData.isZoneThrowAllowed()) || (!Locations.isPlayerInZone11(onlinePlayer))) {
	                  if (Locations.isPlayerInZone2(onlinePlayer)) {
	                	  Messenger.sendChatWithSound(onlinePlayer, Msg.throwingForbidden, Sound.FALL_SMALL);
	                    event.setCancelled(true);
	                    return;
	                  }
	                  // The snowball is spawned at eye level rather than launched, so shooter and
	                  // velocity are set by hand below.
	                  Snowball snowball = (Snowball)world.spawn(onlinePlayer.getEyeLocation(), 
	                    Snowball.class);
	                  // Recoil pushes the player back along the look direction at half strength,
	                  // at most once per 15 ticks. Looking along +X, (1,0,0) becomes a velocity of
	                  // (-0.5,0,0), which replaces the current velocity rather than adding to it.
	                  if (!GameData.recoilCooldown.contains(onlinePlayer.getName())) {
	                    GameData.recoilCooldown.add(onlinePlayer.getName());
	                    Vector shoot = onlinePlayer.getEyeLocation().getDirection();
	                    shoot.multiply(-0.5D);
	                    onlinePlayer.setVelocity(shoot);
	                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	                      public void run() {
	                    	  GameData.recoilCooldown.remove(onlinePlayer.getName());
	                      }
	                    }, 15L);
	                  }
	                  // Plugin-owned metadata on the entity lets other code that reads the
	                  // DisplayName and Lore keys recognize this projectile.
	                  snowball.setMetadata(
	                    "DisplayName", 
	                    new FixedMetadataValue(plugin, Msg.snowballName));

	                  snowball.setMetadata(
	                    "Lore", 
	                    new FixedMetadataValue(plugin, Msg.snowballLore));

	                  // A final copy is needed for the anonymous Runnable. In the spawn world the
	                  // snowball is removed after 80 ticks, four seconds at the normal 20 ticks
	                  // per second, whether or not it has hit anything.
	                  final Snowball snowballRef = snowball;
	                  if (world.equals(GameData.getSpawnWorld())) {
	                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	                      public void run() {
	                        snowballRef.remove();
	                      }
	                    }, 80L);
	                  }
	                  // Setting the shooter attributes hits to the throwing player.
	                  snowball.setShooter(onlinePlayer);
	                  // Spawn world throws use four times the unit look vector and other worlds
	                  // use twice it, so launch speed is 4 or 2 blocks per tick.
	                  if (world.equals(GameData.getSpawnWorld())) {
	                    snowball.setVelocity(onlinePlayer.getLocation().getDirection().multiply(4));
	                  }

	                  if (!world.equals(GameData.getSpawnWorld())) {
	                    snowball.setVelocity(onlinePlayer.getLocation().getDirection().multiply(2));
	                  }

	                  // Outside creative mode one item is taken from the held stack and written
	                  // back with setItemInHand.
	                  ItemStack inHand = onlinePlayer.getItemInHand();
	                  if (onlinePlayer.getGameMode() != GameMode.CREATIVE) {
	                    if (inHand.getAmount() >= 1) {
	                      inHand.setAmount(inHand.getAmount() - 1);
	                      onlinePlayer.setItemInHand(inHand);
	                    }

	                    // Any count below a full stack clears the player's fullSnowballStacks
	                    // entry; e.g. 64 thrown once leaves 63 and removes the name.
	                    if (inHand.getAmount() < 64) {
	                    	GameData.fullSnowballStacks.remove(onlinePlayer.getName());
	                    }
	                  }
	                }
	              }
	            }

	            // Pearls need the same team-one name and lore tags as snowballs, and follow the
	            // same zone 11 and zone 2 rules.
	            if (event.getItem().getType() == Material.ENDER_PEARL) {
	              ItemMeta im = onlinePlayer.getItemInHand().getItemMeta();
	              if ((GameData.getTeamOne().contains(im.getDisplayName().toString())) && (GameData.hasTeamOneMember(im.getLore()))) {
	                event.setCancelled(true);
	                if ((GameData.isZoneThrowAllowed()) || (!Locations.isPlayerInZone11(onlinePlayer))) {
	                  if (Locations.isPlayerInZone2(onlinePlayer)) {
	                	  Messenger.sendChatWithSound(onlinePlayer, Msg.throwingForbidden, Sound.FALL_SMALL);
	                    event.setCancelled(true);
	                    return;
	                  }
	                  // Unlike the snowball, the pearl is created with launchProjectile and gives
	                  // no recoil.
	                  EnderPearl enderpearl = (EnderPearl)onlinePlayer.launchProjectile(
	                    EnderPearl.class);
	                  enderpearl.setMetadata(
	                    "DisplayName", 
	                    new FixedMetadataValue(plugin, Msg.pearlName));

	                  // Stores the thrower's name as metadata alongside the shooter set below.
	                  enderpearl.setMetadata(
	                    "Shooter", 
	                    new FixedMetadataValue(plugin, onlinePlayer.getName().toString()));

	                  // The per-player level starts at 0 if unset and rises by one for each pearl
	                  // thrown, so the first throw leaves it at 1.
	                  if (!GameData.hasLevel(onlinePlayer)) {
	                	  GameData.setLevel(onlinePlayer, 0);
	                  }
	                  GameData.setLevel(onlinePlayer, GameData.getLevel(onlinePlayer) + 1);

	                  final EnderPearl enderpearlRef = enderpearl;
	                  // As with snowballs, spawn world pearls are removed after 80 ticks.
	                  if (world.equals(GameData.getSpawnWorld())) {
	                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	                      public void run() {
	                        enderpearlRef.remove();
	                      }
	                    }, 80L);
	                  }
	                  enderpearl.setShooter(onlinePlayer);
	                  // Same speed rule as snowballs: 4 times the unit look vector in the spawn
	                  // world, 2 times elsewhere.
	                  if (world.equals(GameData.getSpawnWorld())) {
	                	  enderpearl.setVelocity(onlinePlayer.getLocation().getDirection().multiply(4));
	                  }

	                  if (!world.equals(GameData.getSpawnWorld())) {
	                	  enderpearl.setVelocity(onlinePlayer.getLocation().getDirection().multiply(2));
	                  }
	                  // Plays the bow-fire effect half a block off the eye position on each axis.
	                  world.playEffect(onlinePlayer.getEyeLocation().add(0.5D, 0.5D, 0.5D), Effect.BOW_FIRE, 0);

	                  // Same consumption as snowballs; dropping below 64 clears the
	                  // fullPearlStacks entry.
	                  ItemStack inHand = onlinePlayer.getItemInHand();
	                  if (onlinePlayer.getGameMode() != GameMode.CREATIVE) {
	                    if (inHand.getAmount() >= 1) {
	                      inHand.setAmount(inHand.getAmount() - 1);
	                      onlinePlayer.setItemInHand(inHand);
	                    }

	                    if (inHand.getAmount() < 64) {
	                    	GameData.fullPearlStacks.remove(onlinePlayer.getName());
	                    }
	                  }
	                }
	              }
	            }

	            // Fireballs need the same team-one tags. Here a zone 11 refusal returns silently,
	            // with no message, while zone 2 still sends the forbidden message.
	            if (event.getItem().getType() == Material.FIREBALL) {
	              ItemMeta im = onlinePlayer.getItemInHand().getItemMeta();
	              if ((GameData.getTeamOne().contains(im.getDisplayName().toString())) && (GameData.hasTeamOneMember(im.getLore()))) {
	                event.setCancelled(true);
	                if ((!GameData.isZoneThrowAllowed()) && (Locations.isPlayerInZone11(onlinePlayer))) {
	                  return;
	                }
	                if (Locations.isPlayerInZone2(onlinePlayer)) {
	                	Messenger.sendChatWithSound(onlinePlayer, Msg.throwingForbidden, Sound.FALL_SMALL);
	                  event.setCancelled(true);
	                  return;
	                }
	                // Spawned at eye level like the snowball, and shares recoilCooldown with it,
	                // so throwing either starts the 15-tick recoil lock for both.
	                Fireball fireball = (Fireball)world.spawn(onlinePlayer.getEyeLocation(), 
	                  Fireball.class);
	                if (!GameData.recoilCooldown.contains(onlinePlayer.getName())) {
	                	GameData.recoilCooldown.add(onlinePlayer.getName());
	                  Vector shoot = onlinePlayer.getEyeLocation().getDirection();
	                  shoot.multiply(-0.5D);
	                  onlinePlayer.setVelocity(shoot);
	                  Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	                    public void run() {
	                    	GameData.recoilCooldown.remove(onlinePlayer.getName());
	                    }
	                  }, 15L);
	                }
	                fireball.setMetadata(
	                  "DisplayName", 
	                  new FixedMetadataValue(plugin, Msg.fireballName));

	                // Spawn world fireballs are also removed after 80 ticks.
	                final Fireball fireballRef = fireball;
	                if (world.equals(GameData.getSpawnWorld())) {
	                  Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	                    public void run() {
	                      fireballRef.remove();
	                    }
	                  }, 80L);
	                }
	                // No fire and a zero explosion yield, so impacts start no fires.
	                fireball.setIsIncendiary(false);
	                fireball.setYield(0.0F);
	                fireball.setShooter(onlinePlayer);
	                // Same 4× or 2× launch speed as the other projectiles.
	                if (world.equals(GameData.getSpawnWorld())) {
	                  fireball.setVelocity(onlinePlayer.getLocation().getDirection().multiply(4));
	                }

	                if (!world.equals(GameData.getSpawnWorld())) {
	                  fireball.setVelocity(onlinePlayer.getLocation().getDirection().multiply(2));
	                }

	                // Consumption matches the other items; dropping below 64 clears the
	                // fullFireballStacks entry.
	                ItemStack inHand = onlinePlayer.getItemInHand();
	                if (onlinePlayer.getGameMode() != GameMode.CREATIVE) {
	                  if (inHand.getAmount() >= 1) {
	                    inHand.setAmount(inHand.getAmount() - 1);
	                    onlinePlayer.setItemInHand(inHand);
	                  }

	                  if (inHand.getAmount() < 64) {
	                	  GameData.fullFireballStacks.remove(onlinePlayer.getName());
	                  }
	                }
	              }
	            }
	          }
	        } catch (Exception ex) {
	          return;
	        }
	    }

      /**
       * Runs at HIGH priority, before the HIGHEST handler above, and its body leaves the event
       * unchanged.
       */
      @EventHandler(priority=EventPriority.HIGH)
	    private void onPlayerInteractIgnored(PlayerInteractEvent event) {
	    }

	    /**
	     * True when the player is in either team's game; each shop branch adds its own test for
	     * the right team.
	     */
	    private boolean hasTeam(Player player)
	    {
	      return GameData.isBlueInGame(player) || GameData.isRedInGame(player);
	    }

	    /**
	     * True when either spectator flag is set for the player.
	     */
	    private boolean isSpecial(Player player) {
	      return GameData.isBlueSpectator(player) || GameData.isRedSpectator(player);
	    }

	    /**
	     * Adds up fireball counts over every inventory slot, skipping empty (null) slots, and
	     * allows buying below 48; e.g. stacks of 32 and 16 make 48 and return false.
	     */
	    private boolean hasFewFireballs(Player player)
	    {
	      ItemStack[] inv = player.getInventory().getContents();
	      int sum = 0;
	      for (ItemStack item : inv) {
	        if ((item != null) && (item.getType().equals(Material.FIREBALL))) {
	          sum += item.getAmount();
	        }
	      }
	      if (sum < 48) {
	        return true;
	      }
	      return false;
	    }

	    /**
	     * Same count for ender pearls with the same cap of 48; e.g. 16 + 16 = 32 is still under
	     * it.
	     */
	    private boolean hasFewEnderPearls(Player player)
	    {
	      ItemStack[] inv = player.getInventory().getContents();
	      int sum = 0;
	      for (ItemStack item : inv)
	      {
	        if ((item != null) && (item.getType().equals(Material.ENDER_PEARL))) {
	          sum += item.getAmount();
	        }
	      }
	      if (sum < 48) {
	        return true;
	      }
	      return false;
	    }

	    /**
	     * The snowball cap is twice as high, 96; e.g. a full 64 stack plus 31 makes 95 and still
	     * allows a purchase.
	     */
	    private boolean hasFewSnowballs(Player player)
	    {
	      ItemStack[] inv = player.getInventory().getContents();
	      int sum = 0;
	      for (ItemStack item : inv)
	      {
	        if ((item != null) && (item.getType().equals(Material.SNOW_BALL))) {
	          sum += item.getAmount();
	        }
	      }
	      if (sum < 96) {
	        return true;
	      }
	      return false;
	    }

}
