/*
 * RecyclerView adapter that shows one row per PastDelivery, with a name, the phone text and an
 * image loaded through ImageUtils. Clicks are not handled here: the listener is handed to each
 * PastDeliveryVH, which reports the clicked position.
 */
package com.privomex.delivery.feature.pastDelivery.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privomex.delivery.R;
import com.privomex.delivery.feature.pastDelivery.model.PastDelivery;
import com.privomex.delivery.feature.share.listerner.OnViewClickListener;
import com.privomex.delivery.libs.util.ImageUtils;

import java.util.List;

public class PastDeliveryAdaptor extends RecyclerView.Adapter<PastDeliveryVH> {
    /**
     * This is the caller's own list, not a copy, so the caller changes it and must then notify
     * this adapter.
     */
    private final List<PastDelivery> list;
    private final OnViewClickListener listener;

    public PastDeliveryAdaptor(List<PastDelivery> list, OnViewClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public PastDeliveryVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_past_order,parent,false);
        return new PastDeliveryVH(view,listener);
    }

    @Override
    public void onBindViewHolder(PastDeliveryVH holder, int position) {
        PastDelivery data=list.get(position);

        holder.personName.setText(data.getName());
        // The raw phone field is shown as is, commas included.
        holder.phoneNo.setText(data.getPhoneNo());

        ImageUtils.loadDeliveryBoyImage(data.getImage(),holder.imgDeliveryBoy);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
