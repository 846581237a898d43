// Stand-in for Google Play games services' Invitations API, for this project's build and Robolectric tests.
package com.google.android.gms.games.multiplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.LocalGamesState;

import java.lang.ref.WeakReference;

public final class Invitations {
    /** The app's listener replaces any earlier one (e.g. the one of a previous activity instance). */
    public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
        LocalGamesState.of(client.getContext()).invitationListener = new WeakReference<>(listener);
    }

    public Intent getInvitationInboxIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_INVITATIONS");
    }

    /**
     * Test hook playing the games server, which does not exist here: records the invitation for the app
     * of the given context (so RealTimeMultiplayer.join can accept it by id) and hands it to the registered
     * listener on the main thread.
     */
    public static void receive(Context context, final Invitation invitation) {
        final LocalGamesState state = LocalGamesState.of(context);
        state.invitations.put(invitation.getInvitationId(), invitation);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OnInvitationReceivedListener listener = state.invitationListener == null ? null : state.invitationListener.get();
                if (listener != null) {
                    listener.onInvitationReceived(invitation);
                }
            }
        });
    }
}
