/*
 * Drives an order-detail screen: it loads one order, maps the action button to the next step of
 * the order flow, posts each order action to the server and reloads the order after a success, and
 * runs a QR payment flow. Every server call first fetches an access token through TokenUtils, and
 * a token failure shows the session-expired state. Each view call is guarded because the view may
 * be detached when a callback arrives. The payment flow reuses a QR record stored for the order or
 * requests a new one, then shows it in a dialog whose buttons check or regenerate the payment. A
 * confirmed success hands the status response and discount to the view for delivery.
 */
package com.privomex.delivery.feature.orderDetail.presenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.privomex.delivery.R;
import com.privomex.delivery.database.listener.OnDatabaseListener;
import com.privomex.delivery.feature.orderAction.OrderActionInteractor;
import com.privomex.delivery.feature.orderAction.model.AcknowledgeOrderRequest;
import com.privomex.delivery.feature.orderAction.model.DeliverOrderRequest;
import com.privomex.delivery.feature.orderAction.model.fonePay.FonePayRequest;
import com.privomex.delivery.feature.orderAction.model.fonePay.FonePaySuccess;
import com.privomex.delivery.feature.orderAction.model.fonePay.paymentStatus.FonePayStatusRequest;
import com.privomex.delivery.feature.orderAction.model.fonePay.paymentStatus.FonePayStatusResponse;
import com.privomex.delivery.feature.orderDetail.interactor.OrderDetailInteractor;
import com.privomex.delivery.feature.orderDetail.model.OrderDetail;
import com.privomex.delivery.feature.orderDetail.view.OrderDetailView;
import com.privomex.delivery.feature.share.common.GeneralActionResponse;
import com.privomex.delivery.feature.share.listerner.DialogListener;
import com.privomex.delivery.feature.share.listerner.OnDialogClickListener;
import com.privomex.delivery.feature.share.listerner.OnQRDialogClickListener;
import com.privomex.delivery.feature.share.listerner.OnResponseListener;
import com.privomex.delivery.feature.share.model.BillDetail;
import com.privomex.delivery.feature.share.model.FonePayGateway;
import com.privomex.delivery.feature.share.model.PaymentInfo;
import com.privomex.delivery.libs.util.DialogUtils;
import com.privomex.delivery.libs.util.GenerateIMEHash;
import com.privomex.delivery.libs.util.GlobalUtils;
import com.privomex.delivery.libs.util.Logger;
import com.privomex.delivery.libs.util.TokenUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter bound to an OrderDetailView; getView() returns null while no view is attached, which
 * is why every view call below checks it.
 */
public class OrderDetailPresenter extends MvpBasePresenter<OrderDetailView> {

    /**
     * Used for the network check, string resources and every dialog shown by this presenter.
     */
    private final Context context;
    private final OrderActionInteractor orderActionInteractor;
    private final OrderDetailInteractor orderDetailInteractor;
    private final TokenUtils tokenUtils;
    /**
     * Filled in asynchronously by the constructor. The two request builders and
     * generatePaymentStatusHash dereference it without a check, so each payment path tests it for
     * null first.
     */
    private FonePayGateway fonePayGateway;
    //for regenerate
    private double amount, maxdiscountAmount, discountPercent;
    /**
     * orderNo and orderId are written together with the amount fields by processFonePayment.
     * regenerateCode reads these fields instead of taking them as arguments, so it always reuses
     * the inputs of the most recent processFonePayment call.
     */
    private String orderNo;
    private int orderId;

