/*
 * Shows three high-score lists, one for each game number from 1 to 3. Each list is filled from
 * DataUtil through its own adapter, and all use the same row layout. Background music follows this
 * screen's lifecycle through CallCardGameApplication.
 */
package com.dorvaza.threecardgames.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ListView;

import com.dorvaza.threecardgames.CallCardGameApplication;
import com.dorvaza.threecardgames.R;
import com.dorvaza.threecardgames.adapter.HighScoreListCustomAdapter;
import com.dorvaza.threecardgames.util.DataUtil;

public class HighScoresActivity extends Activity {

	ListView highScoreLv1;
	ListView highScoreLv2;
	ListView highScoreLv3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_high_scores);
		highScoreLv1 = (ListView) findViewById(R.id.high_score_lv_game1);
		highScoreLv2 = (ListView) findViewById(R.id.high_score_lv_game2);
		highScoreLv3 = (ListView) findViewById(R.id.high_score_lv_game3);

		HighScoreListCustomAdapter customAdapter1 = new HighScoreListCustomAdapter(
				this, R.layout.inbox_list_item,
				DataUtil.retrieveHighScoreGame(1));

		HighScoreListCustomAdapter customAdapter2 = new HighScoreListCustomAdapter(
				this, R.layout.inbox_list_item,
				DataUtil.retrieveHighScoreGame(2));

		HighScoreListCustomAdapter customAdapter3 = new HighScoreListCustomAdapter(
				this, R.layout.inbox_list_item,
				DataUtil.retrieveHighScoreGame(3));

		highScoreLv1.setAdapter(customAdapter1);
		highScoreLv2.setAdapter(customAdapter2);
		highScoreLv3.setAdapter(customAdapter3);

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(getClass().getSimpleName(), "onResume()");
		CallCardGameApplication.OnResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i(getClass().getSimpleName(), "onPause() : "
				+ CallCardGameApplication.navigateToOtherScreen);
		CallCardGameApplication.onPause();
	}

	/**
	 * Back sets navigateToOtherScreen before the pause, so CallCardGameApplication.onPause leaves
	 * the music playing while the previous screen returns. That screen's OnResume call clears the
	 * flag again.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CallCardGameApplication.navigateToOtherScreen = true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
