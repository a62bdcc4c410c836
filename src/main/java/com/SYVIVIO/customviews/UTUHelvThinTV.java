/*
 * A text view that sets the shared thin typeface from Application in each of its three
 * constructors. The call is skipped in the layout editor.
 */
package com.SYVIVIO.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.SYVIVIO.activity.Application;

public class UTUHelvThinTV extends AppCompatTextView {

    public UTUHelvThinTV(Context context) {
        super(context);
        if (!isInEditMode()) {
            applyFont();
        }
    }

    public UTUHelvThinTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            applyFont();
        }
    }

    public UTUHelvThinTV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            applyFont();
        }
    }

    /**
     * Uses the thin typeface object held by Application; no file is loaded here.
     */
    private void applyFont() {
        setTypeface(Application.getInstance().getThinTypeface());
    }
}
