package app.dashboard.handlers;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;

/**
 * Sets the presence status from the dialog item the user tapped.
 */
public final class PresenceStatusDialogListener implements DialogInterface.OnClickListener {
    private final KloudTalkDashboardActivity activity;

    public PresenceStatusDialogListener(KloudTalkDashboardActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        KloudTalkDashboardActivity ktda = this.activity;
        // Item 0 is available, 1 is away and 2 is busy. Other values, including button constants,
        // change nothing.
        if (which == 0) {
            ktda.setPresenceStatus("available");
        } else if (which == 1) {
            ktda.setPresenceStatus("away");
        } else if (which == 2) {
            ktda.setPresenceStatus("busy");
        }
    }
}
