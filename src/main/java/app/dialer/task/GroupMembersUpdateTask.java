/*
 * Applies a group-membership message. If the group is unknown it is created locally and its info
 * is requested. The message's semicolon-separated members are merged into the stored list. Only
 * when someone new joins does it save the list, post a group event and broadcast, and write a
 * system message. If the sender is the current user, the join may also go out as a JSON event over
 * the WebSocket. Otherwise a notification is shown with the sender's contact name.
 */
package app.dialer.task;

import android.util.Log;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.DialerServiceEvent;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.message.Message;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import app.chat.message.util.AppConfig;
import app.dialer.ui.AppUtils;
import h.c0.e.contacts.UserSession;
import app.chat.events.ChatEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GroupMembersUpdateTask implements Runnable {
    public final DialerService dialerService;
    public final Message message;
    public final short status;

    @Override
    public final void run() {
        if (!GroupRepo.get().checkForGroup(message.groupId)) {
            // The new group starts with the message's member list, an empty string and 0, and the
            // info request fetches the rest from the server.
            GroupRepo.get().createGroup(message.getCallID(), message.getGroupId(), message.getGroupName(), message.getGroupMembers(), "", 0, message.getGroupType(), message.getE2E());
            dialerService.sipProvider.sendGroupInfoRequest(message.getGroupId(), message.getE2E());
        }
        // members starts as the stored list, and newMembers collects only the numbers that were
        // not already in it.
        ArrayList members = new ArrayList();
        ArrayList newMembers = new ArrayList();
        String[] groupNumbers = GroupRepo.get().getGroupNumbers(message.getGroupId());
        if (groupNumbers != null) {
            for (String number : groupNumbers) {
                members.add(number);
            }
        }
        // Example: stored "1;2" and message "2;3;me" give members [1,2,3] and newMembers [3]. The
        // current user's own id is never added. A number repeated in the message is added once,
        // because it is checked against members as the list grows.
        for (String member : message.getGroupMembers().split(";")) {
            if (!members.contains(member) && !member.equals(UserSession.getUserId())) {
                members.add(member);
                newMembers.add(member);
            }
        }
        // If every listed member was already known, nothing is saved and no system message or
        // notification is created, so a repeated message has no further effect.
        if (newMembers.size() > 0) {
            // The full merged list, joined with ";", is stored, not just the new members.
            String joinedMembers = android.text.TextUtils.join(";", (String[]) members.toArray(new String[members.size()]));
            Log.i("memebers", joinedMembers);
            GroupRepo.get().updateGroupMembers(message.getGroupId(), joinedMembers);
            String groupId = message.getGroupId();
            ChatEventBus.post(DialerServiceEvent.GroupLeftOrJoined, groupId);
            dialerService.broadcastMessageIntent("update_group_members", groupId);
            // If the sender has no contact name, the raw sender number is shown instead.
            String nameByNumber = ContactRepo.get().getNameByNumber(message.getFromUser());
            if (nameByNumber == null) {
                nameByNumber = message.getFromUser();
            }
            if (message.getFromUser().equals(UserSession.getUserId())) {
                // The text uses status template 28, filled with the names of the new members
                // joined by ", ".
                MessageRepo.get().createSystemMessage(message.getCallID(), message.getGroupId(), String.format(dialerService.getStatusText(28), new Object[]{AppUtils.joinNamesForNumbers(", ", (String[]) newMembers.toArray(new String[newMembers.size()]))}), message.getTimeStamp(), status, message.e2e, message.getFromUser());
                // The WebSocket event goes out only when WebSocket IM is enabled, the socket is
                // connected, and this group id is in WebSocketSignallingManager.uniqueStrings.
                if (SIPProvider.getConfig().isWebSocketIMEnabled() && AppConfig.webSocketConnected && WebSocketSignallingManager.uniqueStrings.contains(message.getGroupId())) {
                    String userId = UserSession.getUserId();
                    String memberGroupId = message.getGroupId();
                    if (SIPProvider.getConfig().isWebSocketIMEnabled() && AppConfig.webSocketConnected) {
                        try {
                            HashMap hashMap = new HashMap();
                            hashMap.put("type", 207);
                            hashMap.put("uid", userId);
                            hashMap.put("imei", WebSocketSignallingManager.imei);
                            // gid is parsed as a long. A group id that is not numeric throws, the
                            // catch below takes it, and no event is sent.
                            hashMap.put("gid", Long.parseLong(memberGroupId));
                            // The body holds one {"mem": number} object for each new member.
                            JSONArray jSONArray = new JSONArray();
                            Iterator it = newMembers.iterator();
                            while (it.hasNext()) {
                                String newMember = (String) it.next();
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.put("mem", newMember);
                                jSONArray.put(jSONObject);
                            }
                            hashMap.put("body", jSONArray);
                            JSONObject event = new JSONObject(hashMap);
                            Executor.ex(new JsonEventDispatcher(event));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // For other senders, template 25 is filled with the sender's name and the new
                // members, and the same text is used for the notification.
                MessageRepo.get().createSystemMessage(message.getCallID(), message.getGroupId(), String.format(dialerService.getStatusText(25), new Object[]{nameByNumber, AppUtils.joinNamesForNumbers(", ", (String[]) newMembers.toArray(new String[newMembers.size()]))}), message.getTimeStamp(), status, message.e2e, message.getFromUser());
                dialerService.showMessageNotification(nameByNumber, String.format(dialerService.getStatusText(25), new Object[]{nameByNumber, AppUtils.joinNamesForNumbers(", ", (String[]) newMembers.toArray(new String[newMembers.size()]))}), message.getGroupId(), null);
            }
        }
    }

    public GroupMembersUpdateTask(DialerService dialerService, Message message, short status) {
        this.dialerService = dialerService;
        this.message = message;
        this.status = status;
    }
}
