/*
 * Keeps the selected date in one Calendar, the only date state the dialog owns. Day and year picks
 * reach it through the DatePickerController methods. Each pick changes the Calendar, and then
 * refreshCalendar pushes the new date to the day adapter, to registered listeners such as the
 * DayPickerView title, to the year list and to the header. The month grid and the year list live
 * in one AccessibleDateAnimator, and tapping the header switches between them. Build the dialog
 * with newInstance, which sets the listener and the date before onCreateView runs.
 */
package com.SYVIVIO.customviews.materialdatetimepicker.date;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.customviews.materialdatetimepicker.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Date picker dialog: a header with the selected date, a month grid and a year list, and OK /
 * Cancel. OK reports the selected date to the OnDateSetListener; months are zero-based.
 */
public class DatePickerDialog extends DialogFragment implements View.OnClickListener, DatePickerController {

    /**
     * Child indices of the animator; they match the order in which the day view and the year list
     * are added.
     */
    private static final int MONTH_AND_DAY_VIEW = 0;
    private static final int YEAR_VIEW = 1;
    /**
     * The year list holds every year from MIN_YEAR to MAX_YEAR inclusive, 201 rows, and a row's
     * position is the year minus MIN_YEAR.
     */
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final Calendar calendar = Calendar.getInstance();
    /**
     * A set, so a listener registered twice is still notified once per change; the order of
     * notification is not fixed.
     */
    private final HashSet<OnDateChangedListener> listeners = new HashSet<>();
    private OnDateSetListener callBack;
    private DayPickerView.DayPickerAdapter dayPickerAdapter;
    private ArrayAdapter<String> yearAdapter;

    private AccessibleDateAnimator animator;
    private ListView yearListView;
    private TextView dayOfWeekView;
    private TextView monthAndDayView;
    private TextView yearView;

    /**
     * The callback used to indicate the user is done filling in the date.
     */
    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    /**
     * The callback used to notify other date picker components of a change in selected date.
     */
    public interface OnDateChangedListener {
        void onDateChanged();
    }

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callBack = callBack;
        // clear() zeroes the time fields, so the held date is midnight. The calendar is lenient,
        // so an out-of-range day rolls over: day 30 of month 1 in 2023 becomes March 2.
        dialog.calendar.clear();
        dialog.calendar.set(year, monthOfYear, dayOfMonth);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The title bar is dropped here because the feature must be requested before the
            // dialog's content is set.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.mdtp_date_picker_dialog, container, false);
        dayOfWeekView = view.findViewById(R.id.mdtp_date_picker_header);
        monthAndDayView = view.findViewById(R.id.mdtp_date_picker_month_and_day);
        yearView = view.findViewById(R.id.mdtp_date_picker_year);
        monthAndDayView.setOnClickListener(this);
        yearView.setOnClickListener(this);
        view.findViewById(R.id.mdtp_ok).setOnClickListener(this);
        view.findViewById(R.id.mdtp_cancel).setOnClickListener(this);

        // The adapter must exist before the day view, which takes it through getAdapter().
        dayPickerAdapter = new DayPickerView.DayPickerAdapter(getActivity(), this);
        DayPickerView dayPickerView = new DayPickerView(getActivity(), this);

