/*
 * A Switch that sets the shared roman typeface from Application in each of its three constructors.
 * The call is skipped in the layout editor.
 */
package com.SYVIVIO.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.SYVIVIO.activity.Application;

public class UtuSwitch extends Switch {
    public UtuSwitch(Context context) {
        super(context);
        if (!isInEditMode()) {
            applyFont();
        }
    }

    public UtuSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            applyFont();
        }
    }

    public UtuSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            applyFont();
        }
    }

    /**
     * Takes the typeface object held by Application instead of loading a font file here.
     */
    private void applyFont() {
        setTypeface(Application.getInstance().getRomanTypeface());
    }
}
