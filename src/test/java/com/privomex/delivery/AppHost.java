package com.privomex.delivery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.privomex.delivery.database.listener.OnDatabaseListener;
import com.privomex.delivery.database.manager.LoginDbManager;
import com.privomex.delivery.database.model.LoginCredentials;
import com.privomex.delivery.libs.util.DateUtil;
import com.privomex.delivery.network.ApiService;
import com.privomex.delivery.network.RetrofitHelper;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import standin.DeliveryApiServer;
import standin.TrackingSocketServer;

import static org.robolectric.Shadows.shadowOf;

/** The host's part that a device does for the app, for the start example and the tests. */
public class AppHost {

    public static final String RIDER = "rider1", PASSWORD = "ride-on";
    private static DeliveryApiServer api;
    private static TrackingSocketServer tracking;

    /**
     * Starts the API and tracking-socket stand-ins once (the API's state fresh from the seed for each
     * test), points the app and the gateway's payment socket at them, and creates the manifest's
     * provider as Android does at start.
     */
    public static DeliveryApiServer start() throws Exception {
        // Retrofit delivers callbacks on the main thread when it sees Android's VM, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        if (api == null) {
            api = DeliveryApiServer.start(0);
            tracking = TrackingSocketServer.start(0);
            api.useFromApp();
            tracking.useFromApp();
            System.setProperty("standin.paymentSocketUrl", tracking.url());
        }
        api.reset();
        // A device without a SIM reports an empty operator name, where Robolectric gives null.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.privomex.delivery.com.squareup.picasso");
        return api;
    }

    /** Runs the main looper, while network calls answer, until the condition holds; false after ten seconds. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(100);
        }
        return false;
    }

    /** The next activity the app asks to start, waiting for it up to ten seconds; null when none. */
    public static Intent nextStartedActivity() throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the next activity the app asks for, as Android would; null when none. */
    public static Activity followNextActivity() throws Exception {
        Intent intent = nextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs the rider in at the API stand-in and stores the login as the app does, expired or not. */
    public static LoginCredentials storeLogin(boolean expired) throws Exception {
        okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(start().baseUrl() + "token")
                .post(new FormBody.Builder().add("grant_type", "password").add("UserName", RIDER).add("Password", PASSWORD).build())
                .build()).execute();
        LoginCredentials credentials = new Gson().fromJson(response.body().string(), LoginCredentials.class);
        credentials.setExpiryTime(expired ? 0 : DateUtil.getLoginExpiryTime(credentials.getExpires()));
        return saveLogin(credentials);
    }

    public static LoginCredentials saveLogin(LoginCredentials credentials) {
        new LoginDbManager().saveLogin(credentials, new OnDatabaseListener<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure() {
            }
        });
        return credentials;
    }

    /** A Retrofit helper whose server is gone, as when the network drops. */
    public static RetrofitHelper<ApiService> unreachable() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return new RetrofitHelper<ApiService>("http://127.0.0.1:" + socket.getLocalPort() + "/") {
            };
        }
    }

    /** The named field of the owner, after setting it to value when one is given. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        if (value != null) field.set(owner, value);
        return (T) field.get(owner);
    }

    /** The text of the dialog on screen, or null when none shows. */
    public static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
