/*
 * Records the end of a group call. The duration in seconds is formatted as text and written as a
 * system message into the group's chat. A call log entry is then created with the group's name and
 * a start time derived from the duration. Both writes go through the repository singletons on the
 * calling thread.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.group.Group;

import app.chat.media.ChatSessionState;
import h.c0.e.contacts.UserSession;
import app.data.model.CallRecord;
import app.dialer.ui.AppUtils;
import app.util.text.TextHelper;

public final class GroupCallLogTask implements Runnable {
    public final String groupId;
    public final long duration;

    public GroupCallLogTask(String groupId, long duration) {
        this.groupId = groupId;
        this.duration = duration;
    }

    @Override
    public void run() {

        int groupSecMode = GroupRepo.get().getGroupE2EValue(groupId);
        long durationMsLong = duration * 1000;

        String titleName = "";
        String durationStr;

        StringBuilder buf = new StringBuilder();
        long minutes;
        // duration is in seconds, so seconds equals duration here. Hours are unpadded, while
        // minutes and seconds get a leading 0 below 10: 3725 gives 1h:, leaving 125, then 02m: and
        // 05s, so 1h:02m:05s; 45 gives 45s. The tests are strict, so exactly 60 prints 60s and
        // exactly 3600 prints 60m:00s.
        long seconds = durationMsLong / 1000;
        if (seconds > 3600) {
            buf.append(seconds / 3600).append("h:");
            seconds = seconds % 3600;
        }
        if (seconds > 60) {
            minutes = seconds / 60;
            if (minutes < 10) {
                buf.append(0);
            }
            buf.append(minutes).append("m:");
            seconds = seconds % 60;
        }
        if (seconds < 10) buf.append(0);
        buf.append(seconds).append("s");
        durationStr = buf.toString();

        boolean is_encrypted = !ChatSessionState.matchesChatTarget(titleName, groupId, groupSecMode);

        MessageRepo.get().createSystemMessage(duration + groupId + AppUtils.randomInt(), groupId, TextHelper.concatStrings("Last group call duration was: ", durationStr), System.currentTimeMillis(), (short) (is_encrypted ? 1 : 0), groupSecMode, UserSession.getUserId());

        Group group = new Group(GroupRepo.get().getGroupById(groupId));
        String name = group.name;
        String logId = System.currentTimeMillis() + groupId;
        // Start time is now minus the call length, for example now minus 90000 for a 90 second
        // call.
        long date = System.currentTimeMillis() - durationMsLong;

        CallRecord callLogTmp = new CallRecord();
        callLogTmp.callId = logId;
        callLogTmp.duration = 0.0;
        callLogTmp.flags = 0;
        callLogTmp.direction = (int) durationMsLong;
        callLogTmp.isEncrypted = true;
        callLogTmp.number = name;
        callLogTmp.displayName = null;
        callLogTmp.timestamp = date;
        callLogTmp.type = 4;
        callLogTmp.groupId = groupId;
        callLogTmp.status = "";

        CallLogRepo.get().createCallLog(callLogTmp);

    }

}
