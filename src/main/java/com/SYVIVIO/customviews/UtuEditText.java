/*
 * An edit text with the shared roman typeface that turns its right compound drawable into a
 * press-to-reveal control. setCompoundDrawables remembers the right drawable. onTouchEvent uses
 * that drawable's width to decide whether a press lands on it: a press there shows the text plain,
 * and a release or cancel sets the password transformation again. setCustomTypeFace replaces the
 * font with one loaded by path.
 */
package com.SYVIVIO.customviews;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.SYVIVIO.activity.Application;
import com.SYVIVIO.utilities.UiUtils;

public class UtuEditText extends AppCompatEditText {

    public UtuEditText(Context context) {
        super(context);
        if (!isInEditMode()) {
            applyFont();
        }
    }

    public UtuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            applyFont();
        }
    }

    public UtuEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            applyFont();
        }
    }


    /**
     * Replaces the typeface set in the constructor. The path goes to UiUtils.loadTypeface
     * unchanged.
     */
    public void setCustomTypeFace(String fontPath) {
        Typeface typeface = UiUtils.loadTypeface(getContext(), fontPath);
        setTypeface(typeface);

    }

    private void applyFont() {
        setTypeface(Application.getInstance().getRomanTypeface());
    }

    /**
     * The right drawable from the latest setCompoundDrawables call. While it is null, onTouchEvent
     * passes every event straight to the base class.
     */
    private Drawable endDrawable;
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        endDrawable = right;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        // The position is cut to whole pixels before the bounds test.
        int x = (int) event.getX();

        // The hit area is the drawable's bounds width, measured back from getWidth().
        if(event.getAction() == MotionEvent.ACTION_DOWN && endDrawable!=null)
        {
            Rect bounds = endDrawable.getBounds();
            // Example: with a view width of 600 and a drawable 48 px wide, a press counts when x
            // is between 552 and 600.
            if(x>=(this.getWidth()-bounds.width()) && x<=(this.getWidth()))
            {
                // The text stays plain only while pressed. A release or cancel anywhere applies
                // the password mask again.
                setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // The base class then handles this press as a cancel instead of a down.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }else if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && endDrawable!=null)
        {
            Rect bounds = endDrawable.getBounds();
            // Only a HideReturns transformation is replaced. Any other transformation, or none,
            // stays as it is.
            if(getTransformationMethod() instanceof HideReturnsTransformationMethod)
                setTransformationMethod(PasswordTransformationMethod.getInstance());
            if(x>=(this.getWidth()-bounds.width()) && x<=(this.getWidth()))
            {
                // A release over the drawable also reaches the base class as a cancel instead of
                // an up.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }

        return super.onTouchEvent(event);
    }

}
