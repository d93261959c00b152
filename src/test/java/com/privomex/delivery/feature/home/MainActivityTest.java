/*
 * Runs MainActivity through its full Robolectric lifecycle with a stored login. Online, it must
 * load the profile, show HomeFragment, start and bind LocationUpdatesService, register a GPS
 * listener, and swap fragments from the bottom icons. Offline, it must show the dashboard with no
 * profile, report no connection and start no service. AppHost.idleUntil runs the looper until a
 * condition holds, because the profile and fragments settle asynchronously.
 */
package com.privomex.delivery.feature.home;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.privomex.delivery.AppHost;
import com.privomex.delivery.R;
import com.privomex.delivery.feature.home.view.HomeFragment;
import com.privomex.delivery.feature.home.view.MainActivity;
import com.privomex.delivery.feature.orderList.view.OrderFragment;
import com.privomex.delivery.feature.profile.view.ProfileFragment;
import com.privomex.delivery.service.LocationUpdatesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen opens the dashboard with the profile, swaps fragments and runs tracking. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensTheDashboardWithTheProfileStartsTrackingAndSwapsFragments() throws Exception {
        // storeLogin(false) puts a login in place before the activity starts. LoginRulesTest
        // passes true to get an expired one.
        AppHost.storeLogin(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The profile loads asynchronously, so the test waits until the profile, the shown
        // fragment and the name text all agree rather than checking once.
        assertTrue(AppHost.idleUntil(() -> activity.getProfile() != null && shown(activity) instanceof HomeFragment
                && "Ram Thapa".equals(((TextView) activity.findViewById(R.id.txtName)).getText().toString())));

        // The started service intent carries the rider's id in the ID extra.
        Intent bound = shadowOf(app).getNextStartedService();
        assertEquals(LocationUpdatesService.class.getName(), bound.getComponent().getClassName());
        assertEquals("7", bound.getStringExtra("ID"));
        // Exactly one bound connection means the activity binds the tracking service once.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Tracking also registers exactly one listener on the GPS provider.
        assertEquals(1, shadowOf(location).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

        activity.findViewById(R.id.ic_order).performClick();
        // Fragment transactions commit on the main looper, so it is drained before the container
        // is read.
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof OrderFragment);
        activity.findViewById(R.id.ic_profile).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof ProfileFragment);
        activity.findViewById(R.id.ic_dashboard).performClick();
        // Returning to the dashboard is awaited with idleUntil rather than a single idle.
        assertTrue(AppHost.idleUntil(() -> shown(activity) instanceof HomeFragment));
    }

    @Test
    public void offlineOpensTheDashboardWithNoProfileAndNoTracking() throws Exception {
        AppHost.storeLogin(false);
        // A null active network makes the activity see no connection from its first check.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(shown(activity) instanceof HomeFragment);
        assertNull(activity.getProfile());
        assertEquals(View.GONE, activity.findViewById(R.id.lytProfile).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtEmpty).getVisibility());
        assertEquals(activity.getString(R.string.generalNoConnection), AppHost.shownMessage());
        // Offline, not even a started service is recorded.
        assertTrue(shadowOf(app).getAllStartedServices().isEmpty());
    }

    /**
     * The fragment in R.id.container is the one currently shown.
     */
    private static Object shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
