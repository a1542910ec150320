package ru.obrevia.spaceball;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The lobby's goal and entry spots keep off a banned address (pushed back the way it came, struck by lightning and
 * damaged 5 three seconds later, once per cooldown) and a player already in a team (pushed back only).
 */
class BanRulesTest
{
	@TempDir
	File folder;

	@Test
	void aBannedAddressIsPushedBackAndStruckATeamMemberOnlyPushedBack() throws Exception
	{
		TestServer s = RoundTest.created(folder);
		CraftPlayer bob = s.join("Bob", false);
		s.server.playerCommand(bob, "/sb");
		s.tick(40);
		// Adding 0.5 to x and z puts the player on the centre of the block.
		Location goal = RoundTest.location(s, "getRaisedLocationA").add(0.5, 0, 0.5), entry = RoundTest.location(s, "getSpawnLabel").add(0.5, 0, 0.5);
		Location blue = RoundTest.location(s, "getCornerPad");
		// This is a level step of 0.2 blocks the way Bob faces.
		Vector ahead = bob.getLocation().getDirection().setY(0).normalize().multiply(0.2);
		s.console("sb reg Bob blue");
		s.console("sb ban Bob");
		s.tick(5);

		// onto the goal spot the way he looks (variant 1): thrown back and up; 60 ticks later struck (5 damage)
		Vector push = step(s, bob, blue, goal, ahead);
		assertPush(7, ahead, push);
		assertTrue(push.getY() > 4, "thrown up: " + push);
		// The step takes 2 ticks, so after 55 more only 57 of the 60 have passed. The next 10
		// bring it to 67.
		s.tick(55);
		assertEquals(20, bob.getHealth(), "not struck before the delay");
		s.tick(10);
		assertEquals(15, bob.getHealth(), "struck after 60 ticks");

		// again within the cooldown, backing onto it (variant 2): only a light push back the way he came, no damage
		Vector back = ahead.clone().multiply(-1);
		push = step(s, bob, blue, goal, back);
		assertPush(1, back, push);
		// Because of the cooldown, 70 ticks pass here with no strike, even past the 60-tick delay.
		s.tick(70);
		assertEquals(15, bob.getHealth(), "no second strike within the cooldown");

		// the cooldown over (300 ticks): dropping onto the entry spot (variant 10) throws him up and strikes again
		s.tick(240);
		Vector down = new Vector(0, -0.3, 0);
		push = step(s, bob, blue, entry, down);
		assertPush(7, down, push);
		// After 65 ticks the 60-tick strike has landed, so health drops from 15 to 10.
		s.tick(65);
		assertEquals(10, bob.getHealth(), "struck again after the cooldown");
		// Bob is still in the world named world, so he was not let in.
		assertEquals("world", bob.getWorld().getName(), "not let in");

		// unbanned and in the blue team (another player in the red zone): jumping on the goal spot (variant 9) pushes him down, no damage, still in the team
		s.console("sb unban Bob");
		CraftPlayer eve = s.join("Eve", false);
		s.server.playerCommand(eve, "/sb");
		s.tick(40);
		RoundTest.walk(s, "Eve", RoundTest.location(s, "getSpawnEleven"));
		RoundTest.walk(s, "Bob", blue);
		RoundTest.click(s, "Bob", RoundTest.location(s, "getCenterLocationA"));
		assertTrue(TestServer.anyContains(bob.getReceivedMessages(), "You are ready!"), bob.getReceivedMessages().toString());
		s.tick(260); // out of the cooldown again: the light push is the team member's own
		Vector up = new Vector(0, 0.3, 0);
		push = step(s, bob, blue, goal, up);
		assertPush(1, up, push);
		s.tick(70);
		assertEquals(10, bob.getHealth(), "a team member is not struck");
		assertEquals(1, RoundTest.data(s).getMethod("ghostCount").invoke(null), "still in the blue team");
		assertEquals("world", bob.getWorld().getName(), "not taken to the blue base");
		s.stop();
	}

	/** From the given place onto the spot, then a step on it the given way (the handler sees where a move starts). */
	private static Vector step(TestServer s, CraftPlayer p, Location from, Location spot, Vector way)
	{
		// Bob is placed first on the starting point, then on the spot, so the handler sees the
		// last move starting on the spot.
		s.console("move " + p.getName() + " " + from.getX() + " " + from.getY() + " " + from.getZ());
		s.console("move " + p.getName() + " " + spot.getX() + " " + spot.getY() + " " + spot.getZ());
		// Velocity is cleared so the value returned afterwards is only the handler's push.
		p.setVelocity(new Vector());
		Location to = spot.clone().add(way);
		s.console("move " + p.getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ());
		s.tick(2);
		return p.getVelocity();
	}

	/** The push has the given strength and goes against the step: horizontally for a level step, up or down for a vertical one. */
	private static void assertPush(double strength, Vector step, Vector push)
	{
		assertEquals(strength, push.length(), 0.01, "strength of the push " + push);
		// The sign of the dot product with the step shows the direction. A level step compares
		// only x and z, and a vertical step compares only y.
		double along = step.getY() == 0 ? push.getX() * step.getX() + push.getZ() * step.getZ() : push.getY() * step.getY();
		assertTrue(along < 0, "pushed back the way he came: step " + step + ", push " + push);
		if (step.getY() != 0) {
			// A vertical step must give a purely vertical push.
			assertEquals(0, Math.hypot(push.getX(), push.getZ()), 0.01, "a vertical push: " + push);
		}
	}
}
