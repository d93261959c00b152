/*
 * Callback reporting a confirm press and whether a bill mismatch applies.
 */
package com.privomex.delivery.feature.share.listerner;

public interface BillMismatchListener {
    void onOkClicked(boolean isMismatched);
}
