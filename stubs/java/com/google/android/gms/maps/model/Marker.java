// Stand-in for the map renderer: play-services-maps' Marker, drawn by the GoogleMap stand-in as an ImageView of its icon.
package com.google.android.gms.maps.model;

import android.widget.ImageView;

public final class Marker {
    private final LatLng position;
    private final ImageView view;
    private Object tag;

    public Marker(LatLng position, ImageView view) {
        this.position = position;
        this.view = view;
        view.setTag(this);
    }

    public LatLng getPosition() {
        return position;
    }

    /** A null icon draws the default marker, here no image. */
    public void setIcon(BitmapDescriptor icon) {
        view.setImageResource(icon == null ? 0 : icon.resourceId);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
