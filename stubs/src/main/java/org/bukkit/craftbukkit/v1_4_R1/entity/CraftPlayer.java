// Stand-in for CraftBukkit's CraftPlayer: a player in memory; every message it is sent is printed as "[NAME] message"
// and kept for tests (getReceivedMessages()).
package org.bukkit.craftbukkit.v1_4_R1.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.v1_4_R1.EntityPlayer;
import net.minecraft.server.v1_4_R1.Packet;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_4_R1.CraftServer;
import org.bukkit.craftbukkit.v1_4_R1.inventory.CraftInventoryCrafting;
import org.bukkit.craftbukkit.v1_4_R1.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_4_R1.inventory.CraftInventoryView;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;

public class CraftPlayer extends CraftLivingEntity implements Player
{
	private final String name;
	private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
	private final CraftInventoryView defaultView = new CraftInventoryView(this, new CraftInventoryCrafting(this, 4));
	private volatile CraftInventoryView openView = defaultView;
	private final InetSocketAddress address;
	private final List<String> messages = new ArrayList<String>();
	private final List<Packet> packets = new ArrayList<Packet>();
	private final Set<String> permissions = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
	private final Set<String> hidden = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
	private volatile String displayName;
	private volatile String listName;
	private volatile boolean op;
	private volatile boolean online = true;
	private volatile GameMode gameMode = GameMode.SURVIVAL;
	private volatile int foodLevel = 20;
	private volatile float saturation = 5F;
	private volatile float exp;
	private volatile int level;
	private volatile int totalExperience;
	private volatile boolean allowFlight;
	private volatile boolean flying;
	private volatile float flySpeed = 0.1F;
	private volatile float walkSpeed = 0.2F;
	private volatile boolean sneaking;
	private volatile Location compassTarget;
	private final EntityPlayer handle = new EntityPlayer();

