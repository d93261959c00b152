/*
 * Keeps one shared progress dialog for the app. The first getInstance call builds a non-cancelable
 * dialog from the given Context. Later calls only reset its text to the loading string, so their
 * Context is ignored until dismiss clears both static fields. show displays the dialog only when
 * it is not already showing.
 */
package com.privomex.delivery.libs.common;

import android.app.ProgressDialog;
import android.content.Context;

import com.privomex.delivery.R;

public class ProgressDialogFactory {

    private static ProgressDialog pd;
    private static ProgressDialogFactory Instance = null;

    /**
     * Assigns the static pd, so a direct call replaces the dialog that every holder and dismiss()
     * refer to.
     */
    public ProgressDialogFactory(Context context, String message) {
        pd = new ProgressDialog(context);
        setMessage(message);
        pd.setIndeterminate(false);
        pd.setCancelable(false);
    }

    public static ProgressDialogFactory getInstance(Context context) {
        if (Instance == null) {
            Instance = new ProgressDialogFactory(context, context.getString(R.string.txtLoading));
        } else {
            Instance.setMessage(context.getString(R.string.txtLoading));
        }
        return Instance;
    }

    public static void dismiss() {
        try {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // Clearing both fields, even when dismissing failed, makes the next getInstance()
            // build a new dialog from the caller's current Context.
            pd = null;
            Instance = null;
        }
    }

    public void setMessage(String message) {
        // Requires a live pd: after dismiss() this throws until getInstance builds a new dialog.
        pd.setMessage(message);
    }

    public void show() {
        try {
            if (pd != null && !pd.isShowing()) {
                pd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
