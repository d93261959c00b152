// Stand-in for Play services' OnSuccessListener: Play services are a client of the Google Play
// services app, which these machines lack.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
