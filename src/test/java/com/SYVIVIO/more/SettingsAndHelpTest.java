/*
 * Robolectric tests that sign a member in against the test backend, open the More tab, and check
 * two things: notification switches the member taps are saved, and help links open their pages.
 * setUp always leaves the home activity on the More screen, so each test only clicks one menu
 * item. The list helper waits until a ListView has rows before the test touches them. tap() sends
 * touch events through the window, so a switch changes as if a finger had pressed it.
 */
package com.SYVIVIO.more;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.fragment.UtuFAQFragment;
import com.SYVIVIO.fragment.WebViewFragment;
import com.SYVIVIO.link.model.LinkItem;
import com.SYVIVIO.model.settings.NotificationSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUiAutomation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notification settings and the help links.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndHelpTest {
    /**
     * Home activity from sign-in; every helper and test looks up views through it.
     */
    private UtuHomeActivity home;

    @Before
    public void setUp() {
        TestBackend.start();
        // A phone used by finger is in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        home = TestBackend.signIn("alice@example.com", "Password1");
        home.findViewById(R.id.ll_activity_home_more).performClick();
        TestBackend.idleFor(500);
    }

    private ListView list(int id) {
        // Both conditions are needed: the list view must exist and its adapter must have at least
        // one row. The cast assumes the id names a ListView.
        TestBackend.waitFor(() -> home.findViewById(id) != null && ((ListView) home.findViewById(id)).getAdapter().getCount() > 0);
        ListView list = home.findViewById(id);
        // The extra idle gives the list time to lay out its rows, so getChildAt returns row views
        // rather than null.
        TestBackend.idleFor(100);
        return list;
    }

    /** A finger's tap, through the window as the screen delivers it. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Aims at the centre of the view, e.g. a 100x40 switch at screen (20, 300) is tapped at
        // (70, 320).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // ACTION_DOWN is 0 and ACTION_UP is 1, so 50 * action gives event times of 0 and 50
            // ms; both use down time 0.
            MotionEvent event = MotionEvent.obtain(0, 50 * action, action, x, y, 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            ShadowUiAutomation.injectInputEvent(event);
        }
    }

    private static boolean on(ListView list, int row) {
        // Only the exact value "Y" counts as on; any other value, including null, reads as off.
        return "Y".equals(((NotificationSetting) list.getAdapter().getItem(row)).getValue());
    }

    @Test
    public void eachSwitchTheMemberTouchesIsSaved() {
        home.findViewById(R.id.ll_fragment_more_notifications).performClick();
        ListView list = list(R.id.lv_fragment_notification_settings);
        // The seeded backend holds four notification settings for this member.
        assertEquals(4, list.getAdapter().getCount());
        boolean first = on(list, 0);
        // Turned by the code, not by a touch: not sent.
        ((CompoundButton) list.getChildAt(0).findViewById(R.id.sw_item_notification_setting)).setChecked(!first);
        // Row 0 goes last so its stored value can be checked after three saves and reloads. That
        // check shows the programmatic setChecked above never reached the backend.
        for (int row : new int[]{1, 2, 3, 0}) {
            if (row == 0) {
                assertEquals(first, on(list, 0));
            }
            // Read before the tap, so the wait below ends only once the reloaded list shows the
            // flipped value.
            boolean was = on(list, row);
            tap(list.getChildAt(row).findViewById(R.id.sw_item_notification_setting));
            // The list is read again from the backend after each save.
            TestBackend.waitFor(() -> on(list, row) != was);
        }
    }

    @Test
    public void helpLinksOpenTheirPages() {
        home.findViewById(R.id.ll_fragment_more_help).performClick();
        ListView list = list(R.id.lv_help);
        for (String title : new String[]{"Terms & Conditions", "Privacy Policy"}) {
            // Linear search by title; the title must be present, or getItem runs past the
            // adapter's end.
            int row = 0;
            while (!title.equals(((LinkItem) list.getAdapter().getItem(row)).getTitle())) row++;
            // The row's position is also passed as its id.
            list.performItemClick(list.getChildAt(row), row, row);
            TestBackend.idleFor(500);
            // Each web page fragment is tagged with the link's title.
            WebViewFragment page = (WebViewFragment) home.getSupportFragmentManager().findFragmentByTag(title);
            assertEquals(title, ((TextView) page.getView().findViewById(R.id.tv_fragment_title)).getText().toString());
            String url = shadowOf((WebView) page.getView().findViewById(R.id.wv_fragment_webview)).getLastLoadedUrl();
            // The URL is the failure message. Terms maps to /helps/terms and every other title to
            // /helps/privacy.
            assertTrue(url, url.endsWith(title.startsWith("Terms") ? "/helps/terms" : "/helps/privacy"));
            page.getView().findViewById(R.id.fl_fragment_webview_back).performClick();
            TestBackend.idleFor(500);
            // The web page's back control must return to the FAQ screen, not the More menu.
            assertTrue(MoreMenuTest.shown(home) instanceof UtuFAQFragment);
            // The list is looked up again after returning, so the next title search uses the rows
            // now on screen.
            list = list(R.id.lv_help);
        }
    }
}
