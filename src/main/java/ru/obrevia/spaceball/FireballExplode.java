/*
 * Clears a roughly spherical pocket of blocks around a center point when run. run() schedules a
 * sync task with no delay. That task walks one octant of an ellipsoid with radius 2.5 on each axis
 * and mirrors every point into all eight octants around the center's block coordinates, collecting
 * the blocks in a shared list. It then sets to air those inside zone 11 but outside zones 6 and 7,
 * and empties the list. The world is fixed from the center location at construction.
 */
package ru.obrevia.spaceball;

import java.util.LinkedList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

import ru.obrevia.spaceball.utils.Locations;

public class FireballExplode implements Runnable {
   
	private Spaceball plugin;
        World world;
        Location center;
        /**
         * Filled by the scheduled task and emptied at its end. A point with x, y or z equal to 0
         * mirrors onto itself, so the same block can appear several times and is simply set to air
         * again.
         */
        List<Block> blocks = new LinkedList<Block>();

        public FireballExplode(Spaceball plugin, Location center) {
        this.plugin = plugin;
        this.center = center;	
        this.world = center.getWorld();
        
        }
        
         @Override
         public void run() {
         
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
               
                     @Override
                     public void run() {
                        
                        double radiusX = 2.5;
                        double radiusY = 2.5;
                        double radiusZ = 2.5;
                        // when set, the whole ellipsoid is filled, otherwise only its shell
                        boolean algorithm = true;
                        // Each coordinate is divided by its radius, so a normalised length of 1
                        // lies on the ellipsoid surface.
                        double invRadiusX = 1 / radiusX;
                        double invRadiusY = 1 / radiusY;
                        double invRadiusZ = 1 / radiusZ;
                        // ceil(2.5) is 3, so each loop runs from 0 to 3 inclusive.
                        int ceilRadiusX = (int) Math.ceil(radiusX);
                        int ceilRadiusY = (int) Math.ceil(radiusY);
                        int ceilRadiusZ = (int) Math.ceil(radiusZ);

                          
                            double nextXn = 0;
                            forX:
                            for (int x = 0; x <= ceilRadiusX; ++x) {
                                    final double xn = nextXn;
                                    // nextXn is one block further out on the x axis. The shell
                                    // test below uses it, and the next pass reuses it as xn.
                                    nextXn = (x + 1) * invRadiusX;
                                    double nextYn = 0;
                                    forY:
                                    for (int y = 0; y <= ceilRadiusY; ++y) {
                                            final double yn = nextYn;
                                            nextYn = (y + 1) * invRadiusY;
                                            double nextZn = 0;
                                            forZ:
                                            for (int z = 0; z <= ceilRadiusZ; ++z) {
                                                    final double zn = nextZn;
                                                    nextZn = (z + 1) * invRadiusZ;

                                                    // Normalised lengths only grow with x, y and z, so
                                                    // the first point outside ends the innermost loop
                                                    // that can still yield points. At x=0, y=0, z=3 the
                                                    // length is 1.2² = 1.44, which ends the z loop. At
                                                    // x=3, y=0, z=0 it is also 1.44 with y and z zero,
                                                    // which ends every loop.
                                                    if (lengthSq(xn, yn, zn)  > 1) {
                                                            if (z == 0) {
                                                                    if (y == 0) {
                                                                            break forX;
                                                                    }
                                                                    break forY;
                                                            }
                                                            break forZ;
                                                    }

                                                    // With algorithm true this always passes and every
                                                    // inside point is kept. When false, only points
                                                    // whose next block out on some axis leaves the
                                                    // ellipsoid are kept.
                                                    if (algorithm || !(lengthSq(nextXn, yn, zn) <= 1 && lengthSq(xn, nextYn, zn) <= 1 && lengthSq(xn, yn, nextZn) <= 1)) {
    
    
                                                      
      
       blocks.add(world.getBlockAt(x+center.getBlockX(), y+center.getBlockY(), z+center.getBlockZ()));
       blocks.add(world.getBlockAt(-x+center.getBlockX(), y+center.getBlockY(), z+center.getBlockZ()));
       blocks.add(world.getBlockAt(x+center.getBlockX(), -y+center.getBlockY(), z+center.getBlockZ()));
       blocks.add(world.getBlockAt(x+center.getBlockX(), y+center.getBlockY(), -z+center.getBlockZ()));
       blocks.add(world.getBlockAt(-x+center.getBlockX(), -y+center.getBlockY(), z+center.getBlockZ()));
       blocks.add(world.getBlockAt(x+center.getBlockX(), -y+center.getBlockY(), -z+center.getBlockZ()));                                                                        
       blocks.add(world.getBlockAt(-x+center.getBlockX(), y+center.getBlockY(), -z+center.getBlockZ()));                                                                        
       blocks.add(world.getBlockAt(-x+center.getBlockX(), -y+center.getBlockY(), -z+center.getBlockZ()));                                                                         
     
                                                               
                                                            
                                                    }
                                            }
                                    }
                            }   
        
        
        // Only blocks in zone 11 and outside zones 6 and 7 are cleared; type id 0 is air.
        for(Block b:blocks){
                     if (Locations.isBlockInZone11(b) && !Locations.isBlockInZone7(b) && !Locations.isBlockInZone6(b)) {
                         b.setTypeId(0);}
        }
        // Emptied so a later run of the same instance starts from an empty list.
        blocks.clear();
		}
        }, 0L);
            
	 
    }
 private static double lengthSq(double x, double y, double z) {
    return (x * x) + (y * y) + (z * z);
 }
 
 private static double lengthSq(double x, double z) {
    return (x * x) + (z * z);
 }
}
