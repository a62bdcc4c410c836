/*
 * Lets the user convert their point balance into partner offers. Once the activity is created, it
 * fetches offers for AppConfig.mobileContentCountry into a list adapter, and each all-digit amount
 * typed in the field is passed to that adapter through setExchangeRate. The click case for the row
 * convert button id expects the clicked view's tag to hold an Offer. It checks the amount against
 * the shared AppConfig.balance and the offer's minimum and maximum, then asks for confirmation
 * before sending the conversion request. After a successful conversion, or when onPositionSelected
 * gets 100, the field is cleared and loadBalance writes the new balance back into
 * AppConfig.balance for the next check.
 */
package com.SYVIVIO.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.activity.UtuBaseActivity;
import com.SYVIVIO.adapter.UtuFragmentConvertPointsAdapter;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.customviews.TitledDialogBuilder;
import com.SYVIVIO.customviews.UtuEditText;
import com.SYVIVIO.listeners.PositionListener;
import com.SYVIVIO.request.SessionParams;
import com.SYVIVIO.account.model.AccountInfo;
import com.SYVIVIO.models.offer.CountryCodeQuery;
import com.SYVIVIO.models.offer.MerchantPaymentRequest;
import com.SYVIVIO.models.offer.Offer;
import com.SYVIVIO.utilities.AppConfig;
import com.SYVIVIO.utilities.AppUtils;

import java.util.ArrayList;

/**
 * The fragment is its own text watcher, click listener, touch listener and position listener, so
 * the views and the adapter all call back into this one object and its shared fields.
 */
public class UtuConvertPointsFragment extends BaseFragment implements TextWatcher, View.OnClickListener, View.OnTouchListener, PositionListener {

    @BindView(R.id.tv_fragment_convert_points_balance)
    TextView tv_fragment_convert_points_balance;

    @BindView(R.id.tv_fragment_convert_points_empty_bg_title)
    TextView tv_fragment_convert_points_empty_bg_title;

    @BindView(R.id.fl_fragment_convert_points_empty_bg)
    FrameLayout fl_fragment_convert_points_empty_bg;

    @BindView(R.id.image_add_convert_points)
    ImageView image_add_convert_points;

    @BindView(R.id.fl_fragment_convert_points_back)
    FrameLayout fl_fragment_convert_points_back;

    @BindView(R.id.fl_fragment_convert_points_plus)
    FrameLayout fl_fragment_convert_points_plus;

    @BindView(R.id.et_fragment_convert_points_convert)
    UtuEditText et_fragment_convert_points_convert;

    @BindView(R.id.lv_convert_points_merchants)
    ListView lv_convert_points_merchants;

    @BindView(R.id.iv_fragment_convert_points_first_note)
    TextView iv_fragment_convert_points_first_note;

    @BindView(R.id.et_dlg_gift_point_amount_unit)
    TextView et_dlg_gift_point_amount_unit;
    /**
     * Looked up with findViewById instead of a ButterKnife binding; it is shown when offers exist
     * and made invisible when the list is empty.
     */
    private LinearLayout initialView;


    /**
     * Holds the last list delivered by loadMerchants, which may be null; each successful load
     * replaces it.
     */
    private ArrayList<Offer> merchants;

    private UtuFragmentConvertPointsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created before any view exists and starts with no items; items arrive
        // through setItems after loadMerchants succeeds, and this fragment is passed as its
        // PositionListener.
        adapter = new UtuFragmentConvertPointsAdapter(getActivity(), null, this);

        setNavigationHidden(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_convert_points, container, false);
        // The returned Unbinder is kept so the generated binding can later null every bound field.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Convert Points");

        fl_fragment_convert_points_back.setOnClickListener(this);
        fl_fragment_convert_points_plus.setOnClickListener(this);
        et_fragment_convert_points_convert.addTextChangedListener(this);
        et_fragment_convert_points_convert.setOnTouchListener(this);
        // Built from cached AppConfig values when the view is created, with three space-separated
        // parts: the convert_point_balance format filled with "pointType pointCode", the balance,
        // and the pts string. loadBalance later replaces this text using a different layout.
        tv_fragment_convert_points_balance.setText(String.format("%s %s %s", String.format(getString(R.string.convert_point_balance), String.format("%s %s", AppConfig.pointType, AppConfig.pointCode)), AppConfig.balance, getResources().getString(R.string.pts)));

        lv_convert_points_merchants.setAdapter(adapter);
        initialView = view.findViewById(R.id.convert_points_initial_view);

