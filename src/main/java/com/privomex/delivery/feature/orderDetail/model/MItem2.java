package com.privomex.delivery.feature.orderDetail.model;

/**
 * An ordered item. showBillDetails is set on the device (prices are shown only when true), so it
 * is transient and never read from JSON.
 */
public class MItem2 {
    private String name;
    private int quantity;
    private String price;
    private transient boolean showBillDetails;

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    public boolean isShowBillDetails() {
        return showBillDetails;
    }

    public void setShowBillDetails(boolean showBillDetails) {
        this.showBillDetails = showBillDetails;
    }
}
