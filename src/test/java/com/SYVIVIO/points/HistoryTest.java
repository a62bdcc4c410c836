/*
 * Tests of the transaction history and cashback screens, both reached through openMore, which
 * CardsTest also uses. The history test shows that scrolling to the end loads one more page and
 * then nothing more. The cashback tests check the rows, total and currency from the seeded
 * backend, and the empty state when the backend is stopped and no network is reported.
 */
package com.SYVIVIO.points;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.activity.UtuHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.StubBackend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Kept from start() so the offline test can stop it.
     */
    private StubBackend backend;
    private UtuHomeActivity home;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        home = TestBackend.signIn("alice@example.com", "Password1");
    }

    /** Opens an item of the More tab and returns the screen's view. */
    static View openMore(UtuHomeActivity home, int item) {
        // Clicks the More tab and then the item, idling after each click so the next view exists;
        // returns the view of the fragment then in the home container.
        home.findViewById(R.id.ll_activity_home_more).performClick();
        TestBackend.idleFor(500);
        home.findViewById(item).performClick();
        TestBackend.idleFor(500);
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_activity_home_container).getView();
    }

    @Test
    public void historyLoadsTheNextPageAtTheListsEndAndNoMore() {
        View screen = openMore(home, R.id.ll_fragment_more_transactions);
        RecyclerView list = screen.findViewById(R.id.lv_fragment_transaction_list);
        // The first page holds at least 10 rows; scrolling to the last row asks for the next page.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() >= 10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The seeded history has 12 rows, so the second page adds 2.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        TestBackend.idleFor(1000);
        // Scrolling to the end again and idling for a full second must not add rows once every row
        // is loaded.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_fragment_transaction_list_bg).getVisibility());
    }

    @Test
    public void cashbackShowsItsRowsTotalAndCurrency() {
        View screen = openMore(home, R.id.ll_fragment_more_my_interest);
        RecyclerView list = screen.findViewById(R.id.lv_fragment_transaction_list);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("SGD", ((TextView) screen.findViewById(R.id.tv_fragment_cashback_currency_code)).getText().toString());
        // The seeded cashback rows total 12.50.
        assertEquals("12.50", ((TextView) screen.findViewById(R.id.tv_fragment_cashback_total_amt)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_fragment_transaction_list_bg).getVisibility());
    }

    @Test
    public void cashbackOfflineShowsTheEmptyState() {
        // With the backend stopped and the active network cleared, the screen gets no data.
        backend.stop();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        View screen = openMore(home, R.id.ll_fragment_more_my_interest);
        TestBackend.idleFor(2000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_fragment_cashback_empty_bg).getVisibility());
        // The list background is made INVISIBLE, not GONE, while the empty background shows.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ll_fragment_transaction_list_bg).getVisibility());
    }
}
