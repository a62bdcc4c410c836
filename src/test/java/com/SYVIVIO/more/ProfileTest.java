/*
 * Tests the profile screen reached through More: fields filled from the backend, edits saved and
 * read back, the date-of-birth age check, and the form's validation messages. join creates a fresh
 * member directly through the API client, without the app's screens, so the profile starts with no
 * gender or birth date. open signs in and waits until the mobile field is filled, which signals
 * that the details have arrived. field and text look inside the fragment currently in the home
 * container, so they work only while the profile is shown.
 */
package com.SYVIVIO.more;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.callback.ApiService;
import com.SYVIVIO.callback.RetrofitClient;
import com.SYVIVIO.customviews.materialdatetimepicker.date.DatePickerDialog;
import com.SYVIVIO.utilities.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import stub.backend.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The profile screen: shown from member/details, edited and saved with member/updatedetails.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StubBackend backend;
    private UtuHomeActivity home;

    @Before
    public void setUp() {
        // The stub backend is kept so that join can read the one-time code it sent.
        backend = TestBackend.start();
    }

    /** A member who has just joined: no gender and no date of birth yet. */
    private void join() throws Exception {
        ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
        Map<String, String> form = new HashMap<>();
        form.put("NAME", "Eve");
        form.put("SURNAME", "Ong");
        form.put("EMAIL", "eve@example.com");
        form.put("PASSWORD", "Password5");
        form.put("MOBILE", "87654321");
        form.put("MOBILECOUNTRYCODEN", "65");
        form.put("MOBILECOUNTRYCODE", "SG");
        // The verify call reuses the same form with the recorded code for that mobile added, so
        // every earlier entry travels with it.
        api.sendOtp(AppUtils.getCommonParams(), form).execute();
        form.put("OTP", backend.lastOtp("87654321"));
        api.verifyOtp(AppUtils.getCommonParams(), form).execute();
    }

    private void open(String email, String password) {
        home = TestBackend.signIn(email, password);
        home.findViewById(R.id.ll_activity_home_more).performClick();
        TestBackend.idleFor(500);
        home.findViewById(R.id.ll_fragment_more_profile).performClick();
        // A non-empty mobile field is taken as the sign that the member's details have loaded.
        TestBackend.waitFor(() -> text(R.id.txtMobile).length() > 0);
    }

    private EditText field(int id) {
        return (EditText) MoreMenuTest.shown(home).getView().findViewById(id);
    }

    private String text(int id) {
        return field(id).getText().toString();
    }

    /** Picks a date in the picker the date-of-birth field opens and confirms it. */
    private void pickDob(int year, int month, int day) {
        field(R.id.txtDOB).performClick();
        TestBackend.idleFor(500);
        // The picker is looked up by the tag its field opens it under; selecting a day and
        // pressing OK sends the date back. Months are zero-based as in Calendar, so MARCH shows as
        // 03 in the field.
        DatePickerDialog picker = (DatePickerDialog) home.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.onDayOfMonthSelected(year, month, day);
        picker.getView().findViewById(R.id.mdtp_ok).performClick();
        TestBackend.idleFor(500);
    }

    @Test
    public void profileIsShownEditedAndSaved() throws Exception {
        join();
        open("eve@example.com", "Password5");
        assertEquals("Eve", text(R.id.txtFirstName));
        assertEquals("eve@example.com", text(R.id.txtEmail));
        // The country code is shown with two leading spaces and a plus sign.
        assertEquals("  +65", text(R.id.tvCountryCode));
        assertFalse(field(R.id.txtMobile).isEnabled());
        // For this member the action label starts as Save, and the mobile field cannot be edited.
        assertEquals(home.getString(R.string.save), ((TextView) home.findViewById(R.id.tvEdit)).getText().toString());

        field(R.id.txtFirstName).setText("Evelyn");
        field(R.id.txtEmail).setText("evelyn@example.com");
        field(R.id.txtGender).performClick();
        // The gender choice is a list dialog, and row 0 is Male.
        ListView genders = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_country_list);
        genders.performItemClick(null, 0, 0);
        assertEquals("Male", text(R.id.txtGender));
        pickDob(1992, Calendar.MARCH, 7);
        assertEquals("07/03/1992", text(R.id.txtDOB));
        save();
        // Saved, the form is read again from the backend, which gives the date as it stores it.
        TestBackend.waitFor(() -> "07 March 1992".equals(text(R.id.txtDOB)));
        assertEquals("Evelyn", text(R.id.txtFirstName));
        assertEquals("evelyn@example.com", text(R.id.txtEmail));
        assertEquals("Male", text(R.id.txtGender));
        // After saving, the label goes back to Edit and the gender and date fields are locked.
        assertEquals("Edit", ((TextView) home.findViewById(R.id.tvEdit)).getText().toString());
        assertFalse(field(R.id.txtGender).isEnabled());
        assertFalse(field(R.id.txtDOB).isEnabled());
    }

    @Test
    public void dateOfBirthUnderEighteenIsRefused() throws Exception {
        join();
        open("eve@example.com", "Password5");
        Calendar now = Calendar.getInstance();
        // A date one day short of eighteen years is refused with a toast and leaves the field
        // empty; a date exactly eighteen years ago is then accepted.
        pickDob(now.get(Calendar.YEAR) - 18, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH) + 1);
        assertEquals(home.getString(R.string.toast_you_must_be_eighteen), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.txtDOB));
        pickDob(now.get(Calendar.YEAR) - 18, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        assertTrue(text(R.id.txtDOB).endsWith("/" + (now.get(Calendar.YEAR) - 18)));
    }

    /** Save, as a finger can only tap it while the form's watchers leave it enabled. */
    private void save() {
        // Asserting that Save is enabled first keeps the test from clicking a button that a real
        // tap could not reach.
        assertTrue(home.findViewById(R.id.tvEdit).isEnabled());
        home.findViewById(R.id.tvEdit).performClick();
    }

    @Test
    public void formChecksShowTheirMessagesAndKeepEditing() {
        open("alice@example.com", "Password1");
        // Clearing the email disables Save.
        field(R.id.txtEmail).setText("");
        assertFalse(home.findViewById(R.id.tvEdit).isEnabled());
        // The last field edited decides whether Save is enabled.
        field(R.id.txtFirstName).setText("Ali");
        save();
        // The missing email is reported both on the field and as a toast.
        assertEquals(home.getString(R.string.toast_email), field(R.id.txtEmail).getError().toString());
        assertEquals(home.getString(R.string.toast_email), ShadowToast.getTextOfLatestToast());

        // An address with no suffix after the domain also disables Save, until another field is
        // edited.
        field(R.id.txtEmail).setText("alice@example");
        assertFalse(home.findViewById(R.id.tvEdit).isEnabled());
        field(R.id.txtLastName).setText("Tan");
        save();
        assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast());

        field(R.id.txtLastName).setText("");
        field(R.id.txtEmail).setText("alice@example.com");
        save();
        // With a valid email, the missing surname is caught next, and the label stays Save, so the
        // form is still being edited.
        assertEquals("Please enter your surname!", field(R.id.txtLastName).getError().toString());
        assertEquals(home.getString(R.string.save), ((TextView) home.findViewById(R.id.tvEdit)).getText().toString());
    }
}
