/*
 * Shows the info screen. The back button plays the click sound and closes the activity. The info
 * text gets a link movement method so that links inside it respond to taps.
 */
package com.obvedex.app.aiga;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.obvedex.app.aiga.custom.PressButton;
import com.obvedex.app.aiga.utils.Audio;

public class InfoActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        PressButton pressBtn = (PressButton) findViewById(R.id.btnBack);
        pressBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Audio.play(R.raw.btn, false);
                InfoActivity.this.finish();
            }
        });

        TextView link = (TextView) findViewById(R.id.info);
        // The null check lets a layout without this view load without a crash.
        if (null != link) {
            link.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
