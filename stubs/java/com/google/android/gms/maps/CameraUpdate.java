// Stand-in for the map renderer: play-services-maps' CameraUpdate (the stand-in map has no camera to move).
package com.google.android.gms.maps;

public final class CameraUpdate {
    CameraUpdate() {
    }
}
