/*
 * Runs a two-player card-matching game in which the user (turn 0) plays against a computer
 * opponent (turn 1) on a grid of face-down cards. On launch the user picks an opponent name and
 * then the card suits for the deck, after which startGame deals a shuffled board and gives the
 * user the first move. Taps and the computer's moves both go through doPlayerMove, which records a
 * first and second selection and checks the pair on a delayed handler callback. A match scores
 * points and keeps the turn, while a miss passes the turn. When the deck is empty a result dialog
 * records a high score and offers a new deal.
 */
package com.dorvaza.threecardgames.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorvaza.threecardgames.R;
import com.dorvaza.threecardgames.adapter.ImageAdapter;
import com.dorvaza.threecardgames.component.CustomDialog;
import com.dorvaza.threecardgames.component.ExpandableHeightGridView;
import com.dorvaza.threecardgames.component.FontableTextView;
import com.dorvaza.threecardgames.constants.ProjectConstants;
import com.dorvaza.threecardgames.model.Card;
import com.dorvaza.threecardgames.model.HighScore;
import com.dorvaza.threecardgames.util.DataUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

public class MatchGameActivity extends BaseActivity {

	/**
	 * Current deck shown on the board; concat, shuffle and removal always replace it with a new
	 * array, so the selection positions index into whatever array is current.
	 */
	public Card[] adapterCardIdsArray = new Card[] {};

	private Chronometer chronometer;

	ExpandableHeightGridView gridView;

	ImageAdapter imageAdapter;

	/**
	 * 0 means the user moves and 1 means the computer moves; initializeBoard sets it to 1 and then
	 * flips it, so every deal starts on 0.
	 */
	int playerTurn = 1;

	/**
	 * Grid index of the first card picked this move, or -1 while no card is picked; doPlayerMove
	 * uses -1 to tell a first pick from a second pick.
	 */
	int firstSelectionPos = -1;

	int secondSelectionPos = -1;

	/**
	 * Posts the delayed computer moves (3 s) and pair checks (1 s) on the thread that created the
	 * activity.
	 */
	Handler handler = new Handler();

	/**
	 * Index the computer picked last, used to reroll a repeated pick once.
	 */
	private int lastRnd;

	int player1Score;

	int player2Score;

	FontableTextView player1ScoreTv;

	FontableTextView player2ScoreTv;

	FontableTextView player1NameTv;

	FontableTextView player2NameTv;

	CustomDialog infoDialog;

