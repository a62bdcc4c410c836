/*
 * Drives the six-box code entry step of sign-up. The SignupRequest travels in the arguments as
 * JSON, and each box moves focus forward when typed into and backward when cleared. A complete
 * six-digit code is sent through getService().verifyOtp. A 15-second CountDownTimer keeps the
 * resend button disabled when the screen opens and after each resend. When READ_SMS is granted, an
 * SmsOtpListener reports codes back through onTextSelected, which fills all six boxes; the last
 * box's watcher then submits the code, so SMS entry and manual entry end in the same verify call.
 */
package com.SYVIVIO.fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.listeners.TextSelectionListener;
import com.SYVIVIO.receiver.SmsOtpListener;
import com.SYVIVIO.signup.MobileNumberRequest;
import com.SYVIVIO.signup.SignupRequest;
import com.SYVIVIO.urls.AnalyticsEvents;
import com.SYVIVIO.utilities.AppUtils;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SignUpEvent;

import org.json.JSONObject;

public class UtuOTPFragment extends BaseFragment implements View.OnClickListener, TextSelectionListener {

    /**
     * The most recent cooldown timer; cancelResendCooldown stops it and sets it to null.
     */
    private CountDownTimer resendTimer;

    @BindView(R.id.vericode1)
    EditText digit1;
    @BindView(R.id.vericode2)
    EditText digit2;
    @BindView(R.id.vericode3)
    EditText digit3;
    @BindView(R.id.vericode4)
    EditText digit4;
    @BindView(R.id.vericode5)
    EditText digit5;
    @BindView(R.id.vericode6)
    EditText digit6;

    @BindView(R.id.fl_fragment_otp_back)
    FrameLayout fl_fragment_otp_back;
    @BindView(R.id.tv_fragment_otp_mobile)
    TextView tv_fragment_otp_mobile;
    @BindView(R.id.tv_fragment_otp_resend)
    Button tv_fragment_otp_resend;

    /**
     * Decoded once in onCreate. verifyOtp writes the entered code into it before sending, and the
     * resend click reads its mobile fields.
     */
    private SignupRequest otpData;
    /**
     * Stays null until startSmsListener succeeds; every lifecycle method checks for null before
     * touching it.
     */
    private SmsOtpListener smsReceiver = null;
    /**
     * Set to this in onActivityCreated before startSmsListener runs, because the receiver is built
     * with this value as its callback.
     */
    private TextSelectionListener listener;

    /**
     * Stores the request as a Gson JSON string so onCreate can rebuild an equal SignupRequest from
     * the arguments.
     */
    public static UtuOTPFragment newInstance(SignupRequest signupData) {
        UtuOTPFragment fragment = new UtuOTPFragment();
        Bundle args = new Bundle();
        args.putString("otpData", Application.getGson().toJson(signupData));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Works only for instances built by newInstance; otherwise getArguments() has no "otpData"
        // entry.
        otpData = Application.getGson().fromJson(getArguments().getString("otpData"), SignupRequest.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_otp, container, false);
        // The binder goes into the inherited unbinder field, so every @BindView field is set only
        // after this call returns.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // set analytics screen
        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Sign Up - OTP");

        // set actions
        fl_fragment_otp_back.setOnClickListener(this);
        tv_fragment_otp_resend.setOnClickListener(this);

        // display mobile number
        if (otpData != null && !TextUtils.isEmpty(otpData.mobileCountryCodeN) && !TextUtils.isEmpty(otpData.mobile)) {
            tv_fragment_otp_mobile.setText(String.format("%s%s %s", getResources().getString(R.string.plus), otpData.mobileCountryCodeN, otpData.mobile));
        }

        // Focus starts on the first box so typing begins at digit 1.
        digit1.requestFocus();
        showKeyboard(digit1);

        // set text actions
        digit6.setOnEditorActionListener(editorActionListener);

        // move focus between the digit fields while typing
        digit1.addTextChangedListener(createDigitWatcher(digit1, digit2, null));
        // Arguments are (current, next, previous). The first box has no previous, and the last has
        // no next; that missing next is what makes the sixth watcher submit instead of moving
        // focus.
        digit2.addTextChangedListener(createDigitWatcher(digit2, digit3, digit1));
        digit3.addTextChangedListener(createDigitWatcher(digit3, digit4, digit2));
        digit4.addTextChangedListener(createDigitWatcher(digit4, digit5, digit3));
        digit5.addTextChangedListener(createDigitWatcher(digit5, digit6, digit4));
        digit6.addTextChangedListener(createDigitWatcher(digit6, null, digit5));

        // Arguments are (current, previous, next), an order that differs from
        // createDigitWatcher's.
        digit1.setOnKeyListener(createKeyListener(digit1, null, digit2));
        digit2.setOnKeyListener(createKeyListener(digit2, digit1, digit3));
        digit3.setOnKeyListener(createKeyListener(digit3, digit2, digit4));
        digit4.setOnKeyListener(createKeyListener(digit4, digit3, digit5));
        digit5.setOnKeyListener(createKeyListener(digit5, digit4, digit6));
        digit6.setOnKeyListener(createKeyListener(digit6, digit5, null));

        // Resend stays disabled for the first 15 seconds on this screen.
        startResendCooldown();
    }


