/*
 * Exercises the change-password screen reached from the More tab: when the submit button is
 * enabled, the in-app checks for a repeated or badly sized password, the backend's refusal of a
 * wrong current password, and a successful change that returns to the menu. submit fills both
 * fields and taps the button only when both are filled, asserting first that it is enabled. The
 * empty cases therefore test enabling, and the others reach the checks. The reveal test works on
 * bare edit-text instances, not on the screen.
 */
package com.SYVIVIO.more;

import android.graphics.drawable.ColorDrawable;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.widget.EditText;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.customviews.UtuEditText;
import com.SYVIVIO.customviews.UtuThinEditText;
import com.SYVIVIO.fragment.MoreMenuFragment;
import com.SYVIVIO.fragment.UtuChangePasswordFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Change password: the screen's checks, the backend's refusal, and success.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private UtuHomeActivity home;

    @Before
    public void setUp() {
        TestBackend.start();
        home = TestBackend.signIn("alice@example.com", "Password1");
        home.findViewById(R.id.ll_activity_home_more).performClick();
        TestBackend.idleFor(500);
        home.findViewById(R.id.ll_fragment_more_change_password).performClick();
        TestBackend.idleFor(500);
    }

    /**
     * With an empty field nothing is tapped, and the caller asserts that the button is disabled.
     */
    private void submit(String old, String neu) {
        ((EditText) home.findViewById(R.id.et_fragment_change_password_current_password)).setText(old);
        ((EditText) home.findViewById(R.id.et_fragment_change_password_new_password)).setText(neu);
        if (!old.isEmpty() && !neu.isEmpty()) {
            assertTrue(home.findViewById(R.id.btn_fragment_change_password).isEnabled());
            home.findViewById(R.id.btn_fragment_change_password).performClick();
        }
    }

    /**
     * Message of the most recent alert dialog, where the screen reports its own checks.
     */
    private String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void checksRefuseEmptySameAndWeakPasswords() {
        // With either field empty the button cannot be tapped.
        submit("", "Secret123");
        assertFalse(home.findViewById(R.id.btn_fragment_change_password).isEnabled());
        submit("Password1", "");
        assertFalse(home.findViewById(R.id.btn_fragment_change_password).isEnabled());
        submit("Password1", "Password1");
        assertEquals(home.getString(R.string.toast_same_pass_found), dialog());
        // The same message is expected for each value, whether it is too short (seven characters),
        // too long (twenty-one), or eight characters of only letters or only digits.
        for (String weak : new String[]{"abcdefgh", "12345678", "abc1234", "abcdefghij1234567890x"}) {
            // Reset so that the dialog read is the one this attempt raised, not the previous one.
            ShadowAlertDialog.reset();
            submit("Password1", weak);
            // The candidate is the assertion message, so a failure names it.
            assertEquals(weak, "Your password must be 8 to 20 characters", dialog());
        }
        submit("Wrong1234", "Secret123");
        // The wrong current password passes the local checks; the refusal comes back from the
        // backend as a toast, and the screen stays open.
        TestBackend.waitFor(() -> "Your current password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MoreMenuTest.shown(home) instanceof UtuChangePasswordFragment);
    }

    @Test
    public void revealIconMasksTheTextAgainWhenReleasedOffItOrCancelled() {
        for (EditText field : new EditText[]{new UtuEditText(home), new UtuThinEditText(home)}) {
            ColorDrawable icon = new ColorDrawable();
            // A 40-pixel icon sits on the right of a 300-wide field: x 280 falls on it, and x 20
            // is far from it.
            icon.setBounds(0, 0, 40, 40);
            field.setCompoundDrawables(null, null, icon, null);
            field.setTransformationMethod(PasswordTransformationMethod.getInstance());
            field.layout(0, 0, 300, 60);
            for (int release : new int[]{MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL}) {
                // Pressing the icon shows the text; releasing away from it, or a cancel, masks it
                // again.
                field.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 280, 30, 0));
                assertFalse(field.getTransformationMethod() instanceof PasswordTransformationMethod);
                field.onTouchEvent(MotionEvent.obtain(0, 0, release, 20, 30, 0));
                assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
            }
        }
    }

    @Test
    public void changedPasswordClosesTheScreenAndSignsIn() {
        submit("Password1", "Secret123");
        TestBackend.waitFor(() -> MoreMenuTest.shown(home) instanceof MoreMenuFragment);
        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast());
        // Signing in with the new password confirms that the backend stored it.
        TestBackend.signIn("alice@example.com", "Secret123");
    }
}
