package com.dorvaza.threecardgames.activity;

import android.app.Activity;
import android.view.KeyEvent;

import com.dorvaza.threecardgames.CallCardGameApplication;

/**
 * Makes for each screen the music calls that HighScoresActivity makes: music starts or goes on
 * when the screen resumes, and stops on pause unless a screen change was flagged.
 */
public class BaseActivity extends Activity {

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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The flag is set before super, so it is already in place when the back press leads on to
		// this screen's onPause.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back leads to the previous screen of the app, so the music goes on.
			CallCardGameApplication.navigateToOtherScreen = true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
