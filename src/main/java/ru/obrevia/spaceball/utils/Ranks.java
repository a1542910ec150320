/*
 * Maps a player's points to one of seventeen rank bands, then turns that band into label text,
 * formatted tags, descriptions, level numbers and thresholds. Points come from maps held in
 * GameData. getScore and getPlayerScore add rankA and blueTeam. getTotalScore and
 * getPlayerTotalScore also add savedKillCounts and savedBlueKills. Every band method runs the same
 * ladder of lower and upper bounds read from GameData, in the same order, and the index methods
 * turn the chosen Msg label back into a number by string comparison. No method writes anything,
 * and each call rereads GameData, so results follow whatever the maps and bounds hold at that
 * moment.
 */
package ru.obrevia.spaceball.utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.Msg;

/**
 * Every ladder here shares one rule. Its tests are independent ifs, not else-if, so all of them
 * run. When several bands match, the last matching one in the list wins. When none matches, the
 * result keeps its starting value of null or 0. Keep the seventeen bands in the same order in
 * every ladder, or the methods will disagree about a player's rank.
 */
public class Ranks {

    private static LogDebug logDebug;

        /**
         * Returns the tag for the band chosen from getScore(name): that band's leading GameData
         * value, then its Msg label, then GameData.flagA(). For example, a name missing from both
         * score maps scores 0 and gets captain() + rankLabel1 + flagA(), provided 0 is below
         * flagB() and no later band also admits 0.
         */
        public static String formatRankTag(String name) {
            // Stays null when the score falls in no band, for instance in a gap between one band's
            // upper bound and the next band's lower bound, so callers may receive null.
            String i = null;
            int score = Ranks.getScore(name);
            // The leading empty string makes the whole expression String concatenation from the
            // left, so the GameData values are joined as text rather than added together if they
            // are numbers or chars.
            if (score < GameData.flagB()){i = "" + GameData.captain() + Msg.rankLabel1 + GameData.flagA();}
            // Each band from here on needs the score at or above its lower bound and strictly
            // below its upper bound. The first band has only an upper bound, so any score below
            // flagB(), negative ones included, lands there unless a later test also matches.
            if (score >= GameData.allowFly() && score < GameData.flagC()){i = "" + GameData.lobbyOpen() + Msg.rankLabel2 + GameData.flagA();}
            if (score >= GameData.minRank() && score < GameData.flagD()){i = "" + GameData.finalPhaseActive() + Msg.rankLabel3 + GameData.flagA();}
            if (score >= GameData.blueRankId() && score < GameData.soundA()){i = "" + GameData.sphinxActive() + Msg.rankLabel4 + GameData.flagA();}
            if (score >= GameData.scoreRed() && score < GameData.soundB()){i = "" + GameData.configFile() + Msg.rankLabel5 + GameData.flagA();}
            if (score >= GameData.scoreBlue() && score < GameData.soundC()){i = "" + GameData.boxActive() + Msg.rankLabel6 + GameData.flagA();}
            if (score >= GameData.redReady() && score < GameData.soundD()){i = "" + GameData.paused() + Msg.rankLabel7 + GameData.flagA();}
            if (score >= GameData.blueReady() && score < GameData.effectA()){i = "" + GameData.sandBaseActive() + Msg.rankLabel8 + GameData.flagA();}
            if (score >= GameData.redSpawn() && score < GameData.effectB()){i = "" + GameData.cubeActive() + Msg.rankLabel9 + GameData.flagA();}
            if (score >= GameData.blueSpawn() && score < GameData.effectC()){i = "" + GameData.flagBFull() + Msg.rankLabel10 + GameData.flagA();}
            if (score >= GameData.maxPlayers2() && score < GameData.effectD()){i = "" + GameData.flagCFull() + Msg.rankLabel11 + GameData.flagA();}
            if (score >= GameData.lastWinner() && score < GameData.effectE()){i = "" + GameData.gameEnding() + Msg.rankLabel12 + GameData.flagA();}
            if (score >= GameData.dataFile() && score < GameData.colorBlue2()){i = "" + GameData.gameStopping() + Msg.rankLabel13 + GameData.flagA();}
            if (score >= GameData.time85000() && score < GameData.colorWhite()){i = "" + GameData.colorAquaDark() + Msg.rankLabel14 + GameData.flagA();}
            if (score >= GameData.time100000() && score < GameData.colorYellow()){i = "" + GameData.colorGreenDark2() + Msg.rankLabel15 + GameData.flagA();}
            if (score >= GameData.colorGreenDark() && score < GameData.colorReset()){i = "" + GameData.colorAquaDark2() + Msg.rankLabel16 + GameData.flagA();}
            // The top band has no upper bound, so every score at or above topRankThreshold() ends
            // here. Being the last test, it overrides any earlier band that also matched.
            if (score >= GameData.topRankThreshold()){i = "" + GameData.colorPurpleDark2() + Msg.rankLabel17 + GameData.flagA();}
            // The result is whichever band assignment ran last, or null if none ran.
            return i;
        }

