/*
 * Turns each Order into a data-bound adapter_order row showing the vendor, the order number, the
 * formatted delivery time, the coloured status, and, for some statuses, the total and a completed
 * mark. Each view holder sets one click handler, which reports the holder's current adapter
 * position to the listener for lookup in the shared list.
 */
package com.privomex.delivery.feature.orderList.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privomex.delivery.R;
import com.privomex.delivery.databinding.AdapterOrderBinding;
import com.privomex.delivery.feature.share.listerner.OnItemClickListener;
import com.privomex.delivery.feature.share.model.Order;
import com.privomex.delivery.libs.util.DateUtil;
import com.privomex.delivery.libs.util.GlobalUtils;
import com.privomex.delivery.libs.util.ImageUtils;

import java.util.List;

/**
 * Binds each Order to an adapter_order row. The list is kept by reference, like OrderHomeAdapter.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderVH> {

    private final List<Order> orderList;
    private final OnItemClickListener listener;

    public OrderListAdapter(List<Order> orderList, OnItemClickListener listener) {
        this.orderList = orderList;
        this.listener = listener;
    }

    @Override
    public OrderVH onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterOrderBinding binding = AdapterOrderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OrderVH(binding, listener);
    }

    @Override
    public void onBindViewHolder(OrderVH holder, int position) {
        Order order = orderList.get(position);
        AdapterOrderBinding binding = holder.binding;

        binding.txtVendorName.setText(order.getVendorName());
        binding.txtVendorAddress.setText(order.getVendorAddress());
        ImageUtils.loadVendorLogo(order.getVendorLogo(), binding.included.imageResturant);
        binding.txtOrderNo.setText(order.getOrderNumber());
        binding.txtDeliveryTime.setText(DateUtil.getDisplayFormat(order.getDeliveryTime()));
        GlobalUtils.setColorByStatus(order.getStatusId(), binding.txtStatus, holder.itemView.getContext(), order.getStatusDisplay());

        // The total shows on the same statuses as in OrderHomeAdapter.
        String statusId = order.getStatusId();
        // Worked cases: "22" or "30" show the total; "21.5" shows it only when hasCompleteData is
        // true; any other id hides both label and value.
        int amountVisibility = statusId.equals("22") || statusId.equals("30") || (statusId.equals("21.5") && order.isHasCompleteData())
                ? View.VISIBLE : View.GONE;
        binding.txtTotalAmount.setVisibility(amountVisibility);
        binding.txtTotalAmountValue.setVisibility(amountVisibility);
        // The total is set on every bind, hidden or not, so a recycled row always carries this
        // order's total.
        binding.txtTotalAmountValue.setText(holder.itemView.getContext().getString(R.string.txtCurrency) + order.getOrderTotal());
        // Visibility is set both ways on every bind so a recycled row does not keep the mark from
        // an earlier order.
        binding.imageCompleted.setVisibility(statusId.equals("30") ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    static class OrderVH extends RecyclerView.ViewHolder {
        final AdapterOrderBinding binding;

        OrderVH(AdapterOrderBinding binding, OnItemClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            // The position is read at click time, not bind time, so it stays correct after rows
            // move; it is NO_POSITION during removal, which OrderFragment.openOrderDetail skips.
            binding.wholeLayout.setOnClickListener(v -> listener.onItemClicked(getAdapterPosition()));
        }
    }
}
