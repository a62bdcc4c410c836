/*
 * Adds a payment card either by camera scan or through a form. Depending on the isScanScreen
 * extra, onCreate shows the scan form or launches the card.io scanner. The scanner's result
 * returns to onActivityResult. There the digits are stored in AppData and the form is shown
 * prefilled with them, or empty when nothing was scanned. Back steps from a scan result to the
 * cards list, and from the list to the home screen.
 */
package com.SYVIVIO.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.SYVIVIO.R;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.fragment.cards.CardScanFragment;
import com.SYVIVIO.fragment.cards.CardScanResultFragment;
import com.SYVIVIO.fragment.cards.CardsFragment;
import com.SYVIVIO.utilities.AppData;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

public class ScanCardActivity extends UtuBaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_card);


        // isScanScreen set to true opens the scanner straight away. Otherwise the scan form is
        // shown first, as the root with no back stack entry. A recreated screen keeps what it restored.
        if (savedInstanceState == null && !getIntent().getBooleanExtra("isScanScreen", false)) {

            replaceFragment(R.id.fl_scan_card_container, CardScanFragment.newInstance(false, null), CardScanFragment.class.getSimpleName(), false);
        } else if (savedInstanceState == null) {

            launchCardScanner();
        }
    }

    public void launchCardScanner() {
        // The scanner requires an expiry date, skips CVV and postal code, and suppresses manual
        // entry and the confirmation screen.
        final Intent scanCardIntent = new Intent(this, CardIOActivity.class);
        scanCardIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        scanCardIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
        scanCardIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
        scanCardIntent.putExtra(CardIOActivity.EXTRA_USE_CARDIO_LOGO, true);
        scanCardIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true);
        scanCardIntent.putExtra(CardIOActivity.EXTRA_LANGUAGE_OR_LOCALE, "en");
        scanCardIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
        // The result comes back to onActivityResult, which does not check this request code.
        startActivityForResult(scanCardIntent, 100);
        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "My Cards - Scan");
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment newFragment;
        if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            final CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            // Spaces are removed from the formatted number, so "1234 5678" becomes "12345678".
            final String cardNumber = scanResult.getFormattedCardNumber().replace(" ", "");
            AppData.scannedCardNumber = cardNumber;
            newFragment = CardScanFragment.newInstance(false, cardNumber);
        } else {
            newFragment = CardScanFragment.newInstance(false, null);
        }
        // Opened straight to the scanner, the form is the root, with no back stack entry.
        replaceFragment(R.id.fl_scan_card_container, newFragment, CardScanFragment.class.getSimpleName(), getSupportFragmentManager().findFragmentById(R.id.fl_scan_card_container) != null);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_scan_card_container);
        if (fragment instanceof CardScanResultFragment) {
            // The cards list replaces the scan result and is added to the back stack.
            replaceFragmentWithBackStack(R.id.fl_scan_card_container, new CardsFragment(), CardsFragment.class.getSimpleName());
        } else if (fragment instanceof CardsFragment) {
            // Home is started and this activity finished, so back from the cards list cannot
            // return here.
            startActivity(new Intent(this, UtuHomeActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
