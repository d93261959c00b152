package com.privomex.delivery.feature.share.common

import com.google.gson.annotations.SerializedName

/**
 * Reply of the action calls; an empty body becomes an instance with no message.
 */
class GeneralActionResponse {
    @SerializedName("message")
    var message: String? = null
}
