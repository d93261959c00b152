/*
 * Callbacks for a QR dialog: cancel, check payment, and generate a code for a paid amount.
 */
package com.privomex.delivery.feature.share.listerner;

import android.app.Dialog;

public interface OnQRDialogClickListener<T> {
    void onCancel();

    void onCheckPayment(Dialog dialog);

    void onGenerateCode(Dialog dialog, double paidAmount);
}
