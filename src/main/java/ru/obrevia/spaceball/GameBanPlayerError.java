/*
 * Knocks a player back by adding a velocity built from their yaw and a fixed pitch, with the sign
 * and pitch chosen by a variant from 1 to 10. A push of strength 7, plus a lightning effect and 5
 * damage three seconds later, happens only when light is true and the cooldown check passes.
 * Otherwise the push has strength 1. Cooldown state lives in GameData.lastSeen, keyed by player
 * name and cleared by tasks scheduled 15 seconds later.
 */
package ru.obrevia.spaceball;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class GameBanPlayerError {
   
    public GameBanPlayerError(Spaceball p,Player ex,int variant,boolean lightn){
        banPlayer(p,ex,variant,lightn);
    }
    private void banPlayer(final Spaceball plugin,final Player p,final int variant,boolean light){
        // checkCooldown runs first, so a player not yet in lastSeen is recorded even when light is
        // false.
        if(checkCooldown(plugin,p) && light){
        long i = 0;
        Location loc = p.getLocation();
        loc.setPitch(0);
        // 3 * 20 ticks is three seconds at Bukkit's 20 ticks per second. The strike uses the
        // player's position at that later time.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                  @Override
                  public void run() {p.getWorld().strikeLightningEffect(p.getLocation());
                  p.damage(5);
                  }}, 3 * 20L);
                // Variants 1, 3, 5, 7 and 10 give a negative factor and 2, 4, 6, 8 and 9 a
                // positive one. Any other variant leaves 0, and no velocity is added below.
                if(variant == 1)
        {
        i = -7;
        }
       
	if(variant == 2)
        {
        i = 7;
        }
	if(variant == 3)
        {
        i = -7;
        }
	if(variant == 4)
        {
        i = 7;
        }
       	if(variant == 5)
        {
        i = -7;
        }
        if(variant == 6)
        {
        i = 7;
        }
        if(variant== 7)
        {
        i = -7;
        }
	if(variant == 8)
        {
        i = 7;
        }
        if(variant == 9)
        {
        i = 7;
        }
        if(variant == 10)
        {
        i = -7;
        }
        
        if(variant >= 1 && variant <= 8){
             // Only this Location's yaw and pitch shape getDirection. At pitch 45 the unit vector
             // is about 0.71 down and 0.71 forward, so a factor of -7 adds about 4.95 up and 4.95
             // back.
             p.setVelocity(p.getVelocity().add(new Location(p.getWorld(), loc.getBlockX(), loc.getBlockY(), loc.getZ(), loc.getYaw(), 45.0F).getDirection().multiply(i)));
        }
        if(variant >= 9 && variant <= 10){
            // Pitch 90 gives a straight-down vector, so variant 9 pushes down and variant 10
            // pushes up.
            p.setVelocity(p.getVelocity().add(new Location(p.getWorld(), loc.getBlockX(), loc.getBlockY(), loc.getZ(), loc.getYaw(), 90.0F).getDirection().multiply(i)));
        }
        
        final Player pl = p;
        // Restarts the cooldown at this push. The removal task does not compare times, so any
        // earlier pending removal can also clear this entry.
        GameData.lastSeen.put(pl.getName(), System.currentTimeMillis());
        final String n = pl.getName();
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                  @Override
                  public void run() {if(GameData.lastSeen.containsKey(n)){
                      GameData.lastSeen.remove(n);
                  }
        }}, 15 * 20L);}else{
     long i = 0;
        Location loc = p.getEyeLocation();
        loc.setPitch(0);
                if(variant == 1)
        {
        i = -1;
        }
       
	if(variant == 2)
        {
        i = 1;
        }
	if(variant == 3)
        {
        i = -1;
        }
	if(variant == 4)
        {
        i = 1;
        }
       	if(variant == 5)
        {
        i = -1;
        }
        if(variant == 6)
        {
        i = 1;
        }
        if(variant == 7)
        {
        i = -1;
        }
	if(variant == 8)
        {
        i = 1;
        }
        if(variant == 9)
        {
        i = 1;
        }
         
        if(variant == 10)
        {
        i = -1;
        }
        
        if(variant >= 1 && variant <= 8){
             p.setVelocity(p.getVelocity().add(new Location(p.getWorld(), loc.getBlockX(), loc.getBlockY(), loc.getZ(), loc.getYaw(), 45.0F).getDirection().multiply(i)));
        }
        if(variant >= 9 && variant <= 10){
            p.setVelocity(p.getVelocity().add(new Location(p.getWorld(), loc.getBlockX(), loc.getBlockY(), loc.getZ(), loc.getYaw(), 90.0F).getDirection().multiply(i)));
        }
        
    }
    }
    
    private boolean checkCooldown(final Spaceball plugin,final Player player){
        if(GameData.lastSeen.containsKey(player.getName())){
            // Within 10000 ms of the stored time this returns false, so the caller takes the weak
            // branch.
            if(System.currentTimeMillis() - GameData.lastSeen.get(player.getName()) > 10000){
                return true;
            }else{
                return false;
            }
        }else{
        // A first sighting records the current time, schedules removal after 15 seconds and allows
        // the strong push.
        GameData.lastSeen.put(player.getName(), System.currentTimeMillis());
        final String n = player.getName();
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                  @Override
                  public void run() {if(GameData.lastSeen.containsKey(n)){
                      GameData.lastSeen.remove(n);
                  }
        }}, 15 * 20L);
        return true;
        }
    }
            
}
