/*
 * Shows the locally stored merchants in two tabs, earn and redeem, each with its own RecyclerView,
 * swipe refresh layout and alphabet index, and lets the user filter, sort by distance, open a
 * merchant or see outlets on a map. On first show the lists are bound from MerchantRecord if the
 * store has rows; otherwise they are fetched from the service, stored and then bound, and filter
 * categories follow the same path through FilterDao. bindMerchants splits the records into the two
 * lists through buildLetterIndex. Every later list change goes through applyFilter or the
 * distance-sort handler, which rebuild that tab's letter map with indexLetters. The active tab is
 * read from btn_fragment_earn's selected state for filters, dialogs and sort results, and from
 * earnLayout's visibility for letter jumps, so updateTabSelection must keep the two in step.
 */
package com.SYVIVIO.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.activity.UtuBaseActivity;
import com.SYVIVIO.adapter.MerchantAdapter;
import com.SYVIVIO.adapter.UtuEarnRedeemFilterAdapter;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.customviews.AlphabetIndexView;
import com.SYVIVIO.customviews.CharacterPickListener;
import com.SYVIVIO.customviews.TitledDialogBuilder;
import com.SYVIVIO.data.FilterDao;
import com.SYVIVIO.data.MerchantRecord;
import com.SYVIVIO.data.OutletRecord;
import com.SYVIVIO.listeners.MerchantSelectionListener;
import com.SYVIVIO.request.CountryCodeRequest;
import com.SYVIVIO.request.MerchantDetails;
import com.SYVIVIO.request.MerchantDistance;
import com.SYVIVIO.request.SessionParams;
import com.SYVIVIO.sorting.NumericNameComparator;
import com.SYVIVIO.utilities.AppConfig;
import com.SYVIVIO.utilities.AppUtils;
import com.SYVIVIO.utilities.Logger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click, refresh, filter-item, letter-pick and merchant-select listener, so each
 * callback below branches on view id or on the current tab rather than on separate listener
 * objects.
 */
