/*
 * Loads the profile and the order list and records attendance for the home screen, reporting each
 * outcome to the attached HomeView. Every public call follows the same chain: check connectivity,
 * show a loading indicator, fetch the access token through TokenUtils, then subscribe to the
 * matching interactor's Single. A token failure shows the session-expired state and no network
 * shows the empty view. Each callback re-checks getView() because the view may have detached while
 * the request was in flight, and a successful attendance call triggers getProfile.
 */
package com.privomex.delivery.feature.home.presenter;

import android.content.Context;

import com.privomex.delivery.database.listener.OnDatabaseListener;
import com.privomex.delivery.feature.attendance.AttendanceInteractor;
import com.privomex.delivery.feature.home.interactor.HomeInteractor;
import com.privomex.delivery.feature.home.view.HomeView;
import com.privomex.delivery.feature.orderList.interactor.OrderListInteractor;
import com.privomex.delivery.feature.share.common.GeneralActionResponse;
import com.privomex.delivery.feature.share.model.Order;
import com.privomex.delivery.libs.util.DialogUtils;
import com.privomex.delivery.libs.util.GlobalUtils;
import com.privomex.delivery.libs.util.TokenUtils;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends MvpBasePresenter<HomeView> {
    private final Context context;
    private final HomeInteractor homeInteractor = new HomeInteractor();
    private final OrderListInteractor orderListInteractor = new OrderListInteractor();
    private final AttendanceInteractor attendanceInteractor = new AttendanceInteractor();
    private final TokenUtils tokenUtils;

    /**
     * The context serves both the connectivity check and the info dialogs shown on errors.
     */
    public HomePresenter(Context context) {
        this.context = context;
        tokenUtils = new TokenUtils();
    }

    public void getProfile() {
        if (GlobalUtils.checkNetworkAvailablity(context)) {
            if (getView() != null) {
                getView().showLoading();
            }
            tokenUtils.getAccessToken(new OnDatabaseListener<String>() {
                @Override
                public void onSuccess(String accessToken) {
                    // A null profile from a successful call is shown as the empty view, just like
                    // an error, so populateData never receives null.
                    homeInteractor.getProfile(accessToken).subscribe(profile -> {
                        if (getView() != null) {
                            getView().hideLoading();
                            if (profile != null) {
                                getView().populateData(profile);
                            } else {
                                getView().showEmptyView();
                            }
                        }
                    }, error -> {
                        // Profile errors hide the loader and fall back to the empty view without
                        // showing the error message.
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showEmptyView();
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
            // Offline, no loading indicator is shown, only the empty view.
            if (getView() != null) {
                getView().showEmptyView();
            }
        }
    }

    public void getOrderList() {
        if (GlobalUtils.checkNetworkAvailablity(context)) {
            if (getView() != null) {
                getView().showLoading();
            }
            tokenUtils.getAccessToken(new OnDatabaseListener<String>() {
                @Override
                public void onSuccess(String accessToken) {
                    orderListInteractor.getOrderList(accessToken).subscribe(new DisposableSingleObserver<List<Order>>() {
                        @Override
                        public void onSuccess(List<Order> result) {
                            filterOrderList(result);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                getView().hideLoading();
                                // Unlike getProfile, order-list errors show the throwable's
                                // message in a dialog rather than switching to the empty view.
                                DialogUtils.showInfoDialog(context,e.getMessage());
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
            if (getView() != null) {
                getView().showEmptyView();
            }
        }
    }

    /**
     * action is passed unchanged to the attendance interactor, which decides the values it
     * accepts.
     */
    public void attendance(String action) {
        if (GlobalUtils.checkNetworkAvailablity(context)) {
            if (getView() != null) {
                // Shows the progress dialog instead of the inline loader used by the two fetch
                // methods.
                getView().showProgressDialog();
            }
            tokenUtils.getAccessToken(new OnDatabaseListener<String>() {
                @Override
                public void onSuccess(String accessToken) {
                    attendanceInteractor.attendance(accessToken, action).subscribe(new DisposableSingleObserver<GeneralActionResponse>() {
                        @Override
                        public void onSuccess(GeneralActionResponse value) {
                            if (getView() != null) {
                                getView().hideLoading();
                                // A null or empty message skips the dialog, but the profile is
                                // still refreshed.
                                if (value.getMessage() != null && !value.getMessage().isEmpty())
                                    DialogUtils.showInfoDialog(context,value.getMessage());
                                // Reloads the profile so the view shows data fetched after the
                                // attendance call; this only runs while a view is attached.
                                getProfile();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                getView().hideLoading();
                                DialogUtils.showInfoDialog(context,e.getMessage());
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
            if (getView() != null) {
                getView().showEmptyView();
            }
        }
    }

    /**
     * Builds a new list keeping every order whose status id is not "30", preserving order; for
     * example status ids "10", "30", "40" leave the first and third orders. An empty result yields
     * an empty list passed to the view.
     */
    private void filterOrderList(List<Order> result) {
        List<Order> list = new ArrayList<>();

        for (Order order : result) {
            // The status id is compared as a string, so only an exact "30" is dropped.
            if (!order.getStatusId().equals("30")) {
                list.add(order);
            }
        }
        if (getView() != null) {
            getView().populateOrderList(list);
        }
    }
}
