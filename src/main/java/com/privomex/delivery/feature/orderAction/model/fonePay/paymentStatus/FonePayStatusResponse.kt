/*
 * Gson-parsed payment status reply with a trace ID, merchant code, status, prn and two amounts,
 * which are kept as strings.
 */
package com.privomex.delivery.feature.orderAction.model.fonePay.paymentStatus

import com.google.gson.annotations.SerializedName

/**
 * When Kotlin code builds this object without them, traceId defaults to 0 and paymentStatus to an
 * empty string.
 */
class FonePayStatusResponse(
        @SerializedName("fonepayTraceId")
        val traceId: Int = 0,
        @SerializedName("merchantCode")
        val merchantCode: String?,
        @SerializedName("paymentStatus")
        val paymentStatus: String? = "",
        @SerializedName("prn")
        val prn: String?,
        @SerializedName("requestedAmount")
        val requestedAmount: String?,
        @SerializedName("totalTransactionAmount")
        val totalTransactionAmount: String?
)
