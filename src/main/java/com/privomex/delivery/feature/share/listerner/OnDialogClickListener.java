/*
 * Callback pair for a dialog: positive press, which receives the dialog, and negative press.
 */
package com.privomex.delivery.feature.share.listerner;

import android.app.Dialog;

public interface OnDialogClickListener<T> {

    void onPosClicked(Dialog dialog);

    void onNegClicked();
}
