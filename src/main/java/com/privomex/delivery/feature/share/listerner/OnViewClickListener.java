/*
 * Click callback that passes the order id belonging to the clicked view.
 */
package com.privomex.delivery.feature.share.listerner;

public interface OnViewClickListener {
    void onClick(int orderId);
}
