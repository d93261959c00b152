package com.privomex.delivery.feature.pastDelivery.model;

/**
 * A rider who delivered the order before. phoneNo may hold several numbers separated by commas.
 */
public class PastDelivery {
    private String name;
    private String phoneNo;
    private String image;

    public String getName() {
        return name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getImage() {
        return image;
    }
}
