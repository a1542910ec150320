/*
 * Stores the Spaceball plugin's persistent state in one SQLite file through a single shared JDBC
 * connection. The connection and its Statement and PreparedStatement sit in static fields and are
 * guarded by the static lock object. openConnection2 must run first: it connects to the file named
 * by GameData.configFile, creates nine tables and turns auto-commit off, so writes persist only
 * when connection.commit() runs. Most methods copy rows into GameData's static maps and fields, or
 * write GameData values back, keeping memory and the tables in step. Bans, suit owners, saved
 * blocks, arena settings (row id 1 of table e), inventory snapshots, per-team player stats, skin
 * pictures and map ids each use their own table. Several operations hand their work to the Bukkit
 * scheduler so that it runs on the server thread.
 */
package ru.obrevia.spaceball.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.Messenger;
import ru.obrevia.spaceball.Msg;
import ru.obrevia.spaceball.Signs;
import ru.obrevia.spaceball.Spaceball;

/**
 * Every member is static. The constructor only hands over the plugin instance, which the name
 * guards and the scheduler calls below rely on.
 */
public class DBase {
	
	/**
	 * Set by the constructor. Every method that checks the plugin name or schedules a task
	 * dereferences it, so a DBase instance must be constructed before any of those methods runs.
	 */
	private static Spaceball plugin;
	
	public DBase(final Spaceball plugin) {
		DBase.plugin = plugin;
	}
	
	private static LogDebug log;

	private static volatile File path;
	
	
	/**
	 * Scratch copies of one table g row: items, armour, level, game mode, food, health, the two
	 * flight flags and exp. They are filled while an inventory is restored from the database and
	 * applied to the player straight away. scheduleRestore and restoreInventory share them and
	 * write them only while holding lock.
	 */
	private static volatile String savedItems; private static volatile String savedArmor; private static volatile int level;
	private static volatile int savedGameMode; private static volatile int savedFood; private static volatile int health; private static volatile boolean savedAllowFlight; private static volatile boolean savedFlying;
	/**
	 * Remembers the file that openConnection2 last connected to. It is the same File object as
	 * GameData.configFile, which deleteArena deletes.
	 */
	private static volatile float savedExp; private static volatile File dbFile;
	
	/**
	 * Monitor that serializes use of the shared connection and statement fields. Java monitors are
	 * reentrant, so a method that holds it can call other locking methods such as
	 * reconnectIfClosed, closeConnection or saveMapIds without blocking itself.
	 */
	private static final Object lock = new Object();
	
	/**
	 * One connection and two statement handles are shared by every method. Many methods reassign
	 * preparedStatement, and prepareBlockInsert depends on the field keeping its value until
	 * insertBlock runs.
	 */
	private static volatile Connection connection;
	private static volatile PreparedStatement preparedStatement;
	private static volatile Statement statement;
	
	/**
	 * The three placeholder player names that ensureEmptyRows inserts into tables c and d. Both
	 * inactive-player sweeps skip these keys, so the sweeps never remove the placeholders.
	 */
	private static volatile List<String> emptyNames = Arrays.asList("empty_1","empty_2","empty_3");

	public static void setPath(final File path) {
		DBase.path = path;
	}
	
	/**
	 * Reopens the database only when a connection was opened earlier and has since closed. A null
	 * connection, meaning openConnection2 has never run, is left alone. Nothing happens when the
	 * plugin's description name differs from Msg.GAME_TITLE. An SQLException from isClosed is
	 * swallowed.
	 */
	public static void reconnectIfClosed() {
        if (plugin.getDescription().getName().equals(Msg.GAME_TITLE)) {
            synchronized (lock) {
                try {
                    if (connection != null && connection.isClosed()) {
						openConnection2();
                    }
                } catch (SQLException ignored) {}
            }
        }
    }
	
	/**
	 * Closes the shared statement and then the connection. Failures are swallowed, so the caller
	 * gets no signal. Like the other lifecycle methods, it does nothing unless the plugin name
	 * matches Msg.GAME_TITLE.
	 */
	public static void closeConnection() {
		if (plugin.getDescription().getName().equals(Msg.GAME_TITLE)) {
			synchronized (lock) {
				try {
					if (connection != null && !connection.isClosed()) {
						statement.close();
						connection.close();
					}
				}
				catch (SQLException ignored) {}
			}
		}
	}
	
	
	/**
	 * Opens or reopens the connection and creates any missing tables. It first calls
	 * closeConnection; because lock is reentrant, that nested call does not block. Errors are
	 * printed to standard output and are not rethrown, so a caller cannot tell whether the open
	 * succeeded.
	 */
	public static void openConnection2() {
		
        if (plugin.getDescription().getName().equals(Msg.GAME_TITLE)) {
            synchronized (lock) {
                try {
                    closeConnection();
                    dbFile = GameData.configFile;
                    // Loads the SQLite JDBC driver class by name so DriverManager can resolve the
                    // jdbc:sqlite URL. If the driver is missing, the ClassNotFoundException branch
                    // below handles it.
                    Class.forName("org.sqlite.JDBC");
                    // The database lives in GameData.configFile. Its absolute path is appended to
                    // the jdbc:sqlite: prefix.
                    connection = DriverManager.getConnection("jdbc:sqlite:" + dbFile.getAbsolutePath());
                    statement = connection.createStatement();
                    // Every table has an integer primary key named id. From the way the methods
                    // below use them: a maps a map id (pid) to a name; b holds a picture blob per
                    // name; c and d share one stats layout; e holds the arena settings; f holds
                    // block coordinates, type and data; g holds one inventory snapshot per player;
                    // h holds a name and IP pair; i holds names only.
                    String createA = "create table if not exists a(id integer,pid INT,pn varchar(30),primary key (id));";
                    String createB = "create table if not exists b(id integer,pn varchar(30),pi BLOB,primary key (id));";
                    // Tables c and d have identical columns. saveStats writes to c and saveStatsD
                    // writes to d, and each removes the player's rows from the other table.
                    String createC = "create table if not exists c(id integer,pn varchar(30),bc INT,mn INT,gs INT,es INT,ls INT,le INT,de INT,tk INT,ld DATE,li varchar(32),ss INT,ra BOOLEAN,rb BOOLEAN,rc varchar(10000),rd varchar(10000),re INT,rf INT,primary key (id));";
                    String createD = "create table if not exists d(id integer,pn varchar(30),bc INT,mn INT,gs INT,es INT,ls INT,le INT,de INT,tk INT,ld DATE,li varchar(32),ss INT,ra BOOLEAN,rb BOOLEAN,rc varchar(10000),rd varchar(10000),re INT,rf INT,primary key (id));";
                    String createE = "create table if not exists e(id integer,fl varchar(10),cr DATE,wd varchar(30),wi varchar(255),cb varchar(22),xn INT,yn INT,zn INT,xx INT,yx INT,zx INT,xr INT,yr INT,zr INT,sx INT,sy INT,sz INT,px INT,py INT,pz INT,lg BOOLEAN,lt INT,ln varchar(32),ab BOOLEAN,tc INT,ti BOOLEAN,wp BOOLEAN,gm BOOLEAN,og BOOLEAN,w0 BOOLEAN,w1 BOOLEAN,w2 BOOLEAN,w3 BOOLEAN,d1 BOOLEAN,d2 BOOLEAN,r1 INT,r2 INT,ma INT,ta DATE,wk INT,sk INT,yl INT,primary key (id));";
                    String createF = "create table if not exists f(id integer,bx INT,by INT,bz INT,bb INT,bd INT,primary key (id));";
                    String createG = "create table if not exists g(id integer,pl varchar(30),it VARCHAR(10000),ar VARCHAR(10000),lv INT,xp FLOAT,fl BOOLEAN,fn BOOLEAN,gm INT,fd INT,hl INT,primary key (id));";
                    String createH = "create table if not exists h(id integer,pn varchar(30),ip varchar(30),primary key (id));";
                    String createI = "create table if not exists i(id integer,pn varchar(30),primary key (id));";
                    statement.executeUpdate(createA);
                    statement.executeUpdate(createB);
                    statement.executeUpdate(createC);
                    statement.executeUpdate(createD);
                    statement.executeUpdate(createE);
                    statement.executeUpdate(createF);
                    statement.executeUpdate(createG);
                    statement.executeUpdate(createH);
                    statement.executeUpdate(createI);
                    // The shared statement is closed once the tables exist. Later methods either
                    // call through this field again or replace it with a new
                    // connection.createStatement().
                    statement.close();
                    // Auto-commit stays off for the whole session. Every insert, update and delete
                    // below therefore persists only after some later connection.commit() on this
                    // connection.
                    connection.setAutoCommit(false);
                } catch (ClassNotFoundException | SQLException e1) {
                    System.out.println("WARNING! SEVERE ERROR! Could not connect to SQLite-database in plugin-datafolder! This means it cannot load/store important data!");
                    System.out.println("Error message: " + e1.getMessage());
                }
            }
        }
    }
	
	/**
	 * Stores a name and IP pair as a row of table h. Only placeholders 2 and 3 are bound; the id
	 * placeholder is left unset. GameData is not changed by this method.
	 */
	public static void addBan(final String name, final String ip) {
        synchronized (lock) {
            reconnectIfClosed();
            String insert = "insert into h values(?,?,?);";
            try {
                statement.getConnection();
                preparedStatement = connection.prepareStatement(insert);
                preparedStatement.setString(2, name);
                preparedStatement.setString(3, ip);
                preparedStatement.execute();
                preparedStatement.close();
                connection.commit();
                statement.close();
            } catch (SQLException e) {
                System.out.println(("Error save ban for " + name) + " / " + "Message: " + e.getMessage());
            }
        }
    }
	
	/**
	 * Passes every row of table h to GameData.putAddress as a name and IP pair, without clearing
	 * anything in GameData first. An SQLException is swallowed, so rows read before the failure
	 * stay applied.
	 */
	public static void loadBans() {
        synchronized (lock) {
            reconnectIfClosed();
            try {
                int rows = 0;
                statement.getConnection();
                ResultSet rs = statement.executeQuery("select * from h");
                while (rs.next()) {
                    rows++;
                    GameData.putAddress(rs.getString("pn"), rs.getString("ip"));
                }
                rs.close();
                statement.close();
            } catch (SQLException ignored) {}
        }
    }
	
	/**
	 * Drops the name from GameData.bans before touching the database, so the in-memory ban is
	 * lifted even if the SQL below fails. Each row the select returns triggers a delete of all
	 * rows with that name, committed each time. With two duplicate rows, the delete runs twice and
	 * the second run removes nothing.
	 */
	public static void removeBan(final String name) {
	    if (GameData.bans.containsKey(name)) { GameData.bans.remove(name); }
        synchronized (lock) {
            reconnectIfClosed();
            String select = "select * from h where pn = ?";
            String delete = "delete from h where pn = ?";
            try {
                statement.getConnection();
                preparedStatement = connection.prepareStatement(select);
                preparedStatement.setString(1, name);
                ResultSet rs = preparedStatement.executeQuery();
                while (rs.next()) {
                    if (rs.getString("pn").equals(name)) {
                        PreparedStatement ps = connection.prepareStatement(delete);
                        ps.setString(1, name);
                        ps.execute();
                        connection.commit();
                        ps.close();
                    }
                }
                rs.close();
                preparedStatement.close();
                statement.close();
            } catch (SQLException e) {
                System.out.println(("Error while delete ban for " + name) + "! " + "Message: " + e.getMessage());
            }
        }
    }
	
	/**
	 * Registers the name in GameData.trackedPlayers with the value 0. Only when
	 * GameData.isPlayerInGame says the player, looked up through Bukkit.getPlayer, is not in a
	 * game does it also insert the name into table i. A name that is already tracked is ignored
	 * entirely, which keeps repeated calls from adding more rows while memory and the table agree.
	 */
	public static void addSuitOwner(final String name) {
        synchronized (lock) {
            if (!GameData.trackedPlayers.containsKey(name)) {
                GameData.trackedPlayers.put(name, 0);
                if (!GameData.isPlayerInGame(Bukkit.getPlayer(name))) {
                    reconnectIfClosed();
                    String insert = "insert into i values(?,?);";
                    try {
                        statement.getConnection();
                        preparedStatement = connection.prepareStatement(insert);
                        preparedStatement.setString(2, name);
                        preparedStatement.execute();
                        preparedStatement.close();
                        connection.commit();
                        statement.close();
                    } catch (SQLException e) {
                        System.out.println(("Error save Suit for " + name) + " / " + "Message: " + e.getMessage());
                    }
                }
            }
        }
    }
	
	/**
	 * Mirrors addSuitOwner. An untracked name is ignored, the in-memory entry is removed first,
	 * and table i is changed only when the player is not in a game. Unlike addSuitOwner, it calls
	 * reconnectIfClosed before checking the map.
	 */
	public static void removeSuitOwner(final String name) {
        synchronized (lock) {
            reconnectIfClosed();
            if (GameData.trackedPlayers.containsKey(name)) {
                GameData.trackedPlayers.remove(name);
                if (!GameData.isPlayerInGame(Bukkit.getPlayer(name))) {
                    String select = "select * from i where pn = ?";
                    String delete = "delete from i where pn = ?";
                    try {
                        statement.getConnection();
                        preparedStatement = connection.prepareStatement(select);
                        preparedStatement.setString(1, name);
                        ResultSet rs = preparedStatement.executeQuery();
                        while (rs.next()) {
                            if (rs.getString("pn").equals(name)) {
                                PreparedStatement ps = connection.prepareStatement(delete);
                                ps.setString(1, name);
                                ps.execute();
                                connection.commit();
                                ps.close();
                            }
                        }
                        rs.close();
                        preparedStatement.close();
                        statement.close();
                    } catch (SQLException e) {
                        System.out.println(("Error while delete suit for " + name) + "! " + "Message: " + e.getMessage());
                    }
                }
            }
        }
    }
	
