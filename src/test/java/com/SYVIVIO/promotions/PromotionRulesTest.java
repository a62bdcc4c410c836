/*
 * Most tests sign in the first seeded member against the stub backend and step through screens
 * with helpers shared from PromotionsTest. One test writes a modified copy of the seed JSON to a
 * temp file and points the stub.data property at it before starting the backend. tearDown clears
 * that property so later tests get the default seed. The carousel tests mix real sleeps with
 * idling, because the carousel advances on a timer.
 */
package com.SYVIVIO.promotions;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.fragment.TaskLearnFragment;
import com.SYVIVIO.fragment.TaskShareFragment;
import com.SYVIVIO.fragment.TaskWatchFragment;
import com.SYVIVIO.fragment.UtuMerchantsFragment;
import com.SYVIVIO.fragment.UtuPromotionDetailFragment;
import com.SYVIVIO.fragment.UtuPromotionsFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;

import static com.SYVIVIO.promotions.PromotionsTest.back;
import static com.SYVIVIO.promotions.PromotionsTest.openFavorites;
import static com.SYVIVIO.promotions.PromotionsTest.openPromotions;
import static com.SYVIVIO.promotions.PromotionsTest.openRow;
import static com.SYVIVIO.promotions.PromotionsTest.shown;
import static com.SYVIVIO.promotions.PromotionsTest.taskIcons;
import static com.SYVIVIO.promotions.PromotionsTest.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules under the promotion screens: balance and task state, the "apt" purchase step, the
 * carousel's paging and the empty favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionRulesTest {
    private UtuHomeActivity home;

    @After
    public void tearDown() {
        // Runs after every test, whether or not that test set the property.
        System.clearProperty("stub.data");
    }

    /**
     * Alice on a backend where Kopi Corner is fully redeemed, Glow Spa below zero, Noodle House done
     * and Cineplex Marina without a cover picture.
     */
    private void aliceWithCountsAndDoneTasks() throws Exception {
        // The seed is read from a path relative to the working directory.
        JsonObject seed = new Gson().fromJson(new FileReader("stubs/backend/data.json"), JsonObject.class);
        // The counts are written as strings, matching the seed's own fields.
        seed.getAsJsonArray("promotions").get(0).getAsJsonObject().addProperty("remainingcount", "0");
        seed.getAsJsonArray("promotions").get(3).getAsJsonObject().remove("coverpicture");
        seed.getAsJsonArray("promotions").get(4).getAsJsonObject().addProperty("remainingcount", "-3");
        seed.getAsJsonArray("members").get(0).getAsJsonObject().getAsJsonArray("completedTasks").add("P002:T2");
        File data = File.createTempFile("seed", ".json");
        Files.write(data.toPath(), seed.toString().getBytes("UTF-8"));
        // The property is set before alice() starts the backend and signs in.
        System.setProperty("stub.data", data.getPath());
        alice();
    }

    private void alice() {
        TestBackend.start();
        home = TestBackend.signIn("alice@example.com", "Password1");
    }

    private void open(Fragment from, int view, Class<?> screen) {
        // Opens a screen from the given fragment's view and checks which screen class ends up
        // shown.
        PromotionsTest.open(home, from, view, screen);
    }

    @Test
    public void fullyRedeemedOrDoneTasksAreNotEarnedAgain_aCancelledShareLeavesItsTaskOpen() throws Exception {
        aliceWithCountsAndDoneTasks();
        ListView list = openPromotions(home);
        Fragment kopi = openRow(home, list, 1, "Kopi Corner");
        // A fully redeemed promotion shows 0 left.
        assertEquals("0", text(kopi.getView(), R.id.tv_fragment_promotion_detail_balance_left));
        open(kopi, R.id.iv_task_learn, TaskLearnFragment.class);
        // With nothing left, the learn task hides its earn button.
        assertEquals(View.GONE, shown(home).getView().findViewById(R.id.btn_fragment_promotion_task_lean_to_earn).getVisibility());
        back(home);
        back(home);
        Fragment glow = openRow(home, list, 3, "Glow Spa");
        // A remaining count of -3 is also shown as 0.
        assertEquals("0", text(glow.getView(), R.id.tv_fragment_promotion_detail_balance_left));
        // On a promotion with nothing left, tapping the code task leaves the detail screen in
        // place.
        open(glow, R.id.iv_task_enter_code, UtuPromotionDetailFragment.class);
        back(home);

        // done: the code task does not reopen, the video's end only leaves
        Fragment noodles = openRow(home, list, 2, "Noodle House");
        assertEquals(asList(R.drawable.icon_watch_video_done, R.drawable.icon_enter_code_done), taskIcons(noodles));
        assertEquals("Code accepted! 80 points added.", text(noodles.getView(), R.id.tv_fragment_promotion_detail_task_summary_description));
        // A finished code task does not open again.
        open(noodles, R.id.iv_task_enter_code, UtuPromotionDetailFragment.class);
        open(noodles, R.id.iv_task_watch, TaskWatchFragment.class);
        // Finishes the video by calling its completion listener directly.
        shadowOf((VideoView) shown(home).getView().findViewById(R.id.videoView)).getOnCompletionListener().onCompletion(null);
        TestBackend.idleFor(1000);
        assertTrue(shown(home) == noodles);
        // No toast has been shown at all, so replaying the finished video earned nothing.
        assertNull(ShadowToast.getTextOfLatestToast());
        back(home);

        home.findViewById(R.id.btn_fragment_promotions_recommended).performClick();
        // This promotion's balance shows ∞.
        assertEquals("∞", text(openRow(home, list, 1, "Orchard Fashion").getView(), R.id.tv_fragment_promotion_detail_balance_left));
        back(home);
        Fragment cinema = openRow(home, list, 2, "Cineplex Marina");
        // INTERNET permission is granted before the share task is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        open(cinema, R.id.iv_task_share, TaskShareFragment.class);
        shown(home).getView().findViewById(R.id.btn_task_share_to_earn).performClick();
        // The share sheet comes back as cancelled, with no data.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        TestBackend.idleFor(1000);
        assertTrue(shown(home) instanceof TaskShareFragment);
        // The share icon at index 1 keeps its not-done picture.
        assertEquals(R.drawable.icon_social_sharing, (int) taskIcons(cinema).get(1));
    }

    @Test
    public void anAptPromotionShowsItsPurchaseStepOnceItsTasksAreDone() throws Exception {
        alice();
        ListView list = openPromotions(home);
        home.findViewById(R.id.btn_fragment_promotions_recommended).performClick();
        Fragment fashion = openRow(home, list, 1, "Orchard Fashion");
        View apt = fashion.getView().findViewById(R.id.fl_fragment_promotion_detail_apt);
        // The purchase step stays hidden until the promotion's tasks are done.
        assertEquals(View.GONE, apt.getVisibility());
        open(fashion, R.id.iv_task_learn, TaskLearnFragment.class);
        shown(home).getView().findViewById(R.id.btn_fragment_promotion_task_lean_to_earn).performClick();
        // Finishing the learn task returns to the same detail fragment, now showing the purchase
        // step.
        TestBackend.waitFor(() -> shown(home) == fashion && apt.getVisibility() == View.VISIBLE);
        assertEquals("100", text(fashion.getView(), R.id.tv_promotion_detail_rule));
        assertEquals(R.drawable.icon_make_purchase_done, shadowOf(((ImageView) fashion.getView().findViewById(R.id.iv_promotion_detail_rule)).getDrawable()).getCreatedFromResId());
        assertEquals("You have been awarded 100 UTU", text(fashion.getView(), R.id.tv_fragment_promotion_detail_task_summary_description));
    }

    private int highlightedDot() {
        ViewGroup dots = home.findViewById(R.id.ll_fragment_promotions_featured_promotions_dot_container);
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Compares each dot's drawable by the resource it was created from; returns -1 if no
            // dot is highlighted.
            if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.utu_dot_highlighted) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theCarouselWrapsMarksItsPagePausesWhileTouchedAndBlocksRefreshWhileDragged() throws Exception {
        alice();
        openPromotions(home);
        UtuPromotionsFragment promotions = (UtuPromotionsFragment) shown(home);
        // A real sleep lets the carousel's timer start before the looper is idled.
        Thread.sleep(500);
        TestBackend.idleFor(500);
        ViewPager pager = home.findViewById(R.id.vp_fragment_promotions_featured_promotions);
        // A move event with no up event holds the carousel as touched, so only
        // showNextFeaturedPromotion moves it.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        // Three steps wrap past the last page: 1, 2, then back to 0, and the highlighted dot
        // follows each one.
        for (int page : new int[]{1, 2, 0}) {
            promotions.showNextFeaturedPromotion();
            TestBackend.idleFor(1000);
            assertEquals(page, pager.getCurrentItem());
            assertEquals(page, highlightedDot());
        }
        // Still touched, so a wait longer than the advance delay leaves page 0 in place.
        Thread.sleep(2300);
        TestBackend.idleFor(100);
        assertEquals(0, pager.getCurrentItem());
        // Releasing the touch lets the timer advance to page 1 again.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Thread.sleep(2300);
        TestBackend.waitFor(() -> pager.getCurrentItem() == 1);

        View refresh = home.findViewById(R.id.srl_fragment_promotions);
        pager.beginFakeDrag();
        // Pull-to-refresh is off while the pager is being dragged and turns back on once the drag
        // ends.
        assertFalse(refresh.isEnabled());
        pager.endFakeDrag();
        TestBackend.waitFor(refresh::isEnabled);
    }

    @Test
    public void theCarouselStandsStillWhileTheScreenIsPausedAndGoesOnWhenItResumes() throws Exception {
        alice();
        openPromotions(home);
        ViewPager pager = home.findViewById(R.id.vp_fragment_promotions_featured_promotions);
        // While paused, the carousel must not advance even after the advance delay has passed.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        Thread.sleep(2300);
        TestBackend.idleFor(100);
        assertEquals(0, pager.getCurrentItem());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        Thread.sleep(2300);
        TestBackend.waitFor(() -> pager.getCurrentItem() == 1);
    }

    @Test
    public void emptyFavouritesSayWhatIsMissingAndFollowingLeadsToEarnRedeem() throws Exception {
        TestBackend.start();
        // A member with no favourites.
        home = TestBackend.signIn("dan@example.com", "Password4");
        TestBackend.idleFor(1000);
        View v = openFavorites(home);
        TestBackend.waitFor(() -> v.findViewById(R.id.fl_fragment_favorite_default_promotion_bg).getVisibility() == View.VISIBLE);
        // The empty title shows one message on the promotions tab and another on the brands tab.
        assertEquals(home.getString(R.string.FAV002), text(v, R.id.tv_fragment_favorite_empty_title));
        v.findViewById(R.id.btn_fragment_favorites_brands).performClick();
        assertEquals(home.getString(R.string.FAV001), text(v, R.id.tv_fragment_favorite_empty_title));
        v.findViewById(R.id.fl_fragment_favorite_default_promotion_bg).performClick();
        // Tapping the empty state leads to the merchants screen and highlights the earn/redeem tab
        // in the fresh_teal colour.
        TestBackend.waitFor(() -> shown(home) instanceof UtuMerchantsFragment);
        assertEquals(home.getResources().getColor(R.color.fresh_teal),
                ((ColorDrawable) home.findViewById(R.id.ll_activity_home_earn_redeem).getBackground()).getColor());
    }
}
