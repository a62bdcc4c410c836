/*
 * Keeps a single app-wide progress dialog in a static field: showWaitDialog replaces a showing one
 * with a new dialog, and dismissWaitDialog cancels it and clears the field.
 */
package com.SYVIVIO.customviews;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;

import com.SYVIVIO.R;

public class WaitDialog extends ProgressDialog {

    private static WaitDialog current = null;

    private WaitDialog(Context context) {
        super(context);
    }

    static public void showWaitDialog(Context context) {
        if (context == null)
            return;

        // A stored dialog that is no longer showing is simply replaced without being dismissed.
        if (current != null && current.isShowing()) {
            current.dismiss();
            current = null;
        }

        current = new WaitDialog(context);

        current.setCanceledOnTouchOutside(false);

        if (current.getWindow() != null) {
            // No dimming here and a transparent background in onCreate, so only the waitview
            // layout appears over the screen.
            current.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        current.show();
    }

    static public void dismissWaitDialog() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.waitview);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
