/*
 * GameArena is a Bukkit listener that enforces Spaceball rules in the arena world returned by
 * GameData.getWorld(). It blocks block changes, fluid flow and many kinds of damage inside
 * protected regions. Player hits in the zone 11 play area go to damage handlers or to scoring,
 * shop signs show prices, spawn pads lift players, and death and respawn clean up player state.
 * Most shared state lives in static GameData fields; an instance keeps only the last shooter, the
 * hit damage and saved fly speeds. Two repeating scheduler tasks, fixTime and startCountdown, pin
 * the world time and drain food as a round clock, and endGame takes players out when that clock
 * runs out.
 */
package ru.obrevia.spaceball;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.DefaultFlag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Egg;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import ru.obrevia.spaceball.utils.DBase;
import ru.obrevia.spaceball.utils.Locations;
import ru.obrevia.spaceball.utils.LogDebug;
import ru.obrevia.spaceball.utils.Ranks;

public class GameArena implements Listener {
	
	/** A reference to the Spaceball plugin. */
	private static Spaceball plugin;
	/** A debug message logger. */
	private static LogDebug debugLog;
	
	/**
	 * Blue and red in-game counts are captured once, when the arena is built. Nothing in this
	 * class refreshes them afterwards.
	 */
	private int startValue;
	private int maxValue;

	/**
	 * This is the damage given to the victim of a play-area hit. It is reset from
	 * GameData.getHitDamage() on each such hit and lowered to the team-hit damage when an egg hits
	 * a teammate, and event.setDamage then applies it.
	 */
	private int hitDamage;
	/**
	 * Passed as the score amount to the distance-score setters when an egg hits an opponent.
	 */
	private int scoreAmount;
	private String label;
	private Messenger messenger;
	/**
	 * Shooter of the most recent play-area hit. When a hit would leave the victim at 0.1 health or
	 * less, this player's counters are set and the player is passed to GamePlayerOut as the one
	 * who made the elimination.
	 */
	private Player lastShooter;
	/** Fly speeds held before a slowing pearl hit, by player name. */
	private Map<String, Float> slowedFlySpeeds = new HashMap<String, Float>();
	
	private Object lock = new Object();
	/**
	 * Records the team counts and stores the plugin for the static scheduler methods. Then it
	 * resets the round settings: round 1 of 3, level range 1 to 10, with the started, finished and
	 * paused flags cleared and the creation time stamped.
	 */
	public GameArena (Spaceball plugin) {
		this.startValue = GameData.inGameBlueCount();
		this.maxValue = GameData.inGameRedCount();

		// plugin is static, so building a second GameArena replaces the reference that all later
		// scheduled tasks and GamePlayerOut calls use.
		GameArena.plugin = plugin;
		GameData.setRoundStart(1);		GameData.setRoundLimit(3);		GameData.setLevelMin(1);		GameData.setLevelMax(10);
		GameData.setStarted(false);		GameData.setFinished(false);		GameData.setPaused(false);		GameData.setCreatedAt(System.currentTimeMillis());
		// fixTime schedules through plugin, so it must run after the assignment above.
		fixTime();
	}

