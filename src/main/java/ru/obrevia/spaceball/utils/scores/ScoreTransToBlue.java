/*
 * Folds one player's per-round values from several shared GameData maps into their running totals,
 * then saves the totals through DBase.saveStats. When `important` is true, the merge runs while
 * holding GameData.locationLock: some maps are added into others, some are copied over, and some
 * entries are discarded. The later steps depend on the earlier ones, because kill and bonus
 * entries are first added into savedKillCounts and bonuses and only then taken from there. Nine
 * totals are then read back into fields, with 0 for any missing entry, and passed on to be saved.
 */
package ru.obrevia.spaceball.utils.scores;

import org.bukkit.Bukkit;

import ru.obrevia.spaceball.GameData;
import ru.obrevia.spaceball.utils.DBase;

public class ScoreTransToBlue {
    /**
     * Each field holds one value read back after the merge, not the map its name suggests:
     * blueScore comes from rankA, blueKills from saves, blueLastScore from goals2, blueLastKills
     * from penalties, blueRank from statsA, redRank from statsB, blueMoney from statsC, redMoney
     * from scores and blueShips from statsF.
     */
    private int blueLastScore;
    private int blueLastKills;
    private int blueScore;
    private int blueKills;
    private int blueRank;
    private int redRank;
    private int blueMoney;
    private int redMoney;
    private int blueShips;

    /**
     * All the work happens in the constructor, so creating an instance alone merges the maps when
     * asked and writes the stats.
     */
    public ScoreTransToBlue(String player, boolean important) {
        transferScores(player, important);
    }

