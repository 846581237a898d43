// Stand-in for Google's BaseGameUtils sample (BaseGameActivity), for this project's build and Robolectric tests.
package com.google.example.games.basegameutils;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;

/** The one local player is signed in each time the activity starts; there is no sign-in server here. */
public abstract class BaseGameActivity extends FragmentActivity {
    private static final String LOCAL_PLAYER_ID = "local_player";

    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = new GoogleApiClient(getApplicationContext(), LOCAL_PLAYER_ID);
    }

    @Override
    protected void onStart() {
        super.onStart();
        client.connect();
        onSignInSucceeded();
    }

    public GoogleApiClient getApiClient() {
        return client;
    }

    public boolean isSignedIn() {
        return client != null && client.isConnected();
    }

    /** The invitation the app was started with: none here. */
    protected String getInvitationId() {
        return null;
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
