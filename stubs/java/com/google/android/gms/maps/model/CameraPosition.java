// Stand-in for the Maps SDK's CameraPosition: the SDK is a client of the Google Play services app,
// which these machines lack.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
