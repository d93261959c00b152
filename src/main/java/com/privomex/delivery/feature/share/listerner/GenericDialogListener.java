/*
 * Generic callback that delivers either a typed result or an error message.
 */
package com.privomex.delivery.feature.share.listerner;

public interface GenericDialogListener<T> {
    void onSuccess(T value);
    void onError(String message);
}
