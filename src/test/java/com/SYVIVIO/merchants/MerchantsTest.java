/*
 * Robolectric tests sign in, open the earn/redeem screen and check the merchant lists, the
 * category filter dialog, the letter strips, the merchant detail and its follow toggle against the
 * test backend's seed. The static helpers take the activity as an argument so other test classes
 * can reuse them. The instance helpers use the home field set in setUp. List contents are read
 * from the MerchantAdapter's merchants rather than from row views, and waitFor and idleFor let
 * background loads and the main looper settle before each assertion. The stored latitude and
 * longitude preferences are the origin every shown distance is measured from.
 */
package com.SYVIVIO.merchants;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.adapter.MerchantAdapter;
import com.SYVIVIO.data.FilterDao;
import com.SYVIVIO.data.MerchantRecord;
import com.SYVIVIO.data.OutletRecord;
import com.SYVIVIO.fragment.MerchantDetailFragment;
import com.SYVIVIO.fragment.OutletMapFragment;
import com.SYVIVIO.fragment.UtuMerchantsFragment;
import com.SYVIVIO.sorting.NumericNameComparator;
import com.SYVIVIO.utilities.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Earn/Redeem: the merchant lists, filter, letter strip, merchant detail and follow, signed in as
 * Alice (content country SG: six merchants, five with earn points; she follows Kopi Corner).
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantsTest {
    /**
     * Ids of the earn and redeem RecyclerViews; every list helper takes one of them.
     */
    static final int EARN = R.id.lv_fragment_earn_redeem, REDEEM = R.id.lv_fragment_redeem;
    private UtuHomeActivity home;

    @Before
    public void setUp() {
        TestBackend.start();
        // the stored location: Kopi Corner's Raffles Place outlet
        AppUtils.savePreference("Latitude", "1.2840");
        AppUtils.savePreference("Longitude", "103.8515");
        home = TestBackend.signIn("alice@example.com", "Password1");
    }

    /**
     * Whichever fragment currently fills the home container; tests compare its type to follow
     * navigation.
     */
    static Fragment shown(UtuHomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_activity_home_container);
    }

    /**
     * Waits for the fragment, a non-empty earn list and stored filter categories, because filter
     * tests open the dialog straight away.
     */
    static UtuMerchantsFragment openMerchants(UtuHomeActivity home) {
        home.findViewById(R.id.ll_activity_home_earn_redeem).performClick();
        TestBackend.waitFor(() -> shown(home) instanceof UtuMerchantsFragment
                && ((RecyclerView) home.findViewById(EARN)).getAdapter().getItemCount() > 0 && !FilterDao.getAll().isEmpty());
        return (UtuMerchantsFragment) shown(home);
    }

    /**
     * Names in the adapter's current order, so filters and sorts show up directly in the list
     * compared.
     */
    private List<String> names(int list) {
        List<String> names = new ArrayList<>();
        for (MerchantRecord m : ((MerchantAdapter) ((RecyclerView) home.findViewById(list)).getAdapter()).getMerchants()) {
            names.add(m.getMerchantName());
        }
        return names;
    }

    /**
     * Scrolls first and idles so the row gets a view holder; findViewHolderForAdapterPosition
     * gives null for a row that is not laid out.
     */
    static View row(UtuHomeActivity home, int list, int position) {
        ((RecyclerView) home.findViewById(list)).scrollToPosition(position);
        TestBackend.idleFor(100);
        return ((RecyclerView) home.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Also waits for the title to match, so a detail fragment still showing another merchant is
     * not accepted.
     */
    static MerchantDetailFragment openDetail(UtuHomeActivity home, int list, int position, String name) {
        row(home, list, position).performClick();
        TestBackend.waitFor(() -> shown(home) instanceof MerchantDetailFragment
                && name.equals(text(home.findViewById(android.R.id.content), R.id.tv_fragment_merchant_detail_title)));
        return (MerchantDetailFragment) shown(home);
    }

    private ListView openFilter() {
        home.findViewById(R.id.fl_fragment_earn_redeem_filter).performClick();
        // The filter button opens a dialog; its category ListView is taken from the latest dialog
        // shown.
        return ShadowDialog.getLatestDialog().findViewById(R.id.lv_dlg_earn_redeem_filter);
    }

    /**
     * Clicks the entry whose description matches; a missing category throws, so a changed category
     * list fails loudly rather than filtering nothing.
     */
    private void pick(ListView list, String category) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (category.equals(((FilterDao) list.getAdapter().getItem(i)).getCategoryDesc())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no category " + category);
    }

    @Test
    public void listsShowStoredMerchantsWithDistanceSwapAndRefresh() {
        UtuMerchantsFragment merchants = openMerchants(home);
        // Six merchants are stored, and merchant M002 has three outlets.
        assertEquals(6, MerchantRecord.findAll().size());
        assertEquals(3, OutletRecord.findByMerchantId("M002").size());
        // The earn list holds five of the six in name order; the one without earn points is left
        // out.
        assertEquals(asList("Cineplex Marina", "Glow Spa", "Kopi Corner", "Noodle House", "Orchard Fashion"), names(EARN));
        View kopi = row(home, EARN, 2);
        assertEquals("2 pts / S$1", text(kopi, R.id.tv_item_earn_redeem_merchant_points));
        // Position 2 is 0.00km away because the stored location equals its outlet, and position 0
        // is 1.06km away.
        assertEquals(" - 0.00km", text(kopi, R.id.tv_item_earn_redeem_merchant_distance));
        assertEquals(" - 1.06km", text(row(home, EARN, 0), R.id.tv_item_earn_redeem_merchant_distance));

        // The redeem tab hides the earn container, shows the redeem one and lists all six
        // merchants.
        home.findViewById(R.id.btn_fragment_redeem).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.earnRedeemContainer).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.redeemContainer).getVisibility());
        assertEquals(asList("Cineplex Marina", "Glow Spa", "Kopi Corner", "Noodle House", "Orchard Fashion", "Skyline Travel"), names(REDEEM));
        home.findViewById(R.id.btn_fragment_earn).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.earnRedeemContainer).getVisibility());

        // pulling to refresh loads the merchants and categories again
        MerchantRecord.deleteAll();
        FilterDao.deleteAll();
        ((SwipeRefreshLayout.OnRefreshListener) merchants).onRefresh();
        TestBackend.waitFor(() -> MerchantRecord.findAll().size() == 6 && FilterDao.getAll().size() == 7);
    }

    @Test
    public void filterByCategoryNearMeAndAll() {
        openMerchants(home);
        ListView categories = openFilter();
        // Seven entries: All and Near me first, then the categories.
        assertEquals(7, categories.getAdapter().getCount());
        assertEquals("All", ((FilterDao) categories.getAdapter().getItem(0)).getCategoryDesc());
        assertEquals("Near me", ((FilterDao) categories.getAdapter().getItem(1)).getCategoryDesc());
        // Picking a category closes the dialog and filters the earn list down to the two Food &
        // Drinks merchants.
        pick(categories, "Food & Drinks");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(asList("Kopi Corner", "Noodle House"), names(EARN));
        // Travel empties the earn list, since its only merchant has no earn points.
        pick(openFilter(), "Travel");
        assertEquals(asList(), names(EARN));

        // Each tab keeps its own filter: Travel on the redeem list leaves one merchant.
        home.findViewById(R.id.btn_fragment_redeem).performClick();
        pick(openFilter(), "Travel");
        assertEquals(asList("Skyline Travel"), names(REDEEM));
        pick(openFilter(), "Near me");
        // Near me reorders asynchronously, so the test waits for all six before checking the
        // nearest-first order.
        TestBackend.waitFor(() -> names(REDEEM).size() == 6);
        assertEquals(asList("Kopi Corner", "Skyline Travel", "Glow Spa", "Noodle House", "Cineplex Marina", "Orchard Fashion"), names(REDEEM));
        // The earn list keeps the Travel filter it was given earlier.
        assertEquals("the earn list keeps its Travel filter", asList(), names(EARN));
        pick(openFilter(), "All");
        // All restores name order, which puts the Travel merchant last at index 5.
        assertEquals("Skyline Travel", names(REDEEM).get(5));
    }

    @Test
    public void pointsOrderPutsMerchantsWithoutANumberLast() {
        openMerchants(home);
        // Picks three stored merchants in a fixed order, so the sort alone decides the result.
        List<MerchantRecord> merchants = new ArrayList<>();
        for (String name : new String[]{"Noodle House", "Skyline Travel", "Glow Spa"}) {
            for (MerchantRecord m : MerchantRecord.findAll()) {
                if (name.equals(m.getMerchantName())) merchants.add(m);
            }
        }
        // NumericNameComparator places the merchant without earn points last, per the order
        // asserted below.
        Collections.sort(merchants, new NumericNameComparator());
        List<String> names = new ArrayList<>();
        for (MerchantRecord m : merchants) names.add(m.getMerchantName());
        assertEquals(asList("Glow Spa", "Noodle House", "Skyline Travel"), names);
    }

    @Test
    public void letterStripJumpsToTheFirstMerchantOfTheLetterOnEitherTab() {
        openMerchants(home);
        LinearLayoutManager earn = (LinearLayoutManager) ((RecyclerView) home.findViewById(EARN)).getLayoutManager();
        letter(R.id.earnAlphaTrack, "G");
        // G jumps to position 1, the first G merchant in name order.
        assertEquals(1, earn.findFirstVisibleItemPosition());
        // Skyline Travel has no earn points: the earn list stays where it is
        letter(R.id.earnAlphaTrack, "S");
        assertEquals(1, earn.findFirstVisibleItemPosition());
        home.findViewById(R.id.btn_fragment_redeem).performClick();
        letter(R.id.redeemAlphaTrack, "S");
        // On the redeem list, S reaches index 5, the last row, which can only scroll into view as
        // the last visible item.
        assertEquals(5, ((LinearLayoutManager) ((RecyclerView) home.findViewById(REDEEM)).getLayoutManager()).findLastVisibleItemPosition());
    }

    @Test
    @Config(qualifiers = "xxhdpi") // tall enough for the strip to show every letter
    public void lettersJumpWithinTheListAFilterOrSortLeft() {
        openMerchants(home);
        RecyclerView list = home.findViewById(EARN);
        LinearLayoutManager earn = (LinearLayoutManager) list.getLayoutManager();
        // room for one row, so that every jump shows
        View frame = home.findViewById(R.id.srl_fragment_earn_redeem);
        // Shrinks the list frame to one row's height, so the first visible position is exactly the
        // jump target.
        frame.getLayoutParams().height = row(home, EARN, 0).getHeight();
        frame.requestLayout();
        pick(openFilter(), "Food & Drinks");
        letter(R.id.earnAlphaTrack, "G");
        // After the Food & Drinks filter no G merchant is left, so position 0 stays first.
        assertEquals("no G here: the list stays", 0, earn.findFirstVisibleItemPosition());
        letter(R.id.earnAlphaTrack, "N");
        assertEquals("Noodle House", names(EARN).get(earn.findFirstVisibleItemPosition()));

        // Near me reorders by distance, so C must find its row in the distance order, not at its
        // place in name order.
        pick(openFilter(), "Near me");
        TestBackend.waitFor(() -> names(EARN).size() == 5 && names(EARN).get(0).equals("Kopi Corner"));
        letter(R.id.earnAlphaTrack, "C");
        assertEquals("Cineplex Marina", names(EARN).get(earn.findFirstVisibleItemPosition()));
    }

    /**
     * The letters are TextViews inside the track's first child; the matching one is clicked and
     * the scroll gets 100 ms to settle.
     */
    private void letter(int track, String letter) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(track)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (letter.equals(((TextView) strip.getChildAt(i)).getText().toString())) {
                strip.getChildAt(i).performClick();
                TestBackend.idleFor(100);
                return;
            }
        }
        throw new AssertionError("no letter " + letter);
    }

    @Test
    public void merchantDetailShowsTermsCallsAndShares() {
        openMerchants(home);
        MerchantDetailFragment detail = openDetail(home, EARN, 2, "Kopi Corner");
        View v = detail.getView();
        assertEquals("Local coffee, kaya toast and soft-boiled eggs since 1962.", text(v, R.id.tv_fragment_merchant_detail_description));
        assertEquals("Earn 2 points for every S$1 spent", text(v, R.id.tv_fragment_merchant_detail_reward_description));
        // Waits until the icon has loaded, since it arrives after the detail text.
        TestBackend.waitFor(() -> ((android.widget.ImageView) v.findViewById(R.id.iv_fragment_merchant_detail_icon)).getDrawable() != null);

        View terms = v.findViewById(R.id.tv_merchant_detail_terms_and_conditions);
        // The terms start hidden, and each tap on the header flips their visibility.
        assertEquals(View.GONE, terms.getVisibility());
        v.findViewById(R.id.ll_fragment_merchant_detail_terms_and_conditions).performClick();
        assertEquals(View.VISIBLE, terms.getVisibility());
        assertEquals("Points are credited within 3 working days.", text(v, R.id.tv_merchant_detail_terms_and_conditions));
        v.findViewById(R.id.ll_fragment_merchant_detail_terms_and_conditions).performClick();
        assertEquals(View.GONE, terms.getVisibility());

        // the call asks for the permission first and calls once it is granted
        v.findViewById(R.id.ll_fragment_merchant_detail_call).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
        assertEquals(asList(Manifest.permission.CALL_PHONE), asList(ask.requestedPermissions));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        // After the grant and the result callback an ACTION_CALL intent follows, and a second tap
        // calls straight away.
        shadowOf(home).grantPermissions(Manifest.permission.CALL_PHONE);
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+6562221111", call.getDataString());
        v.findViewById(R.id.ll_fragment_merchant_detail_call).performClick();
        assertEquals("tel:+6562221111", shadowOf(home).getNextStartedActivity().getDataString());

        // Storage permission is granted first so that share starts a chooser, whose EXTRA_INTENT
        // carries the subject and text.
        shadowOf(home).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        v.findViewById(R.id.ll_fragment_merchant_detail_share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Kopi Corner", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Local coffee, kaya toast and soft-boiled eggs since 1962.", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void detailSharesOnceLoaded_reloadsWhenRebuilt_opensTheMapOnceLocationIsGranted() {
        openMerchants(home);
        row(home, EARN, 2).performClick();
        // Executes the transaction right away so the detail is showing before its data arrives;
        // share then starts nothing.
        home.getSupportFragmentManager().executePendingTransactions();
        // tapped before the details arrive: nothing to share yet
        click(R.id.ll_fragment_merchant_detail_share);
        assertNull(shadowOf(home).getNextStartedActivity());

        // rebuilt, the detail lies under the dashboard the home screen adds again
        home = TestBackend.recreate(home);
        MerchantDetailFragment detail = (MerchantDetailFragment) home.getSupportFragmentManager().getFragments().get(0);
        TestBackend.waitFor(() -> "Kopi Corner".equals(text(detail.getView(), R.id.tv_fragment_merchant_detail_title)));
        // The location tap asks for permission, and once it is granted the outlet map is shown.
        detail.getView().findViewById(R.id.ll_fragment_merchant_detail_location).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
        shadowOf(home).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        TestBackend.waitFor(() -> shown(home) instanceof OutletMapFragment);
    }

    /**
     * Checked state of the save toggle in the currently shown detail.
     */
    private boolean saved() {
        return ((ToggleButton) shown(home).getView().findViewById(R.id.tbtn_fragment_promotion_detail_save)).isChecked();
    }

    private void click(int id) {
        shown(home).getView().findViewById(id).performClick();
    }

    /**
     * Going back and opening position 3 again makes the detail show the follow state it loads
     * anew.
     */
    private void reopenNoodleHouse() {
        click(R.id.fl_fragment_merchant_detail_back);
        TestBackend.waitFor(() -> shown(home) instanceof UtuMerchantsFragment);
        openDetail(home, EARN, 3, "Noodle House");
    }

    @Test
    public void followAndUnfollowShowTheServersState() {
        // Location is granted up front so the location tap at the map step opens the map without a
        // permission prompt.
        shadowOf(home).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openMerchants(home);
        openDetail(home, EARN, 2, "Kopi Corner");
        assertTrue(saved());
        reopenNoodleHouse();
        assertFalse(saved());
        // The toggle flips at once; the wait for the dialog to close marks the server request as
        // finished.
        click(R.id.fl_fragment_promotion_detail_save);
        assertTrue(saved());
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // shown again after the outlet map, before the server's reply, it keeps the followed state
        click(R.id.ll_fragment_merchant_detail_location);
        TestBackend.waitFor(() -> shown(home) instanceof OutletMapFragment);
        click(R.id.fl_fragment_outlet_map_back);
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(saved());
        reopenNoodleHouse();
        assertTrue(saved());
        // Unfollowing clears the toggle, and a fresh reopen shows the server's unfollowed state.
        click(R.id.fl_fragment_promotion_detail_save);
        assertFalse(saved());
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        reopenNoodleHouse();
        assertFalse(saved());
    }
}
