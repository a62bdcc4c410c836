/*
 * Text view for picker items that, while highlighted, paints a filled accent-colour circle behind
 * its text and reports itself through the selected-item description for accessibility.
 * setHighlighted only stores the flag; onDraw reads it to draw the circle and to sync the view's
 * selected state.
 */
package com.SYVIVIO.customviews.materialdatetimepicker.date;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.SYVIVIO.R;

public class TextViewWithCircularIndicator extends TextView {

    private final int circleRadius;
    Paint circlePaint = new Paint();
    private boolean highlighted;
    private final int accentColor;
    private final String selectedDescription;

    public TextViewWithCircularIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources res = context.getResources();
        accentColor = res.getColor(R.color.mdtp_accent_color);
        circleRadius = res.getDimensionPixelOffset(R.dimen.mdtp_month_select_circle_radius);

        selectedDescription = context.getResources().getString(R.string.mdtp_item_is_selected_description);

        Typeface myFont = Typeface.createFromAsset( context.getAssets(), "fonts/HelveticaNeueLTStd-Normal.otf" );
        setTypeface(myFont);

        initPaint();

    }

    private void initPaint() {

        circlePaint.setFakeBoldText(true);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(accentColor);
        circlePaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAlpha(255);
    }

    /**
     * Does not invalidate, so the change shows on the next draw the caller triggers.
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Draw a highlighted circle behind the number.
        if (highlighted) {
            int width = getWidth();
            int height = getHeight();
            // The radius is half the smaller side, centred in the view: a 40×30 view gets radius
            // 15 at (20, 15), touching the top and bottom edges.
            int radius = Math.min(width, height) / 2;

            canvas.drawCircle(width / 2, height / 2, radius, circlePaint);
        }

        // Keeps the selected state equal to the highlight on every draw.
        setSelected(highlighted);

        // Drawn after the circle so the text sits on top of it.
        super.onDraw(canvas);
    }

    /**
     * We override this here so that when the user clicks on this view, the OS knows to
     * speak aloud the selected item, not the entire month.
     */
    @Override
    public CharSequence getContentDescription() {
        CharSequence itemText = getText();
        if (highlighted) {
            // selectedDescription is a format string filled with the item text.
            return String.format(selectedDescription, itemText);
        } else {
            return itemText;
        }
    }
}
