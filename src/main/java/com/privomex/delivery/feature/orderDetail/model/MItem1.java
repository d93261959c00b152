/*
 * Holds the order detail's header as private fields with getters only; no setter or constructor
 * assigns them, so a missing object field stays null and a missing number stays 0. The vendor and
 * delivery coordinates are nested LatLon objects and may be null.
 */
package com.privomex.delivery.feature.orderDetail.model;

/**
 * The order's head: status, payment, vendor and customer. Status ids are strings ("21.5");
 * phone fields may hold several numbers separated by commas. fonePayDiscount is a percentage and
 * fonPayMaxdiscountAmount its cap.
 */
public class MItem1 {
    private int orderId;
    private String orderNumber;
    /**
     * Text, not a number, so compare it with equals: "21.5" would not fit an int.
     */
    private String statusId;
    private String statusDisplay;
    private String paymentStatus;
    private String paymentMethod;
    private String deliveryDateTime;
    private String vendorName;
    private String vendorAddress;
    private String vendorPhone;
    private String vendorLogo;
    /**
     * Null when the data carries no vendor coordinates, so check it before calling getLat or
     * getLon.
     */
    private LatLon vendorLatlong;
    private String fullName;
    private String phoneNumber;
    private String deliveryAddress;
    /**
     * Same shape and null rule as vendorLatlong.
     */
    private LatLon deliveryLocation;
    private String specialInstruction;
    /**
     * Both default to 0.0 when absent, and a 0 percentage means no discount.
     */
    private double fonePayDiscount;
    private double fonPayMaxdiscountAmount;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getDeliveryDateTime() {
        return deliveryDateTime;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVendorAddress() {
        return vendorAddress;
    }

    public String getVendorPhone() {
        return vendorPhone;
    }

    public String getVendorLogo() {
        return vendorLogo;
    }

    public LatLon getVendorLatlong() {
        return vendorLatlong;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public LatLon getDeliveryLocation() {
        return deliveryLocation;
    }

    public String getSpecialInstruction() {
        return specialInstruction;
    }

    public double getFonePayDiscount() {
        return fonePayDiscount;
    }

    public double getFonPayMaxdiscountAmount() {
        return fonPayMaxdiscountAmount;
    }
}
