/*
 * Navigation targets the splash presenter chooses between after its token check.
 */
package com.privomex.delivery.feature.splash;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface SplashView extends MvpView {

    void navigateToMainActivity();
    void navigateToLoginActivity();

}
