package com.dorvaza.threecardgames.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvaza.threecardgames.CallCardGameApplication;
import com.dorvaza.threecardgames.R;

/**
 * The game menu that the splash opens: a text button each for the three games, the high scores
 * and the settings.
 */
public class SelectGameActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_game);
		findViewById(R.id.match_game_btn).setOnClickListener(this);
		findViewById(R.id.find_game_btn).setOnClickListener(this);
		findViewById(R.id.d_game_btn).setOnClickListener(this);
		findViewById(R.id.high_scores_btn).setOnClickListener(this);
		findViewById(R.id.settings_btn).setOnClickListener(this);
	}

	/**
	 * Every button opens a screen and flags the change, so the menu's own pause keeps the music
	 * going.
	 */
	@Override
	public void onClick(View v) {
		Class<?> screen;
		if (v.getId() == R.id.match_game_btn) {
			screen = MatchGameActivity.class;
		} else if (v.getId() == R.id.find_game_btn) {
			screen = FindGameActivity.class;
		} else if (v.getId() == R.id.d_game_btn) {
			screen = DGameActivity.class;
		} else if (v.getId() == R.id.high_scores_btn) {
			screen = HighScoresActivity.class;
		} else {
			// Any id not matched above opens the settings, so a new button needs its own branch
			// before this else.
			screen = SettingsActivity.class;
		}
		startActivity(new Intent(this, screen));
		// overridePendingTransition applies to the start just made, so it has to follow
		// startActivity directly.
		overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
		// The music goes on into the next screen.
		CallCardGameApplication.navigateToOtherScreen = true;
	}

	/**
	 * Unlike the other screens, back here leaves the app, so it is not flagged as a screen change
	 * and the pause stops the music.
	 */
	@Override
	public void onResume() {
		super.onResume();
		CallCardGameApplication.OnResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		CallCardGameApplication.onPause();
	}
}
