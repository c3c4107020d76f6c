/*
 * Shows the end-of-round result. It reads the number of right answers from the launching intent,
 * defaulting to 0, and picks one of five sets of image, sound and message by that score. The main
 * button closes the screen. The replay button starts a new quiz round and closes this one, so the
 * result screen does not stay behind it.
 */
package com.obvedex.app.aiga;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvedex.app.aiga.utils.Audio;
import com.obvedex.app.aiga.utils.Constants;

public class ResultActivity extends SuperActivity implements View.OnClickListener {

    private TextView resultTextView;
    private ImageView resultImage;
    private Button btnReplay;
    private Button btnMain;

    private int numRightAnswered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // Both QuestionActivity exits put this extra; the 0 default covers an intent without it.
        numRightAnswered = getIntent().getIntExtra(Constants.NUM_RIGHT_ANSWERS, 0);
        initViews();
    }

    /**
     * Khởi tạo view
     */
    private void initViews() {
        resultTextView = (TextView) findViewById(R.id.result_text);
        // The result text gets this listener too, but onClick has no case for its id, so a tap on
        // it does nothing.
        resultTextView.setOnClickListener(this);
        final Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLight.ttf");
        resultTextView.setTypeface(tf);

        btnReplay = (Button) findViewById(R.id.button_replay);
        btnReplay.setOnClickListener(this);

        btnMain = (Button) findViewById(R.id.button_main);
        btnMain.setOnClickListener(this);

        resultImage = (ImageView) findViewById(R.id.result_image);
        // The bands are fixed: 0–2 right, 3–4, 5–7, 8–9, and 10 or more. They do not follow
        // Constants.MAX_QUESTION.
        if (numRightAnswered < 3) {
            resultImage.setImageResource(R.drawable.result_bo);
            Audio.play(R.raw.cow, false);
            resultTextView.setText("Bạn trả lời đúng " + numRightAnswered + "/"
                    + Constants.MAX_QUESTION + " câu. Bạn giống bò nhỉ, hehe!");
        } else if (numRightAnswered < 5) {
            Audio.play(R.raw.chicken, false);
            resultImage.setImageResource(R.drawable.result_ga);
            resultTextView.setText("Bạn trả lời đúng " + numRightAnswered + "/"
                    + Constants.MAX_QUESTION + " câu. Vẫn còn gà lắm :P");
        } else if (numRightAnswered < 8) {
            Audio.play(R.raw.cowwithbow, false);
            resultImage.setImageResource(R.drawable.result_cowwithbow);
            resultTextView.setText("Bạn trả lời đúng " + numRightAnswered + "/"
                    + Constants.MAX_QUESTION + " câu. Bạn lơ ngơ như bò đeo nơ ý!");
        } else if (numRightAnswered < 10) {
            Audio.play(R.raw.fox, false);
            resultImage.setImageResource(R.drawable.result_cao);
            resultTextView.setText("Bạn trả lời đúng " + numRightAnswered + "/"
                    + Constants.MAX_QUESTION + " câu. Bạn thật cáo già đấy!");
        } else {
            Audio.play(R.raw.superman, false);
            resultImage.setImageResource(R.drawable.result_superman);
            resultTextView.setText("Bạn trả lời đúng " + numRightAnswered + "/"
                    + Constants.MAX_QUESTION + " câu. Bạn thật là siêu nhân quá đi!");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_main:
            Audio.play(R.raw.btn, false);
            this.finish();
            break;
        case R.id.button_replay:
            Audio.play(R.raw.btn, false);
            // Replay opens a fresh QuestionActivity, whose onCreate resets its counters to zero,
            // and finishes this screen.
            Intent intent = new Intent(this, QuestionActivity.class);
            startActivity(intent);
            this.finish();
            break;
        }
    }

}
