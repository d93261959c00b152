/*
 * Validates the login form, calls the login API and, on success, passes the result to the
 * payment-info interactor, moves the view to the next screen and registers this device's push
 * token. An empty field is rejected by throwing before any request is made, so callers must catch
 * both exceptions. The view is checked for null before each callback because it may have detached
 * while the request was running.
 */
package com.privomex.delivery.feature.login.presenter;

import com.privomex.delivery.database.listener.OnDatabaseListener;
import com.privomex.delivery.feature.login.exception.PasswordException;
import com.privomex.delivery.feature.login.exception.UsernameException;
import com.privomex.delivery.feature.login.interactor.LoginInteractor;
import com.privomex.delivery.feature.login.model.RegisterDevice;
import com.privomex.delivery.feature.login.view.LoginView;
import com.privomex.delivery.feature.splash.PaymentInfoInteractor;
import com.privomex.delivery.libs.util.TokenUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

/**
 * In this class calling login api
 */

public class LoginPresenter extends MvpBasePresenter<LoginView> {


    //region Attributes

    private final LoginInteractor loginInteractor;
    private TokenUtils tokenUtils;
    private final PaymentInfoInteractor paymentInfoInteractor;

    //endregion

    //region Constructor
    public LoginPresenter() {
        loginInteractor = new LoginInteractor();
        tokenUtils = new TokenUtils();
        paymentInfoInteractor = new PaymentInfoInteractor();
    }

    //endregion

    //region Helpers

    public void validateCredentials(String userName, String password) throws UsernameException, PasswordException {

        if (userName.isEmpty()) {
            throw new UsernameException();
        }

        if (password.isEmpty()) {
            throw new PasswordException();
        }


        // Navigation happens before registration, so the device-token request never holds up the
        // move to the next screen. A login error only shows its message.
        loginInteractor.callLogin(userName, password).subscribe(result -> {
            paymentInfoInteractor.paymentInfo(result);

            if (getView() != null) {
                getView().navigateActivity();
            }
            registerDeviceToken();
        }, error -> {
            if (getView() != null) {
                getView().displayMessage(error.getMessage());
            }
        });

    }

    private void registerDeviceToken() {
        RegisterDevice request = new RegisterDevice();
        // The Firebase token is read now, but the request is sent only after TokenUtils delivers
        // an access token. If that fails, nothing is sent and no error is shown.
        request.setRegistrationID(FirebaseInstanceId.getInstance().getToken());
        tokenUtils.getAccessToken(new OnDatabaseListener<String>() {
            @Override
            public void onSuccess(String result) {
                loginInteractor.registerDeviceId(result, request);
            }

            @Override
            public void onFailure() {
            }
        });

    }

    //endregion
}
