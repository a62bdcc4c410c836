/*
 * Contract through which date picker views report year and day picks, register change listeners
 * and read the adapter, date bounds and first weekday.
 */
package com.SYVIVIO.customviews.materialdatetimepicker.date;

import java.util.Calendar;

interface DatePickerController {

    void onYearSelected(int year);

    void onDayOfMonthSelected(int year, int month, int day);

    void registerOnDateChangedListener(DatePickerDialog.OnDateChangedListener listener);

    DayPickerView.DayPickerAdapter getAdapter();

    int getMinYear();

    int getMaxYear();

    Calendar getMinDate();

    Calendar getMaxDate();

    int getFirstDayOfWeek();

    void refreshCalendar();
}
