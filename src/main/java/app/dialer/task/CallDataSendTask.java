/*
 * Runnable holding every field of an outgoing message with text, which on run forwards them in one
 * call to the message manager owned by the holder's service. The send happens on the thread that
 * executes the task, and the task keeps no state after that call.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import app.dialer.task2.MessageManager;

/**
 * Hands a message with its text and payload to {@link MessageManager} for sending.
 */
public final class CallDataSendTask implements Runnable {
    public final DialerService.DialerMessageHolder service;
    public final String peerId;
    public final String payload;
    public final long index;
    public final boolean isGroup;
    public final String text;
    public final int extraCount;
    public final ByteArray byteArray;
    public final String callerId;
    public final String callId;
    public final String extraInfo;
    public final long sequenceNumber;

    public CallDataSendTask(DialerService.DialerMessageHolder service,
                     String peerId,
                     String payload,
                     long index,
                     boolean isGroup,
                     String text,
                     int extraCount,
                     ByteArray byteArray,
                     String callerId,
                     String callId,
                     String extraInfo,
                     long sequenceNumber) {
        this.service = service;
        this.peerId = peerId;
        this.payload = payload;
        this.index = index;
        this.isGroup = isGroup;
        this.text = text;
        this.extraCount = extraCount;
        this.byteArray = byteArray;
        this.callerId = callerId;
        this.callId = callId;
        this.extraInfo = extraInfo;
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public void run() {
        MessageManager manager = service.service.connectionManager;

        // Fields go in constructor order. The only values not taken from the task are the 0 after
        // extraCount, the null after extraInfo and the trailing short 0.
        manager.sendMessageWithFile(peerId, payload, index, isGroup, text, extraCount, 0, byteArray, callerId, callId, extraInfo, null, sequenceNumber, (short) 0);
    }
}
