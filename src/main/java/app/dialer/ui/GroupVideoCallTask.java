/*
 * Starts a group video conference call. The call goes ahead only if the user has not left the
 * group and the member count, including the user and the creator, is within the SIP provider's
 * participant limit. In that case it broadcasts the group id and video status to the dialer;
 * otherwise it posts a limit or not-allowed runnable to the main thread.
 */
package app.dialer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.group.Group;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.util.IntentUtil;

import java.util.HashMap;

public final class GroupVideoCallTask implements Runnable {
    public final String groupId;
    public final int videoStatus;

    public GroupVideoCallTask(String groupId, int videoStatus) {
        this.groupId = groupId;
        this.videoStatus = videoStatus;
    }

    @Override
    public final void run() {
        if (!GroupRepo.get().hasLeftGroup(groupId)) {
            Group group = new Group(GroupRepo.get().getGroupById(groupId));
            // Equal counts pass: with a limit of 4, a group of four calls and a group of five does
            // not.
            if (group.numberOfGroupMembersIncludingMyNumberAndCreatorsNumber.length <= SIPProvider.getInstance().maxConferenceCallParticipants) {
                Context context = AppContextHolder.getInstance().context;
                HashMap<IntentUtil.IntentType, String> intentNames = IntentUtil.intentNames;
                Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                intent.putExtra("makevideoconferencecall", groupId);
                intent.putExtra("videoStatus", videoStatus);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else {
                // The feedback runnables are posted to the main looper, so they run on the UI
                // thread whichever thread calls run.
                new Handler(Looper.getMainLooper()).post(GroupLimitRunnable.instance);
            }
        } else {
            new Handler(Looper.getMainLooper()).post(NotAllowedCallRunnable.instance);
        }
    }
}
