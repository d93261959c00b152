/*
 * Wraps two ApiService calls in RxJava Singles: one loads the user's profile and the other posts
 * the device's latitude and longitude. Each method makes the Retrofit call inside Single.create,
 * so no request is sent until the returned Single is subscribed. The create block passes the call
 * through getSubscription and forwards the outcome to the emitter.
 */
package com.privomex.delivery.feature.home.interactor

import android.location.Location

import com.privomex.delivery.feature.home.model.Profile
import com.privomex.delivery.feature.share.common.ErrorResponse
import com.privomex.delivery.libs.getSubscription
import com.privomex.delivery.libs.util.ApiUtils
import com.privomex.delivery.network.ApiService
import com.privomex.delivery.network.RetrofitHelper

import io.reactivex.Single

class HomeInteractor {
    private val apiService: ApiService = RetrofitHelper.getApiInstance().service

    fun getProfile(accessToken: String?): Single<Profile> {
        return Single.create { emitter ->
            getSubscription(apiService.getProfile(accessToken!!))
                    .subscribe({ response ->
                        val profile = response.body()?.profile
                        // A success status alone is not enough: a successful body with no profile
                        // also takes the error path, so subscribers only ever receive a non-null
                        // Profile.
                        if (response.isSuccessful && profile != null) {
                            emitter.onSuccess(profile)
                        } else {
                            // Both non-success responses and successful ones lacking a profile
                            // reach ApiUtils.handleErrorResponse; for the latter, Retrofit's
                            // errorBody() is null.
                            ApiUtils.handleErrorResponse(response.errorBody(), emitter)
                        }
                    }, { throwable ->
                        emitter.onError(throwable)
                    })
        }
    }

    fun sendCurrentLocation(accessToken: String?, location: Location?): Single<ErrorResponse> {
        return Single.create { emitter ->
            val latitude = location?.latitude.toString()
            val longitude = location?.longitude.toString()
            // Unlike getProfile, the token is passed without a null check, and the success handler
            // forwards response.body() whatever the HTTP status.
            getSubscription(apiService.sendCurrentLocation(accessToken, latitude, longitude))
                    .subscribe({ response ->
                        emitter.onSuccess(response.body())
                    }, { throwable ->
                        // Failures are only logged; the emitter is not notified.
                        throwable.printStackTrace()
                    })
        }
    }
}
