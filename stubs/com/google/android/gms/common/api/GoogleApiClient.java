// Stand-in for Google Play services' GoogleApiClient, for this project's build and Robolectric tests.
package com.google.android.gms.common.api;

import android.content.Context;

/** The connection of the signed-in local player; the stand-in services read the player id and app context from it. */
public class GoogleApiClient {
    private final Context context;
    private final String playerId;
    private boolean connected;

    public GoogleApiClient(Context context, String playerId) {
        this.context = context.getApplicationContext();
        this.playerId = playerId;
    }

    public Context getContext() {
        return context;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void connect() {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }
}
