/*
 * Runs a four-seat trick game on a shuffled deck. Seat 1 is the user's face-up hand, seats 2 to 4
 * are face-down hands played by the code, and played cards move into a shared board layout. Each
 * card is an ImageView tagged with its Card, and its parent layout shows who holds it, so hand
 * sizes and the trick in progress are read from child counts and child order. A trick runs from
 * startPlayerMoves or the pass button through makePlayerMove, setCardToBeBoard and
 * checkBoardAfterEveryCall, seat by seat, and stops once a check returns false. shiftPlayerTurn
 * then either waits for the user or starts the next computer trick through a nested click. The
 * fields playerTurn, currentCardPos and isPlayer1Turn are shared by these steps, so the order of
 * calls within a trick matters.
 */
package com.dorvaza.threecardgames.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorvaza.threecardgames.R;
import com.dorvaza.threecardgames.component.CustomDialog;
import com.dorvaza.threecardgames.component.FontableTextView;
import com.dorvaza.threecardgames.constants.ProjectConstants;
import com.dorvaza.threecardgames.model.Card;
import com.dorvaza.threecardgames.model.HighScore;
import com.dorvaza.threecardgames.util.DataUtil;

import java.util.Timer;

public class DGameActivity extends BaseActivity {

	/**
	 * Horizontal step between the user's cards, and also the top margin of a lowered card; a
	 * raised card has top margin 0, so this is how far selection lifts it.
	 */
	private int playerLayoutMargin;
	/**
	 * Spacing step for the computer seats' cards: downward for seats 2 and 4, rightward for seat
	 * 3.
	 */
	private int otherPlayerLayoutMargin;
	/**
	 * Card size in pixels, also used as the offsets that put each seat's played card at its own
	 * spot on the board.
	 */
	private int imageWidth;
	private int imageHeight;

	private Chronometer chronometer;
	private RelativeLayout player1Layout, player2Layout, player3Layout;
	private RelativeLayout player4Layout, boardLayout;
	private FontableTextView passBtn,player1NameTv,player2NameTv,player3NameTv,player4NameTv;
	private CustomDialog infoDialog;
	private Timer timer;

	/**
	 * Index into imageViews of the card driving the current play: the user's raised card, the card
	 * a computer seat leads with, or -1 when none is chosen.
	 */
	private int currentCardPos;

	/**
	 * Seat (1 to 4) that leads the current trick; the pass button and startPlayerMoves branch on
	 * it to know which seats still have to play.
	 */
	private int playerTurn = 1;
	/**
	 * True while taps on the user's cards select a card; false while a computer seat leads, when
	 * the card listener starts computer play instead.
	 */
	private boolean isPlayer1Turn = true;
	/**
	 * Shuffled deck; entry i is the Card tagged on imageViews[i] for the whole deal.
	 */
	private Card[] adapterCardIdsArray;
	/**
	 * Card views indexed by deck position and kept as cards move between hands and board, so
	 * currentCardPos stays valid wherever the card sits.
	 */
	private ImageView[] imageViews = new ImageView[52];

