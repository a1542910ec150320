/*
 * Loads a Spaceball arena from a Base64-encoded, space-separated text file, taken from the plugin
 * folder or from a bundled "str/" resource. The blocks are parsed into five parallel GameData
 * lists holding x, y, z, block id and data. The current world blocks of that region can optionally
 * be saved to the database, and the lists are then rendered through a chain of Bukkit scheduler
 * tasks: loadArena, refreshChunks, applyBlocks, applySpecialBlocks, finishLoad and restoreState,
 * each scheduling the next. Several links of the chain run their bodies on worker threads.
 * Progress is shared through static fields and GameData: mutex_toggle is raised when rendering
 * starts and lowered near the end of finishLoad, so a further loadArena call does not start a
 * second render while one is in progress.
 */
package ru.obrevia.spaceball.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.external.biz.base64Coder.Base64Coder;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.Messenger;
import ru.obrevia.spaceball.Msg;
import ru.obrevia.spaceball.Spaceball;
import ru.obrevia.spaceball.SpaceballRun;

/**
 * All state is static, so every load shares the same fields and only one load's values are held at
 * a time.
 */
@SuppressWarnings("unused")
public class Objects {
     //Vars
    private static World world, loadedWorld;
    /**
     * x, y and z serve as the loop counters of the database block insert, and the min and max
     * fields hold the arena bounds taken from the first and last parsed entries.
     */
    private static int x,y,z,minX,minY,minZ,maxX,maxY,maxZ,offsetX,offsetY,offsetZ,reserved;
    private static int scaleX,scaleY,scaleZ,borderA,borderB,borderC,borderD,borderE,borderF,borderG;
    /**
     * Filled from the "1R:", "2R:" and "3R:" header tokens of the last file parsed.
     */
    private static int firstRadius,secondRadius,thirdRadius,count,reservedA;
    private static int reservedB,reservedC;
    private static Location minloc, maxloc;
    /**
     * fileIdentifier is the token after "F:", and headerLine is the "SPACEBALL" token joined with
     * the two tokens after it.
     */
    private static String fileIdentifier, headerLine,label;
    private static File dir, file;
    /**
     * resetPending is raised in finishLoad when team one was ready, and consumed by restoreState,
     * which then forces a reset even during the final phase.
     */
    private static boolean writeBusy = false, resetPending = false;
    private static DateFormat formatDate = new SimpleDateFormat("MM/dd/yyyy");
    private static BufferedReader reader;
    private static FileInputStream fileStream;    
    private static InputStream resourceStream;
    
    private static StringBuilder fileContent;
    
    //DEBUG
    private static LogDebug logDebug;
    
    //Asynchronous rendering
    private static Object lock = new Object();
    private static volatile World mutableWorld;
    /**
     * True from the start of refreshChunks until near the end of finishLoad; loadArena skips
     * rendering while it is set.
     */
    private static volatile boolean mutex_toggle = false;
    
