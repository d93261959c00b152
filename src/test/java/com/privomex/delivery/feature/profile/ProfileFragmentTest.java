/*
 * Robolectric tests for the profile screen inside MainActivity: it shows the rider's name and
 * phone, and changes the password through the DeliveryApiServer. openProfile starts the server,
 * stores a login, waits until the activity has loaded the profile, and then taps the profile icon.
 * submit fills the three password fields in FIELDS order and presses the change button. The
 * failure test temporarily replaces RetrofitHelper's static apiHelper through reflection with
 * AppHost.unreachable(), and restores it in a finally block.
 */
package com.privomex.delivery.feature.profile;

import android.widget.EditText;
import android.widget.TextView;

import com.privomex.delivery.AppHost;
import com.privomex.delivery.R;
import com.privomex.delivery.feature.home.view.MainActivity;
import com.privomex.delivery.network.RetrofitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import standin.DeliveryApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Changing the password from the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * The order matches submit's arguments: old password, new password, confirmation.
     */
    private static final int[] FIELDS = {R.id.edtOldPassword, R.id.edtNewPassword, R.id.edtConfirmPassword};
    /**
     * Set only by openProfile, so every test calls that first.
     */
    private DeliveryApiServer api;

    @Test
    public void showsTheProfileAndChangesThePassword() throws Exception {
        MainActivity activity = openProfile();
        assertEquals("Ram Thapa", ((TextView) activity.findViewById(R.id.txtName)).getText().toString());
        assertEquals("9800000007", ((TextView) activity.findViewById(R.id.txtPhone)).getText().toString());

        submit(activity, AppHost.PASSWORD, "new-pass", "new-pass");
        assertTrue(AppHost.idleUntil(() -> "Password changed.".equals(AppHost.shownMessage())));
        // The server now holds the new password for the rider.
        assertEquals("new-pass", api.rider(AppHost.RIDER).get("password").getAsString());
        // A successful change clears the old-password field.
        assertEquals("", ((EditText) activity.findViewById(R.id.edtOldPassword)).getText().toString());
    }

    @Test
    public void flagsEmptyFieldsAndShowsTheServersErrorOrTheNetworkFailure() throws Exception {
        MainActivity activity = openProfile();
        submit(activity, "", "", "");
        for (int field : FIELDS) {
            assertEquals(activity.getString(R.string.generalEmptyField), ((EditText) activity.findViewById(field)).getError());
        }
        // Empty fields stop the request before it is sent, so no message appears.
        assertNull(AppHost.shownMessage());

        submit(activity, "wrong", "new-pass", "new-pass");
        assertTrue(AppHost.idleUntil(() -> "The old password is incorrect.".equals(AppHost.shownMessage())));

        // The current helper is kept so it can be put back after the network failure is forced.
        Field helper = RetrofitHelper.class.getDeclaredField("apiHelper");
        helper.setAccessible(true);
        Object reachable = helper.get(null);
        try {
            helper.set(null, AppHost.unreachable());
            activity.findViewById(R.id.ic_profile).performClick();
            ShadowLooper.idleMainLooper();
            submit(activity, AppHost.PASSWORD, "new-pass", "new-pass");
            // The error text from the failed connection reaches the message shown to the user.
            assertTrue(AppHost.idleUntil(() -> AppHost.shownMessage() != null && AppHost.shownMessage().contains("Failed to connect")));
        } finally {
            // Restoring the static field keeps later tests in the same JVM from inheriting the
            // unreachable helper.
            helper.set(null, reachable);
        }
    }

    private MainActivity openProfile() throws Exception {
        api = AppHost.start();
        AppHost.storeLogin(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The profile loads asynchronously, and the name and phone shown depend on it.
        assertTrue(AppHost.idleUntil(() -> activity.getProfile() != null));
        activity.findViewById(R.id.ic_profile).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * passwords needs at least three values; fewer throw ArrayIndexOutOfBoundsException.
     */
    private static void submit(MainActivity activity, String... passwords) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) activity.findViewById(FIELDS[i])).setText(passwords[i]);
        }
        activity.findViewById(R.id.btnChangePassword).performClick();
    }
}
