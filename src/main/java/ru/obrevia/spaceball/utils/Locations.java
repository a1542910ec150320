/*
 * Answers whether a player, entity, block or bare coordinate triple lies inside one of the game's
 * configured regions, or at or above its stage height. Most public checks take the block
 * coordinates of the position and hand them to a private helper that compares them with inclusive
 * minimum and maximum bounds, or with one exact block, read through GameData getters on every
 * call, so new values in GameData apply at once. Most regions come in pairs: one check also
 * requires the arena world, the spawn world or a world name from GameData, the other tests
 * coordinates only. The few aggregate checks near the middle just combine these with a logical or.
 * The class keeps no state of its own; everything it reads lives in GameData.
 */
package ru.obrevia.spaceball.utils;

import org.bukkit.GameMode;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import ru.obrevia.spaceball.GameData;

public class Locations {

    // True for a non-creative player without a saved location who stands above the stage height
    // in one of the listed worlds while the game is enabled.
    public static boolean isInSkyZone(Player player) {
        // The player's block has integer coordinates, floored from the exact position, so a player
        // standing at Y 99.9 is judged by block Y 99.
        Block playerBlock = player.getLocation().getBlock();
        boolean locBelow;
        // Creative players and a disabled game short-circuit to false before the stage,
        // saved-location map or world list is touched.
        if (!player.getGameMode().equals(GameMode.CREATIVE) && GameData.getEnabled()) {
            // For integers, Y + 1 > stage is the same as Y >= stage: with stage 100, block Y 99
            // gives 100 > 100, false, while Y 100 gives 101 > 100, true. A player whose name is a
            // key of savedLocations is excluded, and the world's name must be in the list returned
            // by getPlayerList.
            if (playerBlock.getY() + 1 > GameData.getStage() && !GameData.savedLocations.containsKey(player.getName()) &&
                    GameData.getPlayerList().contains(playerBlock.getWorld().getName().toString())) {
                locBelow = true;
            } else locBelow = false;
        } else locBelow = false;
        // locBelow ends true only when every condition in both branches held; each other path sets
        // it false.
        return locBelow;
    }

    /**
     * Same height and world-name test as isInSkyZone, applied to any block, with no game-mode or
     * saved-location condition; the enabled flag still gates it. With stage 64, a block at Y 64
     * counts and one at Y 63 does not.
     */
    public static boolean isBlockAboveStage(Block block) {
        boolean locBelow;
        // When the game is disabled the result is false without reading the stage or the world
        // list.
        if (GameData.getEnabled()) {
            if (block.getY() + 1 > GameData.getStage() &&
                    GameData.getPlayerList().contains(block.getWorld().getName().toString())) {
                locBelow = true;
            } else locBelow = false;
        } else locBelow = false;
        return locBelow;
    }

    /**
     * Tests the entity's floored block position against the box built around the team two
     * location, and requires the spawn world.
     */
    public static boolean isEntityNearTeamTwo(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityNearTeamTwoAt(entity, block.getX(), block.getY(), block.getZ());
    }

    /**
     * Same box as isEntityNearTeamTwo, but only the coordinates decide, so a matching position in
     * any world passes.
     */
    public static boolean isEntityNearTeamTwoIgnoringWorld(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityNearTeamTwoIgnoringWorldAt(entity, block.getX(), block.getY(), block.getZ());
    }


    /**
     * Looking the block up again through its own location yields its own coordinates; the helper
     * then applies the spawn zone three bounds and the spawn-world check.
     */
    public static boolean isBlockInSpawnZoneThree(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockInSpawnZoneThreeAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }

    /**
     * Spawn zone three bounds only; a block with matching coordinates in any world passes.
     */
    public static boolean isBlockInSpawnZoneThreeIgnoringWorld(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockInSpawnZoneThreeIgnoringWorldAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }


    /**
     * The player's floored block position must fall inside spawn zone three, inclusive on every
     * edge, and the player must be in the spawn world.
     */
    public static boolean isPlayerInSpawnZoneThree(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerInSpawnZoneThreeAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }

    /**
     * Spawn zone three by coordinates alone; the player's world is not compared.
     */
    public static boolean isPlayerInSpawnZoneThreeIgnoringWorld(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerInSpawnZoneThreeIgnoringWorldAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }


    /**
     * Tests the entity against the spawn zone three bounds and the spawn world, the same box the
     * block and player checks for that zone use.
     */
    public static boolean isEntityInZone9(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityInSpawnZoneThreeAt(entity, block.getX(), block.getY(), block.getZ());
    }

    /**
     * Spawn zone three bounds for an entity with no world comparison.
     */
    public static boolean isEntityInSpawnZoneThreeIgnoringWorld(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityInSpawnZoneThreeIgnoringWorldAt(entity, block.getX(), block.getY(), block.getZ());
    }


    /**
     * Tests the block against the spawn zone four bounds and requires the spawn world.
     */
    public static boolean isBlockInZone10(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockInSpawnZoneFourAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }

    /**
     * Spawn zone four bounds only, for a block in any world.
     */
    public static boolean isBlockInSpawnZoneFourIgnoringWorld(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockInSpawnZoneFourIgnoringWorldAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }


    /**
     * The player's block must lie inside spawn zone four in the spawn world.
     */
    public static boolean isPlayerInZone10(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerInSpawnZoneFourAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }

    /**
     * Here the Bounds suffix means the coordinate-only form: spawn zone four bounds with no world
     * check.
     */
    public static boolean isPlayerInZone10Bounds(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerInSpawnZoneFourIgnoringWorldAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }


    /**
     * Spawn zone four bounds for an entity, together with the spawn-world check.
     */
    public static boolean isEntityInZone10(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityInSpawnZoneFourAt(entity, block.getX(), block.getY(), block.getZ());
    }

    /**
     * Spawn zone four by coordinates only, for an entity in any world.
     */
    public static boolean isEntityInSpawnZoneFourIgnoringWorld(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityInSpawnZoneFourIgnoringWorldAt(entity, block.getX(), block.getY(), block.getZ());
    }


    /**
     * Tests the block against the spawn zone five bounds in the spawn world; isInGameField builds
     * on this check.
     */
    public static boolean isBlockInZone11(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockInSpawnZoneFiveAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }

    /**
     * Coordinate-only spawn zone five test for a block; the world is not compared.
     */
    public static boolean isBlockInZone11Bounds(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockInSpawnZoneFiveIgnoringWorldAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }


    /**
     * The player's block must fall inside spawn zone five in the spawn world; isInGameZone and
     * isInSpaceArea both return exactly this result.
     */
    public static boolean isPlayerInZone11(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerInSpawnZoneFiveAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }

    /**
     * Spawn zone five bounds only, for a player in any world.
     */
    public static boolean isPlayerInZone11Bounds(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerInSpawnZoneFiveIgnoringWorldAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }


    /**
     * Spawn zone five bounds plus spawn-world check for an entity.
     */
    public static boolean isEntityInZone11(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityInSpawnZoneFiveAt(entity, block.getX(), block.getY(), block.getZ());
    }

    /**
     * Spawn zone five by coordinates alone, for an entity.
     */
    public static boolean isEntityInZone11Bounds(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityInSpawnZoneFiveIgnoringWorldAt(entity, block.getX(), block.getY(), block.getZ());
    }


    /**
     * Tests the block against the spawn zone one bounds and requires the spawn world.
     */
    public static boolean isBlockInZone6(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockInSpawnZoneOneAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }

    /**
     * Spawn zone one bounds only, for a block in any world.
     */
    public static boolean isBlockInSpawnZoneOneIgnoringWorld(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockInSpawnZoneOneIgnoringWorldAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }


    /**
     * The player's block must lie inside spawn zone one in the spawn world.
     */
    public static boolean isPlayerInZone6(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerInSpawnZoneOneAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }

    /**
     * Spawn zone one by coordinates only; the player's world does not matter.
     */
    public static boolean isPlayerInSpawnZoneOneIgnoringWorld(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerInSpawnZoneOneIgnoringWorldAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }


    /**
     * Tests the entity against spawn zone one, the same bounds inFirstBase uses, but with the
     * spawn-world check added.
     */
    public static boolean isInBlueShip(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityInSpawnZoneOneAt(entity, block.getX(), block.getY(), block.getZ());
    }

    /**
     * Spawn zone one for an entity, coordinates only.
     */
    public static boolean isEntityInSpawnZoneOneIgnoringWorld(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityInSpawnZoneOneIgnoringWorldAt(entity, block.getX(), block.getY(), block.getZ());
    }


    /**
     * Takes raw coordinates, so the caller chooses the rounding; spawn zone two bounds are applied
     * and no world is checked.
     */
    public static boolean inSecondBase(int x, int y, int z) {
        return isInSpawnZoneTwoAt(x, y, z);
    }

    /**
     * Raw-coordinate spawn zone one test with no world check; the caller must supply block
     * coordinates for results to match the other spawn zone one checks.
     */
    public static boolean inFirstBase(int x, int y, int z) {
        return isInSpawnZoneOneAt(x, y, z);
    }


    /**
     * Tests the block against the spawn zone two bounds in the spawn world.
     */
    public static boolean isBlockInZone7(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockInSpawnZoneTwoAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }

    /**
     * Spawn zone two bounds only, for a block in any world.
     */
    public static boolean isBlockInSpawnZoneTwoIgnoringWorld(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockInSpawnZoneTwoIgnoringWorldAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }

    /**
     * Tests the entity against spawn zone two, the same box inSecondBase uses, with the
     * spawn-world check added.
     */
    public static boolean isInRedShip(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityInSpawnZoneTwoAt(entity, block.getX(), block.getY(), block.getZ());
    }

    /**
     * Spawn zone two for an entity, coordinates only.
     */
    public static boolean isEntityInSpawnZoneTwoIgnoringWorld(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityInSpawnZoneTwoIgnoringWorldAt(entity, block.getX(), block.getY(), block.getZ());
    }


    /**
     * The player's block must lie inside spawn zone two in the spawn world.
     */
    public static boolean isPlayerInZone7(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerInSpawnZoneTwoAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }

    /**
     * Spawn zone two by coordinates only, for a player in any world.
     */
    public static boolean isPlayerInSpawnZoneTwoIgnoringWorld(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerInSpawnZoneTwoIgnoringWorldAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }


    /**
     * Tests arena zone one for a player, whose helper accepts one block below the zone's lower Y
     * bound, unlike the block and entity forms.
     */
    public static boolean isPlayerInZone1(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerInArenaZoneOneAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }

    /**
     * Arena zone one for a player by coordinates only, still with the extra block of depth below
     * the lower Y bound.
     */
    public static boolean isPlayerInArenaZoneOneIgnoringWorld(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerInArenaZoneOneIgnoringWorldAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }


    /**
     * The player's block must fall inside arena zone two in the arena world; isInLobbyArea returns
     * exactly this result.
     */
    public static boolean isPlayerInZone2(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerInArenaZoneTwoAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }

    /**
     * Arena zone two bounds only, for a player in any world.
     */
    public static boolean isPlayerInArenaZoneTwoIgnoringWorld(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerInArenaZoneTwoIgnoringWorldAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }


    /**
     * The player's block must fall inside arena zone three in the arena world.
     */
    public static boolean isPlayerInZone3(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerInArenaZoneThreeAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }

    /**
     * Arena zone three by coordinates alone.
     */
    public static boolean isPlayerInArenaZoneThreeIgnoringWorld(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerInArenaZoneThreeIgnoringWorldAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }


    /**
     * Arena zone four in the arena world; one of the two zones isInWaitingZone accepts.
     */
    public static boolean isPlayerInZone4(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerInArenaZoneFourAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }

    /**
     * Arena zone four by coordinates only.
     */
    public static boolean isPlayerInArenaZoneFourIgnoringWorld(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerInArenaZoneFourIgnoringWorldAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }


    /**
     * Arena zone five in the arena world; the other zone isInWaitingZone accepts.
     */
    public static boolean isPlayerInZone5(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerInArenaZoneFiveAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }

    /**
     * Arena zone five by coordinates only.
     */
    public static boolean isPlayerInArenaZoneFiveIgnoringWorld(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerInArenaZoneFiveIgnoringWorldAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }


    /**
     * Arena zone one for a block uses the exact lower Y bound, so a block one below the zone fails
     * even though a player standing there passes isPlayerInZone1.
     */
    public static boolean isBlockInZone1(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockInArenaZoneOneAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }

    /**
     * Arena zone one bounds only, for a block in any world.
     */
    public static boolean isBlockInArenaZoneOneIgnoringWorld(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockInArenaZoneOneIgnoringWorldAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }


    /**
     * For a block this overload uses arena zone one widened by one block on every side, in the
     * arena world. With bounds x 10 to 20, blocks at x 9 and 21 pass.
     */
    public static boolean isInProtectedRegion(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockNearArenaZoneOneAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }

    /**
     * The one-block-widened arena zone one test without the world comparison.
     */
    public static boolean isBlockNearArenaZoneOneIgnoringWorld(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockNearArenaZoneOneIgnoringWorldAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }


    /**
     * The Entity overload widens arena zone one by three blocks instead of one. A Player is an
     * Entity, so calling isInProtectedRegion with a player selects this overload and its
     * three-block margin.
     */
    public static boolean isInProtectedRegion(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityNearArenaZoneOneAt(entity, block.getX(), block.getY(), block.getZ());
    }

    /**
     * Three-block-widened arena zone one test by coordinates only.
     */
    public static boolean isEntityNearArenaZoneOneIgnoringWorld(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityNearArenaZoneOneIgnoringWorldAt(entity, block.getX(), block.getY(), block.getZ());
    }


    /**
     * Arena zone two for a block in the arena world; isInGameField tries this after the spawn zone
     * five check.
     */
    public static boolean isBlockInZone2(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockInArenaZoneTwoAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }

    /**
     * Arena zone two bounds only, for a block.
     */
    public static boolean isBlockInZone2Bounds(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockInArenaZoneTwoIgnoringWorldAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }


    /**
     * Arena zone three for a block in the arena world.
     */
    public static boolean isBlockInZone3(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockInArenaZoneThreeAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }

    /**
     * Arena zone three bounds only, for a block.
     */
    public static boolean isBlockInZone3Bounds(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockInArenaZoneThreeIgnoringWorldAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }

    /**
     * Arena zone four for a block in the arena world.
     */
    public static boolean isBlockInZone4(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockInArenaZoneFourAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }

    /**
     * Arena zone four bounds only, for a block.
     */
    public static boolean isBlockInZone4Bounds(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockInArenaZoneFourIgnoringWorldAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }


    /**
     * Arena zone five for a block in the arena world.
     */
    public static boolean isBlockInZone5(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockInArenaZoneFiveAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }

    /**
     * Arena zone five bounds only, for a block.
     */
    public static boolean isBlockInZone5Bounds(Block block) {
        Block blockBlock = block.getLocation().getBlock();
        return isBlockInArenaZoneFiveIgnoringWorldAt(block, blockBlock.getX(), blockBlock.getY(), blockBlock.getZ());
    }


