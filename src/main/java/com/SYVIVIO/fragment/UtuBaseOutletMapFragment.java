/*
 * Shows outlets on a map above a swipeable pager of detail pages. Both are built from
 * OutletMapFragment.outletList in the same order, so marker i and page i describe the same outlet.
 * onViewCreated sets up the pager, loads the two marker icons and starts the asynchronous map
 * load. When the map is ready, markers are added and the camera moves to the stored location; once
 * the tiles load, it animates to fit all markers. Selecting a page highlights and centres its
 * marker, tapping a marker flips the pager to its page, and picking a row in the show-all dialog
 * centres the map on that outlet. The MapView gets the fragment's lifecycle calls forwarded, so it
 * must be set in onViewCreated before onStart runs.
 */
package com.SYVIVIO.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.UtuBaseActivity;
import com.SYVIVIO.adapter.OutletMapPagerAdapter;
import com.SYVIVIO.adapter.UtuDlgOutletListAdapter;
import com.SYVIVIO.customviews.TitledDialogBuilder;
import com.SYVIVIO.data.OutletRecord;
import com.SYVIVIO.request.MerchantDetails;
import com.SYVIVIO.utilities.AppUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

abstract class UtuBaseOutletMapFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @BindView(R.id.fl_fragment_outlet_map_back)
    FrameLayout fl_fragment_outlet_map_back;

    @BindView(R.id.tv_fragment_outlet_map_title)
    TextView tv_fragment_outlet_map_title;

    @BindView(R.id.tv_fragment_outlet_map_show_all)
    TextView tv_fragment_outlet_map_show_all;

    /**
     * Each page is an UtuOutletMapDetailFragment, and a page's index equals its marker's index in
     * markers.
     */
    @BindView(R.id.vp_fragment_outlet_list)
    ViewPager viewPager;

    @BindView(R.id.fl_fragment_base_outlet_map_tool_bar)
    FrameLayout fl_fragment_base_outlet_map_tool_bar;

    @BindView(R.id.iv_fragment_outlet_map_show_all)
    ImageView iv_fragment_outlet_map_show_all;
    /**
     * Shown as the toolbar title; must be set before onViewCreated, which reads it once.
     */
    protected String title;

    /**
     * Outlets used to find the page of an outlet picked in the dialog
     */
    protected List<OutletRecord> outlets = new ArrayList<>();
    /**
     * Assigned only in onMapReady, so it stays null until the map is ready; every method here that
     * reads it checks for null first.
     */
    private GoogleMap googleMap;

    /**
     * The map view; this fragment passes its lifecycle on to it.
     */
    private MapView mapView;

    /**
     * Holds one marker per outlet in outletList order, so positions line up with pager pages;
     * onMapReady clears it together with the map.
     */
    private List<Marker> markers = new ArrayList<>();

    /**
     * Both icons are created in onViewCreated before setUpMap starts the map load. The active icon
     * marks the selected outlet and all others use the normal one.
     */
    private BitmapDescriptor normalIcon;
    private BitmapDescriptor activeIcon;
    /**
     * Collects every marker position in onMapReady; onMapLoaded builds the bounds to fit from it.
     */
    private LatLngBounds.Builder boundsBuilder;

    /**
     * The outlet dialog
     */
    private AlertDialog outletDialog;

    /**
     * Whether the show-all icon is visible
     */
    protected boolean showAllEnabled;

    /**
     * Callback after map is loaded
     */
    GoogleMap.OnMapLoadedCallback mapLoadedListener = new GoogleMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            if (googleMap != null) {
                try {
                    // Fits all markers into view with 100 pixels of padding. build() throws when
                    // no point was included, such as with an empty outlet list, and the catch then
                    // leaves the camera where onMapReady put it.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
                            boundsBuilder.build(),
                            100));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Built from the stored Latitude and Longitude preferences. It stays null when either is
     * missing or not a number, and the map then keeps its default camera.
     */
    protected LatLng currentLatLng;

    /**
     * Callback for marker clicks
     */
    GoogleMap.OnMarkerClickListener markerClickListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // The tapped marker gets the active icon and all others the normal one. The pager then
            // scrolls to the matching page, and onPageSelected selects and centres the same marker
            // again.
            resetMarkerIcons();
            marker.setIcon(activeIcon);
            int position = findMarkerIndex(marker);
            viewPager.setCurrentItem(position, true);
            // Returning false keeps the map's default behaviour of centring on the marker and
            // opening its info window.
            return false;
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Stored as strings: "12.5" and "45.25" give LatLng(12.5, 45.25). A null or non-numeric
        // value makes the parse throw and leaves currentLatLng unchanged.
        String lat = AppUtils.getPreference(String.class, "Latitude");
        String longt = AppUtils.getPreference(String.class, "Longitude");
        try {
            currentLatLng = new LatLng(Double.parseDouble(lat),
                    Double.parseDouble(longt));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outlet_list, container, false);

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initialize all views
        tv_fragment_outlet_map_title.setText(title);
        // showAllEnabled is read only here, so it must be set before the view is created; the text
        // label stays clickable either way.
        iv_fragment_outlet_map_show_all.setVisibility(showAllEnabled ? View.VISIBLE : View.GONE);

        // register callbacks
        fl_fragment_outlet_map_back.setOnClickListener(this);
        tv_fragment_outlet_map_show_all.setOnClickListener(this);
        iv_fragment_outlet_map_show_all.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        // A negative page margin makes adjacent pages overlap by the map_margin dimension.
        viewPager.setPageMargin(-(getResources()
                .getDimensionPixelSize(R.dimen.map_margin)));
        // One page per outletList entry, built before setUpMap, so page 0 is showing when marker 0
        // is drawn active.
        viewPager.setAdapter(new OutletMapPagerAdapter(getFragmentManager(), createPageDetails()));
        normalIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark);
        activeIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_active);

        // Runs after the icons above are created, because the marker click and page listeners use
        // them.
        setUpMap();
        setNavigationHidden(true);

    }


    /**
     * Loads the map and places a marker for each outlet
     */
    private void setUpMap() {
        mapView = getView().findViewById(R.id.map_fragment_outlet_list);
        // The MapView is given no saved state, so the camera is set up afresh each time; this call
        // must come before the lifecycle calls forwarded in onStart and onResume.
        mapView.onCreate(null);
        mapView.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap googleMap) {
                if (googleMap != null) {

                    UtuBaseOutletMapFragment.this.googleMap = googleMap;
                    // Earlier markers and the marker list are cleared, so a repeated ready
                    // callback does not duplicate markers and marker indices still match pages.
                    googleMap.clear();
                    markers.clear();
                    UiSettings settings = googleMap.getUiSettings();
                    settings.setMapToolbarEnabled(false);
                    // The my-location layer is turned on only when both the fine and the coarse
                    // location permission are granted.
                    if (ActivityCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        googleMap.setMyLocationEnabled(true);
                    }

                    if (currentLatLng != null) {
                        // Zoom 14 on the stored location is only the starting view; onMapLoaded
                        // later animates to the bounds of all markers.
                        CameraUpdate cameraUpdate = CameraUpdateFactory
                                .newLatLngZoom(currentLatLng, 14);
                        googleMap.moveCamera(cameraUpdate);
                    }


                    for (int i = 0; i < OutletMapFragment.outletList.size(); i++) {
                        OutletRecord outlet = OutletMapFragment.outletList.get(i)
                                .getOutlet();
                        try {
                            // Coordinates are parsed as float; a missing or non-numeric latitude
                            // or longitude jumps to the catch below, which still adds a marker for
                            // this outlet so indices keep matching pages.
                            LatLng latLng = new LatLng(Float.parseFloat(outlet.getLatitude()),
                                    Float.parseFloat(outlet.getLongitude()));
                            // Only the first marker starts active, matching page 0, which the
                            // pager shows first.
                            BitmapDescriptor icon = BitmapDescriptorFactory
                                    .fromResource(i == 0 ? R.drawable.icon_mark_active
                                            : R.drawable.icon_mark);
                            Marker marker = googleMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .title(outlet.getTitle())
                                    .snippet("")
                                    .icon(icon));
                            markers.add(marker);
                            // Every placed marker, including fallback ones, widens the bounds
                            // fitted in onMapLoaded.
                            boundsBuilder.include(latLng);
                        } catch (Exception e) {
                            // Placed at the stored location, or in Singapore when none is stored.
                            String lat = AppUtils.getPreference(String.class, "Latitude");
                            String longt = AppUtils.getPreference(String.class, "Longitude");
                            lat = TextUtils.isEmpty(lat) ? "1.2931" : lat;
                            longt = TextUtils.isEmpty(longt) ? "103.8558" : longt;
                            LatLng latLng = new LatLng(Float.parseFloat(lat),
                                    Float.parseFloat(longt));
                            BitmapDescriptor icon = BitmapDescriptorFactory
                                    .fromResource(i == 0 ? R.drawable.icon_mark_active
                                            : R.drawable.icon_mark);
                            Marker marker = googleMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .title(outlet.getTitle())
                                    .snippet("")
                                    .icon(icon));
                            markers.add(marker);
                            boundsBuilder.include(latLng);
                        }
                    }

                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    // The load callback is registered after the markers are added, so the bounds
                    // it builds include all of them.
                    googleMap.setOnMapLoadedCallback(mapLoadedListener);
                    googleMap.setOnMarkerClickListener(markerClickListener);
                }
            }
        });
        // onMapReady reads boundsBuilder when it runs, not when it is registered, so the builder
        // must exist before that callback adds points; each setUpMap call starts a new, empty
        // builder.
        boundsBuilder = LatLngBounds.builder();
    }

    private void resetMarkerIcons() {
        // Puts the normal icon back on every marker before one is made active.
        for (Marker marker : markers) {
            marker.setIcon(normalIcon);
        }
    }

    private List<UtuOutletMapDetailFragment> createPageDetails() {
        // Wraps each outletList entry in a detail page in list order, the same order in which
        // markers are added.
        List<UtuOutletMapDetailFragment> details = new ArrayList<>();
        for (MerchantDetails d : OutletMapFragment.outletList) {
            details.add(UtuOutletMapDetailFragment.newInstance(d));
        }
        return details;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swiping to a page highlights and centres the marker with the same index.
        selectMarker(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    /**
     * Matches by position, not identity. Two outlets that both fell back to the stored location
     * share a position, so a tap on either returns the first one's index. Returns 0 for an empty
     * list or no match, which sends the pager to the first page.
     */
    public int findMarkerIndex(Marker currentMarker) {
        if (markers.isEmpty()) {
            return 0;
        }

        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            if (currentMarker.getPosition().equals(marker.getPosition())) {
                return i;
            }
        }
        return 0;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_fragment_outlet_map_back) {
            popBackStack();
        } else if (id == R.id.iv_fragment_outlet_map_show_all) {
            // A new dialog is built on every tap; the field keeps the latest one so it can be
            // dismissed later.
            outletDialog = createOutletDialog();
            if (outletDialog != null) {
                outletDialog.show();
                onOutletDialogShown();
            }
        } else if (id == R.id.ll_dlg_outlet_list_dialer) {
            if (!(v.getTag() instanceof String)) {
                return;
            }
            FragmentActivity activity = getActivity();
            String telephone = (String) v.getTag();
            if (!TextUtils.isEmpty(telephone) && activity != null) {
                // ACTION_DIAL only opens the dialer with the number filled in: tag "61234567"
                // gives the URI tel:61234567.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + telephone));
                startActivity(intent);
            }
            // The dialog is closed even when the number is empty or there is no activity.
            dismissOutletDialog();
        } else if (id == R.id.ll_dlg_outlet_list_container) {
            if (!(v.getTag() instanceof OutletRecord)) {
                return;
            }

            OutletRecord outlet = (OutletRecord) v.getTag();
            if (googleMap != null) {
                try {
                    // Coordinates that do not parse leave the camera where it is.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng
                            (Double.parseDouble(outlet.getLatitude()), Double.parseDouble(
                                    outlet.getLongitude()))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Pager and marker sync needs outlets to be filled; with it empty, only the camera
            // moves. The index is the picked record's position in outlets.
            if (!outlets.isEmpty()) {
                int index = outlets.indexOf(outlet);
                selectMarker(index);
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
            }
            dismissOutletDialog();
        }
    }

    /**
     * Hook called right after the outlet dialog is shown; it does nothing here.
     */
    public void onOutletDialogShown() {

    }

    private AlertDialog createOutletDialog() {
        // Returns null when the fragment has no activity; the caller checks for that before
        // showing. The list shows every outletList entry, and its rows report clicks to this
        // fragment's onClick.
        UtuBaseActivity baseActivity = (UtuBaseActivity) getActivity();
        AlertDialog alertDialog = null;
        if (baseActivity != null) {
            // dlg_outlet_list
            View view = LayoutInflater.from(baseActivity)
                    .inflate(R.layout.dlg_outlet_list, null);
            ((ListView) view.findViewById(R.id.lv_dlg_outlet_list))
                    .setAdapter(new UtuDlgOutletListAdapter(baseActivity,
                            OutletMapFragment.outletList, this));
            TitledDialogBuilder builder = new TitledDialogBuilder(baseActivity);
            builder.setView(view);
            builder.setTitleText(null);
            alertDialog = builder.build();
            // The cancel button only closes the dialog.
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R
                            .string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

        }

        return alertDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // MapView needs each fragment lifecycle call forwarded to it: start and resume go after
        // super, pause and stop before it.
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Lets the map release cached data when the system is low on memory.
        mapView.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed while its view still exists. An outlet dialog that is still open is
        // dismissed so it does not outlive the view.
        mapView.onDestroy();
        super.onDestroyView();
        if (outletDialog != null && outletDialog.isShowing()) {
            outletDialog.dismiss();
        }
    }

    private void dismissOutletDialog() {
        // Does nothing when no dialog was created or it is already closed.
        if (outletDialog != null && outletDialog.isShowing()) {
            outletDialog.dismiss();
        }
    }

    private void selectMarker(int position) {
        // Does nothing before any marker exists; otherwise position must be a valid marker index.
        // moveCamera jumps without animation, so page 2 centres the map at once on markers.get(2).
        if (!markers.isEmpty()) {
            Marker marker = markers.get(position);
            resetMarkerIcons();
            marker.setIcon(activeIcon);
            if (googleMap != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            }
        }
    }


}
