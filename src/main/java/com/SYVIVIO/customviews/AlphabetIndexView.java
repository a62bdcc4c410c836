/*
 * Builds a narrow vertical strip of letter labels, pinned to the right edge of a RelativeLayout
 * parent, and reports the tapped letter to a CharacterPickListener. The constructor stores the
 * listener and builds the labels once. On screens at least 1024 pixels tall all 26 letters are
 * shown. On shorter screens every second letter is shown, and equal weights spread the labels over
 * the strip's height.
 */
package com.SYVIVIO.customviews;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SYVIVIO.activity.Application;
import com.SYVIVIO.utilities.UiUtils;

public class AlphabetIndexView extends LinearLayout {

    /**
     * Set only in the constructor; every label's click handler calls it.
     */
    private CharacterPickListener listener;

    public AlphabetIndexView(Context context, CharacterPickListener listener) {
        super(context);
        this.listener = listener;
        // Skipped in the layout editor, so the preview has no labels and no layout params from
        // here.
        if (!isInEditMode()) {
            buildIndex(context);
        }
    }

    private void buildIndex(Context context) {
        // 15 dp in pixels, truncated: at density 2.0 this is 30 px.
        int width = (int)(15 * context.getResources().getDisplayMetrics().density);
        // These are RelativeLayout params, so the right-alignment rule only takes effect when the
        // parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, UiUtils.dpToPx(50), 0, UiUtils.dpToPx(50));
        setLayoutParams(params);
        setOrientation(VERTICAL);

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each label has weight 1, so with a weight sum equal to the label count every label gets
        // the same share of the height.
        itemParams.weight = 1;

        int step = 1;
        // Tall screens get 26 labels with weight sum 26. Otherwise a step of 2 gives 13 labels,
        // matching weight sum 13.
        if (context.getResources().getDisplayMetrics().heightPixels >= 1024) {
            setWeightSum(26);
        } else {
            //Step between each label
            step = 2;
            setWeightSum(13);
        }

        // With step 2 the loop visits A, C, E through Y, which is 13 letters. The next value after
        // Y is past Z, so Z is never shown.
        for (char i = 'A'; i <= 'Z'; i+=step) {
            final TextView letterView = new TextView(context);
            letterView.setLayoutParams(itemParams);
            letterView.setGravity(Gravity.CENTER_HORIZONTAL);
            letterView.setText(Character.toString(i));
            letterView.setTypeface(Application.getInstance().getRomanTypeface());
            letterView.setTextColor(Color.parseColor("#00b398"));
            letterView.setTextSize(12);
            letterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picked character is read back from the label's own text, so it is the
                    // letter that was tapped.
                    listener.onCharacterPicked(letterView.getText().toString().charAt(0));
                }
            });
            addView(letterView);
        }
    }
}
