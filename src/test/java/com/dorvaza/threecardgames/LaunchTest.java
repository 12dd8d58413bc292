/*
 * Robolectric tests of app start-up. Each splash test builds the splash activity, checks what it
 * stored, then drives the main looper in real time until the splash starts the next activity. The
 * menu test clicks its buttons one after another and checks each started intent. waitForStart is
 * the shared poll that both splash tests use.
 */
package com.dorvaza.threecardgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.dorvaza.threecardgames.activity.DGameActivity;
import com.dorvaza.threecardgames.activity.FindGameActivity;
import com.dorvaza.threecardgames.activity.HighScoresActivity;
import com.dorvaza.threecardgames.activity.MatchGameActivity;
import com.dorvaza.threecardgames.activity.SelectGameActivity;
import com.dorvaza.threecardgames.activity.SettingsActivity;
import com.dorvaza.threecardgames.activity.SplashActivity;
import com.dorvaza.threecardgames.util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the Application makes its player, the splash seeds the names and opens the menu,
 * and the menu opens every screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Lets the splash timer run in real time while the main looper works off its messages. */
	static Intent waitForStart(Activity activity, long millis) throws InterruptedException {
		// Polls every 50 ms until the deadline and returns the first started intent, or null when
		// none came in time.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(50);
			// Each idle runs what has been posted to the main looper so far, so the splash's
			// switch happens during this loop.
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		return null;
	}

	@Test
	public void splashSeedsNamesAndOpensTheMenu() throws Exception {
		// Looping is already on before any activity is built.
		assertTrue(CallCardGameApplication.player.isLooping());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Building the splash stores the four default seat names.
		assertEquals("Mark", DataUtil.retrievePlayerName(1));
		assertEquals("Greg", DataUtil.retrievePlayerName(2));
		assertEquals("Henry", DataUtil.retrievePlayerName(3));
		assertEquals("John", DataUtil.retrievePlayerName(4));
		assertTrue(CallCardGameApplication.player.isPlaying());

		// The splash must open the menu within five seconds; a null here fails on getComponent.
		Intent next = waitForStart(splash, 5000);
		assertEquals(SelectGameActivity.class.getName(), next.getComponent().getClassName());
		// The flag is set, so the pause of the splash that follows keeps the music going.
		assertTrue(CallCardGameApplication.navigateToOtherScreen);
	}

	@Test
	public void keyPressDuringSplashCancelsTheMenu() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// KEYCODE_A is an ordinary key, not back, yet it still stops the menu from opening.
		splash.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertNull(waitForStart(splash, 3500));
	}

	@Test
	public void menuButtonsStartTheirScreens() {
		SelectGameActivity menu = Robolectric.buildActivity(SelectGameActivity.class).setup().get();
		int[] buttons = { R.id.match_game_btn, R.id.find_game_btn, R.id.d_game_btn, R.id.high_scores_btn, R.id.settings_btn };
		Class<?>[] screens = { MatchGameActivity.class, FindGameActivity.class, DGameActivity.class, HighScoresActivity.class,
				SettingsActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			// getNextStartedActivity takes each intent off the queue, so every click is checked
			// against its own screen.
			menu.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
