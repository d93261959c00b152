// Stand-in for Play services' Tasks: Play services are a client of the Google Play services app,
// which these machines lack.
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result);
    }
}
