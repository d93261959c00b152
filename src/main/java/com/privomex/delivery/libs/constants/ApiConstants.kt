package com.privomex.delivery.libs.constants

/**
 * Paths are relative and resolve against the Retrofit base URL, so none may start with a slash.
 */
object ApiConstants {
    /**
     * Every order endpoint is prefixed with this, e.g. ORDER_LIST becomes "Order/orders".
     */
    private const val ORDER_BASE = "Order/"
    /**
     * Header name that carries the access token on each authenticated call in ApiService.
     */
    const val KEY_AUTHORIZATION = "Authorization"

    //  <editor-fold desc="Order">
    const val ORDER_LIST = ORDER_BASE + "orders"
    const val ORDER_DETAIL = ORDER_BASE + "orderdetails"
    const val PAST_DELIVERIES = ORDER_BASE + "pastdeliveries"
    //  </editor-fold>

    //  <editor-fold desc="Order Actions">
    const val ACTION_ACKNOWLEDGE = ORDER_BASE + "orderacknowledge"
    /**
     * Plain values rather than paths, so they take no ORDER_BASE prefix.
     */
    const val ORDER_ACKNOWLEDGE_ACCEPT = "accept"
    const val ORDER_ACKNOWLEDGE_DECLINE = "decline"

    /**
     * Each order action is its own path under ORDER_BASE.
     */
    const val ACTION_PICK_UP = ORDER_BASE + "pickup"
    const val ACTION_DELIVER = ORDER_BASE + "deliver"
    const val ACTION_RESTAURANT_REACHED = ORDER_BASE + "restaurantreach"
    // </editor-fold>

    //  <editor-fold desc="Check in & check out">
    const val CHECK_IN = "checkin"
    /**
     * Plain words, not paths, so they take no prefix.
     */
    const val CHECK_OUT = "checkout"
    //  </editor-fold>

    //  <editor-fold desc="Customer Location">
    const val PIN_LOCATION = ORDER_BASE + "pinlocation"
    // </editor-fold>

    //  <editor-fold desc="Payment status">
    const val FONEPAY_SUCCESS = "success"
    /**
     * Status words are compared as exact strings, so case and spelling matter.
     */
    const val FONEPAY_FAILED = "failed"
    const val FONEPAY_PENDING = "pending"
    // </editor-fold>

    //  <editor-fold desc="Attendance">
    const val ATTENDANCE = "Order/attendance"
    //  </editor-fold>

    //  <editor-fold desc="REGISTER DEVICE">
    const val REGISTER_DEVICE = "PushNotification/RegisterClient"
    //  </editor-fold>

    //  <editor-fold desc="get profile">
    const val PROFILE = "User/Profile"
    //  </editor-fold>

    //  <editor-fold desc="compare amount">
    const val COMPARE_AMOUNT = "Order/compareamount"
    //  </editor-fold>

    //  <editor-fold desc="Payment Info">
    const val PAYMENTINFO = "paymentinfo"
    //  </editor-fold>

    //  <editor-fold desc="Change Password">
    const val CHANGE_PASSWORD = "user/ChangePassword"
    //  </editor-fold>

    //  <editor-fold desc="Send Location to admin">
    const val SEND_CURRENT_LOCATION = "v2/user/currentLocation"
    //  </editor-fold>
}