	/**
	 * Copies every name in table i into GameData.trackedPlayers with the value 0, the same value
	 * addSuitOwner uses. Existing map entries are overwritten, not cleared.
	 */
	public static void loadSuits() {
        synchronized (lock) {
            reconnectIfClosed();
            try {
                int rows = 0;
                statement.getConnection();
                ResultSet rs = statement.executeQuery("select * from i");
                while (rs.next()) {
                    rows++;
                    GameData.trackedPlayers.put(rs.getString("pn"), 0);
                }
                rs.close();
                statement.close();
            } catch (SQLException ignored) {}
        }
    }
	
	/**
	 * Runs 22 server ticks later through the Bukkit scheduler, so the inventory changes happen on
	 * the server thread. GameData.stripMarkedItems is called for every online player before the
	 * tracked names and all rows of table i are dropped.
	 */
	public static void clearSuitList(final CommandSender sender) {
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                        GameData.stripMarkedItems(player);
                    }
                    reconnectIfClosed();
                    try {
                        GameData.trackedPlayers.clear();
                        int rows = 0;
                        statement.getConnection();
                        statement.execute("DELETE FROM i");
                        statement.close();
                        // The confirmation reaches the sender only when no SQLException was
                        // raised. A failure sends nothing back.
                        Messenger.sendPrefixedMessage(sender, Msg.DATA_CLEARED);
                    } catch (SQLException ignored) {}
                }
            }
        }, 22L);
    }
	
	/**
	 * Same delayed pattern as clearSuitList, applied to bans. After 22 ticks, GameData.bans is
	 * emptied, every row of table h is deleted and the sender receives Msg.DATA_CLEARED.
	 */
	public static void clearBanList(final CommandSender sender) {
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    reconnectIfClosed();
                    try {
                        GameData.bans.clear();
                        int rows = 0;
                        statement.getConnection();
                        statement.execute("DELETE FROM h");
                        statement.close();
                        Messenger.sendPrefixedMessage(sender, Msg.DATA_CLEARED);
                    } catch (SQLException ignored) {}
                }
            }
        }, 22L);
    }
	
	/**
	 * Empties the eighteen GameData maps that loadStats fills from tables c and d, deletes every
	 * row of both tables and commits once.
	 */
	public static void resetStats(final CommandSender sender) {
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    reconnectIfClosed();
                    try {
                        GameData.rankA.clear(); GameData.saves.clear(); GameData.goals2.clear();
                        GameData.penalties.clear(); GameData.statsA.clear(); GameData.statsB.clear();
                        GameData.statsC.clear(); GameData.scores.clear(); GameData.statsF.clear();
                        GameData.blueTeam.clear(); GameData.statsN.clear(); GameData.statsK.clear();
                        GameData.statsJ.clear(); GameData.deaths3.clear(); GameData.statsP.clear();
                        GameData.statsQ.clear(); GameData.statsS.clear(); GameData.statsT.clear();
                        statement.getConnection();
                        statement.execute("DELETE FROM c");
                        statement.execute("DELETE FROM d");
                        connection.commit();
                        statement.close();
                        Messenger.sendPrefixedMessage(sender, Msg.DATA_CLEARED);
                    } catch (SQLException ignored) {}
                }
                // Runs after the synchronized block ends and takes the lock again itself. Through
                // ensureEmptyRows, it re-inserts the empty_1 to empty_3 rows, so after a reset the
                // maps are refilled with those placeholders.
                loadStats();
            }
        }, 22L);
    }
	
	/**
	 * Commits pending work on the connection and closes both shared statements. insertBlock never
	 * commits, so the rows it adds wait for a commit such as this one.
	 */
	public static void commitAndClose() {
        synchronized (lock) {
            try {
                connection.commit();
                preparedStatement.close();
                statement.close();
            } catch (SQLException ignored) {}
        }
    }
	
	/**
	 * Writes every row of table f to the debug log as id, coordinates, block type and data,
	 * reading each column as a string.
	 */
	public static void printBlocks() {
		
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				ResultSet rsx = statement.executeQuery("select * from f");
				while (rsx.next()) {
					LogDebug.debug(("ID:" + rsx.getString("id") + " X:" + rsx.getString("bx")) + " Y:" + rsx.getString("by") + " Z:" + rsx.getString("bz") + " B:" + rsx.getString("bb") + " D:" + rsx.getString("bd"));
				}
				rsx.close();
				statement.close();
			}
			catch (SQLException ignored) {}
		}
	}
	
	/**
	 * Prepares the insert into table f and leaves it in the shared preparedStatement, so it must
	 * run before any insertBlock call. Nothing here commits.
	 */
	public static void prepareBlockInsert() {
		try {
			reconnectIfClosed();
			statement.getConnection();
			preparedStatement = connection.prepareStatement("insert into f values(?,?,?,?,?,?);");
		}
		catch (SQLException ignored) {}
	}
	
	/**
	 * Binds one block's x, y, z, type id and data to the statement that prepareBlockInsert left in
	 * preparedStatement, then executes it; the id placeholder stays unbound. No commit happens
	 * here, so a run of calls followed by commitAndClose is persisted together.
	 */
	public static void insertBlock(final int bx, final int by, final int bz, final int bb, final int bd) {
        synchronized (lock) {
            try {
                preparedStatement.setInt(2, bx);
                preparedStatement.setInt(3, by);
                preparedStatement.setInt(4, bz);
                preparedStatement.setInt(5, bb);
                preparedStatement.setInt(6, bd);
                preparedStatement.execute();
            } catch (SQLException ignored) {}
        }
    }
	
	/**
	 * Puts the saved blocks back into the world through restoreBlocks, then moves every row of
	 * table f into GameData's five parallel lists and deletes those rows. Each row appends one
	 * value to each list at the same position. For example, a row (10, 64, -3, 1, 0) appends 10 to
	 * redPoints, 64 to bluePoints, -3 to redAssists, 1 to blueAssists and byte 0 to redFlags.
	 */
	public static void reloadBlocks() {
		restoreBlocks();
		synchronized (lock) {

			try {
				reconnectIfClosed();
				statement.getConnection();
				ResultSet rsx = statement.executeQuery("select bx, by, bz, bb, bd from f");
				int pre = 0;
				while (rsx.next()) {
					pre++;
					GameData.redPoints.add(rsx.getInt("bx"));
					GameData.bluePoints.add(rsx.getInt("by"));
					GameData.redAssists.add(rsx.getInt("bz"));
					GameData.blueAssists.add(rsx.getInt("bb"));
					GameData.redFlags.add(rsx.getByte("bd"));
				}
				// The delete is not committed in this method. It persists only when a later commit
				// runs on the connection.
				statement.execute("DELETE FROM f");
				ResultSet xrsx = statement.executeQuery("select bx, by, bz, bb, bd from f");
				int post = 0;
				while (xrsx.next()) {
					post++;
					xrsx.getInt("bx");
					xrsx.getInt("by");
					xrsx.getInt("bz");
					xrsx.getInt("bb");
					xrsx.getInt("bd");
				}
				xrsx.close();
				statement.close();
			}
			catch (SQLException e) {}
		}
	}

	/**
	 * Moves table f into the five GameData lists and deletes the rows, like reloadBlocks, but does
	 * not first write the blocks back into the world. deleteArena calls it before deleting the
	 * database file.
	 */
	public static void loadBlocks() {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				ResultSet rsx = statement.executeQuery("select bx, by, bz, bb, bd from f");
				int pre = 0;
				while (rsx.next()) {
					pre++;
					Integer rX = rsx.getInt("bx");
					Integer rY = rsx.getInt("by");
					Integer rZ = rsx.getInt("bz");
					Integer rB = rsx.getInt("bb");
					Byte rD = rsx.getByte("bd");
					GameData.redPoints.add(rX);
					GameData.bluePoints.add(rY);
					GameData.redAssists.add(rZ);
					GameData.blueAssists.add(rB);
					GameData.redFlags.add(rD);
				}
				statement.execute("DELETE FROM f");
				ResultSet xrsx = statement.executeQuery("select bx, by, bz, bb, bd from f");
				int post = 0;
				while (xrsx.next()) {
					post++;
					xrsx.getInt("bx");
					xrsx.getInt("by");
					xrsx.getInt("bz");
					xrsx.getInt("bb");
					xrsx.getInt("bd");
				}
				xrsx.close();
				statement.close();
			}
			catch (SQLException ignored) { }
		}
	}

	/**
	 * For each row of table f, compares x, y and z with the three locations returned by
	 * GameData.getLowerBlockA, getLowerBlockB and getLowerBlockC. On a match, it sets that block's
	 * type id and data from the row, passing true so physics is applied. Rows at any other
	 * position are ignored, and the table itself is not changed.
	 */
	public static void restoreBlocks() {
		
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				ResultSet rsx = statement.executeQuery("select bx, by, bz, bb, bd from f");
				while (rsx.next()) {
					if (rsx.getInt("bx") == GameData.getLowerBlockA().getBlockX() && rsx.getInt("by") == GameData.getLowerBlockA().getBlockY() && rsx.getInt("bz") == GameData.getLowerBlockA().getBlockZ()) {
						GameData.getLowerBlockA().getBlock().setTypeIdAndData(rsx.getInt("bb"),rsx.getByte("bd"),true);
					}
					
					if (rsx.getInt("bx") == GameData.getLowerBlockB().getBlockX() && rsx.getInt("by") == GameData.getLowerBlockB().getBlockY() && rsx.getInt("bz") == GameData.getLowerBlockB().getBlockZ()) {
						GameData.getLowerBlockB().getBlock().setTypeIdAndData(rsx.getInt("bb"),rsx.getByte("bd"),true);
					}
					
					if (rsx.getInt("bx") == GameData.getLowerBlockC().getBlockX() && rsx.getInt("by") == GameData.getLowerBlockC().getBlockY() && rsx.getInt("bz") == GameData.getLowerBlockC().getBlockZ()) {
						GameData.getLowerBlockC().getBlock().setTypeIdAndData(rsx.getInt("bb"),rsx.getByte("bd"),true);
					}
				}
				connection.commit();
				rsx.close();
				statement.close();
			}
			catch (SQLException e) {}
		}
	}

	/**
	 * Moves table f into the GameData block lists through loadBlocks, then deletes
	 * GameData.configFile, the same file openConnection2 connected to.
	 */
	public static void deleteArena() {
		loadBlocks();
		synchronized (lock) {
			GameData.configFile.delete();
		}
	}
	
	/**
	 * Adds the arena as a new row of table e and sets GameData's start date to now and its winner
	 * name to cb. Placeholders 2 to 18 take fl, the creation date, wd, wi, cb and then the twelve
	 * ints xn to sz, in that order. Placeholders 22 to 43 take fixed defaults. Placeholders 1 and
	 * 19 to 21 (id, px, py, pz) stay unbound; setPosition fills px, py and pz later. All
	 * single-column accessors below address the row with id 1.
	 */
	public static void createArena(final String fl, final String wd, final String wi, final String cb, int xn, int yn, int zn, int xx, int yx, int zx, int xr, int yr, int zr, int sx, int sy, int sz) {
		
		synchronized (lock) {
			try {
				Date cr = new Date(System.currentTimeMillis());
				GameData.setStartDate(cr);
				GameData.setWinnerName(cb);
				reconnectIfClosed();
				statement.getConnection();
				preparedStatement = connection.prepareStatement("insert into e values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
				preparedStatement.setString(2, fl);
			    preparedStatement.setDate(3, cr);
				preparedStatement.setString(4, wd);
				preparedStatement.setString(5, wi);
				preparedStatement.setString(6, cb);
				preparedStatement.setInt(7, xn);
				preparedStatement.setInt(8, yn);
			    preparedStatement.setInt(9, zn);
				preparedStatement.setInt(10, xx);
				preparedStatement.setInt(11, yx);
				preparedStatement.setInt(12, zx);
				preparedStatement.setInt(13, xr);
				preparedStatement.setInt(14, yr);
			    preparedStatement.setInt(15, zr);
				preparedStatement.setInt(16, sx);
				preparedStatement.setInt(17, sy);
				preparedStatement.setInt(18, sz);
				// Defaults: lg false, lt 1, ln from GameData.sphinxName, ab true, tc 0, ti false,
				// wp, gm and og true, w0 to w3 and d1, d2 true, r1, r2 and ma 0, ta today, wk 17,
				// sk 17, yl 5. With d1 and d2 true, loadArena derives allowPvp as true, and with
				// w1 to w3 true it derives allowFly as true.
				preparedStatement.setBoolean(22, false);
				preparedStatement.setInt(23, 1);
				preparedStatement.setString(24, GameData.sphinxName);
				preparedStatement.setBoolean(25, true);
				preparedStatement.setInt(26, 0);
				preparedStatement.setBoolean(27, false);
				preparedStatement.setBoolean(28, true);
				preparedStatement.setBoolean(29, true);
				preparedStatement.setBoolean(30, true);
				preparedStatement.setBoolean(31, true);
				preparedStatement.setBoolean(32, true);
				preparedStatement.setBoolean(33, true);
				preparedStatement.setBoolean(34, true);
				preparedStatement.setBoolean(35, true);
				preparedStatement.setBoolean(36, true);
				preparedStatement.setInt(37, 0);
				preparedStatement.setInt(38, 0);
				preparedStatement.setInt(39, 0);
				preparedStatement.setDate(40, cr);
				preparedStatement.setInt(41, 17);
				preparedStatement.setInt(42, 17);
				preparedStatement.setInt(43, 5);
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch (SQLException e) {
				System.out.println("WARNING! 1234!");
			}
		}
	}
	
	/**
	 * Rewrites fl, wd, wi, xn to zx and sx to sz in row id 1. Every other listed column is
	 * assigned to itself, which leaves it unchanged, so xr, yr, zr, cr and cb keep the values
	 * createArena stored. GameData is not updated here; loadArena refreshes the in-memory copy.
	 */
	public static void updateArena(final String fl, final String wd, final String wi, int xn, int yn, int zn, int xx, int yx, int zx, int sx, int sy, int sz) {
		
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				preparedStatement = connection.prepareStatement("UPDATE e SET fl = ? , cr = cr , wd = ? , wi = ? , cb = cb , xn = ? , yn = ? , zn = ? , xx = ? , yx = ? , zx = ? , xr = xr , yr = yr , zr = zr , sx = ? , sy = ? , sz = ? , px = px , py = py , pz = pz , lg = lg , lt = lt , ln = ln , ab = ab , tc = tc , ti = ti , wp = wp , gm = gm , og = og , w0 = w0 , w1 = w1 , w2 = w2 , w3 = w3 , d1 = d1 , d2 = d2 , r1 = r1 , r2 = r2 , ma = ma WHERE id = 1");
				preparedStatement.setString(1, fl);
			    preparedStatement.setString(2, wd);
				preparedStatement.setString(3, wi);
				preparedStatement.setInt(4, xn);
				preparedStatement.setInt(5, yn);
			    preparedStatement.setInt(6, zn);
				preparedStatement.setInt(7, xx);
				preparedStatement.setInt(8, yx);
				preparedStatement.setInt(9, zx);
				preparedStatement.setInt(10, sx);
				preparedStatement.setInt(11, sy);
				preparedStatement.setInt(12, sz);
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch (SQLException e) {
				System.out.println("WARNING! 1234!");
			}
		}
	}
	
	/**
	 * Copies the arena row of table e into GameData and then derives two flags. The
	 * column-to-setter pairs do not follow name order: xn and yn feed the red and blue scores, xx
	 * and yx the max and min players, zn and zx the time left and countdown, xr, yr and zr the
	 * round, lives and kills, and sx, sy and sz the deaths, goals and spawn delay. Any
	 * SQLException is swallowed, keeping the values already copied.
	 */
	public static void loadArena() {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				ResultSet rx = statement.executeQuery("select * from e");
				GameData.setGameName(rx.getString("fl"));
				GameData.setStartDate(rx.getDate("cr"));
				GameData.setWorldName2(rx.getString("wd"));
				GameData.setLobbyName(rx.getString("wi"));
				GameData.setWinnerName(rx.getString("cb"));
				GameData.setRedScore(rx.getInt("xn"));
				GameData.setMaxPlayers(rx.getInt("xx"));
				GameData.setBlueScore(rx.getInt("yn"));
				GameData.setMinPlayers(rx.getInt("yx"));
				GameData.setTimeLeft(rx.getInt("zn"));
				GameData.setCountdown(rx.getInt("zx"));
				GameData.setRound(rx.getInt("xr"));
				GameData.setLives(rx.getInt("yr"));
				GameData.setKills(rx.getInt("zr"));
				GameData.setDeaths(rx.getInt("sx"));
				GameData.setGoals(rx.getInt("sy"));
				GameData.setSpawnDelay(rx.getInt("sz"));
				// gm goes to enabled, lt to blueTeamCount, ti to blueTeamReady, ab to flagTen, lg
				// to enabled2, d2 to flagTwelve, d1 to flagThirteen, and w1 to w3 to debugMode,
				// autoBalanceEnabled and gSuitEnabled. The single-column setters and getters below
				// use these same pairings.
				GameData.enabled = rx.getBoolean("gm");
				GameData.blueTeamCount = rx.getInt("lt");
				GameData.blueTeamReady = rx.getBoolean("ti");
				GameData.flagTen = rx.getBoolean("ab");
				GameData.enabled2 = rx.getBoolean("lg");
				GameData.flagTwelve = rx.getBoolean("d2");
				GameData.flagThirteen = rx.getBoolean("d1");
				GameData.debugMode = rx.getBoolean("w1");
				GameData.autoBalanceEnabled = rx.getBoolean("w2");
				GameData.gSuitEnabled = rx.getBoolean("w3");
				GameData.lastDate = rx.getDate("ta");
				GameData.maxPlayers = rx.getInt("ma");
				GameData.mapName = rx.getString("ln");
				GameData.respawnCount = rx.getInt("tc");
				GameData.allowBuild = rx.getBoolean("wp");
				GameData.minRank = rx.getInt("wk");
				GameData.blueRankId = rx.getInt("sk");
				GameData.YIELD = rx.getInt("yl");
				GameData.scoreRed = rx.getInt("r1");
				GameData.scoreBlue = rx.getInt("r2");
				GameData.finalPhaseActive = rx.getBoolean("og");
				GameData.maxPlayers = rx.getInt("ma");
				// allowPvp needs both d1 and d2 true, and allowFly needs all of w1, w2 and w3. For
				// example, w1 true, w2 true and w3 false gives allowFly false. Only this method
				// computes the two flags, so the individual setters below leave them as they were
				// until loadArena runs again.
				GameData.allowPvp = (GameData.flagTwelve && GameData.flagThirteen);
				GameData.allowFly = (GameData.debugMode && GameData.autoBalanceEnabled && GameData.gSuitEnabled);
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Pattern shared by the setters below: the GameData field is set first, then the single column
	 * of row id 1 is updated and committed. Because memory changes before the SQL runs, a failed
	 * update leaves GameData holding the new value while the table keeps the old one, and the
	 * exception is swallowed.
	 */
	public static void setWeaponEnabled(final boolean debugMode) {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				GameData.debugMode = debugMode;
				preparedStatement = connection.prepareStatement("update e set w1 = ? where id=1;");
				preparedStatement.setBoolean(1, debugMode);
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Pattern shared by the getters below: a new Statement replaces the shared one, row id 1 of
	 * table e is read, and the value is copied into GameData and returned. If anything throws, the
	 * local's starting value is returned (false here, 0 or null in others) and GameData is left as
	 * it was.
	 */
	public static boolean isWeaponEnabled() {
		boolean debugMode = false;
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				debugMode = rx.getBoolean("w1");
				GameData.debugMode = debugMode;
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		return debugMode;
	}
	
	/**
	 * Writes column w2 together with GameData.autoBalanceEnabled, one of the three flags loadArena
	 * combines into allowFly.
	 */
	public static void setWeaponPickupEnabled(final boolean autoBalanceEnabled) {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				GameData.autoBalanceEnabled = autoBalanceEnabled;
				preparedStatement = connection.prepareStatement("update e set w2 = ? where id=1;");
				preparedStatement.setBoolean(1, autoBalanceEnabled);
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Reads column w2 into GameData.autoBalanceEnabled and returns it; on failure it returns
	 * false.
	 */
	public static boolean getW2() {
		boolean autoBalanceEnabled = false;
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				autoBalanceEnabled = rx.getBoolean("w2");
				GameData.autoBalanceEnabled = autoBalanceEnabled;
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		return autoBalanceEnabled;
	}
	
	/**
	 * Writes column w3 together with GameData.gSuitEnabled, the third flag that allowFly depends
	 * on.
	 */
	public static void setWeaponDropEnabled(final boolean gSuitEnabled) {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				GameData.gSuitEnabled = gSuitEnabled;
				preparedStatement = connection.prepareStatement("update e set w3 = ? where id=1;");
				preparedStatement.setBoolean(1, gSuitEnabled);
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Reads column w3 into GameData.gSuitEnabled and returns it; on failure it returns false.
	 */
	public static boolean getW3() {
		boolean gSuitEnabled = false;
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				gSuitEnabled = rx.getBoolean("w3");
				GameData.gSuitEnabled = gSuitEnabled;
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		return gSuitEnabled;
	}
	
	/**
	 * Writes column d1 together with GameData.flagThirteen, one of the two flags loadArena
	 * requires for allowPvp.
	 */
	public static void setSnowEnabled(final boolean flagThirteen) {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				GameData.flagThirteen = flagThirteen;
				preparedStatement = connection.prepareStatement("update e set d1 = ? where id=1;");
				preparedStatement.setBoolean(1, flagThirteen);
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Reads column d1 into GameData.flagThirteen and returns it; on failure it returns false.
	 */
	public static boolean isSnowEnabled() {
		boolean flagThirteen = false;
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				flagThirteen = rx.getBoolean("d1");
				GameData.flagThirteen = flagThirteen;
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		return flagThirteen;
	}
	
	/**
	 * Writes column d2 together with GameData.flagTwelve, the other flag behind allowPvp.
	 */
	public static void setSnowballEnabled(final boolean flagTwelve) {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				GameData.flagTwelve = flagTwelve;
				preparedStatement = connection.prepareStatement("update e set d2 = ? where id=1;");
				preparedStatement.setBoolean(1, flagTwelve);
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Reads column d2 into GameData.flagTwelve and returns it; on failure it returns false.
	 */
	public static boolean getD2() {
		boolean flagTwelve = false;
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				flagTwelve = rx.getBoolean("d2");
				GameData.flagTwelve = flagTwelve;
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		return flagTwelve;
	}
	
	/**
	 * Adds one to r1 inside the SQL, so the new value never passes through Java, and
	 * GameData.scoreRed is not changed. For example, with r1 at 4 the table holds 5 afterwards
	 * while scoreRed still reads 4 until getR1 or loadArena runs.
	 */
	public static void incrementR1() {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				preparedStatement = connection.prepareStatement("update e set r1 = r1 + 1 where id=1;");
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Reads r1 into GameData.scoreRed and returns it. This is how the in-memory red score catches
	 * up after incrementR1.
	 */
	public static int getR1() {
		int r1 = 0;
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				r1 = rx.getInt("r1");
				GameData.scoreRed = r1;
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		return r1;
	}
	
	/**
	 * Same as incrementR1 for column r2. GameData.scoreBlue follows only after getR2 or loadArena
	 * runs.
	 */
	public static void incrementR2() {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				preparedStatement = connection.prepareStatement("update e set r2 = r2 + 1 where id=1;");
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Reads r2 into GameData.scoreBlue and returns it; on failure it returns 0.
	 */
	public static int getR2() {
		int r2 = 0;
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				r2 = rx.getInt("r2");
				GameData.scoreBlue = r2;
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		return r2;
	}
	
	/**
	 * Writes column ma together with GameData.maxPlayers. createArena starts ma at 0.
	 */
	public static void setMaxMatchSize(final int maxPlayers) {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				GameData.maxPlayers = maxPlayers;
				preparedStatement = connection.prepareStatement("update e set ma = ? where id=1;");
				preparedStatement.setInt(1, maxPlayers);
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Reads column ma into GameData.maxPlayers and returns it; on failure it returns 0.
	 */
	public static int getMaxMatchSize() {
		int maxPlayers = 0;
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				maxPlayers = rx.getInt("ma");
				GameData.maxPlayers = maxPlayers;
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		return maxPlayers;
	}
	
	/**
	 * Stamps column ta of row id 1 and GameData.lastDate with the current time as a java.sql.Date;
	 * both receive the same Date object.
	 */
	public static void setTa() {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				Date ta = new Date(System.currentTimeMillis());
				GameData.lastDate = ta;
				preparedStatement = connection.prepareStatement("update e set ta = ? where id=1;");
				preparedStatement.setDate(1, ta);
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Reads column ta into GameData.lastDate and returns it. On failure it returns null and
	 * GameData keeps its old date.
	 */
	public static Date getTa() {
		Date ta = null;
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				ta = rx.getDate("ta");
				GameData.lastDate = ta;
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		return ta;
	}
	
	/**
	 * Writes column gm together with GameData.enabled.
	 */
	public static void setAdvertEnabled(final boolean enabled) {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				GameData.enabled = enabled;
				preparedStatement = connection.prepareStatement("update e set gm = ? where id=1;");
				preparedStatement.setBoolean(1, enabled);
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Reads column gm into GameData.enabled and returns it; on failure it returns false.
	 */
	public static boolean isAdvertEnabled() {
		boolean enabled = false;
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				enabled = rx.getBoolean("gm");
				GameData.enabled = enabled;
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		
		return enabled;
	}
	
	/**
	 * Writes column wp together with GameData.allowBuild.
	 */
	public static void setPortsEnabled(final boolean allowBuild) {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				GameData.allowBuild = allowBuild;
				preparedStatement = connection.prepareStatement("update e set wp = ? where id=1;");
				preparedStatement.setBoolean(1, allowBuild);
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Reads column wp into GameData.allowBuild and returns it; on failure it returns false.
	 */
	public static boolean isPortsEnabled() {
		boolean allowBuild = false;
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				allowBuild = rx.getBoolean("wp");
				GameData.allowBuild = allowBuild;
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		return allowBuild;
	}
	
	/**
	 * Writes column og together with GameData.finalPhaseActive.
	 */
	public static void setGlobal(final boolean finalPhaseActive) {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				GameData.finalPhaseActive = finalPhaseActive;
				preparedStatement = connection.prepareStatement("update e set og = ? where id=1;");
				preparedStatement.setBoolean(1, finalPhaseActive);
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Reads column og into GameData.finalPhaseActive and returns it; on failure it returns false.
	 */
	public static boolean getOg() {
		boolean finalPhaseActive = false;
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				finalPhaseActive = rx.getBoolean("og");
				GameData.finalPhaseActive = finalPhaseActive;
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		return finalPhaseActive;
	}
	
	/**
	 * Writes column sk together with GameData.blueRankId. createArena starts sk at 17.
	 */
	public static void setSuitRank(final int blueRankId) {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				GameData.blueRankId = blueRankId;
				preparedStatement = connection.prepareStatement("update e set sk = ? where id=1;");
				preparedStatement.setInt(1, blueRankId);
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Reads column sk into GameData.blueRankId and returns it; on failure it returns 0.
	 */
	public static int getSuitRank() {
		int blueRankId = 0;
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				blueRankId = rx.getInt("sk");
				GameData.blueRankId = blueRankId;
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		return blueRankId;
	}
	
	/**
	 * Writes column wk together with GameData.minRank. createArena starts wk at 17.
	 */
	public static void setWeaponRank(final int minRank) {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				GameData.minRank = minRank;
				preparedStatement = connection.prepareStatement("update e set wk = ? where id=1;");
				preparedStatement.setInt(1, minRank);
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Reads column wk into GameData.minRank and returns it; on failure it returns 0.
	 */
	public static int getWeaponRank() {
		int minRank = 0;
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				minRank = rx.getInt("wk");
				GameData.minRank = minRank;
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		return minRank;
	}
	
	/**
	 * Writes column yl together with GameData.YIELD. createArena starts yl at 5.
	 */
	public static void setYield(final int yieldAmount) {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				GameData.YIELD = yieldAmount;
				preparedStatement = connection.prepareStatement("update e set yl = ? where id=1;");
				preparedStatement.setInt(1, yieldAmount);
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Reads column yl into GameData.YIELD and returns it; on failure it returns 0.
	 */
	public static int getYield() {
		int yieldAmount = 0;
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				yieldAmount = rx.getInt("yl");
				GameData.YIELD = yieldAmount;
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		return yieldAmount;
	}
	
	/**
	 * Writes px, py and pz of row id 1 as three separate updates under a single commit. The values
	 * are ints concatenated into the SQL text, so only digits and a minus sign reach the
	 * statement. GameData is not changed; loadPosition reads the values back.
	 */
	public static void setPosition(final int px, final int py, final int pz) {
		
		synchronized (lock) {
			try {
				
				reconnectIfClosed();
				statement.getConnection();
				
				String dxpx = "update e set px = " + px + " where id=1;";
				String dxpy = "update e set py = " + py + " where id=1;";
				String dxpz = "update e set pz = " + pz + " where id=1;";
				
				statement.executeUpdate(dxpx);
				statement.executeUpdate(dxpy);
				statement.executeUpdate(dxpz);
				
				connection.commit();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Writes column lg together with GameData.enabled2.
	 */
	public static void setGateOpen(final boolean enabled2) {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				GameData.enabled2 = enabled2;
				statement.getConnection();
				preparedStatement = connection.prepareStatement("update e set lg = ? where id=1;");
				preparedStatement.setBoolean(1, enabled2);
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Reads column lg into GameData.enabled2 and returns it; on failure it returns false.
	 */
	public static boolean isGateOpen() {
		boolean enabled2 = false;
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				enabled2 = rx.getBoolean("lg");
				GameData.enabled2 = enabled2;
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		return enabled2;
	}
	
	/**
	 * Writes column lt together with GameData.blueTeamCount. createArena starts lt at 1.
	 */
	public static void setArenaType(final int blueTeamCount) {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				GameData.blueTeamCount = blueTeamCount;
				statement.getConnection();
				preparedStatement = connection.prepareStatement("update e set lt = ? where id=1;");
				preparedStatement.setInt(1, blueTeamCount);
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Reads column lt into GameData.blueTeamCount and returns it; on failure it returns 0.
	 */
	public static int getArenaType() {
		int blueTeamCount = 0;
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				blueTeamCount = rx.getInt("lt");
				GameData.blueTeamCount = blueTeamCount;
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		return blueTeamCount;
	}
	
	/**
	 * Writes column ln together with GameData.mapName. createArena fills ln from
	 * GameData.sphinxName.
	 */
	public static void setArenaTypeName(final String mapName) {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				GameData.mapName = mapName;
				statement.getConnection();
				preparedStatement = connection.prepareStatement("update e set ln = ? where id=1;");
				preparedStatement.setString(1, mapName);
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Unlike the other getters, this one assigns GameData.mapName after the lock is released and
	 * even when the read fails. A failed read therefore sets mapName to the empty string as well
	 * as returning it.
	 */
	public static String getArenaTypeName() {
		String mapName = "";
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				mapName = rx.getString("ln");
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		GameData.mapName = mapName;
		return mapName;
	}
	
	/**
	 * Writes column ab together with GameData.flagTen.
	 */
	public static void setBalanceEnabled(final boolean flagTen) {
		
		synchronized (lock) {
			try {
				
				reconnectIfClosed();
				GameData.flagTen = flagTen;
				statement.getConnection();
				preparedStatement = connection.prepareStatement("update e set ab = ? where id=1;");
				preparedStatement.setBoolean(1, flagTen);
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Reads column ab into GameData.flagTen and returns it; on failure it returns false.
	 */
	public static boolean isBalanceEnabled() {
		boolean flagTen = false;
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				flagTen = rx.getBoolean("ab");
				GameData.flagTen = flagTen;
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		return flagTen;
	}
	
	/**
	 * Writes column tc together with GameData.respawnCount.
	 */
	public static void setColorIndex(final int respawnCount) {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				GameData.respawnCount = respawnCount;
				statement.getConnection();
				preparedStatement = connection.prepareStatement("update e set tc = ? where id=1;");
				preparedStatement.setInt(1, respawnCount);
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Reads column tc into GameData.respawnCount and returns it; on failure it returns 0.
	 */
	public static int getColorIndex() {
		int respawnCount = 0;
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				respawnCount = rx.getInt("tc");
				GameData.respawnCount = respawnCount;
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		return respawnCount;
	}
	
	/**
	 * Writes column ti together with GameData.blueTeamReady.
	 */
	public static void setColorItalic(final boolean blueTeamReady) {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				final String setti = "update e set ti = ? where id=1;";
				GameData.blueTeamReady = blueTeamReady;
				preparedStatement = connection.prepareStatement(setti);
				preparedStatement.setBoolean(1, blueTeamReady);
				preparedStatement.execute();
				connection.commit();
				preparedStatement.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Reads column ti into GameData.blueTeamReady and returns it; on failure it returns false.
	 */
	public static boolean isColorItalic() {
		boolean blueTeamReady = false;
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				blueTeamReady = rx.getBoolean("ti");
				GameData.blueTeamReady = blueTeamReady;
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		return blueTeamReady;
	}
	
	/**
	 * Reads column w0 and returns it without copying it into GameData. createArena stores true in
	 * w0; on failure the result is false.
	 */
	public static boolean hasGlowstoneCenter() {
		boolean glowstone = false;
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e where id=1");
				glowstone = rx.getBoolean("w0");
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
		return glowstone;
	}
	
	/**
	 * Reads the first row of table e without filtering by id and passes px to setBallSpeed, py to
	 * setPrizeCount and pz to setBonus, the columns setPosition writes.
	 */
	public static void loadPosition() {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement = connection.createStatement();
				ResultSet rx = statement.executeQuery("select * from e");
				GameData.setBallSpeed(rx.getInt("px"));
				GameData.setPrizeCount(rx.getInt("py"));
				GameData.setBonus(rx.getInt("pz"));
				rx.close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Runs a select over table e and closes the result at once without reading any row.
	 */
	public static void checkArena() {
		synchronized (lock) {
			try {
				reconnectIfClosed();
				statement.getConnection();
				statement.executeQuery("select * from e").close();
				statement.close();
			}
			catch(SQLException e){
			}
		}
	}
	
	/**
	 * Stores the block coordinates of GameData.teamTwo() into px, py and pz through setPosition,
	 * then runs checkArena. getBlockX, getBlockY and getBlockZ already return ints, so the casts
	 * do not change the values.
	 */
	public static void saveRelocation() {
		setPosition((int) GameData.teamTwo().getBlockX(), (int) GameData.teamTwo().getBlockY(), (int) GameData.teamTwo().getBlockZ());
		checkArena();
	}
	
	/**
	 * Snapshots a player's inventory, armour and status. The new thread only passes the work to
	 * the Bukkit scheduler with delay 0, so everything below runs on the server thread on a later
	 * tick. Nothing happens if GameData.stringValues already holds the name, so a second call
	 * cannot replace the first snapshot. Nothing happens either when Locations reports the player
	 * outside both zone 2 and zone 11.
	 */
	public static void savePlayer(final String playerName, final String items, final String armor, final int level, final float exp, final boolean allowFlight, final boolean flying, final int gamemode, final int food, final int health) {
        new Thread() {
            @Override
            public void run() {
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(DBase.plugin, new Runnable() {
                    @Override
                    public void run() {
                        if (!GameData.stringValues.containsKey(playerName)) {
                            final Player player = Bukkit.getPlayer(playerName);
                            if (Locations.isPlayerInZone2(player) || Locations.isPlayerInZone11(player)) {
                                // The nine values go into GameData maps keyed by name before any
                                // SQL runs. scheduleRestore and restoreInventory use these
                                // in-memory copies in preference to table g.
                                GameData.stringValues.put(playerName, items);
                                GameData.stringDefaults.put(playerName, armor);
                                GameData.integerValues.put(playerName, level);
                                GameData.floatValues.put(playerName, exp);
                                GameData.booleanValues.put(playerName, allowFlight);
                                GameData.booleanFlags.put(playerName, flying);
                                GameData.gameModeValues.put(playerName, gamemode);
                                GameData.foodValues.put(playerName, food);
                                GameData.healthValues.put(playerName, health);
                                InventoryManager.prepareInventory(player);
                                synchronized (DBase.lock) {
                                    DBase.reconnectIfClosed();
                                    Boolean pl = false;
                                    // Looks for an existing g row for the name. A match turns the
                                    // save into an update, so this method keeps at most one g row
                                    // per name.
                                    final String select = "select pl from g where pl = ?";
                                    try {
                                        DBase.statement.getConnection();
                                        final PreparedStatement ps = DBase.connection.prepareStatement(select);
                                        ps.setString(1, player.getName().toString());
                                        final ResultSet rs = ps.executeQuery();
                                        while (rs.next()) {
                                            // The select already filters on pl = name, so the
                                            // contains test succeeds for every returned row.
                                            if (rs.getString("pl").contains(player.getName().toString())) {
                                                pl = true;
                                            }
                                        }
                                        if (!pl) {
                                            // Binds placeholders 2 to 11 from the GameData maps
                                            // filled above; the id placeholder is left unbound.
                                            DBase.preparedStatement = DBase.connection.prepareStatement("insert into g values(?,?,?,?,?,?,?,?,?,?,?);");
                                            DBase.preparedStatement.setString(2, playerName);
                                            DBase.preparedStatement.setString(3, GameData.stringValues.get(playerName));
                                            DBase.preparedStatement.setString(4, GameData.stringDefaults.get(playerName));
                                            DBase.preparedStatement.setInt(5, GameData.integerValues.get(playerName));
                                            DBase.preparedStatement.setFloat(6, GameData.floatValues.get(playerName));
                                            DBase.preparedStatement.setBoolean(7, GameData.booleanValues.get(playerName));
                                            DBase.preparedStatement.setBoolean(8, GameData.booleanFlags.get(playerName));
                                            DBase.preparedStatement.setInt(9, GameData.gameModeValues.get(playerName));
                                            DBase.preparedStatement.setInt(10, GameData.foodValues.get(playerName));
                                            DBase.preparedStatement.setInt(11, GameData.healthValues.get(playerName));
                                            DBase.preparedStatement.execute();
                                            DBase.connection.commit();
                                            Messenger.sendChatWithSound(player, Msg.INVENTORY_SAVED, Sound.BURP);
                                        } else {
                                            // Overwrites all nine snapshot columns of the existing
                                            // row, matched by pl.
                                            DBase.preparedStatement = DBase.connection.prepareStatement("UPDATE g SET it = ? , ar = ? , lv = ? , xp = ? , fl = ? , fn = ? , gm = ? , fd = ? , hl = ? WHERE pl = ?");
                                            DBase.preparedStatement.setString(1, GameData.stringValues.get(playerName));
                                            DBase.preparedStatement.setString(2, GameData.stringDefaults.get(playerName));
                                            DBase.preparedStatement.setInt(3, GameData.integerValues.get(playerName));
                                            DBase.preparedStatement.setFloat(4, GameData.floatValues.get(playerName));
                                            DBase.preparedStatement.setBoolean(5, GameData.booleanValues.get(playerName));
                                            DBase.preparedStatement.setBoolean(6, GameData.booleanFlags.get(playerName));
                                            DBase.preparedStatement.setInt(7, GameData.gameModeValues.get(playerName));
                                            DBase.preparedStatement.setInt(8, GameData.foodValues.get(playerName));
                                            DBase.preparedStatement.setInt(9, GameData.healthValues.get(playerName));
                                            DBase.preparedStatement.setString(10, playerName);
                                            DBase.preparedStatement.execute();
                                            DBase.connection.commit();
                                            Messenger.sendChatWithSound(player, Msg.INVENTORY_SAVED, Sound.BURP);
                                        }
                                        DBase.preparedStatement.close();
                                        rs.close();
                                        ps.close();
                                        DBase.statement.close();
                                    } catch (SQLException e) {
                                        // When any SQL step fails, the player is teleported one
                                        // block above the arena origin in the arena world, with
                                        // yaw from GameData.randomInclusive(-180, 180) and pitch
                                        // 0. The player is then removed from the game with false
                                        // and told the save failed. The in-memory snapshot is not
                                        // cleared.
                                        player.teleport(new Location(GameData.getArenaWorld(), GameData.getArenaOrigin().getBlockX(), GameData.getArenaOrigin().getBlockY() + 1, GameData.getArenaOrigin().getBlockZ(), GameData.randomInclusive(-180, 180), 0.0f));
                                        GameData.removePlayerFromGame(player, false);
                                        Messenger.sendChatTell(player, Msg.INVENTORY_SAVE_FAILED);
                                    }
                                }
                                // updateInventory is scheduled as a further task, so the client is
                                // sent the inventory after this task's changes are complete.
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(DBase.plugin, new Runnable() {
                                    @Override
                                    public void run() {
                                        player.updateInventory();
                                    }
                                }, 0L);
                            }
                        }
                    }
                }, 0L);
            }
        }.start();
    }
    
    /**
     * Restores a saved inventory on the server thread, but only once the player is outside zones 2
     * and 11. The in-memory snapshot from savePlayer is used when present; otherwise the snapshot
     * is read from table g. Either way the g row is deleted after the restore and
     * player.saveData() is called.
     */
    public static void scheduleRestore(final Player player) {
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            @Override
            public void run() {
                if (!Locations.isPlayerInZone2(player) && !Locations.isPlayerInZone11(player)) {
                    if (GameData.stringValues.containsKey(player.getName().toString())) {
                        synchronized (lock) {
                            final String playerName = player.getName().toString();
                            final ItemStack[] inventory = InventorySerialize.deserialize(GameData.stringValues.get(playerName)).getContents();
                            final ItemStack[] bukkitArmor = InventorySerialize.deserialize(GameData.stringDefaults.get(playerName)).getContents();
                            final PlayerInventory inv = player.getInventory();
                            // The inventory and the four armour slots are emptied before
                            // setContents and setArmorContents, so the final state comes only from
                            // the two deserialized snapshot arrays.
                            inv.clear();
                            inv.setHelmet(null);
                            inv.setChestplate(null);
                            inv.setLeggings(null);
                            inv.setBoots(null);
                            player.getInventory().setContents(inventory);
                            player.getInventory().setArmorContents(bukkitArmor);
                            player.setLevel(GameData.integerValues.get(playerName));
                            player.setExp(GameData.floatValues.get(playerName));
                            player.setAllowFlight(GameData.booleanValues.get(playerName));
                            player.setFlying(GameData.booleanFlags.get(playerName));
                            // GameMode.getByValue turns the stored int back into a mode, and
                            // GameData.setGameMode applies it.
                            GameData.setGameMode(player, GameMode.getByValue(GameData.gameModeValues.get(playerName)));
                            player.setFoodLevel(GameData.foodValues.get(playerName));
                            player.setHealth(GameData.healthValues.get(playerName));
                            // All nine map entries are removed after being applied, so
                            // savePlayer's containsKey check no longer blocks a new snapshot for
                            // this name.
                            GameData.stringValues.remove(playerName);
                            GameData.stringDefaults.remove(playerName);
                            GameData.integerValues.remove(playerName);
                            GameData.floatValues.remove(playerName);
                            GameData.booleanValues.remove(playerName);
                            GameData.booleanFlags.remove(playerName);
                            GameData.foodValues.remove(playerName);
                            GameData.healthValues.remove(playerName);
                            GameData.gameModeValues.remove(playerName);
                            player.saveData();
                            if (player.isOnline()) {
                                Messenger.sendChatWithSound(player, Msg.INVENTORY_RESTORED, Sound.BREATH);
                            }
                            player.updateInventory();
                            // When GameData still holds a game mode for the player, that mode is
                            // set after the restored one and so replaces it. The held mode is then
                            // discarded and the player is removed from the game with true.
                            if (!Locations.isPlayerInZone2(player) && !Locations.isPlayerInZone11(player) && GameData.hasGameMode(player)) {
                                final GameMode gm = GameData.getGameMode(player);
                                player.setGameMode(gm);
                                GameData.removeGameMode(player);
                                GameData.removePlayerFromGame(player, true);
                            }
                            // The g row is deleted only after the in-memory snapshot has been
                            // applied to the player.
                            synchronized (DBase.lock) {
                                DBase.reconnectIfClosed();
                                try {
                                    final PreparedStatement ps = DBase.connection.prepareStatement("delete from g where pl = ?");
                                    ps.setString(1, player.getName().toString());
                                    ps.execute();
                                    DBase.connection.commit();
                                    ps.close();
                                }
                                catch (SQLException ex) {}
                            }
                        }
                    }
                    else {
                        // Used when memory holds no snapshot, for example once the static maps
                        // have been emptied by a JVM restart. The g row is read into the shared
                        // scratch fields, applied, committed and deleted. A name with no g row
                        // leaves the player unchanged.
                        synchronized (DBase.lock) {
                            DBase.reconnectIfClosed();
                            final String playerName = player.getName().toString();
                            final String select = "select * from g where pl = ?";
                            final String delete = "delete from g where pl = ?";
                            String pl = null;
                            try {
                                DBase.statement.getConnection();
                                final PreparedStatement ps2 = DBase.connection.prepareStatement(select);
                                ps2.setString(1, player.getName().toString());
                                final ResultSet rs = ps2.executeQuery();
                                while (rs.next()) {
                                    if (rs.getString("pl").equals(playerName)) {
                                        pl = rs.getString("pl");
                                        DBase.savedItems = rs.getString("it");
                                        DBase.savedArmor = rs.getString("ar");
                                        DBase.level = rs.getInt("lv");
                                        DBase.savedExp = rs.getFloat("xp");
                                        DBase.savedAllowFlight = rs.getBoolean("fl");
                                        DBase.savedFlying = rs.getBoolean("fn");
                                        DBase.savedGameMode = rs.getInt("gm");
                                        DBase.savedFood = rs.getInt("fd");
                                        DBase.health = rs.getInt("hl");
                                        DBase.connection.commit();
                                        final ItemStack[] inv2 = InventorySerialize.deserialize(DBase.savedItems).getContents();
                                        final ItemStack[] armor2 = InventorySerialize.deserialize(DBase.savedArmor).getContents();
                                        player.getInventory().clear();
                                        player.getInventory().setContents(inv2);
                                        player.getInventory().setArmorContents(armor2);
                                        player.setLevel(DBase.level);
                                        player.setExp(DBase.savedExp);
                                        player.setAllowFlight(DBase.savedAllowFlight);
                                        player.setFlying(DBase.savedFlying);
                                        GameData.setGameMode(player, GameMode.getByValue(DBase.savedGameMode));
                                        player.setFoodLevel(DBase.savedFood);
                                        player.setHealth(DBase.health);
                                        final PreparedStatement ps3 = DBase.connection.prepareStatement(delete);
                                        ps3.setString(1, player.getName().toString());
                                        ps3.execute();
                                        DBase.connection.commit();
                                        ps3.close();
                                        player.saveData();
                                        if (player.isOnline()) {
                                            Messenger.sendChatWithSound(player, Msg.INVENTORY_RESTORED, Sound.BREATH);
                                        }
                                        player.updateInventory();
                                        if (!Locations.isPlayerInZone2(player) && !Locations.isPlayerInZone11(player) && GameData.hasGameMode(player)) {
                                            final GameMode gm2 = GameData.getGameMode(player);
                                            player.setGameMode(gm2);
                                            GameData.removeGameMode(player);
                                            GameData.removePlayerFromGame(player, true);
                                        }
                                    }
                                }
                                ps2.close();
                                rs.close();
                                DBase.statement.close();
                            }
                            catch (SQLException ex2) {}
                        }
                    }
                }
            }
        }, 0L);
    }
    
    /**
     * Same two-source restore as scheduleRestore, but run directly on the calling thread. It sends
     * no message, does no game-mode handover and does not remove the player from the game. In the
     * in-memory branch, the Bukkit calls run outside lock and only the g delete is locked.
     */
    public static void restoreInventory(final Player player) {
        if (!Locations.isPlayerInZone2(player) && !Locations.isPlayerInZone11(player)) {
            if (GameData.stringValues.containsKey(player.getName().toString())) {
                final String playerName = player.getName().toString();
                final ItemStack[] inventory = InventorySerialize.deserialize(GameData.stringValues.get(playerName)).getContents();
                final ItemStack[] bukkitArmor = InventorySerialize.deserialize(GameData.stringDefaults.get(playerName)).getContents();
                player.getInventory().clear();
                player.getInventory().setContents(inventory);
                player.getInventory().setArmorContents(bukkitArmor);
                player.setLevel(GameData.integerValues.get(playerName));
                player.setExp(GameData.floatValues.get(playerName));
                player.setAllowFlight(GameData.booleanValues.get(playerName));
                player.setFlying(GameData.booleanFlags.get(playerName));
                GameData.setGameMode(player, GameMode.getByValue(GameData.gameModeValues.get(playerName)));
                player.setFoodLevel(GameData.foodValues.get(playerName));
                player.setHealth(GameData.healthValues.get(playerName));
                player.updateInventory();
                GameData.stringValues.remove(playerName);
                GameData.stringDefaults.remove(playerName);
                GameData.integerValues.remove(playerName);
                GameData.floatValues.remove(playerName);
                GameData.booleanValues.remove(playerName);
                GameData.booleanFlags.remove(playerName);
                GameData.foodValues.remove(playerName);
                GameData.healthValues.remove(playerName);
                GameData.gameModeValues.remove(playerName);
                player.saveData();
                synchronized (lock) {
                    reconnectIfClosed();
                    try {
                        final PreparedStatement ps = connection.prepareStatement("delete from g where pl = ?");
                        ps.setString(1, player.getName().toString());
                        ps.execute();
                        connection.commit();
                        ps.close();
                    }
                    catch (SQLException ex) {}
                }
            }
            else {
                // Database branch: each g row for the name is loaded into the shared scratch
                // fields, applied to the player, deleted and committed, and the player's data is
                // saved.
                synchronized (lock) {
                    reconnectIfClosed();
                    final String playerName = player.getName().toString();
                    final String select = "select * from g where pl = ?";
                    final String delete = "delete from g where pl = ?";
                    String pl = null;
                    try {
                        statement.getConnection();
                        final PreparedStatement ps2 = connection.prepareStatement(select);
                        ps2.setString(1, player.getName().toString());
                        final ResultSet rs = ps2.executeQuery();
                        while (rs.next()) {
                            if (rs.getString("pl").equals(playerName)) {
                                pl = rs.getString("pl");
                                savedItems = rs.getString("it");
                                savedArmor = rs.getString("ar");
                                level = rs.getInt("lv");
                                savedExp = rs.getFloat("xp");
                                savedAllowFlight = rs.getBoolean("fl");
                                savedFlying = rs.getBoolean("fn");
                                savedGameMode = rs.getInt("gm");
                                savedFood = rs.getInt("fd");
                                health = rs.getInt("hl");
                                connection.commit();
                                final ItemStack[] inv = InventorySerialize.deserialize(savedItems).getContents();
                                final ItemStack[] armor = InventorySerialize.deserialize(savedArmor).getContents();
                                player.getInventory().clear();
                                player.getInventory().setContents(inv);
                                player.getInventory().setArmorContents(armor);
                                player.setLevel(level);
                                player.setExp(savedExp);
                                player.setAllowFlight(savedAllowFlight);
                                player.setFlying(savedFlying);
                                GameData.setGameMode(player, GameMode.getByValue(savedGameMode));
                                player.setFoodLevel(savedFood);
                                player.setHealth(health);
                                player.updateInventory();
                                final PreparedStatement ps3 = connection.prepareStatement(delete);
                                ps3.setString(1, player.getName().toString());
                                ps3.execute();
                                connection.commit();
                                ps3.close();
                                player.saveData();
                            }
                        }
                        ps2.close();
                        rs.close();
                        statement.close();
                    }
                    catch (SQLException ex2) {}
                }
            }
        }
    }
    
    /**
     * Detaches the name from every map renderer through removePlayerFromMaps, then deletes the
     * name's rows from table c, committing once per matching row. GameData's stats maps are not
     * touched here.
     */
    public static void deleteStats(final String name) {
        synchronized (lock) {
            reconnectIfClosed();
            removePlayerFromMaps(name);
            final String select = "select * from c where pn = ?";
            final String delete = "delete from c where pn = ?";
            try {
                statement.getConnection();
                preparedStatement = connection.prepareStatement(select);
                preparedStatement.setString(1, name);
                final ResultSet rs = preparedStatement.executeQuery();
                while (rs.next()) {
                    if (rs.getString("pn").equals(name)) {
                        final PreparedStatement ps = connection.prepareStatement(delete);
                        ps.setString(1, name);
                        ps.execute();
                        connection.commit();
                        ps.close();
                    }
                }
                rs.close();
                preparedStatement.close();
                statement.close();
            }
            catch (SQLException e) {
                System.out.println(("Error while delete stats for player = " + name) + "! " + "Message: " + e.getMessage());
            }
        }
    }
    
    /**
     * Same as deleteStats but for table d.
     */
    public static void deleteStatsD(final String name) {
        synchronized (lock) {
            reconnectIfClosed();
            removePlayerFromMaps(name);
            final String select = "select * from d where pn = ?";
            final String delete = "delete from d where pn = ?";
            try {
                statement.getConnection();
                preparedStatement = connection.prepareStatement(select);
                preparedStatement.setString(1, name);
                final ResultSet rs = preparedStatement.executeQuery();
                while (rs.next()) {
                    if (rs.getString("pn").equals(name)) {
                        final PreparedStatement ps = connection.prepareStatement(delete);
                        ps.setString(1, name);
                        ps.execute();
                        connection.commit();
                        ps.close();
                    }
                }
                rs.close();
                preparedStatement.close();
                statement.close();
            }
            catch (SQLException e) {
                System.out.println(("Error while delete stats for player = " + name) + "! " + "Message: " + e.getMessage());
            }
        }
    }
    
    /**
     * Inserts or updates one player's totals in table c on the server thread, then removes that
     * player's rows from table d, so after the save the name is found in c only. saveStatsD does
     * the reverse. When player is null, column li is stored as N/A; otherwise it holds the text
     * form of the player's socket address.
     */
    public static void saveStats(final Player player, final String name, final int bc, final int mn, final int gs, final int es, final int ls, final int le, final int de, final int tk, final int ss) {
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    reconnectIfClosed();
                    final String pn = name;
                    final Date cr = new Date(System.currentTimeMillis());
                    String ip = "N/A";
                    if (player != null) {
                        ip = player.getAddress().toString();
                    }
                    final String select0 = "select * from c where pn = ?";
                    // The update rewrites every column, pn included, and on each save resets ra
                    // and rb to false, rc and rd to null, and re and rf to 0. The insert stores
                    // the same values with the id placeholder unbound.
                    final String zet0 = "update c SET pn = ?, bc = ?, mn = ?, gs = ?, es = ?, ls = ?, le = ?, de = ?, tk = ?, ld = ?, li = ?, ss = ?, ra = ?, rb = ?, rc = ?, rd = ?, re = ?, rf = ? WHERE pn = ?";
                    final String insert0 = "insert into c values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    final String select2 = "select * from d where pn = ?";
                    final String delete2 = "delete from d where pn = ?";
                    PreparedStatement ps2 = null;
                    ResultSet rs2 = null;
                    PreparedStatement ps3 = null;
                    try {
                        DBase.statement.getConnection();
                        DBase.preparedStatement = DBase.connection.prepareStatement(select0);
                        DBase.preparedStatement.setString(1, pn);
                        final ResultSet rs3 = DBase.preparedStatement.executeQuery();
                        // One matching row is enough to choose the update, and the update then
                        // applies to every row with that name.
                        if (rs3.next()) {
                            ps2 = DBase.connection.prepareStatement(zet0);
                            ps2.setString(1, pn);
                            ps2.setInt(2, bc);
                            ps2.setInt(3, mn);
                            ps2.setInt(4, gs);
                            ps2.setInt(5, es);
                            ps2.setInt(6, ls);
                            ps2.setInt(7, le);
                            ps2.setInt(8, de);
                            ps2.setInt(9, tk);
                            ps2.setDate(10, cr);
                            ps2.setString(11, ip);
                            ps2.setInt(12, ss);
                            ps2.setBoolean(13, false);
                            ps2.setBoolean(14, false);
                            ps2.setString(15, null);
                            ps2.setString(16, null);
                            ps2.setInt(17, 0);
                            ps2.setInt(18, 0);
                            ps2.setString(19, name);
                            ps2.execute();
                            DBase.connection.commit();
                            ps2.close();
                        }
                        else {
                            ps3 = DBase.connection.prepareStatement(insert0);
                            ps3.setString(2, pn);
                            ps3.setInt(3, bc);
                            ps3.setInt(4, mn);
                            ps3.setInt(5, gs);
                            ps3.setInt(6, es);
                            ps3.setInt(7, ls);
                            ps3.setInt(8, le);
                            ps3.setInt(9, de);
                            ps3.setInt(10, tk);
                            ps3.setDate(11, cr);
                            ps3.setString(12, ip);
                            ps3.setInt(13, ss);
                            ps3.setBoolean(14, false);
                            ps3.setBoolean(15, false);
                            ps3.setString(16, null);
                            ps3.setString(17, null);
                            ps3.setInt(18, 0);
                            ps3.setInt(19, 0);
                            ps3.execute();
                            DBase.connection.commit();
                            ps3.close();
                        }
                        rs3.close();
                        DBase.preparedStatement.close();
                        // The lookup and delete in d run after the c write is committed. If they
                        // fail, the name has rows in both tables until the next successful save.
                        DBase.preparedStatement = DBase.connection.prepareStatement(select2);
                        DBase.preparedStatement.setString(1, pn);
                        rs2 = DBase.preparedStatement.executeQuery();
                        while (rs2.next()) {
                            if (rs2.getString("pn").equals(pn)) {
                                final PreparedStatement ps4 = DBase.connection.prepareStatement(delete2);
                                ps4.setString(1, pn);
                                ps4.execute();
                                DBase.connection.commit();
                                ps4.close();
                            }
                        }
                        rs2.close();
                        DBase.preparedStatement.close();
                        DBase.statement.close();
                    }
                    catch (SQLException e) {
                        System.out.println(("Error while saving stats for player = " + pn) + "! " + "Message: " + e.getMessage());
                    }
                }
            }
        }, 0L);
    }
    
    /**
     * Mirror of saveStats with the tables swapped: it inserts or updates the row in d and then
     * deletes the name's rows from c.
     */
    public static void saveStatsD(final Player player, final String name, final int bc, final int mn, final int gs, final int es, final int ls, final int le, final int de, final int tk, final int ss) {
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    reconnectIfClosed();
                    final String pn = name;
                    final Date cr = new Date(System.currentTimeMillis());
                    String ip = "N/A";
                    if (player != null) {
                        ip = player.getAddress().toString();
                    }
                    final String select0 = "select * from d where pn = ?";
                    final String zet0 = "update d SET pn = ?, bc = ?, mn = ?, gs = ?, es = ?, ls = ?, le = ?, de = ?, tk = ?, ld = ?, li = ?, ss = ?, ra = ?, rb = ?, rc = ?, rd = ?, re = ?, rf = ? WHERE pn = ?";
                    final String insert0 = "insert into d values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    final String select2 = "select * from c where pn = ?";
                    final String delete2 = "delete from c where pn = ?";
                    PreparedStatement ps2 = null;
                    ResultSet rs2 = null;
                    PreparedStatement ps3 = null;
                    try {
                        DBase.statement.getConnection();
                        DBase.preparedStatement = DBase.connection.prepareStatement(select0);
                        DBase.preparedStatement.setString(1, pn);
                        final ResultSet rs3 = DBase.preparedStatement.executeQuery();
                        if (rs3.next()) {
                            ps2 = DBase.connection.prepareStatement(zet0);
                            ps2.setString(1, pn);
                            ps2.setInt(2, bc);
                            ps2.setInt(3, mn);
                            ps2.setInt(4, gs);
                            ps2.setInt(5, es);
                            ps2.setInt(6, ls);
                            ps2.setInt(7, le);
                            ps2.setInt(8, de);
                            ps2.setInt(9, tk);
                            ps2.setDate(10, cr);
                            ps2.setString(11, ip);
                            ps2.setInt(12, ss);
                            ps2.setBoolean(13, false);
                            ps2.setBoolean(14, false);
                            ps2.setString(15, null);
                            ps2.setString(16, null);
                            ps2.setInt(17, 0);
                            ps2.setInt(18, 0);
                            ps2.setString(19, name);
                            ps2.execute();
                            DBase.connection.commit();
                            ps2.close();
                        }
                        else {
                            ps3 = DBase.connection.prepareStatement(insert0);
                            ps3.setString(2, pn);
                            ps3.setInt(3, bc);
                            ps3.setInt(4, mn);
                            ps3.setInt(5, gs);
                            ps3.setInt(6, es);
                            ps3.setInt(7, ls);
                            ps3.setInt(8, le);
                            ps3.setInt(9, de);
                            ps3.setInt(10, tk);
                            ps3.setDate(11, cr);
                            ps3.setString(12, ip);
                            ps3.setInt(13, ss);
                            ps3.setBoolean(14, false);
                            ps3.setBoolean(15, false);
                            ps3.setString(16, null);
                            ps3.setString(17, null);
                            ps3.setInt(18, 0);
                            ps3.setInt(19, 0);
                            ps3.execute();
                            DBase.connection.commit();
                            ps3.close();
                        }
                        rs3.close();
                        DBase.preparedStatement.close();
                        DBase.preparedStatement = DBase.connection.prepareStatement(select2);
                        DBase.preparedStatement.setString(1, pn);
                        rs2 = DBase.preparedStatement.executeQuery();
                        while (rs2.next()) {
                            if (rs2.getString("pn").equals(pn)) {
                                final PreparedStatement ps4 = DBase.connection.prepareStatement(delete2);
                                ps4.setString(1, pn);
                                ps4.execute();
                                DBase.connection.commit();
                                ps4.close();
                            }
                        }
                        rs2.close();
                        DBase.preparedStatement.close();
                        DBase.statement.close();
                    }
                    catch (SQLException e) {
                        System.out.println(("Error while saving stats for player = " + pn) + "! " + "Message: " + e.getMessage());
                    }
                }
            }
        }, 0L);
    }
    
    // Removes players that only have stats for one team and never reached a "bc" value above zero.
    public static void removeInactivePlayers(final CommandSender sender) {
        // Iterates GameData.statsW as it stands after Signs.rebuildAllList() runs, skipping the
        // names in emptyNames. A key qualifies only when it is in exactly one of rankA (filled
        // from c) and blueTeam (filled from d).
        Signs.rebuildAllList();
        int flaggedBlue = 0;
        int flaggedRed = 0;
        int removedBlue = 0;
        int removedRed = 0;
        final int size = GameData.statsW.size();
        String simpleB = "";
        String simpleR = "";
        for (final String key : GameData.statsW.keySet()) {
            if (!DBase.emptyNames.contains(key)) {
                if (GameData.rankA.containsKey(key) && !GameData.blueTeam.containsKey(key) || (GameData.blueTeam.containsKey(key) && !GameData.rankA.containsKey(key))) {
                    // A c-only name is removed when it has no savedKillCounts entry and its statsA
                    // value, which comes from the bc column, is 0. For example, a name with bc 3
                    // is kept, while one with bc 0 and no saved kill count is removed. Its entries
                    // leave fourteen c-side maps, deleteStats drops its c rows, and the name is
                    // detached from map renderers.
                    if (GameData.rankA.containsKey(key) && !GameData.blueTeam.containsKey(key) && !GameData.savedKillCounts.containsKey(key) && GameData.statsA.containsKey(key) && GameData.statsA.get(key) == 0) {
                        ++flaggedBlue;
                        if (sender != null) {
                            Messenger.sendPrefixedMessage(sender, Msg.REMOVING_PLAYER + " " + Ranks.getRankFullText(key) + " " + Ranks.formatRankTag(key) + " " + ChatColor.BLUE + key + GameData.getDefaultColor() + "...");
                        }
                        simpleB = simpleB + "" + ChatColor.BLUE + ChatColor.BOLD + key + GameData.getDefaultColor() + " ";
                        if (GameData.savedKillCounts.containsKey(key)) {
                            GameData.savedKillCounts.remove(key);
                        }
                        if (GameData.bonuses.containsKey(key)) {
                            GameData.bonuses.remove(key);
                        }
                        if (GameData.penalties.containsKey(key)) {
                            GameData.penalties.remove(key);
                        }
                        if (GameData.goals2.containsKey(key)) {
                            GameData.goals2.remove(key);
                        }
                        if (GameData.rankA.containsKey(key)) {
                            GameData.rankA.remove(key);
                        }
                        if (GameData.blueCachedStats.containsKey(key)) {
                            GameData.blueCachedStats.remove(key);
                        }
                        if (GameData.saves.containsKey(key)) {
                            GameData.saves.remove(key);
                        }
                        if (GameData.statsA.containsKey(key)) {
                            GameData.statsA.remove(key);
                        }
                        if (GameData.statsB.containsKey(key)) {
                            GameData.statsB.remove(key);
                        }
                        if (GameData.statsC.containsKey(key)) {
                            GameData.statsC.remove(key);
                        }
                        if (GameData.savedAssistCounts.containsKey(key)) {
                            GameData.savedAssistCounts.remove(key);
                        }
                        if (GameData.scores.containsKey(key)) {
                            GameData.scores.remove(key);
                        }
                        if (GameData.statsF.containsKey(key)) {
                            GameData.statsF.remove(key);
                        }
                        if (GameData.savedStreaks.containsKey(key)) {
                            GameData.savedStreaks.remove(key);
                        }
                        deleteStats(key);
                        removePlayerFromMaps(key);
                        ++removedBlue;
                    }
                    // A d-only name follows the same rule, with savedBlueKills and deaths3 (the bc
                    // column of d) in place of savedKillCounts and statsA. Fourteen d-side maps
                    // lose the name, and deleteStatsD drops its d rows.
                    if (GameData.blueTeam.containsKey(key) && !GameData.rankA.containsKey(key) && !GameData.savedBlueKills.containsKey(key) && GameData.deaths3.containsKey(key) && GameData.deaths3.get(key) == 0) {
                        ++flaggedRed;
                        if (sender != null) {
                            Messenger.sendPrefixedMessage(sender, Msg.REMOVING_PLAYER + " " + Ranks.getRankFullText(key) + " " + Ranks.formatRankTag(key) + " " + ChatColor.RED + key + GameData.getDefaultColor() + "...");
                        }
                        simpleR = simpleR + "" + ChatColor.RED + ChatColor.BOLD + key + GameData.getDefaultColor() + " ";
                        if (GameData.savedBlueKills.containsKey(key)) {
                            GameData.savedBlueKills.remove(key);
                        }
                        if (GameData.savedRedKills.containsKey(key)) {
                            GameData.savedRedKills.remove(key);
                        }
                        if (GameData.statsJ.containsKey(key)) {
                            GameData.statsJ.remove(key);
                        }
                        if (GameData.statsK.containsKey(key)) {
                            GameData.statsK.remove(key);
                        }
                        if (GameData.blueTeam.containsKey(key)) {
                            GameData.blueTeam.remove(key);
                        }
                        if (GameData.redCachedStats.containsKey(key)) {
                            GameData.redCachedStats.remove(key);
                        }
                        if (GameData.statsN.containsKey(key)) {
                            GameData.statsN.remove(key);
                        }
                        if (GameData.deaths3.containsKey(key)) {
                            GameData.deaths3.remove(key);
                        }
                        if (GameData.statsP.containsKey(key)) {
                            GameData.statsP.remove(key);
                        }
                        if (GameData.statsQ.containsKey(key)) {
                            GameData.statsQ.remove(key);
                        }
                        if (GameData.savedBlueDeaths.containsKey(key)) {
                            GameData.savedBlueDeaths.remove(key);
                        }
                        if (GameData.statsS.containsKey(key)) {
                            GameData.statsS.remove(key);
                        }
                        if (GameData.statsT.containsKey(key)) {
                            GameData.statsT.remove(key);
                        }
                        if (GameData.savedRedDeaths.containsKey(key)) {
                            GameData.savedRedDeaths.remove(key);
                        }
                        deleteStatsD(key);
                        removePlayerFromMaps(key);
                        ++removedRed;
                    }
                }
            }
        }
        // Signs and the countdown are refreshed only when at least one name was removed. The
        // reported total is the size of statsW taken before the sweep, placeholders included.
        if (removedBlue + removedRed > 0) {
            Signs.updateSignsWithRanks();
            GameData.playCountdown(false);
            if (sender != null) {
                String say = "";
                say = Msg.TOTAL_PLAYERS + " " + ChatColor.BOLD + size + GameData.getDefaultColor() + ". " + Msg.REMOVED_PLAYERS + " " + ChatColor.BOLD + (removedBlue + removedRed) + GameData.getDefaultColor();
                if (simpleB + simpleR != "") {
                    say = say + " ( " + simpleB + simpleR + GameData.getDefaultColor() + ")";
                }
                Messenger.sendPrefixedMessage(sender, say);
            }
        }
        else if (sender != null && sender != null) {
            Messenger.sendPrefixedMessage(sender, Msg.NOTHING_REMOVED);
        }
    }
    
    /**
     * Rebuilds statsW as the union of the rankA and blueTeam keys. It then removes every name
     * found in only one of the two that has no savedKillCounts or savedBlueKills entry. Messages
     * still reach sender whenever it is non-null.
     */
    public static void removeInactivePlayersSilently(final CommandSender sender) {
        GameData.statsW.clear();
        GameData.statsW.putAll(GameData.rankA);
        GameData.statsW.putAll(GameData.blueTeam);
        int flaggedBlue = 0;
        int flaggedRed = 0;
        int removedBlue = 0;
        int removedRed = 0;
        // Three is subtracted for the placeholder names, which sit in both maps and so count once
        // in the union. For example, rankA with the placeholders plus two players and blueTeam
        // with the placeholders plus one other player give 6 keys and a reported total of 3.
        final int size = GameData.statsW.size() - 3;
        String simpleB = "";
        String simpleR = "";
        for (final String key : GameData.statsW.keySet()) {
            if (!DBase.emptyNames.contains(key)) {
                if (GameData.rankA.containsKey(key) && !GameData.blueTeam.containsKey(key) || (GameData.blueTeam.containsKey(key) && !GameData.rankA.containsKey(key))) {
                    // Unlike removeInactivePlayers, the bc value is not checked here. A c-only
                    // name with bc 5 and no savedKillCounts entry is removed too.
                    if (GameData.rankA.containsKey(key) && !GameData.blueTeam.containsKey(key) && !GameData.savedKillCounts.containsKey(key)) {
                        ++flaggedBlue;
                        if (sender != null) {
                            Messenger.sendPrefixedMessage(sender, Msg.REMOVING_PLAYER + " " + Ranks.getRankFullText(key) + " " + Ranks.formatRankTag(key) + " " + ChatColor.BLUE + key + GameData.getDefaultColor() + "...");
                        }
                        simpleB = simpleB + "" + ChatColor.BLUE + ChatColor.BOLD + key + GameData.getDefaultColor() + " ";
                        if (GameData.savedKillCounts.containsKey(key)) {
                            GameData.savedKillCounts.remove(key);
                        }
                        if (GameData.bonuses.containsKey(key)) {
                            GameData.bonuses.remove(key);
                        }
                        if (GameData.penalties.containsKey(key)) {
                            GameData.penalties.remove(key);
                        }
                        if (GameData.goals2.containsKey(key)) {
                            GameData.goals2.remove(key);
                        }
                        if (GameData.rankA.containsKey(key)) {
                            GameData.rankA.remove(key);
                        }
                        if (GameData.blueCachedStats.containsKey(key)) {
                            GameData.blueCachedStats.remove(key);
                        }
                        if (GameData.saves.containsKey(key)) {
                            GameData.saves.remove(key);
                        }
                        if (GameData.statsA.containsKey(key)) {
                            GameData.statsA.remove(key);
                        }
                        if (GameData.statsB.containsKey(key)) {
                            GameData.statsB.remove(key);
                        }
                        if (GameData.statsC.containsKey(key)) {
                            GameData.statsC.remove(key);
                        }
                        if (GameData.savedAssistCounts.containsKey(key)) {
                            GameData.savedAssistCounts.remove(key);
                        }
                        if (GameData.scores.containsKey(key)) {
                            GameData.scores.remove(key);
                        }
                        if (GameData.statsF.containsKey(key)) {
                            GameData.statsF.remove(key);
                        }
                        if (GameData.savedStreaks.containsKey(key)) {
                            GameData.savedStreaks.remove(key);
                        }
                        deleteStats(key);
                        ++removedBlue;
                    }
                    // The d-only rule, likewise without the deaths3 zero test.
                    if (GameData.blueTeam.containsKey(key) && !GameData.rankA.containsKey(key) && !GameData.savedBlueKills.containsKey(key)) {
                        ++flaggedRed;
                        if (sender != null) {
                            Messenger.sendPrefixedMessage(sender, Msg.REMOVING_PLAYER + " " + Ranks.getRankFullText(key) + " " + Ranks.formatRankTag(key) + " " + ChatColor.RED + key + GameData.getDefaultColor() + "...");
                        }
                        simpleR = simpleR + "" + ChatColor.RED + ChatColor.BOLD + key + GameData.getDefaultColor() + " ";
                        if (GameData.savedBlueKills.containsKey(key)) {
                            GameData.savedBlueKills.remove(key);
                        }
                        if (GameData.savedRedKills.containsKey(key)) {
                            GameData.savedRedKills.remove(key);
                        }
                        if (GameData.statsJ.containsKey(key)) {
                            GameData.statsJ.remove(key);
                        }
                        if (GameData.statsK.containsKey(key)) {
                            GameData.statsK.remove(key);
                        }
                        if (GameData.blueTeam.containsKey(key)) {
                            GameData.blueTeam.remove(key);
                        }
                        if (GameData.redCachedStats.containsKey(key)) {
                            GameData.redCachedStats.remove(key);
                        }
                        if (GameData.statsN.containsKey(key)) {
                            GameData.statsN.remove(key);
                        }
                        if (GameData.deaths3.containsKey(key)) {
                            GameData.deaths3.remove(key);
                        }
                        if (GameData.statsP.containsKey(key)) {
                            GameData.statsP.remove(key);
                        }
                        if (GameData.statsQ.containsKey(key)) {
                            GameData.statsQ.remove(key);
                        }
                        if (GameData.savedBlueDeaths.containsKey(key)) {
                            GameData.savedBlueDeaths.remove(key);
                        }
                        if (GameData.statsS.containsKey(key)) {
                            GameData.statsS.remove(key);
                        }
                        if (GameData.statsT.containsKey(key)) {
                            GameData.statsT.remove(key);
                        }
                        if (GameData.savedRedDeaths.containsKey(key)) {
                            GameData.savedRedDeaths.remove(key);
                        }
                        deleteStatsD(key);
                        ++removedRed;
                    }
                }
            }
        }
        if (removedBlue + removedRed > 0) {
            Signs.updateSignsWithRanks();
            GameData.playCountdown(false);
            if (sender != null) {
                String say = "";
                say = Msg.TOTAL_PLAYERS + " " + ChatColor.BOLD + size + GameData.getDefaultColor() + ". " + Msg.REMOVED_PLAYERS + " " + ChatColor.BOLD + (removedBlue + removedRed) + GameData.getDefaultColor();
                if (simpleB + simpleR != "") {
                    say = say + " ( " + simpleB + simpleR + GameData.getDefaultColor() + ")";
                }
                Messenger.sendPrefixedMessage(sender, say);
            }
        }
    }
    
    /**
     * Makes sure the placeholder rows exist, then walks every row of c and d without keeping
     * anything. Each result set is closed in a finally block; if both the loop and the close fail,
     * the close failure is added to the loop's exception as suppressed.
     */
    public static void countStats() {
        ensureEmptyRows();
        synchronized (lock) {
            reconnectIfClosed();
            final int rows = 0;
            try {
                statement.getConnection();
                ResultSet rs = statement.executeQuery("select * from c");
                Throwable t = null;
                try {
                    while (rs.next()) {
                    }
                }
                catch (Throwable t2) {
                    t = t2;
                    throw t2;
                }
                finally {
                    if (rs != null) {
                        if (t != null) {
                            try {
                                rs.close();
                            }
                            catch (Throwable t3) {
                                t.addSuppressed(t3);
                            }
                        }
                        else {
                            rs.close();
                        }
                    }
                }
                rs = statement.executeQuery("select * from d");
                Throwable t4 = null;
                try {
                    while (rs.next()) {
                    }
                }
                catch (Throwable t5) {
                    t4 = t5;
                    throw t5;
                }
                finally {
                    if (rs != null) {
                        if (t4 != null) {
                            try {
                                rs.close();
                            }
                            catch (Throwable t6) {
                                t4.addSuppressed(t6);
                            }
                        }
                        else {
                            rs.close();
                        }
                    }
                }
                statement.close();
            }
            catch (SQLException sQLException) {}
        }
    }
    
    /**
     * Loads tables c and d into two parallel sets of GameData maps keyed by pn, after
     * ensureEmptyRows has made sure the placeholders exist. The maps are not cleared first, so a
     * name deleted from a table but still in memory stays. resetStats clears the maps before
     * calling this method.
     */
    public static void loadStats() {
        ensureEmptyRows();
        synchronized (lock) {
            reconnectIfClosed();
            try {
                statement.getConnection();
                ResultSet rs = statement.executeQuery("select * from c");
                Throwable t = null;
                try {
                    while (rs.next()) {
                        // Columns of c map to: gs to rankA, es to saves, ls to goals2, le to
                        // penalties, bc to statsA, tk to statsB, mn to statsC, de to scores, ss to
                        // statsF.
                        GameData.rankA.put(rs.getString("pn"), rs.getInt("gs"));
                        GameData.saves.put(rs.getString("pn"), rs.getInt("es"));
                        GameData.goals2.put(rs.getString("pn"), rs.getInt("ls"));
                        GameData.penalties.put(rs.getString("pn"), rs.getInt("le"));
                        GameData.statsA.put(rs.getString("pn"), rs.getInt("bc"));
                        GameData.statsB.put(rs.getString("pn"), rs.getInt("tk"));
                        GameData.statsC.put(rs.getString("pn"), rs.getInt("mn"));
                        GameData.scores.put(rs.getString("pn"), rs.getInt("de"));
                        GameData.statsF.put(rs.getString("pn"), rs.getInt("ss"));
                    }
                }
                catch (Throwable t2) {
                    // The throwable is kept so the finally block knows whether a failure is in
                    // progress, then rethrown unchanged.
                    t = t2;
                    throw t2;
                }
                finally {
                    if (rs != null) {
                        if (t != null) {
                            try {
                                rs.close();
                            }
                            catch (Throwable t3) {
                                t.addSuppressed(t3);
                            }
                        }
                        else {
                            rs.close();
                        }
                    }
                }
                rs = statement.executeQuery("select * from d");
                Throwable t4 = null;
                try {
                    while (rs.next()) {
                        // Columns of d map to: gs to blueTeam, es to statsN, ls to statsK, le to
                        // statsJ, bc to deaths3, tk to statsP, mn to statsQ, de to statsS, ss to
                        // statsT. The inactive-player sweeps test statsA and deaths3, which are
                        // the bc column of each table.
                        GameData.blueTeam.put(rs.getString("pn"), rs.getInt("gs"));
                        GameData.statsN.put(rs.getString("pn"), rs.getInt("es"));
                        GameData.statsK.put(rs.getString("pn"), rs.getInt("ls"));
                        GameData.statsJ.put(rs.getString("pn"), rs.getInt("le"));
                        GameData.deaths3.put(rs.getString("pn"), rs.getInt("bc"));
                        GameData.statsP.put(rs.getString("pn"), rs.getInt("tk"));
                        GameData.statsQ.put(rs.getString("pn"), rs.getInt("mn"));
                        GameData.statsS.put(rs.getString("pn"), rs.getInt("de"));
                        GameData.statsT.put(rs.getString("pn"), rs.getInt("ss"));
                    }
                }
                catch (Throwable t5) {
                    t4 = t5;
                    throw t5;
                }
                finally {
                    if (rs != null) {
                        if (t4 != null) {
                            try {
                                rs.close();
                            }
                            catch (Throwable t6) {
                                t4.addSuppressed(t6);
                            }
                        }
                        else {
                            rs.close();
                        }
                    }
                }
                statement.close();
            }
            catch (SQLException sQLException) {}
        }
    }
    
    // Inserts the placeholder rows empty_1..empty_3 into both stats tables when they are missing.
    public static void ensureEmptyRows() {
        // Presence is judged by the empty_1 row of each table only. When it is missing, all three
        // placeholders are inserted with zeros, nulls and false, and each table gets its own
        // commit. This method does not call reconnectIfClosed itself.
        synchronized (lock) {
            final String sqlD = "select * from d where pn = 'empty_1'";
            final String sqlC = "select * from c where pn = 'empty_1'";
            Boolean emptyInC = false;
            Boolean emptyInD = false;
            try {
                statement.getConnection();
                ResultSet rs = statement.executeQuery(sqlD);
                while (rs.next()) {
                    if (rs.getString("pn").equals("empty_1")) {
                        emptyInD = true;
                    }
                }
                rs = statement.executeQuery(sqlC);
                while (rs.next()) {
                    if (rs.getString("pn").equals("empty_1")) {
                        emptyInC = true;
                    }
                }
                rs.close();
                if (!emptyInC) {
                    preparedStatement = connection.prepareStatement("insert into c values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
                    for (int i = 1; i <= 3; ++i) {
                        preparedStatement.setString(2, "empty_" + i);
                        preparedStatement.setInt(3, 0);
                        preparedStatement.setInt(4, 0);
                        preparedStatement.setInt(5, 0);
                        preparedStatement.setInt(6, 0);
                        preparedStatement.setInt(7, 0);
                        preparedStatement.setInt(8, 0);
                        preparedStatement.setInt(9, 0);
                        preparedStatement.setInt(10, 0);
                        preparedStatement.setDate(11, null);
                        preparedStatement.setString(12, null);
                        preparedStatement.setInt(13, 0);
                        preparedStatement.setBoolean(14, false);
                        preparedStatement.setBoolean(15, false);
                        preparedStatement.setString(16, null);
                        preparedStatement.setString(17, null);
                        preparedStatement.setInt(18, 0);
                        preparedStatement.setInt(19, 0);
                        preparedStatement.execute();
                    }
                    connection.commit();
                    preparedStatement.close();
                }
                if (!emptyInD) {
                    preparedStatement = connection.prepareStatement("insert into d values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
                    for (int i = 1; i <= 3; ++i) {
                        preparedStatement.setString(2, "empty_" + i);
                        preparedStatement.setInt(3, 0);
                        preparedStatement.setInt(4, 0);
                        preparedStatement.setInt(5, 0);
                        preparedStatement.setInt(6, 0);
                        preparedStatement.setInt(7, 0);
                        preparedStatement.setInt(8, 0);
                        preparedStatement.setInt(9, 0);
                        preparedStatement.setInt(10, 0);
                        preparedStatement.setDate(11, null);
                        preparedStatement.setString(12, null);
                        preparedStatement.setInt(13, 0);
                        preparedStatement.setBoolean(14, false);
                        preparedStatement.setBoolean(15, false);
                        preparedStatement.setString(16, null);
                        preparedStatement.setString(17, null);
                        preparedStatement.setInt(18, 0);
                        preparedStatement.setInt(19, 0);
                        preparedStatement.execute();
                    }
                    connection.commit();
                    preparedStatement.close();
                }
                statement.close();
            }
            catch (SQLException sQLException) {}
        }
    }
    
    /**
     * Seeds table b once. When no default_skin row exists, two bundled PNG resources are stored as
     * default_skin and as _, and downloadSkin is then started for the three placeholder names.
     * downloadSkin skips the network for those names and copies the default_skin picture under
     * each of them.
     */
    public static void insertDefaultSkins() {
        synchronized (lock) {
            final String sqlB = "select * from b where pn = 'default_skin'";
            Boolean emptyInB = false;
            try {
                statement.getConnection();
                ResultSet rs = statement.executeQuery(sqlB);
                while (rs.next()) {
                    if (rs.getString("pn").contains("default_skin")) {
                        emptyInB = true;
                    }
                }
                rs.close();
                if (!emptyInB) {
                    try {
                        final InputStream is1 = Spaceball.class.getResourceAsStream("/ru/obrevia/spaceball/pic/stive.png");
                        final InputStream is2 = Spaceball.class.getResourceAsStream("/ru/obrevia/spaceball/pic/picture.png");
                        final ByteArrayOutputStream bos1 = new ByteArrayOutputStream();
                        final ByteArrayOutputStream bos2 = new ByteArrayOutputStream();
                        // Single-byte reads until -1 copy each resource completely into memory. A
                        // missing resource makes getResourceAsStream return null, and the broad
                        // catch below swallows the resulting exception.
                        for (int b = is1.read(); b != -1; b = is1.read()) {
                            bos1.write(b);
                        }
                        for (int b = is2.read(); b != -1; b = is2.read()) {
                            bos2.write(b);
                        }
                        final byte[] bFile1 = bos1.toByteArray();
                        final byte[] bFile2 = bos2.toByteArray();
                        final String insertB = "insert into b values(?,?,?);";
                        final String insertB2 = "insert into b values(?,?,?);";
                        preparedStatement = connection.prepareStatement(insertB);
                        preparedStatement.setString(2, "default_skin");
                        preparedStatement.setBytes(3, bFile1);
                        preparedStatement.execute();
                        connection.commit();
                        preparedStatement.close();
                        preparedStatement = connection.prepareStatement(insertB2);
                        // The _ row holds the second picture, which restoreMapRenderers and
                        // createSkinMap pass to TopRender alongside the player's own picture.
                        preparedStatement.setString(2, "_");
                        preparedStatement.setBytes(3, bFile2);
                        preparedStatement.execute();
                        connection.commit();
                        preparedStatement.close();
                        statement.close();
                        // Each call starts a thread that takes lock, so these downloads wait until
                        // this method releases the lock.
                        downloadSkin("empty_1");
                        downloadSkin("empty_2");
                        downloadSkin("empty_3");
                    }
                    catch (Exception ex) {}
                }
                statement.close();
            }
            catch (SQLException sQLException) {}
        }
    }
    
    /**
     * Reattaches a TopRender to every map id in labelsB whose name has a picture row in table b.
     * For each id, the _ picture and the name's picture are fetched, the map's existing renderers
     * are removed and the new renderer is added. Ids whose MapView cannot be found are collected
     * and removed from labelsB after the loop, so labelsB is not modified while its key set is
     * being iterated. Names without a picture keep their labelsB entry.
     */
    public static void restoreMapRenderers() {
        final ArrayList<Integer> foundEmptyId = new ArrayList<Integer>();
        for (final Integer lid : GameData.labelsB.keySet()) {
            Boolean skinFound = false;
            // The id is narrowed to short for getMap and for the labelsB lookup. Ids outside the
            // short range wrap; for example, 40000 becomes -25536.
            final short id = lid.shortValue();
            String nam = GameData.labelsB.get((int)id);
            final String selectSkinsid = "select * from b where pn = ?";
            final String selectSkins = "select * from b where pn = ?";
            try {
                statement.getConnection();
                byte[] bPic = null;
                byte[] bPicDefault = null;
                preparedStatement = connection.prepareStatement(selectSkinsid);
                preparedStatement.setString(1, "_");
                ResultSet rs = preparedStatement.executeQuery();
                while (rs.next()) {
                    bPicDefault = rs.getBytes("pi");
                }
                connection.commit();
                rs.close();
                preparedStatement = connection.prepareStatement(selectSkins);
                preparedStatement.setString(1, nam);
                rs = preparedStatement.executeQuery();
                while (rs.next()) {
                    if (rs.getString("pn").contains(nam)) {
                        bPic = rs.getBytes("pi");
                        skinFound = true;
                    }
                }
                connection.commit();
                rs.close();
                preparedStatement.close();
                statement.close();
                if (skinFound) {
                    final MapView map = Bukkit.getServer().getMap(id);
                    final TopRender renderer = new TopRender(DBase.plugin, nam, bPicDefault, bPic);
                    if (map != null) {
                        for (final MapRenderer r : map.getRenderers()) {
                            map.removeRenderer(r);
                        }
                        map.addRenderer(renderer);
                    }
                    else {
                        foundEmptyId.add((int)id);
                    }
                }
            }
            catch (SQLException sQLException) {}
        }
        // Removes the ids collected for missing maps now that the iteration over labelsB has
        // finished.
        for (final Integer ndid : foundEmptyId) {
            final short id2 = ndid.shortValue();
            if (GameData.labelsB.containsKey((int)id2)) {
                GameData.labelsB.remove((int)id2);
            }
        }
        foundEmptyId.clear();
    }
    
    /**
     * Replaces table a with the current contents of labelsB. All rows are deleted, each id and
     * name is inserted, and a single commit covers the delete and all the inserts. The id goes
     * through a short, so the same wrapping as in restoreMapRenderers applies.
     */
    public static void saveMapIds() {
        synchronized (lock) {
            try {
                statement.getConnection();
                statement.execute("DELETE FROM a");
                preparedStatement = connection.prepareStatement("insert into a values(?,?,?);");
                for (final Integer lid : GameData.labelsB.keySet()) {
                    final short id = lid.shortValue();
                    preparedStatement.setInt(2, id);
                    preparedStatement.setString(3, GameData.labelsB.get((int)id));
                    preparedStatement.execute();
                }
                connection.commit();
                preparedStatement.close();
                statement.close();
            }
            catch (Exception ex) {}
        }
    }
    
    /**
     * Fills labelsB from table a, with pid as the key and pn as the value, without clearing
     * labelsB first. It neither reconnects nor creates a new statement.
     */
    public static void loadMapIds() {
        synchronized (lock) {
            try {
                final ResultSet rs = statement.executeQuery("select * from a");
                while (rs.next()) {
                    GameData.labelsB.put(rs.getInt("pid"), rs.getString("pn"));
                }
                rs.close();
                statement.close();
            }
            catch (Exception ex) {}
        }
    }
    
    /**
     * Builds a map item that shows the stored picture for the name; nothing is created unless
     * table b has a row for it. The new MapView belongs to the arena world, and its renderers are
     * replaced by a TopRender holding the _ picture and the name's picture. The MAP item gets the
     * name in white as its display name.
     */
    public static void createSkinMap(final String name) {
        synchronized (lock) {
            final ItemStack map_1 = new ItemStack(Material.EMPTY_MAP);
            final String select = "select * from b where pn = ?";
            final String select_ = "select * from b where pn = ?";
            Boolean skin = false;
            ResultSet rs = null;
            byte[] bPicDefault = null;
            try {
                statement.getConnection();
                preparedStatement = connection.prepareStatement(select_);
                preparedStatement.setString(1, "_");
                rs = preparedStatement.executeQuery();
                if (rs.next()) {
                    bPicDefault = rs.getBytes("pi");
                }
                rs.close();
                preparedStatement.close();
                preparedStatement = connection.prepareStatement(select);
                preparedStatement.setString(1, name);
                rs = preparedStatement.executeQuery();
                if (rs.next()) {
                    skin = true;
                    final ItemStack skinMap = new ItemStack(Material.MAP);
                    final MapView map = Bukkit.getServer().createMap(GameData.getArenaWorld());
                    map.setCenterX(2147087905);
                    map.setCenterZ(0);
                    for (final MapRenderer r : map.getRenderers()) {
                        map.removeRenderer(r);
                    }
                    map.addRenderer(new TopRender(DBase.plugin, name, bPicDefault, rs.getBytes("pi")));
                    final ItemMeta meta = skinMap.getItemMeta();
                    meta.setDisplayName(ChatColor.WHITE + name);
                    skinMap.setItemMeta(meta);
                    // The map id is stored as the item's durability, which is how a MAP item
                    // selects the MapView it displays.
                    skinMap.setDurability(map.getId());
                    GameData.labelsB.put((int) map.getId(), name);
                    rs.close();
                    preparedStatement.close();
                    statement.close();
                    // Records the new id in table a through saveMapIds, which takes the reentrant
                    // lock again.
                    saveMapIds();
                }
            }
            catch (Exception ex) {}
        }
    }
    
    // Downloads the player's skin; when that fails and no skin is stored, the default skin is stored under the name.
    public static void downloadSkin(final String name) {
        // Runs on a new thread and holds lock for the whole download and write. Other DBase calls
        // that take the lock wait until the request completes or reaches the 450 ms connect and
        // read timeouts. The placeholder names skip the download and go straight to the
        // default-skin step below.
        new Thread() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (!Arrays.asList("empty_1", "empty_2", "empty_3").contains(name)) {
                        try {
                            final URL u = new URL("http://skins.minecraft.net/MinecraftSkins/" + name + ".png");
                            final URLConnection uc = u.openConnection();
                            uc.setConnectTimeout(450);
                            uc.setReadTimeout(450);
                            byte[] bFile = null;
                            final ReadableByteChannel rbc = Channels.newChannel(uc.getInputStream());
                            // Copies the stream through a 10-byte direct buffer. rewind puts the
                            // position at 0 before each read and again before copying, and exactly
                            // b bytes are copied each time. For example, a 25-byte body is read as
                            // 10, 10, 5 and then -1, which ends the loop; a read that returns 0
                            // simply loops again.
                            final ByteBuffer buffer = ByteBuffer.allocateDirect(10);
                            int b = 0;
                            final List<Byte> bytes = new ArrayList<Byte>();
                            while (b >= 0) {
                                buffer.rewind();
                                b = rbc.read(buffer);
                                buffer.rewind();
                                for (int i = 0; i < b; ++i) {
                                    final byte c = buffer.get();
                                    bytes.add(c);
                                }
                            }
                            // Copies the boxed list into a plain byte array for setBytes.
                            bFile = new byte[bytes.size()];
                            for (int j = 0; j < bytes.size(); ++j) {
                                bFile[j] = bytes.get(j);
                            }
                            // An existing row for the name is updated in place; otherwise a new
                            // row is inserted. The return then skips the fallback below, which
                            // runs only after an exception or for placeholder names.
                            if (!DBase.hasSkin(name)) {
                                DBase.statement.getConnection();
                                DBase.preparedStatement = DBase.connection.prepareStatement("insert into b values(?,?,?);");
                                DBase.preparedStatement.setString(2, name);
                                DBase.preparedStatement.setBytes(3, bFile);
                                DBase.preparedStatement.execute();
                                DBase.connection.commit();
                                DBase.preparedStatement.close();
                            }
                            else {
                                DBase.statement.getConnection();
                                final String update = "update b set pi = ? where pn = ?";
                                DBase.preparedStatement = DBase.connection.prepareStatement(update);
                                DBase.preparedStatement.setBytes(1, bFile);
                                DBase.preparedStatement.setString(2, name);
                                DBase.preparedStatement.execute();
                                DBase.connection.commit();
                                DBase.preparedStatement.close();
                            }
                            return;
                        }
                        catch (Exception ex) {}
                    }
                    // Fallback that stores the default_skin picture under the name, but only when
                    // the name has no row yet, so a picture stored by an earlier download is kept.
                    if (!DBase.hasSkin(name)) {
                        try {
                            DBase.statement.getConnection();
                            DBase.preparedStatement = DBase.connection.prepareStatement("select * from b where pn = ?");
                            DBase.preparedStatement.setString(1, "default_skin");
                            final ResultSet rs = DBase.preparedStatement.executeQuery();
                            byte[] bFile2 = null;
                            while (rs.next()) {
                                bFile2 = rs.getBytes("pi");
                            }
                            final PreparedStatement k = DBase.connection.prepareStatement("insert into b values(?,?,?);");
                            k.setString(2, name);
                            k.setBytes(3, bFile2);
                            k.execute();
                            DBase.connection.commit();
                            k.close();
                            DBase.preparedStatement.close();
                            rs.close();
                            DBase.statement.close();
                        }
                        catch (Exception ex2) {}
                    }
                }
            }
        }.start();
    }
    
    /**
     * Reports whether table b has a row for the name. The contains test cannot reject any row that
     * the pn = ? filter returns. An SQL failure is reported as false, which makes downloadSkin
     * insert instead of update.
     */
    public static boolean hasSkin(final String name) {
        synchronized (lock) {
            final String select = "select * from b where pn = ?";
            try {
                final PreparedStatement ps = connection.prepareStatement(select);
                ps.setString(1, name);
                final ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    if (rs.getString("pn").contains(name)) {
                        rs.close();
                        ps.close();
                        return true;
                    }
                }
                rs.close();
                ps.close();
            }
            catch (SQLException sQLException) {}
            return false;
        }
    }
    
    /**
     * Reads through every row of tables a and b and discards them. Errors are swallowed.
     */
    public static void checkTables() {
        synchronized (lock) {
            try {
                reconnectIfClosed();
                statement.getConnection();
                ResultSet rs = statement.executeQuery("select * from a");
                while (rs.next()) {}
                rs.close();
                rs = statement.executeQuery("select * from b");
                while (rs.next()) {}
                rs.close();
                statement.close();
            }
            catch (SQLException sQLException) {}
        }
    }
    
    /**
     * Asks every TopRender attached to a map listed in labelsB to remove the name. Maps that
     * cannot be found or have no renderers are skipped, and other renderer types are left alone.
     */
    public static void removePlayerFromMaps(final String name) {
        for (final Integer lid : GameData.labelsB.keySet()) {
            final short id = lid.shortValue();
            final MapView map = Bukkit.getServer().getMap(id);
            if (map != null && !map.getRenderers().isEmpty()) {
                for (final MapRenderer r : map.getRenderers()) {
                    if (r instanceof TopRender) {
                        ((TopRender)r).removePlayer(name);
                    }
                }
            }
        }
    }
    
    /**
     * Drops one map id from labelsB. The containsKey check makes an absent id a no-op.
     */
    private static void removeMapId(final int id) {
        if (GameData.labelsB.containsKey(id)) {
            GameData.labelsB.remove(id);
        }
    }
    
}