    /**
     * The Entity overload tests arena zone one with its exact lower Y bound. A player passed here
     * gets this form, without the extra block of depth that isPlayerInZone1 allows.
     */
    public static boolean isInSafeZone(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityInArenaZoneOneAt(entity, block.getX(), block.getY(), block.getZ());
    }

    /**
     * Arena zone one for an entity by coordinates only.
     */
    public static boolean isEntityInArenaZoneOneIgnoringWorld(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityInArenaZoneOneIgnoringWorldAt(entity, block.getX(), block.getY(), block.getZ());
    }


    /**
     * Arena zone two for an entity in the arena world.
     */
    public static boolean isEntityInZone2(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityInArenaZoneTwoAt(entity, block.getX(), block.getY(), block.getZ());
    }

    /**
     * Arena zone two by coordinates only, for an entity.
     */
    public static boolean isEntityInArenaZoneTwoIgnoringWorld(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityInArenaZoneTwoIgnoringWorldAt(entity, block.getX(), block.getY(), block.getZ());
    }


    /**
     * Arena zone three for an entity in the arena world.
     */
    public static boolean isEntityInZone3(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityInArenaZoneThreeAt(entity, block.getX(), block.getY(), block.getZ());
    }

    /**
     * Arena zone three by coordinates only, for an entity.
     */
    public static boolean isEntityInArenaZoneThreeIgnoringWorld(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityInArenaZoneThreeIgnoringWorldAt(entity, block.getX(), block.getY(), block.getZ());
    }

    /**
     * Arena zone four for an entity in the arena world.
     */
    public static boolean isEntityInArenaZoneFour(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityInArenaZoneFourAt(entity, block.getX(), block.getY(), block.getZ());
    }

    /**
     * Arena zone four by coordinates only, for an entity.
     */
    public static boolean isEntityInArenaZoneFourIgnoringWorld(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityInArenaZoneFourIgnoringWorldAt(entity, block.getX(), block.getY(), block.getZ());
    }


    /**
     * Arena zone five for an entity in the arena world.
     */
    public static boolean isEntityInArenaZoneFive(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityInArenaZoneFiveAt(entity, block.getX(), block.getY(), block.getZ());
    }

    /**
     * Arena zone five by coordinates only, for an entity.
     */
    public static boolean isEntityInArenaZoneFiveIgnoringWorld(Entity entity) {
        Block block = entity.getLocation().getBlock();
        return isEntityInArenaZoneFiveIgnoringWorldAt(entity, block.getX(), block.getY(), block.getZ());
    }


    /**
     * True only when the player's block is exactly the lobby floor block; the world is matched by
     * name, not by world object.
     */
    public static boolean isPlayerAtSpawnA(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerOnLobbyFloorAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }

    /**
     * Exact lobby floor block match with no world name comparison.
     */
    public static boolean isPlayerOnLobbyFloorIgnoringWorld(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerOnLobbyFloorIgnoringWorldAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }


    /**
     * True only when the player's block is exactly the arena floor block, with the world matched
     * by name as for the lobby floor.
     */
    public static boolean isPlayerAtSpawnB(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerOnArenaFloorAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }

    /**
     * Exact arena floor block match, world not compared.
     */
    public static boolean isPlayerOnArenaFloorIgnoringWorld(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerOnArenaFloorIgnoringWorldAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }

    /**
     * True only when the player's block equals raised location A's block in the arena world.
     */
    public static boolean isPlayerAtGoalA(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerAtRaisedLocationAAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }

    /**
     * Exact raised location A block match in any world.
     */
    public static boolean isPlayerAtRaisedLocationAIgnoringWorld(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerAtRaisedLocationAIgnoringWorldAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }

    /**
     * True only when the player's block equals raised location B's block in the arena world.
     */
    public static boolean isPlayerAtGoalB(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerAtRaisedLocationBAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }

    /**
     * Exact raised location B block match in any world.
     */
    public static boolean isPlayerAtRaisedLocationBIgnoringWorld(Player player) {
        Block playerBlock = player.getLocation().getBlock();
        return isPlayerAtRaisedLocationBIgnoringWorldAt(player, playerBlock.getX(), playerBlock.getY(), playerBlock.getZ());
    }


    /**
     * The Block overload delegates to isBlockInZone1: arena zone one with its exact lower Y bound,
     * in the arena world.
     */
    public static boolean isInSafeZone(Block block) {
        return isBlockInZone1(block);
    }

    /**
     * Returns the same result as isPlayerInZone11: spawn zone five in the spawn world.
     */
    public static boolean isInGameZone(Player player) {
        return isPlayerInZone11(player);
    }

    /**
     * Arena zone four or arena zone five; when the first matches, the second is not evaluated.
     */
    public static boolean isInWaitingZone(Player player) {
        return isPlayerInZone4(player) || isPlayerInZone5(player);
    }

    /**
     * Returns the same result as isPlayerInZone2: arena zone two in the arena world.
     */
    public static boolean isInLobbyArea(Player player) {
        return isPlayerInZone2(player);
    }

    /**
     * Identical to isInGameZone; both resolve to spawn zone five in the spawn world.
     */
    public static boolean isInSpaceArea(Player player) {
        return isPlayerInZone11(player);
    }

    /**
     * A block passes in either of two regions that carry different world checks: spawn zone five
     * in the spawn world, or arena zone two in the arena world.
     */
    public static boolean isInGameField(Block block) {
        return isBlockInZone11(block) || isBlockInZone2(block);
    }


    // The player's block may also be one below the zone's lower Y bound.
    private static boolean isPlayerInArenaZoneOneAt(Player player, int x, int y, int z) {
        // The world test comes first and && short-circuits, so the bounds are read only for a
        // player in the arena world. All bounds are inclusive. With stateC 60 and stateD 70, block
        // Y 59 passes and 58 fails; if a minimum exceeds its maximum, no position passes.
        return player.getWorld().equals(GameData.getArenaWorld()) &&
                x >= GameData.getStateA() && x <= GameData.getStateB() &&
                y >= GameData.getStateC() - 1 && y <= GameData.getStateD() &&
                z >= GameData.getStateE() && z <= GameData.getStateF();
    }


    /**
     * Coordinate-only arena zone one test for a player; it keeps the one-block allowance below
     * stateC.
     */
    private static boolean isPlayerInArenaZoneOneIgnoringWorldAt(Player player, int x, int y, int z) {
        return x >= GameData.getStateA() && x <= GameData.getStateB() &&
                y >= GameData.getStateC() - 1 && y <= GameData.getStateD() &&
                z >= GameData.getStateE() && z <= GameData.getStateF();
    }


    /**
     * Arena zone two spans stateG to stateH in x, stateI to stateJ in y and stateK to stateL in z,
     * each inclusive.
     */
    private static boolean isPlayerInArenaZoneTwoAt(Player player, int x, int y, int z) {
        return player.getWorld().equals(GameData.getArenaWorld()) &&
                x >= GameData.getStateG() && x <= GameData.getStateH() &&
                y >= GameData.getStateI() && y <= GameData.getStateJ() &&
                z >= GameData.getStateK() && z <= GameData.getStateL();
    }


    /**
     * Arena zone two bounds with no world test.
     */
    private static boolean isPlayerInArenaZoneTwoIgnoringWorldAt(Player player, int x, int y, int z) {
        return x >= GameData.getStateG() && x <= GameData.getStateH() &&
                y >= GameData.getStateI() && y <= GameData.getStateJ() &&
                z >= GameData.getStateK() && z <= GameData.getStateL();
    }


