package app.chat.window.callbacks;

import android.util.Log;
import android.view.View;

import com.elvalio.itelmobiledialer.chat.chatWindow.group.Group;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

public final class ConferenceVisibilityTask implements Runnable {
    public final ChatWindowActivity activity;
    public final Group group;

    public ConferenceVisibilityTask(ChatWindowActivity activity, Group group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public final void run() {
        if (group.numberOfGroupMembersIncludingMyNumberAndCreatorsNumber.length <=
                SIPProvider.getInstance().maxConferenceCallParticipants) {

            if (WebSocketSignallingManager.uniqueStrings.contains(activity.chatId)) {
                Log.d("cvJoinConferenceCall", "VISIBLE");
                activity.joinConferenceView.setVisibility(View.VISIBLE);
                activity.audioCallView.setVisibility(View.GONE);
                activity.videoCallView.setVisibility(View.GONE);
            } else {
                Log.d("cvJoinConferenceCall", "GONE");
                activity.joinConferenceView.setVisibility(View.GONE);
                activity.audioCallView.setVisibility(View.VISIBLE);
                activity.videoCallView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.joinConferenceView.setVisibility(View.GONE);
            activity.audioCallView.setVisibility(View.GONE);
            activity.videoCallView.setVisibility(View.GONE);
        }
    }
}
