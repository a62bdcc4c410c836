/*
 * Checks where the splash screen leads and when it goes there. splashTarget() builds the splash,
 * asserts that nothing has started before its delay, advances 1500 ms of looper time, and returns
 * the intent started by the now finishing splash. setUp gives each test a fresh backend, and with
 * it a fresh app start.
 */
package com.SYVIVIO;

import android.content.Intent;

import com.SYVIVIO.activity.IntroductionActivity;
import com.SYVIVIO.activity.SplashActivity;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.utilities.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private Intent splashTarget() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started right after setup, so the next screen is posted with a delay rather
        // than started during creation.
        assertNull(shadowOf(splash).getNextStartedActivity());
        TestBackend.idleFor(1500);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutSessionSplashOpensTheIntroduction() {
        Intent next = splashTarget();
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IS_SPLASH", false));
    }

    @Test
    public void splashPausedBeforeItsDelayOpensTheNextScreenOnceAfterItResumes() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TestBackend.idleFor(1000);
        // Paused 1000 ms in, then 1500 ms more pass; if the delayed start still ran while paused,
        // an intent would be recorded and the next assert would fail.
        splash.pause();
        TestBackend.idleFor(1500);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.resume();
        TestBackend.idleFor(1500);
        assertEquals(IntroductionActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // A second read after the first intent was taken must be empty, so resuming starts the
        // next screen exactly once.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void withStoredSessionSplashOpensHome() {
        // A stored session key under this preference name is what makes the splash choose home
        // over the introduction.
        AppUtils.savePreference("key sessionkey", "a-session");
        Intent next = splashTarget();
        assertEquals(UtuHomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
