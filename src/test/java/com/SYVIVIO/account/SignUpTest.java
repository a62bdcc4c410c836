/*
 * Sign-up tests, starting from the intro's register button. setUp opens the form, and submit()
 * fills it and picks both countries once per test; signUp() submits valid data and waits for the
 * code screen and for the code the backend issued. The backend handle gives the tests that code
 * through lastOtp(MOBILE), and type() enters it box by box. rebuild() swaps a fragment for one
 * made the way the system recreates it, so that tests can check what survives through its
 * arguments alone.
 */
package com.SYVIVIO.account;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.activity.RegisterLoginActivity;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.fragment.UtuJoinUsFragment;
import com.SYVIVIO.fragment.UtuMyTipsFragment;
import com.SYVIVIO.fragment.UtuOTPFragment;
import com.SYVIVIO.fragment.WebViewFragment;
import com.SYVIVIO.urls.ApiUrls;
import com.SYVIVIO.utilities.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import stub.backend.StubBackend;

import static com.SYVIVIO.account.SignInTest.field;
import static com.SYVIVIO.account.SignInTest.open;
import static com.SYVIVIO.account.SignInTest.pick;
import static com.SYVIVIO.account.SignInTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign up from the intro screen, the code check, the policy pages and the first-steps screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * The number every form is sent with; it is also the key for reading the issued code from the
     * backend.
     */
    private static final String MOBILE = "87654321";
    /**
     * The six code boxes in order; type() fills box i with character i of the code.
     */
    private static final int[] DIGITS = {R.id.vericode1, R.id.vericode2, R.id.vericode3, R.id.vericode4, R.id.vericode5, R.id.vericode6};

    private StubBackend backend;
    private RegisterLoginActivity activity;
    private Fragment joinUs;

    @Before
    public void setUp() {
        // The returned server is kept so that tests can read the codes it sent.
        backend = TestBackend.start();
        AppUtils.clearPreferences();
        activity = open(R.id.btn_register_now);
        joinUs = shown(activity);
    }

    /** Fills the form (countries from the pickers) and submits it; returns the toast shown, if any. */
    private String submit(String first, String email, String password) {
        ShadowToast.reset();
        field(joinUs, R.id.et_fragment_join_us_first_name).setText(first);
        field(joinUs, R.id.et_fragment_join_us_last_name).setText("Ng");
        field(joinUs, R.id.et_fragment_join_us_email).setText(email);
        field(joinUs, R.id.et_fragment_join_us_mobile_number).setText(MOBILE);
        field(joinUs, R.id.et_fragment_join_us_password).setText(password);
        // The countries are picked only while the code field is empty, so later submits in the
        // same test keep the first picks.
        if (field(joinUs, R.id.et_fragment_join_us_country_code).length() == 0) {
            pick(field(joinUs, R.id.et_fragment_join_us_country_residence), "malay");
            pick(field(joinUs, R.id.et_fragment_join_us_country_code), "SINGAP");
        }
        joinUs.getView().findViewById(R.id.btn_fragment_join_us_button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private UtuOTPFragment signUp() {
        submit("Erin", "erin@example.com", "Secret123");
        // Waits for both the fragment swap and a code recorded for MOBILE, since the screen can
        // change before the backend has stored the code.
        TestBackend.waitFor(() -> shown(activity) instanceof UtuOTPFragment && backend.lastOtp(MOBILE) != null);
        return (UtuOTPFragment) shown(activity);
    }

    /**
     * The code must have at least six characters; each box gets one, and a null code throws here.
     */
    private void type(Fragment otp, String code) {
        for (int i = 0; i < 6; i++) {
            field(otp, DIGITS[i]).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void signUpSendsCodeToTheMobile() {
        UtuOTPFragment otp = signUp();
        // The residence field shows the country's name, while the code field shows its dialling
        // prefix.
        assertEquals("Malaysia", field(joinUs, R.id.et_fragment_join_us_country_residence).getText().toString());
        assertEquals("+65 " + MOBILE, ((TextView) otp.getView().findViewById(R.id.tv_fragment_otp_mobile)).getText().toString());
        // No session exists until the code has been verified.
        assertEquals("", AppUtils.getPreference(String.class, "key sessionkey"));
    }

    @Test
    public void signUpFormChecksAndServerChecksStopBeforeTheCode() {
        assertFalse(joinUs.getView().findViewById(R.id.btn_fragment_join_us_button).isEnabled());
        // A first name over 20 characters is refused before anything is sent.
        assertEquals("Your first name must not be more than 20 characters", submit("Erinnnnnnnnnnnnnnnnnn", "erin@example.com", "Secret123"));
        assertEquals("Please enter a valid email", submit("Erin", "erin@example", "Secret123"));
        // "Secretsecret" has 12 characters and no digit, yet it gets this message, so the check is
        // not on length alone.
        assertEquals("Your password must be 8 to 20 characters", submit("Erin", "erin@example.com", "Secretsecret"));
        // An email that is already registered passes the form checks. The server's refusal arrives
        // later, and the extra 500 ms show that no move to the code screen follows and that no
        // code was issued.
        assertNull(submit("Erin", "alice@example.com", "Secret123"));
        TestBackend.waitFor(() -> "This email address is already registered.".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.idleFor(500);
        assertTrue(shown(activity) instanceof UtuJoinUsFragment);
        assertNull(backend.lastOtp(MOBILE));
    }

    @Test
    public void rightCodeStoresSessionAndFirstStepsShowPointTypeThenHome() {
        UtuOTPFragment otp = signUp();
        // Filling all six boxes is enough to start the check; no button is pressed.
        type(otp, backend.lastOtp(MOBILE));
        TestBackend.waitFor(() -> shown(activity) instanceof UtuMyTipsFragment);
        // The customer number the backend gives the new account is stored once the code is
        // accepted.
        assertEquals("100005", AppUtils.getPreference(String.class, "key customer no"));
        assertTrue(AppUtils.getPreference(String.class, "key sessionkey").length() > 0);
        Fragment tips = shown(activity);
        TextView pointType = (TextView) tips.getView().findViewById(R.id.tv_fragment_my_tips_traveller_local);
        // The point-type label is filled in after a later reply, so it is polled until it shows
        // the WEL002 text.
        TestBackend.waitFor(() -> activity.getString(R.string.WEL002).equals(pointType.getText().toString()));
        // Skip goes straight to home and finishes the sign-up screen.
        tips.getView().findViewById(R.id.skip).performClick();
        assertEquals(UtuHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The screen as the system rebuilds it after a restart: through its no-arg constructor, with its arguments. */
    private Fragment rebuild(Fragment fragment) {
        // Made through the no-argument constructor with the same arguments bundle; commitNow makes
        // its view exist by the time this returns. Whatever the old fragment kept only in fields
        // is lost.
        Fragment rebuilt = Fragment.instantiate(activity, fragment.getClass().getName(), fragment.getArguments());
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_register_login_container, rebuilt).commitNow();
        return rebuilt;
    }

    @Test
    public void codeScreenRebuiltByTheSystemStillVerifiesTheCode() {
        // The rebuilt code screen must still verify, so it has to know its mobile number from its
        // arguments.
        Fragment otp = rebuild(signUp());
        type(otp, backend.lastOtp(MOBILE));
        TestBackend.waitFor(() -> shown(activity) instanceof UtuMyTipsFragment);
        assertEquals("100005", AppUtils.getPreference(String.class, "key customer no"));
    }

    @Test
    public void incompleteOrWrongCodeShowsTheErrorAndStays() {
        UtuOTPFragment otp = signUp();
        field(otp, R.id.vericode1).setText("1");
        // Pressing Done on the last box with only the first box filled gives the local "Incorrect
        // OTP" toast, without asking the server.
        field(otp, R.id.vericode6).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Incorrect OTP", ShadowToast.getTextOfLatestToast());
        String code = backend.lastOtp(MOBILE);
        // The wrong code is chosen so that it cannot match the issued one: 111111 if the issued
        // code is 000000, otherwise 000000.
        type(otp, code.equals("000000") ? "111111" : "000000");
        TestBackend.waitFor(() -> "The verification code is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(activity) instanceof UtuOTPFragment);
        assertEquals("", AppUtils.getPreference(String.class, "key sessionkey"));
    }

    @Test
    public void resendIsDisabledForItsCountdownThenSendsANewCode() {
        UtuOTPFragment otp = signUp();
        TextView resend = (TextView) otp.getView().findViewById(R.id.tv_fragment_otp_resend);
        String first = backend.lastOtp(MOBILE);
        // Disabled at 14 s and enabled at 15.5 s, so the countdown ends between those marks in
        // looper time.
        TestBackend.idleFor(14000);
        assertFalse(resend.isEnabled());
        TestBackend.idleFor(1500);
        assertTrue(resend.isEnabled());
        resend.performClick();
        // Clicking disables the link again, and the backend then records a code that differs from
        // the first one.
        assertFalse(resend.isEnabled());
        TestBackend.waitFor(() -> !first.equals(backend.lastOtp(MOBILE)));
    }

    @Test
    public void privacyAndTermsOpenTheServedPages() throws Exception {
        joinUs.getView().findViewById(R.id.tv_fragment_login_privacy_policy).performClick();
        TestBackend.idleFor(500);
        Fragment page = shown(activity);
        assertTrue(page instanceof WebViewFragment);
        String url = shadowOf((WebView) page.getView().findViewById(R.id.wv_fragment_webview)).getLastLoadedUrl();
        assertEquals(ApiUrls.privacyHelpUrl(), url);
        // The page is fetched over real HTTP to prove that the URL serves content; the "\\A"
        // delimiter reads the whole stream as a single token.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in).useDelimiter("\\A").next().contains("Privacy"));
        }
        // Going back shows the sign-up form again, so its terms link can be clicked.
        activity.onBackPressed();
        joinUs.getView().findViewById(R.id.tv_fragment_login_term_of_use).performClick();
        TestBackend.idleFor(500);
        assertEquals(ApiUrls.termsHelpUrl(), shadowOf((WebView) shown(activity).getView().findViewById(R.id.wv_fragment_webview)).getLastLoadedUrl());
    }

    @Test
    public void policyPageRebuiltByTheSystemShowsItsPageAgain() {
        joinUs.getView().findViewById(R.id.tv_fragment_login_privacy_policy).performClick();
        TestBackend.idleFor(500);
        // Rebuilt from its arguments alone, the page must load the same URL and show the same
        // title.
        View page = rebuild(shown(activity)).getView();
        assertEquals(ApiUrls.privacyHelpUrl(), shadowOf((WebView) page.findViewById(R.id.wv_fragment_webview)).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.privacy_policy), ((TextView) page.findViewById(R.id.tv_fragment_title)).getText().toString());
    }
}
