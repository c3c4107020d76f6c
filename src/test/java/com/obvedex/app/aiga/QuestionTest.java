/*
 * Plays rounds of QuestionActivity after a real launch and checks scoring, question order, choice
 * hiding and the countdown clock. Helpers match the shown question text back to its loaded
 * Question, pick a right or wrong choice from its right answer, tap Answer, and close the result
 * dialog through its next link. clockPosted reads the main looper's queue to tell whether the
 * clock task still runs. Time moves only through AppTest.idle, so each clock check rests on an
 * exact count of idled milliseconds.
 */
package com.obvedex.app.aiga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obvedex.app.aiga.objects.CommonData;
import com.obvedex.app.aiga.objects.Question;
import com.obvedex.app.aiga.utils.Audio;
import com.obvedex.app.aiga.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuestionTest extends AppTest {
    private static final int[] CHOICES = { R.id.a, R.id.b, R.id.c, R.id.d };

    private QuestionActivity startRound() {
        MenuActivity menu = launchMenu();
        menu.findViewById(R.id.button_ready).performClick();
        return follow(menu, QuestionActivity.class);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The loaded question that the screen shows. */
    private static Question shown(QuestionActivity round) {
        // The question is found by comparing this text with every loaded question, and the first
        // equal text wins.
        String text = text(round.getWindow().getDecorView(), R.id.question_text);
        for (Question question : CommonData.getInstance().getListQuestions()) {
            if (question.getQuestion().equals(text)) {
                return question;
            }
        }
        throw new AssertionError("not a loaded question: " + text);
    }

    /** Checks the right choice, or else the first other one, and taps Answer. */
    private static Dialog answer(QuestionActivity round, boolean right) {
        // Right answers run from 1 to 4, while CHOICES is indexed from 0 to 3.
        int choice = shown(round).getRightAnswer() - 1;
        if (!right) {
            // A wrong pick is index 0, or index 1 when the right answer is itself index 0; with a
            // right answer of 1 this checks b.
            choice = choice == 0 ? 1 : 0;
        }
        ((RadioGroup) round.findViewById(R.id.answergroup)).check(CHOICES[choice]);
        round.findViewById(R.id.button_answer).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Whether the clock task is still posted: it comes back within a second. */
    private static boolean clockPosted() {
        // Idling a second first lets any due tick run and post itself again before the queue is
        // read.
        idle(1000);
        Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
        // A zero time is taken as an empty queue; a posted clock tick lies at most one second
        // ahead of the current uptime.
        return !next.isZero() && next.toMillis() <= SystemClock.uptimeMillis() + 1000;
    }

    private static void next(Dialog dialog) {
        dialog.findViewById(R.id.next_text_view).performClick();
    }

    @Test
    public void tenAnswersCountRightOnesAndEndInResults() {
        QuestionActivity round = startRound();
        View screen = round.getWindow().getDecorView();
        assertEquals("Câu 01/10", text(screen, R.id.sum_answered));
        assertEquals("00/10", text(screen, R.id.num_right_answer));
        for (int i = 0; i < Constants.MAX_QUESTION; i++) {
            // Answers are right at the 1st, 2nd, 6th and 9th questions, four in all, and the
            // results intent must carry that count.
            boolean right = i == 0 || i == 1 || i == 5 || i == 8;
            Question question = shown(round);
            Dialog dialog = answer(round, right);
            assertTrue(dialog.isShowing());
            assertEquals(right ? "ĐÚNG RỒI" : "SAI RỒI", text(dialog.getWindow().getDecorView(), R.id.result_text));
            assertEquals(question.getExplain(), text(dialog.getWindow().getDecorView(), R.id.explain_text));
            assertTrue(Audio.isPlaying(right ? R.raw.right : R.raw.wrong));
            // While the third question's dialog is up, the header shows question 03 and 02 right,
            // from the first two answers, since the third answer was wrong.
            if (i == 2) {
                assertEquals("Câu 03/10", text(screen, R.id.sum_answered));
                assertEquals("02/10", text(screen, R.id.num_right_answer));
            }
            next(dialog);
        }
        assertTrue(round.isFinishing());
        ResultActivity result = follow(round, ResultActivity.class);
        assertEquals(4, result.getIntent().getIntExtra(Constants.NUM_RIGHT_ANSWERS, -1));
    }

    @Test
    public void answerWithoutChoiceShowsToastOnceAndNoDialog() {
        QuestionActivity round = startRound();
        round.findViewById(R.id.button_answer).performClick();
        round.findViewById(R.id.button_answer).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Bạn phải chọn một câu trả lời!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void everyQuestionIsAskedOnceBeforeAnyRepeatsAndBlankChoicesHide() {
        QuestionActivity round = startRound();
        int size = CommonData.getInstance().getListQuestions().size();
        Set<String> asked = new HashSet<String>();
        // Thirty answers span three rounds. With 17 loaded questions, the first 17 shown must all
        // differ, and each round after the first is built fresh without an intent, so the order is
        // checked across activities.
        for (int i = 1; i <= 3 * Constants.MAX_QUESTION; i++) {
            Question question = shown(round);
            if (i <= size) {
                assertTrue(asked.add(question.getQuestion()));
            }
            for (int c = 0; c < CHOICES.length; c++) {
                String choice = question.getAnswer()[c];
                boolean blank = choice == null || choice.trim().isEmpty();
                assertEquals(blank ? View.INVISIBLE : View.VISIBLE, round.findViewById(CHOICES[c]).getVisibility());
            }
            next(answer(round, true));
            // The round ends after every tenth answer, so a new QuestionActivity carries on.
            if (i % Constants.MAX_QUESTION == 0) {
                round = Robolectric.buildActivity(QuestionActivity.class).setup().get();
            }
        }
        assertEquals(size, asked.size());
    }

    @Test
    public void clockTicksEachSecondStopsForDialogAndEndsRound() {
        QuestionActivity round = startRound();
        TextView timer = round.findViewById(R.id.timer_text_view);
        // 1500 ms gives one tick, taking 100 down to 99.
        idle(1500);
        assertEquals("99", timer.getText().toString());
        Dialog dialog = answer(round, true);
        // Five seconds with the dialog open still leave 99, so the clock stops while a result is
        // shown.
        idle(5000);
        assertEquals("99", timer.getText().toString());
        next(dialog);
        idle(1000);
        assertEquals("98", timer.getText().toString());
        // 88 more ticks take 98 down to 10, where the text turns red and the timeout sound starts;
        // the next tick shows blue.
        idle(88000);
        assertEquals("10", timer.getText().toString());
        assertEquals(Color.RED, timer.getCurrentTextColor());
        assertTrue(Audio.isPlaying(R.raw.timeout));
        idle(1000);
        assertEquals(Color.BLUE, timer.getCurrentTextColor());
        // Ten more seconds reach 0. A dialog without result_text appears with the timeout1 sound,
        // and 4000 ms later the round has finished, its clock is gone and the results carry the
        // single right answer.
        idle(10000);
        Dialog timeout = ShadowDialog.getLatestDialog();
        assertTrue(timeout.isShowing());
        assertNull(timeout.findViewById(R.id.result_text));
        assertTrue(Audio.isPlaying(R.raw.timeout1));
        idle(4000);
        assertTrue(round.isFinishing());
        assertFalse(clockPosted());
        ResultActivity result = follow(round, ResultActivity.class);
        assertEquals(1, result.getIntent().getIntExtra(Constants.NUM_RIGHT_ANSWERS, -1));
    }

    @Test
    public void leavingWithBackStopsTheClock() {
        MenuActivity menu = launchMenu();
        menu.findViewById(R.id.button_ready).performClick();
        // An ActivityController is kept so the round can be driven through pause, stop and destroy
        // after back.
        ActivityController<QuestionActivity> round = Robolectric
                .buildActivity(QuestionActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        assertTrue(clockPosted());
        round.get().onBackPressed();
        assertTrue(round.get().isFinishing());
        round.pause().stop().destroy();
        assertFalse(clockPosted());
    }
}
