/*
 * Decides where the app goes after the splash, based on the stored access token.
 * checkLoginAndNavigate asks LoginInteractor for the token. A valid token, or a refreshed one, is
 * passed to PaymentInfoInteractor and leads to the main screen. Failure, an expired token while
 * offline, or a failed refresh leads to login. Navigation goes through the attached view and is
 * skipped when no view is attached.
 */
package com.privomex.delivery.feature.splash;

import android.content.Context;
import android.util.Log;

import com.privomex.delivery.database.listener.OnTokenListener;
import com.privomex.delivery.feature.login.interactor.LoginInteractor;
import com.privomex.delivery.libs.util.GlobalUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

public class SplashPresenter extends MvpBasePresenter<SplashView> {

    private final LoginInteractor loginInteractor = new LoginInteractor();
    /**
     * Activity context, used here only for the network check.
     */
    private final Context context;
    private final PaymentInfoInteractor paymentInfoInteractor;


    public SplashPresenter(Context context) {
        this.context = context;
        paymentInfoInteractor = new PaymentInfoInteractor();
    }

    public void checkLoginAndNavigate() {

        // Only logs whether a Firebase token exists; the result does not affect navigation.
        if (FirebaseInstanceId.getInstance() != null) {
            if (FirebaseInstanceId.getInstance().getToken() != null) {
                Log.d("firebaseToken", "token available");
            }
        }
        loginInteractor.getAccessToken(new OnTokenListener<String>() {
            @Override
            public void onSuccess(String value) {
                // paymentInfo gets the same token that allowed entry, and it is called before
                // navigation.
                paymentInfoInteractor.paymentInfo(value);
                navigateToMain();

            }

            @Override
            public void onExpired(String refreshToken) {

                // When offline, this skips the refresh call and goes straight to login.
                if (!GlobalUtils.checkNetworkAvailablity(context)) {
                    navigateToLogin();
                    return;
                }
                // The refresh runs on the IO scheduler, and results return on the main thread,
                // where the view navigation must happen.
                loginInteractor.getNewAccessToken(refreshToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableSingleObserver<String>() {
                            @Override
                            public void onSuccess(String token) {
                                paymentInfoInteractor.paymentInfo(token);
                                navigateToMain();
                            }

                            @Override
                            public void onError(Throwable e) {
                                navigateToLogin();
                            }
                        });

            }

            @Override
            public void onFailure() {
                navigateToLogin();
            }
        });

    }

    /**
     * getView returns null once the view has detached, for example when the activity is closed
     * during the splash delay, and navigation is then dropped.
     */
    private void navigateToMain() {
        if (getView() != null)
            getView().navigateToMainActivity();
    }

    private void navigateToLogin() {
        if (getView() != null)
            getView().navigateToLoginActivity();
    }


}
