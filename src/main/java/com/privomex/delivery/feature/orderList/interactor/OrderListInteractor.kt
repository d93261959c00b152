/*
 * Wraps the order-list call in a Single. getSubscription runs the request, and each response ends
 * as either a sorted list or an error on the emitter. Network failures pass their throwable
 * straight through.
 */
package com.privomex.delivery.feature.orderList.interactor

import com.privomex.delivery.feature.share.model.Order
import com.privomex.delivery.libs.getSubscription
import com.privomex.delivery.libs.util.ApiUtils
import com.privomex.delivery.libs.util.SortUtils
import com.privomex.delivery.network.ApiService
import com.privomex.delivery.network.RetrofitHelper

import io.reactivex.Single

class OrderListInteractor {
    private val apiService: ApiService = RetrofitHelper.getApiInstance().service

    /**
     * The rider's orders sorted by rowNo, delivered on the main thread. A successful status with
     * no list in the body counts as an error.
     */
    fun getOrderList(accessToken: String?): Single<List<Order>> {
        return Single.create { emitter ->
            getSubscription(apiService.getOrderList(accessToken))
                    .subscribe({ response ->
                        val orders = response.body()?.orders
                        if (response.isSuccessful && orders != null) {
                            // The return value is unused, so the sort must act on this list itself
                            // before it is emitted.
                            SortUtils.sortOrderList(orders)
                            emitter.onSuccess(orders)
                        } else {
                            // Both a failed status and a missing list go to ApiUtils with the raw
                            // error body and this emitter.
                            ApiUtils.handleErrorResponse(response.errorBody(), emitter)
                        }
                    }, { throwable ->
                        emitter.onError(throwable)
                    })
        }
    }
}
