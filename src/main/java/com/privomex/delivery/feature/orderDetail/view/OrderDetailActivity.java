/*
 * Shows one delivery order and drives its status changes. onCreate reads the order id from the
 * intent, wires the views and asks the presenter for the order, then binds LocationUpdatesService.
 * populateData receives the loaded OrderDetail and fills the header, address, phone lists, action
 * buttons, menu list and bill list. It then rewrites the stored order-status list, pushes it to
 * the location service, and adjusts the shared customer-location list used for tracking. The
 * action buttons need location permission and GPS, record the old status in preStatus, and hand
 * the action to the presenter; the next populateData reads and clears that state.
 */
package com.privomex.delivery.feature.orderDetail.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privomex.delivery.R;
import com.privomex.delivery.database.listener.OnDatabaseListener;
import com.privomex.delivery.databinding.ActivityOrderDetailBinding;
import com.privomex.delivery.feature.orderAction.model.AcknowledgeOrderRequest;
import com.privomex.delivery.feature.orderAction.model.DeliverOrderRequest;
import com.privomex.delivery.feature.orderAction.model.fonePay.paymentStatus.FonePayStatusResponse;
import com.privomex.delivery.feature.orderDetail.model.LatLon;
import com.privomex.delivery.feature.orderDetail.model.MItem1;
import com.privomex.delivery.feature.orderDetail.model.MItem2;
import com.privomex.delivery.feature.orderDetail.model.MItem3;
import com.privomex.delivery.feature.orderDetail.model.OrderDetail;
import com.privomex.delivery.feature.orderDetail.presenter.OrderDetailPresenter;
import com.privomex.delivery.feature.pastDelivery.view.PastDeliveryActivity;
import com.privomex.delivery.feature.pinCustomerLocation.view.PinCustomerLocationActivity;
import com.privomex.delivery.feature.share.BaseActivity;
import com.privomex.delivery.feature.share.listerner.GenericDialogListener;
import com.privomex.delivery.feature.share.model.BillDetail;
import com.privomex.delivery.feature.share.router.Router;
import com.privomex.delivery.libs.common.ProgressDialogFactory;
import com.privomex.delivery.libs.constants.Constants;
import com.privomex.delivery.libs.constants.TrackingConstants;
import com.privomex.delivery.libs.util.DateUtil;
import com.privomex.delivery.libs.util.DialogUtils;
import com.privomex.delivery.libs.util.GlobalUtils;
import com.privomex.delivery.libs.util.ImageUtils;
import com.privomex.delivery.libs.util.PermissionUtils;
import com.privomex.delivery.libs.util.PreferenceHelper;
import com.privomex.delivery.service.FonePayService;
import com.privomex.delivery.service.LocationUpdatesService;
import com.privomex.delivery.service.model.CustomerLocation;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderDetailActivity extends BaseActivity<OrderDetailView, OrderDetailPresenter> implements OrderDetailView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request codes handed to the GPS settings screen from the primary and the secondary action
     * button.
     */
    private static final int REQUEST_CODE_ACTION_1_GPS = 2001;
    private static final int REQUEST_CODE_ACTION_2_GPS = 2002;
    private LinearLayout linearWhole;
    private RecyclerView recyclerView;
    private OrderDetailAdapter orderDetailAdapter;

    private FrameLayout framePinCustomer, framePastDelivery, frameSeeMap;
    private TextView tvOrderNo, tvDeliveryTime, tvResturantName;
    private TextView txtError;

    private LinearLayout callButtonResturant, lytTitleItemsOrdered;
    private FrameLayout callButtonClient;
    private Toolbar mToolbar;
    private PreferenceHelper preferenceHelper;


    private TextView txtDeliveryAddress, txtDeliveryPhoneNo, txtSpecialInstructionValue;
    private RelativeLayout relSpecialInstruction;

    /**
     * mItem3 keeps the last bill rows whether or not they are shown. billItemList and menuItemList
     * are the instances held by OrderBillAdapter and OrderDetailAdapter, so they are cleared and
     * refilled in place and never reassigned.
     */
    private List<MItem3> mItem3 = new ArrayList<>();
    private List<MItem3> billItemList = new ArrayList<>();
    private List<MItem2> menuItemList = new ArrayList<>();

    /**
     * Replaced on each load by setPhoneNumbers with fixed-size lists from Arrays.asList; phoneCall
     * copies them before use.
     */
    private List<String> vendorPhoneNumbers = new ArrayList<>();
    private List<String> customerPhoneNumbers = new ArrayList<>();

    /**
     * Set when a number is picked in the contact dialog, and read by doCallAction both directly
     * and after the call-permission result.
     */
    private String selectedPhoneNumber;
    /**
     * Comes from the intent extra "Data1", and is 0 when the extra is absent.
     */
    private int orderId;
    /**
     * Tracks the FonePayService binding made through mServiceConnection. It is set from
     * bindService's return value and by the connection callbacks.
     */
    private boolean bound = false;
    /**
     * Holds the slot code "0" to "3" for the status the order had before an action (see
     * setPreviousStatus). emitOrderStatus replaces the matching stored entry, and populateData
     * resets it to empty.
     */
    private String preStatus = "";
    /**
     * Stays null until locationService connects and becomes null again on disconnect;
     * emitOrderStatus skips the push while it is null.
     */
    public LocationUpdatesService mService = null;
    /**
     * Set first from bindService's return value, then by the callbacks; onStop unbinds only while
     * it is true.
     */
    private boolean mBound = false;
    /**
     * Set by the presenter through setActivityResult; when true, leaving by back or home returns
     * RESULT_OK.
     */
    private boolean setActivityResult = false;

    /**
     * Set only by the primary action button. filterOrderStatus does nothing unless it is true, so
     * secondary-button actions and plain refreshes leave the tracking list alone.
     */
    private boolean isButtonClicked = false;
    private OrderBillAdapter orderBillAdapter;
    private ActivityOrderDetailBinding binding;
    /**
     * Header of the current order. It is null until populateData first assigns it, and
     * navigateToDirectionMap guards against that.
     */
    MItem1 mItem1;

    /**
     * Value of the last bill row, used to prefill the cash or card amount and as the FonePay
     * amount. It keeps its earlier value, 0.0 at first, when parsing fails.
     */
    double totalPrice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_detail);
        orderId = getIntent().getIntExtra("Data1", 0);
        findViews();
        preferenceHelper = new PreferenceHelper(this);
        init();
        initRecyclerView();
        initBillRecyclerView();
        // First load; a swipe refresh calls the same presenter method again.
        presenter.getOrderData(orderId);
        // The service is bound after the first data request, so mService can still be null when
        // that request completes. onStop unbinds it even before it has connected.
        Intent serviceIntent = new Intent(this, LocationUpdatesService.class);
        mBound = bindService(serviceIntent, locationService, BIND_AUTO_CREATE);
    }

    /**
     * Connection for FonePayService. The binder is ignored, and the callbacks only keep bound
     * current so that it can be unbound later.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = false;
        }
    };

    /**
     * The binder is cast to LocationUpdatesService.LocalBinder, which works only for that
     * service's in-process binder, and the service object is then used directly by
     * emitOrderStatus.
     */
    private final ServiceConnection locationService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            mBound = false;
        }
    };


    @Override
    public OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter(this);
    }


    @Override
    public void init() {
        // findViews must already have run, because every listener below is set on a field it
        // assigns.
        setTitle(getString(R.string.OrderDetail));
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        framePinCustomer.setOnClickListener(this);
        framePastDelivery.setOnClickListener(this);
        binding.btnAction.setOnClickListener(this);
        binding.btnActionSecondary.setOnClickListener(this);
        frameSeeMap.setOnClickListener(this);
        binding.lytSeeMapVendor.setOnClickListener(this);
        callButtonResturant.setOnClickListener(this);
        callButtonClient.setOnClickListener(this);
        binding.swipeToRefresh.setOnRefreshListener(this);
    }

    @Override
    public void showLoading() {
        ProgressDialogFactory.getInstance(this).show();
    }

    @Override
    public void hideLoading() {
        ProgressDialogFactory.dismiss();
    }

    @Override
    public void populateData(OrderDetail orderDetail) {
        // mItem1 is assigned before the parse, so it is set even when the parse throws. For
        // example, a last bill row with value "450.00" gives 450.0. An empty bill list (get(-1))
        // or a non-numeric value throws, the exception is caught, and totalPrice stays unchanged.
        try {
            mItem1 = orderDetail.getMItem1();
            totalPrice = Double.parseDouble(orderDetail.getMItem3().
                    get(orderDetail.getMItem3().size()-1)
                    .getValue());
        }catch (Exception e){
            e.getMessage();
        }
        setOrderDetailData(orderDetail.getMItem1());
        setMenuAndBillDetails(orderDetail);
        // The status is emitted before filterOrderStatus runs. Both depend on preStatus and
        // isButtonClicked having been set by the click that caused this reload, and clear them
        // here, so a later refresh does not apply that click again.
        emitOrderStatus(orderDetail.getMItem1().getStatusId());
        filterOrderStatus(orderDetail);
        preStatus = "";
        isButtonClicked = false;
    }

    /**
     * Decides whether the menu and bill lists show their bill details. A "Paid" payment status
     * hides them for any status. For unpaid orders, "22" and "30" show them, "21.5" asks the
     * presenter for the stored bill detail, and every other id hides them.
     */
    private void setMenuAndBillDetails(OrderDetail orderDetail) {
        if (orderDetail.getMItem1().getPaymentStatus().equalsIgnoreCase("Paid")) {
            populateBillingLayout(orderDetail.getMItem2(), orderDetail.getMItem3(), false);
            return;
        }
        String statusId = orderDetail.getMItem1().getStatusId();
        switch (statusId) {
            case "22": //pick up
            case "30": //delivered
                populateBillingLayout(orderDetail.getMItem2(), orderDetail.getMItem3(), true);
                break;
            case "21.5":
                // The answer arrives asynchronously, so the lists keep their previous contents
                // until one of the callbacks fills them.
                presenter.getBillDetail(orderDetail.getMItem1().getOrderId(), new OnDatabaseListener<BillDetail>() {
                    @Override
                    public void onSuccess(BillDetail billDetail) {
                        // A null bill detail hides the bill lists and leaves the mismatch label as
                        // it was; only complete stored data shows them.
                        boolean hasData = false;
                        if (billDetail != null) {
                            if (billDetail.isBillAmountMismatched())
                                binding.txtBillMismatch.setVisibility(View.VISIBLE);
                            else
                                binding.txtBillMismatch.setVisibility(View.GONE);
                        }
                        if (billDetail != null && billDetail.isHasCompleteData())
                            hasData = true;
                        populateBillingLayout(orderDetail.getMItem2(), orderDetail.getMItem3(), hasData);
                    }

                    @Override
                    public void onFailure() {
                        // A failed lookup shows the bill details, as for "22" and "30".
                        populateBillingLayout(orderDetail.getMItem2(), orderDetail.getMItem3(), true);
                    }
                });
                break;
            default:
                populateBillingLayout(orderDetail.getMItem2(), orderDetail.getMItem3(), false);
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.framePinCustomer:
                // The order id travels as the activity's data so the target screen can load the
                // same order.
                GlobalUtils.navigateActivityWithData(this, false, PinCustomerLocationActivity.class, R.anim.slide_in_left, R.anim.no_change, orderId);
                break;
            case R.id.frameSeeMap:
            case R.id.lytSeeMapVendor:
                // Both map views share one helper, which picks the delivery or the vendor
                // coordinates from the view id.
                navigateToDirectionMap(view.getId());
                break;
            case R.id.framePastDelivery:
                GlobalUtils.navigateActivityWithData(this, false, PastDeliveryActivity.class, R.anim.slide_in_left, R.anim.no_change, orderId);
                break;
            case R.id.callButtonResturant:
                phoneCall(R.id.callButtonResturant);
                break;
            case R.id.callButtonClient:
                phoneCall(R.id.callButtonClient);
                break;
            case R.id.btnAction:
                // Location permission and GPS are both required before any status change. The
                // two action request codes are not handled in onRequestPermissionsResult, so
                // after a grant the button must be tapped again.
                if (!PermissionUtils.checkHasLocationPermission(this)) {
                    PermissionUtils.requestLocationPermission(this, PermissionUtils.PermissionConstants.REQUEST_LOCATION_PERMISSION_ORDER_ACTION1);
                    return;
                }
                // With GPS off, only the dialog appears; its action opens the settings with
                // REQUEST_CODE_ACTION_1_GPS, and the action runs only on a later tap.
                if (!GlobalUtils.isGpsAvailable(this))
                    DialogUtils.showMessageDialog(this, "", getString(R.string.txtTurnOnGps), () -> GlobalUtils.landToGpsSettings(this, REQUEST_CODE_ACTION_1_GPS));
                else {
                    // Both flags are set before the presenter call so that the populateData
                    // following the status change can rewrite the status list and tracking
                    // entries. For example, status "21.5" stores preStatus "2".
                    isButtonClicked = true;
                    setPreviousStatus(mItem1.getStatusId());
                   // Only the status id is passed; the presenter chooses the step from it.
                   presenter.onActionButtonClicked(mItem1.getStatusId());
                }
                break;
            case R.id.btnActionSecondary:
                if (!PermissionUtils.checkHasLocationPermission(this)) {
                    PermissionUtils.requestLocationPermission(this, PermissionUtils.PermissionConstants.REQUEST_LOCATION_PERMISSION_ORDER_ACTION2);
                    return;
                }
                if (!GlobalUtils.isGpsAvailable(this))
                    DialogUtils.showMessageDialog(this, "", getString(R.string.txtTurnOnGps), () -> GlobalUtils.landToGpsSettings(this, REQUEST_CODE_ACTION_2_GPS));
                else {
                    // Only "20" (decline) and "21" (restaurant reached) trigger a request. Any
                    // other id merely sets preStatus, which the next populateData clears.
                    // isButtonClicked stays false here, so filterOrderStatus skips on the reload.
                    setPreviousStatus(mItem1.getStatusId());
                    if (mItem1.getStatusId().equals("20")) {
                        callAcknowledgeOrder("decline");
                    } else if (mItem1.getStatusId().equals("21")) {
                        callRestaurantReached();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is routed through onBackPressed so that the RESULT_OK flag also applies to it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // does not receive it.
        if (setActivityResult) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void showErrorMessage(String message) {
        // The error text replaces the whole content area; hideErrorMessage swaps the two back.
        linearWhole.setVisibility(View.GONE);
        txtError.setVisibility(View.VISIBLE);
        txtError.setText(message);
    }

    @Override
    public void hideErrorMessage() {
        linearWhole.setVisibility(View.VISIBLE);
        txtError.setVisibility(View.GONE);
    }

    @Override
    public void callAcknowledgeOrder(String action) {
        // The loading dialog is shown here; this class hides it only in showSessionExpired, or
        // when the presenter calls hideLoading.
        showLoading();
        presenter.acknowledgeOrder(new AcknowledgeOrderRequest(mItem1.getOrderId(), action));
    }

    @Override
    public void callRestaurantReached() {
        // A BillDetail carrying only the order id serves as the request body.
        BillDetail restaurantReach = new BillDetail();
        restaurantReach.setOrderId(mItem1.getOrderId());
        presenter.restaurantReached(restaurantReach);
    }

    @Override
    public void callPickupOrder() {
        // The stored bill detail prefills the pick-up dialog. A null result or a failure opens the
        // dialog with an empty BillDetail, so pick-up can always proceed.
        presenter.getBillDetail(mItem1.getOrderId(), new OnDatabaseListener<BillDetail>() {
            @Override
            public void onSuccess(BillDetail response) {
                if (response != null)
                    showPickUpOrderDialog(response);
                else
                    showPickUpOrderDialog(new BillDetail());

            }

            @Override
            public void onFailure() {
                showPickUpOrderDialog(new BillDetail());
            }
        });
    }

    @Override
    public void callDeliverOrder() {
        // A payment status other than "Pending" or "Paid" (case ignored) makes this method do
        // nothing.
        if (mItem1.getPaymentStatus().equalsIgnoreCase("Pending")) {
            // Cash and card go through the amount dialog prefilled with totalPrice, and the list
            // element at index 1 is sent with the request. FonePay starts its own flow, which
            // returns through deliverOrder(FonePayStatusResponse, double).
            DialogUtils.showPaymentOptionDialog(this, method -> {
                switch(method){
                    case Constants.PAYMENT_METHOD_CASH_ON_DEL:
                    case Constants.PAYMENT_METHOD_CARD_ON_DEL:
                        DialogUtils.showDeliveryDialog(this, totalPrice, new GenericDialogListener<List<String>>() {
                            @Override
                            public void onSuccess(List<String> fieldName) {
                                presenter.deliverOrder(new DeliverOrderRequest(mItem1.getOrderId(), fieldName.get(1), method));
                            }

                            @Override
                            public void onError(String msg) {
                                // The listener's message is ignored and a generic API error toast
                                // is shown instead.
                                GlobalUtils.showToast(OrderDetailActivity.this, getString(R.string.generalApiError));
                            }
                        });
                        break;
                    case Constants.PAYMENT_METHOD_FONEPAY:
                        // The presenter receives the amount, order number, discount settings and
                        // order id. Completion comes back through startPaymentServiceListener and
                        // deliverOrder(FonePayStatusResponse, double).
                        presenter.processFonePayment(totalPrice, mItem1.getOrderNumber(), mItem1.getFonePayDiscount(), mItem1.getFonPayMaxdiscountAmount(), mItem1.getOrderId());
                        break;
                }
            });
        }
        else if(mItem1.getPaymentStatus().equalsIgnoreCase("Paid")){
            // A paid order is delivered with amount "0" after confirmation.
            DialogUtils.showConfirmationDialog(this, getString(R.string.txtConfirmDeliver), () ->
                    presenter.deliverOrder(new DeliverOrderRequest(mItem1.getOrderId(), "0", Constants.PAYMENT_METHOD_PAID)));
        }
    }

    @Override
    public void showSessionExpired() {
        hideLoading();
        DialogUtils.showSessionExpired(this, () -> Router.navigateToLogin(this));
    }

    /**
     * Completes a FonePay delivery. The amount is "0", the gateway fields are copied from the
     * status response, and the method is FonePay.
     */
    @Override
    public void deliverOrder(FonePayStatusResponse response, double discount) {
        // The discount is sent as String.valueOf(discount), so 25.0 becomes "25.0".
        presenter.deliverOrder(new DeliverOrderRequest(
                mItem1.getOrderId(),
                "0",
                response.getTraceId(),
                response.getPaymentStatus(),
                response.getMerchantCode(),
                response.getPrn(),
                response.getRequestedAmount(),
                response.getTotalTransactionAmount(),
                String.valueOf(discount),
                Constants.PAYMENT_METHOD_FONEPAY));
    }

    @Override
    public void setPreviousStatus(String status) {
        // Maps a status id to its slot code: "20"→"0", "21"→"1", "21.5"→"2", "22"→"3". Any other
        // id, such as "30", leaves preStatus unchanged.
        switch (status) {
            case "20":
                preStatus = "0";
                break;
            case "21":
                preStatus = "1";
                break;
            case "21.5":
                preStatus = "2";
                break;
            case "22":
                preStatus = "3";
                break;
        }
    }

    @Override
    public void setActivityResult(boolean setResult) {
        this.setActivityResult = setResult;
    }

    /**
     * Only the call-permission request is handled here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        // The results array is not read; call permission is checked again directly, and the dialog
        // shows when it is missing or no number was chosen.
        if (requestCode == PermissionUtils.PermissionConstants.REQUEST_CALL_VENDOR_PERMISSION) {
            if (PermissionUtils.checkHasCallPermission(this) && selectedPhoneNumber != null)
                doCallAction();
            else
                DialogUtils.showPermissionDeniedDialog(this);
        }
    }

    @Override
    public void onRefresh() {
        // The swipe indicator stops at once, and the reload then runs on its own.
        binding.swipeToRefresh.setRefreshing(false);
        presenter.getOrderData(orderId);
    }


    @Override
    public void findViews() {
        mToolbar = findViewById(R.id.mToolbar);
        linearWhole = findViewById(R.id.linearWhole);
        recyclerView = findViewById(R.id.recyclerViewItem);
        lytTitleItemsOrdered = findViewById(R.id.lytTitleItemsOrdered);
        framePinCustomer = findViewById(R.id.framePinCustomer);
        framePastDelivery = findViewById(R.id.framePastDelivery);
        frameSeeMap = findViewById(R.id.frameSeeMap);
        tvOrderNo = findViewById(R.id.tvOrderNo);
        tvDeliveryTime = findViewById(R.id.tvDeliveryTime);
        tvResturantName = findViewById(R.id.tvResturantName);
        txtError = findViewById(R.id.txtError);
        callButtonResturant = findViewById(R.id.callButtonResturant);
        callButtonClient = findViewById(R.id.callButtonClient);
        txtDeliveryAddress = findViewById(R.id.txtDeliveryAddress);
        txtDeliveryPhoneNo = findViewById(R.id.txtDeliveryPhoneNo);
        txtSpecialInstructionValue = findViewById(R.id.txtSpecialInstructionValue);
        relSpecialInstruction = findViewById(R.id.relSpecialInstruction);
    }

    public void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps this very list, which is why setMenuItem changes it in place.
        orderDetailAdapter = new OrderDetailAdapter(menuItemList);
        this.recyclerView.setAdapter(orderDetailAdapter);
        // The list does not scroll by itself; it scrolls with the enclosing layout.
        this.recyclerView.setNestedScrollingEnabled(false);
    }

    private void initBillRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerBill.setLayoutManager(layoutManager);
        orderBillAdapter = new OrderBillAdapter(billItemList);
        binding.recyclerBill.setAdapter(orderBillAdapter);
    }

    private void setOrderDetailData(MItem1 data) {
        // A null header leaves every header view as it was.
        if (data == null)
            return;
        binding.txtPaymentMethod.setText(data.getPaymentMethod());
        tvResturantName.setText(data.getVendorName());
        binding.txtResturantLocation.setText(data.getVendorAddress());
        tvOrderNo.setText(data.getOrderNumber());
        tvDeliveryTime.setText(DateUtil.getDisplayFormat(data.getDeliveryDateTime()));
        binding.txtStatus.setText(data.getStatusDisplay());
        populateAddressSection(data);
        // The status text colour is chosen from the status id.
        GlobalUtils.setColorByStatus(data.getStatusId(), binding.txtStatus, this, data.getStatusDisplay());
        ImageUtils.loadVendorLogo(data.getVendorLogo(), binding.included.imageResturant);
        setPhoneNumbers(data);
        setActionButtonText(data.getStatusId());

        if (data.getSpecialInstruction() != null && !data.getSpecialInstruction().isEmpty()) {
            txtSpecialInstructionValue.setText(data.getSpecialInstruction());
            binding.seperatorSpecialInstruction.setVisibility(View.VISIBLE);
        } else {
            relSpecialInstruction.setVisibility(View.GONE);
            binding.seperatorSpecialInstruction.setVisibility(View.GONE);
        }
    }

    /**
     * Every action view is hidden first, so a status change never leaves a stale button. For "20"
     * the secondary button reads decline; for "21" the primary button reads pick up and the
     * secondary one restaurant reached. A textId of 0, as for "30" or an unknown id, means no
     * primary button.
     */
    private void setActionButtonText(String statusId) {
        binding.btnAction.setVisibility(View.GONE);
        binding.btnActionSecondary.setVisibility(View.GONE);
        binding.included2.relOrderCompleted.setVisibility(View.GONE);
        // 0 means no primary action, for "30" as well as for any id the switch does not list.
        int textId = 0;
        switch (statusId) {
            case "20":
                textId = R.string.txtAccept;
                binding.btnActionSecondary.setText(R.string.txtDecline);
                binding.btnActionSecondary.setVisibility(View.VISIBLE);
                break;
            case "21.5":
                textId = R.string.txtPickUp;
                break;
            case "21":
                textId = R.string.txtPickUp;
                binding.btnActionSecondary.setText(R.string.txtRestaurantReached);
                binding.btnActionSecondary.setVisibility(View.VISIBLE);
                break;
            case "22":
                textId = R.string.txtDeliver;
                break;
            case "30":
                binding.included2.relOrderCompleted.setVisibility(View.VISIBLE);
                break;
        }
        if (textId == 0) {
            binding.btnAction.setVisibility(View.GONE);
            return;
        } else
            binding.btnAction.setVisibility(View.VISIBLE);
        binding.btnAction.setText(getString(textId));
    }

    private void setPhoneNumbers(MItem1 data) {
        // Both fields are split on commas with no trimming, so "111, 222" gives "111" and " 222".
        // doCallAction trims the chosen number before dialing.
        vendorPhoneNumbers = Arrays.asList(data.getVendorPhone().split(","));
        customerPhoneNumbers = Arrays.asList(data.getPhoneNumber().split(","));
    }

    /**
     * The flag is copied onto every item for the adapter. A null or empty list hides both the list
     * and its title.
     */
    private void setMenuItem(List<MItem2> mItem2, boolean showMenuItem) {
        menuItemList.clear();
        if (mItem2 != null && !mItem2.isEmpty()) {
            for (MItem2 item : mItem2) {
                item.setShowBillDetails(showMenuItem);
            }
            menuItemList.addAll(mItem2);
            showMenuItemLayout();
        } else
            hideMenuItemLayout();
        // The adapter holds menuItemList itself, so an in-place change needs this notify.
        orderDetailAdapter.notifyDataSetChanged();
    }

    private void setBillItem(List<MItem3> mItem3List, boolean showBillDetail) {
        // mItem3 is filled even when the bill section is hidden; billItemList stays empty in that
        // case.
        this.mItem3.clear();
        if (mItem3List != null)
            this.mItem3.addAll(mItem3List);
        billItemList.clear();
        if (showBillDetail) {
            if (mItem3List != null)
                billItemList.addAll(mItem3List);
            binding.lytBillDetails.setVisibility(View.VISIBLE);
        } else {
            binding.lytBillDetails.setVisibility(View.GONE);
        }
        orderBillAdapter.notifyDataSetChanged();
    }


    private void navigateToDirectionMap(int id) {
        if (mItem1 == null)
            return;
        // Both locations must be present before either map is opened, even though only one is
        // used.
        if (mItem1.getDeliveryLocation() == null || mItem1.getVendorLatlong() == null)
            return;
        LatLon latLon = null;
        switch (id) {
            case R.id.frameSeeMap:
                latLon = mItem1.getDeliveryLocation();
                break;
            case R.id.lytSeeMapVendor:
                latLon = mItem1.getVendorLatlong();
                break;
        }
        if (latLon == null)
            return;
        // The chosen coordinates are handed to GlobalUtils.showDirectionInGoogleMaps.
        GlobalUtils.showDirectionInGoogleMaps(this, latLon.getLat(), latLon.getLon());
    }

    /**
     * The chosen number is called at once with call permission; without it the permission is
     * requested, and its result places the call.
     */
    public void phoneCall(int type) {
        // A fresh copy is built, so the dialog's positions index a list that later loads cannot
        // resize.
        List<String> phoneNumberList = new ArrayList<>();
        switch (type) {
            case R.id.callButtonResturant:
                phoneNumberList.clear();
                phoneNumberList.addAll(vendorPhoneNumbers);
                break;
            case R.id.callButtonClient:
                phoneNumberList.clear();
                phoneNumberList.addAll(customerPhoneNumbers);
                break;
            default:
                return;
        }
        DialogUtils.showContactListDialog(this, phoneNumberList, position -> {
            // The position comes from the contact dialog and indexes phoneNumberList.
            selectedPhoneNumber = phoneNumberList.get(position);
            if (PermissionUtils.checkHasCallPermission(this))
                doCallAction();
            else
                PermissionUtils.requestCallPermission(this, PermissionUtils.PermissionConstants.REQUEST_CALL_VENDOR_PERMISSION);
        });
    }

    private void doCallAction() {
        // The intent is built before the permission check. Without call permission the method
        // returns and nothing is dialed.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + selectedPhoneNumber.trim()));
        if (!PermissionUtils.checkHasCallPermission(this))
            return;
        startActivity(intent);
    }

    private void showPickUpOrderDialog(BillDetail billDetail) {
        DialogUtils.showPickUpDialog(this, true, billDetail, new GenericDialogListener<BillDetail>() {
            @Override
            public void onSuccess(BillDetail response) {
                // The dialog's result is stamped with the order id, and pickupOrder runs only
                // through the callback given to callAmountCompare.
                response.setOrderId(mItem1.getOrderId());
                presenter.callAmountCompare(response, () ->
                        presenter.pickupOrder(response));
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    public void startPaymentServiceListener(String ackUrl) {
        // A new code brings a new URL, which reaches the service only through a fresh bind.
        if (bound)
            unbindService(mServiceConnection);
        Intent intent = new Intent(this, FonePayService.class);
        intent.putExtra("URL", ackUrl);
        bound = bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
    }

    private void populateAddressSection(MItem1 data) {
        // mItem1 and data are the same object when called from populateData. For status "20",
        // whose primary button reads accept, the address section is hidden.
        if (mItem1.getStatusId().equalsIgnoreCase("20"))
            binding.lytDeliveryAddress.setVisibility(View.GONE);
        else {
            binding.lytDeliveryAddress.setVisibility(View.VISIBLE);
            txtDeliveryPhoneNo.setText(data.getPhoneNumber());
            if (data.getFullName() != null && !data.getFullName().isEmpty()) {
                binding.txtDeliveryToName.setText(data.getFullName());
            } else {
                // Name and address views are only hidden here and never shown again, so they stay
                // hidden on later loads.
                binding.txtDeliveryToName.setVisibility(View.GONE);
            }
            if (data.getDeliveryAddress() != null && !data.getDeliveryAddress().isEmpty())
                txtDeliveryAddress.setText(data.getDeliveryAddress());
            else
                txtDeliveryAddress.setVisibility(View.GONE);
        }
    }

    /**
     * One flag drives both lists: the per-item bill details in the menu list and the bill section.
     */
    private void populateBillingLayout(List<MItem2> menuItem, List<MItem3> billItem, boolean shouldShowBillItem) {
        setMenuItem(menuItem, shouldShowBillItem);
        setBillItem(billItem, shouldShowBillItem);
    }

    private void hideMenuItemLayout() {
        recyclerView.setVisibility(View.GONE);
        lytTitleItemsOrdered.setVisibility(View.GONE);
    }

    private void showMenuItemLayout() {
        recyclerView.setVisibility(View.VISIBLE);
        lytTitleItemsOrdered.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        // The location service is unbound here, while the FonePay binding lasts until onDestroy.
        if (mBound) {
            unbindService(locationService);
            mBound = false;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (bound) {
            unbindService(mServiceConnection);
            bound = false;
        }
        super.onDestroy();
    }

    /**
     * Finds the first stored entry equal to preStatus and puts the slot code of the new status at
     * the same index, or only removes it for an unlisted id such as "30". For example, ["1","3"]
     * with preStatus "1" and new status "21.5" gives ["2","3"]. The list is then saved and sent to
     * the service as a RealmList.
     */
    private void emitOrderStatus(String currentOrderStatus){
        List<String> orderStatusList = preferenceHelper.getOrderStatusSet();

        String orderStatusValue = "0";
        for(int i = 0; i < orderStatusList.size(); i++){
            if(orderStatusList.get(i).equals(preStatus)){
                orderStatusList.remove(i);
                switch (currentOrderStatus){
                    case "20":
                        orderStatusValue = "0";
                        break;
                    case "21":
                        orderStatusValue = "1";
                        break;
                    case "21.5":
                        orderStatusValue = "2";
                        break;
                    case "22":
                        orderStatusValue = "3";
                        break;
                    default:
                        // unknown status: the previous entry is only removed
                        orderStatusValue = null;
                        break;
                }
                if (orderStatusValue != null)
                    orderStatusList.add(i, orderStatusValue);
                // Only the first match changes, so ["1","1"] with preStatus "1" and new status
                // "22" gives ["3","1"].
                break;
            }
        }
        // The list is saved and pushed even when nothing matched.
        preferenceHelper.setOrderStatusSet(orderStatusList);
        RealmList<String> orderStatusRealmList = new RealmList<>();
        orderStatusRealmList.addAll(orderStatusList);
        if(mService != null)
            mService.setOrderStatus(orderStatusRealmList);
    }

    /**
     * Runs only after a primary-button action. It first removes shared entries whose latitude or
     * longitude is null or below 1. Then "22" adds this order's delivery location, and "30"
     * replaces this order's entries with a (0.0, 0.0) marker; both raise the emit flag.
     */
    private void filterOrderStatus(OrderDetail orderDetail){
        if(!isButtonClicked)
            return;
        // Looping over a copy lets entries be removed from the shared list without disturbing the
        // loop.
        ArrayList<CustomerLocation> customerLocations = new ArrayList<>(TrackingConstants.INSTANCE.getCustomerLocation());

        for (CustomerLocation customerLocation : customerLocations) {
            // A (0.0, 0.0) marker left by a delivered order counts as below 1 and is pruned on the
            // next call.
            if (customerLocation.getCuslat() != null && !(customerLocation.getCuslat() < 1) && customerLocation.getCuslng() != null && !(customerLocation.getCuslng() < 1))
                continue;
            TrackingConstants.INSTANCE.getCustomerLocation().remove(customerLocation);
        }
        if(TrackingConstants.INSTANCE.getCustomerLocation() == null)
            TrackingConstants.INSTANCE.setCustomerLocation(new ArrayList<>());

        if (orderDetail.getMItem1().getStatusId().equalsIgnoreCase("22")) {
            LatLon latLon = orderDetail.getMItem1().getDeliveryLocation();
            // Each primary-button reload in status "22" adds another entry for this order.
            CustomerLocation customerLocation = new CustomerLocation(latLon.getLat(), latLon.getLon());
            customerLocation.setOrderId(orderId);
            TrackingConstants.INSTANCE.getCustomerLocation().add(customerLocation);
            TrackingConstants.INSTANCE.setShouldEmitCustomerLocation(true);

        } else if (orderDetail.getMItem1().getStatusId().equalsIgnoreCase("30")) {
            if(customerLocations.isEmpty())
                return;
            // This loop walks the snapshot taken before pruning, so even a pruned entry for this
            // order is replaced by a (0.0, 0.0) marker.
            for (CustomerLocation customerLocation : customerLocations) {
                // The null check comes first because getOrderId returns a boxed value, which is
                // unboxed for the comparison with orderId.
                if (customerLocation.getOrderId() != null && customerLocation.getOrderId() == orderId) {
                    TrackingConstants.INSTANCE.getCustomerLocation().remove(customerLocation);
                    CustomerLocation location = new CustomerLocation(0.0, 0.0);
                    location.setOrderId(customerLocation.getOrderId());
                    TrackingConstants.INSTANCE.getCustomerLocation().add(location);
                    TrackingConstants.INSTANCE.setShouldEmitCustomerLocation(true);
                }
            }
        }
    }
}
