/*
 * Cancels creature spawns of several mob types when the spawning entity is inside zone 10 or in
 * the world that GameData reports as the spawn world. The zone test runs first, and the world test
 * runs only if the event is still not cancelled. Each cancellation passes the mob's type name and
 * the entity to reportCancelledSpawn, which builds a message with block coordinates.
 */
package ru.obrevia.spaceball;

import org.bukkit.entity.Bat;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

import ru.obrevia.spaceball.utils.Locations;
import ru.obrevia.spaceball.utils.LogDebug;

public class MobControl implements Listener {

    LogDebug debugLog;


    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        // Despite its name, this holds the spawning entity itself. Its position and world are read
        // from it below.
        Entity spawnLocation = event.getEntity();

        if (Locations.isEntityInZone10(spawnLocation)) {
            // These are separate ifs rather than else-ifs, and instanceof also matches subtypes.
            // For example, a magma cube counts as a Slime and is cancelled here.
            if (event.getEntity() instanceof Creeper) {
                event.setCancelled(true);
                reportCancelledSpawn("Creeper", event.getEntity());}
            if (event.getEntity() instanceof Skeleton) {
                event.setCancelled(true);
                reportCancelledSpawn("Skeleton", event.getEntity());}
            if (event.getEntity() instanceof Zombie) {
                event.setCancelled(true);
                reportCancelledSpawn("Zombie", event.getEntity());}
            if (event.getEntity() instanceof Spider) {
                event.setCancelled(true);
                reportCancelledSpawn("Spider", event.getEntity());}
            if (event.getEntity() instanceof Bat) {
                event.setCancelled(true);
                reportCancelledSpawn("Bat", event.getEntity());}
            if (event.getEntity() instanceof Enderman) {
                event.setCancelled(true);
                reportCancelledSpawn("Enderman", event.getEntity());}
            if (event.getEntity() instanceof Slime) {
                event.setCancelled(true);
                reportCancelledSpawn("Slime", event.getEntity());}
        }
        // Skips the world check if the event is already cancelled, whether by the zone check above
        // or by a listener that ran earlier.
        if (!event.isCancelled()){
            // Compares the entity's world with the spawn world, regardless of where in that world
            // the entity is.
            if (spawnLocation.getWorld().equals(GameData.getSpawnWorld())){
            if (event.getEntity() instanceof Creeper) {
                event.setCancelled(true);
                reportCancelledSpawn("Creeper", event.getEntity());}
            if (event.getEntity() instanceof Skeleton) {
                event.setCancelled(true);
                reportCancelledSpawn("Skeleton", event.getEntity());}
            if (event.getEntity() instanceof Zombie) {
                event.setCancelled(true);
                reportCancelledSpawn("Zombie", event.getEntity());}
            if (event.getEntity() instanceof Spider) {
                event.setCancelled(true);
                reportCancelledSpawn("Spider", event.getEntity());}
            if (event.getEntity() instanceof Bat) {
                event.setCancelled(true);
                reportCancelledSpawn("Bat", event.getEntity());}
            if (event.getEntity() instanceof Enderman) {
            }
            if (event.getEntity() instanceof Slime) {
                event.setCancelled(true);
                reportCancelledSpawn("Slime", event.getEntity());}
            }
        }
    }
    /**
     * getBlockX/Y/Z floor the position to block coordinates, so an x of 10.7 is reported as 10 and
     * an x of -0.5 as -1.
     */
    public void reportCancelledSpawn(String entityType, Entity entityId) {
        // The message is built but not sent anywhere
        String debugMessage = "* " + entityType + " has been CANCELED at x:" + entityId.getLocation().getBlockX() + " / y:" + entityId.getLocation().getBlockY() + " / z:" + entityId.getLocation().getBlockZ();
    }


}
