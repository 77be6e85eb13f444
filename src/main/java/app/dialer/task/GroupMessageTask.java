/*
 * Builds one group control message carrying the group name, members, type and end-to-end setting
 * as a SIP Message, stores it in the shared MessageManager and wakes its sender. Unlike the text
 * send tasks, it does not split the message into parts and raises no status notification.
 */
package app.dialer.task;

import app.dialer.task2.MessageManager;
import h.c0.e.contacts.UserSession;
import app.util.text.TextHelper;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.data.MessageStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageType;
import com.elvalio.itelmobiledialer.signalling.message.Message;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import java.util.Objects;

public final class GroupMessageTask implements Runnable {

    public final DialerService.DialerMessageHolder service;
    public final String recipient;
    public final String groupName;
    public final String groupId;
    public final String groupMembers;
    public final String groupType;
    public final int e2e;
    public final MessageStatus status;
    public final MessageType type;


    public GroupMessageTask(DialerService.DialerMessageHolder service, String recipient, String groupName, String groupId, String groupMembers, String groupType, int e2e, MessageStatus status, MessageType type) {
        this.service = service;
        this.recipient = recipient;
        this.groupName = groupName;
        this.groupId = groupId;
        this.groupMembers = groupMembers;
        this.groupType = groupType;
        this.e2e = e2e;
        this.status = status;
        this.type = type;
    }

    @Override
    public final void run() {
        MessageManager messageManager = service.service.connectionManager;
        // The shared sequence counter is advanced and its new value is used for this message, so
        // successive messages from the manager get increasing numbers.
        int sequenceNumber = messageManager.sequenceNumber + 1;
        messageManager.sequenceNumber = sequenceNumber;
        Message message = new Message();
        // A fresh call ID is generated from the username on each run, and the from-tag is always
        // derived from it; no history lookup is made.
        message.setCallID(MessageManager.generateCallId(messageManager.sipProvider.getUsername()));
        message.setFromUser(messageManager.sipProvider.getUsername());
        TextHelper.setFromTagFromCallId(message, new StringBuilder(), "", 1);
        // A null status or type leaves the Message's own default in place.
        if (status != null) {
            message.setMsgStatus(status);
        }
        if (type != null) {
            message.setMsgType(type);
        }
        message.setGroupType(groupType);
        message.setSequenceNumber(sequenceNumber);
        long currentTimeMillis = System.currentTimeMillis();
        Objects.requireNonNull((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback);
        // The server time offset is added so the stamp follows server time.
        message.setTimeStamp(currentTimeMillis + UserSession.getServerTimeOffset());
        message.setToTag(messageManager.sipProvider.getToTag());
        message.setUser(recipient);
        message.setGroupId(groupId);
        message.setE2E(e2e);
        message.setGroupName(groupName);
        message.setGroupMembers(groupMembers);
        // The branch is the fixed prefix with a random suffix appended by the SIP provider.
        ByteArray byteArray = new ByteArray();
        byteArray.append("z-andrd-21584");
        messageManager.sipProvider.appendRandomSuffix(byteArray);
        message.setBranch(byteArray.toString());
        messageManager.storeMessage(message);
        messageManager.wakeSender();
    }
}
