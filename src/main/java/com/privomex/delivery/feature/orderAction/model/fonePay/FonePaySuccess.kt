/*
 * Realm-persisted record of a successful response, keyed by orderId, that holds message text, a QR
 * message, a status, a status code, a success flag and a socket URL.
 */
package com.privomex.delivery.feature.orderAction.model.fonePay

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class FonePaySuccess() : RealmObject() {
    @PrimaryKey
    var orderId:Int? = null

    var uniqueId:String? = null

    @SerializedName("message")
    var message:String? = null

    @SerializedName("qrMessage")
    var qrMessage:String? = null

    @SerializedName("status")
    var status:String? = null

    @SerializedName("statusCode")
    var statusCode:Int = 0

    @SerializedName("success")
    var success:Boolean? = null

    @SerializedName("thirdpartyQrWebSocketUrl")
    var socketURL:String? = null

    /**
     * Replaces the null initializers with 0 and empty strings; statusCode is already 0 and success
     * stays null.
     */
    init {
        orderId = 0
        uniqueId = ""
        message = ""
        qrMessage = ""
        status = ""
        socketURL = ""
    }

}
