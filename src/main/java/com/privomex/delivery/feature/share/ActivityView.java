package com.privomex.delivery.feature.share;

import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * What the activity screens share. showEmptyView also ends the loading state.
 */
public interface ActivityView extends MvpView {

    void showLoading();

    void hideLoading();

    void displayMessage(String message);

    void findViews();

    void showEmptyView();
}