    /**
     * Arena zone three spans stateM to stateN in x, stateO to stateP in y and stateQ to stateR in
     * z.
     */
    private static boolean isPlayerInArenaZoneThreeAt(Player player, int x, int y, int z) {
        return player.getWorld().equals(GameData.getArenaWorld()) &&
                x >= GameData.getStateM() && x <= GameData.getStateN() &&
                y >= GameData.getStateO() && y <= GameData.getStateP() &&
                z >= GameData.getStateQ() && z <= GameData.getStateR();
    }


    /**
     * Arena zone three bounds with no world test.
     */
    private static boolean isPlayerInArenaZoneThreeIgnoringWorldAt(Player player, int x, int y, int z) {
        return x >= GameData.getStateM() && x <= GameData.getStateN() &&
                y >= GameData.getStateO() && y <= GameData.getStateP() &&
                z >= GameData.getStateQ() && z <= GameData.getStateR();
    }


    /**
     * Arena zone four spans stateS to stateT in x, stateU to stateV in y and stateW to stateX in
     * z.
     */
    private static boolean isPlayerInArenaZoneFourAt(Player player, int x, int y, int z) {
        return player.getWorld().equals(GameData.getArenaWorld()) &&
                x >= GameData.getStateS() && x <= GameData.getStateT() &&
                y >= GameData.getStateU() && y <= GameData.getStateV() &&
                z >= GameData.getStateW() && z <= GameData.getStateX();
    }


    /**
     * Arena zone four bounds with no world test.
     */
    private static boolean isPlayerInArenaZoneFourIgnoringWorldAt(Player player, int x, int y, int z) {
        return x >= GameData.getStateS() && x <= GameData.getStateT() &&
                y >= GameData.getStateU() && y <= GameData.getStateV() &&
                z >= GameData.getStateW() && z <= GameData.getStateX();
    }


    /**
     * Arena zone five takes its lower x from getStateY and its other five bounds from counterB
     * through counterF, in that order of x max, y min, y max, z min and z max.
     */
    private static boolean isPlayerInArenaZoneFiveAt(Player player, int x, int y, int z) {
        return player.getWorld().equals(GameData.getArenaWorld()) &&
                x >= GameData.getStateY() && x <= GameData.getCounterB() &&
                y >= GameData.getCounterC() && y <= GameData.getCounterD() &&
                z >= GameData.getCounterE() && z <= GameData.getCounterF();
    }


    /**
     * Arena zone five bounds with no world test.
     */
    private static boolean isPlayerInArenaZoneFiveIgnoringWorldAt(Player player, int x, int y, int z) {
        return x >= GameData.getStateY() && x <= GameData.getCounterB() &&
                y >= GameData.getCounterC() && y <= GameData.getCounterD() &&
                z >= GameData.getCounterE() && z <= GameData.getCounterF();
    }


    /**
     * Block form of arena zone one; unlike the player form, the lower Y bound is stateC itself.
     */
    private static boolean isBlockInArenaZoneOneAt(Block block, int x, int y, int z) {
        return block.getWorld().equals(GameData.getArenaWorld()) &&
                x >= GameData.getStateA() && x <= GameData.getStateB() &&
                y >= GameData.getStateC() && y <= GameData.getStateD() &&
                z >= GameData.getStateE() && z <= GameData.getStateF();
    }


    /**
     * Arena zone one bounds for a block, world not compared.
     */
    private static boolean isBlockInArenaZoneOneIgnoringWorldAt(Block block, int x, int y, int z) {
        return x >= GameData.getStateA() && x <= GameData.getStateB() &&
                y >= GameData.getStateC() && y <= GameData.getStateD() &&
                z >= GameData.getStateE() && z <= GameData.getStateF();
    }


    // The zone grown by one block on every side.
    private static boolean isBlockNearArenaZoneOneAt(Block block, int x, int y, int z) {
        // Each minimum drops by one and each maximum rises by one, so with stateA 10 and stateB 20
        // the accepted x range is 9 to 21 inclusive.
        return block.getWorld().equals(GameData.getArenaWorld()) &&
                x >= GameData.getStateA() - 1 && x <= GameData.getStateB() + 1 &&
                y >= GameData.getStateC() - 1 && y <= GameData.getStateD() + 1 &&
                z >= GameData.getStateE() - 1 && z <= GameData.getStateF() + 1;
    }


    /**
     * The one-block-widened arena zone one box with no world test.
     */
    private static boolean isBlockNearArenaZoneOneIgnoringWorldAt(Block block, int x, int y, int z) {
        return x >= GameData.getStateA() - 1 && x <= GameData.getStateB() + 1 &&
                y >= GameData.getStateC() - 1 && y <= GameData.getStateD() + 1 &&
                z >= GameData.getStateE() - 1 && z <= GameData.getStateF() + 1;
    }


    // The zone grown by three blocks on every side.
    private static boolean isEntityNearArenaZoneOneAt(Entity entity, int x, int y, int z) {
        // Each bound moves three blocks outward: with stateA 10 and stateB 20 the accepted x range
        // is 7 to 23, and the same margin applies to y and z.
        return entity.getWorld().equals(GameData.getArenaWorld()) &&
                x >= GameData.getStateA() - 3 && x <= GameData.getStateB() + 3 &&
                y >= GameData.getStateC() - 3 && y <= GameData.getStateD() + 3 &&
                z >= GameData.getStateE() - 3 && z <= GameData.getStateF() + 3;
    }


    /**
     * The three-block-widened arena zone one box with no world test.
     */
    private static boolean isEntityNearArenaZoneOneIgnoringWorldAt(Entity entity, int x, int y, int z) {
        return x >= GameData.getStateA() - 3 && x <= GameData.getStateB() + 3 &&
                y >= GameData.getStateC() - 3 && y <= GameData.getStateD() + 3 &&
                z >= GameData.getStateE() - 3 && z <= GameData.getStateF() + 3;
    }


    /**
     * Block form of arena zone two, bounds stateG through stateL in the arena world.
     */
    private static boolean isBlockInArenaZoneTwoAt(Block block, int x, int y, int z) {
        return block.getWorld().equals(GameData.getArenaWorld()) &&
                x >= GameData.getStateG() && x <= GameData.getStateH() &&
                y >= GameData.getStateI() && y <= GameData.getStateJ() &&
                z >= GameData.getStateK() && z <= GameData.getStateL();
    }


    /**
     * Arena zone two bounds for a block, world not compared.
     */
    private static boolean isBlockInArenaZoneTwoIgnoringWorldAt(Block block, int x, int y, int z) {
        return x >= GameData.getStateG() && x <= GameData.getStateH() &&
                y >= GameData.getStateI() && y <= GameData.getStateJ() &&
                z >= GameData.getStateK() && z <= GameData.getStateL();
    }


    /**
     * Block form of arena zone three, bounds stateM through stateR in the arena world.
     */
    private static boolean isBlockInArenaZoneThreeAt(Block block, int x, int y, int z) {
        return block.getWorld().equals(GameData.getArenaWorld()) &&
                x >= GameData.getStateM() && x <= GameData.getStateN() &&
                y >= GameData.getStateO() && y <= GameData.getStateP() &&
                z >= GameData.getStateQ() && z <= GameData.getStateR();
    }


    /**
     * Arena zone three bounds for a block, world not compared.
     */
    private static boolean isBlockInArenaZoneThreeIgnoringWorldAt(Block block, int x, int y, int z) {
        return x >= GameData.getStateM() && x <= GameData.getStateN() &&
                y >= GameData.getStateO() && y <= GameData.getStateP() &&
                z >= GameData.getStateQ() && z <= GameData.getStateR();
    }