	    /** Keeps the arena world at night time. */
	    public static void fixTime() {
	    	// Nothing is scheduled unless the final phase is active and the arena world is loaded.
	    	// A call made before either condition holds has no later effect.
	    	if(!GameData.finalPhaseActive || GameData.getWorld() == null)
	        	return;
		// The repeating task's id is stored in GameData.redScore. The task starts at once and
		// repeats every 8200 ticks, each run setting the arena world's time to 13900.
		GameData.redScore = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			 public void run() {
       	    	    GameData.getWorld().setTime(13900);
	              }
	          }, 0, 8200);
	   }
	 
	    /**
	     * Shared between runs of the countdown task. It is set when more than 30 seconds have
	     * passed since the last timer notice and cleared at the end of every run, so a notice goes
	     * out only on the run that crosses the interval.
	     */
	    static boolean messageDue = false;
	    private List<Entity> entities; 
	    /**
	     * Round clock: a task every 210 ticks that, while a round is active, takes one food point
	     * from each in-game player. Once a player is at 1 food or less and the 210000 ms round
	     * length after GameData.startTime has passed, it ends the game and cancels itself. It
	     * needs plugin set by the constructor and has the same final-phase and world guards as
	     * fixTime.
	     */
	    public static void startCountdown() {    	
	    	if(!GameData.finalPhaseActive || GameData.getWorld() == null)
	    		return;
	    	// The task id goes into GameData.redGoals, which the task reads to cancel itself.
	    	GameData.redGoals = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
	    		 public void run() {
	    			// Remaining time is startTime plus 210000 ms minus now. For example, 60000 ms
	    			// after the start this formats 150000 ms, and the value goes negative once the
	    			// round is over.
	    			String shortConverted = GameData.formatMinutesSeconds(GameData.startTime + 210000 - System.currentTimeMillis());
		        	String messageAB = Msg.timeLeftLabel + " " + shortConverted;			        	    	    		
	        		// Seconds since the last notice are found by integer division, which
	        		// truncates. 30.9 seconds counts as 30 and fails the test, so the next notice
	        		// waits until the 31st second.
	        		if((System.currentTimeMillis() - GameData.lastTimerNotice) / 1000 > 30){
	        			messageDue = true;
	        			GameData.lastTimerNotice = System.currentTimeMillis();
	        		}	    	    			
		    		if(GameData.isRoundActive()) {
		    			for (Player player : GameData.getWorld().getPlayers()) {	    	    			
	    	    			if(GameData.isBlueInGame(player) || GameData.isRedInGame(player)) {
	    	    				// A player above 1 food still has budget. They are told the time
	    	    				// left when a notice is due, and one point is taken each run, so a
	    	    				// player at 20 food reaches 1 after 19 runs of 210 ticks.
	    	    				if(player.getFoodLevel() > 1) {
	    	    					if(messageDue) {
	    	    						Messenger.sendChatTell(player, messageAB);
			    	        		}
	    	    					player.setFoodLevel(player.getFoodLevel() - 1);
	    	    				}
	    	    				else
		    	    			{
	    	    					// At 1 food or less the game ends only if the clock has also
	    	    					// run out. Until then the player stays in the loop without
	    	    					// further change.
	    	    					if (GameData.startTime + 210000 - System.currentTimeMillis() <= 0)
	    	    					{
	    	    						// endGame already handles every in-game player in the
	    	    						// world, so after it the task cancels itself and break
	    	    						// leaves the loop instead of visiting the remaining
	    	    						// players.
	    	    						endGame();
	    	    						Bukkit.getScheduler().cancelTask(GameData.redGoals);
	        							break;	    	    					
	    	    					}
		    	    			}
	    	        		
	    	    			}
	    	    		}
		    		}
		    		// Reset the message flag
		    		messageDue = false;
	    	    }	    	    			      		
	    	}, 0, 210);
	    }

	    /**
	     * For every player in the arena world whom GameData counts as in game, this sets food to
	     * zero and builds a GamePlayerOut with no shooter and health 0. It then logs the finished
	     * round as DBase.getR1() plus one.
	     */
	    private static void endGame() {
    		for (Player player : GameData.getWorld().getPlayers()) {
	    	    if(GameData.isPlayerInGame(player)) {
	    	    			player.setFoodLevel(0);
	    	    			// The four flags here are false, false, true, false. The
	    	    			// block-explosion path passes true, false, false, false and the
	    	    			// play-area hit path passes all false, so the flags tell GamePlayerOut
	    	    			// which way the player left.
	    	    			new GamePlayerOut(plugin, null, player, 0, false, false, true, false);	            				            				
	    	    	    }
	    	    }
    		debugLog.info(Msg.roundEndPrefix + " " + (DBase.getR1() + 1) + ". " + Msg.roundEndSuffix);	    		    		
	  }

    private static Location arenaLocation;
	/**
	 * arenaLocation is static, so the value set here is shared by every GameArena instance.
	 */
	public static void setArenaLocation(Location location) {
		arenaLocation = location;
	}

	/**
	 * Cancels every block flow, such as water or lava spreading, whose target block is in the
	 * arena world. Fluids placed there stay where they are.
	 */
	@EventHandler(priority=EventPriority.NORMAL)
	public void onBlockFromTo(BlockFromToEvent eventBlock) {
		if (eventBlock.getToBlock().getWorld().equals(GameData.getWorld()))
			eventBlock.setCancelled(true);			
	}

	@EventHandler(priority=EventPriority.NORMAL)
	private void onEntityTarget(EntityTargetEvent eventTarget)	{
		// The check that really matters is the second one: the target must be a player. Both
		// entities must also be in the arena world, or nothing changes.
		if (eventTarget.getEntity() instanceof Entity && eventTarget.getTarget() instanceof Player) {
			if (!eventTarget.getEntity().getWorld().equals(GameData.getWorld()))
				return;		
			if (!eventTarget.getTarget().getWorld().equals(GameData.getWorld()))
				return;		
			Player targetPlayer = null;
			// Targeting is cancelled if either side is a player who fails
			// GameData.isPlayerAllowed. Because of this, a player without the rank is neither
			// targeted nor counted as targeting.
			if(eventTarget.getEntity() instanceof Player) {
				targetPlayer = (Player)eventTarget.getEntity();
				if(!GameData.isPlayerAllowed(targetPlayer))
					eventTarget.setCancelled(true);
			}
			if(eventTarget.getTarget() instanceof Player) {
				targetPlayer = (Player)eventTarget.getTarget();
				if(!GameData.isPlayerAllowed(targetPlayer))
					eventTarget.setCancelled(true);	
			}			
		}
	}
		
	/**
	 * Runs at HIGHEST priority. Inside the zone 11 bounds, a player with any game role cannot move
	 * items at all; the roles are in game, either team, hidden, shielded or spectating of either
	 * side. Outside those bounds, only items whose display name is listed in team two and whose
	 * lore names a team-two member are locked.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	private void onInventoryClick(InventoryClickEvent event) {		
	    boolean preventIt = false;
	    if (!(event.getWhoClicked() instanceof Player)) 
	    	return;	   
	    Player player = (Player) event.getWhoClicked();
	    // Clicks outside the arena world are left alone, whatever the item.
	    if (!player.getWorld().equals(GameData.getWorld()))
			return;
	    if (Locations.isPlayerInZone11Bounds(player))  {
	    	if(GameData.isInGame(player) || 
	    		GameData.isRedInGame(player) ||
	    		GameData.isBlueInGame(player) || 
    			GameData.hasHidden(player) || 
    			GameData.isShielded(player) || 
    			GameData.isBlueSpectator(player) || 
	    		GameData.isRedSpectator(player)) {
	    		event.setCancelled(true);
	    		// updateInventory resends the inventory to the client, which would otherwise show
	    		// the cancelled move as if it had happened.
	    		player.updateInventory();
    			Messenger.sendChatWithSound(
    				player, 
    				GameData.getPlayerBoldPrefix(player) + Msg.inventoryLocked + GameData.getDefaultColor() + "!", 
    				Sound.FALL_SMALL);	    		
    		}
    	}	    
    	else {
	    	ItemStack current = event.getCurrentItem();	    	
	        if (current != null && !preventIt) {
	            // Type id 0 is an empty slot with no meta to read, so it is skipped before
	            // getItemMeta.
	            if (current.getTypeId()!=0){
	            	ItemMeta meta = current.getItemMeta();
			        // An item is checked against the lore only when it has a display name that
			        // appears in GameData.getTeamTwo() and its lore list is non-empty.
			        // hasTeamTwoMember then decides on the lore.
			        if (meta.getDisplayName()!=null){
			           	if (GameData.getTeamTwo().contains(meta.getDisplayName().toString())) {
					        if (meta.getLore().size()>0){
					           	if (GameData.hasTeamTwoMember(meta.getLore())) {						            		
						           	event.setCancelled(true);	
						           	player.updateInventory();					            	
						           	// A creative-mode player is still blocked, but silently,
						           	// without the chat notice and sound.
						           	if (!player.getGameMode().equals(GameMode.CREATIVE))
						           		Messenger.sendChatWithSound(player, GameData.getPlayerBoldPrefix(player) + Msg.itemLocked, Sound.FALL_SMALL);
						           	preventIt = true;
						        }							            
					        }
				        }					
				    }
		        }   		
		    }
		}
	}

	/**
	 * Applies three layers in order. Zones 6 and 7 block every placement. A 19 by 19 column around
	 * the beacon, from the beacon's Y up to 200, is blocked too. If neither cancelled, the arena
	 * rectangle from Y 0 to 300 is blocked, and anywhere else only players who pass
	 * isPlayerAllowed may build.
	 */
	@EventHandler(priority=EventPriority.HIGH)
	private void onBlockPlace(BlockPlaceEvent event) {
		if (!event.getBlock().getWorld().equals(GameData.getWorld()))
			return;
		
		Block block = event.getBlock();
		Player player = event.getPlayer();

       	if(Locations.isBlockInZone6(block) || Locations.isBlockInZone7(block))
			event.setCancelled(true);
		
		// Beacon column example: with the beacon at X 100, Y 64, Z 50, any block with X 91 to 109,
		// Z 41 to 59 and Y 64 to 200 is refused. Every bound is inclusive.
		if (block.getX() >= GameData.getBeaconLocation().getBlockX() - 9 && 
				block.getX() <= GameData.getBeaconLocation().getBlockX() + 9 && 
				block.getY() >= GameData.getBeaconLocation().getBlockY() && 
				block.getY() <= 200 && 
				block.getZ() >= GameData.getBeaconLocation().getBlockZ() - 9 && 
				block.getZ() <= GameData.getBeaconLocation().getBlockZ() + 9) 	{
			event.setCancelled(true);
		}
			
		// The isCancelled check stops a placement already blocked above from also sending the rank
		// notice below.
		if (!event.isCancelled()) 	{
			// The arena box uses inclusive bounds from GameData with a fixed height of 0 to 300.
			// Inside it no one may place, whatever their rank.
			if (block.getX() >= GameData.getArenaMinX() && 
				block.getX() <= GameData.getArenaMaxX() && 
				block.getY() >= 0 && 
				block.getY() <= 300 && 
				block.getZ() >= GameData.getArenaMinZ() && 
				block.getZ() <= GameData.getArenaMaxZ()) 	{
				event.setCancelled(true);
			}
			else 
			{
				// Outside the arena box, a player without the required rank is told which rank is
				// needed, formatted from GameData.blueRankId, and the placement is refused.
				if(!GameData.isPlayerAllowed(player))
				{
		    		Messenger.sendChatTell(player, player.getDisplayName() + GameData.getDefaultColor() + ", " + Msg.rankRequiredPrefix + Ranks.formatRankByLevel(GameData.blueRankId)  
		    		+ GameData.getDefaultColor() + Msg.rankRequiredSuffix); 	
		    		event.setCancelled(true);
				}
			}
		}
	}
	
	/**
	 * Uses the same protection layers as onBlockPlace. In addition, an allowed survival-mode
	 * player who breaks sandstone outside the protected areas gets a custom drop instead of the
	 * block's normal one.
	 */
	@EventHandler(priority=EventPriority.HIGH)
	private void onBlockBreak(BlockBreakEvent event) {
		if (!event.getBlock().getWorld().equals(GameData.getWorld()))
			return;

		Block block = event.getBlock();
		Player player = event.getPlayer();
	    
       	if(Locations.isBlockInZone6(block) || Locations.isBlockInZone7(block))
       		event.setCancelled(true);
       					
		if (block.getX() >= GameData.getBeaconLocation().getBlockX() - 9 && 
				block.getX() <= GameData.getBeaconLocation().getBlockX() + 9 && 
				block.getY() >= GameData.getBeaconLocation().getBlockY() && 
				block.getY() <= 200 && 
				block.getZ() >= GameData.getBeaconLocation().getBlockZ() - 9 && 
				block.getZ() <= GameData.getBeaconLocation().getBlockZ() + 9) 	{
			event.setCancelled(true);
		}
		
		if (!event.isCancelled()) {
			if (block.getX() >= GameData.getArenaMinX() && 
				block.getX() <= GameData.getArenaMaxX() && 
				block.getY() >= 0 && 
				block.getY() <= 300 && 
				block.getZ() >= GameData.getArenaMinZ() && 
				block.getZ() <= GameData.getArenaMaxZ()) 	{
				event.setCancelled(true);
			}
			else 
			{
				if(!GameData.isPlayerAllowed(player))
				{
		    		Messenger.sendChatTell(player, player.getDisplayName() + GameData.getDefaultColor() + ", " + Msg.rankRequiredPrefix + Ranks.formatRankByLevel(GameData.blueRankId)  
		    		+ GameData.getDefaultColor() + Msg.rankRequiredSuffix);	
		    		event.setCancelled(true);
				}
        		else {	
       				// Creative-mode players break blocks with no custom drop.
       				if (!player.getGameMode().equals(GameMode.CREATIVE))
       				{	
       					if (block.getType().equals(Material.SANDSTONE) )
		        		{
							// Drops are cleared and the block is set to air by hand, and the event
							// is left uncancelled. The custom item below is then the only thing
							// the break yields.
							Block blockEvent = event.getBlock();      		        		
							blockEvent.getDrops().clear();
		        			blockEvent.setTypeId(0);
		
		    	    		// Two named items are built on every sandstone break, a rare one and a
		    	    		// common one, each with one dark-gray lore line. Only one of them is
		    	    		// dropped.
		    	    		ItemStack paper = new ItemStack(289, 1);
		    	    		ItemMeta paperMeta = paper.getItemMeta();
		    	    		paperMeta.setDisplayName(Msg.rareDropName);
		    	    		List<String> paperLore = new ArrayList<String>();
		    	    		paperLore.add(ChatColor.DARK_GRAY + Msg.rareDropLore);
		    	    		paperMeta.setLore(paperLore);
		    	    		paper.setItemMeta(paperMeta);
		
		    	    		ItemStack apple = new ItemStack(24, 1);
		    	    		ItemMeta appleMeta = apple.getItemMeta();
		    	    		appleMeta.setDisplayName(Msg.sandstoneDropName);
		    	    		List<String> appleLore = new ArrayList<String>();
		    	    		appleLore.add(ChatColor.DARK_GRAY + Msg.sandstoneDropLore);
		    	    		appleMeta.setLore(appleLore);
		    	    		apple.setItemMeta(appleMeta);
		
		    	    		 ItemStack selected = null;
		    	    		 // GameData.YIELD sets the odds. When it is 0 the common item always
		    	    		 // drops and no XP is given. Otherwise it is clamped to 1 to 10 and
		    	    		 // turned into a roll range.
		    	    		 int randAmount = GameData.YIELD;
		    	             int randAmountXp = 0;
		    	             
		    	             if (randAmount!=0) {
		    	                
		    	                	if (randAmount<1) randAmount=1; if (randAmount>10) randAmount=10;
		    	                	// The range size is 12 minus the clamped YIELD, and value is
		    	                	// drawn from 1 to that size. YIELD 10 gives a range of 2, so
		    	                	// the rare item (value 1) drops half the time. YIELD 1 gives
		    	                	// 11, so it drops 1 time in 11. Values 2 to 11 pick the common
		    	                	// item.
		    	                	randAmount=10-randAmount+2;
		    	                	int value = (randAmount==1?1:new Random().nextInt(randAmount)+1);
		    	                	// randAmountXp is 0, 1 or 2, and only 1 spawns an orb below,
		    	                	// so XP comes with one break in three.
		    	                	randAmountXp = new Random().nextInt(3);
		    	                	if (value==1) selected = paper;		
		    	                	if (value==2) selected = apple;		
		    	                	if (value==3) selected = apple;		
		    	                	if (value==4) selected = apple;		
		    	                	if (value==5) selected = apple;		
		    	                	if (value==6) selected = apple;		
		    	                	if (value==7) selected = apple;		
		    	                	if (value==8) selected = apple;		
		    	                	if (value==9) selected = apple;		
		    	                	if (value==10) selected = apple;		
		    	                	if (value==11) selected = apple;	
		    	                } else {
	    	                		selected = apple;		
		    	                }
						    	
		    	            // The item is dropped at the centre of the broken block, half a block
		    	            // in on each axis.
		    	            block.getWorld().dropItem(event.getBlock().getLocation().add(0.5, 0.5, 0.5), selected);
		    	            //XP
		    		        if (randAmount!=0) if (randAmountXp==1) { 
		    			        // The orb carries one experience point.
		    			        ExperienceOrb entityXP = ((ExperienceOrb)block.getWorld().spawn(event.getBlock().getLocation().add(0.5, 0.5, 0.5), ExperienceOrb.class)); 
		    			        entityXP.setExperience(1);
		    		   		}      	    			     
		        		}
       				}
       			}
			}
		}
	}
	
	/**
	 * Only endermen that die in the arena world are changed. Their drops are replaced, stack for
	 * stack, by a named pearl item, or by nothing, depending on a roll.
	 */
	@EventHandler(priority=EventPriority.NORMAL)
	private void onEntityDeath(EntityDeathEvent eventDeath) {
		Entity entity = eventDeath.getEntity();
		if (!entity.getWorld().equals(GameData.getWorld()))
			return;		

		List<ItemStack> drops = eventDeath.getDrops();
        List<ItemStack> addthis = new ArrayList<ItemStack>();
        List<ItemStack> none = new ArrayList<ItemStack>();
        List<ItemStack> selected = new ArrayList<ItemStack>();
		if (entity instanceof Enderman) {
	    	ItemStack apple = new ItemStack(Material.ENDER_PEARL, 1);
	    	ItemMeta appleMeta = apple.getItemMeta();
	    	appleMeta.setDisplayName(Msg.pearlItemName);
	    	List<String> appleLore = new ArrayList<String>();
	    	appleLore.add(ChatColor.DARK_GRAY + Msg.pearlItemLore);
	    	appleMeta.setLore(appleLore);
	    	apple.setItemMeta(appleMeta);
		   // One pearl goes in for each original drop entry, and the same ItemStack object is
		   // added each time. An enderman with two drops yields that one stack reference twice.
		   for(int i =0;i<drops.size();i++)    {
		        addthis.add(apple);
		    }
		   
		    // The vanilla drops are removed first, so a roll that picks none leaves the enderman
		    // with no drops at all.
		    eventDeath.getDrops().clear();
			// value comes from GameData.randomBetween(1, 11 - YIELD). Odd values 1 to 11 keep the
			// pearls and even values add the empty list. When YIELD is 0 the else branch always
			// drops nothing, whatever the roll.
			int randAmount = GameData.YIELD;
            int value = GameData.randomBetween(1, 10 + 1 - randAmount);

            if (randAmount!=0) {
                if(value==1)selected.addAll(addthis);
                if(value==2)selected.addAll(none);
                if(value==3)selected.addAll(addthis);
                if(value==4)selected.addAll(none);
                if(value==5)selected.addAll(addthis);
                if(value==6)selected.addAll(none);
                if(value==7)selected.addAll(addthis);
                if(value==8)selected.addAll(none);
                if(value==9)selected.addAll(addthis);
                if(value==10)selected.addAll(none);
                if(value==11)selected.addAll(addthis);
            } else {
                selected.addAll(none);
            }
            eventDeath.getDrops().addAll(selected);
	    }
	}

	/**
	 * In the arena world, this cancels food changes for shielded players, spectators of either
	 * side and in-game players of either team. Hunger for them then changes only through code such
	 * as the countdown task.
	 */
	@EventHandler(priority=EventPriority.NORMAL)
	private void onFoodLevelChange(FoodLevelChangeEvent event) {
		if (!event.getEntity().getLocation().getWorld().equals(GameData.getWorld()))
			return;

		if (!(event.getEntity() instanceof Player))
			return;
		Player player = (Player) event.getEntity();
		
		if(GameData.isShielded(player)	||
			GameData.isBlueSpectator(player) || 
			GameData.isRedSpectator(player) || 
			GameData.isRedInGame(player)	|| 
			GameData.isBlueInGame(player)) event.setCancelled(true);
	}	
	
	/**
	 * Damage filter at HIGHEST priority. For living entities in the arena world it cancels fall
	 * and drowning damage everywhere. Inside the zone 11 bounds it also cancels entity explosions,
	 * starvation, suicide, and suffocation once health is 1 or less. Block-explosion damage is
	 * handled by the pending queues further down.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	private void onEntityDamage(EntityDamageEvent event) {
		EntityDamageEvent.DamageCause cause = event.getCause();
		LivingEntity living = null;
		
		if (event.getEntity() instanceof LivingEntity) {
			living = (LivingEntity)event.getEntity();
			if (living.getLocation().getWorld().equals(GameData.getWorld())) {
		
				if(Locations.isEntityInZone11Bounds(living)) {

					if(cause.equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION))
				     	event.setCancelled(true);
					
					// Suffocation is allowed while health is above 1, so it is stopped only at the
					// last point. A player with 1 health is held there instead of dying.
					if(cause.equals(EntityDamageEvent.DamageCause.SUFFOCATION))
					     if(living.getHealth() <= 1)
							event.setCancelled(true);

					if(cause.equals(EntityDamageEvent.DamageCause.STARVATION))
			        	event.setCancelled(true);				     

					if(cause.equals(EntityDamageEvent.DamageCause.SUICIDE))
			        	event.setCancelled(true);		
				}
				// Fall and drowning damage are cancelled for any living entity in the arena world,
				// not only players and not only inside zone 11.
				if(cause.equals(EntityDamageEvent.DamageCause.FALL))
		        	event.setCancelled(true);
				
				if(cause.equals(EntityDamageEvent.DamageCause.DROWNING))
		        	event.setCancelled(true);
			}
		}			
		
		// This part has no world check: block-explosion damage anywhere first drains a waiting
		// queue. Blast entries come before damage entries, only one queue is drained per event,
		// and the triggering damage is cancelled.
		if(cause.equals(EntityDamageEvent.DamageCause.BLOCK_EXPLOSION)) {
			if(GameData.pendingBlastEntities.size() > 0) {
				event.setCancelled(true);
				flushPendingBlasts();
				return;
			} 
		    if(GameData.pendingDamageEntities.size() > 0)	{
		    	event.setCancelled(true);
		    	applyPendingDamage();
		    	return;
		    }
		    // With both queues empty, block-explosion damage is cancelled only inside zone 11
		    // itself.
		    if(Locations.isEntityInZone11(event.getEntity())) 		
				event.setCancelled(true);
		}
	}

	/**
	 * Removes entries from the blast entity queue and the blast location queue in pairs until the
	 * entity queue is empty. The two queues are kept in step, front with front.
	 */
	private static void flushPendingBlasts() {
		LivingEntity living;
		Location loc;
    	while (GameData.pendingBlastEntities.size() > 0)	{
    		living = (LivingEntity)GameData.pendingBlastEntities.getFirst();
    		loc = (Location)GameData.pendingBlastLocations.getFirst();
    		GameData.pendingBlastEntities.removeFirst();
    		GameData.pendingBlastLocations.removeFirst();
    	}    	    	
    }

	/**
	 * Drains the damage queues in pairs. Each queued living entity takes 4 damage unless
	 * WorldGuard denies PvP at a player's current location or the entity is in zone 2.
	 */
	private static void applyPendingDamage() {
		LivingEntity living;
		Location loc;
		while (GameData.pendingDamageEntities.size()>0)	{
			living = (LivingEntity)GameData.pendingDamageEntities.getFirst();
			loc = (Location)GameData.pendingDamageLocations.getFirst();
			boolean allow = true;
			// The region check runs only when WorldGuard is present. Without it, only the zone 2
			// rule can block the damage.
			if(GameData.getWorldGuard() != null) {
				ApplicableRegionSet set = GameData.getWorldGuard().getRegionManager(living.getWorld())
						.getApplicableRegions(living.getLocation());
				// The PvP flag is checked only for players. Other living entities in a PvP-denied
				// region still take the 4 damage unless they are in zone 2.
				if(living instanceof Player)
					if(!set.allows(DefaultFlag.PVP)) 
							allow = false;
			  }
			if(Locations.isEntityInZone2(living))
				allow = false;
			if(allow)
				living.damage(4);
			// Both entries are removed after the damage step, whether or not damage was allowed,
			// so each queued pair is used exactly once.
			GameData.pendingDamageEntities.removeFirst();
			GameData.pendingDamageLocations.removeFirst();
		}		  		
	}

	/**
	 * On a respawn into the arena world, a player not yet muted is marked muted, renamed and given
	 * the glass helmet. A player who is already muted is sent to the spawn of
	 * GameData.getRevWorld() instead. When the game is enabled, a task 10 ticks later handles the
	 * first qualifying respawn.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	private void onPlayerRespawn(final PlayerRespawnEvent event) {
			final Player player = event.getPlayer();
		
			if (event.getRespawnLocation().getWorld().equals(GameData.getWorld())) {		
				if (!GameData.isMuted(player)) {
					GameData.addMuted(player);
					GameName.refreshName(player);
					GameData.giveGlassHelmet(player);
				}
				else
				{
					player.teleport(GameData.getRevWorld().getSpawnLocation());
					GameName.refreshName(player);
				} 	                   	                		                	
            }
			// After the branch above, a player who respawned in the arena world is muted, so their
			// name is refreshed a second time here.
			if (GameData.isMuted(player))
				GameName.refreshName(player);
		
            // Exactly one of these two checks is true, so the name is refreshed here on every
            // respawn, wherever it happens.
            if (!Locations.isBlockInZone2(event.getRespawnLocation().getBlock()))
            	GameName.refreshName(player);
            
            if (Locations.isBlockInZone2(event.getRespawnLocation().getBlock()))
            	GameName.refreshName(player);            

            if (GameData.getEnabled())
            {
		        // The 10-tick delay lets the respawn finish before the notice and helmet are given
		        // and the border state is updated.
		        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
       			 	public void run() {
                 		// The task acts only while the player is not yet banned. The respawn
                 		// world's name must be in GameData.getPlayerList(), and the respawn Y must
                 		// be at or above GameData.getStage().
                 		if( GameData.getPlayerList().contains(event.getRespawnLocation().getWorld().getName().toString()) && 
								event.getRespawnLocation().getBlockY() >= GameData.getStage() && 
             		   			!GameData.hasBanned(player)) {
                 			// addBanned goes first, so later respawns of the same player skip this
                 			// block until their death elsewhere clears the mark.
                 			GameData.addBanned(player);              		   			
                    		String add = ", " + Msg.respawnNotice ;
	        				// The helmet hint is added to the notice only for players who fail
	        				// isPlayerAllowed2 and hold no marked items.
	        				if(!GameData.isPlayerAllowed2(player)) {
	            				if(!GameData.hasMarkedItems(player))
	            					add += " " + Msg.respawnHelmetNotice;
	            			}
	                    	Messenger.sendChatTell(player, player.getDisplayName() + GameData.getDefaultColor() + add);
	                		// A player who already has marked items gets no second glass helmet.
	                		if(!GameData.hasMarkedItems(player))
	                			GameData.giveGlassHelmet(player);		       				 	
		   				 	GameData.updateBorderWorldState();		   				
	  			   		}
     				 }
            	}, 10);
            }
	}

	/**
	 * Set at the start of each damage event in which the damaged entity is a player. The shield,
	 * spectator and damage steps below read it as the hit player.
	 */
	Player victim = null;
	/**
	 * Central hit handler. It first finds the player responsible, either from a direct punch or
	 * from a projectile's shooter. It then applies the rank and zone 11 boundary rules, and the
	 * slowing pearl outside zone 11. Inside zone 11, during an active round, it hands the hit to a
	 * damage handler or to the scoring and damage logic.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	private void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
					
		Player shooter = null;				
        if (event.getEntity() instanceof Player) {
            victim = (Player)event.getEntity();
        }
		Entity damagerSource = event.getDamager();				
		Entity receiver = event.getEntity();				
	    if (event.getDamager() instanceof Player) {
	    	shooter = (Player)event.getDamager();	    	
	    }
	    // Each projectile type is checked in turn. A projectile gives a shooter only when it was
	    // fired by a player, so projectiles from mobs or dispensers leave shooter null and skip
	    // every rule below.
	    if (event.getDamager() instanceof Arrow) {
        	Arrow arrow = (Arrow)event.getDamager();		
        	if(arrow.getShooter() instanceof Player)
        		shooter = (Player)arrow.getShooter();	
	    }
       	if (event.getDamager() instanceof Egg) {
    		Egg egg = (Egg)event.getDamager();	    		
	    	if(egg.getShooter() instanceof Player)
	    		shooter = (Player)egg.getShooter();		
    	}		
	    if (event.getDamager() instanceof Snowball) {
    		Snowball snowball = (Snowball)event.getDamager();	    		
	    	if(snowball.getShooter() instanceof Player)
	    		shooter = (Player)snowball.getShooter();	
	    }
	    if (event.getDamager() instanceof Fireball) {
    		Fireball fireball = (Fireball)event.getDamager();        	
        	if(fireball.getShooter() instanceof Player)
	    	    shooter = (Player)fireball.getShooter();			
	    }		
	    if (event.getDamager() instanceof EnderPearl) {
    		EnderPearl pearl = (EnderPearl)event.getDamager();	    		
	    	if(pearl.getShooter() instanceof Player)
	    		shooter = (Player)pearl.getShooter();
  	    }
     	if (event.getDamager() instanceof ThrownPotion) {
    		ThrownPotion potion = (ThrownPotion)event.getDamager();	    		
	    	if(potion.getShooter() instanceof Player)
	    		shooter = (Player)potion.getShooter();
    	}
	    
		if (shooter != null) {
			// Outside the zone 11 bounds on both sides, a shooter who fails isPlayerAllowed may
			// not hurt anything in the arena world and is told which rank is needed.
			if (receiver.getWorld().equals(GameData.getWorld()))
				if (!Locations.isEntityInZone11Bounds(receiver))			
					if (!Locations.isPlayerInZone11Bounds(shooter))							
						if(!GameData.isPlayerAllowed(shooter)) {	
		    				Messenger.sendChatTell(shooter, shooter.getDisplayName() + 
		    						GameData.getDefaultColor() + ", " + Msg.rankRequiredPrefix + Ranks.formatRankByLevel(GameData.blueRankId) 
		    						+ GameData.getDefaultColor() + Msg.rankRequiredSuffix);
		    				event.setCancelled(true);
		    			}				
			// A hit across the zone 11 boundary, with the shooter inside and the receiver outside
			// or the other way round, is cancelled for any receiver in the arena world.
			if (receiver.getWorld().equals(GameData.getWorld()))
				if ((Locations.isEntityInZone11Bounds(receiver) && !Locations.isPlayerInZone11Bounds(shooter)) ||
						(!Locations.isEntityInZone11Bounds(receiver) && Locations.isPlayerInZone11Bounds(shooter)))							
		    				event.setCancelled(true);
		}

		// Slowing pearl in the arena world but outside zone 11. If the pearl's DisplayName
		// metadata matches the slow pearl name, the target gets Slowness IV for 200 ticks and half
		// its fly speed, and a task restores the speed 200 ticks later.
		if (receiver instanceof Player && 
				shooter instanceof Player)
			if (shooter.getWorld().equals(GameData.getWorld()))
				if (event.getEntity().getWorld().equals(GameData.getWorld()))
					if (!Locations.isPlayerInZone11Bounds(shooter))							
						if (!Locations.isEntityInZone11Bounds(receiver)) 
							if (event.getDamager() instanceof EnderPearl) {
								EnderPearl pearl = (EnderPearl) event.getDamager();
								if (pearl.getShooter() instanceof Player) {
									
								}
								final Player player = (Player)receiver;
								// The pearl carries the name of the item it was thrown from as
								// metadata. Pearls without that metadata cause no slowing.
								if (pearl.getMetadata("DisplayName").size() != 0) {
									if (pearl.getMetadata("DisplayName").get(0).asString().equalsIgnoreCase(Msg.slowPearlName)) {
										Location loc = pearl.getLocation();							
										World world = event.getEntity().getWorld();
										int blockX = loc.getBlockX();
										int blockY = loc.getBlockY();
										int blockZ = loc.getBlockZ();									
										Location blockLocation = new Location(world, blockX, blockY, blockZ);								
										// The break effect is played at the centre of the block
										// the pearl is in.
										blockLocation = blockLocation.add(.5, .5, .5);								
										world.playEffect(blockLocation, Effect.POTION_BREAK, 0);
										pearl.getMetadata("Shooter").get(0).asString();

										player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 3));
							            // The fly speed from before the first slow is saved per
							            // player name. A second pearl within 200 ticks halves the
							            // saved speed, not the already halved one. For example,
							            // 0.1 becomes 0.05, and a second hit sets 0.05 again
							            // instead of 0.025.
							            if (!slowedFlySpeeds.containsKey(player.getName()))
							            	slowedFlySpeeds.put(player.getName(), player.getFlySpeed());
							            final Float flySpeed = slowedFlySpeeds.get(player.getName());
							        	player.setFlySpeed(flySpeed / 2);											        
                                     	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
							    			 public void run() {		
							    				// The restore puts back the saved speed and removes
							    				// the entry, so a later pearl records the speed that
							    				// holds at that time.
							    				player.setFlySpeed(flySpeed);
							    				slowedFlySpeeds.remove(player.getName());
							              }
							        	}, 200);
									}																	
								}
							}		
		// The same slowing effect is applied when both players are outside the arena world, with
		// no zone check. Here the speed to restore is the one read at the moment of each hit, not
		// a saved value.
		if (receiver instanceof Player &&
				shooter instanceof Player)
			if (!shooter.getWorld().equals(GameData.getWorld()))
				if (!event.getEntity().getWorld().equals(GameData.getWorld()))
					if (event.getDamager() instanceof EnderPearl) {
						EnderPearl pearl = (EnderPearl) event.getDamager();
						if (pearl.getShooter() instanceof Player) {
							
						}
						final Player player = (Player)receiver;
						if (pearl.getMetadata("DisplayName").size() != 0) {
							if (pearl.getMetadata("DisplayName").get(0).asString().equalsIgnoreCase(Msg.slowPearlName)) {
								Location loc = pearl.getLocation();							
								World world = event.getEntity().getWorld();
								int blockX = loc.getBlockX();
								int blockY = loc.getBlockY();
								int blockZ = loc.getBlockZ();									
								Location blockLocation = new Location(world, blockX, blockY, blockZ);								
								blockLocation = blockLocation.add(.5, .5, .5);								
								world.playEffect(blockLocation, Effect.POTION_BREAK, 0);
								pearl.getMetadata("Shooter").get(0).asString();

								player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 3));
					            final Float flySpeed = player.getFlySpeed();
					        	player.setFlySpeed(flySpeed / 2);											        
                             	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					    			 public void run() {		
					    				player.setFlySpeed(flySpeed);
					              }
					        	}, 200);
							}																	
						}
					}
		// Play-area hits: both players are inside zone 11. If the round is not active, the final
		// else branch of this block cancels the hit.
		if (receiver instanceof Player &&
				shooter instanceof Player &&
				Locations.isPlayerInZone11(shooter) &&
				Locations.isEntityInZone11(receiver)) {
			if (event.getEntity() instanceof Player && GameData.isRoundActive()) { 
			   	// lastShooter and hitDamage are refreshed on every play-area hit during a round.
			   	// hitDamage starts at the normal hit damage and may be lowered below for team
			   	// hits.
			   	lastShooter = shooter;
			   	hitDamage = GameData.getHitDamage();
			   	if (receiver instanceof Player) {
			   		// A punch goes to GameDamageHand with the puncher's facing direction, unless
			   		// the receiver is in the ignored set. The vanilla damage is cancelled either
			   		// way.
			   		if (damagerSource instanceof Player) {
			   			if(!GameData.hasIgnored((Player)receiver))
			   				new GameDamageHand(plugin, damagerSource, receiver, ((Player) damagerSource).getLocation().getDirection());
			   			event.setCancelled(true);
			   		    return;
			   		}
			        else if (damagerSource instanceof EnderPearl) {
			            // A player-thrown ender pearl is handled like a punch, but by
			            // GameDamageEnderPearl with the thrower's facing. The pearl's own damage
			            // is cancelled.
			            EnderPearl pearl = (EnderPearl) damagerSource;
			            if ((pearl.getShooter() instanceof Player) && (receiver instanceof Player)) {
			            	if(!GameData.hasIgnored((Player)receiver))
			            		new GameDamageEnderPearl(plugin, pearl.getShooter(), receiver, ((Player) pearl.getShooter()).getLocation().getDirection());
			            	event.setCancelled(true);
			            	return;
			            }
			        }
			        else if (damagerSource instanceof Snowball) {
			            // A snowball goes to GameDamageSnowBall in the same way, with the
			            // shooter's facing, and its vanilla effect is cancelled.
			            Snowball snowball = (Snowball) damagerSource;
			            if ((snowball.getShooter() instanceof Player) && (receiver instanceof Player)) {
			            	if(!GameData.hasIgnored((Player)receiver))
			            		new GameDamageSnowBall(plugin, snowball.getShooter(), receiver, ((Player) snowball.getShooter()).getLocation().getDirection());
			            	event.setCancelled(true);
			            	return;
			            }
					}
			        else if (damagerSource instanceof Egg) {
			            // Eggs score points. Spectators are refused with a notice, and a shot
			            // between a hidden player and an in-game player is refused in either
			            // direction. Teammates cost the shooter points and opponents earn a
			            // distance bonus, after which the hit falls through to the damage step
			            // below.
			            Egg egg = (Egg) damagerSource;
			            if (egg.getShooter() instanceof Player && receiver instanceof Player && !GameData.isShielded(victim)) {
			            	Player shoot = (Player) egg.getShooter();
			            	Player hit = (Player) receiver;
			            	// The refusal names the target in the colour of the side they are
			            	// spectating.
			            	if(GameData.isBlueSpectator(hit)) {
			            		Messenger.sendChatWithSound(shoot, ChatColor.BLUE + "" + ChatColor.BOLD + hit.getName().toString() +  GameData.getDefaultColor() + " " + Msg.targetProtected, Sound.FALL_SMALL);
			            		event.setCancelled(true);
			            		return;
			            	}
			            	if(GameData.isRedSpectator(hit)) {
			            		Messenger.sendChatWithSound(shoot, ChatColor.RED + "" + ChatColor.BOLD + hit.getName().toString() +  GameData.getDefaultColor() + " " + Msg.targetProtected, Sound.FALL_SMALL);
			            		event.setCancelled(true);
			            		return;
			            	}

			            	// A hidden shooter cannot hit an in-game player. The reverse case, an
			            	// in-game shooter hitting a hidden target, is refused below with a
			            	// different notice.
			            	if(GameData.hasHidden(shoot) && GameData.isPlayerInGame(hit)) {
			            		Messenger.sendChatTell(shoot, shoot.getDisplayName() + GameData.getDefaultColor() + ", " + Msg.hiddenCannotShoot);
			            		event.setCancelled(true);
			            		return;
			            	}
			            		  
			            	if(GameData.hasHidden(hit) && GameData.isPlayerInGame(shoot)) {
			            		Messenger.sendChatWithSound(shoot, Msg.targetHidden, Sound.FALL_SMALL);
			            		event.setCancelled(true);
			            		return;
			            	}

			            	// When red hits red, the damage drops to the team-hit damage. The
			            	// shooter sees a penalty of the base team penalty plus 2 for each rank
			            	// step above the first, so a base of 5 and rank index 3 shows -9.
			            	// recordRedDown receives only the base penalty.
			            	if (GameData.isRedInGame(shoot) && GameData.isRedInGame(hit)) {
			            		hitDamage = GameData.getTeamHitDamage();
			            		Messenger.sendFallChat(shoot, 
			            				GameData.getTeamHitPenalty() + (Ranks.getRankIndexTotal(shoot.getName().toString()) - 1) * 2, 
			            				"" + ChatColor.RED + ChatColor.BOLD + Msg.friendlyFireShooter + 
			            				GameData.getDefaultColor() + "! " + ChatColor.RED + ChatColor.BOLD + "-" + 
			            				(GameData.getTeamHitPenalty() + (Ranks.getRankIndexTotal(shoot.getName().toString()) -1) * 2) + 
			            				GameData.getDefaultColor() + " " + 
			            				Msg.pointsLabel);
			            		
			            		// The victim of friendly fire gets a notice too, in red, with no
			            		// points shown.
			            		Messenger.sendChatTell(hit, "" + ChatColor.RED + ChatColor.BOLD + Msg.friendlyFireVictim + GameData.getDefaultColor() + "! ");
			            		GameScores.recordRedDown(shoot, GameData.getTeamHitPenalty());
			            	}
			            	
			            	// Same friendly-fire handling for blue on blue, in blue, recorded with
			            	// recordBlueDown.
			            	if (GameData.isBlueInGame(shoot) && GameData.isBlueInGame(hit)) {
			            		hitDamage = GameData.getTeamHitDamage();
			            		Messenger.sendFallChat(shoot, 
			            				GameData.getTeamHitPenalty() + (Ranks.getRankIndexTotal(shoot.getName().toString()) - 1) * 2, 
			            				"" + ChatColor.BLUE + ChatColor.BOLD + Msg.friendlyFireShooter + 
			            				GameData.getDefaultColor() + "! " + ChatColor.BLUE + ChatColor.BOLD + "-" + 
			            				(GameData.getTeamHitPenalty() + (Ranks.getRankIndexTotal(shoot.getName().toString()) -1) * 2) + 
			            				GameData.getDefaultColor() + " " + 
			            				Msg.pointsLabel);
			            		
			            		Messenger.sendChatTell(hit, "" + ChatColor.BLUE + ChatColor.BOLD + Msg.friendlyFireVictim + GameData.getDefaultColor() + "! ");
			            		GameScores.recordBlueDown(shoot, GameData.getTeamHitPenalty());
			            	}
			            	
			            	// When blue hits red, a distance score is set for the shooter,
			            	// announced only when it is above zero, and the hit is recorded for
			            	// blue. The red-on-blue branch below mirrors this with the D score.
			            	if (GameData.isBlueInGame(shoot) && GameData.isRedInGame(hit))	{
			            		GameScores.setDistanceScoreC(shoot, hit, scoreAmount);
			            		if(GameScores.getScoreNc(shoot.getName()) > 0)
			            			Messenger.sendOrbPickupChat(shoot, GameScores.getScoreNc(shoot.getName()), Msg.hitBonus + " " + ChatColor.BLUE + ChatColor.BOLD + "+" + GameScores.getScoreNc(shoot.getName()) + GameData.getDefaultColor() + " " + Msg.pointsLabel);
			            		GameScores.recordBlueAdd(shoot);
			            	}
			            	
			            	if (GameData.isRedInGame(shoot) && GameData.isBlueInGame(hit)) {
			            		GameScores.setDistanceScoreD(shoot, hit, scoreAmount);
			            		if(GameScores.getScoreNd(shoot.getName()) > 0)
			            			Messenger.sendOrbPickupChat(shoot, GameScores.getScoreNd(shoot.getName()), Msg.hitBonus + " " + ChatColor.RED + ChatColor.BOLD + "+" + GameScores.getScoreNd(shoot.getName()) + GameData.getDefaultColor() + " " + Msg.pointsLabel);
			            		GameScores.recordRedAdd(shoot);
			            	}
			            }
					}				   													
					else if (damagerSource instanceof Fireball) {
						// Fireball hits are cancelled in every case. A spectating, hidden, muted
						// or shielded target gets no knockback; notices go out only for spectators
						// and for the hidden cases. Any other target is pushed, and the method
						// returns without reaching the damage step.
						Fireball fireball = (Fireball) damagerSource;
						if (fireball.getShooter() instanceof Player && receiver instanceof Player && !GameData.isShielded(victim)) {
							Player shoot = (Player) fireball.getShooter();
							Player hit = (Player) receiver;
					    	if (fireball.getShooter() instanceof Player){
								event.setCancelled(true);
						    	if (GameData.isRedSpectator(hit) || 
						    		GameData.isBlueSpectator(hit) || 
						    		GameData.hasHidden(hit) || 
						    		GameData.isMuted(hit) || 
						    		GameData.isShielded(hit)) {
									if(GameData.isBlueSpectator(hit)) {
										Messenger.sendChatWithSound(shoot, ChatColor.BLUE + 
										"" + ChatColor.BOLD + hit.getName().toString() + 
										GameData.getDefaultColor() + " " + Msg.targetProtected, Sound.FALL_SMALL);
										event.setCancelled(true);
										return;
									}
									if(GameData.isRedSpectator(hit)) {
										Messenger.sendChatWithSound(shoot, ChatColor.RED + 
										"" + ChatColor.BOLD + hit.getName().toString() + 
										GameData.getDefaultColor() + " " + Msg.targetProtected, Sound.FALL_SMALL);
										event.setCancelled(true);
										return;
									}	            							
	                  							  
				                  	if(GameData.hasHidden(shoot) && GameData.isPlayerInGame(hit)) {
				                  		Messenger.sendChatTell(shoot, shoot.getDisplayName() + GameData.getDefaultColor() + ", " + Msg.hiddenCannotShoot);
				                  		event.setCancelled(true);
				                  		return;
				                  	}
					        		  			
				                  	if(GameData.hasHidden(hit) && GameData.isPlayerInGame(shoot)) {
				                  		Messenger.sendChatWithSound(shoot, Msg.targetHidden, Sound.FALL_SMALL);
				                  		event.setCancelled(true);
				                  		return;
				                  	}
								}
								else {
									// The push is the fireball's direction scaled by 2.
									// fireballHits then maps the victim's name to the shooter's
									// name.
									hit.setVelocity(fireball.getDirection().multiply(2));
									GameData.fireballHits.put(hit.getName(), shoot.getName());
								}
								// Leaving here stops the fireball hit from reaching the damage
								// step, so a fireball never applies hitDamage.
								return;
							}
						}
					} 
								
					// Damage step for egg hits, arrows and thrown potions, unless the victim is
					// shielded or spectating. A fireball hit on a shielded victim also lands here,
					// and the else cancels it.
					if(!GameData.isShielded(victim) && 
							!GameData.isBlueSpectator(victim) && 
							!GameData.isRedSpectator(victim)) {
										
						// The vanilla damage is replaced by hitDamage. The victim then stays in
						// the ignored set for 10 ticks, during which punches, pearls and snowballs
						// skip their handlers for them.
						event.setDamage(hitDamage);
						GameData.addIgnored(victim);
						final Player hitVictim = victim;
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
							public void run() {     	    			  
								GameData.removeIgnored(hitVictim);
							}
						}, 10);
						// A hit that would leave 0.1 health or less is cancelled and turned into
						// an elimination. For example, 4 health and 4 damage gives 0 and
						// eliminates the player, while 5 health leaves 1 and the hit lands.
						int victimhealth=victim.getHealth();
						if((victimhealth- event.getDamage()) <= 0.1)	{
							event.setCancelled(true);
							// The shooter's pickup, drop and pass counters become 1, 0 and 0.
							// GamePlayerOut then receives the victim's health from before the hit.
							GameData.pickups.put(lastShooter.getName(), 1);
							GameData.drops.put(lastShooter.getName(), 0);
							GameData.passes.put(lastShooter.getName(), 0);
							new GamePlayerOut(plugin, lastShooter, victim, victimhealth, false, false, false, false);
						}					
					}
					else
						event.setCancelled(true);
				}
				else
					event.setCancelled(true);
			}
			else
				event.setCancelled(true);
		}
	}
							
	/**
	 * Only explosions whose event carries no entity are handled here. All others keep their block
	 * list unchanged.
	 */
	@EventHandler(priority=EventPriority.HIGH)
	private void onEntityExplode(EntityExplodeEvent event) {
		if (event.getEntity() == null) {
			Location loc = event.getLocation();
			if (!loc.getWorld().equals(GameData.getWorld())) 
				return;
			
	          // The explosion breaks no blocks if it is in a protected area. These are box one or
	          // box two grown by one block while that side is closed, the X strip from the arena
	          // minimum to the first edge while side two is closed, the X strip from the second
	          // edge to the maximum while side one is closed, the two Z strips next to the arena
	          // walls whatever the sides, and a 31 by 31 area around the beacon from 5 below it up
	          // to Y 200.
	          if(((
	        		  loc.getBlockX() >= GameData.getBoxOneMinX()-1 && 
	        		  loc.getBlockX() <= GameData.getBoxOneMaxX()+1 && 
	        		  loc.getBlockY() >= GameData.getBoxOneMinY()-1 && 
	        		  loc.getBlockY() <= GameData.getBoxOneMaxY()+1 && 
	        		  loc.getBlockZ() >= GameData.getBoxOneMinZ()-1 && 
	        		  loc.getBlockZ() <= GameData.getBoxOneMaxZ()+1 &&
	        		  !GameData.isSideOneOpen())) ||
	                  ((loc.getBlockX() >= GameData.getBoxTwoMinX()-1 && 
	                  loc.getBlockX() <= GameData.getBoxTwoMaxX()+1 && 
	                  loc.getBlockY() >= GameData.getBoxTwoMinY()-1 && 
	                  loc.getBlockY() <= GameData.getBoxTwoMaxY()+1 && 
	                  loc.getBlockZ() >= GameData.getBoxTwoMinZ()-1 && 
	                  loc.getBlockZ() <= GameData.getBoxTwoMaxZ()+1  &&
					  !GameData.isSideTwoOpen())) ||
					 ((loc.getBlockX() > GameData.getArenaMinX() && 
					  loc.getBlockX() < GameData.getFirstEdgeX() && 
					  loc.getBlockY() > GameData.getArenaMinY() && 
					  loc.getBlockY() < GameData.getArenaMaxY() && 
					  loc.getBlockZ() > GameData.getArenaMinZ() && 
					  loc.getBlockZ() < GameData.getArenaMaxZ() &&
					  !GameData.isSideTwoOpen())) ||
				     ((loc.getBlockX() > GameData.getSecondEdgeX() && 
				      loc.getBlockX() < GameData.getArenaMaxX() && 
				      loc.getBlockY() > GameData.getArenaMinY() && 
				      loc.getBlockY() < GameData.getArenaMaxY() && 
				      loc.getBlockZ() > GameData.getArenaMinZ() && 
				      loc.getBlockZ() < GameData.getArenaMaxZ() &&
				      !GameData.isSideOneOpen())) ||

				     ((loc.getBlockX() > GameData.getArenaMinX() && 
				      loc.getBlockX() < GameData.getArenaMaxX() && 
				      loc.getBlockY() > GameData.getArenaMinY() && 
				      loc.getBlockY() < GameData.getArenaMaxY() && 
				      loc.getBlockZ() > GameData.getArenaMinZ() && 
				      loc.getBlockZ() < GameData.getFirstEdgeZ())) ||
										    		
					 ((loc.getBlockX() > GameData.getArenaMinX() && 
				      loc.getBlockX() < GameData.getArenaMaxX() && 
				      loc.getBlockY() > GameData.getArenaMinY() && 
				      loc.getBlockY() < GameData.getArenaMaxY() && 
				      loc.getBlockZ() > GameData.getSecondEdgeZ() && 
				      loc.getBlockZ() < GameData.getArenaMaxZ())) ||

								(loc.getBlockX() >= GameData.getBeaconLocation().getBlockX() - 15 && 
					    		loc.getBlockX() <= GameData.getBeaconLocation().getBlockX() + 15 && 
					    		loc.getBlockY() >= GameData.getBeaconLocation().getBlockY() - 5 && 
					    		loc.getBlockY() <= 200 && 
					    		loc.getBlockZ() >= GameData.getBeaconLocation().getBlockZ() - 15 && 
					    		loc.getBlockZ() <= GameData.getBeaconLocation().getBlockZ() + 15))
	          		  {
			              // Protected area: keep every block and drop it from the explosion
			              Iterator<Block> event_list = event.blockList().iterator();
			              while (event_list.hasNext())
			              {
			                  Block block = (Block)event_list.next();
			                  // Each block is written back with its own id and data with physics
			                  // off. Removing it through the iterator is what keeps the explosion
			                  // from breaking or dropping it.
			                  block.setTypeIdAndData(block.getTypeId(), block.getData(), false);
			                  event_list.remove();
			              }  	                
					  }
					else
					{
						// Outside the protected areas, with explosionsClearBlocks set, every
						// listed block inside the arena box, edges included, becomes air at once.
						// The method returns with the list untouched; explosions outside the box
						// are left to run normally.
						if(GameData.explosionsClearBlocks){
							if (loc.getBlockX() >= GameData.getArenaMinX() &&
									loc.getBlockX() <= GameData.getArenaMaxX() && 
									loc.getBlockY() >= GameData.getArenaMinY() && 
									loc.getBlockY() <= GameData.getArenaMaxY() && 
									loc.getBlockZ() >= GameData.getArenaMinZ() && 
									loc.getBlockZ() <= GameData.getArenaMaxZ()){	
								
						    	for (Block block : event.blockList()) {
									  block.setTypeId(0); 
								}
						    	return;
						    }
						}
						else
						{
							if (loc.getBlockX() >= GameData.getArenaMinX() &&
								loc.getBlockX() <= GameData.getArenaMaxX() && 
								loc.getBlockY() >= GameData.getArenaMinY() && 
								loc.getBlockY() <= GameData.getArenaMaxY() && 
								loc.getBlockZ() >= GameData.getArenaMinZ() && 
								loc.getBlockZ() <= GameData.getArenaMaxZ()){
								// Without explosionsClearBlocks, mode 0 spares every listed block
								// in the arena box. Any other mode sets them to air and empties
								// the list, so the blocks vanish without drops. Explosions outside
								// the box are unchanged.
								if (GameData.explosionMode == 0)
								{
			           			  Iterator<Block> event_list = event.blockList().iterator();
							              while (event_list.hasNext())
							              {
							                  Block block = (Block)event_list.next();
							                  block.setTypeIdAndData(block.getTypeId(), block.getData(), false);
							                  event_list.remove();
							              }  	                
								}
								else
								{
									Iterator<Block> event_list = event.blockList().iterator();
								      while (event_list.hasNext())
								      {
								    	  ((Block)event_list.next()).setTypeId(0);
								          event_list.remove();
								      }  
							    }
       					 }
						}
	               } 	
				}
			}
		
	/**
	 * A second listener for the same damage event, at NORMAL priority, so it runs before
	 * onEntityDamage at HIGHEST. It deals only with block-explosion damage to players in the arena
	 * world who are inside the zone 11 bounds and are neither shielded nor spectating.
	 */
	@EventHandler(priority=EventPriority.NORMAL)    
	private void onBlockExplosionDamage(EntityDamageEvent eventDamage) {
		if (!eventDamage.getCause().equals(EntityDamageEvent.DamageCause.BLOCK_EXPLOSION))
			return ;		
			if (!eventDamage.getEntity().getLocation().getWorld().equals(GameData.getWorld()))
				return;		
	    	if (eventDamage.getEntity() instanceof Player) {
	    		final Player player = (Player) eventDamage.getEntity();
	            int playerHealth = 0;
				if(Locations.isPlayerInZone11Bounds(player)) {
				if(!GameData.isShielded(player) && 
					!GameData.isBlueSpectator(player)	&& 
					!GameData.isRedSpectator(player)) {
					// While both sides are closed, such a player takes no block-explosion damage.
					if (!GameData.isSideOneOpen() && !GameData.isSideTwoOpen() )
			      		eventDamage.setCancelled(true);
				    else {
				       	// With a side open, only players within 20 blocks of either side's centre
				       	// are checked. A player 15 blocks from side one's centre qualifies even
				       	// when only side two is open.
				       	if(player.getLocation().distance(GameData.getSideOneCenter()) < 20 ||
					       player.getLocation().distance(GameData.getSideTwoCenter()) < 20) {		
			       		playerHealth = 1;
			       		// If health minus damage is 0.1 or less, for example 3 health and 4
			       		// damage, the hit is cancelled and GamePlayerOut is called with the
			       		// explosion flag set. A smaller blast does its normal damage.
			       		if((double)player.getHealth() - eventDamage.getDamage() <= .1) {
							 eventDamage.setCancelled(true);
							 new GamePlayerOut(plugin, null, player, 0, true, false, false, false);
						}
				    	}
					} 	
				}}
			}
	}

	/**
	 * Only right-clicks on a block in the arena world are looked at. In zone 10, command blocks
	 * and beacons cannot be used; elsewhere the beacon at GameData's location cannot be opened.
	 * After that, a wall sign acts as a shop display: each pair of pads shows one item's name,
	 * label and price to the side that owns it, or a wrong-team notice to anyone else.
	 */
	@EventHandler(priority=EventPriority.HIGH)
	private void onPlayerInteract(PlayerInteractEvent eventInteract) {
			final Player player = eventInteract.getPlayer();
			if (!eventInteract.getPlayer().getWorld().equals(GameData.getWorld()))
				return;		
	  	    
			if (eventInteract.getAction().equals(Action.RIGHT_CLICK_BLOCK))	{				
	  	    	if (eventInteract.getClickedBlock() != null) {
        			Block block = eventInteract.getClickedBlock();
             		Location loc = block.getLocation();
                    Location dunloc = eventInteract.getClickedBlock().getLocation();

					int blockX = loc.getBlockX();
					int blockY = loc.getBlockY();
					int blockZ = loc.getBlockZ();
										
				    // The sign handling below runs after this check whether or not the block is in
				    // zone 10.
				    if (Locations.isBlockInZone10(block)) {
						if (block.getType().equals(Material.COMMAND) || 
								block.getType().equals(Material.BEACON)) {
							eventInteract.setCancelled(true);
						}
				   	}
				    else {	        			

	        			// A 3 by 3 by 3 cube centred on the beacon location. Right-clicking a
	        			// beacon block inside it is cancelled.
	        			if(dunloc.getBlockX() >= GameData.getBeaconLocation().getBlockX() - 1 && 
	        					dunloc.getBlockX() <= GameData.getBeaconLocation().getBlockX() + 1 && 
	        					dunloc.getBlockY() >= GameData.getBeaconLocation().getBlockY() - 1 && 
	        					dunloc.getBlockY() <= GameData.getBeaconLocation().getBlockY() + 1 && 
	        					dunloc.getBlockZ() >= GameData.getBeaconLocation().getBlockZ() - 1 && 
	        					dunloc.getBlockZ() <= GameData.getBeaconLocation().getBlockZ() + 1) {
		    				if (block.getType().equals(Material.BEACON))
					   		    	eventInteract.setCancelled(true);
	        			}		
	        		}
	            	
	        		if (block.getType().equals(Material.WALL_SIGN))	{         		
                		
				           	// A hidden player gets only the notice. The pad checks below run only
				           	// for players who are not hidden.
				           	if(GameData.hasHidden(player))
				           	{		           		
				           		Messenger.sendChatTell(player, Msg.shopUnavailable + GameData.getDefaultColor() + "!");
			  		  		}
				           	else {
				           		// Pads 4 and 3 belong to blue and show item one. In-game blue
				           		// players and blue spectators are served, and anyone else gets the
				           		// wrong-team notice and sound.
				           		if ((blockX == GameData.getPad4().getBlockX() && 
				           				blockY == GameData.getPad4().getBlockY() && 
				           				blockZ == GameData.getPad4().getBlockZ()) 							
		   						||	(blockX == GameData.getPad3().getBlockX() && 
		   						blockY == GameData.getPad3().getBlockY() && 
		   						blockZ == GameData.getPad3().getBlockZ())) {
				           		
				           		if(!GameData.isBlueInGame(player) && !GameData.isBlueSpectator(player))
						              Messenger.sendChatWithSound(player, GameData.getPlayerBoldPrefix(player) + Msg.wrongTeam + GameData.getDefaultColor() + "!", Sound.FALL_SMALL);
				           		else {
		                		    // The price is printed as the number followed by .00 and a
		                		    // dollar sign, with colour codes in between. A price of 25
		                		    // reads 25.00$.
		                		    Messenger.sendChatTell(player, GameData.getPlayerBoldPrefix(player) + Msg.shopItemOneName + GameData.getDefaultColor() + " " + Msg.shopItemOneLabel + " " + GameData.getPlayerBoldPrefix(player) + GameData.getShopItemOnePrice() + ".00" + GameData.getPlayerPrefix(player) + "$" + GameData.getDefaultColor());                		
                    	                // The click sound plays in the world at the player's
                    	                // location at volume 0.8 and pitch 1.4, so players nearby
                    	                // hear it too.
                    	                player.getWorld().playSound(player.getLocation(), Sound.CLICK, 0.8f, 1.4f);
				           		}
				           	}
				           		
				           		// Pads 6 and 5, also blue, show the slowing pearl and its price.
				           		// The name shown is the same one onEntityDamageByEntity compares
				           		// against the pearl's metadata.
				           		if ((blockX == GameData.getPad6().getBlockX() && 
				           				blockY == GameData.getPad6().getBlockY() && 
				           				blockZ == GameData.getPad6().getBlockZ()) 								              			
		           				||	(blockX == GameData.getPad5().getBlockX() && 
		           				blockY == GameData.getPad5().getBlockY() && 
		           				blockZ == GameData.getPad5().getBlockZ())) {
				           		
				           		if(!GameData.isBlueInGame(player) && !GameData.isBlueSpectator(player))
				           			Messenger.sendChatWithSound(player, GameData.getPlayerBoldPrefix(player) + Msg.wrongTeam + GameData.getDefaultColor() + "!", Sound.FALL_SMALL);
				           		else {
			                		Messenger.sendChatTell(player, GameData.getPlayerBoldPrefix(player) + Msg.slowPearlName + GameData.getDefaultColor() + " " + Msg.slowPearlLabel + " " + GameData.getPlayerBoldPrefix(player) + GameData.getSlowPearlPrice() + ".00" + GameData.getPlayerPrefix(player) + "$" + GameData.getDefaultColor());		                	                
                	                player.getWorld().playSound(player.getLocation(), Sound.CLICK, 0.8f, 1.4f);
				           		}
				           	}
				           	
				           	// Pads 8 and 7, blue, show item three.
				           	if ((blockX == GameData.getPad8().getBlockX() && 
				           				blockY == GameData.getPad8().getBlockY() && 
				           				blockZ == GameData.getPad8().getBlockZ()) 								              						
		           				||	(blockX == GameData.getPad7().getBlockX() && 
		           				blockY == GameData.getPad7().getBlockY() && 
		           				blockZ == GameData.getPad7().getBlockZ())) {
				           	
				           		if(!GameData.isBlueInGame(player) && !GameData.isBlueSpectator(player))
				           			Messenger.sendChatWithSound(player, GameData.getPlayerBoldPrefix(player) + Msg.wrongTeam + GameData.getDefaultColor() + "!", Sound.FALL_SMALL);
				           		else {
			                		Messenger.sendChatTell(player, GameData.getPlayerBoldPrefix(player) + Msg.shopItemThreeName + GameData.getDefaultColor() + " " + Msg.shopItemThreeLabel + " " + GameData.getPlayerBoldPrefix(player) + GameData.getShopItemThreePrice() + ".00" + GameData.getPlayerPrefix(player) + "$" + GameData.getDefaultColor());	                	                
                	                player.getWorld().playSound(player.getLocation(), Sound.CLICK, 0.8f, 1.4f);
				           		}
				           	}
				           	
				           	// Pads 12 and 11 belong to red and show item one, for in-game red
				           	// players and red spectators.
				           	if ((blockX == GameData.getPad12().getBlockX() && 
		           				blockY == GameData.getPad12().getBlockY() && 
		           				blockZ == GameData.getPad12().getBlockZ()) 
		           				||	(blockX == GameData.getPad11().getBlockX() && 
		           				blockY == GameData.getPad11().getBlockY() && 
		           				blockZ == GameData.getPad11().getBlockZ())) {
				           		
				           		if(!GameData.isRedInGame(player) && !GameData.isRedSpectator(player))
				           			Messenger.sendChatWithSound(player, GameData.getPlayerBoldPrefix(player) + Msg.wrongTeam + GameData.getDefaultColor() + "!", Sound.FALL_SMALL);
				           		else {
		                		    Messenger.sendChatTell(player, GameData.getPlayerBoldPrefix(player) + Msg.shopItemOneName + GameData.getDefaultColor() + " " + Msg.shopItemOneLabel + " " + GameData.getPlayerBoldPrefix(player) + GameData.getShopItemOnePrice() + ".00" + GameData.getPlayerPrefix(player) + "$" + GameData.getDefaultColor());	                	                 
                    	                player.getWorld().playSound(player.getLocation(), Sound.CLICK, 0.8f, 1.4f);
				           		}
				           	}
				           	
				           	// Pads 14 and 13, red, show the slowing pearl.
				           	if ((blockX == GameData.getPad14().getBlockX() && 
				           				blockY == GameData.getPad14().getBlockY() && 
				           				blockZ == GameData.getPad14().getBlockZ()) 								              						
		           				||	(blockX == GameData.getPad13().getBlockX() && 
		           				blockY == GameData.getPad13().getBlockY() && 
		           				blockZ == GameData.getPad13().getBlockZ())) {
				           		
				           		if(!GameData.isRedInGame(player) && !GameData.isRedSpectator(player))
				           			Messenger.sendChatWithSound(player, GameData.getPlayerBoldPrefix(player) + Msg.wrongTeam + GameData.getDefaultColor() + "!", Sound.FALL_SMALL);
				           		else { 
			                		Messenger.sendChatTell(player, GameData.getPlayerBoldPrefix(player) + Msg.slowPearlName + GameData.getDefaultColor() + " " + Msg.slowPearlLabel + " " + GameData.getPlayerBoldPrefix(player) + GameData.getSlowPearlPrice() + ".00" + GameData.getPlayerPrefix(player) + "$" + GameData.getDefaultColor());		                	                
                	                player.getWorld().playSound(player.getLocation(), Sound.CLICK, 0.8f, 1.4f);
				           		}
				           	}
				           			           	
				           	// Pads 16 and 15, red, show item three.
				           	if ((blockX == GameData.getPad16().getBlockX() && 
				           				blockY == GameData.getPad16().getBlockY() && 
				           				blockZ == GameData.getPad16().getBlockZ()) 								              			
		           				||	(blockX == GameData.getPad15().getBlockX() && 
		           				blockY == GameData.getPad15().getBlockY() && 
		           				blockZ == GameData.getPad15().getBlockZ())) {
				           		
				           		if(!GameData.isRedInGame(player) && !GameData.isRedSpectator(player))
				           			Messenger.sendChatWithSound(player, GameData.getPlayerBoldPrefix(player) + Msg.wrongTeam + GameData.getDefaultColor() + "!", Sound.FALL_SMALL);			                		   
				           		else {  		
			                		Messenger.sendChatTell(player, GameData.getPlayerBoldPrefix(player) + Msg.shopItemThreeName + GameData.getDefaultColor() + " " + Msg.shopItemThreeLabel + " " + GameData.getPlayerBoldPrefix(player) + GameData.getShopItemThreePrice() + ".00" + GameData.getPlayerPrefix(player) + "$" + GameData.getDefaultColor());	                	                
				           			player.getWorld().playSound(player.getLocation(), Sound.CLICK, 0.8f, 1.4f);
				           		}
				           	}						
				           }					
	        		}
	    	    }											
	  		}
	}
	
	/**
	 * Players with a game role regain health only from MAGIC and MAGIC_REGEN sources; every other
	 * regain reason is cancelled. This handler has no world check, so the rule applies wherever
	 * the player is.
	 */
	@EventHandler(priority=EventPriority.NORMAL)
	private void onEntityRegainHealth(EntityRegainHealthEvent event) {
		Entity entity = event.getEntity();

		if (entity instanceof Player) {
			Player player = (Player)entity;
			if(GameData.isBlueInGame(player) ||
				GameData.isRedInGame(player) ||
				GameData.isBlueSpectator(player) ||
				GameData.isRedSpectator(player) || 
				GameData.isShielded(player)) {
				if(event.getRegainReason() != EntityRegainHealthEvent.RegainReason.MAGIC &&
						event.getRegainReason() != EntityRegainHealthEvent.RegainReason.MAGIC_REGEN)
					event.setCancelled(true);
			}
		}	
	}
	
	/**
	 * Shielded players in the arena world are frozen. Standing in the portal column sends a player
	 * to the portal target. Stepping onto spawn A or B either lifts the player to that spawn's
	 * raised location or, once per visit, sends a notice.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	private void onPlayerMove(PlayerMoveEvent event) {
		final Player player = event.getPlayer();
		if (!player.getWorld().equals(GameData.getWorld()))
			return;		

			// The freeze is skipped when another listener already cancelled the move. The steps
			// below still run for a frozen player.
			if (!event.isCancelled()) {	 
				if(GameData.isShielded(player))
					event.setCancelled(true);			
			}

            // The portal column is the portal location's block X and Z, at any Y from the portal's
            // height up to 255.
            if(player.getLocation().getBlockX() == GameData.getPortalLocation().getBlockX() && 
                    player.getLocation().getBlockZ() == GameData.getPortalLocation().getBlockZ() && 
                    player.getLocation().getBlockY() >= GameData.getPortalLocation().getBlockY() && 
                    player.getLocation().getBlockY() < 256) {  
                    		// Smoke is played 19 times, with data values 0 to 18, at the entry,
                    		// and again at the exit after the teleport.
                    		for(int i=0; i <= 18; i++)
                    			GameData.getWorld().playEffect(GameData.getPortalLocation(), Effect.SMOKE, i);
       	                	player.teleport(GameData.getPortalTarget());
       	                	// The teleport sound plays both at the player's new eye location in
       	                	// the rev world and at the portal in the arena world.
       	                	GameData.getRevWorld().playSound(player.getEyeLocation(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
       	               	    GameData.getWorld().playSound(GameData.getPortalLocation(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
                    		for(int i=0; i <= 18; i++) 
                    			GameData.getRevWorld().playEffect(GameData.getPortalExit(), Effect.SMOKE, i);
	                      }
								
			// flagsB marks a player already handled on spawn A. Leaving spawn A clears the mark,
			// so the next visit is handled again; flagsC does the same for spawn B below.
			if(!Locations.isPlayerAtSpawnA(player)) {
				if (GameData.flagsB.containsKey(player.getName()))
					GameData.flagsB.remove(player.getName());
			}
			else
			{
	            // On spawn A, a blue in-game player without a flagsB entry, or a spectator of
	            // either side without a flagsC entry, is told the spawn is blocked. The player is
	            // then flagged in flagsB.
	            if ((GameData.isBlueInGame(player) && !GameData.flagsB.containsKey(player.getName()))
	            || (GameData.isBlueSpectator(player) && !GameData.flagsC.containsKey(player.getName()))	  
				|| (GameData.isRedSpectator(player) && !GameData.flagsC.containsKey(player.getName()))) {
	           		Messenger.sendChatWithSound(player, GameData.getPlayerBoldPrefix(player) + Msg.spawnBlocked + GameData.getDefaultColor() + "!", Sound.FALL_SMALL);
					GameData.flagsB.put(player.getName(), true);
		            player.playSound(player.getEyeLocation(), Sound.FALL_SMALL, 1.0F, 1.0F);
		            return;
	            }
	            else
	            {
	            	// A red in-game player on spawn A gets the wrong-team notice once for each
	            	// visit.
	            	if(GameData.isRedInGame(player) && !GameData.flagsB.containsKey(player.getName())) {
	                	Messenger.sendChatWithSound(player, GameData.getPlayerBoldPrefix(player) + Msg.wrongTeam + GameData.getDefaultColor() + "!", Sound.FALL_SMALL);
  	            		player.playSound(player.getEyeLocation(), Sound.FALL_SMALL, 1.0F, 1.0F);
		                GameData.flagsB.put(player.getName(), true);
			            return;
	            	}
	            	else
	            	{	            		
						// Anyone else who is not yet flagged is lifted to raised location A. The
						// offset and facing depend on the arena name.
						if (GameData.flagsB.containsKey(player.getName())) 
							return;
						Location tpTo = null;
						Location tmp = GameData.getRaisedLocationA();
						// The arena name picks the offset and yaw. For "n", a raised block at X
						// 10, Y 64, Z 20 gives X 10.5, Y 64, Z 21.5 facing yaw 0. "s", "w" and "e"
						// shift half and one and a half blocks the other ways, with yaws -180, -90
						// and 90.
						if (GameData.getArenaName().equals("n"))
							tpTo = new Location(tmp.getWorld(), tmp.getBlockX() + 0.5D, tmp.getBlockY(), tmp.getBlockZ() + 1.5D, 0.0F, 0.0F);
		
						if (GameData.getArenaName().equals("s"))
							tpTo = new Location(tmp.getWorld(), tmp.getBlockX() - 0.5D, tmp.getBlockY(), tmp.getBlockZ() - 1.5D, -180.0F, 0.0F);
		
						if (GameData.getArenaName().equals("w"))
							tpTo = new Location(tmp.getWorld(), tmp.getBlockX() + 1.5D, tmp.getBlockY(), tmp.getBlockZ() + 0.5D, -90.0F, 0.0F);
		
						if (GameData.getArenaName().equals("e"))
							tpTo = new Location(tmp.getWorld(), tmp.getBlockX() - 1.5D, tmp.getBlockY(), tmp.getBlockZ() - 0.5D, 90.0F, 0.0F);

						for(int i=0; i <= 18; i++)
							GameData.getWorld().playEffect(GameData.getLobbyFloor(), Effect.SMOKE, i);
		                player.teleport(tpTo);
		                // A hidden player loses hidden status when lifted.
		                if(GameData.hasHidden(player))
		                	GameData.removeHidden(player);
		                GameData.getRevWorld().playSound(player.getEyeLocation(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
		                GameData.getWorld().playSound(GameData.getLobbyFloor(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
 		                for(int i=0; i <= 18; i++)
 		                	GameData.getRevWorld().playEffect(GameData.getRaisedLocationA(), Effect.SMOKE, i);
	            	}
	            }
	    	}
								
			// Spawn B mirrors spawn A using flagsC. Red in-game players and spectators are told it
			// is blocked, blue in-game players get the wrong-team notice, and everyone else is
			// lifted to raised location B, with effects at the arena floor instead of the lobby
			// floor.
			if(!Locations.isPlayerAtSpawnB(player)) {
				if (GameData.flagsC.containsKey(player.getName()))
					GameData.flagsC.remove(player.getName());
			}
			else
			{
            	if((GameData.isRedInGame(player) && !GameData.flagsC.containsKey(player.getName()))
            	|| (GameData.isBlueSpectator(player) && !GameData.flagsC.containsKey(player.getName())) 
				|| (GameData.isRedSpectator(player) && !GameData.flagsC.containsKey(player.getName())))
            	{
                	Messenger.sendChatWithSound(player, GameData.getPlayerBoldPrefix(player) + Msg.spawnBlocked + GameData.getDefaultColor() + "!", Sound.FALL_SMALL);
            		GameData.flagsC.put(player.getName(), true);
		            player.playSound(player.getEyeLocation(), Sound.FALL_SMALL, 1.0F, 1.0F);
            		return;
            	}
        		else
        		{
	            	if(GameData.isBlueInGame(player) && !GameData.flagsC.containsKey(player.getName())) {
	                	Messenger.sendChatWithSound(player, GameData.getPlayerBoldPrefix(player) + Msg.wrongTeam + GameData.getDefaultColor() + "!", Sound.FALL_SMALL);
		                GameData.flagsC.put(player.getName(), true);
		                player.playSound(player.getEyeLocation(), Sound.FALL_SMALL, 1.0F, 1.0F);
		                return;
	            	}
	            	else
	            	{	            		
						// The flagsC entry stops a player still standing on spawn B from being
						// lifted again on each move.
						if (GameData.flagsC.containsKey(player.getName())) 
							return;
						
						Location tpTo = null;
						Location tmp = GameData.getRaisedLocationB();
						if (GameData.getArenaName().equals("n"))
							tpTo = new Location(tmp.getWorld(), tmp.getBlockX() + 0.5D, tmp.getBlockY(), tmp.getBlockZ() + 1.5D, 0.0F, 0.0F);
		
						if (GameData.getArenaName().equals("s"))
							tpTo = new Location(tmp.getWorld(), tmp.getBlockX() - 0.5D, tmp.getBlockY(), tmp.getBlockZ() - 1.5D, -180.0F, 0.0F);
		
						if (GameData.getArenaName().equals("w"))
							tpTo = new Location(tmp.getWorld(), tmp.getBlockX() + 1.5D, tmp.getBlockY(), tmp.getBlockZ() + 0.5D, -90.0F, 0.0F);
		
						if (GameData.getArenaName().equals("e"))
							tpTo = new Location(tmp.getWorld(), tmp.getBlockX() - 1.5D, tmp.getBlockY(), tmp.getBlockZ() - 0.5D, 90.0F, 0.0F);

						for(int i=0; i <= 18; i++)
							GameData.getWorld().playEffect(GameData.getArenaFloor(), Effect.SMOKE, i);			
		                player.teleport(tpTo);
		    	        if(GameData.hasHidden(player))
		                	GameData.removeHidden(player);
		                GameData.getRevWorld().playSound(player.getEyeLocation(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
		                GameData.getWorld().playSound(GameData.getArenaFloor(), Sound.ENDERMAN_TELEPORT, 1.0F, 1.0F);
						for(int i=0; i <= 18; i++)
							GameData.getRevWorld().playEffect(GameData.getRaisedLocationB(), Effect.SMOKE, i);
	    			}
		  		} 
            } 
	}    
	
	/**
	 * There is no world check here; zone 10 decides the branch. Deaths in zone 10 remove the
	 * player from both teams and from hidden status, drop nothing, reset fly and walk speed from
	 * GameData's chance values and clear the player's map data. Deaths elsewhere clear the muted
	 * and banned marks and empty marked drops.
	 */
	@EventHandler(priority=EventPriority.HIGH)
	private void onPlayerDeath(PlayerDeathEvent event) {
		final Player player = event.getEntity();
		
		if(Locations.isPlayerInZone10(player)) {
			if(GameData.isRedInGame(player))
				GameData.removeRedInGame(player);
			if(GameData.isBlueInGame(player))
				GameData.removeBlueInGame(player);
    	  	if(GameData.hasHidden(player))
            	GameData.removeHidden(player);
			event.getDrops().clear();
			player.setFlySpeed(GameData.getChanceMid());
			player.setWalkSpeed(GameData.getChanceLow());
			GameData.clearMapData((String) player.getName().toString());
		}
		else
		{
         	if (GameData.isMuted(player))
	           	GameData.removeMuted(player);
	       	if (GameData.hasBanned(player))
	           	GameData.removeBanned(player);
			// Marked items are stripped only from players not on the list. For a listed player,
			// any drop carrying the marked item name is still emptied below.
			if (GameData.hasMarkedItems(player)) {
	  			if(!GameData.isListed(player))
	  				GameData.stripMarkedItems(player);
			}

	  		List<ItemStack> drops = event.getDrops();
	  		for (int i=0; i < drops.size(); ++i)
	  		{
		       if (drops.get(i) != null)
				   if (drops.get(i).getItemMeta() != null)
					   if(drops.get(i).getItemMeta().getDisplayName() != null)
						   if(drops.get(i).getItemMeta().getDisplayName().equals(Msg.markedItemName)) 
		       {
	  	   			   // The stack stays in the drop list but is set to amount 0 and air, so
	  	   			   // nothing of it reaches the ground.
	  	   			   drops.get(i).setAmount(0);
	  	   			   drops.get(i).setType(Material.AIR);
	       }
	  		}		  		
		}
	}
}
