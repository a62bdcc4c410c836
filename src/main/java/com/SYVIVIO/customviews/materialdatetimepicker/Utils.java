/*
 * Helpers for the date picker: an API-level test, an accessibility announcement that is skipped
 * where the platform lacks it, the day count of a month with leap years, and a two-axis scale
 * pulse. The dialog uses the pulse on the header label whenever the shown view changes.
 */
package com.SYVIVIO.customviews.materialdatetimepicker;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Utils {
    public static boolean isJellyBeanOrLater() {
        // JELLY_BEAN is API level 16, the first level with View.announceForAccessibility.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Announce the currently-selected time when launching the picker.
     *
     * @param view The top-level picker view.
     * @param text The currently-selected time to announce.
     */
    @SuppressLint("NewApi")
    public static void announceForAccessibility(View view, CharSequence text) {
        // announceForAccessibility needs API 16, so older versions skip the announcement.
        if (isJellyBeanOrLater() && view != null && text != null) {
            view.announceForAccessibility(text);
        }
    }

    /**
     * Gets the number of days in a given month.
     *
     * @param month The month, as enumerated by {@link Calendar}
     * @param year  The year as a four-digit integer
     * @return The number of days in the month
     */
    public static int getDaysInMonth(int month, int year) {
        // month is zero-based, as Calendar numbers months. Values outside 0 to 11 throw.
        switch (month) {
            // Example: month 3 (April) gives 30, and month 0 (January) gives 31.
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                // February has 29 days in Gregorian leap years (not 1900 or 2100, but 2000).
                return new GregorianCalendar().isLeapYear(year) ? 29 : 28;
            default:
                throw new IllegalArgumentException("Invalid Month");
        }
    }

    /**
     * Scales the view to decreaseRatio, then to increaseRatio, then back to 1. With the 544 ms
     * duration, the low point falls near 150 ms (0.275 * 544) and the high point near 375 ms (0.69
     * * 544).
     */
    public static ObjectAnimator getPulseAnimator(View labelToAnimate, float decreaseRatio,
                                                  float increaseRatio) {
        // Each keyframe pairs a fraction of the duration with a scale. Starting and ending at 1
        // leaves the view at its normal size once the pulse ends.
        Keyframe k0 = Keyframe.ofFloat(0f, 1f);
        Keyframe k1 = Keyframe.ofFloat(0.275f, decreaseRatio);
        Keyframe k2 = Keyframe.ofFloat(0.69f, increaseRatio);
        Keyframe k3 = Keyframe.ofFloat(1f, 1f);

        // X and Y share the same keyframes, so the pulse keeps the view's proportions.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe("scaleX", k0, k1, k2, k3);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe("scaleY", k0, k1, k2, k3);
        ObjectAnimator pulseAnimator =
                ObjectAnimator.ofPropertyValuesHolder(labelToAnimate, scaleX, scaleY);
        // The animator is returned unstarted, so the caller calls start() and may change the
        // duration before that.
        pulseAnimator.setDuration(544);

        return pulseAnimator;
    }
}
