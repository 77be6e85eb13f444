/*
 * Stops the activity's preview playback whenever the dialog this is attached to is dismissed.
 * Because dismiss fires after any close, this covers OK, back and outside taps alike.
 */
package app.account;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.account.NotificationSettingsActivity;

/**
 * When the ringtone list closes, whatever it was playing stops.
 */
public final class DialpadController implements DialogInterface.OnDismissListener {
    public final NotificationSettingsActivity activity;

    public DialpadController(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.stopPlaying();
    }
}
