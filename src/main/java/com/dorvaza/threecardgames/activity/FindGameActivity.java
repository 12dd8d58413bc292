/*
 * Runs a two-player card search. After the user picks an opponent and a target card, a shuffled
 * deck is dealt one card per timer tick, alternating between the local player and the opponent,
 * until a dealt card matches the target. The timer thread only posts messages. On the main thread,
 * myHandler draws each card through addImagesToRelativeLayout and then scores and checks it in
 * isMatched; the two share playerTurn and currentCardPos. A match stops the timer, saves a high
 * score and offers another round, which loops back through selectCardDialog and startGame.
 */
package com.dorvaza.threecardgames.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorvaza.threecardgames.R;
import com.dorvaza.threecardgames.adapter.MySimpleArrayAdapter;
import com.dorvaza.threecardgames.component.CustomDialog;
import com.dorvaza.threecardgames.component.FontableTextView;
import com.dorvaza.threecardgames.constants.ProjectConstants;
import com.dorvaza.threecardgames.model.Card;
import com.dorvaza.threecardgames.model.HighScore;
import com.dorvaza.threecardgames.util.DataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FindGameActivity extends BaseActivity {

	/**
	 * 0 means the local player (player 1) gets the next card and 1 means the opponent; startGame
	 * resets it to 0.
	 */
	private int playerTurn=0;
	
	/**
	 * This only advances on a miss, so after a match it still points at the matching card.
	 */
	private int currentCardPos=0;  // current position of adapterCardIdsArray array of Card objects
	
	/**
	 * This is the target card chosen in selectCardDialog; a dealt card matches when its type is
	 * equal and its name is equal ignoring case.
	 */
	private Card selectedCard;
	
	private ImageView selectedCardImage;
	
	private int player1Score;
	
	private int player2Score;
	
	/**
	 * Milliseconds between dealt cards; the first tick fires with no delay.
	 */
	private static final long UPDATE_INTERVAL = 800;

	
	private FontableTextView player1ScoreTv; 
	
	private FontableTextView player2ScoreTv; 
	
	private FontableTextView player1NameTv; 

	private FontableTextView player2NameTv; 
	
	/**
	 * The deck for the current round, set and shuffled in startGame.
	 */
	private Card[] adapterCardIdsArray;
	
	private Timer timer;
	
	/**
	 * Holds whichever custom dialog is open, either the card picker or the result dialog. The
	 * button listeners of both dismiss through this field, so it is reassigned before each show.
	 */
	private CustomDialog infoDialog;
	
	private Chronometer chronometer;
	
	InterstitialAd mInterstitialAd;
	
	RelativeLayout player1Relativelayout;
	
	RelativeLayout player2Relativelayout;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_game);
		initializeView();
		// The opponent dialog starts a chain: picking a name opens the card picker, and the
		// picker's button starts the game.
		showDialogButtonClick();
	}



	private void showDialogButtonClick()
	{
		Log.i(getClass().getSimpleName(), "show Dialog ButtonClick");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Select Opponent Player!");

		// Collects the saved names of players 2 to 4 and skips empty ones. If none are saved, the
		// list is empty and only Cancel remains.
		final List<String> playerNames = new ArrayList<String>();
		
		
		if(!DataUtil.retrievePlayerName(2).equalsIgnoreCase("")){
			playerNames.add(DataUtil.retrievePlayerName(2));
		}
		
		if(!DataUtil.retrievePlayerName(3).equalsIgnoreCase("")){
			playerNames.add(DataUtil.retrievePlayerName(3));
		}
		
		if(!DataUtil.retrievePlayerName(4).equalsIgnoreCase("")){
			playerNames.add(DataUtil.retrievePlayerName(4));
		}
		
		final CharSequence[] choiceList = playerNames.toArray(new String[playerNames.size()]);

		// -1 leaves no item checked, so a tap on a name both selects and confirms it.
		int selected = -1;  // does not select anything


		builder.setSingleChoiceItems(choiceList, selected, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) 
			{
				player2NameTv.setText(""+ choiceList[which]);
				selectCardDialog();
				dialog.dismiss();
			}
		});


		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
				overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
			}
		});

		AlertDialog alert = builder.create();

		// The dialog is not cancelable, so the user can only go on by picking an opponent or leave
		// through Cancel.
		alert.setCancelable(false);
		alert.show();
	}

	


	
	
	private void initializeView(){
		
		// The interstitial is requested as soon as the view is set up; requestNewInterstitial
		// shows it once it loads.
		mInterstitialAd=new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_find_your_card_game_ad_unit_id));
		mInterstitialAd.setAdListener(new AdListener() {
			  @Override
			  public void onAdClosed() {
			    requestNewInterstitial();
			  }
			  
			  
			});
		requestNewInterstitial();
		
		chronometer=(Chronometer) findViewById(R.id.chronometer);
		player1ScoreTv=(FontableTextView) findViewById(R.id.player_1_score);
		player2ScoreTv=(FontableTextView) findViewById(R.id.player_2_score);
		
		player1NameTv=(FontableTextView) findViewById(R.id.player_1_name);
		player2NameTv=(FontableTextView) findViewById(R.id.player_2_name);
		player1NameTv.setText(DataUtil.retrievePlayerName(1));
		
		player1Relativelayout=(RelativeLayout) findViewById(R.id.player_1_relative_layout);
		player2Relativelayout=(RelativeLayout) findViewById(R.id.player_2_relative_layout);

		
		
		selectedCardImage=(ImageView) findViewById(R.id.selected_card_img);
		// The target card preview uses the same 48 by 70 dp size as the dealt cards.
		selectedCardImage.setLayoutParams(new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()),
				(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics())));
		
	}
	
	
	/**
	 * Builds a new request and loads it; the listener set here shows the ad as soon as loading
	 * finishes.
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
	
	
	
	/**
	 * Needs selectedCard to be set. It resets both scores, clears the dealt cards from both player
	 * areas and shuffles the deck before the timer starts, so a replayed round begins from an
	 * empty table with player 1 to move.
	 */
	private void startGame(){
		playerTurn=0;
		player1Score=0;
		player2Score=0;
		player1ScoreTv.setText(""+player1Score);
		player2ScoreTv.setText(""+player2Score);
		
		player1Relativelayout.removeAllViews();
		player2Relativelayout.removeAllViews();
		
		currentCardPos=0;		
		
		selectedCardImage.setImageResource(selectedCard.getResourceId());
		
		adapterCardIdsArray=ProjectConstants.cardIdsArray;
		
		this.adapterCardIdsArray=DataUtil.shuffleArray(adapterCardIdsArray);
		
		
		timer = new Timer();
		// Runs on a timer thread, so it only posts a message to myHandler. The card is dealt and
		// the views change on the main thread.
		timer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {
					myHandler.sendEmptyMessage(0);
          }
		}, 0, UPDATE_INTERVAL);
		// Setting the base to now makes the elapsed time read in showCompleteDialog cover only
		// this round.
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start();
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Handles each tick on the main thread: it deals to the player whose turn it is here, so ticks
	 * that queue up still follow the turn, then checks the card.
	 */
	final Handler myHandler = new Handler() {
		 
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				addImagesToRelativeLayout(playerTurn);
				isMatched();
			break;
			}
		}
	};
	
	/**
	 * Adds the current card's score to the player who was dealt it, then compares that card with
	 * the target. On a miss the turn flips and currentCardPos advances, so the next tick deals the
	 * next deck card to the other player: positions 0, 2 and 4 go to player 1, and 1, 3 and 5 go
	 * to player 2. On a match neither value changes, so playerTurn still names the winner for
	 * showCompleteDialog.
	 */
	private boolean isMatched(){
		if(playerTurn==0){ 
			player1Score=player1Score+adapterCardIdsArray[currentCardPos].getCardScore();
			player1ScoreTv.setText(""+player1Score);
		}else{
			player2Score=player2Score+adapterCardIdsArray[currentCardPos].getCardScore();
			player2ScoreTv.setText(""+player2Score);
		}
		
		// The score is added before this check, so the matching card's score counts toward the
		// winner's total.
		if(adapterCardIdsArray[currentCardPos].getType()==selectedCard.getType() && adapterCardIdsArray[currentCardPos].getCardName().equalsIgnoreCase(selectedCard.getCardName())){
			
			// The timer is cancelled and ticks already queued are dropped on a match, so no further
			// cards are dealt while the result dialog is open.
			showCompleteDialog();
			if(timer!=null){
				timer.cancel();
			}
			myHandler.removeCallbacksAndMessages(null);
		}else{ 
			if(playerTurn==0){
				playerTurn=1;
			}else{
				playerTurn=0;
			}
			currentCardPos++;
		}
		return false;
		
	}
	
	private void showCompleteDialog() {
		// Time since startGame set the chronometer base.
		long elapsedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();
		
		CustomDialog.Builder customConfirmBuilder = new CustomDialog.Builder(this);
		customConfirmBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				infoDialog.dismiss();
				selectCardDialog();
			}
		});

		customConfirmBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				infoDialog.dismiss();
				finish();
				overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
			}
		});
		// Records the winner's name, total score and elapsed time under game 2; the winner is the
		// player whose turn produced the match.
		DataUtil.addUserToHireScore(new HighScore(playerTurn==0?player1NameTv.getText().toString():player2NameTv.getText().toString(), playerTurn==0?player1Score:player2Score, elapsedMillis), 2);
		if(playerTurn==0){
			customConfirmBuilder.setMessage("Congratulations! Card Found, You Win. Do you want to play again?");
		}else{
			customConfirmBuilder.setMessage("You lose! Card Found, '"+player2NameTv.getText().toString()+"' Wins. Do you want to play again?");
		}
		chronometer.stop();
		infoDialog = customConfirmBuilder.create();
		infoDialog.setCancelable(false);
		infoDialog.show();
	}
	
	
	/**
	 * Builds the card picker with a suit spinner and a number spinner. On the button press, suit
	 * positions 0 to 3 choose the hearts, diamonds, clubs or spades array, and the number position
	 * indexes into that array. The number list built from the hearts array is therefore reused for
	 * every suit.
	 */
	private void selectCardDialog(){
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View layout = inflater.inflate(R.layout.select_card_dialog_layout, null);
		
		final Spinner select_card_type=(Spinner) layout.findViewById(R.id.select_card_type);
		
		
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
			        R.array.cards_type_array, R.layout.spinner_item);
		adapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
		
		select_card_type.setAdapter(adapter);
		
		final Spinner select_card_number=(Spinner) layout.findViewById(R.id.select_card_number);
		
		MySimpleArrayAdapter adapter2= new MySimpleArrayAdapter(this, ProjectConstants.heartsCardsArray);
		select_card_number.setAdapter(adapter2);
		
		
		CustomDialog.Builder customConfirmBuilder = new CustomDialog.Builder(this);
		customConfirmBuilder.setContentView(layout);
		customConfirmBuilder.setPositiveButton("", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				infoDialog.dismiss();
				if(select_card_type.getSelectedItemPosition()==0){
					selectedCard= ProjectConstants.heartsCardsArray[select_card_number.getSelectedItemPosition()];
				} else if (select_card_type.getSelectedItemPosition()==1) {
					selectedCard= ProjectConstants.diamondsCardsArray[select_card_number.getSelectedItemPosition()];
					
				} else if (select_card_type.getSelectedItemPosition()==2) { // club
					selectedCard= ProjectConstants.clubCardsArray[select_card_number.getSelectedItemPosition()];
					
				} else if (select_card_type.getSelectedItemPosition()==3) {
					selectedCard= ProjectConstants.spadesCardsArray[select_card_number.getSelectedItemPosition()];

					
				}
				
				Log.i(FindGameActivity.this.getClass().getSimpleName(), " Card Type: "+selectedCard.getType()+"  cardNumber: "+selectedCard.getCardName());
				startGame();
			}
		});

		customConfirmBuilder.setMessage("Select Your Card!");
		
		infoDialog = customConfirmBuilder.create();
		
		
	
		// Sets the dialog's content area to 200 by 110 dp.
		infoDialog.getWindow().findViewById(R.id.content).setLayoutParams(new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics()),
				(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics())));

		
		infoDialog.setCancelable(false);
		
		infoDialog.show();
		
		
		
	}
	
	
	@Override
	protected void onDestroy() {
		// Cancelling the timer stops more messages from being posted to a finished activity, and
		// those already posted are removed.
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		myHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * Draws the card at currentCardPos, 48 by 70 dp, in the area for position (0 is player 1,
	 * otherwise player 2). Each player's cards stack downward by 12 dp per pair of deck positions.
	 * Player 1 holds even positions, so currentCardPos*12 dp gives 0, 24 and 48 dp for positions
	 * 0, 2 and 4. Player 2 holds odd positions, so (currentCardPos-1)*12 dp gives 0, 24 and 48 dp
	 * for positions 1, 3 and 5. The cards overlap and leave the top 24 dp of each earlier card
	 * visible, and the scroll view is asked to scroll to the bottom toward the newest card.
	 */
	private void addImagesToRelativeLayout(int position){
		ImageView imageView=new ImageView(FindGameActivity.this);
		imageView.setImageResource(adapterCardIdsArray[currentCardPos].getResourceId());
		imageView.setBackgroundResource(R.drawable.card_bg);
		
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()),
				(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics()));
		
		int  marginValue=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		
		if(position==0){
			param.setMargins(1, (currentCardPos*marginValue)+0, 1, 1);
		}else{
			param.setMargins(1, ((currentCardPos-1)*marginValue)+0, 1, 1);
		}

		
		imageView.setLayoutParams(param);
		if(position==0){
			player1Relativelayout.addView(imageView);
			ScrollView scrollView =(ScrollView) findViewById(R.id.player1_scrollview);
			scrollView.fullScroll(View.FOCUS_DOWN);
			
		}else{
			
			player2Relativelayout.addView(imageView);
			ScrollView scrollView =(ScrollView) findViewById(R.id.player2_scrollview);
			scrollView.fullScroll(View.FOCUS_DOWN);
			
		}
	}

}
