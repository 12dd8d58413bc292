/*
 * Robolectric tests of the find game. Opening the screen shows a list dialog to pick the opponent,
 * then a card dialog with suit and number spinners. The first test reads the shuffled deck through
 * reflection to predict who draws the target and with what score. It then polls the looper until
 * the end dialog replaces the card dialog and starts a new round. The second test cancels the
 * opponent list and checks that the screen finishes.
 */
package com.dorvaza.threecardgames.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvaza.threecardgames.R;
import com.dorvaza.threecardgames.model.Card;
import com.dorvaza.threecardgames.model.HighScore;
import com.dorvaza.threecardgames.util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FindGameActivityTest {

	ActivityController<FindGameActivity> controller;

	@Before
	public void openGame() {
		DataUtil.init(RuntimeEnvironment.getApplication());
		controller = Robolectric.buildActivity(FindGameActivity.class).setup();
	}

	/** Picks the suit and the card in the card dialog and presses its OK. */
	private static void pickCard(int suit, int number) {
		// The card dialog must be the latest dialog shown, so this works only while no later
		// dialog is open.
		Dialog cardDialog = ShadowDialog.getLatestDialog();
		((Spinner) cardDialog.findViewById(R.id.select_card_type)).setSelection(suit);
		((Spinner) cardDialog.findViewById(R.id.select_card_number)).setSelection(number);
		cardDialog.findViewById(R.id.positiveButton).performClick();
	}

	private String text(int id) {
		return ((TextView) controller.get().findViewById(id)).getText().toString();
	}

	@Test
	public void dealRunsUntilTheTargetIsDrawn() throws Exception {
		// Item 2 of the opponent list is John, who then takes the second seat.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("John", text(R.id.player_2_name));
		Dialog cardDialog = ShadowDialog.getLatestDialog();
		Spinner numbers = cardDialog.findViewById(R.id.select_card_number);
		// The number spinner shows card names through the card adapter; its position 11 reads Q.
		assertEquals("Q", ((TextView) numbers.getAdapter().getView(11, null, numbers)).getText().toString());
		assertEquals("OK", ((TextView) cardDialog.findViewById(R.id.positiveButton)).getText().toString());
		// Suit 3 and number 11 pick the card whose drawable is s_12, as the shown image confirms
		// below.
		pickCard(3, 11);

		Field deckField = FindGameActivity.class.getDeclaredField("adapterCardIdsArray");
		deckField.setAccessible(true);
		Card[] deck = (Card[]) deckField.get(controller.get());
		// The target's index in the shuffled deck decides both the winner and the score.
		int target = DataUtil.contains(deck, R.drawable.s_12);
		ImageView shown = controller.get().findViewById(R.id.selected_card_img);
		assertEquals(R.drawable.s_12, shadowOf(shown.getDrawable()).getCreatedFromResId());
		int winnerScore = 0;
		// The players draw in turn from index 0, Mark the even indexes and John the odd ones, so
		// whoever's parity matches target draws it. His score is the sum of his cards up to it;
		// for target 5, John holds indexes 1, 3 and 5.
		for (int i = target % 2; i <= target; i += 2) {
			winnerScore += deck[i].getCardScore();
		}
		// The deal runs on the main looper in real time, and this loop ends once the end dialog
		// replaces the card dialog.
		while (ShadowDialog.getLatestDialog() == cardDialog) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Dialog end = ShadowDialog.getLatestDialog();
		String winner = target % 2 == 0 ? "Mark" : "John";
		assertEquals(target % 2 == 0 ? "Congratulations! Card Found, You Win. Do you want to play again?"
				: "You lose! Card Found, 'John' Wins. Do you want to play again?", ((TextView) end.findViewById(R.id.message)).getText().toString());
		assertEquals(String.valueOf(winnerScore), text(target % 2 == 0 ? R.id.player_1_score : R.id.player_2_score));
		// Mark holds one view per card drawn, target / 2 + 1; for target 4 or 5 that is 3 (indexes
		// 0, 2 and 4).
		assertEquals(target / 2 + 1, ((ViewGroup) controller.get().findViewById(R.id.player_1_relative_layout)).getChildCount());
		// With one game played, the first entry of list 2 is this game's winner.
		HighScore best = DataUtil.retrieveHighScoreGame(2).getFirst();
		assertEquals(winner, best.getName());
		assertEquals(winnerScore, best.getScore());

		// Play again opens a new card dialog, and picking a card resets both scores and empties
		// the hands.
		end.findViewById(R.id.positiveButton).performClick();
		pickCard(0, 0);
		assertEquals("0", text(R.id.player_1_score));
		assertEquals("0", text(R.id.player_2_score));
		assertEquals(0, ((ViewGroup) controller.get().findViewById(R.id.player_2_relative_layout)).getChildCount());
		controller.destroy();
	}

	@Test
	public void cancelClosesTheScreen() {
		// Cancel on the opponent list finishes the screen once the looper runs.
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(controller.get().isFinishing());
	}
}
