/*
 * A Robolectric test that opens the map screen as an activity. It reuses the map helpers from the
 * pin-location tests to check the starting marker, and checks that a tap moves that one marker.
 */
package com.privomex.delivery.feature.showMap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.privomex.delivery.AppHost;
import com.privomex.delivery.feature.showMap.view.ShowMapActivtiy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.privomex.delivery.feature.pinCustomerLocation.PinCustomerLocationActivityTest.map;
import static com.privomex.delivery.feature.pinCustomerLocation.PinCustomerLocationActivityTest.pinnedAt;
import static org.junit.Assert.assertTrue;

/** The map screen, started as an activity. */
@RunWith(RobolectricTestRunner.class)
public class ShowMapActivtiyTest {

    @Test
    public void showsTheStartingMarkerAndATapMovesIt() throws Exception {
        GoogleMap map = map(Robolectric.buildActivity(ShowMapActivtiy.class).setup().get());
        // The screen starts with a single marker at -34, 151.
        assertTrue(AppHost.idleUntil(() -> pinnedAt(map, new LatLng(-34, 151))));
        map.performClick(new LatLng(27.7, 85.3));
        // Still exactly one marker, now at the tapped point.
        assertTrue(pinnedAt(map, new LatLng(27.7, 85.3)));
    }
}
