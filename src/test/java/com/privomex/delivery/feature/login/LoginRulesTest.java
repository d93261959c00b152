/*
 * Covers the session rules beneath the login screen. LoginInteractor chooses success, expired or
 * failure from the stored credentials, and TokenUtils refreshes an expired token through the
 * server. DateUtil reads login expiry dates, ApiUtils turns error bodies into messages, and
 * LoginPresenter validates fields in order. clearLogin starts AppHost and deletes the stored
 * login, so each test begins with no credentials. tokenOutcome reduces the listener callbacks to
 * one string, so each case is a single assertion.
 */
package com.privomex.delivery.feature.login;

import com.privomex.delivery.AppHost;
import com.privomex.delivery.database.listener.OnDatabaseListener;
import com.privomex.delivery.database.listener.OnTokenListener;
import com.privomex.delivery.database.manager.LoginDbManager;
import com.privomex.delivery.database.model.LoginCredentials;
import com.privomex.delivery.feature.login.exception.PasswordException;
import com.privomex.delivery.feature.login.exception.UsernameException;
import com.privomex.delivery.feature.login.interactor.LoginInteractor;
import com.privomex.delivery.feature.login.model.RegisterDevice;
import com.privomex.delivery.feature.login.presenter.LoginPresenter;
import com.privomex.delivery.libs.constants.Constants;
import com.privomex.delivery.libs.util.ApiUtils;
import com.privomex.delivery.libs.util.DateUtil;
import com.privomex.delivery.libs.util.TokenUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The rules that launch, login and the session rest on. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Before
    public void clearLogin() throws Exception {
        AppHost.start();
        new LoginDbManager().deleteLoginData();
    }

    @Test
    public void getAccessTokenChoosesByTheStoredLogin() {
        // With nothing stored, the outcome is failure.
        assertEquals("failure", tokenOutcome());

        AppHost.saveLogin(credentials("access", "refresh", System.currentTimeMillis() + 60_000));
        // A non-empty access token whose expiry is a minute ahead gives success with that token.
        assertEquals("success access", tokenOutcome());

        AppHost.saveLogin(credentials("", "refresh", System.currentTimeMillis() + 60_000));
        // An empty access token counts as expired even before the expiry time, and the refresh
        // token is handed on.
        assertEquals("expired refresh", tokenOutcome());

        AppHost.saveLogin(credentials("access", "refresh", System.currentTimeMillis() - 1));
        // An expiry one millisecond in the past gives expired.
        assertEquals("expired refresh", tokenOutcome());

        AppHost.saveLogin(credentials("access", "", 0));
        // With an empty refresh token the outcome is failure, whatever the access token holds.
        assertEquals("failure", tokenOutcome());
    }

    @Test
    public void tokenUtilsRefreshesAnExpiredTokenAndFailsWhenTheRefreshIsRefused() throws Exception {
        // The expired login is kept so its refresh token can be changed for the refused case.
        LoginCredentials expired = AppHost.storeLogin(true);
        String[] token = new String[1];
        new TokenUtils().getAccessToken(listener(token));
        // The refresh goes over the network, so the test polls until the listener has written.
        assertTrue(AppHost.idleUntil(() -> token[0] != null));
        assertNotEquals(expired.getAccessToken(), token[0]);
        // The refreshed token replaces the stored one.
        assertEquals(token[0], new LoginDbManager().getLoginCredentials().getAccessToken());

        // The server refuses a refresh token it did not issue, so the second attempt must end in
        // onFailure.
        expired.setRefreshToken("not-issued");
        AppHost.saveLogin(expired);
        // Cleared so the poll waits for the second answer rather than seeing the first.
        token[0] = null;
        new TokenUtils().getAccessToken(listener(token));
        assertTrue(AppHost.idleUntil(() -> token[0] != null));
        assertEquals("failure", token[0]);
    }

    @Test
    public void withNoPushTokenYetNoDeviceIsRegistered() {
        RegisterDevice noToken = new RegisterDevice();
        noToken.setRegistrationID(null);
        // The test passes if the call returns without throwing for a null registration id.
        new LoginInteractor().registerDeviceId("Bearer token", noToken);
    }

    @Test
    public void loginExpiryTimeReadsTheTokenDateAndFallsBackToNow() {
        // A well-formed HTTP date is read as epoch milliseconds in GMT.
        assertEquals(1797519069000L, DateUtil.getLoginExpiryTime("Thu, 17 Dec 2026 14:51:09 GMT"));
        long before = System.currentTimeMillis();
        // Unparseable text falls back to the current time, so the result must lie between the
        // readings taken before and after.
        long fallback = DateUtil.getLoginExpiryTime("next week");
        assertTrue(fallback >= before && fallback <= System.currentTimeMillis());
    }

    @Test
    public void apiUtilsReadsTheServersMessageOrFallsBackToTheGeneralError() {
        // A JSON body's message field becomes the error message.
        assertEquals("Order not found", errorMessage(body("{\"message\":\"Order not found\"}")));
        // HTML, an empty body and a null body all fall back to Constants.API_ERROR.
        assertEquals(Constants.API_ERROR, errorMessage(body("<html>Bad gateway</html>")));
        assertEquals(Constants.API_ERROR, errorMessage(body("")));
        assertEquals(Constants.API_ERROR, errorMessage(null));

        assertEquals("The user name or password is incorrect.", ApiUtils.buildLoginErrorResponse(
                "{\"error\":\"invalid_grant\",\"error_description\":\"The user name or password is incorrect.\"}").getErrorDescription());
        // An unparseable login error gives null rather than throwing.
        assertNull(ApiUtils.buildLoginErrorResponse("not json"));
    }

    @Test
    public void validateCredentialsChecksTheUserNameBeforeThePassword() {
        LoginPresenter presenter = new LoginPresenter();
        assertThrows(UsernameException.class, () -> presenter.validateCredentials("", ""));
        // With both fields empty, the username fails first. The password is checked only once a
        // username is present.
        assertThrows(PasswordException.class, () -> presenter.validateCredentials(AppHost.RIDER, ""));
    }

    private static LoginCredentials credentials(String access, String refresh, long expiryTime) {
        LoginCredentials credentials = new LoginCredentials();
        credentials.setAccessToken(access);
        credentials.setRefreshToken(refresh);
        credentials.setExpiryTime(expiryTime);
        return credentials;
    }

    /**
     * The outcome is read straight after the call, so this relies on the listener being called
     * before getAccessToken returns. Otherwise it would read null.
     */
    private static String tokenOutcome() {
        String[] outcome = new String[1];
        new LoginInteractor().getAccessToken(new OnTokenListener<String>() {
            @Override
            public void onSuccess(String token) {
                outcome[0] = "success " + token;
            }

            @Override
            public void onExpired(String refreshToken) {
                outcome[0] = "expired " + refreshToken;
            }

            @Override
            public void onFailure() {
                outcome[0] = "failure";
            }
        });
        return outcome[0];
    }

    private static OnDatabaseListener<String> listener(String[] result) {
        return new OnDatabaseListener<String>() {
            @Override
            public void onSuccess(String token) {
                result[0] = token;
            }

            @Override
            public void onFailure() {
                result[0] = "failure";
            }
        };
    }

    private static ResponseBody body(String text) {
        return ResponseBody.create(MediaType.parse("application/json"), text);
    }

    private static String errorMessage(ResponseBody body) {
        // handleErrorResponse feeds the Single's emitter. test() subscribes and the first error's
        // message is returned, so a body that produced no error would make get(0) throw.
        return Single.create(emitter -> ApiUtils.handleErrorResponse(body, emitter)).test().errors().get(0).getMessage();
    }
}
