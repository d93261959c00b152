/*
 * Keeps the rider's profile and the current order status codes, and passes the codes to the bound
 * LocationUpdatesService. MainPresenter is asked for the profile in onCreate and drives fragment
 * swaps and profile loading through the MainView callbacks. setProfileData binds the service with
 * the rider id the first time a non-null profile arrives. Status codes can reach setOrderStatus
 * before or after the connection: they are stored in orderStatusList and pushed from
 * onServiceConnected, or sent at once when the service is already connected. onDestroy drops the
 * binding.
 */
package com.privomex.delivery.feature.home.view;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.privomex.delivery.R;
import com.privomex.delivery.feature.home.model.Profile;
import com.privomex.delivery.feature.home.presenter.MainPresenter;
import com.privomex.delivery.feature.share.BaseActivity;
import com.privomex.delivery.feature.share.model.Order;
import com.privomex.delivery.feature.share.router.Router;
import com.privomex.delivery.libs.constants.Constants;
import com.privomex.delivery.libs.util.DialogUtils;
import com.privomex.delivery.libs.util.PreferenceHelper;
import com.privomex.delivery.service.LocationUpdatesService;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the dashboard, order and profile fragments, and runs the location tracking service for
 * the rider once the profile has told who the rider is.
 */
public class MainActivity extends BaseActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {

    private Profile profile;
    private LocationUpdatesService mService = null;
    /**
     * True once bindService returned true; it blocks a second bind in setProfileData and tells
     * onDestroy to unbind. mService can still be null while this is true, until the connection
     * arrives.
     */
    private boolean mBound = false;
    /**
     * Makes the start sequence run once per activity instance, however many times
     * onServiceConnected fires.
     */
    private boolean trackingStarted = false;
    /**
     * Codes from the last setOrderStatus call, kept so that a service connecting later still
     * receives them; null until orders have first loaded.
     */
    private List<String> orderStatusList;

    private final ServiceConnection locationService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = ((LocationUpdatesService.LocalBinder) service).getService();
            // A running service may already post from an earlier MainActivity; its loop is
            // replaced, not doubled.
            if (!trackingStarted) {
                trackingStarted = true;
                mService.requestLocationUpdates();
                mService.stopLocationPostService();
                mService.startLocationPostService();
            }
            // Codes that arrived before the connection are delivered now; null means no order list
            // has loaded yet.
            if (orderStatusList != null)
                mService.setOrderStatus(toRealmList(orderStatusList));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the reference is cleared: mBound stays true so onDestroy still unbinds, and
            // setOrderStatus keeps storing codes until a reconnect delivers them.
            mService = null;
        }
    };

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.ic_dashboard).setOnClickListener(this);
        findViewById(R.id.ic_order).setOnClickListener(this);
        findViewById(R.id.ic_profile).setOnClickListener(this);
        presenter.getProfile();
    }

    @Override
    public void onClick(View v) {
        // The profile tab loads the profile through the presenter; the other tabs go to
        // onNavItemClicked with their view id.
        if (v.getId() == R.id.ic_profile)
            presenter.loadProfile();
        else
            presenter.onNavItemClicked(v.getId());
    }

    @Override
    protected void onDestroy() {
        // Unbinding a connection that was never bound throws IllegalArgumentException, hence the
        // flag check.
        if (mBound) {
            unbindService(locationService);
            mBound = false;
        }
        super.onDestroy();
    }

    /**
     * The first profile binds the tracking service with the rider id, which the service reads in
     * onBind.
     */
    @Override
    public void setProfileData(Profile profile) {
        this.profile = profile;
        // Later profiles only replace the stored one; a null profile is stored but starts no
        // binding.
        if (!mBound && profile != null) {
            Intent intent = new Intent(this, LocationUpdatesService.class);
            intent.putExtra("ID", profile.getId());
            // BIND_AUTO_CREATE creates the service if needed; a false return leaves mBound false,
            // so the next profile tries again.
            mBound = bindService(intent, locationService, BIND_AUTO_CREATE);
        }
    }

    public Profile getProfile() {
        return profile;
    }

    @Override
    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {
        Router.attachFragment(this, R.id.container, fragment, tag, addToBackStack);
    }

    @Override
    public void showSessionExpired() {
        hideLoading();
        DialogUtils.showSessionExpired(this, () -> Router.navigateToLogin(this));
    }

    /**
     * Keeps the tracking code of each current order (delivered ones have none) in the preferences,
     * where OrderDetailActivity updates it, and hands the same list to the tracking service.
     */
    public void setOrderStatus(List<Order> orders) {
        List<String> statusList = new ArrayList<>();
        for (Order order : orders) {
            // Any other status adds nothing, and duplicates are kept: two processing orders and
            // one picked-up order give [SK_PROCESSING, SK_PROCESSING, SK_PICKED_UP].
            switch (order.getStatusId()) {
                case Constants.ORDER_STATUS_PROCESSING:
                    statusList.add(Constants.SK_PROCESSING);
                    break;
                case Constants.ORDER_STATUS_ACKNOWLEDGED:
                    statusList.add(Constants.SK_ACK);
                    break;
                case Constants.ORDER_STATUS_RESTAURANT_REACHED:
                    statusList.add(Constants.SK_RR);
                    break;
                case Constants.ORDER_STATUS_PICKED_UP:
                    statusList.add(Constants.SK_PICKED_UP);
                    break;
            }
        }
        // Saved before the service is told, so the preference holds the codes even while no
        // service is connected.
        new PreferenceHelper(this).setOrderStatusSet(statusList);
        orderStatusList = statusList;
        if (mService != null)
            mService.setOrderStatus(toRealmList(statusList));
    }

    private RealmList<String> toRealmList(List<String> list) {
        // The service takes a RealmList, so each call copies the plain list into a new unmanaged
        // one.
        RealmList<String> realmList = new RealmList<>();
        realmList.addAll(list);
        return realmList;
    }
}