	/**
	 * Gates grid taps; it is false until a game starts and during pair checks, and it is only
	 * re-enabled when the turn belongs to the user.
	 */
	boolean isLayoutClickable;

	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_game);
		initializeView();
		showSelectOpponenetDialog();
	}

	/**
	 * Wires the ad, the chronometer, the grid tap handler and the score and name views, and shows
	 * the stored name of player 1 as the user's name.
	 */
	private void initializeView() {
		// Interstitial ad
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_match_game_ad_unit_id));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		gridView = (ExpandableHeightGridView) findViewById(R.id.myGrid_dm);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Taps are ignored while the computer moves or a pair is being checked, so a tap
				// cannot add a third selection.
				if (isLayoutClickable) {
					doPlayerMove(v, position);
				}
			}
		});
		player1ScoreTv = (FontableTextView) findViewById(R.id.player_1_score);
		player2ScoreTv = (FontableTextView) findViewById(R.id.player_2_score);
		player1NameTv = (FontableTextView) findViewById(R.id.player_1_name);
		player2NameTv = (FontableTextView) findViewById(R.id.player_2_name);
		player1NameTv.setText(DataUtil.retrievePlayerName(1));
	}

	private void requestNewInterstitial() {
		// Each call loads a fresh interstitial and shows it as soon as loading finishes.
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

	/**
	 * If it is matched update score and two values need to be updated in card
	 * array First remove and then update score and board.
	 */
	private void updateScoreAndBoard(int position) {
		// The toast and the score both read cards at the selected positions, so they must run
		// before removeElements shrinks the array and shifts those indices.
		showCardFoundToast();
		if (playerTurn == 0) {
			// Each card of the pair scores getCardScore(), so a pair whose card score is 5 adds 10
			// to the mover's total.
			player1Score += adapterCardIdsArray[position].getCardScore() * 2;
			player1ScoreTv.setText("" + player1Score);
		} else if (playerTurn == 1) {
			player2Score += adapterCardIdsArray[position].getCardScore() * 2;
			player2ScoreTv.setText("" + player2Score);
		}
		// remove elements
		adapterCardIdsArray = DataUtil.removeElements(adapterCardIdsArray, adapterCardIdsArray[firstSelectionPos], adapterCardIdsArray[secondSelectionPos]);
		// Removing the last pair ends the game, so the board is not rebuilt and the result dialog
		// is shown instead.
		if (adapterCardIdsArray.length <= 0) {
			showCompleteDialog();
		} else {
			updatedBoard();
			// reset position
			firstSelectionPos = -1;
			secondSelectionPos = -1;
			// If it is players turn again if it is Computer then execute
			// handler.
			if (playerTurn == 1) {
				// After a user match, the runnable in doPlayerMove re-enables taps, so the user
				// moves again.
				secondPlayerTurn();
			}
		}
	}

	private void updatedBoard() {
		// Update new cards
		imageAdapter.setCardIdsArray(adapterCardIdsArray);
		// Update new array after remove 2 elements.
		imageAdapter.setImageViews(new ImageView[adapterCardIdsArray.length]);
		imageAdapter.setImageStates(new boolean[adapterCardIdsArray.length]);
		imageAdapter.notifyDataSetChanged();
		imageAdapter.notifyDataSetInvalidated();
	}

	/**
	 * Flips the turn between 0 and 1 and highlights the name of the player who now moves; when the
	 * computer gets the turn, its move is scheduled.
	 */
	private void shiftPlayerTurn() {
		if (playerTurn == 0) {
			playerTurn = 1;
			player2NameTv.setTextColor(getResources().getColor(R.color.player_turn_text_color));
			player1NameTv.setTextColor(getResources().getColor(R.color.item_text_color));
		} else if (playerTurn == 1) {
			playerTurn = 0;
			player1NameTv.setTextColor(getResources().getColor(R.color.player_turn_text_color));
			player2NameTv.setTextColor(getResources().getColor(R.color.item_text_color));
		}
		// If it is players turn again if it is Computer then execute
		// handler.
		if (playerTurn == 1) {
			// The move runs 3 s later, so the caller can still reset the selection positions
			// before the computer picks.
			secondPlayerTurn();
		}
	}

	private void showCardFoundToast() {
		// Builds a label for each selected card from its name and suit, where type 0 is Hearts, 1
		// is Diamonds, 2 is Clubs and any other type is Spades.
		String cards = "'" + 
				adapterCardIdsArray[firstSelectionPos].getCardName() + 
						(adapterCardIdsArray[firstSelectionPos].getType() == 0 ? "' of Hearts" : 
							(adapterCardIdsArray[firstSelectionPos].getType() == 1 ? "' of Diamonds" : (adapterCardIdsArray[firstSelectionPos].getType() == 2 ? "' of Clubs" : "' of Spades"))) + " & "
				+ "'" + 
				adapterCardIdsArray[secondSelectionPos].getCardName() + 
				(adapterCardIdsArray[secondSelectionPos].getType() == 0 ? "' of Hearts" : 
							(adapterCardIdsArray[secondSelectionPos].getType() == 1 ? "' of Diamonds" : (adapterCardIdsArray[secondSelectionPos].getType() == 2 ? "' of Clubs" : "' of Spades")));
		Toast.makeText(
				this,
				"Congrats. Cards Match " + cards+ ". " + (playerTurn == 0 ? player1NameTv.getText().toString() : player2NameTv.getText().toString())
						+ ", play again!", Toast.LENGTH_LONG).show();
	}

	/**
	 * SecondPlayer Turn. Computer Will make choice. Using Handler.
	 */
	private void secondPlayerTurn() {
		// The computer picks a random cell 3 s later and sends it through the same doPlayerMove
		// path as a user tap; one call picks one card.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Random rnd = new Random();
				// The range is the grid's current child count, so the pick is always an index of a
				// view the grid holds.
				int number = rnd.nextInt(gridView.getChildCount());
				// A repeat of the previous pick is rerolled only once, so the same index can still
				// come up twice in a row.
				if (number == lastRnd) {
					number = rnd.nextInt(gridView.getChildCount());
				}
				lastRnd = number;
				Log.i("Match Game A", " Handler run before number : " + number);
				doPlayerMove(gridView.getChildAt(number), number);
				Log.i("Match Game A", " Handler run after number : " + number);
			}
		}, 3000);
	}

	private void doPlayerMove(View v, int position) {
		// With no first pick yet, this card becomes the first pick; otherwise it becomes the
		// second pick and the pair is checked.
		if (firstSelectionPos == -1) {
			v.setBackgroundResource(R.drawable.card_select);
			// for player
			if (playerTurn == 0) {
				((ImageView) v).setImageResource(imageAdapter.getItem(position).getResourceId());

			}
			firstSelectionPos = position;
			// Marking the state true tells the adapter to keep this card face up when it redraws.
			imageAdapter.getImageStates()[firstSelectionPos] = true;
			// Second Player makes turn
			if (playerTurn == 1) {
				// Second Player makes move
				secondPlayerTurn();
			}
		} else {
			// Taps stay off until the 1 s pair check decides whose turn follows.
			isLayoutClickable = false;
			Log.i("MatchGameActivity", "position : " + position + "    gridView.getChildCount(): " + gridView.getChildCount());
			v.setBackgroundResource(R.drawable.card_select);
			// for player
			if (playerTurn == 0) {
				((ImageView) v).setImageResource(imageAdapter.getItem(position).getResourceId());

			}

			// The delay leaves both cards visible for 1 s before they are scored or turned back.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					secondSelectionPos = position;
					imageAdapter.getImageStates()[secondSelectionPos] = true;
					Log.i(getClass().getSimpleName(), "isMatched : firstSelectionPos : " + firstSelectionPos + "    secondSelectionPos : " + secondSelectionPos
							+ "  FirstCard : " + adapterCardIdsArray[firstSelectionPos].getCardName() + adapterCardIdsArray[firstSelectionPos].getType() + "    secondCard : "
							+ adapterCardIdsArray[secondSelectionPos].getCardName() + adapterCardIdsArray[secondSelectionPos].getType());
					// Check Pair
					if (isMatched()) {
						// The position passed here is the second pick, and its card score is used
						// for the pair.
						updateScoreAndBoard(position);
					} else {
						// On a miss both cards are turned face down again, and the turn passes to
						// the other player.
						imageAdapter.getImageStates()[firstSelectionPos] = false;
						imageAdapter.getImageStates()[secondSelectionPos] = false;
						// shift PlayerTurn
						shiftPlayerTurn();
						// Reset ImageAdapter Data
						imageAdapter.notifyDataSetChanged();
						imageAdapter.notifyDataSetInvalidated();
						// reset position values
						firstSelectionPos = -1;
						secondSelectionPos = -1;
						// Show Toast
						Toast.makeText(MatchGameActivity.this, "Cards Not Match. " + (playerTurn == 1 ? player2NameTv.getText().toString() : "Your") + "'s turn!"
								+ (playerTurn == 1 ? " Please Wait..." : ""), Toast.LENGTH_SHORT).show();
					}
					// The grid is unlocked only for the user, so taps made during a computer turn
					// are ignored.
					if(playerTurn == 0){
						isLayoutClickable = true;
					}
				}
			}, 1000);
		}
	}

	/**
	 * Lets the user pick the opponent among the stored player names. On
	 * selection the card type dialog is shown; cancel closes the activity.
	 * */
	private void showSelectOpponenetDialog() {
		Log.i(getClass().getSimpleName(), "show Dialog ButtonClick");
		// build the dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Select Opponent Player!");

		// Offers the stored names of players 2 to 4 as opponents and skips any that are empty;
		// player 1 is the user.
		List<String> playerNames = new ArrayList<String>();
		if (!DataUtil.retrievePlayerName(2).equalsIgnoreCase(""))
			playerNames.add(DataUtil.retrievePlayerName(2));
		if (!DataUtil.retrievePlayerName(3).equalsIgnoreCase(""))
			playerNames.add(DataUtil.retrievePlayerName(3));
		if (!DataUtil.retrievePlayerName(4).equalsIgnoreCase(""))
			playerNames.add(DataUtil.retrievePlayerName(4));

		final CharSequence[] choiceList = playerNames.toArray(new String[playerNames.size()]);

		// A checked index of -1 means no item starts selected.
		int selected = -1; // does not select anything

		builder.setSingleChoiceItems(choiceList, selected, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Picking a name sets the opponent and at once opens the suit dialog; there is no
				// OK button in this dialog.
				player2NameTv.setText("" + String.valueOf(choiceList[which]));
				showSelectCardsForBoard();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				MatchGameActivity.this.finish();
				MatchGameActivity.this.overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
			}
		});
		AlertDialog alert = builder.create();
		// The dialog cannot be dismissed by back or an outside touch, so the user can only choose
		// a name or cancel.
		alert.setCancelable(false);
		alert.show();
	}

	/**
	 * if user selects 2 or 4 card types then game will be start. if not show
	 * a toast and keep the dialog open.
	 * */
	private void showSelectCardsForBoard() {
		Log.i(getClass().getSimpleName(), "showSelectCardsForBoard ButtonClick");
		// build the dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Card(s)!");
		List<String> playerNames = new ArrayList<String>();
		if (!DataUtil.retrievePlayerName(2).equalsIgnoreCase(""))
			playerNames.add(DataUtil.retrievePlayerName(2));
		if (!DataUtil.retrievePlayerName(3).equalsIgnoreCase(""))
			playerNames.add(DataUtil.retrievePlayerName(3));
		if (!DataUtil.retrievePlayerName(4).equalsIgnoreCase(""))
			playerNames.add(DataUtil.retrievePlayerName(4));

		final CharSequence[] choiceList = getResources().getStringArray(R.array.cards_type_array);
		// Holds the checked state of each suit; the click listener writes to it and the OK
		// handlers read it.
		final boolean[] selected = new boolean[choiceList.length];
		builder.setMultiChoiceItems(choiceList, selected, new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				selected[which] = isChecked;
			}
		});

		// Set the action buttons
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// The default OK handler dismisses the dialog after every click, so the button
				// gets its own listener after show() below; the checks here repeat those in that
				// listener.
				int checkedCount = 0;
				// start from an empty deck so a rejected choice leaves no cards behind
				adapterCardIdsArray = new Card[0];
				for (int i = 0; i < selected.length; i++) {

					if (selected[i]) {
						// Next 'i' element is selected
						checkedCount++;
						if (choiceList[i].equals("Hearts")) {
							adapterCardIdsArray = DataUtil.concat(adapterCardIdsArray, ProjectConstants.heartsCardsArray);

						} else if (choiceList[i].equals("Diamonds")) {
							adapterCardIdsArray = DataUtil.concat(adapterCardIdsArray, ProjectConstants.diamondsCardsArray);
						} else if (choiceList[i].equals("Clubs")) {
							adapterCardIdsArray = DataUtil.concat(adapterCardIdsArray, ProjectConstants.clubCardsArray);
						} else if (choiceList[i].equals("Spades")) {
							adapterCardIdsArray = DataUtil.concat(adapterCardIdsArray, ProjectConstants.spadesCardsArray);
						}
					}
				}
				// A count of 0, 1 or 3 is rejected; picking Hearts and Clubs, for example, gives a
				// count of 2 and starts the game.
				if (checkedCount <= 1 || checkedCount == 3) {
					Toast.makeText(MatchGameActivity.this, "Select 2 or 4 card types", Toast.LENGTH_LONG).show();
				} else {
					// game will be start
					startGame();
					dialog.dismiss();
				}
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				MatchGameActivity.this.finish();
				MatchGameActivity.this.overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
			}
		});
		AlertDialog alert = builder.create();
		alert.setCancelable(false);
		alert.show();
		// keep the dialog open unless 2 or 4 card types are selected.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int checkedCount = 0;
				// start from an empty deck so a rejected choice leaves no cards behind
				adapterCardIdsArray = new Card[0];
				for (int i = 0; i < selected.length; i++) {
					if (selected[i]) {
						// Next 'i' element is selected
						checkedCount++;
						if (choiceList[i].equals("Hearts")) {
							adapterCardIdsArray = DataUtil.concat(adapterCardIdsArray, ProjectConstants.heartsCardsArray);

						} else if (choiceList[i].equals("Diamonds")) {
							adapterCardIdsArray = DataUtil.concat(adapterCardIdsArray, ProjectConstants.diamondsCardsArray);
						} else if (choiceList[i].equals("Clubs")) {
							adapterCardIdsArray = DataUtil.concat(adapterCardIdsArray, ProjectConstants.clubCardsArray);
						} else if (choiceList[i].equals("Spades")) {
							adapterCardIdsArray = DataUtil.concat(adapterCardIdsArray, ProjectConstants.spadesCardsArray);
						}
					}
				}

				// The same rule applies as in the builder handler: 0, 1 or 3 suits shows the
				// toast, and the deck just built is thrown away on the next press.
				if (checkedCount <= 1 || checkedCount == 3) {
					Toast.makeText(MatchGameActivity.this, "Select 2 or 4 card types", Toast.LENGTH_LONG).show();
				} else {
					// game will be start
					startGame();
					alert.dismiss();
				}
			}
		});
	}

	/**
	 * Startgame here Initilize board Initilize chonometer Start chonometer Set
	 * PlayerTurn
	 */
	private void startGame() {
		// The board is dealt before the clock starts; the chronometer base is set to now, so the
		// time shown and the elapsed time at the end count from this deal.
		initializeBoard();
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start();
		isLayoutClickable = true;
		Toast.makeText(this, "Your Turn!", Toast.LENGTH_SHORT).show();

	}

	private void initializeBoard() {
		// Shuffles the deck built from the chosen suits, and gives the adapter new view and state
		// arrays of the same length, with all cards face down.
		adapterCardIdsArray = DataUtil.shuffleArray(adapterCardIdsArray);
		imageAdapter = new ImageAdapter(this);
		imageAdapter.setCardIdsArray(adapterCardIdsArray);
		imageAdapter.setImageViews(new ImageView[adapterCardIdsArray.length]);
		imageAdapter.setImageStates(new boolean[adapterCardIdsArray.length]);
		gridView.setAdapter(imageAdapter);
		// initilize score
		player1Score = 0;
		player2Score = 0;
		player1ScoreTv.setText("" + player1Score);
		player2ScoreTv.setText("" + player2Score);
		// A new deal after a finished game starts with no selection and the user to move.
		firstSelectionPos = -1;
		secondSelectionPos = -1;
		// Setting the turn to 1 and then shifting it makes the turn 0 and highlights the user's
		// name; because the turn is not 1, no computer move is scheduled.
		playerTurn = 1;
		shiftPlayerTurn();
	}

	public Card[] append(Card[] a, Card[] b) {
		// Copies a and then b into a new array in order; arrays of lengths 3 and 2 give 5 cards,
		// with a's cards first.
		Collection<Card> result = new ArrayList<Card>(a.length + b.length);
		for (Card val : a)
			result.add(val);
		for (Card val : b)
			result.add(val);
		return result.toArray(new Card[result.size()]);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	private boolean isMatched() {
		// Two cards match when their names are equal ignoring case and their suits differ; a
		// "King" of Hearts with a "king" of Clubs matches, and picking the same position twice
		// never does.
		return adapterCardIdsArray[firstSelectionPos].getCardName().equalsIgnoreCase(adapterCardIdsArray[secondSelectionPos].getCardName())
				&& adapterCardIdsArray[firstSelectionPos].getType() != adapterCardIdsArray[secondSelectionPos].getType();
	}

	private void showCompleteDialog() {
		imageAdapter.setCardIdsArray(adapterCardIdsArray);
		imageAdapter.notifyDataSetChanged();

		// The time taken is the milliseconds since startGame set the chronometer base.
		long elapsedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();

		CustomDialog.Builder customConfirmBuilder = new CustomDialog.Builder(MatchGameActivity.this);
		customConfirmBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Resetting dialog
				infoDialog.dismiss();
				// OK deals again against the same opponent, starting from the suit dialog.
				showSelectCardsForBoard();
			}
		});
		customConfirmBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Resetting dialog
				infoDialog.dismiss();
				MatchGameActivity.this.finish();
				MatchGameActivity.this.overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
			}
		});
		// The user wins only with a strictly higher score, so on a tie the opponent's name and
		// score are recorded.
		if (player1Score > player2Score) {
			// The record stores the winner's name, score and elapsed milliseconds.
			DataUtil.addUserToHireScore(new HighScore(player1NameTv.getText().toString(), player1Score, elapsedMillis), 1);
			customConfirmBuilder.setMessage("Congratulations! You Wins. Do you want to play again?");
		} else {
			DataUtil.addUserToHireScore(new HighScore(player2NameTv.getText().toString(), player2Score, elapsedMillis), 1);
			customConfirmBuilder.setMessage("You lose! " + "'" + player2NameTv.getText().toString() + "' Wins. Do you want to play again?");
		}
		chronometer.stop();
		// infoDialog is assigned before show(), so the button listeners above can dismiss it
		// through this field.
		infoDialog = customConfirmBuilder.create();
		infoDialog.setCancelable(false);
		infoDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Pending computer moves and pair checks must not run on a finished screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
