/*
 * Opens and recloses four sets of blocks near a lobby origin when a player steps into trigger
 * areas. The move handler reads the player's block position and tests it against two box zones and
 * two near-point zones taken from GameData. For each hit it schedules three delayed main-thread
 * tasks: one clears the opening and plays a retract sound, one refills it and plays an extend
 * sound, and one clears a static busy flag. The flags and the plugin reference are static, so all
 * players and all instances of the listener share them.
 */
package ru.obrevia.spaceball;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Every block and sound position is an offset from GameData.getLobbyOrigin(), read again on each
 * call, so changing the origin moves all four gates with no other edits.
 */
public class GameGatesBlue implements Listener{
	//Флаги: идёт ли сейчас цикл открытия/закрытия каждых ворот
	private static boolean barrierOneActive = false;
	/**
	 * Each flag is set when a cycle is scheduled and cleared by that cycle's last task, 65 ticks
	 * later. While a flag is set its trigger is ignored, so a player who stays in a zone and fires
	 * many move events queues only one cycle. The barrier flags belong to the Z- and Z+ box zones,
	 * and the pillar flags to the two point zones.
	 */
	private static boolean barrierTwoActive = false;
	private static boolean pillarOneActive = false;
	private static boolean pillarTwoActive = false;
	//Последняя записанная позиция игрока
	//(только целочисленная позиция)
	private static int lastBlockX;
	/**
	 * These hold the block coordinates of the player whose move is being handled. Each event
	 * overwrites them before the zone checks read them, and nothing else reads them. getBlockX
	 * floors, so an X of -0.3 gives -1.
	 */
	private static int lastBlockY;
	private static int lastBlockZ;
			
	/**
	 * The delayed tasks are scheduled under this plugin, which the constructor sets. A
	 * GameGatesBlue must therefore be built before any move is handled, and a later instance
	 * replaces the value for every listener.
	 */
	private static Spaceball plugin = null;
			
	public GameGatesBlue(Spaceball plugin){
		GameGatesBlue.plugin = plugin;
	}
	
