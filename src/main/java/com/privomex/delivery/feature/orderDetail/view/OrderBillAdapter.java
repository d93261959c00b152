/*
 * Feeds bill rows to a RecyclerView, one adapter_bill_row view per MItem3, with the currency text
 * prefixed to each amount. Because the list is shared, its owner must call a notify method after
 * refilling it, or the row count and views go stale.
 */
package com.privomex.delivery.feature.orderDetail.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privomex.delivery.R;
import com.privomex.delivery.feature.orderDetail.model.MItem3;

import java.util.List;

/**
 * Bill rows, label and amount, in the order given (the last row is the total). The list is kept
 * by reference and refilled by OrderDetailActivity.
 */
public class OrderBillAdapter extends RecyclerView.Adapter<OrderBillAdapter.BillVH> {

    private final List<MItem3> billList;

    public OrderBillAdapter(List<MItem3> billList) {
        this.billList = billList;
    }

    @Override
    public BillVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bill_row, parent, false);
        return new BillVH(view);
    }

    @Override
    public void onBindViewHolder(BillVH holder, int position) {
        // Rows follow list position; nothing here sorts by rowId, so the list must arrive already
        // ordered.
        MItem3 row = billList.get(position);
        holder.txtBillLabel.setText(row.getLabel());
        // No separator is added: if txtCurrency were "$ " and the value "12.50", the row reads "$
        // 12.50", and a null value prints as "null".
        holder.txtBillValue.setText(holder.itemView.getContext().getString(R.string.txtCurrency) + row.getValue());
    }

    @Override
    public int getItemCount() {
        return billList.size();
    }

    /**
     * Finds the two text views once per inflated row, so binding does not search the view tree
     * again.
     */
    static class BillVH extends RecyclerView.ViewHolder {
        final TextView txtBillLabel, txtBillValue;

        BillVH(View itemView) {
            super(itemView);
            txtBillLabel = itemView.findViewById(R.id.txtBillLabel);
            txtBillValue = itemView.findViewById(R.id.txtBillValue);
        }
    }
}
