/*
 * Enables the add-members button only while the group's member list, which includes the user's own
 * and the creator's number, is shorter than the configured conference participant limit, and
 * disables it otherwise.
 */
package app.call.ui;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity$GroupUpdateReceiver;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

public final class AddMemberButtonUpdater implements Runnable {
    public final AVConferenceCallActivity$GroupUpdateReceiver receiver;

    public AddMemberButtonUpdater(AVConferenceCallActivity$GroupUpdateReceiver receiver) {
        this.receiver = receiver;
    }

    public void run() {
        // The check is strict less-than: with a limit of 4, three numbers keep the button enabled
        // and a fourth disables it.
        if (receiver.this$0.group.numberOfGroupMembersIncludingMyNumberAndCreatorsNumber.length < SIPProvider.getConfig().maxConferenceCallParticipants) {
            receiver.this$0.findViewById(R.id.add_group_members).setEnabled(true);
        } else {
            receiver.this$0.findViewById(R.id.add_group_members).setEnabled(false);
        }
    }
}
