/*
 * Tells a MuteManager that the mute setting for one key may have changed whenever its dialog is
 * dismissed.
 */
package app.contact.details;

import android.content.DialogInterface;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public DismissCallbackListener(MuteManager owner, String k) {
        this.owner = owner;
        this.key = k;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whichever button or action closed the dialog.
        this.owner.notifyMuteChanged(this.key);
    }

    public final MuteManager owner;
    public final String key;
}
