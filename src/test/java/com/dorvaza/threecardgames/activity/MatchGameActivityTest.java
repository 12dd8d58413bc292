/*
 * Drives the match game screen under Robolectric by choosing suits in its dialog, tapping grid
 * positions and moving the main looper clock so delayed game steps run. partnerOf reads the
 * activity's card array to find a matching pair, so the tests can play whatever the shuffle. The
 * tests cover card counts, the suit-count rule, turn passing, scoring, the end dialog with its
 * saved high score, and a replay.
 */
package com.dorvaza.threecardgames.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.dorvaza.threecardgames.R;
import com.dorvaza.threecardgames.constants.ProjectConstants;
import com.dorvaza.threecardgames.model.Card;
import com.dorvaza.threecardgames.model.HighScore;
import com.dorvaza.threecardgames.util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MatchGameActivityTest {

	MatchGameActivity game;

	@Before
	public void openGame() {
		DataUtil.init(RuntimeEnvironment.getApplication());
		game = Robolectric.buildActivity(MatchGameActivity.class).setup().get();
		// Answers the first dialog shown at launch with its item at index 1, which leaves the suit
		// dialog as the latest alert dialog for pickSuits.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
	}

	/** Checks these suits in the suit dialog and presses OK; gives the dialog. */
	private AlertDialog pickSuits(int... suits) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int suit : suits) {
			shadowOf(dialog).clickOnItem(suit);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper tasks that are already due, without moving the clock, so the suit
		// choice takes effect before the caller checks the dialog.
		idle(0);
		return dialog;
	}

	private static void idle(int seconds) {
		// Moves the paused looper clock forward and runs each posted task that falls due within
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private void tap(int position) {
		game.gridView.performItemClick(game.gridView.getChildAt(position), position, position);
	}

	/** The position of the card that matches the one at first, or -1. */
	private int partnerOf(int first) {
		Card card = game.adapterCardIdsArray[first];
		for (int i = 0; i < game.adapterCardIdsArray.length; i++) {
			// A partner has the same name but a different type, so the card at first never matches
			// itself.
			if (game.adapterCardIdsArray[i].getCardName().equals(card.getCardName()) && game.adapterCardIdsArray[i].getType() != card.getType()) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void twoSuitGamePlaysToTheEndDialog() {
		assertEquals("Henry", ((TextView) game.findViewById(R.id.player_2_name)).getText().toString());
		assertFalse(pickSuits(0, 1).isShowing());
		assertEquals(26, game.gridView.getChildCount());
		// A match keeps the turn, so one player clears the whole board; idle(1) lets each pair's
		// removal finish before the next tap.
		while (game.adapterCardIdsArray.length > 0) {
			tap(0);
			tap(partnerOf(0));
			idle(1);
		}
		Dialog end = ShadowDialog.getLatestDialog();
		assertEquals("Congratulations! You Wins. Do you want to play again?", ((TextView) end.findViewById(R.id.message)).getText().toString());
		HighScore best = DataUtil.retrieveHighScoreGame(1).getFirst();
		assertEquals("Mark", best.getName());
		assertEquals(2080, best.getScore());

		// Playing again reopens the suit dialog, and four suits give 52 cards with the turn back
		// at index 0.
		end.findViewById(R.id.positiveButton).performClick();
		pickSuits(0, 1, 2, 3);
		assertEquals(52, game.gridView.getChildCount());
		assertEquals(0, game.playerTurn);
		tap(0);
		tap(partnerOf(0));
		idle(1);
		assertEquals(50, game.adapterCardIdsArray.length);
	}

	@Test
	public void onlyTwoOrFourSuitsStartTheGame() {
		// One suit brings a toast and keeps the dialog open; the check mark stays, so adding 1 and
		// 2 makes three suits, and that choice is refused too.
		AlertDialog dialog = pickSuits(0);
		assertEquals("Select 2 or 4 card types", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		pickSuits(1, 2);
		assertTrue(dialog.isShowing());
	}

	@Test
	public void missPassesTheTurnAndMatchScoresTwice() {
		pickSuits(2, 3);
		// Tapping the same card twice passes the turn to index 1 and resets that card's image
		// state to false.
		tap(0);
		tap(0);
		idle(1);
		assertEquals(1, game.playerTurn);
		assertFalse(game.imageAdapter.getImageStates()[0]);
		// A tap during the other player's turn selects nothing.
		tap(1);
		assertEquals(-1, game.firstSelectionPos);
		// The other side plays on its own timer, so the test idles a second at a time until the
		// turn returns.
		while (game.playerTurn == 1) {
			idle(1);
		}
		assertTrue(game.isLayoutClickable);
		int score = game.player1Score;
		int cards = game.adapterCardIdsArray.length;
		int cardScore = game.adapterCardIdsArray[0].getCardScore();
		tap(0);
		tap(partnerOf(0));
		idle(1);
		// A match adds twice the card's score, removes two cards and keeps the turn at index 0.
		assertEquals(score + 2 * cardScore, game.player1Score);
		assertEquals(cards - 2, game.adapterCardIdsArray.length);
		assertEquals(0, game.playerTurn);

		// Removing two cards from the 52-card deck leaves 50, and contains gives -1 for both
		// removed drawables.
		Card[] left = DataUtil.removeElements(ProjectConstants.cardIdsArray, new Card("a", 0, 0, 2), new Card("k", 0, 0, 3));
		assertEquals(50, left.length);
		assertEquals(-1, DataUtil.contains(left, R.drawable.c_1));
		assertEquals(-1, DataUtil.contains(left, R.drawable.s_13));
	}
}
