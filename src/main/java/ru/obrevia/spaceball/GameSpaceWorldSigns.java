/*
 * Builds and refreshes the lobby signs: one sign post at the lobby spawn and six wall signs per
 * team, each showing a pass name and price taken from Msg and GameData. The place methods turn the
 * target blocks into signs inside a task that the Bukkit scheduler runs on the main thread five
 * ticks later, writing text, facing and state together. The update methods only rewrite text on
 * blocks that must already be signs, so they depend on the place methods having run in an earlier
 * tick. updateSigns refreshes all thirteen signs in one call.
 */
package ru.obrevia.spaceball;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;

/**
 * All members are static and share no fields; the public no-argument constructor holds no state.
 */
public class GameSpaceWorldSigns {

    public GameSpaceWorldSigns() {

    }

    // Обновление всех табличек

    public static void updateSigns() {

        // Runs the three refreshes in sequence; each one casts the current block state to Sign, so
        // if any target is not a sign the cast throws and the refreshes after it in this call are
        // skipped.
        updateBlueSigns();

        updateRedSigns();

        updateCentralSign();
    }
    
    // Постановка таблички, предназначенной для информации в лобби

    public static void placeSignPost(Spaceball main) {

        // The body runs on the main thread five server ticks after this call, not now, so a caller
        // that refreshes the signs right after placing them still reads the old block.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(main, new Runnable() { public void run() {

        @SuppressWarnings("deprecation")
        Block signpost = GameData.getLobbySpawn().getBlock();
        // The type is set first so that the following getState() returns a Sign; on any other
        // block the cast would fail.
        signpost.setType(Material.SIGN_POST);

        Sign stolb = (Sign) signpost.getState();

        stolb.setLine(0, "§e§l・● ❍ ●・");
        stolb.setLine(1, "§9§l"+Msg.centerSignLine1);
        stolb.setLine(2, "§c§l"+Msg.centerSignLine2);
        stolb.setLine(3, "§e§l✮✮✮");

        // Facing is set through the deprecated MaterialData of the state, which is why the warning
        // is suppressed above; NORTH_WEST is a diagonal that a free-standing sign post can take.
        org.bukkit.material.Sign signMaterial = (org.bukkit.material.Sign) stolb.getData();
        signMaterial.setFacingDirection(BlockFace.NORTH_WEST);
        stolb.setData(signMaterial);

        // Nothing reaches the world until update() writes the snapshot back, so the text and
        // facing are applied together.
        stolb.update();

    } }, 5);
    }
    
    // Обновление центральной таблички в лобби

    public static void updateCentralSign() {

        // The block type is left unchanged, so the lobby spawn block must already be a sign, as
        // placeSignPost leaves it. The facing is not touched and stays as it was placed.
        Sign stolb = (Sign) GameData.getLobbySpawn().getBlock().getState();
        stolb.setLine(0, "§e§l・● ❍ ●・");
        stolb.setLine(1, "§9§l"+Msg.centerSignLine1);
        stolb.setLine(2, "§c§l"+Msg.centerSignLine2);
        stolb.setLine(3, "§e§l✮✮✮");
        stolb.update();

    }
    
    // Обновление табличек для синих в лобби

    public static void updateBlueSigns() {

        // Табло для команды блю

        // Табло для первого прохода  
        Sign panel = (Sign) GameData.getBlueFirstSign().getBlock().getState();
        panel.setLine(0, "§e§l・● ❍ ●・");
        panel.setLine(1, "§9§l"+Msg.firstPassLine1);
        panel.setLine(2, "§9§l"+Msg.firstPassLine2);
        panel.setLine(3, "§e§l✮ "+GameData.getFirstPassPrice()+".00$ ✮");
        panel.update();

        // На второй 
        Sign panel1 = (Sign) GameData.getPad6().getBlock().getState();
        // Pad6 here and Pad5 below both show the second pass, and Pad8 and Pad7 the third. The
        // first and fourth signs both show the first pass, the same pairing that
        // placeBlueWallSigns uses.
        panel1.setLine(0, "§e§l・● ❍ ●・");
        panel1.setLine(1, "§9§l"+Msg.secondPassLine1);
        panel1.setLine(2, "§9§l"+Msg.secondPassLine2);
        panel1.setLine(3, "§e§l✮ "+GameData.getSecondPassPrice()+".00$ ✮");
        panel1.update();

        // На третий 
        Sign panel2 = (Sign) GameData.getPad8().getBlock().getState();
        panel2.setLine(0, "§e§l・● ❍ ●・");
        panel2.setLine(1, "§9§l"+Msg.thirdPassLine1);
        panel2.setLine(2, "§9§l"+Msg.thirdPassLine2);
        panel2.setLine(3, "§e§l✮ "+GameData.getThirdPassPrice()+".00$ ✮");
        panel2.update();

        // На четвёртый 
        Sign panel3 = (Sign) GameData.getBlueFourthSign().getBlock().getState();
        // The fourth sign repeats the first-pass text and price; there is no fourth pass.
        panel3.setLine(0, "§e§l・● ❍ ●・");
        panel3.setLine(1, "§9§l"+Msg.firstPassLine1);
        panel3.setLine(2, "§9§l"+Msg.firstPassLine2);
        panel3.setLine(3, "§e§l✮ "+GameData.getFirstPassPrice()+".00$ ✮");
        panel3.update();

        // На пятый
        Sign panel4 = (Sign) GameData.getPad5().getBlock().getState();
        panel4.setLine(0, "§e§l・● ❍ ●・");
        panel4.setLine(1, "§9§l"+Msg.secondPassLine1);
        panel4.setLine(2, "§9§l"+Msg.secondPassLine2);
        panel4.setLine(3, "§e§l✮ "+GameData.getSecondPassPrice()+".00$ ✮");
        panel4.update();

        // На шестой 
        Sign panel5 = (Sign) GameData.getPad7().getBlock().getState();
        panel5.setLine(0, "§e§l・● ❍ ●・");
        panel5.setLine(1, "§9§l"+Msg.thirdPassLine1);
        panel5.setLine(2, "§9§l"+Msg.thirdPassLine2);
        panel5.setLine(3, "§e§l✮ "+GameData.getThirdPassPrice()+".00$ ✮");
        panel5.update();


    }
    
    // Обновление табличек для красных в лобби
    
    public static void updateRedSigns() {
        // Табло для команды рэд

        // Первый проход
        Sign panelRed = (Sign) GameData.getRedFirstSign().getBlock().getState();
        // The red signs mirror the blue ones line for line. They differ only in the bold red (§c)
        // text colour and in their positions: RedFirstSign, Pad14, Pad16, RedFourthSign, Pad13 and
        // Pad15.
        panelRed.setLine(0, "§e§l・● ❍ ●・");
        panelRed.setLine(1, "§c§l"+Msg.firstPassLine1);
        panelRed.setLine(2, "§c§l"+Msg.firstPassLine2);
        panelRed.setLine(3, "§e§l✮ "+GameData.getFirstPassPrice()+".00$ ✮");
        panelRed.update();

        // На второй
        Sign panelRed1 = (Sign) GameData.getPad14().getBlock().getState();
        panelRed1.setLine(0, "§e§l・● ❍ ●・");
        panelRed1.setLine(1, "§c§l"+Msg.secondPassLine1);
        panelRed1.setLine(2, "§c§l"+Msg.secondPassLine2);
        panelRed1.setLine(3, "§e§l✮ "+GameData.getSecondPassPrice()+".00$ ✮");
        panelRed1.update();

        // На третий 
        Sign panelRed2 = (Sign) GameData.getPad16().getBlock().getState();
        panelRed2.setLine(0, "§e§l・● ❍ ●・");
        panelRed2.setLine(1, "§c§l"+Msg.thirdPassLine1);
        panelRed2.setLine(2, "§c§l"+Msg.thirdPassLine2);
        panelRed2.setLine(3, "§e§l✮ "+GameData.getThirdPassPrice()+".00$ ✮");
        panelRed2.update();

        // На четвёртый
        Sign panelRed3 = (Sign) GameData.getRedFourthSign().getBlock().getState();
        panelRed3.setLine(0, "§e§l・● ❍ ●・");
        panelRed3.setLine(1, "§c§l"+Msg.firstPassLine1);
        panelRed3.setLine(2, "§c§l"+Msg.firstPassLine2);
        panelRed3.setLine(3, "§e§l✮ "+GameData.getFirstPassPrice()+".00$ ✮");
        panelRed3.update();

        // На пятый
        Sign panelRed4 = (Sign) GameData.getPad13().getBlock().getState();
        panelRed4.setLine(0, "§e§l・● ❍ ●・");
        panelRed4.setLine(1, "§c§l"+Msg.secondPassLine1);
        panelRed4.setLine(2, "§c§l"+Msg.secondPassLine2);
        panelRed4.setLine(3, "§e§l✮ "+GameData.getSecondPassPrice()+".00$ ✮");
        panelRed4.update();

        // На шестой 
        Sign panelRed5 = (Sign) GameData.getPad15().getBlock().getState();
        panelRed5.setLine(0, "§e§l・● ❍ ●・");
        panelRed5.setLine(1, "§c§l"+Msg.thirdPassLine1);
        panelRed5.setLine(2, "§c§l"+Msg.thirdPassLine2);
        panelRed5.setLine(3, "§e§l✮ "+GameData.getThirdPassPrice()+".00$ ✮");
        panelRed5.update();
    }
    
    // Постановка настенных табличек с информацией для синих
    
    public static void placeBlueWallSigns(Spaceball main) {

        // The task runs on the main thread five ticks after the call, placing all six blue wall
        // signs within the same tick.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
            @SuppressWarnings("deprecation")
            public void run() {

                // Табло для первого прохода
                Block blueWallSign1 = GameData.getSpawnWorld().getBlockAt(GameData.getBlueFirstSign());
                // getBlockAt puts the sign at the stored location's coordinates in the spawn
                // world. WALL_SIGN must be set before getState() so the state can be cast to Sign.
                blueWallSign1.setType(Material.WALL_SIGN);
                Sign panel = (Sign) blueWallSign1.getState();
                panel.setLine(0, "§e§l・● ❍ ●・");
                panel.setLine(1, "§9§l"+Msg.firstPassLine1);
                panel.setLine(2, "§9§l"+Msg.firstPassLine2);
                panel.setLine(3, "§e§l✮ "+GameData.getFirstPassPrice()+".00$ ✮");
                org.bukkit.material.Sign signMaterial = (org.bukkit.material.Sign) panel.getData();

                // The first three blue signs face NORTH; from the fourth sign on, the facing
                // switches to SOUTH.
                signMaterial.setFacingDirection(BlockFace.NORTH);
                panel.setData(signMaterial);
                // Until update() runs, the text and the facing exist only in the snapshot.
                panel.update();


                // Табло на второй проход
                Block blueWallSign2 = GameData.getSpawnWorld().getBlockAt(GameData.getPad6());
                blueWallSign2.setType(Material.WALL_SIGN);
                Sign panel1 = (Sign) blueWallSign2.getState();
                panel1.setLine(0, "§e§l・● ❍ ●・");
                panel1.setLine(1, "§9§l"+Msg.secondPassLine1);
                panel1.setLine(2, "§9§l"+Msg.secondPassLine2);
                panel1.setLine(3, "§e§l✮ "+GameData.getSecondPassPrice()+".00$ ✮");
                org.bukkit.material.Sign signMaterial1 = (org.bukkit.material.Sign) panel1.getData();

                signMaterial1.setFacingDirection(BlockFace.NORTH);
                panel1.setData(signMaterial1);
                panel1.update();


                // Табло на третий проход 
                Block blueWallSign3 = GameData.getSpawnWorld().getBlockAt(GameData.getPad8());
                blueWallSign3.setType(Material.WALL_SIGN);
                Sign panel2 = (Sign) blueWallSign3.getState();
                panel2.setLine(0, "§e§l・● ❍ ●・");
                panel2.setLine(1, "§9§l"+Msg.thirdPassLine1);
                panel2.setLine(2, "§9§l"+Msg.thirdPassLine2);
                panel2.setLine(3, "§e§l✮ "+GameData.getThirdPassPrice()+".00$ ✮");
                org.bukkit.material.Sign signMaterial2 = (org.bukkit.material.Sign) panel2.getData();

                signMaterial2.setFacingDirection(BlockFace.NORTH);
                panel2.setData(signMaterial2);
                panel2.update();


                // Табло на четвёртый проход
                Block blueWallSign4 = GameData.getSpawnWorld().getBlockAt(GameData.getBlueFourthSign());
                blueWallSign4.setType(Material.WALL_SIGN);
                Sign panel3 = (Sign) blueWallSign4.getState();
                panel3.setLine(0, "§e§l・● ❍ ●・");
                panel3.setLine(1, "§9§l"+Msg.firstPassLine1);
                panel3.setLine(2, "§9§l"+Msg.firstPassLine2);
                panel3.setLine(3, "§e§l✮ "+GameData.getFirstPassPrice()+".00$ ✮");
                org.bukkit.material.Sign signMaterial3 = (org.bukkit.material.Sign) panel3.getData();

                // From here on the signs face SOUTH, the opposite of the first three.
                signMaterial3.setFacingDirection(BlockFace.SOUTH);
                panel3.setData(signMaterial3);
                panel3.update();


                // Табло на пятый проход 
                Block blueWallSign5 = GameData.getSpawnWorld().getBlockAt(GameData.getPad5());
                blueWallSign5.setType(Material.WALL_SIGN);
                Sign panel4 = (Sign) blueWallSign5.getState();
                panel4.setLine(0, "§e§l・● ❍ ●・");
                panel4.setLine(1, "§9§l"+Msg.secondPassLine1);
                panel4.setLine(2, "§9§l"+Msg.secondPassLine2);
                panel4.setLine(3, "§e§l✮ "+GameData.getSecondPassPrice()+".00$ ✮");
                org.bukkit.material.Sign signMaterial4 = (org.bukkit.material.Sign) panel4.getData();

                signMaterial4.setFacingDirection(BlockFace.SOUTH);
                panel4.setData(signMaterial4);
                panel4.update();


                // Табло на шестой проход 
                Block blueWallSign6 = GameData.getSpawnWorld().getBlockAt(GameData.getPad7());
                blueWallSign6.setType(Material.WALL_SIGN);
                Sign panel5 = (Sign) blueWallSign6.getState();
                panel5.setLine(0, "§e§l・● ❍ ●・");
                panel5.setLine(1, "§9§l"+Msg.thirdPassLine1);
                panel5.setLine(2, "§9§l"+Msg.thirdPassLine2);
                panel5.setLine(3, "§e§l✮ "+GameData.getThirdPassPrice()+".00$ ✮");
                org.bukkit.material.Sign signMaterial5 = (org.bukkit.material.Sign) panel5.getData();

                signMaterial5.setFacingDirection(BlockFace.SOUTH);
                panel5.setData(signMaterial5);
                panel5.update();

            }
        }, 5);
    }
    
    
    // Постановка настенных табличек с информацией для красных
    
    public static void placeRedWallSigns(Spaceball main) {
        // Follows the same sequence as placeBlueWallSigns, using red text and the red positions,
        // with NORTH for the first three signs and SOUTH for the rest.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
            @SuppressWarnings("deprecation")
            public void run() {

                // Табло на первый проход
                Block redWallSign1 = GameData.getSpawnWorld().getBlockAt(GameData.getRedFirstSign());
                redWallSign1.setType(Material.WALL_SIGN);
                Sign panel = (Sign) redWallSign1.getState();
                panel.setLine(0, "§e§l・● ❍ ●・");
                panel.setLine(1, "§c§l"+Msg.firstPassLine1);
                panel.setLine(2, "§c§l"+Msg.firstPassLine2);
                panel.setLine(3, "§e§l✮ "+GameData.getFirstPassPrice()+".00$ ✮");
                org.bukkit.material.Sign signMaterial = (org.bukkit.material.Sign) panel.getData();

                signMaterial.setFacingDirection(BlockFace.NORTH);
                panel.setData(signMaterial);
                panel.update();


                // Табло на второй проход 
                Block redWallSign2 = GameData.getSpawnWorld().getBlockAt(GameData.getPad14());
                redWallSign2.setType(Material.WALL_SIGN);
                Sign panel1 = (Sign) redWallSign2.getState();
                panel1.setLine(0, "§e§l・● ❍ ●・");
                panel1.setLine(1, "§c§l"+Msg.secondPassLine1);
                panel1.setLine(2, "§c§l"+Msg.secondPassLine2);
                panel1.setLine(3, "§e§l✮ "+GameData.getSecondPassPrice()+".00$ ✮");
                org.bukkit.material.Sign signMaterial1 = (org.bukkit.material.Sign) panel1.getData();

                signMaterial1.setFacingDirection(BlockFace.NORTH);
                panel1.setData(signMaterial1);
                panel1.update();


                // Табло на третий проход
                Block redWallSign3 = GameData.getSpawnWorld().getBlockAt(GameData.getPad16());
                redWallSign3.setType(Material.WALL_SIGN);
                Sign panel2 = (Sign) redWallSign3.getState();
                panel2.setLine(0, "§e§l・● ❍ ●・");
                panel2.setLine(1, "§c§l"+Msg.thirdPassLine1);
                panel2.setLine(2, "§c§l"+Msg.thirdPassLine2);
                panel2.setLine(3, "§e§l✮ "+GameData.getThirdPassPrice()+".00$ ✮");
                org.bukkit.material.Sign signMaterial2 = (org.bukkit.material.Sign) panel2.getData();

                signMaterial2.setFacingDirection(BlockFace.NORTH);
                panel2.setData(signMaterial2);
                panel2.update();


                // Табло на четвёртый проход
                Block redWallSign4 = GameData.getSpawnWorld().getBlockAt(GameData.getRedFourthSign());
                redWallSign4.setType(Material.WALL_SIGN);
                Sign panel3 = (Sign) redWallSign4.getState();
                panel3.setLine(0, "§e§l・● ❍ ●・");
                panel3.setLine(1, "§c§l"+Msg.firstPassLine1);
                panel3.setLine(2, "§c§l"+Msg.firstPassLine2);
                panel3.setLine(3, "§e§l✮ "+GameData.getFirstPassPrice()+".00$ ✮");
                org.bukkit.material.Sign signMaterial3 = (org.bukkit.material.Sign) panel3.getData();

                // As on the blue side, the fourth to sixth red signs face SOUTH.
                signMaterial3.setFacingDirection(BlockFace.SOUTH);
                panel3.setData(signMaterial3);
                panel3.update();


                // Табло на пятый проход 
                Block redWallSign5 = GameData.getSpawnWorld().getBlockAt(GameData.getPad13());
                redWallSign5.setType(Material.WALL_SIGN);
                Sign panel4 = (Sign) redWallSign5.getState();
                panel4.setLine(0, "§e§l・● ❍ ●・");
                panel4.setLine(1, "§c§l"+Msg.secondPassLine1);
                panel4.setLine(2, "§c§l"+Msg.secondPassLine2);
                panel4.setLine(3, "§e§l✮ "+GameData.getSecondPassPrice()+".00$ ✮");
                org.bukkit.material.Sign signMaterial4 = (org.bukkit.material.Sign) panel4.getData();

                signMaterial4.setFacingDirection(BlockFace.SOUTH);
                panel4.setData(signMaterial4);
                panel4.update();


                // Табло на шестой проход
                Block redWallSign6 = GameData.getSpawnWorld().getBlockAt(GameData.getPad15());
                redWallSign6.setType(Material.WALL_SIGN);
                Sign panel5 = (Sign) redWallSign6.getState();
                panel5.setLine(0, "§e§l・● ❍ ●・");
                panel5.setLine(1, "§c§l"+Msg.thirdPassLine1);
                panel5.setLine(2, "§c§l"+Msg.thirdPassLine2);
                panel5.setLine(3, "§e§l✮ "+GameData.getThirdPassPrice()+".00$ ✮");
                org.bukkit.material.Sign signMaterial5 = (org.bukkit.material.Sign) panel5.getData();

                signMaterial5.setFacingDirection(BlockFace.SOUTH);
                panel5.setData(signMaterial5);
                panel5.update();
            }
        }, 5);
    }
}
