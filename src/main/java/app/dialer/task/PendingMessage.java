package app.dialer.task;

/**
 * Entry of SipMessageSender.pendingMessages; ids are matched there ignoring case.
 */
public class PendingMessage {
    public String callId;
    public String messageId;
    public String groupId;

    public PendingMessage(String callId, String messageId, String groupId, String fullId, boolean isGroupMessage) {
        this.callId = callId;
        this.messageId = messageId;
        this.groupId = groupId;
    }
}
