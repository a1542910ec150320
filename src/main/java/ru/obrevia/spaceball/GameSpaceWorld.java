package ru.obrevia.spaceball;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

import net.minecraft.server.v1_4_R1.Material;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_4_R1.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.yaml.snakeyaml.external.biz.base64Coder.Base64Coder;

import ru.obrevia.spaceball.utils.DBase;
import ru.obrevia.spaceball.utils.Locations;
import ru.obrevia.spaceball.utils.LogDebug;
import ru.obrevia.spaceball.utils.Matrix;
import ru.obrevia.spaceball.utils.Objects;

/**
 * The only instance state is the three candidate lists; every other field is static. Each
 * construction therefore re-runs setup against the same shared fields, and onPlayerMove is the one
 * event handler this Listener supplies.
 */
public class GameSpaceWorld
  implements Listener
{
  private static LogDebug log;
  private static volatile Spaceball plugin;
  /**
   * Block ids are drawn at random, one per queued shell block. Id 121 is listed twice, so each
   * sphere-shell block gets 121 with probability 2/3 and 89 with probability 1/3.
   */
  private static int[] sphereBlockIds = { 89, 121, 121 };
  /**
   * Ring blocks pick from five entries, so roughly one in five queued ring blocks gets id 89 and
   * the other four in five get id 0.
   */
  private static int[] cylinderBlockIds = { 89, 0, 0, 0, 0 };
  /**
   * With a single entry, the random pick in the crystal loops always yields id 89.
   */
  private static int[] crystalBlockIds = { 89 };
  /**
   * Multiplies a site's rolled size to get its stored radius and its clearance margin; for
   * example, size 14 gives 14 * 1.6 = 22.4, which is stored as 22.
   */
  private static volatile double scale = 1.6D;
  /**
   * The lower x corner of the 20 by 20 column window that findSpawnCandidates scans. It moves up
   * by 3 whenever a scan or a validation is rejected, so the window creeps diagonally.
   */
  private static volatile int scanStartX = 1000;
  /**
   * The lower z corner of the scan window; it always moves by 3 together with scanStartX, so
   * rejected windows shift along the x = z diagonal.
   */
  private static volatile int scanStartZ = 1000;
  /**
   * Holds the intMap key being built during the build loops. It starts at 2 and is incremented
   * before use, so keys 3 through 11 are visited in generateStructures and 3 through 13 in
   * generateSurroundings.
   */
  private static volatile int buildStage = 0;
  /**
   * Incremented for every block probed during a scan and set back to zero whenever a scan is
   * restarted or the candidates are consumed.
   */
  private static volatile int scanCount = 0;
  /**
   * Reset at the start of every buildSphereCluster call and incremented once per queued shell
   * block, so after a call it holds that call's block count.
   */
  private static volatile int sphereCount = 0;
  /**
   * The queue length captured when placement starts, used as the denominator of the progress
   * percentage. It is reset to zero after a full drain, so the next run captures a fresh size.
   */
  private static volatile int totalQueued = 0;
  private static volatile int resetCounter = 0;
  /**
   * The id of the repeating task from startRepeatingCheck. That task cancels itself, and
   * resetArenaState and reloadArena cancel it too.
   */
  private static volatile int repeatTaskId;
  /**
   * Counts how many times the four side sites were thrown away after 700 failed attempts; reaching
   * 10 makes generateStructures restart placement from the core sites.
   */
  private static volatile int retryCount = 0;
  /**
   * Incremented for each side site accepted and zeroed whenever the side sites are discarded.
   */
  private static volatile int placedCount = 0;
  /**
   * locationA and locationB are scratch points reused by every distance check between a candidate
   * site and the already accepted sites.
   */
  private static volatile Location locationA;
  private static volatile Location locationB;
  /**
   * fieldName, spaceballName and targetWorld are overwritten from the header tokens of whichever
   * structure resource was parsed last, so parse order decides the final values.
   */
  private static String fieldName;
  private static String spaceballName;
  private static String rawValue;
  /**
   * The world looked up from the token after a WORLD: marker. Bukkit.getWorld returns null when no
   * loaded world has that name.
   */
  private static volatile World targetWorld;
  /**
   * The world that every block read, chunk load, teleport and spawn change in this class targets.
   * It is resolved by name in the constructor, in reloadArena and in startRepeatingCheck.
   */
  private static volatile World arenaWorld;
  /**
   * foundXs, foundYs and foundZs are parallel lists with one entry per column where the scan found
   * a candidate, so index i in all three describes the same column.
   */
  public LinkedList<Integer> foundXs = new LinkedList();
  public LinkedList<Integer> foundYs = new LinkedList();
  public LinkedList<Integer> foundZs = new LinkedList();
  /**
   * Set while side sites are being placed. When placement restarts with this flag cleared, the
   * accepted-site count is zeroed instead of being kept.
   */
  private static volatile boolean generating = false;
  private static volatile boolean started = false;
  /**
   * Forces reloadArena to rebuild even when the DBase and flag condition fails; it is cleared as
   * soon as it is used.
   */
  private static volatile boolean needsReload = false;
  /**
   * Gates the clearing and generation work in clearArena, generateStructures and
   * generateSurroundings; the constructor sets it to true.
   */
  private static volatile boolean enabled;
  /**
   * Set to false only on the constructor path that schedules a fresh start, so the reload check
   * further down the constructor is not reached in the same call.
   */
  private static volatile boolean arenaReady;
  private static final Object lock = new Object();
  private static volatile LinkedList<Chunk> pendingChunks = new LinkedList();
  
  /**
   * Resets the second queue and the round state, then picks a path. It takes the fresh-start path
   * when DBase.getOg() holds and not all flags are full, or when in overtime; otherwise it
   * rebuilds the existing arena through reloadArena.
   */
  public GameSpaceWorld(Spaceball spaceball)
  {
    plugin = spaceball;
    arenaReady = true;
    enabled = true;
    arenaWorld = Bukkit.getWorld(GameData.getWorldName2());
    GameData.allowJoin = true;
    // Elapsed seconds are computed by integer division. For example, 30999 ms since the start date
    // gives 30, which is not above 30, so lobbyOpen2 is only set from 31 whole seconds on.
    if ((GameData.updateMode == 0) && ((System.currentTimeMillis() - GameData.getStartDate().getTime()) / 1000L > 30L)) {
      GameData.lobbyOpen2 = true;
    }
    // All five lists of the second queue are cleared together, which keeps their lengths equal so
    // they can later be read in lockstep.
    GameData.blueFlags.clear();
    GameData.redSaves.clear();
    GameData.blueSaves.clear();
    GameData.redStreaks.clear();
    GameData.blueStreaks.clear();
    // Zeroed here, and later overwritten with the size of the second queue once a build step has
    // filled it.
    GameData.roundNumber = 0;
    // Fresh start is needed either when DBase.getOg() holds and GameData.areAllFlagsFull() is
    // false, or when in overtime regardless of flags.
    if (((DBase.getOg()) && (!GameData.areAllFlagsFull())) || (GameData.overtime))
    {
      // ballHeld is set only when the match is over and more than 60 whole seconds have passed
      // since the start date. placeBlocksAndFinish later reads it to decide whether to chain into
      // clearArena.
      if (((System.currentTimeMillis() - GameData.getStartDate().getTime()) / 1000L > 60L) && (GameData.matchOver)) {
        GameData.ballHeld = true;
      }
      // The return below ends the constructor here, so reloadArena is never reached on the
      // fresh-start path.
      arenaReady = false;
      scheduleStart();
      return;
    }
    if (arenaReady) {
      // reloadArena applies its own condition, so this call can also end without changing
      // anything.
      reloadArena();
    }
  }
  
  /**
   * Set once a scan has collected its candidates. While it is set, a re-entry into
   * findSpawnCandidates does nothing until validateCandidates clears it.
   */
  private static volatile boolean scanDone = false;
  /**
   * centerX, centerY and centerZ are written by computeArenaCenter and read by prepareSpawnSites
   * for Objects.markCenter and as the y level of the floor it lays.
   */
  private static volatile int centerX;
  private static volatile int centerY;
  private static volatile int centerZ;
  
  /**
   * Marks the ball as dropped and, 12 ticks later on the main thread, either regenerates the arena
   * center from a scan or reuses the stored center and goes straight to loadArenaData.
   */
  public final void scheduleStart()
  {
    GameData.ballDropped = true;
    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
    {
      public void run()
      {
        synchronized (GameSpaceWorld.plugin)
        {
          // A stored center at exactly (0, 0, 0) is treated the same as a missing one. A
          // full-regeneration request or a finished match also forces a new scan.
          if ((Spaceball.fullRegen) || (GameData.getCenter() == null) || ((GameData.getCenter().getBlockX() == 0) && (GameData.getCenter().getBlockY() == 0) && (GameData.getCenter().getBlockZ() == 0)) || (GameData.matchOver))
          {
            // matchOver is cleared before scanning so that the next scheduleStart does not force
            // another regeneration.
            GameData.matchOver = false;
            GameSpaceWorld.this.findSpawnCandidates();
            return;
          }
          GameSpaceWorld.this.loadArenaData();
        }
      }
    }, 12L);
  }
  
  /**
   * A re-entrant state machine that runs on a new minimum-priority thread started from a
   * main-thread task. It scans when candidatesReady is false and scanDone is not set, does nothing
   * while scanDone is set, and computes the center once validateCandidates has set
   * candidatesReady.
   */
  public synchronized void findSpawnCandidates()
  {
    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
    {
      public void run()
      {
        synchronized (Spaceball.getInstance())
        {
          new Thread(new Runnable()
          {
            public void run()
            {
              // Priority 1 is Thread.MIN_PRIORITY; the same setting is used for every background
              // thread in this class.
              Thread.currentThread().setPriority(1);
              synchronized (Spaceball.getInstance())
              {
                scan:
                {
                  if (!GameSpaceWorld.scanDone)
                  {
                    if (!GameData.candidatesReady)
                    {
                      // The 20 by 20 window has 400 columns, and each column can add at most one
                      // candidate because of the y = 255 jump below, so reaching 400 requires a
                      // hit in every column of the window.
                      while (GameSpaceWorld.this.foundXs.size() < 400)
                      {
                        // The block probes read through the server world handle of
                        // GameData.getScanWorld() from this background thread.
                        net.minecraft.server.v1_4_R1.World handle = ((CraftWorld)GameData.getScanWorld()).getHandle();
                        for (int x = GameSpaceWorld.scanStartX; x < GameSpaceWorld.scanStartX + 20; x++) {
                          for (int z = GameSpaceWorld.scanStartZ; z < GameSpaceWorld.scanStartZ + 20; z++)
                          {
                            final int chunkX = x;
                            final int chunkZ = z;
                            // For each column, a zero-delay main-thread task loads the chunk in
                            // arenaWorld containing that block position.
                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GameSpaceWorld.plugin, new Runnable()
                            {
                              public void run()
                              {
                                new Location(GameSpaceWorld.arenaWorld, chunkX, 100.0D, chunkZ).getChunk();
                              }
                            }, 0L);
                            // Probes y from 40 up to 254 in each column and stops at the first
                            // match.
                            for (int y = 40; y < 255; y++)
                            {
                              GameSpaceWorld.scanCount += 1;
                              // A column matches when its block at y has id 24, the block at y + 1
                              // has id 0, and isOpenAbove confirms that every block in arenaWorld
                              // from y + 1 up to 254 has id 0. The candidate stored is the open
                              // position y + 1.
                              if ((handle.getTypeId(x, y, z) == 24) && (handle.getTypeId(x, y + 1, z) == 0) && (GameSpaceWorld.isOpenAbove(x, y + 1, z)))
                              {
                                GameSpaceWorld.this.foundXs.add(Integer.valueOf(x));
                                GameSpaceWorld.this.foundYs.add(Integer.valueOf(y + 1));
                                GameSpaceWorld.this.foundZs.add(Integer.valueOf(z));
                                // Setting y to 255 ends this column's loop after the increment and
                                // is also the marker the restart check below looks for.
                                y = 255;
                              }
                              // Inside the loop body y only equals 255 right after a hit, so this
                              // check fires only when the window's last column (x and z both at
                              // start + 19) matched and the total is not 400. For example, 399
                              // hits shift the window from (1000, 1000) to (1003, 1003) and scan
                              // again.
                              if ((x == GameSpaceWorld.scanStartX + 20 - 1) && (z == GameSpaceWorld.scanStartZ + 20 - 1) && (y == 255) && (GameSpaceWorld.this.foundXs.size() != 400))
                              {
                                GameSpaceWorld.this.foundXs.clear();
                                GameSpaceWorld.this.foundYs.clear();
                                GameSpaceWorld.this.foundZs.clear();
                                GameSpaceWorld.scanCount = 0;
                                GameSpaceWorld.scanStartX += 3;
                                GameSpaceWorld.scanStartZ += 3;
                                GameSpaceWorld.this.findSpawnCandidates();
                                // Leaving the labelled block skips setting scanDone and
                                // validation. The recursive call queues a fresh scan, which starts
                                // after this thread releases the plugin-instance monitor.
                                break scan;
                              }
                            }
                          }
                        }
                      }
                      // scanDone is set before validation is queued, so any re-entry in between
                      // returns without scanning again.
                      GameSpaceWorld.scanDone = true;
                      GameSpaceWorld.this.validateCandidates();
                    }
                    else
                    {
                      // Reached only after validateCandidates has set candidatesReady, so the
                      // candidate lists hold a window that passed validation.
                      GameSpaceWorld.this.computeArenaCenter();
                    }
                  }
                }
              }
            }
          }).start();
        }
      }
    }, 0L);
  }
  
  /**
   * On a minimum-priority thread, checks the candidate rectangle: every column from the first to
   * the last x and z (last excluded) must have id 0 from baseY up to 255 and id 24 at baseY - 1.
   * Any failure discards the window and rescans; success sets candidatesReady and re-enters
   * findSpawnCandidates.
   */
  public synchronized void validateCandidates()
  {
    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
    {
      public void run()
      {
        synchronized (Spaceball.getInstance())
        {
          new Thread(new Runnable()
          {
            public void run()
            {
              Thread.currentThread().setPriority(1);
              // The index into foundYs is half the absolute difference between the last and first
              // y values, not the middle list position. For example, first y 64 and last y 70 give
              // index 3, the y of the fourth candidate.
              int baseY = ((Integer)GameSpaceWorld.this.foundYs.get(Math.abs(((Integer)GameSpaceWorld.this.foundYs.getLast()).intValue() - ((Integer)GameSpaceWorld.this.foundYs.getFirst()).intValue()) / 2)).intValue();
              synchronized (Spaceball.getInstance())
              {
                net.minecraft.server.v1_4_R1.World handle = ((CraftWorld)GameData.getScanWorld()).getHandle();
                // Candidates were added in x-major order, so the first entry holds the window's
                // lowest x and z and the last holds its highest. The x and z loops stop one short
                // of those last values.
                for (int x = ((Integer)GameSpaceWorld.this.foundXs.getFirst()).intValue(); x < ((Integer)GameSpaceWorld.this.foundXs.getLast()).intValue(); x++)
                {
                  for (int z = ((Integer)GameSpaceWorld.this.foundZs.getFirst()).intValue(); z < ((Integer)GameSpaceWorld.this.foundZs.getLast()).intValue(); z++)
                  {
                    int y = baseY;
                    while (y < 256)
                    {
                      // The floor test always looks at baseY - 1 rather than the block under y,
                      // and the walk climbs y while both tests hold.
                      if ((handle.getTypeId(x, y, z) == 0) && (handle.getTypeId(x, baseY - 1, z) == 24))
                      {
                        y++;
                        continue;
                      }
                      // Any block other than id 0 in a column above baseY, or a missing floor,
                      // rejects the whole rectangle. The lists are cleared, the window moves by 3
                      // on both axes, and scanDone is reset so the re-entry scans again.
                      GameSpaceWorld.this.foundXs.clear();
                      GameSpaceWorld.this.foundYs.clear();
                      GameSpaceWorld.this.foundZs.clear();
                      GameSpaceWorld.scanCount = 0;
                      GameSpaceWorld.scanStartX += 3;
                      GameSpaceWorld.scanStartZ += 3;
                      GameSpaceWorld.scanDone = false;
                      GameSpaceWorld.this.findSpawnCandidates();
                      return;
                    }
                  }
                  // Runs after the final x column has passed every check. candidatesReady makes
                  // the re-entry take the computeArenaCenter branch instead of scanning.
                  if (x == ((Integer)GameSpaceWorld.this.foundXs.getLast()).intValue() - 1)
                  {
                    GameSpaceWorld.scanDone = false;
                    GameData.candidatesReady = true;
                    GameSpaceWorld.this.findSpawnCandidates();
                  }
                }
              }
            }
          }).start();
        }
      }
    }, 0L);
  }
  
  /**
   * On a minimum-priority thread, derives the arena center from the candidate lists, stores it in
   * GameData for arenaWorld, and then calls prepareSpawnSites on that same thread.
   */
  public synchronized void computeArenaCenter()
  {
    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
    {
      public void run()
      {
        synchronized (GameSpaceWorld.plugin)
        {
          new Thread(new Runnable()
          {
            public void run()
            {
              Thread.currentThread().setPriority(1);
              // The center is the first x plus half the span, using integer division. For example,
              // first 1000 and last 1019 give 1000 + 19 / 2 = 1009; z is derived the same way.
              GameSpaceWorld.centerX = (((Integer)GameSpaceWorld.this.foundXs.getFirst()).intValue() + Math.abs((((Integer)GameSpaceWorld.this.foundXs.getLast()).intValue() - ((Integer)GameSpaceWorld.this.foundXs.getFirst()).intValue()) / 2));
              GameSpaceWorld.centerZ = (((Integer)GameSpaceWorld.this.foundZs.getFirst()).intValue() + Math.abs((((Integer)GameSpaceWorld.this.foundZs.getLast()).intValue() - ((Integer)GameSpaceWorld.this.foundZs.getFirst()).intValue()) / 2));
              // Y uses the same index rule as baseY in validateCandidates, so it repeats whatever
              // y that candidate had.
              GameSpaceWorld.centerY = ((Integer)GameSpaceWorld.this.foundYs.get(Math.abs(((Integer)GameSpaceWorld.this.foundYs.getLast()).intValue() - ((Integer)GameSpaceWorld.this.foundYs.getFirst()).intValue()) / 2)).intValue();
              GameData.setCenter(new Location(GameSpaceWorld.arenaWorld, GameSpaceWorld.centerX, GameSpaceWorld.centerY, GameSpaceWorld.centerZ));
              GameSpaceWorld.this.prepareSpawnSites();
            }
          }).start();
        }
      }
    }, 0L);
  }
  
  /**
   * Loads a 4 by 4 grid of chunk positions around the center, marks the center through
   * Objects.markCenter, and then on another thread lays a floor over the candidate rectangle
   * before handing on to loadArenaData. Everything before the scheduled task runs on the caller's
   * thread, which is the background thread started by computeArenaCenter.
   */
  public synchronized void prepareSpawnSites()
  {
    World world = arenaWorld;
    synchronized (Spaceball.getInstance())
    {
      // Steps of 16 from center - 32 up to, but not including, center + 32 visit the offsets -32,
      // -16, 0 and 16 on each axis, which gives 16 chunk loads.
      for (int x = GameData.getCenter().getBlockX() - 32; x < GameData.getCenter().getBlockX() + 32; x += 16) {
        for (int z = GameData.getCenter().getBlockZ() - 32; z < GameData.getCenter().getBlockZ() + 32; z += 16) {
          arenaWorld.getChunkAt(new Location(world, x, 100.0D, z));
        }
      }
    }
    Objects.markCenter(centerX, centerY, centerZ);
    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
    {
      public void run()
      {
        synchronized (GameSpaceWorld.plugin)
        {
          new Thread(new Runnable()
          {
            public synchronized void run()
            {
              Thread.currentThread().setPriority(1);
              int y = GameSpaceWorld.centerY;
              synchronized (GameSpaceWorld.plugin)
              {
                for (int x = ((Integer)GameSpaceWorld.this.foundXs.getFirst()).intValue(); x < ((Integer)GameSpaceWorld.this.foundXs.getLast()).intValue(); x++) {
                  for (int z = ((Integer)GameSpaceWorld.this.foundZs.getFirst()).intValue(); z < ((Integer)GameSpaceWorld.this.foundZs.getLast()).intValue(); z++)
                  {
                    // Two layers of id 24 are written at centerY - 1 and centerY - 2, skipping any
                    // layer at or below y 0, and two layers of id 0 are written at centerY and
                    // centerY + 1, all through the lighting updater.
                    if (y - 1 > 0) {
                      Spaceball.getLightingUpdateAlt().updateBlockWithData(x, y - 1, z, 24, 0);
                    }
                    if (y - 2 > 0) {
                      Spaceball.getLightingUpdateAlt().updateBlockWithData(x, y - 2, z, 24, 0);
                    }
                    Spaceball.getLightingUpdateAlt().updateBlockWithData(x, y, z, 0, 0);
                    Spaceball.getLightingUpdateAlt().updateBlockWithData(x, y + 1, z, 0, 0);
                  }
                }
              }
              // The candidate lists are emptied and candidatesReady is cleared, so a later
              // findSpawnCandidates starts a fresh scan instead of reusing this window.
              GameSpaceWorld.this.foundXs.clear();
              GameSpaceWorld.this.foundYs.clear();
              GameSpaceWorld.this.foundZs.clear();
              GameSpaceWorld.scanCount = 0;
              GameData.candidatesReady = false;
              GameSpaceWorld.this.loadArenaData();
            }
          }).start();
        }
      }
    }, 0L);
  }
  
  /**
   * Preloads the chunks around the center when one is set, then on a minimum-priority thread
   * parses three structure resources into the first queue: str/ar at the second base, str/ab at
   * the first base and str/ap at the center. Each successful parse sets one of boxActive, paused
   * or sandBaseActive, and startWhenReady2 requires all three.
   */
  public void loadArenaData()
  {
    if (GameData.getCenter() != null) {
      synchronized (plugin)
      {
        for (int x = GameData.getCenter().getBlockX() - 32; x < GameData.getCenter().getBlockX() + 32; x += 16) {
          for (int z = GameData.getCenter().getBlockZ() - 32; z < GameData.getCenter().getBlockZ() + 32; z += 16) {
            new Location(arenaWorld, x, 100.0D, z).getChunk();
          }
        }
      }
    }
    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
    {
      public void run()
      {
        synchronized (GameSpaceWorld.plugin)
        {
          new Thread(new Runnable()
          {
            public synchronized void run()
            {
              Thread.currentThread().setPriority(1);
              // The body offsets of str/ar are added to the second base's block position, so the
              // structure appears relative to that base.
              Location location = GameData.getSecondBase();
              String name = "ar";
              int baseX = location.getBlockX();
              int baseY = location.getBlockY();
              int baseZ = location.getBlockZ();
              try
              {
                // The resource is read whole: its lines are joined without separators,
                // Base64-decoded, read as UTF-8 and split on single spaces into tokens.
                InputStream in = Spaceball.class.getResourceAsStream("str/" + name);
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                  builder.append(line);
                }
                byte[] data = Base64Coder.decodeLines(builder.toString());
                String[] tokens = new String(data, "UTF-8").split(" ");
                // Header markers are looked for in tokens 0 to 39 and body records from token 39
                // onward, so token 39 is examined by both loops.
                if (tokens.length > 38)
                {
                  for (int i = 0; i < 40; i++)
                  {
                    // Markers are matched with contains, not equals, and the value of an F: or
                    // WORLD: marker is the token that follows it.
                    if (tokens[i].contains("F:")) {
                      GameSpaceWorld.fieldName = tokens[(i + 1)];
                    }
                    if (tokens[i].contains("SPACEBALL")) {
                      GameSpaceWorld.spaceballName = (tokens[i] + " " + tokens[(i + 1)] + " " + tokens[(i + 2)]);
                    }
                    if (tokens[i].contains("WORLD:")) {
                      GameSpaceWorld.targetWorld = Bukkit.getWorld(tokens[(i + 1)].toString());
                    }
                    // Radius markers carry their value after the three-character prefix; for
                    // example, 1R:12 gives substring 12, which is parsed to 12 and sets the second
                    // base's x radius.
                    if (tokens[i].contains("1R:")) {
                      GameData.setSecondBaseRadiusX(Integer.parseInt(tokens[i].substring(3).trim()));
                    }
                    if (tokens[i].contains("2R:")) {
                      GameData.setSecondBaseRadiusY(Integer.parseInt(tokens[i].substring(3).trim()));
                    }
                    if (tokens[i].contains("3R:")) {
                      GameData.setSecondBaseRadiusZ(Integer.parseInt(tokens[i].substring(3).trim()));
                    }
                  }
                  // Each body token prefixed 1:, 2: or 3: is an offset added to the base x, y or
                  // z. A 4: token is a block id taken as is, and a 5: token is data cast to a
                  // byte. For example, 1:-3 with base x 200 queues x 197.
                  for (int i = 39; i < tokens.length; i++)
                  {
                    if (tokens[i].contains("1:")) {
                      // spawnQueuedBlocks reads the five lists in lockstep, so each body record
                      // must add exactly one entry to each list.
                      GameData.redHits.add(Integer.valueOf(Integer.parseInt(tokens[i].substring(2).trim()) + baseX));
                    }
                    if (tokens[i].contains("2:")) {
                      GameData.blueHits.add(Integer.valueOf(Integer.parseInt(tokens[i].substring(2).trim()) + baseY));
                    }
                    if (tokens[i].contains("3:")) {
                      GameData.redRebounds.add(Integer.valueOf(Integer.parseInt(tokens[i].substring(2).trim()) + baseZ));
                    }
                    if (tokens[i].contains("4:")) {
                      GameData.blueRebounds.add(Integer.valueOf(Integer.parseInt(tokens[i].substring(2).trim())));
                    }
                    if (tokens[i].contains("5:")) {
                      GameData.redSteals.add(Byte.valueOf((byte)Integer.parseInt(tokens[i].substring(2).trim())));
                    }
                  }
                }
                // Reached only when reading succeeded. The base bounds are recomputed after the
                // radii above have been set.
                GameData.boxActive = true;
                GameData.computeSecondBaseMin();
                GameData.computeSecondBaseMax();
              }
              catch (IOException e) {}
              // The same parse is repeated for str/ab at the first base, with radii going to the
              // first base's setters and the paused flag set afterwards.
              location = GameData.getFirstBase();
              name = "ab";
              baseX = location.getBlockX();
              baseY = location.getBlockY();
              baseZ = location.getBlockZ();
              try
              {
                InputStream in = Spaceball.class.getResourceAsStream("str/" + name);
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                  builder.append(line);
                }
                byte[] data = Base64Coder.decodeLines(builder.toString());
                String[] tokens = new String(data, "UTF-8").split(" ");
                if (tokens.length > 38)
                {
                  for (int i = 0; i < 40; i++)
                  {
                    if (tokens[i].contains("F:")) {
                      GameSpaceWorld.fieldName = tokens[(i + 1)];
                    }
                    if (tokens[i].contains("SPACEBALL")) {
                      GameSpaceWorld.spaceballName = (tokens[i] + " " + tokens[(i + 1)] + " " + tokens[(i + 2)]);
                    }
                    if (tokens[i].contains("WORLD:")) {
                      GameSpaceWorld.targetWorld = Bukkit.getWorld(tokens[(i + 1)].toString());
                    }
                    if (tokens[i].contains("1R:")) {
                      GameData.setFirstBaseRadiusX(Integer.parseInt(tokens[i].substring(3).trim()));
                    }
                    if (tokens[i].contains("2R:")) {
                      GameData.setFirstBaseRadiusY(Integer.parseInt(tokens[i].substring(3).trim()));
                    }
                    if (tokens[i].contains("3R:")) {
                      GameData.setFirstBaseRadiusZ(Integer.parseInt(tokens[i].substring(3).trim()));
                    }
                  }
                  for (int i = 39; i < tokens.length; i++)
                  {
                    if (tokens[i].contains("1:")) {
                      GameData.redHits.add(Integer.valueOf(Integer.parseInt(tokens[i].substring(2).trim()) + baseX));
                    }
                    if (tokens[i].contains("2:")) {
                      GameData.blueHits.add(Integer.valueOf(Integer.parseInt(tokens[i].substring(2).trim()) + baseY));
                    }
                    if (tokens[i].contains("3:")) {
                      GameData.redRebounds.add(Integer.valueOf(Integer.parseInt(tokens[i].substring(2).trim()) + baseZ));
                    }
                    if (tokens[i].contains("4:")) {
                      GameData.blueRebounds.add(Integer.valueOf(Integer.parseInt(tokens[i].substring(2).trim())));
                    }
                    if (tokens[i].contains("5:")) {
                      GameData.redSteals.add(Byte.valueOf((byte)Integer.parseInt(tokens[i].substring(2).trim())));
                    }
                  }
                }
                GameData.paused = true;
                GameData.computeFirstBaseMin();
                GameData.computeFirstBaseMax();
              }
              catch (IOException e) {}
              // The center resource str/ap is parsed last. Its radius values are parsed but not
              // stored, and its body offsets are relative to the arena center.
              location = GameData.getCenter();
              name = "ap";
              baseX = location.getBlockX();
              baseY = location.getBlockY();
              baseZ = location.getBlockZ();
              try
              {
                InputStream in = Spaceball.class.getResourceAsStream("str/" + name);
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                  builder.append(line);
                }
                byte[] data = Base64Coder.decodeLines(builder.toString());
                String[] tokens = new String(data, "UTF-8").split(" ");
                if (tokens.length > 38)
                {
                  for (int i = 0; i < 40; i++)
                  {
                    if (tokens[i].contains("F:")) {
                      GameSpaceWorld.fieldName = tokens[(i + 1)];
                    }
                    if (tokens[i].contains("SPACEBALL")) {
                      GameSpaceWorld.spaceballName = (tokens[i] + " " + tokens[(i + 1)] + " " + tokens[(i + 2)]);
                    }
                    if (tokens[i].contains("WORLD:")) {
                      GameSpaceWorld.targetWorld = Bukkit.getWorld(tokens[(i + 1)].toString());
                    }
                    if (tokens[i].contains("1R:")) {
                      Integer.parseInt(tokens[i].substring(3).trim());
                    }
                    if (tokens[i].contains("2R:")) {
                      Integer.parseInt(tokens[i].substring(3).trim());
                    }
                    if (tokens[i].contains("3R:")) {
                      Integer.parseInt(tokens[i].substring(3).trim());
                    }
                  }
                  for (int i = 39; i < tokens.length; i++)
                  {
                    if (tokens[i].contains("1:")) {
                      GameData.redHits.add(Integer.valueOf(Integer.parseInt(tokens[i].substring(2).trim()) + baseX));
                    }
                    if (tokens[i].contains("2:")) {
                      GameData.blueHits.add(Integer.valueOf(Integer.parseInt(tokens[i].substring(2).trim()) + baseY));
                    }
                    if (tokens[i].contains("3:")) {
                      GameData.redRebounds.add(Integer.valueOf(Integer.parseInt(tokens[i].substring(2).trim()) + baseZ));
                    }
                    if (tokens[i].contains("4:")) {
                      GameData.blueRebounds.add(Integer.valueOf(Integer.parseInt(tokens[i].substring(2).trim())));
                    }
                    if (tokens[i].contains("5:")) {
                      GameData.redSteals.add(Byte.valueOf((byte)Integer.parseInt(tokens[i].substring(2).trim())));
                    }
                  }
                }
                GameData.sandBaseActive = true;
              }
              catch (IOException e) {}
              // Regions are refreshed only after all three parses, so they reflect both bases' new
              // radii before the placement is triggered.
              GameData.updateRegions();
              System.gc();
              GameSpaceWorld.startWhenReady2();
            }
          }).start();
        }
      }
    }, 0L);
  }
  
  /**
   * Moves the spawn to two blocks past the center on each axis, then on a minimum-priority thread
   * touches the chunks of the region being cleared and queues every non-air block there with id 0
   * and data 0. It always ends in generateStructures.
   */
  public static void clearArena()
  {
    generating = false;
    arenaWorld.setSpawnLocation(GameData.getCenter().getBlockX() + 2, GameData.getCenter().getBlockY() + 2, GameData.getCenter().getBlockZ() + 2);
    synchronized (Spaceball.getInstance())
    {
      Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
      {
        public void run()
        {
          new Thread(new Runnable()
          {
            public void run()
            {
              Thread.currentThread().setPriority(1);
              // Overtime or a full regeneration covers the outer box; otherwise only the arena box
              // widened by one block is covered.
              if ((GameData.overtime) || (Spaceball.fullRegen)) {
                for (int x = GameData.getOuterMinX(); x < GameData.getOuterMaxX(); x += 16) {
                  for (int z = GameData.getOuterMinZ(); z < GameData.getOuterMaxZ(); z += 16) {
                    ((CraftWorld)GameSpaceWorld.arenaWorld).getHandle().getChunkAt(x, z);
                  }
                }
              }
              if ((!GameData.overtime) && (!Spaceball.fullRegen)) {
                for (int x = GameData.getArenaMinX() - 1; x < GameData.getArenaMaxX() + 1; x += 16) {
                  for (int z = GameData.getArenaMinZ() - 1; z < GameData.getArenaMaxZ() + 1; z += 16) {
                    ((CraftWorld)GameSpaceWorld.arenaWorld).getHandle().getChunkAt(x, z);
                  }
                }
              }
              // Combined, the gate holds when updateMode is not 0 or when in overtime.
              if ((GameSpaceWorld.enabled) && ((GameData.updateMode != 0) || ((GameData.updateMode == 0) && (GameData.overtime))))
              {
                if ((!GameData.overtime) && (!Spaceball.fullRegen))
                {
                  if ((!GameData.overtime) && (!Spaceball.fullRegen))
                  {
                    // The arena-only clear sets countdown to 1 and the outer clear sets it to 0,
                    // so countdown records which branch ran.
                    GameData.countdown = 1;
                    GameSpaceWorld.log.info("Clearing arena");
                    Material air = Material.AIR;
                    // Coordinates run from one below each arena minimum up to, but not including,
                    // each maximum.
                    for (int x = GameData.getArenaMinX() - 1; x < GameData.getArenaMaxX(); x++) {
                      for (int z = GameData.getArenaMinZ() - 1; z < GameData.getArenaMaxZ(); z++) {
                        for (int y = GameData.getArenaMinY() - 1; y < GameData.getArenaMaxY(); y++) {
                          // The test compares against the server-side Material.AIR, so any block
                          // whose material is not air gets a clearing entry in the second queue.
                          if (!((CraftWorld)GameSpaceWorld.arenaWorld).getHandle().getMaterial(x, y, z).equals(air))
                          {
                            synchronized (GameData.cacheLock)
                            {
                              GameData.blueFlags.add(Integer.valueOf(x));
                              GameData.redSaves.add(Integer.valueOf(y));
                              GameData.blueSaves.add(Integer.valueOf(z));
                              GameData.redStreaks.add(Integer.valueOf(0));
                              GameData.blueStreaks.add(Byte.valueOf((byte)0));
                            }
                          }
                        }
                      }
                    }
                  }
                  // The arena-only clear returns here after starting generation, so the outer
                  // clear and the call at the end are not reached.
                  GameSpaceWorld.generateStructures();
                  return;
                }
                GameData.countdown = 0;
                GameSpaceWorld.log.info("Clearing arena");
                Material air = Material.AIR;
                for (int x = GameData.getOuterMinX(); x < GameData.getOuterMaxX(); x++) {
                  for (int z = GameData.getOuterMinZ(); z < GameData.getOuterMaxZ(); z++) {
                    for (int y = GameData.getOuterMinY(); y < GameData.getOuterMaxY(); y++) {
                      // In the outer clear, positions inside either base box are skipped, which
                      // keeps the base structures intact.
                      if ((!Locations.inSecondBase(x, y, z)) && (!Locations.inFirstBase(x, y, z)) && (!((CraftWorld)GameSpaceWorld.arenaWorld).getHandle().getMaterial(x, y, z).equals(air)))
                      {
                        synchronized (GameData.cacheLock)
                        {
                          GameData.blueFlags.add(Integer.valueOf(x));
                          GameData.redSaves.add(Integer.valueOf(y));
                          GameData.blueSaves.add(Integer.valueOf(z));
                          GameData.redStreaks.add(Integer.valueOf(0));
                          GameData.blueStreaks.add(Byte.valueOf((byte)0));
                        }
                      }
                    }
                  }
                }
              }
              GameSpaceWorld.generateStructures();
            }
          }).start();
        }
      }, 0L);
    }
  }
  
  /**
   * Moves the spawn next to the center and, on a minimum-priority thread, queues arena content
   * when the same gate as clearArena holds. The content is 80 small crystals, then eight accepted
   * sites built as shells, rings and structure resources. It always continues with
   * generateSurroundings, even when the gate fails.
   */
  public static void generateStructures()
  {
    generating = false;
    synchronized (plugin)
    {
      arenaWorld.setSpawnLocation(GameData.getCenter().getBlockX() + 2, GameData.getCenter().getBlockY() + 2, GameData.getCenter().getBlockZ() + 2);
      Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
      {
        public void run()
        {
          new Thread(new Runnable()
          {
            public void run()
            {
              Thread.currentThread().setPriority(1);
              if ((GameSpaceWorld.enabled) && ((GameData.updateMode != 0) || ((GameData.updateMode == 0) && (GameData.overtime))))
              {
                int crystalLimit = 80;
                Location minXLocation = new Location(GameSpaceWorld.arenaWorld, GameData.getArenaMinX() + 1, 0.0D, 0.0D);
                Location maxXLocation = new Location(GameSpaceWorld.arenaWorld, GameData.getArenaMaxX() - 1, 0.0D, 0.0D);
                Location minYLocation = new Location(GameSpaceWorld.arenaWorld, 0.0D, GameData.getArenaMinY() + 1, 0.0D);
                Location maxYLocation = new Location(GameSpaceWorld.arenaWorld, 0.0D, GameData.getArenaMaxY() - 1, 0.0D);
                Location minZLocation = new Location(GameSpaceWorld.arenaWorld, 0.0D, 0.0D, GameData.getArenaMinZ() + 1);
                Location maxZLocation = new Location(GameSpaceWorld.arenaWorld, 0.0D, 0.0D, GameData.getArenaMaxZ() - 1);
                // Each span is measured between points one block inside both ends, so an arena
                // from x -100 to 100 gives 198. Random.nextInt(sizeX) below needs this to be above
                // zero.
                int sizeX = (int)minXLocation.distance(maxXLocation);
                int sizeY = (int)minYLocation.distance(maxYLocation);
                int sizeZ = (int)minZLocation.distance(maxZLocation);
                GameSpaceWorld.log.info("Generating arena structures");
                int crystals = 0;
                while (crystals < crystalLimit)
                {
                  // The roll gives size 0 or 0.5, which makes the crystal radius 0.5 or 1.0 after
                  // the 0.5 added below.
                  int sizeRoll = new Random().nextInt(2) + 1;
                  double size = 0.0D;
                  if (sizeRoll == 1) {
                    size = 0.0D;
                  }
                  if (sizeRoll == 2) {
                    size = 0.5D;
                  }
                  // Origins fall between min + 1 and min + sizeX on each axis, and any origin
                  // inside either base box is redrawn without counting toward the 80.
                  int originX = GameData.getArenaMinX() + (new Random().nextInt(sizeX) + 1);
                  int originY = GameData.getArenaMinY() + (new Random().nextInt(sizeY) + 1);
                  int originZ = GameData.getArenaMinZ() + (new Random().nextInt(sizeZ) + 1);
                  if ((!Locations.inSecondBase(originX, originY, originZ)) && (!Locations.inFirstBase(originX, originY, originZ)))
                  {
                    crystals++;
                    // Tracing the loops: radius 0.5 queues only the origin, while radius 1.0
                    // queues a seven-block cross (the origin and its six neighbours). Every
                    // position is written eight times through the mirrored copies, including
                    // repeats where an offset is zero.
                    double radiusX = size + 0.5D;
                    double radiusY = size + 0.5D;
                    double radiusZ = size + 0.5D;
                    boolean filled = true;
                    double invRadiusX = 1.0D / radiusX;
                    double invRadiusY = 1.0D / radiusY;
                    double invRadiusZ = 1.0D / radiusZ;
                    int ceilRadiusX = (int)Math.ceil(radiusX);
                    int ceilRadiusY = (int)Math.ceil(radiusY);
                    int ceilRadiusZ = (int)Math.ceil(radiusZ);
                    double nextXn = 0.0D;
                    forX:
                    for (int x = 0; x <= ceilRadiusX; x++)
                    {
                      double xn = nextXn;
                      nextXn = (x + 1) * invRadiusX;
                      double nextYn = 0.0D;
                      forY:
                      for (int y = 0; y <= ceilRadiusY; y++)
                      {
                        double yn = nextYn;
                        nextYn = (y + 1) * invRadiusY;
                        double nextZn = 0.0D;
                        for (int z = 0; z <= ceilRadiusZ; z++)
                        {
                          double zn = nextZn;
                          nextZn = (z + 1) * invRadiusZ;
                          // Offsets are scaled by the inverse radius, so a squared length above 1
                          // lies outside the ellipsoid. At z = 0 with y = 0 no larger x can be
                          // inside, and at z = 0 no larger y can be, so the loops break out of
                          // that level.
                          if (GameSpaceWorld.distanceSquared3(xn, yn, zn) > 1.0D)
                          {
                            if (z == 0)
                            {
                              if (y == 0) {
                                break forX;
                              }
                              break forY;
                            }
                            break;
                          }
                          // With filled set, every interior point is queued. The neighbour tests
                          // only matter when filled is false, where they keep just the points
                          // whose next step outward leaves the ellipsoid.
                          if ((filled) || (GameSpaceWorld.distanceSquared3(nextXn, yn, zn) > 1.0D) || (GameSpaceWorld.distanceSquared3(xn, nextYn, zn) > 1.0D) || (GameSpaceWorld.distanceSquared3(xn, yn, nextZn) > 1.0D))
                          {
                            synchronized (GameData.cacheLock)
                            {
                              GameData.blueFlags.add(Integer.valueOf(x + originX));
                              GameData.redSaves.add(Integer.valueOf(y + originY));
                              GameData.blueSaves.add(Integer.valueOf(z + originZ));
                              GameData.redStreaks.add(Integer.valueOf(GameSpaceWorld.crystalBlockIds[new Random().nextInt(GameSpaceWorld.crystalBlockIds.length)]));
                              GameData.blueStreaks.add(Byte.valueOf((byte)0));
                              GameData.blueFlags.add(Integer.valueOf(-x + originX));
                              GameData.redSaves.add(Integer.valueOf(y + originY));
                              GameData.blueSaves.add(Integer.valueOf(z + originZ));
                              GameData.redStreaks.add(Integer.valueOf(GameSpaceWorld.crystalBlockIds[new Random().nextInt(GameSpaceWorld.crystalBlockIds.length)]));
                              GameData.blueStreaks.add(Byte.valueOf((byte)0));
                              GameData.blueFlags.add(Integer.valueOf(x + originX));
                              GameData.redSaves.add(Integer.valueOf(-y + originY));
                              GameData.blueSaves.add(Integer.valueOf(z + originZ));
                              GameData.redStreaks.add(Integer.valueOf(GameSpaceWorld.crystalBlockIds[new Random().nextInt(GameSpaceWorld.crystalBlockIds.length)]));
                              GameData.blueStreaks.add(Byte.valueOf((byte)0));
                              GameData.blueFlags.add(Integer.valueOf(x + originX));
                              GameData.redSaves.add(Integer.valueOf(y + originY));
                              GameData.blueSaves.add(Integer.valueOf(-z + originZ));
                              GameData.redStreaks.add(Integer.valueOf(GameSpaceWorld.crystalBlockIds[new Random().nextInt(GameSpaceWorld.crystalBlockIds.length)]));
                              GameData.blueStreaks.add(Byte.valueOf((byte)0));
                              GameData.blueFlags.add(Integer.valueOf(-x + originX));
                              GameData.redSaves.add(Integer.valueOf(-y + originY));
                              GameData.blueSaves.add(Integer.valueOf(z + originZ));
                              GameData.redStreaks.add(Integer.valueOf(GameSpaceWorld.crystalBlockIds[new Random().nextInt(GameSpaceWorld.crystalBlockIds.length)]));
                              GameData.blueStreaks.add(Byte.valueOf((byte)0));
                              GameData.blueFlags.add(Integer.valueOf(x + originX));
                              GameData.redSaves.add(Integer.valueOf(-y + originY));
                              GameData.blueSaves.add(Integer.valueOf(-z + originZ));
                              GameData.redStreaks.add(Integer.valueOf(GameSpaceWorld.crystalBlockIds[new Random().nextInt(GameSpaceWorld.crystalBlockIds.length)]));
                              GameData.blueStreaks.add(Byte.valueOf((byte)0));
                              GameData.blueFlags.add(Integer.valueOf(-x + originX));
                              GameData.redSaves.add(Integer.valueOf(y + originY));
                              GameData.blueSaves.add(Integer.valueOf(-z + originZ));
                              GameData.redStreaks.add(Integer.valueOf(GameSpaceWorld.crystalBlockIds[new Random().nextInt(GameSpaceWorld.crystalBlockIds.length)]));
                              GameData.blueStreaks.add(Byte.valueOf((byte)0));
                              GameData.blueFlags.add(Integer.valueOf(-x + originX));
                              GameData.redSaves.add(Integer.valueOf(-y + originY));
                              GameData.blueSaves.add(Integer.valueOf(-z + originZ));
                              GameData.redStreaks.add(Integer.valueOf(GameSpaceWorld.crystalBlockIds[new Random().nextInt(GameSpaceWorld.crystalBlockIds.length)]));
                              GameData.blueStreaks.add(Byte.valueOf((byte)0));
                            }
                          }
                        }
                      }
                    }
                  }
                }
                int done = 0;
                int coreDone = 0;
                int sidesAborted = 0;
                int sidesDone = 0;
                // The 13 entries give size 14 with probability 1/13, 15 with 3/13, 16 with 4/13
                // and 17 with 5/13.
                int[] sizeRolls = { 1, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4, 4 };
                GameData.intMapA.clear();
                GameData.intMapB.clear();
                GameData.intMapC.clear();
                GameData.intMapD.clear();
                GameData.intMapE.clear();
                // Keys 1 and 2 hold the two bases, each with radius 15 and size 17, so every
                // candidate site must also keep clear of both bases.
                GameData.intMapA.put(Integer.valueOf(1), Integer.valueOf(GameData.getFirstBase().getBlockX()));
                GameData.intMapB.put(Integer.valueOf(1), Integer.valueOf(GameData.getFirstBase().getBlockY()));
                GameData.intMapC.put(Integer.valueOf(1), Integer.valueOf(GameData.getFirstBase().getBlockZ()));
                GameData.intMapD.put(Integer.valueOf(1), Integer.valueOf(15));
                GameData.intMapE.put(Integer.valueOf(1), Integer.valueOf(17));
                GameData.intMapA.put(Integer.valueOf(2), Integer.valueOf(GameData.getSecondBase().getBlockX()));
                GameData.intMapB.put(Integer.valueOf(2), Integer.valueOf(GameData.getSecondBase().getBlockY()));
                GameData.intMapC.put(Integer.valueOf(2), Integer.valueOf(GameData.getSecondBase().getBlockZ()));
                GameData.intMapD.put(Integer.valueOf(2), Integer.valueOf(15));
                GameData.intMapE.put(Integer.valueOf(2), Integer.valueOf(17));
                int siteKey = 2;
                int sites = 0;
                // first four sites are spread over the arena, the next four go to the x halves
                placement:
                while (done == 0)
                {
                  if (coreDone != 0) {
                    coreDone = 0;
                  }
                  if (sidesAborted != 0) {
                    sidesAborted = 0;
                  }
                  int attempts = 0;
                  int minX = 0;
                  int maxX = 0;
                  int minY = 0;
                  int maxY = 0;
                  int minZ = 0;
                  int maxZ = 0;
                  // Placement keeps its accepted-site count only while side placement is running;
                  // otherwise the count starts again from zero.
                  if (!GameSpaceWorld.generating) {
                    sites = 0;
                  }
                  attempt:
                  while (true)
                  {
                    core:
                    {
                      // The core phase places four sites anywhere in the arena under keys 3 to 6
                      // and retries candidates until it has four or has made more than 2000
                      // attempts.
                      if (coreDone == 0)
                      {
                        if ((GameSpaceWorld.generating) || (sites >= 4)) {
                          continue;
                        }
                        do
                        {
                          if (sites >= 4) {
                            continue attempt;
                          }
                          attempts++;
                          double size = 0.0D;
                          int sizeRoll = sizeRolls[new Random().nextInt(sizeRolls.length)];
                          if (sizeRoll == 1) {
                            size = 14.0D;
                          }
                          if (sizeRoll == 2) {
                            size = 15.0D;
                          }
                          if (sizeRoll == 3) {
                            size = 16.0D;
                          }
                          if (sizeRoll == 4) {
                            size = 17.0D;
                          }
                          // The margin is the scaled radius plus 10 percent. For example, size 14
                          // gives a scaled radius of 22.4 and a margin of 24.64, so the site
                          // center stays at least 24 blocks inside each arena face.
                          double scaled = size * GameSpaceWorld.scale;
                          double margin = scaled + scaled / 100.0D * 10.0D;
                          minX = GameData.getArenaMinX() + (int)margin;
                          maxX = GameData.getArenaMaxX() - (int)margin;
                          minY = GameData.getArenaMinY() + (int)margin;
                          maxY = GameData.getArenaMaxY() - (int)margin;
                          minZ = GameData.getArenaMinZ() + (int)margin;
                          maxZ = GameData.getArenaMaxZ() - (int)margin;
                          int siteX = GameSpaceWorld.randomBetween(minX, maxX);
                          int siteY = GameSpaceWorld.randomBetween(minY, maxY);
                          int siteZ = GameSpaceWorld.randomBetween(minZ, maxZ);
                          int clear = 0;
                          // A candidate counts one clearance for each accepted site (keys 1 to
                          // sites + 2) whose truncated distance exceeds that site's radius +
                          // margin + 21. Against a base with radius 15 and margin 24, the distance
                          // must be above 60.
                          for (int key = 1; key <= sites + 2; key++)
                          {
                            GameSpaceWorld.locationA = new Location(GameSpaceWorld.arenaWorld, ((Integer)GameData.intMapA.get(Integer.valueOf(key))).intValue(), ((Integer)GameData.intMapB.get(Integer.valueOf(key))).intValue(), ((Integer)GameData.intMapC.get(Integer.valueOf(key))).intValue());
                            GameSpaceWorld.locationB = new Location(GameSpaceWorld.arenaWorld, siteX, siteY, siteZ);
                            int radius = ((Integer)GameData.intMapD.get(Integer.valueOf(key))).intValue();
                            if ((int)GameSpaceWorld.locationA.distance(GameSpaceWorld.locationB) > radius + (int)margin + 21) {
                              clear++;
                            }
                            // clear can only reach sites + 2 after the last key has been counted,
                            // so the candidate is accepted only when it clears every earlier site.
                            if (clear == sites + 2)
                            {
                              siteKey++;
                              GameData.intMapA.put(Integer.valueOf(siteKey), Integer.valueOf(siteX));
                              GameData.intMapB.put(Integer.valueOf(siteKey), Integer.valueOf(siteY));
                              GameData.intMapC.put(Integer.valueOf(siteKey), Integer.valueOf(siteZ));
                              // The truncated scaled radius goes into intMapD and the truncated
                              // size into intMapE; the build loop later reads both.
                              GameData.intMapD.put(Integer.valueOf(siteKey), Integer.valueOf((int)scaled));
                              GameData.intMapE.put(Integer.valueOf(siteKey), Integer.valueOf((int)size));
                              sites++;
                              clear = 0;
                            }
                          }
                          // After more than 2000 attempts with fewer than four sites, the maps are
                          // reset to the two base entries and the block is left. The outer loop
                          // then begins the core phase again.
                          if ((attempts > 2000) && (sites < 4))
                          {
                            done = 0;
                            coreDone = 0;
                            sidesAborted = 0;
                            GameData.intMapA.clear();
                            GameData.intMapB.clear();
                            GameData.intMapC.clear();
                            GameData.intMapD.clear();
                            GameData.intMapE.clear();
                            GameData.intMapA.put(Integer.valueOf(1), Integer.valueOf(GameData.getFirstBase().getBlockX()));
                            GameData.intMapB.put(Integer.valueOf(1), Integer.valueOf(GameData.getFirstBase().getBlockY()));
                            GameData.intMapC.put(Integer.valueOf(1), Integer.valueOf(GameData.getFirstBase().getBlockZ()));
                            GameData.intMapD.put(Integer.valueOf(1), Integer.valueOf(15));
                            GameData.intMapE.put(Integer.valueOf(1), Integer.valueOf(17));
                            GameData.intMapA.put(Integer.valueOf(2), Integer.valueOf(GameData.getSecondBase().getBlockX()));
                            GameData.intMapB.put(Integer.valueOf(2), Integer.valueOf(GameData.getSecondBase().getBlockY()));
                            GameData.intMapC.put(Integer.valueOf(2), Integer.valueOf(GameData.getSecondBase().getBlockZ()));
                            GameData.intMapD.put(Integer.valueOf(2), Integer.valueOf(15));
                            GameData.intMapE.put(Integer.valueOf(2), Integer.valueOf(17));
                            attempts = 0;
                            siteKey = 2;
                            sites = 0;
                            break core;
                          }
                        } while ((attempts > 2000) || (sites != 4));
                        coreDone = 1;
                        attempts = 0;
                      }
                    }
                    // Side sites use a fixed radius of 10 and a 6-block margin, so their centers
                    // stay 16 blocks inside the arena faces.
                    double sideSize = 10.0D;
                    double sideRadius = sideSize;
                    int sideMargin = 6;
                    if (coreDone != 0)
                    {
                      sides:
                      while (sidesAborted == 0)
                      {
                        GameSpaceWorld.generating = true;
                        do
                        {
                          if (sites >= 8)
                          {
                            if (sidesDone != 0) {
                              break sides;
                            }
                            continue sides;
                          }
                          attempts++;
                          // Sites 4 and 5 are kept between the arena's minimum x + 16 and x -16,
                          // and sites 6 and 7 between x 16 and the arena's maximum x - 16, so they
                          // split across world x 0.
                          if ((sites == 4) || (sites == 5))
                          {
                            minX = GameData.getArenaMinX() + ((int)sideRadius + sideMargin);
                            maxX = 0 - ((int)sideRadius + sideMargin);
                            minY = GameData.getArenaMinY() + ((int)sideRadius + sideMargin);
                            maxY = GameData.getArenaMaxY() - ((int)sideRadius + sideMargin);
                            minZ = GameData.getArenaMinZ() + ((int)sideRadius + sideMargin);
                            maxZ = GameData.getArenaMaxZ() - ((int)sideRadius + sideMargin);
                          }
                          if ((sites == 6) || (sites == 7))
                          {
                            minX = 0 + ((int)sideRadius + sideMargin);
                            maxX = GameData.getArenaMaxX() - ((int)sideRadius + sideMargin);
                            minY = GameData.getArenaMinY() + ((int)sideRadius + sideMargin);
                            maxY = GameData.getArenaMaxY() - ((int)sideRadius + sideMargin);
                            minZ = GameData.getArenaMinZ() + ((int)sideRadius + sideMargin);
                            maxZ = GameData.getArenaMaxZ() - ((int)sideRadius + sideMargin);
                          }
                          GameSpaceWorld.randomBetween(minX, maxX);
                          GameSpaceWorld.randomBetween(minY, maxY);
                          GameSpaceWorld.randomBetween(minZ, maxZ);
                          int siteX = GameSpaceWorld.randomBetween(minX, maxX);
                          int siteY = GameSpaceWorld.randomBetween(minY, maxY);
                          int siteZ = GameSpaceWorld.randomBetween(minZ, maxZ);
                          int clear = 0;
                          for (int key = 1; key <= sites + 2; key++)
                          {
                            GameSpaceWorld.locationA = new Location(GameSpaceWorld.arenaWorld, ((Integer)GameData.intMapA.get(Integer.valueOf(key))).intValue(), ((Integer)GameData.intMapB.get(Integer.valueOf(key))).intValue(), ((Integer)GameData.intMapC.get(Integer.valueOf(key))).intValue());
                            GameSpaceWorld.locationB = new Location(GameSpaceWorld.arenaWorld, siteX, siteY, siteZ);
                            int radius = ((Integer)GameData.intMapD.get(Integer.valueOf(key))).intValue();
                            // Side sites need a truncated distance above the other site's radius +
                            // 10 + 30 from every accepted site; against a base with radius 15 that
                            // means more than 55.
                            if ((int)GameSpaceWorld.locationA.distance(GameSpaceWorld.locationB) > radius + (int)sideRadius + 30) {
                              clear++;
                            }
                            if (clear == sites + 2)
                            {
                              siteKey++;
                              GameData.intMapA.put(Integer.valueOf(siteKey), Integer.valueOf(siteX));
                              GameData.intMapB.put(Integer.valueOf(siteKey), Integer.valueOf(siteY));
                              GameData.intMapC.put(Integer.valueOf(siteKey), Integer.valueOf(siteZ));
                              GameData.intMapD.put(Integer.valueOf(siteKey), Integer.valueOf((int)sideRadius));
                              GameData.intMapE.put(Integer.valueOf(siteKey), Integer.valueOf((int)sideSize));
                              sites++;
                              clear = 0;
                              GameSpaceWorld.placedCount += 1;
                            }
                          }
                          // After more than 700 attempts short of eight sites, keys 7 and up are
                          // removed. Since the keys run contiguously from 1, the map size equals
                          // the highest key. Placement then resumes with four sites and the next
                          // key set to 7.
                          if ((attempts > 700) && (sites < 8))
                          {
                            int size = GameData.intMapA.size();
                            for (int key = 7; key <= size; key++)
                            {
                              if (GameData.intMapA.containsKey(Integer.valueOf(key))) {
                                GameData.intMapA.remove(Integer.valueOf(key));
                              }
                              if (GameData.intMapB.containsKey(Integer.valueOf(key))) {
                                GameData.intMapB.remove(Integer.valueOf(key));
                              }
                              if (GameData.intMapC.containsKey(Integer.valueOf(key))) {
                                GameData.intMapC.remove(Integer.valueOf(key));
                              }
                              if (GameData.intMapD.containsKey(Integer.valueOf(key))) {
                                GameData.intMapD.remove(Integer.valueOf(key));
                              }
                              if (GameData.intMapE.containsKey(Integer.valueOf(key))) {
                                GameData.intMapE.remove(Integer.valueOf(key));
                              }
                            }
                            GameSpaceWorld.placedCount = 0;
                            siteKey = 6;
                            sites = 4;
                            GameSpaceWorld.retryCount += 1;
                            attempts = 0;
                            if ((GameSpaceWorld.retryCount != 10) && (coreDone != 0)) {}
                          }
                          else if ((coreDone != 0) && (attempts <= 700) && (sites == 8))
                          {
                            // Completion is recorded only when the eighth site lands within 700
                            // attempts; the next pass through the loop then sees eight sites and
                            // leaves the side phase.
                            sidesDone = 1;
                          }
                        } while ((GameSpaceWorld.retryCount != 10) || (coreDone == 0) || (sidesAborted != 0) || (sidesDone != 0));
                        // Reached when retryCount hits 10 without completing. Everything,
                        // including the core sites, is reset to the two base entries, and
                        // placement starts over.
                        coreDone = 0;
                        sidesAborted = 0;
                        GameSpaceWorld.retryCount = 0;
                        GameSpaceWorld.generating = false;
                        GameData.intMapA.clear();
                        GameData.intMapB.clear();
                        GameData.intMapC.clear();
                        GameData.intMapD.clear();
                        GameData.intMapE.clear();
                        GameData.intMapA.put(Integer.valueOf(1), Integer.valueOf(GameData.getFirstBase().getBlockX()));
                        GameData.intMapB.put(Integer.valueOf(1), Integer.valueOf(GameData.getFirstBase().getBlockY()));
                        GameData.intMapC.put(Integer.valueOf(1), Integer.valueOf(GameData.getFirstBase().getBlockZ()));
                        GameData.intMapD.put(Integer.valueOf(1), Integer.valueOf(15));
                        GameData.intMapE.put(Integer.valueOf(1), Integer.valueOf(17));
                        GameData.intMapA.put(Integer.valueOf(2), Integer.valueOf(GameData.getSecondBase().getBlockX()));
                        GameData.intMapB.put(Integer.valueOf(2), Integer.valueOf(GameData.getSecondBase().getBlockY()));
                        GameData.intMapC.put(Integer.valueOf(2), Integer.valueOf(GameData.getSecondBase().getBlockZ()));
                        GameData.intMapD.put(Integer.valueOf(2), Integer.valueOf(15));
                        GameData.intMapE.put(Integer.valueOf(2), Integer.valueOf(17));
                        siteKey = 2;
                        sites = 0;
                        break;
                      }
                    }
                    if (sidesDone != 0) {
                      break;
                    }
                    continue placement;
                  }
                  break;
                }
                // Keys 3 and 4 get a shell of radius size + 0.5 plus three rings at the scaled
                // radius. Keys 5 and 6 get a shell and rings derived from the scaled radius. Keys
                // 7 to 10 get a structure resource. The loop reaches key 11 only to record the
                // queue size.
                if (sites == 8)
                {
                  GameSpaceWorld.generating = false;
                  GameSpaceWorld.buildStage = 2;
                  while (GameSpaceWorld.buildStage <= 10)
                  {
                    GameSpaceWorld.buildStage += 1;
                    if ((GameSpaceWorld.buildStage == 3) || (GameSpaceWorld.buildStage == 4))
                    {
                      int siteX = ((Integer)GameData.intMapA.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                      int siteY = ((Integer)GameData.intMapB.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                      int siteZ = ((Integer)GameData.intMapC.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                      double sizeX2 = ((Integer)GameData.intMapE.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                      double sizeY2 = ((Integer)GameData.intMapE.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                      double sizeZ2 = ((Integer)GameData.intMapE.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                      double outerRadiusX = ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                      double outerRadiusZ = ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                      GameSpaceWorld.buildSphereCluster(siteX, siteY, siteZ, sizeX2, sizeY2, sizeZ2, outerRadiusX, outerRadiusZ);
                      GameSpaceWorld.buildSphere(siteX, siteY, siteZ, sizeY2, GameSpaceWorld.scale, outerRadiusX, outerRadiusZ);
                    }
                    if ((GameSpaceWorld.buildStage == 5) || (GameSpaceWorld.buildStage == 6))
                    {
                      int siteX = ((Integer)GameData.intMapA.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                      int siteY = ((Integer)GameData.intMapB.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                      int siteZ = ((Integer)GameData.intMapC.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                      // The reduction uses integer division, so for a radius of 24 the term 24 /
                      // 100 * 30 is 0 and the value stays 24; it only shrinks for radii of 100 or
                      // more.
                      double sizeX2 = ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() - ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() / 100 * 30;
                      double sizeY2 = ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() - ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() / 100 * 30;
                      double sizeZ2 = ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() - ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() / 100 * 30;
                      double outerRadiusX = ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() - ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() / 100 * 30;
                      double outerRadiusZ = ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() - ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() / 100 * 30;
                      GameSpaceWorld.buildSphereCluster(siteX, siteY, siteZ, sizeX2, sizeY2, sizeZ2, outerRadiusX, outerRadiusZ);
                      GameSpaceWorld.buildSphereClusterAlt(siteX, siteY, siteZ, sizeY2, GameSpaceWorld.scale, outerRadiusX, outerRadiusZ);
                    }
                    if ((GameSpaceWorld.buildStage == 7) || (GameSpaceWorld.buildStage == 8) || (GameSpaceWorld.buildStage == 9) || (GameSpaceWorld.buildStage == 10))
                    {
                      String structure = null;
                      // Keys 7 and 9 use str/sa or str/sb, and keys 8 and 10 use str/sc or str/sd,
                      // with the first name of each pair chosen when the site's x is above 0. Keys
                      // 7 and 8 come from the negative-x half and so take sb and sd.
                      if ((GameSpaceWorld.buildStage == 7) || (GameSpaceWorld.buildStage == 9))
                      {
                        if (((Integer)GameData.intMapA.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() > 0) {
                          structure = "sa";
                        }
                        if (((Integer)GameData.intMapA.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() <= 0) {
                          structure = "sb";
                        }
                      }
                      if ((GameSpaceWorld.buildStage == 8) || (GameSpaceWorld.buildStage == 10))
                      {
                        if (((Integer)GameData.intMapA.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() > 0) {
                          structure = "sc";
                        }
                        if (((Integer)GameData.intMapA.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() <= 0) {
                          structure = "sd";
                        }
                      }
                      int siteX = ((Integer)GameData.intMapA.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                      int siteY = ((Integer)GameData.intMapB.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                      int siteZ = ((Integer)GameData.intMapC.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                      try
                      {
                        InputStream in = Spaceball.class.getResourceAsStream("str/" + structure);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                        StringBuilder builder = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                          builder.append(line);
                        }
                        byte[] data = Base64Coder.decodeLines(builder.toString());
                        String[] tokens = new String(data, "UTF-8").split(" ");
                        if (tokens.length > 38)
                        {
                          for (int i = 0; i < 40; i++)
                          {
                            if (tokens[i].contains("F:")) {
                              GameSpaceWorld.fieldName = tokens[(i + 1)];
                            }
                            if (tokens[i].contains("SPACEBALL")) {
                              GameSpaceWorld.spaceballName = (tokens[i] + " " + tokens[(i + 1)] + " " + tokens[(i + 2)]);
                            }
                            if (tokens[i].contains("WORLD:")) {
                              GameSpaceWorld.targetWorld = Bukkit.getWorld(tokens[(i + 1)].toString());
                            }
                            if (tokens[i].contains("1R:")) {
                              Integer.parseInt(tokens[i].substring(3).trim());
                            }
                            if (tokens[i].contains("2R:")) {
                              Integer.parseInt(tokens[i].substring(3).trim());
                            }
                            if (tokens[i].contains("3R:")) {
                              Integer.parseInt(tokens[i].substring(3).trim());
                            }
                          }
                          // The same body format as the base resources, except that entries go
                          // into the second queue, offset from the site's position rather than a
                          // base.
                          for (int i = 39; i < tokens.length; i++)
                          {
                            if (tokens[i].contains("1:")) {
                              GameData.blueFlags.add(Integer.valueOf(Integer.parseInt(tokens[i].substring(2).trim()) + siteX));
                            }
                            if (tokens[i].contains("2:")) {
                              GameData.redSaves.add(Integer.valueOf(Integer.parseInt(tokens[i].substring(2).trim()) + siteY));
                            }
                            if (tokens[i].contains("3:")) {
                              GameData.blueSaves.add(Integer.valueOf(Integer.parseInt(tokens[i].substring(2).trim()) + siteZ));
                            }
                            if (tokens[i].contains("4:")) {
                              GameData.redStreaks.add(Integer.valueOf(Integer.parseInt(tokens[i].substring(2).trim())));
                            }
                            if (tokens[i].contains("5:")) {
                              GameData.blueStreaks.add(Byte.valueOf((byte)Integer.parseInt(tokens[i].substring(2).trim())));
                            }
                          }
                        }
                      }
                      catch (IOException e) {}
                    }
                    if (GameSpaceWorld.buildStage >= 10) {
                      // From key 10 on, roundNumber holds the second queue's current length.
                      GameData.roundNumber = GameData.blueFlags.size();
                    }
                  }
                }
              }
              // Called on every path through this thread, including when the gate above failed.
              GameSpaceWorld.generateSurroundings();
            }
          }).start();
        }
      }, 0L);
    }
  }
  
  /**
   * After 22 ticks, moves the spawn next to the center and, on a minimum-priority thread, fills
   * the space around the arena. This work happens only during overtime or a full regeneration. It
   * then finishes any reload notification and can hand control to the plugin's startRound.
   */
  private static void generateSurroundings()
  {
    System.gc();
    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
    {
      public void run()
      {
        synchronized (GameSpaceWorld.plugin)
        {
          GameSpaceWorld.arenaWorld.setSpawnLocation(GameData.getCenter().getBlockX() + 2, GameData.getCenter().getBlockY() + 2, GameData.getCenter().getBlockZ() + 2);
          new Thread(new Runnable()
          {
            public void run()
            {
              Thread.currentThread().setPriority(1);
              surroundings:
              {
                if ((GameSpaceWorld.enabled) && ((GameData.updateMode != 0) || ((GameData.updateMode == 0) && (GameData.overtime))))
                {
                  World world = GameSpaceWorld.arenaWorld;
                  int done = 0;
                  // Outside overtime and full regeneration, the labelled block is left, which
                  // skips all surroundings generation and goes straight to the notifications
                  // below.
                  if ((!GameData.overtime) && (!Spaceball.fullRegen)) {
                    break surroundings;
                  }
                  int crystalLimit = 300;
                  Location minXLocation = new Location(world, GameData.getOuterMinX() + 1, 0.0D, 0.0D);
                  Location maxXLocation = new Location(world, GameData.getOuterMaxX() - 1, 0.0D, 0.0D);
                  Location minYLocation = new Location(world, 0.0D, GameData.getOuterMinY() + 1, 0.0D);
                  Location maxYLocation = new Location(world, 0.0D, GameData.getOuterMaxY() - 1, 0.0D);
                  Location minZLocation = new Location(world, 0.0D, 0.0D, GameData.getOuterMinZ() + 1);
                  Location maxZLocation = new Location(world, 0.0D, 0.0D, GameData.getOuterMaxZ() - 1);
                  int sizeX = (int)minXLocation.distance(maxXLocation);
                  int sizeY = (int)minYLocation.distance(maxYLocation);
                  int sizeZ = (int)minZLocation.distance(maxZLocation);
                  GameSpaceWorld.log.info("Generating surrounding structures");
                  int crystals = 0;
                  while (crystals < crystalLimit)
                  {
                    int sizeRoll = new Random().nextInt(2) + 1;
                    double size = 0.0D;
                    if (sizeRoll == 1) {
                      size = 0.0D;
                    }
                    if (sizeRoll == 2) {
                      size = 0.5D;
                    }
                    int originX = GameData.getOuterMinX() + (new Random().nextInt(sizeX) + 1);
                    int originY = GameData.getOuterMinY() + (new Random().nextInt(sizeY) + 1);
                    int originZ = GameData.getOuterMinZ() + (new Random().nextInt(sizeZ) + 1);
                    // Crystal origins must lie in the outer box, outside both bases and more than
                    // size + 3 blocks beyond at least one face of the arena box. With size 0.5,
                    // for example, an x below the arena's minimum x - 3.5 qualifies.
                    if ((!Locations.inSecondBase(originX, originY, originZ)) && (!Locations.inFirstBase(originX, originY, originZ)) && ((originX < GameData.getArenaMinX() - (size + 3.0D)) || (originX > GameData.getArenaMaxX() + (size + 3.0D)) || (originY < GameData.getArenaMinY() - (size + 3.0D)) || (originY > GameData.getArenaMaxY() + (size + 3.0D)) || (originZ < GameData.getArenaMinZ() - (size + 3.0D)) || (originZ > GameData.getArenaMaxZ() + (size + 3.0D))))
                    {
                      crystals++;
                      double radiusX = size + 0.5D;
                      double radiusY = size + 0.5D;
                      double radiusZ = size + 0.5D;
                      boolean filled = true;
                      double invRadiusX = 1.0D / radiusX;
                      double invRadiusY = 1.0D / radiusY;
                      double invRadiusZ = 1.0D / radiusZ;
                      int ceilRadiusX = (int)Math.ceil(radiusX);
                      int ceilRadiusY = (int)Math.ceil(radiusY);
                      int ceilRadiusZ = (int)Math.ceil(radiusZ);
                      double nextXn = 0.0D;
                      forX:
                      for (int x = 0; x <= ceilRadiusX; x++)
                      {
                        double xn = nextXn;
                        nextXn = (x + 1) * invRadiusX;
                        double nextYn = 0.0D;
                        forY:
                        for (int y = 0; y <= ceilRadiusY; y++)
                        {
                          double yn = nextYn;
                          nextYn = (y + 1) * invRadiusY;
                          double nextZn = 0.0D;
                          for (int z = 0; z <= ceilRadiusZ; z++)
                          {
                            double zn = nextZn;
                            nextZn = (z + 1) * invRadiusZ;
                            if (GameSpaceWorld.distanceSquared3(xn, yn, zn) > 1.0D)
                            {
                              if (z == 0)
                              {
                                if (y == 0) {
                                  break forX;
                                }
                                break forY;
                              }
                              break;
                            }
                            if ((filled) || (GameSpaceWorld.distanceSquared3(nextXn, yn, zn) > 1.0D) || (GameSpaceWorld.distanceSquared3(xn, nextYn, zn) > 1.0D) || (GameSpaceWorld.distanceSquared3(xn, yn, nextZn) > 1.0D))
                            {
                              synchronized (GameData.cacheLock)
                              {
                                GameData.blueFlags.add(Integer.valueOf(x + originX));
                                GameData.redSaves.add(Integer.valueOf(y + originY));
                                GameData.blueSaves.add(Integer.valueOf(z + originZ));
                                GameData.redStreaks.add(Integer.valueOf(GameSpaceWorld.crystalBlockIds[new Random().nextInt(GameSpaceWorld.crystalBlockIds.length)]));
                                GameData.blueStreaks.add(Byte.valueOf((byte)0));
                                GameData.blueFlags.add(Integer.valueOf(-x + originX));
                                GameData.redSaves.add(Integer.valueOf(y + originY));
                                GameData.blueSaves.add(Integer.valueOf(z + originZ));
                                GameData.redStreaks.add(Integer.valueOf(GameSpaceWorld.crystalBlockIds[new Random().nextInt(GameSpaceWorld.crystalBlockIds.length)]));
                                GameData.blueStreaks.add(Byte.valueOf((byte)0));
                                GameData.blueFlags.add(Integer.valueOf(x + originX));
                                GameData.redSaves.add(Integer.valueOf(-y + originY));
                                GameData.blueSaves.add(Integer.valueOf(z + originZ));
                                GameData.redStreaks.add(Integer.valueOf(GameSpaceWorld.crystalBlockIds[new Random().nextInt(GameSpaceWorld.crystalBlockIds.length)]));
                                GameData.blueStreaks.add(Byte.valueOf((byte)0));
                                GameData.blueFlags.add(Integer.valueOf(x + originX));
                                GameData.redSaves.add(Integer.valueOf(y + originY));
                                GameData.blueSaves.add(Integer.valueOf(-z + originZ));
                                GameData.redStreaks.add(Integer.valueOf(GameSpaceWorld.crystalBlockIds[new Random().nextInt(GameSpaceWorld.crystalBlockIds.length)]));
                                GameData.blueStreaks.add(Byte.valueOf((byte)0));
                                GameData.blueFlags.add(Integer.valueOf(-x + originX));
                                GameData.redSaves.add(Integer.valueOf(-y + originY));
                                GameData.blueSaves.add(Integer.valueOf(z + originZ));
                                GameData.redStreaks.add(Integer.valueOf(GameSpaceWorld.crystalBlockIds[new Random().nextInt(GameSpaceWorld.crystalBlockIds.length)]));
                                GameData.blueStreaks.add(Byte.valueOf((byte)0));
                                GameData.blueFlags.add(Integer.valueOf(x + originX));
                                GameData.redSaves.add(Integer.valueOf(-y + originY));
                                GameData.blueSaves.add(Integer.valueOf(-z + originZ));
                                GameData.redStreaks.add(Integer.valueOf(GameSpaceWorld.crystalBlockIds[new Random().nextInt(GameSpaceWorld.crystalBlockIds.length)]));
                                GameData.blueStreaks.add(Byte.valueOf((byte)0));
                                GameData.blueFlags.add(Integer.valueOf(-x + originX));
                                GameData.redSaves.add(Integer.valueOf(y + originY));
                                GameData.blueSaves.add(Integer.valueOf(-z + originZ));
                                GameData.redStreaks.add(Integer.valueOf(GameSpaceWorld.crystalBlockIds[new Random().nextInt(GameSpaceWorld.crystalBlockIds.length)]));
                                GameData.blueStreaks.add(Byte.valueOf((byte)0));
                                GameData.blueFlags.add(Integer.valueOf(-x + originX));
                                GameData.redSaves.add(Integer.valueOf(-y + originY));
                                GameData.blueSaves.add(Integer.valueOf(-z + originZ));
                                GameData.redStreaks.add(Integer.valueOf(GameSpaceWorld.crystalBlockIds[new Random().nextInt(GameSpaceWorld.crystalBlockIds.length)]));
                                GameData.blueStreaks.add(Byte.valueOf((byte)0));
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                  GameData.intMapA.clear();
                  GameData.intMapB.clear();
                  GameData.intMapC.clear();
                  GameData.intMapD.clear();
                  GameData.intMapE.clear();
                  GameData.intMapA.put(Integer.valueOf(1), Integer.valueOf(GameData.getFirstBase().getBlockX()));
                  GameData.intMapB.put(Integer.valueOf(1), Integer.valueOf(GameData.getFirstBase().getBlockY()));
                  GameData.intMapC.put(Integer.valueOf(1), Integer.valueOf(GameData.getFirstBase().getBlockZ()));
                  GameData.intMapD.put(Integer.valueOf(1), Integer.valueOf(15));
                  GameData.intMapE.put(Integer.valueOf(1), Integer.valueOf(17));
                  GameData.intMapA.put(Integer.valueOf(2), Integer.valueOf(GameData.getSecondBase().getBlockX()));
                  GameData.intMapB.put(Integer.valueOf(2), Integer.valueOf(GameData.getSecondBase().getBlockY()));
                  GameData.intMapC.put(Integer.valueOf(2), Integer.valueOf(GameData.getSecondBase().getBlockZ()));
                  GameData.intMapD.put(Integer.valueOf(2), Integer.valueOf(15));
                  GameData.intMapE.put(Integer.valueOf(2), Integer.valueOf(17));
                  int siteKey = 2;
                  int sites = 0;
                  // The full-regeneration request is consumed here, so the next run without a new
                  // request takes the arena-only paths.
                  Spaceball.fullRegen = false;
                  int minX = 0;
                  int maxX = 0;
                  int minY = 0;
                  int maxY = 0;
                  int minZ = 0;
                  int maxZ = 0;
                  while (done == 0)
                  {
                    int attempts = 0;
                    double size = 0.0D;
                    // The same 13-entry weighting as the core sites, mapped to sizes 18 to 21,
                    // which scale to radii of 28.8 to 33.6.
                    int[] sizeRolls = { 1, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4, 4 };
                    int[] sides = { 1, 2, 3, 4 };
                    while (sites < 10)
                    {
                      attempts++;
                      int sizeRoll = sizeRolls[new Random().nextInt(sizeRolls.length)];
                      if (sizeRoll == 1) {
                        size = 18.0D;
                      }
                      if (sizeRoll == 2) {
                        size = 19.0D;
                      }
                      if (sizeRoll == 3) {
                        size = 20.0D;
                      }
                      if (sizeRoll == 4) {
                        size = 21.0D;
                      }
                      double scaled = size * GameSpaceWorld.scale;
                      double margin = scaled + scaled / 100.0D * 10.0D;
                      // Side 1 is the slab below the arena's minimum x and side 2 the slab above
                      // its maximum x, both kept 15 blocks beyond the arena face plus the margin.
                      // Sides 3 and 4 are the slabs below and above the arena in z and span the
                      // whole outer x range.
                      int side = sides[new Random().nextInt(sides.length)];
                      if (side == 1)
                      {
                        minX = GameData.getOuterMinX() + ((int)margin + 3);
                        maxX = GameData.getArenaMinX() - ((int)margin + 15);
                        minY = GameData.getOuterMinY() + ((int)margin + 3);
                        maxY = GameData.getOuterMaxY() - ((int)margin + 3);
                        minZ = GameData.getOuterMinZ() + ((int)margin + 3);
                        maxZ = GameData.getOuterMaxZ() - ((int)margin + 3);
                      }
                      if (side == 2)
                      {
                        minX = GameData.getArenaMaxX() + ((int)margin + 15);
                        maxX = GameData.getOuterMaxX() - ((int)margin + 3);
                        minY = GameData.getOuterMinY() + ((int)margin + 3);
                        maxY = GameData.getOuterMaxY() - ((int)margin + 3);
                        minZ = GameData.getOuterMinZ() + ((int)margin + 3);
                        maxZ = GameData.getOuterMaxZ() - ((int)margin + 3);
                      }
                      if (side == 3)
                      {
                        minX = GameData.getOuterMinX() + ((int)margin + 3);
                        maxX = GameData.getOuterMaxX() - ((int)margin + 3);
                        minY = GameData.getOuterMinY() + ((int)margin + 3);
                        maxY = GameData.getOuterMaxY() - ((int)margin + 3);
                        minZ = GameData.getOuterMinZ() + ((int)margin + 3);
                        maxZ = GameData.getArenaMinZ() - ((int)margin + 3);
                      }
                      if (side == 4)
                      {
                        minX = GameData.getOuterMinX() + ((int)margin + 3);
                        maxX = GameData.getOuterMaxX() - ((int)margin + 3);
                        minY = GameData.getOuterMinY() + ((int)margin + 3);
                        maxY = GameData.getOuterMaxY() - ((int)margin + 3);
                        minZ = GameData.getArenaMaxZ() + ((int)margin + 3);
                        maxZ = GameData.getOuterMaxZ() - ((int)margin + 3);
                      }
                      int siteX = GameSpaceWorld.randomBetween(minX, maxX);
                      int siteY = GameSpaceWorld.randomBetween(minY, maxY);
                      int siteZ = GameSpaceWorld.randomBetween(minZ, maxZ);
                      int clear = 0;
                      for (int key = 1; key <= sites + 2; key++)
                      {
                        GameSpaceWorld.locationA = new Location(world, ((Integer)GameData.intMapA.get(Integer.valueOf(key))).intValue(), ((Integer)GameData.intMapB.get(Integer.valueOf(key))).intValue(), ((Integer)GameData.intMapC.get(Integer.valueOf(key))).intValue());
                        GameSpaceWorld.locationB = new Location(world, siteX, siteY, siteZ);
                        int radius = ((Integer)GameData.intMapD.get(Integer.valueOf(key))).intValue();
                        // Surrounding sites need a truncated distance above the other site's
                        // radius + margin + 60 from every accepted site, a much wider spacing than
                        // inside the arena.
                        if ((int)GameSpaceWorld.locationA.distance(GameSpaceWorld.locationB) > radius + (int)margin + 60) {
                          clear++;
                        }
                      }
                      if (clear == sites + 2)
                      {
                        siteKey++;
                        GameData.intMapA.put(Integer.valueOf(siteKey), Integer.valueOf(siteX));
                        GameData.intMapB.put(Integer.valueOf(siteKey), Integer.valueOf(siteY));
                        GameData.intMapC.put(Integer.valueOf(siteKey), Integer.valueOf(siteZ));
                        GameData.intMapD.put(Integer.valueOf(siteKey), Integer.valueOf((int)scaled));
                        GameData.intMapE.put(Integer.valueOf(siteKey), Integer.valueOf((int)size));
                        sites++;
                      }
                      // After more than 2000 attempts with fewer than ten sites, the maps go back
                      // to the two base entries and the count restarts from zero.
                      if ((attempts > 2000) && (sites < 10))
                      {
                        GameData.intMapA.clear();
                        GameData.intMapB.clear();
                        GameData.intMapC.clear();
                        GameData.intMapD.clear();
                        GameData.intMapE.clear();
                        GameData.intMapA.put(Integer.valueOf(1), Integer.valueOf(GameData.getFirstBase().getBlockX()));
                        GameData.intMapB.put(Integer.valueOf(1), Integer.valueOf(GameData.getFirstBase().getBlockY()));
                        GameData.intMapC.put(Integer.valueOf(1), Integer.valueOf(GameData.getFirstBase().getBlockZ()));
                        GameData.intMapD.put(Integer.valueOf(1), Integer.valueOf(15));
                        GameData.intMapE.put(Integer.valueOf(1), Integer.valueOf(17));
                        GameData.intMapA.put(Integer.valueOf(2), Integer.valueOf(GameData.getSecondBase().getBlockX()));
                        GameData.intMapB.put(Integer.valueOf(2), Integer.valueOf(GameData.getSecondBase().getBlockY()));
                        GameData.intMapC.put(Integer.valueOf(2), Integer.valueOf(GameData.getSecondBase().getBlockZ()));
                        GameData.intMapD.put(Integer.valueOf(2), Integer.valueOf(15));
                        GameData.intMapE.put(Integer.valueOf(2), Integer.valueOf(17));
                        siteKey = 2;
                        sites = 0;
                        attempts = 0;
                        continue;
                      }
                      if ((attempts <= 2000) && (sites == 10)) {
                        done = 1;
                      }
                    }
                  }
                  if (sites == 10)
                  {
                    // Keys 3 to 7 are built like the arena's first core sites, and keys 8 to 12
                    // like its second pair. Stage 13 matches neither branch.
                    GameSpaceWorld.buildStage = 2;
                    while (GameSpaceWorld.buildStage <= 12)
                    {
                      GameSpaceWorld.buildStage += 1;
                      if ((GameSpaceWorld.buildStage == 3) || (GameSpaceWorld.buildStage == 4) || (GameSpaceWorld.buildStage == 5) || (GameSpaceWorld.buildStage == 6) || (GameSpaceWorld.buildStage == 7))
                      {
                        int siteX = ((Integer)GameData.intMapA.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                        int siteY = ((Integer)GameData.intMapB.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                        int siteZ = ((Integer)GameData.intMapC.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                        double sizeX2 = ((Integer)GameData.intMapE.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                        double sizeY2 = ((Integer)GameData.intMapE.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                        double sizeZ2 = ((Integer)GameData.intMapE.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                        double outerRadiusX = ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                        double outerRadiusZ = ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                        GameSpaceWorld.buildSphereCluster(siteX, siteY, siteZ, sizeX2, sizeY2, sizeZ2, outerRadiusX, outerRadiusZ);
                        GameSpaceWorld.buildSphere(siteX, siteY, siteZ, sizeY2, GameSpaceWorld.scale, outerRadiusX, outerRadiusZ);
                      }
                      if ((GameSpaceWorld.buildStage != 8) && (GameSpaceWorld.buildStage != 9) && (GameSpaceWorld.buildStage != 10) && (GameSpaceWorld.buildStage != 11) && (GameSpaceWorld.buildStage != 12)) {
                        continue;
                      }
                      int siteX = ((Integer)GameData.intMapA.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                      int siteY = ((Integer)GameData.intMapB.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                      int siteZ = ((Integer)GameData.intMapC.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue();
                      double sizeX2 = ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() - ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() / 100 * 30;
                      double sizeY2 = ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() - ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() / 100 * 30;
                      double sizeZ2 = ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() - ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() / 100 * 30;
                      double outerRadiusX = ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() - ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() / 100 * 30;
                      double outerRadiusZ = ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() - ((Integer)GameData.intMapD.get(Integer.valueOf(GameSpaceWorld.buildStage))).intValue() / 100 * 30;
                      GameSpaceWorld.buildSphereCluster(siteX, siteY, siteZ, sizeX2, sizeY2, sizeZ2, outerRadiusX, outerRadiusZ);
                      GameSpaceWorld.buildSphereClusterAlt(siteX, siteY, siteZ, sizeY2, GameSpaceWorld.scale, outerRadiusX, outerRadiusZ);
                    }
                  }
                  if (GameSpaceWorld.buildStage >= 12) {
                    GameData.roundNumber = GameData.blueFlags.size();
                  }
                }
              }
              // The first block clears gameStopping, so the second condition then also holds in
              // the same pass, and registerListeners can run twice.
              if ((GameData.reloadCommand) && (GameData.gameStopping))
              {
                GameData.notifySender(GameData.lastSender);
                SpaceballRun.registerListeners();
                GameData.gameStopping = false;
              }
              if ((GameData.reloadCommand) && (!GameData.gameStopping))
              {
                // notifyPending makes the reload confirmation message one-shot; it is cleared
                // before sending.
                if (GameData.notifyPending)
                {
                  GameData.notifyPending = false;
                  Messenger.sendPrefixedMessage(GameData.lastSender, Msg.arenaReloaded);
                }
                SpaceballRun.registerListeners();
              }
              GameData.soundC = true;
              GameData.finished = false;
              // The same gate as the generation steps decides whether a round is started.
              if ((GameData.updateMode != 0) || ((GameData.updateMode == 0) && (GameData.overtime))) {
                GameSpaceWorld.gcThenFinish();
              }
            }
          }).start();
        }
      }
    }, 22L);
  }
  
  /**
   * Runs a garbage collection and then plugin.startRound on the main thread in the next tick.
   */
  private static void gcThenFinish()
  {
    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
    {
      public void run()
      {
        System.gc();
        GameSpaceWorld.plugin.startRound();
      }
    }, 0L);
  }
  
  /**
   * Queues a one-block-thick ellipsoid shell around (x, y, z) with radii sizeX, sizeY and sizeZ
   * plus 0.5, picking each block's id from sphereBlockIds. Each queued block is counted in
   * sphereCount, and afterwards roundNumber is set to the second queue's size.
   */
  public static void buildSphereCluster(int x, int y, int z, double sizeX, double sizeY, double sizeZ, double outerRadiusX, double outerRadiusZ)
  {
    synchronized (GameData.cacheLock)
    {
      double radiusX = sizeX + 0.5D;
      double radiusY = sizeY + 0.5D;
      double radiusZ = sizeZ + 0.5D;
      boolean filled = false;
      double invRadiusX = 1.0D / radiusX;
      double invRadiusY = 1.0D / radiusY;
      double invRadiusZ = 1.0D / radiusZ;
      int ceilRadiusX = (int)Math.ceil(radiusX);
      int ceilRadiusY = (int)Math.ceil(radiusY);
      int ceilRadiusZ = (int)Math.ceil(radiusZ);
      double nextXn = 0.0D;
      sphereCount = 0;
      forX:
      for (int dx = 0; dx <= ceilRadiusX; dx++)
      {
        double xn = nextXn;
        nextXn = (dx + 1) * invRadiusX;
        double nextYn = 0.0D;
        forY:
        for (int dy = 0; dy <= ceilRadiusY; dy++)
        {
          double yn = nextYn;
          nextYn = (dy + 1) * invRadiusY;
          double nextZn = 0.0D;
          for (int dz = 0; dz <= ceilRadiusZ; dz++)
          {
            double zn = nextZn;
            nextZn = (dz + 1) * invRadiusZ;
            if (distanceSquared3(xn, yn, zn) > 1.0D)
            {
              if (dz == 0)
              {
                if (dy == 0) {
                  break forX;
                }
                break forY;
              }
              break;
            }
            if ((filled) || (distanceSquared3(nextXn, yn, zn) > 1.0D) || (distanceSquared3(xn, nextYn, zn) > 1.0D) || (distanceSquared3(xn, yn, nextZn) > 1.0D))
            {
              sphereCount += 1;
              synchronized (GameData.cacheLock)
              {
                GameData.blueFlags.add(Integer.valueOf(dx + x));
                GameData.redSaves.add(Integer.valueOf(dy + y));
                GameData.blueSaves.add(Integer.valueOf(dz + z));
                GameData.redStreaks.add(Integer.valueOf(sphereBlockIds[new Random().nextInt(sphereBlockIds.length)]));
                GameData.blueStreaks.add(Byte.valueOf((byte)0));
                // Each mirrored copy is added only when the mirrored offset differs from the
                // original. For example, dx 0, dy 2, dz 3 queues just four positions: y + 2 or y -
                // 2 with z + 3 or z - 3.
                if ((dx + x != -dx + x) && (dy + y == dy + y) && (dz + z == dz + z))
                {
                  sphereCount += 1;
                  GameData.blueFlags.add(Integer.valueOf(-dx + x));
                  GameData.redSaves.add(Integer.valueOf(dy + y));
                  GameData.blueSaves.add(Integer.valueOf(dz + z));
                  GameData.redStreaks.add(Integer.valueOf(sphereBlockIds[new Random().nextInt(sphereBlockIds.length)]));
                  GameData.blueStreaks.add(Byte.valueOf((byte)0));
                }
                if ((dx + x == dx + x) && (dy + y != -dy + y) && (dz + z == dz + z))
                {
                  sphereCount += 1;
                  GameData.blueFlags.add(Integer.valueOf(dx + x));
                  GameData.redSaves.add(Integer.valueOf(-dy + y));
                  GameData.blueSaves.add(Integer.valueOf(dz + z));
                  GameData.redStreaks.add(Integer.valueOf(sphereBlockIds[new Random().nextInt(sphereBlockIds.length)]));
                  GameData.blueStreaks.add(Byte.valueOf((byte)0));
                }
                if ((dx + x == dx + x) && (dy + y == dy + y) && (dz + z != -dz + z))
                {
                  sphereCount += 1;
                  GameData.blueFlags.add(Integer.valueOf(dx + x));
                  GameData.redSaves.add(Integer.valueOf(dy + y));
                  GameData.blueSaves.add(Integer.valueOf(-dz + z));
                  GameData.redStreaks.add(Integer.valueOf(sphereBlockIds[new Random().nextInt(sphereBlockIds.length)]));
                  GameData.blueStreaks.add(Byte.valueOf((byte)0));
                }
                if ((dx + x != -dx + x) && (dy + y != -dy + y) && (dz + z == dz + z))
                {
                  sphereCount += 1;
                  GameData.blueFlags.add(Integer.valueOf(-dx + x));
                  GameData.redSaves.add(Integer.valueOf(-dy + y));
                  GameData.blueSaves.add(Integer.valueOf(dz + z));
                  GameData.redStreaks.add(Integer.valueOf(sphereBlockIds[new Random().nextInt(sphereBlockIds.length)]));
                  GameData.blueStreaks.add(Byte.valueOf((byte)0));
                }
                if ((dx + x == dx + x) && (dy + y != -dy + y) && (dz + z != -dz + z))
                {
                  sphereCount += 1;
                  GameData.blueFlags.add(Integer.valueOf(dx + x));
                  GameData.redSaves.add(Integer.valueOf(-dy + y));
                  GameData.blueSaves.add(Integer.valueOf(-dz + z));
                  GameData.redStreaks.add(Integer.valueOf(sphereBlockIds[new Random().nextInt(sphereBlockIds.length)]));
                  GameData.blueStreaks.add(Byte.valueOf((byte)0));
                }
                if ((dx + x != -dx + x) && (dy + y == dy + y) && (dz + z != -dz + z))
                {
                  sphereCount += 1;
                  GameData.blueFlags.add(Integer.valueOf(-dx + x));
                  GameData.redSaves.add(Integer.valueOf(dy + y));
                  GameData.blueSaves.add(Integer.valueOf(-dz + z));
                  GameData.redStreaks.add(Integer.valueOf(sphereBlockIds[new Random().nextInt(sphereBlockIds.length)]));
                  GameData.blueStreaks.add(Byte.valueOf((byte)0));
                }
                if ((dx + x != -dx + x) && (dy + y != -dy + y) && (dz + z != -dz + z))
                {
                  sphereCount += 1;
                  GameData.blueFlags.add(Integer.valueOf(-dx + x));
                  GameData.redSaves.add(Integer.valueOf(-dy + y));
                  GameData.blueSaves.add(Integer.valueOf(-dz + z));
                  GameData.redStreaks.add(Integer.valueOf(sphereBlockIds[new Random().nextInt(sphereBlockIds.length)]));
                  GameData.blueStreaks.add(Byte.valueOf((byte)0));
                }
              }
            }
          }
        }
      }
      GameData.roundNumber = GameData.blueFlags.size();
    }
  }
  
  /**
   * Queues three flat rings centered on (x, z): one at the given radii and two at 110 and 90
   * percent of radiusX on both axes. Their heights are 10, 3 and 3 percent of size * factor, and
   * each ring's bottom sits 45 percent of its height below y.
   */
  public static void buildSphere(int x, int y, int z, double size, double factor, double radiusX, double radiusZ)
  {
    double firstRadiusX = radiusX;
    double firstRadiusZ = radiusZ;
    // Example with size 17 and factor 1.6: the first ring is 2.72 high, so it has three layers
    // starting at y - 1. Each of the other two is 0.816 high, so it has one layer at y.
    double firstHeight = size * factor / 100.0D * 10.0D;
    buildCylinder(x, y, z, firstHeight, y - (int)(firstHeight / 100.0D * 45.0D), firstRadiusX, firstRadiusZ);
    double widerRadiusX = radiusX + radiusX / 100.0D * 10.0D;
    double widerRadiusZ = radiusX + radiusX / 100.0D * 10.0D;
    double widerHeight = size * factor / 100.0D * 3.0D;
    buildCylinder(x, y, z, widerHeight, y - (int)(widerHeight / 100.0D * 45.0D), widerRadiusX, widerRadiusZ);
    double narrowRadiusX = radiusX - radiusX / 100.0D * 10.0D;
    double narrowRadiusZ = radiusX - radiusX / 100.0D * 10.0D;
    double narrowHeight = size * factor / 100.0D * 3.0D;
    buildCylinder(x, y, z, narrowHeight, y - (int)(narrowHeight / 100.0D * 45.0D), narrowRadiusX, narrowRadiusZ);
  }
  
  /**
   * Works like buildSphere except that the first ring is also 3 percent of size * factor high. For
   * a stored radius of 24 with factor 1.6, every ring is 1.152 high, so each has two layers
   * starting at y.
   */
  public static void buildSphereClusterAlt(int x, int y, int z, double size, double factor, double radiusX, double radiusZ)
  {
    double firstRadiusX = radiusX;
    double firstRadiusZ = radiusZ;
    double firstHeight = size * factor / 100.0D * 3.0D;
    buildCylinder(x, y, z, firstHeight, y - (int)(firstHeight / 100.0D * 45.0D), firstRadiusX, firstRadiusZ);
    double widerRadiusX = radiusX + radiusX / 100.0D * 10.0D;
    double widerRadiusZ = radiusX + radiusX / 100.0D * 10.0D;
    double widerHeight = size * factor / 100.0D * 3.0D;
    buildCylinder(x, y, z, widerHeight, y - (int)(widerHeight / 100.0D * 45.0D), widerRadiusX, widerRadiusZ);
    double narrowRadiusX = radiusX - radiusX / 100.0D * 10.0D;
    double narrowRadiusZ = radiusX - radiusX / 100.0D * 10.0D;
    double narrowHeight = size * factor / 100.0D * 3.0D;
    buildCylinder(x, y, z, narrowHeight, y - (int)(narrowHeight / 100.0D * 45.0D), narrowRadiusX, narrowRadiusZ);
  }
  
  /**
   * Queues a hollow elliptical ring in the x-z plane, one block thick, repeated for layers
   * starting at baseY, with ids from cylinderBlockIds. The y argument is not used for placement;
   * baseY alone sets the layers.
   */
  public static void buildCylinder(int x, int y, int z, double height, int baseY, double sizeX, double sizeZ)
  {
    synchronized (GameData.cacheLock)
    {
      double radiusX = sizeX + 0.5D;
      double radiusZ = sizeZ + 0.5D;
      double layers = height;
      // A height of zero returns at once, and a negative height is used by magnitude. The layer
      // loop runs while dy is below the height, so 2.72 gives layers 0, 1 and 2.
      if (layers == 0.0D) {
        return;
      }
      if (layers < 0.0D) {
        layers = -layers;
      }
      double invRadiusX = 1.0D / radiusX;
      double invRadiusZ = 1.0D / radiusZ;
      int ceilRadiusX = (int)Math.ceil(radiusX);
      int ceilRadiusZ = (int)Math.ceil(radiusZ);
      double nextXn = 0.0D;
      boolean filled = false;
      forX:
      for (int dx = 0; dx <= ceilRadiusX; dx++)
      {
        double xn = nextXn;
        nextXn = (dx + 1) * invRadiusX;
        double nextZn = 0.0D;
        for (int dz = 0; dz <= ceilRadiusZ; dz++)
        {
          double zn = nextZn;
          nextZn = (dz + 1) * invRadiusZ;
          if (distanceSquared2(xn, zn) > 1.0D)
          {
            if (dz == 0) {
              break forX;
            }
            break;
          }
          if ((filled) || (distanceSquared2(nextXn, zn) > 1.0D) || (distanceSquared2(xn, nextZn) > 1.0D))
          {
            int dy = 0;
            while (dy < layers) {
              synchronized (GameData.cacheLock)
              {
                GameData.blueFlags.add(Integer.valueOf(dx + x));
                GameData.redSaves.add(Integer.valueOf(dy + baseY));
                GameData.blueSaves.add(Integer.valueOf(dz + z));
                GameData.redStreaks.add(Integer.valueOf(cylinderBlockIds[new Random().nextInt(cylinderBlockIds.length)]));
                GameData.blueStreaks.add(Byte.valueOf((byte)0));
                // The four mirrored copies are queued without checking for zero offsets, so
                // positions on the ring's axes are queued twice.
                GameData.blueFlags.add(Integer.valueOf(-dx + x));
                GameData.redSaves.add(Integer.valueOf(dy + baseY));
                GameData.blueSaves.add(Integer.valueOf(dz + z));
                GameData.redStreaks.add(Integer.valueOf(cylinderBlockIds[new Random().nextInt(cylinderBlockIds.length)]));
                GameData.blueStreaks.add(Byte.valueOf((byte)0));
                GameData.blueFlags.add(Integer.valueOf(dx + x));
                GameData.redSaves.add(Integer.valueOf(dy + baseY));
                GameData.blueSaves.add(Integer.valueOf(-dz + z));
                GameData.redStreaks.add(Integer.valueOf(cylinderBlockIds[new Random().nextInt(cylinderBlockIds.length)]));
                GameData.blueStreaks.add(Byte.valueOf((byte)0));
                GameData.blueFlags.add(Integer.valueOf(-dx + x));
                GameData.redSaves.add(Integer.valueOf(dy + baseY));
                GameData.blueSaves.add(Integer.valueOf(-dz + z));
                GameData.redStreaks.add(Integer.valueOf(cylinderBlockIds[new Random().nextInt(cylinderBlockIds.length)]));
                GameData.blueStreaks.add(Byte.valueOf((byte)0));
                dy++;
              }
            }
          }
        }
      }
      GameData.roundNumber = GameData.blueFlags.size();
    }
  }
  
  /**
   * These bounds and messages are read from GameData once, when the class is initialised; later
   * changes to the play or outer bounds are not seen by onPlayerMove.
   */
  private static final int boundMinX = GameData.getPlayMinX();
  private static final int boundMaxX = GameData.getPlayMaxX();
  private static final int boundMinY = GameData.getPlayMinY();
  private static final int boundMaxY = GameData.getPlayMaxY();
  private static final int boundMinZ = GameData.getPlayMinZ();
  private static final int boundMaxZ = GameData.getPlayMaxZ();
  private static final String borderMessage = Msg.arenaBorder;
  private static final String restrictedMessage = Msg.restrictedArea;
  /**
   * The outer box used for muted players reaches 256 blocks beyond the outer region on x and z,
   * and spans y from 0 to 500.
   */
  private static final int outerMinX = GameData.getOuterMinX() - 256;
  private static final int outerMaxX = GameData.getOuterMaxX() + 256;
  private static final int outerMinY = 0;
  private static final int outerMaxY = 500;
  private static final int outerMinZ = GameData.getOuterMinZ() - 256;
  private static final int outerMaxZ = GameData.getOuterMaxZ() + 256;
  
  /**
   * Handles movement only in arenaWorld. Players who are not muted and are hidden, in a team,
   * shielded or spectating are pushed back from the play bounds. Muted players inside the wider
   * outer box are pushed back from a band near its faces.
   */
  @EventHandler(priority=EventPriority.HIGH)
  public static void onPlayerMove(PlayerMoveEvent event)
  {
    Player player = event.getPlayer();
    String name = player.getName();
    if (player.getLocation().getWorld().equals(arenaWorld))
    {
      // The from values are the player's current block coordinates, so a push-back teleport lands
      // on a block corner shifted by half a block along one axis, keeping the eye yaw and pitch.
      double fromX = player.getLocation().getBlockX();
      double fromY = player.getLocation().getBlockY();
      double fromZ = player.getLocation().getBlockZ();
      float pitch = player.getEyeLocation().getPitch();
      float yaw = player.getEyeLocation().getYaw();
      int toX = event.getTo().getBlockX();
      int toY = event.getTo().getBlockY();
      int toZ = event.getTo().getBlockZ();
      if ((!GameData.isMuted(player)) && ((GameData.hasHidden(player)) || (GameData.isRedInGame(player)) || (GameData.isBlueInGame(player)) || (GameData.isShielded(player)) || (GameData.isBlueSpectator(player)) || (GameData.isRedSpectator(player))))
      {
        // A destination at or below boundMinX triggers the push-back. Each axis is checked
        // separately, so one move can trigger several teleports and messages.
        if (toX < boundMinX + 1)
        {
          // The player's recordIndex entry is set to 0 on every push-back.
          GameData.recordIndex.put(name, Integer.valueOf(0));
          player.teleport(new Location(arenaWorld, fromX + 0.5D, fromY, fromZ, yaw, pitch));
          Messenger.sendPrefixedToPlayer(player, "" + borderMessage);
          player.playSound(player.getEyeLocation(), Sound.FALL_SMALL, 1.0F, 1.0F);
        }
        if (toX > boundMaxX - 1)
        {
          GameData.recordIndex.put(name, Integer.valueOf(0));
          player.teleport(new Location(arenaWorld, fromX - 0.5D, fromY, fromZ, yaw, pitch));
          Messenger.sendPrefixedToPlayer(player, "" + borderMessage);
          player.playSound(player.getEyeLocation(), Sound.FALL_SMALL, 1.0F, 1.0F);
        }
        if (toY < boundMinY + 1)
        {
          GameData.recordIndex.put(name, Integer.valueOf(0));
          player.teleport(new Location(arenaWorld, fromX, fromY + 0.5D, fromZ, yaw, pitch));
          Messenger.sendPrefixedToPlayer(player, "" + borderMessage);
          player.playSound(player.getEyeLocation(), Sound.FALL_SMALL, 1.0F, 1.0F);
        }
        if (toY > boundMaxY - 1)
        {
          GameData.recordIndex.put(name, Integer.valueOf(0));
          player.teleport(new Location(arenaWorld, fromX, fromY - 0.5D, fromZ, yaw, pitch));
          Messenger.sendPrefixedToPlayer(player, "" + borderMessage);
          player.playSound(player.getEyeLocation(), Sound.FALL_SMALL, 1.0F, 1.0F);
        }
        if (toZ < boundMinZ + 1)
        {
          GameData.recordIndex.put(name, Integer.valueOf(0));
          player.teleport(new Location(arenaWorld, fromX, fromY, fromZ + 0.5D, yaw, pitch));
          Messenger.sendPrefixedToPlayer(player, "" + borderMessage);
          player.playSound(player.getEyeLocation(), Sound.FALL_SMALL, 1.0F, 1.0F);
        }
        if (toZ > boundMaxZ - 1)
        {
          GameData.recordIndex.put(name, Integer.valueOf(0));
          player.teleport(new Location(arenaWorld, fromX, fromY, fromZ - 0.5D, yaw, pitch));
          Messenger.sendPrefixedToPlayer(player, "" + borderMessage);
          player.playSound(player.getEyeLocation(), Sound.FALL_SMALL, 1.0F, 1.0F);
        }
      }
      if ((GameData.isMuted(player)) && 
        (fromX > outerMinX) && (fromX < outerMaxX) && 
        (fromY > 0.0D) && (fromY < 500.0D) && 
        (fromZ > outerMinZ) && (fromZ < outerMaxZ))
      {
        // Because coordinates are integers, this band matches only x equal to outerMinX + 1. The y
        // checks below likewise match only y 1 and y 499.
        if ((toX > outerMinX) && (toX < outerMinX + 2))
        {
          // Putting the entry and then removing it at once leaves no recordIndex entry for the
          // player after this push-back.
          GameData.recordIndex.put(name, Integer.valueOf(0));
          player.teleport(new Location(arenaWorld, fromX - 0.5D, fromY, fromZ, yaw, pitch));
          Messenger.sendPrefixedToPlayer(player, "" + restrictedMessage);
          player.playSound(player.getEyeLocation(), Sound.FALL_SMALL, 1.0F, 1.0F);
          if (GameData.recordIndex.containsKey(name)) {
            GameData.recordIndex.remove(name);
          }
        }
        if ((toX < outerMaxX) && (toX > outerMaxX - 2))
        {
          GameData.recordIndex.put(name, Integer.valueOf(0));
          player.teleport(new Location(arenaWorld, fromX + 0.5D, fromY, fromZ, yaw, pitch));
          Messenger.sendPrefixedToPlayer(player, "" + restrictedMessage);
          player.playSound(player.getEyeLocation(), Sound.FALL_SMALL, 1.0F, 1.0F);
          if (GameData.recordIndex.containsKey(name)) {
            GameData.recordIndex.remove(name);
          }
        }
        if ((toY > 0) && (toY < 2))
        {
          GameData.recordIndex.put(name, Integer.valueOf(0));
          player.teleport(new Location(arenaWorld, fromX, fromY - 0.5D, fromZ, yaw, pitch));
          Messenger.sendPrefixedToPlayer(player, "" + restrictedMessage);
          player.playSound(player.getEyeLocation(), Sound.FALL_SMALL, 1.0F, 1.0F);
          if (GameData.recordIndex.containsKey(name)) {
            GameData.recordIndex.remove(name);
          }
        }
        if ((toY < 500) && (toY > 498))
        {
          GameData.recordIndex.put(name, Integer.valueOf(0));
          player.teleport(new Location(arenaWorld, fromX, fromY + 0.5D, fromZ, yaw, pitch));
          Messenger.sendPrefixedToPlayer(player, "" + restrictedMessage);
          player.playSound(player.getEyeLocation(), Sound.FALL_SMALL, 1.0F, 1.0F);
          if (GameData.recordIndex.containsKey(name)) {
            GameData.recordIndex.remove(name);
          }
        }
        if ((toZ > outerMinZ) && (toZ < outerMinZ + 2))
        {
          GameData.recordIndex.put(name, Integer.valueOf(0));
          player.teleport(new Location(arenaWorld, fromX, fromY, fromZ - 0.5D, yaw, pitch));
          Messenger.sendPrefixedToPlayer(player, "" + restrictedMessage);
          player.playSound(player.getEyeLocation(), Sound.FALL_SMALL, 1.0F, 1.0F);
          if (GameData.recordIndex.containsKey(name)) {
            GameData.recordIndex.remove(name);
          }
        }
        if ((toZ < outerMaxZ) && (toZ > outerMaxZ - 2))
        {
          GameData.recordIndex.put(name, Integer.valueOf(0));
          player.teleport(new Location(arenaWorld, fromX, fromY, fromZ + 0.5D, yaw, pitch));
          Messenger.sendPrefixedToPlayer(player, "" + restrictedMessage);
          player.playSound(player.getEyeLocation(), Sound.FALL_SMALL, 1.0F, 1.0F);
          if (GameData.recordIndex.containsKey(name)) {
            GameData.recordIndex.remove(name);
          }
        }
      }
    }
  }
  
  /**
   * Stops the repeating placement check and the task whose id is GameData.mapIndex, empties all
   * five second-queue lists together so their lengths stay equal, and resets the placement flags.
   */
  public static void resetArenaState()
  {
    Bukkit.getScheduler().cancelTask(repeatTaskId);
    Bukkit.getScheduler().cancelTask(GameData.mapIndex);
    GameData.blueFlags.clear();
    GameData.redSaves.clear();
    GameData.blueSaves.clear();
    GameData.redStreaks.clear();
    GameData.blueStreaks.clear();
    GameData.soundA = false;
    GameData.boxActive = false;
    GameData.paused = false;
    GameData.sandBaseActive = false;
    GameData.effectB = true;
    GameData.soundC = true;
  }
  
  /**
   * Squared length of an offset already scaled by the inverse radii, so a value of 1 lies exactly
   * on the ellipsoid surface.
   */
  private static double distanceSquared3(double x, double y, double z)
  {
    return x * x + y * y + z * z;
  }
  
  /**
   * The two-axis form used for rings; a value above 1 lies outside the ellipse.
   */
  private static double distanceSquared2(double x, double z)
  {
    return x * x + z * z;
  }
  
  /**
   * True only when every block of arenaWorld in the column from y up to 254 has id 0; for y of 255
   * or more the loop is empty and the result is true.
   */
  private static boolean isOpenAbove(int x, int y, int z)
  {
    net.minecraft.server.v1_4_R1.World handle = ((CraftWorld)arenaWorld).getHandle();
    for (int i = y; i < 255; i++) {
      if (handle.getTypeId(x, i, z) != 0) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Returns a value in the inclusive range between the two bounds, in either order; for example,
   * (5, 2) is swapped to 2 and 5 and yields one of 2, 3, 4 or 5.
   */
  private static int randomBetween(int min, int max)
  {
    int low = min;
    int high = max;
    if (low > high)
    {
      int swap = low;
      low = high;
      high = swap;
    }
    return low + new Random().nextInt(high - low + 1);
  }
  
  /**
   * Forwards to loadStructure with entries going into the first queue; the option argument has no
   * effect on the result.
   */
  public static void loadStructureAt(String name, Location origin, boolean option)
  {
    loadStructure(name, origin, option, false);
  }
  
  /**
   * Loads str/ap at the arena center into the first queue on a background thread.
   */
  private static void startWhenReady()
  {
    loadStructureAt("ap", GameData.getCenter(), false);
  }
  
  /**
   * Both loads run on their own threads while startWhenReady2 is called at once. Its 13-tick delay
   * gives them time, and its guard also needs sandBaseActive, which loadStructureData never sets.
   */
  public static final void loadStructuresThenStart()
  {
    loadStructureData("ab", GameData.getFirstBase(), false);
    loadStructureData("ar", GameData.getSecondBase(), false);
    startWhenReady2();
  }
  
  /**
   * The repeating check started here polls every 4 ticks, so it simply waits until the loader
   * threads have filled the queue and set boxActive and paused.
   */
  public static final void loadStructuresThenRepeat()
  {
    loadStructureData("ab", GameData.getFirstBase(), false);
    loadStructureData("ar", GameData.getSecondBase(), false);
    startRepeatingCheck();
  }
  
  /**
   * Parses one structure resource on its own minimum-priority thread while holding
   * GameData.cacheLock for the whole parse. Radii are stored only for the exact names ab and ar,
   * and intoBuildQueue picks the first queue (false) or the second (true).
   */
  public static void loadStructure(final String name, final Location origin, boolean option, final boolean intoBuildQueue)
  {
    new Thread(new Runnable()
    {
      public void run()
      {
        Thread.currentThread().setPriority(1);
        synchronized (GameData.cacheLock)
        {
          int baseX = origin.getBlockX();
          int baseY = origin.getBlockY();
          int baseZ = origin.getBlockZ();
          try
          {
            InputStream in = Spaceball.class.getResourceAsStream("str/" + name);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
              builder.append(line);
            }
            byte[] data = Base64Coder.decodeLines(builder.toString());
            String[] tokens = new String(data, "UTF-8").split(" ");
            if (tokens.length > 38)
            {
              for (int i = 0; i < 40; i++)
              {
                if (tokens[i].contains("F:")) {
                  GameSpaceWorld.fieldName = tokens[(i + 1)];
                }
                if (tokens[i].contains("SPACEBALL")) {
                  GameSpaceWorld.spaceballName = (tokens[i] + " " + tokens[(i + 1)] + " " + tokens[(i + 2)]);
                }
                if (tokens[i].contains("WORLD:")) {
                  GameSpaceWorld.targetWorld = Bukkit.getWorld(tokens[(i + 1)].toString());
                }
                if (tokens[i].contains("1R:"))
                {
                  int value = Integer.parseInt(tokens[i].substring(3).trim());
                  if (name.equals("ab")) {
                    GameData.setFirstBaseRadiusX(value);
                  }
                  if (name.equals("ar")) {
                    GameData.setSecondBaseRadiusX(value);
                  }
                }
                if (tokens[i].contains("2R:"))
                {
                  int value = Integer.parseInt(tokens[i].substring(3).trim());
                  if (name.equals("ab")) {
                    GameData.setFirstBaseRadiusY(value);
                  }
                  if (name.equals("ar")) {
                    GameData.setSecondBaseRadiusY(value);
                  }
                }
                if (tokens[i].contains("3R:"))
                {
                  int value = Integer.parseInt(tokens[i].substring(3).trim());
                  if (name.equals("ab")) {
                    GameData.setFirstBaseRadiusZ(value);
                  }
                  if (name.equals("ar")) {
                    GameData.setSecondBaseRadiusZ(value);
                  }
                }
              }
              for (int i = 39; i < tokens.length; i++)
              {
                if (tokens[i].contains("1:"))
                {
                  int value = Integer.parseInt(tokens[i].substring(2).trim());
                  // Every record goes to exactly one of the two queues, so each queue's five lists
                  // stay the same length.
                  if (!intoBuildQueue) {
                    GameData.redHits.add(Integer.valueOf(value + baseX));
                  }
                  if (intoBuildQueue) {
                    GameData.blueFlags.add(Integer.valueOf(value + baseX));
                  }
                }
                if (tokens[i].contains("2:"))
                {
                  int value = Integer.parseInt(tokens[i].substring(2).trim());
                  if (!intoBuildQueue) {
                    GameData.blueHits.add(Integer.valueOf(value + baseY));
                  }
                  if (intoBuildQueue) {
                    GameData.redSaves.add(Integer.valueOf(value + baseY));
                  }
                }
                if (tokens[i].contains("3:"))
                {
                  int value = Integer.parseInt(tokens[i].substring(2).trim());
                  if (!intoBuildQueue) {
                    GameData.redRebounds.add(Integer.valueOf(value + baseZ));
                  }
                  if (intoBuildQueue) {
                    GameData.blueSaves.add(Integer.valueOf(value + baseZ));
                  }
                }
                if (tokens[i].contains("4:"))
                {
                  int value = Integer.parseInt(tokens[i].substring(2).trim());
                  if (!intoBuildQueue) {
                    GameData.blueRebounds.add(Integer.valueOf(value));
                  }
                  if (intoBuildQueue) {
                    GameData.redStreaks.add(Integer.valueOf(value));
                  }
                }
                if (tokens[i].contains("5:"))
                {
                  int value = Integer.parseInt(tokens[i].substring(2).trim());
                  if (!intoBuildQueue) {
                    GameData.redSteals.add(Byte.valueOf((byte)value));
                  }
                  if (intoBuildQueue) {
                    GameData.blueStreaks.add(Byte.valueOf((byte)value));
                  }
                }
              }
            }
            // The resource name is matched without regard to case here, unlike the case-sensitive
            // radius branches above.
            if (name.equalsIgnoreCase("ar")) {
              GameData.boxActive = true;
            }
            if (name.equalsIgnoreCase("ab")) {
              GameData.paused = true;
            }
            if (name.equalsIgnoreCase("ap")) {
              GameData.sandBaseActive = true;
            }
            // All four base bounds and the regions are recomputed after every load, whichever
            // resource was read.
            GameData.computeFirstBaseMin();
            GameData.computeFirstBaseMax();
            GameData.computeSecondBaseMin();
            GameData.computeSecondBaseMax();
            GameData.updateRegions();
          }
          catch (IOException e) {}
        }
      }
    }).start();
  }
  
  /**
   * The same parse as loadStructure, always into the first queue, and without setting
   * sandBaseActive for str/ap. The raw text of the last 3R: value is kept in rawValue.
   */
  public static void loadStructureData(final String name, final Location origin, boolean option)
  {
    new Thread(new Runnable()
    {
      public void run()
      {
        Thread.currentThread().setPriority(1);
        synchronized (GameData.cacheLock)
        {
          int baseX = origin.getBlockX();
          int baseY = origin.getBlockY();
          int baseZ = origin.getBlockZ();
          try
          {
            InputStream in = Spaceball.class.getResourceAsStream("str/" + name);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
              builder.append(line);
            }
            byte[] data = Base64Coder.decodeLines(builder.toString());
            String[] tokens = new String(data, "UTF-8").split(" ");
            if (tokens.length > 38)
            {
              for (int i = 0; i < 40; i++)
              {
                if (tokens[i].contains("F:")) {
                  GameSpaceWorld.fieldName = tokens[(i + 1)];
                }
                if (tokens[i].contains("SPACEBALL")) {
                  GameSpaceWorld.spaceballName = (tokens[i] + " " + tokens[(i + 1)] + " " + tokens[(i + 2)]);
                }
                if (tokens[i].contains("WORLD:")) {
                  GameSpaceWorld.targetWorld = Bukkit.getWorld(tokens[(i + 1)].toString());
                }
                if (tokens[i].contains("1R:"))
                {
                  int value = Integer.parseInt(tokens[i].substring(3).trim());
                  if (name.equals("ab")) {
                    GameData.setFirstBaseRadiusX(value);
                  }
                  if (name.equals("ar")) {
                    GameData.setSecondBaseRadiusX(value);
                  }
                }
                if (tokens[i].contains("2R:"))
                {
                  int value = Integer.parseInt(tokens[i].substring(3).trim());
                  if (name.equals("ab")) {
                    GameData.setFirstBaseRadiusY(value);
                  }
                  if (name.equals("ar")) {
                    GameData.setSecondBaseRadiusY(value);
                  }
                }
                if (tokens[i].contains("3R:"))
                {
                  int value = Integer.parseInt(GameSpaceWorld.rawValue = tokens[i].substring(3).trim());
                  if (name.equals("ab")) {
                    GameData.setFirstBaseRadiusZ(value);
                  }
                  if (name.equals("ar")) {
                    GameData.setSecondBaseRadiusZ(value);
                  }
                }
              }
              for (int i = 39; i < tokens.length; i++)
              {
                if (tokens[i].contains("1:")) {
                  GameData.redHits.add(Integer.valueOf(Integer.parseInt(tokens[i].substring(2).trim()) + baseX));
                }
                if (tokens[i].contains("2:")) {
                  GameData.blueHits.add(Integer.valueOf(Integer.parseInt(tokens[i].substring(2).trim()) + baseY));
                }
                if (tokens[i].contains("3:")) {
                  GameData.redRebounds.add(Integer.valueOf(Integer.parseInt(tokens[i].substring(2).trim()) + baseZ));
                }
                if (tokens[i].contains("4:")) {
                  GameData.blueRebounds.add(Integer.valueOf(Integer.parseInt(tokens[i].substring(2).trim())));
                }
                if (tokens[i].contains("5:")) {
                  GameData.redSteals.add(Byte.valueOf((byte)Integer.parseInt(tokens[i].substring(2).trim())));
                }
              }
            }
            if (name.equalsIgnoreCase("ar")) {
              GameData.boxActive = true;
            }
            if (name.equalsIgnoreCase("ab")) {
              GameData.paused = true;
            }
            GameData.computeFirstBaseMin();
            GameData.computeFirstBaseMax();
            GameData.computeSecondBaseMin();
            GameData.computeSecondBaseMax();
            GameData.updateRegions();
          }
          catch (IOException e) {}
        }
      }
    }).start();
  }
  
  /**
   * Resets the game timers and, 13 ticks later on a minimum-priority thread, starts placement when
   * the first queue is non-empty, all three load flags are set and nothing is warming up, placing,
   * locked or paused.
   */
  public static void startWhenReady2()
  {
    GameData.resetTimers();
    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
    {
      public void run()
      {
        synchronized (GameSpaceWorld.plugin)
        {
          new Thread()
          {
            public synchronized void run()
            {
              Thread.currentThread().setPriority(1);
              if ((!GameData.warmup) && (!GameData.placing) && (GameData.redHits.size() > 0) && (!GameData.placementLocked) && (!Spaceball.paused) && (GameData.boxActive) && (GameData.paused) && (GameData.sandBaseActive))
              {
                // warmup and placing are set before the chunk preload begins, so a second call
                // fails the guard until spawnQueuedBlocks clears them.
                GameData.ballDropped = false;
                GameData.placing = true;
                GameData.soundA = true;
                GameData.warmup = true;
                // totalQueued is captured only if it is zero, so an unfinished earlier run keeps
                // its original denominator.
                if (GameSpaceWorld.totalQueued == 0) {
                  GameSpaceWorld.totalQueued = GameData.redHits.size();
                }
                for (int x = GameData.getPlayMinX(); x < GameData.getPlayMaxX(); x += 16) {
                  for (int z = GameData.getPlayMinZ(); z < GameData.getPlayMaxZ(); z += 16) {}
                }
                GameSpaceWorld.preloadChunks();
              }
            }
          }.start();
        }
      }
    }, 13L);
  }
  
  private static volatile LinkedList<Integer> queuedXs = new LinkedList();
  private static volatile LinkedList<Integer> queuedZs = new LinkedList();
  private static volatile LinkedList<Location> chunkQueue = new LinkedList();
  private static volatile boolean reloadPending;
  
  /**
   * Marks GameData.finished on the main thread, then a background thread queues one location per
   * 16-block step across the play area and starts the batched loads.
   */
  public static synchronized void preloadChunks()
  {
    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
    {
      public void run()
      {
        GameData.finished = true;
        new Thread()
        {
          public void run()
          {
            for (int x = GameData.getPlayMinX(); x < GameData.getPlayMaxX(); x += 16) {
              for (int z = GameData.getPlayMinZ(); z < GameData.getPlayMaxZ(); z += 16) {
                GameSpaceWorld.chunkQueue.add(new Location(GameSpaceWorld.arenaWorld, x, 100.0D, z));
              }
            }
            GameSpaceWorld.loadChunksBatch();
          }
        }.start();
      }
    }, 0L);
  }
  
  /**
   * Each tick the main thread loads up to six queued chunk locations and reschedules itself until
   * the queue is empty, then starts placement. For example, 100 locations take 17 ticks: 16
   * batches of six, then four.
   */
  public static synchronized void loadChunksBatch()
  {
    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
    {
      public void run()
      {
        int i = 0;
        while ((i < 6) && (!GameSpaceWorld.chunkQueue.isEmpty()))
        {
          i++;
          ((Location)GameSpaceWorld.chunkQueue.removeFirst()).getChunk();
        }
        if (GameSpaceWorld.chunkQueue.isEmpty()) {
          GameSpaceWorld.spawnQueuedBlocks();
        } else {
          GameSpaceWorld.loadChunksBatch();
        }
      }
    }, 1L);
  }
  
  /**
   * Sets reloadPending and, 13 ticks later on a minimum-priority thread, drains the first queue
   * through the lighting updater while reporting progress. It then resets state and chooses
   * between a new arena build and a reload.
   */
  public static void spawnQueuedBlocks()
  {
    reloadPending = true;
    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
    {
      public void run()
      {
        new Thread()
        {
          public void run()
          {
            Thread.currentThread().setPriority(1);
            GameData.ballDropped = false;
            GameData.placing = true;
            GameData.soundA = true;
            GameData.warmup = true;
            if (GameSpaceWorld.totalQueued == 0) {
              GameSpaceWorld.totalQueued = GameData.redHits.size();
            }
            // The five iterators advance and remove together, so the queue lists must have equal
            // lengths; each entry is removed right after its block is written.
            Iterator xIterator = GameData.redHits.iterator();
            Iterator yIterator = GameData.blueHits.iterator();
            Iterator zIterator = GameData.redRebounds.iterator();
            Iterator idIterator = GameData.blueRebounds.iterator();
            Iterator dataIterator = GameData.redSteals.iterator();
            boolean announce = true;
            GameData.allowJoin = false;
            while (!GameData.redHits.isEmpty())
            {
              if ((GameData.gameStarted) && 
                (GameData.player != null) && 
                (!GameData.isReady))
              {
                // Progress is 100 minus the remaining share as an integer percent. For example,
                // with a total of 250 and 125 remaining it is 100 - 12500 / 250 = 50. The share
                // reaches 100 once fewer entries remain than one percent of the total.
                int percent = 100 - GameData.redSteals.size() * 100 / GameSpaceWorld.totalQueued;
                // announce makes each multiple of ten report once. It is re-armed only after the
                // percentage leaves that multiple, and 0 percent is skipped by the test below.
                if ((percent % 10 == 0) && (announce))
                {
                  announce = false;
                  if (percent > 0)
                  {
                    if ((GameData.player != null) && (GameData.player.isOnline())) {
                      GameData.player.sendMessage(Messenger.getPrefix() + GameData.getDefaultColor() + Msg.arenaProgress + " " + percent + "%");
                    }
                    if (percent == 100) {
                      // At 100 percent the done message follows 13 ticks later, and gameStarted is
                      // cleared so progress stops being reported.
                      Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GameSpaceWorld.plugin, new Runnable()
                      {
                        public void run()
                        {
                          if ((GameData.player != null) && (GameData.player.isOnline())) {
                            GameData.player.sendMessage(Messenger.getPrefix() + GameData.getDefaultColor() + Msg.arenaDone);
                          }
                          GameData.gameStarted = false;
                        }
                      }, 13L);
                    }
                  }
                }
                else if (percent % 10 != 0)
                {
                  announce = true;
                }
              }
              int x = ((Integer)xIterator.next()).intValue();
              int y = ((Integer)yIterator.next()).intValue();
              int z = ((Integer)zIterator.next()).intValue();
              int id = ((Integer)idIterator.next()).intValue();
              byte data = ((Byte)dataIterator.next()).byteValue();
              synchronized (Spaceball.getInstance())
              {
                Spaceball.getLightingUpdateAlt().updateBlockWithData(x, y, z, id, data);
                dataIterator.remove();
                idIterator.remove();
                zIterator.remove();
                yIterator.remove();
                xIterator.remove();
              }
            }
            if (GameData.redHits.isEmpty())
            {
              GameData.warmup = false;
              GameData.soundA = false;
              GameData.boxActive = false;
              GameData.paused = false;
              GameData.sandBaseActive = false;
              // After a full drain, placement flags are cleared, the three full flags are set,
              // signs are placed, stray drops are removed, totalQueued is zeroed and joining is
              // allowed again.
              GameData.flagCFull = true;
              GameData.flagBFull = true;
              GameData.flagDFull = true;
              GameData.effectB = true;
              GameSpaceWorldSigns.placeBlueWallSigns(GameSpaceWorld.plugin);
              GameSpaceWorldSigns.placeRedWallSigns(GameSpaceWorld.plugin);
              GameSpaceWorldSigns.placeSignPost(GameSpaceWorld.plugin);
              SpaceWorldDrop.removeStrayDrops();
              GameSpaceWorld.totalQueued = 0;
              GameData.allowJoin = true;
              Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GameSpaceWorld.plugin, new Runnable()
              {
                public void run()
                {
                  // The elapsed-time terms reduce to: at most 60 seconds since start, or
                  // updateMode not 0, or overtime. That must hold together with either (active and
                  // lobby not open) or overtime.
                  if (((((System.currentTimeMillis() - GameData.getStartDate().getTime()) / 1000L > 60L) && (GameData.updateMode != 0)) || ((System.currentTimeMillis() - GameData.getStartDate().getTime()) / 1000L <= 60L) || (((System.currentTimeMillis() - GameData.getStartDate().getTime()) / 1000L > 60L) && (GameData.overtime))) && (((GameData.active) && (!GameData.lobbyOpen2)) || (GameData.overtime)))
                  {
                    GameSpaceWorld.log.info("Creating structure generator (Update mode " + GameData.updateMode + ")");
                    // Clearing reloadPending in this zero-delay task stops the reload task 12
                    // ticks later, so only one of a new build or a reload follows each drain.
                    GameSpaceWorld.reloadPending = false;
                    GameSpaceWorld.scheduleArenaBuild();
                  }
                }
              }, 0L);
              GameData.placing = false;
              Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GameSpaceWorld.plugin, new Runnable()
              {
                public void run()
                {
                  if (GameSpaceWorld.reloadPending) {
                    GameSpaceWorld.reloadArena();
                  }
                }
              }, 12L);
            }
          }
        }.start();
      }
    }, 13L);
  }
  
  /**
   * Runs a garbage collection, then starts clearArena on the main thread in the next tick.
   */
  private static void scheduleArenaBuild()
  {
    System.gc();
    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
    {
      public void run()
      {
        GameSpaceWorld.clearArena();
      }
    }, 0L);
  }
  
  /**
   * Acts only when DBase.getOg() holds with all flags full, or when needsReload is set. It
   * restores the two base entries in the site maps, resets the placement flags, places signs,
   * removes stray drops, collects surface blocks and moves the spawn. Notifications follow four
   * ticks later.
   */
  private static void reloadArena()
  {
    if (((DBase.getOg()) && (GameData.areAllFlagsFull())) || (needsReload))
    {
      GameData.finished = false;
      needsReload = false;
      arenaWorld = Bukkit.getWorld(GameData.getWorldName2());
      GameData.intMapA.clear();
      GameData.intMapB.clear();
      GameData.intMapC.clear();
      GameData.intMapD.clear();
      GameData.intMapE.clear();
      GameData.intMapA.put(Integer.valueOf(1), Integer.valueOf(GameData.getFirstBase().getBlockX()));
      GameData.intMapB.put(Integer.valueOf(1), Integer.valueOf(GameData.getFirstBase().getBlockY()));
      GameData.intMapC.put(Integer.valueOf(1), Integer.valueOf(GameData.getFirstBase().getBlockZ()));
      GameData.intMapD.put(Integer.valueOf(1), Integer.valueOf(15));
      GameData.intMapE.put(Integer.valueOf(1), Integer.valueOf(17));
      GameData.intMapA.put(Integer.valueOf(2), Integer.valueOf(GameData.getSecondBase().getBlockX()));
      GameData.intMapB.put(Integer.valueOf(2), Integer.valueOf(GameData.getSecondBase().getBlockY()));
      GameData.intMapC.put(Integer.valueOf(2), Integer.valueOf(GameData.getSecondBase().getBlockZ()));
      GameData.intMapD.put(Integer.valueOf(2), Integer.valueOf(15));
      GameData.intMapE.put(Integer.valueOf(2), Integer.valueOf(17));
      resetCounter = 0;
      GameData.soundA = false;
      GameData.boxActive = false;
      GameData.paused = false;
      GameData.sandBaseActive = false;
      GameData.flagCFull = true;
      GameData.flagBFull = true;
      GameData.flagDFull = true;
      GameData.effectB = true;
      GameData.soundC = true;
      Bukkit.getScheduler().cancelTask(repeatTaskId);
      GameSpaceWorldSigns.placeBlueWallSigns(plugin);
      GameSpaceWorldSigns.placeRedWallSigns(plugin);
      GameSpaceWorldSigns.placeSignPost(plugin);
      SpaceWorldDrop.removeStrayDrops();
      Matrix.collectSurfaceBlocks();
      arenaWorld.setSpawnLocation(GameData.getCenter().getBlockX() + 2, GameData.getCenter().getBlockY() + 2, GameData.getCenter().getBlockZ() + 2);
      totalQueued = 0;
      // This block clears gameStopping immediately, so the second condition then also holds, and
      // both delayed notification tasks are scheduled.
      if ((GameData.reloadCommand) && (GameData.gameStopping))
      {
        GameData.gameStopping = false;
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
        {
          public void run()
          {
            GameData.notifySender(GameData.lastSender);
            SpaceballRun.registerListeners();
            GameData.isGameIdle();
            System.gc();
          }
        }, 4L);
      }
      if ((GameData.reloadCommand) && (!GameData.gameStopping)) {
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
        {
          public void run()
          {
            Messenger.sendPrefixedMessage(GameData.lastSender, Msg.arenaReloaded);
            GameData.lobbyOpen2 = true;
            GameData.computeFirstBaseMin();
            GameData.computeFirstBaseMax();
            GameData.computeSecondBaseMin();
            GameData.computeSecondBaseMax();
            GameData.updateRegions();
            SpaceballRun.registerListeners();
            GameData.isGameIdle();
            System.gc();
          }
        }, 4L);
      }
      return;
    }
    // When no rebuild happens, gameStopping is still cleared unless a reload command or effectA is
    // active.
    if ((!GameData.reloadCommand) && (!GameData.effectA) && (GameData.gameStopping)) {
      GameData.gameStopping = false;
    }
  }
  
  /**
   * Every 4 ticks after a 13-tick delay, waits until the first queue is non-empty with boxActive
   * and paused set and nothing locked or paused. It then places the blocks, resets the timers and
   * cancels itself.
   */
  public static void startRepeatingCheck()
  {
    synchronized (GameData.cacheLock)
    {
      arenaWorld = Bukkit.getWorld(GameData.getWorldName2());
      repeatTaskId = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable()
      {
        public void run()
        {
          if ((GameData.redHits.size() > 0) && (!GameData.placementLocked) && (!Spaceball.paused) && (GameData.boxActive) && (GameData.paused))
          {
            GameData.soundA = true;
            if ((GameData.noLaggPlugin != null) && (GameData.noLaggPlugin.isEnabled())) {
              GameData.isGameIdle();
            }
            GameSpaceWorld.placeBlocksAndFinish();
            GameData.resetTimers();
            Bukkit.getScheduler().cancelTask(GameSpaceWorld.repeatTaskId);
          }
        }
      }, 13L, 4L);
    }
  }
  
  /**
   * Ten ticks later on the main thread, loads base chunks, writes every first-queue entry straight
   * to arenaWorld without physics, flushes the lighting updater and finishes setup. The inner
   * Runnable is called directly, so all of this runs on the main thread.
   */
  private static void placeBlocksAndFinish()
  {
    synchronized (plugin)
    {
      Bukkit.getServer().getScheduler().runTaskLater(plugin, new Runnable()
      {
        public void run()
        {
          synchronized (GameSpaceWorld.plugin)
          {
            new Runnable()
            {
              public void run()
              {
                synchronized (Spaceball.getInstance())
                {
                  for (int x = GameData.getPlayMinX(); x < GameData.getPlayMaxX(); x += 16) {
                    for (int z = GameData.getPlayMinZ(); z < GameData.getPlayMaxZ(); z += 16) {
                      // Only chunk positions that fall inside a base box at that base's own y
                      // level are loaded.
                      if ((Locations.inFirstBase(x, GameData.getFirstBase().getBlockY(), z)) || (Locations.inSecondBase(x, GameData.getSecondBase().getBlockY(), z))) {
                        GameSpaceWorld.arenaWorld.getChunkAt(new Location(GameSpaceWorld.arenaWorld, x, 100.0D, z));
                      }
                    }
                  }
                }
                Iterator xIterator = GameData.redHits.iterator();
                Iterator yIterator = GameData.blueHits.iterator();
                Iterator zIterator = GameData.redRebounds.iterator();
                Iterator idIterator = GameData.blueRebounds.iterator();
                Iterator dataIterator = GameData.redSteals.iterator();
                while (GameData.redHits.size() > 0)
                {
                  int x = ((Integer)xIterator.next()).intValue();
                  int y = ((Integer)yIterator.next()).intValue();
                  int z = ((Integer)zIterator.next()).intValue();
                  int id = ((Integer)idIterator.next()).intValue();
                  byte data = ((Byte)dataIterator.next()).byteValue();
                  synchronized (Spaceball.getInstance())
                  {
                    // Passing false to setTypeIdAndData writes each block without applying
                    // physics.
                    GameSpaceWorld.arenaWorld.getBlockAt(x, y, z).setTypeIdAndData(id, data, false);
                    dataIterator.remove();
                    idIterator.remove();
                    zIterator.remove();
                    yIterator.remove();
                    xIterator.remove();
                  }
                }
                if (GameData.redHits.isEmpty())
                {
                  Spaceball.getLightingUpdateAlt().flush();
                  GameData.soundA = false;
                  GameData.boxActive = false;
                  GameData.paused = false;
                  GameData.effectB = true;
                  GameData.soundC = true;
                  // Each side's gates are registered once; the stored flag stops later placements
                  // from registering them again.
                  if (!GameData.blueGatesRegistered())
                  {
                    SpaceballRun.registerBlueGates();
                    GameData.setBlueGatesRegistered(true);
                  }
                  if (!GameData.redGatesRegistered())
                  {
                    SpaceballRun.registerRedGates();
                    GameData.setRedGatesRegistered(true);
                  }
                  GameSpaceWorldSigns.placeBlueWallSigns(GameSpaceWorld.plugin);
                  GameSpaceWorldSigns.placeRedWallSigns(GameSpaceWorld.plugin);
                }
                // ballHeld set by the constructor chains straight into a fresh arena clear;
                // otherwise the game's idle check runs.
                if (GameData.ballHeld) {
                  GameSpaceWorld.clearArena();
                } else {
                  GameData.isGameIdle();
                }
              }
            }.run();
          }
        }
      }, 10L);
    }
  }
}
