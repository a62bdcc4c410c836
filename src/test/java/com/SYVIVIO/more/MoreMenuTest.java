/*
 * Checks the More tab of the signed-in home screen: the header values, that each menu row pushes
 * its own screen, that the contact row starts a mail chooser, and that logout asks first and then
 * clears the session. setUp signs in and taps the More tab, then idles so the menu fragment is in
 * place before any test looks up its views. shown is package-visible and is reused by the other
 * tests in this package to read the fragment in the home container.
 */
package com.SYVIVIO.more;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.activity.IntroductionActivity;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.fragment.TransactionFragment;
import com.SYVIVIO.fragment.UtuCashBackFragment;
import com.SYVIVIO.fragment.UtuChangePasswordFragment;
import com.SYVIVIO.fragment.UtuFAQFragment;
import com.SYVIVIO.fragment.UtuNotificationSettingsFragment;
import com.SYVIVIO.fragment.UtuProfileFragment;
import com.SYVIVIO.fragment.WebViewFragment;
import com.SYVIVIO.fragment.cards.CardsFragment;
import com.SYVIVIO.utilities.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The More tab: its header, its entries, the contact mail and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {
    private UtuHomeActivity home;

    @Before
    public void setUp() {
        TestBackend.start();
        home = TestBackend.signIn("alice@example.com", "Password1");
        home.findViewById(R.id.ll_activity_home_more).performClick();
        TestBackend.idleFor(500);
    }

    /**
     * Reads whichever fragment currently fills the home container, which is the screen the last
     * navigation left in front.
     */
    static Fragment shown(UtuHomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_activity_home_container);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void menuShowsMemberAndOpensEachScreen() throws Exception {
        assertEquals("Alice", text(R.id.tv_fragment_more_profile_name));
        // The signed-in member holds one card on the test backend.
        assertEquals("1", text(R.id.tv_fragment_more_no_of_cards));
        // The expected version is read from the package itself, so the check does not change when
        // the version does.
        String version = home.getPackageManager().getPackageInfo(home.getPackageName(), 0).versionName;
        assertEquals("Version " + version, text(R.id.tv_fragment_more_version));
        // Rows and expected screens are parallel arrays, so row i must open screens[i]; for
        // example, the add-card row opens the cards screen.
        int[] items = {R.id.ll_fragment_more_profile, R.id.ll_fragment_more_transactions, R.id.ll_fragment_more_add_card,
                R.id.ll_fragment_more_conversion_partners, R.id.ll_fragment_more_notifications, R.id.ll_fragment_more_help,
                R.id.ll_fragment_more_change_password, R.id.ll_fragment_more_my_interest};
        Class<?>[] screens = {UtuProfileFragment.class, TransactionFragment.class, CardsFragment.class, WebViewFragment.class,
                UtuNotificationSettingsFragment.class, UtuFAQFragment.class, UtuChangePasswordFragment.class, UtuCashBackFragment.class};
        for (int i = 0; i < items.length; i++) {
            home.findViewById(items[i]).performClick();
            TestBackend.idleFor(500);
            assertEquals(screens[i], shown(home).getClass());
            // Popping at once returns to the menu, so the next row is clicked on the menu and not
            // on the screen just opened.
            home.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void contactOpensTheMailChooserToTheInquiryAddress() {
        home.findViewById(R.id.ll_fragment_more_contact).performClick();
        // The mail intent is wrapped in a chooser, so the inner intent is read from the chooser's
        // extra.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@utu.example", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void logoutAfterConfirmEndsTheSessionAndReturnsToTheIntro() {
        home.findViewById(R.id.tv_fragment_more_logout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.MOR001), ((TextView) dialog.findViewById(R.id.tv_dlg_message)).getText().toString());
        // Cancel must start nothing, so no activity is queued.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.tv_fragment_more_logout).performClick();
        // Confirming finishes the home activity, starts the intro screen and leaves the stored
        // session key empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> home.isFinishing());
        Intent intro = shadowOf(home).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("", AppUtils.getPreference(String.class, "key sessionkey"));
    }
}
