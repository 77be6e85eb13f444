/*
 * Runs on whichever thread executes it and uses the message manager's shared state. It increments
 * the manager's sequence counter and builds a Message whose call ID is the payload, with tags from
 * the provider and the payload's hash. It then stores the message in the manager and wakes its
 * sender, so delivery happens elsewhere.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.data.MessageStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageType;
import com.elvalio.itelmobiledialer.signalling.message.Message;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import h.c0.e.contacts.UserSession;
import app.dialer.task2.MessageManager;

/**
 * Builds a signalling message for a peer or a group and hands it to
 * {@link MessageManager} for delivery.
 */
public final class MessageStatusSendTask implements Runnable {
    public final DialerService.DialerMessageHolder service;
    public final String peerId;
    public final String payload;
    public final boolean isGroup;
    public final MessageType messageType;
    public final MessageStatus messageStatus;

    public MessageStatusSendTask(DialerService.DialerMessageHolder service, String peerId, String payload, boolean isGroup, MessageType messageType, MessageStatus messageStatus) {
        this.service = service;
        this.peerId = peerId;
        this.payload = payload;
        this.isGroup = isGroup;
        this.messageType = messageType;
        this.messageStatus = messageStatus;
    }

    @Override
    public void run() {
        MessageManager manager = service.service.connectionManager;

        // Build a new message with a generated sequence number
        int seq = ++manager.sequenceNumber;
        Message msg = new Message();
        msg.setCallID(payload);
        msg.setFromUser(manager.sipProvider.getLocalUser());
        // The tag is the hash in decimal with its first character dropped. A hash of -12345 gives
        // 12345, and 12345 gives 2345.
        msg.setFromTag(("" + payload.hashCode()).substring(1));
        if (messageStatus != null) msg.setMsgStatus(messageStatus);
        if (messageType != null) msg.setMsgType(messageType);
        msg.setSequenceNumber(seq);
        msg.setTimeStamp(System.currentTimeMillis() + UserSession.getTimeOffset());
        msg.setToTag(manager.sipProvider.getToTag());
        msg.setUser(peerId);
        // For a group, the peer id serves as both the user and the group id.
        if (isGroup) msg.setGroupId(peerId);

        // Build the branch identifier and attach it to the message
        ByteArray tmp = new ByteArray();
        tmp.append("z-andrd-21584");
        manager.sipProvider.appendRandomSuffix(tmp);
        msg.setBranch(tmp.toString());

        manager.storeMessage(msg);
        manager.wakeSender();
    }
}
