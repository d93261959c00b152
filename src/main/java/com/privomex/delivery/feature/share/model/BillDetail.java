/*
 * Realm-stored bill record for one order: bill number, amount and slip number, keyed by order id.
 * It also carries three flags: complete data, amount mismatch, and whether saving is allowed.
 * Every constructor starts allowSave as false. The accessors are plain getters and setters with no
 * checks.
 */
package com.privomex.delivery.feature.share.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BillDetail extends RealmObject {
    /**
     * Realm primary key, so no two stored records share an order id.
     */
    @PrimaryKey
    private int orderId;
    private String billNumber;
    private double billAmount;
    private int slipNumber;
    private boolean hasCompleteData;
    /**
     * No constructor sets this; it starts false and changes only through its setter.
     */
    private boolean billAmountMismatched;
    private boolean allowSave;

    /**
     * No-argument constructor, which Realm uses to create instances when it reads rows.
     */
    public BillDetail(){
        setAllowSave(false);
    }

    public BillDetail( int orderId, String billNumber, double billAmount, int slipNumber, boolean hasCompleteData) {
        this.setAllowSave(false);
        this.orderId = orderId;
        this.billNumber = billNumber;
        this.billAmount = billAmount;
        this.slipNumber = slipNumber;
        this.hasCompleteData = hasCompleteData;
    }

    /**
     * Leaves orderId at its default 0, so two records built this way share primary key 0 unless
     * setOrderId is called first.
     */
    public BillDetail(String billNumber, double billAmount, int slipNumber, boolean hasCompleteData) {
        this.setAllowSave(false);
        this.billNumber = billNumber;
        this.billAmount = billAmount;
        this.slipNumber = slipNumber;
        this.hasCompleteData = hasCompleteData;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public double getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(double billAmount) {
        this.billAmount = billAmount;
    }

    public int getSlipNumber() {
        return slipNumber;
    }

    public void setSlipNumber(int slipNumber) {
        this.slipNumber = slipNumber;
    }

    public boolean isHasCompleteData() {
        return hasCompleteData;
    }

    public void setHasCompleteData(boolean hasCompleteData) {
        this.hasCompleteData = hasCompleteData;
    }

    public boolean isBillAmountMismatched() {
        return billAmountMismatched;
    }

    public void setBillAmountMismatched(boolean billAmountMismatched) {
        this.billAmountMismatched = billAmountMismatched;
    }

    public boolean isAllowSave() {
        return allowSave;
    }

    public void setAllowSave(boolean allowSave) {
        this.allowSave = allowSave;
    }
}
