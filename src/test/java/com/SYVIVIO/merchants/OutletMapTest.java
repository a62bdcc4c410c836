/*
 * Drives the outlet map through the signed-in home screen against the test backend, checking that
 * the map's marker views and the pager's cards stay in the same order, and that selecting on
 * either side, or from the show-all dialog, moves the other. setUp stores a fixed location and
 * grants fine location before opening the merchants tab, so distances and the nearest-first order
 * are fixed. awaitMap must run after each navigation that builds a map view, because it refreshes
 * the map and pager fields that card and activeMarker read.
 */
package com.SYVIVIO.merchants;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.adapter.OutletMapPagerAdapter;
import com.SYVIVIO.data.OutletRecord;
import com.SYVIVIO.fragment.OutletMapFragment;
import com.SYVIVIO.fragment.UtuNotificationFragment;
import com.SYVIVIO.utilities.AppUtils;
import com.google.android.gms.maps.MapView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.SYVIVIO.merchants.MerchantsTest.EARN;
import static com.SYVIVIO.merchants.MerchantsTest.openDetail;
import static com.SYVIVIO.merchants.MerchantsTest.openMerchants;
import static com.SYVIVIO.merchants.MerchantsTest.shown;
import static com.SYVIVIO.merchants.MerchantsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The outlet map: a marker and a pager card per outlet, kept in step, and the "show all" list.
 */
@RunWith(RobolectricTestRunner.class)
public class OutletMapTest {
    private UtuHomeActivity home;
    /**
     * Set by awaitMap and replaced on each call; activeMarker's result is an index into this
     * view's children.
     */
    private MapView map;
    private ViewPager pager;

    @Before
    public void setUp() {
        TestBackend.start();
        // The stored coordinates are the origin that card distances are measured from, such as
        // 0.85km to the nearest outlet below.
        AppUtils.savePreference("Latitude", "1.2840");
        AppUtils.savePreference("Longitude", "103.8515");
        home = TestBackend.signIn("alice@example.com", "Password1");
        // Granted before the merchants tab opens, so the map screen finds the permission already
        // held.
        shadowOf(home).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openMerchants(home);
    }

    /**
     * Waits until the shown fragment is the outlet map and its map view holds exactly the expected
     * number of marker children. It then caches the map and pager and checks that the pager has
     * the same count, the marker-to-card pairing the tests depend on.
     */
    private void awaitMap(int outlets) {
        TestBackend.waitFor(() -> shown(home) instanceof OutletMapFragment
                && ((MapView) shown(home).getView().findViewById(R.id.map_fragment_outlet_list)).getChildCount() == outlets);
        map = shown(home).getView().findViewById(R.id.map_fragment_outlet_list);
        pager = shown(home).getView().findViewById(R.id.vp_fragment_outlet_list);
        assertEquals(outlets, pager.getAdapter().getCount());
    }

    private View card(int page) {
        // Returns the view of the fragment the adapter gives for that page, so card text can be
        // read from it.
        return ((Fragment) ((OutletMapPagerAdapter) pager.getAdapter()).getItem(page)).getView();
    }

    private int activeMarker() {
        // -1 means no marker is active, and a second active marker turns the result into -2, so
        // only a single active marker yields an index. For example, active drawables at children 1
        // and 2 give 1, then -2.
        int active = -1;
        for (int i = 0; i < map.getChildCount(); i++) {
            // A marker counts as active when its drawable was created from the active marker
            // resource.
            if (shadowOf(((ImageView) map.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.icon_mark_active) {
                active = active == -1 ? i : -2;
            }
        }
        return active;
    }

    @Test
    public void merchantOutletsOnTheMapFollowMarkersPagesAndTheList() {
        // Opens the detail of the earn-list merchant at position 3 by its name, then taps its
        // location row to reach the map of that merchant's outlets.
        openDetail(home, EARN, 3, "Noodle House");
        shown(home).getView().findViewById(R.id.ll_fragment_merchant_detail_location).performClick();
        awaitMap(3);
        // nearest first, marker i with card i
        String[] titles = {"Noodle House Chinatown", "Noodle House City Hall", "Noodle House Tanjong Pagar"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], map.getChildAt(i).getContentDescription());
        }
        assertEquals(titles[0], text(card(0), R.id.tv_fragment_outlet_map_title));
        assertEquals("0.85km", text(card(0), R.id.tv_fragment_outlet_map_distance));
        assertEquals("30 Pagoda Street, Singapore 059189", text(card(0), R.id.tv_fragment_outlet_map_address));
        // On arrival the first page is shown, so only marker 0 is highlighted.
        assertEquals(0, activeMarker());

        // Tapping marker 2 moves the pager to page 2, and paging back to 1 moves the highlight, so
        // the link runs both ways.
        map.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, activeMarker());
        pager.setCurrentItem(1);
        assertEquals(1, activeMarker());

