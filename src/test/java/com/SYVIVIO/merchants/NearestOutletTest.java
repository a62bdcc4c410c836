/*
 * Robolectric tests store one merchant's outlets through OutletRecord and check the nearest
 * outlet, nearest distance and distance-to-place from AppUtils, and the order EntryComparator
 * gives. All distances are measured from the Latitude and Longitude preferences. Each outlet's
 * title is its "lat,lng" text, so assertions identify outlets by coordinates.
 */
package com.SYVIVIO.merchants;

import com.SYVIVIO.comparators.EntryComparator;
import com.SYVIVIO.data.OutletRecord;
import com.SYVIVIO.request.MerchantDetails;
import com.SYVIVIO.utilities.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The nearest outlet and the distances the lists, cards and map order are built on.
 */
@RunWith(RobolectricTestRunner.class)
public class NearestOutletTest {

    /** Stores one merchant's outlets, titled by their "lat,lng" (as the backend sends them, unparsable ones too). */
    private static List<OutletRecord> outlets(String... places) {
        // The keys not under test are set to JSON null, and latitude and longitude are split from
        // each place, so "unknown,unknown" stores two unparsable strings.
        JsonArray rows = new JsonArray();
        for (String place : places) {
            JsonObject o = new JsonObject();
            for (String key : new String[]{"outletid", "tel", "publisheddate", "details"}) {
                o.add(key, JsonNull.INSTANCE);
            }
            o.addProperty("merchantid", "M9");
            o.addProperty("title", place);
            o.addProperty("latitude", place.split(",")[0]);
            o.addProperty("longitude", place.split(",")[1]);
            rows.add(o);
        }
        // Reads the outlets back by merchant M9; the later subList(1, 4) relies on them coming
        // back in insertion order.
        OutletRecord.insertAll(rows);
        return OutletRecord.findByMerchantId("M9");
    }

    @Test
    public void nearestIsTheClosestOutletThatParsesWhereverItStands() {
        AppUtils.savePreference("Latitude", "1.2931");
        AppUtils.savePreference("Longitude", "103.8520");
        // The first outlet cannot be parsed and is skipped when finding the nearest.
        List<OutletRecord> outlets = outlets("unknown,unknown", "1.2840,103.8515", "1.2931,103.8521", "1.3008,103.8559");
        assertEquals("1.2931,103.8521", AppUtils.findNearestLocation(outlets).getTitle());
        // The nearest outlet lies 0.0001° of longitude away, which at this latitude is about 11.1
        // m.
        assertEquals(11.1, AppUtils.findNearestDistance(outlets), 0.1);
        // Distances are in metres: 0.0091° north and 0.0005° west give about 1012 m.
        assertEquals(1012, AppUtils.distanceToPlace(outlets.get(1)), 2);

        List<MerchantDetails> entries = new ArrayList<>();
        for (OutletRecord outlet : outlets.subList(1, 4)) {
            MerchantDetails entry = new MerchantDetails();
            entry.setOutlet(outlet);
            entries.add(entry);
        }
        // Only the three parsable outlets are sorted, nearest first.
        Collections.sort(entries, new EntryComparator());
        assertEquals("1.2931,103.8521", entries.get(0).getOutlet().getTitle());
        assertEquals("1.3008,103.8559", entries.get(1).getOutlet().getTitle());
    }

    @Test
    public void outletsLessThanAMetreApartSortNearestFirst() {
        AppUtils.savePreference("Latitude", "1.2931");
        AppUtils.savePreference("Longitude", "103.8520");
        List<MerchantDetails> entries = new ArrayList<>();
        // The two outlets are about 11.1 m and 10.6 m away, roughly 0.56 m apart.
        for (OutletRecord outlet : outlets("1.29320,103.8520", "1.293195,103.8520")) {
            MerchantDetails entry = new MerchantDetails();
            entry.setOutlet(outlet);
            entries.add(entry);
        }
        Collections.sort(entries, new EntryComparator());
        // The test expects the nearer one first despite the sub-metre difference.
        assertEquals("1.293195,103.8520", entries.get(0).getOutlet().getTitle());
    }

    @Test
    public void withoutAStoredLocationTheNearestIsMeasuredFromTheCityCentre() {
        // With the preferences cleared, the fallback origin gives 0 for the second outlet, so that
        // outlet sits at the fallback coordinates.
        AppUtils.clearPreferences();
        List<OutletRecord> outlets = outlets("1.2840,103.8515", "1.2931,103.8558");
        assertEquals("1.2931,103.8558", AppUtils.findNearestLocation(outlets).getTitle());
        assertEquals(0, AppUtils.findNearestDistance(outlets), 0.001);
    }
}
