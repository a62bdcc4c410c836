package com.SYVIVIO;

import android.os.Looper;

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

    private TestBackend() {
    }

    public static synchronized StubBackend start() {
        if (server == null) {
            server = StubBackend.start(0);
            System.setProperty("app.server", "http://127.0.0.1:" + server.port() + "/");
        }
        return server;
    }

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

    public static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
