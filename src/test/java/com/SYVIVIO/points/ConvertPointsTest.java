/*
 * Tests of converting points to a linked partner and of linking new partners. The first seeded
 * member has one partner and a 2500-point balance; a conversion is checked against that balance
 * and the partner's bounds before a confirm dialog opens. The second member has no partners, so
 * the empty state leads to a list of three programs. Each program opens a dialog form of
 * HintTextInputLayout fields, whose date field is set through the bundled DatePickerDialog. row()
 * forces a layout because the tests read row views directly.
 */
package com.SYVIVIO.points;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.customviews.HintTextInputLayout;
import com.SYVIVIO.customviews.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConvertPointsTest {
    /**
     * Set by openConvert rather than setUp, since tests sign in as different members.
     */
    private UtuHomeActivity home;

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private View shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_activity_home_container).getView();
    }

    /** Signs in and opens the convert screen from its dashboard tile; returns the partners list. */
    private ListView openConvert(String email, String password) {
        home = TestBackend.signIn(email, password);
        home.findViewById(R.id.fl_fragment_dashboard_convert_points).performClick();
        TestBackend.idleFor(1500);
        return shown().findViewById(R.id.lv_convert_points_merchants);
    }

    private View row(ListView list, int position) {
        // A measure spec of 0 is UNSPECIFIED with size 0. Measuring, then laying out in a
        // 1000x2000 box, makes the list create its row views so getChildAt can return them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    private void typeAmount(String amount) {
        ((EditText) shown().findViewById(R.id.et_fragment_convert_points_convert)).setText(amount);
    }

    @Test
    public void convertsAtThePartnersRateAndTheBalanceDrops() {
        ListView list = openConvert("alice@example.com", "Password1");
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 1);
        // The amount is typed before the row is read, because the row shows what that amount is
        // worth at the partner's rate: 300 points show as 150.
        typeAmount("300");
        View row = row(list, 0);
        assertEquals("SkyHigh Miles", ((TextView) row.findViewById(R.id.tv_item_fragment_convert_points_name)).getText().toString());
        assertEquals("150", ((TextView) row.findViewById(R.id.tv_item_fragment_convert_points)).getText().toString());
        row.findViewById(R.id.btn_item_fragment_convert_points_convert).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> "Successfully Converted".equals(ShadowToast.getTextOfLatestToast()));
        TextView balance = shown().findViewById(R.id.tv_fragment_convert_points_balance);
        // The balance falls from 2500 to 2200 after converting 300.
        TestBackend.waitFor(() -> balance.getText().toString().contains("2200"));
        // The dialog is captured so the checks below can show that a rejected amount opens no new
        // confirm dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // 2300 now exceeds the 2200 left, so only a toast appears.
        typeAmount("2300");
        row(list, 0).findViewById(R.id.btn_item_fragment_convert_points_convert).performClick();
        assertEquals("You do not have enough points", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void convertIsCheckedAgainstTheBalanceAndThePartnersBounds() {
        ListView list = openConvert("alice@example.com", "Password1");
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 1);
        // 2600 exceeds the 2500 balance; 50 is below the partner's minimum of 100.
        String[][] cases = {{"2600", "You do not have enough points"}, {"50", "Points to convert should be between 100 to 10000"}};
        for (String[] c : cases) {
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            typeAmount(c[0]);
            row(list, 0).findViewById(R.id.btn_item_fragment_convert_points_convert).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    private LinearLayout openProgramForm(ListView programs, int position) {
        programs.performItemClick(null, position, 0);
        // The wait needs a dialog that is showing and that contains the field container, since the
        // dialog may not have its form yet.
        TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ll_convert_point_field_container) != null);
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ll_convert_point_field_container);
    }

    private EditText input(LinearLayout form, int i) {
        // Every child of the container is a HintTextInputLayout; the index picks the field in form
        // order.
        return ((HintTextInputLayout) form.getChildAt(i)).getEditText();
    }

    /** Touches a date input and picks a day in the given year with the date picker. */
    private void pickYear(EditText date, int year) {
        long t = SystemClock.uptimeMillis();
        // A touch down on the date field opens the picker; no matching up event is sent.
        date.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        TestBackend.idleFor(500);
        // The picker is found by its fragment tag.
        DatePickerDialog picker = (DatePickerDialog) home.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        View view = picker.getView();
        view.findViewById(R.id.mdtp_date_picker_year).performClick();
        // After the year header is tapped, the year list is the animator's second child.
        ListView years = (ListView) ((ViewGroup) view.findViewById(R.id.mdtp_animator)).getChildAt(1);
        // ArrayAdapter.getPosition gives -1 for a year not in the list.
        years.performItemClick(null, ((ArrayAdapter<String>) years.getAdapter()).getPosition(String.valueOf(year)), 0);
        view.findViewById(R.id.mdtp_ok).performClick();
        TestBackend.idleFor(500);
    }

    private void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idleFor(100);
    }

    private ListView openProgramList(ListView convertList) {
        // The empty background shows only while the member has no partners; its add button opens
        // the program list.
        TestBackend.waitFor(() -> shown().findViewById(R.id.fl_fragment_convert_points_empty_bg).getVisibility() == View.VISIBLE);
        shown().findViewById(R.id.image_add_convert_points).performClick();
        TestBackend.idleFor(500);
        ListView programs = shown().findViewById(R.id.lv_fragment_convert_points_program_list);
        TestBackend.waitFor(() -> programs.getAdapter().getCount() == 3);
        return programs;
    }

    @Test
    public void addsAProgramThroughItsFormAndItJoinsTheConvertList() {
        ListView list = openConvert("bob@example.com", "Password2");
        ListView programs = openProgramList(list);
        LinearLayout form = openProgramForm(programs, 0);
        // The first program's form has three fields: number, date and email.
        assertEquals(3, form.getChildCount());
        input(form, 0).setText("88005555");
        pickYear(input(form, 1), 1990);
        // The picked date is written with the year last, e.g. …-1990.
        assertTrue(input(form, 1).getText().toString().endsWith("-1990"));
        input(form, 2).setText("bob@example.com");
        ok();
        // After the form is accepted, the same convert list instance is back on screen with the
        // new partner.
        TestBackend.waitFor(() -> shown().findViewById(R.id.lv_convert_points_merchants) == list && list.getAdapter().getCount() == 1);
        assertEquals("SkyHigh Miles", ((TextView) row(list, 0).findViewById(R.id.tv_item_fragment_convert_points_name)).getText().toString());
    }

    @Test
    public void programFormChecksEmailEmptyInputsAndFutureDates() {
        ListView programs = openProgramList(openConvert("bob@example.com", "Password2"));
        LinearLayout form = openProgramForm(programs, 0);
        input(form, 0).setText("88005555");
        // A date next year is refused, so the date field stays empty.
        pickYear(input(form, 1), Calendar.getInstance().get(Calendar.YEAR) + 1);
        assertEquals("", input(form, 1).getText().toString());
        // An address with no dot in its domain is rejected, and the dialog stays open.
        input(form, 2).setText("bob@example");
        ok();
        assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast());
        assertTrue("the form stays open to be corrected", ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Reopening gives a fresh form; with the date left empty, the form is refused as
        // incomplete.
        form = openProgramForm(programs, 0);
        input(form, 0).setText("88005555");
        input(form, 2).setText("bob@example.com");
        ok();
        assertEquals("Please fill in all the details", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        TestBackend.idleFor(1000);
        // The refused forms added nothing: the program list still holds all three programs.
        assertEquals(3, ((ListView) shown().findViewById(R.id.lv_fragment_convert_points_program_list)).getAdapter().getCount());
    }

    @Test
    public void programFormChecksTheEmailAlsoAfterAFormWithAnNric() {
        ListView programs = openProgramList(openConvert("bob@example.com", "Password2"));
        // The third program's form starts with an NRIC field; it is cancelled here before the
        // first program's form is checked.
        assertEquals("NRIC", ((HintTextInputLayout) openProgramForm(programs, 2).getChildAt(0)).getHint().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        LinearLayout form = openProgramForm(programs, 0);
        input(form, 0).setText("88005555");
        pickYear(input(form, 1), 1990);
        input(form, 2).setText("bob@example");
        ok();
        // The email rule must still apply to a form opened after the NRIC form.
        assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast());
    }
}
