/*
 * Carries the data for a deliver-order action: the order id, the tendor string and the payment
 * method id, plus optional payment details. The three-argument constructor leaves those payment
 * details at their defaults. The ten-argument constructor sets every field. Every field can be
 * changed later through its setter, and amounts are kept as strings exactly as given.
 */
package com.privomex.delivery.feature.orderAction.model;

public class DeliverOrderRequest {

    private int orderId;
    private String tendor;
    /**
     * The defaults on this and the following payment fields hold only after the three-argument
     * constructor; the full constructor overwrites all of them, with null if null is passed.
     */
    private int fonepayTraceId = 0;
    private String paymentStatus = "";
    private String merchantCode = "";
    private String prn = "";
    private String requestedAmount = "";
    private String totalTransactionAmount = "";
    /**
     * Unlike the other amount strings, which default to empty, the discount defaults to "0".
     */
    private String discountAmount = "0";
    private int paymentMethodId;

    /**
     * Use this when there are no payment details: the trace id stays 0, the status, merchant code,
     * prn and amounts stay empty, and the discount stays "0".
     */
    public DeliverOrderRequest(int orderId, String tendor, int paymentMethodId) {
        this.orderId = orderId;
        this.tendor = tendor;
        this.paymentMethodId = paymentMethodId;
    }

    /**
     * Seven of these parameters are consecutive Strings, so passing them in the wrong order still
     * compiles and silently stores values in the wrong fields.
     */
    public DeliverOrderRequest(int orderId, String tendor, int fonepayTraceId, String paymentStatus,
                               String merchantCode, String prn, String requestedAmount, String totalTransactionAmount,
                               String discountAmount, int paymentMethodId) {
        this.orderId = orderId;
        this.tendor = tendor;
        this.fonepayTraceId = fonepayTraceId;
        this.paymentStatus = paymentStatus;
        this.merchantCode = merchantCode;
        this.prn = prn;
        this.requestedAmount = requestedAmount;
        this.totalTransactionAmount = totalTransactionAmount;
        this.discountAmount = discountAmount;
        this.paymentMethodId = paymentMethodId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getTendor() {
        return tendor;
    }

    public void setTendor(String tendor) {
        this.tendor = tendor;
    }

    public int getFonepayTraceId() {
        return fonepayTraceId;
    }

    public void setFonepayTraceId(int fonepayTraceId) {
        this.fonepayTraceId = fonepayTraceId;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getPrn() {
        return prn;
    }

    public void setPrn(String prn) {
        this.prn = prn;
    }

    public String getRequestedAmount() {
        return requestedAmount;
    }

    public void setRequestedAmount(String requestedAmount) {
        this.requestedAmount = requestedAmount;
    }

    public String getTotalTransactionAmount() {
        return totalTransactionAmount;
    }

    public void setTotalTransactionAmount(String totalTransactionAmount) {
        this.totalTransactionAmount = totalTransactionAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public int getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(int paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }
}
