/*
 * Builds a TextInputLayout in code around an EditText that it creates with the given hint and a
 * gray hint color. The helper setters forward to that EditText. They do nothing when it is null,
 * which happens in the layout editor because setup is skipped there.
 */
package com.SYVIVIO.customviews;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.SYVIVIO.R;

public class HintTextInputLayout extends TextInputLayout {

    private EditText editText;

    public HintTextInputLayout(Context context, String hint) {
        super(context);
        setupEditText(context, hint);
    }

    private void setupEditText(Context context, String hint) {
        if (!isInEditMode()) {
            editText = new EditText(context);
            editText.setHint(hint);
            editText.setHintTextColor(context.getResources().getColor(R.color.heavy_medium_gray));
            addView(editText);
        }
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    public void setTextColor(int color) {
        if (editText != null) {
            editText.setTextColor(color);
        }
    }

    public void setInputType(int type) {
        if (editText != null) {
            editText.setInputType(type);
        }
    }

    /**
     * Only the inner EditText's focusability changes. The super method is not called, so the
     * layout's own focusability stays as it was.
     */
    @Override
    public void setFocusable(boolean focusable) {
        if (editText != null) {
            editText.setFocusable(focusable);
        }
    }

    public void setEditTextEnable(boolean enable) {
        if (editText != null) {
            // Only clickability changes; the field is not disabled and keeps its focusability.
            editText.setClickable(enable);
        }
    }
}
