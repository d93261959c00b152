package com.privomex.delivery;

import android.app.Activity;
import android.content.Intent;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import standin.DeliveryApiServer;

import static org.robolectric.Shadows.shadowOf;

/** The host's part that a device does for the app, for the start example and the tests. */
public class AppHost {

    private static DeliveryApiServer api;

    /** Starts the API stand-in once, points the app at it, and creates the manifest's provider as Android does at start. */
    public static DeliveryApiServer start() throws IOException {
        if (api == null) {
            api = DeliveryApiServer.start(0);
            api.useFromApp();
        }
        Robolectric.setupContentProvider(PicassoProvider.class, "com.privomex.delivery.com.squareup.picasso");
        return api;
    }

    /** Runs the main looper for up to ten seconds, while network calls answer, and starts the next activity asked for. */
    public static Activity followNextActivity() throws Exception {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(type, intent).setup().get();
            }
            Thread.sleep(100);
        }
        return null;
    }
}
