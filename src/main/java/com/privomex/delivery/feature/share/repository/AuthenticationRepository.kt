/*
 * Wraps the auth service's two token calls, password login and refresh-token exchange, in RxJava
 * Singles. Each method builds a map of grant parameters and calls the service on the io scheduler,
 * with results delivered on the Android main thread. It then forwards the outcome to the emitter
 * of the Single it returns. Non-2xx HTTP errors are parsed with ApiUtils.buildLoginErrorResponse,
 * so subscribers see the server's error description as the Throwable message. Other failures
 * become generic or message-less errors.
 */
package com.privomex.delivery.feature.share.repository

import android.util.Log

import com.privomex.delivery.database.model.LoginCredentials
import com.privomex.delivery.network.RetrofitHelper

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import com.privomex.delivery.libs.util.ApiUtils
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

class AuthenticationRepository {

    /**
     * One service instance per repository, taken from the auth Retrofit instance and shared by
     * both methods.
     */
    private val apiService = RetrofitHelper.getAuthInstance().service


    fun callLogin(
        username: String,
        password: String
    ): Single<LoginCredentials> {
        // These entries are the parameters passed to resLogin; grant_type "password" selects the
        // username and password login flow.
        val options = HashMap<String, String>()
        options["UserName"] = username
        options["Password"] = password
        options["grant_type"] = "password"
        options["client_secret"] = "secret"
        options["client_id"] = "MobileApp_Android"
        // Single.create runs this block once per subscriber, so no request is sent until the
        // returned Single is subscribed, and each subscriber sends its own request.
        return Single.create { e ->
            apiService.resLogin(options)
                .subscribeOn(
                    Schedulers.io()
                )
                .observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe({
                    // A null result is turned into a message-less error, so onSuccess only ever
                    // carries a LoginCredentials.
                    if (it == null) {
                        e.onError(Throwable())
                    } else {
                        e.onSuccess(it)
                    }
                },
                    { throwable ->
                        if (throwable is HttpException) {                                                // We had non-2XX http error
                            // Reading the error body can throw IOException, which falls back to
                            // the same generic message used when the body cannot be parsed.
                            try {
                                val errorResponse =
                                    ApiUtils.buildLoginErrorResponse(throwable.response().errorBody().string())
                                if (errorResponse != null) {
                                    e.onError(Throwable(errorResponse.errorDescription))
                                } else {
                                    e.onError(Throwable("Could not fetch data"))
                                }
                            } catch (ex: IOException) {
                                ex.printStackTrace()
                                e.onError(Throwable("Could not fetch data"))
                            }
                        } else {
                            // not an HTTP error
                            e.onError(Throwable(""))
                        }
                    })
        }
    }


    /**
     * Follows the same flow as callLogin, but with the refresh_token grant. Every failure except a
     * parsed error description emits a Throwable with no message.
     */
    fun getNewAccessToken(refreshToken: String): Single<LoginCredentials> {
        Log.d("refresh-token", "Calling refresh token api")
        val options = HashMap<String, String>()
        options["grant_type"] = "refresh_token"
        options["client_id"] = "MobileApp_Android"
        options["client_secret"] = "secret"
        options["refresh_token"] = refreshToken
        return Single.create { e ->
            apiService.refreshToken(options)
                .subscribeOn(
                    Schedulers.io()
                )
                .observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe({
                    if (it == null) {
                        // we might have received a 200 response but it did not contain any data
                        // we need to propagate an error in order to use onError
                        e.onError(Throwable())
                    } else {
                        e.onSuccess(it)
                    }
                },
                    { throwable ->

                        if (throwable is HttpException) {                                                // We had non-2XX http error
                            // Unlike callLogin, this catches any Exception here, not only
                            // IOException.
                            try {
                                val errorResponse =
                                    ApiUtils.buildLoginErrorResponse(throwable.response().errorBody().string())
                                if (errorResponse != null) {
                                    e.onError(Throwable(errorResponse.errorDescription))
                                } else {
                                    e.onError(Throwable())
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                e.onError(Throwable())
                            }
                        } else {
                            // not an HTTP error
                            e.onError(Throwable())
                        }
                    })
        }
    }
}
