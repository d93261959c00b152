// Stand-in for Play services' location LocationListener: Play services are a client of the Google
// Play services app, which these machines lack.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
