/*
 * Robolectric tests that the splash screen, after a two-second delay, starts LoginActivity or
 * MainActivity depending on the stored login. clearStore empties the login and PaymentInfo data
 * before each test. With an unexpired token it opens Main and stores payment info. An expired
 * token is refreshed first. A refused refresh or no network leads to Login. launch builds the
 * screen, advances the main looper's clock by two seconds, and returns the activity that was
 * started.
 */
package com.privomex.delivery.feature.splash;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.privomex.delivery.AppHost;
import com.privomex.delivery.database.manager.LoginDbManager;
import com.privomex.delivery.database.model.LoginCredentials;
import com.privomex.delivery.feature.home.view.MainActivity;
import com.privomex.delivery.feature.login.view.LoginActivity;
import com.privomex.delivery.feature.share.model.PaymentInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen routes by the stored login. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Starts the server and deletes stored logins and PaymentInfo rows, so each test begins with
     * an empty store.
     */
    @Before
    public void clearStore() throws Exception {
        AppHost.start();
        new LoginDbManager().deleteLoginData();
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(PaymentInfo.class));
    }

    @Test
    public void withNoStoredLoginLeadsToLoginAfterTwoSeconds() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // One second is not enough: nothing has been started yet.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // A second more reaches two seconds in all, and LoginActivity starts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withAnUnexpiredTokenOpensMainAndStoresPaymentInfo() throws Exception {
        AppHost.storeLogin(false);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        // Payment info is stored asynchronously after Main starts; storedMerchantCode stays null
        // until it arrives.
        assertTrue(AppHost.idleUntil(() -> storedMerchantCode() != null));
        assertEquals("MERCHANT01", storedMerchantCode());
    }

    @Test
    public void withAnExpiredTokenRefreshesItThenOpensMain() throws Exception {
        LoginCredentials expired = AppHost.storeLogin(true);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        LoginCredentials stored = new LoginDbManager().getLoginCredentials();
        // The refresh replaced the stored access token with a new one whose expiry is in the
        // future.
        assertNotEquals(expired.getAccessToken(), stored.getAccessToken());
        assertTrue(stored.getExpiryTime() > System.currentTimeMillis());
    }

    @Test
    public void withARefusedRefreshOrOfflineGoesToLogin() throws Exception {
        LoginCredentials expired = AppHost.storeLogin(true);
        // A refresh token the server refuses.
        expired.setRefreshToken("not-issued");
        AppHost.saveLogin(expired);
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());

        // A new expired login, so the second launch also needs a refresh.
        AppHost.storeLogin(true);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the refresh cannot be tried.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    private static Intent launch() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Two seconds covers the splash delay before the next activity is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return AppHost.nextStartedActivity();
    }

    private static String storedMerchantCode() {
        PaymentInfo info = Realm.getDefaultInstance().where(PaymentInfo.class).findFirst();
        // Null when there is no PaymentInfo row or it has no gateway, so polling keeps waiting.
        return info == null || info.getFonePayGateway() == null ? null : info.getFonePayGateway().getMerchantCode();
    }
}
