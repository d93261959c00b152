/*
 * Gson maps the JSON keys error and error_description onto these fields; each stays null when
 * absent.
 */
package com.privomex.delivery.feature.login.model

import com.google.gson.annotations.SerializedName

/**
 * The token endpoint's error body.
 */
class LoginError {
    @SerializedName("error") var error: String? = null
    @SerializedName("error_description") var errorDescription: String? = null
}
