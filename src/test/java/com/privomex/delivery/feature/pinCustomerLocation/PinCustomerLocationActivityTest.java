/*
 * Robolectric tests for the screen that pins a customer's location on a map and saves it to the
 * DeliveryApiServer that AppHost.start returns. Each test gets the map through map(), which waits
 * for SupportMapFragment's asynchronous callback, and checks the pin with pinnedAt, which needs
 * exactly one marker at the given point. The first test opens the screen from the order detail and
 * starts from a last known GPS location. The others build the activity directly to show the toast
 * that saving with no point gives. What was saved is read back from the server's record of order
 * 102, and map and pinnedAt are reused by other map tests.
 */
package com.privomex.delivery.feature.pinCustomerLocation;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.privomex.delivery.AppHost;
import com.privomex.delivery.R;
import com.privomex.delivery.feature.pastDelivery.PastDeliveryActivityTest;
import com.privomex.delivery.feature.pinCustomerLocation.view.PinCustomerLocationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.DeliveryApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pinning the customer's location from the order detail. */
@RunWith(RobolectricTestRunner.class)
public class PinCustomerLocationActivityTest {

    /**
     * Robolectric's application, through which permissions are granted or denied and the location
     * service is reached.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private DeliveryApiServer api;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so each test reads only the order data its own saves produced.
        api = AppHost.start();
        // Granted before each activity is built so it may read the last known location; the third
        // test revokes them again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void pinsTheLastLocationMovesItOnATapAndSavesIt() throws Exception {
        // This last known GPS location is where the screen must place its first pin.
        Location last = new Location(LocationManager.GPS_PROVIDER);
        last.setLatitude(27.7);
        last.setLongitude(85.3);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
        // Opened from the order detail, so the screen gets the order whose record is read back
        // below.
        PinCustomerLocationActivity activity = PastDeliveryActivityTest.openFromDetail(R.id.framePinCustomer, PinCustomerLocationActivity.class);
        GoogleMap map = map(activity);
        // The first pin appears only after the asynchronous location lookup, so the test polls
        // instead of asserting at once.
        assertTrue(AppHost.idleUntil(() -> pinnedAt(map, new LatLng(27.7, 85.3))));

        // A tap must move the single marker, not add one, since pinnedAt fails on two markers.
        map.performClick(new LatLng(27.71, 85.31));
        assertTrue(pinnedAt(map, new LatLng(27.71, 85.31)));
        activity.findViewById(R.id.saveButton).performClick();
        assertTrue(AppHost.idleUntil(() -> "Customer location saved.".equals(AppHost.shownMessage())));
        JsonObject pinned = api.order(102).getAsJsonObject("recorded").getAsJsonObject("pinnedLocation");
        assertEquals(27.71, pinned.get("latitude").getAsDouble(), 0);
        assertEquals(85.31, pinned.get("longitude").getAsDouble(), 0);
        // With no note typed, the server receives a single space as the additional information.
        assertEquals(" ", pinned.get("additional_information").getAsString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the dialog click's queued work so the activity has started finishing.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoPointYetShowsAToastAndAWrittenNoteIsSentAsIs() throws Exception {
        // Built without a last known location, so there is no starting pin; the extra carries
        // order 102.
        PinCustomerLocationActivity activity = Robolectric.buildActivity(PinCustomerLocationActivity.class,
                new Intent(app, PinCustomerLocationActivity.class).putExtra("Data", 102)).setup().get();
        // The login is stored only after setup, before any save reaches the server.
        AppHost.storeLogin(false);
        GoogleMap map = map(activity);
        activity.findViewById(R.id.saveButton).performClick();
        // Saving with no point shows the location error toast and places no marker.
        assertEquals(activity.getString(R.string.generalLocationFetchError), ShadowToast.getTextOfLatestToast());
        assertTrue(map.getMarkers().isEmpty());

        // After a tap gives a point, the typed note replaces the single-space default.
        map.performClick(new LatLng(27.72, 85.32));
        ((TextView) activity.findViewById(R.id.editAdditionalInfo)).setText("Blue gate");
        activity.findViewById(R.id.saveButton).performClick();
        // Waits for any message; only the stored note is checked after it.
        assertTrue(AppHost.idleUntil(() -> AppHost.shownMessage() != null));
        JsonObject pinned = api.order(102).getAsJsonObject("recorded").getAsJsonObject("pinnedLocation");
        assertEquals("Blue gate", pinned.get("additional_information").getAsString());
    }

    @Test
    public void savingBeforeTheLocationPermissionShowsTheToast() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Built with no intent extras and with location permissions denied.
        PinCustomerLocationActivity activity = Robolectric.buildActivity(PinCustomerLocationActivity.class).setup().get();
        // Called only to wait until the map is ready before the save click.
        map(activity);
        activity.findViewById(R.id.saveButton).performClick();
        assertEquals(activity.getString(R.string.generalLocationFetchError), ShadowToast.getTextOfLatestToast());
    }

    /** The activity's map, as its map fragment hands it out. */
    public static GoogleMap map(FragmentActivity activity) throws InterruptedException {
        // A one-element array, because the callback lambda cannot assign a local variable.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Fails the calling test if the callback has not delivered a map before idleUntil gives
        // up.
        assertTrue(AppHost.idleUntil(() -> map[0] != null));
        return map[0];
    }

    /**
     * True only when the map holds exactly one marker and its position equals point; no markers or
     * several markers give false.
     */
    public static boolean pinnedAt(GoogleMap map, LatLng point) {
        List<Marker> markers = map.getMarkers();
        return markers.size() == 1 && markers.get(0).getPosition().equals(point);
    }
}
