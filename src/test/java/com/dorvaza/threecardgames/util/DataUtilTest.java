package com.dorvaza.threecardgames.util;

import static org.junit.Assert.assertEquals;

import com.dorvaza.threecardgames.model.HighScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataUtilTest {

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
		assertEquals("b d c a e", names(2));
		DataUtil.addUserToHireScore(new HighScore("f", 40, 0), 2);
		assertEquals("b d c a e", names(2));
		DataUtil.addUserToHireScore(new HighScore("g", 250, 0), 2);
		assertEquals("b d g c a", names(2));
		assertEquals(0, DataUtil.retrieveHighScoreGame(1).size());
	}

	@Test
	public void gameTimeLeavesOutZeroParts() {
		assertEquals("1h 2m 3s ", DataUtil.getGameTimeInString(3723000));
		assertEquals("1m 5s ", DataUtil.getGameTimeInString(65000));
		assertEquals("1h ", DataUtil.getGameTimeInString(3600000));
		assertEquals("", DataUtil.getGameTimeInString(999));
	}
}
