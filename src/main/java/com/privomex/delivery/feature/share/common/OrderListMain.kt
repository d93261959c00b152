package com.privomex.delivery.feature.share.common

import com.google.gson.annotations.SerializedName
import com.privomex.delivery.feature.share.model.Order

/**
 * Response envelope of the order list.
 */
class OrderListMain {
    @SerializedName("orders")
    var orders: List<Order>? = null
}
