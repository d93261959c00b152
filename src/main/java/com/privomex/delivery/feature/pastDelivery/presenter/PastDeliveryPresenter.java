/*
 * Mosby presenter that loads an order's past deliveries and drives PastDeliveryView. It checks the
 * network, shows loading, obtains an access token through TokenUtils, then subscribes to the
 * interactor's Single. The outcome goes to the view as a populated list, the empty view, or a
 * session-expired prompt when no token can be obtained.
 */
package com.privomex.delivery.feature.pastDelivery.presenter;

import android.content.Context;

import com.privomex.delivery.database.listener.OnDatabaseListener;
import com.privomex.delivery.feature.pastDelivery.interactor.PastDeliveryInteractor;
import com.privomex.delivery.feature.pastDelivery.model.PastDelivery;
import com.privomex.delivery.feature.pastDelivery.view.PastDeliveryView;
import com.privomex.delivery.libs.util.GlobalUtils;
import com.privomex.delivery.libs.util.TokenUtils;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import io.reactivex.functions.Consumer;

import java.util.List;

public class PastDeliveryPresenter extends MvpBasePresenter<PastDeliveryView> {


    /**
     * The interactor and token helper are created with the presenter, and context is used here
     * only for the network check.
     */
    private final PastDeliveryInteractor pastDeliveryInteractor;
    private final TokenUtils tokenUtils;
    private final Context context;

    public PastDeliveryPresenter(Context context) {
        this.context = context;
        this.pastDeliveryInteractor =new  PastDeliveryInteractor();
        this.tokenUtils = new TokenUtils();
    }


    public void getPastDeliveryData(final int orderId) {
        // With no network it returns before any view call or token lookup.
        if (!GlobalUtils.checkNetworkAvailablity(context))
            return;
        if (getView() != null)
            getView().showLoading();
        tokenUtils.getAccessToken(new OnDatabaseListener<String>() {
            @Override
            public void onSuccess(String accessToken) {
                pastDeliveryInteractor.getPastDeliveryData(accessToken,orderId)
                        .subscribe(new Consumer<List<PastDelivery>>() {
                            @Override
                            public void accept(List<PastDelivery> result) {
                                // Results arrive on the main thread, but the view may have been
                                // detached by then, so each callback checks getView() first.
                                if (getView() != null) {
                                    getView().showEmptyView();
                                    // A null or empty list shows the empty view; otherwise the
                                    // list goes to the view, so two deliveries fill two rows.
                                    if (result == null || result.isEmpty())
                                        getView().showEmptyView();
                                    else
                                        getView().populatePastDeliveryList(result);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                if (getView() != null) {
                                    getView().showEmptyView();

                                }
                            }
                        });
            }

            @Override
            public void onFailure() {
                if (getView() != null)
                    getView().showSessionExpired();
            }
        });
    }



}
