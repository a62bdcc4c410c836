/*
 * Test helpers shared by every suite. start() swaps in a freshly seeded server on one fixed port.
 * waitFor() polls in real time while it drains the main looper, for replies that come from network
 * threads. idleFor() only advances the looper clock, for delays the app posts itself. signIn() and
 * recreate() build on these two to reach the home screen through the app's own screens.
 */
package com.SYVIVIO;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.SYVIVIO.activity.Application;
import com.SYVIVIO.activity.RegisterLoginActivity;
import com.SYVIVIO.activity.UtuHomeActivity;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stub.backend.StubBackend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in backend once and points the app at it (the app.server setting); waits for
 * replies, which Retrofit hands to the main looper.
 */
public final class TestBackend {
    private static StubBackend server;
    /**
     * Zero until the first start; afterwards it holds the first server's port, which is passed to
     * every later StubBackend.start so that the base URL the app built once stays valid.
     */
    private static int port;

    private TestBackend() {
    }

    /**
     * A fresh backend, seeded anew, on the port the app was first pointed at (the app keeps its
     * Retrofit client for the whole run).
     */
    public static synchronized StubBackend start() {
        // The old server is stopped before a new one is started, so that the port it held is free
        // to be bound again.
        if (server != null) {
            server.stop();
        }
        server = StubBackend.start(port);
        port = server.port();
        System.setProperty("app.server", "http://127.0.0.1:" + port + "/");
        // The app finishes its start-up (fonts, Facebook logger) on a background task.
        waitFor(() -> Application.getInstance() == null || Application.getInstance().getFacebookLogger() != null);
        return server;
    }

    /**
     * Signs in through the app's own login screen and returns the home screen it opens.
     */
    public static UtuHomeActivity signIn(String email, String password) {
        // The "Button ID" extra set to btn_login opens the screen on its sign-in form, as the
        // intro's sign-in button does.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RegisterLoginActivity.class).putExtra("Button ID", R.id.btn_login);
        Activity login = Robolectric.buildActivity(RegisterLoginActivity.class, open).setup().get();
        idleFor(500);
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_fragment_login).performClick();
        // peek rather than get, so that the intent is still there for the next line to take and
        // build home from.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        UtuHomeActivity activity = Robolectric.buildActivity(UtuHomeActivity.class, home).setup().get();
        idleFor(1000);
        return activity;
    }

    /**
     * The home screen as the system rebuilds it, e.g. after a rotation: its fragments come back
     * through their no-argument constructors with their arguments and saved state.
     */
    public static UtuHomeActivity recreate(UtuHomeActivity home) {
        home.recreate();
        idleFor(100);
        // The old instance is skipped by identity; the 100 ms idle lets the rebuilt one reach
        // RESUMED, and if none has, the AssertionError below is thrown.
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (activity instanceof UtuHomeActivity && activity != home) {
                return (UtuHomeActivity) activity;
            }
        }
        throw new AssertionError("the home screen was not rebuilt");
    }

    /**
     * Gives up after 10 s of wall-clock time. Each pass runs every task now due on the main looper
     * and then checks the condition. The 20 ms sleep gives network threads time to post their
     * replies. An exception thrown by the condition, or an interrupt, becomes an AssertionError.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached in 10 s");
    }

    /**
     * Advances Robolectric's main-looper clock by millis and runs the tasks that fall due in that
     * span; no real time passes, so it cannot wait for network replies.
     */
    public static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
