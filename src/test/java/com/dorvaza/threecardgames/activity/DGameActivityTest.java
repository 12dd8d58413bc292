package com.dorvaza.threecardgames.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DGameActivityTest {

	DGameActivity game;

	@Before
	public void deal() {
		DataUtil.init(RuntimeEnvironment.getApplication());
		game = Robolectric.buildActivity(DGameActivity.class).setup().get();
	}

	private ViewGroup layout(int id) {
		return game.findViewById(id);
	}

	private List<Card> cards(int id) {
		List<Card> cards = new ArrayList<Card>();
		for (int i = 0; i < layout(id).getChildCount(); i++) {
			// Each card view carries its Card as tag.
			cards.add((Card) layout(id).getChildAt(i).getTag());
		}
		return cards;
	}

	/** Raises the user's card and plays it with the pass button. */
	private void play(View card) {
		// One click raises the card and shows the pass button; a second click would lower it
		// again.
		card.performClick();
		game.findViewById(R.id.player4_pass_btn).performClick();
	}

	private boolean userLeads() {
		// The user's name in the turn colour means the user is to lead.
		return ((TextView) game.findViewById(R.id.player_1_name)).getCurrentTextColor() == game.getColor(R.color.player_turn_text_color);
	}

	private static final int[] seats = { R.id.player1_layout, R.id.player2_layout, R.id.player3_layout, R.id.player4_layout };

	/**
	 * Gives each seat the cards with these drawables, in this order, and takes the rest away; the
	 * user's cards are enabled, the others not, as the deal leaves them.
	 */
	private void arrange(int[]... hands) {
		Map<Integer, View> views = new HashMap<Integer, View>();
		for (int seat : seats) {
			for (int i = 0; i < layout(seat).getChildCount(); i++) {
				// Views are kept by drawable before removal, so each can go to any seat; a
				// drawable given twice would be added twice and throw.
				views.put(((Card) layout(seat).getChildAt(i).getTag()).getResourceId(), layout(seat).getChildAt(i));
			}
			layout(seat).removeAllViews();
		}
		for (int seat = 0; seat < hands.length; seat++) {
			for (int card : hands[seat]) {
				views.get(card).setEnabled(seat == 0);
				layout(seats[seat]).addView(views.get(card));
			}
		}
	}

	@Test
	public void userPlaysUntilTheEndDialog() {
		for (int seat : seats) {
			// A full deal: 13 cards in each of the four seats.
			assertEquals(13, layout(seat).getChildCount());
		}
		assertTrue(userLeads());
		View pass = game.findViewById(R.id.player4_pass_btn);
		View first = layout(R.id.player1_layout).getChildAt(0);
		first.performClick();
		assertEquals(View.VISIBLE, pass.getVisibility());
		// A raised card has a top margin of 0, a lowered one a positive margin.
		assertEquals(0, ((RelativeLayout.LayoutParams) first.getLayoutParams()).topMargin);
		first.performClick();
		assertEquals(View.INVISIBLE, pass.getVisibility());
		assertTrue(((RelativeLayout.LayoutParams) first.getLayoutParams()).topMargin > 0);

		ViewGroup hand = layout(R.id.player1_layout);
		for (int move = 0; ShadowDialog.getLatestDialog() == null; move++) {
			// The bound fails a game that never ends instead of letting the test hang.
			assertTrue(move < 200);
			View card = null;
			boolean allEnabled = true;
			// Scanning from the right leaves card at the leftmost enabled one.
			for (int i = hand.getChildCount() - 1; i >= 0; i--) {
				if (hand.getChildAt(i).isEnabled()) {
					card = hand.getChildAt(i);
				} else {
					allEnabled = false;
				}
			}
			if (!allEnabled) {
				// The board's first card is the lead; with some cards disabled, the user must
				// follow its suit.
				int led = ((Card) layout(R.id.board_layout).getChildAt(0).getTag()).getType();
				assertEquals(led, ((Card) card.getTag()).getType());
			}
			play(card);
		}
		Dialog end = ShadowDialog.getLatestDialog();
		List<HighScore> scores = DataUtil.retrieveHighScoreGame(3);
		assertEquals(1, scores.size());
		String message = ((TextView) end.findViewById(R.id.message)).getText().toString();
		// The lost message shows exactly when the stored name is seat 1's.
		assertEquals(scores.get(0).getName().equals("Mark"), message.equals("Bad! You have lost. Do you want to play again?"));

		end.findViewById(R.id.positiveButton).performClick();
		for (int seat : seats) {
			assertEquals(13, layout(seat).getChildCount());
		}
	}

	/** The card of that suit with the highest score, or null. */
	private static Card highest(List<Card> hand, int suit) {
		Card best = null;
		for (Card card : hand) {
			// A negative suit matches any; ties keep the earlier card, as the score must be
			// strictly greater.
			if ((suit < 0 || card.getType() == suit) && (best == null || card.getCardScore() > best.getCardScore())) {
				best = card;
			}
		}
		return best;
	}

	/**
	 * Deals until the user holds a lead that every follower in its suit stays below, once where
	 * all three follow (a full trick) and once where a seat has none of the suit (a taunt).
	 */
	@Test
	public void followersFullTrickAndTaunt() {
		boolean fullTrick = false;
		boolean taunt = false;
		// At most 300 deals; the assert after the loop fails if either case is still missing.
		for (int deal = 0; deal < 300 && !(fullTrick && taunt); deal++) {
			if (deal > 0) {
				game = Robolectric.buildActivity(DGameActivity.class).setup().get();
			}
			List<List<Card>> followers = new ArrayList<List<Card>>();
			followers.add(cards(R.id.player2_layout));
			followers.add(cards(R.id.player3_layout));
			followers.add(cards(R.id.player4_layout));
			ViewGroup hand = layout(R.id.player1_layout);
			for (int i = 0; i < hand.getChildCount(); i++) {
				Card lead = (Card) hand.getChildAt(i).getTag();
				List<Card> expected = new ArrayList<Card>();
				expected.add(lead);
				int seat = 0;
				// Followers play in seat order, and the trick stops at the first seat without the
				// suit.
				while (seat < 3 && highest(followers.get(seat), lead.getType()) != null) {
					expected.add(highest(followers.get(seat), lead.getType()));
					seat++;
				}
				// Skips leads that a follower would beat, and cases already seen.
				if (highest(expected, -1) != lead || (seat == 3 ? fullTrick : taunt)) {
					continue;
				}
				play(hand.getChildAt(i));
				if (seat == 3) {
					assertEquals(expected, cards(R.id.board_layout));
					assertEquals(12, hand.getChildCount());
					fullTrick = true;
				} else {
					// The seat without the suit adds its highest card, and the whole trick goes
					// back into the user's hand.
					expected.add(highest(followers.get(seat), -1));
					assertEquals(0, layout(R.id.board_layout).getChildCount());
					assertTrue(cards(R.id.player1_layout).containsAll(expected));
					// 12 left after the lead plus the returned cards: lead, one follower and the
					// taunt card give 15.
					assertEquals(12 + expected.size(), hand.getChildCount());
					taunt = true;
				}
				assertTrue(userLeads());
				assertNull(ShadowDialog.getLatestDialog());
				break;
			}
		}
		assertTrue(fullTrick && taunt);

		// Seat 2 takes the user's two of hearts with a taunt: it holds the card face down and
		// disabled, like every card of a computer hand, so the user cannot play it.
		game = Robolectric.buildActivity(DGameActivity.class).setup().get();
		arrange(new int[] { R.drawable.h_2, R.drawable.c_5 }, new int[] { R.drawable.h_13, R.drawable.d_9 },
				new int[] { R.drawable.s_5 }, new int[] { R.drawable.d_4 });
		play(layout(R.id.player1_layout).getChildAt(0));
		assertTrue(cards(R.id.player2_layout).contains(ProjectConstants.heartsCardsArray[1]));
		for (int seat = 1; seat < seats.length; seat++) {
			for (int i = 0; i < layout(seats[seat]).getChildCount(); i++) {
				assertFalse(layout(seats[seat]).getChildAt(i).isEnabled());
			}
		}
	}

	@Test
	public void gameEndsOnceAndANewDealStartsClean() {
		// Seat 2 wins with its last card, seats 3 and 4 hold none: the lead comes back to the
		// user, the last one holding cards.
		arrange(new int[] { R.drawable.h_2, R.drawable.c_5 }, new int[] { R.drawable.h_13 }, new int[] {}, new int[] {});
		play(layout(R.id.player1_layout).getChildAt(0));
		assertEquals("Bad! You have lost. Do you want to play again?",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());

		// The user plays the last card; seat 2 takes two taunts in a row, each by a nested lead.
		game = Robolectric.buildActivity(DGameActivity.class).setup().get();
		arrange(new int[] { R.drawable.h_2 }, new int[] { R.drawable.h_1 }, new int[] { R.drawable.s_5, R.drawable.d_4 }, new int[] {});
		play(layout(R.id.player1_layout).getChildAt(0));
		// Shown dialogs count over the whole test, the first game's plus one here, so the two
		// taunts end this game once.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		// One stored score for each ended game.
		assertEquals(2, DataUtil.retrieveHighScoreGame(3).size());

		// The game ends with the trick on the board and seat 2 to lead: a new deal clears both.
		game = Robolectric.buildActivity(DGameActivity.class).setup().get();
		arrange(new int[] { R.drawable.h_2 }, new int[] { R.drawable.h_1 }, new int[] {}, new int[] {});
		play(layout(R.id.player1_layout).getChildAt(0));
		// Idling runs what the looper holds and moves the clock; it does not move again before the
		// base check, so that check can be exact.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(0, layout(R.id.board_layout).getChildCount());
		// The new deal's time starts from the deal, not from the first game's.
		assertEquals(SystemClock.elapsedRealtime(), ((Chronometer) game.findViewById(R.id.chronometer)).getBase());
		layout(R.id.player1_layout).getChildAt(0).performClick();
		assertEquals(View.VISIBLE, game.findViewById(R.id.player4_pass_btn).getVisibility());
		assertEquals(13, layout(R.id.player1_layout).getChildCount());

		// The user's last card wins a full trick: the lead passes on to seat 2, which loses.
		game = Robolectric.buildActivity(DGameActivity.class).setup().get();
		arrange(new int[] { R.drawable.h_1 }, new int[] { R.drawable.h_2, R.drawable.c_5 },
				new int[] { R.drawable.h_3, R.drawable.d_9 }, new int[] { R.drawable.h_4 });
		play(layout(R.id.player1_layout).getChildAt(0));
		assertEquals("Congratulations! You have Won. Greg' Lost. Do you want to play again?",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
		// One end dialog for each of the four games in this test.
		assertEquals(4, ShadowDialog.getShownDialogs().size());
		// The newest entry is last and carries the losing seat's name.
		assertEquals("Greg", DataUtil.retrieveHighScoreGame(3).getLast().getName());
	}
}