	/**
	 * The four triggers are checked independently, so one move that lies in several zones starts
	 * several cycles at once. A move outside the spawn world only updates the coordinate fields
	 * and changes no blocks.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	private static void onPlayerMove(PlayerMoveEvent pmove)
	{	
		final Player player = pmove.getPlayer();
		Location loc = player.getLocation();
		// The sound positions are rebuilt from the origin on every move. With origin (100, 64, 0),
		// pistonPosA is (99, 63, -8), one block below (99, 64, -8), which the Z- gate toggles.
		// pillarPosA is (96, 63, -3), the top of the Z- column. The yaw and pitch of 0 do not
		// change where the sound plays.
		final Location pistonPosA = new Location(GameData.getSpawnWorld(), GameData.getLobbyOrigin().getBlockX()-1, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()-8, 0, 0);
		final Location pistonPosB = new Location(GameData.getSpawnWorld(), GameData.getLobbyOrigin().getBlockX()-1, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()+8, 0, 0);
		final Location pillarPosA = new Location(GameData.getSpawnWorld(), GameData.getLobbyOrigin().getBlockX()-4, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()-3, 0, 0);
		final Location pillarPosB = new Location(GameData.getSpawnWorld(), GameData.getLobbyOrigin().getBlockX()-4, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()+3, 0, 0);

			//Запоминаем целочисленную позицию игрока
		lastBlockX = loc.getBlockX();
		lastBlockY = loc.getBlockY();
		lastBlockZ = loc.getBlockZ();
		
		// Runs at tick 5 of the Z- gate cycle. The block change always targets the spawn world,
		// while the sound goes through whatever world player.getWorld() returns when the task
		// runs.
		Runnable removeBarrierMinusZTask = new Runnable(){
			public void run(){
				removeBarrierMinusZ();
				player.getWorld().playSound(pistonPosA, Sound.PISTON_RETRACT, 1.0f, 0.7f);
			}
		};
		
		// Runs at tick 45, 40 ticks after the gate opens. At the server's nominal 20 ticks per
		// second, the gate stays open for about two seconds.
		Runnable restoreBarrierMinusZTask = new Runnable(){
			public void run(){
				restoreBarrierMinusZ();
				player.getWorld().playSound(pistonPosA, Sound.PISTON_EXTEND, 1.0f, 0.7f);
			}
		};
		
		// Runs at tick 65, 20 ticks after the gate closes, so the gate cannot reopen until it has
		// stood shut for that long.
		Runnable removeBarrierOneTask = new Runnable(){
			public void run(){
				barrierOneActive = false;
			}
		};
		
		// Mirrors the Z- tasks, using the Z+ positions and pistonPosB.
		Runnable removeBarrierPlusZTask = new Runnable(){
			public void run(){
				removeBarrierPlusZ();
				player.getWorld().playSound(pistonPosB, Sound.PISTON_RETRACT, 1.0f, 0.7f);
			}
		};
		
		Runnable restoreBarrierPlusZTask = new Runnable(){
			public void run(){
				restoreBarrierPlusZ();
				player.getWorld().playSound(pistonPosB, Sound.PISTON_EXTEND, 1.0f, 0.7f);
			}
		};
		
		// Clearing the flag only after the close task prevents a new cycle from opening the gate
		// while a restore is still pending.
		Runnable removeBarrierTwoOnTask = new Runnable()
		{
			public void run(){
				barrierTwoActive = false;
			}
		};
		
		// The pillar tasks follow the same 5, 45 and 65 tick schedule as the gates and play their
		// sound at pillarPosA.
		Runnable removePillarMinusZTask = new Runnable()
		{
			public void run(){
				removePillarMinusZ();
				player.getWorld().playSound(pillarPosA, Sound.PISTON_RETRACT, 1.0f, 0.7f);
			}
		};
		
		Runnable restorePillarMinusZTask = new Runnable()
		{
			public void run(){
				restorePillarMinusZ();
				player.getWorld().playSound(pillarPosA, Sound.PISTON_EXTEND, 1.0f, 0.7f);
			}
		};
		
		// Clears pillarOneActive after the column has stood closed for 20 ticks.
		Runnable removePillarOneTask = new Runnable()
		{
			public void run()
			{
				pillarOneActive = false;
			}
		};
		
		// Mirrors the Z- pillar tasks on the Z+ side, at pillarPosB.
		Runnable removePillarPlusZTask = new Runnable(){
			public void run(){
				removePillarPlusZ();
				player.getWorld().playSound(pillarPosB, Sound.PISTON_RETRACT, 1.0f, 0.7f);
			}
		};
		
		Runnable restorePillarPlusZTask = new Runnable()
		{
			public void run(){
				restorePillarPlusZ();
				player.getWorld().playSound(pillarPosB, Sound.PISTON_EXTEND, 1.0f, 0.7f);
			}
		};
		
		// This is the last task of the Z+ pillar cycle, and it re-enables that trigger.
		Runnable removePillarTwoTask = new Runnable()
		{
			public void run()
			{
				pillarTwoActive = false;
			}
		};
		
		//Определяем, находится ли игрок в игровом мире
		if(player.getLocation().getWorld().equals(GameData.getSpawnWorld())){
		
			//Зона у ворот со стороны Z-
			if((lastBlockX >= (GameData.zone5MaxY()) && lastBlockX <= (GameData.zone5MinZ()))
					&& (lastBlockY >= (GameData.zone5MaxZ()) && lastBlockY <= (GameData.zone6MinX()))
					&& (lastBlockZ >= (GameData.zone6MaxX()) && lastBlockZ <= (GameData.zone6MinY()))
					&& !barrierOneActive)
			{
				// The flag is set before scheduling, so move events fired before tick 5 already
				// fail the !barrierOneActive test. The zone test is inclusive on both ends: X must
				// lie in zone5MaxY()..zone5MinZ(), Y in zone5MaxZ()..zone6MinX(), and Z in
				// zone6MaxX()..zone6MinY(). If any lower bound is above its upper bound, no
				// position matches.
				barrierOneActive = true;
				//Открываем ворота, закрываем их и снимаем флаг
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, removeBarrierMinusZTask, 5L);
				// Each delay counts from this moment, independently of the others. The order of
				// opening, closing and flag release rests only on 5 < 45 < 65, so changing one
				// delay without the others can reorder them.
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, restoreBarrierMinusZTask, 45L);
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, removeBarrierOneTask, 65L);
			}
		
			//Зона у ворот со стороны Z+
			if((lastBlockX >= (GameData.zone6MaxY()) && lastBlockX <= (GameData.zone6MinZ()))
					&& (lastBlockY >= (GameData.zone6MaxZ()) && lastBlockY <= (GameData.zone7MinX()))
					&& (lastBlockZ >= (GameData.zone7MaxX()) && lastBlockZ <= (GameData.zone7MinY()))
					&& !barrierTwoActive)
			{
				// The Z+ box tests X against zone6MaxY()..zone6MinZ(), Y against
				// zone6MaxZ()..zone7MinX(), and Z against zone7MaxX()..zone7MinY(), each
				// inclusive.
				barrierTwoActive = true;
				//Открываем ворота, закрываем их и снимаем флаг
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, removeBarrierPlusZTask, 5L);
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, restoreBarrierPlusZTask, 45L);
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, removeBarrierTwoOnTask, 65L);
			}
			
			//Точка у прохода со стороны Z- (с допуском в один блок по Z)
			if((lastBlockX == GameData.sizeHL().getBlockX() && lastBlockY == GameData.sizeHL().getBlockY())
					&& (lastBlockZ >= (GameData.sizeHL().getBlockZ()-1) && lastBlockZ <= (GameData.sizeHL().getBlockZ()+1))
					&& !pillarOneActive)
			{
				// This trigger needs an exact X and Y. With sizeHL() at block (10, 65, 20), the
				// player must stand at X 10, Y 65 and Z 19, 20 or 21.
				pillarOneActive = true;
				//Открываем проход, закрываем его и снимаем флаг
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, removePillarMinusZTask, 5L);
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, restorePillarMinusZTask, 45L);
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, removePillarOneTask, 65L);
			}
			
			//Точка у прохода со стороны Z+ (с допуском в один блок по Z)
			if((lastBlockX == GameData.offsetHM().getBlockX() && lastBlockY == GameData.offsetHM().getBlockY())
					&& (lastBlockZ >= (GameData.offsetHM().getBlockZ()-1) && lastBlockZ <= (GameData.offsetHM().getBlockZ()+1))
					&& !pillarTwoActive)
			{
				// Uses the same exact-X, exact-Y, Z-within-one test, centred on offsetHM().
				pillarTwoActive = true;
				//Открываем проход, закрываем его и снимаем флаг
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, removePillarPlusZTask, 5L);
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, restorePillarPlusZTask, 45L);
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, removePillarTwoTask, 65L);
			}
		}
	}
		
	//Закрыть ворота (со стороны Z-)
	private static void restoreBarrierMinusZ()
	{
		// Fills four gap cells: two at origin Y and X-1, and two one block lower at X-2, each pair
		// at Z-7 and Z-8. The edge cells at Z-6 and Z-9 turn back to iron. Passing false to
		// setTypeIdAndData skips the physics update for each placed block.
		World Worlds = GameData.getSpawnWorld();
		//Синяя шерсть (35:11) в проёме
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-1, GameData.getLobbyOrigin().getBlockY(), GameData.getLobbyOrigin().getBlockZ()-7).setTypeIdAndData(35, (byte)11, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-1, GameData.getLobbyOrigin().getBlockY(), GameData.getLobbyOrigin().getBlockZ()-8).setTypeIdAndData(35, (byte)11, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-2, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()-7).setTypeIdAndData(35, (byte)11, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-2, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()-8).setTypeIdAndData(35, (byte)11, false);
		//Железные блоки (42) по краям
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-1, GameData.getLobbyOrigin().getBlockY(), GameData.getLobbyOrigin().getBlockZ()-6).setTypeIdAndData(42, (byte)0, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-1, GameData.getLobbyOrigin().getBlockY(), GameData.getLobbyOrigin().getBlockZ()-9).setTypeIdAndData(42, (byte)0, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-2, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()-6).setTypeIdAndData(42, (byte)0, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-2, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()-9).setTypeIdAndData(42, (byte)0, false);
	}
		
	//Открыть ворота (со стороны Z-)
	private static void removeBarrierMinusZ()
	{
		// Writes the same eight positions as restoreBarrierMinusZ, with the gap cells as air and
		// the edge cells as wool. Because restore always runs later in the cycle, the gate ends
		// each cycle in the state restore builds.
		World Worlds = GameData.getSpawnWorld();
		//Воздух (0) в проёме
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-1, GameData.getLobbyOrigin().getBlockY(), GameData.getLobbyOrigin().getBlockZ()-7).setTypeIdAndData(0, (byte)0, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-1, GameData.getLobbyOrigin().getBlockY(), GameData.getLobbyOrigin().getBlockZ()-8).setTypeIdAndData(0, (byte)0, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-2, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()-7).setTypeIdAndData(0, (byte)0, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-2, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()-8).setTypeIdAndData(0, (byte)0, false);
			//Синяя шерсть (35:11) по краям
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-1, GameData.getLobbyOrigin().getBlockY(), GameData.getLobbyOrigin().getBlockZ()-6).setTypeIdAndData(35, (byte)11, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-1, GameData.getLobbyOrigin().getBlockY(), GameData.getLobbyOrigin().getBlockZ()-9).setTypeIdAndData(35, (byte)11, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-2, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()-6).setTypeIdAndData(35, (byte)11, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-2, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()-9).setTypeIdAndData(35, (byte)11, false);
	}
		
	//Закрыть ворота (со стороны Z+)
	private static void restoreBarrierPlusZ()
	{
		// Mirrors restoreBarrierMinusZ on the Z+ side: the gap is at Z+7 and Z+8, and the edges
		// are at Z+6 and Z+9.
		World Worlds = GameData.getSpawnWorld();
			//Синяя шерсть (35:11) в проёме
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-1, GameData.getLobbyOrigin().getBlockY(), GameData.getLobbyOrigin().getBlockZ()+7).setTypeIdAndData(35, (byte)11, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-1, GameData.getLobbyOrigin().getBlockY(), GameData.getLobbyOrigin().getBlockZ()+8).setTypeIdAndData(35, (byte)11, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-2, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()+7).setTypeIdAndData(35, (byte)11, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-2, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()+8).setTypeIdAndData(35, (byte)11, false);
		//Железные блоки (42) по краям
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-1, GameData.getLobbyOrigin().getBlockY(), GameData.getLobbyOrigin().getBlockZ()+6).setTypeIdAndData(42, (byte)0, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-1, GameData.getLobbyOrigin().getBlockY(), GameData.getLobbyOrigin().getBlockZ()+9).setTypeIdAndData(42, (byte)0, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-2, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()+6).setTypeIdAndData(42, (byte)0, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-2, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()+9).setTypeIdAndData(42, (byte)0, false);
	}
		
	//Открыть ворота (со стороны Z+)
	private static void removeBarrierPlusZ()
	{
		// Mirrors removeBarrierMinusZ on the Z+ side, writing the same eight positions that
		// restoreBarrierPlusZ fills back.
		World Worlds = GameData.getSpawnWorld();
		//Воздух (0) в проёме
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-1, GameData.getLobbyOrigin().getBlockY(), GameData.getLobbyOrigin().getBlockZ()+7).setTypeIdAndData(0, (byte)0, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-1, GameData.getLobbyOrigin().getBlockY(), GameData.getLobbyOrigin().getBlockZ()+8).setTypeIdAndData(0, (byte)0, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-2, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()+7).setTypeIdAndData(0, (byte)0, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-2, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()+8).setTypeIdAndData(0, (byte)0, false);
		//Синяя шерсть (35:11) по краям
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-1, GameData.getLobbyOrigin().getBlockY(), GameData.getLobbyOrigin().getBlockZ()+6).setTypeIdAndData(35, (byte)11, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-1, GameData.getLobbyOrigin().getBlockY(), GameData.getLobbyOrigin().getBlockZ()+9).setTypeIdAndData(35, (byte)11, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-2, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()+6).setTypeIdAndData(35, (byte)11, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-2, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()+9).setTypeIdAndData(35, (byte)11, false);
	}
		
	//Закрыть проход (со стороны Z-)
	private static void restorePillarMinusZ()
	{
		// The column is two blocks tall, at X-4, Z-3 and Y-1 and Y-2. The pair beside it at X-3
		// turns back to iron. With origin (100, 64, 0), the column is (96, 63, -3) and (96, 62,
		// -3).
		World Worlds = GameData.getSpawnWorld();
		//Алмазные блоки (57) в проходе
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-4, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()-3).setTypeIdAndData(57, (byte)0, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-4, GameData.getLobbyOrigin().getBlockY()-2, GameData.getLobbyOrigin().getBlockZ()-3).setTypeIdAndData(57, (byte)0, false);
			//Железные блоки (42) рядом
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-3, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()-3).setTypeIdAndData(42, (byte)0, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-3, GameData.getLobbyOrigin().getBlockY()-2, GameData.getLobbyOrigin().getBlockZ()-3).setTypeIdAndData(42, (byte)0, false);
	}
		
	//Открыть проход (со стороны Z-)
	private static void removePillarMinusZ()
	{
		// Clears the X-4 column and turns the X-3 pair to diamond, writing the same four positions
		// that restorePillarMinusZ sets back.
		World Worlds = GameData.getSpawnWorld();
		//Воздух (0) в проходе
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-4, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()-3).setTypeIdAndData(0, (byte)0, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-4, GameData.getLobbyOrigin().getBlockY()-2, GameData.getLobbyOrigin().getBlockZ()-3).setTypeIdAndData(0, (byte)0, false);
			//Алмазные блоки (57) рядом
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-3, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()-3).setTypeIdAndData(57, (byte)0, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-3, GameData.getLobbyOrigin().getBlockY()-2, GameData.getLobbyOrigin().getBlockZ()-3).setTypeIdAndData(57, (byte)0, false);
	}
		
	//Закрыть проход (со стороны Z+)
	private static void restorePillarPlusZ()
	{
		// Mirrors restorePillarMinusZ at Z+3.
		World Worlds = GameData.getSpawnWorld();
			//Алмазные блоки (57) в проходе
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-4, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()+3).setTypeIdAndData(57, (byte)0, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-4, GameData.getLobbyOrigin().getBlockY()-2, GameData.getLobbyOrigin().getBlockZ()+3).setTypeIdAndData(57, (byte)0, false);
			//Железные блоки (42) рядом
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-3, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()+3).setTypeIdAndData(42, (byte)0, false);
		Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-3, GameData.getLobbyOrigin().getBlockY()-2, GameData.getLobbyOrigin().getBlockZ()+3).setTypeIdAndData(42, (byte)0, false);
	}
		
		//Открыть проход (со стороны Z+)
		private static void removePillarPlusZ()
		{
			// Mirrors removePillarMinusZ at Z+3, and restorePillarPlusZ writes the same four
			// positions back.
			World Worlds = GameData.getSpawnWorld();
			//Воздух (0) в проходе
			Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-4, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()+3).setTypeIdAndData(0, (byte)0, false);
			Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-4, GameData.getLobbyOrigin().getBlockY()-2, GameData.getLobbyOrigin().getBlockZ()+3).setTypeIdAndData(0, (byte)0, false);
				//Алмазные блоки (57) рядом
			Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-3, GameData.getLobbyOrigin().getBlockY()-1, GameData.getLobbyOrigin().getBlockZ()+3).setTypeIdAndData(57, (byte)0, false);
			Worlds.getBlockAt(GameData.getLobbyOrigin().getBlockX()-3, GameData.getLobbyOrigin().getBlockY()-2, GameData.getLobbyOrigin().getBlockZ()+3).setTypeIdAndData(57, (byte)0, false);
		}
	
}
