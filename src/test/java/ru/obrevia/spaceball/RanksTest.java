package ru.obrevia.spaceball;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import ru.obrevia.spaceball.utils.Ranks;

/** The rank rules: 17 ranks, each from its threshold up to the next one's. */
class RanksTest
{
	@Test
	void eachThresholdStartsItsRankAndEndsThePreviousOne() throws Exception
	{
		Languages.loadEnglish();
		assertEquals(0, Ranks.getRankThreshold(1));
		// Threshold 1 is 0, so any negative score falls into rank 1.
		assertEquals(1, Ranks.getRankLevel(-5));
		assertEquals(tag(1), tagOf(-5));
		for (int k = 1; k <= 17; k++) {
			int low = Ranks.getRankThreshold(k);
			assertEquals(k, Ranks.getRankLevel(low), "score " + low);
			assertEquals(k, Ranks.getRankLevel(low + 1), "score " + (low + 1));
			assertEquals(tag(k), tagOf(low), "tag at " + low);
			if (k > 1) {
				assertTrue(low > Ranks.getRankThreshold(k - 1), "threshold " + k + " must rise");
				assertEquals(k - 1, Ranks.getRankLevel(low - 1), "score " + (low - 1));
				assertEquals(tag(k - 1), tagOf(low - 1), "tag at " + (low - 1));
			}
		}
		// Rank 17 has no upper end: even Integer.MAX_VALUE is rank 17.
		assertEquals(17, Ranks.getRankLevel(Integer.MAX_VALUE));
		// tagOf left Ann in both static maps; removed so other tests in the same JVM do not see
		// her.
		GameData.rankA.remove("Ann");
		GameData.blueTeam.remove("Ann");
	}

	/** The total rank's description counts the scores saved from earlier games, as its tag does. */
	@Test
	void theTotalRankDescriptionCountsSavedScores() throws Exception
	{
		Languages.loadEnglish();
		// Ann has the rank-3 threshold only among saved scores, Bea the same number in rankA:
		// their descriptions must match, while Cid's 0 must differ.
		GameData.savedKillCounts.put("Ann", Ranks.getRankThreshold(3));
		GameData.rankA.put("Bea", Ranks.getRankThreshold(3));
		GameData.rankA.put("Cid", 0);
		assertEquals(Ranks.getRankDescriptionTotal("Bea"), Ranks.getRankDescriptionTotal("Ann"));
		assertNotEquals(Ranks.getRankDescriptionTotal("Cid"), Ranks.getRankDescriptionTotal("Ann"));
		GameData.savedKillCounts.remove("Ann");
		GameData.rankA.remove("Bea");
		GameData.rankA.remove("Cid");
	}

	/** The rank tag of a player whose score is split over the two score maps Ranks adds up. */
	private static String tagOf(int score)
	{
		// Worked numbers: 7 is put as 3 and 4; -5 as -2 and -3, since integer division truncates
		// toward zero.
		GameData.rankA.put("Ann", score / 2);
		GameData.blueTeam.put("Ann", score - score / 2);
		// Drops each section sign and the character after it, so only the label text is compared.
		return Ranks.formatRankTag("Ann").replaceAll("\u00a7.", "");
	}

	private static String tag(int k) throws Exception
	{
		return (String) Msg.class.getField("rankLabel" + k).get(null);
	}
}
