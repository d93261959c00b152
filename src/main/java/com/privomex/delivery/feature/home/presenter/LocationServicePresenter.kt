/*
 * Sends the device's current location to the server when a network is available. It first fetches
 * an access token through TokenUtils, then subscribes to HomeInteractor.sendCurrentLocation.
 * Results are only logged: the presenter returns nothing, keeps no disposable and reports no
 * outcome to its callers.
 */
package com.privomex.delivery.feature.home.presenter

import android.content.Context
import android.location.Location

import com.privomex.delivery.database.listener.OnDatabaseListener
import com.privomex.delivery.feature.home.interactor.HomeInteractor
import com.privomex.delivery.feature.share.common.ErrorResponse
import com.privomex.delivery.libs.util.GlobalUtils
import com.privomex.delivery.libs.util.Logger
import com.privomex.delivery.libs.util.TokenUtils

import io.reactivex.observers.DisposableSingleObserver

class LocationServicePresenter(val context: Context) {
    private val homeInteractor = HomeInteractor()
    private val tokenUtils = TokenUtils()

    fun sendCurrentLocation(location: Location?) {
        // Without a network it returns at once, so neither the token lookup nor the request
        // happens.
        if (!GlobalUtils.checkNetworkAvailablity(context)) {
            return
        }

        // The token arrives asynchronously through the listener, and the request is made only from
        // onSuccess.
        tokenUtils.getAccessToken(object : OnDatabaseListener<String> {
            override fun onSuccess(accessToken: String?) {
                homeInteractor.sendCurrentLocation(accessToken, location)
                        .subscribe(object : DisposableSingleObserver<ErrorResponse>() {
                            override fun onSuccess(errorResponse: ErrorResponse) {
                                Logger.d("sendOrderStatus", "success")
                            }

                            override fun onError(e: Throwable) {
                                e.printStackTrace()
                                Logger.d("sendOrderStatus", "error : " + e.message)
                            }
                        })
            }

            // When no token is available, the location is dropped silently.
            override fun onFailure() {}
        })
    }
}
