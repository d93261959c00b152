/*
 * Realm object that wraps the nullable FonePayGateway settings read from the fonePayGateway JSON
 * key.
 */
package com.privomex.delivery.feature.share.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class PaymentInfo() : RealmObject() {
    @SerializedName("fonePayGateway")
    var fonePayGateway: FonePayGateway ?= null
}
