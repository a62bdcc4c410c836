/*
 * Robolectric tests wrap Bundles as RemoteMessage objects and hand them to a freshly built
 * messaging service. They then check what the notification manager shadow holds, the bell count
 * text on the dashboard, and the content intent that relaunches the home activity. push builds a
 * new service on every call and idles 100 ms afterwards, so the count update reaches the dashboard
 * views before the assertions read them. The last test drives the instance-ID service and compares
 * its token with the stored preference and with the device ID the backend records at sign-in.
 */
package com.SYVIVIO.home;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.firebase.UTUFirebaseInstanceIDService;
import com.SYVIVIO.firebase.UTUFirebaseMessagingService;
import com.SYVIVIO.fragment.UtuDashboardFragment;
import com.SYVIVIO.fragment.UtuNotificationFragment;
import com.SYVIVIO.utilities.AppUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

import stub.backend.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages through the app's Firebase services: the shown notification, the badge count
 * broadcast the dashboard counts, the tap that opens the notifications, and the push token.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Kept from TestBackend.start so the token test can ask which device ID the backend recorded
     * for an account.
     */
    private StubBackend backend;
    /**
     * The application context is shared by all tests for system services and their shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        backend = TestBackend.start();
    }

    /**
     * Each push gets its own service instance, built through create, so no state of a previous
     * service instance carries over.
     */
    private static void push(Bundle message) {
        UTUFirebaseMessagingService service = Robolectric.buildService(UTUFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(message));
        // Gives the main looper time to deliver the count update before callers assert on the
        // bell.
        TestBackend.idleFor(100);
    }

    /**
     * Reads the notification manager through its shadow, so tests can count and inspect posted
     * notifications.
     */
    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aPushIsShownCountedOnTheBellAndItsTapOpensTheNotifications() throws Exception {
        UtuHomeActivity home = HomeTest.aliceHome();
        // Waits for the seeded count of 3 first, so the push must move it to 4 rather than the
        // test racing the initial load.
        TestBackend.waitFor(() -> "3".equals(HomeTest.text(home, R.id.tv_fragment_dashboard_bell_number)));
        Bundle message = new Bundle();
        // Only the notification body key is set; the message carries no data entries.
        message.putString("gcm.notification.body", "Bob Lim sent you 50 points.");
        push(message);

        // The first posted notification shows the body as its text, and the bell goes from 3 to 4.
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals("Bob Lim sent you 50 points.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("4", HomeTest.text(home, R.id.tv_fragment_dashboard_bell_number));

        // Firing the content intent starts the home activity. Building an activity from that
        // intent opens the notification list with one back-stack entry, and back returns to the
        // dashboard.
        shown.contentIntent.send();
        TestBackend.idleFor(100);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(UtuHomeActivity.class.getName(), open.getComponent().getClassName());
        UtuHomeActivity opened = Robolectric.buildActivity(UtuHomeActivity.class, open).setup().get();
        TestBackend.idleFor(500);
        assertTrue(HomeTest.shown(opened) instanceof UtuNotificationFragment);
        assertEquals(1, opened.getSupportFragmentManager().getBackStackEntryCount());
        opened.onBackPressed();
        TestBackend.idleFor(500);
        assertTrue(HomeTest.shown(opened) instanceof UtuDashboardFragment);
    }

    @Test
    public void theBellCountsEachPushOnceFromZeroAfterTheListWasOpenedAlsoInBackground() throws Exception {
        Backend.signIn("alice@example.com", "Password1");
        // The controller is kept so the test can stop and restart the activity and simulate
        // background and foreground.
        ActivityController<UtuHomeActivity> controller = Robolectric.buildActivity(UtuHomeActivity.class).setup();
        UtuHomeActivity home = controller.get();
        TestBackend.waitFor(() -> "3".equals(HomeTest.text(home, R.id.tv_fragment_dashboard_bell_number)));
        // Opening the list and going back resets the bell, so the next push counts from zero.
        home.findViewById(R.id.fl_fragment_dashboard_bell).performClick();
        TestBackend.waitFor(() -> HomeTest.shown(home) instanceof UtuNotificationFragment);
        home.onBackPressed();
        TestBackend.idleFor(500);

        // Stops the activity and reports the app's process as cached, which the service treats as
        // running in the background.
        controller.pause().stop();
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        Bundle message = new Bundle();
        message.putString("gcm.notification.body", "Your points are in.");
        push(message);
        // In the background the app posts no notification of its own, yet the still-existing
        // dashboard views show a count of 1.
        assertEquals("no notification of the app's own while in background", 0, notifications().size());
        assertEquals("1", HomeTest.text(home, R.id.tv_fragment_dashboard_bell_number));

        // After resuming, the second push makes 2 and the first-note text agrees, so each push is
        // counted once.
        controller.restart().resume();
        push(message);
        assertEquals("2", HomeTest.text(home, R.id.tv_fragment_dashboard_bell_number));
        assertEquals("2 new notifications", HomeTest.text(home, R.id.iv_fragment_dashboard_first_note));
    }

    @Test
    public void aRefreshedPushTokenIsStoredAndSentAtLogin() {
        // Starting the instance-ID service with the INSTANCE_ID_EVENT action runs its token
        // refresh handling.
        Robolectric.buildService(UTUFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        // The refreshed token is stored under this exact preference key, and a later sign-in sends
        // it as the account's device ID.
        assertEquals(token, AppUtils.getPreference(String.class, "key GCM register ID"));
        TestBackend.signIn("alice@example.com", "Password1");
        assertEquals(token, backend.deviceId("alice@example.com"));
    }
}
