package com.obvedex.app.aiga;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.obvedex.app.aiga.utils.Constants;

/**
 * The start screen. Started with KEY_IS_EXIT set (the menu's Exit), it finishes at once, which
 * closes the app.
 */
public class SplashActivity extends Activity {
    private static final int SPLASH_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(Constants.KEY_IS_EXIT, false)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MenuActivity.class));
                finish();
            }
        }, SPLASH_TIME);
    }
}
