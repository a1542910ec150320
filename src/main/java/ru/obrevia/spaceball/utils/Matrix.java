/*
 * Scans a box of the world from GameData.getSpawnWorld, with bounds taken from GameData, and
 * records every air block that sits directly on a non-air block. Each hit gets the next integer
 * key, starting at 1. Its x, y and z go into the three public maps under that same key, so one key
 * across xByIndex, yByIndex and zByIndex gives one position. Each call clears the maps and
 * rebuilds them from scratch.
 */
package ru.obrevia.spaceball.utils;

import java.util.TreeMap;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.event.Listener;

import ru.obrevia.spaceball.GameData;

//===========Listener
public class Matrix implements Listener {
    //Block location elements
    public static TreeMap<Integer, Integer> xByIndex = new TreeMap<Integer, Integer>();
    public static TreeMap<Integer, Integer> yByIndex = new TreeMap<Integer, Integer>();
    public static TreeMap<Integer, Integer> zByIndex = new TreeMap<Integer, Integer>();
    private static int minX, minZ, maxX, maxZ;    
    private static int reserved;
    private static int nextIndex;
    
    
    static private LogDebug logDebug;
    
    //=========Collect surface blocks
    public static void collectSurfaceBlocks() {
         //Get world
        World world = GameData.getSpawnWorld();
          
        //Check collections size
        if(Matrix.xByIndex.size() > 0)
            Matrix.xByIndex.clear();
        if(Matrix.yByIndex.size() > 0)
            Matrix.yByIndex.clear();
        if(Matrix.zByIndex.size() > 0)
            Matrix.zByIndex.clear();
        
        //Record every air position that lies directly above a solid block
        nextIndex = 1;
        
        Matrix.minX = GameData.getMatrixMinX();
        Matrix.maxX = GameData.getMatrixMaxX();
        Matrix.minZ = GameData.getMatrixMinZ();
        Matrix.maxZ = GameData.getMatrixMaxZ();
        
        // Lower bounds are inclusive and upper bounds exclusive on all three axes; for minX 0 and
        // maxX 10, the columns x = 0 to 9 are scanned.
        for (int x = minX; x < Matrix.maxX; x++)
                for (int z = Matrix.minZ; z < Matrix.maxZ; z++)
                    for (int y = GameData.getMatrixMinY(); y < GameData.getMatrixMaxY(); y++) {
                        //Locations
                        Location loc = new Location(world, x, y, z);
                        Location locA = new Location(world, x, y+1, z);
                        
                        //Blocks at locations
                        Block block = world.getBlockAt(loc);
                        Block blockA = world.getBlockAt(locA);
                        
                        // Type id 0 is air; with stone at y 64 and air at y 65, the entry stored
                        // is y 65, the air block.
                        if (block.getTypeId() != 0 && blockA.getTypeId() == 0) {                            
                            xByIndex.put(nextIndex, x);
                            yByIndex.put(nextIndex, y+1);
                            zByIndex.put(nextIndex, z);                            
                            nextIndex++;
                        }
                        
                    }
    }   
}
//==========End Listener
