/*
 * Teleports a player to a location from GameData chosen by a short code, compared without regard
 * to case. The codes "b1" to "b22" and "r1" to "r22" map by number onto the numbered point
 * getters, and the codes "lb1" to "lb10" and "lr1" to "lr10" map onto the corner pad and spawn
 * getters. Each code has its own if rather than else-if, so every comparison runs on each call. At
 * most one can match, since the codes are distinct whole strings. An unknown code leaves the
 * player where they are.
 */
package ru.obrevia.spaceball.utils;

import org.bukkit.entity.Player;

import ru.obrevia.spaceball.GameData;

public class TeleportPoints {
	
	/**
	 * tpPoint must not be null, because equalsIgnoreCase is called on it and a null would throw at
	 * the first comparison; "B7" and "b7" both reach getPointB7.
	 */
	public static void teleportToPoint(String tpPoint, Player p) {		

		// In this group the number in the code is the number in the getter name, so "b12" calls
		// getPointB12.
		if (tpPoint.equalsIgnoreCase("b1")) {
			p.teleport(GameData.getPointB1());
		}	
		if (tpPoint.equalsIgnoreCase("b2")) {
			p.teleport(GameData.getPointB2());
		}
		if (tpPoint.equalsIgnoreCase("b3")) {
			p.teleport(GameData.getPointB3());
		}
		if (tpPoint.equalsIgnoreCase("b4")) {
			p.teleport(GameData.getPointB4());
		}
		if (tpPoint.equalsIgnoreCase("b5")) {
			p.teleport(GameData.getPointB5());
		}
		if (tpPoint.equalsIgnoreCase("b6")) {
			p.teleport(GameData.getPointB6());
		}
		if (tpPoint.equalsIgnoreCase("b7")) {
			p.teleport(GameData.getPointB7());
		}
		if (tpPoint.equalsIgnoreCase("b8")) {
			p.teleport(GameData.getPointB8());
		}
		if (tpPoint.equalsIgnoreCase("b9")) {
			p.teleport(GameData.getPointB9());
		}
		// "b10" never matches the "b1" test above, because equalsIgnoreCase compares whole strings
		// and not prefixes.
		if (tpPoint.equalsIgnoreCase("b10")) {
			p.teleport(GameData.getPointB10());
		}
		if (tpPoint.equalsIgnoreCase("b11")) {
			p.teleport(GameData.getPointB11());
		}
		if (tpPoint.equalsIgnoreCase("b12")) {
			p.teleport(GameData.getPointB12());
		}
		if (tpPoint.equalsIgnoreCase("b13")) {
			p.teleport(GameData.getPointB13());
		}
		if (tpPoint.equalsIgnoreCase("b14")) {
			p.teleport(GameData.getPointB14());
		}
		if (tpPoint.equalsIgnoreCase("b15")) {
			p.teleport(GameData.getPointB15());
		}
		if (tpPoint.equalsIgnoreCase("b16")) {
			p.teleport(GameData.getPointB16());
		}
		if (tpPoint.equalsIgnoreCase("b17")) {
			p.teleport(GameData.getPointB17());
		}
		if (tpPoint.equalsIgnoreCase("b18")) {
			p.teleport(GameData.getPointB18());
		}
		if (tpPoint.equalsIgnoreCase("b19")) {
			p.teleport(GameData.getPointB19());
		}
		if (tpPoint.equalsIgnoreCase("b20")) {
			p.teleport(GameData.getPointB20());
		}
		if (tpPoint.equalsIgnoreCase("b21")) {
			p.teleport(GameData.getPointB21());
		}
		if (tpPoint.equalsIgnoreCase("b22")) {
			p.teleport(GameData.getPointB22());
		}
		// The "r" codes follow the same numbering as the "b" codes, from "r1" with getPointR1 to
		// "r22" with getPointR22.
		if (tpPoint.equalsIgnoreCase("r1")) {
			p.teleport(GameData.getPointR1());
		}
		if (tpPoint.equalsIgnoreCase("r2")) {
			p.teleport(GameData.getPointR2());
		}
		if (tpPoint.equalsIgnoreCase("r3")) {
			p.teleport(GameData.getPointR3());
		}
		if (tpPoint.equalsIgnoreCase("r4")) {
			p.teleport(GameData.getPointR4());
		}
		if (tpPoint.equalsIgnoreCase("r5")) {
			p.teleport(GameData.getPointR5());
		}
		if (tpPoint.equalsIgnoreCase("r6")) {
			p.teleport(GameData.getPointR6());
		}
		if (tpPoint.equalsIgnoreCase("r7")) {
			p.teleport(GameData.getPointR7());
		}
		if (tpPoint.equalsIgnoreCase("r8")) {
			p.teleport(GameData.getPointR8());
		}
		if (tpPoint.equalsIgnoreCase("r9")) {
			p.teleport(GameData.getPointR9());
		}
		if (tpPoint.equalsIgnoreCase("r10")) {
			p.teleport(GameData.getPointR10());
		}
		if (tpPoint.equalsIgnoreCase("r11")) {
			p.teleport(GameData.getPointR11());
		}
		if (tpPoint.equalsIgnoreCase("r12")) {
			p.teleport(GameData.getPointR12());
		}
		if (tpPoint.equalsIgnoreCase("r13")) {
			p.teleport(GameData.getPointR13());
		}
		if (tpPoint.equalsIgnoreCase("r14")) {
			p.teleport(GameData.getPointR14());
		}
		if (tpPoint.equalsIgnoreCase("r15")) {
			p.teleport(GameData.getPointR15());
		}
		if (tpPoint.equalsIgnoreCase("r16")) {
			p.teleport(GameData.getPointR16());
		}
		if (tpPoint.equalsIgnoreCase("r17")) {
			p.teleport(GameData.getPointR17());
		}
		if (tpPoint.equalsIgnoreCase("r18")) {
			p.teleport(GameData.getPointR18());
		}
		if (tpPoint.equalsIgnoreCase("r19")) {
			p.teleport(GameData.getPointR19());
		}
		if (tpPoint.equalsIgnoreCase("r20")) {
			p.teleport(GameData.getPointR20());
		}
		if (tpPoint.equalsIgnoreCase("r21")) {
			p.teleport(GameData.getPointR21());
		}
		if (tpPoint.equalsIgnoreCase("r22")) {
			p.teleport(GameData.getPointR22());
		}
		
		// This group does not follow the getter numbering: "lb1" goes to getCornerPad, while "lb2"
		// to "lb10" go to getSpawnTwo to getSpawnTen.
		if (tpPoint.equalsIgnoreCase("lb1")) {
			p.teleport(GameData.getCornerPad());
		}	
		if (tpPoint.equalsIgnoreCase("lb2")) {
			p.teleport(GameData.getSpawnTwo());
		}
		if (tpPoint.equalsIgnoreCase("lb3")) {
			p.teleport(GameData.getSpawnThree());
		}
		if (tpPoint.equalsIgnoreCase("lb4")) {
			p.teleport(GameData.getSpawnFour());
		}
		if (tpPoint.equalsIgnoreCase("lb5")) {
			p.teleport(GameData.getSpawnFive());
		}
		if (tpPoint.equalsIgnoreCase("lb6")) {
			p.teleport(GameData.getSpawnSix());
		}
		if (tpPoint.equalsIgnoreCase("lb7")) {
			p.teleport(GameData.getSpawnSeven());
		}
		if (tpPoint.equalsIgnoreCase("lb8")) {
			p.teleport(GameData.getSpawnEight());
		}
		if (tpPoint.equalsIgnoreCase("lb9")) {
			p.teleport(GameData.getSpawnNine());
		}
		if (tpPoint.equalsIgnoreCase("lb10")) {
			p.teleport(GameData.getSpawnTen());
		}
		// The "lr" codes carry on the spawn numbering from the "lb" codes, so "lr1" goes to
		// getSpawnEleven and "lr8" goes to getSpawnEighteen.
		if (tpPoint.equalsIgnoreCase("lr1")) {
			p.teleport(GameData.getSpawnEleven());
		}	
		if (tpPoint.equalsIgnoreCase("lr2")) {
			p.teleport(GameData.getSpawnTwelve());
		}
		if (tpPoint.equalsIgnoreCase("lr3")) {
			p.teleport(GameData.getSpawnThirteen());
		}
		if (tpPoint.equalsIgnoreCase("lr4")) {
			p.teleport(GameData.getSpawnFourteen());
		}
		if (tpPoint.equalsIgnoreCase("lr5")) {
			p.teleport(GameData.getSpawnFifteen());
		}
		if (tpPoint.equalsIgnoreCase("lr6")) {
			p.teleport(GameData.getSpawnSixteen());
		}
		if (tpPoint.equalsIgnoreCase("lr7")) {
			p.teleport(GameData.getSpawnSeventeen());
		}
		if (tpPoint.equalsIgnoreCase("lr8")) {
			p.teleport(GameData.getSpawnEighteen());
		}
		// The last two codes break the pattern: "lr9" goes to getSpawnA and "lr10" goes to
		// getSpawnB rather than to numbered spawn getters.
		if (tpPoint.equalsIgnoreCase("lr9")) {
			p.teleport(GameData.getSpawnA());
		}
		if (tpPoint.equalsIgnoreCase("lr10")) {
			p.teleport(GameData.getSpawnB());
		}
	}

}
