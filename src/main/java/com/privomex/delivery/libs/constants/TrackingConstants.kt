/*
 * Holds process-wide, mutable customer locations and an emit flag in a singleton.
 */
package com.privomex.delivery.libs.constants

import com.privomex.delivery.service.model.CustomerLocation

import java.util.ArrayList

object TrackingConstants {
    var customerLocation = ArrayList<CustomerLocation>()
    var shouldEmitCustomerLocation = false
}
