/*
 * Starts a group video call after checking the group's size against the conference limit in
 * SIPProvider's config. The length of the group's member-number array is compared, and a count
 * equal to the limit is still allowed. Above the limit a long toast names the limit instead.
 */
package app.chat.window.callbacks;

import android.widget.Toast;

import com.elvalio.itelmobiledialer.chat.chatWindow.group.Group;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

public final class GroupVideoCallStarter implements Runnable {
    public final ChatWindowActivity activity;
    public final Group group;

    public GroupVideoCallStarter(ChatWindowActivity activity, Group group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public final void run() {
        if (group.numberOfGroupMembersIncludingMyNumberAndCreatorsNumber.length <= SIPProvider.getConfig().maxConferenceCallParticipants) {
            activity.startCall(3);
        } else {
            Toast.makeText(activity, String.format("Group video calling with more than %d member is not supported", SIPProvider.getConfig().maxConferenceCallParticipants), Toast.LENGTH_LONG).show();
        }

    }
}
