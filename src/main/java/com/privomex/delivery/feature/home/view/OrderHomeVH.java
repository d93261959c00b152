/*
 * Holds the inflated order row binding for OrderHomeAdapter. Taps on the row's main layout go to
 * the listener with the holder's adapter position at the moment of the tap.
 */
package com.privomex.delivery.feature.home.view;

import androidx.recyclerview.widget.RecyclerView;

import com.privomex.delivery.databinding.AdapterOrderListHomeBinding;
import com.privomex.delivery.feature.share.listerner.OnItemClickListener;

public class OrderHomeVH extends RecyclerView.ViewHolder {


    final AdapterOrderListHomeBinding binding;

    public OrderHomeVH(AdapterOrderListHomeBinding binding, final OnItemClickListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.binding.mainLayout.setOnClickListener(v -> listener.onItemClicked(getAdapterPosition()));
    }


}
