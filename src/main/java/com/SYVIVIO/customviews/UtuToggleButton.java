/*
 * A toggle button that loads a font by path through UiUtils and shows a different icon and text
 * color for each checked state. setChecked first lets the base class record the state and then
 * applies the matching style. The text size is the same dimension in both states.
 */
package com.SYVIVIO.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ToggleButton;

import com.SYVIVIO.R;
import com.SYVIVIO.utilities.UiUtils;

public class UtuToggleButton extends ToggleButton {

    public UtuToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(!isInEditMode()) {
            applyFont();
        }
    }

    public UtuToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()) {
            applyFont();
        }
    }

    public UtuToggleButton(Context context) {
        super(context);
        if(!isInEditMode()) {
            applyFont();
        }
    }

    private void applyFont() {
        // Loaded by path through UiUtils on every construction, rather than taken from
        // Application.
        Typeface typeface = UiUtils.loadTypeface(getContext(), "fonts/HelveticaNeueLTStd-Normal.otf");
        setTypeface(typeface);
    }

    @Override
    public void setChecked(boolean checked) {
        // The base state is stored first, so isChecked already returns the new value while the
        // style is applied.
        super.setChecked(checked);
        if (checked){
            applyCheckedStyle();
        }else{
            applyUncheckedStyle();
        }
    }

    private void applyCheckedStyle() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_saved);
        // Sets all four compound drawables, so the icon goes on the left at its intrinsic size and
        // any top, right or bottom drawable is cleared.
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        setTextColor(Color.WHITE);
        // getDimension already returns pixels, so the pixel unit keeps the size from being scaled
        // a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.infinity_tab_font_size));
    }

    private void applyUncheckedStyle() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_save);
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        setTextColor(getResources().getColor(R.color.dark_gray));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.infinity_tab_font_size));
    }
}
