/*
 * Robolectric tests for LocationUpdatesService. The service sends each location to a
 * TrackingSocketServer as a socket event, posts the location to the DeliveryApiServer on a timer,
 * and keeps locations in Realm while the socket is down. The server records each event as a line
 * of the event name, a space and the JSON, which records() parses. Locations are injected through
 * the shadow LocationManager by fix(). settle polls without moving the looper's clock, so timed
 * work runs only where a test advances it. The service is reached through bind, as MainActivity
 * does, or built directly to test its teardown.
 */
package com.privomex.delivery.service;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privomex.delivery.AppHost;
import com.privomex.delivery.feature.home.view.MainActivity;
import com.privomex.delivery.libs.constants.TrackingConstants;
import com.privomex.delivery.service.model.CustomerLocation;
import com.privomex.delivery.service.model.LocationModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import io.socket.client.Socket;
import standin.DeliveryApiServer;
import standin.TrackingSocketServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Location tracking over the socket stand-in, as MainActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class LocationUpdatesServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private DeliveryApiServer api;
    /**
     * Started on a free port in setUp and set as the socket the app connects to; it is stopped in
     * tearDown.
     */
    private TrackingSocketServer socket;
    /**
     * Kept so tearDown can remove the service's notification.
     */
    private LocationUpdatesService service;
    /**
     * Kept so a test can unbind its own connection.
     */
    private ServiceConnection connection;
    /**
     * Counts locations sent, spacing their elapsed-realtime stamps ten seconds apart.
     */
    private int fixes;

    @Before
    public void setUp() throws Exception {
        api = AppHost.start();
        socket = TrackingSocketServer.start(0);
        socket.useFromApp();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The GPS provider must be enabled for simulated locations to reach the service.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Clears locations stored by earlier tests, so stored() counts from zero.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(LocationModel.class));
        // TrackingConstants.INSTANCE outlives each test, and one test sets this flag, so it is
        // reset here.
        TrackingConstants.INSTANCE.setShouldEmitCustomerLocation(false);
    }

    @After
    public void tearDown() {
        if (service != null) service.removeNotification();
        socket.stop();
    }

    @Test
    public void mainActivitySendsEachFixWithTheRiderAndOrdersPostsTheLocationAndGoesForegroundWhenLeft() throws Exception {
        AppHost.storeLogin(false);
        // MainActivity itself starts the service, joins the socket and stores the order statuses.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The clock stands still until the posting is timed below.
        assertTrue(settle(() -> records("add user").size() == 1 && orderStatusesStored()));
        // The rider's id from the stored login goes in the add user event.
        assertEquals("7", records("add user").get(0).get("userId").getAsString());
        // Joins the service Main already runs; this test's own binding is dropped again at once.
        service = bind(null);
        app.unbindService(connection);

        fix(27.7, 85.3);
        assertTrue(settle(() -> records("geolocation::create").size() == 1));
        JsonObject record = records("geolocation::create").get(0);
        assertEquals(27.7, record.get("lat").getAsDouble(), 0);
        assertEquals(85.3, record.get("lng").getAsDouble(), 0);
        assertEquals("7", record.get("userId").getAsString());
        // An event sent while connected has no offline key.
        assertFalse(record.has("offline"));
        JsonObject meta = record.getAsJsonObject("meta");
        assertEquals("[\"0\",\"1\",\"3\",\"3\"]", meta.get("st").toString());
        // The app's version name and code are sent in the meta object.
        assertEquals("1.0.7 (9)", meta.get("av").getAsString());

        // The first post is due within five seconds.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(settle(() -> posts() == 1));
        // Two minutes on, the second post has been made.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertTrue(settle(() -> posts() == 2));
        assertTrue(api.received.contains("currentLocation rider1 27.7,85.3"));

        // Leaving Main puts the service in the foreground with notification id 12345678.
        main.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        // The host then destroys the service (Android keeps it, as it was started), which takes
        // the notification down again.
        assertEquals(12345678, shadowOf(service).getLastForegroundNotificationId());
    }

    @Test
    public void fixesWhileTheSocketIsDownAreStoredAndDrainedOnePerOfflineAck() throws Exception {
        // The ID extra gives the rider id, and location updates are requested as Main would.
        service = bind("7");
        service.requestLocationUpdates();
        assertTrue(settle(() -> records("add user").size() == 1));
        // Events sent from here on cannot reach the server.
        socket.stop();
        // The first fix that finds the socket closed is stored; two more follow it.
        assertTrue(settle(() -> fix(1.5, 2.5) && stored() == 1));
        fix(2.5, 3.5);
        fix(3.5, 4.5);
        // Two more locations while offline make three stored.
        assertTrue(settle(() -> stored() == 3));

        socket.serve();
        // Once the server is back, the stored rows are sent and deleted until none remain.
        assertTrue(settle(() -> stored() == 0));
        List<JsonObject> drained = records("geolocation::create");
        assertEquals(3, drained.size());
        for (int i = 0; i < 3; i++) {
            assertEquals("offline", drained.get(i).get("offline").getAsString());
            // Sent in stored order: latitudes 1.5, 2.5 and 3.5, each marked offline.
            assertEquals(1.5 + i, drained.get(i).get("lat").getAsDouble(), 0);
        }
    }

    @Test
    public void customerLocationsGoWithTheFirstFixAfterTheyChangeOnly() throws Exception {
        service = bind("7");
        service.requestLocationUpdates();
        assertTrue(settle(() -> records("add user").size() == 1));
        CustomerLocation customer = new CustomerLocation(27.71, 85.32);
        customer.setOrderId(103);
        // The list lives in the shared singleton, so it is cleared before the one customer is
        // added.
        TrackingConstants.INSTANCE.getCustomerLocation().clear();
        TrackingConstants.INSTANCE.getCustomerLocation().add(customer);
        TrackingConstants.INSTANCE.setShouldEmitCustomerLocation(true);

        fix(27.7, 85.3);
        fix(27.8, 85.4);
        assertTrue(settle(() -> records("geolocation::create").size() == 2));
        JsonObject first = records("geolocation::create").get(0);
        // The first event carries each customer's position and order id.
        assertEquals("[{\"cuslat\":27.71,\"cuslng\":85.32,\"orderId\":103}]", first.get("dloc").toString());
        // The second event has no dloc, so one emission uses up the flag.
        assertFalse(records("geolocation::create").get(1).has("dloc"));
    }

    @Test
    public void theHeadingComesFromTheAccelerometerAndCompassInDegreesFromNorth() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors must exist for the service to register for their readings.
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(compass);
        service = bind("7");
        service.requestLocationUpdates();
        assertTrue(settle(() -> records("add user").size() == 1));

        // Lying flat: no heading until the compass has read too.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.81f}).build());
        fix(27.7, 85.3);
        // North along the device's x axis: its top points west.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(compass, new float[]{30f, 0f, -40f}).build());
        fix(27.8, 85.4);
        assertTrue(settle(() -> records("geolocation::create").size() == 2));
        // With only gravity read, the direction stays 0.
        assertEquals(0, records("geolocation::create").get(0).get("direction").getAsDouble(), 0);
        // The meta az value carries the accelerometer's z reading, 9.81.
        assertEquals(9.81, records("geolocation::create").get(0).getAsJsonObject("meta").get("az").getAsDouble(), 1e-6);
        // With the compass reading added, the direction is 270 degrees from north, within 1e-3.
        assertEquals(270, records("geolocation::create").get(1).get("direction").getAsDouble(), 1e-3);
    }

    @Test
    public void destroyingTheServiceReleasesTheSensorsThePostingAndTheSocket() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Built and created only, with no binding, so destroy can be driven directly.
        ServiceController<LocationUpdatesService> controller = Robolectric.buildService(LocationUpdatesService.class).create();
        LocationUpdatesService stopped = controller.get();
        stopped.startLocationPostService();
        // Five seconds lets the posting be scheduled and the socket start connecting.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // AppHost.field reads the service's private fields by reflection.
        Socket tracking = AppHost.field(stopped, "socket", null);
        assertTrue(settle(tracking::connected));
        controller.destroy();
        // After destroy, the sensor listener is gone and the posting runnable is no longer
        // pending.
        assertFalse(shadowOf(sensors).hasListener(stopped));
        assertFalse(AppHost.<Handler>field(stopped, "handler", null).hasCallbacks(AppHost.field(stopped, "postLocationRunnable", null)));
        assertTrue(settle(() -> !tracking.connected()));
        // The socket disconnects and keeps no connect listener that could run again.
        assertFalse(tracking.hasListeners(Socket.EVENT_CONNECT));
    }

    /** Binds to the service as MainActivity does; null id: joins the running one. */
    private LocationUpdatesService bind(String id) {
        // With a null id the intent has no ID extra, so it joins a service already running.
        Intent intent = new Intent(app, LocationUpdatesService.class);
        if (id != null) intent.putExtra("ID", id);
        LocationUpdatesService[] bound = new LocationUpdatesService[1];
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                bound[0] = ((LocationUpdatesService.LocalBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // BIND_AUTO_CREATE creates the service if it is not running; idling the looper delivers
        // onServiceConnected.
        app.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        ShadowLooper.idleMainLooper();
        // Null if the connection was not delivered while the looper idled.
        return bound[0];
    }

    /** A GPS fix, ten seconds after the one before, as the location stand-in hands it on. */
    private boolean fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // The wall-clock time is set too, along with the elapsed-realtime stamp below.
        location.setTime(System.currentTimeMillis());
        // Elapsed realtime grows by ten seconds per call: 10 s for the first location, 20 s for
        // the second.
        location.setElapsedRealtimeNanos(++fixes * 10_000_000_000L);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        ShadowLooper.idleMainLooper();
        // Always true, so the call can sit inside a settle condition.
        return true;
    }

    /** As AppHost.idleUntil, for up to twenty seconds, with the main looper's clock standing still. */
    private static boolean settle(BooleanSupplier condition) throws InterruptedException {
        // 200 tries, 100 ms apart, give up to 20 seconds of real time; idleMainLooper() with no
        // duration runs only tasks already due.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(100);
        }
        return false;
    }

    private List<JsonObject> records(String event) {
        List<JsonObject> records = new ArrayList<>();
        // The server's thread appends to this list, so reading it is synchronized on the list.
        synchronized (socket.received) {
            for (String line : socket.received) {
                // The trailing space keeps one event name from matching a longer one with the same
                // prefix.
                if (line.startsWith(event + " ")) records.add(JsonParser.parseString(line.substring(event.length() + 1)).getAsJsonObject());
            }
        }
        return records;
    }

    private static long stored() {
        // Counts the locations kept in Realm while the socket is down.
        return Realm.getDefaultInstance().where(LocationModel.class).findAll().size();
    }

    private long posts() {
        // Counts the location posts the server received for rider1.
        return api.received.stream().filter(line -> line.startsWith("currentLocation rider1 ")).count();
    }

    private boolean orderStatusesStored() {
        // Main stores order statuses under this key in the prefFile preferences.
        return app.getSharedPreferences("prefFile", Context.MODE_PRIVATE).contains("prefOrderStatus");
    }
}
