// Stand-in console: the lines typed on the server's stdin (Main) or given to CraftServer.console(line) by tests.
package org.bukkit.craftbukkit.v1_4_R1;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftProjectile;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * The console lines:
 * <pre>
 * join NAME [op|PERMISSION]            a new player in the main world at its spawn (PlayerJoinEvent)
 * quit NAME                            PlayerQuitEvent, the player is gone
 * as NAME COMMAND...                   the player types /COMMAND... (PlayerCommandPreprocessEvent, then the command)
 * move NAME X Y Z [WORLD]              PlayerMoveEvent; unless cancelled the player is at the event's "to"
 * click NAME X Y Z                     right-click on that block (PlayerInteractEvent RIGHT_CLICK_BLOCK)
 * hit ATTACKER VICTIM [hand|snowball|fireball|pearl]   EntityDamageByEntityEvent; unless cancelled the damage is dealt
 * shoot NAME snowball|fireball|pearl X Y Z   takes that weapon in hand (first hot-bar slot holding it), right-click with the held item (PlayerInteractEvent RIGHT_CLICK_AIR), then the
 *                                      projectile the plug-in launched (else a plain one) lands on that block (ProjectileHitEvent)
 * break NAME X Y Z                     BlockBreakEvent; unless cancelled the block becomes air
 * place NAME X Y Z ID[:DATA]           the block is placed, BlockPlaceEvent; if cancelled it is put back
 * wait TICKS                           lets that many ticks pass (run by hand when no ticker runs)
 * stop                                 disables the plug-ins and stops the server
 * anything else                        a server command run by the console (e.g. "sb help")
 * </pre>
 */
public class ConsoleLines
{
	private final CraftServer server;

	ConsoleLines(CraftServer server)
	{
		this.server = server;
	}

	private static void error(String message)
	{
		System.out.println("[Server] " + message);
	}

	public void run(String line)
	{
		line = line.trim();
		if (line.length() == 0)
		{
			return;
		}
		String[] a = line.split("\\s+");
		String verb = a[0].toLowerCase();
		if (verb.equals("wait"))
		{
			waitTicks(a);
			return;
		}
		synchronized (server.getTickLock())
		{
			try
			{
				dispatch(line, verb, a);
			}
			catch (NumberFormatException e)
			{
				error("Bad number in: " + line);
			}
			catch (Throwable e)
			{
				System.err.println("[SEVERE] Console line '" + line + "' failed");
				e.printStackTrace();
			}
		}
	}