    // Optionally merges the player's red-side entries into the blue-side maps, then saves the result.
    private void transferScores(String player, boolean important) {
        if (important) {
            // All edits to the shared maps happen inside this lock; the later reads and the save
            // do not.
            synchronized (GameData.locationLock) {
                if (GameData.blueTeam.containsKey(player)) {
                    if (GameData.rankA.containsKey(player)) {
                        // Additive merge: with rankA 10 and blueTeam 5, rankA becomes 15 and the
                        // blueTeam entry is removed, so a second call adds nothing again.
                        GameData.rankA.put(player, GameData.rankA.get(player) +
                                GameData.blueTeam.get(player));
                    } else {
                        GameData.rankA.put(player, GameData.blueTeam.get(player));
                    }
                    GameData.blueTeam.remove(player);
                }
                if (GameData.statsN.containsKey(player)) {
                    if (GameData.saves.containsKey(player)) {
                        GameData.saves.put(player, GameData.saves.get(player) +
                                GameData.statsN.get(player));
                    } else {
                        GameData.saves.put(player, GameData.statsN.get(player));
                    }
                    GameData.statsN.remove(player);
                }
                // These kills go into savedKillCounts here so that the block further down adds
                // them to rankA in the same pass.
                if (GameData.savedBlueKills.containsKey(player)) {
                    if (GameData.savedKillCounts.containsKey(player)) {
                        GameData.savedKillCounts.put(player, GameData.savedBlueKills.get(player) + GameData.savedKillCounts.get(player));
                    } else {
                        GameData.savedKillCounts.put(player, GameData.savedBlueKills.get(player));
                    }
                    GameData.savedBlueKills.remove(player);
                }
                if (GameData.savedRedKills.containsKey(player)) {
                    if (GameData.bonuses.containsKey(player)) {
                        GameData.bonuses.put(player, GameData.savedRedKills.get(player) + GameData.bonuses.get(player));
                    } else {
                        GameData.bonuses.put(player, GameData.savedRedKills.get(player));
                    }
                    GameData.savedRedKills.remove(player);
                }
                // Entries in statsK and redRoundStats are dropped without being added to any
                // total.
                if (GameData.statsK.containsKey(player)) {
                    GameData.statsK.remove(player);
                }
                if (GameData.redRoundStats.containsKey(player)) {
                    GameData.redRoundStats.remove(player);
                }
                if (GameData.statsP.containsKey(player)) {
                    // Unlike the merges above, this copy overwrites statsB rather than adding to
                    // it.
                    GameData.statsB.put(player, GameData.statsP.get(player));
                    GameData.statsP.remove(player);
                }
                if (GameData.deaths3.containsKey(player)) {
                    GameData.statsA.put(player, GameData.deaths3.get(player));
                    GameData.deaths3.remove(player);
                }
                // When the lobby is closed, statsA rises by one up to 999: 998 becomes 999, and
                // 999 stays 999.
                if (!GameData.lobbyOpen) {
                    if (GameData.statsA.get(player) < 999) {
                        GameData.statsA.put(player, GameData.statsA.get(player) + 1);
                    }
                }
                if (GameData.statsS.containsKey(player)) {
                    GameData.scores.put(player, GameData.statsS.get(player));
                    GameData.statsS.remove(player);
                }
                if (GameData.statsQ.containsKey(player)) {
                    GameData.statsC.put(player, GameData.statsQ.get(player));
                    GameData.statsQ.remove(player);
                }
                if (GameData.savedAssistCounts.containsKey(player)) {
                    GameData.statsC.put(player, GameData.statsC.get(player) + GameData.savedAssistCounts.get(player));
                    // The assist count is set to 0 rather than removed, so the key stays and a
                    // repeat call adds 0.
                    GameData.savedAssistCounts.put(player, 0);
                }
                if (GameData.statsT.containsKey(player)) {
                    GameData.statsF.put(player, GameData.statsT.get(player));
                    GameData.statsT.remove(player);
                }
                if (GameData.savedStreaks.containsKey(player)) {
                    GameData.statsF.put(player, GameData.statsF.get(player) + GameData.savedStreaks.get(player));
                    // The streak is also set to 0 rather than removed, for the same reason as the
                    // assists.
                    GameData.savedStreaks.put(player, 0);
                }
                if (GameData.savedKillCounts.containsKey(player)) {
                    GameData.rankA.put(player, GameData.rankA.get(player) + GameData.savedKillCounts.get(player));
                    // Caps rankA: 999998 plus 5 gives 1000003, which is stored as 999999. goals2
                    // then keeps only this pass's count.
                    if (GameData.rankA.get(player) > 999999) {
                        GameData.rankA.put(player, 999999);
                    }
                    GameData.goals2.put(player, GameData.savedKillCounts.get(player));
                    GameData.savedKillCounts.remove(player);
                }
                if (GameData.bonuses.containsKey(player)) {
                    // The bonus total is added into saves, and penalties keeps just this pass's
                    // amount.
                    GameData.saves.put(player, GameData.saves.get(player) + GameData.bonuses.get(player));
                    GameData.penalties.put(player, GameData.bonuses.get(player));
                    GameData.bonuses.remove(player);
                }
            }
        }
        // These reads run even when `important` is false, so a call can save the current totals
        // without merging anything.
        if (GameData.rankA.containsKey(player)) {
            blueScore = GameData.rankA.get(player);
        } else {
            blueScore = 0;
        }
        if (GameData.saves.containsKey(player)) {
            blueKills = GameData.saves.get(player);
        } else {
            blueKills = 0;
        }
        if (GameData.goals2.containsKey(player)) {
            blueLastScore = GameData.goals2.get(player);
        } else {
            blueLastScore = 0;
        }
        if (GameData.penalties.containsKey(player)) {
            blueLastKills = GameData.penalties.get(player);
        } else {
            blueLastKills = 0;
        }
        if (GameData.statsA.containsKey(player)) {
            blueRank = GameData.statsA.get(player);
        } else {
            blueRank = 0;
        }
        if (GameData.statsB.containsKey(player)) {
            redRank = GameData.statsB.get(player);
        } else {
            redRank = 0;
        }
        if (GameData.statsC.containsKey(player)) {
            blueMoney = GameData.statsC.get(player);
        } else {
            blueMoney = 0;
        }
        if (GameData.scores.containsKey(player)) {
            redMoney = GameData.scores.get(player);
        } else {
            redMoney = 0;
        }
        if (GameData.statsF.containsKey(player)) {
            blueShips = GameData.statsF.get(player);
        } else {
            blueShips = 0;
        }
        // saveStats takes these values by position, in an order that differs from the field
        // declarations, so reordering the arguments moves stats into other slots. Bukkit.getPlayer
        // returns null when no online player has that name, and the name string is passed as well.
        DBase.saveStats(Bukkit.getPlayer(player), player, blueRank,
                blueMoney, blueScore, blueKills, blueLastScore, blueLastKills,
                redMoney, redRank, blueShips);
    }
}
