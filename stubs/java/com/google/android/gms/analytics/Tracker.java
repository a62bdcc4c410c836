// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics); the impl artifact holding it is not served.
// Hits are written to android.util.Log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> params = new HashMap<String, String>();

    Tracker(String appId, String trackingId) {
        params.put("&tid", trackingId);
        params.put("&aid", appId);
    }

    public void set(String key, String value) {
        params.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        set("&ate", enabled ? "1" : "0");
    }

    public void send(Map<String, String> hit) {
        Map<String, String> merged = new HashMap<String, String>(params);
        merged.putAll(hit);
        // Nothing leaves the device, whereas the real Tracker queues the hit for dispatch to
        // Google Analytics.
        Log.v("GAv4", "Hit: " + merged);
    }
}
