package com.dorvaza.threecardgames;

import com.dorvaza.threecardgames.util.DataUtil;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * Robolectric uses this in place of CallCardGameApplication. The fake decoder learns the music so
 * that MediaPlayer.create gives a player, and the statics that outlive one test are cleared.
 */
public class TestCallCardGameApplication extends CallCardGameApplication {

	@Override
	public void onCreate() {
		// A 60000 ms track with no preparation delay, so the player can start at once.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		isMusicRunning = false;
		navigateToOtherScreen = false;
		currentPosition = 0;
		try {
			Field prefs = DataUtil.class.getDeclaredField("prefs");
			prefs.setAccessible(true);
			// DataUtil keeps prefs in a static that outlives one test; clearing it lets init bind
			// to this application.
			prefs.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
