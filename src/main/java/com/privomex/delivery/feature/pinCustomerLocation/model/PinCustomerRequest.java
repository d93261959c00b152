/*
 * Immutable request body that pairs an order id with the coordinates chosen for its customer and a
 * free-text note. All four values are fixed at construction and can only be read back through the
 * getters.
 */
package com.privomex.delivery.feature.pinCustomerLocation.model;

public class PinCustomerRequest {

    private final int orderId;
    private final double latitude;
    private final double longitude;
    private final String additionalInfo;

    /**
     * Nothing is checked here: the coordinates are stored as given and additionalInfo may be null.
     */
    public PinCustomerRequest(int orderId, double latitude, double longitude, String additionalInfo) {
        this.orderId = orderId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.additionalInfo = additionalInfo;
    }

    public int getOrderId() {
        return orderId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }
}
