/*
 * Runs one quiz round. onCreate builds the views, starts a countdown that a Handler ticks once a
 * second on the UI thread, and draws the first question at random, without repeats, from the
 * shared list. Submitting a choice scores it against the question's right answer and opens a
 * dialog with the result and explanation. That dialog's next button loads another question or,
 * after Constants.MAX_QUESTION of them, opens the result screen with the score. When the clock
 * runs out, a timeout dialog appears and a few ticks later the result screen opens. Pausing and an
 * open answer dialog both freeze the clock.
 */
package com.obvedex.app.aiga;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obvedex.app.aiga.custom.PressButton;
import com.obvedex.app.aiga.objects.CommonData;
import com.obvedex.app.aiga.objects.Question;
import com.obvedex.app.aiga.utils.Audio;
import com.obvedex.app.aiga.utils.Constants;
import com.obvedex.app.aiga.utils.Utils;

import java.util.Random;
import java.util.Timer;

public class QuestionActivity extends SuperActivity implements View.OnClickListener {
    private Button btnAnswer;
    private RadioGroup answerRadioGroup;
    private RadioButton answerA, answerB, answerC, answerD;
    private TextView sumQuestionTextView;
    private TextView questionTextView;
    private TextView numAnsweredRightTextView;

    private Question question; // current question
    /**
     * Questions shown so far, counting the current one; initQuestion raises it before drawing, so
     * it is 1 on the first question.
     */
    private int countQuestion; // count number of question
    private int numOfRightAnswer; // number of right answer

    private Dialog answerDialog;

    private boolean isTouched;
    /**
     * True after an empty submit has shown the hint toast, so repeated empty submits do not show
     * it again until an answer is scored.
     */
    private boolean isToast = false;
    /**
     * True while the answer dialog is up; it stops the clock, and onResume shows the dialog again
     * when it is set.
     */
    private boolean isShowDialogAnswer = false;

    private TextView timerTextView;
    private Dialog timeoutDialog;
    ImageView timeOutImage;
    private Toast toast;

    /**
     * Set in onPause and cleared in onResume; while it is true the clock skips its ticks.
     */
    private boolean isPause = false;

    // Need handler for callbacks to the UI thread
    private Handler mHandler = new Handler();

    /**
     * Uptime of the last clock tick; zero means the clock has not been started, which initViews
     * checks.
     */
    private long startTime = 0;
    /**
     * Seconds left on the clock, counted down to 0 and never below.
     */
    private int time = Constants.MAX_TIME;
    /**
     * Ticks counted once time is 0, starting with the tick that reaches 0; at 2 the timeout dialog
     * shows, and at 6 the round ends.
     */
    private int timeOut = 0;
    private Timer timer;

    private InterstitialAd interstitial;

    // custom timer
    int colors[] = { Color.RED, Color.BLUE };
    int colorCount = 0;

