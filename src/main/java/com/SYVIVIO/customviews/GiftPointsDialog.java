/*
 * Dialog where the user types a whole number of points to gift. As the text changes it enables or
 * greys out the OK button, wipes a lone zero, rejects amounts above the stored balance, and
 * previews the amount times the rate, rounded down. The dialog registers itself as text watcher
 * and click listener in onCreate, so the watcher callbacks and onClick all work on the views found
 * there. OK passes the raw text to the friend detail fragment's sendGift and closes the dialog
 * only if that call throws nothing.
 */
package com.SYVIVIO.customviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SYVIVIO.R;
import com.SYVIVIO.fragment.BaseFragment;
import com.SYVIVIO.fragment.friends.UtuFriendDetailFragment;
import com.SYVIVIO.utilities.AppConfig;

import java.text.DecimalFormat;

public class GiftPointsDialog extends Dialog implements TextWatcher, View.OnClickListener {

    private Context context;
    private EditText amountInput;
    private TextView infoText;
    private Button okButton;
    /**
     * Multiplier for the preview in infoText; it is boxed but set from a primitive, so it is never
     * null here.
     */
    private Float pointsRate;
    /**
     * Receiver of the gift on OK; only a UtuFriendDetailFragment is acted on, and a null or other
     * fragment simply lets OK close the dialog.
     */
    private BaseFragment fragment;

    public GiftPointsDialog(Context context, float pointsRate, BaseFragment fragment) {
        super(context);
        this.context = context;
        this.pointsRate = pointsRate;
        this.fragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, since a window feature cannot be requested once content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dlg_gift_points);

        LinearLayout buttonLayout = findViewById(R.id.ll_dlg_gift_point_button_panel);
        amountInput = (UtuEditText) findViewById(R.id.et_dlg_gift_point_amount);
        Button cancelButton = (UtuButton) findViewById(R.id.btn_dlg_gift_point_cancel);
        okButton = (UtuButton) findViewById(R.id.btn_dlg_gift_point_ok);
        infoText = (UtuTextView) findViewById(R.id.tvInfo);

        buttonLayout.setVisibility(View.VISIBLE);
        infoText.setVisibility(View.VISIBLE);
        // The preview starts at zero to match the empty field.
        infoText.setText(String.format(context.getString(R.string.FRI008), "0"));

        amountInput.addTextChangedListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);


        setOkButtonActive();

        // This overrides the teal colour set just above while the field is empty, so a fresh
        // dialog opens with OK disabled and grey.
        if (TextUtils.isEmpty(amountInput.getText().toString())) {
            okButton.setEnabled(false);
            okButton.setClickable(false);
            okButton.setTextColor(context.getResources().getColor(R.color.dark_gray));

        }

    }

    private void setOkButtonActive() {
        okButton.setTextColor(context.getResources().getColor(R.color.fresh_teal));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dlg_gift_point_ok:

                if (fragment != null) {
                    try {

                        // Any exception from sendGift keeps the dialog open, shows the
                        // enter-amount hint and clears the field, which also disables OK through
                        // afterTextChanged.
                        if (fragment instanceof UtuFriendDetailFragment) {
                            ((UtuFriendDetailFragment) fragment).sendGift(amountInput.getText().toString());
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, context.getString(R.string.please_enter_the_amount), Toast.LENGTH_SHORT).show();
                        amountInput.setText("");
                        return;
                    }
                }
                // Reached when sendGift returned normally or no fragment applies.
                dismiss();

                break;

            case R.id.btn_dlg_gift_point_cancel:

                dismiss();

                break;

            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Applies the same enable rule as afterTextChanged; both run on every edit.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (TextUtils.isEmpty(amountInput.getText().toString())) {
            okButton.setEnabled(false);
            okButton.setClickable(false);
            okButton.setTextColor(context.getResources().getColor(R.color.dark_gray));
        } else {
            okButton.setEnabled(true);
            okButton.setClickable(true);
            okButton.setTextColor(context.getResources().getColor(R.color.fresh_teal));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(amountInput.getText().toString())) {
            okButton.setEnabled(false);
            okButton.setClickable(false);
            okButton.setTextColor(context.getResources().getColor(R.color.dark_gray));
        } else {
            okButton.setEnabled(true);
            okButton.setClickable(true);
            okButton.setTextColor(context.getResources().getColor(R.color.fresh_teal));
        }

        // A lone "0" is wiped; setText re-enters this watcher with empty text, which disables OK.
        // Longer strings starting with zero, such as "05", go on to the digits branch.
        if (editable != null && editable.length() == 1 && editable.toString().equalsIgnoreCase("0")) {
            amountInput.setText(null);
        } else if (!TextUtils.isEmpty(editable) && editable.toString().matches("^[0-9]+$")) {
            try {
                Double editDouble = Double.valueOf(editable.toString());
                // Amounts above the point balance (AppConfig.balance) show a warning and clear the
                // field.
                if (editDouble > Double.valueOf(AppConfig.balance)) {
                    Toast.makeText(context, context.getString(R.string.FRI013), Toast.LENGTH_SHORT).show();

                    amountInput.setText("");

                    // The field is empty now, so the preview goes back to "0".
                    DecimalFormat formatter = new DecimalFormat("0");
                    String pointAmount = formatter.format(0);
                    infoText.setText(String.format(context.getString(R.string.FRI008), pointAmount));
                    return;
                }
            } catch (Exception e) {
                // If AppConfig.balance cannot be parsed as a number, the limit check is skipped
                // and the preview below is still computed.
                e.printStackTrace();
            }

            try {
                DecimalFormat formatter = new DecimalFormat("0");
                // The preview is floor(amount × rate) with no decimals: amount 15 at rate 0.5
                // gives 7.5, shown as "7".
                String pointAmount = formatter.format(Math.floor(Double.parseDouble(amountInput.getText().toString()) * pointsRate));
                infoText.setText(String.format(context.getString(R.string.FRI008), pointAmount));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
