/*
 * Plain holder for a customer's nullable coordinates; the order id is set after construction, not
 * through the constructor.
 */
package com.privomex.delivery.service.model

class CustomerLocation(
    var cuslat: Double? = null,
    var cuslng: Double? = null
) {
    var orderId: Int? = null

}
