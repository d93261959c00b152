/*
 * Fetches the "LIVE" payment info using the caller's access token and stores a successful response
 * through PaymentInfoDbManager. The call returns nothing and exposes no result, and failures are
 * only printed.
 */
package com.privomex.delivery.feature.splash

import com.privomex.delivery.database.manager.PaymentInfoDbManager
import com.privomex.delivery.network.ApiService
import com.privomex.delivery.network.RetrofitHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PaymentInfoInteractor {
    val paymentInfoDbManager = PaymentInfoDbManager()

    var apiService: ApiService

    init {
        apiService = RetrofitHelper.getLocalApiInstance().service
    }

    fun paymentInfo(accessToken: String) {
        apiService.paymentInfo(accessToken, "LIVE")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Non-2xx responses and null bodies are dropped without saving, which leaves
                // earlier stored data unchanged.
                if (it.isSuccessful && it.body() != null) {
                    paymentInfoDbManager.saveOrUpdate(it.body()!!)
                }
            }, {
                it.printStackTrace()
            })
    }

}
