/*
 * Controls item drops and pickups in the spawn world. Inside zone 11, drops are always cancelled
 * with a sound. Pickups there go only to in-game, unshielded non-spectators while bonus pickup is
 * enabled: the item is removed, written into slot 8, and for type id 373 potion effects are
 * cleared and a GameBonusPlus is built. Outside zone 11, both drops and pickups require
 * GameData.isPlayerAllowed.
 */
package ru.obrevia.spaceball;

import org.bukkit.Sound;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.potion.PotionEffect;

import ru.obrevia.spaceball.utils.Locations;
import ru.obrevia.spaceball.utils.LogDebug;
import ru.obrevia.spaceball.utils.Ranks;

public class GameBonus implements Listener {
    private Spaceball plugin;
    private LogDebug logger;
    private GameBonusPlus bonusPlus;

    public GameBonus(Spaceball plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler(priority = EventPriority.NORMAL)
    private void onPlayerDropItem(PlayerDropItemEvent e){
        Player player = e.getPlayer();
        if (player.getWorld().equals(GameData.getSpawnWorld())) {
           if (Locations.isPlayerInZone11Bounds(player)) {
            e.setCancelled(true);
            player.playSound(player.getEyeLocation(), Sound.FALL_SMALL, 1F, 1F);
            }else{ 
            if(GameData.isPlayerAllowed(player)){
                
            }else{
            // Denied players are told the rank given by GameData.blueRankId before the drop is
            // cancelled.
            Messenger.sendChatTell(player, player.getDisplayName()+GameData.getDefaultColor()+", "+Msg.dropDeniedRankRequired+Ranks.formatRankByLevel(GameData.blueRankId)+GameData.getDefaultColor()+Msg.dropDeniedSuffix);
                      
            e.setCancelled(true);
            }
            }
        }
    }
    
     @EventHandler(priority = EventPriority.HIGH)
    private void onPlayerPickupItem(PlayerPickupItemEvent e){
        Player p = e.getPlayer();
        if(p.getLocation().getWorld().equals(GameData.getSpawnWorld())){
        if(Locations.isPlayerInZone11Bounds(p) || GameData.isPlayerAllowed(p)){
                         
    }else{
                            e.setCancelled(true);
                             }
         // Inside zone 11 every path cancels the event, so the item reaches the player only
         // through the slot-8 write, which replaces whatever that slot held.
         if(Locations.isPlayerInZone11Bounds(p)){
        if(GameData.isBlueInGame(p) || GameData.isRedInGame(p)){
             if(GameData.isBonusPickupEnabled() && !GameData.isShielded(p) && !GameData.isBlueSpectator(p) && !GameData.isRedSpectator(p)){
           Item item = e.getItem();
           e.setCancelled(true);
           // Removing the entity keeps the cancelled item from staying on the ground.
           e.getItem().remove();
           p.getInventory().setItem(8, item.getItemStack());
           // Only an item of type id 373 triggers the bonus, and active potion effects are cleared
           // first.
           if(p.getInventory().getContents()[8].getTypeId() == 373){
                   for (PotionEffect pe : p.getActivePotionEffects()) {
            p.removePotionEffect(pe.getType());
            }
                  bonusPlus = new GameBonusPlus(plugin, p,item);
           }else{
               e.setCancelled(true);  
           }
            }else{
        e.setCancelled(true);   
    }}else{
            e.setCancelled(true);    
              }
    }}}
}