    @Override
    public void onDestroy() {
        if (smsReceiver != null) {
            // The interrupt is sent only while the receiver's thread is in a timed wait; in any
            // other state it is left alone.
            if (smsReceiver.timeoutThread.getState() == Thread.State.TIMED_WAITING) {
                smsReceiver.timeoutThread.interrupt();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (smsReceiver != null) {
            if (smsReceiver.timeoutThread.getState() == Thread.State.TIMED_WAITING) {
                // Cleared only while the thread is still in a timed wait, whereas onPause sets it
                // unconditionally.
                smsReceiver.keepRegistered = false;
            }
        }
    }

    @Override
    public void onPause() {
        if (smsReceiver != null)
            smsReceiver.keepRegistered = true;
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come before startSmsListener, which passes listener into the SmsOtpListener
        // constructor.
        listener = this;
        startSmsListener();
    }

    private void startSmsListener() {
        // The null check lets this run from both onActivityCreated and onPermissionsGranted while
        // starting at most one receiver.
        if (checkPermission(Manifest.permission.READ_SMS, 106) && smsReceiver == null) {
            // The pattern matches six consecutive digits, optionally anchored at the start of the
            // text.
            smsReceiver = new SmsOtpListener(getContext(), null, "+12025550147", "(|^)\\d{6}", 45000, listener);
            smsReceiver.start();
        }
    }

    @Override
    public void onPermissionsGranted(String[] permissions, int requestCode) {
        startSmsListener();
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        // An empty string fails the \d+ test in onTextSelected, so no box changes and the user
        // types the code by hand.
        onTextSelected("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every click hides the keyboard, before the view id is checked.
        hideKeyboard();

        // back button
        if (id == R.id.fl_fragment_otp_back) {
            FragmentActivity activity = getActivity();
            if (activity != null) activity.onBackPressed();
        }
        // resend otp
        else if (id == R.id.tv_fragment_otp_resend) {
            // Resends to the stored number and then restarts the 15-second lockout.
            resendOtp(otpData.mobileCountryCodeN, otpData.mobile);
            startResendCooldown();
        }
    }

    public void startResendCooldown() {
        setResendEnabled(false);
        // Runs 15000 ms in total and ticks every 1000 ms.
        resendTimer = new CountDownTimer(15000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: 14999 ms left shows as 14 sec.
                int seconds = (int) (millisUntilFinished / 1000);
                // The timer can outlive the view, so the label is updated only while the fragment
                // is attached and the button is still bound.
                if (getActivity() != null && getContext() != null && tv_fragment_otp_resend != null) {
                    tv_fragment_otp_resend.setText(String.format("%s: %s sec", getString(R.string.resend_code), String.valueOf(seconds)));
                }
            }

            public void onFinish() {
                setResendEnabled(true);
                if (getActivity() != null && getContext() != null && tv_fragment_otp_resend != null) {
                    tv_fragment_otp_resend.setText(getString(R.string.resend_code));
                }
            }
        };
        resendTimer.start();
    }

    public void cancelResendCooldown() {
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
            // Only the label is reset here. With the timer cancelled, onFinish never runs, so the
            // button stays disabled until handleVerifyResponse re-enables it after a failed
            // verify.
            tv_fragment_otp_resend.setText(getString(R.string.resend_code));
        }
    }

    /**
     * Enabled state, clickability, text colour and background always change together, so the
     * button never looks active while it is disabled.
     */
    private void setResendEnabled(boolean enabled) {
        if (tv_fragment_otp_resend != null) {
            tv_fragment_otp_resend.setEnabled(enabled);
            tv_fragment_otp_resend.setTextColor(enabled ? getResources().getColor(R.color.fresh_teal) : getResources().getColor(R.color.heavy_medium_gray));
            if (enabled) {
                tv_fragment_otp_resend.setClickable(true);
                tv_fragment_otp_resend.setBackgroundResource(R.drawable.rounded_my_tips);
            } else {
                tv_fragment_otp_resend.setClickable(false);
                tv_fragment_otp_resend.setBackgroundResource(R.drawable.utu_button_disable);
            }
        }
    }


    /**
     * Mutates the shared otpData before converting it to the request map.
     */
    private void verifyOtp(String otp) {
        // verify OTP
        otpData.setOtp(otp);

        getService().verifyOtp(AppUtils.getCommonParams(), convertToMap(otpData)).enqueue(new ResponseCallback<JSONObject>(this, true) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                handleVerifyResponse(jsonObject);
            }
        });

