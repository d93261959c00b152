/*
 * Gson body that pairs a registration ID with a platform tag, which defaults to ANDROID.
 */
package com.privomex.delivery.feature.login.model

import com.google.gson.annotations.SerializedName

class RegisterDevice {

    @SerializedName("registration_id") var registrationID: String? = ""
    @SerializedName("platform") var platform: String = "ANDROID"

}
