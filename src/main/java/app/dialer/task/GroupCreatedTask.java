/*
 * Handles a group creation when run: stores the group, writes one system message into its chat and
 * refreshes the listeners. The message depends on who the member is. If memberNumber is this
 * user's number, a "group has been created" line is written, and an untitled group may start a
 * group call. Otherwise an "added you" line names the member, falling back to the number, and a
 * notification is shown. Either way it then loads the group image, posts the join events and
 * broadcasts, and fetches the group's end-to-end keys when support is 1.
 */
package app.dialer.task;

import android.text.TextUtils;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.DialerServiceEvent;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
import com.elvalio.itelmobiledialer.service.DialerService;

import java.util.Objects;

import app.chat.events.ChatEventBus;
import app.chat.media.AppUtils;
import app.chat.media.ChatSessionState;
import app.chat.message.util.AppConfig;
import h.c0.e.contacts.UserSession;

public final class GroupCreatedTask implements Runnable {

    public final DialerService service;

    public final String groupId;
    public final String groupKey;
    public final String groupSubject;

    public final String creatorNumber;
    public final String memberNumber;

    public final int role;

    public final String inviteInfo;
    public final int sessionType;

    public final long timestamp;

    @Override
    public final void run() {


        // Fails with NullPointerException before anything is stored if no service was given.
        Objects.requireNonNull(service);


        GroupRepo.get().createGroup(groupId, groupKey, groupSubject, creatorNumber, memberNumber, role, inviteInfo, sessionType);

        // The value is 1 when ChatSessionState.matchesChatTarget reports that this group is not
        // the current chat target, and 0 when it is. It is passed as the isRead argument of the
        // system message.
        short isRead = (short) (!ChatSessionState.matchesChatTarget("", groupKey, sessionType) ? 1 : 0);
        if (memberNumber.equals(UserSession.getUserNumber())) {
            MessageRepo.get().createSystemMessage(groupId, groupKey, service.getString(R.string.group_has_been_created), timestamp, isRead, sessionType, memberNumber);
            // Only the exact subject literal "{{:Untitled:}}" qualifies, and only while
            // AppConfig.groupCallEnabled is set.
            if (groupSubject.equals("{{:Untitled:}}") && AppConfig.groupCallEnabled) {

                // An untitled group created by this user starts a group call
                if (!TextUtils.isEmpty(CallFrameGUIActivityAppRTC.pendingCallId)) {
                    // A call id already pending is ended first. The conference then starts with
                    // that same id, which is only afterwards reset to "", so a later untitled
                    // group starts without it.
                    service.onCallEnded(CallFrameGUIActivityAppRTC.pendingCallId);
                }
                service.startWebSocketConference("makecall", groupKey, "", true, 1, CallFrameGUIActivityAppRTC.pendingCallId);
                CallFrameGUIActivityAppRTC.pendingCallId = "";

            }
        } else {
            // A member with no contact entry is shown by number, both in the system message and in
            // the notification.
            String name = ContactRepo.get().getNameByNumber(memberNumber);
            if (name == null) {
                name = memberNumber;
            }
            String systemMsg2 = String.format(service.getString(R.string.someone_has_added_you_to_this_group), name);
            MessageRepo.get().createSystemMessage(groupId, groupKey, systemMsg2, timestamp, isRead, sessionType, memberNumber);

            // The format gets two arguments, name and groupSubject. If the resource holds one %s,
            // name fills it and the subject fills the appended '%s'.
            service.showMessageNotification(name, String.format(service.getString(R.string.someone_has_added_you_to_this_group) + " '%s'", name, groupSubject), groupKey, null);
        }
        AppUtils.loadGroupImage(service, groupKey);

        // GroupLeftOrJoined is posted before each of the two broadcasts, "group_joined" and then
        // "update_group_members".
        ChatEventBus.post(DialerServiceEvent.GroupLeftOrJoined, groupKey);
        service.broadcastMessageIntent("group_joined", groupKey);
        ChatEventBus.post(DialerServiceEvent.GroupLeftOrJoined, groupKey);
        service.broadcastMessageIntent("update_group_members", groupKey);
        int E2Es = app.dialer.ui.AppUtils.getE2eSupport();

        // Fetch the group's end-to-end keys when end-to-end encryption is supported
        if(E2Es == 1){
            AppUtils.fetchGroupE2eKeys(groupKey);
        }
    }

    /**
     * Nothing is checked here. run calls equals on memberNumber and groupSubject, so both must be
     * non-null by then.
     */
    public GroupCreatedTask(DialerService service, String groupId, String groupKey, String groupSubject, String creatorNumber, String memberNumber, int role, String inviteInfo, int sessionType, long timestamp) {
        this.service = service;
        this.groupId = groupId;
        this.groupKey = groupKey;
        this.groupSubject = groupSubject;
        this.creatorNumber = creatorNumber;
        this.memberNumber = memberNumber;
        this.role = role;
        this.inviteInfo = inviteInfo;
        this.sessionType = sessionType;
        this.timestamp = timestamp;
    }
}
