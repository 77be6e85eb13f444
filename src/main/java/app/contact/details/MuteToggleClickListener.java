/*
 * Turns a contact's mute on or off through preferences keyed by the activity's keyNumber plus a
 * suffix. For example, keyNumber "100" gives "100RING_MUTE_STATUS" and
 * "100NOTIFICATION_MUTE_STATUS". A stored ring value other than -1 counts as muted.
 */
package app.contact.details;

import android.app.Dialog;
import android.view.View;

import com.elvalio.itelmobiledialer.contact.details.PbxContactDetailsActivity;

import app.ui.popup.MuteDialog;
import h.c0.e.contacts.DialerPreferences;

public final class MuteToggleClickListener implements View.OnClickListener {
    public final PbxContactDetailsActivity activity;

    public MuteToggleClickListener(PbxContactDetailsActivity pbxContactDetailsActivity) {
        this.activity = pbxContactDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        // A stored ring mute time means the contact is muted: clear it, otherwise ask for mute options
        if (DialerPreferences.getLong(activity.keyNumber + "RING_MUTE_STATUS", -1L) != -1L) {
            // The ring and notification keys are removed together, and the status is then
            // refreshed so the screen shows the unmuted state.
            DialerPreferences.remove2(activity.keyNumber + "RING_MUTE_STATUS");
            DialerPreferences.remove2(activity.keyNumber + "NOTIFICATION_MUTE_STATUS");
            activity.refreshMuteStatus(activity.keyNumber);
        } else {
            String ringKey = activity.keyNumber + "RING_MUTE_STATUS";
            String notificationKey = activity.keyNumber + "NOTIFICATION_MUTE_STATUS";
            Dialog dialog = new MuteDialog(activity, ringKey, notificationKey, true);
            dialog.show();
            // The dismiss listener is attached after show(), and is handed the activity.
            dialog.setOnDismissListener(new DialogDismissListener(activity));
        }
    }
}