	/** The interstitial ad. */
	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_d_game);

		// Views must be bound before startGame, which clears and fills the layouts found here.
		initializeView();

		startGame();
	}

	private void initializeView() {

		// Add interstitial ad view
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd
				.setAdUnitId(getString(R.string.interstitial_find_your_card_game_ad_unit_id));
		// Asks for another ad after the shown one is closed.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		// Starts the first load at once, so an ad can show while the first deal is played.
		requestNewInterstitial();

		// Converts dp sizes to pixels for this display; the cast truncates, so at density 2.0 the
		// 18, 8, 48 and 70 dp values give 36, 16, 96 and 140 px.
		playerLayoutMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 18.0F,
				getResources().getDisplayMetrics());
		otherPlayerLayoutMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 8.0F,
				getResources().getDisplayMetrics());
		imageWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 48.0F,
				getResources().getDisplayMetrics());
		imageHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 70.0F,
				getResources().getDisplayMetrics());

		chronometer = (Chronometer) findViewById(R.id.chronometer);
		player1Layout = (RelativeLayout) findViewById(R.id.player1_layout);
		player2Layout = (RelativeLayout) findViewById(R.id.player2_layout);
		player3Layout = (RelativeLayout) findViewById(R.id.player3_layout);
		player4Layout = (RelativeLayout) findViewById(R.id.player4_layout);
		player1NameTv=(FontableTextView)findViewById(R.id.player_1_name);
		player2NameTv=(FontableTextView)findViewById(R.id.player_2_name);
		player3NameTv=(FontableTextView)findViewById(R.id.player_3_name);
		player4NameTv=(FontableTextView)findViewById(R.id.player_4_name);
		
		// Names are fetched by seat number and later read back from these views for the end dialog
		// and the high score.
		player1NameTv.setText(DataUtil.retrievePlayerName(1));
		player2NameTv.setText(DataUtil.retrievePlayerName(2));
		player3NameTv.setText(DataUtil.retrievePlayerName(3));
		player4NameTv.setText(DataUtil.retrievePlayerName(4));
		
		boardLayout = (RelativeLayout) findViewById(R.id.board_layout);
		
		passBtn = (FontableTextView) findViewById(R.id.player4_pass_btn);
		// Plays the user's raised card, then lets the seats between the user and the leader
		// follow; any check returning false ends the chain because the trick is settled.
		passBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user leads, so startPlayerMoves plays this card and then the three computer
				// seats after it.
				if (playerTurn == 1) {
					startPlayerMoves();
				} else if (playerTurn == 2) {
					// Seat 2 led and seats 3 and 4 followed, so the user's card is the last one of
					// the trick.
					makePlayerMove(1, imageViews[currentCardPos]);
					checkBoardAfterEveryCall(1);
				} else if (playerTurn == 3) {
					// Seat 3 led and seat 4 followed; seat 2 plays after the user only if the user
					// matched the type, and its pick is measured against currentCardPos, which now
					// holds the user's card.
					makePlayerMove(1, imageViews[currentCardPos]);
					if (checkBoardAfterEveryCall(1)) {
						makePlayerMove(2, setCardToBeBoard(2));
						checkBoardAfterEveryCall(2);
					}
				} else if (playerTurn == 4) {
					// Seat 4 led; seats 2 and 3 still follow the user in turn.
					makePlayerMove(1, imageViews[currentCardPos]);
					if (checkBoardAfterEveryCall(1)) {
						makePlayerMove(2, setCardToBeBoard(2));
						if (checkBoardAfterEveryCall(2)) {
							makePlayerMove(3, setCardToBeBoard(3));
							checkBoardAfterEveryCall(3);
						}
					}
				}
				// Hidden after each play, so it reappears only when the user raises a card again.
				passBtn.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Builds a fresh request for each load; the listener set here shows the ad as soon as a load
	 * completes.
	 */
	private void requestNewInterstitial() {

		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.d(getClass().getSimpleName(), "onAdLoaded");

				mInterstitialAd.show();
			}
		});
	}

	private void startGame() {

		// Resets the deal; this runs on create and again from the end dialog's OK, so the layouts
		// may still hold the last game's views.
		player1Layout.removeAllViews();
		player2Layout.removeAllViews();
		player3Layout.removeAllViews();
		player4Layout.removeAllViews();
		// A new deal starts with an empty board and the user to lead.
		boardLayout.removeAllViews();
		isPlayer1Turn = true;

		// No card selected yet; the card listener treats -1 as nothing to lower.
		currentCardPos = -1;
		// The deal below puts deck positions 0 to 12 in the user's hand and 13 to 25, 26 to 38 and
		// 39 to 51 in seats 2, 3 and 4.
		adapterCardIdsArray = DataUtil
				.shuffleArray(ProjectConstants.cardIdsArray);
		// The user leads the first trick of each deal.
		playerTurn = 1;
		setPlayerTurnSelectedColor();
		addImagesToRelativeLayouts();
		// Restarts the clock from now; showCompleteDialog measures play time from this base.
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start();
	}

	private void addImagesToRelativeLayouts() {

		// Gives each card a view tagged with its Card and a listener that remembers its deck
		// position, then places it in its seat by index range.
		for (int i = 0; i < adapterCardIdsArray.length; i++) {
			imageViews[i] = new ImageView(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth,
					imageHeight);
			imageViews[i].setLayoutParams(params);
			imageViews[i].setTag(adapterCardIdsArray[i]);
			// The subclass keeps the deck index i, which the handler reads back with getPosition.
			imageViews[i].setOnClickListener(new MyViewClickListner(i) {

				@Override
				public void onClick(View v) {

					// On the user's turn the tap only moves cards up or down; nothing is played
					// until the pass button is pressed.
					if (isPlayer1Turn) {

						// The card raised before is lowered first, so that at most one card stands
						// raised; the tapped card itself is left to the toggle below.
						if (currentCardPos != -1 && currentCardPos != getPosition()) {
							RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageViews[currentCardPos]
									.getLayoutParams();
							lp.topMargin = playerLayoutMargin;
						}

						// A lowered card has top margin playerLayoutMargin and a raised one 0, so
						// tapping a lowered card raises it and shows the pass button, and tapping
						// the raised card again lowers it and hides the button.
						currentCardPos = getPosition();
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
						if (lp.topMargin > 0) {
							lp.topMargin = 0;
							v.setLayoutParams(lp);
							passBtn.setVisibility(View.VISIBLE);
						} else {
							lp.topMargin = playerLayoutMargin;
							v.setLayoutParams(lp);
							passBtn.setVisibility(View.INVISIBLE);
						}
					} else {
						// Reached through performClick from shiftPlayerTurn when a computer seat
						// leads with this card; the whole computer play then runs from here.
						currentCardPos = getPosition();
						startPlayerMoves();
					}
				}
			});
			// Computer-seat cards keep this plain background; the user's cards get the selectable
			// one below.
			imageViews[i].setBackgroundResource(R.drawable.card_bg);
			if (i >= 0 && i < 13) {
				imageViews[i]
						.setImageResource(adapterCardIdsArray[i].getResourceId());
				// The user's cards fan right by playerLayoutMargin and start lowered; with 36 px
				// steps the card at i = 5 sits at left 180 px, top 36 px.
				params.setMargins(0 + playerLayoutMargin * i, playerLayoutMargin, 1, 1);
				imageViews[i].setBackgroundResource(R.drawable.card_select);
				player1Layout.addView(imageViews[i]);
			} else if (i >= 13 && i < 26) {
				// Face down and disabled so taps do nothing; computer play reaches their listener
				// through performClick instead.
				imageViews[i].setImageResource(R.drawable.card_cover);
				imageViews[i].setEnabled(false);
				// Seats 2 and 4 stack downward by otherPlayerLayoutMargin per card, while seat 3
				// below spreads rightward.
				params.setMargins(1, otherPlayerLayoutMargin * (i - 13), 1, 1);
				player2Layout.addView(imageViews[i]);
			} else if (i >= 26 && i < 39) {
				imageViews[i].setImageResource(R.drawable.card_cover);
				imageViews[i].setEnabled(false);
				params.setMargins(0 + otherPlayerLayoutMargin * (i - 26), 1, 1, 1);
				player3Layout.addView(imageViews[i]);
			} else if (i >= 39 && i < 52) {
				imageViews[i].setImageResource(R.drawable.card_cover);
				imageViews[i].setEnabled(false);
				params.setMargins(1, otherPlayerLayoutMargin * (i - 39), 1, 1);
				player4Layout.addView(imageViews[i]);
			}
		}
	}

	/**
	 * Base listener holding a deck position; its empty onClick is overridden for each card in
	 * addImagesToRelativeLayouts.
	 */
	private class MyViewClickListner implements View.OnClickListener {

		public MyViewClickListner(int position) {
			this.position = position;
		}

		private int position;

		@Override
		public void onClick(View v) {
		}

		public int getPosition() {
			return position;
		}
	}

	/**
	 * Plays one trick from the leader's card at currentCardPos through seat 4, stopping when a
	 * check settles it; when seat 2, 3 or 4 led and the later seats all followed, it hands over to
	 * the user, whose play goes on in the pass button.
	 */
	private void startPlayerMoves() {

		// Clears the last completed trick, which stays in view until the next lead; a taken trick
		// has already been moved into a hand.
		boardLayout.removeAllViews();
		if (playerTurn == 1) {
			// No check follows the lead, since a board with one card always checks as continue.
			makePlayerMove(1, imageViews[currentCardPos]);
			makePlayerMove(2, setCardToBeBoard(2));
			if (checkBoardAfterEveryCall(2)) {
				makePlayerMove(3, setCardToBeBoard(3));
				if (checkBoardAfterEveryCall(3)) {
					makePlayerMove(4, setCardToBeBoard(4));
					checkBoardAfterEveryCall(4);
				}
			}
		} else if (playerTurn == 2) {
			makePlayerMove(2, imageViews[currentCardPos]);
			makePlayerMove(3, setCardToBeBoard(3));
			if (checkBoardAfterEveryCall(3)) {
				makePlayerMove(4, setCardToBeBoard(4));
				if (checkBoardAfterEveryCall(4)) {
					// Seats through 4 all matched, so the user plays next: selection mode on,
					// nothing selected, and only cards of the led type left enabled.
					isPlayer1Turn = true;
					currentCardPos = -1;
					disableOtherTypeCards();
				}
			}
		} else if (playerTurn == 3) {
			makePlayerMove(3, imageViews[currentCardPos]);
			makePlayerMove(4, setCardToBeBoard(4));
			if (checkBoardAfterEveryCall(4)) {
				isPlayer1Turn = true;
				currentCardPos = -1;
				disableOtherTypeCards();
			}
		} else if (playerTurn == 4) {
			// With one card on the board the check returns true, so the user follows at once.
			makePlayerMove(4, imageViews[currentCardPos]);
			if (checkBoardAfterEveryCall(4)) {
				isPlayer1Turn = true;
				currentCardPos = -1;
				disableOtherTypeCards();
			}
		}
	}

	/**
	 * Limits the user's hand to the type of the board's first card, the one that was led; if the
	 * user holds none of that type, every card is enabled face up so any can be played.
	 */
	private void disableOtherTypeCards() {

		// An empty board leaves the hand as it is.
		if (boardLayout.getChildCount() > 0) {
			Card firstCardOnBoard = (Card) boardLayout.getChildAt(0).getTag();
			boolean matchCardFound = false;
			for (int i = 0; i < player1Layout.getChildCount(); i++) {
				Card playerCard = (Card) player1Layout.getChildAt(i).getTag();
				if (playerCard.getType() != firstCardOnBoard.getType()) {
					player1Layout.getChildAt(i).setEnabled(false);
					player1Layout.getChildAt(i)
							.setBackgroundResource(R.drawable.card_bg);
				} else {
					player1Layout.getChildAt(i)
							.setBackgroundResource(R.drawable.card_select);
					player1Layout.getChildAt(i).setEnabled(true);
					matchCardFound = true;
				}
			}

			if (!matchCardFound) {
				for (int i = 0; i < player1Layout.getChildCount(); i++) {
					player1Layout.getChildAt(i).setEnabled(true);
					player1Layout.getChildAt(i)
							.setBackgroundResource(R.drawable.card_select);
					((ImageView) player1Layout.getChildAt(i))
							.setImageResource(((Card) player1Layout
									.getChildAt(i).getTag()).getResourceId());
				}
			}
		}
	}

	/**
	 * Picks the card a computer seat plays against the card at currentCardPos. Among cards of that
	 * type it starts from the first one found and moves only to a higher one still below the
	 * reference score; with reference 10 and same-type scores 3, 8, 12 in that order it keeps 3,
	 * then 8, and skips 12. With no card of that type it plays its highest other card, and an
	 * empty seat gives null.
	 */
	private ImageView setCardToBeBoard(int playerPos) {

		ImageView cardToMoveImageView = null;
		boolean sameTypeFound = false;

		for (int i = 0; i < (playerPos == 2 ? player2Layout : playerPos == 3 ? player3Layout
				: player4Layout).getChildCount(); i++) {
			ImageView currentCardImageView = (ImageView) (playerPos == 2 ? player2Layout
					: playerPos == 3 ? player3Layout : player4Layout)
					.getChildAt(i);
			Card currentCard = (Card) currentCardImageView.getTag();

			if (currentCard.getType() == ((Card) imageViews[currentCardPos]
					.getTag()).getType()) {

				if (cardToMoveImageView == null) {
					cardToMoveImageView = currentCardImageView;
				} else {
					if (sameTypeFound) {
						if (currentCard
								.getCardScore() > ((Card) cardToMoveImageView
								.getTag()).getCardScore()
								&& currentCard
										.getCardScore() < ((Card) imageViews[currentCardPos]
										.getTag()).getCardScore()) {
							cardToMoveImageView = currentCardImageView;
						}
					} else {
						// The first matching card replaces an off-type card picked before it,
						// since a matching card is always preferred.
						cardToMoveImageView = currentCardImageView;
					}
				}
				sameTypeFound = true;

			} else {
				// Off-type cards count only until a matching card turns up, and the highest of
				// them is kept.
				if (!sameTypeFound) {
					if (cardToMoveImageView == null) {
						cardToMoveImageView = currentCardImageView;
					} else {

						if (currentCard
								.getCardScore() > ((Card) cardToMoveImageView
								.getTag()).getCardScore()) {
							cardToMoveImageView = currentCardImageView;
						}
					}
				}
			}
		}
		return cardToMoveImageView;
	}

	/**
	 * Moves a card from the seat's hand to the board face up, closes the gap it leaves and places
	 * it at that seat's board spot. Board child order is play order, which
	 * checkBoardAfterEveryCall relies on. A seat with no cards changes nothing, and the card must
	 * be a child of that seat's layout.
	 */
	private void makePlayerMove(int playerPos, ImageView imageView) {

		RelativeLayout.LayoutParams params = null;
		if (imageView != null) {
			params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
			imageView.setImageResource(((Card) imageView.getTag())
					.getResourceId());
			imageView.setBackgroundResource(R.drawable.card_bg);
		}

		if (playerPos == 1) {

			// An empty hand plays nothing; setCardToBeBoard returns null only for an empty seat,
			// so params is set whenever this branch runs.
			if (player1Layout.getChildCount() > 0) {

				player1Layout.removeView(imageView);

				// Re-spaces the remaining cards from the left edge; after taking the 4th of 13
				// cards, the 12 left sit at 0 to 11 steps.
				for (int i = 0; i < player1Layout.getChildCount(); i++) {
					((RelativeLayout.LayoutParams) player1Layout
							.getChildAt(i).getLayoutParams()).leftMargin = playerLayoutMargin
							* i + 0;
				}

				// Board spots are seat 1 at (imageWidth, imageHeight), seat 2 at half of each,
				// seat 3 at (imageWidth, 1) and seat 4 at 1.5 imageWidth and half height; the seat
				// is also recorded on the Card so a trick's winner can be found from the board
				// alone.
				params.setMargins(imageWidth, imageHeight, 1, 1);
				((Card) imageView.getTag()).setBoardedByPlayer(1);
				boardLayout.addView(imageView);
			}
		} else if (playerPos == 2) {

			if (player2Layout.getChildCount() > 0) {

				player2Layout.removeView(imageView);

				for (int i = 0; i < player2Layout.getChildCount(); i++) {
					((RelativeLayout.LayoutParams) player2Layout
							.getChildAt(i).getLayoutParams()).topMargin = otherPlayerLayoutMargin
							* i + 0;
				}

				params.setMargins(imageWidth/2, imageHeight/2, 1, 1);
				((Card) imageView.getTag()).setBoardedByPlayer(2);
				boardLayout.addView(imageView);
			}
		} else if (playerPos == 3) {

			if (player3Layout.getChildCount() > 0) {

				player3Layout.removeView(imageView);

				for (int i = 0; i < player3Layout.getChildCount(); i++) {
					((RelativeLayout.LayoutParams) player3Layout
							.getChildAt(i).getLayoutParams()).leftMargin = otherPlayerLayoutMargin
							* i + 0;
				}

				params.setMargins(imageWidth, 1, 1, 1);
				((Card) imageView.getTag()).setBoardedByPlayer(3);
				boardLayout.addView(imageView);
			}
		} else if (playerPos == 4) {

			if (player4Layout.getChildCount() > 0) {

				player4Layout.removeView(imageView);

				for (int i = 0; i < player4Layout.getChildCount(); i++) {
					((RelativeLayout.LayoutParams) player4Layout
							.getChildAt(i).getLayoutParams()).topMargin = otherPlayerLayoutMargin
							* i + 0;
				}

				params.setMargins(imageWidth+imageWidth/2, imageHeight/2, 1, 1);
				((Card) imageView.getTag()).setBoardedByPlayer(4);
				boardLayout.addView(imageView);
			}
		}

		if (imageView != null) {
			Log.i(getClass().getSimpleName(),
					"makePlayerMove Player pos : " + playerPos + " Card Name : "
							+ ((Card) imageView.getTag()).getCardName()
							+ "  type "
							+ ((Card) imageView.getTag()).getType());
		}
	}

	/**
	 * Decides whether the trick goes on after seat lastMove played: true lets the next seat play,
	 * false means the trick is settled and shiftPlayerTurn has run. With zero or one card on the
	 * board it returns true.
	 */
	private boolean checkBoardAfterEveryCall(int lastMove) {

		if (boardLayout.getChildCount() > 1) {

			// Play continues only while types match, so every card before the last shares one
			// type, and comparing the last two is enough to spot a break.
			Card lastCardOnBoard = (Card) boardLayout.getChildAt(
					boardLayout.getChildCount() - 1).getTag();
			Card secondLastCardOnBoard = (Card) boardLayout.getChildAt(
					boardLayout.getChildCount() - 2).getTag();

			if (lastCardOnBoard.getType() != secondLastCardOnBoard.getType()) {

				Card bigCard = null;

				// The breaking card is left out; the highest matching card, with ties kept by the
				// earlier one, decides who takes the board, so matching scores 7 and 11 followed
				// by an off-type 13 give 11.
				for (int i = 0; i < boardLayout.getChildCount() - 1; i++) {
					Card currentCard = (Card) boardLayout.getChildAt(i)
							.getTag();
					Log.i(getClass().getSimpleName(), i + " Card  : "
							+ currentCard.getCardName() + " : "
							+ currentCard.getType());
					if (bigCard == null) {
						bigCard = currentCard;
					} else {
						if (bigCard.getCardScore() < currentCard
								.getCardScore()) {
							bigCard = currentCard;
						}
					}
				}

				// The board moves into the taker's hand before shiftPlayerTurn, so its empty-seat
				// skip and win check see the new hand sizes.
				addTauntToRelativePlayerLayout(bigCard);
				shiftPlayerTurn(bigCard);
				return false;
			} else {

				boolean allMovesComplete = false;

				// The trick is complete when the last mover is the seat just before the leader:
				// leader 1 ends at 4, leader 2 at 1, leader 3 at 2 and leader 4 at 3.
				if (playerTurn == 1 && lastMove == 4) {
					allMovesComplete = true;
				} else if (playerTurn == 2 && lastMove == 1) {
					allMovesComplete = true;
				} else if (playerTurn == 3 && lastMove == 2) {
					allMovesComplete = true;
				} else if (playerTurn == 4 && lastMove == 3) {
					allMovesComplete = true;
				}

				if (allMovesComplete) {

					Card bigCard = null;
					// All four matched, so every card counts; the owner of the highest leads next,
					// and the trick stays on the board until startPlayerMoves clears it.
					for (int i = 0; i < boardLayout.getChildCount(); i++) {
						Card currentCard = (Card) boardLayout.getChildAt(i)
								.getTag();

						if (bigCard == null) {
							bigCard = currentCard;
						} else {
							if (bigCard.getCardScore() < currentCard
									.getCardScore()) {
								bigCard = currentCard;
							}
						}
					}

					shiftPlayerTurn(bigCard);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Makes the owner of the given card the next leader and sets play going from there.
	 */
	private void shiftPlayerTurn(Card playerTurnCard) {

		currentCardPos = -1;
		playerTurn = playerTurnCard.getBoardedByPlayer();
		// A seat that has played its last card cannot lead, the user included, so the lead passes on
		// to the next seat that still holds cards, if any does.
		while (player1Layout.getChildCount() + player2Layout.getChildCount() + player3Layout.getChildCount()
				+ player4Layout.getChildCount() > 0 && (playerTurn == 1 ? player1Layout : playerTurn == 2 ? player2Layout
				: playerTurn == 3 ? player3Layout : player4Layout).getChildCount() <= 0) {
			// Cycles 1, 2, 3, 4, 1; an empty seat 4 gives 4 % 4 + 1 = 1. The total-count test ends
			// the loop once every hand is empty.
			playerTurn = playerTurn % 4 + 1;
		}

		if (playerTurn != 1) {
			isPlayer1Turn = false;
			// A computer seat leads by clicking its last card, whose listener runs
			// startPlayerMoves at once; that trick and any after it run nested inside this call
			// and may change playerTurn before the lines below read it. The count test keeps
			// getChildAt from reading index -1.
			if ((playerTurn == 2 ? player2Layout
					: playerTurn == 3 ? player3Layout : player4Layout)
					.getChildCount() > 0) {
				((ImageView) (playerTurn == 2 ? player2Layout
						: playerTurn == 3 ? player3Layout : player4Layout)
						.getChildAt((playerTurn == 2 ? player2Layout
								: playerTurn == 3 ? player3Layout
										: player4Layout).getChildCount() - 1))
						.performClick();
			}
		}

		Log.i(getClass().getSimpleName(), "Player Turn : " + playerTurn);
		// The user leads, so every card becomes playable again, face up with the selectable
		// background.
		if (playerTurn == 1) {
			for (int i = 0; i < player1Layout.getChildCount(); i++) {
				player1Layout.getChildAt(i).setEnabled(true);
				player1Layout.getChildAt(i)
						.setBackgroundResource(R.drawable.card_select);
				((ImageView) player1Layout.getChildAt(i))
						.setImageResource(((Card) (player1Layout.getChildAt(i)
								.getTag())).getResourceId());
			}
			Log.i(getClass().getSimpleName(), "Your Turn ...");
		}

		setPlayerTurnSelectedColor();
		// Runs after each change of leader, including those made in nested plays.
		checkWonStatus();
	}

	private void checkWonStatus() {

		// The nested plays of shiftPlayerTurn each end here, but a game ends only once.
		if (infoDialog != null && infoDialog.isShowing()) {
			return;
		}
		// An empty user hand ends the game at once; otherwise the game ends when the leader is the
		// only seat still holding cards.
		if(player1Layout.getChildCount()<=0){
			showCompleteDialog();
		}else{
			
			if(playerTurn ==1){
				if(player2Layout.getChildCount() <=0 && player3Layout.getChildCount()<=0 && player4Layout.getChildCount()<=0){
					showCompleteDialog();
				}
			}else if(playerTurn ==2){
				if(player1Layout.getChildCount() <=0 && player3Layout.getChildCount()<=0 && player4Layout.getChildCount()<=0){
					showCompleteDialog();
				}
			}else if(playerTurn ==3){
				if(player1Layout.getChildCount() <=0 && player2Layout.getChildCount()<=0 && player4Layout.getChildCount()<=0){
					showCompleteDialog();
				}
			}else if(playerTurn ==4){
				if(player1Layout.getChildCount() <=0 && player2Layout.getChildCount()<=0 && player3Layout.getChildCount()<=0){
					showCompleteDialog();
				}
			}

		}
	}
	
	/**
	 * Shows the leader's name in the turn colour and sets the other three to white.
	 */
	private void setPlayerTurnSelectedColor(){
		
		if (playerTurn == 1) {
			player1NameTv.setTextColor(getResources().getColor(R.color.player_turn_text_color));
			player2NameTv.setTextColor(getResources().getColor(android.R.color.white));
			player3NameTv.setTextColor(getResources().getColor(android.R.color.white));
			player4NameTv.setTextColor(getResources().getColor(android.R.color.white));
			
		} else if (playerTurn == 2) {
			player1NameTv.setTextColor(getResources().getColor(android.R.color.white));
			player2NameTv.setTextColor(getResources().getColor(R.color.player_turn_text_color));
			player3NameTv.setTextColor(getResources().getColor(android.R.color.white));
			player4NameTv.setTextColor(getResources().getColor(android.R.color.white));
		} else if (playerTurn == 3) {
			player1NameTv.setTextColor(getResources().getColor(android.R.color.white));
			player2NameTv.setTextColor(getResources().getColor(android.R.color.white));
			player3NameTv.setTextColor(getResources().getColor(R.color.player_turn_text_color));
			player4NameTv.setTextColor(getResources().getColor(android.R.color.white));
		} else if (playerTurn == 4) {
			player1NameTv.setTextColor(getResources().getColor(android.R.color.white));
			player2NameTv.setTextColor(getResources().getColor(android.R.color.white));
			player3NameTv.setTextColor(getResources().getColor(android.R.color.white));
			player4NameTv.setTextColor(getResources().getColor(R.color.player_turn_text_color));
		}
	}

	/**
	 * The taunted player takes the whole board: player 1 gets the cards face up and enabled, while
	 * a computer seat gets them face down and disabled.
	 */
	private void addTauntToRelativePlayerLayout(Card tauntPlayerCard) {

		// Each removed view shifts the rest down, so the index is not advanced.
		for (int i = 0; i < boardLayout.getChildCount();) {

			Log.i(getClass().getSimpleName(), " i : " + i);

			ImageView imageToBeAdded = (ImageView) boardLayout.getChildAt(i);

			Log.i(getClass().getSimpleName(),
					" Taunt item : " + ((Card) imageToBeAdded.getTag()).getCardName()
							+ "  " + ((Card) imageToBeAdded.getTag()).getType()
							+ "  BoardedByPlayer : "
							+ tauntPlayerCard.getBoardedByPlayer());
			
			boardLayout.removeView(imageToBeAdded);
			
			RelativeLayout.LayoutParams layoutParam=((RelativeLayout.LayoutParams)imageToBeAdded.getLayoutParams());
			// Margins are reset before the card joins its new hand, then set for the whole hand by
			// the loops below.
			layoutParam.setMargins(1, 1, 1, 1);
			
			if (tauntPlayerCard.getBoardedByPlayer() == 1) {
				
				imageToBeAdded.setImageResource(((Card) imageToBeAdded
						.getTag()).getResourceId());
				imageToBeAdded.setEnabled(true);
				player1Layout.addView(imageToBeAdded);
				
			} else {
				
				imageToBeAdded.setImageResource(R.drawable.card_cover);
				imageToBeAdded.setEnabled(false);
				(tauntPlayerCard.getBoardedByPlayer() == 2 ? player2Layout
						: tauntPlayerCard.getBoardedByPlayer() == 3 ? player3Layout
								: player4Layout).addView(imageToBeAdded);
			}
		}
		
		// Re-lays the taker's whole hand, old and taken cards together, with the deal's spacing;
		// the user's cards come back lowered at top margin playerLayoutMargin.
		if (tauntPlayerCard.getBoardedByPlayer() == 1) {
			for (int i = 0; i < player1Layout.getChildCount(); i++) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) player1Layout
						.getChildAt(i).getLayoutParams();
				params.setMargins(0 + playerLayoutMargin * i, playerLayoutMargin, 1, 1);
			}
		} else if (tauntPlayerCard.getBoardedByPlayer() == 2) {
			for (int i = 0; i < player2Layout.getChildCount(); i++) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) player2Layout
						.getChildAt(i).getLayoutParams();
				params.setMargins(1, otherPlayerLayoutMargin * i + 0, 1, 1);
			}
		} else if (tauntPlayerCard.getBoardedByPlayer() == 3) {
			for (int i = 0; i < player3Layout.getChildCount(); i++) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) player3Layout
						.getChildAt(i).getLayoutParams();
				params.setMargins(otherPlayerLayoutMargin * i + 0, 1, 1, 1);
			}
		} else if (tauntPlayerCard.getBoardedByPlayer() == 4) {
			for (int i = 0; i < player4Layout.getChildCount(); i++) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) player4Layout
						.getChildAt(i).getLayoutParams();
				params.setMargins(1, otherPlayerLayoutMargin * i + 0, 1, 1);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Ends the game: stops the clock, records a high score for the seat at playerTurn, and shows a
	 * dialog that either restarts or closes the activity.
	 */
	private void showCompleteDialog(){
		
		chronometer.stop();
		CustomDialog.Builder customConfirmBuilder = new CustomDialog.Builder(
				DGameActivity.this);
		// OK starts a new deal in this activity, and NO closes the activity with a fade.
		customConfirmBuilder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						infoDialog.dismiss();
						startGame();

					}
				});
		customConfirmBuilder.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						infoDialog.dismiss();
						finish();
						overridePendingTransition(R.anim.mainfadein,
								R.anim.splashfadeout);

					}
				});

		// The text follows playerTurn: seat 1 gets the loss message, and any other seat is named
		// as the one who lost in the win message.
		if (playerTurn == 1) {
			customConfirmBuilder
					.setMessage("Bad! You have lost. Do you want to play again?");
		} else {
			customConfirmBuilder
					.setMessage("Congratulations! You have Won. "
							+ (playerTurn == 2 ? player2NameTv.getText().toString()
									: playerTurn == 3 ? player3NameTv
											.getText().toString()
											: player4NameTv.getText()
													.toString()) + "' Lost. Do you want to play again?");
		}

		// Play time in milliseconds from the base set in startGame; a base of 100000 read at
		// 190000 gives 90000.
		long elapsedTime = SystemClock.elapsedRealtime()
                - chronometer.getBase();
		
		// The score entry holds the name of the seat at playerTurn, 0 and the elapsed time.
		DataUtil.addUserToHireScore(
				new HighScore((playerTurn == 1 ? player1NameTv.getText()
						.toString() : playerTurn == 2 ? player2NameTv
						.getText().toString()
						: playerTurn == 3 ? player3NameTv.getText()
								.toString() : player4NameTv.getText()
								.toString()), 0, elapsedTime),
				3);
		
		// Kept in infoDialog so checkWonStatus can tell the game has already ended; it is not
		// cancelable, so one of the two buttons must be used.
		infoDialog = customConfirmBuilder.create();
		infoDialog.setCancelable(false);
		infoDialog.show();
	}

	/**
	 * Handles no message kinds; each message falls through to the empty default.
	 */
	final Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		
		// Stops the timer, if one is set, and the clock, so neither keeps running after the
		// activity is destroyed.
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		
		if(chronometer != null){
			chronometer.stop();
			chronometer = null;
		}
		super.onDestroy();
	}

}
