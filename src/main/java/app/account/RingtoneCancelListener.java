package app.account;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.account.NotificationSettingsActivity;

/**
 * Back on the ringtone list: stop the preview and keep the ringtone as it was.
 */
public final class RingtoneCancelListener implements DialogInterface.OnCancelListener {
    public final NotificationSettingsActivity activity;

    public RingtoneCancelListener(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.stopPlaying();
    }
}
