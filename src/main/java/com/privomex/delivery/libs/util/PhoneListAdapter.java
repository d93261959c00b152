/*
 * RecyclerView adapter that shows phone-number strings, one row per entry, each inflated from
 * adapter_phone_no. A tap on a number is reported to the listener as that row's adapter position,
 * not as the number itself.
 */
package com.privomex.delivery.libs.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privomex.delivery.R;
import com.privomex.delivery.feature.share.listerner.OnViewClickListener;

import java.util.List;

public class PhoneListAdapter extends RecyclerView.Adapter<CorporateCallViewHolder> {

    private final List<String> dataList;
    private final OnViewClickListener listener;

    /**
     * Package-private, so only classes in this package can create it. The list is kept by
     * reference, so changes the caller makes to it appear after the adapter is notified.
     */
    PhoneListAdapter(List<String> dataList, OnViewClickListener listener) {
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public CorporateCallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_phone_no, parent, false);

        return new CorporateCallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CorporateCallViewHolder holder, int position) {
        String model = dataList.get(position);
        if (model != null) {
            holder.txtPhone.setText(model);
            // The position is read when the click happens rather than captured at bind time, so it
            // stays correct if rows move. It is NO_POSITION (-1) while a layout update is pending.
            holder.txtPhone.setOnClickListener(v -> listener.onClick(holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
