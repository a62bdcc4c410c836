/*
 * Sets up process-wide services when the app starts and hands them to the rest of the code.
 * onCreate runs initLibraries. That starts crash reporting and fills the shared gender options. It
 * then starts a background task that builds the image cache, starts the Facebook SDK and loads
 * typefaces. Next it sets the static instance, initializes the database manager and loads
 * countries. Last, it starts fused location updates when Play services are present. Each location
 * fix is written to preferences as Latitude and Longitude strings. The typeface and Facebook
 * logger getters return null until the background task has assigned them.
 */
package com.SYVIVIO.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;

import com.SYVIVIO.cache.BitmapDiskCache;
import com.SYVIVIO.database.DatabaseHelper;
import com.SYVIVIO.database.DatabaseManager;
import com.SYVIVIO.request.SelectableItem;
import com.SYVIVIO.utilities.AppData;
import com.SYVIVIO.utilities.AppUtils;
import com.SYVIVIO.utilities.Logger;
import com.SYVIVIO.utilities.NetworkUtils;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.HashMap;

public class Application extends android.support.multidex.MultiDexApplication implements LocationListener {

    /**
     * Assigned in onCreate, but getGson also creates it lazily, so a caller that arrives before
     * onCreate still gets a Gson.
     */
    private static Gson gson;
    private Typeface boldTypeface, romanTypeface, thinTypeface, normalTypeface;
    /**
     * Assigned inside the try block of initLibraries, after the gender options and the font task
     * start. If an exception is thrown earlier in that block, it stays null and getAppContext then
     * throws.
     */
    public static Application instance;
    private GoogleApiClient apiClient;
    private LocationRequest locationRequest;
    private com.facebook.appevents.AppEventsLogger facebookLogger;
    /**
     * One Tracker per TrackerType, filled lazily by getTracker under this object's lock.
     */
    private HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();
    /**
     * Built lazily by getImageCache. It stays null while the ActivityManager service is
     * unavailable, and in that case a later call retries.
     */
    private BitmapDiskCache imageCache;

    @Override
    public void onCreate() {
        super.onCreate();
        // initLibraries runs before gson is read, though getGson does not depend on it.
        initLibraries();
        gson = getGson();
    }

    public static Application getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public com.facebook.appevents.AppEventsLogger getFacebookLogger() {
        return facebookLogger;
    }

    public Typeface getBoldTypeface() {
        return boldTypeface;
    }

    public Typeface getThinTypeface() {
        return thinTypeface;
    }

    public Typeface getRomanTypeface() {
        return romanTypeface;
    }

    private void initLibraries() {
        //Initialize crash reporting
        Fabric.with(new Fabric.Builder(this).kits(new Kit[] { new com.crashlytics.android.Crashlytics() }).debuggable(true).build());

        // An exception in any step here is sent to Crashlytics, and the rest of this block is
        // skipped. The Play services check and the deferred app link fetch below still run.
        try {

            initGenderOptions();
            //Load the fonts and other resources asynchronously
            new FontLoadTask().execute();

            //Other one-time initializations
            instance = this;
            DatabaseManager.initialize(DatabaseHelper.getInstance(this));
            NetworkUtils.loadCountries(getApplicationContext());
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }

        // Location updates start only when Play services report SUCCESS. Otherwise apiClient and
        // locationRequest stay null.
        if (isPlayServicesAvailable()) {
            startLocationUpdates();
        }
        // The handler ignores the fetched data, but the deferred app link fetch is still issued.
        com.facebook.applinks.AppLinkData.CompletionHandler deferredAppLinkHandler = new com.facebook.applinks.AppLinkData.CompletionHandler() {

            @Override
            public void onDeferredAppLinkDataFetched(com.facebook.applinks.AppLinkData data) {
            }
        };
        com.facebook.applinks.AppLinkData.fetchDeferredAppLinkData(this, deferredAppLinkHandler);
    }

    public BitmapDiskCache getImageCache() {
        if (imageCache == null) {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            if (activityManager != null) {
                // getMemoryClass is in megabytes, so the cache gets one eighth of it in bytes. For
                // example, 64 gives 1024 × 1024 × 64 / 8 = 8388608 bytes.
                int cacheSize = (1024 * 1024 * activityManager.getMemoryClass()) / 8;
                imageCache = new BitmapDiskCache(getApplicationContext(), "UTU", cacheSize, Bitmap.CompressFormat.PNG, 70);
            }
        }
        return imageCache;
    }