        /**
         * Same ladder and output layout as formatRankTag, but ranked by getTotalScore, which also
         * counts savedKillCounts and savedBlueKills. A name with entries only in those two maps
         * scores 0 for formatRankTag but can reach a higher band here.
         */
        public static String formatRankTagTotal(String name) {
            String i = null;
            int totalScore = Ranks.getTotalScore(name);
            // Bounds are identical to formatRankTag's, so the same number lands in the same band
            // in both methods; only the number fed in differs.
            if (totalScore < GameData.flagB()){i = "" + GameData.captain() + Msg.rankLabel1 + GameData.flagA();}
            if (totalScore >= GameData.allowFly() && totalScore < GameData.flagC()){i = "" + GameData.lobbyOpen() + Msg.rankLabel2 + GameData.flagA();}
            if (totalScore >= GameData.minRank() && totalScore < GameData.flagD()){i = "" + GameData.finalPhaseActive() + Msg.rankLabel3 + GameData.flagA();}
            if (totalScore >= GameData.blueRankId() && totalScore < GameData.soundA()){i = "" + GameData.sphinxActive() + Msg.rankLabel4 + GameData.flagA();}
            if (totalScore >= GameData.scoreRed() && totalScore < GameData.soundB()){i = "" + GameData.configFile() + Msg.rankLabel5 + GameData.flagA();}
            if (totalScore >= GameData.scoreBlue() && totalScore < GameData.soundC()){i = "" + GameData.boxActive() + Msg.rankLabel6 + GameData.flagA();}
            if (totalScore >= GameData.redReady() && totalScore < GameData.soundD()){i = "" + GameData.paused() + Msg.rankLabel7 + GameData.flagA();}
            if (totalScore >= GameData.blueReady() && totalScore < GameData.effectA()){i = "" + GameData.sandBaseActive() + Msg.rankLabel8 + GameData.flagA();}
            if (totalScore >= GameData.redSpawn() && totalScore < GameData.effectB()){i = "" + GameData.cubeActive() + Msg.rankLabel9 + GameData.flagA();}
            if (totalScore >= GameData.blueSpawn() && totalScore < GameData.effectC()){i = "" + GameData.flagBFull() + Msg.rankLabel10 + GameData.flagA();}
            if (totalScore >= GameData.maxPlayers2() && totalScore < GameData.effectD()){i = "" + GameData.flagCFull() + Msg.rankLabel11 + GameData.flagA();}
            if (totalScore >= GameData.lastWinner() && totalScore < GameData.effectE()){i = "" + GameData.gameEnding() + Msg.rankLabel12 + GameData.flagA();}
            if (totalScore >= GameData.dataFile() && totalScore < GameData.colorBlue2()){i = "" + GameData.gameStopping() + Msg.rankLabel13 + GameData.flagA();}
            if (totalScore >= GameData.time85000() && totalScore < GameData.colorWhite()){i = "" + GameData.colorAquaDark() + Msg.rankLabel14 + GameData.flagA();}
            if (totalScore >= GameData.time100000() && totalScore < GameData.colorYellow()){i = "" + GameData.colorGreenDark2() + Msg.rankLabel15 + GameData.flagA();}
            if (totalScore >= GameData.colorGreenDark() && totalScore < GameData.colorReset()){i = "" + GameData.colorAquaDark2() + Msg.rankLabel16 + GameData.flagA();}
            if (totalScore >= GameData.topRankThreshold()){i = "" + GameData.colorPurpleDark2() + Msg.rankLabel17 + GameData.flagA();}
            return i;
        }

        /**
         * Returns just the Msg label of the band chosen from getScore(name), with no GameData
         * prefix or suffix. Its bounds and order match formatRankTag, so both name the same band
         * for the same score, and getRankIndex depends on this label.
         */
        public static String getRankName(String name) {
            String i = null;
            int score = Ranks.getScore(name);
            // Assigns the Msg field itself rather than a copy, which lets the index methods
            // recognise it again with equals.
            if (score < GameData.flagB()){i = Msg.rankLabel1;}
            if (score >= GameData.allowFly() && score < GameData.flagC()){i = Msg.rankLabel2;}
            if (score >= GameData.minRank() && score < GameData.flagD()){i = Msg.rankLabel3;}
            if (score >= GameData.blueRankId() && score < GameData.soundA()){i = Msg.rankLabel4;}
            if (score >= GameData.scoreRed() && score < GameData.soundB()){i = Msg.rankLabel5;}
            if (score >= GameData.scoreBlue() && score < GameData.soundC()){i = Msg.rankLabel6;}
            if (score >= GameData.redReady() && score < GameData.soundD()){i = Msg.rankLabel7;}
            if (score >= GameData.blueReady() && score < GameData.effectA()){i = Msg.rankLabel8;}
            if (score >= GameData.redSpawn() && score < GameData.effectB()){i = Msg.rankLabel9;}
            if (score >= GameData.blueSpawn() && score < GameData.effectC()){i = Msg.rankLabel10;}
            if (score >= GameData.maxPlayers2() && score < GameData.effectD()){i = Msg.rankLabel11;}
            if (score >= GameData.lastWinner() && score < GameData.effectE()){i = Msg.rankLabel12;}
            if (score >= GameData.dataFile() && score < GameData.colorBlue2()){i = Msg.rankLabel13;}
            if (score >= GameData.time85000() && score < GameData.colorWhite()){i = Msg.rankLabel14;}
            if (score >= GameData.time100000() && score < GameData.colorYellow()){i = Msg.rankLabel15;}
            if (score >= GameData.colorGreenDark() && score < GameData.colorReset()){i = Msg.rankLabel16;}
            if (score >= GameData.topRankThreshold()){i = Msg.rankLabel17;}
            return i;
        }

