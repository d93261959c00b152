/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, and Retrofit builds the
 * implementation at runtime. Paths come from ApiConstants and resolve against the Retrofit
 * instance's base URL, except the two Fonepay calls, which take their URL per call. Login and
 * refresh post form fields to "token" and return LoginCredentials. Every other authenticated call
 * takes its token as an explicit Authorization header argument, so the caller must supply the
 * current token on each request. Most calls return an RxJava Single, so the request runs when
 * subscribed. Order detail returns a plain Call of raw JSON, which must be enqueued or executed.
 */
package com.privomex.delivery.network

import com.privomex.delivery.database.model.LoginCredentials
import com.privomex.delivery.feature.home.model.ProfileData
import com.privomex.delivery.feature.orderAction.model.fonePay.FonePaySuccess
import com.privomex.delivery.feature.orderAction.model.fonePay.paymentStatus.FonePayStatusResponse
import com.privomex.delivery.feature.pastDelivery.model.PastDeliveryData
import com.privomex.delivery.feature.share.common.ErrorResponse
import com.privomex.delivery.feature.share.common.GeneralActionResponse
import com.privomex.delivery.feature.share.common.OrderListMain
import com.privomex.delivery.feature.share.model.PaymentInfo
import com.privomex.delivery.libs.constants.ApiConstants
import com.google.gson.JsonElement

import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The return type decides how HTTP errors arrive. A Single of Response emits a non-2xx reply as a
 * normal Response, so status and error body can be read. Login and refresh return the body type
 * directly, so a non-2xx reply ends the Single with an error. Retrofit leaves out a query
 * parameter or header whose value is null. For example, acknowledgeOrder(token, 12,
 * ApiConstants.ORDER_ACKNOWLEDGE_ACCEPT, null, null) sends GET
 * Order/orderacknowledge?order_id=12&action=accept with no coordinates. Non-null types such as
 * orderId Int and billAmount Double are always sent.
 */
interface ApiService {

    //  <editor-fold desc="Login">
    @FormUrlEncoded
    @POST("token")
    fun resLogin(
        @FieldMap options: Map<String, String>
    ): Single<LoginCredentials>
    //  </editor-fold>

    //  <editor-fold desc="Change Password">
    @POST(ApiConstants.CHANGE_PASSWORD)
    fun changePassword(
        @Header(ApiConstants.KEY_AUTHORIZATION) token: String?,
        @Body requestBody: RequestBody?
    ): Single<Response<GeneralActionResponse>?>
    //  </editor-fold>

    //  <editor-fold desc="Refresh Token">
    @FormUrlEncoded
    @POST("token")
    fun refreshToken(
        @FieldMap options: Map<String, String>
    ): Single<LoginCredentials>
    //  </editor-fold>

    //  <editor-fold desc="Profile">
    @GET(ApiConstants.PROFILE)
    fun getProfile(
        @Header(ApiConstants.KEY_AUTHORIZATION) token: String?
    ): Single<Response<ProfileData>>
    //  </editor-fold>

    //  <editor-fold desc="Order List">
    @GET(ApiConstants.ORDER_LIST)
    fun getOrderList(
        @Header(ApiConstants.KEY_AUTHORIZATION) token: String?
    ): Single<Response<OrderListMain>>
    //  </editor-fold>

    //  <editor-fold desc="Order Detail">
    @GET(ApiConstants.ORDER_DETAIL)
    fun getOrderDetail(
        @Header(ApiConstants.KEY_AUTHORIZATION) token: String?,
        @Query("order_Id") orderId: Int?
    ): Call<JsonElement?>
    //  </editor-fold>

    //  <editor-fold desc="Past Deliveries">
    @GET(ApiConstants.PAST_DELIVERIES)
    fun getPastDeliveries(
        @Header(ApiConstants.KEY_AUTHORIZATION) token: String?,
        @Query("order_id") orderId: Int
    ): Single<Response<PastDeliveryData>?>
    //  </editor-fold>

    //  <editor-fold desc="Acknowledge">
    @GET(ApiConstants.ACTION_ACKNOWLEDGE)
    fun acknowledgeOrder(
        @Header(ApiConstants.KEY_AUTHORIZATION) token: String?,
        @Query("order_id") orderId: Int,
        @Query("action") action: String,
        @Query("latitude") latitude: String?,
        @Query("longitude") longitude: String?
    ): Single<Response<GeneralActionResponse>?>
    //  </editor-fold>

    //  <editor-fold desc="Attendance">
    @GET(ApiConstants.ATTENDANCE)
    fun attendance(
        @Header(ApiConstants.KEY_AUTHORIZATION) token: String?,
        @Query("action") action: String,
        @Query("latitude") latitude: String?,
        @Query("longitude") longitude: String?
    ): Single<Response<GeneralActionResponse>?>
    //  </editor-fold>

