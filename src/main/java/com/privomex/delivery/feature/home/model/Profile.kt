package com.privomex.delivery.feature.home.model

import java.io.Serializable

/**
 * The rider. checkIn / checkOut are the last check-in and check-out times
 * ("yyyy-MM-dd'T'HH:mm:ss", empty when none): the rider is checked in while checkOut is before
 * checkIn (DateUtil.isCheckInBefore(checkIn, checkOut) is false).
 */
class Profile : Serializable {
    var id: String? = null
    var name: String? = null
    var phone: String? = null
    var image: String? = null
    var checkIn: String? = ""
    var checkOut: String? = ""
}
