/*
 * A text view that sets the shared roman typeface from Application in each of its three
 * constructors. The call is skipped in the layout editor.
 */
package com.SYVIVIO.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.SYVIVIO.activity.Application;

public class UTUHelvRomanTV extends AppCompatTextView {
    final String fontPath = "fonts/HelveticaNeue-Roman.otf";

    public UTUHelvRomanTV(Context context) {
        super(context);
        if (!isInEditMode()) {
            applyFont();
        }
    }

    public UTUHelvRomanTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            applyFont();
        }
    }

    public UTUHelvRomanTV(Context context, AttributeSet attrs, int defStyle) {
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
