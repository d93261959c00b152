package com.privomex.delivery.feature.home.view;

import androidx.fragment.app.Fragment;

import com.privomex.delivery.feature.home.model.Profile;
import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * The main screen: a container for the dashboard, order and profile fragments.
 */
public interface MainView extends MvpView {
    void showLoading();

    void hideLoading();

    void setProfileData(Profile profile);

    void replaceFragment(Fragment fragment, String tag, boolean addToBackStack);

    void showSessionExpired();
}