    /**
     * Block form of arena zone four, bounds stateS through stateX in the arena world.
     */
    private static boolean isBlockInArenaZoneFourAt(Block block, int x, int y, int z) {
        return block.getWorld().equals(GameData.getArenaWorld()) &&
                x >= GameData.getStateS() && x <= GameData.getStateT() &&
                y >= GameData.getStateU() && y <= GameData.getStateV() &&
                z >= GameData.getStateW() && z <= GameData.getStateX();
    }


    /**
     * Arena zone four bounds for a block, world not compared.
     */
    private static boolean isBlockInArenaZoneFourIgnoringWorldAt(Block block, int x, int y, int z) {
        return x >= GameData.getStateS() && x <= GameData.getStateT() &&
                y >= GameData.getStateU() && y <= GameData.getStateV() &&
                z >= GameData.getStateW() && z <= GameData.getStateX();
    }


    /**
     * Block form of arena zone five, with stateY and counterB through counterF.
     */
    private static boolean isBlockInArenaZoneFiveAt(Block block, int x, int y, int z) {
        return block.getWorld().equals(GameData.getArenaWorld()) &&
                x >= GameData.getStateY() && x <= GameData.getCounterB() &&
                y >= GameData.getCounterC() && y <= GameData.getCounterD() &&
                z >= GameData.getCounterE() && z <= GameData.getCounterF();
    }


    /**
     * Arena zone five bounds for a block, world not compared.
     */
    private static boolean isBlockInArenaZoneFiveIgnoringWorldAt(Block block, int x, int y, int z) {
        return x >= GameData.getStateY() && x <= GameData.getCounterB() &&
                y >= GameData.getCounterC() && y <= GameData.getCounterD() &&
                z >= GameData.getCounterE() && z <= GameData.getCounterF();
    }


    /**
     * Entity form of arena zone one with the exact lower Y bound stateC.
     */
    private static boolean isEntityInArenaZoneOneAt(Entity entity, int x, int y, int z) {
        return entity.getWorld().equals(GameData.getArenaWorld()) &&
                x >= GameData.getStateA() && x <= GameData.getStateB() &&
                y >= GameData.getStateC() && y <= GameData.getStateD() &&
                z >= GameData.getStateE() && z <= GameData.getStateF();
    }


    /**
     * Arena zone one bounds for an entity, world not compared.
     */
    private static boolean isEntityInArenaZoneOneIgnoringWorldAt(Entity entity, int x, int y, int z) {
        return x >= GameData.getStateA() && x <= GameData.getStateB() &&
                y >= GameData.getStateC() && y <= GameData.getStateD() &&
                z >= GameData.getStateE() && z <= GameData.getStateF();
    }


    /**
     * Entity form of arena zone two in the arena world.
     */
    private static boolean isEntityInArenaZoneTwoAt(Entity entity, int x, int y, int z) {
        return entity.getWorld().equals(GameData.getArenaWorld()) &&
                x >= GameData.getStateG() && x <= GameData.getStateH() &&
                y >= GameData.getStateI() && y <= GameData.getStateJ() &&
                z >= GameData.getStateK() && z <= GameData.getStateL();
    }


    /**
     * Arena zone two bounds for an entity, world not compared.
     */
    private static boolean isEntityInArenaZoneTwoIgnoringWorldAt(Entity entity, int x, int y, int z) {
        return x >= GameData.getStateG() && x <= GameData.getStateH() &&
                y >= GameData.getStateI() && y <= GameData.getStateJ() &&
                z >= GameData.getStateK() && z <= GameData.getStateL();
    }


    /**
     * Entity form of arena zone three in the arena world.
     */
    private static boolean isEntityInArenaZoneThreeAt(Entity entity, int x, int y, int z) {
        return entity.getWorld().equals(GameData.getArenaWorld()) &&
                x >= GameData.getStateM() && x <= GameData.getStateN() &&
                y >= GameData.getStateO() && y <= GameData.getStateP() &&
                z >= GameData.getStateQ() && z <= GameData.getStateR();
    }


    /**
     * Arena zone three bounds for an entity, world not compared.
     */
    private static boolean isEntityInArenaZoneThreeIgnoringWorldAt(Entity entity, int x, int y, int z) {
        return x >= GameData.getStateM() && x <= GameData.getStateN() &&
                y >= GameData.getStateO() && y <= GameData.getStateP() &&
                z >= GameData.getStateQ() && z <= GameData.getStateR();
    }


    /**
     * Entity form of arena zone four in the arena world.
     */
    private static boolean isEntityInArenaZoneFourAt(Entity entity, int x, int y, int z) {
        return entity.getWorld().equals(GameData.getArenaWorld()) &&
                x >= GameData.getStateS() && x <= GameData.getStateT() &&
                y >= GameData.getStateU() && y <= GameData.getStateV() &&
                z >= GameData.getStateW() && z <= GameData.getStateX();
    }


    /**
     * Arena zone four bounds for an entity, world not compared.
     */
    private static boolean isEntityInArenaZoneFourIgnoringWorldAt(Entity entity, int x, int y, int z) {
        return x >= GameData.getStateS() && x <= GameData.getStateT() &&
                y >= GameData.getStateU() && y <= GameData.getStateV() &&
                z >= GameData.getStateW() && z <= GameData.getStateX();
    }


    /**
     * Entity form of arena zone five in the arena world.
     */
    private static boolean isEntityInArenaZoneFiveAt(Entity entity, int x, int y, int z) {
        return entity.getWorld().equals(GameData.getArenaWorld()) &&
                x >= GameData.getStateY() && x <= GameData.getCounterB() &&
                y >= GameData.getCounterC() && y <= GameData.getCounterD() &&
                z >= GameData.getCounterE() && z <= GameData.getCounterF();
    }


    /**
     * Arena zone five bounds for an entity, world not compared.
     */
    private static boolean isEntityInArenaZoneFiveIgnoringWorldAt(Entity entity, int x, int y, int z) {
        return x >= GameData.getStateY() && x <= GameData.getCounterB() &&
                y >= GameData.getCounterC() && y <= GameData.getCounterD() &&
                z >= GameData.getCounterE() && z <= GameData.getCounterF();
    }


    private static boolean isPlayerOnLobbyFloorAt(Player player, int x, int y, int z){
        // The world is compared by name with getWorldName2 rather than by world object. The block
        // coordinates must equal the floor's block coordinates exactly: for a floor at block (5,
        // 64, -3), a player at x 5.9 floors to 5 and matches, but one at z -3.2 floors to -4 and
        // does not.
        return player.getWorld().getName().toString().equals(GameData.getWorldName2()) &&
                x == GameData.getLobbyFloor().getBlockX() &&
                y == GameData.getLobbyFloor().getBlockY() &&
                z == GameData.getLobbyFloor().getBlockZ();
    }

    /**
     * Exact lobby floor block comparison in any world.
     */
    private static boolean isPlayerOnLobbyFloorIgnoringWorldAt(Player player, int x, int y, int z){
        return x == GameData.getLobbyFloor().getBlockX() &&
                y == GameData.getLobbyFloor().getBlockY() &&
                z == GameData.getLobbyFloor().getBlockZ();
    }


    /**
     * Same exact-block test as the lobby floor, against the arena floor location, with the world
     * again matched by name.
     */
    private static boolean isPlayerOnArenaFloorAt(Player player, int x, int y, int z){
        return player.getWorld().getName().toString().equals(GameData.getWorldName2()) &&
                x == GameData.getArenaFloor().getBlockX() &&
                y == GameData.getArenaFloor().getBlockY() &&
                z == GameData.getArenaFloor().getBlockZ();
    }

