/*
 * Realm-stored gateway settings: credentials, merchant code, secret key and two endpoint URLs,
 * with helpers that return each URL stripped of one trailing slash.
 */
package com.privomex.delivery.feature.share.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class FonePayGateway() : RealmObject() {
    @SerializedName("userName")
    var username: String? = null

    @SerializedName("password")
    var password: String? = null

    @SerializedName("merchant_code")
    var merchantCode: String? = null

    @SerializedName("secret_key")
    var secretKey: String? = null

    @SerializedName("qrCodeGeneratorURL")
    var qrCodeGeneratorURL:String? = null

    @SerializedName("paymentStatusURL")
    var paymentStatusURL:String? = null

    /**
     * Turns the null initializers into empty strings, so a new instance holds no null fields until
     * something assigns null.
     */
    init {
        username = ""
        password = ""
        merchantCode = ""
        secretKey = ""
        qrCodeGeneratorURL = ""
        paymentStatusURL = ""
    }


    /**
     * Returns an empty string for null or empty input; otherwise drops exactly one trailing '/',
     * so "a/b/" becomes "a/b" while "a//" becomes "a/".
     */
    fun trimmedQrCodeGeneratorURL(): String? {
        if (qrCodeGeneratorURL.isNullOrEmpty()){
            return ""
        }
        // The !! assertions depend on the check above, because qrCodeGeneratorURL is a mutable
        // property and Kotlin cannot smart-cast it.
        return if (qrCodeGeneratorURL!!.last() == '/'){
            qrCodeGeneratorURL!!.substring(0, qrCodeGeneratorURL!!.length -1)
        } else {
            qrCodeGeneratorURL
        }
    }

    /**
     * Same rule as trimmedQrCodeGeneratorURL, applied to paymentStatusURL.
     */
    fun trimmedPaymentStatusURL(): String? {
        if (paymentStatusURL.isNullOrEmpty()){
            return ""
        }
        return if (paymentStatusURL!!.last() == '/'){
            paymentStatusURL!!.substring(0, paymentStatusURL!!.length -1)
        } else {
            paymentStatusURL
        }
    }

}
