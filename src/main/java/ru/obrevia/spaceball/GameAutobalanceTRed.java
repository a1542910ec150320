/*
 * Mirrors the blue mover. It takes a random name out of GameData.blueLeavingNames, puts it in
 * GameData.disconnected and sends the player to a random point in the red spawn area, with the
 * same clearing, effects, suit, message and name refresh.
 */
package ru.obrevia.spaceball;

import java.util.Arrays;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GameAutobalanceTRed {
        

public GameAutobalanceTRed(){

Object[] objectarray = GameData.blueLeavingNames.toArray();
        String[] stringarray = Arrays.copyOf(objectarray, objectarray.length, String[].class);
        Random randomizer = new Random();
        // GameAutobalance builds this only when blueLeavingNames is at least two names larger, so
        // the set is non-empty there.
        int r = randomizer.nextInt(stringarray.length);
        Player p = Bukkit.getPlayer(stringarray[r]);
        
        // Removed here and added to disconnected after the teleport, so the name ends up in the
        // other set.
        GameData.blueLeavingNames.remove(p.getName());
        p.getInventory().setBoots(new ItemStack(0));
        p.getInventory().setChestplate(new ItemStack(0));
        p.getInventory().setLeggings(new ItemStack(0));
        p.getInventory().clear();
        Location loc = p.getLocation();
        Location red = new Location(GameData.getArenaWorld(), GameData.randomInclusive(GameData.getRedSpawnMinX(), GameData.getRedSpawnMaxX()), GameData.getRedSpawnY() + 1, GameData.randomInclusive(GameData.getRedSpawnMinZ(), GameData.getRedSpawnMaxZ()), GameData.randomInclusive(-180, 180), 0);
         // The reverse of the blue mover: a vote mark becomes a spectating flag.
         if (GameData.hasVoted(p)) {
        GameData.clearVote(p);
        GameData.addSpectating(p);
        }
        for (int i = 0; i <= 8; i++) {                                    
        GameData.getArenaWorld().playEffect(loc, Effect.SMOKE, i);
        }
        p.teleport(red);
        GameData.disconnected.add(p.getName());
                    GameData.getArenaWorld().playSound(red, Sound.ENDERMAN_TELEPORT, 1, 1);
        for (int i = 0; i <= 8; i++) {                                    
        GameData.getArenaWorld().playEffect(p.getLocation(), Effect.SMOKE, i);
        }
    
        // The suit is given after the teleport, once the armour slots and inventory were emptied
        // above.
        GameData.giveGSuit(p);
                    Messenger.sendChatTell(p, Msg.autobalancePrefix + " " + ChatColor.RED + ChatColor.BOLD+ Msg.movedToRedTeam + GameData.getDefaultColor() + "!");
         GameName.refreshName(p);
             p.updateInventory();
                     
                     
        
        }
}
