/*
 * Maps the chosen item of a presence dialog to a status string and sets that status on the
 * KloudTalk dashboard.
 */
package app.dashboard.handlers;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;

public final class PresenceStatusDialogListener implements DialogInterface.OnClickListener {
    private final KloudTalkDashboardActivity activity;

    public PresenceStatusDialogListener(KloudTalkDashboardActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Index 0 means available, 1 away and 2 busy, so the dialog's item order must match. Any
        // other value, such as a negative button code, changes nothing.
        if (which == 0) {
            activity.setPresenceStatus("available");
        } else if (which == 1) {
            activity.setPresenceStatus("away");
        } else if (which == 2) {
            activity.setPresenceStatus("busy");
        }
    }
}
