/*
 * Shows a promotion's title, image and description, and collects a six-digit code through six
 * one-character boxes. Focus moves forward as digits are typed and back as they are deleted.
 * Whenever a box receives its character, and whenever a keyboard editor action fires, the six
 * boxes are joined; if the result is six characters long, it is sent with the promo id to the
 * redeem endpoint. On success the promotion detail screen is told to reload and this fragment pops
 * itself. The inputs travel through newInstance's arguments Bundle and are read in onCreate, and
 * the views are bound in onCreateView before onViewCreated wires their listeners.
 */
package com.SYVIVIO.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.data.TaskRecord;
import com.SYVIVIO.promo.model.PromoCodeRequest;
import com.SYVIVIO.urls.ApiUrls;
import com.SYVIVIO.utilities.AppUtils;
import com.squareup.picasso.Picasso;

public class PromoCodeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the arguments in onCreate. When promoInfo is null, the image and the description
     * keep their layout defaults.
     */
    private TaskRecord promoInfo;
    private String promoImageUrl;
    private String promoId;
    private String promoTitle;

    public PromoCodeFragment() {
    }

    @BindView(R.id.fl_fragment_promotion_task_back)
    FrameLayout fl_fragment_promotion_task_back;

    @BindView(R.id.promoCodeImage)
    ImageView promoCodeImage;

    @BindView(R.id.promoCodeDesc)
    TextView promoCodeDesc;

    @BindView(R.id.promoCodeHeader)
    TextView promoCodeHeader;

    @BindView(R.id.invisibleText)
    TextView invisibleText;

    @BindView(R.id.tv_fragment_promotion_task_title)
    TextView title;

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

    /**
     * One listener is shared by all six boxes. Any editor action tries to submit and then hides
     * the keyboard, and returning true consumes the action.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            submitIfComplete();
            hideKeyboard();
            return true;
        }
    };

    /**
     * The four values go into the arguments Bundle and are read back in onCreate, so an instance
     * the system rebuilds through the empty constructor has them too.
     */
    public static PromoCodeFragment newInstance(TaskRecord promoInfo, String promoImageUrl,
                                                String promoId, String promoTitle) {
        PromoCodeFragment promoCodeFragment = new PromoCodeFragment();
        Bundle args = new Bundle();
        args.putString("Promo Image URL", promoImageUrl);
        args.putSerializable("Promo Info", promoInfo);
        args.putString("Promo ID", promoId);
        args.putString("Promo Title", promoTitle);
        promoCodeFragment.setArguments(args);
        return promoCodeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The fragment must be created through newInstance, because getArguments() is used here
        // without a null check.
        promoImageUrl = arguments.getString("Promo Image URL");
        promoInfo = (TaskRecord) arguments.getSerializable("Promo Info");
        promoId = arguments.getString("Promo ID");
        promoTitle = arguments.getString("Promo Title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_enter_code, container, false);
        // Binding fills the @BindView fields through PromoCodeFragment_ViewBinding, so those
        // fields can be used only after this call.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationHidden(true);
        title.setText(promoTitle);
        fl_fragment_promotion_task_back.setOnClickListener(this);
        invisibleText.setOnClickListener(this);

        // The image URL is checked separately from promoInfo, so an empty URL leaves the ImageView
        // unchanged while the description can still be set.
        if (promoInfo != null) {
            if (!TextUtils.isEmpty(promoImageUrl)) {
                Picasso.with(getActivity()).load(promoImageUrl).into(promoCodeImage);
            }
            if (!TextUtils.isEmpty(promoInfo.getDescription())) {
                promoCodeDesc.setText(promoInfo.getDescription());
            }
        }

        showKeyboard(digit1);
        digit1.setOnEditorActionListener(editorActionListener);
        digit2.setOnEditorActionListener(editorActionListener);
        digit3.setOnEditorActionListener(editorActionListener);
        digit4.setOnEditorActionListener(editorActionListener);
        digit5.setOnEditorActionListener(editorActionListener);
        digit6.setOnEditorActionListener(editorActionListener);

        // Arguments are (watched box, box to advance to, box to fall back to). The nulls mark
        // digit1 as the start and digit6 as the end of the chain.
        digit1.addTextChangedListener(createTextWatcher(digit1, digit2, null));
        digit2.addTextChangedListener(createTextWatcher(digit2, digit3, digit1));
        digit3.addTextChangedListener(createTextWatcher(digit3, digit4, digit2));
        digit4.addTextChangedListener(createTextWatcher(digit4, digit5, digit3));
        digit5.addTextChangedListener(createTextWatcher(digit5, digit6, digit4));
        digit6.addTextChangedListener(createTextWatcher(digit6, null, digit5));
        // Key listeners take (current, previous, next), which is the reverse of the watcher's last
        // two arguments, so keep the order straight when editing these lines.
        digit1.setOnKeyListener(createKeyListener(digit1, null, digit2));
        digit2.setOnKeyListener(createKeyListener(digit2, digit1, digit3));
        digit3.setOnKeyListener(createKeyListener(digit3, digit2, digit4));
        digit4.setOnKeyListener(createKeyListener(digit4, digit3, digit5));
        digit5.setOnKeyListener(createKeyListener(digit5, digit4, digit6));
        digit6.setOnKeyListener(createKeyListener(digit6, digit5, null));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_fragment_promotion_task_back:
                popBackStack();
                break;
            // invisibleText is shown while digit1 is empty. Tapping it hides it and reopens the
            // keyboard on the first box.
            case R.id.invisibleText:
                invisibleText.setVisibility(View.GONE);
                showKeyboard(digit1);
                break;
            default:
                break;
        }
    }

    private TextWatcher createTextWatcher(final EditText currentDigit, final EditText targetDigit, final EditText previousDigit) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length 1 means this box has just been filled. The first box also hides
                // invisibleText. Focus moves to the next box, and then a submit is tried; for
                // digit6, which has no target, only submitIfComplete runs.
                if (currentDigit.getText().toString().length() == 1) {
                    if (currentDigit == digit1) {
                        invisibleText.setVisibility(View.GONE);
                    }
                    if (targetDigit != null) {
                        targetDigit.requestFocus();
                        targetDigit.setSelection(0);
                    }
                    submitIfComplete();
                }
                // Length 0 means this box has just been cleared. For digit1 invisibleText
                // reappears. Focus moves back, with the cursor placed after the previous box's
                // character if it has one.
                if (currentDigit.getText().toString().length() == 0) {
                    if (currentDigit == digit1) {
                        invisibleText.setVisibility(View.VISIBLE);
                    }
                    if (previousDigit != null) {
                        previousDigit.requestFocus();
                        if (previousDigit.getText().toString().length() > 0) {
                            previousDigit.setSelection(1);
                        } else {
                            previousDigit.setSelection(0);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * Returns null when currentDigit is null. Otherwise the listener always returns false, so each
     * key still reaches the EditText after this handling runs.
     */
    public View.OnKeyListener createKeyListener(final EditText currentDigit, final EditText previousDigit, final EditText nextDigit) {
        return currentDigit != null ? new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    // Delete on a box with content keeps focus here, with the cursor after its
                    // character, so the delete removes that character. Delete on an empty box
                    // moves focus to the previous box, so the next delete clears that box.
                    if (currentDigit.getText().toString().length() > 0) {
                        currentDigit.requestFocus();
                        if (currentDigit.getText().toString().length() > 0) {
                            currentDigit.setSelection(1);
                        } else {
                            currentDigit.setSelection(0);
                        }
                    } else if (previousDigit != null) {
                        previousDigit.requestFocus();
                        if (previousDigit.getText().toString().length() > 0) {
                            previousDigit.setSelection(1);
                        } else {
                            previousDigit.setSelection(0);
                        }
                    }
                } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 &&
                        currentDigit.getText().toString().length() == 1 && nextDigit != null) {
                    // A digit typed into a filled box goes on to the next box
                    nextDigit.requestFocus();
                    // Subtracting KEYCODE_0 turns a key code into its digit: for KEYCODE_7,
                    // KEYCODE_7 - KEYCODE_0 gives 7 and the text "7". setText fires the next box's
                    // watcher, which advances focus again and may submit.
                    nextDigit.setText(keyCode - KeyEvent.KEYCODE_0 + "");
                    nextDigit.setSelection(1);
                }
                return false;
            }
        } : null;
    }

    /**
     * With one character per box, a length of 6 means all six boxes are filled; with five filled
     * boxes the length is 5 and nothing is sent. Because every watcher and the editor action call
     * this method, a full code is sent again on each later call while all six boxes stay filled.
     */
    private void submitIfComplete() {
        StringBuilder sb = new StringBuilder();
        sb.append(digit1.getText()).append(digit2.getText()).append(digit3.getText())
                .append(digit4.getText()).append(digit5.getText()).append(digit6.getText());
        if (sb.length() == 6) {
            submitPromoCode(sb.toString(), promoId);
        }
    }

    private void submitPromoCode(String promoCode, String promoId) {

        // Only onSuccess is overridden here. Any other outcome of the call is handled by
        // ResponseCallback, which is built with this fragment and true.
        getService().redeemPromoCode(ApiUrls.promoCodeRedeemUrl(),
                AppUtils.getCommonParams(),
                new PromoCodeRequest(promoCode, promoId))
                .enqueue(new ResponseCallback<String>(this, true) {
                    @Override
                    public void onSuccess(String response) {
                        // The detail fragment is told to reload before this fragment is popped, so
                        // the screen shown underneath is refreshed.
                        UtuPromotionDetailFragment.reloadDetail(getFragmentManager());
                        popBackStack();
                    }
                });
        // This runs right after enqueue rather than in the callback, so the keyboard hides as soon
        // as the request is queued.
        hideKeyboard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hiding the keyboard here keeps it from staying open after the view is torn down.
        hideKeyboard();
    }
}
