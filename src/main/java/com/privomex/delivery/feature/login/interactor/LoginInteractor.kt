/*
 * Handles sign-in and token upkeep. Login and refresh calls go through AuthenticationRepository,
 * and the returned credentials are passed to saveLoginCredentials before the access token is
 * emitted. getAccessToken reads the stored credentials and decides whether the token is usable,
 * needs a refresh or is missing. Its onExpired callback hands back the refresh token that
 * getNewAccessToken accepts. Device registration posts a push token along with the access token
 * and only logs the outcome.
 */
package com.privomex.delivery.feature.login.interactor

import com.privomex.delivery.database.listener.OnDatabaseListener
import com.privomex.delivery.database.listener.OnTokenListener
import com.privomex.delivery.database.manager.LoginDbManager
import com.privomex.delivery.database.model.LoginCredentials
import com.privomex.delivery.feature.login.model.RegisterDevice
import com.privomex.delivery.feature.share.repository.AuthenticationRepository
import com.privomex.delivery.libs.getSubscription
import com.privomex.delivery.libs.util.DateUtil
import com.privomex.delivery.libs.util.Logger
import com.privomex.delivery.network.RetrofitHelper

import io.reactivex.Single

class LoginInteractor {
    private val loginDbManager = LoginDbManager()
    private val authRepo = AuthenticationRepository()

    fun getAccessToken(listener: OnTokenListener<String>) {
        val loginCredentials = loginDbManager.loginCredentials
        if (loginCredentials == null) {
            listener.onFailure()
        } else if (loginCredentials.expiryTime > System.currentTimeMillis() && !loginCredentials.accessToken.isNullOrEmpty()) {
            listener.onSuccess(loginCredentials.accessToken)
        } else if (!loginCredentials.refreshToken.isNullOrEmpty()) {
            // An expired or empty access token with a refresh token present reports onExpired; if
            // neither token is available, the result is onFailure.
            listener.onExpired(loginCredentials.refreshToken)
        } else {
            listener.onFailure()
        }
    }

    fun getNewAccessToken(refreshToken: String?): Single<String> {
        return authRepo.getNewAccessToken(refreshToken!!).flatMap { loginCredentials ->
            saveLoginCredentials(loginCredentials, object : OnDatabaseListener<String> {
                override fun onFailure() {}
                override fun onSuccess(result: String?) {}
            })

            Single.just(loginCredentials.accessToken)
        }
    }

    fun callLogin(username: String?, password: String?): Single<String> {
        // Works like getNewAccessToken; a null username or password throws at !! before the
        // repository is called.
        return authRepo.callLogin(username!!, password!!).flatMap { loginCredentials ->
            saveLoginCredentials(loginCredentials, object : OnDatabaseListener<String> {
                override fun onFailure() {}
                override fun onSuccess(result: String?) {}
            })
            Single.just(loginCredentials.accessToken)
        }
    }

    /**
     * The outcome is only logged; callers get no result. Without a push token yet nothing is sent.
     */
    fun registerDeviceId(accessToken: String?, request: RegisterDevice) {
        val service = RetrofitHelper.getApiInstance().service
        // Arguments are evaluated left to right, so a null accessToken throws at !! even when
        // registrationID is null.
        getSubscription(service.registerDevice(accessToken!!, request.registrationID ?: return, request.platform))
            .subscribe({ response ->
                if (response.isSuccessful) {
                    Logger.d("tokenRegistration", "Success")
                } else {
                    Logger.d("tokenRegistration", "Registration error")
                }
            }, { e ->
                Logger.d("tokenRegistration", e.message);
                e.printStackTrace()
            })
    }

    private fun saveLoginCredentials(credentials: LoginCredentials, listener: OnDatabaseListener<String>) {
        // The stored expiry is derived from the server's expires field before saving;
        // getAccessToken later compares it against System.currentTimeMillis().
        credentials.expiryTime = DateUtil.getLoginExpiryTime(credentials.expires)
        loginDbManager.saveLogin(credentials, listener)
    }
}
