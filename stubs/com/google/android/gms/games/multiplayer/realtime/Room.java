// Stand-in for Google Play games services' Room, for this project's build and Robolectric tests.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Map;

public final class Room {
    private final String roomId;
    private final ArrayList<Participant> participants;
    private final Map<String, String> participantIdsByPlayerId;

    Room(String roomId, ArrayList<Participant> participants, Map<String, String> participantIdsByPlayerId) {
        this.roomId = roomId;
        this.participants = participants;
        this.participantIdsByPlayerId = participantIdsByPlayerId;
    }

    public String getRoomId() {
        return roomId;
    }

    public ArrayList<Participant> getParticipants() {
        return new ArrayList<>(participants);
    }

    /** The participant id of the given player in this room, or null if the player is not in it. */
    public String getParticipantId(String playerId) {
        return participantIdsByPlayerId.get(playerId);
    }
}
