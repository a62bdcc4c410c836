/*
 * Robolectric tests open the notification list from the dashboard bell against the test backend
 * and check its rows, its approve and cancel answers, and its first page. openNotifications sets
 * the home and list fields, and it waits for an expected row count. row and rowText only work
 * after it has run, because they read those fields. One test reseeds the backend from a temporary
 * data file named by the stub.data system property, and tearDown clears that property again.
 */
package com.SYVIVIO.home;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.fragment.UtuDashboardFragment;
import com.SYVIVIO.fragment.UtuNotificationFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The notifications list (member/notification): highlights first, one page, and the accept/reject
 * answers of friend-request and payout rows.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * Set by openNotifications and read by row and rowText; null until a test has opened the list.
     */
    private UtuHomeActivity home;
    private RecyclerView list;

    @Before
    public void setUp() {
        // Every test builds the home screen through openNotifications, which needs the test
        // backend already running.
        TestBackend.start();
    }

    @After
    public void tearDown() {
        // Removes the seed file set by the page test; otherwise a later TestBackend.start in the
        // same JVM would load the enlarged seed, as the start right after setting it shows.
        System.clearProperty("stub.data");
    }

    /**
     * rows is the expected adapter count: waitFor keeps polling until the list reaches it, so the
     * later row lookups never run against a half-loaded list.
     */
    private void openNotifications(int rows) {
        home = HomeTest.aliceHome();
        home.findViewById(R.id.fl_fragment_dashboard_bell).performClick();
        TestBackend.waitFor(() -> HomeTest.shown(home) instanceof UtuNotificationFragment);
        list = home.findViewById(R.id.lv_fragment_notification);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    /**
     * Measures and lays out the list at an exact 1080 by 20000 pixels, tall enough for every row
     * in these tests (11 at most) to get a view holder.
     */
    private View row(int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Laying out again on every call picks up rows removed by a click; a position that was
        // never laid out would give a null holder, and .itemView would then throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the message TextView of a row, so assertions can match on the sender or kind of row.
     */
    private String rowText(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_item_notification_friend_message)).getText().toString();
    }

    @Test
    public void friendRequestAndPayoutRowsAreAnsweredAndTheListFollows() {
        // In the default seed, position 1 is a friend request with its accept/reject controls
        // visible, and position 2 is a payout.
        openNotifications(5);
        assertTrue(rowText(1).contains("Dan"));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.acceptReject).getVisibility());
        // Approving removes the request, so the count drops from 5 to 4 and the payout row shifts
        // from position 2 to 1.
        row(1).findViewById(R.id.fl_item_notification_friend_approve).performClick();
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertTrue("the payout row moves up", rowText(1).toLowerCase().contains("payout"));

        // Approving the payout leaves the list: the dashboard returns with an empty back stack and
        // the tab bar visible again.
        row(1).findViewById(R.id.fl_item_notification_friend_approve).performClick();
        TestBackend.waitFor(() -> HomeTest.shown(home) instanceof UtuDashboardFragment);
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("the tab bar is back", View.VISIBLE, home.findViewById(R.id.ll_activity_home_tab).getVisibility());
    }

    @Test
    public void rejectingAPayoutReloadsTheFirstPageWithoutIt() {
        openNotifications(5);
        // Cancels the payout at position 2; the first page reloads with 4 rows, the friend request
        // keeps position 1 and the list stays open.
        row(2).findViewById(R.id.fl_item_notification_friend_cancel).performClick();
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(rowText(1).contains("Dan"));
        assertTrue(HomeTest.shown(home) instanceof UtuNotificationFragment);
    }

    @Test
    public void onlyTheFirstPageIsShownWithTheHighlightsFirstAndMarked() throws Exception {
        // Reads the default seed and appends 11 PRM messages to the first member's messages.
        JsonObject seed = new Gson().fromJson(new FileReader("stubs/backend/data.json"), JsonObject.class);
        JsonArray messages = seed.getAsJsonArray("members").get(0).getAsJsonObject().getAsJsonArray("messages");
        for (int i = 0; i < 11; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("text", "Offer " + i);
            m.addProperty("actiontype", "PRM");
            m.addProperty("guid", "P001");
            m.addProperty("sendtime", "2024-05-01 10:00:00");
            messages.add(m);
        }
        // Writes the enlarged seed to a temp file and restarts the backend with stub.data pointing
        // at it, so the next sign-in sees the extra messages.
        File data = File.createTempFile("seed", ".json");
        Files.write(data.toPath(), seed.toString().getBytes("UTF-8"));
        System.setProperty("stub.data", data.getPath());
        TestBackend.start();

        // Waits for 11 rows although the default 5 plus the 11 added messages make more, since
        // only the first page is loaded.
        openNotifications(11);
        // Only row 0 carries the teal background, and rows 1 to 10 must each have a different
        // colour.
        int teal = home.getResources().getColor(R.color.fresh_teal);
        assertEquals(teal, ((ColorDrawable) row(0).getBackground()).getColor());
        for (int i = 1; i < 11; i++) {
            assertTrue(teal != ((ColorDrawable) row(i).getBackground()).getColor());
        }
        // The friend request still sits at position 1, so the added messages come after it.
        assertTrue(rowText(1).contains("Dan"));
    }

    @Test
    public void aFailedAnswerShowsTheReasonAndKeepsTheRow() throws Exception {
        openNotifications(5);
        // Rejects the pending request directly on the backend first, so the approve tapped in the
        // UI afterwards finds no request left to answer.
        Backend.post("v1/member/friend/reject", "FRIENDCUSTNO=100004");
        row(1).findViewById(R.id.fl_item_notification_friend_approve).performClick();
        // The server's reason arrives as a toast, and the row and the notification fragment both
        // stay in place.
        TestBackend.waitFor(() -> "There is no pending request from Dan Kumar.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rowText(1).contains("Dan"));
        assertTrue(HomeTest.shown(home) instanceof UtuNotificationFragment);
    }
}