        /**
         * Label-only counterpart of formatRankTagTotal, ranked by getTotalScore. getRankIndexTotal
         * turns its result into a level.
         */
        public static String getRankNameTotal(String name) {
            String i = null;
            int totalScore = Ranks.getTotalScore(name);
            if (totalScore < GameData.flagB()){i = Msg.rankLabel1;}
            if (totalScore >= GameData.allowFly() && totalScore < GameData.flagC()){i = Msg.rankLabel2;}
            if (totalScore >= GameData.minRank() && totalScore < GameData.flagD()){i = Msg.rankLabel3;}
            if (totalScore >= GameData.blueRankId() && totalScore < GameData.soundA()){i = Msg.rankLabel4;}
            if (totalScore >= GameData.scoreRed() && totalScore < GameData.soundB()){i = Msg.rankLabel5;}
            if (totalScore >= GameData.scoreBlue() && totalScore < GameData.soundC()){i = Msg.rankLabel6;}
            if (totalScore >= GameData.redReady() && totalScore < GameData.soundD()){i = Msg.rankLabel7;}
            if (totalScore >= GameData.blueReady() && totalScore < GameData.effectA()){i = Msg.rankLabel8;}
            if (totalScore >= GameData.redSpawn() && totalScore < GameData.effectB()){i = Msg.rankLabel9;}
            if (totalScore >= GameData.blueSpawn() && totalScore < GameData.effectC()){i = Msg.rankLabel10;}
            if (totalScore >= GameData.maxPlayers2() && totalScore < GameData.effectD()){i = Msg.rankLabel11;}
            if (totalScore >= GameData.lastWinner() && totalScore < GameData.effectE()){i = Msg.rankLabel12;}
            if (totalScore >= GameData.dataFile() && totalScore < GameData.colorBlue2()){i = Msg.rankLabel13;}
            if (totalScore >= GameData.time85000() && totalScore < GameData.colorWhite()){i = Msg.rankLabel14;}
            if (totalScore >= GameData.time100000() && totalScore < GameData.colorYellow()){i = Msg.rankLabel15;}
            if (totalScore >= GameData.colorGreenDark() && totalScore < GameData.colorReset()){i = Msg.rankLabel16;}
            if (totalScore >= GameData.topRankThreshold()){i = Msg.rankLabel17;}
            return i;
        }

        /**
         * Turns the label from getRankName back into a level from 1 to 17 by comparing it with
         * each Msg.rankLabel in turn. The result is 0 when getRankName returned null. Because
         * every comparison runs, two labels with equal text would both match and the higher level
         * would win, so the level reflects the band only while the labels stay distinct.
         */
        public static int getRankIndex(String name) {
            int level = 0;
            String rankName = Ranks.getRankName(name);
            // Calling equals on the Msg label rather than on rankName means a null rankName simply
            // matches nothing instead of being dereferenced.
            if (Msg.rankLabel1.equals(rankName)){level = 1;}
            if (Msg.rankLabel2.equals(rankName)){level = 2;}
            if (Msg.rankLabel3.equals(rankName)){level = 3;}
            if (Msg.rankLabel4.equals(rankName)){level = 4;}
            if (Msg.rankLabel5.equals(rankName)){level = 5;}
            if (Msg.rankLabel6.equals(rankName)){level = 6;}
            if (Msg.rankLabel7.equals(rankName)){level = 7;}
            if (Msg.rankLabel8.equals(rankName)){level = 8;}
            if (Msg.rankLabel9.equals(rankName)){level = 9;}
            if (Msg.rankLabel10.equals(rankName)){level = 10;}
            if (Msg.rankLabel11.equals(rankName)){level = 11;}
            if (Msg.rankLabel12.equals(rankName)){level = 12;}
            if (Msg.rankLabel13.equals(rankName)){level = 13;}
            if (Msg.rankLabel14.equals(rankName)){level = 14;}
            if (Msg.rankLabel15.equals(rankName)){level = 15;}
            if (Msg.rankLabel16.equals(rankName)){level = 16;}
            if (Msg.rankLabel17.equals(rankName)){level = 17;}
            return level;
        }

        /**
         * Same label-to-level lookup as getRankIndex, applied to getRankNameTotal. The level
         * therefore reflects getTotalScore, including the saved kill maps, and is 0 when that
         * total falls in no band.
         */
        public static int getRankIndexTotal(String name) {
            int level = 0;
            String rankNameTotal = Ranks.getRankNameTotal(name);
            if (Msg.rankLabel1.equals(rankNameTotal)){level = 1;}
            if (Msg.rankLabel2.equals(rankNameTotal)){level = 2;}
            if (Msg.rankLabel3.equals(rankNameTotal)){level = 3;}
            if (Msg.rankLabel4.equals(rankNameTotal)){level = 4;}
            if (Msg.rankLabel5.equals(rankNameTotal)){level = 5;}
            if (Msg.rankLabel6.equals(rankNameTotal)){level = 6;}
            if (Msg.rankLabel7.equals(rankNameTotal)){level = 7;}
            if (Msg.rankLabel8.equals(rankNameTotal)){level = 8;}
            if (Msg.rankLabel9.equals(rankNameTotal)){level = 9;}
            if (Msg.rankLabel10.equals(rankNameTotal)){level = 10;}
            if (Msg.rankLabel11.equals(rankNameTotal)){level = 11;}
            if (Msg.rankLabel12.equals(rankNameTotal)){level = 12;}
            if (Msg.rankLabel13.equals(rankNameTotal)){level = 13;}
            if (Msg.rankLabel14.equals(rankNameTotal)){level = 14;}
            if (Msg.rankLabel15.equals(rankNameTotal)){level = 15;}
            if (Msg.rankLabel16.equals(rankNameTotal)){level = 16;}
            if (Msg.rankLabel17.equals(rankNameTotal)){level = 17;}
            return level;
        }

