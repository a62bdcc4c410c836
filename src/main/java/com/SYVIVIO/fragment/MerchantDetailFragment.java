/*
 * Shows one merchant's detail screen: the details are fetched by merchant id once the activity is
 * created, handed to the base through setMerchant, and the merchant's outlets are looked up
 * locally to enable or disable the location action. Clicks route to calling, the outlet map,
 * sharing, terms, back and the save toggle. Calling and the map are gated by permission requests
 * 104 and 101, and the granted and denied callbacks carry on where the click left off. Saving or
 * unsaving calls the server and sets favoriteChanged, so leaving the screen tells the favourites
 * list to reload. Location updates use a Google API client that is built once and connected only
 * after a granted request 101 when Play services are present.
 */
package com.SYVIVIO.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.comparators.EntryComparator;
import com.SYVIVIO.data.OutletRecord;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.request.MerchantDetails;
import com.SYVIVIO.merchant.request.MerchantLookupRequest;
import com.SYVIVIO.utilities.AppConfig;
import com.SYVIVIO.utilities.AppUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Factory method to create an instance of this fragment.
 */
public class MerchantDetailFragment extends UtuBaseMerchantDetailFragment {

    /**
     * Kept in the arguments Bundle by newInstance and read back in onCreate, so an instance the
     * system rebuilds carries it too.
     */
    private String merchantId;
    /**
     * Set by any toggle and never reset in this class. After a toggle, both the back click and
     * onDestroyView ask the favourites list to reload.
     */
    private boolean favoriteChanged = false;
    /**
     * Empty until the details arrive, then replaced by the local lookup for that merchant. An
     * empty list keeps the location action disabled and the map closed.
     */
    private List<OutletRecord> outlets = new ArrayList<>();
    /**
     * Built lazily by buildApiClient and reused by every later connect.
     */
    private GoogleApiClient locationApiClient;
    /**
     * Created in onConnected with low power priority and a 10 s interval.
     */
    private LocationRequest locationRequest;

    public static MerchantDetailFragment newInstance(String merchantId) {
        MerchantDetailFragment fragment = new MerchantDetailFragment();
        Bundle args = new Bundle();
        args.putString("MERCHANT_ID", merchantId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are only set by newInstance, so a fragment built any other way has no
        // Bundle here.
        merchantId = getArguments().getString("MERCHANT_ID");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fetch runs whenever the activity is created, so a rebuilt fragment loads the
        // merchant again.
        loadMerchantDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Brands - %1$s Details");

        // Re-applies the held merchant and the location state each time the screen returns to the
        // front.
        refreshView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fragment_merchant_detail_call:
                // When checkPermission returns false, the call waits for the permission result,
                // which the base handles for 104.
                if (checkPermission("android.permission.CALL_PHONE", 104)) {
                    callMerchant();
                }
                break;

            case R.id.ll_fragment_merchant_detail_location:
                // With 101, a grant or a denial still opens the map. A grant also starts location
                // updates.
                if (checkPermission("android.permission.ACCESS_FINE_LOCATION", 101)) {
                    showOutletMap();
                }
                break;

            case R.id.ll_fragment_merchant_detail_share:
                // Nothing is shared before the details have loaded.
                if (merchant != null)
                    shareContent(merchant.getName(), merchant.getDescription(), null);
                break;

            case R.id.ll_fragment_merchant_detail_terms_and_conditions:
                toggleTermsAndConditions();
                break;

            case R.id.fl_fragment_merchant_detail_back:
                // Reload the favourites list before leaving, while the fragment manager is still
                // reachable.
                refreshFavorites();
                popBackStack();
                break;

            case R.id.fl_fragment_promotion_detail_save:
                // The toggle state is flipped by hand and the new state decides save or remove.
                // For example, checked true becomes false, and removeFavoriteMerchant is called.
                boolean isChecked = tbtn_fragment_promotion_detail_save.isChecked();
                tbtn_fragment_promotion_detail_save.setChecked(!isChecked);
                toggleFavorite(!isChecked);
                break;
        }
    }

    private void showOutletMap() {
        if (merchant != null) {
            // With no outlets the map is not opened. Otherwise each outlet is wrapped in a
            // MerchantDetails, sorted with EntryComparator and passed to the map with show-all on.
            if (!outlets.isEmpty()) {
                ArrayList<MerchantDetails> list = new ArrayList<>();
                for (OutletRecord outletRecord : outlets) {
                    MerchantDetails outletItem = new MerchantDetails();
                    outletItem.setOutlet(outletRecord);
                    list.add(outletItem);
                }

                Collections.sort(list, new EntryComparator());

                showFragment(R.id.fl_activity_home_container, OutletMapFragment.newInstance(list, merchant.getName(),
                        true, "Brands - %1$s Map"), OutletMapFragment.class.getSimpleName());
            }
        }
    }

