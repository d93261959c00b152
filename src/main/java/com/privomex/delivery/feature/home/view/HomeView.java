/*
 * Callbacks through which HomePresenter updates the dashboard: inline loading, a modal progress
 * dialog, the profile, the order list, the empty state and session expiry.
 */
package com.privomex.delivery.feature.home.view;

import com.privomex.delivery.feature.home.model.Profile;
import com.privomex.delivery.feature.share.model.Order;
import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

/**
 * The dashboard: the rider's profile, attendance and the current orders.
 */
public interface HomeView extends MvpView {
    void showLoading();

    void hideLoading();

    void showProgressDialog();

    void populateData(Profile profile);

    void populateOrderList(List<Order> orderList);

    void showEmptyView();

    void showSessionExpired();
}
