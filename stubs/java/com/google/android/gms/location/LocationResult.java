// Stand-in for Play services' LocationResult: Play services are a client of the Google Play
// services app, which these machines lack.
package com.google.android.gms.location;

import android.location.Location;

import java.util.Collections;
import java.util.List;

public final class LocationResult {
    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(Collections.unmodifiableList(locations));
    }

    /** The fixes, oldest first. */
    public List<Location> getLocations() {
        return locations;
    }
}
