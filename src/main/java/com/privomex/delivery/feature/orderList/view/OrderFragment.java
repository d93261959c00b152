/*
 * Loads and lists all of the rider's orders without a presenter. It fetches an access token, calls
 * OrderListInteractor with it, and fills a list shared by reference with OrderListAdapter. Results
 * also go to MainActivity.setOrderStatus, so the tracking codes match the latest list. Tapping a
 * row opens the order detail for a result, and a RESULT_OK return reloads. The pending request is
 * disposed in onDestroyView, and the token callbacks check getView first.
 */
package com.privomex.delivery.feature.orderList.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privomex.delivery.R;
import com.privomex.delivery.database.listener.OnDatabaseListener;
import com.privomex.delivery.feature.home.view.MainActivity;
import com.privomex.delivery.feature.orderDetail.view.OrderDetailActivity;
import com.privomex.delivery.feature.orderList.interactor.OrderListInteractor;
import com.privomex.delivery.feature.share.model.Order;
import com.privomex.delivery.feature.share.router.Router;
import com.privomex.delivery.libs.util.DialogUtils;
import com.privomex.delivery.libs.util.GlobalUtils;
import com.privomex.delivery.libs.util.TokenUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Every order of the rider in row order; a tap opens its detail.
 */
public class OrderFragment extends Fragment {
    /**
     * onActivityResult matches this code to pick out returns from the order detail.
     */
    private static final int REQUEST_ORDER_DETAIL = 3003;

    private final List<Order> orderList = new ArrayList<>();
    private OrderListAdapter adapter;
    private RecyclerView recyclerOrder;
    private TextView txtEmpty;
    private ProgressBar progressBar;
    /**
     * Holds the latest list subscription so onDestroyView can dispose it.
     */
    private Disposable disposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerOrder = view.findViewById(R.id.recyclerOrder);
        txtEmpty = view.findViewById(R.id.txtEmpty);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderListAdapter(orderList, this::openOrderDetail);
        recyclerOrder.setAdapter(adapter);
        // Each newly created view triggers a fresh load.
        getOrderList();
    }

    @Override
    public void onDestroyView() {
        // Disposing keeps populateOrderList from running against views that no longer exist.
        if (disposable != null)
            disposable.dispose();
        super.onDestroyView();
    }

    /**
     * Offline, or after an error, the empty text stays.
     */
    private void getOrderList() {
        // With no network nothing is requested and the progress bar is not shown, so the list
        // keeps whatever it held.
        if (!GlobalUtils.checkNetworkAvailablity(getActivity()))
            return;
        progressBar.setVisibility(View.VISIBLE);
        new TokenUtils().getAccessToken(new OnDatabaseListener<String>() {
            @Override
            public void onSuccess(String accessToken) {
                // The view may be gone by the time the token arrives; in that case nothing is
                // requested.
                if (getView() == null)
                    return;
                // Errors only hide the progress bar and show the message; rows from an earlier
                // load stay.
                disposable = new OrderListInteractor().getOrderList(accessToken).subscribe(
                        OrderFragment.this::populateOrderList,
                        error -> {
                            progressBar.setVisibility(View.GONE);
                            DialogUtils.showInfoDialog(getActivity(), error.getMessage());
                        });
            }

            @Override
            public void onFailure() {
                // A failed token lookup is treated as an expired session and leads to login.
                if (getView() == null)
                    return;
                progressBar.setVisibility(View.GONE);
                DialogUtils.showSessionExpired(getActivity(), () -> Router.navigateToLogin(getActivity()));
            }
        });
    }

    private void populateOrderList(List<Order> list) {
        progressBar.setVisibility(View.GONE);
        orderList.clear();
        orderList.addAll(list);
        adapter.notifyDataSetChanged();
        txtEmpty.setVisibility(orderList.isEmpty() ? View.VISIBLE : View.GONE);
        // Next the host, which must be MainActivity, receives the list to store the tracking
        // codes, as in HomeFragment.
        recyclerOrder.setVisibility(orderList.isEmpty() ? View.GONE : View.VISIBLE);
        ((MainActivity) getActivity()).setOrderStatus(orderList);
    }

    private void openOrderDetail(int position) {
        // NO_POSITION is -1, which would make orderList.get throw.
        if (position == RecyclerView.NO_POSITION)
            return;
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        // Same "Data1" key that HomeFragment uses for the order id.
        intent.putExtra("Data1", orderList.get(position).getOrderId());
        startActivityForResult(intent, REQUEST_ORDER_DETAIL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail returns RESULT_OK once an order changed status.
        if (requestCode == REQUEST_ORDER_DETAIL && resultCode == Activity.RESULT_OK)
            getOrderList();
    }
}