        // Runs right after the call is queued; it does not wait for the response.
        hideKeyboard();
    }

    private void resendOtp(String countryCode, String mobile) {
        // resend OTP
        getService().sendOtp(AppUtils.getCommonParams(), convertToMap(new MobileNumberRequest(mobile, countryCode))).enqueue(new ResponseCallback<String>(this, false) {
            @Override
            public void onSuccess(String response) {
            }
        });
    }

    /**
     * A non-null response counts as success. A null response resets the screen so the user can try
     * again.
     */
    private void handleVerifyResponse(JSONObject response) {
        if (response != null) {
            try {
                // The sign-up event is logged before the keys are read, so it is recorded even if
                // parsing fails below.
                Answers.getInstance().logSignUp(new SignUpEvent());

                // getString throws JSONException when a key is missing. If SESSIONKEY is absent,
                // nothing is saved and no navigation happens; if only CUSTNO is absent, neither
                // value is saved either, because both saves come after both reads.
                String SESSIONKEY = response.getString("SESSIONKEY");
                String CUSTOMERNO = response.getString("CUSTNO");
                AppUtils.savePreference("key sessionkey", SESSIONKEY);
                AppUtils.savePreference("key customer no", CUSTOMERNO);

                addFragment(R.id.fl_register_login_container, new UtuMyTipsFragment(), "UtuMyTipsFragment");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Each clear fires that box's watcher, which moves focus back. digit1 then gets focus
            // explicitly so entry restarts at the first box.
            digit1.setText("");
            digit2.setText("");
            digit3.setText("");
            digit4.setText("");
            digit5.setText("");
            digit6.setText("");
            digit1.requestFocus();
            setResendEnabled(true);
        }
    }

    /**
     * Joins the six boxes in order. Any empty box leaves fewer than six characters, so nothing is
     * sent. showError is true only from the keyboard Done action; the automatic path from the last
     * box stays silent.
     */
    private void submitOtpIfComplete(boolean showError) {
        StringBuilder otp = new StringBuilder();
        otp.append(digit1.getText());
        otp.append(digit2.getText());
        otp.append(digit3.getText());
        otp.append(digit4.getText());
        otp.append(digit5.getText());
        otp.append(digit6.getText());
        if (otp.length() < 6) {
            if (showError) {
                Toast.makeText(getContext(), "Incorrect OTP", Toast.LENGTH_LONG).show();
            }
        } else {
            // Analytics events fire only when a full-length code is about to be verified.
            AppUtils.trackEvent(null, AnalyticsEvents.EventType.REGISTER, getString(R.string.category_otp));// tracking analytics event
            Application.getInstance().getFacebookLogger().logEvent("OTP_VERIFY");
            verifyOtp(otp.toString());
        }
    }

    /**
     * Attached only to digit6, so Done is handled only on the last box.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitOtpIfComplete(true);
                hideKeyboard();
                handled = true;
            }
            return handled;
        }
    };

    private TextWatcher createDigitWatcher(final EditText current, final EditText next, final EditText previous) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Exactly one character moves focus to the next box. On the last box it triggers a
                // silent submit instead.
                if (current.getText().toString().length() == 1)
                {
                    if (next != null) {
                        next.requestFocus();
                        next.setSelection(0);
                    } else {
                        submitOtpIfComplete(false);
                    }

                }
                // When a box is emptied, focus moves back, with the caret after the previous box's
                // character if it has one, so the next delete removes it.
                if (current.getText().toString().length() == 0 && previous != null) {

                    previous.requestFocus();
                    if (previous.getText().toString().length() > 0)
                        previous.setSelection(1);
                    else
                        previous.setSelection(0);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    public View.OnKeyListener createKeyListener(final EditText current, final EditText previous, final EditText next) {
        // A null current yields no listener at all.
        return current != null ? new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // For Delete on a filled box, focus stays put with the caret after its character.
                // On an empty box, focus jumps to the previous box with the caret at its end, so
                // the following delete clears that box.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (current.getText().toString().length() > 0) {
                        current.requestFocus();
                        if (current.getText().toString().length() > 0)
                            current.setSelection(1);
                        else
                            current.setSelection(0);
                    } else if (previous != null) {
                        previous.requestFocus();
                        if (previous.getText().toString().length() > 0)
                            previous.setSelection(1);
                        else
                            previous.setSelection(0);
                    }
                } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 && current.getText().toString().length() == 1) {
                    if (next != null) {
                        next.requestFocus();
                        next.setText("" + (keyCode - KeyEvent.KEYCODE_0));
                        next.setSelection(1);
                    }
                }

                // Returning false lets the EditText still apply the key's default handling.
                return false;
            }
        } : null;
    }

    @Override
    public void onTextSelected(String otp) {
        // Only exactly six digits are accepted; for example, "123456" puts one digit in each box.
        // Setting digit6 last fires its watcher, which submits the code. Cancelling the cooldown
        // first stops the timer from later overwriting the label.
        if (otp.matches("\\d+") && otp.length() == 6) {
            cancelResendCooldown();
            digit1.setText(otp.substring(0, 1));
            digit2.setText(otp.substring(1, 2));
            digit3.setText(otp.substring(2, 3));
            digit4.setText(otp.substring(3, 4));
            digit5.setText(otp.substring(4, 5));
            digit6.setText(otp.substring(5, 6));
        }
    }
}
