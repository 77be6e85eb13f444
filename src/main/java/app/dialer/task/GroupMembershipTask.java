/*
 * Applies a membership change carried by a group message by setting that group's membership status
 * to 0, and in both branches then calls notifyGroupLeft for the group. When the sender is the
 * current user, it acts only if the repository reports membership, then writes a system message
 * with status text 24. For any other sender, it shows a notification and writes a system message
 * naming the sender, with the name resolved through the contact name cache.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.message.Message;

import h.c0.e.contacts.ContactCache;
import h.c0.e.contacts.UserSession;

import java.util.HashMap;
import java.util.Objects;

public final class GroupMembershipTask implements Runnable {
    public final DialerService service;
    public final Message message;
    public final short status;

    public GroupMembershipTask(DialerService service, Message message, short status) {
        this.service = service;
        this.message = message;
        this.status = status;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(service);
        if (message.getFromUser().equals(UserSession.getUserName())) {
            // checkIfMember must return exactly 1; any other value skips both the status change
            // and the system message.
            if (GroupRepo.get().checkIfMember(message.getGroupId()) == 1) {
                GroupRepo.get().changeGroupMemberShipStatus(message.getGroupId(), 0);
                MessageRepo.get().createSystemMessage(message.getCallID(), message.getGroupId(), DialerService.instance.getStatusText(24), message.getTimeStamp(), status, message.e2e, message.getFromUser());
            }
        } else {
            String displayText = message.getFromUser();
            // Falls back to the raw sender ID when the cache has no name, so an unknown number
            // appears as itself in the text and the notification title.
            HashMap<String, String> contactNames = ContactCache.names;
            if (contactNames.containsKey(message.getFromUser())) {
                displayText = contactNames.get(message.getFromUser());
            }
            String messageText = String.format(service.getStatusText(29),displayText);
            if (message.getFromUser().equals(UserSession.getUserName())) {
                messageText = service.getStatusText(30);
            }
            service.showMessageNotification(displayText, messageText, message.getGroupId(), null);
            GroupRepo.get().changeGroupMemberShipStatus(message.getGroupId(), 0);
            MessageRepo.get().createSystemMessage(message.getCallID(), message.getGroupId(), messageText, message.getTimeStamp(), status, message.e2e, message.getFromUser());
        }
        service.notifyGroupLeft(message.getGroupId());
    }
}
