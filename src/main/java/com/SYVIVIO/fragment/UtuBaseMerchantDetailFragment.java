/*
 * Base screen for one merchant's details: it inflates the layout, binds its views and makes the
 * fragment the click handler for the action rows and buttons. It stretches the header to the
 * screen width and sets its height from a ratio resource. setMerchant fills the views from a
 * MerchantDetails object: it loads the merchant image into the icon, caches it under
 * "share_image", and turns the call row on or off based on the phone value. It also opens and
 * closes the terms section, restyles the call and location rows, and places a phone call once
 * permission request 104 is granted. A Google API client is connected in each onViewCreated and
 * disconnected in onDestroyView; when it connects, the last known location is logged and saved as
 * preferences.
 */
package com.SYVIVIO.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.request.MerchantDetails;
import com.SYVIVIO.utilities.AppUtils;
import com.SYVIVIO.utilities.Logger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

/**
 * The fragment itself is the click listener and both Google API client callback targets, so every
 * registration in onViewCreated passes this.
 */
abstract class UtuBaseMerchantDetailFragment extends BaseFragment implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Built once per fragment instance and kept across view re-creation; it connects in every
     * onViewCreated and disconnects in onDestroyView.
     */
    private GoogleApiClient googleApiClient;

    @BindView(R.id.tv_fragment_merchant_detail_title)
    TextView tv_fragment_merchant_detail_title;
    @BindView(R.id.tv_fragment_merchant_detail_reward_description)
    TextView tv_fragment_merchant_detail_reward_description;
    @BindView(R.id.tv_fragment_merchant_detail_description)
    TextView tv_fragment_merchant_detail_description;
    @BindView(R.id.tv_merchant_detail_terms_and_conditions)
    TextView tv_merchant_detail_terms_and_conditions;
    @BindView(R.id.tv_fragment_merchant_detail_location)
    TextView tv_fragment_merchant_detail_location;
    @BindView(R.id.tv_fragment_merchant_detail_call)
    TextView tv_fragment_merchant_detail_call;

    @BindView(R.id.iv_fragment_merchant_detail_terms_and_conditions)
    ImageView iv_fragment_merchant_detail_terms_and_conditions;
    @BindView(R.id.iv_fragment_merchant_detail_call)
    ImageView iv_fragment_merchant_detail_call;
    @BindView(R.id.iv_fragment_merchant_detail_location)
    ImageView iv_fragment_merchant_detail_location;
    @BindView(R.id.iv_fragment_merchant_detail_share)
    ImageView iv_fragment_merchant_detail_share;
    @BindView(R.id.iv_fragment_merchant_detail_icon)
    ImageView iv_fragment_merchant_detail_icon;

    @BindView(R.id.tbtn_fragment_promotion_detail_save)
    ToggleButton tbtn_fragment_promotion_detail_save;

    @BindView(R.id.ll_fragment_merchant_detail_call)
    LinearLayout ll_fragment_merchant_detail_call;
    @BindView(R.id.ll_fragment_merchant_detail_location)
    LinearLayout ll_fragment_merchant_detail_location;
    @BindView(R.id.ll_fragment_merchant_detail_share)
    LinearLayout ll_fragment_merchant_detail_share;
    @BindView(R.id.ll_fragment_merchant_detail_terms_and_conditions)
    LinearLayout ll_fragment_merchant_detail_terms_and_conditions;
    @BindView(R.id.fl_fragment_merchant_detail_back)
    FrameLayout fl_fragment_merchant_detail_back;
    @BindView(R.id.fl_fragment_promotion_detail_save)
    FrameLayout fl_fragment_promotion_detail_save;
    @BindView(R.id.fl_fragment_base_merchant_detail_tool_bar)
    FrameLayout fl_fragment_base_merchant_detail_tool_bar;
    @BindView(R.id.fl_fragment_merchant_detail)
    FrameLayout fl_fragment_merchant_detail;

    @BindView(R.id.ll_fragment_merchant_detail_terms_and_conditions_outer)
    LinearLayout ll_fragment_merchant_detail_terms_and_conditions_outer;

    @BindView(R.id.sv_merchant_detail)
    ScrollView sv_merchant_detail;

    /**
     * Holds the last value given to setMerchant. It may be null, and callMerchant checks for that
     * before building the dial intent.
     */
    protected MerchantDetails merchant;
    @BindView(R.id.tv_merchant_detail_static_how_to_earn)
    TextView tv_merchant_detail_static_how_to_earn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_detail, container, false);
        // The returned Unbinder is kept in the inherited field; calling unbind later nulls every
        // bound field listed above.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The click listeners are set by id on the new view rather than through the bound fields,
        // so they work even when a bound field is null.
        setNavigationHidden(true);
        view.findViewById(R.id.ll_fragment_merchant_detail_call).setOnClickListener(this);
        view.findViewById(R.id.ll_fragment_merchant_detail_location).setOnClickListener(this);
        view.findViewById(R.id.ll_fragment_merchant_detail_share).setOnClickListener(this);
        view.findViewById(R.id.ll_fragment_merchant_detail_terms_and_conditions).setOnClickListener(this);
        view.findViewById(R.id.fl_fragment_merchant_detail_back).setOnClickListener(this);
        view.findViewById(R.id.fl_fragment_promotion_detail_save).setOnClickListener(this);
        // The header is sized before anything else happens, for every new view, because the screen
        // width can differ after re-creation.
        resizeHeader(view);
        // The client is built only the first time, so one client is reused across view
        // re-creations; connect is still called each time to pair with the disconnect in
        // onDestroyView.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getContext())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        googleApiClient.connect();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the connect from onViewCreated, so a later onConnected cannot read a
        // location while no view exists.
        googleApiClient.disconnect();
    }

    /**
     * The bound views are used directly with no null checks, so call this only between
     * onCreateView and onDestroyView; a null merchant is stored but leaves the views as they are.
     */
    protected void setMerchant(MerchantDetails merchant) {
        this.merchant = merchant;
        if (merchant != null) {
            // An empty or null image URL skips the image load and keeps whatever the icon shows
            // already.
            if (!TextUtils.isEmpty(merchant.getImageUrl())) {
                Target merchantImageTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        // Picasso can deliver the bitmap after the view was destroyed and unbind
                        // nulled this field, so the icon is set only while it is bound; the cache
                        // put runs either way.
                        if (iv_fragment_merchant_detail_icon != null) {
                            iv_fragment_merchant_detail_icon.setImageBitmap(bitmap);
                        }
                        Application.getInstance().getImageCache().put("share_image", bitmap);
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {

                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {

                    }
                };
                // Picasso keeps only a weak reference to a Target, so storing it as the view's tag
                // keeps the anonymous target reachable until the load completes.
                iv_fragment_merchant_detail_icon.setTag(merchantImageTarget);
                Picasso.with(getActivity()).load(merchant.getImageUrl()).into(merchantImageTarget);
                Picasso.with(getActivity()).load(Uri.parse(merchant.getImageUrl()))
                        .into((Target) iv_fragment_merchant_detail_icon.getTag());
            }
            tv_fragment_merchant_detail_title.setText(merchant.getName());
            tv_fragment_merchant_detail_reward_description.setText(merchant.getRewardDescription());
            tv_fragment_merchant_detail_description.setText(merchant.getDescription());
            tv_merchant_detail_terms_and_conditions.setText(merchant.getTermsAndConditions());

            // The "how to earn" label shows the merchant name, the same text as the title.
            tv_merchant_detail_static_how_to_earn.setText(merchant.getName());


            // The match ignores case and only "true" counts as saved, so null, "false", or any
            // other string leaves the toggle unchecked.
            tbtn_fragment_promotion_detail_save.setChecked("true".equalsIgnoreCase(merchant.getIsSaved()));
            // The call row is disabled when the phone is null, empty, or the literal text "null"
            // in any case; for example "NULL" disables it and "5551234" enables it.
            setCallEnabled(!TextUtils.isEmpty(merchant.getPhone()) && !"null".equalsIgnoreCase(merchant.getPhone()));
        }
    }

    /**
     * Clicks from all six views registered in onViewCreated arrive here, and this body takes no
     * action on any of them.
     */
    @Override
    public void onClick(View v) {

    }

    protected void resizeHeader(View view) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The header is made exactly as wide as the display in pixels.
        int width = metrics.widthPixels;
        final View header = view.findViewById(R.id.fl_fragment_merchant_detail);
        ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
        layoutParams.width = width;
        try {
            // Height equals the ratio string parsed as a double times the width, truncated by
            // intValue; for example, a width of 1080 with a ratio of "0.5625" gives 607.5, which
            // becomes 607.
            layoutParams.height = Double.valueOf(Double.valueOf(getResources()
                    .getString(R.string.screen_ratio_merchant_detail_top)) * layoutParams.width).intValue();
            header.setLayoutParams(layoutParams);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    // Toggles the terms and conditions section open or closed.
    protected void toggleTermsAndConditions() {
        // A fresh params object is built on each call, so the rule added below replaces the
        // previous one instead of adding to it.
        RelativeLayout.LayoutParams termsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (tv_merchant_detail_terms_and_conditions.getVisibility() == View.VISIBLE) {
            tv_merchant_detail_terms_and_conditions.setVisibility(View.GONE);
            iv_fragment_merchant_detail_terms_and_conditions.setImageResource(R.drawable.icon_arrow_right_tiny);
            // When collapsed, the terms block is pinned to the bottom of its parent.
            termsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            tv_merchant_detail_terms_and_conditions.setVisibility(View.VISIBLE);
            iv_fragment_merchant_detail_terms_and_conditions.setImageResource(R.drawable.icon_arrow_down_tiny);
            // When expanded, the block is placed under ll_merchant_detail_top so the opened text
            // flows below the top content.
            termsParams.addRule(RelativeLayout.BELOW, R.id.ll_merchant_detail_top);
            // The scroll is posted so it runs after the layout pass measures the newly visible
            // text; if it ran at once, the old content height would be used.
            sv_merchant_detail.post(new Runnable() {
                @Override
                public void run() {
                    sv_merchant_detail.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
        ll_fragment_merchant_detail_terms_and_conditions_outer.setLayoutParams(termsParams);
    }

    protected void setCallEnabled(boolean enabled) {
        // A disabled row does not deliver clicks to onClick, and the icon and text color change
        // with it to show that state.
        ll_fragment_merchant_detail_call.setEnabled(enabled);
        if (enabled) {
            iv_fragment_merchant_detail_call.setImageResource(R.drawable.icon_call);
            tv_fragment_merchant_detail_call.setTextColor(getResources().getColor(R.color.fresh_teal));
        } else {
            iv_fragment_merchant_detail_call.setImageResource(R.drawable.icon_call2);
            tv_fragment_merchant_detail_call.setTextColor(getResources().getColor(R.color.medium_gray));
        }
    }

    protected void setLocationEnabled(boolean enabled) {
        // Same pattern as setCallEnabled, using the pin icons for the location row.
        ll_fragment_merchant_detail_location.setEnabled(enabled);
        if (enabled) {
            iv_fragment_merchant_detail_location.setImageResource(R.drawable.icon_pin);
            tv_fragment_merchant_detail_location.setTextColor(getResources().getColor(R.color.fresh_teal));
        } else {
            iv_fragment_merchant_detail_location.setImageResource(R.drawable.icon_pin2);
            tv_fragment_merchant_detail_location.setTextColor(getResources().getColor(R.color.medium_gray));
        }
    }

    protected void callMerchant() {
        if (merchant != null) {
            // ACTION_CALL starts the call directly instead of opening the dialer, so the app must
            // already hold the CALL_PHONE permission when this runs.
            Intent intent = new Intent(Intent.ACTION_CALL);
            // The phone value is appended as it is after "tel:"; callers are expected to enable
            // the row only for a usable number, as setMerchant does.
            intent.setData(Uri.parse("tel:" + merchant.getPhone()));
            startActivity(intent);
        }
    }

    @Override
    public void onPermissionsGranted(String[] permission, int requestCode) {
        switch (requestCode) {
            // Request code 104 is answered by placing the call; other request codes are ignored.
            case 104:
                callMerchant();
                break;
        }
    }

    protected void showFragment(int containerId, BaseFragment fragment, String tag) {
        // Thin wrapper that passes its arguments through to the inherited replaceFragment.
        replaceFragment(containerId, fragment, tag);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Either fine or coarse permission is enough; with neither, nothing is read or saved.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getActivity(),android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            // getLastLocation returns null when no fix is cached, and in that case the stored
            // preferences keep their old values.
            Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (location != null) {
                logLocation(location.getLatitude(), location.getLongitude());
            }
        }
    }

    /**
     * Logs the coordinates and saves each one as a decimal string, for example 1.35 becomes "1.35"
     * under the key "Latitude".
     */
    private void logLocation(double lat, double lon) {
        Logger.logScreen(this.getClass(), "latitude: " + lat + " longitude: " + lon);
        AppUtils.savePreference("Latitude", String.valueOf(lat));
        AppUtils.savePreference("Longitude", String.valueOf(lon));
    }

    /**
     * A suspended or failed connection is ignored, so the saved location simply keeps its previous
     * value.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

}