    //=======Load
    public static void loadArena(final Spaceball instance, final World worldA, final String arenaName, final int shiftX, final int shiftY, final int shiftZ, 
                        final boolean blueTeamFinalPhase, final boolean arenaWipe, final String name, final boolean loadAsResource, final boolean async,
                        final int skyClearHeight, final int borderY, final int correctionY, final boolean clear, final boolean sync) {
        
        //Mark the arena as loading
        GameData.loading = true;

        // The lock is held only while the reset is started and the task is scheduled; the
        // scheduled body takes its own lock on Spaceball.getInstance() when it runs.
        synchronized(instance) {
        GameData.initiateReset();

        // A delay of 0 runs the body on the main server thread at the next tick.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
            public void run() {
                synchronized(Spaceball.getInstance()) {
                    // This Runnable is called directly with run(), so it executes on the main
                    // thread inside the lock rather than as a separate task.
                    new Runnable() {
                        public void run() {
                        //Stop the game runner
                        SpaceballRun.setRunning(false);
                        
                        //Clear old ones just in case the arena didn't destroy
                        GameData.redPoints.clear();
                        // The five lists are parallel: entry k of each one together describes a
                        // single block (x, y, z, type id, data). Their lengths must stay equal,
                        // because applyBlocks and applySpecialBlocks advance all five iterators in
                        // lockstep.
                        GameData.bluePoints.clear();
                        GameData.redAssists.clear();
                        GameData.blueAssists.clear();
                        GameData.redFlags.clear();
                        
                        //Set local world
                        mutableWorld = worldA;
                        
                        // Only IOException is caught here; an unchecked exception from decoding or
                        // number parsing leaves this body before the clear, restart and render
                        // steps below.
                        try {
                            //Open the arena file or the bundled resource
                            if(!blueTeamFinalPhase && !loadAsResource) {
                                //Load from the plugin folder
                                dir = new File(Spaceball.pluginFile.getAbsolutePath() + "/");
                                // The arena file is looked up by name directly inside the plugin
                                // folder.
                                file = new File(dir, arenaName);
                                fileStream = new FileInputStream(file);
                                reader = new BufferedReader(new InputStreamReader(fileStream));
                            } else {
                                //Resource bundled in the jar
                                resourceStream = Spaceball.class.getResourceAsStream("str/"+arenaName);
                                // The bundled copy is used when blueTeamFinalPhase or
                                // loadAsResource is set.
                                reader = new BufferedReader(new InputStreamReader(resourceStream));
                            }
                        
                            //Read the encoded data
                            fileContent = new StringBuilder();
                            String line = null;
                            // Lines are appended without separators, so line breaks in the encoded
                            // file do not reach the decoder.
                            while((line = reader.readLine()) != null) {
                                fileContent.append(line);
                            }                            
                        
                            //Decode the Base64 data
                            byte[] byteData = null;
                            // decodeLines accepts the concatenated Base64 text, and the result is
                            // read as UTF-8 below.
                            byteData = Base64Coder.decodeLines(fileContent.toString());
                            
                            //Convert it to String and extract data to create the objects
                            String strData = null;
                            strData = new String(byteData, "UTF-8");
                            
                            //Pick apart the data
                            String[] data = strData.split(" ");
                            
                        //Get the data
                        if(data.length > 38) {
                            
                        //Read the header
                        for(int i=0;i<40;i++) {
                            //The token after "F:" is the file identifier
                            if(data[i].contains("F:"))
                                fileIdentifier=data[i+1];
                            // Header keys are matched with contains, so a key found anywhere in a
                            // token counts.
                            if(data[i].contains("SPACEBALL"))
                                headerLine = data[i]+" "+data[i+1]+" "+data[i+2];
                            
                            //Saved world
                            if(data[i].contains("WORLD:"))
                               loadedWorld = Bukkit.getWorld(data[i+1].toString());
                            //Get the radii
                            if(data[i].contains("1R:")) {
                               // substring(3) removes the three-character key, so "1R:12" gives
                               // 12.
                               firstRadius = (Integer.parseInt(data[i].substring(3).trim()));
                            }
                            if(data[i].contains("2R:"))
                               secondRadius = (Integer.parseInt(data[i].substring(3).trim()));
                            if(data[i].contains("3R:"))
                               thirdRadius = (Integer.parseInt(data[i].substring(3).trim()));
                        }
                        
                        
                        //Put the data in collections
                        if(!loadAsResource)
                        for(int i=39;i<data.length;i++) {
                                // Tokens from index 39 onward are block entries. Each token has a
                                // two-character key: "1:" to "3:" are coordinates shifted by
                                // shiftX, shiftY and shiftZ, "4:" is the block type id, and "5:"
                                // is the data value.
                                byte redFlag = 0;
                                
                                
                            if(data[i].contains("1:")) {
                              // For example, "1:105" with shiftX 200 adds x 305.
                              int value = (Integer.parseInt(data[i].substring(2).trim())+(shiftX));
                              GameData.redPoints.add(value);
                              
                            }
                            if(data[i].contains("2:")) {
                               int value = (Integer.parseInt(data[i].substring(2).trim())+(shiftY));
                               GameData.bluePoints.add(value);
                             
                            }
                            if(data[i].contains("3:")) {
                                int value = (Integer.parseInt(data[i].substring(2).trim())+(shiftZ));
                                GameData.redAssists.add(value);
                             
                            }
                            if(data[i].contains("4:")) {
                                // Block ids are stored unshifted.
                                int value = Integer.parseInt(data[i].substring(2).trim());
                                GameData.blueAssists.add(value);
                             
                            }
                            if(data[i].contains("5:")) {
                                int value = Integer.parseInt(data[i].substring(2).trim());
                                // The data value is narrowed to a byte, which is what applyBlocks
                                // later casts it back to.
                                redFlag = (byte)value;
                                GameData.redFlags.add(redFlag);
                             
                            }
                        }
                        
                        //Pad the arena upwards with air until it is at least 20 blocks tall
                        if(!GameData.bluePoints.isEmpty() && GameData.bluePoints.getLast()-GameData.bluePoints.getFirst() < 20) {
                            
                        //Bottom of the added volume is 1 block above the top layer
                        Location minOne = new Location(worldA, GameData.redPoints.getFirst(), GameData.bluePoints.getLast() + 1, GameData.redAssists.getFirst());
                        // The first and last entries are treated as the lower and upper corners.
                        // With a y span from 64 to 74 (10 blocks), the air volume runs from y 75
                        // to 74+(20-10)=84, making the total span 20.
                        Location maxOne = new Location(worldA, GameData.redPoints.getLast(), GameData.bluePoints.getLast() + (20 - (GameData.bluePoints.getLast() - GameData.bluePoints.getFirst())),  GameData.redAssists.getLast());
                            
                        int redPointsA = minOne.getBlockX();
                        int bluePointsA = minOne.getBlockY();
                        int redAssistsA = minOne.getBlockZ();
                        int redPointsB = maxOne.getBlockX();
                        int bluePointsB = maxOne.getBlockY();
                        int redAssistsB = maxOne.getBlockZ();
                            
                        //Add an air block for every point of the volume
                        for (int red = redPointsA; red <= redPointsB; red++) {
                            for (int blue = bluePointsA; blue <= bluePointsB; blue++) {
                                for (int assist = redAssistsA; assist <= redAssistsB; assist++){
                            // Padded entries get id 0 and data 0. Afterwards, the last entry of
                            // each coordinate list is the top corner of the padding, so the bounds
                            // computed below include it.
                            GameData.redPoints.add(red);
                            GameData.bluePoints.add(blue);
                            GameData.redAssists.add(assist);
                            GameData.blueAssists.add(0);
                            GameData.redFlags.add((byte)0);
                            
                                }
                            }
                        }
                        
                        }
                                
                        //Save the arena bounds and blocks to the database
                        if(arenaWipe && !loadAsResource) {
                        
                        // Bounds come from the first and last entries, which after padding are the
                        // lower corner of the file data and the upper corner of the padded volume.
                        Objects.minloc = new Location(worldA, GameData.redPoints.getFirst(), 
                            GameData.bluePoints.getFirst(), GameData.redAssists.getFirst());
                        Objects.maxloc = new Location(worldA, GameData.redPoints.getLast(), 
                            GameData.bluePoints.getLast(), GameData.redAssists.getLast());

                        minX = (int) Objects.minloc.getX();
                        minY = (int) Objects.minloc.getY();
                        minZ = (int) Objects.minloc.getZ();
                        maxX = (int) Objects.maxloc.getX();
                        maxY = (int) Objects.maxloc.getY();
                        maxZ = (int) Objects.maxloc.getZ();
                        
                        // A new record is created only when neither flagB nor resizingArena is
                        // set; otherwise the existing one is updated. The half extents use integer
                        // division before Math.round, so a width of 41 gives 20.
                        if(!GameData.flagB && !GameData.resizingArena)
                            DBase.createArena(name, worldA.getName().toString(), worldA.getUID().toString(), 
                                GameData.playerOne.getName().toString(), 
                                minX, 
                                minY, 
                                minZ, 
                                maxX, 
                                maxY, 
                                maxZ,
                                Math.round((maxX - minX)/2), Math.round((maxY - minY)/2), Math.round((maxZ - minZ)/2),
                                skyClearHeight, 
                                borderY, 
                                correctionY);
                            
                        //Else update instead
                        if(GameData.flagB || GameData.resizingArena)
                            DBase.updateArena(name, worldA.getName().toString(), worldA.getUID().toString(), 
                                minX, 
                                minY, 
                                minZ, 
                                maxX, 
                                maxY, 
                                maxZ, skyClearHeight, borderY, correctionY);
                        
                        // The insert must be prepared before any insertBlock call and committed
                        // afterwards, in this order.
                        DBase.prepareBlockInsert();
                            
                        //Write every block of the arena, starting one layer below it
                        for (x = minX; x <= maxX; x++) {
                            // The snapshot starts one layer below minY and stores the blocks
                            // currently in worldA, not the values parsed from the file.
                            for (y = minY-1; y <= maxY; y++) {
                                for (z = minZ; z <= maxZ; z++) {
                                     // Each insert takes the Spaceball.class lock separately.
                                     synchronized(Spaceball.class) {
                                     DBase.insertBlock(x, y, z, 
                                             worldA.getBlockTypeIdAt(x,y,z),
                                             worldA.getBlockAt(x,y,z).getData()
                                             );
                                     }
                                }
                            }
                        }
                        
                        
                        //Finalize
                        DBase.commitAndClose();
                        }
                        
                        if(GameData.redPoints.size() >= 1) {
                        }
                        }
                        
                            } catch (IOException ex) {
                                // IO failures are only logged; execution continues to the steps
                                // below with whatever the lists already hold.
                                Logger.getLogger(Objects.class.getName()).log(Level.SEVERE, null, ex);
                            }
                    
                   //Drop the loaded data if it should not be rendered
                   if(clear) {
                       // After clearing, the lists are empty, so the render below is skipped.
                       // Because the runner restart needs clear to be false, neither step happens
                       // here; the runner is restarted here only when none of async, clear or sync
                       // is set.
                       GameData.redPoints.clear();
                       GameData.bluePoints.clear();
                       GameData.redAssists.clear();
                       GameData.blueAssists.clear();
                       GameData.redFlags.clear();
                   }
                   
                   //Nothing to render, restart the game runner now
                   if(!async && !clear && !sync)
                       SpaceballRun.setRunning(true);
                       
                  //Render the loaded blocks
                  if((sync || async) && !mutex_toggle && GameData.redPoints.size() > 0)
                            refreshChunks(instance);
                        }
                    }.run();
                }
            }
        }, 0L);
        }
    }
    
    // Refresh the chunks covering the arena
    private static void refreshChunks(Spaceball instance) {
        // Runs on the next main-thread tick. Once started, the render chain continues without
        // checks until finishLoad.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
            public void run() {
                // Raised first, so a loadArena finishing meanwhile sees a render in progress and
                // does not start another.
                mutex_toggle = true;
                
                World arenaWorld = GameData.getArenaWorld();
                
                Location locA = null;
                // Steps of 16 move one chunk width along x and z across the GameData arena bounds.
                for(int i=GameData.getArenaMinX(); i<=GameData.getArenaMaxX(); i+=16) {
                    for(int ii=GameData.getArenaMinZ(); ii<=GameData.getArenaMaxZ(); ii+=16) {
                        
                        synchronized(Spaceball.getInstance()) {
                            // The y value 100 only completes the Location; the chunk is chosen by
                            // x and z alone.
                            locA = new Location(arenaWorld, i, 100, ii);
                            Chunk chunk = arenaWorld.getChunkAt(locA);
                            arenaWorld.refreshChunk(chunk.getX(), chunk.getZ());
                        }
                    }
                }
                
            //Apply the blocks
            applyBlocks(instance);
            }
        }, 0L);
        
    }
        
    
    /**
     * Queues every non-sign block of the parsed lists with the lighting update helper, then hands
     * on to applySpecialBlocks.
     */
    private static void applyBlocks(Spaceball instance) {
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
            public void run() {
                // The lists are read on a new worker thread. They must stay unchanged until
                // finishLoad clears them, after this chain has passed through.
                new Thread() {
                    public void run() {
                    
            int xA = 0;
            int yA = 0;
            
            //Iterate collections
            Iterator itA = GameData.redPoints.iterator();
            Iterator itB = GameData.bluePoints.iterator();
            Iterator itC = GameData.redAssists.iterator();
            Iterator itD = GameData.blueAssists.iterator();
            Iterator itE = GameData.redFlags.iterator();
           
           //Queue every block except wall signs in the lighting manager
            while(itA.hasNext()) {
                // Each pass takes one entry from every list, so one loop step is one block.
                xA = (Integer) itA.next();
                yA = (Integer) itB.next();
                int zA = (Integer) itC.next();
                int idA = (Integer) itD.next();
                byte dataA = (Byte) itE.next();
                
                // Id 68 entries are left for applySpecialBlocks, which places them with a direct
                // block write.
                if(idA != 68) {
                    Spaceball.getLightingUpdate().updateBlockWithData(xA, yA, zA, idA, dataA);
                } 

                }
            
                        //Place the wall signs afterwards
                        applySpecialBlocks(instance);  
            }
            }.start();
            } 
        }, 0L);
        
        
    }
    
    /**
     * Makes a second pass over the same lists on the main thread and writes only the id 68 entries
     * straight into the arena world.
     */
    private static void applySpecialBlocks(Spaceball instance) {
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
            public void run() {                
                new Runnable() {
                    public void run() {
                        
            int xA = 0;
            int yA = 0;
            int redAssistsA = 0;
           
            Iterator itA = GameData.redPoints.iterator();
            Iterator itB = GameData.bluePoints.iterator();
            Iterator itC = GameData.redAssists.iterator();
            Iterator itD = GameData.blueAssists.iterator();
            Iterator itE = GameData.redFlags.iterator();
           
           World arenaWorld = GameData.getArenaWorld();
           
            while(itA.hasNext()) {
                xA = (Integer) itA.next();
                yA = (Integer) itB.next();
                redAssistsA = (Integer) itC.next();
                // Despite its name, zB holds the block id from the fourth list, and redAssistsA
                // holds the z coordinate.
                int zB = (Integer) itD.next();
                byte dataA = (Byte) itE.next();
                
                //Wall signs are set directly
                if(zB == 68) {
                    // Passing false sets the type and data without applying physics.
                    arenaWorld.getBlockAt(xA, yA, redAssistsA).setTypeIdAndData(zB, dataA, false);      
                } 
                
                }
            
                        // Called synchronously at the end of the pass, so finishLoad is scheduled
                        // only after every sign is placed.
                        finishLoad(instance);  
            }
            }.run();
            }}, 0L);
        
    }
    
    //Load complete
    private static void finishLoad(Spaceball instance) {        
        // Flushes the queued lighting updates, empties the lists, and, unless a game is ending or
        // an arena is being edited or resized, rebuilds the playable setup before handing on to
        // restoreState.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
            public void run() {
                synchronized(Spaceball.getInstance()) {
                        // The instance lock covers only starting the thread; the work below runs
                        // on that thread without it.
                        new Thread() {
                            public void run() {
              //Check if anybody is connected before trying to resend the lighting packets
              int targets = Bukkit.getOnlinePlayers().length;
              // Lighting packets are flushed only while at least one player is online.
              if(targets > 0) {
                    Spaceball.getLightingUpdate().flush();
              }
              
                        //Wipe the arena data from memory
                        GameData.redPoints.clear();
                        // Clearing here frees the render data once both passes are finished with
                        // it.
                        GameData.bluePoints.clear();
                        GameData.redAssists.clear();
                        GameData.blueAssists.clear();
                        GameData.redFlags.clear();
                        
                        
                        //If the game is not ending and no arena is being edited
                        if(!GameData.gameEnding && !GameData.flagB && !GameData.resizingArena) {
                        //Load the special blocks
                        DBase.loadArena();
                        //Create the centre block
                        if(!DBase.hasGlowstoneCenter()) 
                            GameData.placeSoulSandAtCenter();
                        else
                            GameData.placeGlowstoneAtCenter();
                        
            //If final phase is not in session, place the spawn blocks
            if(!GameData.finalPhase) {
                // Outside the final phase, the centre is set to soul sand again, replacing a
                // glowstone centre placed just above.
                GameData.placeSoulSandAtSpawns();
                GameData.placeSoulSandAtCenter();
            }
            
            //Clear the lever position
            GameData.getLeverLocation().getBlock().setTypeId(0);
            
            //Reset platform colors and texts
            GameData.applyColorScheme((CommandSender) null, false);
            
            //Display the arena name
                if((GameData.showArenaName || GameData.arenaChanged) && GameData.player != null) {
                    //Arena name
                    String arena = "";
                    
                    // Arena types 1 to 5 map to a name; any other type leaves the empty string, so
                    // only the loaded text is sent.
                    if(DBase.getArenaType() == 1)
                        arena = GameData.sphinxName;
                    if(DBase.getArenaType() == 2)
                        arena = GameData.boxName;
                    if(DBase.getArenaType() == 3) {
                        arena = GameData.towerName;
                    }if(DBase.getArenaType() == 4)
                        arena = GameData.title;
                    if(DBase.getArenaType() == 5) {
                        arena = GameData.cubeName;
                    }
                    
                    
                    Messenger.sendPrefixedToPlayer(GameData.player, arena + GameData.getDefaultColor() + " " + Msg.arenaLoaded);
                    GameData.showArenaName = false;
                    
                    // The world save and garbage collection are scheduled back onto the main
                    // thread for the next tick.
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
                        public void run() {
                    
                    GameData.getArenaWorld().save();
                    
                    System.gc();
                        }}, 0L);
                    
                    }
            
                    //Restore the stored blocks for the first three arena types
                    if(DBase.getArenaType() != 0) {
                     // restoreBlocks runs only for types 1 to 3, while setPlatformBlocks runs for
                     // every nonzero type.
                     if(DBase.getArenaType() == 1 || DBase.getArenaType() == 2 || DBase.getArenaType() == 3)
                                    DBase.restoreBlocks();
                            GameData.setPlatformBlocks();
                    }
                
            // Only the resetPending assignment depends on teamOneReady; the two lines after it
            // always run within this block.
            if(GameData.teamOneReady)
                resetPending = true;
                
                GameData.teamOneReady = false;
               Spaceball.running = true;
        
            }
            
            //Refresh chunks
            mutex_toggle = false;

                   // mutex_toggle is lowered just before this call, whether or not the setup block
                   // ran, so the next loadArena may render again.
                   restoreState(instance);
                         }
                        }.start(); 
        }
        }
              }, 0L);
    }
    
    //Restore state and game
    private static void restoreState(Spaceball instance) {
        // loading is raised again for the restore, even if it was already set by loadArena.
        GameData.loading = true;
        
           Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
            public void run() {
                    // Players are restored on the next main-thread tick, and the reset check
                    // follows 20 ticks later, which is one second at the normal tick rate.
                    GameData.restorePlayers(false);
                    
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
                        public void run() { 
                    
                // A reset is started outside the final phase, or inside it when team one had been
                // ready; the pending flag is cleared each time it is consumed.
                if(resetPending || !GameData.finalPhase) {
                        GameData.initiateReset();
                        
                        resetPending = false;

                            }
                            }
                        }, 20);
                    }
                }, 0L);
        }
        
        //Method
        private static void scheduleNoop(Spaceball instance) {
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
             public void run() {
                 
             }}, 0L);
            }
        
        
        
        //Store the team two position and check the arena
        public static void markCenter(int posA, int posB, int posC) {
              // The position is stored first, so checkArena runs only after setPosition has been
              // called.
              DBase.setPosition(posA, posB, posC);
              DBase.checkArena(); 
        
        }
}