    /**
     * Uses the same bounds, order and labels as getRankName, so it returns the same label for any
     * name. getRankLabelIndex builds on this method.
     */
    public static String getRankLabel(String name) {
        String i = null;
        int score = Ranks.getScore(name);
        if (score < GameData.flagB()){i = Msg.rankLabel1;}
        if (score >= GameData.allowFly() && score < GameData.flagC()){i = Msg.rankLabel2;}
        if (score >= GameData.minRank() && score < GameData.flagD()){i = Msg.rankLabel3;}
        if (score >= GameData.blueRankId() && score < GameData.soundA()){i = Msg.rankLabel4;}
        if (score >= GameData.scoreRed() && score < GameData.soundB()){i = Msg.rankLabel5;}
        if (score >= GameData.scoreBlue() && score < GameData.soundC()){i = Msg.rankLabel6;}
        if (score >= GameData.redReady() && score < GameData.soundD()){i = Msg.rankLabel7;}
        if (score >= GameData.blueReady() && score < GameData.effectA()){i = Msg.rankLabel8;}
        if (score >= GameData.redSpawn() && score < GameData.effectB()){i = Msg.rankLabel9;}
        if (score >= GameData.blueSpawn() && score < GameData.effectC()){i = Msg.rankLabel10;}
        if (score >= GameData.maxPlayers2() && score < GameData.effectD()){i = Msg.rankLabel11;}
        if (score >= GameData.lastWinner() && score < GameData.effectE()){i = Msg.rankLabel12;}
        if (score >= GameData.dataFile() && score < GameData.colorBlue2()){i = Msg.rankLabel13;}
        if (score >= GameData.time85000() && score < GameData.colorWhite()){i = Msg.rankLabel14;}
        if (score >= GameData.time100000() && score < GameData.colorYellow()){i = Msg.rankLabel15;}
        if (score >= GameData.colorGreenDark() && score < GameData.colorReset()){i = Msg.rankLabel16;}
        if (score >= GameData.topRankThreshold()){i = Msg.rankLabel17;}
        return i;
    }

    /**
     * Level lookup over getRankLabel. For any name it gives the same number as getRankIndex, with
     * 0 when no band matched.
     */
    public static int getRankLabelIndex(String name) {
        int level = 0;
        String rankLabel = Ranks.getRankLabel(name);
        if (Msg.rankLabel1.equals(rankLabel)){level = 1;}
        if (Msg.rankLabel2.equals(rankLabel)){level = 2;}
        if (Msg.rankLabel3.equals(rankLabel)){level = 3;}
        if (Msg.rankLabel4.equals(rankLabel)){level = 4;}
        if (Msg.rankLabel5.equals(rankLabel)){level = 5;}
        if (Msg.rankLabel6.equals(rankLabel)){level = 6;}
        if (Msg.rankLabel7.equals(rankLabel)){level = 7;}
        if (Msg.rankLabel8.equals(rankLabel)){level = 8;}
        if (Msg.rankLabel9.equals(rankLabel)){level = 9;}
        if (Msg.rankLabel10.equals(rankLabel)){level = 10;}
        if (Msg.rankLabel11.equals(rankLabel)){level = 11;}
        if (Msg.rankLabel12.equals(rankLabel)){level = 12;}
        if (Msg.rankLabel13.equals(rankLabel)){level = 13;}
        if (Msg.rankLabel14.equals(rankLabel)){level = 14;}
        if (Msg.rankLabel15.equals(rankLabel)){level = 15;}
        if (Msg.rankLabel16.equals(rankLabel)){level = 16;}
        if (Msg.rankLabel17.equals(rankLabel)){level = 17;}
        return level;
    }

