/*
 * Base for the screens here, holding the music flags in static fields that all of them share. Each
 * creation reloads the stored sound setting, and each resume restarts the background loop when
 * music is on. Each pause mutes the loop and also pauses it unless continueMusic is set.
 */
package com.obvedex.app.aiga;

import android.app.Activity;
import android.os.Bundle;

import com.obvedex.app.aiga.utils.Audio;
import com.obvedex.app.aiga.utils.Utils;

public abstract class SuperActivity extends Activity {
	protected static boolean isRunning = false;
	public static boolean isMusic = true;
	protected static boolean continueMusic;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	isMusic = Utils.getSoundSetting(this);
    }    
    
    @Override
    protected void onResume() {        
        if (isMusic) {
        	Audio.setVolume(R.raw.play, 1.0f);
            Audio.play(R.raw.play, true);
        }
        
        continueMusic = false;
        
        super.onResume();
    }

    @Override
    public void onPause() {
        if (!continueMusic) {
        	Audio.pause(R.raw.play);
        } 

        Audio.setVolume(R.raw.play, 0.0f);     
        super.onPause();
    }    
}
