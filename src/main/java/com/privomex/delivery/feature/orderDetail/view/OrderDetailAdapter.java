/*
 * Binds each MItem2 in the shared list to an adapter_order_item_detail row. Quantity and name
 * always show; the price, with a currency prefix, shows only for flagged items. The owner must
 * notify the adapter after refilling the list.
 */
package com.privomex.delivery.feature.orderDetail.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privomex.delivery.R;
import com.privomex.delivery.feature.orderDetail.model.MItem2;

import java.util.List;

/**
 * Rows of ordered items; an item's price shows only when its showBillDetails is set. The list is
 * kept by reference and refilled by OrderDetailActivity.
 */
public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.ItemVH> {

    private final List<MItem2> itemList;

    public OrderDetailAdapter(List<MItem2> itemList) {
        this.itemList = itemList;
    }

    @Override
    public ItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_item_detail, parent, false);
        return new ItemVH(view);
    }

    @Override
    public void onBindViewHolder(ItemVH holder, int position) {
        MItem2 item = itemList.get(position);
        // Quantity comes first: quantity 2 and name "Tea" give "2 x Tea".
        holder.txtItemName.setText(item.getQuantity() + " x " + item.getName());
        if (item.isShowBillDetails()) {
            holder.txtItemPrice.setVisibility(View.VISIBLE);
            // Same currency prefixing as OrderBillAdapter, with no separator added.
            holder.txtItemPrice.setText(holder.itemView.getContext().getString(R.string.txtCurrency) + item.getPrice());
        } else {
            // Reset on every unflagged bind; otherwise a recycled row could keep a price shown for
            // an earlier item.
            holder.txtItemPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ItemVH extends RecyclerView.ViewHolder {
        final TextView txtItemName, txtItemPrice;

        ItemVH(View itemView) {
            super(itemView);
            txtItemName = itemView.findViewById(R.id.txtItemName);
            txtItemPrice = itemView.findViewById(R.id.txtItemPrice);
        }
    }
}
