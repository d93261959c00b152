// Stand-in for Play services' ConnectionResult: Play services are a client of the Google Play
// services app, which these machines lack.
package com.google.android.gms.common;

public final class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
