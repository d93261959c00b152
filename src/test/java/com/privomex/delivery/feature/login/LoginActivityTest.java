/*
 * Exercises LoginActivity's login button against the DeliveryApiServer that AppHost starts. It
 * covers the order of checks (permissions, GPS, network, fields), how permission results are
 * answered, the loading dialog once its window is gone, and what a good or refused login leaves
 * stored. setUp deletes the stored login and PaymentInfo so each test begins logged out.
 * readyActivity grants the permissions and enables GPS so a click reaches the credential checks.
 * registration() searches the request lines the server received.
 */
package com.privomex.delivery.feature.login;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import com.privomex.delivery.AppHost;
import com.privomex.delivery.R;
import com.privomex.delivery.database.manager.LoginDbManager;
import com.privomex.delivery.feature.home.view.MainActivity;
import com.privomex.delivery.feature.login.view.LoginActivity;
import com.privomex.delivery.feature.share.model.PaymentInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import io.realm.Realm;
import standin.DeliveryApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in from the login button. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The set the activity asks for under request code 2. The tests grant this set and pass it
     * back as the user's answer.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    private DeliveryApiServer api;

    @Before
    public void setUp() throws Exception {
        // The returned server keeps the received request lines that registration() searches.
        api = AppHost.start();
        new LoginDbManager().deleteLoginData();
        // PaymentInfo is removed so a successful login has to fetch it again, which the login test
        // waits for.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(PaymentInfo.class));
    }

    @Test
    public void checksPermissionsThenGpsThenNetworkThenTheFields() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btnLogin).performClick();
        // With nothing granted, the first click only requests permissions, under code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity. Popping it here makes
        // the later pop return the settings intent.
        shadowOf(activity).getNextStartedActivityForResult();

        grantPermissions();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Zeros are PERMISSION_GRANTED. With GPS off, the activity asks for it to be turned on
        // instead of going on.
        activity.onRequestPermissionsResult(2, PERMISSIONS, new int[]{0, 0, 0, 0});
        assertEquals(activity.getString(R.string.txtTurnOnGps), AppHost.shownMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's positive button starts location settings for a result, which is posted to
        // the looper.
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Coming back from settings with GPS on resumes the login. It now stops at the empty
        // username, which shows the checks run in order.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.txtEmptyUsername), AppHost.shownMessage());

        ((TextView) activity.findViewById(R.id.edtUsername)).setText(AppHost.RIDER);
        activity.findViewById(R.id.btnLogin).performClick();
        // With a username but no password, the password check answers.
        assertEquals(activity.getString(R.string.txtEmptyPassword), AppHost.shownMessage());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btnLogin).performClick();
        // The password is still empty, yet the no-connection message wins, so the network check
        // comes before the field checks.
        assertEquals(activity.getString(R.string.generalNoConnection), AppHost.shownMessage());
    }

    @Test
    public void anInterruptedOrFinalDenialIsNotAskedAgain() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btnLogin).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Three answers follow: empty arrays from an interrupted request, -1 (PERMISSION_DENIED)
        // for all four, and an unrelated request code 1005. None may start a new request.
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        activity.onRequestPermissionsResult(2, PERMISSIONS, new int[]{-1, -1, -1, -1});
        activity.onRequestPermissionsResult(1005, PERMISSIONS, new int[]{-1, -1, -1, -1});
        // assertSame proves the last request is still the one from the click.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void aLoadingDialogWhoseWindowIsGoneIsNotShownAgain() {
        LoginActivity closed = Robolectric.buildActivity(LoginActivity.class).setup().get();
        closed.showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Removing the decor view takes away the dialog's window while the Dialog object survives.
        closed.getWindowManager().removeViewImmediate(loading.getWindow().getDecorView());
        closed.hideLoading();
        // A new activity's showLoading must produce a different dialog, so the one whose window is
        // gone is not shown again.
        Robolectric.buildActivity(LoginActivity.class).setup().get().showLoading();
        assertNotSame(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void goodCredentialsStoreTheLoginRegisterTheDeviceAndOpenMain() throws Exception {
        LoginActivity activity = readyActivity();
        ((TextView) activity.findViewById(R.id.edtUsername)).setText(AppHost.RIDER);
        ((TextView) activity.findViewById(R.id.edtPassword)).setText(AppHost.PASSWORD);
        activity.findViewById(R.id.btnLogin).performClick();

        // A good login starts MainActivity, and stores an access token at once.
        assertEquals(MainActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
        assertNotNull(new LoginDbManager().getLoginCredentials().getAccessToken());
        // Device registration and PaymentInfo arrive asynchronously after login, so both are
        // polled for.
        assertTrue(AppHost.idleUntil(() -> registration() != null
                && Realm.getDefaultInstance().where(PaymentInfo.class).findFirst() != null));
        // The registration line names the command, the user name and the ANDROID platform before
        // the rest.
        assertTrue(registration().startsWith("RegisterClient rider1 ANDROID "));

        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A fresh login screen fills in the user name that was last used.
        assertEquals(AppHost.RIDER, ((TextView) next.findViewById(R.id.edtUsername)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorDescription() throws Exception {
        LoginActivity activity = readyActivity();
        ((TextView) activity.findViewById(R.id.edtUsername)).setText(AppHost.RIDER);
        ((TextView) activity.findViewById(R.id.edtPassword)).setText("wrong");
        activity.findViewById(R.id.btnLogin).performClick();

        // The server's error_description is shown as it stands, and no credentials are stored.
        assertTrue(AppHost.idleUntil(() -> "The user name or password is incorrect.".equals(AppHost.shownMessage())));
        assertNull(new LoginDbManager().getLoginCredentials());
    }

    private LoginActivity readyActivity() {
        grantPermissions();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void grantPermissions() {
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    private String registration() {
        // The first RegisterClient line wins. Until one arrives this returns null, which lets it
        // serve as an idleUntil condition.
        List<String> received = api.received;
        for (String line : received) {
            if (line.startsWith("RegisterClient")) return line;
        }
        return null;
    }
}
