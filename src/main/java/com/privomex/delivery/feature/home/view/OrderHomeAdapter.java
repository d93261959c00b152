/*
 * Binds a list of orders to the home screen's RecyclerView rows. Each row shows the vendor name,
 * the formatted delivery time, the order number, a status label colored by GlobalUtils and, for
 * some status codes only, the total amount. Rows are inflated here and wrapped in OrderHomeVH,
 * which also holds the click listener that reports taps by position.
 */
package com.privomex.delivery.feature.home.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privomex.delivery.R;
import com.privomex.delivery.databinding.AdapterOrderListHomeBinding;
import com.privomex.delivery.feature.share.listerner.OnItemClickListener;
import com.privomex.delivery.feature.share.model.Order;
import com.privomex.delivery.libs.util.DateUtil;
import com.privomex.delivery.libs.util.GlobalUtils;

import java.util.List;

public class OrderHomeAdapter extends RecyclerView.Adapter<OrderHomeVH> {

    private final OnItemClickListener listener;
    /**
     * Kept by reference, not copied, so binding and getItemCount always read the caller's current
     * list.
     */
    private final List<Order> orderList;

    public OrderHomeAdapter(List<Order> orderList, OnItemClickListener listener) {
        this.orderList = orderList;
        this.listener = listener;
    }

    @Override
    public OrderHomeVH onCreateViewHolder(ViewGroup parent, int viewType) {

        AdapterOrderListHomeBinding binding = AdapterOrderListHomeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OrderHomeVH(binding, listener);
    }

    @Override
    public void onBindViewHolder(OrderHomeVH holder, int position) {

        Order order = orderList.get(position);
        // A null entry is skipped, so none of that row's views are changed.
        if (order == null) {
            return;
        }

        holder.binding.txtVendorName.setText(order.getVendorName());
        holder.binding.txtDeliveryTime.setText(DateUtil.getDisplayFormat(order.getDeliveryTime()));
        holder.binding.txtOrderNo.setText(order.getOrderNumber());

        GlobalUtils.setColorByStatus(order.getStatusId(), holder.binding.txtStatus, holder.itemView.getContext(), order.getStatusDisplay());


        // The amount is shown for status codes "22" and "30". For "21.5" it is shown only when the
        // order reports complete data, and for every other status it is hidden.
        if (order.getStatusId().equals("22") || order.getStatusId().equals("30") || (order.getStatusId().equals("21.5") && order.isHasCompleteData())) {
            changeAmountVisibility(holder, View.VISIBLE);
            // The text is the currency string resource followed directly by the order total, with
            // no separator added.
            holder.binding.txtTotalAmountValue.setText(holder.itemView.getContext().getString(R.string.txtCurrency) + order.getOrderTotal());

        } else {
            // This branch is needed because holders are reused: without it, a row last bound to an
            // order with an amount would keep showing that amount.
            changeAmountVisibility(holder, View.GONE);
        }


    }

    private void changeAmountVisibility(OrderHomeVH holder, int visible) {
        holder.binding.txtTotalAmountValue.setVisibility(visible);
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }
}
