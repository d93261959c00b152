/*
 * Gson body for a payment status query; the property hash is sent under the JSON key
 * dataValidation, and only password is non-nullable.
 */
package com.privomex.delivery.feature.orderAction.model.fonePay.paymentStatus

import com.google.gson.annotations.SerializedName

class FonePayStatusRequest(
        @SerializedName("prn")
        val prn: String?,
        @SerializedName("merchantCode")
        val merchantCode: String?,
        @SerializedName("dataValidation")
        val hash: String?,
        @SerializedName("username")
        val username: String?,
        @SerializedName("password")
        val password: String
)
