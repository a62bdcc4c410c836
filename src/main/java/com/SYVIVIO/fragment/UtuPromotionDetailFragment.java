/*
 * Shows one promotion's details. onActivityCreated fetches them by the id given to newInstance,
 * stores the parsed promotion, its outlets, its tasks and the optional action, then fills the
 * screen through populateDetails. onClick routes taps on share, call, map, action, save and the
 * task buttons, mostly by pushing another fragment into the home container. Call and location taps
 * first check a runtime permission and pick up again in onPermissionsGranted or
 * onPermissionsDenied, matched by request code. When location is granted and Play services is
 * present, a low-power fused location client also starts. reloadDetail lets task screens fetch the
 * details again.
 */
package com.SYVIVIO.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.comparators.EntryComparator;
import com.SYVIVIO.data.OutletRecord;
import com.SYVIVIO.data.PromotionRecord;
import com.SYVIVIO.data.TaskRecord;
import com.SYVIVIO.fragment.cards.CardScanFragment;
import com.SYVIVIO.fragment.friends.UtuFriendsFragment;
import com.SYVIVIO.request.MerchantDetails;
import com.SYVIVIO.promo.PromoIdRequest;
import com.SYVIVIO.model.promo.PromotionAction;
import com.SYVIVIO.promo.model.PromoCheckRequest;
import com.SYVIVIO.promo.model.PromoDetails;
import com.SYVIVIO.urls.AnalyticsEvents;
import com.SYVIVIO.utilities.AppConfig;
import com.SYVIVIO.utilities.AppUtils;
import com.SYVIVIO.utilities.Logger;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Collections;

public class UtuPromotionDetailFragment extends UtuBasePromotionDetailFragment {

    /**
     * The generated binder looks this view up with findOptionalViewAsType, so the field stays null
     * when the inflated layout has no such id.
     */
    @BindView(R.id.tv_promotion_detail_rule)
    TextView tv_promotion_detail_rule;

