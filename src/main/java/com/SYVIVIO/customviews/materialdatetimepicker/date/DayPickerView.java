/*
 * Shows one month as a grid under a title, and the grid is filled by the DayPickerAdapter taken
 * from the controller. The adapter keeps two dates. One is the shown year and month, which the
 * arrows move within the controller's year range. The other is the selected day, which the
 * controller sets. A tapped enabled cell goes to controller.onDayOfMonthSelected, the controller
 * calls onDateChanged back, and the title is rebuilt from the adapter's shown month.
 */
package com.SYVIVIO.customviews.materialdatetimepicker.date;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.customviews.materialdatetimepicker.Utils;

import java.util.Calendar;
import java.util.Locale;

/**
 * One month of days under a title with previous / next arrows. A tapped day is reported to the
 * controller; the shown month follows the controller's selected date.
 */
public class DayPickerView extends LinearLayout implements DatePickerDialog.OnDateChangedListener, View.OnClickListener {

    private final DayPickerAdapter adapter;
    private final TextView monthTitle;

    public DayPickerView(Context context, final DatePickerController controller) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.mdtp_day_picker_view, this, true);
        monthTitle = findViewById(R.id.mdtp_month_title);
        findViewById(R.id.mdtp_previous_month).setOnClickListener(this);
        findViewById(R.id.mdtp_next_month).setOnClickListener(this);

        // The adapter is shared with the controller, which must have built it already; this view
        // only reads the adapter's year and month and never creates one.
        adapter = controller.getAdapter();
        GridView dayGrid = findViewById(R.id.mdtp_day_grid);
        dayGrid.setAdapter(adapter);
        dayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                controller.onDayOfMonthSelected(adapter.year, adapter.month, adapter.getDay(position));
            }
        });
        controller.registerOnDateChangedListener(this);
        // Sets the title once now, since the controller calls back only after a later date change.
        onDateChanged();
    }

    @Override
    public void onDateChanged() {
        Calendar shown = Calendar.getInstance();
        shown.clear();
        // The title shows the month being browsed, which the arrows can move away from the
        // selected date.
        shown.set(adapter.year, adapter.month, 1);
        monthTitle.setText(shown.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + adapter.year);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the next arrow counts as previous. The adapter ignores a step that
        // leaves the year range, and the title is rebuilt either way.
        adapter.showMonth(v.getId() == R.id.mdtp_next_month ? 1 : -1);
        onDateChanged();
    }

    /**
     * White on the highlighted circle, dark otherwise, grey when disabled.
     */
    static ColorStateList labelColors(Context context) {
        // ColorStateList picks the first matching state set, so a selected label is white even
        // when it is disabled, and the empty set at the end is the default.
        return new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {-android.R.attr.state_enabled}, {}},
                new int[]{context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.medium_gray),
                        context.getResources().getColor(R.color.general_utu_black)});
    }

    /**
     * Grid cells of the shown month: 7 weekday initials, blanks up to the first weekday, then the
     * days. Days outside the controller's min / max date are disabled.
     */
    public static class DayPickerAdapter extends BaseAdapter {

        private final Context context;
        private final DatePickerController controller;
        private int year;
        private int month;
        private int selectedYear;
        private int selectedMonth;
        private int selectedDay;

        public DayPickerAdapter(Context context, DatePickerController controller) {
            this.context = context;
            this.controller = controller;
        }

        /**
         * Selects the day and shows its month.
         */
        public void setSelectedDay(int year, int month, int day) {
            // Setting a day also moves the shown month to it, which undoes any arrow browsing.
            selectedYear = this.year = year;
            selectedMonth = this.month = month;
            selectedDay = day;
            notifyDataSetChanged();
        }

        void showMonth(int step) {
            Calendar shown = Calendar.getInstance();
            shown.clear();
            shown.set(year, month, 1);
            // add rolls the year over: January 2024 with step -1 gives December 2023. December
            // 2100 with step 1 gives 2101, which is above the max year, so nothing changes.
            shown.add(Calendar.MONTH, step);
            if (shown.get(Calendar.YEAR) < controller.getMinYear() || shown.get(Calendar.YEAR) > controller.getMaxYear()) {
                return;
            }
            year = shown.get(Calendar.YEAR);
            month = shown.get(Calendar.MONTH);
            notifyDataSetChanged();
        }

        private int getOffset() {
            Calendar first = Calendar.getInstance();
            first.clear();
            first.set(year, month, 1);
            // Number of blank cells before day 1. A month that starts on Wednesday (4), with
            // Sunday (1) as first day, gives (4 - 1 + 7) % 7 = 3; with Monday (2) as first day it
            // gives 2. Adding 7 keeps the result non-negative.
            return (first.get(Calendar.DAY_OF_WEEK) - controller.getFirstDayOfWeek() + 7) % 7;
        }

        /**
         * The day of month at a grid position, or 0 for a weekday label or a blank.
         */
        int getDay(int position) {
            // Positions 0 to 6 are weekday labels, followed by offset blanks. Example: with offset
            // 3, position 10 gives 10 - 7 - 3 + 1 = 1.
            int day = position - 7 - getOffset() + 1;
            return day > 0 ? day : 0;
        }

        private boolean isInRange(int day) {
            Calendar date = Calendar.getInstance();
            date.clear();
            date.set(year, month, day);
            Calendar min = controller.getMinDate();
            Calendar max = controller.getMaxDate();
            // A null bound means no limit on that side, and the bounds themselves count as in
            // range.
            return (min == null || !date.before(min)) && (max == null || !date.after(max));
        }

        @Override
        public int getCount() {
            // Example: offset 3 and a 31-day month give 7 + 3 + 31 = 41 cells.
            return 7 + getOffset() + Utils.getDaysInMonth(month, year);
        }

        @Override
        public Object getItem(int position) {
            return getDay(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Tells the list widget that some cells, the labels and the blanks, are not clickable,
            // so the widget asks isEnabled for each position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int day = getDay(position);
            return day > 0 && isInRange(day);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextViewWithCircularIndicator label = (TextViewWithCircularIndicator) convertView;
            if (label == null) {
                label = new TextViewWithCircularIndicator(context, null);
                label.setGravity(Gravity.CENTER);
                label.setMinHeight((int) (36 * context.getResources().getDisplayMetrics().density));
                label.setTextColor(labelColors(context));
            }
            int day = getDay(position);
            if (position < 7) {
                Calendar weekday = Calendar.getInstance();
                // Maps a column to a Calendar weekday from 1 to 7. Example: with Monday (2) as
                // first day, position 6 gives (2 - 1 + 6) % 7 + 1 = 1, which is Sunday.
                weekday.set(Calendar.DAY_OF_WEEK, (controller.getFirstDayOfWeek() - 1 + position) % 7 + 1);
                // Only the first character of the short name is shown.
                label.setText(weekday.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()).substring(0, 1));
            } else {
                label.setText(day > 0 ? String.valueOf(day) : "");
            }
            // Weekday labels are drawn enabled even though isEnabled is false for them, so they
            // keep the normal color; blanks and out-of-range days turn grey.
            label.setEnabled(position < 7 || isEnabled(position));
            // The highlight needs the shown month to equal the selected month, so browsing to
            // another month shows no circle.
            label.setHighlighted(day > 0 && year == selectedYear && month == selectedMonth && day == selectedDay);
            label.invalidate();
            return label;
        }
    }
}
