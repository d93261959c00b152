/*
 * Gson request body carrying an amount, a prn, a merchant code, a validation value, credentials
 * and two remark fields, all of them nullable.
 */
package com.privomex.delivery.feature.orderAction.model.fonePay

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin property remarks is sent under the JSON key remarks1, so renaming it in Kotlin does
 * not change the wire format.
 */
class FonePayRequest(
        @SerializedName("amount")
        val amount: String?,
        @SerializedName("prn")
        val prn: String?,
        @SerializedName("merchantCode")
        val merchantCode: String?,
        @SerializedName("dataValidation")
        val dataValidation: String?,
        @SerializedName("username")
        val username: String?,
        @SerializedName("password")
        val password: String?,


        @SerializedName("remarks1")
        val remarks: String?,
        @SerializedName("remarks2")
        val remarks2: String?
)
