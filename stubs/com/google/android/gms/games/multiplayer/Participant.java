// Stand-in for Google Play games services' Participant, for this project's build and Robolectric tests.
package com.google.android.gms.games.multiplayer;

/**
 * The games SDK declares this as a Parcelable interface, but here it is a plain class.
 */
public class Participant {
    public static final int STATUS_JOINED = 2;

    private final String participantId;
    private final String displayName;
    private final String iconImageUrl;
    private final int status;

    public Participant(String participantId, String displayName, String iconImageUrl, int status) {
        this.participantId = participantId;
        this.displayName = displayName;
        this.iconImageUrl = iconImageUrl;
        this.status = status;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public int getStatus() {
        return status;
    }
}
