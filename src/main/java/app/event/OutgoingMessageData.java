package app.event;

/**
 * An outgoing message as the service logs it (OutgoingMessageDataEvent): its call id, under which
 * it was requested and under which the server acknowledges it, its group (or none), its peer and
 * its text.
 */
public class OutgoingMessageData extends BaseEvent {
    public final String requestId;
    public final String messageId;
    public final String groupId;
    public final String number;
    public final String text;

    public OutgoingMessageData(String callId, String groupId, String number, String text) {
        this.requestId = callId;
        this.messageId = callId;
        this.groupId = groupId;
        this.number = number;
        this.text = text;
    }
}
