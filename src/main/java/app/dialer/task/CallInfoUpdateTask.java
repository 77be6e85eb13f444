/*
 * Forwards an updated call record to the connection manager as a chat message. Unlike
 * CallInfoSender, it also passes the caller's payload, both URIs, the contact and a reason. Values
 * are fixed at construction, and run makes exactly one sendChatMessage call, with delivery status
 * 0, no new local URI and the conference flag cleared.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService.DialerMessageHolder;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

public final class CallInfoUpdateTask implements Runnable {
    public final DialerMessageHolder owner;
    public final long timestamp;
    public final int direction;
    public final boolean muted;
    public final int codec;
    /**
     * May be null. It is passed through unchanged in the byte-array slot of sendChatMessage.
     */
    public final ByteArray payload;
    public final long duration;
    public final String callId;
    public final String fromTag;
    public final String toTag;
    public final String remoteUri;
    public final String localUri;
    public final String contact;
    /**
     * Sent in the message-text position of sendChatMessage, which CallInfoSender fills with null.
     */
    public final String reason;

    public CallInfoUpdateTask(DialerMessageHolder owner,
                              String callId, String fromTag, String toTag,
                              long timestamp, int direction,
                              boolean muted, int codec, ByteArray payload,
                              String remoteUri, String localUri, String contact, String reason, long duration) {
        this.owner = owner;
        this.callId = callId;
        this.fromTag = fromTag;
        this.toTag = toTag;
        this.timestamp = timestamp;
        this.direction = direction;
        this.muted = muted;
        this.codec = codec;
        this.payload = payload;
        this.remoteUri = remoteUri;
        this.localUri = localUri;
        this.contact = contact;
        this.reason = reason;
        this.duration = duration;
    }

    @Override
    public void run() {


        // These three values are fixed for this task: not a conference, delivery status 0, and no
        // replacement local URI.
        short isConference = 0;
        int delivery = 0;
        String newLocalUri = null;
        // The argument order must match sendChatMessage exactly. reason goes just after contact,
        // and duration goes just before the conference flag.
        owner.service.connectionManager.sendChatMessage(callId,
                fromTag, toTag, timestamp, direction, muted, codec,
                delivery, payload, remoteUri, localUri, contact,
                reason, newLocalUri, duration, isConference);
    }
}
