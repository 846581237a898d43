// Stand-in for Google Play games services' RealTimeMessage, for this project's build and Robolectric tests.
package com.google.android.gms.games.multiplayer.realtime;

public final class RealTimeMessage {
    private final String senderParticipantId;
    private final byte[] messageData;

    public RealTimeMessage(String senderParticipantId, byte[] messageData) {
        this.senderParticipantId = senderParticipantId;
        this.messageData = messageData;
    }

    public byte[] getMessageData() {
        return messageData;
    }

    public String getSenderParticipantId() {
        return senderParticipantId;
    }
}
