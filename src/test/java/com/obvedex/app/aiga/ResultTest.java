/*
 * Builds ResultActivity straight from an intent for each count of right answers, then checks the
 * picture, text and sound it picks and where its two buttons lead. The three arrays of pictures,
 * texts and sounds share one index, the band. BANDS maps a count to its band, so 6 right falls in
 * band 2, with the third picture, text and sound.
 */
package com.obvedex.app.aiga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvedex.app.aiga.utils.Audio;
import com.obvedex.app.aiga.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultTest extends AppTest {
    private static final int[] PICTURES = { R.drawable.result_bo, R.drawable.result_ga,
            R.drawable.result_cowwithbow, R.drawable.result_cao, R.drawable.result_superman };
    private static final int[] SOUNDS = { R.raw.cow, R.raw.chicken, R.raw.cowwithbow, R.raw.fox, R.raw.superman };
    private static final String[] TEXTS = { "Bạn giống bò nhỉ, hehe!", "Vẫn còn gà lắm :P",
            "Bạn lơ ngơ như bò đeo nơ ý!", "Bạn thật cáo già đấy!", "Bạn thật là siêu nhân quá đi!" };
    /** The band of each right count from 0 to 10. */
    private static final int[] BANDS = { 0, 0, 0, 1, 1, 2, 2, 2, 3, 3, 4 };

    private ResultActivity results(Integer right) {
        Intent intent = new Intent(app, ResultActivity.class);
        // A null count leaves the extra out, and the screen then shows 0 in band 0.
        if (right != null) {
            intent.putExtra(Constants.NUM_RIGHT_ANSWERS, (int) right);
        }
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private void assertBand(ResultActivity screen, int right, int band) {
        ImageView picture = screen.findViewById(R.id.result_image);
        assertEquals(PICTURES[band], shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals("Bạn trả lời đúng " + right + "/10 câu. " + TEXTS[band],
                ((TextView) screen.findViewById(R.id.result_text)).getText().toString());
        // Only the band's sound may be playing. Pausing each sound afterwards keeps one screen's
        // sound from counting on the next.
        for (int sound : SOUNDS) {
            assertEquals(sound == SOUNDS[band], Audio.isPlaying(sound));
            Audio.pause(sound);
        }
    }

    @Test
    public void eachBandShowsItsPictureTextAndSound() {
        // The app is launched through the menu first, the way a user reaches the results.
        launchMenu();
        for (int right = 0; right <= 10; right++) {
            assertBand(results(right), right, BANDS[right]);
        }
        assertBand(results(null), 0, 0);
    }

    @Test
    public void replayStartsNewRoundAndMainReturnsToMenu() {
        launchMenu();
        ResultActivity screen = results(5);
        screen.findViewById(R.id.button_replay).performClick();
        assertTrue(screen.isFinishing());
        follow(screen, QuestionActivity.class);

        screen = results(5);
        screen.findViewById(R.id.button_main).performClick();
        assertTrue(screen.isFinishing());
        // Main only finishes the screen and starts nothing, unlike replay, which starts a new
        // QuestionActivity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