    /**
     * Exact arena floor block comparison in any world.
     */
    private static boolean isPlayerOnArenaFloorIgnoringWorldAt(Player player, int x, int y, int z){
        return x == GameData.getArenaFloor().getBlockX() &&
                y == GameData.getArenaFloor().getBlockY() &&
                z == GameData.getArenaFloor().getBlockZ();
    }


    /**
     * Raised location A is matched as one exact block, and here the world is compared with the
     * arena world object rather than by name.
     */
    private static boolean isPlayerAtRaisedLocationAAt(Player player, int x, int y, int z){
        return player.getWorld().equals(GameData.getArenaWorld()) &&
                x == GameData.getRaisedLocationA().getBlockX() &&
                y == GameData.getRaisedLocationA().getBlockY() &&
                z == GameData.getRaisedLocationA().getBlockZ();
    }

    /**
     * Exact raised location A block comparison in any world.
     */
    private static boolean isPlayerAtRaisedLocationAIgnoringWorldAt(Player player, int x, int y, int z){
        return x == GameData.getRaisedLocationA().getBlockX() &&
                y == GameData.getRaisedLocationA().getBlockY() &&
                z == GameData.getRaisedLocationA().getBlockZ();
    }


    /**
     * Raised location B: one exact block in the arena world.
     */
    private static boolean isPlayerAtRaisedLocationBAt(Player player, int x, int y, int z){
        return player.getWorld().equals(GameData.getArenaWorld()) &&
                x == GameData.getRaisedLocationB().getBlockX() &&
                y == GameData.getRaisedLocationB().getBlockY() &&
                z == GameData.getRaisedLocationB().getBlockZ();
    }

    /**
     * Exact raised location B block comparison in any world.
     */
    private static boolean isPlayerAtRaisedLocationBIgnoringWorldAt(Player player, int x, int y, int z){
        return x == GameData.getRaisedLocationB().getBlockX() &&
                y == GameData.getRaisedLocationB().getBlockY() &&
                z == GameData.getRaisedLocationB().getBlockZ();
    }


    /**
     * Spawn zone helpers compare with the spawn world, not the arena world, and use the inclusive
     * spawn zone one minimum and maximum on each axis.
     */
    private static boolean isBlockInSpawnZoneOneAt(Block block, int x, int y, int z) {
        return block.getWorld().equals(GameData.getSpawnWorld()) &&
                x >= GameData.getSpawnZoneOneMinX() && x <= GameData.getSpawnZoneOneMaxX() &&
                y >= GameData.getSpawnZoneOneMinY() && y <= GameData.getSpawnZoneOneMaxY() &&
                z >= GameData.getSpawnZoneOneMinZ() && z <= GameData.getSpawnZoneOneMaxZ();
    }

    /**
     * Spawn zone one bounds for a block, world not compared.
     */
    private static boolean isBlockInSpawnZoneOneIgnoringWorldAt(Block block, int x, int y, int z) {
        return x >= GameData.getSpawnZoneOneMinX() && x <= GameData.getSpawnZoneOneMaxX() &&
                y >= GameData.getSpawnZoneOneMinY() && y <= GameData.getSpawnZoneOneMaxY() &&
                z >= GameData.getSpawnZoneOneMinZ() && z <= GameData.getSpawnZoneOneMaxZ();
    }


    /**
     * Entity form of spawn zone one in the spawn world.
     */
    private static boolean isEntityInSpawnZoneOneAt(Entity entity, int x, int y, int z) {
        return entity.getWorld().equals(GameData.getSpawnWorld()) &&
                x >= GameData.getSpawnZoneOneMinX() && x <= GameData.getSpawnZoneOneMaxX() &&
                y >= GameData.getSpawnZoneOneMinY() && y <= GameData.getSpawnZoneOneMaxY() &&
                z >= GameData.getSpawnZoneOneMinZ() && z <= GameData.getSpawnZoneOneMaxZ();
    }

    /**
     * Spawn zone one bounds for an entity, world not compared.
     */
    private static boolean isEntityInSpawnZoneOneIgnoringWorldAt(Entity entity, int x, int y, int z) {
        return x >= GameData.getSpawnZoneOneMinX() && x <= GameData.getSpawnZoneOneMaxX() &&
                y >= GameData.getSpawnZoneOneMinY() && y <= GameData.getSpawnZoneOneMaxY() &&
                z >= GameData.getSpawnZoneOneMinZ() && z <= GameData.getSpawnZoneOneMaxZ();
    }


    /**
     * Player form of spawn zone one in the spawn world.
     */
    private static boolean isPlayerInSpawnZoneOneAt(Player player, int x, int y, int z) {
        return player.getWorld().equals(GameData.getSpawnWorld()) &&
                x >= GameData.getSpawnZoneOneMinX() && x <= GameData.getSpawnZoneOneMaxX() &&
                y >= GameData.getSpawnZoneOneMinY() && y <= GameData.getSpawnZoneOneMaxY() &&
                z >= GameData.getSpawnZoneOneMinZ() && z <= GameData.getSpawnZoneOneMaxZ();
    }

    /**
     * Spawn zone one bounds for a player, world not compared.
     */
    private static boolean isPlayerInSpawnZoneOneIgnoringWorldAt(Player player, int x, int y, int z) {
        return x >= GameData.getSpawnZoneOneMinX() && x <= GameData.getSpawnZoneOneMaxX() &&
                y >= GameData.getSpawnZoneOneMinY() && y <= GameData.getSpawnZoneOneMaxY() &&
                z >= GameData.getSpawnZoneOneMinZ() && z <= GameData.getSpawnZoneOneMaxZ();
    }


    /**
     * Bare-coordinate spawn zone two test behind inSecondBase; no world or object is involved.
     */
    private static boolean isInSpawnZoneTwoAt(int x, int y, int z) {
        return x >= GameData.getSpawnZoneTwoMinX() && x <= GameData.getSpawnZoneTwoMaxX() &&
                y >= GameData.getSpawnZoneTwoMinY() && y <= GameData.getSpawnZoneTwoMaxY() &&
                z >= GameData.getSpawnZoneTwoMinZ() && z <= GameData.getSpawnZoneTwoMaxZ();
    }

    /**
     * Bare-coordinate spawn zone one test behind inFirstBase, with the same bounds as the object
     * forms.
     */
    private static boolean isInSpawnZoneOneAt(int x, int y, int z) {
        return x >= GameData.getSpawnZoneOneMinX() && x <= GameData.getSpawnZoneOneMaxX() &&
                y >= GameData.getSpawnZoneOneMinY() && y <= GameData.getSpawnZoneOneMaxY() &&
                z >= GameData.getSpawnZoneOneMinZ() && z <= GameData.getSpawnZoneOneMaxZ();
    }


    /**
     * Block form of spawn zone two in the spawn world.
     */
    private static boolean isBlockInSpawnZoneTwoAt(Block block, int x, int y, int z) {
        return block.getWorld().equals(GameData.getSpawnWorld()) &&
                x >= GameData.getSpawnZoneTwoMinX() && x <= GameData.getSpawnZoneTwoMaxX() &&
                y >= GameData.getSpawnZoneTwoMinY() && y <= GameData.getSpawnZoneTwoMaxY() &&
                z >= GameData.getSpawnZoneTwoMinZ() && z <= GameData.getSpawnZoneTwoMaxZ();
    }

