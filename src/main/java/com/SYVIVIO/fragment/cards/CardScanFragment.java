/*
 * Card entry form. onViewCreated hides the tab bar, wires the inputs and may prefill the number or
 * start a scan. Each text change reaches afterTextChanged, which sends a bin lookup once for every
 * new six-digit prefix; the reply sets the brand image, kept in imageUrl, and whether the payout
 * checkbox shows. Add checks the fields locally, posts a CardRequest, and on success replaces this
 * form with the result screen, passing the number and imageUrl. The camera permission goes through
 * BaseFragment's flow with code 100.
 */
package com.SYVIVIO.fragment.cards;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.activity.ScanCardActivity;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.fragment.BaseFragment;
import com.SYVIVIO.model.card.BinRequest;
import com.SYVIVIO.model.card.CardImageInfo;
import com.SYVIVIO.model.card.CardRequest;
import com.SYVIVIO.utilities.AppUtils;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * Form for adding a card by number, name on card and expiry (MM/YY). The first six digits fetch the
 * card brand's image and whether the card can receive payouts. The number may come from a scan.
 */
public class CardScanFragment extends BaseFragment implements View.OnClickListener, TextWatcher {

    private EditText numberInput;
    private EditText nameInput;
    private EditText expiryInput;
    private ImageView cardImage;
    private CheckBox payoutCheck;
    /**
     * The last six-digit prefix sent for lookup, compared on each change to avoid repeat calls;
     * null until the first lookup.
     */
    private String bin;
    /**
     * Taken from the latest bin reply and passed on to the result screen; null if no reply
     * arrived.
     */
    private String imageUrl;

    /**
     * scanOnOpen starts the card scanner as soon as the form shows; cardNumber, if any, fills the
     * number field.
     */
    public static CardScanFragment newInstance(boolean scanOnOpen, String cardNumber) {
        CardScanFragment fragment = new CardScanFragment();
        Bundle args = new Bundle();
        args.putBoolean("scanOnOpen", scanOnOpen);
        args.putString("cardNumber", cardNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_scan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab bar is hidden for the form, and nothing in this class shows it again.
        setNavigationHidden(true);
        numberInput = view.findViewById(R.id.et_fragment_card_scan_number);
        nameInput = view.findViewById(R.id.et_fragment_card_scan_name);
        expiryInput = view.findViewById(R.id.et_fragment_card_scan_expiry);
        cardImage = view.findViewById(R.id.iv_fragment_card_scan_image);
        payoutCheck = view.findViewById(R.id.cb_fragment_card_scan_payout);
        // The watcher is attached before the prefill below, so a passed-in number also triggers a
        // bin lookup.
        numberInput.addTextChangedListener(this);
        view.findViewById(R.id.fl_fragment_card_scan_back).setOnClickListener(this);
        view.findViewById(R.id.btn_fragment_card_scan_scan).setOnClickListener(this);
        view.findViewById(R.id.btn_fragment_card_scan_add).setOnClickListener(this);

        Bundle args = getArguments();
        if (args != null) {
            if (!TextUtils.isEmpty(args.getString("cardNumber"))) {
                numberInput.setText(args.getString("cardNumber"));
            }
            if (args.getBoolean("scanOnOpen")) {
                scanCard();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "My Cards - Add");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_fragment_card_scan_back:
                // Back is handled like the system back key.
                getActivity().onBackPressed();
                break;
            case R.id.btn_fragment_card_scan_scan:
                scanCard();
                break;
            case R.id.btn_fragment_card_scan_add:
                addCard();
                break;
        }
    }

    private void scanCard() {
        // When the permission is held, the grant hook is called directly with null permissions, so
        // both paths end in the same place. A denial reaches the base class's empty hook, and
        // nothing happens.
        if (checkPermission(Manifest.permission.CAMERA, 100)) {
            onPermissionsGranted(null, 100);
        }
    }

    /**
     * The scan-card activity runs the scanner itself and comes back with a new form; elsewhere it is
     * started straight on its scanner.
     */
    @Override
    public void onPermissionsGranted(String[] permissions, int requestId) {
        // The code is not checked: every grant reaches this point, and this form only ever asks
        // with 100.
        if (getActivity() instanceof ScanCardActivity) {
            ((ScanCardActivity) getActivity()).launchCardScanner();
        } else {
            startActivity(new Intent(getActivity(), ScanCardActivity.class).putExtra("isScanScreen", true));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces are stripped first, so "1234 56" gives "123456", which differs from a null bin
        // and starts a lookup. Typing a 7 keeps the prefix, so no call goes out. Deleting below
        // six digits keeps the old bin, so retyping the same six sends nothing.
        String number = s.toString().replace(" ", "");
        if (number.length() >= 6 && !number.substring(0, 6).equals(bin)) {
            bin = number.substring(0, 6);
            loadCardImage(bin);
        }
    }

    private void loadCardImage(String bin) {
        // The common parameters go along with the BinRequest's fields as form fields.
        getService().getCardBin(AppUtils.getCommonParams(), convertToMap(new BinRequest(bin)))
                .enqueue(new ResponseCallback<CardImageInfo>(this, false) {
                    @Override
                    public void onSuccess(CardImageInfo info) {
                        // A null reply changes nothing. imageUrl is stored even when empty, but
                        // only a non-empty URL is loaded.
                        if (info != null && cardImage != null) {
                            imageUrl = info.getImage();
                            if (!TextUtils.isEmpty(imageUrl)) {
                                Picasso.with(getActivity()).load(imageUrl).into(cardImage);
                            }
                            // Only "Y" in either case shows the checkbox; any other value, null
                            // included, hides it.
                            payoutCheck.setVisibility("Y".equalsIgnoreCase(info.getPayoutEligible()) ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }

    private void addCard() {
        // The checks run in order (length, name, expiry), and the first failure shows one toast
        // and stops.
        final String number = numberInput.getText().toString().replace(" ", "");
        String name = nameInput.getText().toString().trim();
        String expiry = expiryInput.getText().toString().trim();
        // The count is taken after spaces are removed: 16 digits pass, 12 or 20 fail.
        if (number.length() < 13 || number.length() > 19) {
            showToast(String.format(getString(R.string.toast_card_number_pass_length), "card number", "13", "19"));
        } else if (TextUtils.isEmpty(name)) {
            showToast(String.format(getString(R.string.toast_please_enter_your), "name on card"));
        } else if (!expiry.matches("(0[1-9]|1[0-2])/[0-9]{2}")) {
            showToast(String.format(getString(R.string.toast_please_enter_a_valid), "expiry date (MM/YY)"));
        } else {
            hideKeyboard();
            CardRequest request = new CardRequest(number, name, expiry,
                    payoutCheck.getVisibility() == View.VISIBLE && payoutCheck.isChecked() ? "Y" : "N");
            getService().addCard(AppUtils.getCommonParams(), convertToMap(request))
                    .enqueue(new ResponseCallback<JSONObject>(this, true) {
                        @Override
                        public void onSuccess(JSONObject data) {
                            // getId is this fragment's container id, so the result screen takes
                            // the form's place. number is the spaceless value the form checked.
                            replaceFragment(getId(), CardScanResultFragment.newInstance(number, imageUrl),
                                    CardScanResultFragment.class.getSimpleName());
                        }
                    });
        }
    }
}
