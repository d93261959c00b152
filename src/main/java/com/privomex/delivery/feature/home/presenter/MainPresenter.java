/*
 * Drives the main screen's navigation by swapping fragments into the MainView. getProfile fetches
 * the profile with the stored access token, hands it to setProfileData and then opens the home
 * dashboard with the profile in its arguments; on a request error or when offline the dashboard
 * opens with a null profile. Navigation clicks map the dashboard item to a fresh profile load and
 * the order item to the order list.
 */
package com.privomex.delivery.feature.home.presenter;

import android.content.Context;
import android.os.Bundle;

import com.privomex.delivery.R;
import com.privomex.delivery.database.listener.OnDatabaseListener;
import com.privomex.delivery.feature.home.interactor.HomeInteractor;
import com.privomex.delivery.feature.home.model.Profile;
import com.privomex.delivery.feature.home.view.HomeFragment;
import com.privomex.delivery.feature.home.view.MainView;
import com.privomex.delivery.feature.orderList.view.OrderFragment;
import com.privomex.delivery.feature.profile.view.ProfileFragment;
import com.privomex.delivery.libs.util.GlobalUtils;
import com.privomex.delivery.libs.util.TokenUtils;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import io.reactivex.observers.DisposableSingleObserver;

public class MainPresenter extends MvpBasePresenter<MainView> {
    private final Context context;
    private final TokenUtils tokenUtils;
    private final HomeInteractor homeInteractor;

    public MainPresenter(Context context) {
        this.context = context;
        tokenUtils = new TokenUtils();
        homeInteractor = new HomeInteractor();
    }

    public void getProfile() {
        if (GlobalUtils.checkNetworkAvailablity(context)) {
            if (getView() != null) {
                getView().showLoading();
            }
            tokenUtils.getAccessToken(new OnDatabaseListener<String>() {
                @Override
                public void onSuccess(String accessToken) {
                    homeInteractor.getProfile(accessToken).subscribe(new DisposableSingleObserver<Profile>() {
                        @Override
                        public void onSuccess(Profile value) {
                            if (getView() != null) {
                                getView().hideLoading();
                                // The header data is set before the dashboard is built so both use
                                // the same fetched profile.
                                getView().setProfileData(value);
                                loadDashBoard(value);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                getView().hideLoading();
                                // A failed request still opens the dashboard, just without profile
                                // data.
                                loadDashBoard(null);
                            }
                        }
                    });
                }

                @Override
                public void onFailure() {
                    if (getView() != null) {
                        getView().showSessionExpired();
                    }
                }
            });
        } else {
            // Offline the dashboard still opens, without profile data and without a loading
            // indicator.
            loadDashBoard(null);
        }
    }

    /**
     * Ids other than the dashboard and order items do nothing.
     */
    public void onNavItemClicked(int id) {
        if (id == R.id.ic_dashboard) {
            getProfile();
        }

        if (id == R.id.ic_order) {
            loadOrders(false);
        }

    }

    /**
     * The profile screen is shown without adding to the back stack.
     */
    public void loadProfile() {
        ProfileFragment fragment = new ProfileFragment();
        if (getView() != null) {
            getView().replaceFragment(fragment, "profile", false);
        }
    }

    /**
     * Navigation clicks pass false, so only callers passing true add the order screen to the back
     * stack.
     */
    public void loadOrders(boolean isAddBackStack) {
        OrderFragment fragment = new OrderFragment();
        if (getView() != null) {
            getView().replaceFragment(fragment, "order", isAddBackStack);
        }
    }

    private void loadDashBoard(Profile value) {
        Bundle bundle = new Bundle();
        // The profile, possibly null, reaches HomeFragment under the key "BUNDLE_PROFILE", so the
        // fragment must read it with that same key.
        bundle.putSerializable("BUNDLE_PROFILE", value);
        // Each call builds a new HomeFragment, so reloading the profile rebuilds the dashboard
        // with the fresh data.
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        if (getView() != null) {
            getView().replaceFragment(fragment, "home", false);
        }
    }
}
