/*
 * When the dialog is dismissed or cancelled, asks the PBX contact details activity to refresh the
 * mute status for its key number.
 */
package app.contact.details;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.contact.details.PbxContactDetailsActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final PbxContactDetailsActivity activity;

    public DialogDismissListener(PbxContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface v) {
        activity.refreshMuteStatus(activity.keyNumber);
    }
}