    /**
     * Spawn zone two bounds for a block, world not compared.
     */
    private static boolean isBlockInSpawnZoneTwoIgnoringWorldAt(Block block, int x, int y, int z) {
        return x >= GameData.getSpawnZoneTwoMinX() && x <= GameData.getSpawnZoneTwoMaxX() &&
                y >= GameData.getSpawnZoneTwoMinY() && y <= GameData.getSpawnZoneTwoMaxY() &&
                z >= GameData.getSpawnZoneTwoMinZ() && z <= GameData.getSpawnZoneTwoMaxZ();
    }


    /**
     * Entity form of spawn zone two in the spawn world.
     */
    private static boolean isEntityInSpawnZoneTwoAt(Entity entity, int x, int y, int z) {
        return entity.getWorld().equals(GameData.getSpawnWorld()) &&
                x >= GameData.getSpawnZoneTwoMinX() && x <= GameData.getSpawnZoneTwoMaxX() &&
                y >= GameData.getSpawnZoneTwoMinY() && y <= GameData.getSpawnZoneTwoMaxY() &&
                z >= GameData.getSpawnZoneTwoMinZ() && z <= GameData.getSpawnZoneTwoMaxZ();
    }

    /**
     * Spawn zone two bounds for an entity, world not compared.
     */
    private static boolean isEntityInSpawnZoneTwoIgnoringWorldAt(Entity entity, int x, int y, int z) {
        return x >= GameData.getSpawnZoneTwoMinX() && x <= GameData.getSpawnZoneTwoMaxX() &&
                y >= GameData.getSpawnZoneTwoMinY() && y <= GameData.getSpawnZoneTwoMaxY() &&
                z >= GameData.getSpawnZoneTwoMinZ() && z <= GameData.getSpawnZoneTwoMaxZ();
    }


    /**
     * Player form of spawn zone two in the spawn world.
     */
    private static boolean isPlayerInSpawnZoneTwoAt(Player player, int x, int y, int z) {
        return player.getWorld().equals(GameData.getSpawnWorld()) &&
                x >= GameData.getSpawnZoneTwoMinX() && x <= GameData.getSpawnZoneTwoMaxX() &&
                y >= GameData.getSpawnZoneTwoMinY() && y <= GameData.getSpawnZoneTwoMaxY() &&
                z >= GameData.getSpawnZoneTwoMinZ() && z <= GameData.getSpawnZoneTwoMaxZ();
    }

    /**
     * Spawn zone two bounds for a player, world not compared.
     */
    private static boolean isPlayerInSpawnZoneTwoIgnoringWorldAt(Player player, int x, int y, int z) {
        return x >= GameData.getSpawnZoneTwoMinX() && x <= GameData.getSpawnZoneTwoMaxX() &&
                y >= GameData.getSpawnZoneTwoMinY() && y <= GameData.getSpawnZoneTwoMaxY() &&
                z >= GameData.getSpawnZoneTwoMinZ() && z <= GameData.getSpawnZoneTwoMaxZ();
    }


    // A box seven blocks to each side of the team two location and up to seven blocks above it.
    private static boolean isEntityNearTeamTwoAt(Entity entity, int x, int y, int z) {
        // The box is 15 blocks wide in x and z and 8 blocks tall. With team two at block (100, 50,
        // -20) it accepts x 93 to 107, y 50 to 57 and z -27 to -13; nothing below the location's
        // own Y counts. teamTwo() is called again for each comparison.
        return entity.getWorld().equals(GameData.getSpawnWorld()) &&
                x >= GameData.teamTwo().getBlockX() - 7 &&
                x <= GameData.teamTwo().getBlockX() + 7 &&
                y >= GameData.teamTwo().getBlockY() &&
                y <= GameData.teamTwo().getBlockY() + 7 &&
                z >= GameData.teamTwo().getBlockZ() - 7 &&
                z <= GameData.teamTwo().getBlockZ() + 7;
    }


    /**
     * The same team two box by coordinates only.
     */
    private static boolean isEntityNearTeamTwoIgnoringWorldAt(Entity entity, int x, int y, int z) {
        return x >= GameData.teamTwo().getBlockX() - 7 &&
                x <= GameData.teamTwo().getBlockX() + 7 &&
                y >= GameData.teamTwo().getBlockY() &&
                y <= GameData.teamTwo().getBlockY() + 7 &&
                z >= GameData.teamTwo().getBlockZ() - 7 &&
                z <= GameData.teamTwo().getBlockZ() + 7;
    }


    /**
     * Player form of spawn zone three in the spawn world.
     */
    private static boolean isPlayerInSpawnZoneThreeAt(Player player, int x, int y, int z) {
        return player.getWorld().equals(GameData.getSpawnWorld()) &&
                x >= GameData.getSpawnZoneThreeMinX() && x <= GameData.getSpawnZoneThreeMaxX() &&
                y >= GameData.getSpawnZoneThreeMinY() && y <= GameData.getSpawnZoneThreeMaxY() &&
                z >= GameData.getSpawnZoneThreeMinZ() && z <= GameData.getSpawnZoneThreeMaxZ();
    }

    /**
     * Spawn zone three bounds for a player, world not compared.
     */
    private static boolean isPlayerInSpawnZoneThreeIgnoringWorldAt(Player player, int x, int y, int z) {
        return x >= GameData.getSpawnZoneThreeMinX() && x <= GameData.getSpawnZoneThreeMaxX() &&
                y >= GameData.getSpawnZoneThreeMinY() && y <= GameData.getSpawnZoneThreeMaxY() &&
                z >= GameData.getSpawnZoneThreeMinZ() && z <= GameData.getSpawnZoneThreeMaxZ();
    }


    /**
     * Block form of spawn zone three in the spawn world.
     */
    private static boolean isBlockInSpawnZoneThreeAt(Block block, int x, int y, int z) {
        return block.getWorld().equals(GameData.getSpawnWorld()) &&
                x >= GameData.getSpawnZoneThreeMinX() && x <= GameData.getSpawnZoneThreeMaxX() &&
                y >= GameData.getSpawnZoneThreeMinY() && y <= GameData.getSpawnZoneThreeMaxY() &&
                z >= GameData.getSpawnZoneThreeMinZ() && z <= GameData.getSpawnZoneThreeMaxZ();
    }

    /**
     * Spawn zone three bounds for a block, world not compared.
     */
    private static boolean isBlockInSpawnZoneThreeIgnoringWorldAt(Block block, int x, int y, int z) {
        return x >= GameData.getSpawnZoneThreeMinX() && x <= GameData.getSpawnZoneThreeMaxX() &&
                y >= GameData.getSpawnZoneThreeMinY() && y <= GameData.getSpawnZoneThreeMaxY() &&
                z >= GameData.getSpawnZoneThreeMinZ() && z <= GameData.getSpawnZoneThreeMaxZ();
    }


    /**
     * Entity form of spawn zone three, reached from isEntityInZone9.
     */
    private static boolean isEntityInSpawnZoneThreeAt(Entity entity, int x, int y, int z) {
        return entity.getWorld().equals(GameData.getSpawnWorld()) &&
                x >= GameData.getSpawnZoneThreeMinX() && x <= GameData.getSpawnZoneThreeMaxX() &&
                y >= GameData.getSpawnZoneThreeMinY() && y <= GameData.getSpawnZoneThreeMaxY() &&
                z >= GameData.getSpawnZoneThreeMinZ() && z <= GameData.getSpawnZoneThreeMaxZ();
    }


