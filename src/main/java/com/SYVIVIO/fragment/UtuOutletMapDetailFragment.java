/*
 * Displays one merchant outlet: its icon, title, category, distance from the user and address.
 * onCreate restores the MerchantDetails from the Serializable argument and builds the user's
 * location from the stored "Latitude" and "Longitude" preferences. onViewCreated fills the bound
 * views only when both the merchant and its OutletRecord are present. Distance is the spherical
 * distance in metres from SphericalUtil, shown in kilometres, with "-m" when it cannot be
 * computed.
 */
package com.SYVIVIO.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.data.OutletRecord;
import com.SYVIVIO.image.RoundedTransformation;
import com.SYVIVIO.request.MerchantDetails;
import com.SYVIVIO.utilities.AppUtils;
import com.squareup.picasso.Picasso;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

public class UtuOutletMapDetailFragment extends BaseFragment {

    private MerchantDetails outlet;
    /**
     * Stays null when either preference is missing or not numeric.
     */
    private LatLng location;

    @BindView(R.id.iv_fragment_outlet_map_detail_icon)
    ImageView iv_fragment_outlet_map_detail_icon;
    @BindView(R.id.tv_fragment_outlet_map_title)
    TextView tv_fragment_outlet_map_title;
    @BindView(R.id.tv_fragment_outlet_map_category)
    TextView tv_fragment_outlet_map_category;
    @BindView(R.id.tv_fragment_outlet_map_distance)
    TextView tv_fragment_outlet_map_distance;
    @BindView(R.id.tv_fragment_outlet_map_address)
    TextView tv_fragment_outlet_map_address;

    public static UtuOutletMapDetailFragment newInstance(MerchantDetails outlet) {
        UtuOutletMapDetailFragment fragment = new UtuOutletMapDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("OUTLET", outlet);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        outlet = (MerchantDetails) getArguments().getSerializable("OUTLET");

        String lat = AppUtils.getPreference(String.class, "Latitude");
        String lng = AppUtils.getPreference(String.class, "Longitude");
        try {
            // Double.parseDouble throws on null or non-numeric text; the catch leaves location
            // null and lets the screen still open.
            location = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_outlet_map, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // set analytics screen
        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Outlet Map Detail");

        // set merchant info
        if (outlet != null && outlet.getOutlet() != null) {
            // icon url
            String imageUrl = outlet.getImageUrl();
            // The icon is shown only for a non-empty URL; otherwise it is removed from the layout
            // with GONE.
            if(!TextUtils.isEmpty(imageUrl)) {
                iv_fragment_outlet_map_detail_icon.setVisibility(View.VISIBLE);
                Picasso.with(getActivity()).load(imageUrl)
                        .placeholder(R.drawable.icon_background_white)
                        .transform(new RoundedTransformation(4,1))
                        .into(iv_fragment_outlet_map_detail_icon);
            }
            else {
                iv_fragment_outlet_map_detail_icon.setVisibility(View.GONE);
            }

            // title
            String title = TextUtils.isEmpty(outlet.getName()) ? outlet.getOutlet().getTitle() : outlet.getName();
            tv_fragment_outlet_map_title.setText(title);

            // category type
            String categoryName = outlet.getMerchantCategory();
            // An empty category hides the view. A single digit such as "3" keeps the view but
            // blanks it. Longer text, including "12", is shown as is, because the pattern matches
            // exactly one character.
            if (TextUtils.isEmpty(categoryName)) {
                tv_fragment_outlet_map_category.setVisibility(View.GONE);
            } else if (categoryName.matches("[0-9]")) {
                tv_fragment_outlet_map_category.setText(null);
            } else {
                tv_fragment_outlet_map_category.setText(categoryName);
            }

            // distance
            OutletRecord outletRecord = outlet.getOutlet();
            if (outletRecord != null) {
                String distance;
                try {
                    LatLng outletLatLng = new LatLng(Double.parseDouble(outletRecord.getLatitude()), Double.parseDouble(outletRecord.getLongitude()));
                    double dist = SphericalUtil.computeDistanceBetween(location, outletLatLng);
                    // For example, 2345.6 m becomes 2.3456 and is shown as "2.35km". String.format
                    // uses the default locale, so some locales show a comma as the decimal
                    // separator.
                    distance = String.format("%.2f", (float) dist / 1000) + "km" ;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any failure shows "-m": an unparsable outlet coordinate, or an error from
                    // the distance call.
                    distance= "-m";
                }
                tv_fragment_outlet_map_distance.setText(distance);
            }

            // address
            if (outletRecord != null) {
                // The address is shown whenever an OutletRecord exists, with no emptiness check.
                tv_fragment_outlet_map_address.setText(outletRecord.getAddress());
            }
        }
    }
}
