package com.SYVIVIO.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.SYVIVIO.activity.Application;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.comparators.EntryComparator;
import com.SYVIVIO.data.OutletRecord;
import com.SYVIVIO.request.MerchantDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link OutletMapFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OutletMapFragment extends UtuBaseOutletMapFragment {

    private Bundle arguments;
    /**
     * Static, so the list is shared by every instance. Each onCreate sets it from that instance's
     * arguments, also when the system rebuilds the fragment.
     */
    public static ArrayList<MerchantDetails> outletList;

    public static OutletMapFragment newInstance(ArrayList<MerchantDetails> list, String title, boolean isShowAll, String outlet) {
        OutletMapFragment fragment = new OutletMapFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("OUTLET", outlet);
        args.putBoolean("IS_SHOW_ALL", isShowAll);
        // The list is kept in the Bundle; onCreate hands it over through the static field.
        args.putSerializable("OUTLET_LIST", list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("TITLE");
            // Title, show-all and the outlet list come from the arguments. "OUTLET" is read later,
            // only to pick the analytics label.
            showAllEnabled = arguments.getBoolean("IS_SHOW_ALL");
            outletList = (ArrayList<MerchantDetails>) arguments.getSerializable("OUTLET_LIST");
            try {
                for (MerchantDetails entity : outletList) {
                    if (TextUtils.isEmpty(entity.getName())) {
                        Collections.sort(outletList, new EntryComparator());
                        break;
                    }
                }
                for (MerchantDetails entity : outletList) {
                    OutletRecord record = entity.getOutlet();
                    outlets.add(record);
                }
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onOutletDialogShown() {
        // Only "OUTLET_PROMOTION" selects the promotions label; any other value, null included, is
        // tracked as a brand. For example, the title "Cafe" is tracked as "Brands - Cafe Outlets".
        if ("OUTLET_PROMOTION".equals(arguments.getString("OUTLET"))) {
            AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, String.format("Promotions - %1$s Outlets", title));
        } else {
            AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, String.format("Brands - %1$s Outlets", title));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presence of "msp_key" takes precedence and is tracked without a title.
        if (arguments.containsKey("msp_key")) {
            AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Brands - Map");
        } else if ("OUTLET_PROMOTION".equals(arguments.getString("OUTLET"))) {
            AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, String.format("Promotions - %1$s Map", title));
        } else {
            AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, String.format("Brands - %1$s Map", title));
        }
    }
}
