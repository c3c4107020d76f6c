/*
 * Runs the main menu. On the first creation, flagged by the shared CommonData, it copies the
 * question database into place, loads every question into CommonData and starts the audio. On
 * every creation it wires the four buttons, requests a banner ad and marks setup finished. Start
 * opens the quiz, info opens the info screen, and sound flips and stores the music setting. Exit
 * closes the menu and starts the splash screen with an exit flag.
 */
package com.obvedex.app.aiga;

import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obvedex.app.aiga.custom.PressButton;
import com.obvedex.app.aiga.objects.CommonData;
import com.obvedex.app.aiga.utils.Audio;
import com.obvedex.app.aiga.utils.Constants;
import com.obvedex.app.aiga.utils.DataBaseHelper;
import com.obvedex.app.aiga.utils.Utils;

import java.io.IOException;

/**
 * 游戏主界面
 * 
 */
public class MenuActivity extends SuperActivity implements View.OnClickListener {
    public PressButton btnReady;
    public PressButton btnExit;
    public PressButton btnMusic;
    public PressButton btnInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // initialize common data
        if (CommonData.getInstance().isInit()) {
            // The flag is cleared first, so later menu creations skip the database and audio
            // setup.
            CommonData.getInstance().setInit(false);

            DataBaseHelper myDbHelper = new DataBaseHelper(this);
            try {
                myDbHelper.createDataBase();
            } catch (IOException ioe) {
                // A failed copy becomes an unchecked Error, so startup stops here.
                throw new Error("Unable to create database");
            }

            try {
                myDbHelper.openDataBase();

                CommonData.getInstance().setListQuestions(myDbHelper.getAllQuestions());
                // The helper is closed once the questions are held in memory, because the quiz
                // draws its questions from CommonData.
                myDbHelper.close();
            } catch (SQLException sqle) {
                throw sqle;
            }

            // init audio
            initAudio();
        }

        // initialize items of activity
        initItems();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        
        // change init status
        CommonData.getInstance().setInitFinish(true);
    }

    /**
     * Initialize audio
     */
    private void initAudio() {
        Audio.init(this, new int[] { R.raw.play, R.raw.btn, R.raw.right, R.raw.wrong, R.raw.chicken,
                R.raw.cow, R.raw.cowwithbow, R.raw.fox, R.raw.superman, R.raw.timeout, R.raw.timeout1 });
        Audio.setVolume(R.raw.play, 1.0f);
        Audio.play(R.raw.play, true);

        // This is set after the loop starts, but SuperActivity.onResume runs after onCreate and
        // clears it again.
        continueMusic = true;
    }

    /**
     * Initialize items of activity
     */
    private void initItems() {
        btnReady = (PressButton) findViewById(R.id.button_ready);
        btnReady.setOnClickListener(this);

        btnMusic = (PressButton) findViewById(R.id.button_sound);
        btnMusic.setOnClickListener(this);

        btnExit = (PressButton) findViewById(R.id.button_exit);
        btnExit.setOnClickListener(this);

        btnInfo = (PressButton) findViewById(R.id.button_info);
        btnInfo.setOnClickListener(this);

        updateAudio();
    }

    /**
     * Applies isMusic to the background loop, muting and pausing it when off, and swaps the sound
     * button image. It needs btnMusic, so initItems calls it only after finding that button.
     */
    public void updateAudio() {
        if (isMusic) {
            Audio.setVolume(R.raw.play, 1.0f);
            Audio.play(R.raw.play, true);
        } else {
            Audio.setVolume(R.raw.play, 0.0f);
            Audio.pause(R.raw.play);
        }

        btnMusic.setNormalState(isMusic ? R.drawable.button_sound_on : R.drawable.button_sound_off);
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_ready:
            Audio.play(R.raw.btn, false);
            Intent intent = new Intent(this, QuestionActivity.class);
            startActivity(intent);
            break;
        case R.id.button_info:
            Audio.play(R.raw.btn, false);
            Intent intentInfo = new Intent(this, InfoActivity.class);
            startActivity(intentInfo);
            break;
        case R.id.button_sound:
            Audio.play(R.raw.btn, false);
            // The new setting is stored before updateAudio so that SuperActivity.onCreate on the
            // next screen reloads the same value into isMusic.
            isMusic = !isMusic;
            Utils.setSoundSetting(this, isMusic);
            updateAudio();
            break;
        case R.id.button_exit:
            Audio.play(R.raw.btn, false);
            this.finish();
            
            Intent i = new Intent(this, SplashActivity.class);
            i.putExtra(Constants.KEY_IS_EXIT, true);
            startActivity(i);
            break;
        default:
            break;
        }
    }
}