        et_fragment_convert_points_convert.setCustomTypeFace("fonts/HelveticaNeue-Thin.ttf");

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated has set initialView, which the success callback changes.
        loadMerchants();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing on every resume also fires afterTextChanged with empty text, which resets the
        // adapter's rate to -1.
        et_fragment_convert_points_convert.setText("");
    }

    @Override
    public void onClick(View v) {

        // Runs for every clicked id, before the switch.
        hideKeyboard();

        switch (v.getId()) {
            case R.id.fl_fragment_convert_points_back:
                popBackStack();
                break;

            case R.id.fl_fragment_convert_points_plus:
                addFragment(R.id.fl_activity_home_container, new UtuConvertPointsProgramListFragment(), UtuConvertPointsProgramListFragment.class.getSimpleName());
                break;


            // Row convert button; the offer to convert comes from the clicked view's tag, not from
            // a field.
            case R.id.btn_item_fragment_convert_points_convert:

                if (TextUtils.isEmpty(et_fragment_convert_points_convert.getText().toString())) {
                    showToast(getString(R.string.please_enter_the_amount));
                } else {
                    try {
                        // Text that is not a number throws here; the outer catch only logs it, so
                        // the user sees nothing.
                        Double etValue = Double.parseDouble(et_fragment_convert_points_convert.getText().toString());
                        // AppConfig.balance is a string that loadBalance updates; if it cannot be
                        // parsed, that also falls into the outer catch.
                        double BalanceValue = Double.parseDouble(AppConfig.balance);
                        // For example, with a balance of "500" an entry of 600 shows the FRI013
                        // message and stops there.
                        if (etValue > BalanceValue) {
                            Toast.makeText(getActivity(), getString(R.string.FRI013), Toast.LENGTH_SHORT).show();
                        } else {
                            Object object = v.getTag();
                            if (object != null && object instanceof Offer) {

                                hideKeyboard();
                                Offer convertMerch;
                                convertMerch = (Offer) object;

                                try {
                                    // The branch depends on which limits the offer sets. Only a
                                    // maximum checks the upper bound, only a minimum checks the
                                    // lower bound, and otherwise both are parsed: with min "10"
                                    // and max "100", 50 opens the dialog and 5 shows the range
                                    // toast.
                                    if (TextUtils.isEmpty(convertMerch.getMinimumValue()) && !TextUtils.isEmpty(convertMerch.getMaximumValue())) {
                                        long maxValue = Long.parseLong(convertMerch.getMaximumValue());

                                        if (etValue > maxValue) {

                                            Toast.makeText(getActivity(), "You are allowed to convert a maximum of " + maxValue + " " + AppConfig.pointType + "Points", Toast.LENGTH_SHORT).show();

                                        } else {
                                            // The amount sent is truncated to an int, so an entry
                                            // of 12.7 is sent as "12".
                                            showConfirmDialog(convertMerch.getMerchantName(), convertMerch.getMerchantId(), String.valueOf(etValue.intValue()));
                                        }
                                    } else if (!TextUtils.isEmpty(convertMerch.getMinimumValue()) && TextUtils.isEmpty(convertMerch.getMaximumValue())) {
                                        long minValue = Long.parseLong(convertMerch.getMinimumValue());

                                        if (etValue < minValue) {

                                            Toast.makeText(getActivity(), "You need at least" + minValue + " " + AppConfig.pointType + "Points", Toast.LENGTH_SHORT).show();

                                        } else {
                                            showConfirmDialog(convertMerch.getMerchantName(), convertMerch.getMerchantId(), String.valueOf(etValue.intValue()));

                                        }
                                    } else {
                                        long minValue = Long.parseLong(convertMerch.getMinimumValue());
                                        long maxValue = Long.parseLong(convertMerch.getMaximumValue());

                                        if (etValue < minValue || etValue > maxValue) {

                                            Toast.makeText(getActivity(), "Points to convert should be between " + minValue + " to " + maxValue, Toast.LENGTH_SHORT).show();

                                        } else {

                                            showConfirmDialog(convertMerch.getMerchantName(), convertMerch.getMerchantId(), String.valueOf(etValue.intValue()));
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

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
    public void afterTextChanged(Editable s) {
        // A lone "0" is cleared so the amount cannot start with zero; setText here runs this
        // watcher again with empty text, which then takes the -1 branch.
        if (s != null && s.length() == 1 && s.toString().equalsIgnoreCase("0")) {
            et_fragment_convert_points_convert.setText(null);

        } else if (!TextUtils.isEmpty(s) && s.toString().matches("^[0-9]+$")) {
            try {
                adapter.setExchangeRate(Long.parseLong(s.toString()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Empty or non-digit text sends -1 to the adapter in place of an amount.
            adapter.setExchangeRate(-1L);
        }
    }


    /**
     * INVISIBLE keeps the empty background's layout space; the add-image listener is set again on
     * each call and opens the same program list as the plus button.
     */
    private void setupEmptyState(boolean emptyState) {

        fl_fragment_convert_points_empty_bg.setVisibility(emptyState ? View.VISIBLE : View.INVISIBLE);
        image_add_convert_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(R.id.fl_activity_home_container, new UtuConvertPointsProgramListFragment(), UtuConvertPointsProgramListFragment.class.getSimpleName());
            }
        });
    }

    /**
     * The dialog is shown only while the host activity exists and is not finishing; the cast
     * assumes the host is a UtuBaseActivity.
     */
    private void showConfirmDialog(final String merchantName, final String merchantId, final String amount) {
        UtuBaseActivity activity = (UtuBaseActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            TitledDialogBuilder dialogBuilder = new TitledDialogBuilder(activity);
            dialogBuilder.setTitle(null);
            // The CON001 format receives the amount, the point type and the merchant name, in that
            // order.
            dialogBuilder.setMessage(String.format(getString(R.string.CON001), amount, AppConfig.pointType, merchantName));

            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only confirming sends the request; the empty negative listener just lets the
                    // dialog dismiss.
                    convertPoints(merchantId, amount);
                }
            });

            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.show();

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch-down on a field holding only "0" empties it; returning false lets the field
        // still handle the touch itself, such as focus and cursor placement.
        if (v.getId() == R.id.et_fragment_convert_points_convert) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if ("0".equalsIgnoreCase(et_fragment_convert_points_convert.getText().toString())) {
                    et_fragment_convert_points_convert.setText(null);
                }
            }
        }
        return false;
    }

    @Override
    public void onPositionSelected(int position) {
        // Only position 100 resets the field and reloads the balance and the partners; any other
        // position is ignored.
        if (position == 100) {
            et_fragment_convert_points_convert.setText(null);
            loadBalance();
            loadMerchants();
        }
    }

    private void loadMerchants() {
        // Requests offers for the configured country, sent with the common parameters and a query
        // map.
        getService().getMerchants(AppUtils.getCommonParams(), convertToMap(new CountryCodeQuery(AppConfig.mobileContentCountry))).enqueue(new ResponseCallback<ArrayList<Offer>>(this, true) {
            @Override
            public void onSuccess(ArrayList<Offer> merchants) {
                // Stored before checking, so a null or empty response also replaces the previous
                // list.
                UtuConvertPointsFragment.this.merchants = merchants;

                if (UtuConvertPointsFragment.this.merchants != null && !UtuConvertPointsFragment.this.merchants.isEmpty()) {
                    adapter.setItems(UtuConvertPointsFragment.this.merchants);
                    initialView.setVisibility(View.VISIBLE);
                } else {
                    // With no offers, the first-note text is faded in instead of showing the list.
                    AppUtils.fadeInOut(iv_fragment_convert_points_first_note);
                    initialView.setVisibility(View.INVISIBLE);

                }
                // The empty state uses the same null-or-empty test as the branch above.
                setupEmptyState(UtuConvertPointsFragment.this.merchants == null || UtuConvertPointsFragment.this.merchants.isEmpty());
            }
        });
    }

    private void convertPoints(String merchantId, String amount) {
        // The request carries the country, the merchant id and the truncated amount string from
        // the confirmation dialog.
        getService().convertPoints(AppUtils.getCommonParams(), convertToMap(new MerchantPaymentRequest(AppConfig.mobileContentCountry, merchantId, amount))).enqueue(new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String response) {
                // Clearing the field also resets the adapter rate through afterTextChanged; unlike
                // position 100, the offers are not reloaded here.
                et_fragment_convert_points_convert.setText(null);
                loadBalance();
                Toast.makeText(getContext(), "Successfully Converted", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Reloads the account, keeps the balance the convert check reads and refreshes its label.
    private void loadBalance() {
        getService().getAccountInfo(AppUtils.getCommonParams(), convertToMap(new SessionParams())).enqueue(new ResponseCallback<AccountInfo>(this, true) {
            @Override
            public void onSuccess(AccountInfo accountInfo) {
                if (accountInfo != null) {
                    AppConfig.balance = accountInfo.getBalance();
                    // The bound view is null-checked because unbind sets it to null if the
                    // response arrives after the view is gone.
                    if (tv_fragment_convert_points_balance != null) {
                        // Unlike the label built in onViewCreated, this one uses the point code
                        // from the response and the tv_points string, with no separating spaces.
                        tv_fragment_convert_points_balance.setText(String.format("%s%s%s", String.format(getString(R.string.convert_point_balance), accountInfo.getBalance()), accountInfo.getPointCode(), getResources().getString(R.string.tv_points)));
                    }

                }
            }
        });
    }
}