    //  <editor-fold desc="Pickup">
    @GET(ApiConstants.ACTION_PICK_UP)
    fun pickupOrder(
        @Header(ApiConstants.KEY_AUTHORIZATION) token: String?,
        @Query("order_id") orderId: Int,
        @Query("bill_number") billNumber: String?,
        @Query("bill_amount") billAmount: Double,
        @Query("slip_number") slipNumber: Int,
        @Query("billAmountMismatch") billAmountMismatch: Boolean,
        @Query("latitude") latitude: String?,
        @Query("longitude") longitude: String?
    ): Single<Response<GeneralActionResponse>?>
    //  </editor-fold>

    //  <editor-fold desc="Restaurant Reached">
    @GET(ApiConstants.ACTION_RESTAURANT_REACHED)
    fun restaurantReached(
        @Header(ApiConstants.KEY_AUTHORIZATION) token: String?,
        @Query("order_id") orderId: Int,
        @Query("bill_number") billNumber: String?,
        @Query("bill_amount") billAmount: Double,
        @Query("slip_number") slipNumber: Int,
        @Query("billAmountMismatch") billAmountMismatch: Boolean,
        @Query("latitude") latitude: String?,
        @Query("longitude") longitude: String?
    ): Single<Response<GeneralActionResponse>?>
    //  </editor-fold>

    //  <editor-fold desc="Deliver Order">
    @GET(ApiConstants.ACTION_DELIVER)
    fun deliverOrder(
        @Header(ApiConstants.KEY_AUTHORIZATION) token: String?,
        @Query("order_id") orderId: Int,
        @Query("tendor") tendoredAmount: String,
        @Query("fonepayTraceId") traceId: Int,
        @Query("merchantCode") merchantCode: String,
        @Query("paymentStatus") paymentStatus: String,
        @Query("prn") prn: String,
        @Query("requestedAmount") requestedAmount: String,
        @Query("totalTransactionAmount") totalTransactionAmount: String,
        @Query("latitude") latitude: String?,
        @Query("longitude") longitude: String?,
        @Query("discountAmount") discountAmount: String,
        @Query("paymentMethodId") id: Int?
    ): Single<Response<GeneralActionResponse>?>
    //  </editor-fold>

    // <editor-fold desc="Compare Amount">
    @GET(ApiConstants.COMPARE_AMOUNT)
    fun compareAmount(
        @Header(ApiConstants.KEY_AUTHORIZATION) token: String?,
        @Query("order_id") orderId: Int,
        @Query("bill_number") billNumber: String?,
        @Query("bill_amount") billAmount: Double,
        @Query("slip_number") slipNumber: Int,
        @Query("allow_save") isAllowedSave: Boolean
    ): Single<Response<GeneralActionResponse>?>
    //</editor-fold>

    //  <editor-fold desc="Customer Location">
    @GET(ApiConstants.PIN_LOCATION)
    fun pinCustomerLocation(
        @Header(ApiConstants.KEY_AUTHORIZATION) accessToken: String?,
        @Query("order_id") orderId: Int,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("additional_information") additionalInfo: String?
    ): Single<Response<GeneralActionResponse>?>
    //  </editor-fold>

    //  <editor-fold desc="Register Device">
    @POST(ApiConstants.REGISTER_DEVICE)
    fun registerDevice(
        @Header(ApiConstants.KEY_AUTHORIZATION) token: String?,
        @Query("registration_id") registration_id: String,
        @Query("platform") platform: String
    ): Single<Response<GeneralActionResponse>>
    //  </editor-fold>

    //  <editor-fold desc="Fonepay">
    @POST
    fun generateIMEQr(
        @Url url: String,
        @Body requestBody: RequestBody?
    ): Single<Response<FonePaySuccess>?>

    @POST
    fun getFonePayStatus(
        @Url url: String,
        @Body requestBody: RequestBody?
    ): Single<Response<FonePayStatusResponse>?>
    //  </editor-fold>

    //  <editor-fold desc="Payment Info">
    @GET(ApiConstants.PAYMENTINFO)
    fun paymentInfo(
        @Header(ApiConstants.KEY_AUTHORIZATION) token: String?,
        @Query("gateawayType") gateWayType: String
    ): Single<Response<PaymentInfo>>
    //  </editor-fold>

    //    <editor-fold desc="Send current location">
    @POST(ApiConstants.SEND_CURRENT_LOCATION)
    fun sendCurrentLocation(
        @Header(ApiConstants.KEY_AUTHORIZATION) token: String?,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String
    ): Single<Response<ErrorResponse>>

}
