/*
 * Applies a group member-removal message. The semicolon-separated member list is deduplicated, and
 * the group is created and registered if it is not stored yet. If the local user is listed and
 * still a member, local membership is cleared, a system message and notification are produced, and
 * a video conference tied to the group may be exited. Otherwise the listed members are removed
 * from the stored member list, and a system message names who removed whom. notifyGroupLeft is
 * called for the group at the end on both paths.
 */
package app.dialer.task;

import android.util.Log;

import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.message.Message;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import app.chat.media.ChatSessionState;
import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppUtils;
import app.util.text.TextHelper;

import java.util.ArrayList;

public final class GroupMemberRemovedTask implements Runnable {
    public final DialerService service;
    public final Message message;

    public GroupMemberRemovedTask(DialerService service, Message message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public void run() {

        boolean flag = false;
        ArrayList<String> curmembers = new ArrayList<String>();
        message.getGroupMembers();
        String groupMem = message.getGroupMembers();
        String splitter = ";";

        // An empty member string splits into one empty entry. The contains check drops duplicates
        // and keeps first-seen order.
        String[] str = groupMem.split(splitter);

        for (String str1 : str) {
            if (!curmembers.contains(str1)) {
                curmembers.add(str1);
            }
        }

        ArrayList<String> existing = new ArrayList<String>();
        // A null result from the repository leaves existing empty.
        String[] existingMembers = GroupRepo.get().getGroupNumbers(message.getGroupId());
        if (existingMembers != null) {
            for (String m : existingMembers) {
                existing.add(m);
            }
        }

        // The group is built from the message's own fields with an empty value and 0 in two slots.
        // It is registered with the SIP provider under the message's E2E value, so later
        // repository calls find it.
        if (!GroupRepo.get().checkForGroup(message.groupId)) {
            GroupRepo.get().createGroup(message.getCallID(), message.getGroupId(), message.getGroupName(), message.getGroupMembers(), "", 0, message.getGroupType(), message.getE2E());
            service.sipProvider.registerGroup(message.getGroupId(), message.getE2E());
        }

        // This flag is stored as 1 or 0 on every system message written below.
        boolean isSecondPart = !ChatSessionState.matchesChatTarget(message.fromUser, message.groupId, message.e2e);

        if (curmembers.contains(UserSession.getUserId()) && GroupRepo.get().checkIfMember(message.getGroupId()) == 1) {
            String name = ContactRepo.get().getNameByNumber(message.getFromUser());
            if (name == null)
                name = message.getFromUser();
            String data = String.format(service.getStatusText(29), name);
            // When the sender is the local user, status text 30 replaces the formatted status text
            // 29.
            if (message.getFromUser().equals(UserSession.getUserId())) {
                data = service.getStatusText(30);
            }
            // The membership status is set to 0 before the system message and notification are
            // written.
            GroupRepo.get().changeGroupMemberShipStatus(message.getGroupId(), 0);
            MessageRepo.get().createSystemMessage(message.getCallID(), message.getGroupId(), data, message.getTimeStamp(), (short) (isSecondPart ? 1 : 0), message.e2e, message.getFromUser());
            service.showMessageNotification(name, data, message.getGroupId(), null);

            // The conference exit happens only when web socket IM is enabled and the group id is
            // in uniqueStrings. The id is then removed, so a later message for the group does not
            // trigger it again.
            if (SIPProvider.getInstance().isWebSocketIMEnabled()) {
                if (WebSocketSignallingManager.uniqueStrings.contains(message.getGroupId())) {
                    service.sendVideoConferenceExit();
                    WebSocketSignallingManager.uniqueStrings.remove(message.getGroupId());
                }
            }
        } else {
            // removeAll is true only if some listed member was in the stored list. For example,
            // stored a;b;c and listed b;d leave a;c with flag true. With no overlap nothing is
            // written here.
            flag = existing.removeAll(curmembers);
            Log.i("removed", TextHelper.newBuilderWithString("Length: ").append(curmembers.size()).append("Existing: ").append(existing.size()).toString());
            if (flag) {
                String name = ContactRepo.get().getNameByNumber(message.getFromUser());
                if (name == null)
                    name = message.getFromUser();
                // The remaining members are stored again as one string joined by semicolons.
                GroupRepo.get().updateGroupMembers(message.getGroupId(), AppUtils.joinWithSeparator(";", existing.toArray(new String[existing.size()])));
                // When the only listed member is the sender, status text 31 is used with the
                // sender's name. Otherwise text 32 or 33 lists the removed members' names, and
                // only text 33, used when someone else sent it, also raises a notification.
                if (curmembers.size() == 1 && curmembers.get(0).equals(message.getFromUser())) {
                    MessageRepo.get().createSystemMessage(message.getCallID(), message.getGroupId(), String.format(DialerService.instance.getStatusText(31), name), message.getTimeStamp(), (short) (isSecondPart ? 1 : 0), message.e2e, message.getFromUser());
                    service.showMessageNotification(name, String.format(DialerService.instance.getStatusText(31), name), message.getGroupId(), null);
                } else {
                    if (message.getFromUser().equals(UserSession.getUserId())) {
                        MessageRepo.get().createSystemMessage(message.getCallID(), message.getGroupId(), String.format(service.getStatusText(32), AppUtils.joinNamesForNumbers(", ", curmembers.toArray(new String[curmembers.size()]))), message.getTimeStamp(), (short) (isSecondPart ? 1 : 0), message.e2e, message.getFromUser());
                    } else {
                        MessageRepo.get().createSystemMessage(message.getCallID(), message.getGroupId(), String.format(service.getStatusText(33), name, AppUtils.joinNamesForNumbers(", ", curmembers.toArray(new String[curmembers.size()]))), message.getTimeStamp(), (short) (isSecondPart ? 1 : 0), message.e2e, message.getFromUser());
                        service.showMessageNotification(name, String.format(service.getStatusText(33), name, AppUtils.joinNamesForNumbers(", ", curmembers.toArray(new String[curmembers.size()]))), message.getGroupId(), null);
                    }
                }
            }
        }

        // Runs on both paths, including when nothing was removed.
        service.notifyGroupLeft(message.getGroupId());
    }
}
