/*
 * View animator that, when its window state changes, has accessibility services read the stored
 * date instead of the text of its current child.
 */
package com.SYVIVIO.customviews.materialdatetimepicker.date;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ViewAnimator;

public class AccessibleDateAnimator extends ViewAnimator {
    private long dateMillis;

    public AccessibleDateAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be set before the announcement; until then it stays 0, the epoch instant.
     */
    public void setDateMillis(long dateMillis) {
        this.dateMillis = dateMillis;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        boolean result;
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            // Dropping text already gathered makes the formatted date the only spoken text;
            // returning true then reports the event as handled without asking the children.
            event.getText().clear();
            // Announce the full date with weekday and year.
            final int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY;
            String dateString = DateUtils.formatDateTime(getContext(), dateMillis, flags);
            event.getText().add(dateString);
            result = true;
        } else {
            result = super.dispatchPopulateAccessibilityEvent(event);
        }
        return result;
    }
}
