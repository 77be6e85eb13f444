/*
 * Guards the add-member action with the conference participant limit. Below the configured maximum
 * it passes the stored view to the activity's add-member handler; at or above it, it only writes a
 * log message.
 */
package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.util.AppLogger;

public final class AddMemberRunnable implements Runnable {
    public final AVConferenceCallActivity activity;
    public final View view;

    public AddMemberRunnable(AVConferenceCallActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void run() {
        if (this.activity.group.numberOfGroupMembersIncludingMyNumberAndCreatorsNumber.length < SIPProvider.getConfig().maxConferenceCallParticipants) {
            this.activity.handleAddMember(this.view);
        } else {
            // The logged count is the configured maximum, not the group's current size, and
            // nothing is shown to the user.
            AppLogger.log(String.format("You already have %d members in this group. You shall not be able to add more", new Object[]{Integer.valueOf(SIPProvider.getConfig().maxConferenceCallParticipants)}));
        }
    }
}