    /**
     * Spawn zone three bounds for an entity, world not compared.
     */
    private static boolean isEntityInSpawnZoneThreeIgnoringWorldAt(Entity entity, int x, int y, int z) {
        return x >= GameData.getSpawnZoneThreeMinX() && x <= GameData.getSpawnZoneThreeMaxX() &&
                y >= GameData.getSpawnZoneThreeMinY() && y <= GameData.getSpawnZoneThreeMaxY() &&
                z >= GameData.getSpawnZoneThreeMinZ() && z <= GameData.getSpawnZoneThreeMaxZ();
    }


    /**
     * Player form of spawn zone four in the spawn world.
     */
    private static boolean isPlayerInSpawnZoneFourAt(Player player, int x, int y, int z) {
        return player.getWorld().equals(GameData.getSpawnWorld()) &&
                x >= GameData.getSpawnZoneFourMinX() && x <= GameData.getSpawnZoneFourMaxX() &&
                y >= GameData.getSpawnZoneFourMinY() && y <= GameData.getSpawnZoneFourMaxY() &&
                z >= GameData.getSpawnZoneFourMinZ() && z <= GameData.getSpawnZoneFourMaxZ();
    }


    /**
     * Spawn zone four bounds for a player, world not compared.
     */
    private static boolean isPlayerInSpawnZoneFourIgnoringWorldAt(Player player, int x, int y, int z) {
        return x >= GameData.getSpawnZoneFourMinX() && x <= GameData.getSpawnZoneFourMaxX() &&
                y >= GameData.getSpawnZoneFourMinY() && y <= GameData.getSpawnZoneFourMaxY() &&
                z >= GameData.getSpawnZoneFourMinZ() && z <= GameData.getSpawnZoneFourMaxZ();
    }


    /**
     * Block form of spawn zone four in the spawn world.
     */
    private static boolean isBlockInSpawnZoneFourAt(Block block, int x, int y, int z) {
        return block.getWorld().equals(GameData.getSpawnWorld()) &&
                x >= GameData.getSpawnZoneFourMinX() && x <= GameData.getSpawnZoneFourMaxX() &&
                y >= GameData.getSpawnZoneFourMinY() && y <= GameData.getSpawnZoneFourMaxY() &&
                z >= GameData.getSpawnZoneFourMinZ() && z <= GameData.getSpawnZoneFourMaxZ();
    }


    /**
     * Spawn zone four bounds for a block, world not compared.
     */
    private static boolean isBlockInSpawnZoneFourIgnoringWorldAt(Block block, int x, int y, int z) {
        return x >= GameData.getSpawnZoneFourMinX() && x <= GameData.getSpawnZoneFourMaxX() &&
                y >= GameData.getSpawnZoneFourMinY() && y <= GameData.getSpawnZoneFourMaxY() &&
                z >= GameData.getSpawnZoneFourMinZ() && z <= GameData.getSpawnZoneFourMaxZ();
    }


    /**
     * Entity form of spawn zone four in the spawn world.
     */
    private static boolean isEntityInSpawnZoneFourAt(Entity entity, int x, int y, int z) {
        return entity.getWorld().equals(GameData.getSpawnWorld()) &&
                x >= GameData.getSpawnZoneFourMinX() && x <= GameData.getSpawnZoneFourMaxX() &&
                y >= GameData.getSpawnZoneFourMinY() && y <= GameData.getSpawnZoneFourMaxY() &&
                z >= GameData.getSpawnZoneFourMinZ() && z <= GameData.getSpawnZoneFourMaxZ();
    }


    /**
     * Spawn zone four bounds for an entity, world not compared.
     */
    private static boolean isEntityInSpawnZoneFourIgnoringWorldAt(Entity entity, int x, int y, int z) {
        return x >= GameData.getSpawnZoneFourMinX() && x <= GameData.getSpawnZoneFourMaxX() &&
                y >= GameData.getSpawnZoneFourMinY() && y <= GameData.getSpawnZoneFourMaxY() &&
                z >= GameData.getSpawnZoneFourMinZ() && z <= GameData.getSpawnZoneFourMaxZ();
    }


    /**
     * Player form of spawn zone five in the spawn world; isInGameZone and isInSpaceArea end here.
     */
    private static boolean isPlayerInSpawnZoneFiveAt(Player player, int x, int y, int z) {
        return player.getWorld().equals(GameData.getSpawnWorld()) &&
                x >= GameData.getSpawnZoneFiveMinX() && x <= GameData.getSpawnZoneFiveMaxX() &&
                y >= GameData.getSpawnZoneFiveMinY() && y <= GameData.getSpawnZoneFiveMaxY() &&
                z >= GameData.getSpawnZoneFiveMinZ() && z <= GameData.getSpawnZoneFiveMaxZ();
    }


    /**
     * Spawn zone five bounds for a player, world not compared.
     */
    private static boolean isPlayerInSpawnZoneFiveIgnoringWorldAt(Player player, int x, int y, int z) {
        return x >= GameData.getSpawnZoneFiveMinX() && x <= GameData.getSpawnZoneFiveMaxX() &&
                y >= GameData.getSpawnZoneFiveMinY() && y <= GameData.getSpawnZoneFiveMaxY() &&
                z >= GameData.getSpawnZoneFiveMinZ() && z <= GameData.getSpawnZoneFiveMaxZ();
    }


    /**
     * Block form of spawn zone five in the spawn world; the first branch of isInGameField.
     */
    private static boolean isBlockInSpawnZoneFiveAt(Block block, int x, int y, int z) {
        return block.getWorld().equals(GameData.getSpawnWorld()) &&
                x >= GameData.getSpawnZoneFiveMinX() && x <= GameData.getSpawnZoneFiveMaxX() &&
                y >= GameData.getSpawnZoneFiveMinY() && y <= GameData.getSpawnZoneFiveMaxY() &&
                z >= GameData.getSpawnZoneFiveMinZ() && z <= GameData.getSpawnZoneFiveMaxZ();
    }


    /**
     * Spawn zone five bounds for a block, world not compared.
     */
    private static boolean isBlockInSpawnZoneFiveIgnoringWorldAt(Block block, int x, int y, int z) {
        return x >= GameData.getSpawnZoneFiveMinX() && x <= GameData.getSpawnZoneFiveMaxX() &&
                y >= GameData.getSpawnZoneFiveMinY() && y <= GameData.getSpawnZoneFiveMaxY() &&
                z >= GameData.getSpawnZoneFiveMinZ() && z <= GameData.getSpawnZoneFiveMaxZ();
    }


    /**
     * Entity form of spawn zone five in the spawn world.
     */
    private static boolean isEntityInSpawnZoneFiveAt(Entity entity, int x, int y, int z) {
        return entity.getWorld().equals(GameData.getSpawnWorld()) &&
                x >= GameData.getSpawnZoneFiveMinX() && x <= GameData.getSpawnZoneFiveMaxX() &&
                y >= GameData.getSpawnZoneFiveMinY() && y <= GameData.getSpawnZoneFiveMaxY() &&
                z >= GameData.getSpawnZoneFiveMinZ() && z <= GameData.getSpawnZoneFiveMaxZ();
    }


    /**
     * Spawn zone five bounds for an entity, world not compared.
     */
    private static boolean isEntityInSpawnZoneFiveIgnoringWorldAt(Entity entity, int x, int y, int z) {
        return x >= GameData.getSpawnZoneFiveMinX() && x <= GameData.getSpawnZoneFiveMaxX() &&
                y >= GameData.getSpawnZoneFiveMinY() && y <= GameData.getSpawnZoneFiveMaxY() &&
                z >= GameData.getSpawnZoneFiveMinZ() && z <= GameData.getSpawnZoneFiveMaxZ();
    }

}
