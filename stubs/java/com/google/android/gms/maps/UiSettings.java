// Stand-in for the map renderer: play-services-maps' UiSettings (no toolbar is drawn).
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public final void setMapToolbarEnabled(boolean enabled) {
    }
}
