/*
 * Read-only latitude and longitude pair; no method here sets either value.
 */
package com.privomex.delivery.feature.orderDetail.model;

public class LatLon {
    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