	private void waitTicks(String[] a)
	{
		int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
		if (!server.isTicking())
		{
			server.tick(n);
			return;
		}
		long until = server.getCurrentTick() + n;
		while (server.getCurrentTick() < until && !server.isStopped())
		{
			try
			{
				Thread.sleep(5);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	private CraftPlayer player(String name)
	{
		CraftPlayer p = server.getCraftPlayer(name);
		if (p == null)
		{
			error("No player named " + name + " is online");
		}
		return p;
	}

	private static boolean need(String[] a, int count, String usage)
	{
		if (a.length < count)
		{
			error("Usage: " + usage);
			return false;
		}
		return true;
	}

	private void dispatch(String line, String verb, String[] a)
	{
		if (verb.equals("stop"))
		{
			server.shutdown();
			return;
		}
		if (verb.equals("join"))
		{
			if (need(a, 2, "join NAME [op|PERMISSION]"))
			{
				if (server.getPlayerExact(a[1]) != null)
				{
					error(a[1] + " is already online");
					return;
				}
				CraftPlayer p = server.join(a[1], a.length > 2 && a[2].equalsIgnoreCase("op"));
				if (a.length > 2 && !a[2].equalsIgnoreCase("op"))
				{
					p.addPermission(a[2]);
				}
			}
			return;
		}
		if (verb.equals("quit"))
		{
			CraftPlayer p = need(a, 2, "quit NAME") ? player(a[1]) : null;
			if (p != null)
			{
				server.quit(p);
			}
			return;
		}
		if (verb.equals("as"))
		{
			CraftPlayer p = need(a, 3, "as NAME COMMAND...") ? player(a[1]) : null;
			if (p != null)
			{
				String command = line.substring(line.indexOf(a[2], line.indexOf(a[1]) + a[1].length()));
				server.playerCommand(p, command.startsWith("/") ? command : "/" + command);
			}
			return;
		}
		if (verb.equals("move"))
		{
			CraftPlayer p = need(a, 5, "move NAME X Y Z [WORLD]") ? player(a[1]) : null;
			if (p != null)
			{
				move(p, a);
			}
			return;
		}
		if (verb.equals("click"))
		{
			CraftPlayer p = need(a, 5, "click NAME X Y Z") ? player(a[1]) : null;
			if (p != null)
			{
				Block block = p.getWorld().getBlockAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
				ItemStack hand = p.getItemInHand();
				server.getPluginManager().callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, hand.getTypeId() == 0 ? null : hand, block, BlockFace.UP));
			}
			return;
		}
		if (verb.equals("hit"))
		{
			if (need(a, 3, "hit ATTACKER VICTIM [hand|snowball|fireball|pearl]"))
			{
				CraftPlayer attacker = player(a[1]);
				CraftPlayer victim = attacker == null ? null : player(a[2]);
				if (victim != null)
				{
					hit(attacker, victim, a.length > 3 ? a[3].toLowerCase() : "hand");
				}
			}
			return;
		}
		if (verb.equals("shoot"))
		{
			CraftPlayer p = need(a, 6, "shoot NAME snowball|fireball|pearl X Y Z") ? player(a[1]) : null;
			if (p != null)
			{
				shoot(p, a[2].toLowerCase(), Integer.parseInt(a[3]), Integer.parseInt(a[4]), Integer.parseInt(a[5]));
			}
			return;
		}
		if (verb.equals("break"))
		{
			CraftPlayer p = need(a, 5, "break NAME X Y Z") ? player(a[1]) : null;
			if (p != null)
			{
				Block block = p.getWorld().getBlockAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
				BlockBreakEvent event = new BlockBreakEvent(block, p);
				server.getPluginManager().callEvent(event);
				if (!event.isCancelled())
				{
					block.setTypeId(0);
				}
			}
			return;
		}
		if (verb.equals("place"))
		{
			CraftPlayer p = need(a, 6, "place NAME X Y Z ID[:DATA]") ? player(a[1]) : null;
			if (p != null)
			{
				place(p, a);
			}
			return;
		}
		if (!server.dispatchCommand(server.getConsoleSender(), line))
		{
			error("Unknown command: " + a[0] + " (console lines: join, quit, as, move, click, hit, shoot, break, place, wait, stop, or a plug-in command)");
		}
	}

	private void move(CraftPlayer p, String[] a)
	{
		World world = a.length > 5 ? server.getWorld(a[5]) : p.getWorld();
		if (world == null)
		{
			error("No world named " + a[5]);
			return;
		}
		Location from = p.getLocation();
		Location to = new Location(world, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), from.getYaw(), from.getPitch());
		PlayerMoveEvent event = new PlayerMoveEvent(p, from, to);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled())
		{
			p.setLocation(from);
			return;
		}
		p.setLocation(event.getTo() == null ? to : event.getTo());
	}

	private Projectile projectile(CraftPlayer shooter, String kind, Location at)
	{
		Class<? extends Projectile> type;
		if (kind.equals("snowball"))
		{
			type = Snowball.class;
		}
		else if (kind.equals("fireball"))
		{
			type = Fireball.class;
		}
		else if (kind.equals("pearl"))
		{
			type = EnderPearl.class;
		}
		else
		{
			error("Unknown projectile " + kind + " (snowball, fireball or pearl)");
			return null;
		}
		// as in the game, the right-click with the held item comes first: the projectile the plug-in launches is the one that flies
		java.util.List<Entity> before = at.getWorld().getEntities();
		// the player takes that weapon in hand first (the first hot-bar slot holding it), as a player scrolls to it
		int id = type == Snowball.class ? 332 : type == Fireball.class ? 385 : 368;
		for (int slot = 0; slot < 9 && shooter.getItemInHand().getTypeId() != id; slot++)
		{
			ItemStack in = shooter.getInventory().getItem(slot);
			if (in != null && in.getTypeId() == id)
			{
				shooter.getInventory().setHeldItemSlot(slot);
			}
		}
		ItemStack hand = shooter.getItemInHand();
		if (hand.getTypeId() != 0)
		{
			server.getPluginManager().callEvent(new PlayerInteractEvent(shooter, Action.RIGHT_CLICK_AIR, hand, null, null));
		}
		for (Entity e : shooter.getWorld().getEntities())
		{
			if (type.isInstance(e) && !before.contains(e) && ((Projectile) e).getShooter() == shooter)
			{
				e.teleport(at);
				return (Projectile) e;
			}
		}
		Projectile shot = at.getWorld().spawn(at, type);
		shot.setShooter(shooter);
		return shot;
	}

	private void hit(CraftPlayer attacker, CraftPlayer victim, String kind)
	{
		Entity damager = attacker;
		int damage = 1;
		DamageCause cause = DamageCause.ENTITY_ATTACK;
		if (!kind.equals("hand"))
		{
			Location eye = attacker.getEyeLocation();
			Location target = victim.getEyeLocation();
			CraftServer.face(attacker, eye, target.getX(), target.getY(), target.getZ());
			Projectile shot = projectile(attacker, kind, target);
			if (shot == null)
			{
				return;
			}
			shot.setVelocity(attacker.getEyeLocation().getDirection().multiply(1.5D));
			damager = shot;
			cause = DamageCause.PROJECTILE;
			damage = kind.equals("fireball") ? 6 : 0;
		}
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, victim, cause, damage);
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled() && event.getDamage() > 0)
		{
			victim.damage(event.getDamage(), attacker);
		}
		if (damager instanceof CraftProjectile)
		{
			((CraftProjectile) damager).remove();
		}
	}

	private void shoot(CraftPlayer p, String kind, int x, int y, int z)
	{
		Location eye = p.getEyeLocation();
		CraftServer.face(p, eye, x + 0.5D, y + 0.5D, z + 0.5D);
		Vector direction = p.getEyeLocation().getDirection();
		Location at = new Location(p.getWorld(), x + 0.5D, y + 0.5D, z + 0.5D).subtract(direction.getX() * 0.9D, direction.getY() * 0.9D, direction.getZ() * 0.9D);
		Projectile shot = projectile(p, kind, at);
		if (shot == null)
		{
			return;
		}
		shot.setVelocity(direction.clone().multiply(1.5D));
		server.getPluginManager().callEvent(new ProjectileHitEvent(shot));
		if (shot instanceof EnderPearl && !shot.isDead())
		{
			Location landing = at.clone();
			landing.setYaw(p.getLocation().getYaw());
			landing.setPitch(p.getLocation().getPitch());
			p.teleport(landing, TeleportCause.ENDER_PEARL);
		}
		shot.remove();
	}

	private void place(CraftPlayer p, String[] a)
	{
		Block block = p.getWorld().getBlockAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
		String[] id = a[5].split(":");
		int type = Integer.parseInt(id[0]);
		byte data = id.length > 1 ? Byte.parseByte(id[1]) : 0;
		if (Material.getMaterial(type) == null || !Material.getMaterial(type).isBlock())
		{
			error("Not a block id: " + a[5]);
			return;
		}
		BlockState replaced = block.getState();
		block.setTypeIdAndData(type, data, true);
		BlockPlaceEvent event = new BlockPlaceEvent(block, replaced, block.getRelative(BlockFace.DOWN), new ItemStack(type, 1, (short) data), p);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled())
		{
			replaced.update(true);
		}
	}
}
