package com.SYVIVIO.activity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric. No Play services app answers the advertising-id service that the
 * Facebook SDK binds to and then waits on without end, one background thread per start; here the
 * binding is refused, as on a device without Play services.
 */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
