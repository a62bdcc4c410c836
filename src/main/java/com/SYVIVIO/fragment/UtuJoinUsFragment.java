/*
 * Sign-up screen: collects name, email, phone, password and country choices, keeps the join button
 * enabled only while every field has text, validates on tap, posts a sign-up request and, on
 * success, asks for an OTP and opens the OTP screen. Country choices come from a picker dialog
 * opened from the dialing-code field, the flag image or the residence field. The two dialing-code
 * pickers set selectedCountry and load the flag, while the residence picker only sets
 * residenceCountryCode and its text. newInstance with a user pre-fills the form and locks phone,
 * code and residence; without one, the SIM country seeds them. signUpRequest, countryCode and
 * mobileNumber carry state from the button tap through registerUser to requestOtp.
 */
package com.SYVIVIO.fragment;

import android.graphics.Color;
import android.os.Build;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.activity.UtuBaseActivity;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.customviews.CountryCodePickerDialog;
import com.SYVIVIO.image.BitmapBorderTransformation;
import com.SYVIVIO.request.Country;
import com.SYVIVIO.login.model.LoginResponse;
import com.SYVIVIO.signup.MobileNumberRequest;
import com.SYVIVIO.signup.SignupRequest;
import com.SYVIVIO.urls.AnalyticsEvents;
import com.SYVIVIO.urls.ApiUrls;
import com.SYVIVIO.utilities.AppUtils;
import com.squareup.picasso.Picasso;

/**
 * Acts as the TextWatcher for six text fields and as the click listener for the button, back area,
 * both links and the show-password toggle, so afterTextChanged and onClick below serve all of
 * them.
 */
