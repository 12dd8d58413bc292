/*
 * Lets the user edit the four stored player names and the music setting. The fields are filled
 * from DataUtil; player 1 is the name the match game shows for the user, and players 2 to 4 are
 * the names it offers as opponents. OK saves only when all four names are non-blank. It stores the
 * music flag, starts or stops playback to match it, saves the names and closes. Cancel closes
 * without saving anything.
 */
package com.dorvaza.threecardgames.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorvaza.threecardgames.CallCardGameApplication;
import com.dorvaza.threecardgames.R;
import com.dorvaza.threecardgames.component.FontableTextView;
import com.dorvaza.threecardgames.util.DataUtil;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    EditText player1Et;
    EditText player2Et;
    EditText player3Et;
    EditText player4Et;

    private FontableTextView okBtn;
    private FontableTextView cancelBtn;

    CheckBoxPreference prefMusicStatus;
    SharedPreferences sharedPrefs;
    Preference prefPlayerNames;

    CheckBox musicCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initializeView();
    }

    private void initializeView() {
        player1Et = (EditText) findViewById(R.id.set_name1_value);
        player2Et = (EditText) findViewById(R.id.set_name2_value);
        player3Et = (EditText) findViewById(R.id.set_name3_value);
        player4Et = (EditText) findViewById(R.id.set_name4_value);
        okBtn = (FontableTextView) findViewById(R.id.positiveButton);
        cancelBtn = (FontableTextView) findViewById(R.id.negativeButton);
        musicCheckBox = (CheckBox) findViewById(R.id.set_music_value);
        // Each field opens showing its stored value, so pressing OK without edits saves the same
        // values again.
        player1Et.setText(DataUtil.retrievePlayerName(1));
        player2Et.setText(DataUtil.retrievePlayerName(2));
        player3Et.setText(DataUtil.retrievePlayerName(3));
        player4Et.setText(DataUtil.retrievePlayerName(4));
        musicCheckBox.setChecked(DataUtil.retrieveMusicStatus());
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == okBtn) {
            // A name is blank if it is empty after trimming, so "   " fails and all four fields
            // must pass before anything is saved.
            if (player1Et.getText().toString().trim().length() > 0
                    && player2Et.getText().toString().trim().length() > 0 && player3Et.getText().toString().trim().length() > 0
                    && player4Et.getText().toString().trim().length() > 0) {
                // Preserve music status and player names
                // The status is saved first, because startMusic plays only when it is on.
                DataUtil.preserveMusicStatus(musicCheckBox.isChecked());
                // start or stop the music from here.
                if (musicCheckBox.isChecked()) {
                    // Music is switched right away, so playback matches the checkbox even
                    // before the next launch.
                    CallCardGameApplication.startMusic();
                } else {
                    CallCardGameApplication.stopMusic();
                }
                // Names are saved as typed and not trimmed, so " Ann " keeps its spaces.
                DataUtil.preservePlayerName(player1Et.getText().toString(), 1);
                DataUtil.preservePlayerName(player2Et.getText().toString(), 2);
                DataUtil.preservePlayerName(player3Et.getText().toString(), 3);
                DataUtil.preservePlayerName(player4Et.getText().toString(), 4);
                finish();
                overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
            } else {
                DataUtil.showSimpleAlertDialog(this, "Some of the fields are empty!");
            }
        } else if (v == cancelBtn) {
            // Cancel leaves the stored names and music setting as they were.
            finish();
            overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
        }
    }
}
