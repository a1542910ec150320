package ru.obrevia.spaceball;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.bukkit.craftbukkit.v1_4_R1.CraftPluginManager;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.bukkit.event.Listener;

/** The lobby and a round, played by stand-in players on a created arena. */
class RoundTest
{
	/** A started server on the folder with the arena created (by an op who then leaves) and the game's listeners registered. */
	@SuppressWarnings("unchecked")
	static TestServer created(File folder) throws Exception
	{
		TestServer s = CommandsLanguageColourTest.start(folder);
		CraftPlayer admin = s.join("ADMIN", true);
		admin.teleport(admin.getLocation().add(40, 0, 40));
		s.server.playerCommand(admin, "/sb create");
		Class<? extends Listener> lobby = (Class<? extends Listener>) s.plugin.getClass().getClassLoader().loadClass("ru.obrevia.spaceball.GameLobby");
		s.tickUntil(() -> ((CraftPluginManager) s.server.getPluginManager()).isRegistered(lobby), 6000, "game listeners registered");
		s.server.quit(admin);
		s.tick(5);
		return s;
	}
}
