/*
 * Shows a welcome screen that greets the user by account type and offers two ways forward. After
 * the view is bound, onViewCreated applies fonts and click listeners, then loadContent fetches
 * account info and the supported-cards image. The add-card button asks for camera permission and
 * then always opens the card scanner, with a flag saying whether the camera may be used. Skip, and
 * any position code other than 100, move to the home screen, but only when the host activity is a
 * RegisterLoginActivity.
 */
package com.SYVIVIO.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.activity.RegisterLoginActivity;
import com.SYVIVIO.activity.ScanCardActivity;
import com.SYVIVIO.activity.UtuBaseActivity;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.listeners.PositionListener;
import com.SYVIVIO.request.SessionParams;
import com.SYVIVIO.account.model.AccountInfo;
import com.SYVIVIO.urls.AnalyticsEvents;
import com.SYVIVIO.urls.ApiUrls;
import com.SYVIVIO.utilities.AppUtils;
import com.SYVIVIO.utilities.UiUtils;
import com.squareup.picasso.Picasso;

/**
 * Gets its views through the generated UtuMyTipsFragment_ViewBinding, which looks them up as
 * optional, so any of these fields can be null when the layout lacks that id.
 */
public class UtuMyTipsFragment extends BaseFragment implements View.OnClickListener, PositionListener {

    @BindView(R.id.tv_fragment_my_tips_hello)
    TextView tv_fragment_my_tips_hello;
    @BindView(R.id.tv_fragment_my_tips_traveller_local)
    TextView tv_fragment_my_tips_traveller_local;
    @BindView(R.id.btn_fragment_add_card)
    Button btn_fragment_my_tips_get_started;
    @BindView(R.id.skip)
    TextView skip;
    @BindView(R.id.cardsWeSupport)
    ImageView cardsWeSupport;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_tips, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the host's navigation for as long as this screen shows.
        setNavigationHidden(true);
        Typeface tf_normal = UiUtils.loadTypeface(getContext(), "fonts/HelveticaNeueLTStd-Normal.otf");
        Typeface tf_bold = UiUtils.loadTypeface(getContext(), "fonts/HelveticaNeueLTStd-Bold.otf");

        tv_fragment_my_tips_hello.setTypeface(tf_bold);
        tv_fragment_my_tips_traveller_local.setTypeface(tf_normal);

        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Welcome");

        btn_fragment_my_tips_get_started.setOnClickListener(this);
        skip.setOnClickListener(this);

        // Runs last, because the greeting callback writes into
        // tv_fragment_my_tips_traveller_local, whose font has just been set above.
        loadContent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fragment_add_card:
                AppUtils.trackEvent(null, AnalyticsEvents.EventType.ADD_CARD, getString(R.string.category_welcome));
                // Request code 103 goes to the base class's permission check; the outcome arrives
                // through requestPermission or through the two onPermissions callbacks below.
                requestPermission(Manifest.permission.CAMERA, 103);
                break;
            case R.id.skip:
                AppUtils.trackEvent(null, AnalyticsEvents.EventType.DASHBOARD, getString(R.string.category_welcome));
                // The cast assumes the host extends UtuBaseActivity; the instanceof test then
                // limits the jump to the registration and login flow, so in any other host Skip
                // only logs the event.
                UtuBaseActivity utuBaseActivity = (UtuBaseActivity) getActivity();
                if (utuBaseActivity instanceof RegisterLoginActivity) {
                    utuBaseActivity.startActivity(new Intent(utuBaseActivity, UtuHomeActivity.class));
                    utuBaseActivity.finish();
                }
                break;
            default:
                break;
        }

    }

    /**
     * When the base check reports that the permission is already held, the scanner opens at once;
     * otherwise the result comes back through onPermissionsGranted or onPermissionsDenied.
     */
    private void requestPermission(String permission, int reqCode) {
        if (super.checkPermission(permission, reqCode)) {
            openScanScreen(true);
        }
    }

    @Override
    public void onPermissionsGranted(String[] permissions, int requestCode) {
        openScanScreen(true);
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        // A refusal still opens the scanner, only with the camera flag false, so the user reaches
        // ScanCardActivity either way.
        openScanScreen(false);
    }

    /**
     * Finishes the host after starting the scanner, so Back from the scanner does not return to
     * this welcome screen; when the fragment is detached and getActivity is null, nothing happens.
     */
    private void openScanScreen(boolean isCameraPermissionAllowed) {
        UtuBaseActivity utuBaseActivity = (UtuBaseActivity) getActivity();

        if (utuBaseActivity != null) {
            Intent intent = new Intent(utuBaseActivity, ScanCardActivity.class);
            // ScanCardActivity reads the boolean extra "isScanScreen" to learn whether the camera
            // may be used.
            intent.putExtra("isScanScreen", isCameraPermissionAllowed);
            utuBaseActivity.startActivity(intent);
            utuBaseActivity.finish();
        }
    }

    @Override
    public void onPositionSelected(int pos) {
        // Any code other than 100 moves on to the home screen
        if (pos != 100) {
            UtuBaseActivity utuBaseActivity = (UtuBaseActivity) getActivity();
            if (utuBaseActivity instanceof RegisterLoginActivity) {
                utuBaseActivity.startActivity(new Intent(utuBaseActivity, UtuHomeActivity.class));
                utuBaseActivity.finish();
            }
        }
    }

    private void loadContent() {
        // Sends an empty SessionParams with the common params; the false flag goes to
        // ResponseCallback, whose meaning is defined there.
        getService().getAccountInfo(AppUtils.getCommonParams(), convertToMap(
                new SessionParams()
        )).enqueue(new ResponseCallback<AccountInfo>(this, false) {
            @Override
            public void onSuccess(AccountInfo accountInfo) {
                if (accountInfo != null) {
                    // A null body and a null or empty point code both end in WEL001 through
                    // showGreeting.
                    showGreeting(accountInfo.getPointCode());
                } else
                    showGreeting(null);
            }
        });

        // The image view is optional in the binding, so this step is skipped when the layout has
        // no cardsWeSupport view.
        if (cardsWeSupport != null) {
            Picasso.with(getContext())
                    .load(ApiUrls.cardsSupportIconUrl())
                    .into(cardsWeSupport);
            cardsWeSupport.setVisibility(View.VISIBLE);
        }
    }

    private void showGreeting(String pointCode) {
        SpannableString spannableString;
        // Picks one of three greetings: an empty or null code gives WEL001, "TRAVELER" in any case
        // (for example "traveler") gives WEL003, and any other code gives WEL002.
        if (!TextUtils.isEmpty(pointCode)) {
            if ("TRAVELER".equalsIgnoreCase(pointCode))
                spannableString = new SpannableString(getResources().getString(R.string.WEL003));
            else
                spannableString = new SpannableString(getResources().getString(R.string.WEL002));
        } else {
            spannableString = new SpannableString(getResources().getString(R.string.WEL001));
        }
        tv_fragment_my_tips_traveller_local.setText(spannableString);
    }
}
