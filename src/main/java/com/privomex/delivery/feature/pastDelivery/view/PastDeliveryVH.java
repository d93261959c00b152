/*
 * View holder for one past-delivery row: it finds its name, phone and image views once and reports
 * clicks on the whole row to the listener.
 */
package com.privomex.delivery.feature.pastDelivery.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privomex.delivery.R;
import com.privomex.delivery.feature.share.listerner.OnViewClickListener;

public class PastDeliveryVH extends RecyclerView.ViewHolder {
    public TextView personName, phoneNo;
    public ImageView imgDeliveryBoy;

    public PastDeliveryVH(View itemView, final OnViewClickListener listener) {
        super(itemView);

        personName = itemView.findViewById(R.id.orderedPersonName);
        phoneNo = itemView.findViewById(R.id.orderedPersonPhone);
        imgDeliveryBoy=itemView.findViewById(R.id.imgDeliveryBoy);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a recycled holder reports the row it
                // currently shows.
                listener.onClick(getAdapterPosition());
            }
        });
    }
}
