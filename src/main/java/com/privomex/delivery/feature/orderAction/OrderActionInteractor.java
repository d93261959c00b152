/*
 * Wraps delivery order actions and the Fonepay QR payment flow as RxJava Singles, with network
 * calls made on the io scheduler and results delivered on the Android main thread. The
 * bill-related order actions go to the main API and share doResponseProcessing to turn each HTTP
 * response into success or error. The constructor loads the stored payment info once and builds
 * two more API services from its QR and status URLs. The QR and status methods read that shared
 * state when they are called and fail immediately while it is absent. Bill details and generated
 * QR data are kept locally through the database managers, and stored QR data is reused per order
 * id.
 */
package com.privomex.delivery.feature.orderAction;

import com.privomex.delivery.database.listener.OnDatabaseListener;
import com.privomex.delivery.database.manager.FonePayDbManager;
import com.privomex.delivery.database.manager.OrderActionDbManager;
import com.privomex.delivery.database.manager.PaymentInfoDbManager;
import com.privomex.delivery.feature.orderAction.model.AcknowledgeOrderRequest;
import com.privomex.delivery.feature.orderAction.model.DeliverOrderRequest;
import com.privomex.delivery.feature.orderAction.model.fonePay.FonePayRequest;
import com.privomex.delivery.feature.orderAction.model.fonePay.FonePaySuccess;
import com.privomex.delivery.feature.orderAction.model.fonePay.paymentStatus.FonePayStatusRequest;
import com.privomex.delivery.feature.orderAction.model.fonePay.paymentStatus.FonePayStatusResponse;
import com.privomex.delivery.feature.share.common.GeneralActionResponse;
import com.privomex.delivery.feature.share.model.BillDetail;
import com.privomex.delivery.feature.share.model.PaymentInfo;
import com.privomex.delivery.libs.util.ApiUtils;
import com.privomex.delivery.libs.util.GlobalUtil;
import com.privomex.delivery.libs.util.GlobalUtils;
import com.privomex.delivery.libs.util.Logger;
import com.privomex.delivery.network.ApiService;
import com.privomex.delivery.network.RetrofitHelper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class OrderActionInteractor {

    private final ApiService apiService;
    private final OrderActionDbManager dbManager;
    private final PaymentInfoDbManager paymentInfoDbManager;
    private final FonePayDbManager fonePayDbManager;
    /**
     * Stays null until the payment-info callback finds a non-empty QR generator URL;
     * generateIMEQRCode relies on the same condition before using it.
     */
    private ApiService fonePayService;
    /**
     * Stays null until the payment-info callback finds a non-empty payment status URL, the same
     * condition getPaymentStatus checks.
     */
    private ApiService fonePayServiceStatus;
    /**
     * Set only by the constructor's database callback; a null value makes the QR, status and
     * payment-info Singles fail.
     */
    private PaymentInfo paymentInfo;

    public OrderActionInteractor() {
        this.apiService = RetrofitHelper.getApiInstance().getService();
        this.dbManager = new OrderActionDbManager();
        this.paymentInfoDbManager = new PaymentInfoDbManager();
        this.fonePayDbManager = new FonePayDbManager();

        // Until onSuccess runs, paymentInfo and both Fonepay services stay null, so QR and status
        // requests made earlier fail at once; onFailure leaves them null as well.
        paymentInfoDbManager.getFonePayInfo(new OnDatabaseListener<PaymentInfo>() {
            @Override
            public void onSuccess(PaymentInfo result) {
                paymentInfo = result;
                // A service is built only for a gateway URL that is present and non-empty; without
                // it the QR or status method fails at once.
                if (paymentInfo.getFonePayGateway() == null)
                    return;
                // Base URL is the gateway URL cut after its last '/'
                String fonepayUrl = paymentInfo.getFonePayGateway().trimmedQrCodeGeneratorURL();
                if (fonepayUrl != null && !fonepayUrl.isEmpty()) {
                    // The inner lastIndexOf finds the last slash, and searching backward from that
                    // index returns the same index, so for a URL ending in "pay/qr" the base keeps
                    // everything through "pay/". generateIMEQRCode later sends "qr" as the
                    // relative path against this base.
                    String baseUrl = fonepayUrl.substring(0, fonepayUrl.lastIndexOf('/', fonepayUrl.lastIndexOf('/'))) + "/";
                    Logger.Companion.d("fonepayUrl", "base url : " + baseUrl);
                    fonePayService = RetrofitHelper.getImeInstance(baseUrl).getService();
                }

                String fonepayStatusUrl = paymentInfo.getFonePayGateway().trimmedPaymentStatusURL();
                if (fonepayStatusUrl != null && !fonepayStatusUrl.isEmpty()) {
                    String baseUrlStatus = fonepayStatusUrl.substring(0, fonepayStatusUrl.lastIndexOf('/', fonepayStatusUrl.lastIndexOf('/'))) + "/";
                    Logger.Companion.d("fonepayStatusUrl", "base url : " + baseUrlStatus);
                    // Built through a separate helper instance from the QR service, so the two
                    // gateway URLs may point at different hosts.
                    fonePayServiceStatus = RetrofitHelper.getImeStatusInstance(baseUrlStatus).getService();
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    public Single<GeneralActionResponse> acknowledgeOrder(String accessToken, AcknowledgeOrderRequest request) {
        // The request, including the current latitude and longitude, is built inside the create
        // lambda, so it is read at subscription time rather than when this method is called.
        return Single.create(e -> apiService.acknowledgeOrder(accessToken,
                request.getOrderId(),
                request.getAction(),
                GlobalUtil.Companion.getLatitude(),
                GlobalUtil.Companion.getLongitude()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> doResponseProcessing(response, e)
                        , error -> e.onError(error)
                )
        );
    }

    /**
     * Sends the bill fields together with the mismatch flag and current location.
     */
    public Single<GeneralActionResponse> restaurantReached(String accessToken, BillDetail request) {
        return Single.create(e -> apiService.restaurantReached(accessToken,
                request.getOrderId(),
                request.getBillNumber(),
                request.getBillAmount(),
                request.getSlipNumber(),
                request.isBillAmountMismatched(),
                GlobalUtil.Companion.getLatitude(),
                GlobalUtil.Companion.getLongitude()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> doResponseProcessing(response, e)
                        , error -> e.onError(error)
                )
        );
    }

    public Single<GeneralActionResponse> pickupOrder(String accessToken, BillDetail request) {
        return Single.create(e -> apiService.pickupOrder(accessToken,
                request.getOrderId(),
                request.getBillNumber(),
                request.getBillAmount(),
                request.getSlipNumber(),
                request.isBillAmountMismatched(),
                GlobalUtil.Companion.getLatitude(),
                GlobalUtil.Companion.getLongitude()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> doResponseProcessing(response, e)
                        , error -> e.onError(error)
                )
        );
    }

    public Single<GeneralActionResponse> compareAmount(String accessToken, BillDetail request) {
        // Unlike restaurantReached and pickupOrder, this call sends isAllowSave instead of the
        // mismatch flag and no location.
        return Single.create(e -> apiService.compareAmount(accessToken,
                request.getOrderId(),
                request.getBillNumber(),
                request.getBillAmount(),
                request.getSlipNumber(),
                request.isAllowSave()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> doResponseProcessing(response, e)
                        , error -> e.onError(error)
                )
        );
    }

    public Single<GeneralActionResponse> deliverOrder(String accessToken, DeliverOrderRequest request) {
        // Forwards the Fonepay trace id, merchant code, PRN, payment status and amounts from the
        // request, so a QR payment must be settled into the request before delivery is reported.
        return Single.create(e -> apiService.deliverOrder(accessToken,
                request.getOrderId(),
                request.getTendor(),
                request.getFonepayTraceId(),
                request.getMerchantCode(),
                request.getPaymentStatus(),
                request.getPrn(),
                request.getRequestedAmount(),
                request.getTotalTransactionAmount(),
                GlobalUtil.Companion.getLatitude(),
                GlobalUtil.Companion.getLongitude(),
                request.getDiscountAmount(),
                request.getPaymentMethodId()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> doResponseProcessing(response, e)
                        , error -> e.onError(error)
                )
        );
    }

    public void saveBillDetail(BillDetail billDetail) {
        // Passes a null listener, so the caller gets no notice of whether the save succeeded.
        dbManager.saveOrUpdate(billDetail, null);
    }

    public void getBillDetail(int orderId, OnDatabaseListener<BillDetail> listener) {
        dbManager.getBillDetailById(orderId, listener);
    }

    public void deleteBillDetail(int orderId) {
        dbManager.deleteBillDetailById(orderId);
    }

    public Single<FonePaySuccess> generateIMEQRCode(FonePayRequest fonePayRequest, String uniqueId, int orderId) {

        // The payment info and its QR URL must be present and non-empty; otherwise the Single
        // fails at once.
        if (paymentInfo != null && paymentInfo.getFonePayGateway() != null && paymentInfo.getFonePayGateway().trimmedQrCodeGeneratorURL() != null && !paymentInfo.getFonePayGateway().trimmedQrCodeGeneratorURL().isEmpty()) {

            String fonepayUrl = paymentInfo.getFonePayGateway().trimmedQrCodeGeneratorURL();
            Logger.Companion.d("fonepayUrl", "total url : " + fonepayUrl);
            // The last path segment becomes the relative endpoint; for a URL ending in "pay/qr",
            // parts ends with "qr", which resolves against the base URL built in the constructor.
            String[] parts = fonepayUrl.split("/");
            String resultUrl = parts[parts.length - 1];
            Logger.Companion.d("fonepayUrl", "resulturl : " + resultUrl);

            // Use the stored QR for this order if there is one, otherwise request a new one
            return Single.create(e ->
                    fonePayDbManager.getQRInfo(orderId, new OnDatabaseListener<FonePaySuccess>() {
                        @Override
                        public void onSuccess(FonePaySuccess result) {
                            e.onSuccess(result);
                        }

                        @Override
                        public void onFailure() {
                            // Reached only when no QR is stored for this order id, so each order
                            // triggers at most one successful generation while its stored entry
                            // exists.
                            fonePayService.generateIMEQr(resultUrl, GlobalUtils.buildGson(fonePayRequest)).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(response -> {
                                                if (response.isSuccessful() && response.body() != null) {
                                                    // The Single succeeds before the save runs; the
                                                    // saved copy, tagged with uniqueId and orderId, is
                                                    // what later calls and getQRDataDb return for this
                                                    // order.
                                                    e.onSuccess(response.body());
                                                    saveQRInfo(response.body(), uniqueId, orderId);
                                                    Logger.Companion.d("fonepay", response.body().getMessage());
                                                } else {
                                                    // Gateway errors go through the Fonepay-specific
                                                    // handler, which receives the emitter to settle the
                                                    // Single.
                                                    ApiUtils.handleIMEErrorResponse(response.errorBody(), e);
                                                }
                                            }
                                            , error -> e.onError(error)
                                    );

                        }
                    }));
        } else {
            // Fails with a bare Throwable, so callers cannot tell a missing payment info from a
            // missing gateway or an empty URL.
            return Single.create(e -> e.onError(new Throwable()));
        }
    }

    public Single<FonePayStatusResponse> getPaymentStatus(FonePayStatusRequest fonePayStatusRequest) {
        // Without stored payment info, a gateway or its status URL the Single fails at once.
        if (paymentInfo != null && paymentInfo.getFonePayGateway() != null && paymentInfo.getFonePayGateway().trimmedPaymentStatusURL() != null && !paymentInfo.getFonePayGateway().trimmedPaymentStatusURL().isEmpty()) {
            String fonepayUrlStatus = paymentInfo.getFonePayGateway().trimmedPaymentStatusURL();

            Logger.Companion.d("fonepayStatusUrl", "total url : " + fonepayUrlStatus);

            // Same split as in generateIMEQRCode: the last segment is the endpoint path against
            // the status base URL.
            String[] partsOfUrl = fonepayUrlStatus.split("/");
            String resultUrl = partsOfUrl[partsOfUrl.length - 1];
            Logger.Companion.d("fonepayStatusUrl", "resulturl : " + resultUrl);


            // Status results are not stored, so every subscription makes a fresh gateway request.
            return Single.create(e ->
                    fonePayServiceStatus.getFonePayStatus(resultUrl, GlobalUtils.buildGson(fonePayStatusRequest)).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                        if (response.isSuccessful() && response.body() != null) {
                                            e.onSuccess(response.body());
                                            Logger.Companion.d("fonepay", response.body().getPaymentStatus());
                                        } else {
                                            ApiUtils.handleIMEErrorResponse(response.errorBody(), e);
                                        }
                                    }
                                    , error -> e.onError(error)
                            )
            );
        } else {
            return Single.create(e -> e.onError(new Throwable()));
        }
    }

    public Single<PaymentInfo> getPaymentInfoDb() {
        // The value is captured when this method is called. Without stored payment info the
        // Single fails, as RxJava 2 takes no null value.
        return paymentInfo != null ? Single.just(paymentInfo) : Single.error(new Throwable());
    }

    public Single<FonePaySuccess> getQRDataDb(int orderId) {
        // Reads only the local store; a QR that was never saved for this order id surfaces as an
        // error instead of triggering generation.
        return Single.create(e ->
                fonePayDbManager.getQRInfo(orderId, new OnDatabaseListener<FonePaySuccess>() {
                    @Override
                    public void onSuccess(FonePaySuccess result) {
                        e.onSuccess(result);
                    }

                    @Override
                    public void onFailure() {
                        e.onError(new Throwable());
                    }
                }));
    }

    public void deleteQRData(int orderId, OnDatabaseListener listener) {
        fonePayDbManager.deleteQRInfo(orderId, listener);
    }

    /**
     * Settles the emitter for every bill-related order action, so all of them report success and
     * failure the same way.
     */
    private void doResponseProcessing(Response<GeneralActionResponse> response, SingleEmitter<GeneralActionResponse> e) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                e.onSuccess(response.body());
            } else {
                // A successful response with no body still counts as success, emitted as an empty
                // GeneralActionResponse so subscribers never receive null.
                e.onSuccess(new GeneralActionResponse());
            }
        } else {
            // Non-2xx responses hand their error body and the emitter to
            // ApiUtils.handleErrorResponse, which settles the Single.
            ApiUtils.handleErrorResponse(response.errorBody(), e);
        }
    }

    /**
     * Tags the gateway response with the order id and unique id before saving, since getQRInfo
     * looks stored QR data up by order id.
     */
    private void saveQRInfo(FonePaySuccess fonePaySuccess, String uniqueId, int orderId) {
        fonePaySuccess.setUniqueId(uniqueId);
        fonePaySuccess.setOrderId(orderId);
        fonePayDbManager.saveOrUpdate(fonePaySuccess, null);
    }

}
