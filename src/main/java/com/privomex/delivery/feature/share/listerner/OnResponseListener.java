/*
 * Response callback with a typed success and errors given as a status code or a message.
 */
package com.privomex.delivery.feature.share.listerner;

public interface OnResponseListener<T> {
    void onSuccess(T object);
    void onError(int statusCode);
    void onError(String message);
}
