// Stand-in for the Maps SDK's OnMapReadyCallback: the SDK is a client of the Google Play services
// app, which these machines lack.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
