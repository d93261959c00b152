/*
 * Gson model of the past-deliveries response, mapping the JSON key "deliveries" to a list of
 * PastDelivery.
 */
package com.privomex.delivery.feature.pastDelivery.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PastDeliveryData {
    /**
     * Stays null if the key is absent from the JSON.
     */
    @SerializedName("deliveries")
    private List<PastDelivery> pastDeliveryList;

    public List<PastDelivery> getPastDeliveryList() {
        return pastDeliveryList;
    }

    public void setPastDeliveryList(List<PastDelivery> pastDeliveryList) {
        this.pastDeliveryList = pastDeliveryList;
    }
}
