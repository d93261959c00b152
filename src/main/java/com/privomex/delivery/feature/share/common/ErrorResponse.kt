package com.privomex.delivery.feature.share.common

import com.google.gson.annotations.SerializedName

/**
 * The API's error body, and the reply of calls that answer with a message only.
 */
class ErrorResponse {
    @SerializedName("message")
    var message: String? = null
}
