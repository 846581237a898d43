// Stand-in for Google Play games services' RealTimeMessageReceivedListener, for this project's build and Robolectric tests.
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessageReceivedListener {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
