/*
 * Stores three scores across two of the three game lists, then opens the high scores screen. Each
 * ListView row is read as its number, name, score and time joined by bars, which checks both the
 * order by score and the time format.
 */
package com.dorvaza.threecardgames.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvaza.threecardgames.R;
import com.dorvaza.threecardgames.model.HighScore;
import com.dorvaza.threecardgames.util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HighScoresActivityTest {

	private static String row(ListView list, int position) {
		View row = list.getChildAt(position);
		// Joining the four fields with | lets one string compare a whole row.
		return ((TextView) row.findViewById(R.id.item_no)).getText() + "|" + ((TextView) row.findViewById(R.id.item_name)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.item_score)).getText() + "|" + ((TextView) row.findViewById(R.id.item_time)).getText();
	}

	@Test
	public void showsTheStoredListsHighestFirst() {
		DataUtil.init(RuntimeEnvironment.getApplication());
		DataUtil.addUserToHireScore(new HighScore("Anna", 300, 65000), 1);
		// Ben is added after Anna but has the higher score, so the shown order comes from the
		// score, not the order of adding.
		DataUtil.addUserToHireScore(new HighScore("Ben", 500, 3723000), 1);
		DataUtil.addUserToHireScore(new HighScore("Cy", 120, 5000), 3);

		HighScoresActivity scores = Robolectric.buildActivity(HighScoresActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list1 = scores.findViewById(R.id.high_score_lv_game1);
		assertEquals(2, list1.getChildCount());
		// 3723000 ms is 1 h, 2 min and 3 s; for 65000 ms the zero hours are left out, giving 1m
		// 5s.
		assertEquals("1: |Ben|500|1h 2m 3s ", row(list1, 0));
		assertEquals("2: |Anna|300|1m 5s ", row(list1, 1));
		// Game 2 has no stored scores, so its list has no rows.
		assertEquals(0, ((ListView) scores.findViewById(R.id.high_score_lv_game2)).getChildCount());
		assertEquals("1: |Cy|120|5s ", row(scores.findViewById(R.id.high_score_lv_game3), 0));
	}
}
