/*
 * Sends an attendance action together with the device's current coordinates and wraps the HTTP
 * result in a Single. The request runs on the IO scheduler and is observed on the main thread. A
 * successful response emits its body, or an empty GeneralActionResponse when the body is missing.
 */
package com.privomex.delivery.feature.attendance

import com.privomex.delivery.feature.share.common.GeneralActionResponse
import com.privomex.delivery.libs.util.ApiUtils
import com.privomex.delivery.libs.util.GlobalUtil
import com.privomex.delivery.network.RetrofitHelper

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AttendanceInteractor {

    /**
     * The service is taken from the shared Retrofit helper when this interactor is created.
     */
    private val apiService = RetrofitHelper.getApiInstance().service


    fun attendance(accessToken: String, action: String): Single<GeneralActionResponse> {
        // Coordinates are read from GlobalUtil when the request is built. Network failures reach
        // the caller through onError; disposing the returned Single disposes the request.
        return Single.create { emitter ->
            emitter.setDisposable(apiService.attendance(accessToken, action, GlobalUtil.getLatitude(), GlobalUtil.getLongitude())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { response ->
                                when {
                                    response!!.isSuccessful -> {
                                        when {
                                            response.body() != null -> emitter.onSuccess(response.body()!!)
                                            else -> emitter.onSuccess(GeneralActionResponse())
                                        }
                                    }
                                    else -> {
                                        // For a non-2xx response, ApiUtils decides what the
                                        // emitter receives, whether a value or an error.
                                        ApiUtils.handleErrorResponse(response.errorBody(), emitter)
                                    }

                                }


                            }
                            , { emitter.onError(it) }))
        }
    }

}
