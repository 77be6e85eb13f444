/*
 * Decides on the UI thread whether the user may join the group's conference call, by comparing the
 * group's size with the SIP provider's participant limit.
 */
package app.chat.window.callbacks;

import android.widget.Toast;

import com.elvalio.itelmobiledialer.chat.chatWindow.group.Group;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.dialer.JoinConferenceAsDialogActivity;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

public final class JoinGroupCallRunnable implements Runnable {
    private final ChatWindowActivity activity;
    private final Group group;

    public JoinGroupCallRunnable(ChatWindowActivity activity, Group group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public final void run() {
        // The count includes the user and the creator, and equality is allowed. With a limit of 8,
        // a group of 8 opens the join dialog while a group of 9 shows the toast.
        if (group.numberOfGroupMembersIncludingMyNumberAndCreatorsNumber.length
                <= SIPProvider.getInstance().maxConferenceCallParticipants) {
            JoinConferenceAsDialogActivity.start(activity, activity.groupId);
        } else {
            // The message reads the limit from SIPProvider again and formats it with the default
            // locale.
            Toast.makeText(activity,
                    String.format("Joining to a group call with more than %d member is not supported",
                            SIPProvider.getInstance().maxConferenceCallParticipants), Toast.LENGTH_LONG).show();
        }
    }
}
