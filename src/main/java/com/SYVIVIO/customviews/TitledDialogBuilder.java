/*
 * Builds AlertDialogs whose title and message are shown in inflated custom views instead of the
 * framework's own. The constructor inflates both layouts and installs them. setTitle and
 * setMessage are redirected into those views. buildDialog, which build and createDialog also call,
 * creates the dialog, turns off cancelling by outside touch, and restyles the divider and the
 * button fonts when the dialog is shown. An empty title removes the custom title through the
 * builder, so it has to be set before buildDialog.
 */
package com.SYVIVIO.customviews;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.utilities.UiUtils;

public class TitledDialogBuilder extends AlertDialog.Builder {

    private TextView titleView;
    private TextView messageView;
    /**
     * The dialog most recently returned by buildDialog. The show listener reads its buttons
     * through this field, not through the dialog passed to onShow.
     */
    private AlertDialog dialog;
    private Context context;

    public TitledDialogBuilder(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; the dialog attaches the view when it is created.
        View customTitle = inflater.inflate(R.layout.dlg_title_view, null);
        titleView = customTitle.findViewById(R.id.tv_dlg_title);
        setCustomTitle(customTitle);

        View dialogMessageView = inflater.inflate(R.layout.dlg_message_view, null);
        messageView = dialogMessageView.findViewById(R.id.tv_dlg_message);
        setView(dialogMessageView);
    }

    public void setTitleText(String message) {
        if (titleView != null) {
            // A null or empty title hides the title view and drops the custom title, so no title
            // area is shown. setTitle(null) reaches this branch.
            if(TextUtils.isEmpty(message)) {
                titleView.setVisibility(View.GONE);
                setCustomTitle(null);
            }else {
                titleView.setText(message);
            }
        }
    }

    public void setDialogTitle(String title) {
        setTitleText(title);
    }

    public void setMessageText(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * The framework title and message would sit beside the custom views, so they go into them.
     */
    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        // Null is passed through and then hides the title in setTitleText.
        setTitleText(title != null ? title.toString() : null);
        return this;
    }

    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        setMessageText(message != null ? message.toString() : null);
        return this;
    }

    public AlertDialog buildDialog() {
        // Each call creates a new dialog and overwrites the stored field, so the show listener
        // always works on the most recently built dialog.
        dialog = create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Dialog visibleDialog = (Dialog) dialog;
                // The divider and the buttons are looked up at show time, when the dialog's views
                // are in place. The divider may not exist, hence the null check.
                View titleDivider = visibleDialog.findViewById(visibleDialog.getContext().getResources()
                        .getIdentifier("android:id/titleDivider", null, null));
                if (titleDivider != null)
                    titleDivider.setBackgroundColor(TitledDialogBuilder.this.context.getResources().getColor(R.color.fresh_teal));
                Button positiveButton = TitledDialogBuilder.this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button negativeButton = TitledDialogBuilder.this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                // The font is loaded again on every show.
                Typeface font = UiUtils.loadTypeface(getContext(), "fonts/HelveticaNeueLTStd-Normal.otf");
                if (positiveButton != null)
                    positiveButton.setTypeface(font);
                if (negativeButton != null)
                    negativeButton.setTypeface(font);
            }
        });
        return dialog;
    }

    public AlertDialog build() {
        return buildDialog();
    }

    public AlertDialog createDialog() {
        return buildDialog();
    }
}
