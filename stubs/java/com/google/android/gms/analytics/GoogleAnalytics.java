// Stand-in for GoogleAnalytics (com.google.android.gms.analytics); the impl artifact holding it is not served.
// Trackers it makes write their hits to android.util.Log.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;
    private int logLevel;
    private final Logger logger = new Logger() {
        @Override
        public void setLogLevel(int level) {
            // The level is stored but never read here, while the real logger's level controls
            // Analytics log output.
            logLevel = level;
        }
    };

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(context.getPackageName(), trackingId);
    }
}
