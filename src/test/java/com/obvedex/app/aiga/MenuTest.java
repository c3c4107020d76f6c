/*
 * Drives the launcher path through AppTest.launchMenu and checks where the menu leads. The first
 * launch copies the database and loads its questions, and Exit closes the app through a second
 * splash. Ready and Info open their screens, the sound button saves a setting that every screen
 * reads, and a round reaches its result dialog with the ad view in the layout.
 */
package com.obvedex.app.aiga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.obvedex.app.aiga.custom.PressButton;
import com.obvedex.app.aiga.objects.CommonData;
import com.obvedex.app.aiga.objects.Question;
import com.obvedex.app.aiga.utils.Audio;
import com.obvedex.app.aiga.utils.Constants;
import com.obvedex.app.aiga.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTest {

    @Test
    public void launchShowsSplashThenMenuWithQuestionsAndMusic() {
        MenuActivity menu = launchMenu();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // The splash has finished after the 2000 ms that launchMenu idles through.
        assertTrue(splash.isFinishing());
        assertFalse(menu.isFinishing());
        assertTrue(app.getDatabasePath("aiga.db").exists());
        List<Question> questions = CommonData.getInstance().getListQuestions();
        // These values come from the shipped aiga.db, which has 17 rows. The first row's column d
        // lands at answer index 3, and its right_answer of 2 means the second choice.
        assertEquals(17, questions.size());
        assertEquals("Một năm có bao nhiêu tháng có 28 ngày?", questions.get(0).getQuestion());
        assertEquals("Không tháng nào", questions.get(0).getAnswer()[3]);
        assertEquals(2, questions.get(0).getRightAnswer());
        assertEquals("Tháng nào cũng có ít nhất 28 ngày.", questions.get(0).getExplain());
        assertTrue(Audio.isPlaying(R.raw.play));
    }

    @Test
    public void exitFinishesMenuAndSplashClosesTheApp() {
        MenuActivity menu = launchMenu();
        menu.findViewById(R.id.button_exit).performClick();
        assertTrue(menu.isFinishing());
        Intent exit = shadowOf(menu).getNextStartedActivity();
        assertTrue(exit.getBooleanExtra(Constants.KEY_IS_EXIT, false));
        // Building a splash from the menu's exit intent stands for the restart that intent asks
        // for. Idling 3000 ms, past the splash's 2000 ms delay, proves that no menu start was ever
        // posted.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, exit).setup().get();
        assertTrue(again.isFinishing());
        idle(3000);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void playOpensRound() {
        MenuActivity menu = launchMenu();
        menu.findViewById(R.id.button_ready).performClick();
        QuestionActivity round = follow(menu, QuestionActivity.class);
        assertFalse(round.isFinishing());
    }

    @Test
    public void infoOpensAndBackClosesIt() {
        MenuActivity menu = launchMenu();
        menu.findViewById(R.id.button_info).performClick();
        InfoActivity info = follow(menu, InfoActivity.class);
        assertTrue(((TextView) info.findViewById(R.id.info)).getText().toString().contains("100 giây"));
        info.findViewById(R.id.btnBack).performClick();
        assertTrue(info.isFinishing());
    }

    /**
     * Returns the resource id of the first state drawable in the button's StateListDrawable
     * background, which tells the on icon from the off icon.
     */
    private static int icon(PressButton button) {
        return shadowOf(((StateListDrawable) button.getBackground()).getStateDrawable(0)).getCreatedFromResId();
    }

    @Test
    public void soundButtonSwitchesMusicSavesItAndEveryScreenReadsIt() {
        MenuActivity menu = launchMenu();
        menu.btnMusic.performClick();
        assertFalse(Utils.getSoundSetting(menu));
        assertFalse(Audio.isPlaying(R.raw.play));
        assertEquals(R.drawable.button_sound_off, icon(menu.btnMusic));

        // Forcing the flag to true first means that a false read back can only come from
        // InfoActivity loading the saved off setting.
        SuperActivity.isMusic = true;
        Robolectric.buildActivity(InfoActivity.class).setup();
        assertFalse(SuperActivity.isMusic);
        assertFalse(Audio.isPlaying(R.raw.play));

        menu.btnMusic.performClick();
        assertTrue(Utils.getSoundSetting(menu));
        assertTrue(Audio.isPlaying(R.raw.play));
        assertEquals(R.drawable.button_sound_on, icon(menu.btnMusic));
    }

    @Test
    public void adsStandInLetsMenuAndRoundRun() {
        MenuActivity menu = launchMenu();
        assertTrue(menu.findViewById(R.id.adView) instanceof AdView);
        menu.findViewById(R.id.button_ready).performClick();
        QuestionActivity round = follow(menu, QuestionActivity.class);
        ((RadioGroup) round.findViewById(R.id.answergroup)).check(R.id.a);
        round.findViewById(R.id.button_answer).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertTrue(shown.findViewById(R.id.result_text) != null);
    }
}
