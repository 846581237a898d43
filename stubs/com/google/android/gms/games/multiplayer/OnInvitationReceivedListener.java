// Stand-in for Google Play games services' OnInvitationReceivedListener, for this project's build and Robolectric tests.
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener {
    void onInvitationReceived(Invitation invitation);

    void onInvitationRemoved(String invitationId);
}
