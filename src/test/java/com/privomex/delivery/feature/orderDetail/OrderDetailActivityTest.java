/*
 * Drives OrderDetailActivity end to end against DeliveryApiServer and its socket. It covers
 * loading an order by id, what each status shows, and each action: accept, decline, restaurant
 * reached, pick up, and cash, prepaid and FonePay delivery. It also covers calls, map directions
 * and requests lost on the network. setUp routes RxJava's global errors into a list, fetches
 * PaymentInfo, seeds the stored tracking codes and grants location, and nothingWentUnhandled fails
 * any test that left something in that list. open passes the order id in the Data1 extra and keeps
 * the controller in screen, and actions are checked both on screen and in the request bodies the
 * server records per order.
 */
package com.privomex.delivery.feature.orderDetail;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.LocationManager;
import android.os.IBinder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.privomex.delivery.AppHost;
import com.privomex.delivery.R;
import com.privomex.delivery.database.manager.OrderActionDbManager;
import com.privomex.delivery.feature.orderAction.model.fonePay.FonePaySuccess;
import com.privomex.delivery.feature.orderDetail.presenter.OrderDetailPresenter;
import com.privomex.delivery.feature.orderDetail.view.OrderDetailActivity;
import com.privomex.delivery.feature.orderDetail.view.OrderDetailView;
import com.privomex.delivery.feature.share.model.BillDetail;
import com.privomex.delivery.feature.share.model.PaymentInfo;
import com.privomex.delivery.feature.splash.PaymentInfoInteractor;
import com.privomex.delivery.libs.util.PreferenceHelper;
import com.privomex.delivery.service.FonePayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.realm.Realm;
import io.socket.client.Socket;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.DeliveryApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order detail and its actions, against the API and socket stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private DeliveryApiServer api;
    /**
     * Controller of the most recently opened activity, so a test can drive its lifecycle to
     * destroy.
     */
    private ActivityController<OrderDetailActivity> screen;
    /** What reached RxJava's global handler, which on a device ends the app. */
    private final List<Throwable> unhandled = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Installed before anything starts, so an error raised even during setup is caught.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        api = AppHost.start();
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.delete(BillDetail.class);
            realm.delete(FonePaySuccess.class);
            realm.delete(PaymentInfo.class);
        });
        // PaymentInfo is fetched with the stored login's token and awaited, since the FonePay
        // tests depend on its gateway settings.
        new PaymentInfoInteractor().paymentInfo(AppHost.storeLogin(false).getAccessToken());
        assertTrue(AppHost.idleUntil(() -> Realm.getDefaultInstance().where(PaymentInfo.class).findFirst() != null));
        // As the list screens store them for orders 101 to 104 (105 is delivered).
        new PreferenceHelper(app).setOrderStatusSet(Arrays.asList("0", "1", "3", "3"));
        // Location is granted and GPS enabled up front, so no opened screen stops at a location
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void nothingWentUnhandled() {
        // The handler is reset before asserting, so a failure here cannot leave it installed for
        // the next test.
        RxJavaPlugins.reset();
        // Compared as a string so that a failure prints the errors that escaped.
        assertEquals("[]", unhandled.toString());
    }

    @Test
    public void showsTheOrderByItsStatusReloadsOnPullAndShowsALoadError() throws Exception {
        OrderDetailActivity activity = open(103);
        // Order 103 is picked up and paid by FonePay. One joined string checks restaurant, order
        // number, time, status and payment method together.
        assertEquals("Momo House PX-103 Dec 17, 2026 01:43 PM Picked Up FonePay", text(activity, R.id.tvResturantName)
                + " " + text(activity, R.id.tvOrderNo) + " " + text(activity, R.id.tvDeliveryTime) + " "
                + text(activity, R.id.txtStatus) + " " + text(activity, R.id.txtPaymentMethod));
        // The status text takes the picked-up colour resource.
        assertEquals(activity.getColor(R.color.colorStatusPickedUp), ((TextView) activity.findViewById(R.id.txtStatus)).getCurrentTextColor());
        assertEquals("3 x Veg Momo Rs 250", text(activity, R.id.txtItemName) + " " + text(activity, R.id.txtItemPrice));
        assertEquals("bill true, price true", billShown(activity));
        // The third bill row must exist as a laid-out child, because getChildAt only sees rows the
        // RecyclerView has bound.
        assertEquals("Rs 800", text(((RecyclerView) activity.findViewById(R.id.recyclerBill)).getChildAt(2), R.id.txtBillValue));
        assertEquals("Sita Sharma", text(activity, R.id.txtDeliveryToName));
        // A picked-up order offers only Deliver: no secondary button, and included2 hidden.
        assertEquals("Deliver", text(activity, R.id.btnAction));
        assertEquals("false false", shown(activity, R.id.btnActionSecondary) + " " + shown(activity, R.id.included2));

        // Changing the server's copy before onRefresh proves the reload fetches fresh data rather
        // than reusing the old order.
        api.order(103).addProperty("statusId", "30");
        activity.onRefresh();
        assertTrue(AppHost.idleUntil(() -> "Delivered".equals(text(activity, R.id.txtStatus))));
        // Once delivered, the action button hides and included2 shows.
        assertEquals("false true", shown(activity, R.id.btnAction) + " " + shown(activity, R.id.included2));

        // An unknown id shows the error text and hides the whole order layout.
        OrderDetailActivity missing = open(999);
        assertEquals("Data fetching unsuccessful", text(missing, R.id.txtError));
        assertFalse(shown(missing, R.id.linearWhole));
    }

    @Test
    public void acceptsOrDeclinesANewOrder() throws Exception {
        OrderDetailActivity activity = open(101);
        // A new order hides the bill, the prices and the delivery address until accepted.
        assertEquals("bill false, price false", billShown(activity));
        assertFalse(shown(activity, R.id.lytDeliveryAddress));
        assertEquals("Accept Decline true", text(activity, R.id.btnAction) + " " + text(activity, R.id.btnActionSecondary)
                + " " + shown(activity, R.id.btnActionSecondary));
        activity.findViewById(R.id.btnAction).performClick();
        assertTrue(AppHost.idleUntil(() -> "Acknowledged".equals(text(activity, R.id.txtStatus))));
        assertNotNull(dialogSaying("Order PX-101 is now Acknowledged."));
        // The server recorded the accept action on the orderacknowledge endpoint.
        assertEquals("accept", recorded(101, "orderacknowledge").get("action").getAsString());
        assertTrue(shown(activity, R.id.lytDeliveryAddress));
        // Only 101's code, first in the list, moves from "0" to "1". The others stay untouched.
        assertEquals(Arrays.asList("1", "1", "3", "3"), new PreferenceHelper(app).getOrderStatusSet());

        // AppHost.start is called again so order 101 is served as new once more before it is
        // declined.
        AppHost.start();
        OrderDetailActivity again = open(101);
        again.findViewById(R.id.btnActionSecondary).performClick();
        // Declining leaves the screen on its error view and shows the decline dialog.
        assertTrue(AppHost.idleUntil(() -> shown(again, R.id.txtError) && dialogSaying("Order PX-101 declined.") != null));
        assertEquals("decline", recorded(101, "orderacknowledge").get("action").getAsString());
    }

    @Test
    public void restaurantReachedSavesTheBillAndMovesTo21_5() throws Exception {
        // For acknowledged order 102, the secondary button reports the restaurant reached.
        OrderDetailActivity activity = open(102);
        activity.findViewById(R.id.btnActionSecondary).performClick();
        assertTrue(AppHost.idleUntil(() -> "Restaurant Reached".equals(text(activity, R.id.txtStatus))));
        assertEquals("102", recorded(102, "restaurantreach").get("order_id").getAsString());
        // Reaching the restaurant saves a BillDetail for the order in Realm.
        assertNotNull(savedBill(102));
        // At 21.5 only Pick Up remains.
        assertEquals("Pick Up false", text(activity, R.id.btnAction) + " " + shown(activity, R.id.btnActionSecondary));
        assertEquals("bill false, price false", billShown(activity));
        // 102's code moves from "1" to "2".
        assertEquals(Arrays.asList("0", "2", "3", "3"), new PreferenceHelper(app).getOrderStatusSet());
    }

    @Test
    public void pickUpFlagsEmptyFieldsComparesTheAmountAndDeletesTheSavedBill() throws Exception {
        // A saved bill with number B-7 makes the pick-up dialog prefill it.
        new OrderActionDbManager().saveOrUpdate(new BillDetail(102, "B-7", 0, 0, false), null);
        OrderDetailActivity activity = open(102);
        activity.findViewById(R.id.btnAction).performClick();
        Dialog pickUp = ShadowDialog.getLatestDialog();
        EditText billNo = pickUp.findViewById(R.id.editBillNo), amount = pickUp.findViewById(R.id.editBillAmount),
                slip = pickUp.findViewById(R.id.editSlipNumber);
        assertEquals("B-7", billNo.getText().toString());
        pickUp.findViewById(R.id.btnSave).performClick();
        String empty = activity.getString(R.string.generalEmptyField);
        // The prefilled bill number has no error (null), while the empty amount and slip both get
        // the empty-field message, and the dialog stays open.
        assertEquals("null " + empty + " " + empty, billNo.getError() + " " + amount.getError() + " " + slip.getError());
        assertTrue(pickUp.isShowing());

        amount.setText("800");
        slip.setText("12");
        pickUp.findViewById(R.id.btnSave).performClick();
        AlertDialog[] mismatch = new AlertDialog[1];
        // 800 differs from the total of 850.0, so a mismatch alert appears. Confirming it goes on
        // with the pick-up.
        assertTrue(AppHost.idleUntil(() -> (mismatch[0] = dialogSaying("The bill amount does not match the order total of 850.0.")) != null));
        mismatch[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.idleUntil(() -> "Picked Up".equals(text(activity, R.id.txtStatus))));
        JsonObject pickup = recorded(102, "pickup");
        // The amount is sent as a double, 800.0, beside the bill and slip numbers.
        assertEquals("B-7 800.0 12", pickup.get("bill_number").getAsString() + " " + pickup.get("bill_amount").getAsString()
                + " " + pickup.get("slip_number").getAsString());
        // The saved bill is deleted once the pick-up succeeds.
        assertNull(savedBill(102));
        assertEquals("bill true, price true", billShown(activity));
    }

    @Test
    public void deliversByCashWithTheTenderAndItsChange() throws Exception {
        OrderDetailActivity activity = open(103);
        activity.findViewById(R.id.btnAction).performClick();
        // Choosing cash in the payment dialog opens the tender dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCash).performClick();
        Dialog tender = ShadowDialog.getLatestDialog();
        EditText tendered = tender.findViewById(R.id.editTenderPrice);
        // Id 0 makes text() read the given view itself.
        assertEquals("Rs 800.0", text(tender.findViewById(R.id.textTotal), 0));
        tendered.setText("700");
        // Change is tendered minus total, formatted to two decimals: 700 - 800.0 = -100.00.
        assertEquals("Rs -100.00", text(tender.findViewById(R.id.textChange), 0));
        tender.findViewById(R.id.btnSave).performClick();
        // A tender below the total is refused with an error on the field.
        assertEquals(activity.getString(R.string.txtEnterGreaterPrice), tendered.getError().toString());

        tendered.setText("1000");
        // Traced: 1000 - 800.0 = 200.00.
        assertEquals("Rs 200.00", text(tender.findViewById(R.id.textChange), 0));
        tender.findViewById(R.id.btnSave).performClick();
        // Saving before ticking the confirmation box shows the confirm-change message in another
        // dialog.
        assertEquals(activity.getString(R.string.txtConfirmChange), text(ShadowDialog.getLatestDialog().findViewById(R.id.error_text), 0));
        ((TextView) tender.findViewById(R.id.checkBox)).performClick();
        // With the box ticked, the same save goes through.
        tender.findViewById(R.id.btnSave).performClick();

        assertTrue(AppHost.idleUntil(() -> "Delivered".equals(text(activity, R.id.txtStatus))));
        JsonObject deliver = recorded(103, "deliver");
        // Cash sends the tendered 1000 with payment method id 1.
        assertEquals("1000 1", deliver.get("tendor").getAsString() + " " + deliver.get("paymentMethodId").getAsString());
        assertTrue(shown(activity, R.id.included2));
        // Delivering 103 drops one "3", leaving three codes.
        assertEquals(Arrays.asList("0", "1", "3"), new PreferenceHelper(app).getOrderStatusSet());
        // A later reload leaves the other picked-up order's code in place.
        activity.onRefresh();
        // The reload is awaited until the latest dialog, the loading one, has closed.
        assertTrue(AppHost.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(Arrays.asList("0", "1", "3"), new PreferenceHelper(app).getOrderStatusSet());
    }

    @Test
    public void deliversAPaidOrderAfterConfirmation() throws Exception {
        // Order 104 is already paid, so the action asks only for confirmation instead of a payment
        // choice.
        OrderDetailActivity activity = open(104);
        activity.findViewById(R.id.btnAction).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.txtConfirmDeliver), text(confirm.findViewById(R.id.msg), 0));
        confirm.findViewById(R.id.btnOk).performClick();
        assertTrue(AppHost.idleUntil(() -> "Delivered".equals(text(activity, R.id.txtStatus))));
        JsonObject deliver = recorded(104, "deliver");
        // A paid order sends tendor 0 and payment method id 0.
        assertEquals("0 0", deliver.get("tendor").getAsString() + " " + deliver.get("paymentMethodId").getAsString());
    }

    @Test
    public void callsTheChosenNumberAskingForThePermissionFirst() throws Exception {
        OrderDetailActivity activity = open(102);
        activity.findViewById(R.id.callButtonClient).performClick();
        // The second number of the client's list is chosen. CALL_PHONE is not yet granted, so
        // permission is requested with code 1003.
        chooseNumber(1, "014411111");
        assertEquals(1003, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The request is recorded as a started activity. Popping it leaves the call as the next
        // started activity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Granting and replaying the result places the ACTION_CALL to the number chosen earlier.
        activity.onRequestPermissionsResult(1003, new String[]{Manifest.permission.CALL_PHONE}, new int[]{0});
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:014411111", call.getAction() + " " + call.getData());

        activity.findViewById(R.id.callButtonResturant).performClick();
        chooseNumber(0, "9807654321");
        // With the permission now held, the restaurant's first number is called at once.
        assertEquals("tel:9807654321", shadowOf(app).getNextStartedActivity().getData().toString());
    }

    @Test
    public void opensGoogleMapsDirectionsToTheVendorOrTheCustomer() throws Exception {
        OrderDetailActivity activity = open(102);
        // The Google Maps directions URL for driving, ending in the destination latitude and
        // longitude.
        String directions = "https://www.google.com/maps/dir/?api=1&travelmode=driving&destination=";
        activity.findViewById(R.id.lytSeeMapVendor).performClick();
        Intent vendor = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + directions + "27.6795,85.3059", vendor.getAction() + " " + vendor.getData());
        activity.findViewById(R.id.frameSeeMap).performClick();
        // The customer's map opens the same URL with the customer's coordinates.
        assertEquals(directions + "27.6915,85.342", shadowOf(app).getNextStartedActivity().getData().toString());
    }

    @Test
    public void billAndPricesHideWhenPaidAndFollowTheSavedBillAt21_5() throws Exception {
        OrderDetailActivity activity = open(104);
        // A paid order hides the bill and prices.
        assertEquals("bill false, price false", billShown(activity));

        api.order(104).addProperty("statusId", "21.5");
        api.order(104).addProperty("paymentStatus", "Pending");
        // At 21.5 with payment pending, both show, and without a saved bill no mismatch is
        // flagged.
        assertEquals("bill true, price true", refresh(activity));
        assertFalse(shown(activity, R.id.txtBillMismatch));

        BillDetail complete = new BillDetail(104, "B-1", 990, 3, true);
        complete.setBillAmountMismatched(true);
        new OrderActionDbManager().saveOrUpdate(complete, null);
        assertEquals("bill true, price true", refresh(activity));
        // The mismatch note follows the saved bill's mismatch flag after a reload.
        assertTrue(shown(activity, R.id.txtBillMismatch));
    }

    @Test
    public void theActionButtonActsByStatus() throws Exception {
        List<String> calls = new ArrayList<>();
        // The presenter runs against a dynamic Proxy of OrderDetailView that records each call as
        // its method name plus arguments, so no activity is needed.
        OrderDetailPresenter presenter = new OrderDetailPresenter(app);
        presenter.attachView((OrderDetailView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{OrderDetailView.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                }));
        for (String status : new String[]{"20", "21", "21.5", "22", "30"}) presenter.onActionButtonClicked(status);
        // Five statuses give four calls: 20 accepts, 21 and 21.5 pick up, 22 delivers, and 30 does
        // nothing.
        assertEquals(Arrays.asList("callAcknowledgeOrder[accept]", "callPickupOrder", "callPickupOrder", "callDeliverOrder"), calls);
    }

    @Test
    public void deliversByFonePayOnceTheCustomerPaysTheQr() throws Exception {
        OrderDetailActivity activity = open(103);
        Dialog qr = openQr(activity);
        // 10% of Rs 800 is 80, capped at 50: the gateway is asked for 750.
        assertEquals("Rs 800.0 Rs 50.0 Rs 750", text(qr, R.id.tvSubtotal) + " " + text(qr, R.id.tvDiscount) + " " + text(qr, R.id.tvPayableAmount));
        // The code under which the server tracks this payment, read from the FonePaySuccess stored
        // for order 103.
        String prn = storedPrn();
        // The server holds that code as pending for the discounted 750.0.
        assertEquals("pending 750.0", api.fonePayStatus(prn).get("paymentStatus").getAsString() + " "
                + api.fonePayStatus(prn).get("requestedAmount").getAsString());

        qr.findViewById(R.id.btnCancel).performClick();
        openQr(activity);
        // Cancelling and reopening reuses the stored code rather than requesting a new one.
        assertEquals(prn, storedPrn());
        // A status answer without a status leaves the code in place.
        api.fonePayStatus(prn).remove("paymentStatus");
        shownDialogWith(R.id.imgQR).findViewById(R.id.btnRegenerateQR).performClick();
        // With no status in the answer, regenerating only runs and closes its loading.
        assertTrue(AppHost.idleUntil(() -> !loading()));
        assertEquals(prn, storedPrn());
        api.fonePayStatus(prn).addProperty("paymentStatus", "pending");

        shownDialogWith(R.id.imgQR).findViewById(R.id.btnRegenerateQR).performClick();
        // With a pending status, regenerating stores a new code and shows a new QR.
        assertTrue(AppHost.idleUntil(() -> !prn.equals(storedPrn()) && shownDialogWith(R.id.imgQR) != null));
        String paid = storedPrn();
        assertNotNull(api.fonePayStatus(paid));

        // Posting to the server's pay endpoint marks the new code paid, as a customer's payment
        // would.
        new OkHttpClient().newCall(new Request.Builder().url(api.baseUrl() + "fonepay/pay?prn=" + paid)
                .post(RequestBody.create(null, new byte[0])).build()).execute().close();
        shownDialogWith(R.id.imgQR).findViewById(R.id.btnCheckPayment).performClick();
        // Checking the payment opens a status dialog, found by its own view because the loading
        // dialog may lie above it.
        assertTrue(AppHost.idleUntil(() -> shownDialogWith(R.id.tvPaymentStatus) != null));
        Dialog status = shownDialogWith(R.id.tvPaymentStatus);
        assertEquals("SUCCESS Rs 750.0", text(status, R.id.tvPaymentStatus) + " " + text(status, R.id.txtRequestedAmount));
        status.findViewById(R.id.btnOk).performClick();
        assertTrue(AppHost.idleUntil(() -> "Delivered".equals(text(activity, R.id.txtStatus))));
        JsonObject deliver = recorded(103, "deliver");
        // FonePay delivery sends method id 5, the success status, the paid code, the requested
        // 750.0 and the 50.0 discount.
        assertEquals("5 success " + paid + " 750.0 50.0", deliver.get("paymentMethodId").getAsString() + " "
                + deliver.get("paymentStatus").getAsString() + " " + deliver.get("prn").getAsString() + " "
                + deliver.get("requestedAmount").getAsString() + " " + deliver.get("discountAmount").getAsString());
    }

    @Test
    public void theQrAnswerBindsThePaymentServiceWhoseSocketConnects() throws Exception {
        // Opening the QR makes the activity bind FonePayService.
        openQr(open(103));
        FonePayService[] service = new FonePayService[1];
        // The activity's bind holds the service; this bind reaches the same one.
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service[0] = ((FonePayService.LocalBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        app.bindService(new Intent(app, FonePayService.class), connection, Context.BIND_AUTO_CREATE);
        assertTrue(AppHost.idleUntil(() -> service[0] != null));
        // AppHost.field reads the service's private socket field here.
        Socket socket = AppHost.field(service[0], "socket", null);
        // The socket connects asynchronously, so it is polled.
        assertTrue(AppHost.idleUntil(socket::connected));

        app.unbindService(connection);
        // With this connection unbound and the activity destroyed, the socket is expected to
        // disconnect.
        screen.pause().stop().destroy();
        assertTrue(AppHost.idleUntil(() -> !socket.connected()));
    }

    @Test
    public void anActionOrAPaymentCheckLostOnTheNetworkEndsItsLoading() throws Exception {
        OrderDetailActivity activity = open(101);
        // The interactor's apiService is replaced with one aimed at an unreachable server, so the
        // accept fails on the network.
        AppHost.field(AppHost.field(activity.getPresenter(), "orderActionInteractor", null), "apiService", AppHost.unreachable().getService());
        activity.findViewById(R.id.btnAction).performClick();
        // String.valueOf guards a null message. Both the error message and the end of loading are
        // required.
        assertTrue(AppHost.idleUntil(() -> String.valueOf(AppHost.shownMessage()).contains("Failed to connect") && !loading()));

        OrderDetailActivity fonePay = open(103);
        Dialog qr = openQr(fonePay);
        // The payment status service is pointed at an unreachable server the same way.
        AppHost.field(AppHost.field(fonePay.getPresenter(), "orderActionInteractor", null), "fonePayServiceStatus", AppHost.unreachable().getService());
        qr.findViewById(R.id.btnCheckPayment).performClick();
        assertTrue(AppHost.idleUntil(() -> !loading()));
    }

    @Test
    public void withoutGatewaySettingsTheOrderOpensAndItsStoredQrChecksNothing() throws Exception {
        // A stored QR for order 103 exists before the screen opens.
        FonePaySuccess stored = new FonePaySuccess();
        stored.setOrderId(103);
        stored.setUniqueId("PX-103-1");
        stored.setQrMessage("fonepay:PX-103-1");
        Realm.getDefaultInstance().executeTransaction(realm -> {
            // The gateway settings are cleared in the stored PaymentInfo.
            realm.where(PaymentInfo.class).findFirst().setFonePayGateway(null);
            realm.copyToRealm(stored);
        });
        Dialog qr = openQr(open(103));
        qr.findViewById(R.id.btnCheckPayment).performClick();
        qr.findViewById(R.id.btnRegenerateQR).performClick();
        // Checking and regenerating without gateway settings must end their loading and leave the
        // stored code unchanged.
        assertTrue(AppHost.idleUntil(() -> !loading()));
        assertEquals("PX-103-1", storedPrn());

        // Nothing stored yet, as before the payment info call has answered.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(PaymentInfo.class));
        // Even with no PaymentInfo at all, the order still loads.
        assertEquals("PX-103", text(open(103), R.id.tvOrderNo));
    }

    @Test
    public void fonePayDiscountIsRoundedUnderItsCapAndHiddenWhenNone() throws Exception {
        api.order(103).addProperty("fonePayDiscount", 3.3);
        Dialog qr = openQr(open(103));
        // 3.3% of Rs 800 is 26.4, rounded to 26.
        assertEquals("Rs 800.0 Rs 26.0 Rs 774", text(qr, R.id.tvSubtotal) + " " + text(qr, R.id.tvDiscount) + " " + text(qr, R.id.tvPayableAmount));
        // The server is asked for the payable amount as a double.
        assertEquals("774.0", api.fonePayStatus(storedPrn()).get("requestedAmount").getAsString());

        qr.findViewById(R.id.btnCancel).performClick();
        // The stored QR is deleted so the next opening computes afresh with the new discount.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(FonePaySuccess.class));
        api.order(103).addProperty("fonePayDiscount", 0);
        qr = openQr(open(103));
        // With a zero discount, the payable amount is not shown.
        assertEquals("Rs 800.0 false", text(qr, R.id.tvSubtotal) + " " + qr.findViewById(R.id.tvPayableAmount).isShown());
    }

    private static Dialog openQr(OrderDetailActivity activity) throws Exception {
        // On a picked-up FonePay order, the action opens the payment choice, whose FonePay button
        // requests the QR.
        activity.findViewById(R.id.btnAction).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFonePay).performClick();
        assertTrue(AppHost.idleUntil(() -> shownDialogWith(R.id.imgQR) != null));
        return shownDialogWith(R.id.imgQR);
    }

    /** The showing dialog that holds this view; the loading dialog may lie above it. */
    private static Dialog shownDialogWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) return dialog;
        }
        return null;
    }

    /**
     * Fixed to order 103. Returns null when nothing is stored.
     */
    private static String storedPrn() {
        FonePaySuccess stored = Realm.getDefaultInstance().where(FonePaySuccess.class).equalTo("orderId", 103).findFirst();
        return stored == null ? null : stored.getUniqueId();
    }

    private OrderDetailActivity open(int orderId) throws Exception {
        // The order id travels in the Data1 extra, and the controller is kept in screen.
        screen = Robolectric.buildActivity(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("Data1", orderId));
        OrderDetailActivity activity = screen.setup().get();
        // The screen is ready once the order number has text or the error view shows.
        assertTrue(AppHost.idleUntil(() -> text(activity, R.id.tvOrderNo).length() > 0 || shown(activity, R.id.txtError)));
        return activity;
    }

    /**
     * Loading means any showing ProgressDialog, whatever lies above it.
     */
    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    private static String refresh(OrderDetailActivity activity) throws Exception {
        activity.onRefresh();
        // Waits for the loading dialog to close, then idles once more so posted visibility changes
        // have applied.
        assertTrue(AppHost.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        ShadowLooper.idleMainLooper();
        return billShown(activity);
    }

    private static String billShown(OrderDetailActivity activity) {
        return "bill " + shown(activity, R.id.lytBillDetails) + ", price " + shown(activity, R.id.txtItemPrice);
    }

    private static boolean shown(OrderDetailActivity activity, int id) {
        View view = activity.findViewById(id);
        // A view not found counts as hidden.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private static String text(Object holder, int id) {
        // Accepts an activity, a dialog or a view. With a view, id 0 means the view itself is the
        // TextView.
        View view = holder instanceof OrderDetailActivity ? ((OrderDetailActivity) holder).findViewById(id)
                : holder instanceof Dialog ? ((Dialog) holder).findViewById(id) : id == 0 ? (View) holder : ((View) holder).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private JsonObject recorded(int orderId, String action) {
        // The server keeps the last request body per action name under the order's recorded
        // object.
        return api.order(orderId).getAsJsonObject("recorded").getAsJsonObject(action);
    }

    private static BillDetail savedBill(int orderId) {
        return Realm.getDefaultInstance().where(BillDetail.class).equalTo("orderId", orderId).findFirst();
    }

    private static AlertDialog dialogSaying(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            // Matches the exact message text of a showing dialog.
            if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) return (AlertDialog) dialog;
        }
        return null;
    }

    private static void chooseNumber(int position, String number) {
        RecyclerView numbers = ShadowDialog.getLatestDialog().findViewById(R.id.rcvPhoneNo);
        // The looper is drained so the RecyclerView lays out its rows before getChildAt reads one.
        ShadowLooper.idleMainLooper();
        TextView row = (TextView) numbers.getChildAt(position);
        // The row must show the expected number before it is clicked, so a wrong row fails here.
        assertEquals(number, row.getText().toString());
        row.performClick();
    }
}
