/*
 * Runnable that carries every field of one outgoing message and, when run, passes them in a single
 * call to the message manager reached through the holder's service. The sending therefore happens
 * on whatever thread executes the task, and nothing else is done.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import app.dialer.task2.MessageManager;

/**
 * Hands a message without text to {@link MessageManager} for sending.
 */
public final class CallDataResendTask implements Runnable {
    public final DialerService.DialerMessageHolder service;
    public final String peerId;
    public final String callerId;
    public final long index;
    public final boolean isGroup;
    public final int extraCount;
    public final ByteArray byteArray;
    public final String callId;
    public final String text;
    public final String extra;
    public final long tag;

    public CallDataResendTask(DialerService.DialerMessageHolder service,
                       String peerId,
                       String callerId,
                       long index,
                       boolean isGroup,
                       int extraCount,
                       ByteArray byteArray,
                       String callId,
                       String text,
                       String extra,
                       long tag) {
        this.service = service;
        this.peerId = peerId;
        this.callerId = callerId;
        this.index = index;
        this.isGroup = isGroup;
        this.extraCount = extraCount;
        this.byteArray = byteArray;
        this.callId = callId;
        this.text = text;
        this.extra = extra;
        this.tag = tag;
    }

    @Override
    public void run() {
        MessageManager manager = service.service.connectionManager;

        // The fifth and twelfth arguments are null, and the seventh and last are 0. callerId takes
        // the second position, and callId, text and extra fill the ninth to eleventh positions,
        // followed by tag.
        manager.sendMessageWithFile(peerId, callerId, index, isGroup, null, extraCount, 0, byteArray, callId, text, extra, null, tag, (short) 0);
    }
}
