/*
 * Gson-parsed error body with documentation text, a nullable numeric error code and a message.
 */
package com.privomex.delivery.feature.orderAction.model.fonePay

import com.google.gson.annotations.SerializedName

class FonePayUnsuccess(
        @SerializedName("documentation")
        val documentation: String?,
        @SerializedName("errorCode")
        val errorCode: Int?,
        @SerializedName("message")
        val message: String?
)