    /**
     * Stores the availability result under "key google play service available" and returns the
     * same boolean.
     */
    private boolean isPlayServicesAvailable() {

        final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        AppUtils.savePreference("key google play service available", (resultCode == ConnectionResult.SUCCESS));

        return (resultCode == ConnectionResult.SUCCESS);
    }

    private void startLocationUpdates() {

        // Both callbacks are registered before connect(), so they are in place for the connection
        // outcome.
        apiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).build();
        apiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

            @Override
            public void onConnected(Bundle connectionHint) {

                // The request is built only after connecting. It asks for low-power fixes with a
                // 10 second interval and a 10 second fastest interval.
                locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
                locationRequest.setInterval(10 * 1000); // update locations every 10 seconds
                locationRequest.setFastestInterval(10 * 1000);

                // Either fine or coarse permission is enough. With neither, no updates are
                // requested and no last location is read.
                if (android.support.v4.app.ActivityCompat.checkSelfPermission(instance, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || android.support.v4.app.ActivityCompat.checkSelfPermission(instance, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // The Application itself is the listener, so each fix arrives in
                    // onLocationChanged.
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, instance);
                    // Logs the last known fix right away, so the preferences get a value before
                    // the first update arrives.
                    requestLastLocation();
                }
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        });
        apiClient.registerConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                // Overwrites the flag stored by isPlayServicesAvailable with the failed
                // connection's success state.
                AppUtils.savePreference("key google play service available", connectionResult.isSuccess());
            }
        });
        apiClient.connect();
    }

    private void requestLastLocation() {

        if (android.support.v4.app.ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || android.support.v4.app.ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // getLastLocation can return null when no fix is known yet; that case writes nothing.
            final Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);

            if (location != null) {

                logLocation(location.getLatitude(), location.getLongitude());
            }
        }
    }

    /**
     * Gets the {@link Tracker} for the given type, creating it on first use.
     *
     * @return tracker
     */
    synchronized public Tracker getTracker(TrackerType trackerId) {
        // The first call for a type creates and stores a tracker, and later calls return that same
        // object. Every type is created from the same property ID.
        if (!trackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.getLogger().setLogLevel(0);

            Tracker t = analytics.newTracker("UA-XXXXXXXX-X");
            System.out.println("tracker id***" + t);
            // Advertising ID collection is switched on for each newly created tracker.
            t.enableAdvertisingIdCollection(true);
            trackers.put(trackerId, t);
        }

        return trackers.get(trackerId);
    }

    @Override
    public void onLocationChanged(Location location) {

        // Called for each fused location update requested in onConnected.
        logLocation(location.getLatitude(), location.getLongitude());
    }

    /**
     * Writes both coordinates as strings through String.valueOf, so a latitude of 51.5 is stored
     * as "51.5".
     */
    private void logLocation(double latitude, double longitude) {
        Logger.logScreen(getClass(), "latitude: " + latitude + " longitude: " + longitude);
        AppUtils.savePreference("Latitude", String.valueOf(latitude));
        AppUtils.savePreference("Longitude", String.valueOf(longitude));
    }

    /**
     * Keys into the trackers map; each value gets its own Tracker instance.
     */
    public enum TrackerType {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * Runs its work off the main thread. Its String result is always null and is not read.
     */
    private class FontLoadTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // The cache is built here, on the background thread, unless it already exists.
            imageCache = getImageCache();
            FacebookSdk.sdkInitialize(getApplicationContext());
            com.facebook.appevents.AppEventsLogger.activateApp(instance);
            facebookLogger = com.facebook.appevents.AppEventsLogger.newLogger(instance);

            // A failure stops the remaining loads. If the roman font fails, thinTypeface stays set
            // while the roman, bold and normal typefaces stay null.
            try {
                thinTypeface = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue-Thin.ttf");
                romanTypeface = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue-Roman.otf");
                boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Bold.otf");
                normalTypeface = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Normal.otf");
            } catch (Exception e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }
            return null;
        }
    }

    /**
     * Resets the selected gender and country to empty strings. It appends both options rather than
     * replacing the list, so running it again on the same AppData would add duplicates.
     */
    private void initGenderOptions() {
        AppData.selectedGender = "";
        AppData.selectedCountry = "";
        SelectableItem male = new SelectableItem("Male", "6", false);
        SelectableItem female = new SelectableItem("Female", "7", false);
        AppData.genderOptions.add(male);
        AppData.genderOptions.add(female);
    }
}
