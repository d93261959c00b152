package com.privomex.delivery.libs.util

import com.privomex.delivery.database.listener.OnDatabaseListener
import com.privomex.delivery.database.listener.OnTokenListener
import com.privomex.delivery.feature.login.interactor.LoginInteractor

/**
 * Hands the caller a usable access token: the stored one while unexpired, else one refreshed
 * with the stored refresh token. No login, or a refused or failed refresh, ends in onFailure,
 * which callers show as an expired session.
 */
class TokenUtils {
    private val loginInteractor = LoginInteractor()

    fun getAccessToken(listener: OnDatabaseListener<String>) {
        loginInteractor.getAccessToken(object : OnTokenListener<String> {
            override fun onSuccess(data: String?) {
                listener.onSuccess(data)
            }

            override fun onExpired(refreshToken: String?) {
                // The refresh result arrives on the main thread.
                loginInteractor.getNewAccessToken(refreshToken)
                    .subscribe({ listener.onSuccess(it) }, { listener.onFailure() })
            }

            override fun onFailure() {
                listener.onFailure()
            }
        })
    }
}
