package com.privomex.delivery.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.privomex.delivery.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.TrackingSocketServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J22: the payment socket service, registered in the manifest, binds and connects to its "URL" extra. */
@RunWith(RobolectricTestRunner.class)
public class FonePayServiceTest {

    @Test
    public void bindsThroughTheManifestAndConnectsToTheGivenUrl() throws Exception {
        TrackingSocketServer socket = TrackingSocketServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        FonePayService[] bound = new FonePayService[1];
        Intent intent = new Intent(app, FonePayService.class).putExtra("URL", socket.url());
        assertTrue(app.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                bound[0] = ((FonePayService.LocalBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE));
        ShadowLooper.idleMainLooper();
        assertNotNull(bound[0]);
        assertTrue(AppHost.idleUntil(() -> socket.received.contains("connect {}")));
        socket.stop();
    }
}
