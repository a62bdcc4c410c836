/*
 * Runs the password reset screen: the user enters an email and a mobile number, and picks a
 * country from a dialog instead of typing it. The same handler watches all three fields, and the
 * reset button is enabled only while none of them is empty. The chosen Country is kept in a field,
 * and its code is sent with the email and mobile number when reset is tapped. A successful reply
 * is shown as a toast, and the screen then closes through onPositionSelected(100).
 */
package com.SYVIVIO.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.customviews.CountryCodePickerDialog;
import com.SYVIVIO.image.BitmapBorderTransformation;
import com.SYVIVIO.listeners.PositionListener;
import com.SYVIVIO.request.Country;
import com.SYVIVIO.account.request.ContactInviteRequest;
import com.SYVIVIO.utilities.AppUtils;
import com.squareup.picasso.Picasso;

public class ForgetPasswordFragment extends BaseFragment implements TextWatcher, View.OnClickListener,
        PositionListener {

    /**
     * Bound in onViewCreated. Each of the three fields calls updateResetButton after every edit.
     */
    private EditText emailField, countryCodeField, mobileField;
    private Button resetButton;
    /**
     * Null until the picker dialog returns a country. resetPassword then sends a null country
     * code.
     */
    private Country selectedCountry;
    private ImageView countryImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forget_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Forget Password");

        emailField = view.findViewById(R.id.et_fragment_forget_password_email);
        countryCodeField = view.findViewById(R.id.et_fragment_forget_password_country_code);
        mobileField = view.findViewById(R.id.et_fragment_forget_password_mobile);
        resetButton = view.findViewById(R.id.btn_fragment_forget_password_reset_password);
        countryImage = view.findViewById(R.id.countryImageForgotPass);
        // All three fields share this fragment as their TextWatcher, so any edit re-checks the
        // button state.
        emailField.addTextChangedListener(this);
        countryCodeField.addTextChangedListener(this);
        mobileField.addTextChangedListener(this);

        view.findViewById(R.id.fl_fragment_forget_password_back).setOnClickListener(this);
        view.findViewById(R.id.btn_fragment_forget_password_reset_password).setOnClickListener(this);

        // The country code is chosen from a picker, not typed
        countryCodeField.setInputType(InputType.TYPE_NULL);
        // Only ACTION_UP opens the picker and is reported as consumed. Down and move events return
        // false and get the default handling, so one tap opens one dialog.
        countryCodeField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    CountryCodePickerDialog dialog = new CountryCodePickerDialog(getActivity()) {
                        @Override
                        public void onCountrySelected(Country country) {
                            selectedCountry = country;
                            // The field shows the plus string followed by the bare code, while
                            // resetPassword sends only the bare code taken from selectedCountry.
                            countryCodeField.setText(String.format("%s%s", getResources().getString(R.string.plus), selectedCountry.getCode()));
                            countryCodeField.requestFocus();
                            // Loads the flag resource found from the country's abbreviation, with
                            // a 1/2 border in light grey, into the image beside the field.
                            Picasso.with(getActivity().getApplicationContext()).load(AppUtils.getCountryId(selectedCountry.getAbbreviation())).transform(new BitmapBorderTransformation(1, 2, Color.parseColor("#bfbfbf"))).into(countryImage);
                            updateResetButton();
                            hideKeyboard();
                        }
                    };
                    dialog.show();
                    consumed = true;
                }
                return consumed;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click, including back.
        hideKeyboard();
        switch (v.getId()) {
            case R.id.btn_fragment_forget_password_reset_password:
                resetPassword();
                break;

            case R.id.fl_fragment_forget_password_back:
                popBackStack();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        updateResetButton();
    }

    private void updateResetButton() {
        boolean hasText = !TextUtils.isEmpty(emailField.getText().toString().toLowerCase()) && !TextUtils.isEmpty(countryCodeField.getText().toString()) && !TextUtils.isEmpty(mobileField.getText().toString());

        if (hasText) {
            resetButton.setEnabled(true);
            resetButton.setBackgroundResource(R.drawable.utu_button_selected);
            resetButton.setTextColor(Color.WHITE);
        } else {
            resetButton.setEnabled(false);
            resetButton.setBackgroundResource(R.drawable.utu_button_disable);
            resetButton.setTextColor(getResources().getColor(R.color.heavy_medium_gray));
        }
    }

    private void resetPassword() {
        // The code comes from the picked Country, not from the field text, so the plus prefix is
        // never sent.
        String countryCode = null;
        if (selectedCountry != null) {
            countryCode = selectedCountry.getCode();
        }
        // Email and mobile are sent as typed, together with the code, converted to a map and sent
        // alongside the common params.
        getService().forgotPassword(AppUtils.getCommonParams(), convertToMap(new ContactInviteRequest(emailField.getText().toString(), mobileField.getText().toString(), countryCode)))
                .enqueue(new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String response) {
                showToast(response);
                // Uses the same path as a selected position of 100, which closes the screen after
                // the toast.
                onPositionSelected(100);
            }

        });
    }

    @Override
    public void onPositionSelected(int position) {
        // Only position 100 closes the screen. Every other value is ignored.
        if (100 == position) {
            popBackStack();
        }
    }
}