    /**
     * Builds a tag from a level number instead of a score, so no player or score map is involved.
     * It places an extra GameData value between the band's leading value and its label, which the
     * score-based tags do not have. Levels outside 1 to 17, including the 0 the index methods
     * return for no band, give null.
     */
    public static String formatRankByLevel(int level) {
        String i = null;
        // The first value at each level matches the leading value of the same band in
        // formatRankTag. For example, level 4 starts with sphinxActive() just as band 4 does, so
        // tags from the two methods begin alike and differ only in the inserted value.
        if (level == 1){i = "" + GameData.captain() + GameData.maxDelay() + Msg.rankLabel1 + GameData.flagA();}
        if (level == 2){i = "" + GameData.lobbyOpen() + GameData.time6000() + Msg.rankLabel2 + GameData.flagA();}
        if (level == 3){i = "" + GameData.finalPhaseActive() + GameData.time10000() + Msg.rankLabel3 + GameData.flagA();}
        if (level == 4){i = "" + GameData.sphinxActive() + GameData.firstTeamLimit() + Msg.rankLabel4 + GameData.flagA();}
        if (level == 5){i = "" + GameData.configFile() + GameData.time19000() + Msg.rankLabel5 + GameData.flagA();}
        if (level == 6){i = "" + GameData.boxActive() + GameData.secondTeamLimit() + Msg.rankLabel6 + GameData.flagA();}
        if (level == 7){i = "" + GameData.paused() + GameData.time31000() + Msg.rankLabel7 + GameData.flagA();}
        if (level == 8){i = "" + GameData.sandBaseActive() + GameData.time35000() + Msg.rankLabel8 + GameData.flagA();}
        if (level == 9){i = "" + GameData.cubeActive() + GameData.time40000() + Msg.rankLabel9 + GameData.flagA();}
        if (level == 10){i = "" + GameData.flagBFull() + GameData.time47000() + Msg.rankLabel10 + GameData.flagA();}
        if (level == 11){i = "" + GameData.flagCFull() + GameData.time55000() + Msg.rankLabel11 + GameData.flagA();}
        if (level == 12){i = "" + GameData.gameEnding() + GameData.time64000() + Msg.rankLabel12 + GameData.flagA();}
        if (level == 13){i = "" + GameData.gameStopping() + GameData.time76000() + Msg.rankLabel13 + GameData.flagA();}
        if (level == 14){i = "" + GameData.colorAquaDark() + GameData.colorGreen2() + Msg.rankLabel14 + GameData.flagA();}
        if (level == 15){i = "" + GameData.colorGreenDark2() + GameData.colorAqua2() + Msg.rankLabel15 + GameData.flagA();}
        if (level == 16){i = "" + GameData.colorAquaDark2() + GameData.colorRed2() + Msg.rankLabel16 + GameData.flagA();}
        // Level 17 inserts topRankPrefix() rather than a value shared with a score bound, unlike
        // most levels above.
        if (level == 17){i = "" + GameData.colorPurpleDark2() + GameData.topRankPrefix() + Msg.rankLabel17 + GameData.flagA();}
        return i;
    }

        /**
         * Ranks by getScore and returns the band's leading value followed by a second GameData
         * value specific to that band, with no Msg label and no trailing flagA(). getRankPrefix
         * builds the same text from getTotalScore instead.
         */
        public static String getRankFullText(String name) {
            String i = null;
            int score = Ranks.getScore(name);
            // Band 1 pairs captain() with effectF(); each later band pairs the same leading value
            // formatRankTag uses with its own second value.
            if (score < GameData.flagB()){i = "" + GameData.captain() + GameData.effectF();}
            if (score >= GameData.allowFly() && score < GameData.flagC()){i = "" + GameData.lobbyOpen() + GameData.effectG();}
            if (score >= GameData.minRank() && score < GameData.flagD()){i = "" + GameData.finalPhaseActive() + GameData.sphinxName();}
            if (score >= GameData.blueRankId() && score < GameData.soundA()){i = "" + GameData.sphinxActive() + GameData.boxName();}
            if (score >= GameData.scoreRed() && score < GameData.soundB()){i = "" + GameData.configFile() + GameData.towerName();}
            if (score >= GameData.scoreBlue() && score < GameData.soundC()){i = "" + GameData.boxActive() + GameData.title();}
            if (score >= GameData.redReady() && score < GameData.soundD()){i = "" + GameData.paused() + GameData.cubeName();}
            if (score >= GameData.blueReady() && score < GameData.effectA()){i = "" + GameData.sandBaseActive() + GameData.chanceLow();}
            if (score >= GameData.redSpawn() && score < GameData.effectB()){i = "" + GameData.cubeActive() + GameData.chanceMid();}
            if (score >= GameData.blueSpawn() && score < GameData.effectC()){i = "" + GameData.flagBFull() + GameData.chanceHigh();}
            if (score >= GameData.maxPlayers2() && score < GameData.effectD()){i = "" + GameData.flagCFull() + GameData.chanceMax();}
            if (score >= GameData.lastWinner() && score < GameData.effectE()){i = "" + GameData.gameEnding() + GameData.timeZero();}
            if (score >= GameData.dataFile() && score < GameData.colorBlue2()){i = "" + GameData.gameStopping() + GameData.time1000();}
            if (score >= GameData.time85000() && score < GameData.colorWhite()){i = "" + GameData.colorAquaDark() + GameData.colorLightPurple();}
            if (score >= GameData.time100000() && score < GameData.colorYellow()){i = "" + GameData.colorGreenDark2() + GameData.colorGreen();}
            if (score >= GameData.colorGreenDark() && score < GameData.colorReset()){i = "" + GameData.colorAquaDark2() + GameData.colorAqua();}
            if (score >= GameData.topRankThreshold()){i = "" + GameData.colorPurpleDark2() + GameData.colorRed();}
            return i;
        }

