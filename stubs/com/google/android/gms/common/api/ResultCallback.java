// Stand-in for Google Play services' ResultCallback, for this project's build and Robolectric tests.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
