package com.privomex.delivery.feature.profile.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * The profile screen with its change-password form.
 */
public interface ProfileView extends MvpView {
    void showLoading();

    void hideLoading();

    void displayMessage(String message);

    void onPasswordChanged(String message);

    void showSessionExpired();
}
