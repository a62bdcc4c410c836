/*
 * Drives a sign-in screen with a username field (email address or mobile number), a password
 * field, a login button that is enabled only while both fields hold text, and a link that shows
 * the password when one is typed or opens password recovery otherwise. A login click lowercases
 * the username, checks it as a number or an email address, checks the password length, and shows a
 * toast for the first failure. Only then is a login request sent, carrying a push token read from
 * preferences. The reply either stores session values and opens the home activity, or, for a user
 * flagged as new, opens a join fragment with that reply.
 */
package com.SYVIVIO.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.activity.UtuBaseActivity;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.login.model.LoginRequest;
import com.SYVIVIO.login.model.LoginResponse;
import com.SYVIVIO.utilities.AppUtils;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.facebook.CallbackManager;

/**
 * Acts as its own text watcher for both fields and as the click listener for the login button, the
 * back area and the show/forgot link.
 */
public class UtuLoginFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    @BindView(R.id.et_email) EditText et_email;
    @BindView(R.id.et_password) EditText et_password;
    @BindView(R.id.btn_fragment_login) Button btn_fragment_login;
    @BindView(R.id.show_forgot) TextView show_forgot;

    /**
     * Created in onCreate and given every activity result in onActivityResult, so anything
     * registered on it gets those results.
     */
    private CallbackManager callbackManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // The bound view fields are null until this call fills them, and the returned unbinder is
        // kept so the bindings can be cleared later.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Sign In");

        // Runs before the watchers are attached, so clearing the fields triggers no
        // afterTextChanged call.
        clearFields();

        et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et_email.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        et_email.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        show_forgot.setOnClickListener(this);
        // Back Button
        view.findViewById(R.id.fl_fragment_login_back).setOnClickListener(this);
        view.findViewById(R.id.btn_fragment_login).setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {

        // Every click hides the keyboard first, whichever branch runs.
        hideKeyboard();

        int id = view.getId();

        if (id == R.id.btn_fragment_login) {
            attemptLogin(et_email.getText().toString().toLowerCase(), et_password.getText().toString());
        } else if (id == R.id.fl_fragment_login_back) {
            getActivity().finish();
            // This must run right after finish so the slide animation replaces the default exit
            // transition.
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else if (id == R.id.show_forgot) {
            // The link's meaning follows its label from updateForgotButton: it reads "show" and
            // toggles visibility while a password is typed, and reads "forgot" and opens recovery
            // when the field is empty.
            if (!TextUtils.isEmpty(et_password.getText().toString())) {
                AppUtils.togglePasswordVisibility(et_password, show_forgot);
            } else {
                addFragment(R.id.fl_register_login_container, new ForgetPasswordFragment(), "UtuForgetPasswordFragment");
            }
        }
    }

    /**
     * Returns true only when the chosen check passes, and each failing path shows its own toast.
     */
    public boolean validateUsername(String username) {
        Boolean isvalidate = false;
        if (username.isEmpty()) {
            Toast.makeText(
                    getActivity(),
                    String.format(getString(R.string.toast_please_enter_your),"Email Address/Mobile Number."), Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Numeric input is treated as a mobile number, anything else as an email address
            try {
                // Long.parseLong decides the branch and also normalises the digits, so "0123456"
                // is checked as "123456" (6 digits, rejected). Non-numeric text, or a number
                // beyond the long range, throws and is checked as an email address instead.
                isvalidate = validateMobileNumber(String.valueOf(Long.parseLong(username)));
            } catch (Exception e) {
                isvalidate = validateEmail(username);
            }
        }
        return isvalidate;
    }

    /**
     * Returns false without a toast when the fragment is no longer attached to an activity.
     */
    private boolean validateMobileNumber(String mobileNumber) {
        Boolean isvalidate = false;
        UtuBaseActivity activity = (UtuBaseActivity) getActivity();
        if (activity == null) {
            return false;
        }

        if (TextUtils.isEmpty(mobileNumber)) {
            Toast.makeText(activity, String.format(getString(R.string.toast_please_enter_your), "mobile number!"), Toast.LENGTH_SHORT).show();
        } else if (mobileNumber.length() < 7 || mobileNumber.length() > 20) {
            Toast.makeText(activity, String.format(getString(R.string.toast_card_number_pass_length), "mobile number", "7", "20"), Toast.LENGTH_SHORT).show();
        } else if (mobileNumber.length() <= 20) {
            isvalidate = true;
        }
        return isvalidate;
    }

    private boolean validateEmail(String email) {
        Boolean isvalidate = false;
        UtuBaseActivity activity = (UtuBaseActivity) getActivity();
        if (activity == null) {
            return false;
        }

        // The checks run in order and stop at the first failure: empty, contains a space, longer
        // than 50 characters, then the format check in AppUtils.
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(activity, String.format(getString(R.string.toast_please_enter_your), "email address"), Toast.LENGTH_SHORT).show();
        } else if (email.contains(" ")) {
            Toast.makeText(getActivity(), String.format(getString(R.string.toast_please_enter_a_valid), "email address or mobile number"), Toast.LENGTH_LONG).show();
        } else if (email.length() > 50) {
            Toast.makeText(activity, String.format(getString(R.string.toast_word_length_fn_ln_email), "email address", "50"), Toast.LENGTH_SHORT).show();
        } else if (!AppUtils.isValidEmail(email)) {
            Toast.makeText(getActivity(), String.format(getString(R.string.toast_please_enter_a_valid), "email"), Toast.LENGTH_LONG).show();
        } else {
            isvalidate = true;
        }
        return isvalidate;
    }

    private boolean validatePassword(String password) {
        Boolean isvalidate = false;
        UtuBaseActivity activity = (UtuBaseActivity) getActivity();
        if (activity == null) {
            return false;
        }

        // A 5-character password gets the "too short" toast, a 21-character one gets the 8–20
        // range toast, and 8 to 20 characters pass.
        if (password.length() < 8 | password.length() > 20) {
            if (password.length() < 8) {
                Toast.makeText(activity, getString(R.string.toast_password_short), Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(
                        activity,//password length 8-20
                        String.format(getString(R.string.toast_card_number_pass_length), "password", "8", "20"),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (password.length() >= 8 && password.length() <= 20) {
            isvalidate = true;
        }
        return isvalidate;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Both fields share this watcher, so an edit in either one re-evaluates the login button and
     * the show/forgot link from the current contents of both.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String email = et_email.getText().toString();
        String password = et_password.getText().toString();
        boolean enable = !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password);
        updateLoginButton(enable);

        boolean enableforgot = password.length() != 0;
        updateForgotButton(enableforgot);
    }

    private void updateForgotButton(boolean enableforgot) {
        // The label and colour switch together with the behaviour chosen in onClick.
        show_forgot.setText(enableforgot ? getResources().getString(R.string.show) : getResources().getString(R.string.forgot));
        show_forgot.setTextColor(enableforgot ? getResources().getColor(R.color.general_background) : getResources().getColor(R.color.general_color));
    }

    private void updateLoginButton(boolean enable) {

        // The background and text colour are set alongside the enabled state so a disabled button
        // looks disabled.
        btn_fragment_login.setEnabled(enable);
        if (enable) {
            btn_fragment_login.setBackgroundResource(R.drawable.utu_button_selected);
            btn_fragment_login.setTextColor(Color.WHITE);
        } else {
            btn_fragment_login.setBackgroundResource(R.drawable.utu_button_disable);
            btn_fragment_login.setTextColor(getResources().getColor(R.color.heavy_medium_gray));
        }
    }

    /**
     * Clears the email and password fields
     */
    private void clearFields() {
        et_email.getText().clear();
        et_password.getText().clear();
    }

    private void handleLoginResponse(LoginResponse loginReponse) {
        // Only a flag equal to "Y", in any case, counts as a new user, and that path stores no
        // session values.
        if(!loginReponse.getNewUserFlag().equalsIgnoreCase("Y")) {
            // The session values are stored before the home activity starts, so they are available
            // to it.
            AppUtils.savePreference("Login", true);
            AppUtils.savePreference("key sessionkey", loginReponse.getSessionKey());
            AppUtils.savePreference("key customer no", loginReponse.getCustomerNo());
            AppUtils.savePreference("key user name", loginReponse.getUserName());

            Answers.getInstance().logLogin(new LoginEvent());

            // The reply can arrive after the fragment has left its activity, and then the
            // navigation is skipped while the stored values remain.
            if (getActivity() != null ) {
                getActivity().startActivity(new Intent(getActivity(), UtuHomeActivity.class));
                getActivity().finish();

            }

        } else {
            addFragment(R.id.fl_register_login_container, UtuJoinUsFragment.newInstance(loginReponse), "UtuJoinUsFragment");

        }
    }

    private void attemptLogin(String email, String password) {

        // The && short-circuits, so the password is checked only after the username passes and at
        // most one validation toast appears.
        if (!(validateUsername(email) && validatePassword(password))) {
            return;
        }

        String gcmtoken = AppUtils.getPreference(String.class, "key GCM register ID");
        LoginRequest loginRequest = new LoginRequest(email, password, gcmtoken);
        getService().login(AppUtils.getCommonParams(), convertToMap(loginRequest))
                .enqueue(new ResponseCallback<LoginResponse>(this, true) {
                    @Override
                    public void onSuccess(LoginResponse loginResponse) {
                        // A null reply is ignored without any message from this method.
                        if (loginResponse != null)
                            handleLoginResponse(loginResponse);
                    }
                });
    }
}
