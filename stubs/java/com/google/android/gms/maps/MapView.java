// Stand-in for the map renderer: play-services-maps' MapView, which never becomes ready without the Play services app.
// A plain FrameLayout; each marker is drawn as a child ImageView that taps like the marker.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private GoogleMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void onCreate(Bundle savedInstanceState) {
        map = new GoogleMap(this);
    }

    /** Delivers the map on the main thread once it is ready, as the real view does after onCreate. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /**
     * onStart through onLowMemory do nothing here, whereas the real view forwards each one to its
     * map.
     */
    public final void onStart() {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onStop() {
    }

    public final void onDestroy() {
        removeAllViews();
    }

    public final void onLowMemory() {
    }
}
