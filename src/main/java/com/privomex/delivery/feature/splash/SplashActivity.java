/*
 * Splash screen that waits two seconds, then lets the presenter choose between the main screen and
 * login.
 */
package com.privomex.delivery.feature.splash;

import android.os.Bundle;
import android.os.Handler;

import com.privomex.delivery.R;
import com.privomex.delivery.feature.home.view.MainActivity;
import com.privomex.delivery.feature.share.router.Router;
import com.privomex.delivery.libs.util.GlobalUtils;
import com.hannesdorfmann.mosby.mvp.MvpActivity;

public class SplashActivity extends MvpActivity<SplashView, SplashPresenter> implements SplashView {

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After 2000 ms the presenter runs its token check, and its answer comes back through one
        // of the two navigate methods below.
        new Handler().postDelayed(() -> getPresenter().checkLoginAndNavigate(),2000);


    }

    @Override
    public void navigateToMainActivity() {
        GlobalUtils.navigateActivity(this, true,
        MainActivity.class,R.anim.slide_in_left,R.anim.no_change );
    }

    @Override
    public void navigateToLoginActivity() {
        // Router also clears the login data and the task before it shows login.
        Router.navigateToLogin(this);
    }


}
