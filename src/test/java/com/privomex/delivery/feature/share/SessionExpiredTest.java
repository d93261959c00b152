/*
 * A Robolectric test showing that when MainActivity's token refresh is refused, the
 * session-expired message appears. Pressing OK on its dialog deletes the stored login and starts
 * LoginActivity.
 */
package com.privomex.delivery.feature.share;

import android.app.AlertDialog;

import com.privomex.delivery.AppHost;
import com.privomex.delivery.R;
import com.privomex.delivery.database.manager.LoginDbManager;
import com.privomex.delivery.database.model.LoginCredentials;
import com.privomex.delivery.feature.home.view.MainActivity;
import com.privomex.delivery.feature.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A screen whose token lookup fails ends the session. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiredTest {

    @Test
    public void aRefusedTokenShowsSessionExpiredAndOkLeadsToALoginWithNothingStored() throws Exception {
        // An expired login forces a refresh when the screen needs a token.
        LoginCredentials expired = AppHost.storeLogin(true);
        // The server does not accept this refresh token, so the refresh fails.
        expired.setRefreshToken("not-issued");
        AppHost.saveLogin(expired);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String sessionExpired = activity.getString(R.string.txtSessionExpired);
        // The message comes after the failed network round trip, hence the polling.
        assertTrue(AppHost.idleUntil(() -> sessionExpired.equals(AppHost.shownMessage())));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the OK click before checking the store.
        ShadowLooper.idleMainLooper();
        // No credentials remain stored.
        assertNull(new LoginDbManager().getLoginCredentials());
        assertEquals(LoginActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
    }
}
