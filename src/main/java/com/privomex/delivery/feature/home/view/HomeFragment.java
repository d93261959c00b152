/*
 * Shows the rider's profile and attendance state and lists the rider's orders, with HomePresenter
 * doing the loading and calling back through the HomeView methods. onViewCreated binds the views
 * and the adapter before it fills the profile from the arguments and asks for orders, so those
 * callbacks rely on the views already existing. A tap on the attendance button runs a chain:
 * location permission, then GPS settings, then presenter.attendance, with the action chosen by the
 * checkedIn flag that populateData derives. Each loaded list refills the orderList shared with the
 * adapter and goes to MainActivity for the tracking codes.
 */
package com.privomex.delivery.feature.home.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privomex.delivery.R;
import com.privomex.delivery.feature.home.model.Profile;
import com.privomex.delivery.feature.home.presenter.HomePresenter;
import com.privomex.delivery.feature.orderDetail.view.OrderDetailActivity;
import com.privomex.delivery.feature.share.model.Order;
import com.privomex.delivery.feature.share.router.Router;
import com.privomex.delivery.libs.common.ProgressDialogFactory;
import com.privomex.delivery.libs.constants.ApiConstants;
import com.privomex.delivery.libs.util.DateUtil;
import com.privomex.delivery.libs.util.DialogUtils;
import com.privomex.delivery.libs.util.GlobalUtils;
import com.privomex.delivery.libs.util.ImageUtils;
import com.privomex.delivery.libs.util.PermissionUtils;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard: the rider's profile with check-in / check-out, and the orders not yet delivered.
 * The profile comes from MainPresenter under "BUNDLE_PROFILE" and may be null.
 */
public class HomeFragment extends MvpFragment<HomeView, HomePresenter> implements HomeView {
    /**
     * onActivityResult uses these codes to tell a return from the location settings apart from a
     * return from the order detail.
     */
    private static final int REQUEST_GPS_ATTENDANCE = 3001;
    private static final int REQUEST_ORDER_DETAIL = 3002;

    private LinearLayout lytProfile;
    private ImageView imgProfile;
    private TextView txtName, txtPhone, txtAttendance, txtEmpty;
    private Button btnAttendance;
    private ProgressBar progressBar;
    private RecyclerView recyclerOrder;

    /**
     * Owned here and read by the adapter by reference: populateOrderList refills it in place, and
     * openOrderDetail indexes it with adapter positions, so it must never be swapped for a new
     * list.
     */
    private final List<Order> orderList = new ArrayList<>();
    private OrderHomeAdapter adapter;
    /**
     * Set only by populateData; until a profile arrives it stays false, so the attendance button
     * then sends a check-in.
     */
    private boolean checkedIn = false;

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lytProfile = view.findViewById(R.id.lytProfile);
        imgProfile = view.findViewById(R.id.imgProfile);
        txtName = view.findViewById(R.id.txtName);
        txtPhone = view.findViewById(R.id.txtPhone);
        txtAttendance = view.findViewById(R.id.txtAttendance);
        txtEmpty = view.findViewById(R.id.txtEmpty);
        btnAttendance = view.findViewById(R.id.btnAttendance);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerOrder = view.findViewById(R.id.recyclerOrder);

        btnAttendance.setOnClickListener(v -> onAttendanceClicked());
        recyclerOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderHomeAdapter(orderList, this::openOrderDetail);
        recyclerOrder.setAdapter(adapter);