        /**
         * Ranks by getTotalScore and returns only the band's second value, the same one
         * getRankPrefix appends, without any leading value. For band 1 that is effectF() alone.
         */
        public static String getRankDescriptionTotal(String name) {
            String i = null;
            int totalScore = Ranks.getTotalScore(name);
            // A null result, when the total hits no band, is returned unchanged to the caller.
            if (totalScore < GameData.flagB()){i = GameData.effectF();}
            if (totalScore >= GameData.allowFly() && totalScore < GameData.flagC()){i = GameData.effectG();}
            if (totalScore >= GameData.minRank() && totalScore < GameData.flagD()){i = GameData.sphinxName();}
            if (totalScore >= GameData.blueRankId() && totalScore < GameData.soundA()){i = GameData.boxName();}
            if (totalScore >= GameData.scoreRed() && totalScore < GameData.soundB()){i = GameData.towerName();}
            if (totalScore >= GameData.scoreBlue() && totalScore < GameData.soundC()){i = GameData.title();}
            if (totalScore >= GameData.redReady() && totalScore < GameData.soundD()){i = GameData.cubeName();}
            if (totalScore >= GameData.blueReady() && totalScore < GameData.effectA()){i = GameData.chanceLow();}
            if (totalScore >= GameData.redSpawn() && totalScore < GameData.effectB()){i = GameData.chanceMid();}
            if (totalScore >= GameData.blueSpawn() && totalScore < GameData.effectC()){i = GameData.chanceHigh();}
            if (totalScore >= GameData.maxPlayers2() && totalScore < GameData.effectD()){i = GameData.chanceMax();}
            if (totalScore >= GameData.lastWinner() && totalScore < GameData.effectE()){i = GameData.timeZero();}
            if (totalScore >= GameData.dataFile() && totalScore < GameData.colorBlue2()){i = GameData.time1000();}
            if (totalScore >= GameData.time85000() && totalScore < GameData.colorWhite()){i = GameData.colorLightPurple();}
            if (totalScore >= GameData.time100000() && totalScore < GameData.colorYellow()){i = GameData.colorGreen();}
            if (totalScore >= GameData.colorGreenDark() && totalScore < GameData.colorReset()){i = GameData.colorAqua();}
            if (totalScore >= GameData.topRankThreshold()){i = GameData.colorRed();}
            return i;
        }

        /**
         * Same text as getRankFullText, but ranked by getTotalScore. The two results can differ
         * for a name whose saved kill maps push its total into a higher band than its base score.
         */
        public static String getRankPrefix(String name) {
            String i = null;
            int totalScore = Ranks.getTotalScore(name);
            // Band 1 holds every total below flagB(), so a name absent from all four maps usually
            // lands here, unless a later band's bounds also admit 0.
            if (totalScore < GameData.flagB()){i = "" + GameData.captain() + GameData.effectF();}
            if (totalScore >= GameData.allowFly() && totalScore < GameData.flagC()){i = "" + GameData.lobbyOpen() + GameData.effectG();}
            if (totalScore >= GameData.minRank() && totalScore < GameData.flagD()){i = "" + GameData.finalPhaseActive() + GameData.sphinxName();}
            if (totalScore >= GameData.blueRankId() && totalScore < GameData.soundA()){i = "" + GameData.sphinxActive() + GameData.boxName();}
            if (totalScore >= GameData.scoreRed() && totalScore < GameData.soundB()){i = "" + GameData.configFile() + GameData.towerName();}
            if (totalScore >= GameData.scoreBlue() && totalScore < GameData.soundC()){i = "" + GameData.boxActive() + GameData.title();}
            if (totalScore >= GameData.redReady() && totalScore < GameData.soundD()){i = "" + GameData.paused() + GameData.cubeName();}
            if (totalScore >= GameData.blueReady() && totalScore < GameData.effectA()){i = "" + GameData.sandBaseActive() + GameData.chanceLow();}
            if (totalScore >= GameData.redSpawn() && totalScore < GameData.effectB()){i = "" + GameData.cubeActive() + GameData.chanceMid();}
            if (totalScore >= GameData.blueSpawn() && totalScore < GameData.effectC()){i = "" + GameData.flagBFull() + GameData.chanceHigh();}
            if (totalScore >= GameData.maxPlayers2() && totalScore < GameData.effectD()){i = "" + GameData.flagCFull() + GameData.chanceMax();}
            if (totalScore >= GameData.lastWinner() && totalScore < GameData.effectE()){i = "" + GameData.gameEnding() + GameData.timeZero();}
            if (totalScore >= GameData.dataFile() && totalScore < GameData.colorBlue2()){i = "" + GameData.gameStopping() + GameData.time1000();}
            if (totalScore >= GameData.time85000() && totalScore < GameData.colorWhite()){i = "" + GameData.colorAquaDark() + GameData.colorLightPurple();}
            if (totalScore >= GameData.time100000() && totalScore < GameData.colorYellow()){i = "" + GameData.colorGreenDark2() + GameData.colorGreen();}
            if (totalScore >= GameData.colorGreenDark() && totalScore < GameData.colorReset()){i = "" + GameData.colorAquaDark2() + GameData.colorAqua();}
            if (totalScore >= GameData.topRankThreshold()){i = "" + GameData.colorPurpleDark2() + GameData.colorRed();}
            return i;
        }

