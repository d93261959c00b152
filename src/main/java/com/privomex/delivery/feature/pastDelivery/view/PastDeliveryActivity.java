/*
 * Screen listing the past deliveries of one order and letting the user phone the contact on a row.
 * onCreate wires the views, reads the order id from the intent, builds the list and asks the
 * presenter for data, and the presenter answers through the PastDeliveryView methods. Tapping a
 * row offers that row's phone numbers and stores the pick in selectedPhoneNumber. The number is
 * called at once if call permission is held, or after the permission result otherwise.
 */
package com.privomex.delivery.feature.pastDelivery.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privomex.delivery.R;
import com.privomex.delivery.feature.pastDelivery.model.PastDelivery;
import com.privomex.delivery.feature.pastDelivery.presenter.PastDeliveryPresenter;
import com.privomex.delivery.feature.share.BaseActivity;
import com.privomex.delivery.feature.share.listerner.OnViewClickListener;
import com.privomex.delivery.feature.share.router.Router;
import com.privomex.delivery.libs.util.DialogUtils;
import com.privomex.delivery.libs.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PastDeliveryActivity extends BaseActivity<PastDeliveryView, PastDeliveryPresenter> implements PastDeliveryView {

    private Toolbar mToolbar;
    private RecyclerView recyclerView;
    /**
     * Created here and passed by reference to the adaptor, so refilling this list and notifying
     * the adaptor is how rows change.
     */
    private List<PastDelivery> pastDeliveryList = new ArrayList<>();
    private PastDeliveryAdaptor pastDeliveryAdapter;
    private int orderId;
    /**
     * Set when a number is picked in the contact dialog, and read by doCallAction, including after
     * a permission prompt.
     */
    private String selectedPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_past_delivery);
        // Views must be found before init and initRecyclerView use mToolbar and recyclerView, and
        // the presenter call comes last so the adaptor exists when results arrive.
        findViews();
        getArgs();
        init();
        initRecyclerView();
        showLoading();
        presenter.getPastDeliveryData(orderId);


    }

    private void getArgs() {
        // The order id travels under the key "Data"; a missing extra gives 0, which is still sent
        // to the presenter.
        orderId = getIntent().getIntExtra("Data", 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // The code passed to requestCallPermission below, after a number was picked.
        // The call goes ahead only if permission is now held; otherwise the denied dialog is shown.
        switch (requestCode) {
            case PermissionUtils.PermissionConstants.REQUEST_CALL_PERMISSION_PAST_DELIVERIES: {
                if (PermissionUtils.checkHasCallPermission(this) && selectedPhoneNumber != null)
                    doCallAction();
                else {
                    DialogUtils.showPermissionDeniedDialog(this);
                }
                return;
            }
        }
    }

    @Override
    public PastDeliveryPresenter createPresenter() {
        return new PastDeliveryPresenter(this);
    }

    @Override
    public void init() {
        setTitle("Past Delivery");
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        pastDeliveryAdapter = new PastDeliveryAdaptor(pastDeliveryList, new OnViewClickListener() {
            @Override
            public void onClick(int position) {
                // A row's phone field may hold several numbers separated by commas: "111, 222"
                // becomes ["111", " 222"], and picking index 1 stores " 222", which doCallAction
                // trims to "222".
                final List<String> phoneList = Arrays.asList(pastDeliveryList.get(position).getPhoneNo().split(","));

                DialogUtils.showContactListDialog(PastDeliveryActivity.this,phoneList, data -> {
                    selectedPhoneNumber = phoneList.get(data);
                    if (PermissionUtils.checkHasCallPermission(PastDeliveryActivity.this))
                        doCallAction();
                    else
                        // The answer arrives in onRequestPermissionsResult with this code, which
                        // calls the number picked here.
                        PermissionUtils.requestCallPermission(PastDeliveryActivity.this, PermissionUtils.PermissionConstants.REQUEST_CALL_PERMISSION_PAST_DELIVERIES);
                });
            }
        });
        recyclerView.setAdapter(pastDeliveryAdapter);

    }

    @Override
    public void findViews() {
        super.findViews();
        mToolbar = findViewById(R.id.mToolbar);
        recyclerView = findViewById(R.id.recyclerViewPastDelivery);
    }

    @Override
    public void populatePastDeliveryList(List<PastDelivery> result) {
        // Replacing the contents in place keeps the adaptor's reference valid, and
        // notifyDataSetChanged then redraws every row.
        pastDeliveryList.clear();
        pastDeliveryList.addAll(result);
        pastDeliveryAdapter.notifyDataSetChanged();
        hideEmptyView();
        hideLoading();

    }

    @Override
    public void showSessionExpired() {
        hideLoading();
        // The callback given to the dialog routes the user to the login screen.
        DialogUtils.showSessionExpired(PastDeliveryActivity.this,
                () -> Router.navigateToLogin(PastDeliveryActivity.this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and acts as back.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    private void doCallAction() {
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + selectedPhoneNumber.trim()));
        // Permission is checked again right before starting ACTION_CALL, which needs it; without
        // it the method returns silently.
        if (!PermissionUtils.checkHasCallPermission(PastDeliveryActivity.this)) {
            return;
        }
        startActivity(intent);
    }



}
