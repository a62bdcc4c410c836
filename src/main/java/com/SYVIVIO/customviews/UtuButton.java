/*
 * A button with the shared roman typeface that restyles itself when its selected state changes.
 * setSelected switches the text between white and the teal color. When the view's tag reads "left"
 * or "right" in any case, it also swaps in the matching rounded background for the new state.
 */
package com.SYVIVIO.customviews;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;

public class UtuButton extends AppCompatButton {

    public UtuButton(Context context) {
        super(context);
        if(!isInEditMode()) {
            applyFont();
        }
    }

    public UtuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()) {
            applyFont();
        }
    }

    public UtuButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(!isInEditMode()) {
            applyFont();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // The text color changes whatever the tag is. Only the background depends on the tag.
        super.setSelected(selected);
        // With no tag, or a tag other than left or right, the background is left untouched.
        Object tagObject = getTag();
        if (selected) {
            setTextColor(Color.WHITE);
            if (tagObject != null) {
                // The tag's toString is compared ignoring case, so a tag of "LEFT", or any object
                // whose toString gives "left", matches.
                if ("left".equalsIgnoreCase(tagObject.toString())){
                    setBackgroundResource(R.drawable.utu_left_rounded_button_selected);
                }else if ("right".equalsIgnoreCase(tagObject.toString())){
                    setBackgroundResource(R.drawable.utu_right_rounded_button_selected);
                }
            }
        } else {
            setTextColor(getResources().getColor(R.color.fresh_teal));
            if (tagObject != null) {
                if ("left".equalsIgnoreCase(tagObject.toString())){
                    setBackgroundResource(R.drawable.utu_left_rounded_button_unselected);
                }else if ("right".equalsIgnoreCase(tagObject.toString())){
                    setBackgroundResource(R.drawable.utu_right_rounded_button_unselected);
                }
            }
        }
    }



    private void applyFont() {
        setTypeface(Application.getInstance().getRomanTypeface());
    }

}
