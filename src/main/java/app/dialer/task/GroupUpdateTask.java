/*
 * Applies a group update message. It first creates and registers the group when it is unknown.
 * Then, if the message's name differs from the stored one, it saves the new name, writes one
 * system message and shows one notification. The group model is read before and after the rename
 * to choose between two message forms. The sender's display name comes from the contact cache in
 * one form and from the contact repository in the other.
 */
package app.dialer.task;

import app.chat.media.AppUtils;
import app.chat.media.ChatSessionState;
import h.c0.e.contacts.ContactCache;
import h.c0.e.contacts.UserSession;

import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.message.Message;

import java.util.HashMap;
import java.util.Objects;

public final class GroupUpdateTask implements Runnable {

    public final DialerService service;
    public final Message message;

    public GroupUpdateTask(DialerService service, Message message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(service);
        // A group seen for the first time is created with the placeholder name "Group" and
        // registered with the SIP provider, so the name comparison below runs against that
        // placeholder.
        if (!GroupRepo.get().checkForGroup(message.groupId)) {
            GroupRepo.get().createGroup(message.getCallID(), message.getGroupId(), "Group", "", "", 0, message.getGroupType(), message.getE2E());
            service.sipProvider.registerGroup(message.getGroupId(), message.getE2E());
        }
        if (!message.getGroupName().equals(GroupRepo.get().getGroupName(message.getGroupId()))) {
            // notification is 1 when ChatSessionState does not match this group's chat and 0 when
            // it does; it is passed as the system message status.
            int notification = !ChatSessionState.matchesChatTarget("", message.getGroupId(), message.e2e) ? 1 : 0;
            String groupName = AppUtils.getGroupModel(message.getGroupId()).name;
            GroupRepo.get().updateGroupName(message.getGroupId(), message.getGroupName());
            String newGroupName = AppUtils.getGroupModel(message.getGroupId()).name;
            // When the model name reads the same before and after updateGroupName, this branch
            // reloads the group image and uses text 34 or 35 with an empty string where a name
            // would go, then returns early.
            if (newGroupName.equals(groupName)) {
                String displayName;
                AppUtils.loadGroupImage(service, message.getGroupId());
                String displayName1 = message.getFromUser();
                HashMap<String, String> contactNames = ContactCache.names;
                if (contactNames.containsKey(message.getFromUser())) {
                    displayName1 = contactNames.get(message.getFromUser());
                }
                // Own updates use text 34 without the sender's name; other senders get text 35
                // with the cached display name, or the raw sender ID.
                if (message.getFromUser().equals(UserSession.getUserName())) {
                    MessageRepo.get().createSystemMessage(message.getCallID(), message.getGroupId(), String.format(DialerService.instance.getStatusText(34), ""), message.getTimeStamp(), (short) notification, message.e2e, message.getFromUser());
                    displayName = String.format(DialerService.instance.getStatusText(34), "");
                    service.showMessageNotification(displayName1, displayName, message.getGroupId(), null);
                    return;
                } else {
                    MessageRepo.get().createSystemMessage(message.getCallID(), message.getGroupId(), String.format(DialerService.instance.getStatusText(35), displayName1, ""), message.getTimeStamp(), (short) notification, message.e2e, message.getFromUser());
                    displayName = String.format(DialerService.instance.getStatusText(35), displayName1, "");
                    service.showMessageNotification(displayName1, displayName, message.getGroupId(), null);
                    return;
                }
            }
            // Here the display name comes from the contact repository instead, and a null result
            // falls back to the raw sender ID.
            String displayName2 = ContactRepo.get().getNameByNumber(message.getFromUser());
            if (displayName2 == null) {
                displayName2 = message.getFromUser();
            }
            // Example: a group is renamed to Trip. If the sender is another user, text 27 is
            // formatted with the looked-up name and Trip; if the sender is the current user, text
            // 26 is formatted with Trip alone.
            if (message.getFromUser().equals(UserSession.getUserName())) {
                MessageRepo.get().createSystemMessage(message.getCallID(), message.getGroupId(),
                        String.format(DialerService.instance.getStatusText(26), newGroupName), message.getTimeStamp(), (short) notification, message.e2e, message.getFromUser());
                String format = String.format(DialerService.instance.getStatusText(26), newGroupName);
                service.showMessageNotification(displayName2, format, message.getGroupId(), null);
            } else {
                MessageRepo.get().createSystemMessage(message.getCallID(), message.getGroupId(),
                        String.format(DialerService.instance.getStatusText(27), displayName2, newGroupName), message.getTimeStamp(), (short) notification, message.e2e, message.getFromUser());
                String format2 = String.format(DialerService.instance.getStatusText(27), displayName2, newGroupName);
                service.showMessageNotification(displayName2, format2, message.getGroupId(), null);
            }
        }
    }
}