    /**
     * Builds its own interactors and token helper, and starts the gateway-settings load
     * immediately.
     */
    public OrderDetailPresenter(final Context context) {
        this.context = context;
        this.orderActionInteractor = new OrderActionInteractor();
        this.orderDetailInteractor = new OrderDetailInteractor();
        this.tokenUtils = new TokenUtils();

        // Loads the FonePay gateway settings once per presenter. doFonePayment and the status
        // checks are skipped while fonePayGateway is still null.
        orderActionInteractor.getPaymentInfoDb()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<PaymentInfo>() {
                    @Override
                    public void onSuccess(PaymentInfo value) {
                        // Only the gateway part of PaymentInfo is kept; the rest of the value is
                        // dropped.
                        fonePayGateway = value.getFonePayGateway();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Loads one order and pushes it to the view. It returns without showing loading when the
     * network check fails. The order fetch runs only after the token callback succeeds, and this
     * same method is reused as the refresh step after every successful order action.
     */
    public void getOrderData(final int orderId) {
        if (!GlobalUtils.checkNetworkAvailablity(context))
            return;

        if (getView() != null) getView().showLoading();

        tokenUtils.getAccessToken(new OnDatabaseListener<String>() {
            @Override
            public void onSuccess(String accessToken) {
                orderDetailInteractor.getOrderDetail(accessToken, orderId, new OnResponseListener<OrderDetail>() {
                    @Override
                    public void onSuccess(OrderDetail result) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // A successful call with a null body is shown as the general no-data
                            // message instead of being treated as an error.
                            if (result != null) {
                                getView().populateData(result);
                                getView().hideErrorMessage();
                            } else {
                                getView().showErrorMessage(context.getString(R.string.generalNoData));
                            }
                        }
                    }

                    // Text errors are shown inline on the screen, while resource-id errors below
                    // go to an info dialog and leave the current screen content in place.
                    @Override
                    public void onError(String errorMessage) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showErrorMessage(errorMessage);
                        }
                    }

                    @Override
                    public void onError(int errorResId) {
                        if (getView() != null) {
                            getView().hideLoading();
                            DialogUtils.showInfoDialog(context, errorResId);
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                if (getView() != null)
                    getView().showSessionExpired();
            }
        });
    }

    /**
     * Maps the order's status code to the next action the view should start. For example "20" asks
     * the view to acknowledge with "accept", while "21" and "21.5" both lead to pickup. Any other
     * code, including an already delivered order, does nothing.
     */
    public void onActionButtonClicked(String status) {
        switch (status) {
            case "20": //new order
                if (getView() != null)
                    getView().callAcknowledgeOrder("accept");
                break;

            case "21":
            case "21.5":
                if (getView() != null)
                    getView().callPickupOrder();
                break;

            case "22":
                if (getView() != null)
                    getView().callDeliverOrder();
                break;
        }
    }

    /**
     * Posts the acknowledgement. On success the order id from the request is used to reload the
     * order, so the screen reflects the server's new status.
     */
    public void acknowledgeOrder(final AcknowledgeOrderRequest request) {
        if (!GlobalUtils.checkNetworkAvailablity(context))
            return;

        if (getView() != null) getView().showLoading();

        tokenUtils.getAccessToken(new OnDatabaseListener<String>() {
            @Override
            public void onSuccess(String accessToken) {
                orderActionInteractor.acknowledgeOrder(accessToken, request)
                        .subscribe(new DisposableSingleObserver<GeneralActionResponse>() {
                            @Override
                            public void onSuccess(GeneralActionResponse value) {
                                handleSuccessResponse(request.getOrderId(), value);
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleErrorResponse(e);
                            }
                        });
            }

            @Override
            public void onFailure() {
                if (getView() != null)
                    getView().showSessionExpired();
            }
        });
    }

    /**
     * Marks arrival at the restaurant with the bill details. A null or empty bill number is
     * replaced by a single space before the network check, so the request object is changed even
     * when the method returns early.
     */
    public void restaurantReached(final BillDetail request) {
        if(request.getBillNumber() == null || request.getBillNumber().isEmpty())
            request.setBillNumber(" ");
        if (!GlobalUtils.checkNetworkAvailablity(context))
            return;

        if (getView() != null) getView().showLoading();

        // The bill is stored locally before the token is fetched, so it is kept even if the token
        // or server call later fails. pickupOrder deletes it only after a successful pickup.
        saveBillDetail(request);

        tokenUtils.getAccessToken(new OnDatabaseListener<String>() {
            @Override
            public void onSuccess(String accessToken) {
                orderActionInteractor.restaurantReached(accessToken, request)
                        .subscribe(new DisposableSingleObserver<GeneralActionResponse>() {
                            @Override
                            public void onSuccess(GeneralActionResponse value) {
                                handleSuccessResponse(request.getOrderId(), value);
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleErrorResponse(e);
                            }
                        });
            }

            @Override
            public void onFailure() {
                if (getView() != null)
                    getView().showSessionExpired();
            }
        });
    }

    /**
     * Asks the server to compare the entered bill amount. A zero or negative amount returns at
     * once without calling the listener. There is no network check here, unlike the order actions.
     */
    public void callAmountCompare(final BillDetail request, final DialogListener listener) {
        if (request.getBillAmount() <= 0) return;

        if (getView() != null) getView().showLoading();

        tokenUtils.getAccessToken(new OnDatabaseListener<String>() {
            @Override
            public void onSuccess(String accessToken) {
                orderActionInteractor.compareAmount(accessToken, request)
                        .subscribe(new DisposableSingleObserver<GeneralActionResponse>() {
                            @Override
                            public void onSuccess(GeneralActionResponse value) {
                                // A matching amount lets the caller continue as if OK had been
                                // pressed.
                                listener.onOkClicked();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A server error is shown in a message dialog that receives the
                                // same listener. A null throwable falls through to the OK path.
                                if (e != null) {
                                    DialogUtils.showMessageDialog(context, "Error", e.getMessage(), listener);

                                } else {
                                    listener.onOkClicked();
                                }
                            }
                        });
            }

            @Override
            public void onFailure() {
                if (getView() != null)
                    getView().showSessionExpired();
            }
        });
    }

    /**
     * Confirms pickup. On success the locally saved bill detail for the order is deleted before
     * the order is reloaded, since it is no longer needed after pickup.
     */
    public void pickupOrder(final BillDetail request) {
        if (!GlobalUtils.checkNetworkAvailablity(context))
            return;

        if (getView() != null) getView().showLoading();

        tokenUtils.getAccessToken(new OnDatabaseListener<String>() {
            @Override
            public void onSuccess(String accessToken) {
                orderActionInteractor.pickupOrder(accessToken, request)
                        .subscribe(new DisposableSingleObserver<GeneralActionResponse>() {
                            @Override
                            public void onSuccess(GeneralActionResponse value) {
                                orderActionInteractor.deleteBillDetail(request.getOrderId());
                                handleSuccessResponse(request.getOrderId(), value);
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleErrorResponse(e);
                            }
                        });
            }

            @Override
            public void onFailure() {
                if (getView() != null)
                    getView().showSessionExpired();
            }
        });
    }

    /**
     * Confirms delivery with the same success and error handling as the other order actions.
     */
    public void deliverOrder(final DeliverOrderRequest request) {
        if (!GlobalUtils.checkNetworkAvailablity(context))
            return;

        if (getView() != null) getView().showLoading();

        tokenUtils.getAccessToken(new OnDatabaseListener<String>() {
            @Override
            public void onSuccess(String accessToken) {
                orderActionInteractor.deliverOrder(accessToken, request)
                        .subscribe(new DisposableSingleObserver<GeneralActionResponse>() {
                            @Override
                            public void onSuccess(GeneralActionResponse value) {
                                handleSuccessResponse(request.getOrderId(), value);
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleErrorResponse(e);
                            }
                        });
            }

            @Override
            public void onFailure() {
                if (getView() != null)
                    getView().showSessionExpired();
            }
        });
    }

    /**
     * Reads the bill detail saved by restaurantReached straight from local storage. There is no
     * token or network step, so it can prefill a form offline.
     */
    public void getBillDetail(int orderId, OnDatabaseListener<BillDetail> listener) {
        orderActionInteractor.getBillDetail(orderId, listener);
    }

    /**
     * Starts payment for an order. The inputs are stored in fields first so that a later
     * regenerate can repeat the same request. A QR record already stored for orderId is shown
     * again; if the lookup fails, a new code is requested.
     */
    public void processFonePayment(final double amount, final String orderNo, final double discountPercent,
                                   final double maxdiscountAmount, final int orderId) {
        this.amount = amount;
        this.orderNo = orderNo;
        this.discountPercent = discountPercent;
        this.maxdiscountAmount = maxdiscountAmount;
        this.orderId = orderId;

        orderActionInteractor.getQRDataDb(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<FonePaySuccess>() {
                    @Override
                    public void onSuccess(FonePaySuccess result) {
                        // The discount is the percentage of the amount rounded to a whole number
                        // and capped at maxdiscountAmount. For example, 10 percent of 455 is 45.5,
                        // which rounds to 46, and a cap of 40 gives 40. A percent of zero gives
                        // zero whatever the cap is.
                        double discount = Math.min(maxdiscountAmount, Math.round(discountPercent > 0 ? discountPercent * amount / 100 : 0));
                        // getQRCodeImage returns null when encoding fails, and that null is passed
                        // on to the dialog unchanged.
                        Bitmap bitmap = getQRCodeImage(result.getQrMessage());
                        setQRCode(result.getUniqueId(), bitmap, amount, discount);
                        if (getView() != null) getView().startPaymentServiceListener(result.getSocketURL());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Each new attempt gets a fresh id made of the order number and the
                        // current time in milliseconds, such as "A12-" followed by the time. The
                        // gateway therefore never sees the same id twice for one order.
                        String uniqueId = orderNo + "-" + System.currentTimeMillis();
                        doFonePayment(uniqueId, amount, orderNo, discountPercent, maxdiscountAmount, orderId);
                    }
                });
    }

    /**
     * Requests a new QR code from the gateway. It returns silently while the gateway settings are
     * not loaded. The payable amount is computed from the same discount rule as
     * processFonePayment, so the dialog and the request agree.
     */
    private void doFonePayment(String uniqueId, double amount, String orderNo, double discountPercent,
                               double maxDiscountAmount, int orderId) {
        if (fonePayGateway == null)
            return;

        GenerateIMEHash imeHash = new GenerateIMEHash();
        double discount = Math.min(maxDiscountAmount, Math.round(discountPercent > 0 ? discountPercent * amount / 100 : 0));
        // Rounds the payable amount to a whole number: 455 minus a 40 discount gives 415. Stored
        // as a double, it later becomes the string "415.0".
        double payableAmount = Math.round(amount - discount);
        // The same amount string is used both here and in buildFonePayRequest, so the hash matches
        // the amount that is sent.
        String hash = imeHash.generateHash(String.valueOf(payableAmount), uniqueId, orderNo,
                fonePayGateway.getSecretKey(), fonePayGateway.getMerchantCode());

        if (hash != null) {
            if (getView() != null) getView().showLoading();

            orderActionInteractor.generateIMEQRCode(
                    buildFonePayRequest(hash, payableAmount, uniqueId, orderNo), uniqueId, orderId)
                    .subscribe(new DisposableSingleObserver<FonePaySuccess>() {
                        @Override
                        public void onSuccess(FonePaySuccess value) {
                            Logger.Companion.d("fonepay", value.getMessage());
                            Bitmap bitmap = getQRCodeImage(value.getQrMessage());
                            // The locally built uniqueId is kept for the dialog, so later status
                            // checks query the same id this request was made with.
                            setQRCode(uniqueId, bitmap, amount, discount);
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().startPaymentServiceListener(value.getSocketURL());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.Companion.d("fonepay", e.getMessage());
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().displayMessage(e.getMessage());
                            }
                        }
                    });

        } else {
            // When no hash can be built, nothing is sent and loading was never shown, so only the
            // error message appears.
            if (getView() != null) getView().showErrorMessage("Error generating hash");
        }
    }

    /**
     * Shared success path for the order actions. It shows the server's message only when that
     * message is non-empty, and it marks the activity result as true. It then reloads the order
     * even if the view has gone, since getOrderData guards its own view calls.
     */
    private void handleSuccessResponse(int orderId, GeneralActionResponse value) {
        if(value.getMessage() != null && !value.getMessage().isEmpty())
            DialogUtils.showInfoDialog(context, value.getMessage());

        if (getView() != null) {
            getView().hideLoading();
            getView().setActivityResult(true);
        }
        getOrderData(orderId); //refresh data
    }

    /**
     * Shared error path. The exception's message goes to an info dialog and loading is hidden, and
     * the order is not reloaded.
     */
    private void handleErrorResponse(Throwable e) {
        DialogUtils.showInfoDialog(context, e.getMessage());
        if (getView() != null)
            getView().hideLoading();
    }

    private void saveBillDetail(BillDetail billDetail) {
        orderActionInteractor.saveBillDetail(billDetail);
    }

    /**
     * Builds the payment request from the gateway settings. The order number fills two of the
     * request's fields.
     */
    private FonePayRequest buildFonePayRequest(String hash, double payableAmount, String uniqueId, String orderNo) {
        return new FonePayRequest(
                String.valueOf(payableAmount),
                uniqueId,
                fonePayGateway.getMerchantCode(),
                hash,
                fonePayGateway.getUsername(),
                fonePayGateway.getPassword(),
                orderNo,
                orderNo
        );
    }

    /**
     * Renders a QR payload as a bitmap, requesting 512 by 512 from the encoder. The loops use the
     * matrix's actual size, and RGB_565 is enough because only black and white are drawn. Any
     * encoding exception is printed and turns into a null return.
     */
    private Bitmap getQRCodeImage(String qrMessage) {
        try {
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(qrMessage, BarcodeFormat.QR_CODE, 512, 512);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // Set modules are drawn black and empty ones white.
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bmp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows the QR dialog and wires its buttons back to the status checks. uniqueId and discount
     * are captured here, so every button press refers to the code this dialog was opened for.
     */
    private void setQRCode(String uniqueId, Bitmap bitmap, double amount, double discount) {
        DialogUtils.showQRCode(context, bitmap, amount, discount, new OnQRDialogClickListener() {
            @Override
            public void onCheckPayment(Dialog dialog) {
                checkPaymentStatus(dialog, uniqueId, discount);
            }

            @Override
            public void onGenerateCode(Dialog dialog, double discount) {
                // This discount is the one the dialog passes back, not the one captured when the
                // dialog was opened.
                regenerateCode(uniqueId, dialog, discount);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Regenerates only after asking the gateway about the current id. A payment that already
     * succeeded goes straight to delivery instead of producing a second code. Otherwise the stored
     * QR data for the order is deleted and processFonePayment is rerun with the stored fields; it
     * requests a new code through its error branch when no stored record is returned.
     */
    private void regenerateCode(String uniqueId, Dialog dialog, double discount) {
        if (fonePayGateway == null)
            return;
        GenerateIMEHash imeHash = new GenerateIMEHash();
        String hash = imeHash.generateHash(generatePaymentStatusHash(uniqueId), fonePayGateway.getSecretKey());

        if (hash != null) {
            if (getView() != null) getView().showLoading();

            orderActionInteractor.getPaymentStatus(buildFonePayStatusRequest(hash, uniqueId))
                    .subscribe(new DisposableSingleObserver<FonePayStatusResponse>() {
                        @Override
                        public void onSuccess(FonePayStatusResponse response) {
                            if (getView() != null) getView().hideLoading();
                            // As in showPaymentStatusResponse, a missing status changes nothing.
                            if (response.getPaymentStatus() == null)
                                return;

                            // The comparison ignores case, so "SUCCESS" and "Success" both count
                            // as paid.
                            if(!response.getPaymentStatus().toLowerCase().equals("success")) {
                                // Uses the orderId field, not a parameter, so it deletes the
                                // record of the order last passed to processFonePayment.
                                orderActionInteractor.deleteQRData(orderId, new OnDatabaseListener() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        // The old dialog is closed before the new code's dialog is
                                        // opened by processFonePayment.
                                        dialog.dismiss();
                                        processFonePayment(amount, orderNo, discountPercent, maxdiscountAmount, orderId);
                                    }

                                    @Override
                                    public void onFailure() {

                                    }
                                });
                            } else {
                                if (getView() != null) getView().deliverOrder(response, discount);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) getView().hideLoading();
                        }
                    });

        } else {
            if (getView() != null) getView().showErrorMessage("Error generating hash");
        }
    }

    /**
     * Queries the gateway for the id shown in the dialog and shows the result in its own dialog
     * instead of acting on it directly. It returns silently while the gateway settings are not
     * loaded.
     */
    private void checkPaymentStatus(Dialog dialog, String uniqueId, double discount) {
        if (fonePayGateway == null)
            return;
        GenerateIMEHash imeHash = new GenerateIMEHash();
        String hash = imeHash.generateHash(generatePaymentStatusHash(uniqueId), fonePayGateway.getSecretKey());
        if (hash != null) {
            if (getView() != null) getView().showLoading();

            orderActionInteractor.getPaymentStatus(buildFonePayStatusRequest(hash, uniqueId))
                    .subscribe(new DisposableSingleObserver<FonePayStatusResponse>() {
                        @Override
                        public void onSuccess(FonePayStatusResponse value) {
                            if (getView() != null) getView().hideLoading();
                            showPaymentStatusResponse(value, discount);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) getView().hideLoading();
                        }
                    });

        } else {
            if (getView() != null) getView().showErrorMessage("Error generating hash");
        }
    }

    /**
     * Shows the status to the user. The positive button moves to delivery only when the status is
     * a success, in any letter case. For any other status, or a missing one, the button does
     * nothing and the dialog stays open.
     */
    private void showPaymentStatusResponse(final FonePayStatusResponse response, double discount) {
        DialogUtils.showFonePayStatus(context, response, new OnDialogClickListener() {
            @Override
            public void onPosClicked(Dialog dialog) {
                if (response.getPaymentStatus() == null)
                    return;

                if (response.getPaymentStatus().toLowerCase().equals("success")) {
                    if (dialog != null)
                        dialog.dismiss();

                    if (getView() != null) getView().deliverOrder(response, discount);
                }
            }

            @Override
            public void onNegClicked() {

            }
        });
    }

    /**
     * Builds the status query for one id. It dereferences fonePayGateway, so callers must check it
     * for null first, as checkPaymentStatus and regenerateCode do.
     */
    private FonePayStatusRequest buildFonePayStatusRequest(String hash, String uniqueId) {
        return new FonePayStatusRequest(
                uniqueId,
                fonePayGateway.getMerchantCode(),
                hash,
                fonePayGateway.getUsername(),
                fonePayGateway.getPassword()
        );
    }

    /**
     * Builds the text that is later hashed with the secret key, not the hash itself. The unique id
     * and merchant code are joined by a comma, so an id of "A12-1000" gives "A12-1000," followed
     * by the merchant code.
     */
    private String generatePaymentStatusHash(String uniqueId) {
        StringBuilder builder = new StringBuilder();
        builder.append(uniqueId);
        builder.append(",");
        builder.append(fonePayGateway.getMerchantCode());

        return builder.toString();
    }
}
