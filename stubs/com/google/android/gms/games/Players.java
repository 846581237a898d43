// Stand-in for Google Play games services' Players API, for this project's build and Robolectric tests.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Players {
    public String getCurrentPlayerId(GoogleApiClient client) {
        return client.getPlayerId();
    }
}
