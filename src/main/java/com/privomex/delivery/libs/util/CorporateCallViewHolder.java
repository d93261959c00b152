/*
 * Holds the phone-number TextView of one RecyclerView row, looked up once at construction so
 * binding code can use txtPhone directly.
 */
package com.privomex.delivery.libs.util;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privomex.delivery.R;

class CorporateCallViewHolder extends RecyclerView.ViewHolder {
    TextView txtPhone;
    CorporateCallViewHolder(@NonNull View itemView) {
        super(itemView);
        findViews();
    }


    private void findViews(){
         txtPhone=itemView.findViewById(R.id.txtPhoneNo);
    }
}
