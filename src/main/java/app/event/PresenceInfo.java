package app.event;

import com.elvalio.itelmobiledialer.signalling.data.PresenceState;

/**
 * A subscriber's presence as SubscriberUpdatedEvent carries it: the number, its state, its note
 * (status text) and when it was last seen online (0 = never).
 */
public class PresenceInfo extends BaseEvent {
    public final String number;
    public final PresenceState state;
    public final String note;
    public final long lastSeen;

    public PresenceInfo(String number, PresenceState state, String note, long lastSeen) {
        this.number = number;
        this.state = state;
        this.note = note;
        this.lastSeen = lastSeen;
    }
}
