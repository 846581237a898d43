// Stand-in for Google Play games services' RoomConfig, for this project's build and Robolectric tests.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Builder carries a room's listeners, invited player ids, auto-match criteria Bundle and
 * invitation id into package-visible fields; build copies the invited ids, so later
 * addPlayersToInvite calls leave a built config unchanged.
 */
public final class RoomConfig {
    private static final String KEY_MIN_AUTOMATCH = "min_automatch_players";
    private static final String KEY_MAX_AUTOMATCH = "max_automatch_players";
    private static final String KEY_EXCLUSIVE_BIT_MASK = "exclusive_bit_mask";

    final RoomUpdateListener roomUpdateListener;
    final RoomStatusUpdateListener roomStatusUpdateListener;
    final ArrayList<String> invitedPlayerIds;
    final Bundle autoMatchCriteria;
    final String invitationId;

    private RoomConfig(Builder b) {
        roomUpdateListener = b.roomUpdateListener;
        roomStatusUpdateListener = b.roomStatusUpdateListener;
        invitedPlayerIds = new ArrayList<>(b.invitedPlayerIds);
        autoMatchCriteria = b.autoMatchCriteria;
        invitationId = b.invitationId;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt(KEY_MIN_AUTOMATCH, minAutoMatchPlayers);
        criteria.putInt(KEY_MAX_AUTOMATCH, maxAutoMatchPlayers);
        criteria.putLong(KEY_EXCLUSIVE_BIT_MASK, exclusiveBitMask);
        return criteria;
    }

    public static final class Builder {
        private final RoomUpdateListener roomUpdateListener;
        private RoomStatusUpdateListener roomStatusUpdateListener;
        private final ArrayList<String> invitedPlayerIds = new ArrayList<>();
        private Bundle autoMatchCriteria;
        private String invitationId;

        private Builder(RoomUpdateListener listener) {
            roomUpdateListener = listener;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            invitedPlayerIds.addAll(playerIds);
            return this;
        }

        /**
         * This stub drops the listener, whereas Play games services keep it to deliver real-time
         * messages.
         */
        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            roomStatusUpdateListener = listener;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            autoMatchCriteria = criteria;
            return this;
        }

        public Builder setInvitationIdToAccept(String id) {
            invitationId = id;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
