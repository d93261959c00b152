/*
 * Gson holder for a response whose JSON carries a "profile" object.
 */
package com.privomex.delivery.feature.home.model

import com.google.gson.annotations.SerializedName

class ProfileData {

    @SerializedName("profile")
    var profile: Profile? = null

}