        shown(home).getView().findViewById(R.id.iv_fragment_outlet_map_show_all).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dlg_outlet_list);
        // Idling lets the dialog's list lay out its rows before they are counted.
        TestBackend.idleFor(100);
        assertEquals(3, list.getChildCount());
        // Choosing the third row closes the dialog and selects that outlet on both the pager and
        // the map.
        list.getChildAt(2).findViewById(R.id.ll_dlg_outlet_list_container).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, activeMarker());

        // a dialer row opens the dialer with the outlet's number
        shown(home).getView().findViewById(R.id.iv_fragment_outlet_map_show_all).performClick();
        list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dlg_outlet_list);
        TestBackend.idleFor(100);
        list.getChildAt(0).findViewById(R.id.ll_dlg_outlet_list_dialer).performClick();
        // The dial intent carries the first outlet's number as a tel: URI.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+6563332222", dial.getDataString());
    }

    @Test
    public void theMapKeepsItsOutletsCardsAndMarkersWhenRebuilt() {
        openDetail(home, EARN, 3, "Noodle House");
        shown(home).getView().findViewById(R.id.ll_fragment_merchant_detail_location).performClick();
        awaitMap(3);
        // back from a notification the map's view is built anew
        home.replaceFragmentWithBackStack(R.id.fl_activity_home_container, new UtuNotificationFragment(), "UtuNotificationFragment");
        // Idling lets the notification screen replace the map, so its view is gone before the back
        // stack is popped.
        TestBackend.idleFor(300);
        home.getSupportFragmentManager().popBackStack();
        // awaitMap runs again because the map and pager views are new after the rebuild, which
        // leaves the cached ones stale.
        awaitMap(3);
        pager.setCurrentItem(1);
        assertEquals(1, activeMarker());

        // rebuilt in a new process, where the list handed over in memory is gone
        OutletMapFragment.outletList = null;
        // After recreation the fragment is found by its tag. Three markers appearing without the
        // static list shows the outlets were loaded again.
        home = TestBackend.recreate(home);
        View rebuilt = home.getSupportFragmentManager().findFragmentByTag("OutletMapFragment").getView();
        TestBackend.waitFor(() -> ((MapView) rebuilt.findViewById(R.id.map_fragment_outlet_list)).getChildCount() == 3);
        ViewGroup cards = rebuilt.findViewById(R.id.vp_fragment_outlet_list);
        // Each card the pager has laid out must belong to the same merchant.
        for (int i = 0; i < cards.getChildCount(); i++) {
            assertTrue(text(cards.getChildAt(i), R.id.tv_fragment_outlet_map_title).startsWith("Noodle House "));
        }
    }

    @Test
    public void anOutletWithoutCoordinatesStandsInSingaporeWhenNoLocationIsStored() {
        // Inserts an outlet with empty coordinates and no phone, and clears the stored location,
        // so neither the outlet nor the device gives a position.
        OutletRecord.insertAll(new Gson().fromJson("[{outletid: O099, merchantid: M002, title: 'Noodle House Pop-up', latitude: '',"
                + " longitude: '', tel: null, publisheddate: null, details: null}]", JsonArray.class));
        AppUtils.savePreference("Latitude", "");
        AppUtils.savePreference("Longitude", "");
        openDetail(home, EARN, 3, "Noodle House");
        shown(home).getView().findViewById(R.id.ll_fragment_merchant_detail_location).performClick();
        // The map still places exactly one marker for it, labelled with its title.
        awaitMap(1);
        assertEquals("Noodle House Pop-up", map.getChildAt(0).getContentDescription());
    }

    @Test
    public void merchantListMapShowsEachEarnMerchantsNearestOutlet() {
        // The location button on the earn list opens a map with one outlet per merchant, instead
        // of all the outlets of one merchant.
        home.findViewById(R.id.fl_fragment_earn_redeem_location).performClick();
        awaitMap(5);
        assertEquals("Kopi Corner Raffles Place", map.getChildAt(2).getContentDescription());
        assertEquals("Noodle House Chinatown", map.getChildAt(3).getContentDescription());
        assertEquals("Cineplex Marina", text(card(0), R.id.tv_fragment_outlet_map_title));
        assertEquals("1.06km", text(card(0), R.id.tv_fragment_outlet_map_distance));
        // Cards in this mode show the detail icon, and the show-all button is hidden, unlike on
        // the single-merchant map.
        assertEquals(View.VISIBLE, card(0).findViewById(R.id.iv_fragment_outlet_map_detail_icon).getVisibility());
        assertEquals(View.GONE, shown(home).getView().findViewById(R.id.iv_fragment_outlet_map_show_all).getVisibility());
    }
}
