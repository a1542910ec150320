/*
 * Moves one player's per-name counters between the shared GameData maps and then saves the result
 * through DBase.saveStatsD. When transfer is true, applyTransfer holds GameData.locationLock while
 * it adds each source map's value into a target map (or copies it over) and clears the source.
 * Steps that fill savedBlueKills and savedRedKills run before the steps that fold those maps into
 * blueTeam and statsN, so that order matters. It then reads nine maps into the fields, using 0
 * when a name is absent, and passes them to the database.
 */
package ru.obrevia.spaceball.utils.scores;

import org.bukkit.Bukkit;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.utils.DBase;

public class ScoreTransToRed {

    /**
     * Each of these fields is filled once by applyTransfer from one GameData map keyed by the
     * player name, and is only used as an argument to DBase.saveStatsD.
     */
    private int lastTeamScoreB;
    private int lastTeamScoreA;
    private int totalScore;
    private int bonusScore;
    private int roundCount;
    private int assistCount;
    private int goalCount;
    private int passCount;
    private int stealCount;

    /**
     * All work, including the database save, happens during construction.
     */
    public ScoreTransToRed(String name, boolean transfer) {

        applyTransfer(name, transfer);

    }

    private void applyTransfer(String name, boolean transfer) {
        // When transfer is false, no maps are changed, but the current values are still read and
        // saved below.
        if (transfer)
            synchronized (GameData.locationLock) {
                // Merge pattern: add the value to any existing target entry, or insert it, then
                // remove the source entry so a later call cannot count it twice.
                if (GameData.rankA.containsKey(name)) {
                    if (GameData.blueTeam.containsKey(name))
                        GameData.blueTeam.put(name, GameData.blueTeam.get(name) + GameData.rankA.get(name));
                    else
                        GameData.blueTeam.put(name, GameData.rankA.get(name));
                    GameData.rankA.remove(name);
                }
                if (GameData.saves.containsKey(name)) {
                    if (GameData.statsN.containsKey(name))
                        GameData.statsN.put(name, GameData.statsN.get(name) + GameData.saves.get(name));
                    else
                        GameData.statsN.put(name, GameData.saves.get(name));
                    GameData.saves.remove(name);
                }
                // Folding savedKillCounts into savedBlueKills here, before the blueTeam step
                // below, carries it into blueTeam. For example, with rankA 5, savedKillCounts 3
                // and savedBlueKills 2, blueTeam becomes 5 and then 5 + 5 = 10, and statsK becomes
                // 5.
                if (GameData.savedKillCounts.containsKey(name)) {
                    if (GameData.savedBlueKills.containsKey(name))
                        GameData.savedBlueKills.put(name, GameData.savedBlueKills.get(name) + GameData.savedKillCounts.get(name));
                    else
                        GameData.savedBlueKills.put(name, GameData.savedKillCounts.get(name));
                    GameData.savedKillCounts.remove(name);
                }
                // Likewise, bonuses reach statsN only through savedRedKills in the step further
                // down.
                if (GameData.bonuses.containsKey(name)) {
                    if (GameData.savedRedKills.containsKey(name))
                        GameData.savedRedKills.put(name, GameData.savedRedKills.get(name) + GameData.bonuses.get(name));
                    else
                        GameData.savedRedKills.put(name, GameData.bonuses.get(name));
                    GameData.bonuses.remove(name);
                }
                // These two entries are dropped and their values are not carried anywhere.
                if (GameData.goals2.containsKey(name))
                    GameData.goals2.remove(name);
                if (GameData.penalties.containsKey(name))
                    GameData.penalties.remove(name);

                // A plain copy that replaces any earlier statsP value rather than adding to it.
                if (GameData.statsB.containsKey(name)) {
                    GameData.statsP.put(name, GameData.statsB.get(name));
                    GameData.statsB.remove(name);
                }

                if (GameData.statsC.containsKey(name)) {
                    GameData.statsQ.put(name, GameData.statsC.get(name));
                    GameData.statsC.remove(name);
                }
                // The death count is added to statsQ and then reset to 0 instead of removed, so
                // the key stays in savedBlueDeaths.
                if (GameData.savedBlueDeaths.containsKey(name)) {
                    GameData.statsQ.put(name, GameData.statsQ.get(name) + GameData.savedBlueDeaths.get(name));
                    GameData.savedBlueDeaths.put(name, 0);
                }
                if (GameData.statsA.containsKey(name)) {
                    GameData.deaths3.put(name, GameData.statsA.get(name));
                    GameData.statsA.remove(name);
                }
                // When the lobby is closed, the deaths3 value grows by one but stops at 999: 998
                // becomes 999, and 999 stays 999.
                if (!GameData.lobbyOpen) {
                    if (GameData.deaths3.get(name) < 999)
                        GameData.deaths3.put(name, GameData.deaths3.get(name) + 1);
                }
                if (GameData.scores.containsKey(name)) {
                    GameData.statsS.put(name, GameData.scores.get(name));
                    GameData.scores.remove(name);
                }

                if (GameData.statsF.containsKey(name)) {
                    GameData.statsT.put(name, GameData.statsF.get(name));
                    GameData.statsF.remove(name);
                }
                if (GameData.savedRedDeaths.containsKey(name)) {
                    GameData.statsT.put(name, GameData.statsT.get(name) + GameData.savedRedDeaths.get(name));
                    GameData.savedRedDeaths.put(name, 0);
                }
                // For example, a blueTeam value of 999990 plus 20 gives 1000010, which is stored
                // as 999999. statsK records the added amount itself.
                if (GameData.savedBlueKills.containsKey(name)) {

                    GameData.blueTeam.put(name, GameData.blueTeam.get(name) + GameData.savedBlueKills.get(name));
                    // total is capped at 999999
                    if (GameData.blueTeam.get(name) > 999999)
                        GameData.blueTeam.put(name, 999999);
                    GameData.statsK.put(name, GameData.savedBlueKills.get(name));
                    GameData.savedBlueKills.remove(name);
                }
                if (GameData.savedRedKills.containsKey(name)) {
                    GameData.statsN.put(name, GameData.statsN.get(name) + GameData.savedRedKills.get(name));
                    GameData.statsJ.put(name, GameData.savedRedKills.get(name));
                    GameData.savedRedKills.remove(name);
                }
            }
        // These reads run after the synchronized block ends, so they are not made under
        // GameData.locationLock.
        if (GameData.blueTeam.containsKey(name))
            totalScore = GameData.blueTeam.get(name);
        else
            totalScore = 0;
        if (GameData.statsN.containsKey(name))
            bonusScore = GameData.statsN.get(name);
        else
            bonusScore = 0;
        if (GameData.statsK.containsKey(name))
            lastTeamScoreB = GameData.statsK.get(name);
        else
            lastTeamScoreB = 0;
        if (GameData.statsJ.containsKey(name))
            lastTeamScoreA = GameData.statsJ.get(name);
        else
            lastTeamScoreA = 0;
        if (GameData.deaths3.containsKey(name))
            roundCount = GameData.deaths3.get(name);
        else
            roundCount = 0;
        if (GameData.statsP.containsKey(name))
            assistCount = GameData.statsP.get(name);
        else
            assistCount = 0;
        if (GameData.statsQ.containsKey(name))
            goalCount = GameData.statsQ.get(name);
        else
            goalCount = 0;
        if (GameData.statsS.containsKey(name))
            passCount = GameData.statsS.get(name);
        else
            passCount = 0;
        if (GameData.statsT.containsKey(name))
            stealCount = GameData.statsT.get(name);
        else
            stealCount = 0;
        // Arguments are positional and follow a different order than the field declarations.
        // Bukkit.getPlayer returns null when no online player has that name.
        DBase.saveStatsD(Bukkit.getPlayer(name), name, roundCount, goalCount, totalScore, bonusScore, lastTeamScoreB, lastTeamScoreA, passCount, assistCount, stealCount);
    }

}