    /**
     * Creates the interstitial and loads the first ad; the listener requests a fresh ad each time
     * a load fails or a shown ad is closed.
     */
    public void initGoogleAdmob() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(this.getResources().getString(R.string.ads_unit_id));

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                AdRequest adRequest = new AdRequest.Builder().build();
                // Begin loading your interstitial.
                interstitial.loadAd(adRequest);
            }

            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                // Begin loading your interstitial.
                interstitial.loadAd(adRequest);
            }

        });

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Shows the ad only when one is loaded and a roll of 0 to 6 comes up 0, so a loaded ad appears
     * on about one scored answer in seven.
     */
    public void displayInterstitial() {
        Random rand = new Random();
        int rNum = rand.nextInt(7);
        if (interstitial.isLoaded() && rNum == 0) {
            interstitial.show();
        }
    }

    /**
     * Clock body, run on the UI thread. It wakes about once a second and ticks only when a full
     * second of uptime has passed since startTime and neither the pause flag nor the answer-dialog
     * flag is set. Example: with 1 second left, a tick makes time 0 and timeOut 1. The next tick
     * swaps the looping warning for the one-shot sound, makes timeOut 2 and shows the timeout
     * dialog. Four ticks later timeOut is 6 and the round ends.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long currentMilliseconds = SystemClock.uptimeMillis();
            if (currentMilliseconds - startTime >= 1000 && !isPause && !isShowDialogAnswer) {
                // startTime moves only on a real tick, so after a pause or an answer dialog the
                // next wake ticks at once, because the gap already exceeds a second.
                startTime = currentMilliseconds;
                if (time > 0)
                    time--;
                timerTextView
                        .setText(String.valueOf(time));
                // change color of timer
                if (time <= 10) {
                    // The looping warning starts only on the tick that reaches 10, so later ticks
                    // do not restart it.
                    if (time == 10) {
                        Audio.play(R.raw.timeout, true);
                    }

                    timerTextView.setTextColor(colors[colorCount]);
                    colorCount = colorCount == colors.length - 1 ? 0 : colorCount + 1;
                }

                // time is up, count the ticks since then
                if (time == 0) {
                    timerTextView.setText("0");
                    
                    // On the second tick at zero, the looping warning is released and the one-shot
                    // timeout sound replaces it.
                    if (timeOut == 1) {
                        if (Audio.isPlaying(R.raw.timeout)) {
                            Audio.release(R.raw.timeout);
                        }

                        Audio.play(R.raw.timeout1, false);
                    }
                    timeOut++;
                }


                if (timeOut == 2) {
                    // show dialog timeout
                    toast.cancel();
                    timeoutDialog.show();
                } else if (timeOut == 6) {
                    // The callback is removed and the timeout sounds are released before leaving,
                    // so neither the clock nor the loop outlives this round.
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    if (Audio.isPlaying(R.raw.timeout)) {
                        Audio.release(R.raw.timeout);
                    }

                    if (Audio.isPlaying(R.raw.timeout1)) {
                        Audio.release(R.raw.timeout1);
                    }

                    // finish this activity
                    Intent intent = new Intent(QuestionActivity.this, ResultActivity.class);
                    // The score so far is passed on, and ResultActivity reads it with a default of
                    // 0.
                    intent.putExtra(Constants.NUM_RIGHT_ANSWERS, numOfRightAnswer);
                    startActivity(intent);
                    QuestionActivity.this.finish();
                    // Returning here skips the repost below, so the clock stops for good.
                    return;
                }
            }
            // Runs again one second later, so the clock wakes once a second.
            mHandler.postAtTime(this, currentMilliseconds + 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        // init views
        initViews();

        // init question
        countQuestion = 0;
        numOfRightAnswer = 0;
        // initQuestion uses the views and the answer dialog built in initViews, so initViews must
        // run first.
        initQuestion();

        // init google admob
        initGoogleAdmob();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Freezes the clock until onResume clears the flag.
        isPause = true;
        toast.cancel();
        if (time < 10) {
            if (Audio.isPlaying(R.raw.timeout)) {
                Audio.pause(R.raw.timeout);
            }

            if (Audio.isPlaying(R.raw.timeout1)) {
                Audio.pause(R.raw.timeout1);
            }
        }
    }

    /**
     * Get view from activity and set event to them
     */
    @SuppressLint("ShowToast")
    public void initViews() {
        btnAnswer = (Button) findViewById(R.id.button_answer);
        btnAnswer.setOnClickListener(this);

        // question
        questionTextView = (TextView) findViewById(R.id.question_text);
        answerRadioGroup = (RadioGroup) findViewById(R.id.answergroup);
        answerA = (RadioButton) findViewById(R.id.a);
        answerB = (RadioButton) findViewById(R.id.b);
        answerC = (RadioButton) findViewById(R.id.c);
        answerD = (RadioButton) findViewById(R.id.d);

        sumQuestionTextView = (TextView) findViewById(R.id.sum_answered);
        numAnsweredRightTextView = (TextView) findViewById(R.id.num_right_answer);

        // timer
        timerTextView = (TextView) findViewById(R.id.timer_text_view);
        timerTextView.setText(String.valueOf(Constants.MAX_TIME));
        timeOutImage = (ImageView) findViewById(R.id.time_out);

        // change font for textview
        final Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLight.ttf");
        final Typeface tfbold = Typeface
                .createFromAsset(getAssets(), "fonts/HelveticaNeueMedium.ttf");

        timerTextView.setTypeface(tf);
        sumQuestionTextView.setTypeface(tfbold);
        questionTextView.setTypeface(tf);
        answerA.setTypeface(tf);
        answerB.setTypeface(tf);
        answerC.setTypeface(tf);
        answerD.setTypeface(tf);
        numAnsweredRightTextView.setTypeface(tf);

        // dialog timeout
        timeoutDialog = new Dialog(this);
        // The timeout dialog cannot be closed by back or by outside taps, so it stays up until the
        // round ends.
        timeoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        timeoutDialog.setContentView(R.layout.dialog_timeout);
        timeoutDialog.setCancelable(false);
        timeoutDialog.setCanceledOnTouchOutside(false);


        // answer dialog
        answerDialog = new Dialog(this);
        answerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        answerDialog.setContentView(R.layout.dialog_answer);
        
        // toast
        toast = Toast.makeText(this, "Bạn phải chọn một câu trả lời!", Toast.LENGTH_SHORT);

        // run the timer
        if (startTime == 0) {
            startTime = SystemClock.uptimeMillis();
            // Guarded by startTime, so the clock is started only once; removing first keeps a
            // single copy queued, and the first run comes 100 ms later, after which it reposts
            // itself.
            mHandler.removeCallbacks(mUpdateTimeTask);
            mHandler.postDelayed(mUpdateTimeTask, 100);
        }

        // These are the initial counters; initQuestion then rewrites the question counter for the
        // current question.
        sumQuestionTextView.setText("Câu 01/" + Constants.MAX_QUESTION);
        numAnsweredRightTextView.setText("00/" + Constants.MAX_QUESTION);
    }

    /**
     * Init question
     */
    private void initQuestion() {
        // Dismissing the answer dialog is wrapped so that an exception there does not stop the
        // next question from loading.
        try {
            isTouched = false;
            answerDialog.dismiss();
        } catch (Exception e) {
        }

        countQuestion += 1;

        // generate new question
        question = generateQuestion();
        // Clearing the group drops the previous choice, so a submit without a new tap shows the
        // hint toast.
        answerRadioGroup.clearCheck();
        questionTextView.setText(question.getQuestion());

        // insert value in RadioButton
        answerA.setText(question.getAnswer()[0]);
        // Null or blank answers hide their button with INVISIBLE, which keeps its space so the
        // other buttons stay in place, letting a question show fewer than four choices.
        answerA.setVisibility(question.getAnswer()[0] == null
                || question.getAnswer()[0].trim().equals("") ? View.INVISIBLE : View.VISIBLE);
        answerB.setText(question.getAnswer()[1]);
        answerB.setVisibility(question.getAnswer()[1] == null
                || question.getAnswer()[1].trim().equals("") ? View.INVISIBLE : View.VISIBLE);
        answerC.setText(question.getAnswer()[2]);
        answerC.setVisibility(question.getAnswer()[2] == null
                || question.getAnswer()[2].trim().equals("") ? View.INVISIBLE : View.VISIBLE);
        answerD.setText(question.getAnswer()[3]);
        answerD.setVisibility(question.getAnswer()[3] == null
                || question.getAnswer()[3].trim().equals("") ? View.INVISIBLE : View.VISIBLE);

        sumQuestionTextView.setText("Câu " + Utils.textNumQuestion(countQuestion) + "/"
                + Constants.MAX_QUESTION);
    }

    /**
     * Generate question with random value
     */
    private Question generateQuestion() {

        // Indices are drawn with Utils.rand over the list size and recorded in the used-question
        // set, which CommonData keeps across rounds.
        int ranQuestion = Utils.rand(0, CommonData.getInstance().getListQuestions().size());

        // if all question was used, create again
        if (CommonData.getInstance().getUsedQuestions().size() >= CommonData.getInstance()
                .getListQuestions().size()) {
            // Once the used set has as many entries as the list, it is emptied and drawing starts
            // over from the full list.
            CommonData.getInstance().getUsedQuestions().removeAllElements();
        }

        // check if random question was used
        while (CommonData.getInstance().getUsedQuestions().contains(ranQuestion)) {
            ranQuestion = Utils.rand(0, CommonData.getInstance().getListQuestions().size());
        }

        CommonData.getInstance().getUsedQuestions().add(ranQuestion);
        return CommonData.getInstance().getListQuestions().get(ranQuestion);
    }

    @Override
    protected void onResume() {
        super.onResume();

        isTouched = false;
        // Reopens the answer dialog if the activity was paused while it was up.
        if (isShowDialogAnswer) {
            answerDialog.show();
        }

        // Restarts the looping warning while seconds remain in the last stretch, and replays the
        // one-shot sound when timeOut is 3 to 5, while the timeout dialog is up.
        if (time < 10 && time > 0) {
            Audio.play(R.raw.timeout, true);
        }

        if (timeOut > 2 && timeOut < 6) {
            Audio.play(R.raw.timeout1, false);
        }
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the clock so it does not keep running for a destroyed activity.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_answer:
            Audio.play(R.raw.btn, false);

            isTouched = true;
            // -1 means no choice is checked.
            if (answerRadioGroup.getCheckedRadioButtonId() == -1) {
                // no selection, so show a toast
                if (!isToast) {
                    toast.show();
                }

                isToast = true;
                isTouched = false;
            } else {
                displayInterstitial();
                isToast = false;
                toast.cancel();

                // Buttons map to 1 for A through 4 for D, the numbering compared with
                // getRightAnswer below; for example, choosing C gives 3 and scores only if the
                // right answer is 3.
                int radioButtonSelected = -1;
                switch (answerRadioGroup.getCheckedRadioButtonId()) {
                case R.id.a:
                    radioButtonSelected = 1;
                    break;
                case R.id.b:
                    radioButtonSelected = 2;
                    break;
                case R.id.c:
                    radioButtonSelected = 3;
                    break;
                case R.id.d:
                    radioButtonSelected = 4;
                    break;
                }

                TextView tvResult = (TextView) answerDialog.findViewById(R.id.result_text);
                TextView tvExplain = (TextView) answerDialog.findViewById(R.id.explain_text);

                final Typeface tf = Typeface.createFromAsset(getAssets(),
                        "fonts/HelveticaNeueLight.ttf");
                tvExplain.setTypeface(tf);
                tvResult.setTypeface(tf);

                if (radioButtonSelected == question.getRightAnswer()) {
                    Audio.play(R.raw.right, false);
                    tvResult.setText("ĐÚNG RỒI");
                    // The score and its label rise only on a right answer.
                    numOfRightAnswer++;
                    numAnsweredRightTextView
                            .setText(Utils.textNumQuestion(numOfRightAnswer) + "/"
                                    + Constants.MAX_QUESTION);
                } else {
                    Audio.play(R.raw.wrong, false);
                    tvResult.setText("SAI RỒI");
                }

                tvExplain.setText(question.getExplain());

                PressButton nextBtn = (PressButton) answerDialog.findViewById(R.id.next_text_view);
                // A new listener is set on each submit and replaces the previous one, so it reads
                // the current question count when tapped.
                nextBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: when countQuestion equals Constants.MAX_QUESTION, the else
                        // branch stops the clock and opens the results instead of drawing again.
                        if (countQuestion < Constants.MAX_QUESTION)
                            initQuestion();
                        else {
                            mHandler.removeCallbacks(mUpdateTimeTask);

                            Intent intent = new Intent(QuestionActivity.this,
                                    ResultActivity.class);
                            intent.putExtra(Constants.NUM_RIGHT_ANSWERS, numOfRightAnswer);
                            startActivity(intent);
                            QuestionActivity.this.finish();
                        }

                        // Flags are reset and the dialog is dismissed on both paths, which lets
                        // the clock run again for the new question.
                        isTouched = false;
                        isShowDialogAnswer = false;
                        answerDialog.dismiss();
                    }
                });

                // set status
                isShowDialogAnswer = true;

                // show dialog
                answerDialog.setCancelable(false);
                // The flag is set before the dialog shows, so the clock freezes while the player
                // reads the explanation; the dialog is not cancellable, which leaves the next
                // button as the way out.
                answerDialog.show();

            }

            break;
        default:
            break;
        }
    }
}
