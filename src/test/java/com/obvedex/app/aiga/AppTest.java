package com.obvedex.app.aiga;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obvedex.app.aiga.objects.CommonData;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

/** Starts the app as its launcher does: the splash, then the menu it opens. */
public abstract class AppTest {
    protected Context app;
    protected Intent launch;
    protected SplashActivity splash;

    @Before
    public void startFresh() throws Exception {
        // Sounds last an hour here: the shadow player's looping stalls the looper after some loops.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // CommonData outlives a test; a new process would start with none.
        Field instance = CommonData.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected MenuActivity launchMenu() {
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idle(2000);
        return Robolectric.buildActivity(MenuActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
    }

    /** The activity that the given one started last, created and resumed. */
    protected static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
