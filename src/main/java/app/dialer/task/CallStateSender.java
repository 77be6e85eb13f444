/*
 * Sends one call-state record to the connection manager through sendMessageWithFile. It passes
 * only the call id, remote URI, timestamp, flag, direction and duration. Every other slot gets a
 * null value or zero, and the conference flag is cleared.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService.DialerMessageHolder;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

public final class CallStateSender implements Runnable {
    public final DialerMessageHolder owner;
    public final long timestamp;
    public final int direction;
    public final long duration;
    public final String callId;
    public final String remoteUri;
    public final boolean flag;

    public CallStateSender(DialerMessageHolder owner,
                           String callId, String remoteUri,
                           long timestamp, boolean flag,
                           int direction, long duration) {
        this.owner = owner;
        this.callId = callId;
        this.remoteUri = remoteUri;
        this.timestamp = timestamp;
        this.flag = flag;
        this.direction = direction;
        this.duration = duration;
    }

    @Override
    public void run() {
        // In this variant the file bytes, text, message type, MIME type, local URI and contact are
        // always empty, and the delivery status is 0.
        ByteArray byteArray = null;
        int deliveryStatus = 0;
        String text = null;
        String messageType = null;
        String mime = null;
        String localUri = null;
        String contact = null;
        short isConference = 0;

        // flag goes in the fourth position, ahead of the null text. direction and duration are
        // separated by several other arguments, so the order here must track the method signature.
        owner.service.connectionManager.sendMessageWithFile(callId,
                remoteUri, timestamp, flag, text,
                direction, deliveryStatus, byteArray, messageType, mime, localUri,
                contact, duration, isConference);
    }
}
