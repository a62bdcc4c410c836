/*
 * Tests of the member's saved cards: listing, adding by typed number, verifying through a code
 * dialog and a web page, choosing the payout card, deleting, form checks, and the card.io scan
 * path through ScanCardActivity. The helpers read whichever fragment fills a container, read rows
 * straight from the adapter, press the latest dialog's positive button, and fill the add form.
 * doneToCards follows the add form's result screen back to the card list. The seeded member starts
 * with one card ending 1111, so after one add, the new card sits at position 1.
 */
package com.SYVIVIO.points;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.activity.RegisterLoginActivity;
import com.SYVIVIO.activity.ScanCardActivity;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.fragment.UtuMyTipsFragment;
import com.SYVIVIO.model.card.CardDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    private UtuHomeActivity home;

    @Before
    public void setUp() {
        TestBackend.start();
        home = TestBackend.signIn("alice@example.com", "Password1");
    }

    private static View shown(FragmentActivity activity, int container) {
        // Reads the fragment currently in the container; there is no null check, so a container
        // with no fragment throws.
        return activity.getSupportFragmentManager().findFragmentById(container).getView();
    }

    private View shown() {
        return shown(home, R.id.fl_activity_home_container);
    }

    private static CardDetails card(ListView list, int i) {
        return (CardDetails) list.getAdapter().getItem(i);
    }

    private static String rowText(ListView list, int i) {
        // Builds the row view from the adapter with no recycled view, so the text can be read
        // without the list being laid out.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvCardNo)).getText().toString();
    }

    private static void confirm() {
        // Always acts on the most recently shown AlertDialog; the short idle lets the click's work
        // run before the caller checks its result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idleFor(100);
    }

    private static EditText editTextIn(View view) {
        // Depth-first search; returns the first EditText found under the view, or null if there is
        // none.
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Fills the add-card form (number, name, expiry) and presses Add. */
    private static void fillCardForm(View form, String number, String name, String expiry) {
        // A null number leaves the number field as it is, for forms whose number was typed or
        // scanned earlier.
        if (number != null) ((EditText) form.findViewById(R.id.et_fragment_card_scan_number)).setText(number);
        ((EditText) form.findViewById(R.id.et_fragment_card_scan_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_fragment_card_scan_expiry)).setText(expiry);
        form.findViewById(R.id.btn_fragment_card_scan_add).performClick();
    }

    /** Waits for the added card's confirmation, presses Done and returns the card list it opens. */
    private static ListView doneToCards(FragmentActivity activity, int container, String masked) {
        TestBackend.waitFor(() -> shown(activity, container).findViewById(R.id.tv_fragment_card_scan_result_number) != null);
        View result = shown(activity, container);
        // The result screen masks all but the last four digits, e.g. 5105 1051 0510 5100 becomes
        // xxxx-xxxx-xxxx-5100.
        assertEquals(masked, ((TextView) result.findViewById(R.id.tv_fragment_card_scan_result_number)).getText().toString());
        result.findViewById(R.id.btn_fragment_card_scan_result_done).performClick();
        // Done replaces the result screen with the card list, which is looked up again once it
        // appears.
        TestBackend.waitFor(() -> shown(activity, container).findViewById(R.id.lv_fragment_cards) != null);
        return shown(activity, container).findViewById(R.id.lv_fragment_cards);
    }

    @Test
    public void addsACardByNumberVerifiesItAndMakesItThePayoutCard() {
        ListView list = HistoryTest.openMore(home, R.id.ll_fragment_more_add_card).findViewById(R.id.lv_fragment_cards);
        // Exactly one seeded card before anything is added.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("xxxx-xxxx-xxxx-1111", rowText(list, 0));
        shown().findViewById(R.id.btn_fragment_cards_add).performClick();
        TestBackend.idleFor(500);
        View form = shown();
        ((EditText) form.findViewById(R.id.et_fragment_card_scan_number)).setText("5105 1051 0510 5100");
        // The payout checkbox becomes visible only after a number has been typed; the rest of the
        // form is filled once it shows.
        TestBackend.waitFor(() -> form.findViewById(R.id.cb_fragment_card_scan_payout).getVisibility() == View.VISIBLE);
        fillCardForm(form, null, "Alice Tan", "12/39");
        ListView cards = doneToCards(home, R.id.fl_activity_home_container, "xxxx-xxxx-xxxx-5100");
        TestBackend.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);
        assertEquals("xxxx-xxxx-xxxx-5100", rowText(cards, 1));
        // The card image is chosen by number, and this 5105 number gets the mastercard image.
        assertTrue(card(cards, 1).getImage().endsWith("img/cards/mastercard.png"));

        // Tapping the new, unverified card opens a dialog; its only text field takes the code 123.
        cards.performItemClick(null, 1, 0);
        editTextIn(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).setText("123");
        confirm();
        WebView page = shown().findViewById(R.id.wv_fragment_webview);
        // The verification outcome arrives as HTML loaded with a base URL, not as a page URL.
        TestBackend.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("is now verified"));
        // Takes the text between the first href=" (six characters, hence + 6) and ">Continue. This
        // assumes the Continue link is the first href in the page.
        String next = html.substring(html.indexOf("href=\"") + 6, html.indexOf("\">Continue"));
        // Hands the link to the page's WebViewClient as a tap would, which leads back to the card
        // list.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, next);
        TestBackend.waitFor(() -> shown().findViewById(R.id.lv_fragment_cards) != null);
        ListView back = shown().findViewById(R.id.lv_fragment_cards);
        TestBackend.waitFor(() -> back.getAdapter() != null && "Y".equals(card(back, 1).getVerified()));

        // Tapping the now verified card asks whether to make it the payout card.
        back.performItemClick(null, 1, 0);
        confirm();
        TestBackend.waitFor(() -> "Y".equals(card((ListView) shown().findViewById(R.id.lv_fragment_cards), 1).getDefaultPayout()));
        // Only one card holds the payout flag: the seeded card drops to N once the new one is Y.
        assertEquals("N", card((ListView) shown().findViewById(R.id.lv_fragment_cards), 0).getDefaultPayout());
    }

    @Test
    public void deletesACardWhileEditing() {
        View screen = HistoryTest.openMore(home, R.id.ll_fragment_more_add_card);
        ListView list = screen.findViewById(R.id.lv_fragment_cards);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // In edit mode, tapping a row asks to delete it instead of opening it.
        screen.findViewById(R.id.tv_fragment_cards_edit).performClick();
        list.performItemClick(null, 0, 0);
        confirm();
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 0);
        // With no cards left, the empty-state text is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_fragment_cards_empty).getVisibility());
    }

    @Test
    public void addCardChecksNumberNameAndExpiry() {
        HistoryTest.openMore(home, R.id.ll_fragment_more_add_card).findViewById(R.id.btn_fragment_cards_add).performClick();
        TestBackend.idleFor(500);
        View form = shown();
        // Each case breaks one rule: an 8-digit number, a name of only a space, and month 13. Each
        // expects its own toast.
        String[][] cases = {{"4111 1111", "Alice", "12/39", "Your card number must be 13 to 19 characters"},
                {"4111111111111111", " ", "12/39", "Please enter your name on card"},
                {"4111111111111111", "Alice", "13/39", "Please enter a valid expiry date (MM/YY)"}};
        for (String[] c : cases) {
            fillCardForm(form, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Every rejected submit leaves the same form view on screen.
        assertTrue(shown() == form);
    }

    /** card.io's classes carry no stack map frames; instrumenting them has them computed for the JVM. */
    @Test
    @Config(instrumentedPackages = "io.card.payment")
    public void firstStepsScanCarriesTheNumberToTheAddCardScreen() {
        // Opens the sign-in screen with the login button's id as the "Button ID" extra.
        Intent open = new Intent(home, RegisterLoginActivity.class).putExtra("Button ID", R.id.btn_login);
        Activity login = Robolectric.buildActivity(RegisterLoginActivity.class, open).setup().get();
        // The first-steps screen as the sign-up's code screen adds it.
        ((FragmentActivity) login).getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_register_login_container, new UtuMyTipsFragment(), "UtuMyTipsFragment").addToBackStack(null).commit();
        TestBackend.idleFor(500);
        // With camera permission already granted, the add-card button starts ScanCardActivity
        // instead of asking for it.
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        login.findViewById(R.id.btn_fragment_add_card).performClick();
        Intent scanScreen = shadowOf(login).getNextStartedActivity();
        assertEquals(ScanCardActivity.class.getName(), scanScreen.getComponent().getClassName());

        ScanCardActivity scan = Robolectric.buildActivity(ScanCardActivity.class, scanScreen).setup().get();
        // On setup, ScanCardActivity starts card.io's scanner for a result.
        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(CardIOActivity.class.getName(), camera.getComponent().getClassName());
        // A scan of 5105105105105100 expiring 12/2039; the remaining CreditCard fields are null.
        Intent result = new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("5105105105105100", 12, 2039, null, null, null));
        // Delivering RESULT_CARD_INFO puts the scanned number into the add form.
        shadowOf(scan).receiveResult(camera, CardIOActivity.RESULT_CARD_INFO, result);
        TestBackend.idleFor(500);
        View form = shown(scan, R.id.fl_scan_card_container);
        assertEquals("5105105105105100", ((EditText) form.findViewById(R.id.et_fragment_card_scan_number)).getText().toString());
        assertEquals("opened straight to the scanner, the form is the root", 0, scan.getSupportFragmentManager().getBackStackEntryCount());
        fillCardForm(form, null, "Alice Tan", "12/39");
        ListView cards = doneToCards(scan, R.id.fl_scan_card_container, "xxxx-xxxx-xxxx-5100");
        // Two cards: the seeded one plus the scanned one.
        TestBackend.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);
    }

    @Test
    public void scanFormIsTheRootAndKeepsItsInputWhenRecreated() {
        // Started with no extras, the activity shows the add form directly.
        ActivityController<ScanCardActivity> scan = Robolectric.buildActivity(ScanCardActivity.class).setup();
        TestBackend.idleFor(500);
        EditText number = shown(scan.get(), R.id.fl_scan_card_container).findViewById(R.id.et_fragment_card_scan_number);
        number.setText("4111 1111 1111 1111");
        String typed = number.getText().toString();
        // Recreating the activity must restore the typed number from saved state.
        scan.recreate();
        TestBackend.idleFor(500);
        number = shown(scan.get(), R.id.fl_scan_card_container).findViewById(R.id.et_fragment_card_scan_number);
        assertEquals(typed, number.getText().toString());
        // With the form as the root, back finishes the activity rather than popping a fragment.
        scan.get().onBackPressed();
        assertTrue(scan.get().isFinishing());
    }
}