    /**
     * Same labels as getRankNameTotal, but the total comes from getPlayerTotalScore on the online
     * player that Bukkit.getPlayerExact finds for this name. Bukkit returns null when no online
     * player has that name.
     */
    public static String getPlayerRankName(String name) {
        String i = null;
        // Precondition: name must belong to a player who is online, because getPlayerTotalScore
        // calls getName() on whatever getPlayerExact returns. The maps are then keyed by the name
        // Bukkit reports for that player.
        int totalScore = Ranks.getPlayerTotalScore(Bukkit.getPlayerExact(name));
        if (totalScore < GameData.flagB()){i = Msg.rankLabel1;}
        if (totalScore >= GameData.allowFly() && totalScore < GameData.flagC()){i = Msg.rankLabel2;}
        if (totalScore >= GameData.minRank() && totalScore < GameData.flagD()){i = Msg.rankLabel3;}
        if (totalScore >= GameData.blueRankId() && totalScore < GameData.soundA()){i = Msg.rankLabel4;}
        if (totalScore >= GameData.scoreRed() && totalScore < GameData.soundB()){i = Msg.rankLabel5;}
        if (totalScore >= GameData.scoreBlue() && totalScore < GameData.soundC()){i = Msg.rankLabel6;}
        if (totalScore >= GameData.redReady() && totalScore < GameData.soundD()){i = Msg.rankLabel7;}
        if (totalScore >= GameData.blueReady() && totalScore < GameData.effectA()){i = Msg.rankLabel8;}
        if (totalScore >= GameData.redSpawn() && totalScore < GameData.effectB()){i = Msg.rankLabel9;}
        if (totalScore >= GameData.blueSpawn() && totalScore < GameData.effectC()){i = Msg.rankLabel10;}
        if (totalScore >= GameData.maxPlayers2() && totalScore < GameData.effectD()){i = Msg.rankLabel11;}
        if (totalScore >= GameData.lastWinner() && totalScore < GameData.effectE()){i = Msg.rankLabel12;}
        if (totalScore >= GameData.dataFile() && totalScore < GameData.colorBlue2()){i = Msg.rankLabel13;}
        if (totalScore >= GameData.time85000() && totalScore < GameData.colorWhite()){i = Msg.rankLabel14;}
        if (totalScore >= GameData.time100000() && totalScore < GameData.colorYellow()){i = Msg.rankLabel15;}
        if (totalScore >= GameData.colorGreenDark() && totalScore < GameData.colorReset()){i = Msg.rankLabel16;}
        if (totalScore >= GameData.topRankThreshold()){i = Msg.rankLabel17;}
        return i;
    }

    /**
     * Level lookup over getPlayerRankName, with the same online-player precondition. It yields 1
     * to 17, or 0 when the total hits no band.
     */
    public static int getPlayerRankIndex(String name) {
        int level = 0;
        String playerRankName = Ranks.getPlayerRankName(name);
        // As in the other index methods, a later equal label would overwrite this level, so the
        // last matching label decides.
        if (Msg.rankLabel1.equals(playerRankName)){level = 1;}
        if (Msg.rankLabel2.equals(playerRankName)){level = 2;}
        if (Msg.rankLabel3.equals(playerRankName)){level = 3;}
        if (Msg.rankLabel4.equals(playerRankName)){level = 4;}
        if (Msg.rankLabel5.equals(playerRankName)){level = 5;}
        if (Msg.rankLabel6.equals(playerRankName)){level = 6;}
        if (Msg.rankLabel7.equals(playerRankName)){level = 7;}
        if (Msg.rankLabel8.equals(playerRankName)){level = 8;}
        if (Msg.rankLabel9.equals(playerRankName)){level = 9;}
        if (Msg.rankLabel10.equals(playerRankName)){level = 10;}
        if (Msg.rankLabel11.equals(playerRankName)){level = 11;}
        if (Msg.rankLabel12.equals(playerRankName)){level = 12;}
        if (Msg.rankLabel13.equals(playerRankName)){level = 13;}
        if (Msg.rankLabel14.equals(playerRankName)){level = 14;}
        if (Msg.rankLabel15.equals(playerRankName)){level = 15;}
        if (Msg.rankLabel16.equals(playerRankName)){level = 16;}
        if (Msg.rankLabel17.equals(playerRankName)){level = 17;}
        return level;
    }

    /**
     * Gives the level for a raw score using the same bounds as the label ladders, but without the
     * label round trip, so it does not depend on the Msg labels being distinct. The result is 0
     * when the score hits no band. Callers pass the score themselves, whether base or total.
     */
    public static int getRankLevel(int score) {
        int level = 0;
        // Band 1 has no lower bound, so very low and negative scores get level 1 here, matching
        // the label ladders.
        if (score < GameData.flagB()){level = 1;}
        if (score >= GameData.allowFly() && score < GameData.flagC()){level = 2;}
        if (score >= GameData.minRank() && score < GameData.flagD()){level = 3;}
        if (score >= GameData.blueRankId() && score < GameData.soundA()){level = 4;}
        if (score >= GameData.scoreRed() && score < GameData.soundB()){level = 5;}
        if (score >= GameData.scoreBlue() && score < GameData.soundC()){level = 6;}
        if (score >= GameData.redReady() && score < GameData.soundD()){level = 7;}
        if (score >= GameData.blueReady() && score < GameData.effectA()){level = 8;}
        if (score >= GameData.redSpawn() && score < GameData.effectB()){level = 9;}
        if (score >= GameData.blueSpawn() && score < GameData.effectC()){level = 10;}
        if (score >= GameData.maxPlayers2() && score < GameData.effectD()){level = 11;}
        if (score >= GameData.lastWinner() && score < GameData.effectE()){level = 12;}
        if (score >= GameData.dataFile() && score < GameData.colorBlue2()){level = 13;}
        if (score >= GameData.time85000() && score < GameData.colorWhite()){level = 14;}
        if (score >= GameData.time100000() && score < GameData.colorYellow()){level = 15;}
        if (score >= GameData.colorGreenDark() && score < GameData.colorReset()){level = 16;}
        // If topRankThreshold() were 120000, getRankLevel(130000) would pass this last test and
        // return 17, whatever the earlier tests had set.
        if (score >= GameData.topRankThreshold()){level = 17;}
        return level;
    }

