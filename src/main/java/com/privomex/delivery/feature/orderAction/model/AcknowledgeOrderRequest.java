/*
 * Immutable pair of an order id and an acknowledge action string, fixed at construction and
 * exposed only through getters.
 */
package com.privomex.delivery.feature.orderAction.model;

/**
 * action is ApiConstants.ORDER_ACKNOWLEDGE_ACCEPT or ORDER_ACKNOWLEDGE_DECLINE.
 */
public class AcknowledgeOrderRequest {

    private final int orderId;
    private final String action;

    public AcknowledgeOrderRequest(int orderId, String action) {
        this.orderId = orderId;
        this.action = action;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getAction() {
        return action;
    }
}