        List<String> years = new ArrayList<>();
        for (int year = getMinYear(); year <= getMaxYear(); year++) {
            years.add(String.valueOf(year));
        }
        yearAdapter = new ArrayAdapter<String>(getActivity(), R.layout.mdtp_year_label_text_view, years) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextViewWithCircularIndicator label = (TextViewWithCircularIndicator) super.getView(position, convertView, parent);
                label.setTextColor(DayPickerView.labelColors(getContext()));
                // Example: with 2024 as the selected year, only position 124 (1900 + 124) is
                // highlighted.
                label.setHighlighted(getMinYear() + position == calendar.get(Calendar.YEAR));
                label.invalidate();
                return label;
            }
        };
        yearListView = new ListView(getActivity());
        yearListView.setAdapter(yearAdapter);
        yearListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onYearSelected(getMinYear() + position);
            }
        });

        animator = view.findViewById(R.id.mdtp_animator);
        animator.addView(dayPickerView);
        animator.addView(yearListView);

        // refreshCalendar fills the adapter and the header before the first view is shown, and
        // setCurrentView then pulses the month-and-day label.
        refreshCalendar();
        setCurrentView(MONTH_AND_DAY_VIEW);
        return view;
    }

    private void setCurrentView(int viewIndex) {
        animator.setDisplayedChild(viewIndex);
        if (viewIndex == YEAR_VIEW) {
            // Scrolls so that the selected year is visible; 2024, for example, selects row 124.
            yearListView.setSelection(calendar.get(Calendar.YEAR) - getMinYear());
            Utils.getPulseAnimator(yearView, 0.85f, 1.1f).start();
        } else {
            Utils.getPulseAnimator(monthAndDayView, 0.9f, 1.05f).start();
        }
    }

    private void updateDisplay() {
        Locale locale = Locale.getDefault();
        dayOfWeekView.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale));
        // The header shows the short month name and the day, such as "Mar 5" in an English locale,
        // and the year goes in its own view.
        monthAndDayView.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, locale) + " " + calendar.get(Calendar.DAY_OF_MONTH));
        yearView.setText(String.valueOf(calendar.get(Calendar.YEAR)));

        long millis = calendar.getTimeInMillis();
        animator.setDateMillis(millis);
        Utils.announceForAccessibility(animator, DateUtils.formatDateTime(getActivity(), millis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mdtp_date_picker_year) {
            setCurrentView(YEAR_VIEW);
        } else if (id == R.id.mdtp_date_picker_month_and_day) {
            setCurrentView(MONTH_AND_DAY_VIEW);
        } else if (id == R.id.mdtp_ok) {
            if (callBack != null) {
                // The month is zero-based, so a March date is reported as 2.
                callBack.onDateSet(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            }
            dismiss();
        } else if (id == R.id.mdtp_cancel) {
            dismiss();
        }
    }

    @Override
    public void onYearSelected(int year) {
        // Feb 29 moved to a year without it becomes Feb 28.
        int daysInMonth = Utils.getDaysInMonth(calendar.get(Calendar.MONTH), year);
        if (calendar.get(Calendar.DAY_OF_MONTH) > daysInMonth) {
            calendar.set(Calendar.DAY_OF_MONTH, daysInMonth);
        }
        calendar.set(Calendar.YEAR, year);
        refreshCalendar();
        setCurrentView(MONTH_AND_DAY_VIEW);
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        // Sets all three fields at once. The day comes from a tapped cell of the month the grid is
        // showing, which may differ from the month selected before.
        calendar.set(year, month, day);
        refreshCalendar();
    }

    @Override
    public void registerOnDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public DayPickerView.DayPickerAdapter getAdapter() {
        return dayPickerAdapter;
    }

    @Override
    public int getMinYear() {
        return MIN_YEAR;
    }

    @Override
    public int getMaxYear() {
        return MAX_YEAR;
    }

    /**
     * No lower limit is set; every day from MIN_YEAR on can be picked.
     */
    @Override
    public Calendar getMinDate() {
        return null;
    }

    /**
     * No upper limit is set; every day up to MAX_YEAR can be picked.
     */
    @Override
    public Calendar getMaxDate() {
        return null;
    }

    @Override
    public int getFirstDayOfWeek() {
        // Taken from the calendar's locale, so the grid's first column follows the device locale,
        // such as Sunday for en_US.
        return calendar.getFirstDayOfWeek();
    }

    /**
     * Shows the selected date in the month grid, the year list and the header.
     */
    @Override
    public void refreshCalendar() {
        // The adapter is updated before the listeners run, because the DayPickerView title reads
        // the adapter's shown year and month.
        dayPickerAdapter.setSelectedDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        for (OnDateChangedListener listener : listeners) {
            listener.onDateChanged();
        }
        // Redraws the year rows so the highlight moves to the new year.
        yearAdapter.notifyDataSetChanged();
        updateDisplay();
    }
}