    /**
     * Returns the lower bound of a level's band, the value a score must reach to enter it. For
     * example, level 5 gives scoreRed(), the same bound band 5 tests with >= in every ladder.
     * Levels outside 1 to 17 give 0.
     */
    public static int getRankThreshold(int level) {
        int threshold = 0;
        // Level 1 returns baseRankThreshold(), a value no ladder reads, because band 1 in the
        // ladders has only the upper bound flagB().
        if (level == 1){threshold = GameData.baseRankThreshold();}
        if (level == 2){threshold = GameData.allowFly();}
        if (level == 3){threshold = GameData.minRank();}
        if (level == 4){threshold = GameData.blueRankId();}
        if (level == 5){threshold = GameData.scoreRed();}
        if (level == 6){threshold = GameData.scoreBlue();}
        if (level == 7){threshold = GameData.redReady();}
        if (level == 8){threshold = GameData.blueReady();}
        if (level == 9){threshold = GameData.redSpawn();}
        if (level == 10){threshold = GameData.blueSpawn();}
        if (level == 11){threshold = GameData.maxPlayers2();}
        if (level == 12){threshold = GameData.lastWinner();}
        if (level == 13){threshold = GameData.dataFile();}
        if (level == 14){threshold = GameData.time85000();}
        if (level == 15){threshold = GameData.time100000();}
        if (level == 16){threshold = GameData.colorGreenDark();}
        if (level == 17){threshold = GameData.topRankThreshold();}
        return threshold;
    }

        /**
         * Adds the player's entries from savedKillCounts, savedBlueKills, rankA and blueTeam, the
         * same sum as getTotalScore but keyed by the player's name. Each map lacking the name adds
         * nothing, so a player with no entries totals 0. Example: savedKillCounts 10,
         * savedBlueKills 5, rankA 40 and blueTeam 15 give 70.
         */
        public static int getPlayerTotalScore(Player player) {
            // toString() on a String returns that same String, so name is just the player's name
            // as Bukkit reports it.
            String name = player.getName().toString();
            int i = 0;
            // Checking containsKey before get means a map without this name adds nothing instead
            // of yielding a missing value. The total is a plain int, so the four additions wrap
            // around past Integer.MAX_VALUE.
            if (GameData.savedKillCounts.containsKey(name)) {
                i += GameData.savedKillCounts.get(name);
            }
            if (GameData.savedBlueKills.containsKey(name)) {
                i += GameData.savedBlueKills.get(name);
            }
            if (GameData.rankA.containsKey(name)) {
                i += GameData.rankA.get(name);
            }
            if (GameData.blueTeam.containsKey(name)) {
                i += GameData.blueTeam.get(name);
            }
            return i;
        }

        /**
         * Counts only rankA and blueTeam for the player, like getScore does by name. With the
         * numbers in the getPlayerTotalScore example it gives 40 + 15 = 55.
         */
        public static int getPlayerScore(Player player) {
            String name = player.getName().toString();
            int i = 0;
            if (GameData.rankA.containsKey(name)) {
                i += GameData.rankA.get(name);
            }
            if (GameData.blueTeam.containsKey(name)) {
                i += GameData.blueTeam.get(name);
            }
            return i;
        }

        /**
         * Name-based total used by every "Total" ladder and by getRankPrefix: the four map entries
         * for the name, each absent entry counting as 0. Any name works here, whether or not the
         * player is online.
         */
        public static int getTotalScore(String name) {
            int i = 0;
            if (GameData.savedKillCounts.containsKey(name)) {
                i += GameData.savedKillCounts.get(name);
            }
            if (GameData.savedBlueKills.containsKey(name)) {
                i += GameData.savedBlueKills.get(name);
            }
            if (GameData.rankA.containsKey(name)) {
                i += GameData.rankA.get(name);
            }
            if (GameData.blueTeam.containsKey(name)) {
                i += GameData.blueTeam.get(name);
            }
            return i;
        }

        /**
         * Base score used by formatRankTag, getRankName, getRankLabel and getRankFullText: the
         * rankA entry plus the blueTeam entry for the name, or 0 if neither map holds it. Example:
         * rankA 40 and blueTeam 15 give 55. With savedKillCounts 10 and savedBlueKills 5 added,
         * getTotalScore gives 70 for the same name.
         */
        public static int getScore(String name) {
            int k = 0;
            if (GameData.rankA.containsKey(name)) {
                k += GameData.rankA.get(name);
            }
            if (GameData.blueTeam.containsKey(name)) {
                k += GameData.blueTeam.get(name);
            }
            return k;
        }
}
