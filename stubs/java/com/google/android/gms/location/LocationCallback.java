// Stand-in for Play services' LocationCallback: Play services are a client of the Google Play
// services app, which these machines lack.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