    /**
     * Created in onConnected once the location client connects, not when the client is built.
     */
    private LocationRequest locationRequest;
    /**
     * Set by initLocationClient, which runs each time location permission is granted with Play
     * services available.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Both values go into the arguments Bundle and are read back in onCreate, so an instance the
     * system rebuilds has them too.
     */
    public static UtuPromotionDetailFragment newInstance(String pendingTitle, String promotionId) {
        UtuPromotionDetailFragment fragment = new UtuPromotionDetailFragment();
        Bundle args = new Bundle();
        args.putString("PROMOTION_ID", promotionId);
        args.putString("PENDING_TITLE", pendingTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless setArguments was called, so the fragment must come from
        // newInstance.
        promotionId = getArguments().getString("PROMOTION_ID");
        pendingTitle = getArguments().getString("PENDING_TITLE");
    }

    /**
     * Loads the promotion shown under a task screen again, so the task just completed shows done.
     */
    static void reloadDetail(FragmentManager fragmentManager) {
        // The lookup goes by the simple class name, so it finds this screen only if it was added
        // under that tag; the instanceof check also passes over a null result.
        Fragment detail = fragmentManager.findFragmentByTag(UtuPromotionDetailFragment.class.getSimpleName());
        if (detail instanceof UtuPromotionDetailFragment) {
            ((UtuPromotionDetailFragment) detail).loadPromotionDetails();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // pendingTitle fills the %1$s slot, so a title of Deals gives the screen name "Promotions
        // - Deals Details".
        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, String.format("Promotions - %1$s Details", pendingTitle));

        // Runs on every resume, not only the first.
        deleteSharedImage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotion_detail, container, false);
        // unbinder is kept so the bindings, including tv_promotion_detail_rule, can be cleared
        // later through unbind.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts once the views are inflated and bound, so populateDetails in the
        // callback has views to fill.
        loadPromotionDetails();
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id; the task buttons carry their TaskRecord as the view tag, and the
        // task branches cast it back.
        int id = view.getId();
        if (id == R.id.ll_fragment_promotion_detail_share) {
            if (promotion != null)
                shareContent(promotion.getMerchantName(), promotion.getDetails(), null);

        } else if (id == R.id.ll_fragment_promotion_detail_call) {
            // The call event is tracked before the permission check, so it is counted even when
            // the call never happens.
            AppUtils.trackEvent(promotionId, AnalyticsEvents.EventType.CALL, getString(R.string.category_promotion));

            // Request code 104 ties this check to the 104 case in onPermissionsGranted, which also
            // calls callMerchant; a denied 104 does nothing.
            if (checkPermission(Manifest.permission.CALL_PHONE, 104))
                callMerchant();

        } else if (id == R.id.ll_fragment_promotion_detail_location) {
            if (promotion != null) {
                // Code 101 matches both 101 cases below, and the denied case opens the map too, so
                // refusing location still shows the outlets.
                if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, 101))
                    showOutletMap();
            }

        } else if (id == R.id.ll_fragment_promotion_detail_action) {

            // Tracked before the null check, so a tap counts even when no action has loaded.
            AppUtils.trackEvent(promotionId, AnalyticsEvents.EventType.ACTION,getString(R.string.category_promotion));

            if (action != null) {
                // Type codes are compared ignoring case. A CBK type and any unrecognised type both
                // open the action's URL in a viewer; a null URL or no app to handle it only prints
                // the stack trace.
                if ("CBK".equalsIgnoreCase(action.getType())) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(action.getUrl()));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("SUV".equalsIgnoreCase(action.getType())) {//survey
                    addFragment(R.id.fl_activity_home_container, new UtuSurveyFragment(), UtuSurveyFragment.class.getSimpleName());
                } else if ("UPF".equalsIgnoreCase(action.getType())) {//user profile
                    addFragment(R.id.fl_activity_home_container, new UtuProfileFragment(), UtuProfileFragment.class.getSimpleName());
                } else if ("PRM".equalsIgnoreCase(action.getType())) {//promotion
                    // A PRM action just pops the back stack, leaving this screen.
                    popBackStack();
                } else if ("CLK".equalsIgnoreCase(action.getType())) {//scan card
                    addFragment(R.id.fl_activity_home_container, new CardScanFragment(), CardScanFragment.class.getSimpleName());
                } else if ("PCS".equalsIgnoreCase(action.getType())) {//points conversion
                    addFragment(R.id.fl_activity_home_container, new UtuConvertPointsFragment(), UtuConvertPointsFragment.class.getSimpleName());
                } else if ("FRQ".equalsIgnoreCase(action.getType())) {//friend list
                    addFragment(R.id.fl_activity_home_container, new UtuFriendsFragment(), UtuFriendsFragment.class.getSimpleName());
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(action.getUrl()));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (id == R.id.iv_task_learn) {
            // The tag is cast without a check, so each task view must have its TaskRecord set as
            // its tag.
            TaskRecord task = (TaskRecord) view.getTag();
            if (promotion != null)
                addFragment(R.id.fl_activity_home_container, TaskLearnFragment.newInstance(task, promotion.getCoverPicture(), outOfBalance),
                        TaskLearnFragment.class.getSimpleName());

        } else if (id == R.id.iv_task_enter_code) {
            // Entering a code also needs canEarnReward and a task not yet completed; getCompleted
            // holds that flag as text, compared with "true" ignoring case.
            if (canEarnReward()) {
                TaskRecord task = (TaskRecord) view.getTag();
                if (promotion != null && !"true".equalsIgnoreCase(task.getCompleted())) {
                    addFragment(R.id.fl_activity_home_container,
                            PromoCodeFragment.newInstance(task, promotion.getCoverPicture(), promotion.getPromoId(), promotion.getMerchantName()),
                            PromoCodeFragment.class.getSimpleName());
                }
            }

        } else if (id == R.id.iv_task_share) {
            TaskRecord task = (TaskRecord) view.getTag();
            if (promotion != null)
                addFragment(R.id.fl_activity_home_container, TaskShareFragment.newInstance(task, promotion.getCoverPicture(), outOfBalance),
                        TaskShareFragment.class.getSimpleName());

        } else if (id == R.id.iv_task_watch) {
            // Unlike the other task branches this one does not need promotion loaded, as it passes
            // no promotion data.
            TaskRecord task = (TaskRecord) view.getTag();
            addFragment(R.id.fl_activity_home_container, TaskWatchFragment.newInstance(task, outOfBalance),
                    TaskWatchFragment.class.getSimpleName());

        } else if (id == R.id.ll_fragment_promotion_detail_terms_and_conditions_outer) {
            toggleTermsAndConditions();

        } else if (id == R.id.fl_fragment_promotion_detail_back) {
            popBackStack();

        } else if (id == R.id.fl_fragment_promotion_detail_save && promotion != null) {
            // The toggle is flipped before the request is sent, so it shows the new state before
            // the server answers. Before the details have loaded a tap does nothing.
            boolean isSaved = tbtn_fragment_promotion_detail_save.isChecked();
            tbtn_fragment_promotion_detail_save.setChecked(!isSaved);
            setPromotionSaved(!isSaved);
        }
    }

    private void showOutletMap() {
        // Each outlet in locations is wrapped in a MerchantDetails, and the list is sorted with
        // EntryComparator before the map fragment receives it.
        AppUtils.trackEvent(promotionId, AnalyticsEvents.EventType.LOCATION, getString(R.string.category_promotion));

                ArrayList<MerchantDetails> merchantDetailses = new ArrayList<>();
                for (OutletRecord outlet : locations) {
                    MerchantDetails merchantDetails = new MerchantDetails();
                    merchantDetails.setOutlet(outlet);
                    merchantDetailses.add(merchantDetails);
                }

                Collections.sort(merchantDetailses, new EntryComparator());

                addFragment(R.id.fl_activity_home_container, OutletMapFragment.newInstance(merchantDetailses, promotion.getMerchantName(), true,
                                "Promotions - %1$s Map"), OutletMapFragment.class.getSimpleName());

    }

    @Override
    public void onPermissionsGranted(String[] permissions, int requestCode) {
        // Codes match those passed to checkPermission in onClick; any other code is ignored.
        switch (requestCode) {
            case 104:
                callMerchant();
                break;
            case 105:
                shareImage(promotion.getMerchantName());
                break;
            case 101:
                        // With Play services present a fused location client starts first; the map
                        // opens either way.
                        if (isPlayServicesAvailable())
                            initLocationClient();
                        showOutletMap();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        switch (requestCode) {
            case 105:
                // A denied 105 falls back to launchShareIntent instead of shareImage, so sharing
                // still goes ahead.
                launchShareIntent();
                break;
            case 101:
                showOutletMap();
                break;
        }
    }

    private boolean isPlayServicesAvailable() {
        boolean isAvailable = false;
        // Only SUCCESS counts as available; any other status, such as an update being required,
        // gives false. Every check also stores the result as a preference.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (status == ConnectionResult.SUCCESS) {
            isAvailable = true;
        }
        AppUtils.savePreference("key google play service available", isAvailable);
        return isAvailable;
    }

    private void initLocationClient() {
        // Built with only the location API; location updates are requested in onConnected, after
        // connect completes.
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .build();
        googleApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
                // Both intervals are 10000 ms, so updates arrive about every 10 seconds and no
                // faster.
                locationRequest.setInterval(10000);
                locationRequest.setFastestInterval(10000);
                // Updates go only when fine or coarse location is granted at connect time, and
                // Application.instance receives them as the listener.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                            locationRequest, Application.instance);
            }
            @Override
            public void onConnectionSuspended(int i) {

            }
        });
        googleApiClient.registerConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                Logger.logScreen(Application.class, "---> Google Play Service available: " + connectionResult.isSuccess());
                // Writes to the same preference key as isPlayServicesAvailable, replacing the
                // value that check saved.
                AppUtils.savePreference("key google play service available", connectionResult.isSuccess());
            }
        });
        googleApiClient.connect();
    }

    protected void loadPromotionDetails() {
        // An id of "-1" sends no request and leaves the screen as it is.
        if (!"-1".equals(promotionId)) {
            getService().getPromotionDetails(AppUtils.getCommonParams(), convertToMap(new PromoCheckRequest(promotionId)))
                    .enqueue(new ResponseCallback<JsonElement>(UtuPromotionDetailFragment.this, true) {
                        @Override
                        public void onSuccess(JsonElement jsonElement) {
                            // Only a JSON object body is parsed; a JsonNull, array or primitive
                            // body changes nothing.
                            if (!(jsonElement instanceof JsonNull)) {
                                if (jsonElement.isJsonObject()) {
                                    promotion = Application.getGson().fromJson(jsonElement.toString(), PromoDetails.class);

                                    // deleteTasks runs for this promotion before the new tasks from
                                    // the response are saved.
                                    TaskRecord.deleteTasks(promotion.getPromoId());

                                    JsonObject jsonObject = (JsonObject) jsonElement;
                                    // Outlets and tasks are stored from the same response, and
                                    // both "outlets" and "tasks" must be arrays there.
                                    OutletRecord.insertAll(jsonObject.get("outlets").getAsJsonArray());

                                    TaskRecord.saveTasks(jsonObject.get("tasks").getAsJsonArray());

                                    JsonElement actionElement = jsonObject.get("action");

                                    // The action entry is optional. action keeps its previous
                                    // value when the response carries none or a JsonNull there.
                                    if (actionElement != null && !(actionElement instanceof JsonNull)) {
                                        JsonObject actionObject = actionElement.getAsJsonObject();
                                        action = Application.getGson().fromJson(actionObject.toString(), PromotionAction.class);
                                    }

                                    // populateDetails runs last, after the outlets, tasks and
                                    // action are in place.
                                    if (promotion != null)
                                        populateDetails();
                                }
                            }
                        }
                    });
        }
    }

    private void setPromotionSaved(boolean isSaved) {

        // The local record is looked up before either request. With no record the server call is
        // still made, but the local saved flag and rule text stay unchanged.
        final PromotionRecord record = PromotionRecord.findById(promotion.getPromoId());
        if (isSaved) {
            // Save and unsave send the same body, built from mobileContentCountry and the promo
            // id.
            getService().savePromotion(AppUtils.getCommonParams(), convertToMap(new PromoIdRequest(AppConfig.mobileContentCountry, promotion.getPromoId())))
                    .enqueue(new ResponseCallback<String>(UtuPromotionDetailFragment.this, true) {
                        @Override
                        public void onSuccess(String status) {
                            if (record != null) {
                                // The saved state is stored as the text "true" or "false".
                                PromotionRecord.updateSaved("true", promotion.getPromoId());
                                // The rule text is rebuilt from PRM003 with the rewards
                                // description in its format slot; the unsave branch does the same.
                                String description = String.format(getResources()
                                        .getString(R.string.PRM003), promotion.getRewardsDescription());
                                tv_promotion_detail_rule.setText(description);
                            }
                        }
                    });

        } else {
            // Mirrors the save branch, differing only in the service call and the stored "false".
            getService().unsavePromotion(AppUtils.getCommonParams(), convertToMap(new PromoIdRequest(AppConfig.mobileContentCountry, promotion.getPromoId())))
                    .enqueue(new ResponseCallback<String>(UtuPromotionDetailFragment.this, true) {
                        @Override
                        public void onSuccess(String status) {
                            if (record != null) {
                                PromotionRecord.updateSaved("false", promotion.getPromoId());
                                String description = String.format(getResources()
                                        .getString(R.string.PRM003), promotion.getRewardsDescription());
                                tv_promotion_detail_rule.setText(description);
                            }
                        }
                    });
        }
    }

}
