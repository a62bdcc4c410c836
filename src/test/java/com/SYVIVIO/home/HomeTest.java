/*
 * Robolectric tests of the home activity. They cover the bottom tabs and the two-press back exit,
 * fragments surviving a recreate, the dashboard summary and its reuse on a later start, the
 * dashboard tiles, the content-country picker, a disk image cache whose folder cannot be made, and
 * the one-time wallet check. setUp keeps the StubBackend it starts, so a test can stop it and show
 * that a new activity fills the dashboard from saved data. aliceHome signs in and waits until the
 * points text is filled, which marks the first dashboard load as finished. shown and text are
 * lookups shared by the tests.
 */
package com.SYVIVIO.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.cache.BitmapDiskCache;
import com.SYVIVIO.fragment.MoreMenuFragment;
import com.SYVIVIO.fragment.UtuConvertPointsFragment;
import com.SYVIVIO.fragment.UtuDashboardFragment;
import com.SYVIVIO.fragment.UtuFavoritesFragment;
import com.SYVIVIO.fragment.UtuMerchantsFragment;
import com.SYVIVIO.fragment.UtuNotificationFragment;
import com.SYVIVIO.fragment.UtuPromotionsFragment;
import com.SYVIVIO.fragment.friends.UtuFriendsFragment;
import com.SYVIVIO.utilities.AppConfig;
import com.SYVIVIO.utilities.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.StubBackend;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home screen: its tabs, the dashboard summary and its tiles, the content country and the
 * background wallet check.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
    }

    static Fragment shown(UtuHomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_activity_home_container);
    }

    static String text(UtuHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    static UtuHomeActivity aliceHome() {
        UtuHomeActivity home = TestBackend.signIn("alice@example.com", "Password1");
        // The points text reading 2500 is the sign that the first dashboard load has been applied.
        TestBackend.waitFor(() -> "2500".equals(text(home, R.id.tv_fragment_dashboard_points)));
        return home;
    }

    private static void tap(UtuHomeActivity home, int id) {
        home.findViewById(id).performClick();
        TestBackend.idleFor(500);
    }

    @Test
    public void tabsSwitchScreensMarkTheActiveTabAndBackTwiceWithinTwoSecondsLeaves() throws Exception {
        UtuHomeActivity home = aliceHome();
        // Tabs and their expected screens are paired by index. The dashboard comes last, so the
        // loop ends where it started.
        int[] tabs = {R.id.ll_activity_home_promotions, R.id.ll_activity_home_earn_redeem, R.id.ll_activity_home_more, R.id.ll_activity_home_dashboard};
        Class<?>[] screens = {UtuPromotionsFragment.class, UtuMerchantsFragment.class, MoreMenuFragment.class, UtuDashboardFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(home, tabs[i]);
            assertTrue(screens[i].isInstance(shown(home)));
            assertEquals(View.VISIBLE, home.findViewById(R.id.ll_activity_home_tab).getVisibility());
            for (int tab : tabs) {
                // Exactly one tab, the one just tapped, is selected.
                assertEquals(tab == tabs[i], home.findViewById(tab).isSelected());
            }
        }
        // Switching tabs replaces the screen without adding back-stack entries.
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());

        int toasts = ShadowToast.shownToastCount();
        home.onBackPressed();
        assertEquals("Press back again to exit UTU", ShadowToast.getTextOfLatestToast());
        // Waiting more than two seconds makes the next press count as a first press again: it
        // warns a second time and does not finish the activity.
        Thread.sleep(2100);
        home.onBackPressed();
        assertFalse("a second press after 2 s only warns again", home.isFinishing());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        // A press right after a warning finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void recreatedHomeKeepsItsFragmentsWithoutAddingThemAgain() {
        aliceHome();
        // recreate rebuilds the activity from its saved state, and the dashboard fragment must be
        // restored once rather than added a second time.
        ActivityController<UtuHomeActivity> home = Robolectric.buildActivity(UtuHomeActivity.class).setup().recreate();
        TestBackend.idleFor(500);
        assertEquals(1, home.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof UtuDashboardFragment).count());
        Intent push = new Intent(RuntimeEnvironment.getApplication(), UtuHomeActivity.class).setAction("PUSH_NOTIFICATION_CLICK_ACTION");
        // A launch with the push-click action puts one entry on the back stack, and recreating the
        // activity must keep it at one.
        ActivityController<UtuHomeActivity> pushed = Robolectric.buildActivity(UtuHomeActivity.class, push).setup().recreate();
        TestBackend.idleFor(500);
        assertEquals(1, pushed.get().getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void dashboardShowsTheProfileAndShowsItAgainFromCacheOnTheNextStart() {
        UtuHomeActivity home = aliceHome();
        // The test waits for country_name to be saved before reading the summary fields.
        TestBackend.waitFor(() -> AppUtils.getPreference(String.class, "country_name") != null);
        String[] expected = {"Your UTU LOCAL points", "2", "3", "350 points pending payout"};
        int[] ids = {R.id.tv_fragment_dashboard_point_type, R.id.tv_fragment_dashboard_favorite_promotions,
                R.id.tv_fragment_dashboard_bell_number, R.id.pointsStatus};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(home, ids[i]));
        }
        assertEquals("Bob is the one friend", 1, ((GridView) home.findViewById(R.id.gv_fragment_dashboard_friends)).getAdapter().getCount());

        // With the backend stopped, a new activity shows the same values, so they come from what
        // the first start saved.
        backend.stop();
        UtuHomeActivity next = Robolectric.buildActivity(UtuHomeActivity.class).setup().get();
        TestBackend.idleFor(500);
        assertEquals("2500", text(next, R.id.tv_fragment_dashboard_points));
        assertEquals("Your UTU LOCAL points", text(next, R.id.tv_fragment_dashboard_point_type));
        assertEquals("350 points pending payout", text(next, R.id.pointsStatus));
        assertEquals(1, ((GridView) next.findViewById(R.id.gv_fragment_dashboard_friends)).getAdapter().getCount());
    }

    @Test
    public void dashboardNamesTheMinimumPayoutItWasGiven() {
        aliceHome();
        backend.stop();
        // The saved "main points" value of 1500 appears in the info text. The server is stopped,
        // so nothing replaces that value.
        AppUtils.savePreference("main points", "1500");
        UtuHomeActivity next = Robolectric.buildActivity(UtuHomeActivity.class).setup().get();
        TestBackend.idleFor(500);
        assertEquals("Earn 1500 more points to unlock your rewards", text(next, R.id.tv_fragment_dashboard_exp_points_info));
    }

    @Test
    public void imageCacheWhoseFolderCannotBeMadeStoresNothingAndMisses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // a file stands where the cache's folder would go, under either root
        for (File root : new File[]{app.getCacheDir(), app.getExternalCacheDir()}) {
            assertTrue(new File(root, "blocked").createNewFile());
        }
        // A plain file sits where the cache's folder should be, so the cache has no directory. put
        // stores nothing, lookups miss, and remove must still not throw.
        BitmapDiskCache cache = new BitmapDiskCache(app, "blocked", 1024 * 1024, Bitmap.CompressFormat.PNG, 70);
        cache.put("wallpaper", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        assertFalse(cache.contains("wallpaper"));
        assertNull(cache.get("wallpaper"));
        cache.remove("wallpaper");
    }

    @Test
    public void dashboardTilesOpenTheirScreensUnderTheirOwnTags() {
        UtuHomeActivity home = aliceHome();
        int[] tiles = {R.id.fl_fragment_dashboard_my_utu_favourites, R.id.fl_fragment_dashboard_my_utu_friends,
                R.id.fl_fragment_dashboard_convert_points, R.id.fl_fragment_dashboard_donate_points, R.id.fl_fragment_dashboard_bell};
        Class<?>[] screens = {UtuFavoritesFragment.class, UtuFriendsFragment.class, UtuConvertPointsFragment.class,
                UtuPromotionsFragment.class, UtuNotificationFragment.class};
        FragmentManager fm = home.getSupportFragmentManager();
        for (int i = 0; i < tiles.length; i++) {
            tap(home, tiles[i]);
            // Each screen is found by its class's simple name used as the tag. It opens as one
            // back-stack entry with the tab bar GONE, and back returns to the dashboard with the
            // bar VISIBLE again.
            assertTrue(screens[i].isInstance(fm.findFragmentByTag(screens[i].getSimpleName())));
            assertEquals(1, fm.getBackStackEntryCount());
            assertEquals(View.GONE, home.findViewById(R.id.ll_activity_home_tab).getVisibility());
            home.onBackPressed();
            TestBackend.idleFor(500);
            assertTrue(shown(home) instanceof UtuDashboardFragment);
            assertEquals(View.VISIBLE, home.findViewById(R.id.ll_activity_home_tab).getVisibility());
        }
    }

    @Test
    public void pickingAContentCountrySwitchesItAtTheBackendAndReloads() {
        UtuHomeActivity home = aliceHome();
        TestBackend.waitFor(() -> "SG".equals(AppUtils.getPreference(String.class, "country_name")));
        tap(home, R.id.countryList);
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_country_list) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_country_list);
        // The picker offers four countries.
        assertEquals(4, list.getAdapter().getCount());
        // Row 1 is chosen, and the switch is confirmed by the saved country_name changing from SG
        // to MY. The dialog then closes, and AppConfig.mobileContentCountry holds MY.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        TestBackend.waitFor(() -> "MY".equals(AppUtils.getPreference(String.class, "country_name")));
        assertFalse(dialog.isShowing());
        assertEquals("MY", AppConfig.mobileContentCountry);
    }

    @Test
    public void walletVerificationRunsOnceAgainstTheWalletService() throws Exception {
        // Both static flags are reset so this test sees the check run; pointsInfoSent is set to
        // true once the check has been sent.
        AppConfig.pointsInfoSent = false;
        AppConfig.pointsInfoValid = true;
        UtuHomeActivity home = aliceHome();
        TestBackend.waitFor(() -> AppConfig.pointsInfoSent);
        assertFalse("Alice has no wallet yet", AppConfig.pointsInfoValid);

        // The wallet is added from outside the app, using the session the app saved when it signed
        // in.
        Backend.post("walletapi/v1/airpay/addWallet/", "custNo=100001&mobileNo=91234567&countryCode=65");
        tap(home, R.id.ll_activity_home_more);
        // badgeCount is set to -1 so that the wait below ends only after the dashboard sets a new
        // count.
        AppConfig.badgeCount = -1;
        tap(home, R.id.ll_activity_home_dashboard);
        TestBackend.waitFor(() -> AppConfig.badgeCount >= 0);
        // The wallet now exists, yet pointsInfoValid stays false, so returning to the dashboard
        // did not send the check again.
        assertFalse("not asked again after the first answer", AppConfig.pointsInfoValid);
    }
}