	public CraftPlayer(CraftServer server, String name, Location location)
	{
		super(server, location);
		this.name = name;
		this.displayName = name;
		this.listName = name;
		InetSocketAddress a;
		try
		{
			// Each player gets a loopback address with a port taken from the entity id, e.g. id
			// 12345 gives 50000 + 2345 = 52345. The real CraftPlayer returns the remote address of
			// the player's connection.
			a = new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), 50000 + getEntityId() % 10000);
		}
		catch (UnknownHostException e)
		{
			throw new IllegalStateException(e);
		}
		this.address = a;
	}

	public EntityType getType()
	{
		return EntityType.PLAYER;
	}

	public String getName()
	{
		return name;
	}

	/** The NMS player (only its chunk queue). */
	public EntityPlayer getHandle()
	{
		return handle;
	}

	// ---- messages, recorded for tests ----

	public void sendMessage(String message)
	{
		if (message == null)
		{
			return;
		}
		synchronized (messages)
		{
			messages.add(message);
		}
		System.out.println("[" + name + "] " + message);
	}

	public void sendMessage(String[] lines)
	{
		for (String line : lines)
		{
			sendMessage(line);
		}
	}

	/** Every message this player was sent, oldest first. */
	public List<String> getReceivedMessages()
	{
		synchronized (messages)
		{
			return new ArrayList<String>(messages);
		}
	}

	public void clearReceivedMessages()
	{
		synchronized (messages)
		{
			messages.clear();
		}
	}

	/** Records a packet sent to this player (see PlayerList.sendPacketNearby). */
	public void sendPacket(Packet packet)
	{
		synchronized (packets)
		{
			packets.add(packet);
		}
	}

	public List<Packet> getReceivedPackets()
	{
		synchronized (packets)
		{
			return new ArrayList<Packet>(packets);
		}
	}

	// ---- permissions ----

	public boolean isOp()
	{
		return op;
	}

	public void setOp(boolean value)
	{
		this.op = value;
	}

	/** Ops have every permission; others have those given with addPermission, or a registered permission's default. */
	public boolean hasPermission(String perm)
	{
		// Ops pass every check here, even for a registered permission whose default is FALSE or
		// NOT_OP. The real server checks the registered default against op status, so such
		// permissions are false for ops.
		if (op || permissions.contains(perm))
		{
			return true;
		}
		Permission p = server.getPluginManager().getPermission(perm);
		return p != null && p.getDefault().getValue(false);
	}

	public boolean isPermissionSet(String perm)
	{
		return permissions.contains(perm);
	}

	public void addPermission(String perm)
	{
		permissions.add(perm);
	}

	public void removePermission(String perm)
	{
		permissions.remove(perm);
	}

	// ---- identity ----

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String name)
	{
		this.displayName = name == null ? this.name : name;
	}

	public String getPlayerListName()
	{
		return listName;
	}

	public void setPlayerListName(String name)
	{
		// Only the length is checked here. The real CraftPlayer also throws when another online
		// player already has this list name.
		if (name != null && name.length() > 16)
		{
			throw new IllegalArgumentException("Player list names can only be a maximum of 16 characters long");
		}
		this.listName = name == null ? this.name : name;
	}

	public InetSocketAddress getAddress()
	{
		return address;
	}

	public boolean isOnline()
	{
		return online;
	}

	public void setOnline(boolean online)
	{
		this.online = online;
	}

	public Player getPlayer()
	{
		return online ? this : null;
	}

	public void kickPlayer(String message)
	{
		System.out.println("[" + name + "] kicked: " + message);
		server.quit(this);
	}

	public void chat(String message)
	{
		if (message.startsWith("/"))
		{
			server.playerCommand(this, message);
		}
		else
		{
			server.broadcastMessage("<" + displayName + "> " + message);
		}
	}

	public boolean performCommand(String command)
	{
		return server.dispatchCommand(this, command);
	}

	/**
	 * Does nothing here, where the real method writes the player's data file.
	 */
	public void saveData()
	{
	}

	// ---- movement ----

	/** Fires PlayerTeleportEvent (cause PLUGIN); moves the player unless a handler cancels it. */
	@Override
	public boolean teleport(Location location)
	{
		return teleport(location, TeleportCause.PLUGIN);
	}

	public boolean teleport(Location location, TeleportCause cause)
	{
		if (isDead() || !online)
		{
			return false;
		}
		PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), location.clone(), cause);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled() || event.getTo() == null)
		{
			return false;
		}
		setLocation(event.getTo());
		return true;
	}

	public boolean getAllowFlight()
	{
		return allowFlight;
	}

	public void setAllowFlight(boolean flight)
	{
		this.allowFlight = flight;
		if (!flight)
		{
			flying = false;
		}
	}

	public boolean isFlying()
	{
		return flying;
	}

	public void setFlying(boolean value)
	{
		this.flying = value;
	}

	public float getFlySpeed()
	{
		return flySpeed;
	}

	public void setFlySpeed(float value)
	{
		checkSpeed(value);
		this.flySpeed = value;
	}

	public float getWalkSpeed()
	{
		return walkSpeed;
	}

	public void setWalkSpeed(float value)
	{
		checkSpeed(value);
		this.walkSpeed = value;
	}

	private static void checkSpeed(float value)
	{
		if (value < -1F || value > 1F)
		{
			throw new IllegalArgumentException(value + " is too high/low; the speed must be between -1 and 1");
		}
	}

	public boolean isSneaking()
	{
		return sneaking;
	}

	public void setSneaking(boolean sneak)
	{
		this.sneaking = sneak;
	}

	public void setCompassTarget(Location location)
	{
		this.compassTarget = location;
	}

	public Location getCompassTarget()
	{
		return compassTarget == null ? getWorld().getSpawnLocation() : compassTarget;
	}

	public Location getBedSpawnLocation()
	{
		// Always null here, where the real method gives the bed spawn once one is set.
		return null;
	}

	// ---- state ----

	public float getExp()
	{
		return exp;
	}

	public void setExp(float exp)
	{
		this.exp = exp;
	}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public int getTotalExperience()
	{
		return totalExperience;
	}

	public void setTotalExperience(int exp)
	{
		this.totalExperience = exp;
	}

	public int getFoodLevel()
	{
		return foodLevel;
	}

	public void setFoodLevel(int value)
	{
		this.foodLevel = value;
	}

	public float getSaturation()
	{
		return saturation;
	}

	public void setSaturation(float value)
	{
		this.saturation = value;
	}

	public GameMode getGameMode()
	{
		return gameMode;
	}

	/** Fires PlayerGameModeChangeEvent; creative allows flight, survival takes it away. */
	public void setGameMode(GameMode mode)
	{
		if (mode == null || mode == gameMode)
		{
			return;
		}
		PlayerGameModeChangeEvent event = new PlayerGameModeChangeEvent(this, mode);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled())
		{
			return;
		}
		gameMode = mode;
		setAllowFlight(mode == GameMode.CREATIVE);
	}

	public void hidePlayer(Player player)
	{
		hidden.add(player.getName());
	}

	public void showPlayer(Player player)
	{
		hidden.remove(player.getName());
	}

	public boolean canSee(Player player)
	{
		return !hidden.contains(player.getName());
	}

	/**
	 * Sounds and effects are dropped here, where the real methods send packets to the client.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch)
	{
	}

	public void playEffect(Location location, Effect effect, int data)
	{
	}

	// ---- inventory ----

	public PlayerInventory getInventory()
	{
		return inventory;
	}

	public ItemStack getItemInHand()
	{
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item)
	{
		inventory.setItemInHand(item);
	}

	public ItemStack getItemOnCursor()
	{
		return openView.getCursor();
	}

	public void setItemOnCursor(ItemStack item)
	{
		openView.setCursor(item);
	}

	public InventoryView getOpenInventory()
	{
		return openView;
	}

	public InventoryView openInventory(Inventory inv)
	{
		// Swaps the view without firing InventoryOpenEvent, which the real server fires and lets
		// handlers cancel.
		openView = new CraftInventoryView(this, inv);
		return openView;
	}

	public void closeInventory()
	{
		// Fires no InventoryCloseEvent, unlike the real server.
		openView = defaultView;
	}

	/**
	 * Does nothing here, where the real method resends the inventory to the client.
	 */
	public void updateInventory()
	{
	}

	// ---- death ----

	/** At 0 health: PlayerDeathEvent (the drops are the inventory, which is emptied), then at once PlayerRespawnEvent at the main world's spawn. */
	@Override
	protected void die()
	{
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for (ItemStack item : inventory.getContents())
		{
			if (item != null)
			{
				drops.add(item);
			}
		}
		for (ItemStack item : inventory.getArmorContents())
		{
			if (item != null && item.getTypeId() != 0)
			{
				drops.add(item);
			}
		}
		PlayerDeathEvent death = new PlayerDeathEvent(this, drops, 0, name + " died");
		server.getPluginManager().callEvent(death);
		if (death.getDeathMessage() != null && death.getDeathMessage().length() > 0)
		{
			server.broadcastMessage(death.getDeathMessage());
		}
		inventory.clear();
		clearPotionEffects();
		setFireTicks(0);
		// The player respawns at once here, where the real server waits for the client's respawn
		// request. The real server also drops the items into the world.
		PlayerRespawnEvent respawn = new PlayerRespawnEvent(this, server.getWorlds().get(0).getSpawnLocation());
		server.getPluginManager().callEvent(respawn);
		setHealthRaw(getMaxHealth());
		foodLevel = 20;
		setLocation(respawn.getRespawnLocation());
	}

	@Override
	public String toString()
	{
		return "CraftPlayer{name=" + name + "}";
	}
}
