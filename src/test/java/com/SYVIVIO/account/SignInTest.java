/*
 * Sign-in and forgotten-password tests, each starting from the intro screen. The package-level
 * helpers open(), shown(), field() and pick() are also used by SignUpTest. They reach a screen
 * through the intro's buttons, read the fragment currently in the login container, and choose a
 * country in the picker dialog. login() fills the form and returns only the toast shown at once;
 * errors sent by the server arrive later and are awaited with TestBackend.waitFor.
 */
package com.SYVIVIO.account;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.activity.IntroductionActivity;
import com.SYVIVIO.activity.RegisterLoginActivity;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.fragment.ForgetPasswordFragment;
import com.SYVIVIO.fragment.UtuJoinUsFragment;
import com.SYVIVIO.fragment.UtuLoginFragment;
import com.SYVIVIO.fragment.UtuOTPFragment;
import com.SYVIVIO.utilities.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign in and forgot password, reached from the intro screen's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        TestBackend.start();
        // Clearing preferences makes each test start signed out, so the session-key and header
        // assertions start from empty values.
        AppUtils.clearPreferences();
    }

    /** Clicks an intro button and opens the screen it starts. */
    static RegisterLoginActivity open(int button) {
        // A fresh intro is built on every call, so two calls in one test give two independent
        // screens.
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        TestBackend.idleFor(500);
        intro.findViewById(button).performClick();
        // Takes, and so removes, the intent the button started; the 500 ms idles let both screens
        // run the setup they posted.
        Intent next = shadowOf(intro).getNextStartedActivity();
        RegisterLoginActivity activity = Robolectric.buildActivity(RegisterLoginActivity.class, next).setup().get();
        TestBackend.idleFor(500);
        return activity;
    }

    static Fragment shown(FragmentActivity activity) {
        // Returns whatever fragment now sits in the login container, or null if there is none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_register_login_container);
    }

    static EditText field(Fragment fragment, int id) {
        // Needs the fragment's view to exist; a fragment that is not on screen would give a null
        // view here.
        return (EditText) fragment.getView().findViewById(id);
    }

    /** Taps a country field, searches the picker and takes the only match. */
    static void pick(View field, String query) {
        // The country field opens its picker on a touch-up event rather than a click, so a
        // synthetic ACTION_UP at (0, 0) is dispatched to it.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.list);
        // The list must hold several countries before the search and exactly one after it, so the
        // query has to match a single country; tapping row 0 then picks it and must close the
        // dialog.
        assertTrue(list.getAdapter().getCount() > 1);
        ((EditText) dialog.findViewById(R.id.input_search_query)).setText(query);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertFalse(dialog.isShowing());
    }

    private String login(RegisterLoginActivity activity, String id, String password) {
        // The toast record is reset first, so null means this attempt showed no toast at once: the
        // form checks passed and the request went out.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.et_email)).setText(id);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_fragment_login).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void introButtonsOpenSignInAndSignUp() {
        assertTrue(shown(open(R.id.btn_login)) instanceof UtuLoginFragment);
        assertTrue(shown(open(R.id.btn_register_now)) instanceof UtuJoinUsFragment);
    }

    @Test
    public void signInWithMobileStoresSessionAndOpensHome() {
        RegisterLoginActivity activity = open(R.id.btn_login);
        // Before any sign-in the Cust-No header holds an empty string, not null.
        assertEquals("", AppUtils.getAuthHeaders().get("Cust-No"));
        // A mobile number works as the login ID; the account behind it stores an email address as
        // its user name.
        login(activity, "91234567", "Password1");
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(UtuHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("100001", AppUtils.getPreference(String.class, "key customer no"));
        assertEquals("alice@example.com", AppUtils.getPreference(String.class, "key user name"));
        assertTrue(AppUtils.getPreference(String.class, "key sessionkey").length() > 0);
        // Both headers must match the stored customer number and session key after sign-in.
        assertEquals("100001", AppUtils.getAuthHeaders().get("Cust-No"));
        assertEquals(AppUtils.getPreference(String.class, "key sessionkey"), AppUtils.getAuthHeaders().get("Session-Key"));
    }

    @Test
    public void signInFormChecksAndServerErrorShowTheirMessages() {
        RegisterLoginActivity activity = open(R.id.btn_login);
        ((EditText) activity.findViewById(R.id.et_email)).setText("bob@example.com");
        // With only the ID filled in, the button stays disabled, so both fields are needed.
        assertFalse(activity.findViewById(R.id.btn_fragment_login).isEnabled());
        // All attempts reuse one screen, and each bad input gets its own message. The all-digit ID
        // "123456" is treated as a mobile number and has 6 digits, under the minimum of 7. A
        // missing domain part, or a space, fails the email check. "Pass2" has 5 characters and
        // gets the too-short text. The 22 characters of "Password2Password2xxx1" get the 8-to-20
        // text.
        assertEquals("Your mobile number must be 7 to 20 characters", login(activity, "123456", "Password2"));
        assertEquals("Please enter a valid email", login(activity, "bob@example", "Password2"));
        assertEquals("Please enter a valid email address or mobile number", login(activity, "bob @example.com", "Password2"));
        assertEquals("Your password is too short", login(activity, "bob@example.com", "Pass2"));
        assertEquals("Your password must be 8 to 20 characters", login(activity, "bob@example.com", "Password2Password2xxx1"));
        // A wrong password passes the form checks, so no toast appears at once; the server's
        // refusal arrives later.
        assertNull(login(activity, "bob@example.com", "Wrong1234"));
        TestBackend.waitFor(() -> "The login ID or password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void memberFlaggedNewGetsSignUpFormPrefilled() {
        RegisterLoginActivity activity = open(R.id.btn_login);
        // The server marks this account as new, so sign-in leads to the sign-up form filled from
        // its data instead of to home. No session key is stored, the mobile field is locked, and
        // submitting goes straight to the code screen, which shows the code and number joined by a
        // space.
        login(activity, "carol@example.com", "Password3");
        TestBackend.waitFor(() -> shown(activity) instanceof UtuJoinUsFragment);
        Fragment joinUs = shown(activity);
        assertEquals("Carol", field(joinUs, R.id.et_fragment_join_us_first_name).getText().toString());
        assertEquals("Wong", field(joinUs, R.id.et_fragment_join_us_last_name).getText().toString());
        assertEquals("+60", field(joinUs, R.id.et_fragment_join_us_country_code).getText().toString());
        EditText mobile = field(joinUs, R.id.et_fragment_join_us_mobile_number);
        assertEquals("123456789", mobile.getText().toString());
        assertFalse(mobile.isEnabled());
        assertTrue(joinUs.getView().findViewById(R.id.btn_fragment_join_us_button).isEnabled());
        assertEquals("", AppUtils.getPreference(String.class, "key sessionkey"));
        joinUs.getView().findViewById(R.id.btn_fragment_join_us_button).performClick();
        TestBackend.waitFor(() -> shown(activity) instanceof UtuOTPFragment);
        assertEquals("+60 123456789", ((TextView) shown(activity).getView().findViewById(R.id.tv_fragment_otp_mobile)).getText().toString());
    }

    private ForgetPasswordFragment forgotPassword(RegisterLoginActivity activity) {
        // The link replaces the container's fragment; the cast below fails if anything else is
        // shown.
        activity.findViewById(R.id.show_forgot).performClick();
        TestBackend.idleFor(500);
        return (ForgetPasswordFragment) shown(activity);
    }

    @Test
    public void forgotPasswordEnablesWhenFilledAndShowsServerAnswer() {
        RegisterLoginActivity activity = open(R.id.btn_login);
        ForgetPasswordFragment fragment = forgotPassword(activity);
        View reset = fragment.getView().findViewById(R.id.btn_fragment_forget_password_reset_password);
        field(fragment, R.id.et_fragment_forget_password_email).setText("alice@example.com");
        field(fragment, R.id.et_fragment_forget_password_mobile).setText("91234567");
        // Email and mobile alone do not enable the reset button; a country code is also needed.
        assertFalse(reset.isEnabled());
        pick(field(fragment, R.id.et_fragment_forget_password_country_code), "singa");
        assertEquals("+65", field(fragment, R.id.et_fragment_forget_password_country_code).getText().toString());
        assertTrue(reset.isEnabled());
        reset.performClick();
        // Success returns to the sign-in form, and the toast names the email that was entered.
        TestBackend.waitFor(() -> shown(activity) instanceof UtuLoginFragment);
        assertEquals("Instructions to reset your password have been sent to alice@example.com.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordWithUnknownDetailsShowsServerErrorAndStays() {
        RegisterLoginActivity activity = open(R.id.btn_login);
        ForgetPasswordFragment fragment = forgotPassword(activity);
        field(fragment, R.id.et_fragment_forget_password_email).setText("alice@example.com");
        // Here the country is picked before the mobile is typed; that order also leaves the button
        // enabled, and the click goes through.
        pick(field(fragment, R.id.et_fragment_forget_password_country_code), "singa");
        field(fragment, R.id.et_fragment_forget_password_mobile).setText("98765432");
        fragment.getView().findViewById(R.id.btn_fragment_forget_password_reset_password).performClick();
        TestBackend.waitFor(() -> "We could not find an account with these details.".equals(ShadowToast.getTextOfLatestToast()));
        // After the server refuses the details, the form stays on screen so they can be corrected.
        assertTrue(shown(activity) instanceof ForgetPasswordFragment);
    }
}
