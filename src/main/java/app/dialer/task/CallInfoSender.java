/*
 * Carries a call record's ids, tags, timing, direction, mute state and codec, and when run
 * forwards them to the service's connection manager as a chat message that has no payload,
 * addresses or text. All fields are final and set in the constructor, so an instance can be built
 * on one thread and run later on another.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService.DialerMessageHolder;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

public final class CallInfoSender implements Runnable {
    public final DialerMessageHolder owner;
    public final long timestamp;
    public final int direction;
    public final boolean muted;
    public final int codec;
    public final long duration;
    public final String callId;
    public final String fromTag;
    public final String toTag;

    public CallInfoSender(DialerMessageHolder owner,
                          String callId, String fromTag, String toTag,
                          long timestamp, int direction,
                          boolean muted, int codec,
                          long duration) {
        this.owner = owner;
        this.callId = callId;
        this.fromTag = fromTag;
        this.toTag = toTag;
        this.timestamp = timestamp;
        this.direction = direction;
        this.muted = muted;
        this.codec = codec;
        this.duration = duration;
    }

    @Override
    public void run() {


        // Delivery status 0 and conference flag 0 are sent for every record built here. The null
        // locals fill the payload, URI, contact and text slots that this variant leaves empty.
        int delivery = 0;
        ByteArray byteArray = null;
        String remoteUrl = null;
        String localUrl = null;
        String contact = null;
        String message = null;
        String newLocalUrl = null;
        short isConference = 0;

        // Arguments are positional, and callId, fromTag and toTag are all Strings. Reordering them
        // compiles silently but swaps the values.
        owner.service.connectionManager.sendChatMessage(callId,
                fromTag, toTag, timestamp, direction, muted, codec,
                delivery, byteArray, remoteUrl, localUrl, contact,
                message, newLocalUrl, duration, isConference);
    }
}