public class UtuMerchantsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        AdapterView.OnItemClickListener
    ,CharacterPickListener
        ,MerchantSelectionListener{


    /**
     * The two refresh layouts wrap the earn and redeem lists; only the one for the shown tab is
     * visible, and both trigger onRefresh.
     */
    @BindView(R.id.srl_fragment_earn_redeem)
    SwipeRefreshLayout srl_fragment_earn_redeem;
    @BindView(R.id.srl_fragment_earn_redeem2)
    SwipeRefreshLayout srl_fragment_earn_redeem2;

    @BindView(R.id.fl_fragment_earn_redeem_empty_bg)
    FrameLayout fl_fragment_earn_redeem_empty_bg;

    @BindView(R.id.lv_fragment_earn_redeem)
    RecyclerView lv_fragment_earn_redeem;
    @BindView(R.id.lv_fragment_redeem)
    RecyclerView lv_fragment_redeem;
    @BindView(R.id.btn_fragment_earn)
    Button btn_fragment_earn;
    @BindView(R.id.btn_fragment_redeem)
    Button btn_fragment_redeem;

    @BindView(R.id.fl_fragment_earn_redeem_filter)
    FrameLayout fl_fragment_earn_redeem_filter;
    @BindView(R.id.fl_fragment_earn_redeem_location)
    FrameLayout fl_fragment_earn_redeem_location;


    @BindView(R.id.earnRedeemContainer)
    RelativeLayout earnLayout;
    @BindView(R.id.redeemContainer)
    RelativeLayout redeemLayout;


    @BindView(R.id.tv_fragment_earn_redeem_title)
    TextView tv_fragment_earn_redeem_title;

    /**
     * Created in onViewCreated with this fragment as MerchantSelectionListener, so a tapped
     * merchant in either list reaches onMerchantSelected.
     */
    private MerchantAdapter earnAdapter;
    private MerchantAdapter redeemAdapter;

    private UtuEarnRedeemFilterAdapter earnFilterAdapter;
    private UtuEarnRedeemFilterAdapter redeemFilterAdapter;



    /**
     * Built anew by connectLocationClient each time location permission is granted;
     * locationRequest is set only once that client connects.
     */
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    /**
     * Latest dialog from createFilterDialog, kept so onItemClick can dismiss it once a category is
     * picked.
     */
    private AlertDialog filterDialog;

    /**
     * Lists the New filter hands to the adapters unchanged, one per tab.
     */
    List<MerchantRecord> newEarnMerchants = new ArrayList<>();
    List<MerchantRecord> newRedeemMerchants=new ArrayList<>();

    /**
     * Backing lists handed to the adapters in onViewCreated and refilled by buildLetterIndex:
     * earnMerchants gets only merchants with a rewards listing, redeemMerchants gets every
     * merchant in the order received.
     */
    private List<MerchantRecord> earnMerchants=new ArrayList<>();
    private List<MerchantRecord> redeemMerchants=new ArrayList<>();

    @BindView(R.id.earnAlphaTrack)
    LinearLayout earnAlphaTrack;
    @BindView(R.id.redeemAlphaTrack)
    LinearLayout redeemAlphaTrack;

    /**
     * First list position for each initial letter, read by onCharacterPicked to jump the list.
     * Rebuilt from scratch by buildLetterIndex, and by indexLetters for a list a filter or sort set.
     */
    private Map<Character,Integer> earnLetterPositions=new HashMap<>();
    /**
     * Same rules as earnLetterPositions, but the positions index into the redeem list.
     */
    private Map<Character,Integer> redeemLetterPositions=new HashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchants, container, false);
        // Binding right after inflation fills the @BindView fields; unbinder holds the returned
        // handle that clears them again.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Brands - Earn Points");

        fl_fragment_earn_redeem_filter.setOnClickListener(this);
        fl_fragment_earn_redeem_location.setOnClickListener(this);


        srl_fragment_earn_redeem.setColorSchemeResources(R.color.fresh_teal);
        // Start and end offsets are both the toolbar height, so the refresh spinner appears below
        // the toolbar.
        srl_fragment_earn_redeem.setProgressViewOffset(false, getResources().getDimensionPixelSize(R.dimen.toolbar_size), getResources().getDimensionPixelSize(R.dimen.toolbar_size));
        srl_fragment_earn_redeem.setOnRefreshListener(this);
        srl_fragment_earn_redeem.setVisibility(View.VISIBLE);

        srl_fragment_earn_redeem2.setColorSchemeResources(R.color.fresh_teal);
        srl_fragment_earn_redeem2.setProgressViewOffset(false, getResources().getDimensionPixelSize(R.dimen.toolbar_size), getResources().getDimensionPixelSize(R.dimen.toolbar_size));
        srl_fragment_earn_redeem2.setOnRefreshListener(this);

        btn_fragment_earn.setOnClickListener(this);
        btn_fragment_redeem.setOnClickListener(this);
        // The earn tab starts selected; btn_fragment_earn.isSelected() is what later code checks
        // to pick the active tab.
        btn_fragment_earn.setSelected(true);
        btn_fragment_redeem.setSelected(false);

        lv_fragment_earn_redeem.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), RecyclerView.VERTICAL,false));

        lv_fragment_redeem.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), RecyclerView.VERTICAL,false));

        // Both adapters start on the still-empty backing lists; data arrives later through
        // bindMerchants.
        earnAdapter = new MerchantAdapter(getContext(), earnMerchants,true,this);
        lv_fragment_earn_redeem.setAdapter(earnAdapter);

        redeemAdapter = new MerchantAdapter(getContext(), redeemMerchants,true,this);
        lv_fragment_redeem.setAdapter(redeemAdapter);

        // Each alphabet index reports picks to onCharacterPicked, which decides from the shown
        // container which list to scroll.
        earnAlphaTrack.addView(new AlphabetIndexView(getActivity().getApplicationContext(),this));
        redeemAlphaTrack.addView(new AlphabetIndexView(getActivity().getApplicationContext(),this));
    }

    /**
     * Splits the records into the earn and redeem lists and records the first position of each
     * initial letter in each list. A record whose rewards listing description is neither empty nor
     * the text null goes to both lists; any other record goes only to redeem. eCount counts earn
     * entries, and eCount + rCount counts every record seen, which is the redeem index because
     * redeem receives all records. Example: A (points), B (none), C (points) gives earn [A, C]
     * with A at 0 and C at 1, and redeem [A, B, C] with A at 0, B at 1 and C at 2.
     */
    private void buildLetterIndex(List<MerchantRecord> records){
        earnLetterPositions.clear();
        redeemLetterPositions.clear();
        earnMerchants.clear();
        redeemMerchants.clear();
        int eCount=0;
        int rCount=0;
        //buildup the alphabet map
        for (MerchantRecord m:records) {
            //check on whether we have earn points details
          if(!TextUtils.isEmpty(m.getRewardsListingDesc()) && !"null".equalsIgnoreCase(m.getRewardsListingDesc())) {
              //we have points do earns both the earn and redeem list
              Character firstLetter = m.getMerchantName().substring(0, 1).toUpperCase().charAt(0);

              // Only the first record per letter is stored, so the map points at where that letter
              // starts. The letter is the upper-cased first character of the name, so every name
              // needs at least one character.
              if (!earnLetterPositions.containsKey(firstLetter)) {
                  earnLetterPositions.put(firstLetter, eCount);
              }
              if (!redeemLetterPositions.containsKey(firstLetter)) {
                  redeemLetterPositions.put(firstLetter, eCount + rCount);
              }

              //add the sorted records to the collections
              earnMerchants.add(m);
              redeemMerchants.add(m);
              //increment the counter
              eCount++;
          }else{
              //add the sorted records to the collections
              redeemMerchants.add(m);
              //we don't earns only the redeem list
              Character firstLetter = m.getMerchantName().substring(0, 1).toUpperCase().charAt(0);

              // Letters found only among redeem-only merchants are added here, so the redeem map
              // can hold letters the earn map lacks.
              if (!redeemLetterPositions.containsKey(firstLetter)) {
                  redeemLetterPositions.put(firstLetter, eCount + rCount);
              }

              //increment the counter
                rCount++;
          }

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both fields point to one adapter, so the filter dialog lists the same categories on
        // either tab. It must exist before bindFilterCategories runs below.
        earnFilterAdapter = redeemFilterAdapter = new UtuEarnRedeemFilterAdapter(getActivity(), new ArrayList<FilterDao>());
        // A non-empty local store is shown at once with no network call; only a swipe refresh
        // reloads it in that case. Otherwise loadMerchants fetches, stores and then binds in its
        // callback.
        if (hasMerchants()) {
            bindMerchants();
        } else {
            loadMerchants();
        }
        if (hasFilterCategories()) {
            bindFilterCategories();
        } else {
            loadFilterCategories();
        }

    }



    @Override
    public void onResume() {
        super.onResume();
        // Records the earn screen name on every resume, whichever tab is selected.
        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Brands - Earn Points");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the filter dialog's list is handled; clicks from any other AdapterView are ignored.
        switch (parent.getId()) {
            case R.id.lv_dlg_earn_redeem_filter:
                if (filterDialog != null) {
                    filterDialog.dismiss();
                }
                onFilterItemSelected(position);
                break;
        }
    }

    private void onFilterItemSelected(int position) {
        // Both filter adapter fields hold the same object, so this branch only decides which
        // merchant adapter, earn or redeem, receives the filtered list.
        if (btn_fragment_earn.isSelected()) {
            if (earnFilterAdapter != null) {
                Object adapterItem = earnFilterAdapter.getItem(position);
                if (adapterItem != null && adapterItem instanceof FilterDao) {
                    String category = ((FilterDao) adapterItem).getCategoryDesc();
                    applyFilter(category, earnAdapter);
                }
            }
        } else if (redeemFilterAdapter != null) {
            Object adapterItem = redeemFilterAdapter.getItem(position);
            if (adapterItem != null && adapterItem instanceof FilterDao) {
                String category = ((FilterDao) adapterItem).getCategoryDesc();
                applyFilter(category, redeemAdapter);
            }
        }
    }

    private void openMerchant( MerchantRecord merchant) {
            // Replaces the home container with the merchant's detail page, passing only the
            // merchant id and a null tag.
            replaceFragment(R.id.fl_activity_home_container, MerchantDetailFragment.newInstance(merchant.getMerchantId()), null);
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.fl_fragment_earn_redeem_filter) {
            // A new dialog is built on every tap so its list matches the tab selected now; null
            // means the activity is gone or finishing, and nothing is shown.
            filterDialog = createFilterDialog();
            if (filterDialog != null) {
                filterDialog.show();
                AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Brands - Filter");
            }
        } else if (id == R.id.fl_fragment_earn_redeem_location) {
            // When checkPermission returns true the map opens at once; otherwise opening is left
            // to onPermissionsGranted or onPermissionsDenied below.
            if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, 101)) {
                this.showMerchantOutlets();
            }
        } else if (id == R.id.btn_fragment_earn){
            AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Brands - Earn Points");
            updateTabSelection(R.id.btn_fragment_earn);
        } else if (id == R.id.btn_fragment_redeem) {
            AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Brands - Redeem Points");
            updateTabSelection(R.id.btn_fragment_redeem);
        }
    }

    /**
     * Builds one MerchantDetails for each merchant in the earn adapter's current list that has
     * stored outlets, using the outlet AppUtils picks as nearest, and opens the outlet map under
     * the current title text. The earn list is used even while the redeem tab is shown. Merchants
     * with no outlets are left off, and an empty result still opens the map.
     */
    private void showMerchantOutlets() {
        ArrayList<MerchantDetails> details = new ArrayList<>();
        if (earnAdapter != null) {
            for (MerchantRecord merchant : earnAdapter.getMerchantList()) {
                if (merchant != null) {
                    List<OutletRecord> outlets = OutletRecord.findByMerchantId(merchant.getMerchantId());
                    if (!outlets.isEmpty()) {
                        MerchantDetails md = new MerchantDetails();
                        md.setOutlet(AppUtils.findNearestLocation(outlets));
                        md.setMerchantName(merchant.getMerchantName());
                        md.setMerchantImage(merchant.getImage());
                        md.setMerchantCategory(merchant.getCategory());
                        details.add(md);
                    }
                }
            }
            replaceFragment(R.id.fl_activity_home_container, OutletMapFragment.newInstance(details, tv_fragment_earn_redeem_title.getText().toString(), false,
                    "OUTLET_MERCHANT"), OutletMapFragment.class.getSimpleName());
        }
    }

    /**
     * Shows one tab's list, refresh layout and container and hides the other tab's.
     * onCharacterPicked reads earnLayout's visibility, so it must change together with the
     * buttons. Both adapters get the same distance flag: shown on earn, hidden on redeem. Any
     * other id changes nothing.
     */
    private void updateTabSelection(int id) {
        if (id == R.id.btn_fragment_earn) {
            btn_fragment_earn.setSelected(true);
            btn_fragment_redeem.setSelected(false);
            lv_fragment_earn_redeem.setVisibility(View.VISIBLE);
            lv_fragment_redeem.setVisibility(View.GONE);
            srl_fragment_earn_redeem.setVisibility(View.VISIBLE);
            srl_fragment_earn_redeem2.setVisibility(View.GONE);
            earnAdapter.setShowDistance(true);
            redeemAdapter.setShowDistance(true);
            earnLayout.setVisibility(View.VISIBLE);
            redeemLayout.setVisibility(View.GONE);
        }else if(id ==R.id.btn_fragment_redeem){
            btn_fragment_earn.setSelected(false);
            btn_fragment_redeem.setSelected(true);
            lv_fragment_earn_redeem.setVisibility(View.GONE);
            lv_fragment_redeem.setVisibility(View.VISIBLE);
            srl_fragment_earn_redeem.setVisibility(View.GONE);
            srl_fragment_earn_redeem2.setVisibility(View.VISIBLE);
            earnAdapter.setShowDistance(false);
            redeemAdapter.setShowDistance(false);
            earnLayout.setVisibility(View.GONE);
            redeemLayout.setVisibility(View.VISIBLE);
        }
    }


    private boolean isPlayServicesAvailable() {
        // The result is also stored under a preference key; the failure listener in
        // connectLocationClient writes the same key.
        boolean available = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS;
        AppUtils.savePreference("key google play service available", available);
        return available;
    }

    /**
     * Connects a Play services location client. Once connected, it asks for low-power updates
     * every 10000 ms (10 s), delivered to Application.instance, and then opens the outlet map.
     * Both steps happen only if fine or coarse location is granted at that moment; otherwise
     * nothing happens.
     */
    private void connectLocationClient() {
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .build();
        googleApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
                locationRequest.setInterval(10000L);
                locationRequest.setFastestInterval(10000L);

                if (android.support.v4.app.ActivityCompat.checkSelfPermission(UtuMerchantsFragment.this.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        android.support.v4.app.ActivityCompat.checkSelfPermission(UtuMerchantsFragment.this.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, Application.instance);
                    showMerchantOutlets();
                }
            }

            @Override
            public void onConnectionSuspended(int i) {

            }
        });

        googleApiClient.registerConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                // A failed connection only logs and records the result; the outlet map is not
                // opened on this path.
                Logger.logScreen(Application.class, "---> Google Play Service available: " + connectionResult.isSuccess());
                AppUtils.savePreference("key google play service available", connectionResult.isSuccess());
            }
        });

        googleApiClient.connect();
    }

    @Override
    public void onPermissionsGranted(String[] permissions, int requestCode) {
        // Without Play services nothing further happens, so the outlet map does not open after a
        // grant in that case.
        if (isPlayServicesAvailable()) {
            connectLocationClient();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        // A denial still opens the outlet map, only without starting location updates.
        this.showMerchantOutlets();
    }

    @Override
    public void onRefresh() {
        // Both reloads are asynchronous, so the spinners are stopped right away rather than when
        // the data arrives.
        loadMerchants();
        loadFilterCategories();
        if (srl_fragment_earn_redeem.isRefreshing()) {
            srl_fragment_earn_redeem.setRefreshing(false);
        }

        if (srl_fragment_earn_redeem2.isRefreshing()) {
            srl_fragment_earn_redeem2.setRefreshing(false);
        }
    }

    /**
     * Sets the adapter to the list for a category and rebuilds its letter map. Categories match
     * case-insensitively: the all and near-me names come from string resources, Points and New are
     * fixed text, and any other value is used as a category description. Queries depend on the
     * tab, read from the earn button; for example, all gives findUnlisted on earn but
     * findAllSorted on redeem.
     */
    public void applyFilter(String category, MerchantAdapter adapter) {
        if (adapter != null) {
            if (getActivity().getResources().getString(R.string.merchant_filter_adapter_all).equalsIgnoreCase(category)) {
                adapter.setMerchants(btn_fragment_earn.isSelected() ? MerchantRecord.findUnlisted(): MerchantRecord.findAllSorted());
            } else if (getActivity().getResources().getString(R.string.merchant_filter_adapter_near_me).equalsIgnoreCase(category)) {
                List<MerchantRecord> merchants = btn_fragment_earn.isSelected() ? MerchantRecord.findListed() : MerchantRecord.findAllSorted();
                // Near me sorts on a worker thread. The adapter keeps its old list until the
                // handler delivers the result, so the indexLetters call below indexes that old
                // list, and the handler indexes again afterwards.
                showProgress();
                new SortByDistanceThread(merchants).start();
            } else if ("Points".equalsIgnoreCase(category)) {
                List<MerchantRecord> tmpSorted  = btn_fragment_earn.isSelected() ? MerchantRecord.findListed() : MerchantRecord.findAll();
                // Points reorders the query result with NumericNameComparator instead of keeping
                // the store's order.
                Collections.sort(tmpSorted, new NumericNameComparator());
                adapter.setMerchants(tmpSorted );
            }else if("New".equalsIgnoreCase(category)){
                if(btn_fragment_earn.isSelected()){
                    adapter.setMerchants(newEarnMerchants);
                }else{
                    adapter.setMerchants(newRedeemMerchants);
                }
            }
            else {
                adapter.setMerchants(btn_fragment_earn.isSelected() ? MerchantRecord.findByCategoryAndListing(category) : MerchantRecord.findByCategory(category));
            }
            indexLetters(adapter);
        }
    }

    /**
     * Refills the letter map of the adapter's tab from the list it now shows.
     */
    private void indexLetters(MerchantAdapter adapter) {
        // The map is chosen by adapter identity, so any adapter other than earnAdapter writes the
        // redeem map.
        Map<Character,Integer> positions = adapter == earnAdapter ? earnLetterPositions : redeemLetterPositions;
        positions.clear();
        List<MerchantRecord> merchants = adapter.getMerchantList();
        // Walking from the end lets an earlier index overwrite a later one, so each letter ends at
        // its first position; for example, Apple, Avis, Bolt gives B at 2, then A at 1, then A at
        // 0.
        for (int i = merchants.size() - 1; i >= 0; i--) {
            positions.put(merchants.get(i).getMerchantName().substring(0, 1).toUpperCase().charAt(0), i);
        }
    }

    /**
     * Worker that looks up each merchant's outlets, takes the nearest distance, orders merchants
     * by MerchantDistance's natural ordering and posts the result to handler with what set to 1.
     * It touches no views itself.
     */
    private class SortByDistanceThread extends Thread {
        private List<MerchantRecord> merchants;
        private List<MerchantDistance> distances = new ArrayList<>();

        private SortByDistanceThread(List<MerchantRecord> merchants) {
            this.merchants = merchants;
        }

        @Override
        public void run() {
            for (MerchantRecord merchant : merchants) {
                // One outlet query per merchant, run on this thread rather than the handler's.
                double distance = AppUtils.findNearestDistance(OutletRecord.findByMerchantId(merchant.getMerchantId()));
                distances.add(new MerchantDistance(merchant, distance));
            }
            // Collections.sort needs MerchantDistance to be Comparable; its compareTo decides the
            // final order.
            Collections.sort(distances);
            List<MerchantRecord> sorted = new ArrayList<>();
            for (MerchantDistance distance : distances) {
                sorted.add(distance.getMerchant());
            }
            Message message = new Message();
            message.what = 1;
            message.obj = sorted;
            // The list reaches the adapter only through handler, because views must be updated on
            // the thread that owns them.
            handler.sendMessage(message);
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment, so adapter updates run there.
     * The sorted list is set on the adapter of the tab shown, which started the sort.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored; 1 is the only code SortByDistanceThread sends.
            if (msg.what == 1) {
                hideProgress();
                MerchantAdapter adapter = btn_fragment_earn.isSelected() ? earnAdapter : redeemAdapter;
                if (adapter != null) {
                    adapter.setMerchants((List<MerchantRecord>) msg.obj);
                    indexLetters(adapter);
                }
            }
        }
    };

    /**
     * Returns null when the activity is gone or finishing. The dialog's list uses the shared
     * filter adapter and has this fragment as item listener, so a pick goes through onItemClick
     * and then onFilterItemSelected.
     */
    private AlertDialog createFilterDialog() {
        UtuBaseActivity baseActivity = (UtuBaseActivity) getActivity();
        if (baseActivity != null && !baseActivity.isFinishing()) {
            LayoutInflater inflater = LayoutInflater.from(baseActivity);
            View dialogView = inflater.inflate(R.layout.dlg_merchants_filter, null);
            ListView lv_dlg_earn_redeem_filter = dialogView.findViewById(R.id.lv_dlg_earn_redeem_filter);

            if (btn_fragment_earn.isSelected()) {
                lv_dlg_earn_redeem_filter.setAdapter(earnFilterAdapter);
            } else {
                lv_dlg_earn_redeem_filter.setAdapter(redeemFilterAdapter);
            }
            lv_dlg_earn_redeem_filter.setOnItemClickListener(this);

            TitledDialogBuilder builder = new TitledDialogBuilder(baseActivity);
            builder.setView(dialogView);

            TextView titleView = new TextView(getActivity());
            // The title text is null, so the custom title shows as an empty white band above the
            // list.
            titleView.setText(null);
            titleView.setBackgroundColor(Color.WHITE);
            titleView.setPadding(10, 10, 10, 10);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(Color.DKGRAY);
            titleView.setTextSize(20);

            builder.setCustomTitle(titleView);
            AlertDialog dialog = builder.createDialog();

            // The Cancel listener does nothing; AlertDialog buttons dismiss the dialog on click,
            // so Cancel only closes it.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            return dialog;
        }
        return null;
    }

    private boolean hasMerchants() {
        // True when the local store holds at least one merchant; onActivityCreated then skips the
        // network load.
        return !MerchantRecord.findAll().isEmpty();
    }

    private boolean hasFilterCategories() {
        return !FilterDao.getAll().isEmpty();
    }

    /**
     * shows the stored merchants in the earn and redeem lists
     * also, create a map that can be used by the right-hand index to quickly scroll down to its letter
     */
    private void bindMerchants() {
        // buildLetterIndex keeps only the first position per letter, so a jump lands on a whole
        // letter group only when names with the same initial are adjacent in this list.
        List<MerchantRecord> sortedMerchants = MerchantRecord.findAllSorted();
        if (sortedMerchants.isEmpty()) {
            fl_fragment_earn_redeem_empty_bg.setVisibility(View.VISIBLE);
        } else {
            fl_fragment_earn_redeem_empty_bg.setVisibility(View.GONE);

            buildLetterIndex(sortedMerchants);

            earnAdapter.setMerchants(earnMerchants);
            redeemAdapter.setMerchants(redeemMerchants);
        }
        // Progress is hidden on both paths, including when the stored list is empty.
        hideProgress();
    }

    private void bindFilterCategories() {
        List<FilterDao> items = FilterDao.getAll();
        // Both fields point to one adapter, so the same items are set on it twice.
        if (earnFilterAdapter != null) {
            earnFilterAdapter.setItems(items);
        }
        if (redeemFilterAdapter != null) {
            redeemFilterAdapter.setItems(items);
        }


    }

    /**
     * Fetches merchants for AppConfig.mobileContentCountry. A non-null response replaces all
     * stored merchants and outlets before binding. A null response leaves the store as it was and
     * shows the empty background.
     */
    private void loadMerchants() {
        @SuppressWarnings("rawtypes")
        Map params = AppUtils.getCommonParams();
        @SuppressWarnings({"unchecked", "rawtypes"})
		Map request = convertToMap(new CountryCodeRequest(AppConfig.mobileContentCountry));
        getService().fetchMerchants(params, request).enqueue(new ResponseCallback<com.google.gson.JsonArray>(this, true) {
            @Override
            public void onSuccess(com.google.gson.JsonArray response) {
                if (response != null) {
                    MerchantRecord.deleteAll();
                    OutletRecord.deleteAll();
                    MerchantRecord.insertAll(response);
                    bindMerchants();
                } else {
                    fl_fragment_earn_redeem_empty_bg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadFilterCategories() {
        @SuppressWarnings("rawtypes")
		Map params = AppUtils.getCommonParams();
        @SuppressWarnings("unchecked")
		Map map = convertToMap(new SessionParams());
        getService().fetchFilterCategories(params, map).enqueue(new ResponseCallback<com.google.gson.JsonArray>(this, false) {
            @Override
            public void onSuccess(com.google.gson.JsonArray response) {
                // Stored categories are replaced wholesale, then pushed into the shared filter
                // adapter.
                FilterDao.deleteAll();
                FilterDao.saveFromJson(response);

                bindFilterCategories();
            }
        });
    }

    @Override
    public void onCharacterPicked(Character c) {

        // Scrolls the shown list so the first merchant with the picked letter sits at the top
        // (offset 0). The shown tab is judged by container visibility, not by the earn button, and
        // letters with no entry are ignored.
        if(earnAdapter!=null && redeemAdapter!=null){
            boolean isEarn=earnLayout.getVisibility() == View.VISIBLE;
            if(isEarn){
                if(earnLetterPositions.containsKey(c)){
                    LinearLayoutManager layoutManager=(LinearLayoutManager)lv_fragment_earn_redeem.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(earnLetterPositions.get(c),0);
                }
            }else if(redeemLayout.getVisibility() == View.VISIBLE){
                if(redeemLetterPositions.containsKey(c)){
                    LinearLayoutManager layoutManager=(LinearLayoutManager)lv_fragment_redeem.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(redeemLetterPositions.get(c),0);
                }
            }
        }

    }

    @Override
    public void onMerchantSelected(MerchantRecord merchant) {
        // A tapped merchant in either list opens its detail page.
        openMerchant(merchant);
    }
}
