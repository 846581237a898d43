// Stand-in for Google Play services' PendingResult, for this project's build and Robolectric tests.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** Holds the answer a stand-in service gave; the callback gets it on the main thread, after the call returns. */
public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
