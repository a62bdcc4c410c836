/*
 * A plain view painted gray for use as a divider line. Each constructor applies the color, and the
 * size comes from the layout.
 */
package com.SYVIVIO.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class UtuDivider extends View {

    public UtuDivider(Context context) {
        super(context);
        applyDividerColor(context);
    }
    public UtuDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDividerColor(context);

    }


    public UtuDivider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDividerColor(context);
    }

    private void applyDividerColor(Context context){
        // Skipped in the layout editor, so the preview shows no color from this class.
        if(!isInEditMode()) {
            setBackgroundColor(Color.GRAY);
        }
    }
}
