/*
 * Shows the splash layout and runs a background timer thread that counts toward 5000 while the
 * activity is not paused. When the count is reached and no key has been pressed, the thread posts
 * message 0 to a main-thread Handler, which opens SelectGameActivity. A key press clears
 * isSplashActive, so the loop ends without posting, and the thread's finally block closes the
 * splash either way. onPause and onResume toggle the pause flag that freezes the count.
 */
package com.dorvaza.threecardgames.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dorvaza.threecardgames.CallCardGameApplication;
import com.dorvaza.threecardgames.R;
import com.dorvaza.threecardgames.util.DataUtil;

public class SplashActivity extends Activity {
	private ImageView splashImage;

	int splashDisplayTime = 5000;
	/**
	 * Volatile because these flags are written on the UI thread and read by the timer thread.
	 */
	volatile boolean isSplashActive = true;
	volatile boolean m_bPaused = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		DataUtil.init(this);

		// Set keep screen on property on window, to ensure that device doesn't go to sleep while the splash is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		splashImage = (ImageView) findViewById(R.id.splashimage_id);
		Thread splashTimer = new Thread() {
			@Override
			public void run() {
				try {
					long splashTime = 0;
					// Each pass sleeps 50 ms but adds 100, so 5000 is reached after 50 unpaused
					// passes, about 2.5 seconds of real time.
					while (isSplashActive && splashTime < splashDisplayTime) {
						sleep(50);
						if (!m_bPaused) splashTime += 100;
					}
					if (isSplashActive) {
						myHandler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					return;
				} finally {
					finish();
				}
			}
		};
		splashTimer.start();
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may start
	 * activities.
	 */
	final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
				{
					Log.i(getClass().getSimpleName(), "message recieved");
					navigateToNextScreen();
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	private void navigateToNextScreen() {
		Intent mainActivtyIntent = new Intent(SplashActivity.this, SelectGameActivity.class);
		startActivity(mainActivtyIntent);
		this.finish();
		overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
		CallCardGameApplication.navigateToOtherScreen = true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		isSplashActive = false;
		m_bPaused = false;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		m_bPaused = false;
		CallCardGameApplication.OnResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		m_bPaused = true;
		CallCardGameApplication.onPause();
	}

}
