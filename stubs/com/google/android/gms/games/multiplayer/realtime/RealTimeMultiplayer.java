// Stand-in for Google Play games services' RealTimeMultiplayer API, for this project's build and Robolectric tests.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.internal.LocalGamesState;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Rooms are made at once and every participant has joined. The other players are not on this machine, so
 * messages sent to them go nowhere. Room callbacks reach the listeners on the main thread, after the call returns.
 */
public final class RealTimeMultiplayer {
    private static final String AUTO_MATCHED_PLAYER_ID = "auto_matched_player";
    private static final AtomicInteger nextToken = new AtomicInteger(1);

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    /** A room of the signed-in player and the invited players, plus one auto-matched opponent if criteria were set. */
    public void create(GoogleApiClient client, final RoomConfig config) {
        ArrayList<Participant> participants = new ArrayList<>();
        Map<String, String> ids = new HashMap<>();
        addPlayer(participants, ids, client.getPlayerId());
        for (String playerId : config.invitedPlayerIds) {
            addPlayer(participants, ids, playerId);
        }
        if (config.autoMatchCriteria != null) {
            addPlayer(participants, ids, AUTO_MATCHED_PLAYER_ID);
        }
        final Room room = new Room(UUID.randomUUID().toString(), participants, ids);
        post(new Runnable() {
            @Override
            public void run() {
                config.roomUpdateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, room);
            }
        });
        reportConnected(config, room);
    }

    /** The room of the accepted invitation: its inviter and the signed-in player. The invitation must have been received. */
    public void join(GoogleApiClient client, final RoomConfig config) {
        Invitation invitation = LocalGamesState.of(client.getContext()).invitations.remove(config.invitationId);
        if (invitation == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    config.roomUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_INTERNAL_ERROR, null);
                }
            });
            return;
        }
        ArrayList<Participant> participants = new ArrayList<>();
        Map<String, String> ids = new HashMap<>();
        addPlayer(participants, ids, client.getPlayerId());
        Participant inviter = invitation.getInviter();
        participants.add(new Participant(inviter.getParticipantId(), inviter.getDisplayName(), inviter.getIconImageUrl(),
                Participant.STATUS_JOINED));
        final Room room = new Room(UUID.randomUUID().toString(), participants, ids);
        post(new Runnable() {
            @Override
            public void run() {
                config.roomUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_OK, room);
            }
        });
        reportConnected(config, room);
    }

    public void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
            }
        });
    }

    public int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback, byte[] messageData,
            String roomId, String recipientParticipantId) {
        return nextToken.getAndIncrement();
    }

    public int sendUnreliableMessage(GoogleApiClient client, byte[] messageData, String roomId, String recipientParticipantId) {
        return nextToken.getAndIncrement();
    }

    public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
        return new Intent("com.google.android.gms.games.SELECT_OPPONENTS")
                .putExtra("min_players", minPlayers).putExtra("max_players", maxPlayers);
    }

    public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
        return new Intent("com.google.android.gms.games.SHOW_WAITING_ROOM")
                .putExtra("room_id", room.getRoomId()).putExtra("min_participants_to_start", minParticipantsToStart);
    }

    /** Adds a joined participant for the player, named by the player id, and maps the player id to it. */
    private static void addPlayer(ArrayList<Participant> participants, Map<String, String> ids, String playerId) {
        Participant p = new Participant("p_" + playerId, playerId, null, Participant.STATUS_JOINED);
        participants.add(p);
        ids.put(playerId, p.getParticipantId());
    }

    private static void reportConnected(final RoomConfig config, final Room room) {
        post(new Runnable() {
            @Override
            public void run() {
                if (config.roomStatusUpdateListener != null) {
                    config.roomStatusUpdateListener.onConnectedToRoom(room);
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                config.roomUpdateListener.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