public class UtuJoinUsFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    @BindView(R.id.et_fragment_join_us_first_name)
    EditText et_fragment_join_us_first_name;

    @BindView(R.id.et_fragment_join_us_last_name)
    EditText et_fragment_join_us_last_name;

    @BindView(R.id.et_fragment_join_us_country_residence)
    EditText et_fragment_join_us_country_residence;

    @BindView(R.id.et_fragment_join_us_email)
    EditText et_fragment_join_us_email;

    @BindView(R.id.et_fragment_join_us_country_code)
    EditText et_fragment_join_us_country_code;

    @BindView(R.id.et_fragment_join_us_mobile_number)
    EditText et_fragment_join_us_mobile_number;

    @BindView(R.id.et_fragment_join_us_password)
    EditText et_fragment_join_us_password;

    @BindView(R.id.btn_fragment_join_us_button)
    Button btn_fragment_join_us_button;

    @BindView(R.id.fl_fragment_join_us_back)
    FrameLayout fl_fragment_join_us_back;

    @BindView(R.id.tv_fragment_login_privacy_policy)
    TextView tv_fragment_login_privacy_policy;

    @BindView(R.id.tv_fragment_login_term_of_use)
    TextView tv_fragment_login_term_of_use;

    @BindView(R.id.tv_fragment_join_us_show_password)
    TextView tv_fragment_join_us_show_password;

    @BindView(R.id.countryImageSignUp)
    ImageView countryImageSignUp;
    @BindView(R.id.countryCodeContainer)
    RelativeLayout countryCodeContainer;

    /**
     * Country whose dialing code and abbreviation go into the sign-up request; when neither a
     * picker nor the SIM lookup set it, onClick sends both as empty strings.
     */
    private Country selectedCountry;
    /**
     * Set only by newInstance. When non-null, the form is pre-filled, the back control pops the
     * back stack instead of finishing the activity, and the request carries "Y".
     */
    private LoginResponse prefilledUser;
    /**
     * Built in registerUser and handed to the OTP screen in requestOtp, so it is always set before
     * the sign-up success callback reads it.
     */
    private SignupRequest signUpRequest;

    // country code
    private String countryCode;
    /**
     * countryCode above and this field are copied from the form only after validation passes;
     * requestOtp reads them once sign-up succeeds.
     */
    private String mobileNumber;
    /**
     * Abbreviation from the residence picker, the SIM country or the pre-filled user; passed
     * unchanged to registerUser and may still be null if none of those set it.
     */
    private String residenceCountryCode;

    /**
     * The user is kept in a plain field, not in fragment arguments; pass null for a blank sign-up
     * form.
     */
    public static UtuJoinUsFragment newInstance(LoginResponse user) {
        UtuJoinUsFragment utuJoinUsFragment = new UtuJoinUsFragment();
        utuJoinUsFragment.prefilledUser = user;
        return utuJoinUsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View joinUsView = inflater.inflate(R.layout.fragment_join_us, container, false);
        // unbinder is inherited; keeping it lets the bindings be released later, and the view
        // fields are usable only after this call.
        unbinder = ButterKnife.bind(this, joinUsView);
        return joinUsView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Sign Up");

        //disable button
        btn_fragment_join_us_button.setEnabled(false);

        // Residence gets no watcher because it is never typed into; its picker calls
        // updateJoinButton itself.
        et_fragment_join_us_first_name.addTextChangedListener(this);
        et_fragment_join_us_last_name.addTextChangedListener(this);
        et_fragment_join_us_email.addTextChangedListener(this);
        et_fragment_join_us_country_code.addTextChangedListener(this);
        et_fragment_join_us_mobile_number.addTextChangedListener(this);
        et_fragment_join_us_password.addTextChangedListener(this);

        fl_fragment_join_us_back.setOnClickListener(this);
        btn_fragment_join_us_button.setOnClickListener(this);
        btn_fragment_join_us_button.setTypeface(Application.getInstance().getRomanTypeface());
        tv_fragment_login_privacy_policy.setOnClickListener(this);
        tv_fragment_login_term_of_use.setOnClickListener(this);
        tv_fragment_join_us_show_password.setOnClickListener(this);

        et_fragment_join_us_mobile_number.setInputType(InputType.TYPE_CLASS_NUMBER);

        // TYPE_NULL keeps the soft keyboard away, so the field behaves like a button. The touch
        // listener opens the picker on ACTION_UP and returns true to consume it; other touch
        // actions return false and reach the view normally.
        et_fragment_join_us_country_code.setInputType(InputType.TYPE_NULL);
        et_fragment_join_us_country_code.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    new CountryCodePickerDialog(getActivity()) {

                        @Override
                        public void onCountrySelected(Country country) {
                            hideKeyboard();

                            selectedCountry = country;
                            // Prefixes the selected code with the plus string resource. Setting
                            // the text also fires this fragment's TextWatcher, which re-runs
                            // updateJoinButton.
                            et_fragment_join_us_country_code.setText(String.format("%s%s", getResources().getString(R.string.plus), country.getCode()));
                            et_fragment_join_us_country_code.requestFocus();
                            // Loads the flag for the chosen abbreviation through
                            // AppUtils.getCountryId and draws it with a grey border; the flag tap
                            // and the initial load below use the same call.
                            Picasso.with(getActivity().getApplicationContext())
                                    .load(AppUtils.getCountryId(country.getAbbreviation()))
                                    .transform(new BitmapBorderTransformation(1,
                                            2,
                                            Color.parseColor("#bfbfbf")))
                                    .into(countryImageSignUp);
                            updateJoinButton();
                        }
                    }.show();
                    return true;
                }
                return false;
            }
        });

        // Residence selection records only the abbreviation and the name. It leaves
        // selectedCountry alone, so the dialing code and the residence country can differ.
        et_fragment_join_us_country_residence.setInputType(InputType.TYPE_NULL);
        et_fragment_join_us_country_residence.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    new CountryCodePickerDialog(getActivity()) {

                        @Override
                        public void onCountrySelected(Country country) {
                            residenceCountryCode = country.getAbbreviation();
                            et_fragment_join_us_country_residence.setText(country.getName());
                            et_fragment_join_us_country_residence.requestFocus();
                            updateJoinButton();
                        }
                    }.show();
                    return true;
                }
                return false;
            }
        });

        // Tapping the flag opens the same dialing-code picker as the code field. Its handler
        // repeats the same steps, so both paths set selectedCountry, the code text and the flag.
        countryImageSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CountryCodePickerDialog(getActivity()) {

                    @Override
                    public void onCountrySelected(Country country) {
                        hideKeyboard();

                        selectedCountry = country;
                        et_fragment_join_us_country_code.setText(String.format("%s%s", getResources().getString(R.string.plus), country.getCode()));
                        et_fragment_join_us_country_code.requestFocus();
                        Picasso.with(getActivity().getApplicationContext())
                                .load(AppUtils.getCountryId(country.getAbbreviation()))
                                .transform(new BitmapBorderTransformation(1,
                                        2,
                                        Color.parseColor("#bfbfbf")))
                                .into(countryImageSignUp);
                        updateJoinButton();
                    }
                }.show();
            }
        });

        // Pre-filled path: phone, residence and dialing code are shown and disabled; name, email
        // and password stay editable. The code's setText comes after the residence text, and its
        // watcher call is the last updateJoinButton, so the button state also reflects the
        // residence field.
        if (prefilledUser != null) {
            et_fragment_join_us_first_name.setText(prefilledUser.getFirstName());
            et_fragment_join_us_last_name.setText(prefilledUser.getLastName());
            et_fragment_join_us_email.setText(prefilledUser.getEmail());

            et_fragment_join_us_mobile_number.setText(prefilledUser.getMobileNumber());
            et_fragment_join_us_mobile_number.setEnabled(false);

            et_fragment_join_us_password.setText(prefilledUser.getPassword());

            et_fragment_join_us_country_residence.setText(prefilledUser.getResidenceCountryName());
            et_fragment_join_us_country_residence.setEnabled(false);

            et_fragment_join_us_country_code.setText(String.format("+%s", prefilledUser.getCountryCode()));
            et_fragment_join_us_country_code.setEnabled(false);

            selectedCountry = AppUtils.findCountryByName(prefilledUser.getCountryCode());
            residenceCountryCode = prefilledUser.getResidenceCountryCode();
        } else {
            // Without a user, the SIM country ISO is upper-cased (for example "gb" becomes "GB")
            // and matched to a Country. If either lookup yields null, the code and residence
            // fields stay empty and the button stays disabled.
            final String countryISOCode = AppUtils.getSimCountryIso(getActivity());
            if (countryISOCode != null) {
                selectedCountry = AppUtils.findCountryByCode(countryISOCode.toUpperCase());
                if (selectedCountry != null) {
                    et_fragment_join_us_country_residence.setText(selectedCountry.getName());
                    et_fragment_join_us_country_code.setText(String.format("+%s", selectedCountry.getCode()));
                    residenceCountryCode = selectedCountry.getAbbreviation();
                }
            }
        }
        // The flag is loaded only on API 17 or later and only when a country was found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            {
                if (selectedCountry != null) {
                    Picasso.with(getActivity().getApplicationContext())
                            .load(AppUtils.getCountryId(selectedCountry.getAbbreviation()))
                            .transform(new BitmapBorderTransformation(1,
                                    2,
                                    Color.parseColor("#bfbfbf")))
                            .into(countryImageSignUp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Dispatches on view id among the five views registered with this listener; the flag image
        // has its own listener.
        switch (view.getId()) {

            case R.id.btn_fragment_join_us_button:
                // Returns when the fragment is detached or the activity is finishing, before any
                // tracking, so no sign-up event is logged in that case.
                UtuBaseActivity utuBaseActivity = (UtuBaseActivity) getActivity();

                if (utuBaseActivity == null || utuBaseActivity.isFinishing()) {
                    return;
                }

                //track signup
                AppUtils.trackEvent(null, AnalyticsEvents.EventType.JOIN_US, getString(R.string.category_signup));
                Application.getInstance().getFacebookLogger().logEvent("SIGN_UP");

                String firstName = et_fragment_join_us_first_name.getText().toString();
                String lastName = et_fragment_join_us_last_name.getText().toString();
                // Email is lower-cased before validation and sending, so mixed-case input is
                // registered in lower case.
                String email = et_fragment_join_us_email.getText().toString().toLowerCase();
                String mobileNumber = et_fragment_join_us_mobile_number.getText().toString();
                String password = et_fragment_join_us_password.getText().toString();

                // Empty strings, not null, when no country is selected. The empty code later makes
                // requestOtp skip the OTP step after a successful sign-up.
                String tempCountryCode = "";
                String tempCountryAbbrevationCode = "";
                if (selectedCountry != null) {
                    tempCountryCode = selectedCountry.getCode();
                    tempCountryAbbrevationCode = selectedCountry.getAbbreviation();
                }

                // && short-circuits, so only the first failing check shows its toast. The order is
                // first name, last name, mobile, email, password.
                boolean isValid = validateFirstName(firstName) && validateLastName(lastName) && validateMobileNumber(mobileNumber)
                        && validateEmail(email) && validatePassword(password);
                if (isValid) {
                    // The stored preference under this key goes into the request unchanged as
                    // gcmID.
                    String getRegisterID = AppUtils.getPreference(String.class, "key GCM register ID");
                    this.mobileNumber = mobileNumber;
                    countryCode = tempCountryCode;
                    // The argument order matters: the abbreviation fills registerUser's
                    // countryCode parameter and the dialing code fills countryRegisteredCode.
                    registerUser(email, firstName, lastName, tempCountryAbbrevationCode, tempCountryCode, mobileNumber, password,getRegisterID,residenceCountryCode);
                }

                break;

            case R.id.fl_fragment_join_us_back:
                // With a pre-filled user, this screen is popped off the back stack. Otherwise the
                // activity is closed and a left-to-right slide is applied;
                // overridePendingTransition must follow finish to affect that closing.
                if (prefilledUser != null) {
                    popBackStack();
                } else {
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }

                break;

            case R.id.tv_fragment_login_privacy_policy:

                // Both links open a WebViewFragment in fl_register_login_container under the same
                // tag, with the help URL taken from ApiUrls.
                WebViewFragment privacyPolicyFragment = WebViewFragment.newInstance(getString(R.string.privacy_policy), ApiUrls.privacyHelpUrl(), false, null, null);
                addFragment(R.id.fl_register_login_container, privacyPolicyFragment, "UtuWebViewFragment");

                break;

            case R.id.tv_fragment_login_term_of_use:
                WebViewFragment termOfUseFragment = WebViewFragment.newInstance(getString(R.string.term_condition), ApiUrls.termsHelpUrl(), false, null, null);
                addFragment(R.id.fl_register_login_container, termOfUseFragment, "UtuWebViewFragment");

                break;

            case R.id.tv_fragment_join_us_show_password:
                AppUtils.togglePasswordVisibility(et_fragment_join_us_password, tv_fragment_join_us_show_password);
                break;

            default:
                break;

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Every watched field ends up here. This recomputes the button and shows the show-password
     * toggle only while the password has at least one character.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateJoinButton();
        setShowPasswordVisible(et_fragment_join_us_password.getText().length() != 0);
    }

    private void setShowPasswordVisible(boolean isShowPassword) {
        tv_fragment_join_us_show_password.setVisibility(isShowPassword ? View.VISIBLE : View.GONE);
    }

    /**
     * The button is enabled only when all seven fields, including the residence field that has no
     * watcher, are non-empty. Only emptiness is checked here; format rules live in the validate
     * methods. Background and text color are swapped as well, so the button's look matches its
     * state.
     */
    private void updateJoinButton() {
        boolean hasAllData = (!TextUtils.isEmpty(et_fragment_join_us_first_name.getText().toString())
                && !TextUtils.isEmpty(et_fragment_join_us_last_name.getText().toString())
                && !TextUtils.isEmpty(et_fragment_join_us_email.getText().toString())
                && !TextUtils.isEmpty(et_fragment_join_us_country_code.getText().toString())
                && !TextUtils.isEmpty(et_fragment_join_us_mobile_number.getText().toString())
                && !TextUtils.isEmpty(et_fragment_join_us_password.getText().toString())
                && !TextUtils.isEmpty(et_fragment_join_us_country_residence.getText().toString()));

        btn_fragment_join_us_button.setEnabled(hasAllData);

        if (hasAllData) {
            btn_fragment_join_us_button.setBackgroundResource(R.drawable.utu_button_selected);
            btn_fragment_join_us_button.setTextColor(Color.WHITE);
        } else {
            btn_fragment_join_us_button.setBackgroundResource(R.drawable.utu_button_disable);
            btn_fragment_join_us_button.setTextColor(getResources().getColor(R.color.heavy_medium_gray));
        }
    }

    /**
     * Each validator returns false silently if the activity is gone. Otherwise it shows a toast
     * for the first rule broken and returns false, or returns true. Names must be 1 to 20
     * characters: 21 characters gives the length toast filled with "first name" and "20".
     */
    private boolean validateFirstName(String firstName) {

        UtuBaseActivity utuBaseActivity = (UtuBaseActivity) getActivity();
        if (utuBaseActivity == null) {
            return false;
        }

        if (TextUtils.isEmpty(firstName)) {
            Toast.makeText(utuBaseActivity, getString(R.string.toast_first_name), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (firstName.length() > 20) {
            Toast.makeText(utuBaseActivity, String.format(getString(R.string.toast_word_length_fn_ln_email), "first name", "20"), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private boolean validateLastName(String lastName) {

        UtuBaseActivity utuBaseActivity = (UtuBaseActivity) getActivity();
        if (utuBaseActivity == null) {
            return false;
        }

        if (TextUtils.isEmpty(lastName)) {
            Toast.makeText(utuBaseActivity, getString(R.string.toast_last_name), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (lastName.length() > 20) {
            Toast.makeText(utuBaseActivity, String.format(getString(R.string.toast_word_length_fn_ln_email), "last name", "20"), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Accepts 7 to 20 characters: 6 fails, 7 and 20 pass, 21 fails. Digits are not checked here;
     * the numeric input type set in onViewCreated limits the keyboard.
     */
    private boolean validateMobileNumber(String mobileNumber) {

        UtuBaseActivity utuBaseActivity = (UtuBaseActivity) getActivity();
        if (utuBaseActivity == null) {
            return false;
        }

        if (TextUtils.isEmpty(mobileNumber)) {
            Toast.makeText(utuBaseActivity, String.format(getString(R.string.toast_please_enter_your), "mobile number!"), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (mobileNumber.length() < 7 || mobileNumber.length() > 20) {
            Toast.makeText(getActivity(), String.format(getString(R.string.toast_card_number_pass_length), " mobile number", "7","20"), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Rejects in this order: empty, any space, more than 50 characters, then
     * AppUtils.isValidEmail. onClick has already lower-cased the input.
     */
    private boolean validateEmail(String email) {

        UtuBaseActivity utuBaseActivity = (UtuBaseActivity) getActivity();
        if (utuBaseActivity == null) {
            return false;
        }

        if (TextUtils.isEmpty(email)) {
            Toast.makeText(utuBaseActivity, String.format(getString(R.string.toast_please_enter_your), "email address"), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (email.contains(" ")) {
            Toast.makeText(getActivity(), String.format(getString(R.string.toast_please_enter_a_valid), "email address or mobile number"), Toast.LENGTH_LONG).show();
            return false;
        }

        if (email.length() > 50) {
            Toast.makeText(utuBaseActivity, String.format(getString(R.string.toast_word_length_fn_ln_email), "email address", "50"), Toast.LENGTH_SHORT).show();
            return false;
        }

        //validate email
        if (!AppUtils.isValidEmail(email)) {
            Toast.makeText(getActivity(), String.format(getString(R.string.toast_please_enter_a_valid), "email"), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * The two lookaheads need at least one digit and one ASCII letter anywhere, then 8 to 20
     * characters in total. "abcdefg1" passes, "abcdefgh" fails for lack of a digit, and "a1b2"
     * fails as too short. An empty string also fails, so no separate empty check is needed.
     */
    private boolean validatePassword(String password) {

        UtuBaseActivity utuBaseActivity = (UtuBaseActivity) getActivity();
        if (utuBaseActivity == null) {
            return false;
        }

        //validate password
        if (!password.matches("^(?=.*[0-9])(?=.*[a-zA-Z]).{8,20}$"))
        {
            Toast.makeText(utuBaseActivity, getString(R.string.toast_password_length), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Builds the request and stores it in signUpRequest for the OTP screen. isBackFromLogin is "Y"
     * with a pre-filled user and "N" otherwise. Only onSuccess is overridden, so failures are left
     * to ResponseCallback, and only success moves on to requestOtp.
     */
    private void registerUser(final String email, String firstName, String lastName, final String countryCode, String countryRegisteredCode, String mobilenumber, String password,String gcmID,String residenceCode) {
        String isBackFromLogin= prefilledUser != null? "Y" : "N";
        signUpRequest = new SignupRequest(firstName, lastName, password, email, null,residenceCode,countryRegisteredCode,countryCode,mobilenumber,gcmID,isBackFromLogin);
        getService().signUp(AppUtils.getCommonParams(), convertToMap(signUpRequest))
                .enqueue(new ResponseCallback<String>(this, true) {

                    @Override
                    public void onSuccess(String s) {
                        //go to Otp Fragment
                        requestOtp();
                    }
                });
    }

    /**
     * Does nothing when countryCode or mobileNumber is empty, for example when no country was
     * selected. Otherwise it sends the OTP request without waiting for its result and opens the
     * OTP screen right away.
     */
    private void requestOtp()
    {
        if(!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(mobileNumber))
        {
            MobileNumberRequest mobileNumberRequest = new MobileNumberRequest(mobileNumber, countryCode);

                getService().sendOtp(AppUtils.getCommonParams(), convertToMap(mobileNumberRequest))
                            .enqueue(new ResponseCallback<String>(this, false) {

                                @Override
                                public void onSuccess(String s) {
                                }
                            });

            // Passes the stored signUpRequest to the OTP screen, which goes into the same
            // container as the web views.
            UtuOTPFragment otpFragment = UtuOTPFragment.newInstance(signUpRequest);
            addFragment(R.id.fl_register_login_container, otpFragment, "UtuOTPFragment");

        }

    }
}
