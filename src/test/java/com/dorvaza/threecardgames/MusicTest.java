/*
 * Follows the shared MediaPlayer through a screen change, a pause of the app and a resume. The
 * main looper's fake clock moves playback on, and the test ends by turning music off in the stored
 * settings.
 */
package com.dorvaza.threecardgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.dorvaza.threecardgames.activity.SelectGameActivity;
import com.dorvaza.threecardgames.activity.SettingsActivity;
import com.dorvaza.threecardgames.util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	@Test
	public void musicGoesOnAcrossScreensAndPausesWhenTheAppLeaves() {
		DataUtil.init(RuntimeEnvironment.getApplication());
		MediaPlayer player = CallCardGameApplication.player;
		ActivityController<SelectGameActivity> menu = Robolectric.buildActivity(SelectGameActivity.class).setup();
		assertTrue(player.isPlaying());

		menu.get().findViewById(R.id.settings_btn).performClick();
		// The click flagged a screen change, so this pause keeps the music playing.
		menu.pause();
		assertTrue(player.isPlaying());
		ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
		// The flag is cleared again once the settings screen is up, so its next pause counts as
		// leaving the app.
		assertFalse(CallCardGameApplication.navigateToOtherScreen);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		settings.pause();
		assertFalse(player.isPlaying());
		int position = player.getCurrentPosition();
		// Five seconds of fake time moves playback to at least 5000 ms.
		assertTrue(position >= 5000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		settings.resume();
		assertTrue(player.isPlaying());
		// Time spent paused does not move the position, so playback goes on from where it stopped.
		assertEquals(position, player.getCurrentPosition());

		DataUtil.preserveMusicStatus(false);
		// With music off in the stored settings, a resume leaves the player stopped.
		settings.pause().resume();
		assertFalse(player.isPlaying());
	}
}
