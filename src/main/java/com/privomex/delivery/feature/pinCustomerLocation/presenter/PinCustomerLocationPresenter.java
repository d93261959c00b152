/*
 * Sends the pinned point for an order to the server and reports the outcome to the attached view.
 * savePinPointData checks the network, shows loading, then asks TokenUtils for an access token
 * through a callback. With a token, it subscribes to the interactor's Single and routes success or
 * error to the view. If no token is obtained, it shows session expiry. Each view call is
 * null-checked because the view may detach before an asynchronous callback arrives.
 */
package com.privomex.delivery.feature.pinCustomerLocation.presenter;

import android.content.Context;

import com.privomex.delivery.database.listener.OnDatabaseListener;
import com.privomex.delivery.feature.pinCustomerLocation.interactor.PinCustomerLocationInteractor;
import com.privomex.delivery.feature.pinCustomerLocation.model.PinCustomerRequest;
import com.privomex.delivery.feature.pinCustomerLocation.view.PinCustomerLocationView;
import com.privomex.delivery.feature.share.common.GeneralActionResponse;
import com.privomex.delivery.libs.util.GlobalUtils;
import com.privomex.delivery.libs.util.TokenUtils;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import io.reactivex.observers.DisposableSingleObserver;

public class PinCustomerLocationPresenter extends MvpBasePresenter<PinCustomerLocationView> {
    private final Context context;
    private final PinCustomerLocationInteractor pinCustomerLocationInteractor;
    private final TokenUtils tokenUtils;

    public PinCustomerLocationPresenter(Context context) {
        this.context = context;
        this.pinCustomerLocationInteractor = new PinCustomerLocationInteractor();
        tokenUtils = new TokenUtils();
    }

    public void savePinPointData(final PinCustomerRequest model) {
        // Returning here happens before showLoading, so no loading indicator is left running when
        // the request is never started.
        if (!GlobalUtils.checkNetworkAvailablity(context)) {
            return;
        }

        if (getView() != null)
            getView().showLoading();

        // The token is fetched asynchronously, so the network call can only be built inside
        // onSuccess. The model is captured as final for that reason.
        tokenUtils.getAccessToken(new OnDatabaseListener<String>() {

            @Override
            public void onSuccess(String accessToken) {
                pinCustomerLocationInteractor.savePinPointData(accessToken, model)
                        .subscribe(new DisposableSingleObserver<GeneralActionResponse>() {
                            @Override
                            public void onSuccess(GeneralActionResponse value) {
                                if (getView() != null) {
                                    getView().onPinSuccess(value);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (getView() != null) {
                                    // The Throwable's message can be null, and it is passed on
                                    // unchanged.
                                    getView().onPinUnsuccess(e.getMessage());
                                }
                            }
                        });
            }

            // Failing to obtain a token is treated as an expired session rather than a request
            // error. The view's showSessionExpired hides the loading indicator itself.
            @Override
            public void onFailure() {
                if (getView() != null) {
                    getView().showSessionExpired();
                }
            }
        });

    }
}
