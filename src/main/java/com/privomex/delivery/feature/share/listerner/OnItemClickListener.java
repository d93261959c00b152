/*
 * Callback reporting which list position was clicked, by its index.
 */
package com.privomex.delivery.feature.share.listerner;

public interface OnItemClickListener {
    void onItemClicked(int position);
}
