/*
 * Checks the settings screen: it fills its fields from stored names and the music flag, saves them
 * and closes on OK, and saves nothing while any name field is blank.
 */
package com.dorvaza.threecardgames.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvaza.threecardgames.CallCardGameApplication;
import com.dorvaza.threecardgames.R;
import com.dorvaza.threecardgames.util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Before
	public void seedNames() {
		DataUtil.init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void okSavesAllAndEmptyNameShowsAlert() {
		// Stored before the activity is built, so the music checkbox starts unchecked.
		DataUtil.preserveMusicStatus(false);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("Henry", ((EditText) settings.findViewById(R.id.set_name3_value)).getText().toString());
		assertFalse(((CheckBox) settings.findViewById(R.id.set_music_value)).isChecked());

		((EditText) settings.findViewById(R.id.set_name1_value)).setText("Anna");
		((CheckBox) settings.findViewById(R.id.set_music_value)).setChecked(true);
		// OK stores the first name and the music flag, starts the shared music player and finishes
		// the screen.
		settings.findViewById(R.id.positiveButton).performClick();
		assertEquals("Anna", DataUtil.retrievePlayerName(1));
		assertTrue(DataUtil.retrieveMusicStatus());
		assertTrue(CallCardGameApplication.player.isPlaying());
		assertTrue(settings.isFinishing());

		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		((EditText) settings.findViewById(R.id.set_name1_value)).setText("Zoe");
		((EditText) settings.findViewById(R.id.set_name2_value)).setText("  ");
		((CheckBox) settings.findViewById(R.id.set_music_value)).setChecked(false);
		// A name made only of spaces counts as empty. OK then shows an alert and saves nothing:
		// name 1 stays Anna rather than Zoe, name 2 stays Greg, music stays on, and the screen
		// stays open.
		settings.findViewById(R.id.positiveButton).performClick();
		Dialog alert = ShadowDialog.getLatestDialog();
		assertEquals("Some of the fields are empty!", ((TextView) alert.findViewById(R.id.message)).getText().toString());
		assertEquals("Anna", DataUtil.retrievePlayerName(1));
		assertEquals("Greg", DataUtil.retrievePlayerName(2));
		assertTrue(DataUtil.retrieveMusicStatus());
		assertFalse(settings.isFinishing());
		// The alert's positive button closes the alert.
		alert.findViewById(R.id.positiveButton).performClick();
		assertFalse(alert.isShowing());
	}
}
