// Stand-in for Google Play services' Result, for this project's build and Robolectric tests.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