    @Override
    public void onPermissionsGranted(String[] permissions, int requestCode) {

        // 101 starts location updates only when Play services are available, and opens the
        // outlet map. 105 shares the merchant image. 104 (the call) is handled by the base.
        super.onPermissionsGranted(permissions, requestCode);
        switch (requestCode) {
            case 101:
                // Without Play services the map still opens, but no location updates are
                // requested.
                if (isPlayServicesAvailable()) {
                    connectLocationUpdates();
                }
                showOutletMap();
                break;

            case 105:
                // Assumes the merchant has loaded by the time permission 105 is granted.
                shareImage(merchant.getName());
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        switch (requestCode) {
            case 101:
                // A denied location request still shows the map, only without location updates.
                showOutletMap();
                break;

            case 105:
                launchShareIntent();
                break;
        }
    }

    /**
     * Shows the held merchant again. Before the details have loaded there is nothing to show.
     */
    private void refreshView() {
        setMerchant(merchant);
        setLocationEnabled(!outlets.isEmpty());
    }

    private boolean isPlayServicesAvailable() {
        // The result is also saved to a preference, so other code can read whether Play services
        // were available.
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
        boolean isAvailable = false;
        if (status == ConnectionResult.SUCCESS) {
            isAvailable = true;
        }

        AppUtils.savePreference("key google play service available", isAvailable);
        return isAvailable;
    }

    private void buildApiClient() {
        if (locationApiClient == null) {
            locationApiClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API).build();
        }
    }

    private void connectLocationUpdates() {
        buildApiClient();
        if (locationApiClient != null) {
            locationApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(Bundle bundle) {
                    locationRequest = LocationRequest.create();
                    locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
                    // Both intervals are 10 * 1000 = 10000 ms, so updates come about every ten
                    // seconds and no faster.
                    locationRequest.setInterval(10 * 1000);
                    locationRequest.setFastestInterval(10 * 1000);
                    // Updates start only if fine or coarse location is already granted. If neither
                    // is, both are requested with code 101, which brings the flow back to
                    // onPermissionsGranted.
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
                            android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 101);
                    } else {
                        // Updates are delivered to the application instance, not to this fragment.
                        LocationServices.FusedLocationApi.requestLocationUpdates(locationApiClient, locationRequest, Application.instance);
                    }
                }

                @Override
                public void onConnectionSuspended(int i) {

                }
            });

            locationApiClient.registerConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {
                    // Stores the failed result's success flag under the same preference key as
                    // isPlayServicesAvailable.
                    AppUtils.savePreference("key google play service available", connectionResult.isSuccess());
                }
            });

            // The location request is only built and sent once onConnected runs after this
            // connect.
            locationApiClient.connect();
        }
    }

    private void refreshFavorites() {
        // Does nothing unless a toggle happened and the fragment is still attached to a manager.
        if (favoriteChanged && getFragmentManager() != null) {
            // The favourites screen is found by its tag, so it is reloaded only while it is still
            // in the manager.
            BaseFragment fragment = (BaseFragment) getFragmentManager().findFragmentByTag("UtuFavoritesFragment");
            if (fragment != null) {
                if (fragment instanceof UtuFavoritesFragment) {
                    ((UtuFavoritesFragment) fragment).loadFollowedMerchants();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        refreshFavorites();
    }

    private void loadMerchantDetail() {
        getService().getMerchantDetail(AppUtils.getCommonParams(), convertToMap(new MerchantLookupRequest(merchantId, AppConfig.mobileContentCountry)))
                .enqueue(new ResponseCallback<MerchantDetails>(this, true) {
            @Override
            public void onSuccess(MerchantDetails record) {
                // A null record leaves the screen as it was, with location disabled.
                if (record != null) {
                    setMerchant(record);
                    // Outlets come from local records keyed by the merchant id in the reply, not
                    // by the id that was requested.
                    outlets = OutletRecord.findByMerchantId(record.getMerchantId());
                    setLocationEnabled(!outlets.isEmpty());
                }
            }
        });
    }

    private void toggleFavorite(boolean isSave) {
        // Set before the request, so even a failed save or remove makes leaving the screen reload
        // favourites.
        favoriteChanged = true;
        if (isSave) {
            getService().saveFavoriteMerchant(AppUtils.getCommonParams(), convertToMap(new MerchantLookupRequest(merchantId, AppConfig.mobileContentCountry)))
                    .enqueue(new ResponseCallback<String>(this, true) {
                @Override
                public void onSuccess(String record) {
                    // The favourite state is kept in the merchant's isSaved field as the string
                    // "true" or "false", and is written only after the server call succeeds.
                    merchant.setIsSaved("true");
                }
            });
        } else {
            getService().removeFavoriteMerchant(AppUtils.getCommonParams(), convertToMap(new MerchantLookupRequest(merchantId, AppConfig.mobileContentCountry)))
                    .enqueue(new ResponseCallback<String>(this, true) {
                @Override
                public void onSuccess(String record) {
                    // Assumes the merchant has loaded by the time the reply arrives.
                    merchant.setIsSaved("false");
                }
            });
        }
    }

}
