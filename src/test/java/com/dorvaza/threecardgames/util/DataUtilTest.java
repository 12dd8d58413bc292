/*
 * Tests the static helpers in DataUtil and RandomUtil: the high score list for each game type,
 * time text, random strings and numbers, card lookup in arrays, and bitmap rotation.
 */
package com.dorvaza.threecardgames.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import com.dorvaza.threecardgames.R;
import com.dorvaza.threecardgames.constants.ProjectConstants;

import com.dorvaza.threecardgames.model.HighScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataUtilTest {

	/**
	 * Joins the names in a game's high score list in list order, separated by single spaces.
	 */
	private static String names(int gameType) {
		StringBuilder names = new StringBuilder();
		for (HighScore score : DataUtil.retrieveHighScoreGame(gameType)) {
			names.append(score.getName()).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void highScoreListKeepsTheBestFiveHighestFirst() {
		DataUtil.init(RuntimeEnvironment.getApplication());
		DataUtil.addUserToHireScore(new HighScore("a", 100, 0), 2);
		DataUtil.addUserToHireScore(new HighScore("b", 300, 0), 2);
		DataUtil.addUserToHireScore(new HighScore("c", 200, 0), 2);
		DataUtil.addUserToHireScore(new HighScore("d", 300, 0), 2);
		DataUtil.addUserToHireScore(new HighScore("e", 50, 0), 2);
		// Five entries are kept, highest score first; when scores tie, the earlier entry stays
		// ahead, so b comes before d.
		assertEquals("b d c a e", names(2));
		DataUtil.addUserToHireScore(new HighScore("f", 40, 0), 2);
		// At 40, f scores below all five kept entries, so it is not added.
		assertEquals("b d c a e", names(2));
		DataUtil.addUserToHireScore(new HighScore("g", 250, 0), 2);
		// At 250, g goes between d at 300 and c at 200, and e, the lowest, drops off the list.
		assertEquals("b d g c a", names(2));
		// Game type 1 keeps its own list, which stays empty.
		assertEquals(0, DataUtil.retrieveHighScoreGame(1).size());
	}

	@Test
	public void gameTimeLeavesOutZeroParts() {
		// 3723000 ms is 3600 s plus 120 s plus 3 s, and each part ends with a space.
		assertEquals("1h 2m 3s ", DataUtil.getGameTimeInString(3723000));
		assertEquals("1m 5s ", DataUtil.getGameTimeInString(65000));
		// Parts equal to zero are left out, and 999 ms is under one second, so the text is empty.
		assertEquals("1h ", DataUtil.getGameTimeInString(3600000));
		assertEquals("", DataUtil.getGameTimeInString(999));
	}

	@Test
	public void utilityCallsWithNoScreen() {
		assertTrue(RandomUtil.generate(8).matches("[a-z0-9]{8}"));
		assertTrue(RandomUtil.generate().matches("[a-z0-9]{20}"));
		try {
			// A length of 0 throws IllegalArgumentException.
			RandomUtil.generate(0);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		long number = RandomUtil.nextLong();
		assertTrue(number >= 100000 && number <= 999999);

		// contains gives the array index of the drawable, or -1 when the drawable is absent.
		assertEquals(15, DataUtil.contains(ProjectConstants.cardIdsArray, R.drawable.d_3));
		assertEquals(-1, DataUtil.contains(ProjectConstants.heartsCardsArray, R.drawable.d_3));

		Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
		// A 720-degree turn returns the same Bitmap object, while a 90-degree turn swaps the 4x2
		// size to 2x4.
		assertSame(bitmap, DataUtil.getRotatedBitmap(bitmap, 720));
		Bitmap turned = DataUtil.getRotatedBitmap(bitmap, 90);
		assertEquals(2, turned.getWidth());
		assertEquals(4, turned.getHeight());
	}
}
