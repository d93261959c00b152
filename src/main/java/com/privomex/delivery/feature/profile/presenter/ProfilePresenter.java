/*
 * Runs the change-password flow for the profile screen. After a network check it shows loading and
 * asks TokenUtils for an access token, which is refreshed if expired. It then sends the three
 * passwords through ProfileInteractor and routes the single result to the view. Success becomes
 * onPasswordChanged, an error hides loading and shows the exception message, and a token failure
 * shows the expired-session prompt. Every view call is guarded because the view can detach while
 * the token lookup or the request is in flight.
 */
package com.privomex.delivery.feature.profile.presenter;

import android.content.Context;

import com.privomex.delivery.R;
import com.privomex.delivery.database.listener.OnDatabaseListener;
import com.privomex.delivery.feature.profile.interactor.ProfileInteractor;
import com.privomex.delivery.feature.profile.model.ChangePasswordRequest;
import com.privomex.delivery.feature.profile.view.ProfileView;
import com.privomex.delivery.feature.share.common.GeneralActionResponse;
import com.privomex.delivery.libs.util.GlobalUtils;
import com.privomex.delivery.libs.util.TokenUtils;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * Sends the change-password request and reports the server's message or error.
 */
public class ProfilePresenter extends MvpBasePresenter<ProfileView> {
    private final Context context;
    private final ProfileInteractor profileInteractor = new ProfileInteractor();
    private final TokenUtils tokenUtils = new TokenUtils();

    public ProfilePresenter(Context context) {
        this.context = context;
    }

    public void changePassword(String oldPassword, String newPassword, String confirmPassword) {
        // When offline, this method shows nothing and never starts loading.
        if (!GlobalUtils.checkNetworkAvailablity(context))
            return;
        if (getView() != null)
            getView().showLoading();
        tokenUtils.getAccessToken(new OnDatabaseListener<String>() {
            @Override
            public void onSuccess(String accessToken) {
                // The passwords are captured from the enclosing call, so the request carries the
                // values from the click even though it is built only after the token arrives.
                profileInteractor.changePassword(accessToken, new ChangePasswordRequest(oldPassword, newPassword, confirmPassword))
                        .subscribe(new DisposableSingleObserver<GeneralActionResponse>() {
                            @Override
                            public void onSuccess(GeneralActionResponse value) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                    // A body without a message still means the password changed.
                                    String message = value.getMessage();
                                    getView().onPasswordChanged(message != null && !message.isEmpty()
                                            ? message : context.getString(R.string.txtPasswordChanged));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                    // e.getMessage() may be null, and it is passed to the view
                                    // unchanged.
                                    getView().displayMessage(e.getMessage());
                                }
                            }
                        });
            }

            @Override
            public void onFailure() {
                // Loading is not hidden here; ProfileFragment.showSessionExpired dismisses it
                // before opening its dialog.
                if (getView() != null)
                    getView().showSessionExpired();
            }
        });
    }
}
