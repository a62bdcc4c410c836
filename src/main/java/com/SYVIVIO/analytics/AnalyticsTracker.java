/*
 * Sends screen views and events through the per-type trackers that Application holds. trackEvent
 * adds campaign parameters when a referrer_tracking preference string is stored. Every call needs
 * Application.getInstance() to be set already.
 */
package com.SYVIVIO.analytics;

import android.text.TextUtils;

import com.SYVIVIO.activity.Application;
import com.SYVIVIO.utilities.AppUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsTracker {

    private static AnalyticsTracker instance;

    /**
     * Created on the first call; later calls return the same object.
     */
    public static AnalyticsTracker getInstance() {

        if (instance == null) {

            instance = new AnalyticsTracker();
        }

        return instance;
    }

    public void trackScreen(Application.TrackerType trackerType, final String screen) {

        Tracker tracker = Application.getInstance().getTracker(trackerType);
        // The screen name stays set on the tracker, so later hits from the same tracker also carry
        // it.
        tracker.setScreenName(screen);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void trackEvent(Application.TrackerType trackerType, final String category, final String action, final String label) {

        Tracker tracker = Application.getInstance().getTracker(trackerType);
        final String referrerParams = AppUtils.getPreference(String.class, "referrer_tracking");

        // When the referrer string is null or empty, the event is sent without campaign
        // parameters.
        if (!TextUtils.isEmpty(referrerParams)) {

            tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setCampaignParamsFromUrl(referrerParams).build());
        } else {

            tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
        }
    }
}
