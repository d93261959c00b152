package com.privomex.delivery.feature.orderDetail.view;

import com.privomex.delivery.feature.orderAction.model.fonePay.paymentStatus.FonePayStatusResponse;
import com.privomex.delivery.feature.orderDetail.model.OrderDetail;
import com.privomex.delivery.feature.share.ActivityView;

/**
 * What OrderDetailPresenter drives: the order's data, its error text, and the status actions.
 */
public interface OrderDetailView extends ActivityView {

    void init();

    void populateData(OrderDetail orderDetail);

    void showErrorMessage(String message);

    void hideErrorMessage();

    void callAcknowledgeOrder(String action);

    void callRestaurantReached();

    void callPickupOrder();

    void callDeliverOrder();

    void showSessionExpired();

    /**
     * Completes a FonePay delivery once the gateway reports the payment.
     */
    void deliverOrder(FonePayStatusResponse response, double discount);

    void setPreviousStatus(String status);

    void setActivityResult(boolean setResult);

    void startPaymentServiceListener(String ackUrl);
}
