// Stand-in for the map renderer: play-services-maps' GoogleMap, drawing markers into its MapView stand-in.
// The camera is not drawn: camera updates, the map type and the my-location layer change nothing.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private OnMarkerClickListener markerClickListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public final void clear() {
        view.removeAllViews();
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Does nothing, so no location permission is checked, whereas the real method throws
     * SecurityException without one.
     */
    public final void setMyLocationEnabled(boolean enabled) {
    }

    public final void moveCamera(CameraUpdate update) {
    }

    public final void animateCamera(CameraUpdate update) {
    }

    /**
     * Draws the marker as an ImageView of its icon, described by its title; a tap on it goes to the
     * marker click listener.
     */
    public final Marker addMarker(MarkerOptions options) {
        ImageView icon = new ImageView(view.getContext());
        icon.setContentDescription(options.getTitle());
        final Marker marker = new Marker(options.getPosition(), icon);
        marker.setIcon(options.getIcon());
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    // The listener's return value is ignored, whereas in the real map false lets
                    // the default behavior center the camera and open the info window.
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        view.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    public final void setMapType(int type) {
    }

    /** The stand-in has nothing to load, so the callback runs on the next main-thread turn. */
    public final void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