        // With no profile in the arguments, the profile layout keeps its layout visibility and
        // checkedIn stays false, but orders still load.
        Profile profile = (Profile) getArguments().getSerializable("BUNDLE_PROFILE");
        if (profile != null)
            populateData(profile);
        presenter.getOrderList();
    }

    private void openOrderDetail(int position) {
        // RecyclerView.NO_POSITION is -1, so orderList.get would throw for a tap on a row that is
        // being removed.
        if (position == RecyclerView.NO_POSITION)
            return;
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("Data1", orderList.get(position).getOrderId());
        // Started for a result so that a status change made in the detail reloads the list in
        // onActivityResult.
        startActivityForResult(intent, REQUEST_ORDER_DETAIL);
    }

    /**
     * Checks in, or out when checked in, once location permission is held and GPS is on.
     */
    private void onAttendanceClicked() {
        if (!PermissionUtils.checkHasLocationPermission(getActivity())) {
            // The two request codes record whether the tap was for check-out or check-in, but
            // onRequestPermissionsResult treats them alike and replays this method, which reads
            // checkedIn again.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    checkedIn ? PermissionUtils.PermissionConstants.REQUEST_LOCATION_PERMISSION_HOME_CHECKOUT
                            : PermissionUtils.PermissionConstants.REQUEST_LOCATION_PERMISSION_HOME_CHECKIN);
            return;
        }
        if (!GlobalUtils.isGpsAvailable(getActivity())) {
            // The dialog's action opens the location settings; when the rider comes back,
            // onActivityResult retries only if GPS is now on, so leaving it off ends the attempt
            // quietly.
            DialogUtils.showMessageDialog(getActivity(), "", getString(R.string.txtTurnOnGps), () ->
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_GPS_ATTENDANCE));
            return;
        }
        // The action follows checkedIn at the moment of the tap: if populateData found the rider
        // checked in, this sends CHECK_OUT.
        presenter.attendance(checkedIn ? ApiConstants.CHECK_OUT : ApiConstants.CHECK_IN);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PermissionUtils.PermissionConstants.REQUEST_LOCATION_PERMISSION_HOME_CHECKIN
                || requestCode == PermissionUtils.PermissionConstants.REQUEST_LOCATION_PERMISSION_HOME_CHECKOUT) {
            // Permission is checked again instead of reading grantResults, and on success the
            // whole click is replayed so the GPS check still runs.
            if (PermissionUtils.checkHasLocationPermission(getActivity()))
                onAttendanceClicked();
            else
                DialogUtils.showPermissionDeniedDialog(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored here; only whether GPS is on after the settings screen decides the
        // retry.
        if (requestCode == REQUEST_GPS_ATTENDANCE && GlobalUtils.isGpsAvailable(getActivity()))
            onAttendanceClicked();
        // The detail returns RESULT_OK once an order changed status.
        if (requestCode == REQUEST_ORDER_DETAIL && resultCode == Activity.RESULT_OK)
            presenter.getOrderList();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        // Also closes the modal dialog opened by showProgressDialog, so one call ends both kinds
        // of loading indicator.
        ProgressDialogFactory.dismiss();
    }

    @Override
    public void showProgressDialog() {
        ProgressDialogFactory.getInstance(getActivity()).show();
    }

    /**
     * The rider is checked in while the last check-out is before the last check-in.
     */
    @Override
    public void populateData(Profile profile) {
        lytProfile.setVisibility(View.VISIBLE);
        txtName.setText(profile.getName());
        txtPhone.setText(profile.getPhone());
        ImageUtils.loadDeliveryBoyImage(profile.getImage(), imgProfile);
        // Null times become empty strings before DateUtil compares them, the same empty value
        // Profile uses when there is no time.
        String checkIn = profile.getCheckIn() == null ? "" : profile.getCheckIn();
        String checkOut = profile.getCheckOut() == null ? "" : profile.getCheckOut();
        // checkedIn is true unless the check-in is before the check-out: a 09:00 check-in with an
        // 08:00 check-out on the same day means checked in, while a 09:00 check-in with a 17:00
        // check-out means checked out.
        checkedIn = !DateUtil.isCheckInBefore(checkIn, checkOut);
        // The label states the current state while the button offers the opposite action.
        txtAttendance.setText(checkedIn ? R.string.txtCheckedIn : R.string.txtCheckedOut);
        btnAttendance.setText(checkedIn ? R.string.txtCheckOut : R.string.txtCheckIn);
    }

    @Override
    public void populateOrderList(List<Order> list) {
        hideLoading();
        orderList.clear();
        orderList.addAll(list);
        adapter.notifyDataSetChanged();
        // The empty text and the list are shown exclusively, so an empty result shows only the
        // text.
        txtEmpty.setVisibility(orderList.isEmpty() ? View.VISIBLE : View.GONE);
        // Next the list goes to the host, which must be MainActivity, to store and forward the
        // order tracking codes.
        recyclerOrder.setVisibility(orderList.isEmpty() ? View.GONE : View.VISIBLE);
        ((MainActivity) getActivity()).setOrderStatus(orderList);
    }

    /**
     * The empty text shows while no order is listed, which is also the state a failed load leaves.
     */
    @Override
    public void showEmptyView() {
        hideLoading();
        // Rows already shown survive a failed reload; the empty text replaces the list only when
        // nothing has been loaded.
        if (orderList.isEmpty()) {
            txtEmpty.setVisibility(View.VISIBLE);
            recyclerOrder.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSessionExpired() {
        hideLoading();
        DialogUtils.showSessionExpired(getActivity(), () -> Router.navigateToLogin(getActivity()));
    }
}
