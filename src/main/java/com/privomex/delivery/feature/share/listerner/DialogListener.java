/*
 * Callback for a dialog's single confirm action, with no arguments.
 */
package com.privomex.delivery.feature.share.listerner;

public interface DialogListener {
    void onOkClicked();
}
