/*
 * Read-only row model for the order list, filled by deserialisation as an element of
 * OrderListMain's orders and exposed only through getters.
 */
package com.privomex.delivery.feature.share.model;

/**
 * One row of the order list. Status ids are strings ("20", "21", "21.5", "22", "30").
 */
public class Order {
    /**
     * This is the int id handed on when a row is opened; the dashboard test expects 102 in the
     * detail screen's Data1 extra for the second row.
     */
    private int orderId;
    private String orderNumber;
    private String vendorName;
    private String vendorAddress;
    private String vendorLogo;
    private String deliveryTime;
    /**
     * Kept as a String, so a value such as "21.5" survives exactly and ids compare as text, not as
     * numbers.
     */
    private String statusId;
    private String statusDisplay;
    private String orderTotal;
    private boolean hasCompleteData;
    private int rowNo;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVendorAddress() {
        return vendorAddress;
    }

    public String getVendorLogo() {
        return vendorLogo;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public boolean isHasCompleteData() {
        return hasCompleteData;
    }

    public int getRowNo() {
        return rowNo;
    }
}
